package app.tasks;

import app.media.MediaPeriodId;
import app.media.Timeline;
import app.source.MediaSource.MediaPeriodKey;
import app.tasks.EventListener.EventTime;
import app.util.Util;

import java.util.HashMap;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Tracks playback entries keyed by uid. Events are matched to entries by window index, window
 * sequence number and ad position, and one entry at a time is current.
 */
public final class PlaybackTracker {

    /**
     * Keys for new entries come from here; obtainEntry casts each result to String.
     */
    public static final IdSupplier idSupplier = new IdSupplier();

    public static final Random random = new Random();

    /**
     * window and period are scratch objects that every lookup overwrites, so their contents are
     * only valid right after the call that filled them.
     */
    public final Timeline.Window window;
    public final Timeline.Period period;
    public final HashMap<String, Entry> entries;

    public PlaybackListener listener;
    public Timeline timeline;
    /**
     * Uid of the current entry, or null. It is cleared whenever an event arrives with an empty
     * timeline.
     */
    public String currentKey;


    public final class Entry {

        public final String uid;

        /**
         * The last known window index for this entry. If {@link #periodId} is non-null then this
         * field and {@link #periodId} are consistent, however this field may be the last known
         * window index when {@link #periodId} is null.
         */
        public int windowIndex;

        /**
         * The ad period this entry was created for, or null if the entry was not created for an ad.
         */
        public MediaPeriodKey periodId;

        /**
         * The window sequence number of this entry, or -1 while it is not known.
         */
        public long position;

        public boolean prepared;
        public boolean dispatched;

        /**
         * With no media period the sequence number stays -1 (unknown), and periodId is kept only
         * for a key that reports isMediaPeriod.
         */
        public Entry(String uid, int windowIndex, MediaPeriodKey mediaPeriodId) {
            this.uid = uid;
            this.windowIndex = windowIndex;
            position = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
            if (mediaPeriodId != null && mediaPeriodId.isMediaPeriod()) {
                this.periodId = mediaPeriodId;
            }
        }

        /**
         * True when the event is past this entry. The checks run from coarse to fine: window,
         * sequence number, period index, ad group, then ad index.
         */
        public boolean isStaleFor(EventTime eventTime) {
            MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
            if (mediaPeriodId == null) {
                // This is only stale if it refers to a different window.
                return windowIndex != eventTime.windowIndex;
            }
            if (position == -1) {
                return false; // Old windowIndex unknown before the first update.
            }
            // A later sequence number than this entry's means playback has moved past it.
            if (mediaPeriodId.windowSequenceNumber > position) {
                return true;
            }
            if (periodId == null) {
                return false; // No ad period is tracked, so the same sequence is not stale.
            }
            int newPeriodIndex = eventTime.timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
            int oldPeriodIndex = eventTime.timeline.getIndexOfPeriod(periodId.periodUid);
            // We are the same sequence number, are we before or after the current ad?
            if (eventTime.mediaPeriodId.windowSequenceNumber < periodId.windowSequenceNumber
                    || newPeriodIndex < oldPeriodIndex) {
                return false; // There is still an earlier sequence number to be played.
            }
            if (newPeriodIndex > oldPeriodIndex) {
                return true; // New period will be first to be played in the current sequence.
            }
            // For example, with tracked ad group 1, ad 2: an event at group 1, ad 3 is stale,
            // while group 1, ad 2 and group 0, ad 5 are not.
            if (eventTime.mediaPeriodId.isMediaPeriod()) {
                // The event is in an ad: compare the ad group first, then the ad index.
                int newAdIndexInAdGroup = eventTime.mediaPeriodId.adIndexInAdGroup;
                int currentAdIndexInAdGroup = periodId.adIndexInAdGroup;
                int newAdGroupIndex = eventTime.mediaPeriodId.adGroupIndex;
                int currentAdGroupIndex = periodId.adGroupIndex;
                if (newAdGroupIndex < currentAdGroupIndex) {
                    // An earlier ad group is not past the tracked ad.
                    return false;
                }
                if (newAdGroupIndex > currentAdGroupIndex) {
                    // Any ad we see now is after the tracked ad.
                    return true;
                }
                if (newAdIndexInAdGroup <= currentAdIndexInAdGroup) {
                    // Any ad we see now is before or equal to the one that defines this entry.
                    return false;
                }
                return true;
            }
            // Content: stale unless the next ad group is known and not after the tracked ad group.
            int newNextAdGroupIndex = eventTime.mediaPeriodId.nextAdGroupIndex;
            // For example, with tracked ad group 2: content whose next group is 1 is not stale,
            // while next group 3 or -1 is.
            if (newNextAdGroupIndex == -1
                    || newNextAdGroupIndex > periodId.adGroupIndex) {
                return true;
            }
            return false;
        }

