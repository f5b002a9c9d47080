/*
 * A bottom sheet inflated from popup_edit_choose that offers up to three options and a cancel
 * button. The views are found through a ViewFinder built on the root popup view, automatic
 * keyboard display is switched off, and cancel and all three options share one click handler.
 * Callers set the content text and the first two labels through the getters, while
 * setChooseTextThree writes and shows the third option. Any bound tap closes the sheet first.
 * Options one and two then call chooseOne and chooseTwo, the third calls choose(3), and cancel
 * triggers nothing more. Without a PullMessageCallback set, taps simply close the sheet.
 */
package com.taldetec.dgt.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.ViewFinder;

import razerdp.basepopup.BasePopupWindow;

public class PullMessagePopup extends BasePopupWindow implements View.OnClickListener {

    TextView tvChooseTypeNotice;
    TextView tvChooseTypeContent;
    TextView tvChoseTypeOne;
    TextView tvChoseTypeTwo;
    TextView tvChooseTypeThree;
    TextView tvCancel;
    PullMessageCallback pullMessageCallback;
    ViewFinder viewFinder;

    public void setPullMessageCallback(PullMessageCallback pullMessageCallback) {
        this.pullMessageCallback = pullMessageCallback;
    }

    public PullMessagePopup(Activity context) {
        super(context);
        viewFinder=new ViewFinder(getPopupWindowView());
        tvChooseTypeNotice=viewFinder.find(R.id.tvChooseTypeNotice);
        tvChooseTypeContent=viewFinder.find(R.id.tvChooseTypeContent);
        tvChoseTypeOne=viewFinder.find(R.id.tvChoseTypeOne);
        tvChoseTypeTwo=viewFinder.find(R.id.tvChoseTypeTwo);
        // The lookup id is R.id.tvChoseTypeThree, which is also the id that onClick checks for the
        // third option.
        tvChooseTypeThree=viewFinder.find(R.id.tvChoseTypeThree);
        tvCancel=viewFinder.find(R.id.tvCancel);
        setAutoShowInputMethod(false);
        bindEvent();
    }

    public TextView getTvChooseTypeContent() {
        return tvChooseTypeContent;
    }

    public TextView getTvChoseTypeOne() {
        return tvChoseTypeOne;
    }

    public TextView getTvChoseTypeTwo() {
        return tvChoseTypeTwo;
    }

    /**
     * Besides setting the label, this makes the third option VISIBLE. Whatever visibility it had
     * before comes from the layout file.
     */
    public void setChooseTextThree(String str){
        tvChooseTypeThree.setText(str);
        tvChooseTypeThree.setVisibility(View.VISIBLE);
    }

    private void bindEvent() {
        tvCancel.setOnClickListener(this);
        tvChoseTypeOne.setOnClickListener(this);
        tvChoseTypeTwo.setOnClickListener(this);
        tvChooseTypeThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // The dismiss runs ahead of the callback check, so cancel and every option close the popup
        // whether or not a callback exists.
        dismiss();
        if (pullMessageCallback==null){
            return;
        }
        switch (v.getId()){
            case R.id.tvChoseTypeOne:
                pullMessageCallback.chooseOne();
                break;
            case R.id.tvChoseTypeTwo:
                pullMessageCallback.chooseTwo();
                break;
            case R.id.tvChoseTypeThree:
                // The third choice is reported through choose with the fixed value 3 rather than
                // through a separate method.
                pullMessageCallback.choose(3);
                break;
        }
    }
    @Override
    public Animator initShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    /**
     * No input view is returned, consistent with the keyboard being disabled in the constructor.
     */
    @Override
    public EditText getInputView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_edit_choose, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popupAnima);
    }

    /**
     * The exit plays two animators together on popupAnima: translationY from 0 to 250 px over 400
     * ms, and alpha from 1 to 0.4 over 375 ms. On versions before Honeycomb the result is null,
     * and when the view cannot be found the set is empty.
     */
    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            set=new AnimatorSet();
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
    public interface PullMessageCallback{
        void chooseOne();
        void chooseTwo();
        void choose(int type);
    }
}
