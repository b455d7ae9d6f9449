// Stand-in for CameraX's obfuscated CameraXExecutors (c = directExecutor).
package a9;

public final class a1_2 {
    public static d0.a_2 c() {
        return d0.a_2.INSTANCE;
    }
}
