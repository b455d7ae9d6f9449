package app.download

import app.util3.Md5Util
import be.o_2
import be.r_2
import be.t_2
import com.welrania.koko.app.ThisApplication
import com.tencent.mars.xlog.Log
import fe.e_2
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import u8.c5_2

class MultiThreadDownloader(
    val url: String,
    val savePath: String,
    val md5: String?
) {


    companion object {
        val client: r_2 = r_2.a_2().let { builder ->
            builder.b_3 = c5_2(20, TimeUnit.MINUTES)
            builder.a(15L, TimeUnit.SECONDS)
            r_2(builder)
        }
        /**
         * The pool has at least 20 threads, and more on devices with over 10 cores.
         */
        val downloadDispatcher = Executors.newFixedThreadPool(kotlin.math.max(Runtime.getRuntime().availableProcessors() * 2, 20)).asCoroutineDispatcher()
    }

    suspend fun startDownload(): DownloadResult = withContext(downloadDispatcher) {
        runDownload()
    }

    suspend fun runDownload(): DownloadResult {
        val downloadInfo = retryDelegate({ getDownloadHeadInfo() }, {
            it == null
        }, 1) ?: return DownloadResult(code = -1, msg = "downloadInfo init fail", fileSize = 0L)

        //md5 强制以外部传入的为准
        if (!(md5 == null || md5.isBlank())) {
            downloadInfo.contentMd5 = md5
        }

        // ranged multi-part download only for files larger than 2 MiB
        if (downloadInfo.acceptRanges == "bytes" && (downloadInfo.contentLength
                ?: 0L) > 2L * 1024 * 1024
        ) {
            return retryDelegate({ startMultiDownload(downloadInfo) }, { result ->
                result.isFail()
            }, 1)

        } else {
            return retryDelegate({ singleDownload(downloadInfo) }, { result ->
                result.isFail()
            }, 1)

        }

    }

    private suspend fun getDownloadHeadInfo(): DownloadHeaderInfo? {
        val builder = t_2.a_2()
        builder.d(url)
        val request = builder.a()
        val response = e_2(client, request, false).f()

        if (response.d()) {
            return DownloadHeaderInfo().apply {
                referUrl = request.a.toString()
                userAgent = request.c["User-Agent"]
                acceptRanges = response.header("Accept-Ranges")
                contentLength = response.header("Content-Length")?.toLongOrNull()
                eTag = response.header("ETag")
            }
        } else {
            return null
        }
    }


    suspend fun startMultiDownload(
        downloadInfo: DownloadHeaderInfo
    ): DownloadResult {
        val fileSize = downloadInfo.contentLength ?: 0L

        // One part per whole MiB, clamped to 1..5: a 3.5 MiB file gives 3 parts, a 40 MiB file
        // gives 5. Only files over 2 MiB reach here, so this is at least 2.
        val numThreads = maxOf(1, minOf(5, (fileSize / (1024 * 1024)).toInt()))
        val blockSize = fileSize / numThreads
        val tempFile = getTempFile()

        val results = coroutineScope {
            (0 until numThreads).map { index ->
                val start = index * blockSize
                // The last part takes the remainder. For 10,000,001 bytes in 5 parts, blockSize is
                // 2,000,000 and the last range is 8,000,000-10,000,000, which is 2,000,001 bytes.
                val end = if (index == numThreads - 1) fileSize - 1 else start + blockSize - 1
                async { downloadPart(index, start, end, tempFile) }
            }.awaitAll()
        }
        // Any failed part fails the whole download; a retry fetches all parts again into the same
        // temp file.
        if (!results.all { it }) {
            return DownloadResult(
                code = -1,
                msg = "download part has fail",
                fileSize = downloadInfo.contentLength ?: 0L
            )
        }

        val result = verifyAndRename(
            downloadInfo.contentMd5,
            tempFile,
            File(savePath),
            downloadInfo.contentLength ?: 0L
        )
        return result
    }

    suspend fun downloadPart(
        index: Int,
        start: Long,
        end: Long,
        tempFile: File
    ): Boolean {
        try {
            // Exceptions become false so that one failing part does not cancel its sibling
            // coroutines in the scope, and awaitAll still returns every result.
            return downloadRange(tempFile, start, end, index)
        } catch (e: Exception) {
            Log.e("MultiThreadDownloader", "download part fail ${e.localizedMessage} ${e.message}")
            e.printStackTrace()
            return false
        }
    }



    suspend fun downloadRange(file: File, start: Long, end: Long, index: Int): Boolean {
        val builder = t_2.a_2()
        builder.d(url)
        val range = "bytes=$start-$end"
        val headers = builder.c
        o_2.b.a("Range")
        o_2.b.b(range, "Range")
        headers.a("Range", range)
        val request = builder.a()
        e_2(client, request, false).f().use { response ->
            if (response.d()) {
                // Each part opens its own handle on the shared temp file and seeks to its start,
                // so concurrent parts write disjoint regions.
                RandomAccessFile(file, "rw").use { raf ->
                    raf.seek(start)
                    var bytesRead = 0
                    var totalBytesRead = 0L
                    response.g?.c()?.use { input ->
                        val buffer = ByteArray(8192)
                        // read returns -1 at end of stream, which ends the loop.
                        while (input.read(buffer).also { bytesRead = it } >= 0) {
                            raf.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                        }
                    }
                    // A part succeeds only when the byte count matches its inclusive range
                    // exactly; a short body fails the part.
                    return totalBytesRead == end - start + 1
                }
            } else {
                Log.e("MultiThreadDownloader", "Failed to download part $index")
                return false
            }
        }
    }

    fun getTempFile(): File {
        val cacheDir = ThisApplication.get().cacheDir
        val folder = File(cacheDir, "download_tmp")
        if (!File(folder.absolutePath).exists()) {
            folder.mkdirs()
        }
        // The name comes from savePath only, so single and multi-part downloads, and retries, for
        // one destination reuse one temp file.
        val fileName = Md5Util.md5Hex(savePath) + ".tmp"
        return File(folder, fileName)
    }

    suspend fun singleDownload(downloadInfo: DownloadHeaderInfo): DownloadResult {

        val builder = t_2.a_2()
        builder.d(url)
        val request = builder.a()
        e_2(client, request, false).f().use { response ->

            if (response.d()) {
                val tempFile = getTempFile()
                response.g?.c()?.use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }

                    }
                }
                return verifyAndRename(
                    md5 = downloadInfo.contentMd5,
                    tempFile = tempFile,
                    targetFile = File(savePath),
                    expectedSize = downloadInfo.contentLength ?: 0L
                )
            } else {
                Log.e("MultiThreadDownloader", "single download fail ${response.d} ${response.c}")
                return DownloadResult(
                    code = -1,
                    msg = "downloadInfo init fail",
                    fileSize = downloadInfo.contentLength ?: 0L
                )
            }
        }
    }


    fun verifyAndRename(
        md5: String?,
        tempFile: File,
        targetFile: File,
        expectedSize: Long
    ): DownloadResult {
        if (!tempFile.exists()) {
            return DownloadResult(code = -1, msg = "not find file", fileSize = expectedSize)
        }
        // An expectedSize of 0 means the length is unknown, and the size check is skipped.
        if (expectedSize > 0 && tempFile.length() != expectedSize) {
            return DownloadResult(code = -1, msg = "file size not equality", fileSize = expectedSize)
        }

        if (md5 != null && md5.isNotEmpty()) {
            if (!Md5Util.verifyMd5(tempFile, md5)) {
                // Only an MD5 mismatch deletes the temp file; a size mismatch leaves it in place.
                tempFile.delete()
                return DownloadResult(code = -1, msg = "MD5 checksum failed", fileSize = expectedSize)
            }
        }


        // renameTo reports failure by returning false rather than throwing.
        return if (tempFile.renameTo(targetFile)) {
            DownloadResult(0, "", targetFile.absolutePath, false, expectedSize)
        } else {
            DownloadResult(code = -1, msg = "Failed to rename file", fileSize = expectedSize)
        }
    }

    /**
     * block always runs once; with retry = 1 it runs at most twice, pausing before the second
     * attempt.
     */
    suspend fun <T> retryDelegate(
        block: suspend () -> T,
        predicate: (T) -> Boolean,
        retry: Int
    ): T {
        val r = block()
        if (retry > 0 && predicate(r)) {
            Log.i("MultiThreadDownloader", "will retry ${retry}")
            delay(qd.c_2.a_5.g())
            return retryDelegate(block, predicate, retry - 1)
        } else {
            return r
        }
    }
}
