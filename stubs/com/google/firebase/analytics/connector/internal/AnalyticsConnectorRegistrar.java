// Stand-in for Firebase Analytics' connector registrar (an analytics service): it makes no connector.
package com.google.firebase.analytics.connector.internal;

public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(app.components.ComponentContainer container) {
        return null;
    }
}
