/*
 * Turns each received Firebase message into a local notification that opens HomeActivity and
 * passes the message's jumpUrl extra. Each notification takes the next value of a process-wide
 * counter as both its notification id and its PendingIntent request code. PushAutoTrackHelper
 * hooks are called around the PendingIntent creation and the notify call. The other callbacks only
 * write log lines.
 */
package com.welrania.koko.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welrania.app.kokoai.R
import com.welrania.koko.HomeActivity
import com.welrania.koko.app.ThisApplication
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mars.xlog.Log

import java.util.concurrent.atomic.AtomicInteger

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        Log.i(TAG, "onDeletedMessages")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.i(TAG, "onMessageReceived $message")

        val application = ThisApplication.application
        // A missing notification title or body becomes an empty string, so data-only messages
        // still produce a notification, just without text.
        val title = message.notification?.title ?: ""
        val body = message.notification?.body ?: ""
        val data = message.data

        val intent = Intent(this, HomeActivity::class.java)
        // A missing jumpUrl key puts an empty string in the extra rather than leaving it absent.
        intent.putExtra("jumpUrl", data.getOrDefault("jumpUrl", "") as String)
        // The counter starts at 0, so the first notification gets id 1, the next 2, and so on. It
        // resets when the process restarts, so a new notification can reuse an id and replace one
        // that is still shown.
        val notificationId = notificationCounter.addAndGet(1)
        // one request code per notification, so each keeps its own jumpUrl
        val requestCode = notificationId
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val context = applicationContext
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flags)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setTicker(title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so doing it on every message ensures the channel is there before
        // notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "notification", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        val notification = notificationBuilder.build()
        notificationManager.notify(notificationId, notification)
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification)
    }

    /**
     * Logs the jumpUrl extra after the base class has handled the intent.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        Log.i(TAG, "handleIntent url:${intent.getStringExtra("jumpUrl")}  ${intent.extras.toString()}")

    }

    override fun onNewToken(token: String) {
        Log.i(TAG, "new token $token")
    }

    override fun onMessageSent(msgId: String) {
        Log.i(TAG, "onMessageSent msgId:$msgId")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        Log.i(TAG, "onSendError msgId:$msgId")
    }


    companion object {

        private const val TAG = "FirebaseMsg"
        /**
         * Shared by every service instance in the process; addAndGet keeps ids distinct even if
         * messages are handled concurrently.
         */
        val notificationCounter: AtomicInteger = AtomicInteger(0)
    }
}
