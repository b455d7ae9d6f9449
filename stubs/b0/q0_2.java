// Stand-in for CameraX's obfuscated MutableOptionsBundle: y = create, B = insertOption (priority OPTIONAL unless given).
package b0;

public final class q0_2 extends u0 {
    public static q0_2 y() {
        return new q0_2();
    }

    public void B(w_2.a_2 id, Object value) {
        B(id, w_2.b.OPTIONAL, value);
    }

    public void B(w_2.a_2 id, w_2.b priority, Object value) {
        values.put(id, value);
        priorities.put(id, priority);
    }
}
