/*
 * Reports whether the user allows this app's notifications, asking NotificationManagerCompat on
 * each call.
 */
package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationHelper(private val context: Context) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
