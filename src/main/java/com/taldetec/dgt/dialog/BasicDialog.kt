/*
 * Base for dialogs. onCreate picks the content view, makes the window full width and content
 * height with a transparent background, applies the cancel settings, and then calls initView,
 * initData and initListener in that order. Subclasses supply a layout id or a ready view and
 * override hooks for centering, outside-tap cancel and back-key handling.
 */
package com.taldetec.dgt.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

abstract class BasicDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context?, themeResId: Int) : super(context!!, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view from getLayoutView wins; otherwise getLayoutID is inflated with no parent.
        val layoutView: View? = if (getLayoutView() == null) {
            LayoutInflater.from(context).inflate(getLayoutID(), null)
        } else {
            getLayoutView()
        }

        if (layoutView != null) {
            setContentView(layoutView)
        }
        val window = window
        val params = window?.attributes
        if (isCenter() && window != null) {
            window.setGravity(Gravity.CENTER)
        }
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setAttributes(params)
        try {
            // Looks up the platform title divider by name and makes it transparent if it is found;
            // any exception is printed and ignored.
            val mDividerId = context.resources.getIdentifier("android:id/titleDivider", null, null)
            val mDivider = findViewById<View>(mDividerId)
            mDivider?.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // One flag drives both back-key cancel and outside-tap cancel. With the default of false,
        // neither one closes the dialog.
        setCancelable(isCanceledOutside())
        setCanceledOnTouchOutside(isCanceledOutside())
        // The hooks run after setContentView, so findViewById inside them sees the inflated
        // layout.
        initView()
        initData()
        initListener()

    }


    /**
     * 是否响应返回键
     */
    protected open fun isOptBackKey(): Boolean {
        return true
    }

    /**
     * 是否取消显示
     */
    protected open fun isCanceledOutside(): Boolean {
        return false
    }

    /**
     * 是否在中间显示
     */
    protected open fun isCenter(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back presses are consumed here when a subclass returns false from isOptBackKey.
        if (!isOptBackKey() && keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun initView() {

    }

    abstract fun initData()

    abstract fun initListener()
    abstract fun getLayoutID(): Int
    open fun getLayoutView(): View? {
        return null
    }

}
