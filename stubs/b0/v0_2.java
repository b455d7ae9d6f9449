// Stand-in for CameraX's obfuscated PreviewConfig: reads its options bundle.
package b0;

public final class v0_2 extends camera2.control.DelegatingConfig {
    public v0_2(w_2 config) {
        super(config);
    }
}
