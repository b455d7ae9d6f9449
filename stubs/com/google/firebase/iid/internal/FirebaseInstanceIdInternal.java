// Stand-in for Firebase's instance-id bridge; this stand-in has no instance-id service, so FirebaseMessaging.b stays null.
package com.google.firebase.iid.internal;

import app.async.CompletionTask;

public interface FirebaseInstanceIdInternal {
    /** getTokenTask() */
    CompletionTask<String> b();
}
