/*
 * Backs the "Permission" JS bridge module, which lets a web page query, request and follow app
 * permissions. The page names a permission, permissionsFor maps it to Android permissions, and
 * pushPermission is checked through the notification settings instead. Two sets of state are kept:
 * permissionCallback, a subscription that notifyPermission answers with a list of four statuses,
 * and pendingCallback with pendingPermission, a single change request that notifyChangePermission
 * answers once and then clears. Each ON_RESUME sends both again, so a request left pending while
 * settings or a dialog were open is answered when the activity returns.
 */
package com.welrania.koko.web.plugin

import android.Manifest
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.bridge2.BaseJsApiModule
import app.bridge2.PushPermissionAction
import app.bridge2.ResetPermissionAction
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import ui.dialog.PushGuideDialog
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.util3.FragmentPermissionRequester
import permissions.hasPermissions
import permissions.requestPermissions
import app.bridge.PermissionUtils.openAppSettings
import util.showDialog
import app.bridge.showPermissionDialog
import web.JsApiRequest
import web.JsApiResponder

class PermissionModule(
    private val activity: FragmentActivity,
    private val permissionRequester: FragmentPermissionRequester?
) : BaseJsApiModule("Permission") {

  companion object {
    /**
     * From API 33 the legacy storage pair is never granted, so the media read permissions take its
     * place, and both must be granted.
     */
    val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
      )
    } else {
      arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
      )
    }

    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    val calendarPermissions = arrayOf(
      Manifest.permission.READ_CALENDAR,
      Manifest.permission.WRITE_CALENDAR
    )

    val recordAudioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Returns false for a null name, and also when permissionRequester is null, because state is
     * then left null. For example, "cameraPermission" with no requester gives false, while
     * "pushPermission" never consults the requester.
     */
    suspend fun isPermissionGranted(permissionModule: PermissionModule, permission: String?): Boolean {
      var state: Boolean? = null

      when {
        permission == "pushPermission" -> {
          state = NotificationManagerCompat.from(permissionModule.activity).areNotificationsEnabled()
        }
        permission == null -> {
          state = false
        }
        permissionModule.permissionRequester != null -> {
          state = permissionModule.permissionRequester.hasPermissions(permissionModule.activity, permissionsFor(permission))
        }
      }

      return state ?: false
    }

    /**
     * Null and unknown names map to an empty array.
     */
    fun permissionsFor(permission: String?) = when (permission) {
      "cameraPermission" -> cameraPermissions
      "recordAudioPermission" -> recordAudioPermissions
      "calendarEventPermission" -> calendarPermissions
      "filePermission" -> storagePermissions
      else -> emptyArray()
    }
  }

  /**
   * Replaced by each setPermissionCallback call and never cleared; notifyPermission does nothing
   * while it is null.
   */
  private var permissionCallback: JsApiRequest? = null

  /**
   * Only one change request is held, so storing a new one replaces any earlier request that has
   * not been answered.
   */
  var pendingCallback: JsApiRequest? = null

  var pendingPermission: String? = null

  val gson = lazy { Gson() }

  init {
    // Runs on every resume, including the return from app settings or a permission dialog.
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) {
        notifyPermission()
        notifyChangePermission()
      }
    })

    // Stores the subscriber and sends it the current statuses at once.
    registerHandler("setPermissionCallback") { request ->
      this.permissionCallback = request
      notifyPermission()
      return@registerHandler true
    }

    // A request without permission or isOpen does nothing but is still reported as handled.
    // needDialog stays false unless its value equals "true", ignoring case.
    registerHandler("changePermission") { request ->
      val permission = request.params["permission"]
      val isOpen = request.params["isOpen"]
      var needDialog = false

      request.params["needDialog"]?.toBoolean()?.let { needDialog = it }

      if (isOpen != null) {
        if (permission != null) {
          when (permission) {
            "pushPermission" -> {
              if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                PushGuideDialog().also {
                  it.onCancel = PushPermissionAction(this, request)
                  it.onGoToSettings = ResetPermissionAction(this, request)
                }.showDialog(activity.supportFragmentManager, PushGuideDialog::class.simpleName.orEmpty())
              } else {
                pendingCallback = request
                pendingPermission = permission
                notifyChangePermission()
              }
            }
            "filePermission" -> {
              // When closing a permission, the request is not stored as pending, so only the
              // setPermissionCallback subscriber learns the result on the next resume.
              if (!isOpen.toBoolean()) {
                openAppSettings(activity)
              } else {
                reqPermission(request, permission, storagePermissions, needDialog)
              }
            }
            "cameraPermission" -> {
              if (!isOpen.toBoolean()) {
                openAppSettings(activity)
              } else {
                reqPermission(request, permission, cameraPermissions, needDialog)
              }
            }
            "calendarEventPermission" -> {
              if (!isOpen.toBoolean()) {
                openAppSettings(activity);
              } else {
                reqPermission(request, permission, calendarPermissions, needDialog);
              }
            }
            "recordAudioPermission" -> {
              if (!isOpen.toBoolean()) {
                openAppSettings(activity);
              } else {
                reqPermission(request, permission, recordAudioPermissions, needDialog);
              }
            }
          }
        }
      }

      return@registerHandler true
    }

    // The handler returns before the coroutine sends its response.
    registerHandler("checkPermission") { request ->
      activity.lifecycleScope.launch {
        val isOpen = isPermissionGranted(this@PermissionModule, request.params["permission"])
        JsApiResponder.respond(true, request, JSONObject().put("isOpen", isOpen))
      }
      return@registerHandler true
    }
  }

  /**
   * Reads the pending fields when the coroutine runs and clears both only after responding, so
   * each request gets one answer.
   */
  fun notifyChangePermission() {
    activity.lifecycleScope.launch {
      val callback = pendingCallback ?: return@launch

      val data = isPermissionGranted(this@PermissionModule, pendingPermission)

      JsApiResponder.respond(
        true,
        callback,
        JSONObject().let {
          it.put("isOpen", data)
          return@let it
        }
      )
      pendingPermission = null
      pendingCallback = null
    }
  }

  /**
   * Push status is not part of this list. With a null requester every entry is false.
   */
  private fun notifyPermission() {
    val callback = permissionCallback ?: return

    activity.lifecycleScope.launch {
      var result = JSONObject()
      var array = JSONArray()

      PermissionInfoNotifier.appendPermissionInfo(
        array, this@PermissionModule, "filePermission",
        permissionRequester?.hasPermissions(activity, storagePermissions) ?: false
      )

      PermissionInfoNotifier.appendPermissionInfo(
        array, this@PermissionModule, "cameraPermission",
        permissionRequester?.hasPermissions(activity, cameraPermissions) ?: false
      )

      PermissionInfoNotifier.appendPermissionInfo(
        array, this@PermissionModule, "calendarEventPermission",
        permissionRequester?.hasPermissions(activity, calendarPermissions) ?: false
      )

      PermissionInfoNotifier.appendPermissionInfo(
        array, this@PermissionModule, "recordAudioPermission",
        permissionRequester?.hasPermissions(activity, recordAudioPermissions) ?: false
      )

      result.putOpt("permissionInfo", array)

      Log.i("PermissionModule", "permissionInfo $result")

      JsApiResponder.respond(true, callback, result)
    }
  }

  /**
   * Asks for the permissions first. The dialog for the group's first permission appears only when
   * the request did not report a grant and needDialog is true; a null requester counts as no
   * grant.
   */
  private fun reqPermission(
    request: JsApiRequest,
    permissionName: String,
    permissions: Array<out String>,
    needDialog: Boolean
  ) {
    activity.lifecycleScope.launch {
      if (
        (permissionRequester?.requestPermissions(activity, activity.supportFragmentManager, permissions) != true )
        && needDialog
      ) {
        val dialogResult = suspendCoroutine<Boolean> { continuation ->
          val firstPermission = permissionsFor(permissionName).firstOrNull().orEmpty()

          activity.showPermissionDialog(
            firstPermission,
            fragmentManager = activity.supportFragmentManager,
            onApplyCallback = PermissionRequestSuccessCallback(continuation),
            onCancelCallback = PermissionRequestDenyCallback(continuation)
          )
        }

        // A true result keeps the request pending without notifying now
        if (dialogResult) {
          pendingCallback = request
          pendingPermission = permissionName
          return@launch
        }
      }

      // Reached when the permissions were granted, when needDialog is false, or when the dialog
      // returned false, so both listeners are answered immediately.
      pendingCallback = request
      pendingPermission = permissionName
      notifyPermission()
      notifyChangePermission()
    }
  }
}
