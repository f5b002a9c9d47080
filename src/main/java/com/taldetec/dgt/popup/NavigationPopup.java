/*
 * A bottom choice sheet inflated from popup_navigation_choose, with up to three options and a
 * cancel button. The constructor looks up the views through a ViewFinder over the popup's root
 * view, turns off the automatic keyboard, and binds cancel and the three options to onClick.
 * Callers fill in the content and the first two option labels through the getters, and
 * setChooseTextThree both labels and reveals the third option. Every bound tap dismisses the popup
 * first. Option one goes to chooseOne, option two to chooseTwo, option three to choose(3), and
 * cancel only closes. The PullMessageCallback is optional; without one, taps only dismiss.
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

public class NavigationPopup extends BasePopupWindow implements View.OnClickListener {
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

    public NavigationPopup(Activity context) {
        super(context);
        viewFinder=new ViewFinder(getPopupWindowView());
        tvChooseTypeNotice=viewFinder.find(R.id.tvChooseTypeNotice);
        tvChooseTypeContent=viewFinder.find(R.id.tvChooseTypeContent);
        tvChoseTypeOne=viewFinder.find(R.id.tvChoseTypeOne);
        tvChoseTypeTwo=viewFinder.find(R.id.tvChoseTypeTwo);
        // This field is found by R.id.tvChoseTypeThree, the same id that onClick matches for the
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
     * Setting the text also forces the third option to VISIBLE; its starting visibility comes from
     * the layout.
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
        // Dismissing before the null check closes the popup on every bound tap, including cancel,
        // even when no callback is set.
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
                // The third option has no method of its own and reports through the general choose
                // method with the value 3.
                pullMessageCallback.choose(3);
                break;
        }
    }
    @Override
    public Animator initShowAnimator() {
        return getDefaultSlideFromBottomAnimationSet();
    }

    /**
     * There is no text field here, which matches turning off the automatic keyboard in the
     * constructor.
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
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_navigation_choose, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popupAnima);
    }

    /**
     * The exit animation moves popupAnima 250 px down in 400 ms and fades alpha from 1 to 0.4 in
     * 375 ms (250 * 3 / 2). Below Honeycomb it returns null, and if the view is absent it returns
     * an empty set.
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
