// Stand-in for a library's state listener (obfuscated, unknown) that CleanupTask's other kind reports to.
package app.sync;

public interface SyncController {
    void notifyState(int state);
}
