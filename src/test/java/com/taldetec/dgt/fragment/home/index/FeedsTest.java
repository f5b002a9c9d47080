package com.taldetec.dgt.fragment.home.index;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainSubEvent event = new MainSubEvent();
        event.setType(tab);
        EventBusManager.post(event);
        return fragment;
    }

    private static PullToRefreshRecyclerView ptr(Fragment f) {
        return f.getView().findViewById(R.id.lv_item);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Fragment f) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) ptr(f).getRecyclerView().getAdapter()).getData();
    }

    private static List<String> ids(Fragment f) {
        List<String> ids = new java.util.ArrayList<>();
        for (Object o : items(f)) ids.add(o instanceof MessageBean ? ((MessageBean) o).getMessageId()
                : ((com.taldetec.dgt.model.http.discount.DiscountBean) o).getDiscountInfoId());
        return ids;
    }

    /** Lets the main looper's clock run, so layout passes happen. */
    private static void frames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The row shown for the item with this id, scrolled into view. */
    private static View row(Fragment f, String id) {
        RecyclerView rv = ptr(f).getRecyclerView();
        int at = ids(f).indexOf(id);
        rv.scrollToPosition(at);
        frames();
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the last row, where the list asks for the next page. */
    private static void scrollToEnd(Fragment f) {
        row(f, ids(f).get(ids(f).size() - 1));
        frames();
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A finger drags the list down from its top and lets go. The spinner then plays a view animation whose end
     * calls the refresh listener; Robolectric draws no frames, so its end is called here as a frame would.
     */
    private static void pullDown(Fragment f) {
        PullToRefreshRecyclerView list = ptr(f);
        row(f, ids(f).get(0));
        touch(list, MotionEvent.ACTION_DOWN, 10);
        for (int y = 30; y <= 600; y += 30) touch(list, MotionEvent.ACTION_MOVE, y);
        touch(list, MotionEvent.ACTION_UP, 600);
        assertTrue(list.isRefreshing());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ImageView) ReflectionHelpers.callInstanceMethod(list.getChildAt(i), "onAnimationEnd");
        }
    }

    /** Taps the row's "more" icon, then the option with this name in the bubble. */
    private static void option(Fragment f, String messageId, String name) {
        click(row(f, messageId).findViewById(R.id.iv_message_more));
        frames();
        RecyclerView opts = latestPopup().getContentView().findViewById(R.id.rv_opt);
        for (int i = 0; i < opts.getChildCount(); i++) {
            if (text(opts.getChildAt(i), R.id.tv_value).equals(name)) {
                click(opts.getChildAt(i).findViewById(R.id.ll_choose_contain));
                return;
            }
        }
        throw new AssertionError("no option " + name);
    }

    private static PopupWindow latestPopup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the comment popup and taps its send icon. */
    private static void send(String text) {
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.etFollowRecordInput)).setText(text);
        click(popup.findViewById(R.id.tvFollowRecordSave));
    }

    /** Adds posts of the type, by user 2002, newer than the seed posts (same time: the newer id comes first). */
    private static void addPosts(int type, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("messageId", server.store().newId());
            p.addProperty("userId", "2002");
            p.addProperty("messageType", type);
            p.addProperty("content", "post " + p.get("messageId").getAsString());
            p.addProperty("createTime", "2024-06-01 08:00:00");
            p.addProperty("hideStatus", 0);
            server.store().table("posts").add(p);
        }
    }

    private static int count(String table, String key, String value) {
        int n = 0;
        for (JsonObject r : server.store().table(table)) n += value.equals(r.get(key).getAsString()) ? 1 : 0;
        return n;
    }

    private static String userOf(Intent started) {
        assertEquals(UserInfomationActivity.class.getName(), started.getComponent().getClassName());
        return ((IntentParams) started.getSerializableExtra("IntentParams")).getLoginModel().getUserId();
    }

    @Test
    public void browseCircleAndInformationInPagesOfTen() {
        signIn("13800000001");
        Fragment[] feeds = {new CircleFragment(), new InfomationFragment()};
        for (int tab = 0; tab < 2; tab++) {
            Fragment feed = feeds[tab];
            addPosts(tab, 8);  // with the 2 seed posts of each type: exactly one page
            show(feed, tab);
            waitUntil(() -> ids(feed).size() == 10);
            for (String id : ids(feed)) assertEquals(tab, server.store().find("posts", "messageId", id).get("messageType").getAsInt());
            assertEquals(tab == 0 ? "3001" : "3003", ids(feed).get(9));

            scrollToEnd(feed);  // page 2 is empty: loading ends
            settle();
            addPosts(tab, 1);
            scrollToEnd(feed);
            settle();
            assertEquals(10, ids(feed).size());

            pullDown(feed);  // page 1 again, with the newest post on top
            String newest = "post " + (Long.parseLong(ids(feed).get(0)) + 1);
            waitUntil(() -> newest.equals(((MessageBean) items(feed).get(0)).getContent()));
            assertEquals(10, ids(feed).size());
            assertFalse(ptr(feed).isRefreshing());
        }
    }
}
