/*
 * Exposes the "Common" group of bridge methods, such as sharing, version and device info, scheme
 * checks, gallery saving, app install, cache cleanup, push token, screen recording and launch
 * data. Each name maps to a handler object built with this module, so handlers can reach its
 * activity, permission requester, invoke check and recorder. The share helper runs the share flow
 * in a coroutine and sends its result through a ResultHandler for the same request.
 */
package app.bridge2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.record.ScreenRecorder
import app.util3.FragmentPermissionRequester
import app.sharing.DirectShareJsCallback
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import web.JsApiRequest

class CommonJsApiModule(
    val activity: FragmentActivity,
    val permissionHelper: FragmentPermissionRequester,
    val canInvoke: (String, String) -> Boolean
) : BaseJsApiModule("Common") {

    /**
     * The recorder is built on the first read of recorder, not when the module is constructed.
     */
    private val recorderProvider = lazy(RecorderFactory(this))

    var request: JsApiRequest? = null

    val recorder: ScreenRecorder
        get() = recorderProvider.value

    /**
     * Handlers are registered during construction, so every name is routable as soon as the module
     * exists.
     */
    init {
        registerHandler("directShare", ShareHandler(this))
        registerHandler("directShareImage", ImageTypeHandler(this))
        registerHandler("directShareVideo", VideoTypeHandler(this))
        registerHandler("directShareLink", DirectShareLinkHandler(this))
        // 版本
        registerHandler("getVersion", VersionHandler(this))
        // 设备信息
        registerHandler("getDeviceInfo", DeviceInfoHandler(this))
        // 协议跳转
        registerHandler("canOpenScheme", CanOpenSchemeHandler(this))
        // 协议api支持
        registerHandler("canIUse", CanInvokeHandler(this))
        // 保存图片至相册
        registerHandler("saveToGallery", SaveImageHandler(this))
        // 安装apk
        registerHandler("installApp", InstallAppHandler(this))
        // 清除缓存
        registerHandler("cleanCache", ClearCacheHandler(this))
        // 通知native mounted 完毕
        registerHandler("mounted", EnableFlagHandler(this))
        // 检查应用是否已安装
        registerHandler("checkInstall", CheckAppInstalledHandler(this))
        // pushToken上报
        registerHandler("appPushToken", PushTokenFetcher(this))
        // 录屏
        registerHandler("recordingScreen", RecordActionHandler(this))
        // renamePath
        registerHandler("renamePath", FileRenameHandler(this))
        // 获取app启动参数
        registerHandler("getAppData", LaunchInfoHandler(this))
    }

    companion object {
        fun share(
            module: CommonJsApiModule,
            request: JsApiRequest,
            shareType: String
        ) {
            // For any other FragmentActivity the call returns early, and no result is sent for the
            // request.
            if (module.activity !is AppCompatActivity) {
                return
            }
            Log.d("CommonJsApiModule", "share")
            val interceptHandler = module.permissionHelper
            val shareHandler =
                DirectShareJsCallback(
                    module.activity,
                    interceptHandler,
                    shareType,
                    ResultHandler(module, request)
                )
            val args = request.params
            val scope = module.activity.lifecycleScope
            // The share runs in the activity's lifecycle scope, so it returns before sharing
            // finishes and is cancelled when that lifecycle is destroyed.
            scope.launch { shareHandler.invoke(args) }
        }
    }
}
