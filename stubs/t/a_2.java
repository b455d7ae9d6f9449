// Stand-in for CameraX's obfuscated Camera2ImplConfig (w = the capture request tag option) and its Builder (a_3, options in a).
package t;

public final class a_2 extends camera2.control.DelegatingConfig {
    public static final b0.b w = new b0.b("camera2.captureRequest.tag", Object.class);

    public a_2(b0.w_2 config) {
        super(config);
    }

    public static final class a_3 {
        public final b0.q0_2 a = b0.q0_2.y();
    }
}
