/*
 * Checks, under Robolectric, a mixed set of media and task classes. Bundle decoders rebuild ad,
 * audio, track and media objects, with defaults for absent keys. A playback session tracker runs
 * over a one-window timeline, and file and marker actions are driven by retry hints. A
 * SQLite-backed event batch query, codec selection, and feature callbacks that switch rules,
 * profiling and ad-service logging on are also covered. The bundle helper feeds the first test and
 * the timeline object the second. Rule manager, settings cache, crash reporter and logged events
 * are static, so the tests set them first and reset them in finally blocks.
 */
package app.media

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import org.robolectric.RuntimeEnvironment
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.crash.CrashReporter
import app.monitor.EnvelopeFileSender
import app.monitor.OutboxFileSender
import app.events.rules.RestrictiveRuleManager
import app.persistence.EventStore
import app.priority.Priority
import app.profiling.Profiler
import app.scheduling.Database
import app.settings.SettingsFetcher
import app.source.MediaSource.MediaPeriodKey
import app.tasks.*
import app.transport.EventQuery
import codec.CodecInfo
import com.facebook.e_2
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.hints.Retryable
import io.sentry.NoOpLogger
import logging.FledgeManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/** The media and task library parts. */
@RunWith(RobolectricTestRunner::class)
class MediaTaskLibrariesTest {
    /**
     * Read through a getter, so each use fetches Robolectric's current application instead of one
     * held from construction.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Puts each pair with the putter for the value's runtime type. A null, or any type not listed,
     * matches no branch and is left out. An ArrayList is taken to hold Bundles without any check.
     */
    private fun bundle(vararg pairs: Pair<String, Any?>) = Bundle().apply {
        for ((k, v) in pairs) when (v) {
            is Long -> putLong(k, v); is Int -> putInt(k, v); is Boolean -> putBoolean(k, v)
            is Uri -> putParcelable(k, v); is IntArray -> putIntArray(k, v); is String -> putString(k, v)
            is ArrayList<*> -> @Suppress("UNCHECKED_CAST") putParcelableArrayList(k, v as ArrayList<Bundle>)
        }
    }

    /**
     * Each decoder gets only some keys, so the checks cover both the decoded fields and the
     * defaults filled in for the missing ones.
     */
    @Test
    fun bundleDecodersGiveTheDescribedObjectWithDefaults() {
        val group = AdBundleFactory().fromBundle(bundle(AdSchedule.Group.KEY_TIME to 5L, AdSchedule.Group.KEY_COUNT to 2)) as AdSchedule.Group
        assertEquals(5L, group.timeUs); assertEquals(2, group.count)
        // No URI, state or duration keys were given, so all three arrays come back empty rather
        // than null.
        assertEquals(0, group.uris.size); assertEquals(0, group.states.size); assertEquals(0, group.durationsUs.size)

        val uri = Uri.parse("https://ads.example/tag")
        // The ad tag URI goes in with putParcelable and is read back equal.
        assertEquals(uri, (CodecSelector(0).fromBundle(bundle(MediaEntry.AdConfig.KEY_TAG_URI to uri)) as MediaEntry.AdConfig).adTagUri)

        val thumb = ConstraintNames().fromBundle(bundle(FlagStateBase.KEY_FLAG_STATE to 3, FlagStateWithDefaults.KEY_ENABLED to true,
            FlagStateWithDefaults.KEY_VALUE to true))
        assertEquals(FlagStateWithDefaults(true), thumb)
        // With only the flag state present, the enabled and value keys fall back to the
        // no-argument defaults.
        assertEquals(FlagStateWithDefaults(), ConstraintNames().fromBundle(bundle(FlagStateBase.KEY_FLAG_STATE to 3)))
        // Flag state 0 is refused with IllegalArgumentException instead of decoding to a default
        // object.
        assertThrows(IllegalArgumentException::class.java) { ConstraintNames().fromBundle(bundle(FlagStateBase.KEY_FLAG_STATE to 0)) }

        // An empty bundle yields AudioSettings(0, 0, 1, 1, 0). Setting only type 2 and capture
        // policy 3 changes the first and fourth fields, so the other three keep their defaults.
        assertEquals(AudioSettings(0, 0, 1, 1, 0), FlacExtractorLoader().fromBundle(Bundle()))
        assertEquals(AudioSettings(2, 0, 1, 3, 0), FlacExtractorLoader().fromBundle(bundle(AudioSettings.KEY_TYPE to 2, AudioSettings.KEY_CAPTURE_POLICY to 3)))

        val item = NullCheckHelper().fromBundle(bundle(MediaEntry.KEY_ID to "clip")) as MediaEntry
        assertEquals("clip", item.mediaId)
        // With only an id, the live settings, media info and clipping are the shared DEFAULT or
        // EMPTY instances, since assertSame checks identity and not just equality. Playback stays
        // null.
        assertSame(MediaEntry.LiveSettings.DEFAULT, item.liveSettings); assertSame(MediaInfo.EMPTY, item.mediaInfo)
        assertSame(MediaEntry.ClipProperties.DEFAULT, item.clipping); assertNull(item.playback)

        // Each inner bundle counts as one group; their contents are not read back here.
        val groups = arrayListOf(bundle("0" to "a"), bundle("0" to "b"))
        val entry = ResultBundleReader().fromBundle(bundle(TrackSet.KEY_GROUPS to groups)) as TrackSet.Entry
        // Without an indices key, the entry numbers its groups in order (0 and 1 for two groups)
        // and has no selections.
        assertArrayEquals(intArrayOf(0, 1), entry.indices); assertEquals(0, entry.selections.size)
        // Given indices replace that default order as they are.
        assertArrayEquals(intArrayOf(1, 0), (ResultBundleReader().fromBundle(bundle(TrackSet.KEY_GROUPS to groups, TrackSet.KEY_INDICES to intArrayOf(1, 0))) as TrackSet.Entry).indices)

        // Sorting compares major, then minor, then patch, numerically: 0.9.9 before 1.0.5 before
        // 1.2.0.
        assertEquals("[0.9.9, 1.0.5, 1.2.0]", listOf(Version(1, 2, 0), Version(0, 9, 9), Version(1, 0, 5)).sorted().toString())
        // The read position has to go back to 0 after writing, or CREATOR would start at the end
        // of the written data.
        val parcel = Parcel.obtain().apply { Version(3, 1, 4).writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(Version(3, 1, 4), Version.CREATOR.createFromParcel(parcel))
    }

    /** One window holding period "p0"; period 0 has an ad group at 2 s. */
    private val timeline = object : Timeline() {
        override fun getWindowCount() = 1
        override fun getWindow(windowIndex: Int, window: Window) = window
        // Every period index gets the same single ad group at 2,000,000 µs; the window is returned
        // untouched.
        override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean) = period.apply { adGroupTimesUs = longArrayOf(2_000_000) }
        // Only uid "p0" resolves, to index 0; any other uid gives -1.
        override fun getIndexOfPeriod(uid: Any?) = if (uid == "p0") 0 else -1
        override fun getUidOfPeriod(periodIndex: Int) = "p0"
    }

