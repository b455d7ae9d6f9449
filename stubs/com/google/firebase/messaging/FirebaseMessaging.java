// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (a push service): the registration token is made locally.
package com.google.firebase.messaging;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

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

    /** The device's registration token: a random one, made once per process. */
    public synchronized String blockingGetToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
