// Stand-in for the app's backend: the data of the stand-in server. The catalog comes from
// data/goods.json and data/catalog.json; users and their state (favourites, orders, fans, money,
// settings) live in memory, keyed by the token the app sends.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Data {

    static final long DAY = 24L * 3600 * 1000;

    static final class Goods {
        String tid, title, shop, brand, intro;
        int cid, volume, isNew, video, index;
        double price, coupon, rate;

        double mprice() {
            return Math.max(0.01, price - coupon);
        }

        double commission() {
            return Math.round(mprice() * rate) / 100.0;
        }
    }

    static final class Shop {
        String id, name, type;
        List<String> scores;
    }

    static final class Brand {
        String id, name, stitle, intro;
    }

    static final class Category {
        int id;
        String name;
        List<String> subs;
    }

    static final class Order {
        String id, tid, from;
        int status; // 1 paid, 2 settling, 3 settled, 4 invalid
        long time;
        double pay, commission;
    }

    static final class Fan {
        String id, nick, mobile;
        int parent, orders;
        long time;
    }

    static final class User {
        int id;
        String token, key, nick, avatar, sex = "0", weixin = "", onweixin = "0", alipay = "", realname = "";
        String mobile = "", mobileR = "1", rid = "0";
        long regtime;
        double balance;
        final Map<String, JsonObject> favGoods = new LinkedHashMap<>();
        final Map<String, JsonObject> favShops = new LinkedHashMap<>();
        final Map<String, String> watches = new LinkedHashMap<>();
        final Map<String, Integer> push = new LinkedHashMap<>();
        final Map<String, String> sms = new HashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Fan> fans = new ArrayList<>();
        final List<JsonObject> moneyLog = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final Set<String> grabbed = new HashSet<>();
        final Set<String> reminders = new HashSet<>();
        final Set<String> reported = new HashSet<>();
    }

    final Gson gson = new Gson();
    final JsonObject catalog;
    final JsonObject config;
    final List<Goods> goods = new ArrayList<>();
    final Map<String, Goods> byTid = new LinkedHashMap<>();
    final Map<String, Shop> shops = new LinkedHashMap<>();
    final Map<String, Brand> brands = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byKey = new HashMap<>();
    final Map<String, Integer> searchLog = new LinkedHashMap<>();
    final Map<String, Integer> couponClaims = new HashMap<>();
    final Map<String, Integer> fuliGrabs = new HashMap<>();
    final long started = System.currentTimeMillis();
    private int nextUserId = 10001;

    Data() throws IOException {
        catalog = load("catalog.json");
        config = catalog.getAsJsonObject("config");
        for (JsonElement e : load("goods.json").getAsJsonArray("goods")) {
            Goods g = gson.fromJson(e, Goods.class);
            g.index = goods.size() + 1;
            goods.add(g);
            byTid.put(g.tid, g);
        }
        for (JsonElement e : catalog.getAsJsonArray("shops")) {
            Shop s = gson.fromJson(e, Shop.class);
            shops.put(s.id, s);
        }
        for (JsonElement e : catalog.getAsJsonArray("brands")) {
            Brand b = gson.fromJson(e, Brand.class);
            brands.put(b.id, b);
        }
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            Category c = gson.fromJson(e, Category.class);
            categories.put(c.id, c);
        }
    }

    /** Reads a data file from the class path (server/data/) or from the data directory. */
    private static JsonObject load(String name) throws IOException {
        InputStream in = Data.class.getResourceAsStream("/server/data/" + name);
        if (in == null) {
            File f = new File(System.getProperty("standin.data", "stubs/server/data"), name);
            if (!f.exists()) {
                throw new IOException("data file not found: " + f.getAbsolutePath());
            }
            in = Files.newInputStream(f.toPath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    JsonArray list(String key) {
        return catalog.getAsJsonArray(key);
    }

    String conf(String key) {
        return config.get(key).getAsString();
    }

    Shop shop(Goods g) {
        return shops.get(g.shop);
    }

    Category category(int cid) {
        return categories.get(cid);
    }

    /** The text a search looks through for an item. */
    String haystack(Goods g) {
        Category c = category(g.cid);
        Brand b = brands.get(g.brand);
        return (g.title + " " + g.intro + " " + shop(g).name + " " + (c == null ? "" : c.name)
                + " " + (b == null ? "" : b.name)).toLowerCase(Locale.ROOT);
    }

    /** The share code of an item; lookUpCode finds the item back from it. */
    static String code(String tid) {
        return "￥" + Long.toString(Math.abs((long) tid.hashCode()), 36).toUpperCase(Locale.ROOT) + "￥";
    }

    // ---- users ----

    User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** The user for a sign-in key; a new user gets seed orders and fans from the catalog. */
    User signIn(String key, String nick, String avatar) {
        User u = byKey.get(key);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.key = key;
            u.regtime = System.currentTimeMillis();
            for (JsonElement e : list("push")) {
                JsonObject p = e.getAsJsonObject();
                u.push.put(p.get("name").getAsString(), p.get("on").getAsInt());
            }
            u.nick = nick.isEmpty() ? "用户" + u.id : nick;
            u.avatar = avatar;
            seed(u);
            byKey.put(key, u);
        } else {
            byToken.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return u;
    }

    private void seed(User u) {
        long now = System.currentTimeMillis();
        int n = 0;
        for (JsonElement e : list("orders")) {
            JsonObject t = e.getAsJsonObject();
            Goods g = byTid.get(t.get("tid").getAsString());
            Order o = new Order();
            o.id = String.valueOf(u.id * 1000L + ++n);
            o.tid = g.tid;
            o.from = t.get("from").getAsString();
            o.status = t.get("status").getAsInt();
            o.time = now - t.get("days").getAsLong() * DAY - n * 3600_000L;
            o.pay = g.mprice();
            o.commission = Math.round(g.commission() * config.get("fansorder".equals(o.from) ? "upShare" : "userShare").getAsInt()) / 100.0;
            u.orders.add(o);
            if (o.status == 3) {
                u.balance += o.commission;
                u.moneyLog.add(moneyEntry(u, "订单结算", o.commission, o.id, o.time + 7 * DAY));
            }
        }
        int i = 0;
        for (JsonElement e : list("fans")) {
            JsonObject t = e.getAsJsonObject();
            Fan f = new Fan();
            f.id = u.id + "0" + i;
            f.nick = t.get("nick").getAsString();
            f.parent = t.get("parent").getAsInt();
            f.orders = t.get("orders").getAsInt();
            f.mobile = "1" + (3 + i % 6) + "0****" + (1000 + i * 137);
            f.time = now - (i + 1) * 3 * DAY;
            u.fans.add(f);
            i++;
        }
    }

    JsonObject moneyEntry(User u, String action, double money, String orderId, long time) {
        return Json.o("action", action, "addtime", Json.date(time), "id", String.valueOf(u.moneyLog.size() + 1),
                "money", (money >= 0 ? "+" : "") + Json.m(money), "orderid", orderId, "uid", String.valueOf(u.id));
    }

    /** Small JSON helpers shared by the handlers. */
    static final class Json {
        static JsonElement j(Object v) {
            if (v == null) return JsonNull.INSTANCE;
            if (v instanceof JsonElement) return (JsonElement) v;
            if (v instanceof String) return new JsonPrimitive((String) v);
            if (v instanceof Number) return new JsonPrimitive((Number) v);
            if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
            if (v instanceof Collection) {
                JsonArray a = new JsonArray();
                for (Object o : (Collection<?>) v) a.add(j(o));
                return a;
            }
            if (v instanceof Object[]) return j(Arrays.asList((Object[]) v));
            return new JsonPrimitive(String.valueOf(v));
        }

        static JsonObject o(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
            return o;
        }

        static JsonArray a(Object... items) {
            return (JsonArray) j(Arrays.asList(items));
        }

        static String m(double v) {
            return String.format(Locale.US, "%.2f", v);
        }

        static String date(long ms) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
        }

        static String day(long ms) {
            return new SimpleDateFormat("MM-dd", Locale.US).format(new Date(ms));
        }
    }
}
