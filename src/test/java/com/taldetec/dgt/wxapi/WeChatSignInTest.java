/*
 * Tests WeChat sign-in end to end. answer() sends a SendAuth.Resp through the SDK's MMessageActV2
 * from a context that reports WeChat's package, then sets up WXEntryActivity with the captured
 * intent. The login screen reacts by starting BindPhoneActivity or HomeActivity, or by showing a
 * toast. The bind tests request an SMS code, read it back with server.smsCode, and check the
 * server's store tables. Each login screen must be opened with openLogin, so that closeLogins
 * destroys it after the test.
 */
package com.taldetec.dgt.wxapi;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.galmeno.base.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.HomeActivity;
import com.taldetec.dgt.activity.user.BindPhoneActivity;
import com.taldetec.dgt.activity.user.LoginActivity;
import com.taldetec.dgt.model.http.user.WxLoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.widgets.InputItemView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in: WeChat's answer reaches WXEntryActivity through the SDK, then the stand-in server binds a phone. */
public class WeChatSignInTest extends ServerTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every login controller opened in a test is kept here until closeLogins runs.
     */
    private final List<ActivityController<LoginActivity>> logins = new ArrayList<>();

    private LoginActivity openLogin() {
        // The flag is written before setup(), so it is already stored when the screen is created.
        PreferencesUtils.putBoolean(app(), "isHideShowAgreement:", true);
        logins.add(Robolectric.buildActivity(LoginActivity.class).setup());
        return logins.get(logins.size() - 1).get();
    }

    /** Closes the login screens, which leave the event bus then, as the app's own do when they finish. */
    @After
    public void closeLogins() {
        for (ActivityController<LoginActivity> login : logins) {
            // Each controller goes through pause and stop before destroy, following the normal
            // lifecycle order.
            login.pause().stop().destroy();
        }
    }

    /** WeChat answers the auth request: the SDK's own sender makes the intent, WXEntryActivity gets it. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The SDK addresses its intent to targetPkgName, so the intent is delivered to this app.
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // toBundle writes errCode, code and state into the bundle that WXEntryActivity reads back
        // when it handles the intent.
        resp.toBundle(args.bundle);
        // the key the SDK's handleIntent reads to tell an answer from WeChat
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // MMessageActV2 takes the sender package from this context, so the answer appears to come
        // from WeChat. startActivity still goes through the application, whose shadow records the
        // intent.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        Intent toEntry = shadowOf(app()).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest maps the SDK's intent to
        // WXEntryActivity, not just that the class name matches.
        assertEquals(WXEntryActivity.class.getName(), app().getPackageManager().resolveActivity(toEntry, 0).activityInfo.name);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup().get();
        assertTrue(entry.isFinishing());
        return entry;
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((InputItemView) screen.findViewById(id)).setInitText(text);
    }

    private BindPhoneActivity openBindPhone(LoginActivity login, String authCode) {
        answer(BaseResp.ErrCode.ERR_OK, authCode);
        // The login screen reacts only after the server replies, so waitForStart waits for the
        // next activity it starts.
        Intent toBind = waitForStart(login);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        // The bind path must carry registerStatus 1. A code the server already ties to a user,
        // like wx-code-2003, leads to HomeActivity instead.
        WxLoginModel model = ((IntentParams) toBind.getSerializableExtra("IntentParams")).getWxLoginModel();
        assertEquals(1, model.getRegisterStatus());
        return Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
    }

    private String requestCode(BindPhoneActivity bind, String phone) {
        type(bind, R.id.view_user, phone);
        TextView getCode = ((InputItemView) bind.findViewById(R.id.view_phone_code)).getRightText();
        click(getCode);
        // Both conditions are needed: the server records the code, and the countdown text shows
        // that the app has handled the reply.
        waitUntil(() -> server.smsCode(phone) != null && getCode.getText().toString().contains("s后重新获取"));
        return server.smsCode(phone);
    }

    /**
     * Gives a six-digit code that always differs from the given one: "000000" becomes "111111",
     * and anything else becomes "000000".
     */
    private static String otherThan(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void firstWeChatSignInBindsAPhone() {
        BindPhoneActivity bind = openBindPhone(openLogin(), "wx-code-first");
        String code = requestCode(bind, "13900000051");

        type(bind, R.id.view_phone_code, otherThan(code));
        click(bind.findViewById(R.id.btn_login));
        waitUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code only produces the toast; the bind screen stays open for another try.
        assertFalse(bind.isFinishing());

        type(bind, R.id.view_phone_code, code);
        click(bind.findViewById(R.id.btn_login));
        waitUntil(bind::isFinishing);
        // The account created for the phone must own the wxIdentities row keyed by this auth code.
        JsonObject user = server.store().userByPhone("13900000051");
        assertEquals(user.get("userId").getAsString(),
                server.store().find("wxIdentities", "authCode", "wx-code-first").get("userId").getAsString());
    }

    @Test
    public void boundWeChatIdentityStoresTheTokenAndGoesHome() {
        LoginActivity login = openLogin();
        answer(BaseResp.ErrCode.ERR_OK, "wx-code-2003");
        assertEquals(HomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        // The token stored under "authorization" must map back to user 2003 on the server, and
        // user_info must hold the same id.
        String token = PreferencesUtils.getString(app(), "authorization", "");
        assertEquals("2003", server.store().userByToken(token).get("userId").getAsString());
        assertEquals("2003", PreferencesUtils.getString(app(), "user_info", ""));
    }

    @Test
    public void weChatNotInstalledShowsTheMessage() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.ll_wechart_login));
        // Robolectric's package manager has no WeChat installed, so the click shows the toast at
        // once and no screen starts.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCancelledAnswerShowsTheServersRefusal() {
        LoginActivity login = openLogin();
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The cancelled answer carries no code. The toast is awaited rather than asserted because
        // it arrives after the server replies.
        waitUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void bindingChecksTheFieldsAndThePhonesOwnWeChat() {
        LoginActivity login = openLogin();
        BindPhoneActivity bind = openBindPhone(login, "wx-code-second");
        // Field checks run before any request: the phone is checked first, then the code, each
        // with its own toast.
        click(bind.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.view_user, "13800000003");
        click(bind.findViewById(R.id.btn_login));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        // 13800000003's account already has a WeChat identity
        type(bind, R.id.view_phone_code, requestCode(bind, "13800000003"));
        click(bind.findViewById(R.id.btn_login));
        waitUntil(() -> "该手机号已绑定其他微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        // back on the login screen, WeChat again: an existing account without one gets this identity, no new account
        int users = server.store().table("users").size();
        // The same auth code works again because the earlier binding was refused, and the login
        // screen is still alive in logins.
        BindPhoneActivity again = openBindPhone(login, "wx-code-second");
        type(again, R.id.view_phone_code, requestCode(again, "13800000002"));
        click(again.findViewById(R.id.btn_login));
        waitUntil(again::isFinishing);
        assertEquals("2002", server.store().find("wxIdentities", "authCode", "wx-code-second").get("userId").getAsString());
        assertEquals(users, server.store().table("users").size());
    }
}
