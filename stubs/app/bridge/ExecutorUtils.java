// Stand-in for CameraX's CameraXExecutors under another name (directExecutor).
package app.bridge;

public final class ExecutorUtils {
    public static app.executors.DirectExecutor directExecutor() {
        return a9.a1_2.c();
    }
}
