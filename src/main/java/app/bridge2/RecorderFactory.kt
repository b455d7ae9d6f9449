/*
 * Supplies the lazy initializer that builds a ScreenRecorder for the module's activity.
 */
package app.bridge2

import app.record.ScreenRecorder

internal class RecorderFactory (
    private val module: CommonJsApiModule
) : () -> ScreenRecorder {
    override fun invoke(): ScreenRecorder {
        return ScreenRecorder(module.activity)
    }
}
