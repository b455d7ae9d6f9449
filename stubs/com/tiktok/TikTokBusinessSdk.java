// Stand-in for the TikTok Business SDK (ad tracking service): calls that do nothing.
package com.tiktok;

import android.content.Context;

public class TikTokBusinessSdk {
    public static void initializeSdk(TTConfig ttConfig) {
    }

    public static void startTrack() {
    }

    public static class TTConfig {
        public TTConfig(Context context) {
        }

        public TTConfig setAppId(String appId) { return this; }

        public TTConfig setTTAppId(String ttAppId) { return this; }

        public TTConfig enableAutoIapTrack() { return this; }

        public TTConfig disableAutoStart() { return this; }
    }
}
