/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: plain stored data (party central, quick count, ads configuration,
 * the data host's discussion list) and the small images the other replies point at.
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.json;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;
import static com.lornelix.ndroid.stubserver.ApiServer.ok;

/** Routes that serve seed.json's data as it is, and generated PNGs for image URLs. */
final class PlainRoutes {

    private PlainRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.get("/v1/party-central", r -> ok(st.resolve(st.seed.get("party"))));
        s.get("/v1/quick-count-2024", r -> ok(st.resolve(st.seed.get("quick_count"))));
        s.get("/v1/ads-configuration", r -> ok(st.resolve(st.seed.get("ads"))));
        s.get("/api/json/get/EkYVS-yfm", r -> json(200, obj("data", st.resolve(st.seed.get("discussion")))));
        s.get("/img/{name}", r -> ApiServer.bytes("image/png", Blobs.png(r.param("name"))));
    }
}
