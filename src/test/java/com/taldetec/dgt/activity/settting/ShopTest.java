package com.taldetec.dgt.activity.settting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.business.AddActionActivity;
import com.taldetec.dgt.activity.business.ShopDetailActivity;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shop home, its authentication with a location and photos, against the stand-in server. */
public class ShopTest extends ServerTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    private ShopActivity openShop(String shopId) {
        LoginModel me = new LoginModel();
        me.setShopId(shopId);
        IntentParams params = new IntentParams();
        params.setLoginModel(me);
        return open(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("IntentParams", params));
    }

    /** Taps a grid item as soon as the grid shows it. */
    private static void tapItem(ShopActivity shop, int position) {
        RecyclerView grid = shop.findViewById(R.id.rv_grid);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_shop_contain));
    }

    @Test
    public void shopHomeAsksToAuthenticateOpensAnApprovedShopAndHoldsOneUnderReview() {
        signIn("13800000001");
        ShopActivity none = openShop(null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_is_auth).getVisibility());
        tapItem(none, 0);
        assertEquals("认证通过之后才能操作", ShadowToast.getTextOfLatestToast());
        click(none.findViewById(R.id.tv_shop_auth));
        ShadowActivity.IntentForResult auth = shadowOf(none).getNextStartedActivityForResult();
        assertEquals(ShopAuthenticationActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(1, auth.requestCode);

        signIn("13800000003");
        ShopActivity approved = openShop("5001");
        tapItem(approved, 0);
        Intent detail = waitForStart(approved);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", ((IntentParams) detail.getSerializableExtra("IntentParams")).getShopBean().getShopId());
        tapItem(approved, 1);
        assertEquals(AddActionActivity.class.getName(), waitForStart(approved).getComponent().getClassName());
        assertEquals(View.GONE, approved.findViewById(R.id.ll_is_auth).getVisibility());

        JsonObject review = server.store().find("shops", "shopId", "5001").deepCopy();
        review.addProperty("shopId", "5009");
        review.addProperty("verificationStatus", 1);
        server.store().table("shops").add(review);
        ShopActivity pending = openShop("5009");
        ShadowToast.reset();
        while (shadowOf(pending).getNextStartedActivity() != null) ;
        tapItem(pending, 1);
        assertEquals("认证通过之后才能操作", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pending.findViewById(R.id.ll_is_auth).getVisibility());
        assertNull(shadowOf(pending).getNextStartedActivity());
    }
}
