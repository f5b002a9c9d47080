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

    private void signInAs(String phone) {
        signIn(phone);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_info",
                server.store().userByPhone(phone).get("userId").getAsString());
    }

    private static <A extends Activity> A open(Class<A> cls, Intent from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (from != null) intent.putExtras(from);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof PullToRefreshRecyclerView ? ((PullToRefreshRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    /** Lays the list out tall enough for every row, as scrolling to the end would. */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static IntentParams params(Intent intent) {
        return (IntentParams) intent.getSerializableExtra("IntentParams");
    }

    private void addTownUsers(String townId, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("userId", server.store().newId());
            u.addProperty("nickName", String.format("村民%02d", i));
            u.addProperty("townId", townId);
            u.addProperty("townName", "柳林镇");
            u.addProperty("phoneHideStatus", "0");
            server.store().table("users").add(u);
        }
    }

    @Test
    public void browseTownsThenATownsMembersPageByPage() {
        signInAs("13800000001");
        addTownUsers("102", 20);   // 柳林镇: 李红 and 20 more, two pages of 20
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryFragment fragment = new CountryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainEvent tab = new MainEvent();
        tab.setType(1);
        EventBusManager.post(tab);
        ListView towns = fragment.getView().findViewById(R.id.lv_country);
        waitUntil(() -> towns.getAdapter().getCount() == 3);
        assertEquals("柳林镇", ((com.taldetec.dgt.model.http.country.PositionTownInfoBean) towns.getAdapter().getItem(1)).getTownName());

        towns.performItemClick(towns.getChildAt(1), 1, 1);
        Intent toContacts = waitForStart(host);
        assertEquals("102", params(toContacts).getPositionTownInfoBean().getTownId());

        ContactActivity contacts = open(ContactActivity.class, toContacts);
        RecyclerView people = list(contacts, R.id.lv_item);
        waitUntil(() -> people.getAdapter().getItemCount() == 20);
        List<String> names = texts(people, R.id.tv_name);   // the layout reaches the last row: the next page is asked for
        assertEquals("李红", names.get(0));
        waitUntil(() -> people.getAdapter().getItemCount() == 21);
        assertEquals("村民19", texts(people, R.id.tv_name).get(20));

        click(row(people, 0).findViewById(R.id.rl_contact));
        Intent toProfile = waitForStart(contacts);
        assertEquals(UserInfomationActivity.class.getName(), toProfile.getComponent().getClassName());
        assertEquals("2002", params(toProfile).getLoginModel().getUserId());
    }
}
