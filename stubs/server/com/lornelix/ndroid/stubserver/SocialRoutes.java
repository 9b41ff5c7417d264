/*
 * Part of the stand-in for the app's backend (ApiServer), and a plain stand-in for the two outside
 * sign-in services whose hosts the app reads from system properties (facebook.graph.endpoint,
 * linkedin.oauth.endpoint, linkedin.api.endpoint), because those services cannot be reached from
 * here: Facebook's Graph /me, and LinkedIn's token exchange, /v2/me and /v2/emailAddress. Their
 * members, access tokens and authorization codes are kept in the store.
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.arr;
import static com.lornelix.ndroid.stubserver.ApiServer.json;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;

import com.google.gson.JsonObject;
import com.lornelix.ndroid.stubserver.ApiServer.Req;
import com.lornelix.ndroid.stubserver.Store.Member;

import java.util.List;

/** Routes of the sign-in services, in those services' own reply shapes (no envelope). */
final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // Facebook Graph: the fields asked for of the member the access token belongs to.
        s.get("/me", r -> {
            Member m = member(st, "facebook", r.query("access_token"));
            if (m == null) {
                return json(400, obj("error", obj("message", "Invalid OAuth access token.",
                        "type", "OAuthException", "code", 190)));
            }
            JsonObject o = obj("id", m.id);
            String fields = r.query("fields") == null ? "" : r.query("fields");
            for (String field : fields.split(",")) {
                String f = field.trim();
                if (f.equals("first_name")) {
                    o.addProperty(f, m.firstName);
                } else if (f.equals("last_name")) {
                    o.addProperty(f, m.lastName);
                } else if (f.equals("email")) {
                    o.addProperty(f, m.email);
                }
            }
            return json(200, o);
        });
        // LinkedIn OAuth 2.0: an authorization code, used once, for an access token.
        s.post("/oauth/v2/accessToken", r -> {
            Member m = st.socialCodes.remove(String.valueOf(r.form("code")));
            if (!"authorization_code".equals(r.form("grant_type")) || m == null) {
                return json(400, obj("error", "invalid_request",
                        "error_description", "The authorization code is not valid."));
            }
            String token = st.hex(24);
            st.socialTokens.put(token, m);
            return json(200, obj("access_token", token, "expires_in", 5184000));
        });
        s.get("/v2/me", r -> {
            Member m = member(st, "linkedin", bearer(r));
            if (m == null) {
                return unauthorized();
            }
            return json(200, obj("id", m.id, "localizedFirstName", m.firstName, "localizedLastName", m.lastName));
        });
        s.get("/v2/emailAddress", r -> {
            Member m = member(st, "linkedin", bearer(r));
            if (m == null) {
                return unauthorized();
            }
            return json(200, obj("elements", arr(List.of(obj("handle", "urn:li:emailAddress:" + m.id,
                    "handle~", obj("emailAddress", m.email))))));
        });
    }

    private static Member member(Store st, String service, String token) {
        Member m = token == null ? null : st.socialTokens.get(token);
        return m != null && m.service.equals(service) ? m : null;
    }

    private static String bearer(Req r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    private static ApiServer.Reply unauthorized() {
        return json(401, obj("serviceErrorCode", 65600, "message", "Invalid access token", "status", 401));
    }
}
