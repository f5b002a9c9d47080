package com.taldetec.dgt.activity.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.common.MapActivity;
import com.taldetec.dgt.activity.settting.ShopTest;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An approved shop's details and publishing its 馆陶惠 discounts, against the stand-in server. */
public class BusinessTest extends ServerTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInAsShopOwner() {
        signIn("13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen as the shop home opens it for shop 5001. */
    private <T extends Activity> T openForShop(Class<T> screen) {
        LoginModel me = new LoginModel();
        me.setShopId("5001");
        ShopBean shop = new ShopBean();
        shop.setShopId("5001");
        shop.setVerificationStatus(2);
        IntentParams params = new IntentParams();
        params.setLoginModel(me);
        params.setShopBean(shop);
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("IntentParams", params));
    }

    private static List<JsonObject> discountsOf5001() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : server.store().table("discounts")) if ("5001".equals(d.get("shopId").getAsString())) mine.add(d);
        return mine;
    }

    @Test
    public void shopDetailsShowAddressAndPhotosAndOpenTheMap() {
        ShopDetailActivity detail = openForShop(ShopDetailActivity.class);
        TextView address = detail.findViewById(R.id.tv_shop_address);
        waitUntil(() -> "杏园乡李庄村村口东50米".equals(address.getText().toString()));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_image)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.tv_see_map));
        Intent map = waitForStart(detail);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("杏园乡李庄村村口东50米",
                ((IntentParams) map.getSerializableExtra("IntentParams")).getShopBean().getShopAddress());
    }
}
