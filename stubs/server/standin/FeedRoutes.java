// Stand-in server for this app's backend, written for tests and local runs: feeds, posts, uploads, people and profile.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.Call;
import static standin.StandInServer.Refused;

/*
 * Profile rule: PerfectActivity's "完成" reads only modifiedFlag ("0" opens Home, else "请修改您的信息"). Its
 * rows are avatar, nickname, gender, birthday and village, and its message names "头像、昵称、所在村等资料";
 * a missing village is asked about after "完成" ("您还没有选择所在的村，确定直接进入首页吗？"), so the village
 * is not in the rule, and gender and birthday are not named. modifiedFlag turns "0" once nickName and headImg
 * are both set.
 *
 * Tables: posts {messageId, userId, messageType 0 圈子 / 1 信息, content, createTime, messageAddress,
 * hideStatus 0 public / 1 hidden, images[CircleMessageImageBean]}, comments, praises, discounts, shops
 * (by userId, verificationStatus 2 = approved), files {name, userId, url, width, height} (bytes in memory),
 * notifications {NoticeModel fields, userId = receiver; no "read" yet = new}: type 1 praise, 2 comment.
 */
final class FeedRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PROFILE_KEYS = {"nickName", "headImg", "signature", "townId", "townName",
            "villageId", "villageName", "phoneHideStatus", "birthdayDay", "coverImage", "gender"};

    private final StandInServer s;
    private final Store store;
    private final Map<String, byte[]> bytes = new HashMap<>();  // stored file name -> content

    private FeedRoutes(StandInServer s) {
        this.s = s;
        this.store = s.store();
    }

    /** Call once the HTTP server exists (before it starts): adds the JSON routes and the raw file contexts. */
    static void register(StandInServer s) {
        FeedRoutes f = new FeedRoutes(s);
        f.seedFiles();
        s.open("/circle/message/messageList", f::messageList);
        s.open("/circle/message/messageInfo", c -> f.postView(f.post(c), c.user, "messageImageList"));
        s.user("/circle/message/publishContent", f::publish);
        s.user("/circle/message/changeHideMessage", f::changeHide);
        s.user("/circle/messagePraise/praise", f::praise);
        s.user("/circle/messagePraise/cancelPraise", f::cancelPraise);
        s.open("/circle/messagePraise/messagePraiseList", f::praiseList);
        s.user("/circle/messageComment/comment", f::comment);
        s.open("/circle/messageComment/messageCommentList", c -> page(c, f.comments(f.post(c)), 20));
        s.open("/circle/discountInfo/discountInfoList", f::discountList);
        s.open("/circle/discountInfo/discountInfoDetail", f::discountDetail);
        s.open("/circle/positionInfo/countrySubList", c -> f.county(c.str("countyId")));
        s.user("/circle/userInfo/countrySubUserList", f::countryUsers);
        s.open("/circle/userInfo/getOtherUserInfo", c -> personView(f.known(c.str("userId")), c.user));
        s.open("/circle/shopInfo/shopInfo", f::shopInfo);
        s.user("/circle/userInfo/perfectInformation", f::perfect);
        s.user("/file/removeFile", f::removeFile);
        HttpServer http = f.http();
        http.createContext("/file/upload", f::upload);
        http.createContext("/files/", f::download);
    }

    // ---- feeds ----

    private Object messageList(Call c) {
        String type = c.str("messageType"), author = c.str("userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.table("posts")) {
            if (visible(p, c.user) && (type.isEmpty() || type.equals(str(p, "messageType")))
                    && (author.isEmpty() || author.equals(str(p, "userId")))) rows.add(p);
        }
        rows.sort(NEWEST.apply("messageId"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : rows) views.add(postView(p, c.user, "circleMessageImageList"));
        return page(c, views, 10);
    }

    /** A post as MessageBean: author's current name and avatar, pictures, first comments, praises and praiseStatus for the asker. */
    private JsonObject postView(JsonObject p, JsonObject asker, String imagesKey) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"messageId", "userId", "content", "createTime", "messageAddress"}) v.addProperty(k, str(p, k));
        JsonObject author = user(str(p, "userId"));
        v.addProperty("nickName", str(author, "nickName"));
        v.addProperty("headImg", str(author, "headImg"));
        v.addProperty("messageType", num(str(p, "messageType"), 0));
        v.addProperty("hideStatus", num(str(p, "hideStatus"), 0));
        v.add(imagesKey, p.has("images") ? p.get("images").deepCopy() : new JsonArray());
        List<JsonObject> comments = comments(p);
        v.addProperty("messageCommentTotal", comments.size());
        v.add("messageCommentList", array(comments.subList(0, Math.min(10, comments.size()))));
        List<JsonObject> praises = praises(p);
        v.add("messagePraiseList", array(praises));
        boolean praised = false;
        for (JsonObject pr : praises) praised |= asker != null && str(pr, "createUserId").equals(str(asker, "userId"));
        v.addProperty("praiseStatus", praised ? 0 : 1);  // 1 = not praised yet by the asker
        return v;
    }

    private Object publish(Call c) {
        int type = num(c.str("messageType"), -1);
        if (type != 0 && type != 1) throw refuse("请选择发布到圈子还是信息");
        JsonArray images = new JsonArray();
        JsonElement sent = c.body.get("images");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject file = e.isJsonObject() ? store.find("files", "name", str(e.getAsJsonObject(), "imageName")) : null;
                if (file == null) throw refuse("图片不存在，请重新上传");
                images.add(imageOf(file));
            }
        }
        if (c.str("content").isEmpty() && images.size() == 0) throw refuse("至少输入文字或添加图片才可以发布哦~");
        if (images.size() > 9) throw refuse("最多发布9张图片");
        JsonObject p = new JsonObject();
        p.addProperty("messageId", store.newId());
        p.addProperty("userId", str(c.user, "userId"));
        p.addProperty("messageType", type);
        p.addProperty("content", c.str("content"));
        p.addProperty("createTime", now());
        p.addProperty("messageAddress", address(c.user));
        p.addProperty("hideStatus", 0);
        p.add("images", images);
        store.table("posts").add(p);
        JsonObject out = new JsonObject();
        out.addProperty("messageId", str(p, "messageId"));
        return out;
    }

    /** messageId and the requested hideStatus (0 public, 1 hidden): the post takes it, for its author only. */
    private Object changeHide(Call c) {
        JsonObject p = post(c);
        if (!str(p, "userId").equals(str(c.user, "userId"))) throw refuse("只能修改自己发布的动态");
        if (!c.str("hideStatus").matches("[01]")) throw refuse("隐私状态不正确");
        p.addProperty("hideStatus", num(c.str("hideStatus"), 0));
        JsonObject out = new JsonObject();
        out.addProperty("hideStatus", p.get("hideStatus").getAsInt());
        return out;
    }

    /** Praises once; a new praise notifies the post's author. */
    private Object praise(Call c) {
        JsonObject p = post(c);
        if (myPraise(p, c.user) != null) throw refuse("你已经赞过这条动态");
        JsonObject pr = new JsonObject();
        pr.addProperty("messageId", str(p, "messageId"));
        pr.addProperty("userId", str(c.user, "userId"));
        pr.addProperty("createTime", now());
        store.table("praises").add(pr);
        notify(str(p, "userId"), c.user, 1, "赞了你的动态", p);
        return praiseView(pr);
    }

    private Object cancelPraise(Call c) {
        JsonObject mine = myPraise(post(c), c.user);
        if (mine == null) throw refuse("你还没有赞过这条动态");
        return unpraise(store.find("posts", "messageId", str(mine, "messageId")), mine);
    }

    /** Takes the praise back, and its notification with it. */
    private Object unpraise(JsonObject p, JsonObject praise) {
        store.table("praises").remove(praise);
        store.table("notifications").removeIf(n -> num(str(n, "notificationType"), 0) == 1 && str(n, "userId").equals(str(p, "userId"))
                && str(n, "sendUserId").equals(str(praise, "userId")) && str(n, "originalTargetId").equals(str(p, "messageId")));
        return null;
    }

    /** pageFlag false: every praise; otherwise pageNum/pageSize pages. */
    private Object praiseList(Call c) {
        List<JsonObject> praises = praises(post(c));
        if ("false".equals(c.str("pageFlag"))) {
            JsonObject out = new JsonObject();
            out.addProperty("total", praises.size());
            out.add("list", array(praises));
            return out;
        }
        return page(c, praises, 20);
    }

    /** targetCommentId (a comment of the same post) makes a reply; the post's author and the replied-to user are notified. */
    private Object comment(Call c) {
        JsonObject p = post(c);
        String text = c.str("commentContent");
        if (text.isEmpty()) throw refuse("评论内容不能为空");
        if (text.length() > 500) throw refuse("评论内容不能超过500字");
        JsonObject target = null;
        if (!c.str("targetCommentId").isEmpty()) {
            target = store.find("comments", "messageCommentId", c.str("targetCommentId"));
            if (target == null || !str(target, "messageId").equals(str(p, "messageId"))) throw refuse("回复的评论不存在");
        }
        JsonObject cm = new JsonObject();
        cm.addProperty("messageCommentId", store.newId());
        cm.addProperty("messageId", str(p, "messageId"));
        cm.addProperty("commentUserId", str(c.user, "userId"));
        cm.addProperty("commentContent", text);
        cm.addProperty("targetCommentId", target == null ? "" : str(target, "messageCommentId"));
        cm.addProperty("targetUserId", target == null ? "" : str(target, "commentUserId"));
        cm.addProperty("createTime", now());
        store.table("comments").add(cm);
        notify(str(p, "userId"), c.user, 2, text, p);
        if (target != null && !str(target, "commentUserId").equals(str(p, "userId"))) {
            notify(str(target, "commentUserId"), c.user, 2, text, p);
        }
        return commentView(cm);
    }

    private void notify(String to, JsonObject from, int type, String content, JsonObject post) {
        if (to.isEmpty() || to.equals(str(from, "userId"))) return;
        JsonArray images = post.has("images") ? post.getAsJsonArray("images") : new JsonArray();
        JsonObject n = new JsonObject();
        n.addProperty("userNotificationId", store.newId());
        n.addProperty("userId", to);
        n.addProperty("notificationType", type);
        n.addProperty("content", content);
        n.addProperty("imageInfo", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "imageUrl") : "");
        n.addProperty("sendUserId", str(from, "userId"));
        n.addProperty("sendUserHeadImage", str(from, "headImg"));
        n.addProperty("sendUserNickName", str(from, "nickName"));
        n.addProperty("originalTargetId", str(post, "messageId"));
        n.addProperty("createTime", now());
        n.addProperty("version", 0);
        store.table("notifications").add(n);
    }

    private List<JsonObject> comments(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : rows("comments", "messageId", str(p, "messageId"))) out.add(commentView(cm));
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> num(str(o, "messageCommentId"), 0)));
        return out;
    }

    /** A comment as MessageCommenBean; targetMessageId is the id of the comment replied to. */
    private JsonObject commentView(JsonObject cm) {
        JsonObject v = new JsonObject();
        JsonObject by = user(str(cm, "commentUserId")), to = user(str(cm, "targetUserId"));
        for (String k : new String[]{"messageCommentId", "commentUserId", "commentContent", "targetUserId", "createTime"}) v.addProperty(k, str(cm, k));
        v.addProperty("commentNickName", str(by, "nickName"));
        v.addProperty("commentHeadImg", str(by, "headImg"));
        v.addProperty("targetNickName", to == null ? "" : str(to, "nickName"));
        v.addProperty("targetMessageId", str(cm, "targetCommentId"));
        return v;
    }

    private List<JsonObject> praises(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pr : rows("praises", "messageId", str(p, "messageId"))) out.add(praiseView(pr));
        return out;
    }

    private JsonObject praiseView(JsonObject pr) {
        JsonObject v = new JsonObject(), u = user(str(pr, "userId"));
        v.addProperty("createUserId", str(pr, "userId"));
        v.addProperty("nickName", str(u, "nickName"));
        v.addProperty("headImg", str(u, "headImg"));
        v.addProperty("createTime", str(pr, "createTime"));
        return v;
    }

    private JsonObject myPraise(JsonObject p, JsonObject asker) {
        for (JsonObject pr : rows("praises", "messageId", str(p, "messageId"))) {
            if (str(pr, "userId").equals(str(asker, "userId"))) return pr;
        }
        return null;
    }

    /** The post named by messageId, if the asker may see it. */
    private JsonObject post(Call c) {
        JsonObject p = store.find("posts", "messageId", c.str("messageId"));
        if (p == null || !visible(p, c.user)) throw refuse("动态不存在或未公开");
        return p;
    }

    private static boolean visible(JsonObject p, JsonObject asker) {
        return num(str(p, "hideStatus"), 0) != 1 || (asker != null && str(p, "userId").equals(str(asker, "userId")));
    }

    // ---- discounts ----

    private Object discountList(Call c) {
        String owner = c.str("userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.table("discounts")) if (owner.isEmpty() || owner.equals(discountOwner(d))) rows.add(d);
        rows.sort(NEWEST.apply("discountInfoId"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject d : rows) {
            JsonObject v = new JsonObject(), u = user(discountOwner(d));
            v.addProperty("discountInfoId", str(d, "discountInfoId"));
            v.addProperty("discountType", num(str(d, "discountType"), 2));
            v.addProperty("listTitle", str(d, "listTitle"));
            v.addProperty("nickName", str(u, "nickName"));
            v.addProperty("headImg", str(u, "headImg"));
            v.addProperty("createTime", str(d, "createTime"));
            if (d.has("imageInfo") && d.get("imageInfo").isJsonObject()) v.add("imageInfo", d.get("imageInfo").deepCopy());
            views.add(v);
        }
        return page(c, views, 10);
    }

    /** As BusinessParams: content is the JSON text of the paragraphs (type 0) or of the link model (type 1). */
    private Object discountDetail(Call c) {
        JsonObject d = store.find("discounts", "discountInfoId", c.str("discountInfoId"));
        if (d == null) throw refuse("优惠信息不存在");
        JsonObject v = new JsonObject();
        for (String k : new String[]{"discountInfoId", "listTitle", "shopId", "content"}) v.addProperty(k, str(d, k));
        v.addProperty("discountType", num(str(d, "discountType"), 2));
        if (d.has("imageInfo") && d.get("imageInfo").isJsonObject()) v.add("imageInfo", d.get("imageInfo").deepCopy());
        return v;
    }

    private String discountOwner(JsonObject d) {
        JsonObject shop = store.find("shops", "shopId", str(d, "shopId"));
        return d.has("userId") ? str(d, "userId") : str(shop, "userId");
    }

    // ---- people ----

    private JsonObject county(String countyId) {
        JsonObject county = store.find("counties", "countyId", countyId);
        if (county == null) throw refuse("没有这个县的数据");
        JsonObject out = new JsonObject();
        out.add("positionTownInfoList", county.has("positionTownInfoList") ? county.get("positionTownInfoList").deepCopy() : new JsonArray());
        return out;
    }

    /** Users of the county (by their townId), narrowed by townId and/or a nickname part, 20 a page. */
    private Object countryUsers(Call c) {
        List<String> towns = new ArrayList<>();
        if (!c.str("countryId").isEmpty()) {
            for (JsonElement t : county(c.str("countryId")).getAsJsonArray("positionTownInfoList")) towns.add(str(t.getAsJsonObject(), "townId"));
        }
        String town = c.str("townId"), name = c.str("nickName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : store.table("users")) {
            if ((c.str("countryId").isEmpty() || towns.contains(str(u, "townId"))) && (town.isEmpty() || town.equals(str(u, "townId")))
                    && (name.isEmpty() || str(u, "nickName").contains(name))) rows.add(personView(u, c.user));
        }
        return page(c, rows, 20);
    }

    /** Another user as LoginModel: no password, and no phone when they keep it hidden. */
    private static JsonObject personView(JsonObject u, JsonObject asker) {
        JsonObject v = StandInServer.userView(u);
        if ("1".equals(str(u, "phoneHideStatus")) && (asker == null || !str(u, "userId").equals(str(asker, "userId")))) v.addProperty("phone", "");
        return v;
    }

    private JsonObject known(String userId) {
        JsonObject u = user(userId);
        if (u == null) throw refuse("用户不存在");
        return u;
    }

    /** As ShopBean (verificationStatus 2 = approved, shopImages, longitude, dimension). */
    private Object shopInfo(Call c) {
        JsonObject shop = store.find("shops", "shopId", c.str("shopId"));
        if (shop == null) throw refuse("店铺不存在");
        return shop.deepCopy();
    }

    // ---- me ----

    private Object perfect(Call c) {
        if (!c.str("gender").isEmpty() && !c.str("gender").matches("[012]")) throw refuse("性别不正确");
        if (!c.str("phoneHideStatus").isEmpty() && !c.str("phoneHideStatus").matches("[01]")) throw refuse("手机号公开状态不正确");
        if (!c.str("birthdayDay").isEmpty()) {
            try {
                if (LocalDate.parse(c.str("birthdayDay")).isAfter(LocalDate.now())) throw refuse("出生日期不能晚于今天");
            } catch (java.time.format.DateTimeParseException e) {
                throw refuse("出生日期格式不正确");
            }
        }
        if (c.str("nickName").length() > 20) throw refuse("昵称不能超过20个字");
        for (String k : PROFILE_KEYS) if (!c.str(k).isEmpty()) c.user.addProperty(k, c.str(k));
        if (!str(c.user, "nickName").isEmpty() && !str(c.user, "headImg").isEmpty()) c.user.addProperty("modifiedFlag", "0");
        return null;
    }

    // ---- files ----

    /** POST multipart, one part named "file": stores it and answers UploadFile {url, name, width, height} in the usual envelope. */
    private void upload(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            if (!"POST".equals(ex.getRequestMethod())) throw new Refused("405", "请用POST上传");
            byte[] body = ex.getRequestBody().readAllBytes();
            Object[] part = filePart(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
            synchronized (store) {
                JsonObject u = store.userByToken(ex.getRequestHeaders().getFirst("authorization"));
                if (u == null) throw new Refused(StandInServer.NEED_LOGIN, "请先登录");
                answer.add("data", save(str(u, "userId"), (String) part[0], (byte[]) part[1]));
            }
            answer.addProperty("status", StandInServer.OK);
            answer.addProperty("msg", "操作成功");
        } catch (Refused r) {
            answer.addProperty("status", r.status);
            answer.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("status", "500");
            answer.addProperty("msg", "服务器出错: " + e);
        }
        answer.addProperty("code", answer.get("status").getAsString());
        System.out.println("POST /file/upload -> " + answer.get("status").getAsString());
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject save(String userId, String original, byte[] content) {
        if (content.length == 0) throw refuse("文件是空的");
        Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(original);
        String name = store.newId() + (ext.find() ? "." + ext.group(1).toLowerCase() : "");
        BufferedImage img = null;
        try {
            img = ImageIO.read(new ByteArrayInputStream(content));
        } catch (IOException ignored) {
            // not an image: width and height stay 0
        }
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("userId", userId);
        f.addProperty("url", s.url() + "/files/" + name);
        f.addProperty("width", img == null ? 0 : img.getWidth());
        f.addProperty("height", img == null ? 0 : img.getHeight());
        store.table("files").add(f);
        bytes.put(name, content);
        JsonObject v = f.deepCopy();
        v.remove("userId");
        return v;
    }

    /** {fileName}: the uploader's own file is deleted. */
    private Object removeFile(Call c) {
        JsonObject f = store.find("files", "name", c.str("fileName"));
        if (f == null) throw refuse("文件不存在");
        if (!str(f, "userId").equals(str(c.user, "userId"))) throw refuse("只能删除自己上传的文件");
        store.table("files").remove(f);
        bytes.remove(str(f, "name"));
        return null;
    }

    /** GET /files/{name}: the stored bytes. */
    private void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b;
        synchronized (store) {
            b = bytes.get(name);
        }
        if (b == null || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, b);
    }

    /** File name and bytes of the multipart part named "file". */
    private static Object[] filePart(String type, byte[] body) {
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) throw refuse("请用multipart/form-data上传文件");
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int head = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String headers = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
            if (Pattern.compile("(?i)content-disposition:[^\\r\\n]*[; ]name=\"file\"").matcher(headers).find()) {
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                return new Object[]{fn.find() ? fn.group(1) : "", Arrays.copyOfRange(body, headEnd + 4, end)};
            }
            at = end + 2;
        }
        throw refuse("没有收到文件");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Seed "files" rows {name, width, height, color} become solid PNGs; seeded strings starting "/files/" get the server's base URL. */
    private void seedFiles() {
        for (JsonObject f : store.table("files")) {
            BufferedImage img = new BufferedImage(num(str(f, "width"), 64), num(str(f, "height"), 64), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(str(f, "color").isEmpty() ? "#999999" : str(f, "color")));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            bytes.put(str(f, "name"), out.toByteArray());
            f.addProperty("url", "/files/" + str(f, "name"));
            f.remove("color");
        }
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            for (String table : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().keySet()) {
                for (JsonObject row : store.table(table)) absolute(row);
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    private void absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) en.setValue(new JsonPrimitive(absolute(v.getAsString())));
                else absolute(v);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive() && a.get(i).getAsJsonPrimitive().isString()) a.set(i, new JsonPrimitive(absolute(a.get(i).getAsString())));
                else absolute(a.get(i));
            }
        }
    }

    /** "/files/x" and JSON text holding "/files/x" (discount paragraphs) point at this server. */
    private String absolute(String v) {
        return v.startsWith("/files/") ? s.url() + v : v.replace("\"/files/", "\"" + s.url() + "/files/");
    }

    private HttpServer http() {
        try {
            Field f = StandInServer.class.getDeclaredField("http");
            f.setAccessible(true);
            HttpServer http = (HttpServer) f.get(s);
            if (http == null) throw new IllegalStateException("FeedRoutes.register needs the HTTP server: call it in start()");
            return http;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    /** Newest first by createTime, then by the numeric id. */
    private static final java.util.function.Function<String, Comparator<JsonObject>> NEWEST = id ->
            Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> (long) num(str(o, id), 0)).reversed();

    /** {total, list}: page pageNum (from 1) of pageSize rows. */
    private static JsonObject page(Call c, List<JsonObject> rows, int defaultSize) {
        int size = Math.max(1, Math.min(100, num(c.str("pageSize"), defaultSize)));
        int from = Math.min(rows.size(), (Math.max(1, num(c.str("pageNum"), 1)) - 1) * size);
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.add("list", array(rows.subList(from, Math.min(rows.size(), from + size))));
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.table(table)) if (value.equals(str(r, key))) out.add(r);
        return out;
    }

    /** A stored file (or an UploadFile) as CircleMessageImageBean. */
    private static JsonObject imageOf(JsonObject file) {
        JsonObject i = new JsonObject();
        i.addProperty("imageName", str(file, "name"));
        i.addProperty("imageUrl", str(file, "url"));
        i.addProperty("width", str(file, "width"));
        i.addProperty("height", str(file, "height"));
        return i;
    }

    private static String address(JsonObject u) {
        String town = str(u, "townName"), village = str(u, "villageName");
        return village.isEmpty() || village.equals(town) ? town : town + "-" + village;
    }

    private JsonObject user(String id) {
        return store.find("users", "userId", id);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String v, int otherwise) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Refused refuse(String msg) {
        return new Refused(StandInServer.REFUSED, msg);
    }
}
