/*
 * Sets up the process at start: onCreate records start timing for Sentry, opens an asynchronous
 * Mars xlog file log, then starts third-party SDKs and the Unity start path. Work that needs the
 * user protocol agreement runs at once if it is already agreed, or else is queued in
 * ProtocolAgreement.pendingCallbacks to run later. startServices sets the Sentry user id and, on
 * an IO coroutine, decides when UnityState may submit its init, holding it back until a minimum
 * splash time has passed. The companion exposes the Application instance statically once onCreate
 * has set it.
 */
package com.welrania.koko.app

import app.consent.ProtocolAgreement

import android.app.Application
import android.content.Context

import appcore.ChannelHelper
import appcore.StartupTracker
import appcore.ThirdPartyInit

import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.tiktok.TikTokBusinessSdk

import app.login.AppConfig

import io.sentry.Sentry
import io.sentry.android.core.performance.AppStartMetrics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import logging.LogHolder

import timber.log.Timber

import unitybridge.UnityState

class ThisApplication : Application() {

    override fun onCreate() {
        // Called before super.onCreate so the start metrics cover all of the Application setup;
        // the matching onApplicationPostCreate is the last call of onCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        // Set first so the companion accessors work for everything below; because the property is
        // lateinit, reading it before this point throws.
        application = this
        val mode = Xlog.AppednerModeAsync
        var logDir = "$filesDir/log"
        var nameprefix = "koko"

        // Both native libraries are loaded, with the C++ runtime first, before Log or Xlog is
        // used.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        Log.setLogImp(LogHolder.xlog)
        // Writes info level and above, zlib-compressed, into files prefixed koko under
        // filesDir/log.
        var config = Xlog.XLogConfig().apply {
            this.mode = mode
            this.logdir = logDir
            this.nameprefix = nameprefix
            pubkey =
                "b39367f59fbd6a182494f257d248aa999bb1f8a216c2f60df27a15277c01d5a76b741f31a65c421fc7e0c75620a4ea424a8db798e21bee2eb86af4d0c5aef337"
            compressmode = Xlog.ZLIB_MODE
            compresslevel = 0
            cachedir = ""
            cachedays = 0
            level = Xlog.LEVEL_INFO
        }
        // Log output also goes to the console once the appender is opened with this config.
        Log.setConsoleLogOpen(true)
        LogHolder.xlog.appenderOpen(config)

        Log.i(TAG, "start channel:${ChannelHelper.channelString()}")
        // Third-party setup happens here only when the agreement already exists; unlike the TikTok
        // tracking and startServices below, it is not queued otherwise.
        if (ProtocolAgreement.isUserProtocolAgreed()) {
            ThirdPartyInit.init(this)
        }
        // The TikTok SDK is set up only for this package name and with auto start disabled;
        // startTrack then runs either now or from the queued callback once the protocol is agreed.
        if (packageName == "com.welrania.app.kokoai") {
            val ttConfig = TikTokBusinessSdk.TTConfig(this)
                .setAppId(packageName)
                .setTTAppId("YOUR_TIKTOK_APP_ID")
                .enableAutoIapTrack()
                .disableAutoStart()

            TikTokBusinessSdk.initializeSdk(ttConfig)

            if (ProtocolAgreement.isUserProtocolAgreed()) {
                TikTokBusinessSdk.startTrack()
            }else {
                ProtocolAgreement.pendingCallbacks.add {
                    TikTokBusinessSdk.startTrack()
                }
            }
        }
        if (ProtocolAgreement.isUserProtocolAgreed()) {
            startServices()
        } else {
            ProtocolAgreement.pendingCallbacks.add{
                startServices()
            }
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * Runs only after the protocol is agreed, because onCreate either calls it directly or queues
     * it. It returns at once, since the Unity work runs on a background coroutine.
     */
    fun startServices() {
        // Set Sentry user id
        Sentry.configureScope {  scope ->
            scope.user = (scope.user ?: io.sentry.protocol.User()).apply { id = OKHttpManager.userId()?.toString() }
        }

        val startupTracker = StartupTracker()

        // init unity
        GlobalScope.launch(Dispatchers.IO) {
            Timber.d("Unity init")
            UtilsSentry.startUnity(null, "start launcher")
            val serverLoadTimestamp = AppConfig.getServerLoadTimestamp()
            Timber.d("getServerLoadTimestamp: $serverLoadTimestamp")
            // A zero timestamp gives nothing to measure from, so the wait comes from UnityState's
            // own splash delay instead of the minimum splash time.
            if (serverLoadTimestamp == 0L) {
                val delayShowSplash = UnityState.instance.getDelayShowSplash()
                if (delayShowSplash > 0L) {
                    delay(delayShowSplash)
                }
                Timber.d("Unity init submit")
                UnityState.instance.submitInit()
            } else {
                // Example: minSplashTimeMillis 3000 and a load 1200 ms ago give a wait of 1800 ms.
                // Once the minimum has already passed, the value is negative and there is no wait.
                val remainingDelay = AppConfig.minSplashTimeMillis() - (System.currentTimeMillis() - serverLoadTimestamp)
                if (remainingDelay > 0) {
                    delay(remainingDelay)
                }
                Timber.d("Unity awaite init")
                // Either flag counts as finished: without agreement Unity is paused instead of
                // started, and otherwise init is submitted. If neither flag is set, only a log
                // line is written and the coroutine ends.
                if (UnityState.initialized || AppConfig.initialized) {
                    Timber.d("Unity init completed")
                    if (!ProtocolAgreement.isUserProtocolAgreed()) {
                        Timber.d("Unity pause")
                        UnityState.instance.pause()
                    }
                    else
                        UnityState.instance.submitInit()
                    UtilsSentry.finishUnity(null,"finished")
                    return@launch
                }
                Timber.d("Unity in progress")
            }
        }
    }

    companion object {
        /**
         * The JVM getter is renamed so that it does not clash with the explicit getApplication
         * function below; Java callers use application() for the property.
         */
        @get:JvmName("application")
        lateinit var application: Application

        // the other names callers read the application under
        @JvmStatic fun get(): Application = application
        @JvmStatic fun getContext(): Context = application
        @JvmStatic fun getApplication(): Application = application

        private const val TAG = "ThisApplication"
    }

    object ApplicationHolder {
        /**
         * Returns the same instance as the companion accessors, typed as Context.
         */
        @JvmStatic fun get(): Context = application
    }
}