    @Test
    fun playbackTrackerKeepsOneSessionPerPeriodAndTellsWhenItBecomesActive() {
        val active = ArrayList<String>()
        val tracker = PlaybackTracker()
        // Records each session id as it becomes active, in order.
        tracker.listener = object : MetricsListener {
            override fun onSessionActive(eventTime: EventListener.EventTime, sessionId: String) { active.add(sessionId) }
        }
        val content = EventListener.EventTime(timeline, 0, MediaPeriodKey(0L, "p0"))
        tracker.selectEntry(content)
        // Selecting the same content event a second time must not activate its session again.
        tracker.selectEntry(content)
        val contentSession = tracker.currentKey
        assertEquals(listOf(contentSession), active)
        // obtainEntry for the same window and period key returns the stored entry object itself.
        assertSame(tracker.entries[contentSession], tracker.obtainEntry(0, MediaPeriodKey(0L, "p0")))

        // An ad key in period p0 gets a second session next to the content one, and that session
        // becomes active too.
        val ad = EventListener.EventTime(timeline, 0, MediaPeriodKey("p0", 0, 0, 0L, -1))
        tracker.selectEntry(ad)
        assertNotEquals(contentSession, tracker.currentKey)
        assertEquals(listOf(contentSession, tracker.currentKey), active)
        // The content and ad sessions both stay stored.
        assertEquals(2, tracker.entries.size)

        // An event on the empty timeline with no period key leaves no current session.
        tracker.selectEntry(EventListener.EventTime(Timeline.EMPTY, 0, null))
        assertNull(tracker.currentKey)
    }

