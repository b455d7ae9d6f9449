// Stands in for the Facebook SDK's LoginResult: the token a successful login gives.
package com.facebook.login;

import com.facebook.a_2;

public final class LoginResult {
    private final a_2 accessToken;
    private final Object authenticationToken;

    public LoginResult(a_2 accessToken, Object authenticationToken) {
        this.accessToken = accessToken;
        this.authenticationToken = authenticationToken;
    }

    public a_2 getAccessToken() {
        return accessToken;
    }

    public Object getAuthenticationToken() {
        return authenticationToken;
    }
}
