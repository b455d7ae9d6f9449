// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the push service starts it with each event as an intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public static final String ACTION_REMOTE_INTENT = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calls handleIntent on the main thread, where the SDK's service runs each intent on a
        // background executor.
        if (intent != null) handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands a message, a deletion notice, a send result or a new token to its callback. */
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
            return;
        }
        if (!ACTION_REMOTE_INTENT.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String type = extras.getString("message_type", "gcm");
        String messageId = extras.getString("google.message_id");
        switch (type) {
            case "deleted_messages":
                onDeletedMessages();
                break;
            case "send_event":
                onMessageSent(messageId);
                break;
            case "send_error":
                onSendError(messageId, new Exception(extras.getString("error")));
                break;
            // An unknown message type lands here too, where the SDK logs it and drops it.
            default:
                onMessageReceived(new RemoteMessage(extras));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
