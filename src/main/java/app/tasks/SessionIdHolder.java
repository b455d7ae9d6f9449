/*
 * Wraps an Android LogSessionId in a SessionIdValue. The no-argument constructor stores a null
 * value and passes checkState only below API level S. The class's static block runs that
 * constructor once on those older API levels.
 */
package app.tasks;

import android.media.metrics.LogSessionId;
import android.os.Build.VERSION_CODES;

import app.util.Util;

import static app.util.Assertions.checkState;

public final class SessionIdHolder {

    public final SessionIdValue session;


    public SessionIdHolder(LogSessionId logSessionId) {
        this(new SessionIdValue(logSessionId));
    }

    public SessionIdHolder(SessionIdValue sessionIdValue) {
        this.session = sessionIdValue;
    }

    public static final class SessionIdValue {
        public static final int unsetValue;

        public final LogSessionId sessionId;

        static {
            unsetValue = 0;
            LogSessionId id = LogSessionId.LOG_SESSION_ID_NONE;
        }

        public SessionIdValue(LogSessionId sessionId) {
            this.sessionId = sessionId;
        }

    }

    static {
        if (Util.sdkInt < VERSION_CODES.S) {
            new SessionIdHolder();
        } else {
            int value = SessionIdValue.unsetValue;
        }
    }

    public SessionIdHolder() {
        this((SessionIdValue) null);
        // The null value is already stored before this check, so the check only decides whether
        // construction completes.
        checkState(Util.sdkInt < VERSION_CODES.S);
    }


}
