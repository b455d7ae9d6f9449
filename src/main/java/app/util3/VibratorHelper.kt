/*
 * Vibrates once for a given duration using the application's Vibrator, and returns silently if no
 * Vibrator is available.
 */
package app.util3

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.welrania.koko.app.ThisApplication

object VibratorHelper {
    @Suppress("DEPRECATION")
    fun vibrate(milliseconds: Long, amplitude: Int) {
        val app = ThisApplication.application
        val vibrator = ContextCompat.getSystemService(app, Vibrator::class.java) ?: return
        // Up to API 26, the legacy call ignores amplitude. Above that, createOneShot accepts 1 to
        // 255 or DEFAULT_AMPLITUDE and throws for other values.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            vibrator.vibrate(milliseconds)
        } else {
            vibrator.vibrate(
                VibrationEffect.createOneShot(milliseconds, amplitude))
        }
    }
}
