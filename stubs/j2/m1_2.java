// Stand-in for media3's MediaSourceList (obfuscated): h = its event listener, a_2 = its forwarding listener.
package j2;

public final class m1_2 {
    public Listener h;

    public interface Listener {
        void P(Integer windowIndex, p2.n_2.b mediaPeriodId);
    }

    public static final class a_2 {
        public final m1_2 this$0;

        public a_2(m1_2 outer) {
            this.this$0 = outer;
        }
    }
}
