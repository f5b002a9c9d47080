/*
 * Shows the splash layout for one second, then sends the user to the login screen or the home
 * screen and closes itself. A one-shot RxJava timer started in initView calls skipPage on the main
 * thread. skipPage reads the stored "authorization" string to choose the next screen. The back key
 * is swallowed while the splash is up. The timer is disposed in onDestroy. The permission
 * callbacks either route the same way or close the screen with a toast.
 */
package com.taldetec.dgt.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.user.LoginActivity;
import com.taldetec.dgt.params.IntentParams;
import com.galmeno.base.permission.AppStartRequest;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppBaseActivity implements AppStartRequest.PermissionCallback {

    private boolean isFirst = true;
    private Handler handler = new Handler();

    private static final String[] permissionsGroup = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    private AppStartRequest request;
    private Disposable subscribe;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // Observable.timer emits once after 1000 ms and then completes. observeOn moves that
        // completion to the main thread, so skipPage may start activities and call finish.
        // subscribe() has no consumer because only the completion matters.
        subscribe = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    skipPage();
                })
                .subscribe();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView() {

    }

    @Override
    public boolean isAllowPush() {
        return false;
    }

    @Override
    public void clientVerify(Context context, int denyPermissionCount) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the user cannot leave before routing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // A splash destroyed before its second is up (a rotation, say) must not route from here.
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    private void skipPage() {
        // When skipPage is reached through onSuccessful, this cancels the pending timer so routing
        // happens only once; after the timer has completed, disposing does nothing harmful.
        subscribe.dispose();
        // A missing key falls back to the empty default, which counts as "no token" and leads to
        // login.
        String token = PreferencesUtils.getString(this, "authorization", "");
        IntentParams params = new IntentParams();
        ActivitySkip activitySkip;
        if (EmptyUtils.isEmpty(token)) {

            activitySkip = new ActivitySkip(LoginActivity.class, this);
        } else {
            // Only the home route carries type 1; the login route gets default params.
            params.setType(1);
            activitySkip = new ActivitySkip(HomeActivity.class, this);
        }
        activitySkip.startActivity(params);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onSuccessful() {

        skipPage();
    }

    @Override
    public void onFailure() {

        // A refused permission closes the splash and shows a toast asking the user to allow the
        // requested permissions.
        finish();
        ToastUtils.show(this, "请允许申请的权限");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasTitleHeader() {
        return false;
    }
}
