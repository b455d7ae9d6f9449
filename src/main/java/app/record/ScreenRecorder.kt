/*
 * Keeps a list of event rules read from fetched app settings and answers which rule value applies
 * to a given event and parameter. loadRules fetches the settings JSON for the app id and rebuilds
 * both rules and processEventNames from it. Lookups return only null until a load has succeeded.
 * Both methods return early while CrashReporter tracks this object, and both hand unexpected
 * throwables to it.
 */
package app.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welrania.koko.record.ScreenRecordingService
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.io.File

class ScreenRecorder(private val activity: FragmentActivity) {

    /**
     * These three are set during startRecording and nulled again by stopRecording.
     */
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var mediaRecorder: MediaRecorder? = null
    var isRecording: Boolean = false
    var outputPath: String = ""
    suspend fun startRecording(resultData: Intent) {
        if (isRecording) return

        val serviceIntent = Intent(activity, ScreenRecordingService::class.java)
        ContextCompat.startForegroundService(activity, serviceIntent)
        // Wait until the foreground service reports that it is running
        if (ScreenRecordingService.recording == false) {
            // The callback added to the service's list resumes this coroutine; no wait happens
            // unless recording is exactly false.
            suspendCoroutine<Unit> { cont ->
                ScreenRecordingService.callbacks.add { cont.resume(Unit) }
            }
        }
        delay(300)
        val projectionManager =
            activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // RESULT_OK is paired with resultData, which must be the data returned from the
        // screen-capture permission request.
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, resultData)
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        mediaRecorder = MediaRecorder()
        try { mediaRecorder?.apply {
            // MediaRecorder needs sources set before the output format, then encoders, size, rate
            // and file, and prepare last; any other order throws IllegalStateException.
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            // Width and height are rounded down to multiples of 16, matching H.264 macroblocks;
            // e.g. 1080x2400 becomes 1072x2400.
            val width = (metrics.widthPixels) - (metrics.widthPixels % 16)
            val height = metrics.heightPixels - (metrics.heightPixels % 16)
            setVideoSize(width, height)
            setVideoFrameRate(30)
            // The bit rate is 2.5 bits per pixel per second; e.g. 1072x2400 gives 6,432,000.
            setVideoEncodingBitRate((width * height * 2.5).toInt())
            val dir = File(activity.filesDir, "KOKO/record")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "screen_recording_" + System.currentTimeMillis() + ".mp4")
            // Use app-internal directory for recording
            outputPath = file.absolutePath
            setOutputFile(file.absolutePath)
            prepare()
        } } catch (e: Exception) {
            // a failed setup releases the recorder, the projection and the service started above
            isRecording = true
            stopRecording()
            throw e
        }
        val displayManager = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // An end of the projection from outside this class also passes through stopRecording.
        mediaProjection?.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                stopRecording()
            }
        }, null)
        // The size is recomputed the same way, so the virtual display matches the recorder's video
        // size.
        val width = (metrics.widthPixels) - (metrics.widthPixels % 16)
        val height = metrics.heightPixels - (metrics.heightPixels % 16)
        // The virtual display draws into the recorder's input surface, which exists only after
        // prepare; AUTO_MIRROR mirrors the default display.
        virtualDisplay = mediaProjection?.createVirtualDisplay(
            "ScreenRecorder",
            width,
            height,
            metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mediaRecorder?.surface,
            null,
            null
        )
        mediaRecorder?.start()
        isRecording = true
    }

    /**
     * Calls after the first one following a start return at once because of the isRecording guard.
     */
    fun stopRecording() {
        if (!isRecording) return
        mediaRecorder?.apply {
            // Listeners are cleared before stop, so no callbacks arrive during teardown.
            setOnErrorListener(null)
            setOnInfoListener(null)
            setPreviewDisplay(null)
            // stop throws when no frame was written yet; the rest is released all the same
            try { stop() } catch (e: RuntimeException) { }
            // reset returns the recorder to its idle state before it is released below.
            reset()
        }
        // The virtual display is released before the projection and the recorder, so nothing draws
        // into a freed surface.
        virtualDisplay?.release()
        mediaProjection?.stop()
        mediaRecorder?.release()
        mediaRecorder = null
        virtualDisplay = null
        mediaProjection = null
        val serviceIntent = Intent(activity, ScreenRecordingService::class.java)
        // This stops the foreground service that startRecording started.
        activity.stopService(serviceIntent)
        isRecording = false
    }


}
