// Stand-in server for this app's backend, written for tests and local runs: home pop-ups, the push
// client id, notices, settings, addresses, the praise activity's prizes, shop review, WeChat sign-in
// and the exam paper.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Tables used: activities, versions, notifications, feedback, addresses, prizeRecords, praises
 * and posts (read only), bigWinTickets, shops, discounts, wxIdentities, papers, pushBindings.
 */
final class SettingRoutes {
    /** Praises a user must collect for each big-draw ticket (the app: "集满50赞即可抽大奖"). */
    static final int PRAISES_PER_TICKET = 50;
    static final int SHOP_UNDER_REVIEW = 1;
    static final int SHOP_APPROVED = 2;
    /** URL prefix of the update files; they are standin/files/NAME on the class path. */
    static final String DOWNLOAD = "/download/";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInServer server;
    private final Store store;
    private boolean downloadsServed;

    private SettingRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        SettingRoutes r = new SettingRoutes(s);
        // home
        s.open("/circle/circleActivity/activityInfo", r::activityInfo);
        s.open("/circle/circleVersionUpdate/versionUpdate", r::versionUpdate);
        s.user("/circle/circleUserNotification/tempNotificationList", r::tempNotifications);
        s.user("/circle/push/bindClientId", r::bindClientId);
        // settings
        s.user("/circle/circleUserNotification/notificationList", r::notifications);
        s.user("/circle/circleUserNotification/clearUserNotifications", c -> {
            r.store.table("notifications").removeIf(n -> mine(n, c));
            return null;
        });
        s.user("/circle/feedbackInfo/submit", r::feedback);
        s.user("/circle/circleUserAddress/userAddressList", c -> page(r.newestFirst(r.rows("addresses", c)), c, 20));
        s.user("/circle/circleUserAddress/saveUserAddress", r::saveAddress);
        s.user("/circle/circleUserAddress/removeUserAddress", c -> {
            r.store.table("addresses").remove(r.address(c, c.str("userAddressId")));
            return null;
        });
        // prizes
        s.user("/circle/circleActivityUserRecord/redeemPrizeList", r::prizeRecords);
        s.user("/circle/circleActivity/praiseNum", c -> r.praiseCount(c.str("userId").isEmpty() ? uid(c) : c.str("userId")));
        s.user("/circle/circleActivityBigWin/bigWinPrize", r::bigWinPrize);
        s.user("/circle/circleActivityUserRecord/bindRedeemInfoWithAddress", r::bindAddress);
        // shop
        s.user("/circle/shopInfo/submitReview", r::submitReview);
        s.user("/circle/discountInfo/createDiscountInfo", r::createDiscount);
        // WeChat
        s.open("/auth/wx/wxOpenLogin", r::wxOpenLogin);
        s.open("/auth/circle/sendRegisterSms", r::sendRegisterSms);
        s.open("/circle/userInfo/bindUserInfoPhone", r::bindPhone);
        // exam paper
        s.open("/api/simulatedExam/getStuPaper", r::paper);
    }

    // ---- helpers ----

    private static StandInServer.Refused refuse(String msg) {
        return new StandInServer.Refused(StandInServer.REFUSED, msg);
    }

    private static String uid(StandInServer.Call c) {
        return c.user.get("userId").getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    private static boolean mine(JsonObject row, StandInServer.Call c) {
        return uid(c).equals(str(row, "userId"));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int num(StandInServer.Call c, String key, int dflt) {
        try {
            return Integer.parseInt(c.str(key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The signed-in user's rows of a table. */
    private List<JsonObject> rows(String table, StandInServer.Call c) {
        return store.table(table).stream().filter(r -> mine(r, c)).collect(Collectors.toList());
    }

    /** Newest createTime first; rows made in the same second keep the later-added first. */
    private List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
        return out;
    }

    /** The rows of the page asked for by pageNum (from 1) and pageSize. */
    private static List<JsonObject> slice(List<JsonObject> rows, StandInServer.Call c, int defaultSize) {
        int size = Math.max(1, num(c, "pageSize", defaultSize));
        int from = Math.min(rows.size(), (Math.max(1, num(c, "pageNum", 1)) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A list as the app's list beans read it: {list, total}. */
    private static JsonObject listOf(List<JsonObject> shown, int total) {
        JsonArray list = new JsonArray();
        shown.forEach(r -> list.add(r.deepCopy()));
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("total", total);
        return p;
    }

    private static JsonObject page(List<JsonObject> rows, StandInServer.Call c, int defaultSize) {
        return listOf(slice(rows, c, defaultSize), rows.size());
    }

    private JsonObject activity(String activityId) {
        JsonObject a = store.find("activities", "activityId", activityId);
        if (a == null) throw refuse("活动不存在");
        return a;
    }

    private JsonObject address(StandInServer.Call c, String userAddressId) {
        JsonObject a = store.find("addresses", "userAddressId", userAddressId);
        if (a == null || !mine(a, c)) throw refuse("收货地址不存在");
        return a;
    }

    // ---- home ----

    private Object activityInfo(StandInServer.Call c) {
        return activity(c.str("activityId")).deepCopy();
    }

    /** Compares dotted versions by number: 1.10.0 is newer than 1.9.2. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object versionUpdate(StandInServer.Call c) {
        String sent = c.str("version");
        if (sent.isEmpty()) throw refuse("缺少版本号");
        String device = c.str("device").isEmpty() ? "1" : c.str("device");
        List<JsonObject> newer = store.table("versions").stream()
                .filter(v -> device.equals(str(v, "device")) && compareVersions(str(v, "version"), sent) > 0)
                .sorted((a, b) -> compareVersions(str(b, "version"), str(a, "version")))
                .collect(Collectors.toList());
        JsonObject m = new JsonObject();
        m.addProperty("updateStatus", !newer.isEmpty());
        if (newer.isEmpty()) {
            m.addProperty("version", sent);
            m.addProperty("mandatoryUpdate", false);
            return m;
        }
        JsonObject v = newer.get(0);
        m.addProperty("version", str(v, "version"));
        m.addProperty("versionTitle", str(v, "versionTitle"));
        m.addProperty("versionContent", str(v, "versionContent"));
        // skipping a mandatory version makes the update mandatory
        m.addProperty("mandatoryUpdate", newer.stream().anyMatch(x -> x.has("mandatoryUpdate") && x.get("mandatoryUpdate").getAsBoolean()));
        serveDownloads();
        m.addProperty("url", server.url() + DOWNLOAD + str(v, "fileName"));
        return m;
    }

    /**
     * GET /download/NAME answers the file standin/files/NAME. Routes answer JSON envelopes, so the
     * files get their own context on the running HTTP server, added the first time a link is given.
     */
    private void serveDownloads() {
        if (downloadsServed) return;
        try {
            java.lang.reflect.Field f = StandInServer.class.getDeclaredField("http");
            f.setAccessible(true);
            ((HttpServer) f.get(server)).createContext(DOWNLOAD, SettingRoutes::download);
            downloadsServed = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(DOWNLOAD.length());
        InputStream in = name.matches("[\\w.-]+") ? SettingRoutes.class.getResourceAsStream("files/" + name) : null;
        byte[] body = in == null ? new byte[0] : in.readAllBytes();
        if (in != null) in.close();
        System.out.println(ex.getRequestMethod() + " " + DOWNLOAD + name + " -> " + (in == null ? 404 : 200));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object tempNotifications(StandInServer.Call c) {
        List<JsonObject> unread = newestFirst(rows("notifications", c)).stream()
                .filter(n -> !(n.has("read") && n.get("read").getAsBoolean())).collect(Collectors.toList());
        Set<String> heads = new LinkedHashSet<>();
        for (JsonObject n : unread) {
            String head = str(n, "sendUserHeadImage");
            if (head.isEmpty()) {
                JsonObject sender = store.find("users", "userId", str(n, "sendUserId"));
                head = sender == null ? "" : str(sender, "headImg");
            }
            if (!head.isEmpty() && heads.size() < 3) heads.add(head);
        }
        JsonObject m = new JsonObject();
        m.addProperty("total", unread.size());
        JsonArray list = new JsonArray();
        heads.forEach(list::add);
        m.add("headImgList", list);
        return m;
    }

    // ---- settings ----

    /** A page of the user's notifications, newest first; the ones shown count as read. */
    private Object notifications(StandInServer.Call c) {
        List<JsonObject> all = newestFirst(rows("notifications", c));
        JsonObject p = page(all, c, 20);
        slice(all, c, 20).forEach(n -> n.addProperty("read", true));
        return p;
    }

    /** Binds the device's push client id to the signed-in user; a device belongs to one user at a time. */
    private Object bindClientId(StandInServer.Call c) {
        String cid = c.str("cid");
        if (cid.isEmpty()) throw refuse("cid 不能为空");
        store.table("pushBindings").removeIf(b -> cid.equals(str(b, "cid")));
        JsonObject b = new JsonObject();
        b.addProperty("cid", cid);
        b.addProperty("userId", uid(c));
        store.table("pushBindings").add(b);
        return null;
    }

    private Object feedback(StandInServer.Call c) {
        if (c.str("content").isEmpty()) throw refuse("请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("feedbackId", store.newId());
        f.addProperty("userId", uid(c));
        f.addProperty("content", c.str("content"));
        f.addProperty("messageType", c.str("messageType"));
        f.add("images", c.body.has("images") ? c.body.get("images").deepCopy() : new JsonArray());
        f.addProperty("createTime", now());
        store.table("feedback").add(f);
        return null;
    }

    private Object saveAddress(StandInServer.Call c) {
        if (c.str("userName").isEmpty()) throw refuse("请输入用户名");
        if (c.str("address").isEmpty()) throw refuse("请输入地址");
        if (c.str("phone").isEmpty()) throw refuse("请输入手机号");
        if (!c.str("phone").matches("1\\d{10}")) throw refuse("请输入正确的手机号");
        JsonObject a = new JsonObject();
        a.addProperty("userAddressId", store.newId());
        a.addProperty("userId", uid(c));
        for (String k : new String[]{"userName", "phone", "address", "house"}) a.addProperty(k, c.str(k));
        a.addProperty("createTime", now());
        store.table("addresses").add(a);
        return null;
    }

    // ---- prizes ----

    private Object prizeRecords(StandInServer.Call c) {
        String activityId = str(activity(c.str("activityId")), "activityId");
        return page(newestFirst(rows("prizeRecords", c).stream()
                .filter(r -> activityId.equals(str(r, "activityId"))).collect(Collectors.toList())), c, 20);
    }

    /** Praises other people and the user gave on the user's posts. */
    int praiseCount(String userId) {
        Set<String> posts = store.table("posts").stream().filter(p -> userId.equals(str(p, "userId")))
                .map(p -> str(p, "messageId")).collect(Collectors.toSet());
        return (int) store.table("praises").stream().filter(p -> posts.contains(str(p, "messageId"))).count();
    }

    /** One ticket for every fifty praises collected; a ticket once given is kept. */
    private Object bigWinPrize(StandInServer.Call c) {
        List<JsonObject> held = rows("bigWinTickets", c);
        for (int i = held.size(); i < praiseCount(uid(c)) / PRAISES_PER_TICKET; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("userId", uid(c));
            t.addProperty("bigTicketCode", "DJ" + store.newId());
            t.addProperty("createTime", now());
            store.table("bigWinTickets").add(t);
            held.add(t);
        }
        JsonObject m = new JsonObject();
        JsonArray codes = new JsonArray();
        held.forEach(t -> codes.add(str(t, "bigTicketCode")));
        m.add("bigTicketCodes", codes);
        return m;
    }

    private Object bindAddress(StandInServer.Call c) {
        JsonObject r = store.find("prizeRecords", "userActivityRecordId", c.str("userActivityRecordId"));
        if (r == null || !mine(r, c)) throw refuse("兑奖记录不存在");
        if (!str(r, "traceNumber").isEmpty()) throw refuse("奖品已发货，不能再修改地址");
        JsonObject a = address(c, c.str("userAddressId"));
        for (String k : new String[]{"userAddressId", "address", "house", "userName", "phone"}) r.addProperty(k, str(a, k));
        return null;
    }

    // ---- shop ----

    /** Stores the shop under review (verificationStatus 1) and gives the user its shopId. */
    private Object submitReview(StandInServer.Call c) {
        double lon = coordinate(c, "longitude"), lat = coordinate(c, "dimension");
        if (lon == 0 || lat == 0) throw refuse("请选择地址");
        if (c.str("shopAddress").isEmpty()) throw refuse("请输入店铺详细地址");
        JsonElement imgs = c.body.get("shopImgs");
        if (imgs == null || !imgs.isJsonArray() || imgs.getAsJsonArray().size() == 0) throw refuse("请选择照片");
        JsonObject shop = store.find("shops", "userId", uid(c));
        if (shop != null && shop.has("verificationStatus") && shop.get("verificationStatus").getAsInt() == SHOP_APPROVED) {
            throw refuse("店铺已认证通过，无需重复提交");
        }
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("shopId", store.newId());
            shop.addProperty("userId", uid(c));
            store.table("shops").add(shop);
        }
        shop.addProperty("shopName", c.str("shopName"));
        shop.addProperty("shopAddress", c.str("shopAddress"));
        shop.addProperty("longitude", lon);
        shop.addProperty("dimension", lat);
        JsonArray images = new JsonArray();
        for (JsonElement e : imgs.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject(), img = new JsonObject();
            img.addProperty("imageName", str(f, "name"));
            img.addProperty("imageUrl", str(f, "url"));
            img.addProperty("width", str(f, "width"));
            img.addProperty("height", str(f, "height"));
            images.add(img);
        }
        shop.add("shopImages", images);
        shop.addProperty("verificationStatus", SHOP_UNDER_REVIEW);
        shop.addProperty("createTime", now());
        c.user.addProperty("shopId", str(shop, "shopId"));
        return null;
    }

    private static double coordinate(StandInServer.Call c, String key) {
        try {
            return Double.parseDouble(c.str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stores a 馆陶惠 discount of the user's approved shop; it shows in discountInfoList. */
    private Object createDiscount(StandInServer.Call c) {
        JsonObject shop = store.find("shops", "shopId", c.str("shopId"));
        if (shop == null || !mine(shop, c)) throw refuse("店铺不存在");
        if (!shop.has("verificationStatus") || shop.get("verificationStatus").getAsInt() != SHOP_APPROVED) throw refuse("认证通过之后才能操作");
        if (c.str("listTitle").isEmpty()) throw refuse("请输入标题");
        int type = num(c, "discountType", -1);
        if (type < 0 || type > 2) throw refuse("请选择详情类型");
        if (type == 0 && c.str("content").isEmpty()) throw refuse("请输入活动内容");
        if (type == 1 && c.str("content").isEmpty()) throw refuse("请输入链接地址");
        JsonObject d = new JsonObject();
        d.addProperty("discountInfoId", store.newId());
        d.addProperty("userId", uid(c));
        d.addProperty("shopId", str(shop, "shopId"));
        d.addProperty("discountType", type);
        d.addProperty("listTitle", c.str("listTitle"));
        d.addProperty("content", c.str("content"));
        if (c.body.has("imageInfo") && c.body.get("imageInfo").isJsonObject()) d.add("imageInfo", c.body.get("imageInfo").deepCopy());
        d.addProperty("createTime", now());
        store.table("discounts").add(d);
        return listOf(Collections.singletonList(d), 1);
    }

    // ---- WeChat ----

    /**
     * The auth code stands for a WeChat identity. Not bound to a phone yet: registerStatus 1 and
     * the infoId to bind with; bound: registerStatus 0 and a token of the bound user.
     */
    private Object wxOpenLogin(StandInServer.Call c) {
        String code = c.str("authCode");
        if (code.isEmpty()) throw refuse("微信授权失败");
        // No request goes to WeChat here: the auth code string itself is looked up and kept as a
        // lasting key. WeChat's open platform instead issues single-use, short-lived codes that a
        // server must exchange with WeChat for the user's identity, so repeating a code here
        // returns the same infoId instead of failing.
        JsonObject w = store.find("wxIdentities", "authCode", code);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("infoId", store.newId());
            w.addProperty("authCode", code);
            w.addProperty("userId", "");
            store.table("wxIdentities").add(w);
        }
        JsonObject m = new JsonObject();
        m.addProperty("infoId", str(w, "infoId"));
        JsonObject u = store.find("users", "userId", str(w, "userId"));
        m.addProperty("registerStatus", u == null ? 1 : 0);
        m.addProperty("newFlag", u == null);
        if (u != null) m.addProperty("token", store.newToken(str(u, "userId")));
        return m;
    }

    private static String phone(StandInServer.Call c) {
        if (!c.str("phone").matches("1\\d{10}")) throw refuse("请输入正确的手机号");
        return c.str("phone");
    }

    private Object sendRegisterSms(StandInServer.Call c) {
        String phone = phone(c);
        // The verification code is only printed to standard output, not sent to the phone by text
        // message as a real sign-up service would; store.newSmsCode keeps it so that bindPhone can
        // check it through store.useSmsCode.
        System.out.println("[sms] code for " + phone + ": " + store.newSmsCode(phone));
        return null;
    }

    /** Binds the WeChat identity to the phone's account, making the account when there is none. */
    private Object bindPhone(StandInServer.Call c) {
        JsonObject w = store.find("wxIdentities", "infoId", c.str("infoId"));
        if (w == null) throw refuse("微信授权已失效，请重新登录");
        if (!str(w, "userId").isEmpty()) throw refuse("该微信已绑定手机号");
        String phone = phone(c);
        if (!store.useSmsCode(phone, c.str("smsCode"))) throw refuse("验证码错误或已失效");
        JsonObject u = store.userByPhone(phone);
        if (u != null && store.find("wxIdentities", "userId", str(u, "userId")) != null) throw refuse("该手机号已绑定其他微信");
        if (u == null) {
            u = JsonParser.parseString("{\"password\":\"\",\"nickName\":\"\",\"headImg\":\"\",\"coverImage\":\"\","
                    + "\"phoneHideStatus\":\"0\",\"signature\":\"\",\"gender\":\"0\",\"birthdayDay\":\"\",\"shopId\":\"\","
                    + "\"modifiedFlag\":\"1\"}").getAsJsonObject();
            u.addProperty("userId", store.newId());
            u.addProperty("phone", phone);
            store.table("users").add(u);
        }
        w.addProperty("userId", str(u, "userId"));
        return null;
    }

    // ---- exam paper ----

    /** The paper with its questions; totalQuantity and totalScore are summed from them. */
    private Object paper(StandInServer.Call c) {
        JsonObject p = store.find("papers", "serialNumber", c.str("serialNumber"));
        if (p == null) throw refuse("试卷不存在");
        JsonObject m = p.deepCopy();
        int count = 0, score = 0;
        for (JsonElement cat : m.getAsJsonArray("categoryQuestions")) {
            for (JsonElement q : cat.getAsJsonObject().getAsJsonArray("questions")) {
                count++;
                score += q.getAsJsonObject().has("score") ? q.getAsJsonObject().get("score").getAsInt() : 0;
            }
        }
        m.addProperty("totalQuantity", count);
        m.addProperty("totalScore", score);
        return m;
    }
}
