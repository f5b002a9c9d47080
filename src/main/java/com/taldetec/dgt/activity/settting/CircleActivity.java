/*
 * Hosts three tab pages in fl_content and switches between them from a MagicIndicator. initData
 * builds the indicator from DataUtils titles. A tab tap arrives in handlePageSelected, and onStart
 * reapplies the stored showPosition. showPosition displays the page with showFragment, then sends
 * a CircleEvent with the login model and index, both directly to that page and over
 * EventBusManager. Pages are created on first use, reused by tag, and shown one at a time, with
 * mLastFragment marking which one to hide.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.event.CircleEvent;
import com.taldetec.dgt.fragment.circle.CircleFragment;
import com.taldetec.dgt.fragment.circle.DiscountFragment;
import com.taldetec.dgt.fragment.circle.InformationFragment;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.MagicIndicatorHelper;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.library.bus.EventBusManager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 三个标签页，切换显示对应的 Fragment
 */

public class CircleActivity extends AppBaseActivity implements MagicIndicatorHelper.MagicCallback {

    /**
     * Read from the intent parameters, or null when none were passed; it goes out with every
     * CircleEvent.
     */
    private LoginModel loginModel;
    private int type;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle;
    }

    /**
     * Looked up in initView, which must run before initData hands it to the helper.
     */
    MagicIndicator viewIndicator;

    MagicIndicatorHelper magicIndicatorHelper;
    @Override
    public void initView() {
        viewIndicator = mViewFinder.find(R.id.view_indicator);
    }


    @Override
    public void initData() {
        setTitle(UIUtils.getString(R.string.title20));
        // The activity is the callback, so tab taps reach handlePageSelected.
        magicIndicatorHelper = new MagicIndicatorHelper(this, this);
        magicIndicatorHelper.initTitle(DataUtils.initTitle(), viewIndicator, false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clientVerify(Context v, int checkedId) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // showPosition starts at 0, so the first start shows the first tab; later starts restore
        // the last one chosen.
        showPosition(showPosition);
    }

    @Override
    public void handlePageSelected(int position) {
        showPosition(position);
    }


    @Override
    public void initBundleData(Bundle saveInstanceState) {
        IntentParams param = BundleUtils.getObj(saveInstanceState, IntentParams.class);
        if (EmptyUtils.isEmpty(param)) return;
        loginModel = param.getLoginModel();
    }
    private int showPosition;
    private void showPosition(int position) {
        showPosition = position;
        // The page must be shown first: on a first visit showFragment is what assigns the fragment
        // field that sendHandingEvent calls.
        showFragment(showPosition);
        sendHandingEvent(position);
    }
    private CircleFragment mCircleFragment;
    private InformationFragment mInformationFragment;
    private DiscountFragment mDiscountFragment;
    /**
     * -1 means nothing is shown yet, so the first hideFragment call hides nothing.
     */
    private int mLastFragment = -1;//最后一次显示的Fragment
    /**
     * 发送Eventbus
     *
     * @param position
     */
    private void sendHandingEvent(int position) {
        CircleEvent homeEvent = new CircleEvent();
        homeEvent.setModel(loginModel);
        homeEvent.setType(showPosition);
        // A position outside 0–2 reaches no fragment directly, but the event is still posted on
        // the bus.
        switch (position) {
            case 0:
                mCircleFragment.onEventHome(homeEvent);
                break;
            case 1:
                mInformationFragment.onEventHome(homeEvent);
                break;
            case 2:
                mDiscountFragment.onEventHome(homeEvent);
                break;
        }
        EventBusManager.post(homeEvent);
    }
    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction ft) {
        // Only the previously shown page is hidden, so each transaction leaves exactly the new
        // page visible.
        switch (mLastFragment) {
            case 0:
                if (null != mCircleFragment)
                    ft.hide(mCircleFragment);
                break;
            case 1:
                if (null != mInformationFragment)
                    ft.hide(mInformationFragment);
                break;
            case 2:
                if (null != mDiscountFragment)
                    ft.hide(mDiscountFragment);
                break;
        }
    }

   public    void showFragment(int position) {
        showPosition = position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        // Recorded before the switch so that the next call hides this page.
        mLastFragment = position;
        switch (position) {
            case 0:
                // Looking up by class-name tag picks up an instance the FragmentManager already
                // holds, for example after the activity is recreated, so a second copy is not
                // added.
                Fragment currentFragment = fm.findFragmentByTag(CircleFragment.class.getName());
                /** 防止重复构建**/
                if (null == mCircleFragment) {
                    if (null != currentFragment) {
                        mCircleFragment = (CircleFragment) currentFragment;
                        ft.show(mCircleFragment);
                    } else {
                        mCircleFragment = new CircleFragment();
                        ft.add(R.id.fl_content, mCircleFragment, mCircleFragment.getClass().getName());
                    }
                } else {
                    boolean isAdd = mCircleFragment.isAdded();
                    // The page is shown if it is already added or the manager holds one under its
                    // tag; otherwise it is added.
                    if (isAdd || null != currentFragment) {
                        ft.show(mCircleFragment);
                    } else {
                        ft.add(R.id.fl_content, mCircleFragment, mCircleFragment.getClass().getName());
                    }
                }
                break;
            case 1:
                currentFragment = fm.findFragmentByTag(InformationFragment.class.getName());
                /** 防止重复构建**/
                if (null == mInformationFragment) {
                    if (null != currentFragment) {
                        mInformationFragment = (InformationFragment) currentFragment;
                        ft.show(mInformationFragment);
                    } else {
                        mInformationFragment = new InformationFragment();
                        ft.add(R.id.fl_content, mInformationFragment, mInformationFragment.getClass().getName());
                    }
                } else {
                    boolean isAdd = mInformationFragment.isAdded();
                    if (isAdd || null != mInformationFragment) {
                        ft.show(mInformationFragment);
                    } else {
                        ft.add(R.id.fl_content, mInformationFragment, mInformationFragment.getClass().getName());
                    }
                }
                break;
            case 2:
                currentFragment = fm.findFragmentByTag(DiscountFragment.class.getName());
                /** 防止重复构建**/
                if (null == mDiscountFragment) {
                    if (null != currentFragment) {
                        mDiscountFragment = (DiscountFragment) currentFragment;
                        ft.show(mDiscountFragment);
                    } else {
                        mDiscountFragment = new DiscountFragment();
                        ft.add(R.id.fl_content, mDiscountFragment, mDiscountFragment.getClass().getName());
                    }
                } else {
                    boolean isAdd = mDiscountFragment.isAdded();
                    if (isAdd || null != mDiscountFragment) {
                        ft.show(mDiscountFragment);
                    } else {
                        ft.add(R.id.fl_content, mDiscountFragment, mDiscountFragment.getClass().getName());
                    }
                }
                break;
        }
        ft.commit();
        // Runs the commit at once, so the add or show has taken effect before sendHandingEvent
        // calls onEventHome.
        fm.executePendingTransactions();
    }

}
