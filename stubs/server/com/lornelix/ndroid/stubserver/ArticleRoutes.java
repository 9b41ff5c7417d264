/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: the reading routes (article lists per channel, article by path,
 * paper edition, multimedia, weekender, writers, related, most viewed/shared, search, channels).
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.BAD_REQUEST;
import static com.lornelix.ndroid.stubserver.ApiServer.NOT_FOUND;
import static com.lornelix.ndroid.stubserver.ApiServer.arr;
import static com.lornelix.ndroid.stubserver.ApiServer.envelope;
import static com.lornelix.ndroid.stubserver.ApiServer.error;
import static com.lornelix.ndroid.stubserver.ApiServer.json;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;
import static com.lornelix.ndroid.stubserver.ApiServer.ok;

import com.google.gson.JsonObject;
import com.lornelix.ndroid.stubserver.ApiServer.Reply;
import com.lornelix.ndroid.stubserver.ApiServer.Req;
import com.lornelix.ndroid.stubserver.Store.Article;
import com.lornelix.ndroid.stubserver.Store.Channel;
import com.lornelix.ndroid.stubserver.Store.Gift;
import com.lornelix.ndroid.stubserver.Store.Media;
import com.lornelix.ndroid.stubserver.Store.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** Routes for reading: lists page by limit/skip, article bodies follow the reader's entitlement. */
final class ArticleRoutes {