        /**
         * Remaps windowIndex from the old timeline to the new one. Returns false if the window is
         * gone, or if the tracked ad period is missing from the new timeline. windowIndex becomes
         * -1 when the window is gone.
         */
        public boolean resolveIndex(Timeline oldTimeline, Timeline newTimeline) {
            // Try and find a match by uid first.
            int newWindowIndex = windowIndex;

            if (newWindowIndex < oldTimeline.getWindowCount() ) {
                Timeline.Window window1 = window;
                oldTimeline.getWindow(newWindowIndex, window1);
                boolean matched = false;
                // The first period of the old window still present in the new timeline decides the
                // new window index.
                for (int i = window1.firstPeriodIndex; i <= window.lastPeriodIndex; i++) {
                    Object periodUid = oldTimeline.getUidOfPeriod(i);
                    int newPeriodIndex = newTimeline.getIndexOfPeriod(periodUid);
                    if (newPeriodIndex != -1) {
                        newWindowIndex = newTimeline.getPeriod(newPeriodIndex, period, false).windowIndex;
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    // No period of the window is left in the new timeline.
                    newWindowIndex = -1;
                }
            } else {
                // An index beyond the end of the new timeline means the window was removed.
                if (newWindowIndex >= newTimeline.getWindowCount()) {
                    newWindowIndex = -1;
                }
            }

            windowIndex = newWindowIndex;
            if (newWindowIndex == -1) {
                // We didn't find a match, this entry has been removed.
                return false;
            }
            if (periodId == null) {
                // No ad period to check.
                return true;
            }
            int periodIndex = newTimeline.getIndexOfPeriod(periodId.periodUid);
            return periodIndex != -1;
        }

    }


    public PlaybackTracker() {
        window = new Timeline.Window();
        period = new Timeline.Period();
        entries = new HashMap<>();
        timeline = Timeline.EMPTY;
    }


    /**
     * Returns the matching entry with the smallest known sequence number. If none matches, it
     * creates one, stores it under a fresh key and returns it. Calls may also fill in unknown
     * sequence numbers on existing entries.
     */
    public Entry obtainEntry(int windowIndex, MediaPeriodKey mediaPeriodId) {
        // Try and match based on the window sequence number.
        Entry selectedEntry = null;
        long selectedPosition = Long.MAX_VALUE;
        for (Entry entry : entries.values()) {
            // This write happens before matching, so the same entry can match by position in this
            // pass even if another entry is chosen.
            if (entry.position == -1 && windowIndex == entry.windowIndex && mediaPeriodId != null) {
                // We don't know any positions yet, so assume this is a match.
                entry.position = mediaPeriodId.windowSequenceNumber;
            }
            boolean sameWindowSequence;
            if (mediaPeriodId == null) {
                sameWindowSequence = windowIndex == entry.windowIndex;
            } else {
                if (entry.periodId == null) {
                    // Don't know enough about the content for a good ad match, so match by position.
                    sameWindowSequence =
                            !mediaPeriodId.isMediaPeriod() && mediaPeriodId.windowSequenceNumber == entry.position;
                } else {
                    // The uid may not be set for the entry yet, so match on sequence numbers too.
                    sameWindowSequence =
                            mediaPeriodId.windowSequenceNumber == entry.periodId.windowSequenceNumber
                                    && mediaPeriodId.adGroupIndex == entry.periodId.adGroupIndex
                                    && mediaPeriodId.adIndexInAdGroup == entry.periodId.adIndexInAdGroup;
                }
            }
            if (sameWindowSequence) {
                // An entry with unknown position always takes the selection. Otherwise a smaller
                // position wins over the current choice.
                if (entry.position == -1 || entry.position < selectedPosition) {
                    selectedEntry = entry;
                    selectedPosition = entry.position;
                } else if (entry.position == selectedPosition) {
                    // Two entries with the same position: take the later one if both know their ad period.
                    int sdkInt = Util.sdkInt;
                    if (selectedEntry.periodId != null && entry.periodId != null) {
                        selectedEntry = entry;
                    }
                }
            }
        }
        if (selectedEntry == null) {
            String key = (String) idSupplier.get();
            selectedEntry = new Entry(key, windowIndex, mediaPeriodId);
            entries.put(key, selectedEntry);
        }
        return selectedEntry;
    }


