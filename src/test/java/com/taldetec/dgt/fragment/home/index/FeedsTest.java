/*
 * Tests the home feeds: the circle, information and discount sub-tabs, each hosted alone in a bare
 * FragmentActivity, and what a user does from a post's row (praise, comment, share, view pictures,
 * open a profile). The helpers read the adapter's data to get item ids in display order, scroll a
 * row into view before touching it, and drive the pull-to-refresh list with synthetic touches and
 * a manual animation end. Cases are set up and checked by editing and reading server.store()
 * directly. Tests that change shared seed rows, such as praises on 3002 or a post's hideStatus,
 * put them back so the other tests still find the seed state.
 */
package com.taldetec.dgt.fragment.home.index;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmeno.library.bus.EventBusManager;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.business.PreviewActivity;
import com.taldetec.dgt.activity.contact.UserInfomationActivity;
import com.taldetec.dgt.activity.message.ShowLargeActivity;
import com.taldetec.dgt.adapter.message.ZoneAdapter;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.event.MainSubEvent;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.params.IntentParams;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's feeds (馆陶圈, 信息, 馆陶惠) and what a user does on a post, against the stand-in server. */
public class FeedsTest extends ServerTestBase {

    /** Hosts the sub-tab in an activity and shows it as HomeFragment does, with its MainSubEvent. */
    private static <F extends Fragment> F show(F fragment, int tab) {
        // Each call builds a new host activity. commitNow attaches the fragment at once, so its
        // view exists before the event is posted.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainSubEvent event = new MainSubEvent();
        event.setType(tab);
        // The tab index passed in is 0 for the circle, 1 for information and 2 for discounts in
        // the tests below.
        EventBusManager.post(event);
        return fragment;
    }

    private static PullToRefreshRecyclerView ptr(Fragment f) {
        return f.getView().findViewById(R.id.lv_item);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Fragment f) {
        // The adapter is cast to the raw BaseQuickAdapter, and getData is read each time, so
        // callers see the list as it is now.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) ptr(f).getRecyclerView().getAdapter()).getData();
    }

    private static List<String> ids(Fragment f) {
        List<String> ids = new java.util.ArrayList<>();
        // Circle and information items are MessageBean, and discount items are DiscountBean. Any
        // other item type fails the cast.
        for (Object o : items(f)) ids.add(o instanceof MessageBean ? ((MessageBean) o).getMessageId()
                : ((com.taldetec.dgt.model.http.discount.DiscountBean) o).getDiscountInfoId());
        return ids;
    }

