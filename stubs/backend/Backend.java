// Stand-in for the app's backend (not served here): an HTTP server on 127.0.0.1 that decodes the app's requests, keeps each user's record in memory by e-mail and applies each request to it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
    /** The settings the settings request hands out; every other request is held to them. */
    static final String SETTINGS = "{'maintenance': {'status': false, 'message': ''},"
            + " 'check_in': {'kin': 5, 'points': 2},"
            + " 'scratch': {'min': 1, 'max': 20, 'max_game': 10},"
            + " 'spin': {'first': 1, 'second': 15, 'third': 20, 'fourth': 5, 'fifth': 10, 'sixth': 25, 'max_game': 10},"
            + " 'staking': {'flexible': {'apy': 10, 'min': 100, 'max': 10000}, 'locked': {'apy': 20, 'min': 500, 'max': 50000}},"
            + " 'withdraw': {'apps': 1000, 'wallet': 500, 'fee': 2},"
            + " 'max_watch': 10}";
    static final int VERSION = 15;          // oldest app version served; older ones are told to update
    static final int WATCH_KEYS = 1;        // keys for one watched ad
    static final int KEY_PRICE = 10;        // diamonds or KIN per key (the app's "10 keys = 100 diamonds / 100 KIN")
    static final int MIN_KEYS = 10;         // smallest key purchase
    static final int LOCK_DAYS = 30;        // a locked stake's term (the app's "30 Day")
    static final String GIVEAWAY = "WELCOME"; // the one giveaway code, worth GIVEAWAY_DIAMONDS once per user
    static final int GIVEAWAY_DIAMONDS = 50;
    static final String EXPLORER = "https://explorer.example/tx/";
    static final long DAY = 86400;

    private final JSONObject settings;
    private final HttpServer server;
    private final Map<String, JSONObject> records = new HashMap<>();
    private final Map<String, String> secrets = new HashMap<>();
    private final Set<String> removedSecrets = new HashSet<>(); // told to drop the stored key until they save a new one
    private final Set<String> giveaways = new HashSet<>();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Backend() throws IOException, JSONException {
        settings = new JSONObject(SETTINGS);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static Backend start() throws IOException, JSONException {
        return new Backend();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored record of a user, or null. */
    public synchronized JSONObject record(String email) {
        return records.get(email);
    }

    /** The settings handed out (live: a change, e.g. to maintenance, shows in the next replies). */
    public synchronized JSONObject settings() {
        return settings;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] out;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject reply = body.isEmpty()
                    ? new JSONObject().put("status", true).put("message", "").put("data", settings)
                    : answer(decode(body), isRedeem(exchange));
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * Undoes ApiClient.buildSignedRequest: Base64 of {data, email, timestamp, signature, message}, where data is
     * Base64 of the ciphertext's first 16 Base64 characters, the IV (16), the key (32), then the rest.
     */
    static JSONObject decode(String body) throws Exception {
        Base64.Decoder base64 = Base64.getMimeDecoder();
        JSONObject outer = new JSONObject(new String(base64.decode(body), StandardCharsets.UTF_8));
        String s = new String(base64.decode(outer.getString("data")), StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(s.substring(32, 64).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(s.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
        byte[] plain = cipher.doFinal(base64.decode(s.substring(0, 16) + s.substring(64)));
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    /** Header D is the SHA-256 hex of the call's index followed by header E (its millis); index 7 redeems a stake. */
    private static boolean isRedeem(HttpExchange exchange) throws Exception {
        return hash("7" + exchange.getRequestHeaders().getFirst("E")).equals(exchange.getRequestHeaders().getFirst("D"));
    }

    private JSONObject answer(JSONObject q, boolean redeem) throws Exception {
        String type = q.getString("requests");
        String email = q.getString("email");
        long now = q.optLong("timestamp", System.currentTimeMillis() / 1000);
        if (q.optInt("version") < VERSION) return fail("Please update the app to keep using it.", "update");
        JSONObject r = records.get(email);
        if (type.equals("RegisterNewUser")) {
            if (r != null) return fail("This e-mail is already registered.", "");
            r = newRecord(email, now);
            records.put(email, r);
            if (!q.optString("by").isEmpty()) refer(r, q.getString("by"), now);
            return ok("Welcome!", r, null);
        }
        if (r == null) return type.equals("LoginUser") ? fail("No account for this e-mail; please register.", null)
                : fail("No account for this e-mail; please sign in again.", "logout");
        if (r.getBoolean("isBanned")) return fail("This account is banned.", "banned");
        if (!day(now).equals(r.getString("date"))) {
            r.put("date", day(now)).put("watch", 0).put("spin", 0).put("scratch", 0).put("isCheckIn", false);
        }
        JSONObject balance = r.getJSONObject("balance");
        switch (type) {
            case "LoginUser":
                r.put("timeLogin", now).put("isNewUser", false);
                return ok("Signed in.", r, null);
            case "DeviceToken":
                String token = q.getString("device_token");
                r.put("device_token", token).put("isToken", !token.isEmpty());
                return ok("Device token saved.", r, null);
            case "CheckInDaily": {
                JSONObject c = settings.getJSONObject("check_in");
                double diamonds = q.getDouble("active");
                int keys = q.getInt("points");
                // The app takes this refusal, and the watch limit below, as a lineup message.
                if (r.getBoolean("isCheckIn")) return ok("You have already checked in today.", r, lineup("You have already checked in today.", "CheckIn"));
                if (diamonds < 0 || keys < 0 || diamonds > c.getDouble("kin") || keys > c.getInt("points")) {
                    return fail("This check-in bonus is not on offer.", "");
                }
                add(r, "credits", diamonds);
                add(r, "points", keys);
                r.put("isCheckIn", true);
                transaction(r, "Daily check-in", "+" + diamonds + " Diamonds, +" + keys + " Keys", now);
                return ok("Check-in bonus added.", r, null);
            }
            case "GameWatch":
                if (r.getInt("watch") >= settings.getInt("max_watch")) {
                    return ok("You have watched the most ads for today.", r, lineup("You have watched the most ads for today.", "MaxWatch"));
                }
                r.put("watch", r.getInt("watch") + 1);
                add(r, "points", WATCH_KEYS);
                transaction(r, "Watch ad", "+" + WATCH_KEYS + " Keys", now);
                return ok("Keys added.", r, null);
            case "GameSpin":
            case "GameScratch": {
                String game = type.equals("GameSpin") ? "spin" : "scratch";
                JSONObject c = settings.getJSONObject(game);
                double won = q.getDouble("active");
                boolean offered = game.equals("scratch") && won >= c.getInt("min") && won <= c.getInt("max");
                for (String slice : new String[] {"first", "second", "third", "fourth", "fifth", "sixth"}) {
                    offered |= game.equals("spin") && won == c.getInt(slice);
                }
                if (!offered) return fail("This prize is not on offer.", "");
                if (r.getInt(game) >= c.getInt("max_game")) {
                    return fail("You have reached your maximum playing today.", game.equals("spin") ? "Spin" : "Scratch");
                }
                if (!add(r, "points", -1)) return fail("You have no keys left.", "");
                add(r, "credits", won);
                r.put(game, r.getInt(game) + 1);
                transaction(r, game.equals("spin") ? "Spin" : "Scratch", "+" + won + " Diamonds, -1 Keys", now);
                return ok("Prize added.", r, null);
            }
            case "CheckCodeReferral":
                return refer(r, q.getString("code_ref"), now);
            case "Giveaway": {
                String code = q.getString("code").trim().toUpperCase();
                if (!code.equals(GIVEAWAY)) return fail("This giveaway code is not valid.", "");
                if (!giveaways.add(email + "\n" + code)) return fail("You have already redeemed this code.", "");
                add(r, "credits", GIVEAWAY_DIAMONDS);
                transaction(r, "Giveaway " + code, "+" + GIVEAWAY_DIAMONDS + " Diamonds", now);
                return ok("Giveaway redeemed.", r, null);
            }
            case "Secret_Key": {
                String key = q.getString("Secret_Key");
                if (key.isEmpty()) return fail("The secret key is empty.", "Secret");
                if (secrets.containsKey(email)) return fail("A secret key is already saved for this account.", "Secret");
                secrets.put(email, key);
                removedSecrets.remove(email);
                return ok("Secret key saved.", r, null);
            }
            case "Regenerate":
                secrets.remove(email);
                removedSecrets.add(email);
                return ok("Secret key removed.", r, null);
            case "BuysPoints": {
                JSONObject refused = checkSecret(email, q.getString("secretKey"));
                if (refused != null) return refused;
                int keys = q.getInt("points");
                String from = q.getString("from").equals("kin") ? "KIN" : "credits";
                if (keys < MIN_KEYS) return fail("The minimum purchase is " + MIN_KEYS + " keys.", "");
                if (!add(r, from, -keys * KEY_PRICE)) return fail("Insufficient balance.", "");
                add(r, "points", keys);
                transaction(r, "Buy keys", "+" + keys + " Keys, -" + keys * KEY_PRICE + unit(from), now);
                return ok("Keys bought.", r, null);
            }
            case "WithdrawUser": {
                JSONObject refused = checkSecret(email, q.getString("secretKey"));
                if (refused != null) return refused;
                boolean wallet = q.getString("withdraw_from").equals("wallet");
                String from = wallet ? "KIN" : "credits";
                double amount = q.getDouble("amount");
                double minimum = settings.getJSONObject("withdraw").getDouble(wallet ? "wallet" : "apps");
                int fee = settings.getJSONObject("withdraw").getInt("fee");
                if (amount < minimum) return fail("The minimum withdrawal is " + minimum + unit(from) + ".", "");
                if (balance.getInt("points") < fee || !add(r, from, -amount)) return fail("Insufficient balance.", "");
                add(r, "points", -fee);
                String destination = q.getString("destination");
                String signature = hash(email + amount + destination + now + r.getJSONObject("withdraw").getJSONArray("data").length());
                JSONObject row = new JSONObject().put("amount", amount).put("destination", destination).put("fee", fee)
                        .put("signature", signature).put("explorer", EXPLORER + signature);
                addRow(r, "withdraw", row, now);
                return ok("Withdrawal sent.", r, null);
            }
            case "StakingUser":
                return stake(r, q, redeem, now);
            default:
                return fail("Unknown request " + type + ".", "");
        }
    }

    /** Stakes into or redeems from the flexible or the locked plan. */
    private JSONObject stake(JSONObject r, JSONObject q, boolean redeem, long now) throws Exception {
        JSONObject refused = checkSecret(r.getString("email"), q.getString("Secret_Key"));
        if (refused != null) return refused;
        String mode = q.getString("mode");
        JSONObject c = settings.getJSONObject("staking").getJSONObject(mode);
        JSONObject plan = r.getJSONObject("stake").getJSONObject(mode);
        JSONObject data = plan.getJSONObject("data");
        boolean active = plan.getBoolean("status");
        double amount = q.getDouble("amount");
        boolean locked = mode.equals("locked");
        if (redeem) {
            if (!active) return fail("There is no " + mode + " stake to redeem.", "");
            if (locked && now < data.getLong("end")) return fail("The locked stake ends on " + date(data.getLong("end")) + ".", "");
            double reward = data.getDouble("next") * ((Math.min(now, locked ? data.getLong("end") : now) - data.getLong("time")) / DAY);
            double back = locked ? data.getDouble("amount") : amount;
            if (back <= 0 || back > data.getDouble("amount")) return fail("You can redeem at most " + data.getDouble("amount") + " KIN.", "");
            double left = round(data.getDouble("amount") - back);
            add(r, "KIN", back + reward);
            plan.put("status", left > 0).put("data", left > 0 ? plan(c, left, now, 0) : new JSONObject());
            transaction(r, "Redeem " + mode + " stake", "+" + round(back + reward) + " KIN", now);
            return ok("Stake redeemed.", r, null);
        }
        String from = q.getString("stake_from").equals("wallet") ? "KIN" : "credits";
        double staked = active ? data.getDouble("amount") : 0;
        if (locked && active) return fail("A locked stake is already running.", "");
        // Adding to a running flexible stake takes 100 at least, as the app's stake screen says.
        if (amount < (active ? 100 : c.getDouble("min")) || staked + amount > c.getDouble("max")) {
            return fail("Stake between " + c.getDouble("min") + " and " + c.getDouble("max") + " in total.", "");
        }
        if (!add(r, from, -amount)) return fail("Insufficient balance.", "");
        if (active) add(r, "KIN", data.getDouble("next") * ((now - data.getLong("time")) / DAY));
        plan.put("status", true).put("data", plan(c, round(staked + amount), now, locked ? now + LOCK_DAYS * DAY : 0));
        transaction(r, "Stake " + mode, "-" + amount + unit(from), now);
        return ok("Staked.", r, null);
    }

    /** A running stake: the daily reward ("next") by the plan's APY, counted from "time". */
    private static JSONObject plan(JSONObject c, double amount, long now, long end) throws JSONException {
        JSONObject data = new JSONObject().put("apy", c.getInt("apy") + "%").put("amount", amount)
                .put("next", round(amount * c.getInt("apy") / 100 / 365)).put("period", "Daily").put("time", now);
        return end > 0 ? data.put("end", end) : data;
    }

    /** Links a user to the owner of a referral code and counts the referral for the owner. */
    private JSONObject refer(JSONObject r, String code, long now) throws JSONException {
        if (!r.getString("referrer").isEmpty()) return fail("You have already entered a referral code.", "");
        for (JSONObject owner : records.values()) {
            if (owner != r && owner.getString("mycode").equalsIgnoreCase(code)) {
                r.put("referrer", owner.getString("mycode"));
                owner.put("count", owner.getInt("count") + 1);
                transaction(r, "Referral code " + owner.getString("mycode"), "0", now);
                return ok("Referral code saved.", r, null);
            }
        }
        return fail("This referral code is not valid.", "");
    }

    private JSONObject newRecord(String email, long now) throws Exception {
        JSONObject idle = new JSONObject().put("status", false).put("data", new JSONObject());
        return new JSONObject().put("email", email).put("isAdmin", false).put("isNewUser", true).put("isBanned", false)
                .put("isToken", false).put("isCheckIn", false).put("timeLogin", now).put("watch", 0).put("spin", 0)
                .put("scratch", 0).put("date", day(now)).put("device_token", "")
                .put("address", hash("address " + email).substring(0, 40))
                .put("balance", new JSONObject().put("credits", 0.0).put("points", 0).put("token", new JSONObject().put("KIN", 0.0)))
                .put("mycode", hash(email).substring(0, 8).toUpperCase()).put("referrer", "").put("count", 0)
                .put("stake", new JSONObject().put("flexible", idle).put("locked", new JSONObject(idle.toString())))
                .put("transaction", new JSONObject().put("status", false).put("data", new JSONArray()))
                .put("withdraw", new JSONObject().put("status", false).put("data", new JSONArray()));
    }

    private JSONObject checkSecret(String email, String given) throws JSONException {
        if (!secrets.containsKey(email)) return fail("Save your secret key first.", "Secret");
        return secrets.get(email).equals(given) ? null : fail("The secret key is wrong.", "Secret");
    }

    /** Adds to "credits", "points" or "KIN"; refuses (and changes nothing) when the balance would go negative. */
    private static boolean add(JSONObject r, String what, double amount) throws JSONException {
        JSONObject balance = r.getJSONObject("balance");
        JSONObject holder = what.equals("KIN") ? balance.getJSONObject("token") : balance;
        double value = round(holder.getDouble(what) + amount);
        if (value < 0) return false;
        holder.put(what, what.equals("points") ? (Object) (int) value : (Object) value);
        return true;
    }

    private void transaction(JSONObject r, String object, String amount, long now) throws JSONException {
        addRow(r, "transaction", new JSONObject().put("amount", amount).put("object", object), now);
    }

    private void addRow(JSONObject r, String list, JSONObject row, long now) throws JSONException {
        JSONObject l = r.getJSONObject(list).put("status", true);
        l.getJSONArray("data").put(row.put("status", "Success").put("date", date(now)));
    }

    private JSONObject ok(String message, JSONObject record, JSONObject lineup) throws JSONException {
        if (lineup == null && removedSecrets.contains(record.getString("email"))) {
            lineup = lineup("Your secret key was removed; save a new one.", "Secret");
        }
        return new JSONObject().put("status", true).put("message", message).put("data", record)
                .put("maintenance", settings.getJSONObject("maintenance"))
                .put("lineup", lineup != null ? lineup : lineup("", ""));
    }

    private static JSONObject lineup(String message, String command) throws JSONException {
        return new JSONObject().put("status", !command.isEmpty()).put("message", message).put("command", command);
    }

    /** A refusal; command is one the app acts on, "" for none, or null (no command at all). */
    private static JSONObject fail(String message, String command) throws JSONException {
        JSONObject data = new JSONObject();
        if (command != null) data.put("command", command);
        return new JSONObject().put("status", false).put("message", message).put("data", data);
    }

    private static String unit(String what) {
        return what.equals("KIN") ? " KIN" : " Diamonds";
    }

    private String day(long seconds) {
        return dayFormat.format(new Date(seconds * 1000));
    }

    private String date(long seconds) {
        return dateFormat.format(new Date(seconds * 1000));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
