/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: the per-reader routes (bookmarks, newsletter subscriptions, gift
 * links, bought articles), kept for the server's life.
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.BAD_REQUEST;
import static com.lornelix.ndroid.stubserver.ApiServer.FORBIDDEN;
import static com.lornelix.ndroid.stubserver.ApiServer.NOT_FOUND;
import static com.lornelix.ndroid.stubserver.ApiServer.arr;
import static com.lornelix.ndroid.stubserver.ApiServer.error;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;
import static com.lornelix.ndroid.stubserver.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornelix.ndroid.stubserver.Store.Article;
import com.lornelix.ndroid.stubserver.Store.Gift;
import com.lornelix.ndroid.stubserver.Store.Txn;
import com.lornelix.ndroid.stubserver.Store.User;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Routes for what each signed-in reader keeps: bookmarks, newsletters, gifts, bought articles. */
final class ReaderRoutes {

    private ReaderRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // Toggles the bookmark of the article at "url" (its path) and returns the article.
        s.post("/v1/bookmark/update", r -> {
            User u = s.requireUser(r);
            Article a = ArticleRoutes.find(st, r.form("url"));
            if (!u.bookmarks.remove(a.path)) {
                u.bookmarks.add(a.path);
            }
            return ok(st.article(a, u, false, false));
        });
        s.get("/v1/bookmark/list", r -> {
            User u = s.requireUser(r);
            List<String> paths = new ArrayList<>(u.bookmarks);
            Collections.reverse(paths);
            List<Object> items = new ArrayList<>();
            for (String path : paths) {
                Article a = st.byPath.get(path);
                if (a != null) {
                    items.add(st.article(a, u, false, false));
                }
            }
            return ok(arr(items));
        });
        s.post("/v1/bookmark/clear", r -> {
            s.requireUser(r).bookmarks.clear();
            return ok(new JsonArray());
        });
        s.get("/v2/section-preference/index", r -> ok(newsletters(st, s.signedUser(r))));
        // Subscribes to or unsubscribes from one newsletter and returns the whole list again.
        s.post("/v1/section-preference/add-or-delete", r -> {
            User u = s.requireUser(r);
            int id;
            try {
                id = Integer.parseInt(r.required("article_channel_id"));
            } catch (NumberFormatException e) {
                throw error(BAD_REQUEST, "article_channel_id must be a number.");
            }
            JsonObject nl = null;
            for (JsonElement e : st.seed.getAsJsonArray("newsletters")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    nl = e.getAsJsonObject();
                }
            }
            if (nl == null) {
                throw error(NOT_FOUND, "No newsletter " + id + ".");
            }
            if (!u.newsletters.remove(id)) {
                if (nl.get("is_locked").getAsBoolean() && !st.isPremium(u)) {
                    throw error(FORBIDDEN, "This newsletter is for subscribers.");
                }
                u.newsletters.add(id);
            }
            return ok(newsletters(st, u));
        });
        s.post("/v1/gift-article/create", r -> {
            User u = s.requireUser(r);
            Article a = ArticleRoutes.find(st, r.form("path"));
            if (!st.isPremium(u)) {
                throw error(FORBIDDEN, "Gifting articles is for subscribers.");
            }
            if (st.giftsLeft(u) == 0) {
                throw error(FORBIDDEN, "No gifts left this month.");
            }
            Gift g = st.newGift(u, a, LocalDateTime.now());
            return ok(obj("gift_path", st.giftUrl(g), "gift_maximum", st.limits.get("gift_quota").getAsInt(),
                    "gift_remaining", st.giftsLeft(u)));
        });
        s.get("/v1/gift-article/list", r -> {
            User u = s.requireUser(r);
            String status = r.query("status") == null ? "active" : r.query("status");
            if (!status.equals("active") && !status.equals("expired")) {
                throw error(BAD_REQUEST, "status is active or expired.");
            }
            List<Object> items = new ArrayList<>();
            for (Gift g : st.gifts.values()) {
                boolean active = g.expires.isAfter(LocalDateTime.now());
                Article a = st.byPath.get(g.path);
                Store.Media m = a == null ? st.mediaByPath(g.path) : null;
                if (g.userId == u.id && active == status.equals("active") && (a != null || m != null)) {
                    items.add(0, obj("title", a != null ? a.title : m.title, "gift_path", st.giftUrl(g),
                            "image", a != null ? st.img(a.image) : st.media(m).getAsJsonObject("cover").get("path_medium"),
                            "total_view", g.views, "created_at", g.created.format(Store.TS),
                            "expired_at", g.expires.format(Store.TS)));
                }
            }
            return ok(arr(items));
        });
        s.get("/v1/transaction-article/bought-list", r -> {
            User u = s.requireUser(r);
            List<Object> items = new ArrayList<>();
            for (Txn t : st.txns.values()) {
                Article a = t.path == null ? null : st.byPath.get(t.path);
                if (t.userId == u.id && a != null && "success".equals(t.status)) {
                    items.add(0, obj("channel", a.channel.title, "title", a.title, "path", a.path,
                            "image", st.img(a.image), "transaction_id", t.id, "currency", t.currency,
                            "payment_amount", t.amount, "purchased_at", t.created.format(Store.TS),
                            "published_at", a.time.format(Store.TS)));
                }
            }
            return ok(arr(items));
        });
    }

    /** The newsletter list, with is_subscribed for the reader (false for a signed-out one). */
    private static JsonArray newsletters(Store st, User u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("newsletters")) {
            JsonObject o = st.resolve(e).getAsJsonObject();
            int id = o.get("id").getAsInt();
            o.addProperty("is_active", true);
            o.addProperty("order_index", id);
            o.addProperty("newsletter_index", id);
            o.addProperty("image_url", o.get("image").getAsString());
            o.addProperty("image_icon", o.get("image").getAsString());
            o.addProperty("image_icon_url", o.get("image").getAsString());
            o.addProperty("is_subscribed", u != null && u.newsletters.contains(id));
            if (u != null) {
                o.addProperty("user_id", u.id);
            }
            out.add(o);
        }
        return out;
    }
}