    /** Lets the main looper's clock run, so layout passes happen. */
    private static void frames() {
        // Runs the main looper's clock ahead by 100 ms, so posted layout work and delayed tasks in
        // that window run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The row shown for the item with this id, scrolled into view. */
    private static View row(Fragment f, String id) {
        RecyclerView rv = ptr(f).getRecyclerView();
        // indexOf gives -1 for an id not in the list. The holder lookup then fails, so callers
        // wait for the id first.
        int at = ids(f).indexOf(id);
        rv.scrollToPosition(at);
        frames();
        // Reading the holder only after scrolling and frames ensures the row is bound; an
        // off-screen position has no holder.
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the last row, where the list asks for the next page. */
    private static void scrollToEnd(Fragment f) {
        // Reads the last id afresh, then scrolls to it and lets frames run so the list can react
        // to reaching the end.
        row(f, ids(f).get(ids(f).size() - 1));
        frames();
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // x is the view's horizontal centre and only y changes, so the touches form a vertical
        // drag.
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
        // The event is recycled after dispatch so the pooled MotionEvent is returned.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A finger drags the list down from its top and lets go. The spinner then plays a view animation whose end
     * calls the refresh listener; Robolectric draws no frames, so its end is called here as a frame would.
     */
    private static void pullDown(Fragment f) {
        PullToRefreshRecyclerView list = ptr(f);
        // Scrolling to the first row puts the list at its top, the only place a downward drag can
        // start a refresh.
        row(f, ids(f).get(0));
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Twenty moves 30 px apart carry the finger from 30 to 600 before it lifts at 600.
        for (int y = 30; y <= 600; y += 30) touch(list, MotionEvent.ACTION_MOVE, y);
        touch(list, MotionEvent.ACTION_UP, 600);
        assertTrue(list.isRefreshing());
        for (int i = 0; i < list.getChildCount(); i++) {
            // onAnimationEnd is called by reflection on every ImageView child, which includes the
            // spinner.
            if (list.getChildAt(i) instanceof ImageView) ReflectionHelpers.callInstanceMethod(list.getChildAt(i), "onAnimationEnd");
        }
    }

    /** Taps the row's "more" icon, then the option with this name in the bubble. */
    private static void option(Fragment f, String messageId, String name) {
        click(row(f, messageId).findViewById(R.id.iv_message_more));
        frames();
        // The options bubble is the latest PopupWindow recorded by the application shadow. Its
        // rows are matched on their tv_value label.
        RecyclerView opts = latestPopup().getContentView().findViewById(R.id.rv_opt);
        for (int i = 0; i < opts.getChildCount(); i++) {
            if (text(opts.getChildAt(i), R.id.tv_value).equals(name)) {
                click(opts.getChildAt(i).findViewById(R.id.ll_choose_contain));
                return;
            }
        }
        // Reaching this line means no row carried the label, so the test fails and names the
        // missing option.
        throw new AssertionError("no option " + name);
    }

    private static PopupWindow latestPopup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the comment popup and taps its send icon. */
    private static void send(String text) {
        // The comment box is the latest popup, so send must follow the action that opened it.
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.etFollowRecordInput)).setText(text);
        click(popup.findViewById(R.id.tvFollowRecordSave));
    }

    /** Adds posts of the type by user 2002 (at the same time the newer id comes first). */
    private static void addPosts(int type, int n, String time) {
        for (int i = 0; i < n; i++) {
            JsonObject p = new JsonObject();
            // newId supplies the id, and the content embeds it after "post ", which later shows
            // that an added post reached the top of the list.
            p.addProperty("messageId", server.store().newId());
            p.addProperty("userId", "2002");
            p.addProperty("messageType", type);
            p.addProperty("content", "post " + p.get("messageId").getAsString());
            p.addProperty("createTime", time);
            // hideStatus 0 makes the post public, unlike the hidden seed post 3005.
            p.addProperty("hideStatus", 0);
            server.store().table("posts").add(p);
        }
    }

    private static int count(String table, String key, String value) {
        int n = 0;
        // Each row's value for the key is read as a string, so a row without the key throws.
        for (JsonObject r : server.store().table(table)) n += value.equals(r.get(key).getAsString()) ? 1 : 0;
        return n;
    }

    /** Notices to 2003 of 李红's praise of 3002. */
    private static int praiseNotices() {
        int n = 0;
        for (JsonObject r : server.store().table("notifications")) {
            // Counts only notices to 2003 sent by 2002, of notificationType 1, about post 3002.
            n += r.get("userId").getAsString().equals("2003") && r.get("sendUserId").getAsString().equals("2002")
                    && r.get("notificationType").getAsInt() == 1 && r.get("originalTargetId").getAsString().equals("3002") ? 1 : 0;
        }
        return n;
    }

    private static String userOf(Intent started) {
        assertEquals(UserInfomationActivity.class.getName(), started.getComponent().getClassName());
        // Fails unless the started screen is UserInfomationActivity, then returns the user id
        // carried in its IntentParams.
        return ((IntentParams) started.getSerializableExtra("IntentParams")).getLoginModel().getUserId();
    }

    @Test
    public void browseCircleAndInformationInPagesOfTen() {
        signIn("13800000001");
        Fragment[] feeds = {new CircleFragment(), new InfomationFragment()};
        for (int tab = 0; tab < 2; tab++) {
            Fragment feed = feeds[tab];
            addPosts(tab, 8, "2024-01-01 08:00:00");  // older than the 2 seed posts of each type: exactly one page
            show(feed, tab);
            // Ten items means 8 added posts plus the 2 seed posts. Every item must match the tab's
            // messageType, with the seed ids first, newest first.
            waitUntil(() -> ids(feed).size() == 10);
            for (String id : ids(feed)) assertEquals(tab, server.store().find("posts", "messageId", id).get("messageType").getAsInt());
            assertEquals(tab == 0 ? List.of("3002", "3001") : List.of("3004", "3003"), ids(feed).subList(0, 2));

            scrollToEnd(feed);  // page 2 is empty: loading ends
            settle();
            // A post added after the empty page has been reached does not appear by scrolling
            // again. The list stays at ten because loading has ended.
            addPosts(tab, 1, "2024-06-01 08:00:00");
            scrollToEnd(feed);
            settle();
            assertEquals(10, ids(feed).size());

            pullDown(feed);  // page 1 again, with the newest post on top
            // The top item being an added post shows the refresh replaced page 1, and the count
            // staying at ten shows the page was not appended.
            waitUntil(() -> ((MessageBean) items(feed).get(0)).getContent().startsWith("post "));
            assertEquals(10, ids(feed).size());
            assertFalse(ptr(feed).isRefreshing());
        }
    }

    @Test
    public void browseDiscountsAndOpenEachType() {
        // The discount tab is shown without signing in, and its three seed items arrive newest id
        // first.
        DiscountFragment discounts = show(new DiscountFragment(), 2);
        waitUntil(() -> ids(discounts).size() == 3);
        assertEquals(List.of("4003", "4002", "4001"), ids(discounts));
        assertEquals("本周鸡蛋特价", text(row(discounts, "4003"), R.id.tv_discount_title));

        // Item 4003 has no detail, so the tap gives a toast and starts nothing. Item 4001 opens an
        // article preview, and 4002 opens a web link.
        click(row(discounts, "4003").findViewById(R.id.ll_contain));
        assertEquals("没有详情内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(discounts.getActivity()).getNextStartedActivity());

        click(row(discounts, "4001").findViewById(R.id.ll_contain));
        PreviewActivity article = Robolectric.buildActivity(PreviewActivity.class, waitForStart(discounts.getActivity())).setup().get();
        ListView paragraphs = article.findViewById(R.id.lv_preview);
        // The adapter is null until the article loads, so the null check comes before the count of
        // 3 paragraphs.
        waitUntil(() -> paragraphs.getAdapter() != null && paragraphs.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, paragraphs.getVisibility());
        // frames lets the ListView lay out its children before they are read by position.
        frames();
        assertEquals("活动说明", text(paragraphs.getChildAt(0), R.id.tv_action_title));
        assertEquals("满50元减5元，满100元减12元，活动到月底。", text(paragraphs.getChildAt(1), R.id.tv_action_content));

        click(row(discounts, "4002").findViewById(R.id.ll_contain));
        PreviewActivity link = Robolectric.buildActivity(PreviewActivity.class, waitForStart(discounts.getActivity())).setup().get();
        android.webkit.WebView web = link.findViewById(R.id.awb_common_frame);
        // The WebView shadow records the last URL loaded, which must be the link of 4002.
        waitUntil(() -> "https://example.com/".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void praiseThenUnpraiseAPost() {
        signIn("13800000002");  // 李红, who has not praised 3002 (by 2003) yet
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3002"));
        assertTrue(ids(circle).contains("3005"));  // her own hidden post shows to her alone
        // The likes text is trimmed before comparing, so space around the single name is ignored.
        assertEquals("张大伯", text(row(circle, "3002"), R.id.view_likes_view).trim());

        option(circle, "3002", "赞");
        waitUntil(() -> text(row(circle, "3002"), R.id.view_likes_view).contains("李红"));
        // The count includes the existing praise of 3002 by user 2001, so it goes from one to two
        // and one notice to author 2003 appears. Cancelling removes both.
        assertEquals(2, count("praises", "messageId", "3002"));
        assertEquals(1, praiseNotices());

        option(circle, "3002", "取消");
        waitUntil(() -> !text(row(circle, "3002"), R.id.view_likes_view).contains("李红"));
        assertEquals(1, count("praises", "messageId", "3002"));
        assertEquals(0, praiseNotices());
    }

    @Test
    public void praiseThenPullDownBeforeTheAnswerKeepsTheFeedAndThePraise() {
        signIn("13800000002");
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3002"));
        synchronized (server.store()) {  // the server answers nothing while the test holds its store
            // The praise and the pull-down are both sent while the store is held, so the refresh
            // starts before the praise's answer comes back.
            option(circle, "3002", "赞");
            pullDown(circle);
        }
        // Waits for the refresh to finish and for the server to hold the second praise. The row is
        // checked only after that.
        waitUntil(() -> !ptr(circle).isRefreshing() && count("praises", "messageId", "3002") == 2);
        settle();  // the praise list's answer comes after the refreshed page
        assertTrue(text(row(circle, "3002"), R.id.view_likes_view).contains("李红"));

        option(circle, "3002", "取消");  // as the other cases expect 3002
        waitUntil(() -> !text(row(circle, "3002"), R.id.view_likes_view).contains("李红"));
        assertEquals(1, count("praises", "messageId", "3002"));
    }

    @Test
    public void theBubblesOptionsHaveAGapBetweenThemAndNoneAfterTheLast() {
        signIn("13800000001");
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3001"));
        click(row(circle, "3001").findViewById(R.id.iv_message_more));
        frames();
        RecyclerView opts = latestPopup().getContentView().findViewById(R.id.rv_opt);
        // At least two options are needed to have a gap between them.
        int n = opts.getAdapter().getItemCount();
        assertTrue(n > 1);
        for (int i = 0; i < n; i++) {
            View v = opts.getLayoutManager().findViewByPosition(i);
            // The right decoration width is 1 for every option except the last, which has 0.
            assertEquals(i == n - 1 ? 0 : 1, opts.getLayoutManager().getRightDecorationWidth(v));
        }
    }

    @Test
    public void commentOnAPostAndReplyToAComment() {
        signIn("13800000002");
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3002"));

        option(circle, "3002", "评论");
        // Empty text is refused with a toast. settle then confirms that 3002 still has only its
        // seed comment.
        send("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, count("comments", "messageId", "3002"));
        send("明天还有吗？");
        // The new comment shows as the second entry in the row's comment list and as the second
        // stored comment for 3002.
        waitUntil(() -> ((ViewGroup) row(circle, "3002").findViewById(R.id.lv_comment_list)).getChildCount() == 2);
        assertEquals(2, count("comments", "messageId", "3002"));
        assertEquals("李红:明天还有吗？", text(commentRow(circle, "3002", 1), R.id.tv_command_item));

        click(((ViewGroup) commentRow(circle, "3002", 0)).getChildAt(0));  // 张大伯's comment: a reply
        // Tapping an existing comment turns the box into a reply, and the hint names that
        // comment's author.
        assertEquals("回复：张大伯", ((EditText) latestPopup().getContentView().findViewById(R.id.etFollowRecordInput)).getHint().toString());
        send("有的");
        waitUntil(() -> ((ViewGroup) row(circle, "3002").findViewById(R.id.lv_comment_list)).getChildCount() == 3);
        assertEquals("李红回复张大伯:有的", text(commentRow(circle, "3002", 2), R.id.tv_command_item));
        JsonObject reply = server.store().table("comments").get(server.store().table("comments").size() - 1);
        // 3103 is the id of the comment at index 0 that was tapped. The reply text appears in two
        // notifications.
        assertEquals("3103", reply.get("targetCommentId").getAsString());
        assertEquals(2, count("notifications", "content", "有的"));  // to the post's author and to 张大伯
    }

    private static View commentRow(Fragment f, String messageId, int i) {
        return ((ViewGroup) row(f, messageId).findViewById(R.id.lv_comment_list)).getChildAt(i);
    }

    @Test
    public void shareAPostHandsTheMiniProgramRequestToTheWeChatSdk() throws Exception {
        signIn("13800000001");
        // WeChat can't run here: a package installed under its name, with its signing certificate and the open SDK
        // version it declares (the SDK's own constants), lets the SDK check the request and hand it on in an
        // intent to WeChat, which Robolectric records
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // The package declares the SDK's own version constant under the meta-data key the SDK
        // looks up.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // The signing certificate is read by reflection from a private static field of
        // WXApiImplComm, looked up by class name.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3001"));

        option(circle, "3001", "转发");
        // The share is expected to start an intent from the host activity, aimed at the installed
        // WeChat package.
        Intent toWeChat = waitForStart(circle.getActivity());
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras, the reverse of how the SDK packed it.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        // the SDK rewrites the page path and the program name into WeChat's forms
        assertTrue(program.path, program.path.matches("/pages/gtqdetail/Gtqdetail(\\.html)?\\?messageId=3001"));
        assertTrue(program.userName.startsWith(Config.miniProgramName()));
        assertEquals(WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE, program.miniprogramType);
        assertEquals("今年的麦子长得好，再过半个月就能收了。", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // A non-empty thumbData shows the share carried a thumbnail image.
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void viewAPostsPicturesAndSaveOne() throws Exception {
        signIn("13800000001");
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3001"));
        ViewGroup grid = row(circle, "3001").findViewById(R.id.bgv_photo);
        // Post 3001 has two pictures, so the photo grid holds two children.
        assertEquals(2, grid.getChildCount());

        click(grid.getChildAt(1).findViewById(R.id.iv_three_photo));
        // The image viewer is the first child of the latest dialog's content. Its child 1 is the
        // position label, which shows the tapped second picture as 2/2.
        ImageViewerPopupView viewer = (ImageViewerPopupView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("2/2", ((TextView) viewer.getChildAt(1)).getText().toString());

        MessageBean post = (MessageBean) items(circle).get(ids(circle).indexOf("3001"));
        ((ZoneAdapter) ptr(circle).getRecyclerView().getAdapter()).getBottomViewCallback()
                .showPhoto(post.getCircleMessageImageList(), 1);
        ShowLargeActivity large = Robolectric.buildActivity(ShowLargeActivity.class, waitForStart(circle.getActivity())).setup().get();
        assertEquals("2/2", text(large.getWindow().getDecorView(), R.id.tv_number));
        // Pages of the ViewPager are tagged with their index, so tag 1 is the second picture.
        ImageView shown = ((ViewPager) large.findViewById(R.id.vpImg)).findViewWithTag(1).findViewById(R.id.image);
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable);

        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // each resolver Robolectric hands out numbers its inserts from 1: the saved picture is media/1
        shadowOf(large.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        // The menu opens a sheet whose first item is the save action. Tapping it writes the
        // picture into the registered output stream.
        click(large.findViewById(R.id.iv_menu));
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("保存到相册", ((TextView) sheet.getChildAt(0)).getText().toString());
        click(sheet.getChildAt(0));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size());
        // The saved bytes decode to an 80 by 120 bitmap, which shows a whole picture was written
        // to the album stream.
        assertEquals(80, saved.getWidth());
        assertEquals(120, saved.getHeight());
    }

    @Test
    public void openAPostsAuthorPraiserOrCommenter() {
        signIn("13800000001");
        // the 信息 posts have no comments yet: under 3003 (by 2002) 李红 comments and 张大伯 answers her
        addComment("3003", "2002", "", "");
        // The second comment targets the first by reading the id of the last stored row right
        // after it was added.
        addComment("3003", "2001", server.store().table("comments").get(server.store().table("comments").size() - 1)
                .get("messageCommentId").getAsString(), "2002");
        Fragment[] feeds = {new CircleFragment(), new InfomationFragment()};
        for (int tab = 0; tab < 2; tab++) {
            Fragment feed = show(feeds[tab], tab);
            String postId = tab == 0 ? "3001" : "3003";
            waitUntil(() -> ids(feed).contains(postId));
            Activity host = feed.getActivity();

            click(row(feed, postId).findViewById(R.id.ivHeaderPhoto));
            assertEquals(tab == 0 ? "2001" : "2002", userOf(waitForStart(host)));

            TextView reply = commentRow(feed, postId, 1).findViewById(R.id.tv_command_item);  // "张大伯回复李红:…"
            // The reply line holds two ClickableSpans, one for each name. Each one is clicked in
            // turn.
            ClickableSpan[] names = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
            for (ClickableSpan name : names) {
                name.onClick(reply);
                // The text under each span decides which user id the started profile must carry.
                String shown = reply.getText().subSequence(((Spanned) reply.getText()).getSpanStart(name),
                        ((Spanned) reply.getText()).getSpanEnd(name)).toString();
                assertEquals(shown.equals("张大伯") ? "2001" : "2002", userOf(waitForStart(host)));
            }
            assertEquals(2, names.length);
        }
        TextView likes = row(feeds[0], "3001").findViewById(R.id.view_likes_view);  // 李红 , 王记小卖部
        ((Spanned) likes.getText()).getSpans(0, likes.length(), ClickableSpan.class)[1].onClick(likes);
        assertEquals("2003", userOf(waitForStart(feeds[0].getActivity())));
    }

    private static void addComment(String messageId, String by, String targetCommentId, String targetUserId) {
        JsonObject c = new JsonObject();
        // Each comment gets a new id from the store, so two calls never share one.
        c.addProperty("messageCommentId", server.store().newId());
        c.addProperty("messageId", messageId);
        c.addProperty("commentUserId", by);
        c.addProperty("commentContent", "好");
        // Empty strings for the target ids mean the comment replies to no one.
        c.addProperty("targetCommentId", targetCommentId);
        c.addProperty("targetUserId", targetUserId);
        c.addProperty("createTime", "2024-06-01 08:00:00");
        server.store().table("comments").add(c);
    }

    @Test
    public void staleRowsGetTheServersRefusalAndStayAsTheyWere() {
        signIn("13800000001");
        CircleFragment circle = show(new CircleFragment(), 0);
        waitUntil(() -> ids(circle).contains("3002"));
        // The likes text is saved first, to show that the refused praise below leaves the row
        // unchanged.
        String likes = text(row(circle, "3001"), R.id.view_likes_view);

        JsonObject praise = new JsonObject();  // 张大伯 praises 3001 elsewhere: this row still offers 赞
        praise.addProperty("messageId", "3001");
        praise.addProperty("userId", "2001");
        praise.addProperty("createTime", "2024-06-01 08:00:00");
        server.store().table("praises").add(praise);
        option(circle, "3001", "赞");
        // The server refuses the second praise, and the row keeps its old likes text.
        waitUntil(() -> "你已经赞过这条动态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes, text(row(circle, "3001"), R.id.view_likes_view));
        // The praise added above is removed, so 3001 has its seed praises again for later cases.
        server.store().table("praises").remove(praise);

        JsonObject post = server.store().find("posts", "messageId", "3002");  // its author hides it meanwhile
        post.addProperty("hideStatus", 1);
        // The finally block resets hideStatus to 0 even if an assertion fails, so 3002 is public
        // again for the other tests.
        try {
            option(circle, "3002", "取消");
            waitUntil(() -> "动态不存在或未公开".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, count("praises", "messageId", "3002"));
            // Clearing the toasts keeps the second wait from passing on the refusal already shown.
            ShadowToast.reset();
            option(circle, "3002", "评论");
            send("还在吗");
            waitUntil(() -> "动态不存在或未公开".equals(ShadowToast.getTextOfLatestToast()));
            // The refused comment is never stored, as no row has its text.
            assertEquals(0, count("comments", "commentContent", "还在吗"));
        } finally {
            post.addProperty("hideStatus", 0);
        }
    }
}
