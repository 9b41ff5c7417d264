/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: the e-post routes (latest editions by kind and type, one edition
 * by its path or id, and the edition's PDF, generated on the fly).
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.NOT_FOUND;
import static com.lornelix.ndroid.stubserver.ApiServer.arr;
import static com.lornelix.ndroid.stubserver.ApiServer.error;
import static com.lornelix.ndroid.stubserver.ApiServer.ok;

import com.lornelix.ndroid.stubserver.ApiServer.Reply;
import com.lornelix.ndroid.stubserver.ApiServer.Req;
import com.lornelix.ndroid.stubserver.Store.Edition;

import java.util.ArrayList;
import java.util.List;

/** Routes for the E-Post: "today", "special" and "weekender" editions, newest first. */
final class EpostRoutes {

    private EpostRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.get("/v1/latest/epost", r -> latest(st, r, "today"));
        s.get("/v1/latest/epost-special-edition", r -> latest(st, r, "special"));
        s.get("/v1/latest/epost-weekender", r -> latest(st, r, "weekender"));
        s.get("/v1/single/epost-by-id/{id}", r -> {
            Store.User u = s.signedUser(r);
            for (Edition ed : st.editions) {
                if (ed.id.equals(r.param("id"))) {
                    return ok(arr(List.of(st.edition(ed, u))));
                }
            }
            throw error(NOT_FOUND, "No edition " + r.param("id") + ".");
        });
        // By the edition's path, or by a plain date (yyyy-MM-dd) for that day's daily edition.
        s.get("/v1/single/{date}", r -> {
            Store.User u = s.signedUser(r);
            String key = r.param("date");
            for (Edition ed : st.editions) {
                if (ed.path.equals(key) || ("today".equals(ed.kind) && ed.time.format(Store.DAY).equals(key))) {
                    return ok(arr(List.of(st.edition(ed, u))));
                }
            }
            throw error(NOT_FOUND, "No edition " + key + ".");
        });
        // Only through a link an edition reply handed out (see Store.edition).
        s.get("/files/epost/{link}/{file}", r -> {
            Edition ed = st.pdfLinks.get(r.param("link"));
            if (ed != null && (ed.id + ".pdf").equals(r.param("file"))) {
                String date = ed.time.format(Store.DAY);
                return ApiServer.bytes("application/pdf", Blobs.pdf(new String[] {
                    ed.title + " - " + date + " - page 1", ed.title + " - " + date + " - page 2"}));
            }
            return new Reply(404, "text/plain", "No such file".getBytes());
        });
    }

    /** The editions of a kind; a non-empty type (epost, epaper, tabloid) narrows them. */
    private static Reply latest(Store st, Req r, String kind) {
        String type = r.query("type");
        List<Object> items = new ArrayList<>();
        for (Edition ed : st.editions) {
            if (ed.kind.equals(kind) && (type == null || type.isEmpty() || ed.type.equalsIgnoreCase(type))) {
                items.add(st.edition(ed, null));
            }
        }
        return ok(arr(items));
    }
}
