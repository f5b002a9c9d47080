/*
 * Robolectric tests that drive the People screens against the test server from ServerTestBase: the
 * towns list and its members, nickname search with its saved history, and another user's profile.
 * Each test signs in and also stores the user id under "user_info", opens screens with
 * Robolectric, then lays their RecyclerViews out by hand so rows are bound before text is read.
 * Launches are captured as intents and replayed into the next screen with open. Search history is
 * checked through the JSON the app keeps in preferences. The users that tests add stay in the
 * server's store, so later counts include them.
 */
package com.taldetec.dgt.activity.contact;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.library.bus.EventBusManager;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.common.MapActivity;
import com.taldetec.dgt.activity.settting.CircleActivity;
import com.taldetec.dgt.event.MainEvent;
import com.taldetec.dgt.fragment.home.CountryFragment;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.widgets.OptionItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The People tab: towns and their members, the nickname search with its history, another user's profile. */
public class PeopleTest extends ServerTestBase {

    /**
     * Calls the base class sign-in, then copies that user's id from the server's store into the
     * "user_info" preference, so both hold the same user.
     */
    private void signInAs(String phone) {
        signIn(phone);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_info",
                server.store().userByPhone(phone).get("userId").getAsString());
    }

    /**
     * Copies the extras of a captured launch intent onto a fresh explicit intent for cls. This
     * replays a screen the app started, without going through the real launch. With a null intent
     * the screen starts with no extras; setup() runs it up to resumed.
     */
    private static <A extends Activity> A open(Class<A> cls, Intent from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (from != null) intent.putExtras(from);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Some screens wrap their list in a PullToRefreshRecyclerView, so the inner RecyclerView is
     * unwrapped. Any other view is cast directly and must itself be a RecyclerView.
     */
    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof PullToRefreshRecyclerView ? ((PullToRefreshRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    /** Lays the list out tall enough for every row, as scrolling to the end would. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // Exact 480 by 8000 specs make the layout manager bind a holder for every row that fits
        // within 8000 pixels, not only the first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    /**
     * The list is laid out only 300 pixels tall, so rows overflow it and a real scroll happens.
     * The very large scrollBy is clamped at the last row, like a fling to the bottom.
     */
    private static void scrollToEnd(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        rv.scrollBy(0, 100000);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not bound. Laying
        // out first is what makes a holder exist, because without it this line would throw.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Reads each row in adapter order and lays the list out again for each one, so a page
        // appended meanwhile is counted too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static IntentParams params(Intent intent) {
        // Screens pass their arguments as one serializable IntentParams extra under this key.
        return (IntentParams) intent.getSerializableExtra("IntentParams");
    }

    /** Adds n users named prefix00, prefix01, ... to the town (the server's store is shared by this class's tests). */
    private void addTownUsers(String townId, String townName, String prefix, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("userId", server.store().newId());
            // The index is zero-padded to two digits, so prefix "村民" with i = 19 gives "村民19", the
            // name the browse test expects at row 20.
            u.addProperty("nickName", String.format(prefix + "%02d", i));
            u.addProperty("townId", townId);
            u.addProperty("townName", townName);
            u.addProperty("phoneHideStatus", "0");
            // The add is made while holding the store's monitor, so it doesn't interleave with
            // other code that synchronizes on the same store.
            synchronized (server.store()) {
                server.store().table("users").add(u);
            }
        }
    }

    @Test
    public void browseTownsThenATownsMembersPageByPage() {
        signInAs("13800000001");
        addTownUsers("102", "柳林镇", "村民", 20);   // 柳林镇: 李红 and 20 more, two pages of 20
        // The fragment is added to a bare FragmentActivity, and commitNow attaches it before its
        // view is used.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryFragment fragment = new CountryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainEvent tab = new MainEvent();
        // Posting a MainEvent of type 1 is the step that precedes the towns loading here; the test
        // waits for three towns after it.
        tab.setType(1);
        EventBusManager.post(tab);
        ListView towns = fragment.getView().findViewById(R.id.lv_country);
        waitUntil(() -> towns.getAdapter().getCount() == 3);
        assertEquals("柳林镇", ((com.taldetec.dgt.model.http.country.PositionTownInfoBean) towns.getAdapter().getItem(1)).getTownName());

        // Clicking row 1, the second town, should launch the contacts screen with that town's id
        // in its IntentParams.
        towns.performItemClick(towns.getChildAt(1), 1, 1);
        Intent toContacts = waitForStart(host);
        assertEquals("102", params(toContacts).getPositionTownInfoBean().getTownId());

        ContactActivity contacts = open(ContactActivity.class, toContacts);
        RecyclerView people = list(contacts, R.id.lv_item);
        // The town has 21 members, one already there plus the 20 added, so the first page holds 20
        // and the second page holds the remaining one.
        waitUntil(() -> people.getAdapter().getItemCount() == 20);
        List<String> names = texts(people, R.id.tv_name);   // the layout reaches the last row: the next page is asked for
        assertEquals("李红", names.get(0));
        waitUntil(() -> people.getAdapter().getItemCount() == 21);
        assertEquals("村民19", texts(people, R.id.tv_name).get(20));

        // The first member's row opens the profile screen for user id 2002.
        click(row(people, 0).findViewById(R.id.rl_contact));
        Intent toProfile = waitForStart(contacts);
        assertEquals(UserInfomationActivity.class.getName(), toProfile.getComponent().getClassName());
        assertEquals("2002", params(toProfile).getLoginModel().getUserId());
    }

    private static void search(ContactSearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
        click(screen.findViewById(R.id.tvSearch));
    }

    private static List<String> stored() {
        // The history is stored for user id 2001 as a JSON list. A missing key yields an empty
        // list, and Gson turns the JSON strings into String elements.
        String json = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "searchy_history:2001", "");
        return json.isEmpty() ? new ArrayList<>() : new com.google.gson.Gson().fromJson(json, List.class);
    }

    @Test
    public void searchPeopleByNickname() {
        signInAs("13800000001");
        ContactSearchActivity screen = open(ContactSearchActivity.class, null);
        RecyclerView history = list(screen, R.id.rvSearchHistory), results = list(screen, R.id.rvContactList);
        // A query of blanks must not search or be recorded: the history panel stays visible, and
        // both the list and the stored history stay empty.
        search(screen, "  ");
        settle();
        assertEquals("请输入村民姓名", ((EditText) screen.findViewById(R.id.etSearch)).getHint().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llSearchHistory).getVisibility());
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(stored().isEmpty());

        search(screen, "王");
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals(List.of("王记小卖部"), texts(results, R.id.tv_name));
        // A search that succeeds is recorded in the history.
        assertEquals(List.of("王"), stored());

        click(row(results, 0).findViewById(R.id.rl_contact));
        assertEquals("2003", params(waitForStart(screen)).getLoginModel().getUserId());

        addTownUsers("101", "城关镇", "乡亲", 21);   // pages of 20: the server's total tells the screen a second page is there
        search(screen, "乡亲");
        waitUntil(() -> results.getAdapter().getItemCount() == 20);
        // The first scroll loads page two with the 21st match. The second scroll, after settling,
        // must not add a row, because 21 is below two full pages.
        scrollToEnd(results);
        waitUntil(() -> results.getAdapter().getItemCount() == 21);
        scrollToEnd(results);
        settle();
        assertEquals(21, results.getAdapter().getItemCount());
    }

    @Test
    public void historyKeepsTenNewestFirstAndIsReusedRemovedAndClearedAfterAsking() {
        signInAs("13800000001");
        ContactSearchActivity first = open(ContactSearchActivity.class, null);
        // These are 12 searches, with "王" repeated. A repeat moves to the front instead of being
        // stored twice, which leaves 11 distinct keys. With the cap of 10, the oldest key, "李", is
        // dropped, giving exactly the list below.
        for (String key : "李 王 张 a b c d e f g 王 h".split(" ")) search(first, key);
        List<String> ten = List.of("h", "王", "g", "f", "e", "d", "c", "b", "a", "张");
        assertEquals(ten, stored());

        // A second screen reads the same stored history, which shows that the list comes from
        // preferences and not from the first screen.
        ContactSearchActivity screen = open(ContactSearchActivity.class, null);
        RecyclerView history = list(screen, R.id.rvSearchHistory), results = list(screen, R.id.rvContactList);
        assertEquals(ten, texts(history, R.id.tv_search_content));
        // Removing row 1 ("王") shifts "g" up into index 1 and also deletes the entry from storage.
        click(row(history, 1).findViewById(R.id.iv_remove));
        assertEquals("g", texts(history, R.id.tv_search_content).get(1));
        assertFalse(stored().contains("王"));

        // After the removal the history is h, g, f, e, d, c, b, a, 张, so index 8 holds that key.
        // Tapping it fills the box, runs the search and moves the key to the front.
        click(row(history, 8));   // 张
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(List.of("张大伯"), texts(results, R.id.tv_name));
        assertEquals("张", ((EditText) screen.findViewById(R.id.etSearch)).getText().toString());
        assertEquals("张", stored().get(0));

        click(screen.findViewById(R.id.ivClearSearchHistory));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空搜索历史吗？", ((TextView) ask.findViewById(R.id.tv_dialog_notice)).getText().toString());
        // Cancelling the confirmation keeps all 9 remaining entries. Only btn_commit clears them.
        click(ask.findViewById(R.id.btn_cancel));
        assertEquals(9, stored().size());
        click(screen.findViewById(R.id.ivClearSearchHistory));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        assertTrue(stored().isEmpty());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    private UserInfomationActivity profileOf(String userId) {
        // Only the user id is filled in, so everything the profile shows must come from the
        // server.
        LoginModel who = new LoginModel();
        who.setUserId(userId);
        IntentParams p = new IntentParams();
        p.setLoginModel(who);
        Intent intent = new Intent();
        intent.putExtra("IntentParams", p);
        UserInfomationActivity profile = open(UserInfomationActivity.class, intent);
        // The nickname being non-empty marks the profile as loaded, and callers rely on that
        // before asserting.
        waitUntil(() -> !((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString().isEmpty());
        return profile;
    }

    private static String desc(Activity a, int id) {
        // OptionItemView rows hold their value as a description, and it is read here instead of a
        // TextView.
        return ((OptionItemView) a.findViewById(id)).getDesc();
    }

    @Test
    public void anotherUsersProfileWithPhoneSignatureShopAndCircle() {
        signInAs("13800000001");
        UserInfomationActivity profile = profileOf("2003");
        assertEquals("王记小卖部", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("杏园乡-李庄村", ((TextView) profile.findViewById(R.id.tv_nick_address)).getText().toString());
        assertEquals(R.mipmap.beijing, shadowOf(((android.widget.ImageView) profile.findViewById(R.id.iv_cover)).getDrawable()).getCreatedFromResId());
        assertEquals("13800000003", desc(profile, R.id.view_phone));
        assertEquals("日用百货", desc(profile, R.id.view_sign));
        View shop = profile.findViewById(R.id.ll_shop_address);
        // The shop block appears only after its own load, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> shop.getVisibility() == View.VISIBLE);
        assertEquals("杏园乡李庄村村口东50米", ((TextView) profile.findViewById(R.id.tv_address)).getText().toString());

        click(profile.findViewById(R.id.view_phone));
        // A visible phone is passed to the dialer as a tel: URI, not called directly.
        Intent dial = waitForStart(profile);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        click(profile.findViewById(R.id.view_sign));
        // Tapping the signature copies it to the system clipboard.
        ClipboardManager clip = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("日用百货", clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(profile.findViewById(R.id.tv_see_map));
        Intent toMap = waitForStart(profile);
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        MapActivity map = open(MapActivity.class, toMap);
        assertEquals("王记小卖部", ((TextView) map.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("杏园乡李庄村村口东50米", ((TextView) map.findViewById(R.id.tv_map_address)).getText().toString());
        String coordinate = ((TextView) map.findViewById(R.id.tv_map_coordinate)).getText().toString();
        // Only the presence of both coordinate values is checked, not their order or format.
        assertTrue(coordinate, coordinate.contains("114.52") && coordinate.contains("36.61"));

        click(profile.findViewById(R.id.view_circle));
        Intent toCircle = waitForStart(profile);
        assertEquals(CircleActivity.class.getName(), toCircle.getComponent().getClassName());
        // The circle screen is opened for the profile's user, 2002's counterpart 2003 here,
        // through IntentParams.
        assertEquals("2003", params(toCircle).getLoginModel().getUserId());
    }

    @Test
    public void aHiddenPhoneIsNeitherShownNorDialledAndAMissingSignatureReadsAsUnset() {
        signInAs("13800000001");
        UserInfomationActivity profile = profileOf("2002");
        // User 2002's phone is hidden, so the row shows the placeholder text, and tapping it
        // starts nothing.
        assertEquals("主人未公开", desc(profile, R.id.view_phone));
        assertEquals("主人未设置签名", desc(profile, R.id.view_sign));
        assertEquals("柳林镇", ((TextView) profile.findViewById(R.id.tv_nick_address)).getText().toString());
        click(profile.findViewById(R.id.view_phone));
        settle();
        assertNull(shadowOf(profile).getNextStartedActivity());

        // a record without a hide status shows the placeholder too, and its number is not dialled
        JsonObject unset = new JsonObject();
        // The record is added with no phoneHideStatus. It still shows the placeholder, which means
        // a missing status counts as hidden even though a phone number is present.
        unset.addProperty("userId", server.store().newId());
        unset.addProperty("nickName", "赵六");
        unset.addProperty("phone", "13800000009");
        synchronized (server.store()) {
            server.store().table("users").add(unset);
        }
        UserInfomationActivity other = profileOf(unset.get("userId").getAsString());
        assertEquals("主人未公开", desc(other, R.id.view_phone));
        click(other.findViewById(R.id.view_phone));
        settle();
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
