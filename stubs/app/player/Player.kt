// Stands in for media3 types used by app/tasks under app.player (PlaybackParameters, DecoderReuseEvaluation, an analytics payload) and transport-runtime's metadata row reader.
package app.player

import android.database.Cursor
import app.media.MediaOptions
import app.persistence.EventStore
import java.util.function.Function

class PlayerOptions(@JvmField val speed: Float) : MediaOptions()

class Helper

class Report

/** Collects (event_id, name, value) rows into the metadata of each event. */
class MetadataCallback(private val metadata: HashMap<Long, MutableSet<EventStore.Metadata>>) : Function<Cursor, Any?> {
    override fun apply(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            metadata.getOrPut(cursor.getLong(0)) { HashSet() }.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}
