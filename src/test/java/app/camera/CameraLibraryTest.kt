/*
 * Checks camera support classes in isolation under Robolectric. SurfaceRequest must give each
 * surface provider a result code, and image proxies must close their image and report to
 * listeners. An arriving image must be processed under the processing surface's lock, with cleanup
 * releasing only once. CameraX initialize and shutdown must wait on each other's static futures,
 * and Camera2ControlImpl option futures must complete only on a capture carrying their tag. The
 * remaining tests cover config copying, the Sentry scope cache writer, ColorUtils colour lookups
 * and bounded system-property readers. The context and one Surface are shared per test instance;
 * CameraX's static futures and the system properties are process-wide.
 */
package app.camera

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.ContextThemeWrapper
import android.view.Surface
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.ResolvableFuture
import app.image.ImageSource
import camera2.control.CallbackAdapter
import camera2.control.Camera2ControlImpl
import camera2.control.ControlActiveTask
import camera2.control.DelegatingConfig
import io.sentry.SentryOptions
import io.sentry.protocol.User
import com.google.common.util.concurrent.ListenableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class CameraLibraryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Surface; the cleanup
     * test expects its Surface to end up invalid.
     */
    private val surface = Surface(SurfaceTexture(0))

    private fun request() = SurfaceRequest(Size(640, 480), object : b0.m_2 {}, false)

    /**
     * The executor is Runnable::run, so a result code is appended before sendSurface returns
     * whenever the request answers at once.
     */
    private fun SurfaceRequest.provide(codes: MutableList<Int>) =
        sendSurface(surface, Runnable::run) { codes += it.resultCode }

    /**
     * future.get() must throw ExecutionException; its cause is returned, and the test fails if
     * there is none.
     */
    private fun failure(future: ListenableFuture<*>): Throwable =
        assertThrows(ExecutionException::class.java) { future.get() }.cause!!

    @Test
    fun surfaceRequestAnswersEachProvider() {
        val codes = mutableListOf<Int>()
        val used = request()
        used.provide(codes)
        // The first provider of an unused request gets no code yet; a second provider is answered
        // 3 immediately.
        used.provide(codes)
        assertEquals(listOf(3), codes)
        used.surfaceProvider.terminate()
        // Terminating the surface then answers the first provider with 0.
        assertEquals(listOf(3, 0), codes)

        codes.clear()
        val ended = request()
        ended.surfaceProvider.terminate()
        // A provider arriving after termination gets 1.
        ended.provide(codes)
        assertEquals(listOf(1), codes)

        codes.clear()
        val refused = request()
        refused.surfaceCompleter.setException(IllegalStateException("no surface"))
        // If the surface completer has already failed, the provider gets 4.
        refused.provide(codes)
        assertEquals(listOf(4), codes)
    }

    /**
     * This minimal Image has fixed size and format and null planes, and counts close calls so the
     * test can see the close travel through both proxy layers.
     */
    private class FakeImage : Image() {
        var closes = 0
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 320
        override fun getHeight() = 240
        override fun getTimestamp() = 42L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOfNulls<Plane>(3)
        override fun close() { closes++ }
    }

    @Test
    fun imageProxiesCloseAndTellTheirListeners() {
        val image = FakeImage()
        val proxy = AndroidImageProxy(image)
        val info = a0.f_2(b0.g1_2.b, 7L)
        val cached = CachedCameraInfo(proxy, info)
        val closed = mutableListOf<ImageProxy>()
        cached.listeners.add(ClosableRegistry.OnClosedListener { closed += it })
        assertEquals(info, cached.imageInfo)
        // Closing the outer proxy closes the underlying image once, and the listener receives the
        // outer proxy itself.
        cached.close()
        assertEquals(1, image.closes)
        assertEquals(listOf<ImageProxy>(cached), closed)
    }

    @Test
    fun arrivingImageReachesProcessingSurfaceUnderItsLockAndCleanupReleasesOnce() {
        var readerCloses = 0
        val reader = object : ImageSource { override fun close() { readerCloses++ } }
        val processed = mutableListOf<Boolean>()
        val processorSurface = object : b0.y_2() { override fun f(): ListenableFuture<Surface>? = null }
        val processing = object : ProcessingSurface(reader, surface, processorSurface, {}) {
            // This records whether the surface's lock is held while the image is processed.
            override fun processImage(source: ImageSource) { processed += Thread.holdsLock(lock) }
        }
        val forwarder = CameraStateForwarder(processing)
        val imageReader = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 1)
        val listener = ImageListener(a0.d_2(imageReader), d0.b(Handler(Looper.getMainLooper())), a0.h0_2 { forwarder.onStateChanged(it) })

        // The listener's handler is on the main looper, so this call only posts the work; nothing
        // is processed until the looper idles.
        listener.onImageAvailable(imageReader)
        assertTrue(processed.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), processed)

        CleanupTask(0, processing).run()
        // Running a second cleanup on the same surface must not close the reader again; the count
        // stays 1.
        CleanupTask(0, processing).run()
        assertEquals(1, readerCloses)
        assertTrue(processing.released)
        assertTrue(processorSurface.e.isDone)
        assertFalse(surface.isValid)
    }

    @Test
    fun initializeFollowsShutdownAndShutdownWaitsForInitialize() {
        val pendingShutdown = ResolvableFuture.create<Void>()
        // A pending static shutdown future makes initialize wait for it.
        CameraX.shutdownFuture = pendingShutdown
        val cameraX = CameraX()
        val initialized = CallbackToFutureAdapter.getFuture(CameraXInitializer(cameraX, context))
        assertEquals(1, cameraX.initState)
        pendingShutdown.set(null)
        // The init state moves from 1 to 2 only when the shutdown completes. The initialized
        // future then completes after the main looper runs.
        assertEquals(2, cameraX.initState)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(initialized.isDone)

        // a second initialize of the same instance fails
        val again = CallbackToFutureAdapter.getFuture(CameraXInitializer(cameraX, context))
        assertTrue(failure(again) is IllegalStateException)

        val pendingInit = ResolvableFuture.create<Void>()
        // A pending static initialize future keeps shutdown open until it is set, after which the
        // state is 4.
        CameraX.initializeFuture = pendingInit
        val shutdown = CallbackToFutureAdapter.getFuture(CameraXShutdown(cameraX))
        assertFalse(shutdown.isDone)
        pendingInit.set(null)
        assertTrue(shutdown.isDone)
        assertEquals(4, cameraX.initState)
    }

    /**
     * CaptureRequest has no public constructor, and the result's request and the request's tag are
     * private fields. Reflection therefore builds a result whose request carries a map from
     * "Camera2CameraControl" to the given tag.
     */
    private fun captureTagged(tag: Any?): TotalCaptureResult {
        val request = ReflectionHelpers.callConstructor(CaptureRequest::class.java)
        ReflectionHelpers.setField(request, "mUserTag", b0.g1_2(mapOf("Camera2CameraControl" to tag)))
        return TotalCaptureResultBuilder.newBuilder().build().also { ReflectionHelpers.setField(it, "mRequest", request) }
    }

    @Test
    fun camera2OptionsCompleteOnTheirTaggedCapture() {
        val control = Camera2ControlImpl(u.m_2(Runnable::run), d0.e_2(Runnable::run))
        // The first request marks an update as pending. A second request while it is still pending
        // makes the first future fail, so only the second can complete.
        val first = CallbackToFutureAdapter.getFuture(CallbackAdapter(0, control))
        assertTrue(control.pendingUpdate)
        val second = CallbackToFutureAdapter.getFuture(CallbackAdapter(0, control))
        assertTrue(failure(first) is j_2)

        // Activating applies the pending options and clears pendingUpdate. The options now hold
        // the Int tag that a capture result must match.
        ControlActiveTask(control, true).run()
        assertFalse(control.pendingUpdate)
        val tag = control.captureRequestOptions.b(t.a_2.w) as Int
        // A result tagged one higher leaves the future open; only the exact tag completes it.
        control.callback.a(captureTagged(tag + 1))
        assertFalse(second.isDone)
        control.callback.a(captureTagged(tag))
        assertTrue(second.isDone)

        val third = CallbackToFutureAdapter.getFuture(CallbackAdapter(0, control))
        control.captureRequestOptions
        // Deactivating while a request is outstanding fails it and leaves no options.
        ControlActiveTask(control, false).run()
        assertTrue(failure(third) is j_2)
        assertTrue(control.captureRequestOptions.c().isEmpty())
    }

    @Test
    fun builderCreateCopiesEachOptionWithItsValueAndPriority() {
        // javaObjectType gives java.lang.Integer, so the boxed 5 matches the key's value class.
        val size = b0.b("camera.size", Int::class.javaObjectType)
        val name = b0.b("camera.name", String::class.java)
        val config = b0.q0_2.y().apply { B(size, b0.w_2.b.REQUIRED, 5); B(name, "back") }
        // The copy must hold both keys, with size readable at REQUIRED and name readable at
        // OPTIONAL.
        val options = DelegatingConfig.Builder.create(DelegatingConfig(config)).options
        assertEquals(setOf(size, name), options.c())
        assertEquals(5, options.n(size, b0.w_2.b.REQUIRED))
        assertEquals("back", options.n(name, b0.w_2.b.OPTIONAL))
    }

    @Test
    fun dispatchTaskStoresTheScopeCacheUserOrDeletesIt() {
        val dir = Files.createTempDirectory("sentry").toFile()
        val observer = io.sentry.cache.h(SentryOptions().apply { cacheDirPath = dir.path })
        val file = File(dir, ".scope-cache/user.json")
        // With a User, the task writes user.json under the cache dir's .scope-cache folder with
        // the id in it; with null, the file is deleted.
        DispatchTask(2, observer, User().apply { id = "u7" }).run()
        assertTrue(file.readText(), file.readText().contains("\"u7\""))
        DispatchTask(2, observer, null).run()
        assertFalse(file.exists())
    }

    @Test
    fun colorUtilsLooksUpThemeColoursAndBlendsThem() {
        // The AppCompat Light theme defines colorPrimary, so the themed wrapper resolves it. The
        // bare application context falls back to RED.
        val themed = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val primary = themed.getColor(androidx.appcompat.R.color.primary_material_light)
        assertEquals(primary, ColorUtils.resolveColor(themed, androidx.appcompat.R.attr.colorPrimary, Color.RED))
        assertEquals(Color.RED, ColorUtils.resolveColor(context, androidx.appcompat.R.attr.colorPrimary, Color.RED))
        // With the bare context, getViewColor throws instead of falling back.
        assertThrows(IllegalArgumentException::class.java) { ColorUtils.getViewColor(View(context), androidx.appcompat.R.attr.colorPrimary) }

        assertTrue(ColorUtils.isDark(Color.WHITE))
        assertFalse(ColorUtils.isDark(Color.BLACK))
        assertFalse(ColorUtils.isDark(Color.rgb(128, 128, 128)))
        // Each channel blends as 255 × 0.5 + 0 × 0.5 = 127.5, which ends up as 127.
        assertEquals(Color.rgb(127, 127, 127), ColorUtils.withAlpha(0.5f, Color.WHITE, Color.BLACK))
    }

    @Test
    fun propertyReadersKeepToTheirBounds() {
        // System properties are JVM-wide and are not reset afterwards.
        System.setProperty("camera.test.n", "5")
        assertEquals(5L, ColorUtils.getLongProperty("camera.test.n", 1, 0, 10))
        assertEquals(3L, ColorUtils.getLongProperty("camera.test.absent", 3, 0, 10))
        assertThrows(IllegalStateException::class.java) { ColorUtils.getLongProperty("camera.test.n", 1, 6, 10) }
        System.setProperty("camera.test.n", "five")
        assertThrows(IllegalStateException::class.java) { ColorUtils.getLongProperty("camera.test.n", 1, 0, 10) }
        System.setProperty("camera.test.n", "0")
        assertThrows(IllegalStateException::class.java) { ColorUtils.getIntProperty("camera.test.n", 1, 0, 10, 4) }
        System.setProperty("camera.test.n", "20")
        assertEquals(20, ColorUtils.getIntProperty("camera.test.n", 1, 0, 10, 8))
    }
}
