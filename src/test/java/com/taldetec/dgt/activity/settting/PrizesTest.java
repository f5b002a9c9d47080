/*
 * Walks the praise activity's screens as a signed-in user whose id is also saved in preferences.
 * The activity page's photo opens the detail, and its my-prizes link opens the prize list. Tests
 * seed prizeRecords and praises rows directly and find a prize's row by name in the adapter's
 * data. They check statuses, addresses, praise counts and big-draw codes, and binding an address
 * through the address list in pick mode. They also check the tracking page, loading the next page
 * of prizes, and the share request handed to WeChat.
 */
package com.taldetec.dgt.activity.settting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeno.base.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.common.CommonWebActivity;
import com.taldetec.dgt.adapter.action.PrizeAdapter;
import com.taldetec.dgt.base.ProConfig;
import com.taldetec.dgt.model.http.action.ActionListModel;
import com.taldetec.dgt.params.IntentParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The praise activity: its page and detail, my prizes, binding an address, tracking, sharing. */
public class PrizesTest extends ServerTestBase {

    @Before
    public void signInAs2001() {
        signIn("13800000001");
        // the sign-in screens store the user id beside the token
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_info", "2001");
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity page's photo, then the detail page it opens. */
    private ActionDetailActivity openDetail() {
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class).setup().get();
        click(action.findViewById(R.id.ivPhoto));
        // The tapped photo starts the detail screen, and its intent is used to build it.
        Intent toDetail = waitForStart(action);
        assertEquals(ActionDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        return open(ActionDetailActivity.class, toDetail);
    }

    private ActionListActivity openMyPrizes() {
        ActionDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tvMyExchange));
        Intent toList = waitForStart(detail);
        assertEquals(ActionListActivity.class.getName(), toList.getComponent().getClassName());
        ActionListActivity list = open(ActionListActivity.class, toList);
        // Waits for both header texts to be filled, so callers see the praise count and code line
        // already loaded.
        waitUntil(() -> !text(list, R.id.tvPraiseNumber).isEmpty() && !text(list, R.id.tvExchangeCode).isEmpty());
        return list;
    }

    /** The row of the prize with this name, once the list has it, scrolled into view. */
    private static View row(ActionListActivity list, String prizeName) {
        RecyclerView rows = list.findViewById(R.id.rcPrizeList);
        List<ActionListModel> prizes = ((PrizeAdapter) rows.getAdapter()).getData();
        // A one-element array lets the wait lambda record the index; if two prizes share the name,
        // the later one is used.
        int[] at = {-1};
        waitUntil(() -> {
            for (int i = 0; i < prizes.size(); i++) if (prizeName.equals(prizes.get(i).getPrizeName())) at[0] = i;
            return at[0] >= 0;
        });
        // Scrolling first gives the position a view holder, since findViewHolderForAdapterPosition
        // returns null for rows not laid out.
        rows.scrollToPosition(at[0]);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(at[0]) != null);
        return rows.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject record(String id) {
        // Reads the live stored row, so changes the app makes through the server show up in it.
        return server.store().find("prizeRecords", "userActivityRecordId", id);
    }

    @Test
    public void thePhotoOpensTheDetailForMe() {
        ActionDetailActivity detail = openDetail();
        // The detail receives the signed-in user's id inside its IntentParams.
        IntentParams params = (IntentParams) detail.getIntent().getSerializableExtra("IntentParams");
        assertEquals("2001", params.getLoginModel().getUserId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivActionPoster).getVisibility());
        // the presenter's answer names me
        waitUntil(() -> "张大伯".equals(text(detail, R.id.tvActionNickName)));
    }

    @Test
    public void myPrizesShowNamesPicturesStatesPraisesAndTheNoCodeHint() {
        ActionListActivity list = openMyPrizes();
        View cooker = row(list, "电饭煲");
        // A shipped prize with a tracking number shows it, and its bound address reads as address,
        // name and phone.
        assertEquals("已发货，运单号:YT1234567890123", rowText(cooker, R.id.tv_prize_status));
        assertEquals("城关镇东街村12号 张大伯 13800000001", rowText(cooker, R.id.tv_prize_address));
        // A prize with no bound address shows the prompt to set one.
        assertEquals("去设置", rowText(row(list, "保温杯"), R.id.tv_prize_status));
        ImageView picture = cooker.findViewById(R.id.iv_prize_img);
        // The prize picture ends up as a rounded drawable once loaded.
        waitUntil(() -> picture.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        // 2001's posts have collected two praises (3001 by 2002 and 2003): no big-draw code yet
        assertEquals("您已集赞2个", text(list, R.id.tvPraiseNumber));
        // Two praises are short of the 50 needed, so the code line shows the hint and the notice
        // stays hidden.
        assertEquals("您没大奖码哦~集满50赞即可抽大奖", text(list, R.id.tvExchangeCode));
        assertEquals(View.GONE, list.findViewById(R.id.tvExchangeCodeNotice).getVisibility());
    }

    /** A new prize record of this user like the seeded one, under another name. */
    private JsonObject newPrize(String like, String userId, String name) {
        // The copy keeps the seeded record's other fields, such as its address and tracking
        // number, and gets a fresh id from the store.
        JsonObject r = record(like).deepCopy();
        r.addProperty("userActivityRecordId", server.store().newId());
        r.addProperty("userId", userId);
        r.addProperty("prizeName", name);
        server.store().table("prizeRecords").add(r);
        return r;
    }

    private Intent pickAddressFor(ActionListActivity list, String prizeName) {
        click(row(list, prizeName));
        Intent toAddresses = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddressManagerActivity.class.getName(), toAddresses.getComponent().getClassName());
        // The address list is opened in pick mode, type 2, as the result of this tap.
        assertEquals(2, ((IntentParams) toAddresses.getSerializableExtra("IntentParams")).getType());
        return toAddresses;
    }

    @Test
    public void aPrizeWithoutAddressGetsOneChosenFromTheAddressList() {
        // Copied from record 4002, whose userAddressId is empty, so tapping it asks for an
        // address.
        JsonObject lamp = newPrize("4002", "2001", "台灯");
        ActionListActivity list = openMyPrizes();

        // back from the address list without choosing: nothing is bound
        shadowOf(list).receiveResult(pickAddressFor(list, "台灯"), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("", lamp.get("userAddressId").getAsString());

        Intent toAddresses = pickAddressFor(list, "台灯");
        AddressManagerActivity addresses = open(AddressManagerActivity.class, toAddresses);
        // Waits until the address rows are shown before tapping the first one.
        waitUntil(() -> addresses.findViewById(R.id.rl_address_contain) != null);
        click(addresses.findViewById(R.id.rl_address_contain));
        assertTrue(addresses.isFinishing());
        // The address screen's own result code and intent are handed back to the list as its
        // answer.
        shadowOf(list).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        waitUntil(() -> "等待发货".equals(rowText(row(list, "台灯"), R.id.tv_prize_status)));
        assertEquals("城关镇东街村12号 张大伯 13800000001", rowText(row(list, "台灯"), R.id.tv_prize_address));
        // lamp is the object held in the table, so the server's binding is visible on it directly.
        assertEquals("3001", lamp.get("userAddressId").getAsString());
    }

    @Test
    public void aSentPrizeOpensItsTrackingPageAndAnUnsentOneSaysSo() {
        // a prize with an address but no tracking number yet
        newPrize("4001", "2001", "雨伞").addProperty("traceNumber", "");

        ActionListActivity list = openMyPrizes();
        click(row(list, "雨伞"));
        assertEquals("等待发货，如果两三天显示发货单号请联系客服。", ShadowToast.getTextOfLatestToast());

        click(row(list, "电饭煲"));
        Intent toWeb = waitForStart(list);
        assertEquals(CommonWebActivity.class.getName(), toWeb.getComponent().getClassName());
        CommonWebActivity web = open(CommonWebActivity.class, toWeb);
        // The tracking page's URL is the ProConfig.KUAIDI_100 prefix followed by the prize's
        // tracking number.
        assertEquals(ProConfig.KUAIDI_100 + "YT1234567890123",
                shadowOf((WebView) web.findViewById(R.id.wv_common_web)).getLastLoadedUrl());
    }

    @Test
    public void fiftyPraisesEarnABigDrawCodeThatIsKept() {
        signIn("13800000003");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_info", "2003");
        // 2003's post 3002 has one praise; a hundred more make 101: two codes
        for (int i = 0; i < 100; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("messageId", "3002");
            p.addProperty("userId", "fan" + i);
            server.store().table("praises").add(p);
        }
        ActionListActivity list = openMyPrizes();
        assertEquals("您已集赞101个", text(list, R.id.tvPraiseNumber));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvExchangeCodeNotice).getVisibility());
        List<String> codes = new java.util.ArrayList<>();
        server.store().table("bigWinTickets").stream().filter(t -> t.get("userId").getAsString().equals("2003"))
                .forEach(t -> codes.add(t.get("bigTicketCode").getAsString()));
        // 101 praises produced two tickets for 2003 in the bigWinTickets table.
        assertEquals(2, codes.size());
        // The screen lists the codes in table order, joined by "、".
        assertEquals(String.join("、", codes), text(list, R.id.tvExchangeCode));

        // the codes are the same on the next visit
        assertEquals(String.join("、", codes), text(openMyPrizes(), R.id.tvExchangeCode));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfPrizes() {
        signIn("13800000002");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_info", "2002");
        for (int i = 1; i <= 21; i++) {
            // Twenty-one prizes get createTimes one day apart, so their order is known.
            newPrize("4002", "2002", "奖品" + i).addProperty("createTime", String.format("2021-08-%02d 12:00:00", i));
        }
        ActionListActivity list = openMyPrizes();
        RecyclerView rows = list.findViewById(R.id.rcPrizeList);
        List<ActionListModel> shown = ((PrizeAdapter) rows.getAdapter()).getData();
        waitUntil(() -> shown.size() == 20);
        // The first page holds 20 prizes with the newest, 奖品21, first, leaving 奖品1 for the next
        // page.
        assertEquals("奖品21", shown.get(0).getPrizeName());

        // Scrolling far past the end reaches the last row and loads the next page.
        rows.scrollBy(0, 100000);
        waitUntil(() -> shown.size() == 21);
        assertEquals("奖品1", shown.get(20).getPrizeName());
    }

    @Test
    public void sharingHandsTheMiniProgramPageWithMyIdToWeChat() throws Exception {
        // WeChat installed: the served SDK checks the package's signature before it sends anything
        java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK version is put in the package metadata under the key the SDK reads.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        ActionDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tvSharePraise));
        // The share is sent as an activity start addressed to the installed package.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras to read the scene, title and page.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("积赞赢礼品，包邮到家!", req.message.title);
        WXMiniProgramObject page = (WXMiniProgramObject) req.message.mediaObject;
        // the SDK itself writes the page as "page.html" and the id as "id@app" for WeChat
        assertEquals("/pages/actpraise/ActPraise.html?shareUserId=2001", page.path);
        assertEquals(ProConfig.MINI_PROGRAM_NAME + "@app", page.userName);
        // A thumbnail image is attached to the shared page.
        assertNotEquals(0, req.message.thumbData.length);
    }
}
