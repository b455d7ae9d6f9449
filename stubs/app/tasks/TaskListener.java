// Stand-in for a media3 listener with one no-argument event (obfuscated).
package app.tasks;

public interface TaskListener {
    void onFinished();
}
