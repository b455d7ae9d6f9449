// Stands in for media3's track-selection Parameters and their Bundle builder, under the inlined names.
package app.selection

import android.os.Bundle
import app.media.MediaProvider

class Selector {
    class Provider(builder: Builder) : MediaProvider {
        @JvmField
        val values: Bundle = builder.bundle

        class Builder(@JvmField val bundle: Bundle)
    }
}
