// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (a push service): the registration token is made locally.
package com.google.firebase.messaging;

import android.util.Base64;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {

    private static final Map<la.e_2, FirebaseMessaging> instances = new HashMap<>();

    /** The instance-id service: none here, so the token comes from {@link #blockingGetToken()}. */
    public final FirebaseInstanceIdInternal b = null;
    /** The executor the token is fetched on. */
    public final Executor h = Executors.newSingleThreadExecutor();

    private String token;

    public static synchronized FirebaseMessaging getInstance(la.e_2 app) {
        FirebaseMessaging instance = instances.get(app);
        if (instance == null) {
            instance = new FirebaseMessaging();
            instances.put(app, instance);
        }
        return instance;
    }

    /** The device's registration token: made once per process, in the shape FCM gives (id:secret). */
    public synchronized String blockingGetToken() {
        if (token == null) {
            byte[] secret = new byte[105];
            new SecureRandom().nextBytes(secret);
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            token = id + ":APA91b" + Base64.encodeToString(secret, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return token;
    }
}
