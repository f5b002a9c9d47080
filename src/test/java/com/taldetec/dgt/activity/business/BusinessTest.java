/*
 * Exercises a shop owner's screens against the server in ServerTestBase. Before each test, the
 * owner is signed in and storage and camera are granted. openForShop builds the IntentParams the
 * shop home would pass for shop 5001, and open records every controller so @After can tear each
 * one down. Results are checked both on screen and in the server's discounts table, which grows as
 * articles are published, and finally in the DiscountFragment feed.
 */
package com.taldetec.dgt.activity.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeno.library.bus.EventBusManager;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.taldetec.dgt.event.MainSubEvent;
import com.taldetec.dgt.fragment.home.index.DiscountFragment;
import com.taldetec.dgt.model.http.discount.DiscountBean;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An approved shop's details and publishing its 馆陶惠 discounts, against the stand-in server. */
public class BusinessTest extends ServerTestBase {

    /**
     * Every activity a test builds, in build order, so closeScreens can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInAsShopOwner() {
        signIn("13800000003");
        // Camera is granted together with storage for the picture picking that addCover does.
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

    /**
     * Keeps the store's order. New rows land at the end, so a test counts first and then indexes
     * from that count.
     */
    private static List<JsonObject> discountsOf5001() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : server.store().table("discounts")) if ("5001".equals(d.get("shopId").getAsString())) mine.add(d);
        return mine;
    }

    @Test
    public void shopDetailsShowAddressAndPhotosAndOpenTheMap() {
        ShopDetailActivity detail = openForShop(ShopDetailActivity.class);
        TextView address = detail.findViewById(R.id.tv_shop_address);
        // The address arrives from the server, so the test waits for the exact text.
        waitUntil(() -> "杏园乡李庄村村口东50米".equals(address.getText().toString()));
        RecyclerView photos = detail.findViewById(R.id.rv_image);
        assertEquals(1, photos.getAdapter().getItemCount());
        waitUntil(() -> photos.getChildCount() == 1);
        View photo = photos.getChildAt(0).findViewById(R.id.iv_shop_item);  // 90 x 90: shown square, as wide as it can
        // Allows 1 px for rounding. The message shows both sizes if the check fails.
        assertTrue(photo.getWidth() + " x " + photo.getHeight(), Math.abs(photo.getWidth() - photo.getHeight()) <= 1);

        click(detail.findViewById(R.id.tv_see_map));
        Intent map = waitForStart(detail);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("杏园乡李庄村村口东50米",
                ((IntentParams) map.getSerializableExtra("IntentParams")).getShopBean().getShopAddress());
    }

    /**
     * Each form row is a compound view holding its own et_ali_value field.
     */
    private static void type(View itemView, String text) {
        ((EditText) itemView.findViewById(R.id.et_ali_value)).setText(text);
    }

    /** Picks a cover picture and waits until its upload has come back (the progress dialog is gone). */
    private static void addCover(AddActionActivity add) throws Exception {
        click(add.findViewById(R.id.iv_merchant_add));
        ShopTest.pick(add, galleryPicture("cover.png", 40, 30, 0));
        // Idling delivers the picked result before the wait starts. The wait then ends once no
        // fragment remains, meaning the upload's progress dialog has closed.
        ShadowLooper.idleMainLooper();
        waitUntil(() -> add.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The titles the 馆陶惠 feed shows, hosted as HomeFragment shows it. */
    private List<String> feedTitles() {
        // DiscountFragment is hosted in a bare FragmentActivity and fed the event that makes it
        // load. The wait ends once more than three entries exist, and the caller then checks for
        // its own titles among them.
        FragmentActivity host = open(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        DiscountFragment feed = new DiscountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        MainSubEvent event = new MainSubEvent();
        event.setType(2);
        EventBusManager.post(event);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((PullToRefreshRecyclerView) feed.getView()
                .findViewById(R.id.lv_item)).getRecyclerView().getAdapter();
        waitUntil(() -> adapter.getData().size() > 3);
        List<String> titles = new ArrayList<>();
        for (Object d : adapter.getData()) titles.add(((DiscountBean) d).getListTitle());
        return titles;
    }

    /**
     * The count is taken first, so the final check proves nothing was stored.
     */
    @Test
    public void anEmptyLinkOrNoParagraphIsRefusedAndNothingIsStored() {
        int before = discountsOf5001().size();
        AddActionActivity add = openForShop(AddActionActivity.class);
        type(add.findViewById(R.id.view_title), "新店开业");
        // With only a title filled in, publishing asks for a link. In detail mode with no
        // paragraph, it asks for content instead.
        click(add.findViewById(R.id.ll_right));
        assertEquals("请输入链接地址", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.view_user_detail));
        click(add.findViewById(R.id.ll_right));
        assertEquals("请输入活动内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(before, discountsOf5001().size());
    }

    /**
     * Publishes one article in each mode: paragraphs with a cover (discountType 0), a link shown
     * in a web view, and no detail (discountType 2).
     */
    @Test
    public void publishDiscountsAsParagraphsALinkOrNoDetail() throws Exception {
        AddActionActivity add = openForShop(AddActionActivity.class);
        type(add.findViewById(R.id.view_title), "端午粽子九折");
        addCover(add);
        click(add.findViewById(R.id.view_user_detail));
        click(add.findViewById(R.id.tv_add_paragraph_title));
        click(add.findViewById(R.id.tv_add_paragraph_content));
        // Rows come straight from the adapter with getView rather than from the list's children.
        // The test relies on text set on those rows reaching the data that preview and publish
        // read.
        AdapterView<?> paragraphs = add.findViewById(R.id.rl_edit_content);
        ((EditText) paragraphs.getAdapter().getView(0, null, paragraphs).findViewById(R.id.et_paragraph_title)).setText("活动时间");
        ((EditText) paragraphs.getAdapter().getView(1, null, paragraphs).findViewById(R.id.et_paragraph_content)).setText("六月一日到十日");
        click(add.findViewById(R.id.ll_right));
        PreviewActivity preview = open(PreviewActivity.class, waitForStart(add));
        AdapterView<?> shown = preview.findViewById(R.id.lv_preview);
        // One title paragraph and one content paragraph.
        assertEquals(2, shown.getAdapter().getCount());
        int before = discountsOf5001().size();
        click(preview.findViewById(R.id.ll_right));
        waitUntil(() -> discountsOf5001().size() == before + 1);
        JsonObject article = discountsOf5001().get(before);
        assertEquals(0, article.get("discountType").getAsInt());
        assertEquals("端午粽子九折", article.get("listTitle").getAsString());
        // content is stored as a JSON string, so it is parsed before its entries are read.
        JsonArray content = JsonParser.parseString(article.get("content").getAsString()).getAsJsonArray();
        assertEquals("活动时间", content.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("六月一日到十日", content.get(1).getAsJsonObject().get("content").getAsString());
        // The cover's image URL is expected to point at the server's uploaded files.
        assertTrue(article.getAsJsonObject("imageInfo").get("imageUrl").getAsString().contains("/files/"));

        AddActionActivity link = openForShop(AddActionActivity.class);
        type(link.findViewById(R.id.view_title), "新店开业");
        type(link.findViewById(R.id.view_link), "https://example.com/open");
        click(link.findViewById(R.id.ll_right));
        PreviewActivity page = open(PreviewActivity.class, waitForStart(link));
        // The link preview loads the typed link into its web view.
        assertEquals("https://example.com/open", shadowOf((android.webkit.WebView) page.findViewById(R.id.awb_common_frame)).getLastLoadedUrl());
        click(page.findViewById(R.id.ll_right));
        waitUntil(() -> discountsOf5001().size() == before + 2);
        assertTrue(discountsOf5001().get(before + 1).get("content").getAsString().contains("https://example.com/open"));

        AddActionActivity plain = openForShop(AddActionActivity.class);
        // In no-detail mode, publishing goes straight from the add screen, with no preview step.
        click(plain.findViewById(R.id.view_no_detail));
        type(plain.findViewById(R.id.view_title), "鸡蛋特价");
        click(plain.findViewById(R.id.ll_right));
        waitUntil(() -> discountsOf5001().size() == before + 3);
        assertEquals(2, discountsOf5001().get(before + 2).get("discountType").getAsInt());

        List<String> feed = feedTitles();
        assertTrue(feed.toString(), feed.containsAll(List.of("端午粽子九折", "新店开业", "鸡蛋特价")));
    }
}
