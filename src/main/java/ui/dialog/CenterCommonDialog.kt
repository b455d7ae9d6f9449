/*
 * Shows a fixed-width centered dialog with an optional title, height-capped content and up to two
 * text buttons, all configured through public properties. Factory.create fills every property, and
 * onCreateView reads them once to bind CenterCommonBinding, so changes made after the view exists
 * are not shown. Each button tap goes through a ClickThrottle and a handler that calls the
 * caller's listener and then dismisses. onViewCreated fixes the width and closes the dialog at
 * once when there is nothing to show.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.bridge.clicks
import click.ClickThrottle
import com.welrania.app.kokoai.R
import com.tencent.mars.xlog.Log
import databinding.CenterCommonBinding
import util.ResourceUtils

class CenterCommonDialog : DialogFragment() {
    lateinit var binding: CenterCommonBinding

    var title: String = ""

    var content: CharSequence = ""

    var leftText: String? = null

    var rightText: String? = null

    var leftClickListener: View.OnClickListener? = null

    var rightClickListener: View.OnClickListener? = null

    /**
     * When null, each button gets its own new ClickThrottle(1000L) in onCreateView.
     */
    var leftClickThrottle: ClickThrottle? = null

    var rightClickThrottle: ClickThrottle? = null

    var dismissable = false

    /**
     * Controls only partingLine; partingLineTextview is hidden separately whenever either button
     * text is null.
     */
    var showPartingLine = false

    /**
     * Color resource IDs, not color ints: each is resolved through ContextCompat.getColor when the
     * view is built.
     */
    var leftTextColor: Int = R.color.color_50_alpha_white

    var rightTextColor: Int = R.color.color_0FF8EE

    var contentColor: Int = R.color.color_50_alpha_white

    var contentGravity: Int = Gravity.START

    var backgroundRes: Int = R.drawable.shape_corner_toast_bg
    var titleColor: Int = R.color.color_90_alpha_white

    companion object Factory {
        @JvmField
        val WIDTH: Int = ResourceUtils.dp2px(270)

        /**
         * Every property is reset to its declared default, except showPartingLine, which becomes
         * true here although the field defaults to false.
         */
        fun create(
            title: String,
            content: CharSequence,
            leftText: String?,
            rightText: String?,
            leftClickListener: View.OnClickListener?,
            rightClickListener: View.OnClickListener?
        ): CenterCommonDialog = CenterCommonDialog().apply {
            this.title = title
            this.content = content
            this.leftText = leftText
            this.rightText = rightText
            this.leftClickListener = leftClickListener
            this.rightClickListener = rightClickListener
            this.leftClickThrottle = null
            this.rightClickThrottle = null
            this.leftTextColor = R.color.color_50_alpha_white
            this.rightTextColor = R.color.color_0FF8EE
            this.dismissable = false
            this.backgroundRes = R.drawable.shape_corner_toast_bg
            this.titleColor = R.color.color_90_alpha_white
            this.contentColor = R.color.color_50_alpha_white
            this.contentGravity = Gravity.START
            this.showPartingLine = true
        }
    }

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
        binding = CenterCommonBinding.inflate(inflater)

        dialog?.setOnKeyListener(CenterCommonKeyListener(this))

        binding.root.setBackgroundResource(backgroundRes)

        // Only an empty title hides the view; a whitespace-only title is still shown here, though
        // onViewCreated may then dismiss the dialog.
        title.let {
            if (it.isEmpty()) {
                binding.tvTitle.visibility = View.GONE
                return@let
            }
            binding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), titleColor))
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = it
        }

        content.let {
            // Limit the content height to two thirds of the screen
            val metrics = DisplayMetrics()
            val manager = requireContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            manager?.defaultDisplay?.getMetrics(metrics)
            binding.tvContent.apply {
                // Multiplies before dividing so integer division keeps precision, e.g. 2340 px
                // high gives 2340 * 2 / 3 = 1560 px.
                maxHeight = metrics.heightPixels * 2 / 3
                setTextColor(ContextCompat.getColor(requireContext(), contentColor))
                gravity = contentGravity
                // Lets clickable spans inside the CharSequence content respond to taps; styling is
                // applied before the empty check, so it is set even when the view is hidden.
                movementMethod = LinkMovementMethod.getInstance()
            }
            if (it.isEmpty()) {
                binding.tvContent.visibility = View.GONE
                return@let
            }
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = it
        }

        leftText.let {
            binding.tvLeftText.text = it
            binding.tvLeftText.setTextColor(ContextCompat.getColor(requireContext(), leftTextColor))
            // Only null hides the button; an empty string keeps it visible with no text.
            if (it == null) {
                binding.tvLeftText.visibility = View.GONE
                binding.partingLineTextview.visibility = View.GONE
            }
        }
        // The click handler is attached even when the button is hidden.
        binding.tvLeftText.clicks(
            clickThrottle = leftClickThrottle ?: ClickThrottle(1000L),
            onClick = LeftClickHandler(this)
        )

        rightText.let {
            binding.tvRightText.text = it
            binding.tvRightText.setTextColor(ContextCompat.getColor(requireContext(), rightTextColor))
            if (it == null) {
                binding.tvRightText.visibility = View.GONE
                binding.partingLineTextview.visibility = View.GONE
            }
        }
        binding.tvRightText.clicks(
            clickThrottle = rightClickThrottle ?: ClickThrottle(1000L),
            onClick = RightClickHandler(this)
        )

        if (showPartingLine) {
            binding.partingLine.visibility = View.VISIBLE
        } else {
            binding.partingLine.visibility = View.GONE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.root.layoutParams as ViewGroup.LayoutParams).apply {
            // Overrides whatever width the inflated layout asked for, so every instance is WIDTH
            // pixels wide.
            width = WIDTH
            binding.root.layoutParams = this
        }
        // Blank counts as well as empty: whitespace-only title and content also trigger the
        // warning and dismiss().
        if (title.isBlank() && content.isBlank()) {
            Log.w("CenterCommonDialog", " mTitle&&mContent isBlank")
            dismiss()
        }
    }
}
