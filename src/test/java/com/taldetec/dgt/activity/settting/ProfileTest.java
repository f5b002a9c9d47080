/*
 * Drives the profile screens through Robolectric against a server shared by the whole class,
 * checking both what each screen shows and what the server's user record holds after each edit.
 * Setup puts the user's record back to the state first seen and signs in; every activity opened
 * through open is recorded so teardown can destroy it. Helpers chain screens together: sub opens
 * the screen a parent started for a result, the test acts on it, and returnTo hands the child's
 * result code and intent back to the parent. The tests cover editing every field, taps made before
 * the first fetch answers, and the completion screen's refusals and confirmation.
 */
package com.taldetec.dgt.activity.settting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.HomeActivity;
import com.taldetec.dgt.activity.user.PerfectActivity;
import com.taldetec.dgt.base.DialogCommon;
import com.taldetec.dgt.dialog.CommonOtherDialog;
import com.taldetec.dgt.widgets.OptionItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile (Identity → 个人, its sub-screens) and completing it after the first sign-in. */
public class ProfileTest extends ServerTestBase {
    /**
     * Snapshot of the user's record taken the first time setup runs; it is static so it outlives
     * each test instance, and every later setup copies it back into the live record.
     */
    private static JsonObject seeded;
    /**
     * Controllers of every activity opened in the current test, kept so teardown can take each one
     * through pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The server store's live JSON record for the signed-in user; tests read it after each edit to
     * confirm what the server actually stored.
     */
    private JsonObject me;

    /**
     * Empties and refills the live record in place instead of replacing it, so the object the
     * server store holds stays the same and only its fields revert.
     */
    @Before
    public void signInAsIncompleteUser() {
        // the server lives for the whole class: each test starts from the seeded profile of 2002
        me = server.store().userByPhone("13800000002");
        // Only the first run copies, and deeply, so edits made to me in any test never reach the
        // snapshot.
        if (seeded == null) seeded = me.deepCopy();
        // Keys are copied into a new list first so removing them does not disturb the iteration
        // over the record's own key set.
        for (String k : new ArrayList<>(me.keySet())) me.remove(k);
        // Each value is deep-copied again so this test's edits cannot alter the snapshot the next
        // test restores from.
        seeded.entrySet().forEach(e -> me.add(e.getKey(), e.getValue().deepCopy()));
        signIn("13800000002");
        // Grants the storage permissions on the Robolectric application before any screen opens,
        // so the picture-picking paths find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // Destroys every screen opened in this test so none of them carries over into the next
        // test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * returned screen is ready for clicks.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String desc(Activity screen, int id) {
        return ((OptionItemView) screen.findViewById(id)).getDesc();
    }

    /**
     * An absent key reads as an empty string, so an assertion compares against "" rather than
     * failing on a missing element.
     */
    private static String stored(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsString() : "";
    }

