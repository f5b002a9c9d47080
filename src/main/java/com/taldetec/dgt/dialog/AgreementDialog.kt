/*
 * Shows an agreement notice whose body holds two clickable links, and forwards those links and the
 * accept button to an ActionCallback. BasicDialog.onCreate runs initData, which builds the text
 * once. The cancel button only shows a toast and does not close the dialog. Accepting closes the
 * dialog before confirm() is called.
 */
package com.taldetec.dgt.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.taldetec.dgt.R
import com.taldetec.dgt.widgets.TextViewFixTouchConsume
import com.galmeno.base.utils.EmptyUtils
import com.galmeno.base.utils.ToastUtils

class AgreementDialog : BasicDialog {


    //回调
    var callback: ActionCallback? = null

    interface ActionCallback {
        fun confirm()

        fun serveAgreement()
        fun privacyAgreement()
    }

    /**
     * Constructor that takes the callback; the themed constructor leaves callback null until it is
     * assigned.
     */
    constructor(context: Context, callback: ActionCallback) : super(context) {
        this.callback = callback
    }

    constructor(context: Context?, themeResId: Int) : super(context, themeResId)

    override fun getLayoutID(): Int = R.layout.dialog_agreement


    override fun initListener() {
        findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
            // Shows a toast saying the user must agree before service can continue; the dialog
            // stays open.
            ToastUtils.show(context, "需要同意该用户信息保护指引后，我们才能继续为您提供服务。")
        }

        findViewById<TextView>(R.id.btn_commit)?.setOnClickListener {
            if (EmptyUtils.isEmpty(callback)) {
                return@setOnClickListener
            }
            dismiss()
            callback!!.confirm()
        }
    }

    fun setAgreementContent() {
        findViewById<TextView>(R.id.tv_notice)!!.text = "温馨提示"

        // Each link range is taken from the buffer length before and after its title is appended,
        // so the ranges follow any change in wording. For example, with a 10-character intro,
        // 《服务条款》 (6 characters) spans 10 to 16, and after the one-character 与, 《隐私政策》 spans 17 to
        // 23.
        var strB = StringBuffer()

        val tvContent = findViewById<TextViewFixTouchConsume>(R.id.tvAgreementNotice)
        //屏蔽高亮
        tvContent!!.setHighlightColor(context.resources.getColor(android.R.color.transparent))

        strB.append("感谢您的信任并使用馆陶圈！您的个人信息和隐私安全对我们来说至关重要。为了更好的保障您的个人利益，我们根据国家政策规定更新了")
        val startIndex1 = strB.length
        strB.append("《服务条款》")
        val endIndex1 = strB.length
        strB.append("与")
        val startIndex2 = strB.length
        strB.append("《隐私政策》")
        val endIndex2 = strB.length
        strB.append("，请您务必审慎阅读，充分理解各条款内从，我们会按照上述协议及隐私政策对您的部分个人信息进行收集、使用和共享。您可跳动点击上述协议查阅完整的协议内容。")
        val span = SpannableString(strB.toString())
        val clickableSpan1 = object : ClickableSpan() {
            // Both links draw in nick_name_color. Because super is not called, ClickableSpan's
            // default underline and link colour are not applied.
            override fun updateDrawState(ds: TextPaint) {
                ds!!.color = context.resources.getColor(R.color.nick_name_color)
            }

            override fun onClick(v: View) {
                callback!!.serveAgreement()
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds!!.color = context.resources.getColor(R.color.nick_name_color)
            }

            override fun onClick(v: View) {
                callback!!.privacyAgreement()
            }
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a title out of its link.
        span.setSpan(clickableSpan1, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextViewFixTouchConsume>(R.id.tvAgreementNotice)!!.text = span
        // ClickableSpan.onClick fires only when the TextView has a movement method; this one comes
        // from TextViewFixTouchConsume.
        findViewById<TextViewFixTouchConsume>(R.id.tvAgreementNotice)!!.movementMethod = TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance()

    }


    override fun initData() {
        this.setAgreementContent()
    }


}
