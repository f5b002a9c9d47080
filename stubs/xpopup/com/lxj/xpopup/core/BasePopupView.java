// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 全屏浮层，放在一个透明 Dialog 里显示 */
public abstract class BasePopupView extends FrameLayout {

    public boolean destroyOnDismiss;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * The dialog shows at once, with no enter or exit animation. XPopup animates its popups.
     */
    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setOnDismissListener(d -> {
                if (destroyOnDismiss) {
                    // 释放：从 Dialog 中移除，下次 show 重新建
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                    dialog = null;
                }
            });
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
