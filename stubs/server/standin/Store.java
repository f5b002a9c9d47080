// Stand-in server for this app's backend, written for tests and local runs: the data it keeps.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory data. Every top-level array of seed.json becomes a table of JSON records
 * (users, counties, activities, posts, discounts, ...); a new table is made on first use.
 * Codes, tokens and verification strings are kept beside the tables. Callers lock on the store.
 */
public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();       // phone -> code
    private final Map<String, String> tokens = new HashMap<>();         // token -> userId
    private final Map<String, String> verifications = new HashMap<>();  // verificationStr -> userId
    private final AtomicLong ids = new AtomicLong(100000);

    /** Loads seed.json from the class path. */
    public static Store seeded() {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("standin/seed.json not on the class path");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement row : e.getValue().getAsJsonArray()) store.table(e.getKey()).add(row.getAsJsonObject());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First record of the table whose field key equals value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && value.equals(row.get(key).getAsString())) return row;
        }
        return null;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    /** The user a token belongs to, or null when the token is unknown. */
    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : find("users", "userId", tokens.get(token));
    }

    /** Makes a 6-digit code for the phone, replacing an earlier one. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the phone's pending code; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    public synchronized String newToken(String userId) {
        String token = randomHex(32);
        tokens.put(token, userId);
        return token;
    }

    /** Signs the user out everywhere. */
    public synchronized void dropTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    public synchronized String newVerification(String userId) {
        String v = randomHex(16);
        verifications.put(v, userId);
        return v;
    }

    /** The user id a verification string was made for; the string is used up. */
    public synchronized String useVerification(String v) {
        return v == null ? null : verifications.remove(v);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
