// Stands in for media3-common's Bundleable types that the media decoders build (AdGroup, MediaItem and parts, MediaMetadata, AudioAttributes, Rating, Timeline parts) under the inlined names.
package app.media

import android.net.Uri
import android.os.Bundle
import collect.FixedList
import common.CommonUtils

/** Bundleable: a marker; Version and the ratings add no toBundle. */
interface BundleSerializable {
    fun interface Factory {
        fun fromBundle(bundle: Bundle): BundleSerializable
    }
}

/** Rating */
abstract class FlagStateBase : BundleSerializable {
    companion object {
        @JvmField
        val KEY_FLAG_STATE: String = CommonUtils.keyOf(0)
    }
}

/** HeartRating.CREATOR: rating type 0. */
class FlagStateFactory : BundleSerializable.Factory {
    override fun fromBundle(bundle: Bundle): BundleSerializable {
        common.Conditions.checkArgument(bundle.getInt(FlagStateBase.KEY_FLAG_STATE, -1) == 0)
        return if (bundle.getBoolean(FlagState.KEY_ENABLED, false)) FlagState(bundle.getBoolean(FlagState.KEY_VALUE, false))
        else FlagState()
    }
}

class AdSchedule {
    /** AdPlaybackState.AdGroup */
    class Group(
        @JvmField val timeUs: Long, @JvmField val count: Int, @JvmField val originalCount: Int,
        @JvmField val states: IntArray, @JvmField val uris: Array<Uri>, @JvmField val durationsUs: LongArray,
        @JvmField val contentResumeOffsetUs: Long, @JvmField val isServerSideInserted: Boolean
    ) : BundleSerializable {
        companion object {
            @JvmField val KEY_TIME = CommonUtils.keyOf(0)
            @JvmField val KEY_COUNT = CommonUtils.keyOf(1)
            @JvmField val KEY_URIS = CommonUtils.keyOf(2)
            @JvmField val KEY_STATES = CommonUtils.keyOf(3)
            @JvmField val KEY_DURATIONS = CommonUtils.keyOf(4)
            @JvmField val KEY_RESUME_OFFSET = CommonUtils.keyOf(5)
            @JvmField val KEY_SERVER_SIDE = CommonUtils.keyOf(6)
            @JvmField val KEY_ORIGINAL_COUNT = CommonUtils.keyOf(7)
        }
    }
}

/** MediaItem */
class MediaEntry(
    @JvmField val mediaId: String, @JvmField val clipping: ClipProperties, @JvmField val playback: PlaybackProperties?,
    @JvmField val liveSettings: LiveSettings, @JvmField val mediaInfo: MediaInfo, @JvmField val requestInfo: RequestInfo
) : BundleSerializable {
    /** LiveConfiguration */
    data class LiveSettings(val targetOffsetMs: Long) : BundleSerializable {
        companion object {
            @JvmField val DEFAULT = LiveSettings(UNSET)
            /**
             * Only the target offset is read; media3's LiveConfiguration also restores its minimum
             * and maximum offsets and playback speeds.
             */
            @JvmField val FACTORY = BundleSerializable.Factory { LiveSettings(it.getLong(CommonUtils.keyOf(0), UNSET)) }
        }
    }

    /** ClippingProperties */
    data class ClipProperties(val startPositionMs: Long, val endPositionMs: Long) : BundleSerializable {
        companion object {
            @JvmField val DEFAULT = ClipProperties(0, Long.MIN_VALUE)
        }
    }

    /** ClippingConfiguration.CREATOR */
    class ClipSettings {
        companion object {
            @JvmField val FACTORY = BundleSerializable.Factory {
                // Only the start and end positions are read; media3 also restores the
                // relative-to-live-window, relative-to-default-position and starts-at-key-frame
                // flags.
                ClipProperties(it.getLong(CommonUtils.keyOf(0), 0), it.getLong(CommonUtils.keyOf(1), Long.MIN_VALUE))
            }
        }
    }

    /** RequestMetadata */
    data class RequestInfo(val mediaUri: Uri?) : BundleSerializable {
        companion object {
            @JvmField val EMPTY = RequestInfo(null)
            /**
             * Only the media URI is read; media3's RequestMetadata also restores its search query
             * and extras.
             */
            @JvmField val FACTORY = BundleSerializable.Factory { RequestInfo(it.getParcelable(CommonUtils.keyOf(0))) }
        }
    }

    /** LocalConfiguration */
    data class PlaybackProperties(val uri: Uri?) : BundleSerializable {
        companion object {
            @JvmField val FACTORY = BundleSerializable.Factory { PlaybackProperties(it.getParcelable(CommonUtils.keyOf(0))) }
        }
    }

    /** AdsConfiguration */
    class AdConfig(builder: Builder) : BundleSerializable {
        @JvmField val adTagUri: Uri = builder.adTagUri

        class Builder(@JvmField val adTagUri: Uri)

        companion object {
            @JvmField val KEY_TAG_URI = CommonUtils.keyOf(0)
        }
    }

    companion object {
        const val UNSET = Long.MIN_VALUE + 1
        @JvmField val KEY_ID = CommonUtils.keyOf(0)
        @JvmField val KEY_LIVE_SETTINGS = CommonUtils.keyOf(1)
        @JvmField val KEY_MEDIA_INFO = CommonUtils.keyOf(2)
        @JvmField val KEY_CLIP_SETTINGS = CommonUtils.keyOf(3)
        @JvmField val KEY_REQUEST_INFO = CommonUtils.keyOf(4)
        @JvmField val KEY_PLAYBACK_PROPERTIES = CommonUtils.keyOf(5)
    }
}

