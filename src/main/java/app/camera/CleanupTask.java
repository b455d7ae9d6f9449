/*
 * A runnable whose action is chosen by `type`. Type 0 releases a ProcessingSurface's reader, input
 * surface and processor surface exactly once. Any other type tells a SyncController to move to
 * state 2.
 */
package app.camera;

public final class CleanupTask implements Runnable {
    public final int type;
    public final Object target;

    public CleanupTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    ProcessingSurface target = (ProcessingSurface) this.target;
                    synchronized (target.lock) {
                        // The `released` flag, checked and set under the same lock, makes repeated
                        // runs do nothing. It also keeps the resources from being closed twice.
                        if (!target.released) {
                            target.imageReader.close();
                            target.inputSurface.release();
                            target.processorSurface.terminate();
                            target.released = true;
                        }
                    }
                }
                break;
            default:
                ((app.sync.SyncController) this.target).notifyState(2);
                break;
        }
    }
}
