/*
 * Covers the feedback screen with a signed-in user. The main test chooses the information category
 * and adds photos through pickPhoto, each of which adds a row to the files table. It deletes a
 * photo, which removes its row, then submits trimmed text with the remaining photo and reads the
 * feedback table. Other tests check that a failed upload, offline or with an expired token, leaves
 * no progress dialog showing and no tile, and that blank text sends nothing. Screens built through
 * a controller are torn down at the end of their test.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.dialog.ProgressDialog;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: a category, text and photos (picked through the system's picker, uploaded, removable), then submit. */
public class FeedbackTest extends ServerTestBase {

    private FeedbackActivity openFeedback() {
        signIn("13800000001");
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * The live table, not a copy, so indexing with a count taken earlier finds the newly added
     * row.
     */
    private static List<JsonObject> files() {
        return server.store().table("files");
    }

    @Test
    public void feedbackWithACategoryTextAndPhotosIsStoredAndTheScreenCloses() throws Exception {
        // This screen is opened and closed first, so the screen under test is the second feedback
        // screen opened in the process.
        ActivityController<FeedbackActivity> before = Robolectric.buildActivity(FeedbackActivity.class).setup();
        before.get().onBackPressed();  // a feedback screen opened and closed earlier
        before.pause().stop().destroy();
        FeedbackActivity feedback = openFeedback();
        click(feedback.findViewById(R.id.ll_information));
        // The chosen category is coloured green and the other goes back to the comment text
        // colour.
        assertEquals(UIUtils.getColor(R.color.common_green), ((TextView) feedback.findViewById(R.id.tv_information)).getCurrentTextColor());
        assertEquals(UIUtils.getColor(R.color.comment_text), ((TextView) feedback.findViewById(R.id.tv_circle)).getCurrentTextColor());

        GridView grid = feedback.findViewById(R.id.gv_upload_file);
        int count = files().size();
        pickPhoto(feedback, feedback.findViewById(R.id.iv_add_photo), "photo.png");
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        settle();
        // Each successful pick adds exactly one row to the files table, owned by user 2001.
        assertEquals(count + 1, files().size());
        JsonObject uploaded = files().get(count);
        assertEquals("2001", uploaded.get("userId").getAsString());
        assertEquals("30", uploaded.get("height").getAsString());

        View photo = grid.getAdapter().getView(0, null, grid);
        click(photo.findViewById(R.id.iv_delete));
        waitUntil(() -> grid.getAdapter().getCount() == 0);
        // Deleting the tile removes the uploaded row from the files table, not just the tile from
        // the grid.
        assertFalse(files().contains(uploaded));
        pickPhoto(feedback, feedback.findViewById(R.id.iv_add_photo), "kept.png");
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        settle();
        // The second photo's row is the last in the table, and its url must be the one stored with
        // the feedback.
        JsonObject kept = files().get(files().size() - 1);

        ((EditText) feedback.findViewById(R.id.et_feedback_text)).setText("  希望增加夜间模式  ");
        click(feedback.findViewById(R.id.ll_right));
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is read, so this relies on the feedback table holding no row before this
        // submission.
        JsonObject stored = server.store().table("feedback").get(0);
        assertEquals("2001", stored.get("userId").getAsString());
        assertEquals("希望增加夜间模式", stored.get("content").getAsString());
        // The information category is stored as the string "1".
        assertEquals("1", stored.get("messageType").getAsString());
        assertEquals(1, stored.getAsJsonArray("images").size());
        assertEquals(kept.get("url").getAsString(), stored.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString());
    }

    /** The photo upload's progress dialog, while it is on screen. */
    private static boolean uploadDialogShowing(FeedbackActivity feedback) {
        // A dialog counts only while it exists and is showing; a created but hidden one does not.
        for (Fragment f : feedback.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProgressDialog && ((ProgressDialog) f).getDialog() != null && ((ProgressDialog) f).getDialog().isShowing()) return true;
        }
        return false;
    }

    @Test
    public void aPhotoThatCannotBeUploadedLeavesNoProgressDialog() throws Exception {
        signIn("13800000001");
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity feedback = screen.get();
        GridView grid = feedback.findViewById(R.id.gv_upload_file);
        ConnectivityManager network = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline pick.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);  // no network
        pickPhoto(feedback, feedback.findViewById(R.id.iv_add_photo), "offline.png");
        // After settling, the offline pick has left no dialog showing.
        settle();
        assertFalse(uploadDialogShowing(feedback));
        shadowOf(network).setActiveNetworkInfo(online);

        // Overwriting the saved token makes the next upload come back as an expired login.
        PreferencesUtils.putString(feedback, "authorization", "expired");  // the login has expired meanwhile
        pickPhoto(feedback, feedback.findViewById(R.id.iv_add_photo), "expired.png");
        waitUntil(() -> "您的账号已过期，需要重新登录".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(uploadDialogShowing(feedback));
        // Neither failed pick left a tile in the grid.
        assertEquals(0, grid.getAdapter().getCount());
        screen.pause().stop().destroy();
    }

    @Test
    public void blankFeedbackIsNotSent() {
        signIn("13800000001");
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity feedback = screen.get();
        ((EditText) feedback.findViewById(R.id.et_feedback_text)).setText("   ");
        click(feedback.findViewById(R.id.ll_right));
        settle();
        assertFalse(feedback.isFinishing());
        assertTrue(server.store().table("feedback").isEmpty());
        // Blank text keeps the screen open, stores nothing, and the field still shows its hint.
        assertEquals("请输入您的意见或建议", ((EditText) feedback.findViewById(R.id.et_feedback_text)).getHint().toString());
        screen.pause().stop().destroy();
    }
}
