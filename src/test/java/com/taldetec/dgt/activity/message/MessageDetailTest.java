/*
 * Robolectric tests of the post detail screen against the test server. The screen is opened as a
 * feed row opens it, or as a notice opens it by id alone. Every open signs in, stores the user id,
 * packs a MessageBean into IntentParams and keeps its controller so @After can tear it down.
 * Helpers tap the header bubble, the reply popup and the bottom menu dialog. The tests then wait
 * on list counts, praise names, toasts or records in the server's store. In the comment list
 * position 0 is not a comment, so every count is one more than the comments shown.
 */
package com.taldetec.dgt.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.view.FlowLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.params.IntentParams;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail against the stand-in server: load and page comments, hide my post, praise / comment / reply, leave. */
public class MessageDetailTest extends ServerTestBase {
    /**
     * This holds every controller a test built, a test may open several, so each one is taken
     * through its lifecycle afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Goes pause, then stop, then destroy, the order the real lifecycle uses when a screen is
        // left.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Signs in as the app does (token and user_info) and opens the detail as a feed row does. */
    private MessageDetailActivity open(String phone, String messageId, String authorId) {
        // Type 0 is the plain open from a feed row.
        return open(phone, messageId, authorId, 0);
    }

    /** type 1 and no author: as a notice opens it. */
    private MessageDetailActivity open(String phone, String messageId, String authorId, int type) {
        // The token from signIn and the "user_info" id both have to name the same user.
        signIn(phone);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_info",
                server.store().userByPhone(phone).get("userId").getAsString());
        MessageBean bean = new MessageBean();
        bean.setMessageId(messageId);
        bean.setUserId(authorId);
        IntentParams params = new IntentParams();
        params.setMessageBean(bean);
        params.setType(type);
        Bundle bundle = new Bundle();
        BundleUtils.setObj(bundle, params);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtras(bundle);
        // setup() runs the activity up to resumed, which is where its first loads begin.
        ActivityController<MessageDetailActivity> c = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static ListView list(MessageDetailActivity detail) {
        // The PullToRefreshListView wraps the real ListView, and the adapter and rows are read
        // from that inner view.
        return ((PullToRefreshListView) detail.findViewById(R.id.lv_second_detail_list)).getRefreshableView();
    }

    private static List<String> praiseNames(MessageDetailActivity detail) {
        FlowLayout flow = detail.findViewById(R.id.fl_praise_tag);
        List<String> names = new ArrayList<>();
        // The FlowLayout has no adapter until the praises arrive, so this returns an empty list
        // rather than failing.
        for (int i = 0; flow.getAdapter() != null && i < flow.getAdapter().getCount(); i++) {
            names.add(((MessagePraiseBean) flow.getAdapter().getItem(i)).getNickName());
        }
        return names;
    }

