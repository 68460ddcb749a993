/*
 * Shows a centred, fixed-width consent dialog over the hosting activity. The dialog has cancel and
 * agree buttons and a coloured text whose first bracketed title opens the agreement screen, while
 * a tap on the text view opens the privacy screen. Cancelling or dismissing the dialog finishes
 * the host activity. Agreeing dismisses the dialog and passes the tap to the listener the host
 * registers through setOnClickListener. Opening the agreement disables the text, and onResume
 * enables it again.
 */
package com.game.draw.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SizeUtils
import com.draw.game.R
import com.briberel.android.comm.activity.PrivacyActivity
import com.briberel.android.comm.activity.ProtocolActivity

class PrivacypolicyDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_privacy_policy, container, false)

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // Writing the attributes back to the window is what applies the changed gravity; changing
        // the copy alone has no effect.
        window?.attributes = params
        // Replaces the default dialog frame with the rounded white drawable, or with nothing when
        // the fragment has no activity.
        window?.setBackgroundDrawable(
            if (activity != null) ContextCompat.getDrawable(activity!!, R.drawable.round_shape_white_white_10) else null
        )

        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // The width is a fixed 320 dp converted to pixels for the device, so 960 px at density 3;
        // the height follows the content.
        dialog?.window?.setLayout(SizeUtils.dp2px(320f), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Runs whenever the dialog is dismissed and closes the host activity with it.
        dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                activity?.finish()
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel closes the dialog and the host activity; allowing state loss avoids an exception
        // if the host state was already saved.
        requireView().findViewById<Button>(R.id.cancelBtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismissAllowingStateLoss()
                    activity!!.finish()
                }

            })
        // Agree closes the dialog, then hands the fragment's root view to the host listener; if no
        // listener was set, nothing further happens.
        requireView().findViewById<Button>(R.id.confirmBtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismissAllowingStateLoss()
                    onClickListener?.onClick(view)
                }

            })
        // Grey text with two blue, bracketed titles; the blue comes from the font tags, and the
        // clickable span below adds only the tap target.
        val content =
                    "<font color=#333333>在使用本产品之前，请您先阅读本产品相关的《</font>" + "<font color=#357FFF>用户协议</font><font color=#333333>》和《</font>" + "<font color=#357FFF>隐私协议</font><font color=#333333>》，点击\"同意\"表示您已经完全清楚并接受各条款。</font>"
                // Parsing drops the font tags, so the bracket indices below count only visible
                // characters.
                val spanned: Spanned = Html.fromHtml(content)
                // Copies the parsed text into a mutable builder, which is what allows a span to be
                // added.
                val spannable = SpannableStringBuilder(spanned)
                // The span end is exclusive, so the +1 keeps the closing bracket inside it. The
                // visible text must contain both brackets, or the indices are -1.
                val clickable: ClickableSpan = Clickable()
                // 从第一个《到第一个》的区段可点击
                spannable.setSpan(
                    clickable,
                    spanned.indexOf("《"),
                    spanned.indexOf("》") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                requireView().findViewById<TextView>(R.id.content).text = spannable
                // Without this movement method, the ClickableSpan would receive no taps.
                requireView().findViewById<TextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
                // Handles taps on the text view itself and opens the privacy screen.
                requireView().findViewById<TextView>(R.id.content).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        startActivity(Intent(activity!!, PrivacyActivity::class.java))
                    }
                })
    }

    /**
     * Null until the host calls setOnClickListener, which has to happen before the user taps
     * agree.
     */
    private var onClickListener: View.OnClickListener? = null
    fun setOnClickListener(listener: View.OnClickListener) {
        onClickListener = listener
    }

    /**
     * Tap target for the first bracketed title; it disables the text view so that repeated taps do
     * nothing until onResume enables it again.
     */
    inner class Clickable : ClickableSpan() {
        override fun onClick(widget: View) {
            requireView().findViewById<TextView>(R.id.content).isEnabled = false
            startActivity(Intent(activity!!, ProtocolActivity::class.java))
        }

        /**
         * Because super is not called, the span gets only the blue colour and none of the default
         * link underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#357FFF")
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the text after returning from the agreement or privacy screen.
        requireView().findViewById<TextView>(R.id.content)?.isEnabled = true
    }
}
