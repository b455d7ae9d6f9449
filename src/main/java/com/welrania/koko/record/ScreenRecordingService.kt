/*
 * Foreground service for screen recording. On creation it builds a low-priority notification,
 * enters the foreground, sets recording to true, and then runs and clears any callbacks queued in
 * the companion. onDestroy sets recording back to false, and binding is not supported.
 */
package com.welrania.koko.record

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.welrania.app.kokoai.R

import java.util.ArrayList

class ScreenRecordingService : Service() {
    override fun onCreate() {
        super.onCreate()
        val notification = NotificationCompat.Builder(this,"ScreenRecordingService")
            .setContentTitle("Screen recording")
            .setContentText("Your screen is being recorded.")
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("ScreenRecordingService", "notification", NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R the media projection foreground type is passed explicitly; older
            // versions use the two-argument form. Both paths use the same fixed notification id.
            startForeground(100000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        }
        else
            startForeground(100000, notification)

        recording = true
        // Each queued callback runs once on the thread running onCreate. The list is then emptied
        // so that no callback runs again on a later start.
        for(callback in callbacks) {
            callback()
        }
        callbacks.clear()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        recording = false
    }

    companion object {
        var recording = false
        val callbacks = ArrayList<() -> Unit>()
    }
}
