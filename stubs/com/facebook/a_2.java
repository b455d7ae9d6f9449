// Stands in for the Facebook SDK's AccessToken (obfuscated com.facebook.a_2); no one signs in here, so the current token stays null unless set.
package com.facebook;

import java.util.Date;

public final class a_2 {
    /** expires */
    public final Date a;
    /** token */
    public final String e;
    private final String userId;

    public a_2(String token, Date expires, String userId) {
        this.e = token;
        this.a = expires;
        this.userId = userId;
    }

    public String getToken() {
        return e;
    }

    public String getUserId() {
        return userId;
    }

    /** AccessToken's companion: the current token. */
    public static final class c_2 {
        private static a_2 current;

        public static synchronized a_2 b() {
            return current;
        }

        /** isCurrentAccessTokenActive: a current token that has not expired. */
        public static synchronized boolean c() {
            return current != null && !new Date().after(current.a);
        }

        public static synchronized void setCurrentAccessToken(a_2 token) {
            current = token;
        }
    }
}