    @Test
    fun tasksDoTheirWork() {
        // Envelope files go after sending unless the hint asks for a retry.
        fun hint(retry: Boolean) = object : Retryable { var r = retry; override fun isRetry() = r; override fun setRetry(v: Boolean) { r = v } }
        // One temp directory holds both envelope files and, later, the ANR marker written through
        // cacheDirPath.
        val dir = Files.createTempDirectory("env").toFile()
        val kept = File(dir, "kept").apply { writeText("x") }
        val sent = File(dir, "sent").apply { writeText("x") }
        FileDeleteAction(EnvelopeFileSender(), kept).accept(hint(true))
        FileDeleteHintAction(OutboxFileSender(), sent).accept(hint(false))
        assertTrue(kept.exists()); assertFalse(sent.exists())
        // ResultBundleReader's accept turns a hint's retry flag on.
        val retried = hint(false).also { ResultBundleReader().accept(it) }
        assertTrue(retried.isRetry)

        val options = SentryAndroidOptions().apply { cacheDirPath = dir.path }
        // The hint's timestamp, 1234, is written as text into last_anr_report in the options'
        // cache directory.
        AnrMarkerWriter(io.sentry.android.core.cache.a_2(options), options)
            .accept(AnrV2Integration.AnrV2Hint(0, NoOpLogger.getInstance(), 1234L, false, false))
        assertEquals("1234", File(dir, "last_anr_report").readText())

        // The batch loader: events of the query's priority first, topped up from others, with metadata.
        val db = SQLiteDatabase.create(null)
        // Two tables: the events, and metadata rows tied to them by event_id.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, transport_name TEXT)")
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)")
        // Rows 1 and 4 are cct at priority 2, row 2 is cct at priority 0, and row 3 has another
        // backend. Only rows 1 and 2 get metadata.
        db.execSQL("INSERT INTO events VALUES (1, 'cct', 2, 'a'), (2, 'cct', 0, 'b'), (3, 'other', 2, 'c'), (4, 'cct', 2, 'd')")
        db.execSQL("INSERT INTO event_metadata VALUES (1, 'k', 'v'), (2, 'k2', 'v2')")
        val query = EventQuery.newBuilder().setBackendName("cct").setPriority(Priority.HIGHEST).build()
        @Suppress("UNCHECKED_CAST")
        val events = TaskProvider(Database(EventStore(db, EventStore.Config(3))), query).get() as List<app.persistence.EventRecord>
        // Order 1, 4, 2: the two priority-2 cct rows by id, then the priority-0 cct row as the
        // top-up. Row 3's backend never matches.
        assertEquals(listOf(1L, 4L, 2L), events.map { it.getId() })
        // Metadata attaches by event id, so the first record carries k=v and the third, row 2,
        // carries k2=v2.
        assertEquals(mapOf("k" to "v"), events[0].getAttributes().metadata)
        assertEquals(mapOf("k2" to "v2"), events[2].getAttributes().metadata)
        db.close()

        val selector = CodecSelector(0)
        // The Google raw decoder scores 1 and the MTK raw decoder 0.
        assertEquals(1, selector.compareCodecs(CodecInfo("OMX.google.raw.decoder")))
        assertEquals(0, selector.compareCodecs(CodecInfo("OMX.MTK.AUDIO.DECODER.RAW")))
        // Under this Robolectric setup the target SDK comes back as the string "34".
        assertEquals("34", selector.getTargetSdkVersion(context))
        assertEquals(1, selector.createExtractors().size)
    }

    @Test
    fun featureCallbacksStartOnlyWhenEnabledAndReportFailures() {
        // Seeds the settings cache for application id "app" with one restrictive parameter under
        // event purchase: card with type 1.
        SettingsFetcher.fetched["app"] = SettingsFetcher.AppSettings("""{"purchase":{"restrictive_param":{"card":"1"}}}""")
        e_2.applicationId = "app"
        // an earlier test may have loaded the rules already
        RestrictiveRuleManager.rules.clear()
        RestrictiveRuleManager.initialized = false
        // Disabling must not load any rules.
        FlacExtractorLoader().enable(false)
        assertTrue(RestrictiveRuleManager.rules.isEmpty())
        // Enabling loads the rules and marks the manager initialized.
        FlacExtractorLoader().enable(true)
        assertTrue(RestrictiveRuleManager.initialized)
        assertEquals("1", RestrictiveRuleManager.getMatchedRuleType("purchase", "card"))

        // A fresh Profiler replaces any instance another test left behind.
        Profiler.instance = Profiler()
        SentryInitializer().setEnabled(false)
        assertFalse(Profiler.instance.running)
        SentryInitializer().setEnabled(true)
        assertTrue(Profiler.started && Profiler.instance.running)

        // No ad-services host: the failure is logged as an event, not thrown.
        e_2.applicationContext = context
        // Cleared so that single() below sees only the event from this call.
        FledgeManager.logged.clear()
        AdBundleFactory().enable(true)
        assertEquals("gps_pa_failed", FledgeManager.logged.single().first)
        assertNotNull(FledgeManager.logged.single().second.getString("gps_pa_failed_reason"))

        // Without an SDK context the callback fails inside its shield, which tracks it.
        e_2.applicationContext = null
        // Failures are tracked only while the reporter is enabled. The finally block turns it off
        // and clears the tracked objects so later tests start clean.
        CrashReporter.enabled = true
        try {
            AdBundleFactory().enable(true)
            // What is tracked here is the class itself, not an instance.
            assertTrue(CrashReporter.isTracked(app.mireren.MirerenTag::class.java))
        } finally {
            CrashReporter.enabled = false
            CrashReporter.trackedObjects.clear()
        }
    }
}
