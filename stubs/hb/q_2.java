// Stand-in for Firebase messaging's merged runnable hb.q_2; kind 0 fetches the token into a completion source.
package hb;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Kind 0 fetches the messaging token blocking, completing the source with result or exception.
 */
public final class q_2 implements Runnable {

    private final int kind;
    private final Object owner;
    private final Object source;

    public q_2(int kind, Object owner, Object source) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind != 0) throw new IllegalArgumentException("kind " + kind);
        e9.j_2<String> completion = (e9.j_2<String>) source;
        try {
            completion.setResult(((FirebaseMessaging) owner).blockingGetToken());
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
