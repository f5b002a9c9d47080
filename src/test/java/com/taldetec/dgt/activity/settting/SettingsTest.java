/*
 * Exercises the settings screen and the screens reached from it against the shared server, each
 * test signing in before it builds the screen. Helpers tap a row and check which activity it
 * started, answer the confirm dialogs, and read the saved token from preferences, so tests can
 * check what the screen does and what state it leaves behind. The tests cover row targets and
 * clipboard copies, web page titles and addresses, log-out and account cancel, cache size and
 * clearing, the hidden server switch, and the paged notice list.
 */
package com.taldetec.dgt.activity.settting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeno.base.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.SplashActivity;
import com.taldetec.dgt.activity.common.CommonWebActivity;
import com.taldetec.dgt.activity.message.MessageDetailActivity;
import com.taldetec.dgt.activity.notice.NoticeActivity;
import com.taldetec.dgt.activity.user.LoginActivity;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.widgets.OptionItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: its rows, web pages, log-out and account cancel, cache, the server switch, and the notices. */
public class SettingsTest extends ServerTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in before the activity is built, so the screen already finds a token when it is
     * created.
     */
    private SettingActivity openSettings() {
        signIn("13800000001");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String desc(Activity screen, int id) {
        return ((OptionItemView) screen.findViewById(id)).getDesc();
    }

    /**
     * Screens pass their arguments as one serializable extra under the key "IntentParams".
     */
    private static IntentParams params(Intent intent) {
        return (IntentParams) intent.getSerializableExtra("IntentParams");
    }

    /** Taps the row and returns the screen it opens, checked by class. */
    private static Intent opens(Activity screen, int id, Class<?> target) {
        // waitForStart returns the intent the screen started after the tap, and its component
        // class must be the expected target.
        click(screen.findViewById(id));
        Intent next = waitForStart(screen);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The RecyclerView's row at the position, scrolled into view and laid out by the window. */
    static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind the row; idling the main looper runs the layout so the
        // view holder for that position exists.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String clipboard() {
        // Reads the text of the first item of the primary clip.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreensCopyContactsAndShowTheVersion() {
        SettingActivity settings = openSettings();
        assertEquals("1.0.0", desc(settings, R.id.view_version));

        opens(settings, R.id.view_message, NoticeActivity.class);
        opens(settings, R.id.view_feedback, FeedbackActivity.class);
        // The agreement and rule pages are addresses built on the configured web base.
        assertEquals(Config.getWebsitUrl() + "RegistProtocol.html",
                params(opens(settings, R.id.view_agreement, CommonWebActivity.class)).getCommonWebModel().getUrl());
        assertEquals(Config.getWebsitUrl() + "UserRule.html",
                params(opens(settings, R.id.view_rule, CommonWebActivity.class)).getCommonWebModel().getUrl());
        assertEquals("隐私协议", params(opens(settings, R.id.view_privacy_policy, CommonWebActivity.class)).getCommonWebModel().getTitle());

        click(settings.findViewById(R.id.view_email));
        assertEquals("feedback@mail.example", clipboard());
        click(settings.findViewById(R.id.view_qq));
        assertEquals(desc(settings, R.id.view_qq), clipboard());
        // The copied text must equal the row's shown text and contain the contact number.
        assertTrue(clipboard().contains("1000000001"));
    }

    @Test
    public void webPagesShowTheirTitleAndLoadTheirUrl() {
        // Stored before LoginActivity is built, so its setup already reads the flag.
        PreferencesUtils.putBoolean(app(), "isHideShowAgreement:", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent agreement = opens(login, R.id.tv_agreement, CommonWebActivity.class);
        Intent privacy = opens(login, R.id.tv_privacy, CommonWebActivity.class);
        Intent rule = opens(openSettings(), R.id.view_rule, CommonWebActivity.class);

        // The privacy page loads a fixed address, while the other two are built on the configured
        // web base.
        String[][] expected = {{"服务协议", Config.getWebsitUrl() + "RegistProtocol.html"},
                {"隐私协议", "https://app.example/html/PrivacyPolicy.html"}, {"使用规则", Config.getWebsitUrl() + "UserRule.html"}};
        Intent[] opened = {agreement, privacy, rule};
        for (int i = 0; i < opened.length; i++) {
            // Each intent gets its own web screen, and both the title and the last address given
            // to its WebView are checked.
            CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, opened[i]).setup().get();
            assertEquals(expected[i][0], ((TextView) web.findViewById(R.id.tv_title_name)).getText().toString());
            assertEquals(expected[i][1], shadowOf((WebView) web.findViewById(R.id.wv_common_web)).getLastLoadedUrl());
        }
    }

    /** Confirms the dialog the button opens (or cancels it) and returns the dialog's text. */
    private static String answerDialog(Activity screen, int button, boolean confirm) {
        // Clears the dialog record so getLatestDialog returns the dialog this tap opens, not one
        // left over from an earlier step.
        ShadowDialog.reset();
        click(screen.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_dialog_notice)).getText().toString();
        click(dialog.findViewById(confirm ? R.id.btn_commit : R.id.btn_cancel));
        return text;
    }

    private static String token() {
        // Returns an empty string when no token is stored.
        return PreferencesUtils.getString(app(), "authorization", "");
    }

    @Test
    public void logOutAndCancelTheAccountClearTheTokenAndTheNextLaunchGoesToLogin() {
        SettingActivity settings = openSettings();
        // Cancelling the account-cancel dialog keeps the token and starts nothing.
        assertTrue(answerDialog(settings, R.id.tv_log_off_user, false).contains("注销"));
        assertFalse(token().isEmpty());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Confirming clears the token, finishes settings and opens login.
        answerDialog(settings, R.id.tv_log_off_user, true);
        assertEquals("", token());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), waitForStart(settings).getComponent().getClassName());

        settings = openSettings();
        assertEquals("确定要退出登录吗？", answerDialog(settings, R.id.tv_login_out, true));
        assertEquals("", token());
        assertEquals(LoginActivity.class.getName(), waitForStart(settings).getComponent().getClassName());

        // With the token gone, the next launch through the splash screen goes to login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void cacheSizeShowsAndClearingEmptiesImageCacheAndTemporaryFiles() throws Exception {
        // the image loader is a process-wide singleton: bind it to this test's application
        ImageLoader.getInstance().destroy();
        // Rebuilding the loader here makes its disk cache directory belong to this test's
        // application.
        ImageLoaderConfig.initImageLoader(app());
        File images = ImageLoader.getInstance().getDiskCache().getDirectory();
        // One file is placed in the image cache, one in the temporary folder and one in the folder
        // named after the package, so clearing has to reach all three places.
        File temp = new File(Environment.getExternalStorageDirectory(), "taldetec");
        File page = new File(Environment.getExternalStorageDirectory(), app().getPackageName());
        File[] files = {new File(images, "a.img"), new File(temp, "dgt-official.apk"), new File(page, "index.html")};
        for (File f : files) {
            f.getParentFile().mkdirs();
            // Each file holds 1024 zero bytes, 3 KB in all.
            Files.write(f.toPath(), new byte[1024]);
        }
        SettingActivity settings = openSettings();
        // The cache size is worked out after the screen opens, so the test waits until the row has
        // a description.
        waitUntil(() -> desc(settings, R.id.view_clear_cache) != null);
        // the three files, and the image cache's own small journal
        assertTrue(desc(settings, R.id.view_clear_cache).matches("当前缓存 3\\.0\\dKB"));

        click(settings.findViewById(R.id.view_clear_cache));
        waitUntil(() -> "本地缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        for (File f : files) assertFalse(f.exists());
        // After clearing the row shows zero, so the journal no longer counts either.
        assertEquals("当前缓存 0.00KB", desc(settings, R.id.view_clear_cache));
    }

    @Test
    public void threeTapsOnTheVersionOpenTheServerSwitchWhichSavesTheChoiceAndLeaves() {
        SettingActivity settings = openSettings();
        // The first two taps start nothing; only the third opens the server switch.
        click(settings.findViewById(R.id.view_version));
        click(settings.findViewById(R.id.view_version));
        assertNull(shadowOf(settings).getNextStartedActivity());
        Intent config = opens(settings, R.id.view_version, ConfigUrlActivity.class);

        ConfigUrlActivity switcher = Robolectric.buildActivity(ConfigUrlActivity.class, config).setup().get();
        RecyclerView list = switcher.findViewById(R.id.rvConfig);
        assertEquals("线上环境", ((TextView) row(list, 1).findViewById(R.id.tv_choose_url)).getText().toString());
        // Tapping the first row switches the base address, clears the token and finishes both the
        // switch and settings.
        click(row(list, 0).findViewById(R.id.ll_choose_contain));
        assertEquals("http://203.0.113.10/gateway/", Config.getUrl());
        assertEquals("", token());
        assertTrue(switcher.isFinishing());
        assertTrue(settings.isFinishing());
    }

    /**
     * Adds a notice for user 2001 to the server's table; type 0 is sent by the system, and any
     * other type comes from a named sender with a target id.
     */
    private void notice(String id, int type, String target, String time) {
        JsonObject n = new JsonObject();
        n.addProperty("userNotificationId", id);
        n.addProperty("userId", "2001");
        n.addProperty("notificationType", type);
        n.addProperty("content", "通知" + id);
        n.addProperty("sendUserNickName", type == 0 ? "系统通知" : "李二哥");
        n.addProperty("originalTargetId", target);
        n.addProperty("createTime", time);
        server.store().table("notifications").add(n);
    }

    @Test
    public void noticesPageOpenTheirPostOrTheRulesAndClearOnServerAndScreen() {
        // Loop values 10 to 31 give 22 system notices with ids "910" to "931"; the two below are
        // newer, one of type 1 and one of type 2.
        for (int i = 10; i < 32; i++) notice("9" + i, 0, "", "2021-07-02 08:00:" + i);
        notice("9901", 1, "3001", "2021-07-03 08:00:00");
        notice("9902", 2, "3002", "2021-07-03 09:00:00");
        signIn("13800000001");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        PullToRefreshRecyclerView ptr = notices.findViewById(R.id.lv_item);
        RecyclerView list = ptr.getRecyclerView();
        // The first page shows 20 rows, and scrolling to row 19 makes the list load more.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        row(list, 19);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);

        // Newest first: row 0 is the type 2 notice (target 3002), row 1 the type 1 notice (target
        // 3001), and row 2 a system notice, which opens the rules page.
        click(row(list, 0).findViewById(R.id.ll_contain_notice));
        Intent detail = waitForStart(notices);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3002", params(detail).getMessageBean().getMessageId());
        click(row(list, 1).findViewById(R.id.ll_contain_notice));
        assertEquals("3001", params(waitForStart(notices)).getMessageBean().getMessageId());
        click(row(list, 2).findViewById(R.id.ll_contain_notice));
        assertEquals(Config.getWebsitUrl() + "UserRule.html", params(waitForStart(notices)).getCommonWebModel().getUrl());

        // Clearing empties the list and removes every notice of this user on the server.
        click(notices.findViewById(R.id.ll_right));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("内容已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("notifications").stream().noneMatch(n -> "2001".equals(n.get("userId").getAsString())));
    }
}
