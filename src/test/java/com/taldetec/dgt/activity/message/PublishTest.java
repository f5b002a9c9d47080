/*
 * Drives the post-sending screen through Robolectric against the server behind ServerTestBase.
 * Before each test it signs in with storage and camera permissions granted. Each test fills the
 * text and picks gallery images by answering the picker's GET_CONTENT request with a ClipData
 * result, then taps send. It then checks the toast, the activity's result code and the rows added
 * to the store's posts and files tables. Store reads take the store's lock and copy or count
 * inside it. One test carries the send result back into Home and checks the sub-tab event and the
 * feed's first row.
 */
package com.taldetec.dgt.activity.message;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.HomeActivity;
import com.taldetec.dgt.event.MainSubEvent;
import com.galmeno.library.bus.EventBusManager;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post from the Home tab's camera button, against the stand-in server. */
public class PublishTest extends ServerTestBase {

    /**
     * Robolectric's application, whose shadow grants or denies permissions for every activity
     * built in the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInWithStorage() {
        // Runs before every test, so each starts signed in with storage and camera granted; the
        // permission test has to deny storage again itself.
        signIn("13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Taps add-photo and answers the picker's request with these images. */
    private void pick(SendMessageActivity send, Uri... uris) {
        click(send.findViewById(R.id.iv_add_photo));
        // The picker request is the next activity started for result; if add-photo started
        // anything else, such as a permission request, this assertion fails before any image is
        // delivered.
        ShadowActivity.IntentForResult asked = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        Intent answer = new Intent();
        // The first URI seeds the ClipData and the rest are appended as items, so at least one URI
        // is required: with none, uris[0] throws ArrayIndexOutOfBoundsException.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        answer.setClipData(clip);
        // Delivers RESULT_OK against the original request intent, so the screen handles it as the
        // picker's answer to its own request.
        shadowOf(send).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    /** Listens for the sub-tab switches HomeFragment posts. */
    public static class SubTabs {
        /**
         * Events are kept in arrival order; the first test reads only the first one.
         */
        final List<MainSubEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(MainSubEvent e) {
            seen.add(e);
        }
    }

    private SendMessageActivity openSend() {
        // setup() runs create, start and resume, and no intent is passed, so the screen opens with
        // its default post type.
        return Robolectric.buildActivity(SendMessageActivity.class).setup().get();
    }

    /** The stored post's pictures as "widthxheight", sorted (uploads may finish in any order). */
    private static List<String> sizes(JsonObject post) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : post.getAsJsonArray("images")) {
            out.add(e.getAsJsonObject().get("width").getAsString() + "x" + e.getAsJsonObject().get("height").getAsString());
        }
        // Sorting makes the list independent of upload order; strings compare by character, so
        // "20x50" sorts before "40x30".
        Collections.sort(out);
        return out;
    }

    private int files() {
        // The count is taken while holding the store's lock, the same object the other store reads
        // lock on.
        synchronized (server.store()) {
            return server.store().table("files").size();
        }
    }

    private List<JsonObject> posts() {
        synchronized (server.store()) {
            // The copy lets the caller index into the rows after the lock is released.
            return new ArrayList<>(server.store().table("posts"));
        }
    }

    @Test
    public void publishACirclePostWithTwoPhotosAndHomeShowsItFirst() throws Exception {
        // The controller is kept so Home can be paused, stopped and destroyed at the end of the
        // test.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        click(home.findViewById(R.id.iv_camera_full));
        // The camera button starts the send screen for result; the intent is reused so the later
        // result is delivered against the same request.
        ShadowActivity.IntentForResult toSend = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SendMessageActivity.class.getName(), toSend.intent.getComponent().getClassName());

        // Building the send screen from Home's intent gives it whatever extras Home put there.
        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, toSend.intent).setup().get();
        ((EditText) send.findViewById(R.id.et_feedback_text)).setText("  村口的桃花开了  ");
        // The two pictures are 40x30 and 20x50, which is what sizes() later reads back from the
        // stored post.
        pick(send, galleryPicture("a.png", 40, 30, 0), galleryPicture("b.png", 20, 50, 0));
        assertEquals(2, ((GridView) send.findViewById(R.id.gv_upload_file)).getAdapter().getCount());

        // Counted before sending, so the check below proves exactly one post row was added.
        int before = posts().size();
        click(send.findViewById(R.id.ll_right));
        waitUntil(send::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // A circle post finishes with result code 0; the information post in the next test
        // finishes with 1.
        assertEquals(0, shadowOf(send).getResultCode());
        List<JsonObject> now = posts();
        assertEquals(before + 1, now.size());
        JsonObject post = now.get(now.size() - 1);
        assertEquals("2001", post.get("userId").getAsString());
        assertEquals(0, post.get("messageType").getAsInt());
        // The leading and trailing spaces typed above are trimmed before the content is stored.
        assertEquals("村口的桃花开了", post.get("content").getAsString());
        assertEquals(Arrays.asList("20x50", "40x30"), sizes(post));

        // The listener is registered only around receiveResult, so it sees just the events posted
        // while Home handles the send result.
        SubTabs tabs = new SubTabs();
        EventBusManager.register(tabs);
        shadowOf(home).receiveResult(toSend.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        EventBusManager.unregister(tabs);
        // The first event asks for sub-tab 0 with a refresh.
        assertEquals(0, tabs.seen.get(0).getType());
        assertTrue(tabs.seen.get(0).isRefresh());
        RecyclerView feed = ((PullToRefreshRecyclerView) home.findViewById(R.id.lv_item)).getRecyclerView();
        // The feed's first child must show the new post's text, which proves the refreshed list
        // puts the new post first.
        waitUntil(() -> feed.getChildCount() > 0 && "村口的桃花开了".contentEquals(
                ((TextView) feed.getChildAt(0).findViewById(R.id.tvSHBContent)).getText()));
        assertEquals(2, ((GridView) feed.getChildAt(0).findViewById(R.id.bgv_photo)).getAdapter().getCount());
        // Home's tab controllers are process-wide until Home is destroyed
        homeScreen.pause().stop().destroy();
    }

    @Test
    public void publishAnInformationPostWithTextOnly() {
        SendMessageActivity send = openSend();
        // Choosing the information category makes the post's messageType 1 and the screen's result
        // code 1.
        click(send.findViewById(R.id.ll_information));
        ((EditText) send.findViewById(R.id.et_feedback_text)).setText("周六村委会收医保");
        // With no photos the files table must be the same size after sending.
        int files = files();
        click(send.findViewById(R.id.ll_right));
        waitUntil(send::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(send).getResultCode());
        JsonObject post = posts().get(posts().size() - 1);
        assertEquals(1, post.get("messageType").getAsInt());
        assertEquals("周六村委会收医保", post.get("content").getAsString());
        assertEquals(0, post.getAsJsonArray("images").size());
        assertEquals(files, files());
    }

    @Test
    public void sendingWithNoTextAndNoPhotoShowsTheMessageAndSendsNothing() {
        SendMessageActivity send = openSend();
        ((EditText) send.findViewById(R.id.et_feedback_text)).setText("   ");
        int before = posts().size();
        click(send.findViewById(R.id.ll_right));
        assertEquals("至少输入文字或添加图片才可以发布哦~", ShadowToast.getTextOfLatestToast());
        // The toast is checked right after the tap; settling afterwards makes sure no late post
        // arrives before the table is counted again.
        settle();
        assertEquals(before, posts().size());
        assertFalse(send.isFinishing());
    }

    @Test
    public void aPhotoOnlyPostSendsThePhotosLeftAfterADelete() throws Exception {
        SendMessageActivity send = openSend();
        pick(send, galleryPicture("c.png", 40, 30, 0), galleryPicture("d.png", 20, 50, 0));
        GridView grid = send.findViewById(R.id.gv_upload_file);
        assertEquals(2, grid.getAdapter().getCount());
        // The delete button is taken from a view the adapter builds for position 0, the 40x30
        // c.png, leaving only d.png.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete));
        assertEquals(1, grid.getAdapter().getCount());

        int files = files();
        click(send.findViewById(R.id.ll_right));
        waitUntil(send::isFinishing);
        // Only the remaining photo is uploaded, so the files table grows by one.
        assertEquals(files + 1, files());
        JsonObject post = posts().get(posts().size() - 1);
        // A photo-only post stores an empty content string.
        assertEquals("", post.get("content").getAsString());
        assertEquals(Collections.singletonList("20x50"), sizes(post));
    }

    @Test
    public void withoutStorageTheFirstTapAsksForItAndOnlyTheNextOpensTheGallery() {
        // Storage is denied again after the @Before grant; the camera permission stays granted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendMessageActivity send = openSend();
        click(send.findViewById(R.id.iv_add_photo));
        // Without storage, the first tap starts something other than the gallery picker, and
        // nothing further is queued after it.
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(send).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(send).getNextStartedActivityForResult());
        // The permission the tap requested includes read storage.
        assertTrue(Arrays.asList(shadowOf(send).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once storage is granted, the same button opens the gallery picker.
        click(send.findViewById(R.id.iv_add_photo));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(send).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aRefusedPostShowsTheServersMessageAndKeepsTheScreen() throws Exception {
        SendMessageActivity send = openSend();
        ((EditText) send.findViewById(R.id.et_feedback_text)).setText("十张照片");
        // The array is refilled each round; each pick builds its ClipData before the next round
        // overwrites the entries.
        Uri[] five = new Uri[5];
        for (int round = 0; round < 2; round++) {
            // The names p00 to p04 and p10 to p14 are all distinct, with widths 8 to 12 and height
            // 8.
            for (int i = 0; i < 5; i++) five[i] = galleryPicture("p" + round + i + ".png", 8 + i, 8, 0);
            pick(send, five);
        }
        // The screen itself accepts all ten images; the limit is enforced only when sending.
        assertEquals(10, ((GridView) send.findViewById(R.id.gv_upload_file)).getAdapter().getCount());
        int before = posts().size();
        click(send.findViewById(R.id.ll_right));
        // The refusal toast arrives after the request, so the test waits for it rather than
        // reading it at once.
        waitUntil(() -> "最多发布9张图片".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(before, posts().size());
        // A refused post keeps the screen open, and no post row is added.
        assertFalse(send.isFinishing());
    }
}
