/*
 * Hands pushes to MyFirebaseMessagingService as the push service would, then checks the
 * notifications it posts and the token it gives the page. Each push builds a new service instance
 * and delivers one start command, so the pushes share only the notification manager. The first
 * test follows a notification tap through its content intent into AppDriver.start, checking the
 * URL end to end up to the web view.
 */
package com.welrania.koko.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.welrania.app.kokoai.R
import com.welrania.koko.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Hands a push to the app's messaging service as the push service does. */
    private fun push(vararg extras: Pair<String, String>) {
        // An explicit intent to the service with the RECEIVE action; each extra becomes one key of
        // the incoming message.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setClass(context, MyFirebaseMessagingService::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // Creates the service and delivers the intent once, with start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Extras for a notification message that carries a title, a body and the URL to open.
     */
    private fun notification(title: String, body: String, url: String) =
        arrayOf("gcm.n.e" to "1", "gcm.n.title" to title, "gcm.n.body" to body, "jumpUrl" to url)

    @Test
    fun eachPushShowsANotificationThatOpensItsOwnUrl() {
        push(*notification("One", "first", "https://webapp.example/1"))
        push(*notification("Two", "second", "https://webapp.example/2"))
        // A message with only a jumpUrl still posts a notification, with empty title and text, as
        // the lists below expect.
        push("jumpUrl" to "https://webapp.example/3")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(3, shown.size)
        assertEquals(listOf("One", "Two", ""), shown.map { shadowOf(it).contentTitle.toString() })
        assertEquals(listOf("first", "second", ""), shown.map { shadowOf(it).contentText.toString() })
        assertEquals(context.getString(R.string.default_notification_channel_id), shown[0].channelId)
        // Three distinct ids: no push replaced an earlier one.
        assertEquals(3, manager.activeNotifications.map { it.id }.toSet().size)

        // tapping the second opens HomeActivity with its own URL, which the web layer loads
        shown[1].contentIntent.send()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        assertEquals("https://webapp.example/2", opened.getStringExtra("jumpUrl"))
        // Launching with the tapped intent as extras checks that the web layer loads the URL the
        // notification carried.
        val app = AppDriver.start(extras = opened)
        assertEquals("https://webapp.example/2", shadowOf(app.webView).lastLoadedUrl)
    }

    @Test
    fun appPushTokenAnswersTheDeviceToken() {
        val app = AppDriver.start()
        app.call("mvpjsbridge://Common/appPushToken?callbackId=t")
        val token = app.awaitAnswers(1).single().data.getJSONObject("data").getString("token")
        // The answered token must equal the one FirebaseMessaging returns when asked directly.
        assertEquals(FirebaseMessaging.getInstance(la.e_2.b()).blockingGetToken(), token)
    }
}
