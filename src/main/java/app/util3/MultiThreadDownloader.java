/*
 * Downloads a URL to a local file and reports progress, completion and failure to a
 * ProgressListener. download() sends an asynchronous request whose DownloadCallback sets totalSize
 * and fills the threads array. Each DownloadThread then fetches the URL again, skips to its block
 * start and writes through its own RandomAccessFile. The threads share threadProgress and
 * totalSize, and after every write they sum all slots to work out completion and a percentage.
 */
package app.util3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public final class MultiThreadDownloader {
   /**
    * Replaced by the current downloader on each download() call.
    */
   public static MultiThreadDownloader instance;
   public String filePath;
   public MultiThreadDownloader.ProgressListener listener;
   /**
    * Fixed at 1 by the constructor. The threads and threadProgress arrays are sized from it, so
    * changing it means resizing both.
    */
   public int threadCount;
   public int[] threadProgress;
   public MultiThreadDownloader.DownloadThread[] threads;
   /**
    * Set by DownloadCallback to the Content-Length value, or to -1 when the header is absent.
    */
   public int totalSize;
   public String url;

   public MultiThreadDownloader(String url, String filePath, MultiThreadDownloader.ProgressListener listener) {
      this.url = url;
      this.filePath = filePath;
      this.threadCount = 1;
      this.threads = new MultiThreadDownloader.DownloadThread[this.threadCount];
      this.threadProgress = new int[this.threadCount];
      this.listener = listener;
   }

   // Asks for the file; DownloadCallback sizes it and starts the threads.
   public final void download() {
      instance = this;
      OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).build();
      Request request = new Request.Builder().url(this.url).build();
      client.newCall(request).enqueue(new DownloadCallback(this));
   }

   public final class DownloadThread extends Thread {
      public RandomAccessFile file;
      /**
       * Receives the block size the callback passes. It is compared against this thread's
       * written-byte count and is not used as a file offset.
       */
      public int endOffset;
      public int index;
      public int startOffset;

      public DownloadThread(int index, int startOffset, int endOffset, RandomAccessFile file) {
         this.index = index;
         this.startOffset = startOffset;
         this.endOffset = endOffset;
         this.file = file;
      }

      public final void run() {
         super.run();
         OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
         clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
         OkHttpClient client = clientBuilder.build();
         Request.Builder requestBuilder = new Request.Builder();
         InputStream stream = null;
         requestBuilder.method("GET", null);
         requestBuilder.url(MultiThreadDownloader.this.url);
         Request request = requestBuilder.build();
         Call call = client.newCall(request);

         try (Response response = call.execute()) {
            if (response.code() == HttpURLConnection.HTTP_OK) {
               ResponseBody body = response.body();
               if (body != null) {
                  stream = body.byteStream();
                  // No range is requested, so each thread reads the resource from its beginning
                  // and discards the bytes before its block.
                  stream.skip((long)this.startOffset);
                  byte[] buffer = new byte[4096];

                  // The loop ends once this thread has written at least endOffset bytes, or when a
                  // read returns no bytes.
                  while(MultiThreadDownloader.this.threadProgress[this.index] < this.endOffset) {
                     int read = stream.read(buffer);
                     if (read <= 0) {
                        break;
                     }

                     this.file.write(buffer, 0, read);
                     MultiThreadDownloader.this.threadProgress[this.index] += read;
                     int downloaded = 0;

                     for(int i = 0; i < MultiThreadDownloader.this.threadCount; ++i) {
                        downloaded += MultiThreadDownloader.this.threadProgress[i];
                     }

                     // Completion is checked after every write and fires once the summed bytes
                     // reach totalSize.
                     if ((double)downloaded * 1.0D / (double)MultiThreadDownloader.this.totalSize >= 1.0D) {
                        MultiThreadDownloader.this.listener.onComplete();
                     }

                     int progress = 0;

                     for(int i = 0; i < MultiThreadDownloader.this.threadCount; ++i) {
                        progress += MultiThreadDownloader.this.threadProgress[i];
                     }

                     // The percentage truncates toward zero: 500 of 1000 bytes gives 50, and 999
                     // of 1000 gives 99.
                     MultiThreadDownloader.this.listener.onProgress((int)((double)progress * 1.0D / (double)MultiThreadDownloader.this.totalSize * 100.0D));
                  }
               }

               this.file.close();
               if (stream != null) {
                  stream.close();
               }
            }
         } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error from the request, the reads or the writes ends this thread and is
            // reported as a failure.
            MultiThreadDownloader.this.listener.onFailure();
         } finally {
            try {
               // Runs on every path. Closing a RandomAccessFile that is already closed has no
               // effect.
               this.file.close();
            } catch (IOException ignored) {
            }
         }

      }
   }

   public interface ProgressListener {
      void onComplete();

      void onFailure();

      void onProgress(int percent);
   }
}