    private ArticleRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.get("/v2.1/articles/home", r -> articles(s, r, a -> !a.channel.weekender));
        s.get("/v2.1/articles/longform", r -> articles(s, r, a -> a.longform));
        s.get("/v2.1/articles/multimedia/{type}", r -> {
            List<Object> items = new ArrayList<>();
            for (Media m : st.media) {
                if (m.type.equals(r.param("type"))) {
                    items.add(st.media(m));
                }
            }
            return ok(arr(page(items, r)));
        });
        s.get("/v2.1/articles/the-weekender-grouped/home", r -> {
            User u = s.signedUser(r);
            List<Object> groups = new ArrayList<>();
            for (Channel ch : st.weekenderChannels) {
                List<Object> list = new ArrayList<>();
                for (Article a : st.articles) {
                    if (a.channel == ch) {
                        list.add(st.article(a, u, false, false));
                    }
                }
                groups.add(obj("channel_name", ch.title, "channel_color", ch.color, "articles", arr(list)));
            }
            return ok(arr(groups));
        });
        // Any other channel by its slug, e.g. world, academia/opinion, the-weekender/features.
        s.get("/v2.1/articles/{slug*}", r -> {
            Channel ch = st.channelBySlug(r.param("slug"));
            if (ch == null) {
                throw error(NOT_FOUND, "No channel " + r.param("slug") + ".");
            }
            return articles(s, r, a -> a.channel == ch);
        });
        s.get("/v1/papers/todays-paper", r -> {
            LocalDate latest = null;
            for (Article a : st.articles) {
                if (a.paper && (latest == null || a.time.toLocalDate().isAfter(latest))) {
                    latest = a.time.toLocalDate();
                }
            }
            LocalDate day = latest;
            return articles(s, r, a -> a.paper && a.time.toLocalDate().equals(day));
        });
        s.get("/v2/paper/todays-paper/{date}", r -> {
            LocalDate day = Store.day(r.param("date"));
            if (st.articles.stream().noneMatch(a -> a.paper && a.time.toLocalDate().equals(day))) {
                throw error(NOT_FOUND, "No paper edition on " + day + ".");
            }
            return articles(s, r, a -> a.paper && a.time.toLocalDate().equals(day));
        });
        // An article, or a multimedia item (a gift link may point at one; its code is counted).
        s.get("/v3.3/article/url", r -> {
            Media m = st.mediaByPath(r.query("path"));
            if (m == null) {
                return byPath(s, r, null);
            }
            Gift gift = r.query("unlock_code") == null ? null : st.gifts.get(r.query("unlock_code"));
            if (gift != null && gift.path.equals(m.path)) {
                gift.views++;
            }
            return ok(arr(List.of(st.media(m))));
        });
        s.get("/v1/article/longform", r -> byPath(s, r, null));
        // Article (optionally its Indonesian version), multimedia item, or deep link target.
        s.get("/v1/article/url", r -> {
            Media m = st.mediaByPath(r.query("path"));
            return m != null ? ok(arr(List.of(st.media(m)))) : byPath(s, r, r.query("language"));
        });
        s.get("/v1/articles/related", r -> {
            Article a = find(st, r.query("path"));
            List<Article> same = new ArrayList<>();
            for (Article x : st.articles) {
                if (x != a && x.channel == a.channel) {
                    same.add(x);
                }
            }
            same.sort(Comparator.comparingLong(x -> Math.abs(Store.epoch(x.time) - Store.epoch(a.time))));
            List<Object> items = new ArrayList<>();
            for (Article x : same.subList(0, Math.min(4, same.size()))) {
                items.add(st.article(x, null, false, false));
            }
            return ok(arr(items));
        });
        s.get("/v2.2/most_viewed", r -> {
            s.signedUser(r);
            return ok(arr(st.mostViewed("the-weekender".equals(r.query("product_type")), 10)));
        });
        s.get("/v1/most_shared", r -> {
            List<Article> list = new ArrayList<>();
            for (Article a : st.articles) {
                if (!a.channel.weekender) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparingInt((Article a) -> -a.shares).thenComparing(a -> a.time, Comparator.reverseOrder()));
            List<Object> items = new ArrayList<>();
            for (Article a : list.subList(0, Math.min(10, list.size()))) {
                JsonObject item = st.more(a);
                item.addProperty("total_share", a.shares);
                items.add(item);
            }
            JsonObject body = envelope(ApiServer.OK, "Success");
            body.addProperty("status", "success");
            body.add("data", arr(items));
            return json(200, body);
        });
        s.get("/v3/search", r -> {
            int pageNo = Math.max(1, r.intQuery("page", 1));
            List<Object> hits = search(st, r.query("q"));
            int from = Math.min(hits.size(), (pageNo - 1) * 20);
            return ok(arr(hits.subList(from, Math.min(hits.size(), from + 20))));
        });
        // The legacy search, also what the search host's /v1/search answers: start is an offset.
        s.get("/v1/search", r -> {
            // The app may pass a non-number here (a language code); that reads as the start.
            String start = r.query("start") == null ? "" : r.query("start").trim();
            List<Object> hits = search(st, r.query("q"));
            int from = start.matches("\\d{1,6}") ? Math.min(Integer.parseInt(start), hits.size()) : 0;
            JsonObject body = envelope(ApiServer.OK, "Success");
            body.addProperty("total", hits.size());
            body.add("data", arr(hits.subList(from, Math.min(hits.size(), from + 10))));
            return json(200, body);
        });
        s.get("/v1.1/channel-list", r -> {
            List<Object> items = new ArrayList<>();
            for (Channel ch : st.channels) {
                items.add(obj("title", ch.title, "path", ch.api(), "image", st.img("channel-" + Store.slug(ch.slug))));
            }
            for (String[] m : new String[][] {{"Podcast", "podcast"}, {"Video", "video"}, {"Photos", "photo"}}) {
                items.add(obj("title", m[0], "path", "/v2.1/articles/multimedia/" + m[1] + "/",
                        "image", st.img("channel-" + m[1])));
            }
            return ok(arr(items));
        });
        s.get("/v1/channels", r -> {
            List<Object> items = new ArrayList<>();
            items.add(nav("The Latest", "/v2.1/articles/home/", "000000", true, new ArrayList<>()));
            for (Channel ch : st.channels) {
                items.add(nav(ch.title, ch.api(), ch.color, false, new ArrayList<>()));
            }
            items.add(nav("Deep Look", "/v2.1/articles/longform/", "000000", false, new ArrayList<>()));
            List<Object> mm = new ArrayList<>();
            for (String[] m : new String[][] {{"Podcast", "podcast"}, {"Video", "video"}, {"Photos", "photo"}}) {
                mm.add(nav(m[0], "/v2.1/articles/multimedia/" + m[1] + "/", "000000", false, new ArrayList<>()));
            }
            items.add(nav("Multimedia", "/v2.1/articles/multimedia/video/", "000000", false, mm));
            List<Object> wk = new ArrayList<>();
            for (Channel ch : st.weekenderChannels) {
                wk.add(nav(ch.title, ch.api(), ch.color, false, new ArrayList<>()));
            }
            items.add(nav("The Weekender", "/v2.1/articles/the-weekender-grouped/home", "B71C1C", false, wk));
            return ok(arr(items));
        });
        s.get("/v1/weekender-writer", r -> {
            List<Object> items = new ArrayList<>();
            st.seed.getAsJsonObject("weekender").getAsJsonArray("writers")
                    .forEach(w -> items.add(st.writerJson(w.getAsJsonObject().get("slug").getAsString())));
            return ok(arr(items));
        });
        s.get("/v1/weekender-writer/{slug}", r -> {
            JsonObject writer = st.writerJson(r.param("slug"));
            if (writer == null) {
                throw error(NOT_FOUND, "No writer " + r.param("slug") + ".");
            }
            List<Object> contents = new ArrayList<>();
            for (Article a : st.articles) {
                if (r.param("slug").equals(a.writerSlug)) {
                    contents.add(obj("title", a.title, "image_url", st.img(a.image), "path", a.path,
                            "channel", a.channel.title));
                }
            }
            return ok(obj("weekender_writer", writer, "contents", arr(page(contents, r))));
        });
        s.get("/v1/analytic/article-detail", r -> {
            Article a = find(st, r.query("path"));
            return ok(obj("id", a.id, "title", a.title, "channel", a.channel.title, "sub_channel", a.channel.parent,
                    "writer", a.writerSlug == null ? a.channel.title + " desk"
                            : st.writerJson(a.writerSlug).get("name").getAsString(),
                    "date", Store.epoch(a.time), "location", a.channel.location, "path", a.path,
                    "url", st.base + "/" + a.path, "type", a.longform ? "longform" : "article",
                    "tags", a.subject, "is_premium", a.premium));
        });
    }

    /** A page of the articles that pass the filter, newest first, as list items. */
    static Reply articles(ApiServer s, Req r, Predicate<Article> filter) {
        User u = s.signedUser(r);
        List<Object> items = new ArrayList<>();
        for (Article a : s.store.articles) {
            if (filter.test(a)) {
                items.add(a);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Object a : page(items, r)) {
            out.add(s.store.article((Article) a, u, false, false));
        }
        return ok(arr(out));
    }

    /** limit (default 10) and skip (default 0) from the query. */
    static List<Object> page(List<Object> all, Req r) {
        int limit = r.intQuery("limit", 10);
        int skip = r.intQuery("skip", 0);
        if (limit < 0 || skip < 0) {
            throw error(BAD_REQUEST, "limit and skip must not be negative.");
        }
        int from = Math.min(skip, all.size());
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    static Article find(Store st, String rawPath) {
        String path = Store.normalizePath(rawPath);
        if (path.isEmpty()) {
            throw error(BAD_REQUEST, "path is required.");
        }
        Article a = st.byPath.get(path);
        if (a == null) {
            throw error(NOT_FOUND, "No article at " + path + ".");
        }
        return a;
    }

    /**
     * One article by path: whole for a reader entitled to it (free article, premium user, bought,
     * free quota) or with a valid gift unlock code; otherwise cut to its first paragraph. Counts a
     * view. language "id" gives the Indonesian version where there is one.
     */
    static Reply byPath(ApiServer s, Req r, String language) {
        Store st = s.store;
        User u = s.signedUser(r);
        Article a = find(st, r.query("path"));
        String code = r.query("unlock_code");
        Gift gift = code == null ? null : st.gifts.get(code);
        boolean unlocked = gift != null && gift.path.equals(a.path) && gift.expires.isAfter(LocalDateTime.now());
        if (unlocked) {
            gift.views++;
        }
        boolean whole = unlocked || st.entitled(u, a);
        a.views++;
        JsonObject item = st.article(a, u, true, whole);
        item.addProperty("is_gift_article", unlocked);
        if ("id".equalsIgnoreCase(language)) {
            if (!a.indonesian) {
                throw error(NOT_FOUND, "This article has no Indonesian version.");
            }
            st.indonesian(item, a, whole);
        }
        return ok(arr(List.of(item)));
    }

    /** Articles whose title or summary holds every word of the query, newest first. */
    static List<Object> search(Store st, String q) {
        List<Object> hits = new ArrayList<>();
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return hits;
        }
        for (Article a : st.articles) {
            String text = (a.title + " " + a.summary).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                hits.add(obj("channel", a.channel.title, "publishedAt", a.time.format(Store.TS), "title", a.title,
                        "path", a.path, "pageUrl", st.base + "/" + a.path, "imageUrl", st.img(a.image)));
            }
        }
        return hits;
    }

    private static JsonObject nav(String title, String path, String color, boolean featured, List<Object> subs) {
        return obj("title", title, "path", path, "channel_color", color, "is_featured", featured,
                "sub_channels", arr(subs));
    }
}
