/*
 * Main screen with three bottom tabs, whose fragments are held by a controller attached to
 * fl_content. Selecting a tab, by a click or again on each onStart, highlights its icon and label,
 * shows its fragment and posts a MainEvent with the tab index. The first data load asks the
 * presenter for activity info and for user info. Their callbacks may open an activity dialog or
 * store the LoginModel needed when that dialog is confirmed. Each onStart also requests a version
 * check, and back must be pressed twice within two seconds to exit.
 */
package com.taldetec.dgt.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.settting.ActionDetailActivity;
import com.taldetec.dgt.base.BConstant;
import com.taldetec.dgt.dialog.ActionDialog;
import com.taldetec.dgt.dialog.VersionDialog;
import com.taldetec.dgt.event.MainEvent;
import com.taldetec.dgt.fragment.BaseFragmentController;
import com.taldetec.dgt.fragment.FragmentControllerFactory;
import com.taldetec.dgt.iview.setting.IHomeView;
import com.taldetec.dgt.model.http.action.ActionInfoModel;
import com.taldetec.dgt.model.http.common.VersionModel;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.setting.HomePresenter;
import com.taldetec.dgt.utils.PermissionManager;
import com.taldetec.dgt.utils.StatusBarUtils;
import com.taldetec.dgt.utils.UpdateManager;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.AppManager;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.DeviceUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.library.bus.EventBusManager;
import com.igexin.sdk.PushManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class HomeActivity extends AppBaseActivity<HomePresenter> implements IHomeView, ActionDialog.ActionCallback, UpdateManager.DownloadCallback {
    /**
     * Index of the tab last shown; onStart passes it to showPosition so returning to the screen
     * restores the same tab.
     */
    int showPosition = 0;
    /**
     * Created in initView; showPosition and onDestroy both call it, so it must exist before
     * onStart.
     */
    BaseFragmentController controller;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_main_one)
    ImageView ivMainOne;
    @BindView(R.id.tv_main_one)
    TextView tvMainOne;
    @BindView(R.id.iv_main_two)
    ImageView ivMainTwo;
    @BindView(R.id.tv_main_two)
    TextView tvMainTwo;
    @BindView(R.id.iv_main_three)
    ImageView ivMainThree;
    @BindView(R.id.tv_main_three)
    TextView tvMainThree;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    private ActionDialog actionDialog;
    private View lastSelectedText;
    private View lastSelectedIcon;
    private IntentParams params;

    @BindView(R.id.rl_click_one)
    RelativeLayout rlClickOne;
    @BindView(R.id.rl_click_three)
    RelativeLayout rlClickThree;
    @BindView(R.id.rl_click_two)
    RelativeLayout rlClickTwo;


    private boolean mIsExit;
    private VersionDialog versionDialog;
    private UpdateManager updateManager;


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // The factory is asked for controller 0, whose fragments are placed into the fl_content
        // container.
        controller = FragmentControllerFactory.getFragment(0, getSupportFragmentManager(), R.id.fl_content);
    }

    private boolean isMainCreate;

    @Override
    public void initData() {
        // When isMainCreate is set, the screen is rebuilt rather than loaded. The controller is
        // destroyed, every activity held by AppManager is finished, and a new HomeActivity starts,
        // forwarding params if the launch bundle carried them.
        if (isMainCreate) {
            if (EmptyUtils.isNotEmpty(controller)) {
                controller.onDestroy();
            }
            AppManager.getAppManager().finishAllActivity();
            ActivitySkip activitySkip = new ActivitySkip(HomeActivity.class, this);
            if (EmptyUtils.isNotEmpty(params)) {
                activitySkip.startActivity(params);
            } else {
                activitySkip.startActivity();
            }
        } else {
            // Built before any presenter call, so the update dialog's confirm handler in
            // versionUpdate can use it.
            updateManager = new UpdateManager(this, this);

            mvpPresenter.activityInfo();
            mvpPresenter.getUserInfoAndRoles();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the permission explanation dialog appears at most once per
        // activity instance because of isPermissions.
        startTime();
    }

    private void startTime() {
        dynamicAuthorization();
    }

    /**
     * Only the first entry decides whether to prompt; the whole list is requested when the user
     * accepts the dialog.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    private boolean isPermissions = true;

    private void dynamicAuthorization() {
        // Below Android 6.0 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                if (isPermissions) {
                    showDialogTipUserRequestPermission();
                    // Cleared after the first prompt, so later resumes stay silent even if the
                    // user tapped cancel.
                    isPermissions = false;
                }
            }
        }
    }

    /**
     * 显示提示
     */
    private void showDialogTipUserRequestPermission() {
        String appName = UIUtils.getString(R.string.app_name);
        StringBuffer result = new StringBuffer();
        result.append("由于").append(appName).append("需要权限；").append("\n请开启权限，否则将影响部分功能无法使用");
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        new AlertDialog.Builder(this).setTitle("权限不可用").setMessage(result.toString()).setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PermissionManager.applyPermission(new RxPermissions(HomeActivity.this), permissions);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.show(HomeActivity.this, "您取消了权限获取，部分功能可能无法使用");
                dialog.dismiss();
            }
        }).setCancelable(false).show();

    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }


    @Override
    public void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        controller.onDestroy();
    }


    @Override
    protected void rightClick() {

    }

    @Override
    public void initBundleData(Bundle bundle) {
        // Kept for the rebuild path in initData, where it is forwarded to the new HomeActivity.
        params = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isNotEmpty(params)) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String versionName = DeviceUtils.getVersion(this);
        // Asks for a version check on every onStart; the answer comes back through versionUpdate.
        mvpPresenter.versionUpdate(versionName);
        // Re-applies the saved tab each time the activity becomes visible, which also posts a new
        // MainEvent.
        showPosition(showPosition);

        // Binds the push client id once per process (again after log-out), and only when a
        // loginName preference is present; the presenter sets the flag when the server accepts it.
        if (!BConstant.isUploadCid && EmptyUtils.isNotEmpty(PreferencesUtils.getString(this, "loginName",""))) {
            mvpPresenter.mPushCidCommit(PushManager.getInstance().getClientid(this));
        }
    }

    private void showPosition(int position) {
        // Skips the UI work and the event once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        showPosition = position;
        // 修改状态栏颜色
        setStatusBar(position);
        optPosition = position;
        showTitle(position);

        controller.showFragment(position);


        // If a pending mainEvent exists, its child position is copied into the new event and it is
        // then cleared, so it affects one tab switch only. For example, a pending child position
        // of 2 plus a click on tab 1 posts type 1 with child position 2; the next switch copies
        // nothing.
        MainEvent event = new MainEvent();
        if (EmptyUtils.isNotEmpty(mainEvent)) {
            event.setChildPosition(mainEvent.getChildPosition());
        }
        mainEvent = null;
        event.setType(position);
        EventBusManager.post(event);

    }

    /**
     * Remembers the pair so the next showTitle call can clear their selected state.
     */
    private void setSelectIcon(ImageView selectIcon, TextView selectText) {
        selectIcon.setSelected(true);
        selectText.setSelected(true);
        lastSelectedIcon = selectIcon;
        lastSelectedText = selectText;
    }

    public void showTitle(int position) {

        // The null checks cover the first call, before any tab has been selected.
        if (lastSelectedIcon != null) {
            lastSelectedIcon.setSelected(false);
        }
        if (lastSelectedText != null) {
            lastSelectedText.setSelected(false);
        }
        setGoneView(R.id.ll_right);
        // Positions outside 0 to 2 leave no tab highlighted, because the previous selection was
        // already cleared above.
        switch (position) {
            case 0:

                setSelectIcon(ivMainOne, tvMainOne);
                break;
            case 1:

                setSelectIcon(ivMainTwo, tvMainTwo);
                break;
            case 2:

                setSelectIcon(ivMainThree, tvMainThree);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and sets mIsExit. A second press within 2 * 1000 ms
        // exits the whole application through AppManager; otherwise the delayed runnable clears
        // the flag. Returning true stops the default back handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                AppManager.getAppManager().exitApplication(this);
            } else {
                Toast.makeText(this, "再按一次退出",
                        Toast.LENGTH_SHORT).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2 * 1000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_click_one, R.id.rl_click_three, R.id.rl_click_two})
    public void onClick(View v) {
        // Maps the areas one, two and three to tab indexes 0, 1 and 2, whatever order the
        // annotation lists them in.
        switch (v.getId()) {
            case R.id.rl_click_one:
                showPosition(0);
                break;
            case R.id.rl_click_two:
                showPosition(1);
                break;
            case R.id.rl_click_three:
                showPosition(2);
                break;
        }
    }

    @Override
    protected boolean hasTitleHeader() {
        // No title header on this screen, so the header setup in AppBaseActivity.init is skipped.
        return false;
    }

    @Override
    protected boolean isShowLeftBack() {
        return false;
    }

    private LoginModel loginModel;

    @Override
    protected void initImmersionBar() {
    }

    private void setStatusBar(int position) {
        if (position == 2) {
            StatusBarUtils.setColorNoTranslucent(this, getStatusBarColor());
        } else {
            StatusBarUtils.setColorNoTranslucent(this, getStatusBarColor());
        }
    }

    /**
     * The empty override drops the base class's expiry toast on this screen.
     */
    @Override
    public void needUserLogin() {
    }

    private int optPosition;
    private MainEvent mainEvent;

    @Override
    public void confirm() {
        // loginModel is filled by the userInfo callback. If the dialog is confirmed before that
        // arrives, a toast is shown instead of opening the detail screen.
        if (EmptyUtils.isEmpty(loginModel)) {
            ToastUtils.show(this, "未获取用户详情");
            return;
        }
        IntentParams params = new IntentParams();
        params.setLoginModel(loginModel);
        ActivitySkip activitySkip = new ActivitySkip(ActionDetailActivity.class, this);
        activitySkip.startActivity(params);
    }

    @Override
    public void clientVerify(Context mContext, int startPosition) {

    }

    @Override
    public void action(ActionInfoModel actionInfoModel) {
        if (actionInfoModel == null) {
            return;
        }
        // The dialog opens only when the reported status is true. This activity is its callback,
        // so accepting it runs confirm().
        if (actionInfoModel.getActivityStatus()) {
            actionDialog = new ActionDialog(this);
            actionDialog.setCallback(this);
            actionDialog.show();
        }
    }


    @Override
    public void userInfo(LoginModel loginModel) {

        this.loginModel = loginModel;

    }

    @Override
    public void versionUpdate(VersionModel model) {
        // Nothing is shown unless the model flags an update. The content is set after show(), and
        // for a mandatory update the cancel button is hidden.
        if (model.getUpdateStatus()) {
            versionDialog = new VersionDialog(HomeActivity.this, new VersionDialog.ActionCallback() {
                @Override
                public void confirm() {

                    // When isReadAndWritePermission returns true, noDisplay is called with the
                    // storage label and the dialog stays open. Otherwise the dialog closes and
                    // UpdateManager opens its download dialog for this model.
                    if (PermissionManager.isReadAndWritePermission(getApplicationContext())) {
                        PermissionManager.noDisplay(mContext, "存储");
                    } else {
                        versionDialog.dismiss();
                        updateManager.showDownloadDialog(model);
                    }

                }
            });
            versionDialog.show();
            versionDialog.showVersionContent(model.getVersionContent());
            if (model.getMandatoryUpdate()) {
                versionDialog.hideCancel();
            }
        }
    }

    @Override
    public void downloadFail() {
        ToastUtils.show(this, "现在失败请重试");
        // After a failed download the toast is shown and this activity finishes.
        finish();
    }

}
