/*
 * Captures the arguments of one EventLogger.logEvent call so the call can be run later as a
 * Runnable, on whatever thread or executor runs it.
 */
package app.bridge;

import android.os.Bundle;

/** 用户事件统计任务 */
public final class DispatchEventTask implements Runnable {

    public final EventLogger owner;
    public final String eventName;
    public final String eventTag;
    public final long timestampMillis;
    public final Bundle extras;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final String sourceTag;

    public DispatchEventTask(EventLogger owner, String eventName, String eventTag, long timestampMillis, Bundle extras, boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventTag = eventTag;
        this.timestampMillis = timestampMillis;
        this.extras = extras;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        // No constructor argument sets sourceTag, so every task built here passes null as the last
        // logEvent argument.
        this.sourceTag=null;
    }

    @Override
    public final void run() {
        // Forwards each field unchanged, in the same order the constructor took them.
        this.owner.logEvent(this.eventName, this.eventTag, this.timestampMillis, this.extras, this.flagOne, this.flagTwo, this.flagThree, this.sourceTag);
    }
}
