/*
 * Settings screen that shows contact lines, the app version and the cache size, and routes taps to
 * notices, feedback, three web pages and a config screen. Rows listed in the OnClick annotation go
 * through onClick, which passes the login model from the bundle to each target. The cache,
 * contact, logout and log-off rows get their own listeners in setListener. Cache text changes only
 * when a SettingEvent arrives on the main thread, so the bus registration in initView must be
 * matched by the unregistration in onDestroy. Logout and log-off share one dialog whose confirm
 * path clears login state, finishes all activities and opens login.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.common.CommonWebActivity;
import com.taldetec.dgt.activity.notice.NoticeActivity;
import com.taldetec.dgt.activity.user.LoginActivity;
import com.taldetec.dgt.base.BConstant;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.base.DialogCommon;
import com.taldetec.dgt.dialog.CommonOtherDialog;
import com.taldetec.dgt.dialog.DialogCommonIm;
import com.taldetec.dgt.event.SettingEvent;
import com.taldetec.dgt.iview.setting.ISettingView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.CommonWebModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.setting.SettingPresenter;
import com.taldetec.dgt.utils.ClipboardUtils;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.utils.SkipUtils;
import com.taldetec.dgt.widgets.OptionItemView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.AppManager;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.DeviceUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.library.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends AppBaseActivity<SettingPresenter> implements ISettingView {
    @BindView(R.id.view_message)
    OptionItemView viewMessage;
    @BindView(R.id.view_feedback)
    OptionItemView viewFeedback;
    @BindView(R.id.view_email)
    OptionItemView viewEmail;
    @BindView(R.id.view_qq)
    OptionItemView viewQq;
    @BindView(R.id.view_agreement)
    OptionItemView viewAgreement;
    @BindView(R.id.view_rule)
    OptionItemView viewRule;
    @BindView(R.id.view_version)
    OptionItemView viewVersion;
    @BindView(R.id.view_clear_cache)
    OptionItemView viewClearCache;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.tv_log_off_user)
    TextView tvLogOffUser;

    /**
     * Single dialog reused by the logout and log-off buttons; each press installs a new callback
     * before show(), so the confirm action matches the button last pressed.
     */
    private CommonOtherDialog dialog;

    /**
     * Login model from the launching bundle; it stays null when the bundle has no IntentParams and
     * is then passed on as null in every onClick navigation.
     */
    private LoginModel loginModel;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title21));
        // Created once here so both confirmation buttons in setListener share the same dialog
        // instance.
        dialog = new CommonOtherDialog(SettingActivity.this, R.style.dialog);
        //注册订阅事件
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        // Contact rows copy their text on tap (see setListener) instead of navigating, so their
        // arrow is hidden.
        viewEmail.isShowArrowIndicator(false);
        viewEmail.setDesc("feedback@mail.example");
        viewQq.isShowArrowIndicator(false);
        viewQq.setDesc("1000000001、1000000002");
        // Starts the cache size lookup; the row text itself is filled only when a SettingEvent of
        // type 0 reaches onEventSetting.
        mvpPresenter.loadCache();
    }

    /**
     * Runs on the main thread because it writes to views. Type 0 shows the size carried by the
     * event after the cache label; type 1 confirms a clear with a toast and resets the text to
     * 0.00KB; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetting(SettingEvent event) {
        int type = event.getType();
        switch (type) {
            case 0://缓存更新
                viewClearCache.setDesc("当前缓存 " + event.getSize());
                break;
            case 1://清除缓存
                ToastUtils.show(SettingActivity.this, "本地缓存已清除");
                viewClearCache.setDesc("当前缓存 0.00KB");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy() so the bus no longer holds this activity or
        // delivers events to views that are being torn down.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initBundleData(Bundle bundle) {
        // Missing params leave loginModel null rather than failing.
        IntentParams intentParams = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isEmpty(intentParams)) {
            return;
        }
        loginModel = intentParams.getLoginModel();
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    /**
     * Counts taps on the version row; it is an instance field, so it restarts at 0 each time the
     * activity is created.
     */
    private int versionClickNum = 0;

    /**
     * A fresh IntentParams with the current login model is built for every tap, and only cases
     * that set skip start anything. Web rows put a URL and title into a CommonWebModel and all
     * open CommonWebActivity; the agreement and rule URLs are built on Config.getWebsitUrl(), the
     * privacy URL is fixed. view_clear_cache is listed but has no case, so skip stays null for it
     * here.
     */
    @OnClick({R.id.view_message, R.id.view_feedback, R.id.view_agreement, R.id.view_rule, R.id.view_version, R.id.view_clear_cache, R.id.view_privacy_policy})
    public void onClick(View view) {
        ActivitySkip skip = null;
        IntentParams intentParams = new IntentParams();
        intentParams.setLoginModel(loginModel);
        switch (view.getId()) {
            case R.id.view_message:
                MobclickAgentUtils.INSTANCE.settingNotificationEvent(getApplicationContext());
                skip = new ActivitySkip(NoticeActivity.class, this);
                break;
            case R.id.view_feedback:
                MobclickAgentUtils.INSTANCE.settingFeedbackEvent(getApplicationContext());
                skip = new ActivitySkip(FeedbackActivity.class, this);
                break;
            case R.id.view_agreement:
                CommonWebModel agreeModel = new CommonWebModel();
                agreeModel.setUrl(Config.getWebsitUrl() + "RegistProtocol.html");
                agreeModel.setTitle("服务协议");
                intentParams.setCommonWebModel(agreeModel);
                skip = new ActivitySkip(CommonWebActivity.class, SettingActivity.this);
                break;
            case R.id.view_privacy_policy:
                CommonWebModel webModel = new CommonWebModel();
                webModel.setUrl("https://app.example/html/PrivacyPolicy.html");
                webModel.setTitle("隐私协议");
                intentParams.setCommonWebModel(webModel);
                skip = new ActivitySkip(CommonWebActivity.class, SettingActivity.this);
                break;
            case R.id.view_rule:
                CommonWebModel ruleModel = new CommonWebModel();
                ruleModel.setUrl(Config.getWebsitUrl() + "UserRule.html");
                ruleModel.setTitle("使用规则");
                intentParams.setCommonWebModel(ruleModel);
                skip = new ActivitySkip(CommonWebActivity.class, SettingActivity.this);
                break;
            case R.id.view_version:
                // Taps 1 and 2 only increment; tap 3 reaches 3, opens ConfigUrlActivity with a
                // plain Intent (no IntentParams) and resets to 0, so taps 4 to 6 are needed for
                // the next launch.
                versionClickNum++;
                if (versionClickNum >= 3) {
                    Intent intent = new Intent(getApplicationContext(), ConfigUrlActivity.class);
                    startActivity(intent);
                    versionClickNum = 0;
                }
                break;
        }
        // Every navigation chosen in the switch starts with request code 0 and the same
        // IntentParams.
        if (skip != null) {
            skip.startActivityForResult(intentParams, 0);
        }
    }

    @Override
    public void setListener() {
        // The version row is display-only, showing the version string read from the device.
        viewVersion.isShowArrowIndicator(false);
        String currentVersion = DeviceUtils.getVersion(SettingActivity.this);
        viewVersion.setDesc(currentVersion);

        // Set directly on the view, so it replaces any click listener already on viewClearCache;
        // the cleared confirmation is shown by onEventSetting on a type 1 event.
        viewClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.clearCache();
            }
        });

        // Copies whatever description the row currently shows, so the copied value follows the
        // setDesc calls in initData.
        viewQq.setOnClickListener(view -> {
            ClipboardUtils.INSTANCE.copyText(viewQq.getDesc(), SettingActivity.this);
        });
        viewEmail.setOnClickListener(view -> {
            ClipboardUtils.INSTANCE.copyText(viewEmail.getDesc(), SettingActivity.this);
        });

        //退出登录
        tvLoginOut.setOnClickListener(view -> {
            // The analytics event is sent on the button press, before the user confirms or
            // cancels.
            MobclickAgentUtils.INSTANCE.settingLogoutEvent(getApplicationContext());
            dialog.setDialogCallback(new DialogCommonIm() {
                // The type argument is not inspected; the isUploadCid flag is reset only when
                // preferences hold a non-empty loginName, then the session is cleared.
                @Override
                public void optType(int type) {
                    if (EmptyUtils.isNotEmpty(PreferencesUtils.getString(SettingActivity.this, "loginName", ""))) {
                        BConstant.isUploadCid = false;
                    }
                    // Order: session cleared, then all tracked activities finished, then
                    // LoginActivity started, so the login screen is not among the activities
                    // closed by finishAllActivity.
                    SkipUtils.INSTANCE.loginOut();
                    //关闭所有activity
                    AppManager.getAppManager().finishAllActivity();
                    //返回到登录页面
                    ActivitySkip loginSkip = new ActivitySkip(LoginActivity.class, SettingActivity.this);
                    loginSkip.startActivity();
                }
            });
            dialog.show();
            dialog.setNotice(DialogCommon.MESSAGE_5, DialogCommon.CONFIRM, DialogCommon.CANCEL, DialogCommon.TITLE, 0);
        });

        //注销用户
        tvLogOffUser.setOnClickListener(new View.OnClickListener() {
            // Same confirm path as logout, but with the MESSAGE18 notice and no analytics event.
            @Override
            public void onClick(View v) {
                //弹出弹框确认
                dialog.setDialogCallback(new DialogCommonIm() {
                    @Override
                    public void optType(int type) {
                        if (EmptyUtils.isNotEmpty(PreferencesUtils.getString(SettingActivity.this, "loginName", ""))) {
                            BConstant.isUploadCid = false;
                        }
                        SkipUtils.INSTANCE.loginOut();
                        //关闭所有activity
                        AppManager.getAppManager().finishAllActivity();
                        //返回到登录页面
                        ActivitySkip loginSkip = new ActivitySkip(LoginActivity.class, SettingActivity.this);
                        loginSkip.startActivity();
                    }
                });
                dialog.show();
                dialog.setNotice(DialogCommon.MESSAGE18, DialogCommon.CONFIRM, DialogCommon.CANCEL, DialogCommon.TITLE, 0);
            }
        });
    }

    /**
     * Left empty; this screen takes its cache text only from onEventSetting, not from these view
     * callbacks.
     */
    @Override
    public void clientVerify(Context context, int type) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void cacheSuccess() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
