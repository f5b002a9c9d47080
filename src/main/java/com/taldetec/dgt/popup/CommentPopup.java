/*
 * A bottom popup that collects one piece of text and hands it to a CommentCallback. The
 * constructor finds the input field and the save button in the inflated popup_write_comment
 * layout, asks the base popup to raise the keyboard on its own, and makes the host activity window
 * resize around the soft keyboard. Tapping save reads the text and rejects empty input with a
 * toast. Otherwise it dismisses the popup, passes the text to the callback, and clears the field.
 * Nothing happens on save until setFrCallback has supplied a callback.
 */
package com.taldetec.dgt.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class CommentPopup extends BasePopupWindow implements View.OnClickListener {

    private CommentCallback frCallback;

    public void setFrCallback(CommentCallback frCallback) {
        this.frCallback = frCallback;
    }

    private EditText etFollowRecordInput;
    private ImageView tvFollowRecordSave;

    public CommentPopup(Activity context) {
        super(context);
        etFollowRecordInput = (EditText) findViewById(R.id.etFollowRecordInput);
        tvFollowRecordSave = (ImageView) findViewById(R.id.tvFollowRecordSave);
        //开启Input输入框自动弹出
        setAutoShowInputMethod(true);
        // The soft input mode is set on the whole activity window, not only on the popup, so the
        // layout behind the popup also resizes when the keyboard opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindEvent();
    }

    private void bindEvent() {
        tvFollowRecordSave.setOnClickListener(this);
    }

    @Override
    public Animator initShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public EditText getInputView() {
        return etFollowRecordInput;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * The root popup view is given as the click-to-dismiss view.
     */
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_write_comment, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    /**
     * The exit animation slides the anima view 250 px down over 400 ms while fading alpha from 1
     * to 0.4 over 250 * 3 / 2 = 375 ms. Below Honeycomb it returns null, and if popup_anima is
     * missing it returns an empty set.
     */
    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            set = new AnimatorSet();
            View child = initAnimaView();
            if (child != null) {
                set.playTogether(
                        ObjectAnimator.ofFloat(child, "translationY", 0, (float) 250).setDuration(400),
                        ObjectAnimator.ofFloat(child, "alpha", 1, 0.4f).setDuration(250 * 3 / 2)
                );
            }
        }
        return set;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFollowRecordSave:
                // With no callback the tap is ignored: the popup stays open and the typed text is
                // kept.
                if (frCallback == null) {
                    return;
                }
                String word = etFollowRecordInput.getText().toString();
                if (TextUtils.isEmpty(word)) {
                    ToastUtils.show(getContext(),"请输入内容");
                    return;
                }
                // The text was already read into word, so dismissing first does not lose it.
                // Clearing the field last means the next show starts empty.
                dismiss();
                frCallback.follow(word);
                etFollowRecordInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 设置输入框提示文字
     */
    public void setHint(String hint) {
        // A hint that EmptyUtils reports as empty is replaced by the default prompt, so the field
        // always shows some hint.
        hint = EmptyUtils.isEmpty(hint) ? "想说点什么" : hint;
        etFollowRecordInput.setHint(hint);
    }


    public interface CommentCallback {
        void follow(String content);
    }
}
