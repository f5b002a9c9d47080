/*
 * Update prompt on dialog_version. Tapping tvUpdateApk calls callback.confirm() but leaves the
 * dialog open, while the close icon dismisses it. Both constructors require a callback. Back
 * presses are consumed because isOptBackKey returns false, and hideCancel removes the close icon,
 * so the caller decides whether the prompt can be closed.
 */
package com.taldetec.dgt.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.taldetec.dgt.R
import com.galmeno.base.utils.EmptyUtils

/**
 *处理弹窗
 */
class VersionDialog : BasicDialog {
    //确认回调
    var callback: ActionCallback? = null

    interface ActionCallback {
        fun confirm()
    }

    constructor(context: Context, callback: ActionCallback) : super(context) {
        this.callback = callback
    }

    constructor(context: Context?, themeResId: Int, callback: ActionCallback) : super(context, themeResId) {
        this.callback = callback
    }

    override fun initListener() {

        findViewById<ImageView>(R.id.btnCancel)?.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvUpdateApk)?.setOnClickListener {
            if (EmptyUtils.isEmpty(callback)) {
                return@setOnClickListener
            }
            callback!!.confirm()
        }

    }

    override fun initData() {
    }

    /**
     * Call this only after the dialog has been shown, because tvVersionContent exists only once
     * onCreate has set the content view.
     */
    fun showVersionContent(content: String = "有新版本，邀请你来体验") {
        findViewById<TextView>(R.id.tvVersionContent)!!.apply {
            text = content
        }
    }

    /**
     * GONE also frees the icon's space in the layout. Before the dialog is shown the lookup finds
     * nothing and this does nothing.
     */
    fun hideCancel() {
        findViewById<ImageView>(R.id.btnCancel)?.apply {
            visibility = View.GONE
        }
    }

    override fun isOptBackKey(): Boolean {
        return false
    }

    override fun getLayoutID(): Int = R.layout.dialog_version


}
