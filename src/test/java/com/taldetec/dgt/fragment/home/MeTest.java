/*
 * Checks Home's Me tab, the circle screen it opens, the cover-picture picker, and the feedback
 * screen reached through settings, against the test server. openMe signs in, opens Home, switches
 * to the third tab and waits for the nickname, so each test starts from a loaded profile. Screens
 * are built through open, whose controllers are torn down after every test. Assertions read both
 * the visible views and the server's stored user, file and post rows.
 */
package com.taldetec.dgt.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeno.library.bus.EventBusManager;
import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.HomeActivity;
import com.taldetec.dgt.activity.settting.CircleActivity;
import com.taldetec.dgt.activity.settting.FeedbackActivity;
import com.taldetec.dgt.activity.settting.SettingActivity;
import com.taldetec.dgt.event.UserInfoEvent;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.widgets.OptionItemView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: my profile, my circle's three tabs, changing my cover picture, and photos sent from under it that are not my cover. */
public class MeTest extends ServerTestBase {
    /**
     * Controllers of every screen opened in the current test, taken down by closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Signs in, opens Home and its Me tab, and waits for my profile. */
    private HomeActivity openMe(String phone, String nickName) {
        signIn(phone);
        HomeActivity home = open(HomeActivity.class, null);
        // rl_click_three is the tab button for Me. The wait on the nickname confirms that the
        // profile has arrived.
        click(home.findViewById(R.id.rl_click_three));
        waitUntil(() -> nickName.equals(text(home, R.id.tv_nickname)));
        return home;
    }