    /** The view a tap on this text lands on: the text or the nearest parent that takes clicks. */
    private static View tappable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first walk that gathers NumberPickers in child order; pick relies on that order to
     * match each value to a wheel by index.
     */
    private static List<NumberPicker> wheels(View v) {
        List<NumberPicker> out = new ArrayList<>();
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Turns the wheels of the picker on screen to these values and taps 确定. */
    private static void pick(int... values) {
        // Takes the most recently shown dialog, so it must be called straight after the tap that
        // opens the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        List<NumberPicker> wheels = wheels(root);
        // Value i goes to wheel i, and wheels beyond the given values are left as they are:
        // pick(1990, 5, 20) sets three wheels, while pick(1) sets only the first.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        click(withText(root, "确定"));
    }

    /** Answers the screen's open picture picker with a picture file of this colour, as the system gallery does. */
    private static void answerPicker(Activity screen, int rgb) throws Exception {
        // startActivityForResult is recorded both as a for-result start and as a plain start, so
        // the plain entry is drained too; otherwise a later assertNull on getNextStartedActivity
        // would see this pick.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file name comes from the colour in lowercase hex, e.g. 0x1565C0 gives
        // "pick-1565c0.png", and the picture is 50 by 50 pixels.
        Uri uri = galleryPicture("pick-" + Integer.toHexString(rgb) + ".png", 50, 50, rgb);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Opens the screen the parent started for a result, lets the test act on it, and hands its result back. */
    private <T extends Activity> T sub(Activity parent, Class<T> type) {
        // The same start is drained from both queues here, as in answerPicker, and the target
        // class is checked before the screen is built.
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void returnTo(Activity parent, Activity sub) {
        // A result only exists once the child has called finish, so this asserts that first.
        assertTrue(sub.isFinishing());
        Intent intent = sub.getIntent();
        // The child's own intent serves as the request key: Robolectric matches it against the
        // parent's recorded for-result starts to find the request code it delivers with.
        shadowOf(parent).receiveResult(intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** Types text into ChangeContentActivity and taps 保存. */
    private static void save(ChangeContentActivity change, String text) {
        ((EditText) change.findViewById(R.id.npole_et_nickname)).setText(text);
        click(change.findViewById(R.id.ll_right));
    }

    private void chooseVillage(Activity parent, String town, String village) {
        // Waits for the town list to arrive from the server, taps a town to show its villages,
        // then taps a village, after which the screen saves and finishes by itself.
        ChooseVillageActivity choose = sub(parent, ChooseVillageActivity.class);
        View tree = choose.findViewById(R.id.container);
        waitUntil(() -> withText(tree, town) != null);
        click(tappable(withText(tree, town)));
        click(tappable(withText(tree, village)));
        waitUntil(choose::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The screen reports code 10 rather than RESULT_OK, and that code is what returnTo passes
        // on to the parent.
        assertEquals(10, shadowOf(choose).getResultCode());
        returnTo(parent, choose);
    }

    @Test
    public void editMyProfileSavesEachChangeAndShowsIt() throws Exception {
        IdentityActivity identity = open(IdentityActivity.class, null);
        click(identity.findViewById(R.id.view_person));
        // Builds the screen from the intent that the identity screen started.
        PersonInfoActivity person = open(PersonInfoActivity.class, waitForStart(identity));
        // The nickname row fills only after the profile fetch answers, so the test waits on it
        // before asserting the other rows.
        waitUntil(() -> "李红".equals(desc(person, R.id.view_nick_name)));
        assertEquals("主人未公开", desc(person, R.id.view_phone));
        assertEquals("女", desc(person, R.id.view_gender));

        click(person.findViewById(R.id.rl_header));
        answerPicker(person, 0x1565C0);
        // The header is expected to show the picked colour with full alpha added: 0x1565C0 becomes
        // 0xFF1565C0.
        waitUntil(() -> colour(person.findViewById(R.id.iv_header)) == 0xFF1565C0);
        // The uploaded picture must be stored as an address under the server's files path.
        assertTrue(stored(me, "headImg").startsWith(server.url() + "/files/"));

        click(person.findViewById(R.id.view_birthday));
        // Year, month and day wheels in that order; month 5 is shown and stored zero-padded as 05.
        pick(1990, 5, 20);
        waitUntil(() -> "1990-05-20".equals(desc(person, R.id.view_birthday)));
        assertEquals("1990-05-20", stored(me, "birthdayDay"));

        click(person.findViewById(R.id.view_gender));
        // Gender index 1 is shown as 男 and stored as "1".
        pick(1);
        waitUntil(() -> "男".equals(desc(person, R.id.view_gender)));
        assertEquals("1", stored(me, "gender"));

        ((SwitchButton) person.findViewById(R.id.sb_switch)).toggle();
        // Idles the main looper for a second so anything the switch posted with a delay runs
        // before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> "13800000002".equals(desc(person, R.id.view_phone)));
        // Showing the phone stores hide status "0".
        assertEquals("0", stored(me, "phoneHideStatus"));

        click(person.findViewById(R.id.view_nick_name));
        ChangeContentActivity nick = sub(person, ChangeContentActivity.class);
        assertEquals("李红", ((EditText) nick.findViewById(R.id.npole_et_nickname)).getText().toString());
        // A nickname of only spaces is refused: the screen stays open and the field shows its
        // hint.
        save(nick, "   ");
        settle();
        assertFalse(nick.isFinishing());
        assertEquals("请输入", ((EditText) nick.findViewById(R.id.npole_et_nickname)).getHint().toString());
        save(nick, "李红霞");
        waitUntil(nick::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        returnTo(person, nick);
        waitUntil(() -> "李红霞".equals(desc(person, R.id.view_nick_name)));

        click(person.findViewById(R.id.view_sign));
        ChangeContentActivity sign = sub(person, ChangeContentActivity.class);
        save(sign, "喜欢赶集");
        waitUntil(sign::isFinishing);
        returnTo(person, sign);
        waitUntil(() -> "喜欢赶集".equals(desc(person, R.id.view_sign)));

        click(person.findViewById(R.id.view_village));
        chooseVillage(person, "城关镇", "西街村");
        waitUntil(() -> "城关镇-西街村".equals(desc(person, R.id.view_village)));
        // Choosing the village stores both the town's id and the village's id.
        assertEquals("101", stored(me, "townId"));
        assertEquals("10102", stored(me, "villageId"));
        assertEquals("李红霞", stored(me, "nickName"));
    }

    @Test
    public void tapsBeforeMyProfileHasLoadedAreTakenWithoutACrash() {
        PerfectActivity perfect;
        PersonInfoActivity person;
        // While this block holds the store's monitor the server answers nothing, so every tap
        // inside happens before any fetch completes.
        synchronized (server.store()) {  // the server answers nothing until the block ends
            perfect = open(PerfectActivity.class, null);
            click(perfect.findViewById(R.id.tvFinish));
            // Finishing with nothing loaded starts no screen and does not crash.
            assertNull(shadowOf(perfect).getNextStartedActivity());
            click(perfect.findViewById(R.id.viewBirthday));
            pick(1990, 5, 20);

            person = open(PersonInfoActivity.class, null);
            ((SwitchButton) person.findViewById(R.id.sb_switch)).toggle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            click(person.findViewById(R.id.view_birthday));
            // The birthday picker still opens before the profile has loaded.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // the switch's early change is dropped: the first fetch sets it back to the stored (hidden) status
        waitUntil(() -> "主人未公开".equals(desc(person, R.id.view_phone)) && "1990-05-20".equals(stored(me, "birthdayDay")));
        assertFalse(((SwitchButton) person.findViewById(R.id.sb_switch)).isChecked());
        assertEquals("1", stored(me, "phoneHideStatus"));
    }

    /**
     * Returns the first showing CommonOtherDialog among all dialogs shown so far, or null if none
     * is showing.
     */
    private CommonOtherDialog shownDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommonOtherDialog && d.isShowing()) return (CommonOtherDialog) d;
        return null;
    }

    @Test
    public void completeProfileIsRefusedUntilCompleteThenConfirmsAMissingVillageAndOpensHome() throws Exception {
        PerfectActivity perfect = open(PerfectActivity.class, null);
        // The notice appears as soon as the screen opens; its commit button has to be tapped
        // before the fields load.
        CommonOtherDialog notice = shownDialog();
        assertEquals(DialogCommon.PERFECT_MESSAGE, ((TextView) notice.findViewById(R.id.tv_dialog_notice)).getText().toString());
        click(notice.findViewById(R.id.btn_commit));
        waitUntil(() -> "李红".equals(desc(perfect, R.id.viewNickName)));

        // Finishing is refused while nothing has been changed.
        click(perfect.findViewById(R.id.tvFinish));
        assertEquals("请修改您的信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(perfect).getNextStartedActivity());

        click(perfect.findViewById(R.id.viewGender));
        pick(1);
        waitUntil(() -> "男".equals(desc(perfect, R.id.viewGender)));
        click(perfect.findViewById(R.id.tvFinish));
        // Changing only the gender is still not enough to finish.
        assertEquals("请修改您的信息", ShadowToast.getTextOfLatestToast());

        // There is no header picture until one is picked.
        assertNull(((ImageView) perfect.findViewById(R.id.iv_header)).getDrawable());
        click(perfect.findViewById(R.id.rl_header));
        answerPicker(perfect, 0xC62828);
        // Uploading a picture makes the server store modifiedFlag as "0".
        waitUntil(() -> "0".equals(stored(me, "modifiedFlag")));
        // shown circle-cropped by Glide (Robolectric draws no BitmapShader, so only the loaded picture is checked)
        waitUntil(() -> ((ImageView) perfect.findViewById(R.id.iv_header)).getDrawable() instanceof BitmapDrawable);

        click(perfect.findViewById(R.id.tvFinish));
        CommonOtherDialog confirm = shownDialog();
        // With the village still missing, finishing asks for confirmation: cancelling stays on the
        // screen, and confirming opens home and finishes.
        assertEquals(DialogCommon.MESSAGE_20, ((TextView) confirm.findViewById(R.id.tv_dialog_notice)).getText().toString());
        click(confirm.findViewById(R.id.btn_cancel));
        assertNull(shadowOf(perfect).getNextStartedActivity());
        click(perfect.findViewById(R.id.tvFinish));
        click(shownDialog().findViewById(R.id.btn_commit));
        assertEquals(HomeActivity.class.getName(), shadowOf(perfect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(perfect.isFinishing());
    }

    @Test
    public void completeProfileAfterChoosingTheVillageOpensHomeWithoutAsking() {
        // a remote picture whose address holds the word "cache" is still fetched from the server
        me.addProperty("headImg", server.url() + "/files/head-2001.png?cache=1");
        // The header address set above contains "cache" in its query and must still load as a
        // bitmap.
        PerfectActivity perfect = open(PerfectActivity.class, null);
        click(shownDialog().findViewById(R.id.btn_commit));
        waitUntil(() -> "李红".equals(desc(perfect, R.id.viewNickName)));
        waitUntil(() -> ((ImageView) perfect.findViewById(R.id.iv_header)).getDrawable() instanceof BitmapDrawable);

        click(perfect.findViewById(R.id.viewNickName));
        ChangeContentActivity nick = sub(perfect, ChangeContentActivity.class);
        save(nick, "李红霞");
        waitUntil(nick::isFinishing);
        returnTo(perfect, nick);
        waitUntil(() -> "李红霞".equals(desc(perfect, R.id.viewNickName)));

        click(perfect.findViewById(R.id.viewVillage));
        chooseVillage(perfect, "柳林镇", "河湾村");
        waitUntil(() -> "柳林镇-河湾村".equals(desc(perfect, R.id.viewVillage)));
        // Choosing the village also leaves modifiedFlag at "0", so the next finish goes straight
        // home with no dialog.
        assertEquals("0", stored(me, "modifiedFlag"));

        click(perfect.findViewById(R.id.tvFinish));
        assertEquals(HomeActivity.class.getName(), shadowOf(perfect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(perfect.isFinishing());
    }
}
