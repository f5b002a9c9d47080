/*
 * Shows a popup with two HTML-formatted description texts and cancel and confirm buttons, built
 * from the popup_common layout on top of BasePopupWindow. The constructor looks up the views and
 * binds the click handlers. Confirming stores an agreement flag in preferences. Cancelling only
 * dismisses the popup and, if a callback is set, notifies it. The ll_popup_common view is the
 * animated part: it slides down on show and uses the library's default slide set on exit.
 */
package com.galmeno.base.popup;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.constant.CommonDesc;
import com.galmeno.base.constant.PreferenceConstant;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimUtil;

public class CommonPopup extends BasePopupWindow {

    private TextView tvDescOne,tvDescTwo;
    private TextView tvCommonCancel;
    private TextView tvCommonConfirm;

    /**
     * Optional and used only by the cancel button; while it is null, cancel just dismisses.
     */
    private OptPopup filterCallback;
    public void setCallback(OptPopup filterCallback) { this.filterCallback = filterCallback; }


    public CommonPopup(Activity context) {
        super(context);
        // The keyboard is not raised automatically, and the host activity's own window is switched
        // to adjust-resize, a setting that stays on that activity after the popup closes.
        setAutoShowInputMethod(false);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // These lookups run right after super(context), so the view from onCreatePopupView must
        // already exist at this point.
        tvDescOne = (TextView) findViewById(R.id.tv_desc_one);
        tvDescTwo = (TextView) findViewById(R.id.tv_desc_two);
        tvCommonCancel = (TextView) findViewById(R.id.tv_common_cancel);
        tvCommonConfirm = (TextView) findViewById(R.id.tv_common_confirm);

        // The CommonDesc strings are parsed as HTML, so their markup renders as styled text
        // instead of literal tags.
        tvDescOne.setText(Html.fromHtml(CommonDesc.desc1));
        tvDescTwo.setText(Html.fromHtml(CommonDesc.desc2));
        bindEvent();
    }

    private void bindEvent() {
        tvCommonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then calls the callback; the agreement flag is left
                // untouched.
                dismiss();
                if (EmptyUtils.isNotEmpty(filterCallback)) {
                    filterCallback.dismissFilterPopup();
                }
            }
        });

        tvCommonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Confirm writes true under IS_AGREEMENT but does not notify the callback.
                PreferencesUtils.putBoolean(getContext(), PreferenceConstant.IS_AGREEMENT, true);
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // No view Animation is supplied; showing relies on the Animator from initShowAnimator.
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_common, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_popup_common);
    }

    @Override
    public Animator initShowAnimator() {
        return SimpleAnimUtil.getSlideFromUpToDown(initAnimaView());
    }

    @Override
    public Animator initExitAnimator() {
        // Below Honeycomb no exit animator is returned, so the popup closes without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return SimpleAnimUtil.getDefaultSlideFromUpAnimationSet(initAnimaView());
        }
        return null;
    }

    @Override
    public EditText getInputView() {
        // Null means the popup has no input field to focus.
        return null;
    }

    public interface OptPopup {
        void dismissFilterPopup();
    }
}
