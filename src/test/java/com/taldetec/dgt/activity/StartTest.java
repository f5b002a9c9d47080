/*
 * Tests the start path in Robolectric without a server. SplashActivity picks login or home
 * depending only on whether a token is stored, and it moves on no sooner than one second, ignoring
 * back until then. LoginActivity shows the agreement dialog until agreement is stored under a
 * preference key.
 */
package com.taldetec.dgt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galmeno.base.utils.PreferencesUtils;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.user.LoginActivity;
import com.taldetec.dgt.params.IntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: the splash routes after one second, and the login screen's agreement dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Polls every 50 ms for up to 5 s, idling the looper so a delayed post can run. On timeout it
     * returns null, and the caller then fails on getComponent.
     */
    private Intent splashRoute(SplashActivity splash) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return next;
    }

    @Test
    public void splashWithoutTokenOpensLoginAfterOneSecondAndIgnoresBack() throws Exception {
        // Taken before the splash is built, so the one-second check covers the whole delay.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // onKeyDown returning true means back was consumed, and the splash must not finish.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        Intent next = splashRoute(splash);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithTokenOpensHomeWithType1() throws Exception {
        // Any stored authorization value is expected to route to home. Nothing is sent to a server
        // here.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "authorization", "token-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = splashRoute(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        IntentParams params = (IntentParams) next.getSerializableExtra("IntentParams");
        assertEquals(1, params.getType());
    }

    @Test
    public void agreementDialogShowsUntilAgreedAndDecliningKeepsItOpen() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // The dialog is expected as soon as the login screen is set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("需要同意该用户信息保护指引后，我们才能继续为您提供服务。", ShadowToast.getTextOfLatestToast());

        assertTrue(((TextView) dialog.findViewById(R.id.tvAgreementNotice)).getText().toString().contains("《隐私政策》"));
        dialog.findViewById(R.id.btn_commit).performClick();
        assertFalse(dialog.isShowing());
        // The key includes its trailing colon, and the value must read back true.
        assertTrue(PreferencesUtils.getBoolean(first.get(), "isHideShowAgreement:", false));
        first.pause().stop().destroy();

        // Clears the dialog record, so a dialog from the second login screen would be the only one
        // found.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
