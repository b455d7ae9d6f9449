/*
 * Asks the user to turn on notifications by placing layout_push_guide inside the shared
 * CommonStyleBinding frame and wiring its cancel and go-to-settings buttons to onCancel and
 * onGoToSettings. onCreateView builds and checks the view tree; onViewCreated then sets the texts,
 * the key listener and both click handlers. The settings button opens the system notification
 * settings only while notifications are off, and falls back to the app settings screen if that
 * launch throws.
 */
package ui.dialog

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.bridge.PermissionUtils
import app.bridge.singleClicks
import com.welrania.app.kokoai.R
import databinding.CommonStyleBinding
import notification.NotificationHelper
import util.ResourceUtils

/**
 * Dialog that asks the user to turn on notifications. Both callbacks must be set, or dismiss()
 * is called once the view exists.
 */
class PushGuideDialog : DialogFragment() {
    lateinit var binding: CommonStyleBinding

    var onCancel: (() -> Unit)? = null
    var onGoToSettings: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // not cancelable: only the buttons (or back, where the key listener allows) close it
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommonStyleBinding.inflate(inflater, container, false)

        // Inflated with no parent so that the ConstraintLayout.LayoutParams passed to addView
        // below decide its size.
        val content = inflater.inflate(R.layout.layout_push_guide, null, false)
        // The guide layout must hold its content text view among its children
        var contentText: View? = null
        if (content is ViewGroup) {
            for (index in 0 until content.childCount) {
                // findViewById searches each direct child and its descendants, and the loop stops
                // at the first match.
                contentText = content.getChildAt(index).findViewById(R.id.tv_content)
                if (contentText != null) {
                    break
                }
            }
        }
        // Fails fast with the resource name in the message, rather than letting a missing view
        // surface later.
        if (contentText as TextView? == null) {
            val resourceName = content.resources.getResourceName(R.id.tv_content)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root is required to be a ConstraintLayout; any other root throws a
        // ClassCastException here.
        val contentView = content as ConstraintLayout
        binding.contentContainer.addView(
            contentView,
            ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = ResourceUtils.getString(R.string.push_guide_title)
        binding.tvLeftText.text = ResourceUtils.getString(R.string.cancel)

        binding.tvRightText.text = ResourceUtils.getString(R.string.go_to_settings)

        if (onCancel == null || onGoToSettings == null) {
            // dismiss() does not return early, so the texts, key listener and click handlers below
            // are still set up.
            dismiss()
        }

        dialog?.setOnKeyListener(PushGuideKeyListener(this))

        binding.tvLeftText.singleClicks {
            onCancel?.invoke()
            // Cleared after the first call so a later tap cannot run the cancel callback twice.
            onCancel = null
            dismiss()
        }

        binding.tvRightText.singleClicks {
            val context = requireContext()
            // The settings screen opens only while notifications are off. onGoToSettings and
            // dismiss() run in either case.
            if (!NotificationHelper(context).areNotificationsEnabled()) {
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    // The package and channel extras are added only on Android O and above; the
                    // two plain-string extras below are added on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
                    }
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Any exception from building or starting the intent, such as no activity
                    // handling the action, falls back to the general app settings screen.
                    PermissionUtils.openAppSettings(context)
                }
            }
            onGoToSettings?.invoke()
            dismiss()
        }
    }

    companion object {
        const val NONE = 0
    }
}
