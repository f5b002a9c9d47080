/*
 * Edits a business template in BusinessActionActivity. Elements are added through the "添加元素"
 * popup, and each text is entered in AddBusinessTitleActivity, built by hand from the intent the
 * editor started. enter() feeds that screen's result back into the editor, so result handling
 * follows the same path as on a device. rows() lays the ListView out at a fixed width and reads
 * what each row shows, which lets tests compare the whole list after each add, upload, edit or
 * removal.
 */
package com.taldetec.dgt.activity.business;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.model.http.business.BusinessItemModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template editor: elements added through the "添加元素" popup, a picked picture uploaded, one edited, one removed. */
public class TemplateEditorTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private BusinessActionActivity editor;

    /** Taps a choice of the popup that "添加元素" opened. */
    private void choose(int choiceId) {
        // The popup must still be showing before one of its choices is tapped.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choiceId));
    }

    /** Types into the title/text screen the editor opened (checking what it was prefilled with) and hands its result back. */
    private void enter(String prefilled, String text) {
        // The title/text screen is built from the exact intent the editor started for a result.
        // Its result code and intent are then handed back by hand, because the two activities are
        // built separately.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        AddBusinessTitleActivity input = Robolectric.buildActivity(AddBusinessTitleActivity.class, started.intent).setup().get();
        EditText box = input.findViewById(R.id.et_add_business_content);
        assertEquals(prefilled, box.getText().toString());
        box.setText(text);
        click(input.findViewById(R.id.ll_right));
        assertTrue(input.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    private View row(int position) {
        ListView list = editor.findViewById(R.id.lv_business_action);
        // ListView creates row children only once laid out. The width is fixed at 1080 and the
        // height left unspecified, so every row is laid out and child index equals adapter
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    /** What each row shows: its title, its text, or "图片" for a picture. */
    private List<String> rows() {
        ListView list = editor.findViewById(R.id.lv_business_action);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(i);
            TextView title = row.findViewById(R.id.et_business_add_title);
            TextView text = row.findViewById(R.id.et_business_add_content);
            shown.add(title.getVisibility() == View.VISIBLE ? title.getText().toString()
                    : text.getVisibility() == View.VISIBLE ? text.getText().toString()
                    : row.findViewById(R.id.iv_business_add_photo).getVisibility() == View.VISIBLE ? "图片" : "?");
        }
        return shown;
    }

    @Test
    public void addTitleTextAndPictureThenEditOneAndRemoveOne() throws Exception {
        signIn("13800000001");
        editor = Robolectric.buildActivity(BusinessActionActivity.class).setup().get();

        click(editor.findViewById(R.id.ll_add_choose));
        choose(R.id.tvChoseTypeOne);
        enter("", "开业大吉");
        // The list becomes visible once it holds its first element.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lv_business_action).getVisibility());
        assertEquals(Arrays.asList("开业大吉"), rows());

        // a row's own "添加元素" puts the new element after that row
        click(row(0).findViewById(R.id.ll_business_add));
        choose(R.id.tvChoseTypeTwo);
        enter("", "全场八折");
        assertEquals(Arrays.asList("开业大吉", "全场八折"), rows());

        click(row(1).findViewById(R.id.ll_business_add));
        choose(R.id.tvChoseTypeThree);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Taps the first option of the sheet that the picture choice opens, then answers the
        // picker with a PNG behind a content Uri.
        click(((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = galleryPicture("shop.png", 64, 48, 0);
        shadowOf(editor).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // The row appears only after the upload answers, so the test waits for it.
        waitUntil(() -> rows().size() == 3);
        assertEquals(Arrays.asList("开业大吉", "全场八折", "图片"), rows());
        List<JsonObject> files = server.store().table("files");
        // The newest files row is the upload. It must belong to user 2001 and its URL must be
        // stored on the third list item.
        JsonObject uploaded = files.get(files.size() - 1);
        assertEquals("2001", uploaded.get("userId").getAsString());
        BusinessItemModel item = (BusinessItemModel) ((ListView) editor.findViewById(R.id.lv_business_action)).getAdapter().getItem(2);
        assertEquals(uploaded.get("url").getAsString(), item.getImg());

        // Tapping a title opens the same input screen prefilled with the current text. Removing
        // row 1 leaves the title and the picture.
        click(row(0).findViewById(R.id.et_business_add_title));
        enter("开业大吉", "盛大开业");
        click(row(1).findViewById(R.id.iv_business_remove));
        assertEquals(Arrays.asList("盛大开业", "图片"), rows());
    }

    @Test
    public void aStartTimeInNextYearIsTaken() {
        editor = Robolectric.buildActivity(BusinessActionActivity.class).setup().get();
        click(editor.findViewById(R.id.tv_business_start_time));
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);  // 年 月 日 时 分, each wheel followed by its label
        // Next year keeps the date in the future whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        int[] values = {year, 5, 20, 9, 30};
        // Labels sit between the wheels, so w counts only the NumberPickers that take values. The
        // expected text pads the month, day and hour to two digits.
        for (int i = 0, w = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) ((NumberPicker) wheels.getChildAt(i)).setValue(values[w++]);
        }
        click(withText(picker, "确定"));
        assertEquals(year + "-05-20 09:30", ((TextView) editor.findViewById(R.id.tv_business_start_time)).getText().toString());
    }

    @Test
    public void emptyTextIsRefusedAndRemovingTheLastElementHidesTheList() {
        editor = Robolectric.buildActivity(BusinessActionActivity.class).setup().get();
        click(editor.findViewById(R.id.ll_add_choose));
        choose(R.id.tvChoseTypeTwo);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        AddBusinessTitleActivity input = Robolectric.buildActivity(AddBusinessTitleActivity.class, started.intent).setup().get();
        // Confirming empty text shows a toast and keeps the input screen open.
        click(input.findViewById(R.id.ll_right));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        ((EditText) input.findViewById(R.id.et_add_business_content)).setText("只此一段");
        click(input.findViewById(R.id.ll_right));
        shadowOf(editor).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals(Arrays.asList("只此一段"), rows());
        // Removing the only element empties the list and hides it.
        click(row(0).findViewById(R.id.iv_business_remove));
        assertEquals(0, rows().size());
        assertEquals(View.GONE, editor.findViewById(R.id.lv_business_action).getVisibility());
    }
}
