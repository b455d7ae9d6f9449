// Stand-in for CameraX's obfuscated DirectExecutor (the same as app.executors.DirectExecutor).
package d0;

public final class a_2 extends app.executors.DirectExecutor {
    public static final a_2 INSTANCE = new a_2();
}
