/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: the paywall routes (packages, transaction ids, purchase
 * verification, single-article purchases, vouchers, postal codes, bookings, purchase history).
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.BAD_REQUEST;
import static com.lornelix.ndroid.stubserver.ApiServer.FORBIDDEN;
import static com.lornelix.ndroid.stubserver.ApiServer.INVALID_DATA;
import static com.lornelix.ndroid.stubserver.ApiServer.NOT_FOUND;
import static com.lornelix.ndroid.stubserver.ApiServer.arr;
import static com.lornelix.ndroid.stubserver.ApiServer.envelope;
import static com.lornelix.ndroid.stubserver.ApiServer.error;
import static com.lornelix.ndroid.stubserver.ApiServer.json;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;
import static com.lornelix.ndroid.stubserver.ApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornelix.ndroid.stubserver.ApiServer.Reply;
import com.lornelix.ndroid.stubserver.ApiServer.Req;
import com.lornelix.ndroid.stubserver.Store.Article;
import com.lornelix.ndroid.stubserver.Store.Txn;
import com.lornelix.ndroid.stubserver.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Routes for buying: a transaction id first, then its verification grants the package. */
final class PaywallRoutes {

    private PaywallRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.get("/v1/packages-new", r -> {
            s.signedUser(r);
            return ok(st.resolve(st.seed.get("packages")));
        });
        s.get("/v1/packages-upgrade", r -> {
            s.requireUser(r);
            return ok(st.resolve(st.seed.get("upgrade_packages")));
        });
        s.post("/v1/paywall/request-trans-id", r -> transId(s, r));
        s.post("/v1/paywall/request-trans-id-v2", r -> transId(s, r));
        // Play Billing's purchase for a transaction id: marks it paid and grants the package when
        // its purchase token is one a payment backs (Store.paidTokens); else it stays pending.
        s.post("/v1/paywall/verify-subscribe-with-google", r -> {
            User u = s.requireUser(r);
            Txn t = st.txns.get(r.required("tjp_transaction_id"));
            if (t == null || t.userId != u.id || t.path != null) {
                throw error(NOT_FOUND, "No such transaction.");
            }
            r.required("google_product_id");
            if (!st.paidTokens.contains(r.required("google_purchase_token"))) {
                throw error(FORBIDDEN, "The purchase could not be verified.");
            }
            pay(st, u, t, "google_play");
            return ok(txnJson(st, t));
        });
        // Pays a transaction id with a card token (the DOKU flow); the invoice number is the id.
        // Only a token a payment backs (Store.paidTokens), for the invoice's amount, pays it.
        s.post("/v1/paywall/request-payment", r -> {
            String token = r.required("doku-token");
            Txn t = st.txns.get(r.required("doku-invoice-no"));
            if (t == null || t.path != null) {
                throw error(NOT_FOUND, "No such invoice.");
            }
            if (!"pending".equals(t.status)) {
                throw error(INVALID_DATA, "This invoice is already " + t.status + ".");
            }
            if (!st.paidTokens.contains(token) || !sameAmount(r.form("amount"), t.amount)) {
                throw error(FORBIDDEN, "The card payment was not made.");
            }
            pay(st, st.users.get(t.userId), t, "doku");
            return ok(txnJson(st, t));
        });
        // A single article bought through the store: recorded as bought when its transaction_id
        // is a purchase a payment backs (Store.paidTokens), whatever status the client sends.
        s.post("/v1/transaction-article/store", r -> {
            User u = s.requireUser(r);
            Article a = ArticleRoutes.find(st, r.form("path"));
            Txn t = st.newTxn(u);
            t.path = a.path;
            t.packageName = a.title;
            t.currency = r.form("currency") == null || r.form("currency").isEmpty() ? "IDR" : r.form("currency");
            t.amount = st.limits.get("USD".equalsIgnoreCase(t.currency) ? "article_price_usd" : "article_price_idr")
                    .getAsString();
            t.channel = r.form("payment_gateway");
            t.status = st.paidTokens.contains(String.valueOf(r.form("transaction_id"))) ? "success" : "failed";
            if (r.form("transaction_id") != null && !r.form("transaction_id").isEmpty()) {
                st.txns.remove(t.id);
                t.id = r.form("transaction_id");
                st.txns.put(t.id, t);
            }
            return ok(txnJson(st, t));
        });
        s.get("/v1/paywall/postal-code", r -> {
            String code = r.query("postal-code") == null ? "" : r.query("postal-code").trim();
            if (code.isEmpty()) {
                throw error(BAD_REQUEST, "postal-code is required.");
            }
            for (JsonElement e : st.seed.getAsJsonArray("postal_codes")) {
                if (e.getAsString().equals(code)) {
                    return ok(obj("postal_code", code, "is_available", true));
                }
            }
            throw error(NOT_FOUND, "We do not deliver to " + code + " yet.");
        });
        s.get("/v1/paywall/voucher", r -> ok(voucher(st, r.query("code"))));
        s.post("/v1/send/email/booking", r -> {
            User u = s.requireUser(r);
            JsonObject body = envelope(ApiServer.OK, "Success");
            for (String field : new String[] {"address", "phone", "postalcode"}) {
                if (r.form(field) == null || r.form(field).trim().isEmpty()) {
                    body.addProperty("status", "failed");
                    body.addProperty("message", "Field " + field + " is required.");
                    return json(200, body);
                }
            }
            st.mail(u.email, "We received your newspaper booking for " + r.form("postalcode") + ".");
            body.addProperty("status", "success");
            body.addProperty("message", "Our team will contact you soon");
            return json(200, body);
        });
        s.get("/v1/history/transaction", r -> {
            User u = s.requireUser(r);
            List<Object> items = new ArrayList<>();
            for (Txn t : st.txns.values()) {
                if (t.userId == u.id && t.path == null) {
                    items.add(0, obj("package_id", t.packageId, "created_at", obj("date", t.created.format(Store.TS)),
                            "status", t.status, "expired_at", t.expires == null ? null : t.expires.format(Store.TS),
                            "amount", t.amount, "package_name", t.packageName, "duration", t.duration,
                            "payment_currency", t.currency, "transaction_id", t.id, "payment_channel", t.channel));
                }
            }
            return ok(arr(items));
        });
    }

    /** A pending transaction for a package, after checking the package, user and voucher. */
    private static Reply transId(ApiServer s, Req r) {
        Store st = s.store;
        User u = s.signedUser(r);
        if (u == null) {
            // The app asks without session headers: the user is the form's user-id.
            try {
                u = st.users.get(Integer.parseInt(r.required("user-id")));
            } catch (NumberFormatException e) {
                throw error(BAD_REQUEST, "user-id must be a number.");
            }
            if (u == null) {
                throw error(NOT_FOUND, "No user " + r.form("user-id") + ".");
            }
        }
        if (r.form("user-id") != null && !r.form("user-id").equals(String.valueOf(u.id))) {
            throw error(FORBIDDEN, "user-id does not match the session.");
        }
        JsonObject price;
        try {
            price = st.priceById(Integer.parseInt(r.required("package-id")));
        } catch (NumberFormatException e) {
            throw error(BAD_REQUEST, "package-id must be a number.");
        }
        if (price == null) {
            throw error(NOT_FOUND, "No package " + r.form("package-id") + ".");
        }
        String voucher = r.form("voucher-code");
        if (voucher != null && !voucher.trim().isEmpty()) {
            voucher(st, voucher);
        }
        Txn t = st.newTxn(u);
        t.packageId = price.get("id").getAsInt();
        t.packageName = price.get("name").getAsString();
        t.packageCode = price.get("code").getAsString();
        t.duration = price.get("duration").getAsInt();
        t.currency = r.form("payment-currency") == null || r.form("payment-currency").isEmpty()
                ? "IDR" : r.form("payment-currency");
        String amount = r.form("payment-amount");
        t.amount = amount == null || amount.isEmpty() ? price.get("price_idr").getAsString() : amount;
        t.channel = r.form("payment-channel");
        t.voucher = voucher;
        return ok(txnJson(st, t));
    }

    private static void pay(Store st, User u, Txn t, String channel) {
        t.status = "success";
        if (t.channel == null || t.channel.isEmpty()) {
            t.channel = channel;
        }
        st.grant(u, t.packageCode, t.packageName, t.duration);
        t.expires = u.premiumUntil;
    }

    /** Whether two amounts are the same number ("49000" and "49000.00" are). */
    private static boolean sameAmount(String a, String b) {
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JsonObject txnJson(Store st, Txn t) {
        return obj("transaction_id", t.id, "status", t.status, "usd_rate", st.limits.get("usd_rate").getAsString());
    }

    private static JsonObject voucher(Store st, String code) {
        String c = code == null ? "" : code.trim();
        if (c.isEmpty()) {
            throw error(BAD_REQUEST, "code is required.");
        }
        for (JsonElement e : st.seed.getAsJsonArray("vouchers")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(c)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw error(NOT_FOUND, "Voucher " + c + " is not valid.");
    }
}
