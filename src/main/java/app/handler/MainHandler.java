/*
 * Lazily creates one shared asynchronous Handler on the main looper, using double-checked locking
 * so later calls skip the lock.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class MainHandler {

   public static volatile Handler instance;

   public static Handler getInstance() {
      if (instance != null)
         return instance;
      else {
         synchronized (MainHandler.class) {
            // Rechecked inside the lock so two racing threads create only one handler.
            if (instance == null)
               instance = HandlerCompat.createAsync(Looper.getMainLooper());
         }
         return instance;
      }
   }
}