    private static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        // OptionItemView rows expose their value through getDesc, and any other id is read as a
        // TextView. Any other view type fails the cast.
        return v instanceof OptionItemView ? ((OptionItemView) v).getDesc() : ((TextView) v).getText().toString();
    }

    /** The texts the user can see under this view. */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not shown is skipped together with its whole subtree. Visible groups are
        // walked depth first, so texts come out in child order.
        if (!v.isShown()) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void meTabShowsMyProfileAndMyApprovedShopsAddress() {
        // The stored user row is changed before Home opens, so the profile the app loads carries a
        // cover URL on the same server.
        JsonObject me = server.store().userByPhone("13800000003");
        String cover = server.url() + "/files/shop-5001.png";
        me.addProperty("coverImage", cover);
        HomeActivity home = openMe("13800000003", "王记小卖部");
        assertEquals("13800000003", text(home, R.id.view_phone));
        assertEquals("日用百货", text(home, R.id.view_sign));
        assertEquals("杏园乡-李庄村", text(home, R.id.tv_nick_address));
        waitUntil(() -> home.findViewById(R.id.ll_shop_address).isShown());
        assertEquals("杏园乡李庄村村口东50米", text(home, R.id.tv_address));
        // The waits pass once the cover and header views hold pictures of these exact ARGB
        // colours, which shows the images were loaded into them.
        waitUntil(() -> colour(home.findViewById(R.id.iv_cover)) == 0xFFE91E63);
        waitUntil(() -> colour(home.findViewById(R.id.iv_header)) == 0xFFBF3F3F);
    }

    @Test
    public void hiddenPhoneNoSignatureNoVillageAndNoShopShowPlaceholders() {
        // This account has a hidden phone, no signature, no village and no shop. The placeholders
        // show, and after settle the shop-address row is still hidden.
        HomeActivity home = openMe("13800000002", "李红");
        assertEquals("主人未公开", text(home, R.id.view_phone));
        assertEquals("主人未设置签名", text(home, R.id.view_sign));
        assertEquals("柳林镇", text(home, R.id.tv_nick_address));
        settle();
        assertFalse(home.findViewById(R.id.ll_shop_address).isShown());
    }

    @Test
    public void anotherUsersProfileShowsNoShopOfMineAndItsCoverIsNotMine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permissions are granted above, so the cover tap below is not held back by a
        // missing permission.
        HomeActivity home = openMe("13800000003", "王记小卖部");
        waitUntil(() -> home.findViewById(R.id.ll_shop_address).isShown());
        LoginModel other = new LoginModel();
        other.setUserId("2002");
        UserInfoEvent event = new UserInfoEvent();
        event.setType(1);
        // A UserInfoEvent of type 1 carrying only user id 2002 switches the tab to that user's
        // profile.
        event.setModel(other);
        EventBusManager.post(event);  // as a screen that opens 李红's profile here does
        waitUntil(() -> "李红".equals(text(home, R.id.tv_nickname)));
        settle();
        // Once another user's profile is shown, the shop-address row is hidden and tapping the
        // cover starts no picker.
        assertFalse(home.findViewById(R.id.ll_shop_address).isShown());

        click(home.findViewById(R.id.iv_cover));
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void myCircleShowsMyOwnPostsInformationAndDiscounts() throws Exception {
        // A messageType 1 post is published through the server as this user before the circle
        // opens, so it must appear under the information tab.
        as("13800000003", "/circle/message/publishContent", "{\"content\":\"本店周日休息\",\"messageType\":\"1\",\"images\":[]}");
        HomeActivity home = openMe("13800000003", "王记小卖部");
        click(home.findViewById(R.id.view_circle));
        Intent toCircle = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), toCircle.getComponent().getClassName());
        CircleActivity circle = open(CircleActivity.class, toCircle);
        View list = circle.findViewById(R.id.fl_content);

        waitUntil(() -> shown(list).contains("新到一批化肥和种子，乡亲们有需要的来看看。"));
        // The default tab lists only this user's posts, so another user's post text is absent.
        assertFalse(shown(list).contains("今年的麦子长得好，再过半个月就能收了。"));

        // withText picks the indicator tab by its label. Each tab switch is followed by a wait on
        // the shared fl_content container.
        click(withText(circle.findViewById(R.id.view_indicator), "信息"));
        waitUntil(() -> shown(list).contains("本店周日休息"));
        assertFalse(shown(list).contains("柳林镇周六有集市，早上七点开始。"));

        click(withText(circle.findViewById(R.id.view_indicator), "馆陶惠"));
        // The discount tab must show all three discount titles.
        waitUntil(() -> shown(list).containsAll(List.of("夏季日用品满减", "新品化肥介绍", "本周鸡蛋特价")));
    }

    @Test
    public void changeMyCoverUploadsThePickedPictureAndShowsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = openMe("13800000001", "张大伯");
        click(home.findViewById(R.id.iv_cover));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri uri = galleryPicture("field.png", 64, 40, 0x2E7D32);
        // Returning the picked Uri as RESULT_OK is what sets off the upload.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        JsonObject me = server.store().userByPhone("13800000001");
        // me is the server's stored user row, so the wait ends when the app has saved a non-empty
        // cover URL.
        waitUntil(() -> me.has("coverImage") && !me.get("coverImage").getAsString().isEmpty());
        String url = me.get("coverImage").getAsString();
        // The file row for that URL records uploader 2001 and width 64, the width given to
        // galleryPicture.
        JsonObject file = server.store().find("files", "url", url);
        assertEquals("2001", file.get("userId").getAsString());
        assertEquals(64, file.get("width").getAsInt());
        waitUntil(() -> colour(home.findViewById(R.id.iv_cover)) == 0xFF2E7D32);
    }

    @Test
    public void feedbackPhotosSentFromUnderTheMeTabUploadOnceAndLeaveTheCover() throws Exception {
        HomeActivity home = openMe("13800000001", "张大伯");
        JsonObject me = server.store().userByPhone("13800000001");
        // cover is null when the user has none. The same null-aware read at the end compares the
        // value before and after.
        String cover = me.has("coverImage") ? me.get("coverImage").getAsString() : null;
        click(home.findViewById(R.id.iv_setting));
        SettingActivity setting = open(SettingActivity.class, waitForStart(home));
        click(setting.findViewById(R.id.view_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, waitForStart(setting));

        GridView grid = feedback.findViewById(R.id.gv_upload_file);
        // The files table size is taken before picking, so the end can require exactly two new
        // uploads.
        int count = server.store().table("files").size();
        for (int i = 1; i <= 2; i++) {
            pickPhoto(feedback, feedback.findViewById(R.id.iv_add_photo), "photo" + i + ".png");
            // Copies the loop index into an effectively final local so the lambda can capture it.
            int shown = i;
            waitUntil(() -> grid.getAdapter().getCount() == shown);
        }
        ((EditText) feedback.findViewById(R.id.et_feedback_text)).setText("路灯坏了");
        click(feedback.findViewById(R.id.ll_right));
        waitUntil(feedback::isFinishing);
        // settle after finishing lets any late upload arrive before counting, so a duplicate
        // upload would show as more than two.
        settle();
        assertEquals(count + 2, server.store().table("files").size());
        // The feedback photos leave the cover URL exactly as it was, including when it is absent.
        assertEquals(cover, me.has("coverImage") ? me.get("coverImage").getAsString() : null);
    }
}
