/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: the in-memory store, expanded from the compact seed.json, that the
 * route files read and change for the server's life, and the JSON views of its records.
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.arr;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Seeded content (channels, articles, media, e-post editions, writers) and per-user state
 * (sessions, bookmarks, newsletters, gifts, transactions), all guarded by the server's lock.
 */
final class Store {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter PATH_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter LONG_DAY = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH);

    static final class Channel {
        String title;
        String slug;
        String color;
        String location;
        String parent;
        boolean weekender;

        String api() {
            return "/v2.1/articles/" + slug + "/";
        }
    }

    static final class Article {
        int id;
        Channel channel;
        String subject;
        String title;
        String summary;
        String path;
        String image;
        String writerSlug;
        List<String> paragraphs = new ArrayList<>();
        LocalDateTime time;
        boolean premium;
        boolean paper;
        boolean longform;
        boolean indonesian;
        int views;
        int shares;
    }

    static final class Media {
        String id;
        String type;
        String title;
        String path;
        String duration;
        int images;
        LocalDateTime time;
    }

    static final class Edition {
        String id;
        String kind;
        String type;
        String title;
        String path;
        LocalDateTime time;
    }

    static final class User {
        int id;
        String email;
        String passwordHash;
        String name;
        String gender;
        String phone;
        String address;
        String packageName;
        boolean premium;
        boolean premiumEpost;
        boolean upgradable;
        LocalDateTime premiumUntil;
        int articleLeft;
        String fcmSession;
        String deletionRequest;
        String deletionProcess;
        String deletionReason;
        final Map<String, String> social = new HashMap<>();
        final Set<String> freeReads = new HashSet<>();
        final LinkedHashSet<String> bookmarks = new LinkedHashSet<>();
        final Set<Integer> newsletters = new HashSet<>();
    }

    static final class Session {
        String key;
        int userId;
        long timestart;
    }

    /** A password reset or change in progress: the OTP mailed for it and whether it was entered. */
    static final class Reset {
        String token;
        int userId;
        String otp;
        boolean verified;
    }

    /** A member of an outside sign-in service (facebook, linkedin), as that service knows them. */
    static final class Member {
        String service;
        String id;
        String firstName;
        String lastName;
        String email;
    }

    static final class Gift {
        String code;
        String path;
        int userId;
        LocalDateTime created;
        LocalDateTime expires;
        int views;
    }

    /** A subscription purchase (path null) or a single-article purchase (path set). */
    static final class Txn {
        String id;
        int userId;
        int packageId;
        String packageName;
        String packageCode;
        int duration;
        String amount;
        String currency;
        String channel;
        String status;
        String voucher;
        String path;
        LocalDateTime created;
        LocalDateTime expires;
    }

    final String base;
    final JsonObject seed;
    final JsonObject limits;
    final LocalDateTime start = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
    final List<Channel> channels = new ArrayList<>();
    final List<Channel> weekenderChannels = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final Map<String, Article> byPath = new HashMap<>();
    final List<Media> media = new ArrayList<>();
    final List<Edition> editions = new ArrayList<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Reset> resets = new HashMap<>();
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    final Map<String, Txn> txns = new LinkedHashMap<>();
    final Map<String, List<String>> outbox = new HashMap<>();
    /** Sign-in services: access tokens, and LinkedIn authorization codes not yet exchanged. */
    final Map<String, Member> socialTokens = new HashMap<>();
    final Map<String, Member> socialCodes = new HashMap<>();
    /** Purchase and card tokens a payment backs; only test code adds to it (ApiServer.markPaid). */
    final Set<String> paidTokens = new HashSet<>();
    /** The E-Post PDF links handed out, by their random part. */
    final Map<String, Edition> pdfLinks = new HashMap<>();
    private final Map<String, Article> refs = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001;
    private int nextTxn = 1;

    /**
     * Reads seed.json from the file the system property stubserver.seed names, else from
     * stubs/server/seed.json under the working directory, else from the classpath root.
     */
    static JsonObject loadSeed() {
        try {
            String prop = System.getProperty("stubserver.seed");
            for (String candidate : new String[] {prop, "stubs/server/seed.json"}) {
                if (candidate != null) {
                    Path file = Paths.get(candidate);
                    if (Files.isRegularFile(file)) {
                        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                            return JsonParser.parseReader(in).getAsJsonObject();
                        }
                    }
                }
            }
            InputStream stream = Store.class.getResourceAsStream("/seed.json");
            if (stream != null) {
                try (Reader in = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(in).getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed.json", e);
        }
        throw new IllegalStateException("seed.json not found (set -Dstubserver.seed=PATH)");
    }

    Store(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
        this.limits = seed.getAsJsonObject("limits");
        JsonObject gen = seed.getAsJsonObject("articles");
        int c = 0;
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject co = e.getAsJsonObject();
            Channel ch = channel(co, "News", false);
            channels.add(ch);
            List<String> subjects = strings(co.getAsJsonArray("subjects"));
            Set<Integer> longform = new HashSet<>();
            if (co.has("longform")) {
                for (JsonElement l : co.getAsJsonArray("longform")) {
                    longform.add(l.getAsInt());
                }
            }
            for (int k = 0; k < gen.get("per_channel").getAsInt(); k++) {
                Article a = article(ch, subjects.get(k % subjects.size()), k, c, start.minusHours(k * 8L + c + 1));
                a.premium = k % gen.get("premium_every").getAsInt() == gen.get("premium_every").getAsInt() - 1;
                a.paper = k % gen.get("paper_every").getAsInt() == 0;
                a.longform = longform.contains(k);
                a.indonesian = co.has("indonesian") && co.get("indonesian").getAsBoolean();
                if (a.longform) {
                    a.path = "longform" + a.path.substring(a.path.indexOf('/', ch.slug.length()));
                }
                add(a, ch.slug + ":" + k);
            }
            c++;
        }
        JsonObject wk = seed.getAsJsonObject("weekender");
        List<JsonElement> writers = new ArrayList<>();
        wk.getAsJsonArray("writers").forEach(writers::add);
        int w = 0;
        for (JsonElement e : wk.getAsJsonArray("channels")) {
            JsonObject co = e.getAsJsonObject();
            Channel ch = channel(co, co.get("title").getAsString(), true);
            weekenderChannels.add(ch);
            List<String> subjects = strings(co.getAsJsonArray("subjects"));
            for (int k = 0; k < subjects.size(); k++) {
                Article a = article(ch, subjects.get(k), k, c, start.minusDays(k + 1L).minusHours(c));
                a.premium = k % 2 == 1;
                a.writerSlug = writers.get(w++ % writers.size()).getAsJsonObject().get("slug").getAsString();
                add(a, ch.slug + ":" + k);
            }
            c++;
        }
        articles.sort(Comparator.comparing((Article a) -> a.time).reversed());
        for (int i = 0; i < articles.size(); i++) {
            articles.get(i).id = 50000 + articles.size() - i;
        }
        seedMedia();
        seedEditions();
        seedUsers();
    }

    private Channel channel(JsonObject co, String parent, boolean weekender) {
        Channel ch = new Channel();
        ch.title = co.get("title").getAsString();
        ch.slug = co.get("slug").getAsString();
        ch.color = co.get("color").getAsString();
        ch.location = co.get("location").getAsString();
        ch.parent = parent;
        ch.weekender = weekender;
        return ch;
    }

    /** One article from a subject and the seed's title, summary and paragraph patterns. */
    private Article article(Channel ch, String subject, int k, int c, LocalDateTime time) {
        JsonObject gen = seed.getAsJsonObject("articles");
        List<String> titles = strings(gen.getAsJsonArray("title_patterns"));
        Article a = new Article();
        a.channel = ch;
        a.subject = subject;
        a.time = time;
        a.title = capital(String.format(titles.get((k + c) % titles.size()), subject, ch.location, ch.title));
        a.summary = capital(String.format(gen.get("summary").getAsString(), subject, ch.location, ch.title));
        for (String p : strings(gen.getAsJsonArray("paragraphs"))) {
            a.paragraphs.add(capital(String.format(p, subject, ch.location, ch.title)));
        }
        a.path = ch.slug + "/" + time.format(PATH_DAY) + "/" + slug(a.title) + ".html";
        a.image = ch.slug.replace('/', '-') + "-" + k;
        return a;
    }

    private void add(Article a, String ref) {
        articles.add(a);
        byPath.put(a.path, a);
        refs.put(ref, a);
    }

    private void seedMedia() {
        JsonObject mm = seed.getAsJsonObject("multimedia");
        int n = 0;
        for (String type : mm.keySet()) {
            List<String> titles = strings(mm.getAsJsonArray(type));
            for (int k = 0; k < titles.size(); k++) {
                Media m = new Media();
                m.id = String.valueOf(70000 + ++n);
                m.type = type;
                m.title = titles.get(k);
                m.time = start.minusHours(k * 20L + n);
                m.path = "multimedia/" + type + "/" + m.time.format(PATH_DAY) + "/" + slug(m.title);
                m.duration = "photo".equals(type) ? null : String.format("%02d:%02d", 3 + (k * 7) % 40, (k * 13) % 60);
                m.images = "photo".equals(type) ? 4 : 1;
                media.add(m);
            }
        }
        media.sort(Comparator.comparing((Media m) -> m.time).reversed());
    }

    private void seedEditions() {
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("epost")) {
            JsonObject eo = e.getAsJsonObject();
            for (int k = 0; k < eo.get("count").getAsInt(); k++) {
                Edition ed = new Edition();
                ed.id = String.valueOf(90000 + ++n);
                ed.kind = eo.get("kind").getAsString();
                ed.type = eo.get("type").getAsString();
                ed.time = start.toLocalDate().atTime(5, 0).minusDays((long) k * eo.get("every_days").getAsInt());
                ed.title = eo.get("title").getAsString();
                ed.path = ("today".equals(ed.kind) ? ed.type : ed.kind) + "-" + ed.time.format(DAY);
                editions.add(ed);
            }
        }
        editions.sort(Comparator.comparing((Edition ed) -> ed.time).reversed());
    }

    private void seedUsers() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject uo = e.getAsJsonObject();
            User u = newUser(uo.get("email").getAsString(), uo.get("password").getAsString(), uo.get("name").getAsString());
            u.gender = str(uo, "gender");
            u.phone = str(uo, "phone_number");
            u.address = str(uo, "address");
            if (uo.has("premium_months")) {
                grant(u, uo.get("package_code").getAsString(), packageByCode(uo.get("package_code").getAsString())
                        .get("name").getAsString(), uo.get("premium_months").getAsInt());
                seedPurchase(u, uo.get("package_code").getAsString(), uo.get("premium_months").getAsInt());
            }
            if (uo.has("bookmarks")) {
                for (String ref : strings(uo.getAsJsonArray("bookmarks"))) {
                    u.bookmarks.add(refs.get(ref).path);
                }
            }
            if (uo.has("newsletters")) {
                uo.getAsJsonArray("newsletters").forEach(id -> u.newsletters.add(id.getAsInt()));
            }
            if (uo.has("gifts")) {
                for (JsonElement g : uo.getAsJsonArray("gifts")) {
                    LocalDateTime created = LocalDateTime.now().minusDays(g.getAsJsonObject().get("days_ago").getAsInt());
                    if (g.getAsJsonObject().has("media")) {
                        // "type:k": the k-th seeded item of that multimedia type.
                        String[] ref = g.getAsJsonObject().get("media").getAsString().split(":");
                        String title = seed.getAsJsonObject("multimedia").getAsJsonArray(ref[0])
                                .get(Integer.parseInt(ref[1])).getAsString();
                        for (Media m : media) {
                            if (m.type.equals(ref[0]) && m.title.equals(title)) {
                                newGift(u, m.path, created);
                            }
                        }
                        continue;
                    }
                    Article a = refs.get(g.getAsJsonObject().get("article").getAsString());
                    newGift(u, a, created);
                }
            }
        }
    }

    /** The paid purchase that gave a seeded user their package, for the purchase history. */
    private void seedPurchase(User u, String code, int months) {
        for (JsonElement e : packageByCode(code).getAsJsonArray("packages_price")) {
            JsonObject price = e.getAsJsonObject();
            if (price.get("duration").getAsInt() == months) {
                Txn t = newTxn(u);
                t.packageId = price.get("id").getAsInt();
                t.packageName = u.packageName;
                t.packageCode = code;
                t.duration = months;
                t.amount = price.get("price_idr").getAsString();
                t.currency = "IDR";
                t.channel = "google_play";
                t.status = "success";
                t.expires = u.premiumUntil;
            }
        }
    }

    // ----- users, sessions and codes -----

    User newUser(String email, String password, String name) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email.trim().toLowerCase();
        u.passwordHash = password == null ? null : hash(password);
        u.name = name;
        u.articleLeft = limits.get("article_quota").getAsInt();
        users.put(u.id, u);
        return u;
    }

    User userByEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase();
        for (User u : users.values()) {
            if (u.email.equals(e)) {
                return u;
            }
        }
        return null;
    }

    /** A new session for the user: a fresh key and the start time in seconds. */
    Session login(User u) {
        Session s = new Session();
        s.key = hex(16);
        s.userId = u.id;
        s.timestart = System.currentTimeMillis() / 1000L;
        sessions.put(s.key, s);
        return s;
    }

    void deleteUser(User u) {
        users.remove(u.id);
        sessions.values().removeIf(s -> s.userId == u.id);
        resets.values().removeIf(r -> r.userId == u.id);
        gifts.values().removeIf(g -> g.userId == u.id);
    }

    static String hash(String password) {
        return ApiServer.md5("stand-in:" + password);
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** "Sends" a mail: prints it to stdout and keeps it in the outbox. */
    void mail(String email, String text) {
        System.out.println("[api-stand-in] mail to " + email + ": " + text);
        outbox.computeIfAbsent(email.toLowerCase(), k -> new ArrayList<>()).add(text);
    }

    boolean isPremium(User u) {
        return u != null && u.premium && (u.premiumUntil == null || u.premiumUntil.isAfter(LocalDateTime.now()));
    }

    /** Gives a package's entitlement: "pdn" and the e-post upgrade include the E-Post. */
    void grant(User u, String code, String packageName, int months) {
        LocalDateTime from = isPremium(u) && u.premiumUntil != null ? u.premiumUntil : LocalDateTime.now();
        if (!"epost".equals(code)) {
            u.premiumUntil = from.plusMonths(months);
            u.packageName = packageName;
        }
        u.premium = true;
        u.premiumEpost = u.premiumEpost || !"epp".equalsIgnoreCase(code);
        u.upgradable = !u.premiumEpost;
    }

    /** Whether the user may read the whole article; spends one free read when needed. */
    boolean entitled(User u, Article a) {
        if (!a.premium || isPremium(u)) {
            return true;
        }
        if (u == null) {
            return false;
        }
        if (u.freeReads.contains(a.path) || bought(u, a)) {
            return true;
        }
        if (u.articleLeft > 0) {
            u.articleLeft--;
            u.freeReads.add(a.path);
            return true;
        }
        return false;
    }

    boolean bought(User u, Article a) {
        for (Txn t : txns.values()) {
            if (t.userId == u.id && a.path.equals(t.path) && "success".equals(t.status)) {
                return true;
            }
        }
        return false;
    }

    Txn newTxn(User u) {
        Txn t = new Txn();
        t.id = "TRX" + start.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%05d", nextTxn++);
        t.userId = u.id;
        t.created = LocalDateTime.now();
        t.status = "pending";
        txns.put(t.id, t);
        return t;
    }

    // ----- gifts -----

    Gift newGift(User u, Article a, LocalDateTime created) {
        Gift g = newGift(u, a.path, created);
        a.shares++;
        return g;
    }

    /** A gift link to any path, an article's or a multimedia item's. */
    Gift newGift(User u, String path, LocalDateTime created) {
        Gift g = new Gift();
        g.code = hex(6);
        g.path = path;
        g.userId = u.id;
        g.created = created;
        g.expires = created.plusDays(limits.get("gift_days").getAsInt());
        gifts.put(g.code, g);
        return g;
    }

    /** Gifts the user may still create: the quota less those made in the last 30 days. */
    int giftsLeft(User u) {
        if (!isPremium(u)) {
            return 0;
        }
        int used = 0;
        for (Gift g : gifts.values()) {
            if (g.userId == u.id && g.created.isAfter(LocalDateTime.now().minusDays(30))) {
                used++;
            }
        }
        return Math.max(0, limits.get("gift_quota").getAsInt() - used);
    }

    String giftUrl(Gift g) {
        return base + "/" + g.path + "?unlock_code=" + g.code;
    }

    // ----- lookups -----

    /** An article path as the app sends it: no scheme, host, query or leading slash. */
    static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String p = path.trim();
        if (p.startsWith("http://") || p.startsWith("https://")) {
            int slash = p.indexOf('/', p.indexOf("//") + 2);
            p = slash < 0 ? "" : p.substring(slash);
        }
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** The multimedia item at a path (in any form normalizePath reads), or null. */
    Media mediaByPath(String rawPath) {
        String path = normalizePath(rawPath);
        for (Media m : media) {
            if (m.path.equals(path)) {
                return m;
            }
        }
        return null;
    }

    Channel channelBySlug(String slug) {
        for (Channel ch : channels) {
            if (ch.slug.equals(slug)) {
                return ch;
            }
        }
        for (Channel ch : weekenderChannels) {
            if (ch.slug.equals(slug)) {
                return ch;
            }
        }
        return null;
    }

    JsonObject packageByCode(String code) {
        for (JsonElement p : seed.getAsJsonArray("packages")) {
            if (p.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A price entry (packages or upgrades) by id, with "name" and "code" of its package added. */
    JsonObject priceById(int id) {
        for (JsonElement p : seed.getAsJsonArray("packages")) {
            for (JsonElement price : p.getAsJsonObject().getAsJsonArray("packages_price")) {
                if (price.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject o = price.getAsJsonObject().deepCopy();
                    o.add("name", p.getAsJsonObject().get("name"));
                    o.add("code", p.getAsJsonObject().get("code"));
                    return o;
                }
            }
        }
        for (JsonElement p : seed.getAsJsonArray("upgrade_packages")) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.add("name", o.get("package_name"));
                o.add("code", o.get("group_code"));
                return o;
            }
        }
        return null;
    }

    // ----- JSON views -----

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    /** A copy of seed data with every "img:NAME" string turned into an image URL here. */
    JsonElement resolve(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img:")) {
            return new JsonPrimitive(img(e.getAsString().substring(4)));
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolve(x)));
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), resolve(x.getValue())));
            return o;
        }
        return e;
    }

    JsonObject writerJson(String slug) {
        for (JsonElement w : seed.getAsJsonObject("weekender").getAsJsonArray("writers")) {
            JsonObject o = w.getAsJsonObject();
            if (o.get("slug").getAsString().equals(slug)) {
                JsonObject copy = o.deepCopy();
                copy.addProperty("image_url", img("writer-" + slug));
                return copy;
            }
        }
        return null;
    }

    private String byline(Article a) {
        JsonObject w = a.writerSlug == null ? null : writerJson(a.writerSlug);
        return w == null ? a.channel.title + " desk" : w.get("name").getAsString();
    }

    /**
     * An article as the ArticleItem model reads it. A list item leaves out the body; a detail has
     * the whole body when whole is set and only its first paragraph otherwise, which is what the
     * premium lock shows.
     */
    JsonObject article(Article a, User u, boolean detail, boolean whole) {
        String image = img(a.image);
        JsonObject o = obj(
                "id", String.valueOf(a.id),
                "published_date", a.time.format(TS),
                "publisher", obj("name", seed.get("publisher").getAsString()),
                "location", a.channel.location,
                "title", a.title,
                "path", a.path,
                "summary", a.summary,
                "summary_phone", a.summary,
                "channels", obj("name", a.channel.title, "color", a.channel.color, "parent", a.channel.parent),
                "tags", arr(List.of(obj("name", a.subject))),
                "gallery", arr(List.of(obj("path", image, "path_medium", image, "path_large", image,
                        "caption", capital(a.subject)))),
                "writer", obj("name", byline(a)),
                "is_premium", a.premium,
                "is_paper", a.paper,
                "is_longform", a.longform,
                "language", "en",
                "link", base + "/" + a.path,
                "journalist", byline(a),
                "is_indonesia_version_available", a.indonesian,
                "is_redirect_to_browser", false,
                "is_bought", u != null && bought(u, a),
                "is_bookmarked", u != null && u.bookmarks.contains(a.path));
        if (a.writerSlug != null) {
            o.add("the_writers", arr(List.of(writerJson(a.writerSlug))));
        }
        if (detail) {
            o.addProperty("content", html(whole ? a.paragraphs : a.paragraphs.subList(0, 1)));
            List<Object> more = new ArrayList<>();
            List<Object> latest = new ArrayList<>();
            for (Article x : articles) {
                if (x != a && x.channel == a.channel && more.size() < 3) {
                    more.add(more(x));
                }
                if (x != a && x.channel.weekender == a.channel.weekender && latest.size() < 3) {
                    latest.add(more(x));
                }
            }
            o.add("more_in_channel", arr(more));
            o.add("the_latest", arr(latest));
            o.add("highlight", arr(mostViewed(a.channel.weekender, 3)));
        }
        return o;
    }

    /** The short form the "more in channel", "latest" and most-viewed lists use. */
    JsonObject more(Article a) {
        return obj("title", a.title, "channel", a.channel.title, "image_url", img(a.image), "path", a.path);
    }

    /** Articles ranked by how often they were read, newest first among equals. */
    List<Object> mostViewed(boolean weekender, int limit) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (a.channel.weekender == weekender) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt((Article a) -> -a.views).thenComparing(a -> a.time, Comparator.reverseOrder()));
        List<Object> out = new ArrayList<>();
        for (Article a : list.subList(0, Math.min(limit, list.size()))) {
            out.add(more(a));
        }
        return out;
    }

    /** The Indonesian version: the seed's Indonesian patterns for the same subject. */
    void indonesian(JsonObject o, Article a, boolean whole) {
        JsonObject id = seed.getAsJsonObject("indonesian");
        o.addProperty("title", capital(String.format(id.get("title").getAsString(), a.subject, a.channel.location)));
        o.addProperty("summary", capital(String.format(id.get("summary").getAsString(), a.subject, a.channel.location)));
        o.addProperty("summary_phone", o.get("summary").getAsString());
        List<String> paragraphs = new ArrayList<>();
        for (String p : strings(id.getAsJsonArray("paragraphs"))) {
            paragraphs.add(capital(String.format(p, a.subject, a.channel.location)));
        }
        o.addProperty("content", html(whole ? paragraphs : paragraphs.subList(0, 1)));
        o.addProperty("language", "id");
    }

    JsonObject media(Media m) {
        List<Object> gallery = new ArrayList<>();
        for (int i = 1; i <= m.images; i++) {
            gallery.add(obj("title", m.title + " (" + i + ")", "path_medium", img(slug(m.title) + "-" + i)));
        }
        return obj("id", m.id, "type", m.type, "title", m.title,
                "summary", m.title + ": the " + m.type + " from our newsroom.", "path", m.path,
                "published_date", m.time.format(TS), "duration", m.duration,
                "cover", obj("path_medium", img(slug(m.title) + "-1")), "gallery", arr(gallery));
    }

    /** An edition; only a user entitled to the E-Post gets a link to its PDF. */
    JsonObject edition(Edition ed, User u) {
        String cover = img("epost-" + ed.id);
        String link = isPremium(u) && u.premiumEpost ? hex(16) : null;
        if (link != null) {
            pdfLinks.put(link, ed);
        }
        return obj("id", ed.id, "type", ed.type,
                "title", ed.title,
                "title_v2", ed.title + " - " + ed.time.format(LONG_DAY),
                "path", ed.path,
                "pdf_url", link == null ? null : base + "/files/epost/" + link + "/" + ed.id + ".pdf",
                "published_date", ed.time.format(TS),
                "updated_date", ed.time.format(TS),
                "cover", obj("path_medium", cover),
                "gallery", arr(List.of(obj("title", ed.title, "path_medium", cover))));
    }

    /** The UserData shape, with the key and timestart of the caller's session. */
    JsonObject user(User u, Session s) {
        return obj("key", s.key, "userid", u.id, "name", u.name, "email", u.email, "timestart", s.timestart,
                "is_premium", isPremium(u),
                "article_left", u.articleLeft,
                "article_quota", limits.get("article_quota").getAsInt(),
                "gift_quota", giftsLeft(u),
                "is_show_welcome_back", !isPremium(u) && u.premiumUntil != null,
                "premium_until", u.premiumUntil == null ? null : u.premiumUntil.format(TS),
                "phone_number", u.phone, "gender", u.gender, "address", u.address,
                "package_name", u.packageName,
                "is_premium_epost", isPremium(u) && u.premiumEpost,
                "is_upgradable", isPremium(u) && u.upgradable);
    }

    // ----- small helpers -----

    static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsString()));
        return list;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    static String html(List<String> paragraphs) {
        StringBuilder sb = new StringBuilder();
        for (String p : paragraphs) {
            sb.append("<p>").append(p).append("</p>");
        }
        return sb.toString();
    }

    static long epoch(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            throw ApiServer.error(ApiServer.BAD_REQUEST, "Dates are written yyyy-MM-dd.");
        }
    }
}
