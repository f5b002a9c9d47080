/*
 * Tests the address list and add-address form as user 2001 against the server's addresses table.
 * openList signs in and passes an IntentParams whose type picks the mode: 0 to manage addresses, 2
 * to pick one and return it. It returns only once the list shows at least one row. Rows are
 * fetched through SettingsTest.row. Tests seed or alter table rows directly and read the table
 * back to check what the screens stored or removed.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.params.IntentParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: the list, adding one, deleting one, and picking one for a prize. */
public class AddressTest extends ServerTestBase {

    /**
     * Signs in on every call, so a second call within a test opens a fresh list that reloads from
     * the server.
     */
    private AddressManagerActivity openList(int type) {
        signIn("13800000001");
        IntentParams params = new IntentParams();
        params.setType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("IntentParams", params);
        AddressManagerActivity screen = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        // Returns only once at least one row is shown, so it relies on the seeded address being
        // present.
        waitUntil(() -> list(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView list(AddressManagerActivity screen) {
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.lv_item)).getRecyclerView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> storedNames() {
        // Filters to user 2001's rows and keeps table order, so two calls compare equal only if
        // nothing was added or removed.
        return server.store().table("addresses").stream().filter(a -> "2001".equals(a.get("userId").getAsString()))
                .map(a -> a.get("userName").getAsString()).collect(Collectors.toList());
    }

    /**
     * Every call overwrites all three fields and taps save, so each call is one complete submit
     * attempt.
     */
    private static void fill(AddressAddActivity form, String name, String mobile, String address) {
        ((EditText) form.findViewById(R.id.npole_et_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.npole_et_user_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.npole_et_user_address)).setText(address);
        click(form.findViewById(R.id.ll_right));
    }

    private AddressAddActivity openForm(AddressManagerActivity manager) {
        click(manager.findViewById(R.id.ll_right));
        // The list's right header button starts the add form; its intent is used to build the
        // form.
        Intent add = waitForStart(manager);
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(AddressAddActivity.class, add).setup().get();
    }

    @Test
    public void addAnAddressAndSeeItListedFirst() {
        AddressManagerActivity manager = openList(0);
        // Before anything is added, the seeded address is the last row.
        View last = SettingsTest.row(list(manager), list(manager).getAdapter().getItemCount() - 1);
        assertEquals("张大伯", text(last, R.id.tv_name));
        assertEquals("城关镇东街村12号", text(last, R.id.tv_address));

        AddressAddActivity form = openForm(manager);
        fill(form, "王小妹", "13900000005", "柴堡镇南村3号");
        waitUntil(form::isFinishing);
        // The new address is the last table row; the form's address and mobile land in the house
        // and phone fields.
        JsonObject stored = server.store().table("addresses").get(server.store().table("addresses").size() - 1);
        assertEquals("柴堡镇南村3号", stored.get("house").getAsString());
        assertEquals("13900000005", stored.get("phone").getAsString());

        AddressManagerActivity back = openList(0);
        // A freshly opened list shows the new address in the first row.
        assertEquals("王小妹", text(SettingsTest.row(list(back), 0), R.id.tv_name));
    }

    @Test
    public void theFormRefusesAnEmptyNameAddressOrMobileAndABadMobile() {
        AddressAddActivity form = openForm(openList(0));
        List<String> before = storedNames();
        fill(form, "", "13900000005", "柴堡镇南村3号");
        // Each empty-field toast is read right after the tap, but the bad-mobile toast below is
        // awaited.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        fill(form, "王小妹", "13900000005", "");
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        fill(form, "王小妹", "", "柴堡镇南村3号");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(form, "王小妹", "1390000", "柴堡镇南村3号");
        waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // None of the four attempts stored anything or closed the form.
        assertEquals(before, storedNames());
    }

    @Test
    public void deleteAnAddress() {
        // The seeded row is deep-copied so it stays unchanged; the copy gets its own id, a name
        // and a later createTime, which puts it in the first row.
        JsonObject old = server.store().table("addresses").get(0).deepCopy();
        old.addProperty("userAddressId", "3999");
        old.addProperty("userName", "旧地址");
        old.addProperty("createTime", "2099-01-01 00:00:00");
        server.store().table("addresses").add(old);
        AddressManagerActivity manager = openList(0);
        int shown = list(manager).getAdapter().getItemCount();
        View row = SettingsTest.row(list(manager), 0);
        assertEquals("旧地址", text(row, R.id.tv_name));
        click(row.findViewById(R.id.btn_delete));
        // Deleting the row shrinks the list by exactly one, and the table loses that name.
        waitUntil(() -> list(manager).getAdapter().getItemCount() == shown - 1);
        assertFalse(storedNames().contains("旧地址"));
    }

    @Test
    public void inPickModeATapReturnsTheAddressId() {
        AddressManagerActivity manager = openList(0);
        // In manage mode (type 0) tapping a row does not finish the screen.
        click(SettingsTest.row(list(manager), 0).findViewById(R.id.rl_address_contain));
        assertFalse(manager.isFinishing());

        AddressManagerActivity pick = openList(2);
        View row = SettingsTest.row(list(pick), 0);
        click(row.findViewById(R.id.rl_address_contain));
        assertTrue(pick.isFinishing());
        // In pick mode (type 2) the screen finishes with result code 2 and returns the tapped
        // row's id under addressId, found in the store by the displayed name.
        assertEquals(2, shadowOf(pick).getResultCode());
        assertEquals(server.store().find("addresses", "userName", text(row, R.id.tv_name)).get("userAddressId").getAsString(),
                shadowOf(pick).getResultIntent().getStringExtra("addressId"));
        assertNull(shadowOf(manager).getResultIntent());
    }

    @Test
    public void aListTheAppCannotReadIsShownAsAFailure() {
        // A JSON object where a name string belongs makes the list response unreadable to the app.
        JsonObject odd = server.store().table("addresses").get(0).deepCopy();
        odd.add("userName", new JsonObject());
        server.store().table("addresses").add(odd);
        try {
            signIn("13800000001");
            Robolectric.buildActivity(AddressManagerActivity.class).setup();
            waitUntil(() -> ShadowToast.showedToast("数据解析出错,请重试"));
        } finally {
            // The server field is static, so the bad row is removed in finally to keep it out of
            // later tests even if the wait fails.
            server.store().table("addresses").remove(odd);
        }
    }
}
