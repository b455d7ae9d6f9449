/*
 * FileServer is a MockWebServer dispatcher for one byte array. It answers HEAD and whole or ranged
 * GETs, records every request, and can be switched to an error status or a delayed body. The tests
 * call WebDownloadManager.instance.downloadFile through runBlocking and check cache hits, ranged
 * fetching of a large file, failure on md5 mismatch or server error, and one shared download for
 * two concurrent calls. One test goes through the bridge instead. setUp builds a fresh 64 KiB
 * server for each test, and tearDown shuts it down.
 */
package app.download

import app.util3.Md5Util
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.AppDriver
import java.net.URLEncoder
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** A file server that answers HEAD, whole GETs and (when [ranges]) byte ranges, and keeps what it was asked. */
class FileServer(val bytes: ByteArray, private val ranges: Boolean = false) : Dispatcher() {
  /**
   * The server starts on construction with this dispatcher, so each FileServer must be shut down
   * by its owner.
   */
  val server = MockWebServer().apply { dispatcher = this@FileServer; start() }
  val requests = CopyOnWriteArrayList<RecordedRequest>()
  var status = 200
  var bodyDelayMs = 0L
  /**
   * Lowercase hex with two digits per byte, the form passed to the manager as md5.
   */
  val md5: String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
  fun url(name: String = "file.bin") = server.url("/$name").toString()
  fun gets() = requests.count { it.method == "GET" }

  override fun dispatch(request: RecordedRequest): MockResponse {
    requests += request
    // A non-200 status answers every request, HEAD included, with that code and no body.
    if (status != 200) return MockResponse().setResponseCode(status)
    val response = MockResponse().apply { if (ranges) setHeader("Accept-Ranges", "bytes") }
    // HEAD returns only Content-Length, plus Accept-Ranges when ranges are enabled.
    if (request.method == "HEAD") return response.setHeader("Content-Length", bytes.size)
    // "bytes=a-b" becomes [a, b] with an inclusive end, so copyOfRange needs b + 1; "bytes=0-1023"
    // serves 1024 bytes.
    val range = request.getHeader("Range")?.removePrefix("bytes=")?.split("-")?.map(String::toInt)
    val body = if (range == null) bytes else bytes.copyOfRange(range[0], range[1] + 1)
    return response.setResponseCode(if (range == null) 200 else 206).setBody(Buffer().write(body))
      .setBodyDelay(bodyDelayMs, TimeUnit.MILLISECONDS)
  }
}

@RunWith(RobolectricTestRunner::class)
class WebDownloadManagerTest {
  private lateinit var files: FileServer
  private val manager get() = WebDownloadManager.instance

  @Before fun setUp() {
    files = FileServer(Random(1).nextBytes(64 * 1024))
  }
  @After fun tearDown() = files.server.shutdown()

  private fun download(url: String = files.url(), md5: String = files.md5, ignoreCache: Boolean = false, multiThread: Boolean = true) =
    runBlocking { manager.downloadFile(url, "zip", md5, ignoreCache, multiThread) }

  @Test fun downloadFileThroughTheBridgeStoresTheFile() {
    val app = AppDriver.start()
    // The file URL is itself a query value, so it is URL-encoded.
    app.call("mvpjsbridge://Network/downloadFile?url=${URLEncoder.encode(files.url("pack.zip"), "UTF-8")}" +
      "&md5=${files.md5}&fileType=zip&callbackId=9")
    val answer = app.awaitAnswers(1).single()
    assertEquals("9", answer.callbackId)
    val data = answer.data
    val path = data.getString("localPath")
    assertEquals(listOf(0, files.url("pack.zip"), false, files.bytes.size, files.bytes.size),
      listOf(data.getInt("code"), data.getString("url"), data.getBoolean("localCache"), data.getInt("contentLength"), data.getInt("fileSize")))
    assertArrayEquals(files.bytes, File(path).readBytes())
    assertEquals(files.md5, Md5Util.calcFileMd5(File(path)))
  }

  @Test fun answersFromTheCacheUnlessToldToIgnoreIt() {
    val first = download()
    assertFalse(first.isFromCache)
    val again = download()
    // The cached answer has an empty message, the same path, isFromCache true and the full size,
    // and the server still saw only one GET.
    assertEquals(DownloadResult(0, "", first.filePath, true, files.bytes.size.toLong()), again)
    assertEquals(1, files.gets())
    // ignoreCache forces a new GET even though the file is cached.
    val fresh = download(ignoreCache = true, multiThread = false)
    assertEquals(0, fresh.code)
    assertFalse(fresh.isFromCache)
    assertEquals(2, files.gets())
    assertArrayEquals(files.bytes, File(fresh.filePath).readBytes())
  }

  @Test fun aLargeFileIsFetchedInRangesUnlessChunksAreDisabled() {
    files.server.shutdown()
    // The ranged server lets the manager split this 3 MiB + 17 byte file, and the test expects
    // three Range requests for it.
    files = FileServer(Random(2).nextBytes(3 * 1024 * 1024 + 17), ranges = true)

    val result = download(url = files.url("big.bin"))
    assertEquals(0, result.code)
    assertArrayEquals(files.bytes, File(result.filePath).readBytes())
    val ranges = files.requests.mapNotNull { it.getHeader("Range") }
    assertEquals(3, ranges.size)

    // Clearing leaves only the single-thread download's requests, none of which may carry a Range
    // header.
    files.requests.clear()
    val whole = download(url = files.url("big.bin"), ignoreCache = true, multiThread = false)
    assertEquals(Md5Util.calcFileMd5(File(whole.filePath)), files.md5)
    assertTrue(files.requests.none { it.getHeader("Range") != null })
  }

  @Test fun aWrongMd5OrAFailingServerGivesAFailureAndNoFile() {
    for (multiThread in listOf(true, false)) {
      // Each mode uses its own URL so neither run finds the other's file. A wrong md5 must give a
      // nonzero code, an empty path and no file at the target path.
      val wrong = download(url = files.url("wrong$multiThread.bin"), md5 = "0123456789abcdef0123456789abcdef", multiThread = multiThread)
      assertNotEquals(0, wrong.code)
      assertEquals("", wrong.filePath)
      assertFalse(File(targetOf(files.url("wrong$multiThread.bin"))).exists())
    }
    // A string that is not a URL gives code -1.
    assertEquals(-1, download(url = "no url").code)
    // Status 500 applies to every later request, HEAD included.
    files.status = 500
    for (multiThread in listOf(true, false)) {
      val failed = download(url = files.url("down$multiThread.bin"), multiThread = multiThread)
      assertNotEquals(0, failed.code)
      assertEquals("", failed.filePath)
    }
  }

  @Test fun twoRequestsForOneUrlAtOnceDownloadItOnce() {
    // The 300 ms body delay keeps the first download in flight when the second call arrives. Both
    // must then share one GET, return equal results and leave no callbacks behind.
    files.bodyDelayMs = 300
    val results = runBlocking {
      List(2) { async { manager.downloadFile(files.url(), "zip", files.md5, false, true) } }.awaitAll()
    }
    assertEquals(1, files.gets())
    assertEquals(results[0], results[1])
    assertEquals(0, results[0].code)
    assertTrue(manager.callbacks.isEmpty())
  }

  // where the manager keeps a .bin URL's file of type zip
  private fun targetOf(url: String) =
    File(RuntimeEnvironment.getApplication().filesDir, "download/zip/" + Md5Util.md5Hex(url) + ".bin").path
}
