/*
 * Drives HomeActivity against the server that ServerTestBase starts once for the whole class.
 * Tests adjust the server's seeded records, sign in by phone and open home, then let the main
 * looper run until the network-driven dialogs, banner or next activity appear. seedState resets
 * the records that tests change, because the server's store outlives each test. A test that opens
 * home a second time first calls closeHome and ShadowDialog.reset, so that shown() sees only the
 * new instance's dialogs.
 */
package com.taldetec.dgt.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.galmeno.base.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.notice.NoticeActivity;
import com.taldetec.dgt.activity.settting.ActionDetailActivity;
import com.taldetec.dgt.dialog.ActionDialog;
import com.taldetec.dgt.dialog.ProgressDialog;
import com.taldetec.dgt.dialog.VersionDialog;
import com.taldetec.dgt.fragment.home.CountryFragment;
import com.taldetec.dgt.fragment.home.HomeFragment;
import com.taldetec.dgt.fragment.home.MeFragment;
import com.taldetec.dgt.params.IntentParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: its three tabs and back key, the activity pop-up, the update check and download, the new-notices banner. */
public class HomeTest extends ServerTestBase {
    /**
     * Id of the seeded activity record whose activityStatus the tests switch. It is only looked up
     * in the store.
     */
    private static final String ACTIVITY = "10009409451906760445952";
    /**
     * The two storage permissions, always granted or denied together. The update test denies them
     * to show that the download does not start without them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<HomeActivity> controller;

    /**
     * Restores every field that some test changes: the activity switched on, version 1.1.0
     * optional and served from dgt-1.1.0.apk, storage granted. Without this, state left by one
     * test would leak into the next.
     */
    @Before
    public void seedState() {
        server.store().find("activities", "activityId", ACTIVITY).addProperty("activityStatus", true);
        JsonObject v = server.store().find("versions", "version", "1.1.0");
        v.addProperty("mandatoryUpdate", false);
        v.addProperty("fileName", "dgt-1.1.0.apk");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * The null check covers a test that fails before opening home. closeHome is also called in the
     * middle of tests, just before home is reopened.
     */
    @After
    public void closeHome() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The token is stored before setup, so the requests home sends while it starts carry a
     * signed-in user.
     */
    private HomeActivity openHome(String phone) {
        signIn(phone);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /** The showing dialog of this class, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /**
     * Only ACTION_DOWN is sent. Idling afterwards runs whatever the press posted, such as a toast
     * or a finish. Both activities and dialogs accept it as Window.Callback.
     */
    private static void back(Window.Callback screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Index i ties tabs[i] to icons[i]. Only the fragment and icon at index shown may be visible
     * and selected. For example, shown = 1 expects CountryFragment visible and only iv_main_two
     * selected.
     */
    private void assertTab(HomeActivity home, int shown, int... icons) {
        Class<?>[] tabs = {HomeFragment.class, CountryFragment.class, MeFragment.class};
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (int i = 0; i < 3; i++) if (tabs[i].isInstance(f)) assertEquals(i == shown, f.isVisible());
        }
        for (int i = 0; i < 3; i++) assertEquals(i == shown, home.findViewById(icons[i]).isSelected());
    }

    @Test
    public void tabsSwitchAndBackTwiceWithinTwoSecondsLeaves() {
        HomeActivity home = openHome("13800000001");
        int[] icons = {R.id.iv_main_one, R.id.iv_main_two, R.id.iv_main_three};
        assertTab(home, 0, icons);
        click(home.findViewById(R.id.rl_click_two));
        assertTab(home, 1, icons);
        click(home.findViewById(R.id.rl_click_three));
        assertTab(home, 2, icons);
        click(home.findViewById(R.id.rl_click_one));
        assertTab(home, 0, icons);

        // The first back press only warns and keeps home open.
        back(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Advances the looper clock by 2.1 s, past the two-second window, so the next press counts
        // as a first press again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        back(home);
        assertFalse(home.isFinishing());
        // This second press comes within the window and finishes home.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void activityPopUpConfirmOpensTheDetailWithTheUser() {
        HomeActivity home = openHome("13800000001");
        waitUntil(() -> shown(ActionDialog.class) != null);
        ActionDialog dialog = shown(ActionDialog.class);
        // Also waits until user_info holds user 2001. The confirm tap is expected to pass that
        // user on in the intent, so tapping earlier could race its arrival.
        waitUntil(() -> "2001".equals(PreferencesUtils.getString(home, "user_info", "")));
        click(dialog.findViewById(R.id.btnCommit));
        assertFalse(dialog.isShowing());
        Intent next = waitForStart(home);
        assertEquals(ActionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", ((IntentParams) next.getSerializableExtra("IntentParams")).getLoginModel().getUserId());
    }

    @Test
    public void activityOffShowsNoPopUp() {
        // Turns the activity off before home opens, so home's request sees the disabled state.
        server.store().find("activities", "activityId", ACTIVITY).addProperty("activityStatus", false);
        openHome("13800000001");
        // The version dialog showing proves that home's startup requests are being answered.
        // settle then gives the activity request time to show a pop-up, if it would.
        waitUntil(() -> shown(VersionDialog.class) != null);
        settle();
        assertNull(shown(ActionDialog.class));
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        HomeActivity home = openHome("13800000001");
        waitUntil(() -> shown(VersionDialog.class) != null);
        VersionDialog dialog = shown(VersionDialog.class);
        assertEquals("1. 新增集赞活动\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tvVersionContent)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());

        // An array, so the anonymous callback can hand out the view it captures.
        View[] progress = new View[1];
        // Registered before the tap so the view of the ProgressDialog fragment is caught when it
        // is created, because the fragment may already be gone by the time the installer starts.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                if (f instanceof ProgressDialog) progress[0] = v;
            }
        }, false);
        click(dialog.findViewById(R.id.tvUpdateApk));
        assertFalse(dialog.isShowing());
        Intent install = waitForStart(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reads the progress value the captured bar holds once the installer intent has started.
        assertEquals(95, ((NumberProgressBar) progress[0].findViewById(R.id.number_progress_bar)).getProgress());
        File apk = new File(Environment.getExternalStorageDirectory(), "taldetec/dgt-official.apk");
        // The downloaded file must match, byte for byte, the resource that the server serves for
        // dgt-1.1.0.apk.
        try (InputStream served = getClass().getResourceAsStream("/standin/files/dgt-1.1.0.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void mandatoryUpdateCannotBeClosedAndTheSameVersionOpensNothing() throws Exception {
        server.store().find("versions", "version", "1.1.0").addProperty("mandatoryUpdate", true);
        openHome("13800000001");
        waitUntil(() -> shown(VersionDialog.class) != null);
        VersionDialog dialog = shown(VersionDialog.class);
        // A mandatory update hides the cancel button, and back leaves the dialog up.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        back(dialog);
        assertTrue(dialog.isShowing());
        closeHome();

        // Rewrites the installed package's versionName to match the server's 1.1.0, so no newer
        // version exists.
        PackageInfo newest = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.taldetec.dgt", 0);
        newest.versionName = "1.1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(newest);
        ShadowDialog.reset();
        openHome("13800000001");
        // The activity pop-up showing marks startup as answered. settle then waits long enough for
        // a version dialog to appear, if one would.
        waitUntil(() -> shown(ActionDialog.class) != null);
        settle();
        assertNull(shown(VersionDialog.class));
    }

    @Test
    public void updateNeedsStorageAndAFailedDownloadClosesHome() {
        // With storage denied, the update tap keeps the dialog open and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        HomeActivity home = openHome("13800000001");
        waitUntil(() -> shown(VersionDialog.class) != null);
        VersionDialog dialog = shown(VersionDialog.class);
        click(dialog.findViewById(R.id.tvUpdateApk));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Points the version at a file name whose download the test expects to fail. The expected
        // result is that home finishes after showing the failure toast.
        server.store().find("versions", "version", "1.1.0").addProperty("fileName", "gone.apk");
        closeHome();
        ShadowDialog.reset();
        HomeActivity again = openHome("13800000001");
        waitUntil(() -> shown(VersionDialog.class) != null);
        click(shown(VersionDialog.class).findViewById(R.id.tvUpdateApk));
        waitUntil(again::isFinishing);
        assertTrue(ShadowToast.showedToast("下载失败，请重试"));
    }

    @Test
    public void newNoticesBannerShowsCountAndAvatarsAndOpensNotices() throws Exception {
        // Two other users comment on message 3001 through their own calls before home opens, so
        // the banner's first request already sees them.
        as("13800000002", "/circle/messageComment/comment", "{\"messageId\":\"3001\",\"commentContent\":\"好\"}");
        as("13800000003", "/circle/messageComment/comment", "{\"messageId\":\"3001\",\"commentContent\":\"真不错\"}");
        HomeActivity home = openHome("13800000001");
        TextView number = home.findViewById(R.id.tv_number);
        waitUntil(() -> number.isShown());
        assertEquals("3条新消息", number.getText().toString());
        // Only the first avatar slot is expected to be visible, and the second stays gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_header_1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_header_2).getVisibility());

        View banner = home.findViewById(R.id.ll_skip_msg);
        // Tapping the banner hides it and opens NoticeActivity.
        click(banner);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(NoticeActivity.class.getName(), waitForStart(home).getComponent().getClassName());
    }

    @Test
    public void noUnreadNoticesNoBanner() {
        // Signs in as a user who is expected to have no unread notices. After the version dialog
        // appears, settle gives the notices request time to answer.
        HomeActivity home = openHome("13800000002");
        waitUntil(() -> shown(VersionDialog.class) != null);
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.ll_skip_msg).getVisibility());
    }
}
