/*
 * Exercises the login, forgotten-password and set-password screens, and Home's push registration,
 * against the test server, and reads back what the server stored and what the app saved in
 * preferences. SMS sign-in goes through requestCode, which types the phone, taps the code button
 * and returns the code the server recorded. signInWithCode then ticks the agreement, enters that
 * code and returns the next intent the login screen started, leaving the caller to check the
 * route. Only Home controllers are kept in homes for teardown after each test.
 */
package com.taldetec.dgt.activity.user;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galmeno.base.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.HomeActivity;
import com.taldetec.dgt.activity.settting.SettingActivity;
import com.taldetec.dgt.base.BConstant;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.widgets.InputItemView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with an SMS code or a password, the forgotten-password reset, and the push id Home binds to who signed in, against the stand-in server. */
public class SignInTest extends ServerTestBase {
    /**
     * Holds the Home controllers built in the push-binding test so closeHomes can pause, stop and
     * destroy them.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> c : homes) c.pause().stop().destroy();
    }

    private LoginActivity openLogin() {
        // The flag is stored under this exact key, trailing colon included, before the activity is
        // built, so it is already set when LoginActivity runs its setup.
        PreferencesUtils.putBoolean(getApplication(), "isHideShowAgreement:", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static android.app.Application getApplication() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Text goes in through InputItemView.setInitText. Every id passed here must name an
     * InputItemView, or the cast fails.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((InputItemView) screen.findViewById(id)).setInitText(text);
    }

    private String requestCode(android.app.Activity screen, String phone) {
        type(screen, R.id.view_user, phone);
        // The get-code button is the right-hand text of the code field's InputItemView.
        TextView getCode = ((InputItemView) screen.findViewById(R.id.view_phone_code)).getRightText();
        click(getCode);
        // Waits for two things together: the server holding a code for this phone, and the button
        // label showing the countdown text. The code is read only after both hold.
        waitUntil(() -> server.smsCode(phone) != null && getCode.getText().toString().contains("s后重新获取"));
        return server.smsCode(phone);
    }

    private Intent signInWithCode(LoginActivity login, String phone) {
        String code = requestCode(login, phone);
        // The agreement tick is clicked only after the code is fetched. Login refuses without it,
        // as smsSignInNeedsTheTickAndTheRightCode shows.
        click(login.findViewById(R.id.ll_agreement));
        type(login, R.id.view_phone_code, code);
        click(login.findViewById(R.id.btn_login));
        return waitForStart(login);
    }

    @Test
    public void getCodeMakesACodeAndCountsDownButNotForAnEmptyPhone() {
        LoginActivity login = openLogin();
        // With the phone field empty, tapping get-code gives the wrong-phone toast. A valid phone
        // then yields a code of 6 characters.
        click(((InputItemView) login.findViewById(R.id.view_phone_code)).getRightText());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        assertEquals(6, requestCode(login, "13800000009").length());
    }

    @Test
    public void smsSignInStoresTheTokenAndRoutesByProfile() {
        // Each call opens a new LoginActivity. User 2001 lands on Home. The token saved under
        // authorization resolves to 2001 on the server, and user_info holds 2001.
        Intent next = signInWithCode(openLogin(), "13800000001");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String token = PreferencesUtils.getString(getApplication(), "authorization", "");
        assertEquals("2001", server.store().userByToken(token).get("userId").getAsString());
        assertEquals("2001", PreferencesUtils.getString(getApplication(), "user_info", ""));

        // An unknown phone is routed to PerfectActivity, and the saved token resolves to a server
        // user with that phone, so the sign-in created the account.
        next = signInWithCode(openLogin(), "13900000077");
        assertEquals(PerfectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000077", server.store().userByToken(
                PreferencesUtils.getString(getApplication(), "authorization", "")).get("phone").getAsString());
    }

    @Test
    public void smsSignInNeedsTheTickAndTheRightCode() {
        LoginActivity login = openLogin();
        String code = requestCode(login, "13800000001");
        type(login, R.id.view_phone_code, code);
        click(login.findViewById(R.id.btn_login));
        // Without the tick the login is refused with a toast. settle lets pending work run, and
        // the server still holding the same code shows nothing used it.
        assertEquals("请阅读并勾选用户协议", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(code, server.smsCode("13800000001"));

        click(login.findViewById(R.id.ll_agreement));
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so the test
        // can never send the valid code by chance.
        type(login, R.id.view_phone_code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.btn_login));
        // String.valueOf turns a null latest toast into a string, so the wait for the server's
        // refusal cannot throw before the toast appears.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordSignInRoutesAndRefusesAWrongPassword() {
        LoginActivity login = openLogin();
        // Switches the screen to password mode; the agreement is then ticked before any attempt.
        click(login.findViewById(R.id.ll_password_login));
        click(login.findViewById(R.id.ll_agreement));
        type(login, R.id.view_user, "13800000002");
        type(login, R.id.view_pwd, "wrong1");
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码"));
        // A wrong password gives a toast mentioning the password and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.view_pwd, "abc123");
        click(login.findViewById(R.id.btn_login));
        // The right password for this account routes to PerfectActivity.
        assertEquals(PerfectActivity.class.getName(), waitForStart(login).getComponent().getClassName());

        LoginActivity next = openLogin();  // the phone is kept for the next sign-in, the password is not
        assertEquals("13800000002", ((InputItemView) next.findViewById(R.id.view_user)).getContent());
        assertEquals("", ((InputItemView) next.findViewById(R.id.view_pwd)).getContent());
        // The preference loginPassword is also empty, so the password is not kept in preferences
        // either.
        assertEquals("", PreferencesUtils.getString(getApplication(), "loginPassword", ""));
    }

    @Test
    public void resetAForgottenPasswordThenSignInWithIt() {
        // ForgetPwdActivity uses the same view_user, view_phone_code and btn_login ids, so
        // requestCode and type work on it as well.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        String code = requestCode(forget, "13800000003");
        type(forget, R.id.view_phone_code, code);
        click(forget.findViewById(R.id.btn_login));
        Intent toSet = waitForStart(forget);
        assertEquals(SetPwdActivity.class.getName(), toSet.getComponent().getClassName());
        // The set-password screen is opened with IntentParams type 1.
        assertEquals(1, ((IntentParams) toSet.getSerializableExtra("IntentParams")).getType());

        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, toSet).setup().get();
        EditorInfo keyboard = new EditorInfo();  // what the field tells the keyboard: shown text
        // onCreateInputConnection fills the EditorInfo with the inner EditText's input type.
        // Masking with the class and variation masks drops the flag bits, so only class and
        // variation are compared.
        set.findViewById(R.id.view_pwd).findViewById(R.id.et_input).onCreateInputConnection(keyboard);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                keyboard.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
        type(set, R.id.view_pwd, "new12");
        type(set, R.id.view_again_pwd, "new12");
        click(set.findViewById(R.id.btn_login));
        // Two equal 5-character passwords give the minimum-length toast. Then 6 and 7 characters,
        // both long enough, give the mismatch toast.
        assertEquals("密码的字符长度不能低于六位", ShadowToast.getTextOfLatestToast());
        type(set, R.id.view_again_pwd, "new1234");
        type(set, R.id.view_pwd, "new123");
        click(set.findViewById(R.id.btn_login));
        assertEquals("密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());

        type(set, R.id.view_again_pwd, "new123");
        click(set.findViewById(R.id.btn_login));
        // Success is judged by the server's stored password for the phone, read until it becomes
        // new123.
        waitUntil(() -> "new123".equals(server.store().userByPhone("13800000003").get("password").getAsString()));

        LoginActivity login = openLogin();
        click(login.findViewById(R.id.ll_password_login));
        click(login.findViewById(R.id.ll_agreement));
        type(login, R.id.view_user, "13800000003");
        type(login, R.id.view_pwd, "new123");
        click(login.findViewById(R.id.btn_login));
        assertEquals(HomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        // Password sign-in with the new password reaches Home and leaves a non-empty token under
        // authorization.
        assertFalse(PreferencesUtils.getString(getApplication(), "authorization", "").isEmpty());
    }

    /** The user the stand-in server has bound this push client id to, or null. */
    private static String boundUser(String cid) {
        // find returns null when no binding row has this cid, and that becomes a null result here.
        JsonObject binding = server.store().find("pushBindings", "cid", cid);
        return binding == null ? null : binding.get("userId").getAsString();
    }

    @Test
    public void openingHomeBindsThisDevicesPushIdToWhoeverSignedIn() {
        BConstant.isUploadCid = false; // as when the app starts
        // The push client id is read once and reused, so both bindings below are checked against
        // the same device id.
        String cid = PushManager.getInstance().getClientid(getApplication());
        // HomeActivity is built from the intent the sign-in started, so it gets whatever extras
        // the login screen put in it.
        homes.add(Robolectric.buildActivity(HomeActivity.class, signInWithCode(openLogin(), "13800000001")).setup());
        waitUntil(() -> BConstant.isUploadCid && "2001".equals(boundUser(cid))); // the app has taken the answer

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out takes two taps: tv_login_out, then the dialog's btn_commit. The settings
        // screen then starts LoginActivity.
        click(settings.findViewById(R.id.tv_login_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        assertEquals(LoginActivity.class.getName(), waitForStart(settings).getComponent().getClassName());
        homes.add(Robolectric.buildActivity(HomeActivity.class, signInWithCode(openLogin(), "13800000003")).setup());
        // After signing in as user 2003 on the same device, only the server binding is checked; it
        // must move from 2001 to 2003 for the same cid.
        waitUntil(() -> "2003".equals(boundUser(cid)));
    }
}