    private void addComments(String messageId, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject cm = new JsonObject();
            cm.addProperty("messageCommentId", server.store().newId());
            cm.addProperty("messageId", messageId);
            cm.addProperty("commentUserId", "2003");
            cm.addProperty("commentContent", "第" + i + "条");
            // The minute field is the two-digit index, so later comments get later times, and the
            // comment texts run from "第0条" upward.
            cm.addProperty("createTime", String.format("2024-06-01 10:%02d:00", i));
            server.store().table("comments").add(cm);
        }
    }

    @Test
    public void openShowsThePostItsPraisesAndPagesOfComments() {
        addComments("3001", 23);
        MessageDetailActivity detail = open("13800000002", "3001", "2001");
        ListView list = list(detail);
        // There are 23 comments, and the first page shows 20 of them plus the header row, which
        // makes 21. The bubble's menu (ll_right) stays hidden because the viewer is not the author
        // 2001.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21 && praiseNames(detail).size() == 2);
        assertEquals("今年的麦子长得好，再过半个月就能收了。", ((TextView) detail.findViewById(R.id.tvSHBContent)).getText().toString());
        assertEquals("张大伯", ((TextView) detail.findViewById(R.id.tvSHBNick)).getText().toString());
        assertEquals(2, ((GridView) detail.findViewById(R.id.bgv_photo)).getAdapter().getCount());
        assertTrue(praiseNames(detail).contains("李红"));
        assertTrue(praiseNames(detail).contains("王记小卖部"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_right).getVisibility());

        pullUp(detail);
        // 26 rows means all 25 comments on this post plus the header: the 23 added here and 2
        // already present.
        waitUntil(() -> list.getAdapter().getCount() == 26);
    }

    /** Scrolls to the end and drags up, as a finger does. */
    private static void pullUp(MessageDetailActivity detail) {
        ListView list = list(detail);
        // Selecting the last row brings the list to its end, the condition for pulling up to load
        // more.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);  // the frame that lays the list out at its end
        PullToRefreshListView ptr = detail.findViewById(R.id.lv_second_detail_list);
        // A down, a move and an up at times 0, 10 and 20 ms drag the finger from y 300 to y 100,
        // an upward pull of 200 pixels.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void aCommentAfterLoadingMoreShowsTheFirstPageAgainAndAShortPageEndsPaging() {
        addComments("3004", 21);
        MessageDetailActivity detail = open("13800000002", "3004", "2001");
        ListView list = list(detail);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        pullUp(detail);
        // With 21 comments, page two holds only one more, giving 20 plus 1 plus the header, 22
        // rows.
        waitUntil(() -> list.getAdapter().getCount() == 22);
        // Page two was shorter than 20, so this pull must not request more, and the count stays at
        // 22.
        pullUp(detail);
        settle();
        assertEquals(22, list.getAdapter().getCount());

        option(detail, "评论");
        send("看看");
        waitUntil(() -> server.store().find("comments", "commentContent", "看看") != null);
        settle();
        // Sending a comment reloads from page one: 20 comments plus the header, 21 rows. Row 1 is
        // still the oldest comment, and the new one falls beyond this page.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("第0条", content(list, 1));
    }

    @Test
    public void aNoticeOpensAPostByIdForItsAuthorButOthersGetTheRefusalAndEmptyTextIsNotSent() {
        // Type 1 with an empty author opens the post by its id alone. Post 3005 belongs to this
        // viewer.
        MessageDetailActivity mine = open("13800000002", "3005", "", 1);
        waitUntil(() -> "自己记一下：明天去镇上办社保。".equals(((TextView) mine.findViewById(R.id.tvSHBContent)).getText().toString()));
        assertEquals(1, ((GridView) mine.findViewById(R.id.bgv_photo)).getAdapter().getCount());

        MessageDetailActivity other = open("13800000001", "3005", "", 1);
        // Another user gets the refusal toast, and the content stays empty.
        waitUntil(() -> "动态不存在或未公开".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) other.findViewById(R.id.tvSHBContent)).getText().toString());

        int comments = server.store().table("comments").size();
        option(mine, "评论");
        // Empty text is stopped on the device with a toast, so the server's comment table keeps
        // its size.
        send("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(comments, server.store().table("comments").size());
    }

    @Test
    public void hideMyPostAndShowItAgain() throws Exception {
        MessageDetailActivity detail = open("13800000001", "3001", "2001");
        waitUntil(() -> praiseNames(detail).size() == 2);
        // The author's own post shows the menu with the privacy entries.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_right).getVisibility());

        changeHide(detail, "设为不公开");
        assertEquals(1, server.store().find("posts", "messageId", "3001").get("hideStatus").getAsInt());
        assertFalse(feedOf("2002").contains("3001"));

        changeHide(detail, "设为公开");
        assertEquals(0, server.store().find("posts", "messageId", "3001").get("hideStatus").getAsInt());
        assertTrue(feedOf("2002").contains("3001"));

        server.store().find("posts", "messageId", "3001").addProperty("hideStatus", 1);  // hidden meanwhile on another phone
        // The screen still believes the post is public and offers this entry. Choosing it must
        // leave the post hidden rather than toggling it back.
        changeHide(detail, "设为不公开");  // what this screen still offers
        assertEquals(1, server.store().find("posts", "messageId", "3001").get("hideStatus").getAsInt());
        assertFalse(feedOf("2002").contains("3001"));
        changeHide(detail, "设为公开");
        assertTrue(feedOf("2002").contains("3001"));
    }

    /** Chooses a privacy entry and waits for the app to report the change. */
    private static void changeHide(MessageDetailActivity detail, String entry) {
        // The toast is cleared first, so a success toast from an earlier change cannot satisfy the
        // wait below.
        ShadowToast.reset();
        choose(detail, entry);
        waitUntil(() -> "更改状态成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the title bar's menu icon, then the entry of the bottom list. */
    private static void choose(MessageDetailActivity detail, String entry) {
        click(detail.findViewById(R.id.ll_right));
        // The bottom list is the latest dialog, and the entry is found by its text anywhere in its
        // decor view.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
    }

    /** Message ids of the 圈子 feed as this user gets it from the server. */
    private static String feedOf(String userId) throws Exception {
        // Posts straight to the server with a fresh token for userId. A pageSize of 100 covers
        // every post in the store.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/circle/message/messageList?messageType=0&pageSize=100").openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("authorization", server.store().newToken(userId));
        try (InputStream in = http.getInputStream()) {
            // The raw JSON body is returned, so callers check whether a post id appears in it as
            // text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void praiseCommentAndReplyRedrawTheDetail() {
        MessageDetailActivity detail = open("13800000002", "3002", "2003");
        ListView list = list(detail);
        // Post 3002 starts with one praise and one comment, and one comment plus the header is 2
        // rows.
        waitUntil(() -> praiseNames(detail).size() == 1 && list.getAdapter().getCount() == 2);

        option(detail, "赞");
        waitUntil(() -> praiseNames(detail).size() == 2);
        assertTrue(praiseNames(detail).contains("李红"));

        option(detail, "评论");
        send("好的，我明天去");
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("好的，我明天去", content(list, 2));

        // Tapping comment row 1 turns the next send into a reply to that comment's author, and the
        // hint shows this.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.ll_item_detail));
        assertEquals("回复:张大伯", ((TextView) popup().findViewById(R.id.etFollowRecordInput)).getHint().toString());
        send("有的");
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("回复张大伯:有的", content(list, 3));
        JsonObject reply = server.store().find("comments", "commentContent", "有的");
        // The reply is stored against the comment it answers, which is comment 3103 at row 1.
        assertEquals("3103", reply.get("targetCommentId").getAsString());
    }

    private static View popup() {
        // This takes the most recent popup window the application showed, whether it is the option
        // bubble or the input popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the header's bubble and taps the option with this text. */
    private static void option(MessageDetailActivity detail, String text) {
        click(detail.findViewById(R.id.iv_message_more));
        RecyclerView options = popup().findViewById(R.id.rv_opt);
        // measure(0, 0) passes UNSPECIFIED specs. With the layout it binds the option rows so they
        // can be found by their text.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 100);
        click((View) withText(options, text).getParent());  // the option's row takes the tap
    }

    private static void send(String text) {
        // Assumes the input popup is the latest one, so option must have opened it first.
        View popup = popup();
        ((EditText) popup.findViewById(R.id.etFollowRecordInput)).setText(text);
        click(popup.findViewById(R.id.tvFollowRecordSave));
    }

    private static String content(ListView list, int position) {
        // getView with a null convertView builds a fresh row for the position, so this works
        // whether or not that row is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_command_content)).getText().toString();
    }

    @Test
    public void theBackButtonReturnsResultCode7() {
        MessageDetailActivity detail = open("13800000002", "3001", "2001");
        click(detail.findViewById(R.id.ll_toBack));
        assertTrue(detail.isFinishing());
        // The back button finishes the screen with result code 7, which the screen that opened it
        // receives.
        assertEquals(7, shadowOf(detail).getResultCode());
    }
}
