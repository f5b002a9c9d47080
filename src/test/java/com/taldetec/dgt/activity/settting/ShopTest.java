/*
 * Drives the shop home and shop authentication screens under Robolectric against the server held
 * by ServerTestBase, and checks both what the screens show and the rows the server stores. Each
 * screen is built through open, which records its controller in opened so that closeScreens can
 * take every one down after the test. The first test walks three shop states: no shop id, the
 * approved shop 5001, and a cloned shop under review. The second fakes a GPS fix, a map choice and
 * a gallery pick to submit an authentication, then reads the stored shop back.
 */
package com.taldetec.dgt.activity.settting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldetec.dgt.activity.common.ChooseMapActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shop home, its authentication with a location and photos, against the stand-in server. */
public class ShopTest extends ServerTestBase {

    /**
     * Controllers of the activities opened in the current test. JUnit makes a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Pauses, stops and destroys each screen opened through open, so none of them stays alive
        // after its test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the returned activity has its views and may
        // already have begun its own requests.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The shop id rides in a LoginModel wrapped in IntentParams under the extra key
     * "IntentParams". A null id models a user with no shop.
     */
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
        // The grid may not have bound this position yet when the screen opens, and
        // findViewHolderForAdapterPosition would then return null. The tap therefore waits for the
        // holder.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        // The click goes to the ll_shop_contain view inside the item, not to the item view itself.
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_shop_contain));
    }

    @Test
    public void shopHomeAsksToAuthenticateOpensAnApprovedShopAndHoldsOneUnderReview() {
        signIn("13800000001");
        // With no shop id the auth banner ll_is_auth is shown, grid taps only give a toast, and
        // tv_shop_auth starts ShopAuthenticationActivity for result with request code 1.
        ShopActivity none = openShop(null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_is_auth).getVisibility());
        tapItem(none, 0);
        assertEquals("认证通过之后才能操作", ShadowToast.getTextOfLatestToast());
        click(none.findViewById(R.id.tv_shop_auth));
        ShadowActivity.IntentForResult auth = shadowOf(none).getNextStartedActivityForResult();
        assertEquals(ShopAuthenticationActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(1, auth.requestCode);

        // Signing in again before each openShop lets one test cover several accounts. For shop
        // 5001, position 0 opens the shop detail and position 1 opens AddActionActivity.
        signIn("13800000003");
        ShopActivity approved = openShop("5001");
        tapItem(approved, 0);
        Intent detail = waitForStart(approved);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped shop through IntentParams.getShopBean, so its id
        // must be 5001.
        assertEquals("5001", ((IntentParams) detail.getSerializableExtra("IntentParams")).getShopBean().getShopId());
        tapItem(approved, 1);
        assertEquals(AddActionActivity.class.getName(), waitForStart(approved).getComponent().getClassName());
        assertEquals(View.GONE, approved.findViewById(R.id.ll_is_auth).getVisibility());

        // deepCopy clones the stored 5001 row, so setting shopId 5009 and verificationStatus 1
        // leaves 5001 untouched. Adding the copy to the shops table creates a shop under review.
        JsonObject review = server.store().find("shops", "shopId", "5001").deepCopy();
        review.addProperty("shopId", "5009");
        review.addProperty("verificationStatus", 1);
        server.store().table("shops").add(review);
        ShopActivity pending = openShop("5009");
        // Clears the toasts and the started intents left over from opening the screen, so the
        // checks below see only what the tap on position 1 causes.
        ShadowToast.reset();
        while (shadowOf(pending).getNextStartedActivity() != null) ;
        tapItem(pending, 1);
        assertEquals("认证通过之后才能操作", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pending.findViewById(R.id.ll_is_auth).getVisibility());
        // A shop under review hides the banner but still refuses the tap with the same toast, and
        // it starts nothing.
        assertNull(shadowOf(pending).getNextStartedActivity());
    }

    /** Answers the gallery request the screen just made with this picture. */
    public static void pick(Activity screen, Uri picture) {
        // Takes the oldest for-result intent the screen has not yet handed out, so pick must
        // follow the tap that opened the gallery, before any other for-result start.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        // receiveResult sends RESULT_OK and the picture Uri back through the screen's
        // onActivityResult, with the request code of the recorded intent.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void authenticateAShopWithALocationAddressAndPhoto() throws Exception {
        signIn("13800000002");
        // The permissions are granted before the screen opens, so its storage, camera and location
        // checks see them as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known fix of 36.53, 115.3 stamped with the
        // current time. The same two numbers are later asserted as the stored dimension and
        // longitude.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.53);
        here.setLongitude(115.3);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ShopAuthenticationActivity auth = open(ShopAuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopAuthenticationActivity.class));
        // Submitting through ll_right is tried after each missing field: first the address, then
        // the detail address, then the photo. Each gives its own toast, which fixes the order of
        // the checks.
        click(auth.findViewById(R.id.ll_right));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        click(auth.findViewById(R.id.ll_choose_location));
        ShadowActivity.IntentForResult toMap = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(ChooseMapActivity.class.getName(), toMap.intent.getComponent().getClassName());
        // The map screen is built from the exact intent the auth screen started, so it sees the
        // same extras. Its result code 2 and result intent are then passed back by hand.
        ChooseMapActivity map = open(ChooseMapActivity.class, toMap.intent);
        ((EditText) map.findViewById(R.id.et_place_name)).setText("馆陶县城东菜市场");
        click(map.findViewById(R.id.ll_right));
        assertEquals(2, shadowOf(map).getResultCode());
        shadowOf(auth).receiveResult(toMap.intent, 2, shadowOf(map).getResultIntent());
        assertEquals("馆陶县城东菜市场", ((TextView) auth.findViewById(R.id.tv_location)).getText().toString());

        click(auth.findViewById(R.id.ll_right));
        assertEquals("请输入店铺详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_detail_address)).setText("东街12号");
        click(auth.findViewById(R.id.ll_right));
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        click(auth.findViewById(R.id.tv_add_photo));
        // The Uri from galleryPicture is returned as the gallery's answer. The photo grid's
        // adapter reaching one item shows the picture was taken in.
        pick(auth, galleryPicture("front.png", 40, 30, 0));
        AdapterView<?> photos = auth.findViewById(R.id.gv_upload_file);
        waitUntil(() -> photos.getAdapter().getCount() == 1);
        click(auth.findViewById(R.id.ll_right));
        // Submission completes asynchronously. Success shows as the screen finishing with result
        // code 2.
        waitUntil(auth::isFinishing);
        assertEquals(2, shadowOf(auth).getResultCode());

        // The row is found by userId 2002, and the last assertion ties it to the signed-in phone's
        // shopId. The latitude is stored under the key dimension.
        JsonObject shop = server.store().find("shops", "userId", "2002");
        assertEquals(1, shop.get("verificationStatus").getAsInt());
        assertEquals("东街12号", shop.get("shopAddress").getAsString());
        // The 1e-6 tolerance allows for the double passing through JSON and back.
        assertEquals(36.53, shop.get("dimension").getAsDouble(), 1e-6);
        assertEquals(115.3, shop.get("longitude").getAsDouble(), 1e-6);
        assertEquals(1, shop.getAsJsonArray("shopImages").size());
        assertEquals(shop.get("shopId").getAsString(), server.store().userByPhone("13800000002").get("shopId").getAsString());
    }
}