/** MediaMetadata */
data class MediaInfo(val title: CharSequence?) : BundleSerializable {
    companion object {
        @JvmField val EMPTY = MediaInfo(null)
        /**
         * Only the title is read; media3's MediaMetadata restores many more fields, such as artist
         * and artwork.
         */
        @JvmField val FACTORY = BundleSerializable.Factory { MediaInfo(it.getCharSequence(CommonUtils.keyOf(0))) }
    }
}

/** AudioAttributes */
data class AudioSettings(val contentType: Int, val flags: Int, val usage: Int, val allowedCapturePolicy: Int, val spatializationBehavior: Int) :
    BundleSerializable {
    companion object {
        @JvmField val KEY_TYPE = CommonUtils.keyOf(0)
        @JvmField val KEY_FLAGS = CommonUtils.keyOf(1)
        @JvmField val KEY_USAGE = CommonUtils.keyOf(2)
        @JvmField val KEY_CAPTURE_POLICY = CommonUtils.keyOf(3)
        @JvmField val KEY_BEHAVIOR = CommonUtils.keyOf(4)
    }
}

/** TrackSelectionOverride-style entry: groups, selections and their order. */
class TrackSet {
    data class Group(val id: String) : BundleSerializable {
        companion object {
            @JvmField val FACTORY = BundleSerializable.Factory { Group(it.getString(CommonUtils.keyOf(0), "")) }
        }
    }

    data class Selection(val trackIndex: Int) : BundleSerializable {
        companion object {
            @JvmField val FACTORY = BundleSerializable.Factory { Selection(it.getInt(CommonUtils.keyOf(0), 0)) }
        }
    }

    class Entry(@JvmField val groups: FixedList, @JvmField val selections: FixedList, @JvmField val indices: IntArray) : BundleSerializable

    companion object {
        @JvmField val KEY_GROUPS = CommonUtils.keyOf(0)
        @JvmField val KEY_SELECTIONS = CommonUtils.keyOf(1)
        @JvmField val KEY_INDICES = CommonUtils.keyOf(2)

        @JvmStatic
        fun fromBundleList(factory: BundleSerializable.Factory, bundles: List<Bundle>): FixedList =
            FixedList(bundles.map { factory.fromBundle(it) })
    }
}

/** Bundleable under a second name, with its Creator. */
interface MediaProvider {
    interface ProviderFactory {
        fun create(bundle: Bundle): MediaProvider
    }
}

/** TrackSelectionParameters */
open class MediaOptions

/** Format */
open class MediaSetup

/** Player */
open class MediaItem {
    /** Player.PositionInfo */
    class Properties(@JvmField val windowIndex: Int, @JvmField val positionMs: Long)
}

/** FlagSet */
class MediaEvent(@JvmField val flags: IntArray)
