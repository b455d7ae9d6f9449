/*
 * Handles the response to the downloader's first request and decides how the file gets written. A
 * 200 response with Content-Length sizes the target file and starts one DownloadThread per block,
 * each with its own file handle already seeked to its block start. Without that header, the body
 * is copied to disk here and completion is reported at once. Any other status, an unparsable
 * length, or a request or write failure goes to the listener's onFailure.
 */
package app.util3;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public final class DownloadCallback implements Callback {
   public final MultiThreadDownloader downloader;

   public DownloadCallback(MultiThreadDownloader downloader) {
      this.downloader = downloader;
   }

   @Override
   public final void onFailure(Call call, IOException error) {
      this.downloader.listener.onFailure();
   }

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      if (response.code() == HttpURLConnection.HTTP_OK) {
         Headers headers = response.headers();
         String contentLength = headers.get("Content-Length");
         if (contentLength != null) {
            // Known size: split the file into blocks, one thread per block.
            try {
               // A length that is not a number or is too large for an int lands in the catch below
               // and ends the download as a failure.
               this.downloader.totalSize = Integer.parseInt(headers.get("Content-Length"));
            } catch (NumberFormatException e) {
               response.close();
               this.downloader.listener.onFailure();
               return;
            }
            // The +1 rounds up so the blocks cover every byte: 1000 bytes over 4 threads gives
            // blocks of 251 starting at 0, 251, 502 and 753.
            int blockSize = this.downloader.totalSize / this.downloader.threadCount + 1;
            // The file is sized to the full length before any thread starts, so each thread writes
            // into its own region of a file that already has its final size.
            RandomAccessFile file = new RandomAccessFile(this.downloader.filePath, "rw");
            file.setLength(this.downloader.totalSize);
            file.close();
            for (int i = 0; i < this.downloader.threadCount; i++) {
               // Each thread gets its own handle, so the threads' file pointers do not interfere.
               RandomAccessFile part = new RandomAccessFile(this.downloader.filePath, "rw");
               int start = i * blockSize;
               part.seek(start);
               this.downloader.threads[i] = this.downloader.new DownloadThread(i, start, blockSize, part);
               this.downloader.threads[i].start();
            }
         } else {
            // Unknown size: stream the body straight into the file.
            this.downloader.totalSize = -1;
            File file = new File(this.downloader.filePath);
            if (!file.getParentFile().exists()) {
               file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
               file.createNewFile();
            }
            // The Sentry factory wraps the stream for file I/O instrumentation, and writes still
            // go to the file.
            FileOutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
            InputStream stream = null;
            ResponseBody body = response.body();
            try {
               if (body != null) {
                  stream = body.byteStream();
                  byte[] buffer = new byte[4096];
                  while (true) {
                     int read = stream.read(buffer, 0, 4096);
                     if (read == -1) {
                        break;
                     }
                     output.write(buffer, 0, read);
                  }
                  output.flush();
               }
            } catch (IOException e) {
               // The finally block still closes both streams, and onComplete is skipped.
               this.downloader.listener.onFailure();
               return;
            } finally {
               output.close();
               if (stream != null) {
                  stream.close();
               }
            }
            this.downloader.listener.onComplete();
         }
      } else {
         // a failed status ends the download too, or its listeners wait forever
         response.close();
         this.downloader.listener.onFailure();
      }
   }
}
