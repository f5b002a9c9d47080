// Stand-in server for this app's backend, written for tests and local runs: HTTP, routing and the endpoints.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the app's POSTs (JSON body, token in the "authorization" header) with the envelope
 * the app parses: {"status":"10000","code":"10000","msg":"...","data":...}. "1001" = no known
 * token on a call that needs a signed-in user; any other refusal is "10001" with a message the
 * app shows. Every answer is worked out from the request and the {@link Store}.
 */
public class StandInServer {
    public static final String OK = "10000";
    public static final String NEED_LOGIN = "1001";
    public static final String REFUSED = "10001";

    /** One request: its merged parameters and the signed-in user (null on open routes). */
    public static class Call {
        public final JsonObject body;
        public final JsonObject user;

        Call(JsonObject body, JsonObject user) {
            this.body = body;
            this.user = user;
        }

        /** Parameter as a trimmed string, "" when missing. */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    /** Thrown by a handler to refuse the request with a status and the message the app shows. */
    public static class Refused extends RuntimeException {
        final String status;

        public Refused(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        open("/auth/circle/sendLoginSms", c -> sendSms(phoneOf(c)));
        open("/auth/circle/sendForgetPassSms", c -> sendSms(registered(phoneOf(c)).get("phone").getAsString()));
        open("/auth/circle/smsLogin", this::smsLogin);
        open("/auth/circle/passLogin", this::passLogin);
        open("/circle/userInfo/checkForgetPass", this::checkForgetPass);
        open("/circle/userInfo/resetPassword", this::resetPassword);
        user("/circle/userInfo/getUserInfoAndRoles", c -> userView(c.user));
        SettingRoutes.register(this);
    }

    /** Adds a route anyone may call. */
    public void open(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    /** Adds a route that needs the token of a known user. */
    public void user(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(Store.seeded());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        FeedRoutes.register(s);  // feeds, uploads, people, profile; needs the HTTP server for /file/upload and /files/
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for the app's "baseUrl" setting; the app appends paths that start with "/". */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The login / reset code last sent to the phone and not used yet. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.url() + " (save it as the app's baseUrl)");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        // raw request target: a base URL ending in "/" gives "//auth/...", which URI.getPath would misread
        java.net.URI uri = ex.getRequestURI();
        String path = (uri.isAbsolute() ? uri.getRawPath() : uri.toString().split("\\?")[0]).replaceAll("/{2,}", "/");
        JsonObject answer = new JsonObject();
        int httpStatus = 200;
        try {
            Route route = routes.get(path);
            if (route == null) {
                httpStatus = 404;
                throw new Refused("404", "没有这个接口: " + path);
            }
            JsonObject body = params(ex);
            synchronized (store) {
                JsonObject user = store.userByToken(ex.getRequestHeaders().getFirst("authorization"));
                if (route.needsUser && user == null) throw new Refused(NEED_LOGIN, "请先登录");
                Object data = route.handler.handle(new Call(body, user));
                answer.addProperty("status", OK);
                answer.addProperty("msg", "操作成功");
                if (data != null) answer.add("data", gson.toJsonTree(data));
            }
        } catch (Refused r) {
            answer.addProperty("status", r.status);
            answer.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("status", "500");
            answer.addProperty("msg", "服务器出错: " + e);
        }
        // the app decrypts a body holding neither "code" nor "data", so "code" is always sent
        answer.addProperty("code", answer.get("status").getAsString());
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + answer.get("status").getAsString());
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** JSON body (or form body) merged with the query string. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = new JsonObject();
        if (type.contains("x-www-form-urlencoded")) {
            addPairs(body, text);
        } else if (!text.isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refused(REFUSED, "请求数据格式不对");
            }
        }
        addPairs(body, ex.getRequestURI().getRawQuery());
        return body;
    }

    private static void addPairs(JsonObject into, String pairs) {
        if (pairs == null || pairs.isEmpty()) return;
        for (String p : pairs.split("&")) {
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8);
            if (!into.has(k)) into.addProperty(k, i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static Refused refuse(String msg) {
        return new Refused(REFUSED, msg);
    }

    // ---- sign-in ----

    private String phoneOf(Call c) {
        String phone = c.str("phone");
        if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
        return phone;
    }

    private JsonObject registered(String phone) {
        JsonObject u = store.userByPhone(phone);
        if (u == null) throw refuse("该手机号尚未注册");
        return u;
    }

    /** No text messages here: the code is kept in the store and printed. */
    private Object sendSms(String phone) {
        System.out.println("[sms] code for " + phone + ": " + store.newSmsCode(phone));
        return null;
    }

    private Object smsLogin(Call c) {
        String phone = phoneOf(c);
        if (!store.useSmsCode(phone, c.str("smsCode"))) throw refuse("验证码错误或已失效");
        JsonObject u = store.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = new JsonObject();
            u.addProperty("userId", store.newId());
            u.addProperty("phone", phone);
            u.addProperty("password", "");
            u.addProperty("nickName", "");
            u.addProperty("headImg", "");
            u.addProperty("coverImage", "");
            u.addProperty("phoneHideStatus", "0");
            u.addProperty("signature", "");
            u.addProperty("gender", "0");
            u.addProperty("birthdayDay", "");
            u.addProperty("shopId", "");
            u.addProperty("modifiedFlag", "1");
            store.table("users").add(u);
        }
        return signedIn(u, isNew);
    }

    private Object passLogin(Call c) {
        JsonObject u = store.userByPhone(c.str("phone"));
        String pass = c.str("password");
        if (u == null || pass.isEmpty() || !u.has("password") || !pass.equals(u.get("password").getAsString())) throw refuse("手机号或密码错误");
        return signedIn(u, false);
    }

    private JsonObject signedIn(JsonObject u, boolean isNew) {
        JsonObject m = userView(u);
        m.addProperty("token", store.newToken(u.get("userId").getAsString()));
        m.addProperty("newFlag", isNew);
        return m;
    }

    private Object checkForgetPass(Call c) {
        JsonObject u = registered(phoneOf(c));
        if (!store.useSmsCode(c.str("phone"), c.str("code"))) throw refuse("验证码错误或已失效");
        return store.newVerification(u.get("userId").getAsString());
    }

    private Object resetPassword(Call c) {
        String pass = c.str("newPass");
        if (pass.length() < 6) throw refuse("密码的字符长度不能低于六位");
        JsonObject u = store.find("users", "userId", store.useVerification(c.str("verificationStr")));
        if (u == null) throw refuse("校验已失效，请重新获取验证码");
        u.addProperty("password", pass);
        store.dropTokens(u.get("userId").getAsString());
        return null;
    }

    /** A user as the app's LoginModel reads it: the record without the password. */
    public static JsonObject userView(JsonObject u) {
        JsonObject m = u.deepCopy();
        m.remove("password");
        return m;
    }
}
