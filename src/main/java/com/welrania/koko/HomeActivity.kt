package com.welrania.koko

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import app.bridge2.CommonJsApiModule
import app.bridge2.screenRecordReqResult
import app.consent.UserProtocolHelper
import app.launch.LaunchInfoHolder
import app.login.AppConfig
import app.util3.WindowHeightListener

import com.welrania.app.kokoai.R
import com.welrania.koko.unity.UnityBaseActivity

import state.WebState
import web.WebFragment
import kotlinx.coroutines.launch

/** The launcher screen: the web layer over the Unity player, and the consent dialog until agreed. */
class HomeActivity : UnityBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the web layer goes above the Unity player, which stays at index 0
        val webLayer = FrameLayout(this)
        webLayer.id = R.id.web_layer
        getContentView().addView(
            webLayer,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.web_layer, WebFragment()).commitNow()
        }
        // the page's text fields stay above the soft keyboard
        WindowHeightListener(this)
        openJumpUrl(intent)
        UserProtocolHelper(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openJumpUrl(intent)
    }

    // a push notification opens the app with the page to show
    private fun openJumpUrl(intent: Intent) {
        val jumpUrl = intent.getStringExtra("jumpUrl")
        if (jumpUrl.isNullOrEmpty()) return
        LaunchInfoHolder.info.launchEvent = "jumpUrl"
        LaunchInfoHolder.info.launchData = jumpUrl
        WebState.urlLiveData.value = jumpUrl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super first: it hands the file chooser result (1002) to the web layer
        super.onActivityResult(requestCode, resultCode, data)
        // 1: the screen capture the Common module's recordingScreen asked for
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                val web = supportFragmentManager.fragments.firstOrNull { it is WebFragment } as WebFragment?
                val common = web?.viewModelLazy?.moduleRegistry?.modules?.get("Common") as CommonJsApiModule?
                common?.let { lifecycleScope.launch { it.screenRecordReqResult(it.request, data) } }
            }
        // sign-in results (LoginModule): 3 is the Google sign-in, the others go to Facebook's callback manager
        } else if (requestCode == 3) {
            app.login.GoogleSignInFlow.onResult(resultCode, data)
        } else {
            AppConfig.config.onActivityResult(requestCode, resultCode, data)
        }
    }
}