    /**
     * listener must be set, because commitEntry hands it the active-session callback.
     */
    @RequiresNonNull("listener")
    public void selectEntry(EventTime eventTime) {
        if (eventTime.timeline.isEmpty()) {
            // The entries are about to be cleared, so clear the current key too.
            currentKey = null;
            return;
        }

        // Read before currentKey changes, so the ad check below compares against the entry that
        // was current before this event.
        Entry previousEntry = entries.get(currentKey);
        Entry entry = obtainEntry(eventTime.windowIndex, eventTime.mediaPeriodId);
        currentKey = entry.uid;
        // Runs after currentKey points at the new entry, so that entry can be dispatched as
        // active.
        commitEntry(eventTime);

        MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
        if (mediaPeriodId == null || !mediaPeriodId.isMediaPeriod()) {
            // We're not playing an ad.
            return;
        }
        // The same ad as the previous entry needs no further entry.
        if (previousEntry != null
                && previousEntry.position == mediaPeriodId.windowSequenceNumber
                && previousEntry.periodId != null
                && previousEntry.periodId.adGroupIndex == mediaPeriodId.adGroupIndex
                && previousEntry.periodId.adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup) {
            return;
        }

        mediaPeriodId = eventTime.mediaPeriodId;
        MediaPeriodKey mediaPeriodKey = new MediaPeriodKey(mediaPeriodId.windowSequenceNumber, mediaPeriodId.periodUid);
        // obtainEntry stores a new entry for this sequence number and period when none matches.
        Entry playbackEntry = obtainEntry(eventTime.windowIndex, mediaPeriodKey);
    }

    /**
     * Ignores events older than the current entry. It then ensures entries exist for the event,
     * and for its ad when there is one. Each current entry is reported active once.
     */
    public synchronized void commitEntry(EventTime eventTime) {
        if (eventTime.timeline.isEmpty()) {
            return; // Entries won't be tracked, so ignore event times for now.
        }

        Entry currentEntry = entries.get(currentKey);

        MediaPeriodKey mediaPeriodKey = eventTime.mediaPeriodId;
        if (mediaPeriodKey != null && currentEntry != null) {
            boolean stale;
            // Without a known sequence number, any window change counts as stale.
            if (currentEntry.position == -1) {
                // No sequence number is known yet, so compare window indices.
                stale = currentEntry.windowIndex != eventTime.windowIndex;
            } else {
                stale = mediaPeriodKey.windowSequenceNumber < currentEntry.position;
            }
            if (stale) {
                return;
            }
        }

        Entry entry = obtainEntry(eventTime.windowIndex, mediaPeriodKey);
        // The first committed entry becomes current when nothing was set.
        if (currentKey == null) {
            currentKey = entry.uid;
        }
        MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
        if (mediaPeriodId != null && mediaPeriodId.isMediaPeriod()) {
            MediaPeriodKey playbackKey = new MediaPeriodKey(mediaPeriodId.adGroupIndex, mediaPeriodId.windowSequenceNumber, mediaPeriodId.periodUid);
            Entry playbackEntry = obtainEntry(eventTime.windowIndex, playbackKey);
            // prepared makes the ad-period lookup run once per entry.
            if (!playbackEntry.prepared) {
                playbackEntry.prepared = true;
                // Fills the shared period scratch object before its ad group time is read.
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, period);
                long adGroupTimeUs = period.getAdGroupTimeUs(eventTime.mediaPeriodId.adGroupIndex);
                long adGroupPositionMs = Math.max(0, Util.toMs(adGroupTimeUs) + Util.toMs(period.positionInWindowUs));
            }
        }

        if (!entry.prepared) {
            entry.prepared = true;
        }

        // dispatched limits onSessionActive to once per entry, and only for the current entry.
        if (entry.uid.equals(currentKey) && !entry.dispatched) {
            entry.dispatched = true;
            ((MetricsListener) listener).onSessionActive(eventTime, entry.uid);
        }
    }


}
