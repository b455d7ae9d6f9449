/*
 * Downloads a URL to savePath by first reading the response headers, then choosing between a
 * ranged multi-part download and a single streamed download, each written into a cache temp file.
 * The temp file is then checked for size and MD5 and renamed onto the target. Each stage goes
 * through retryDelegate, so the header read and the chosen download each get one delayed retry on
 * failure. The OkHttp client and the thread-pool dispatcher live in the companion and are shared
 * by every instance.
 */
package app.download

import app.util3.Md5Util
import com.welrania.koko.app.ThisApplication
import com.tencent.mars.xlog.Log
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
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request

class MultiThreadDownloader(
    val url: String,
    val savePath: String,
    val md5: String?
) {


    companion object {
        // pause before the one retry of a failed step
        const val RETRY_DELAY_MS = 500L

        /**
         * Keeps up to 5 idle connections alive for 20 minutes and gives up connecting after 15
         * seconds.
         */
        val client: OkHttpClient = OkHttpClient.Builder().let { builder ->
            builder.connectionPool(ConnectionPool(5, 20, TimeUnit.MINUTES))
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.build()
        }
        /**
         * The pool size is the larger of twice the core count and 20. On 8 cores that is max(16,
         * 20) = 20 threads, and on 16 cores it is 32. These threads carry the blocking execute()
         * calls.
         */
        val downloadDispatcher = Executors.newFixedThreadPool(kotlin.math.max(Runtime.getRuntime().availableProcessors() * 2, 20)).asCoroutineDispatcher()
    }

    /**
     * Moves the whole download onto downloadDispatcher so that the blocking network and file I/O
     * never run on the caller's thread.
     */
    suspend fun startDownload(): DownloadResult = withContext(downloadDispatcher) {
        runDownload()
    }

    suspend fun runDownload(): DownloadResult {
        // A null header result counts as a failure and is retried once. If it is still null, the
        // download ends with code -1 before any bytes are fetched.
        val downloadInfo = retryDelegate({ FetchHeaderInfoSuspendLambda(this)() },
            IsNullHeaderInfoPredicate, 1) ?: return DownloadResult(code = -1, msg = "downloadInfo init fail", contentLength = 0L)

        //md5 强制以外部传入的为准
        if (!(md5 == null || md5.isBlank())) {
            downloadInfo.contentMd5 = md5
        }

        // ranged multi-part download only for files larger than 2 MiB
        if (downloadInfo.acceptRanges == "bytes" && (downloadInfo.contentLength
                ?: 0L) > 2L * 1024 * 1024
        ) {
            // FailedResultPredicate decides whether a result is retried, so a failed download runs
            // once more from the start.
            return retryDelegate({ ParallelDownloadSuspendLambda(this, downloadInfo)() },
                FailedResultPredicate, 1)

        } else {
            return retryDelegate({ SingleDownloadSuspendLambda(this, downloadInfo)() },
                FailedResultPredicate, 1)

        }

    }

    /**
     * Sends a plain request only to read its status and headers. The body is never consumed. A
     * non-2xx status yields null.
     */
    private suspend fun getDownloadHeadInfo(): DownloadHeaderInfo? {
        val builder = Request.Builder()
        builder.url(url)
        val request = builder.build()
        val response = client.newCall(request).execute()
        // only the status and headers are read, so the body is closed at once
        response.close()

        if (response.isSuccessful) {
            return DownloadHeaderInfo().apply {
                referUrl = request.url.toString()
                userAgent = request.headers["User-Agent"]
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

        // The part count is one per whole MiB, clamped to between 1 and 5. A 10 MiB file gives
        // min(5, 10) = 5 parts, and a 3.5 MiB file gives 3.
        val numThreads = maxOf(1, minOf(5, (fileSize / (1024 * 1024)).toInt()))
        val blockSize = fileSize / numThreads
        val tempFile = getTempFile()
        // a part file left by an earlier, longer download would keep its length and fail the size check
        tempFile.delete()

        val results = coroutineScope {
            (0 until numThreads).map { index ->
                val start = index * blockSize
                // The last part runs to the final byte so it absorbs the remainder. For example, a
                // 10-byte file split into 3 parts gives blockSize 3 and the ranges 0-2, 3-5 and
                // 6-9.
                val end = if (index == numThreads - 1) fileSize - 1 else start + blockSize - 1
                // Every part writes into the same temp file at its own offset, so the parts can
                // run at once without overlapping.
                async { downloadPart(index, start, end, tempFile) }
            }.awaitAll()
        }
        // If any single part fails, the whole attempt fails and the temp file is not verified.
        if (!results.all { it }) {
            return DownloadResult(
                code = -1,
                msg = "download part has fail",
                contentLength = downloadInfo.contentLength ?: 0L
            )
        }

        return verifyAndRename(
            downloadInfo.contentMd5,
            tempFile,
            File(savePath),
            downloadInfo.contentLength ?: 0L
        )
    }

    suspend fun downloadPart(
        index: Int,
        start: Long,
        end: Long,
        tempFile: File
    ): Boolean {
        // Catching here turns an exception into false. Otherwise a throwing async would cancel its
        // sibling parts inside coroutineScope.
        try {
            return downloadRange(tempFile, start, end, index)
        } catch (e: Exception) {
            Log.e("MultiThreadDownloader", "download part fail ${e.localizedMessage} ${e.message}")
            e.printStackTrace()
            return false
        }
    }



    suspend fun downloadRange(file: File, start: Long, end: Long, index: Int): Boolean {
        val builder = Request.Builder()
        builder.url(url)
        val range = "bytes=$start-$end"
        builder.addHeader("Range", range)
        val request = builder.build()
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // The "rw" mode creates the file if it is missing. Each part opens its own handle
                // and seeks to its own start offset.
                RandomAccessFile(file, "rw").use { raf ->
                    raf.seek(start)
                    var bytesRead = 0
                    var totalBytesRead = 0L
                    response.body?.byteStream()?.use { input ->
                        val buffer = ByteArray(8192)
                        while (input.read(buffer).also { bytesRead = it } >= 0) {
                            raf.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                        }
                    }
                    // Success requires that the byte count equal the inclusive range length. For
                    // example, bytes=0-3 must deliver exactly 4 bytes.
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
        // The name is derived from savePath, so the same target always maps to the same temp file,
        // whichever download path is used.
        val fileName = Md5Util.md5Hex(savePath) + ".tmp"
        return File(folder, fileName)
    }

    suspend fun singleDownload(downloadInfo: DownloadHeaderInfo): DownloadResult {

        val builder = Request.Builder()
        builder.url(url)
        val request = builder.build()
        client.newCall(request).execute().use { response ->

            if (response.isSuccessful) {
                val tempFile = getTempFile()
                // FileOutputStream truncates any existing temp file, so leftover bytes from an
                // earlier run cannot remain.
                response.body?.byteStream()?.use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }

                    }
                }
                // Passes the header Content-Length as the expected size. An absent length becomes
                // 0, which skips the size check.
                return verifyAndRename(
                    md5 = downloadInfo.contentMd5,
                    tempFile = tempFile,
                    targetFile = File(savePath),
                    expectedSize = downloadInfo.contentLength ?: 0L
                )
            } else {
                Log.e("MultiThreadDownloader", "single download fail ${response.code} ${response.message}")
                return DownloadResult(
                    code = -1,
                    msg = "downloadInfo init fail",
                    contentLength = downloadInfo.contentLength ?: 0L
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
            return DownloadResult(code = -1, msg = "not find file", contentLength = expectedSize)
        }
        // The size check runs only when a positive size is known. A mismatch keeps the temp file
        // in place, while an MD5 mismatch deletes it.
        if (expectedSize > 0 && tempFile.length() != expectedSize) {
            return DownloadResult(code = -1, msg = "file size not equality", contentLength = expectedSize)
        }

        if (md5 != null && md5.isNotEmpty()) {
            if (!Md5Util.verifyMd5(tempFile, md5)) {
                tempFile.delete()
                return DownloadResult(code = -1, msg = "MD5 checksum failed", contentLength = expectedSize)
            }
        }


        // Renaming moves the verified file onto savePath. Only on that path does the result carry
        // the target's absolute path and code 0.
        return if (tempFile.renameTo(targetFile)) {
            DownloadResult(0, "", targetFile.absolutePath, false, expectedSize)
        } else {
            DownloadResult(code = -1, msg = "Failed to rename file", contentLength = expectedSize)
        }
    }

    /**
     * The predicate returning true means "retry". With retry = 1 the block runs at most twice, and
     * the last result is returned whether or not it passed.
     */
    suspend fun <T> retryDelegate(
        block: suspend () -> T,
        predicate: (T) -> Boolean,
        retry: Int
    ): T {
        val result = block()
        if (retry > 0 && predicate(result)) {
            Log.i("MultiThreadDownloader", "will retry ${retry}")
            // The delay suspends rather than blocks, so the dispatcher thread is free during the
            // pause.
            delay(RETRY_DELAY_MS)
            return retryDelegate(block, predicate, retry - 1)
        } else {
            return result
        }
    }
}
