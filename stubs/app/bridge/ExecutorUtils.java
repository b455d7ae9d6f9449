// Stand-in for CameraX's CameraXExecutors under another name (directExecutor).
package app.bridge;

public final class ExecutorUtils {
    public static app.executors.DirectExecutor directExecutor() {
        return app.executors.DirectExecutor.INSTANCE;
    }
}
