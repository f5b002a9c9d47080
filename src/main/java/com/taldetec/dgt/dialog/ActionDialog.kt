/*
 * Confirm or cancel dialog on dialog_action. Cancel just closes it, while commit closes it first
 * and then calls callback.confirm(). Listeners are attached in BasicDialog.onCreate, so callback
 * can be set any time before commit is tapped.
 */
package com.taldetec.dgt.dialog

import android.content.Context
import android.widget.ImageView

import com.taldetec.dgt.R
import com.galmeno.base.utils.EmptyUtils

/**
 *处理弹窗
 */
class ActionDialog : BasicDialog {
    //确认回调
    var callback: ActionCallback? = null

    interface ActionCallback {
        fun confirm()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context?, themeResId: Int) : super(context, themeResId)

    override fun initListener() {

        findViewById<ImageView>(R.id.btnCancel)?.setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.btnCommit)?.setOnClickListener {
            // With no callback, a commit tap does nothing and the dialog stays open.
            if (EmptyUtils.isEmpty(callback)) {
                return@setOnClickListener
            }
            dismiss()
            callback!!.confirm()
        }

    }

    override fun initData() {
    }

    override fun getLayoutID(): Int = R.layout.dialog_action


}
