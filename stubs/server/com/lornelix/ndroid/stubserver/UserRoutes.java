/*
 * Part of the stand-in for the app's backend (ApiServer), which replaces the real backend that
 * cannot be reached from here: the account routes (register, log in, social log in, user/me,
 * profile, password reset and change by OTP, account deletion, FCM session, user analytics).
 */
package com.lornelix.ndroid.stubserver;

import static com.lornelix.ndroid.stubserver.ApiServer.ALREADY_EXISTS;
import static com.lornelix.ndroid.stubserver.ApiServer.INVALID_DATA;
import static com.lornelix.ndroid.stubserver.ApiServer.NOT_FOUND;
import static com.lornelix.ndroid.stubserver.ApiServer.UNAUTHORIZED;
import static com.lornelix.ndroid.stubserver.ApiServer.WRONG_CREDENTIALS;
import static com.lornelix.ndroid.stubserver.ApiServer.error;
import static com.lornelix.ndroid.stubserver.ApiServer.json;
import static com.lornelix.ndroid.stubserver.ApiServer.obj;
import static com.lornelix.ndroid.stubserver.ApiServer.ok;

import com.google.gson.JsonObject;
import com.lornelix.ndroid.stubserver.ApiServer.Req;
import com.lornelix.ndroid.stubserver.Store.Reset;
import com.lornelix.ndroid.stubserver.Store.Txn;
import com.lornelix.ndroid.stubserver.Store.User;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

/** Routes for accounts; codes the real backend would mail are printed and kept in the outbox. */
final class UserRoutes {

    private static final List<String> PROFILE_FIELDS = Arrays.asList("name", "gender", "phone_number", "address");

    private UserRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.post("/v1/register", r -> {
            String email = r.required("email");
            String password = r.required("password");
            String name = r.required("name");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw error(INVALID_DATA, "The email address is not valid.");
            }
            if (password.length() < 6) {
                throw error(INVALID_DATA, "The password needs at least 6 characters.");
            }
            if (st.userByEmail(email) != null) {
                throw error(ALREADY_EXISTS, "This email is already registered.");
            }
            User u = st.newUser(email, password, name);
            st.mail(u.email, "Welcome, " + name + ". Verify your account: app://tjp-signup-verified");
            return ok(obj("userid", u.id, "email", u.email, "name", u.name));
        });
        s.post("/v1/auth/login", r -> {
            User u = st.userByEmail(r.form("email"));
            if (u == null || u.passwordHash == null || !u.passwordHash.equals(Store.hash(String.valueOf(r.form("password"))))) {
                throw error(WRONG_CREDENTIALS, "Wrong email or password.");
            }
            return ok(st.user(u, st.login(u)));
        });
        // Facebook, Google or LinkedIn; the signature's salt is not part of the app's sources.
        // Resumes only the account an earlier sign-in of the same channel and social id made;
        // else a new account with no plan, even when another account has the email.
        s.post("/v1/auth/login/social", r -> {
            String id = r.required("social_id");
            String channel = r.required("social_login_channel");
            String timestamp = r.required("timestamp");
            String email = r.required("email");
            User u = null;
            for (User x : st.users.values()) {
                if (id.equals(x.social.get(channel))) {
                    u = x;
                }
            }
            if (u == null) {
                String name = r.form("name") == null || r.form("name").trim().isEmpty() ? email : r.form("name").trim();
                u = st.newUser(email, null, name);
            }
            u.social.put(channel, id);
            return ok(st.user(u, st.login(u)));
        });
        s.get("/v1.2/user/me", r -> {
            User u = s.requireUser(r);
            return ok(st.user(u, r.session));
        });
        // Any of name, gender, phone_number and address; other keys are ignored.
        s.post("/v1/user/update", r -> {
            User u = s.requireUser(r);
            boolean any = false;
            for (String field : PROFILE_FIELDS) {
                if (r.form.containsKey(field)) {
                    String value = r.required(field);
                    any = true;
                    if (field.equals("name")) {
                        u.name = value;
                    } else if (field.equals("gender")) {
                        u.gender = value;
                    } else if (field.equals("phone_number")) {
                        u.phone = value;
                    } else {
                        u.address = value;
                    }
                }
            }
            if (!any) {
                throw error(INVALID_DATA, "Nothing to update.");
            }
            return ok(st.user(u, r.session));
        });
        // Mails an OTP for the email and answers with the token the next steps send as Bearer.
        // Asking again while a reset is open mails a new OTP for the same token.
        s.post("/v1/auth/reset-password", r -> {
            s.signedUser(r); // the change-password screen signs this call; a bad key is refused
            User u = st.userByEmail(r.required("email"));
            if (u == null) {
                throw error(NOT_FOUND, "No account uses this email.");
            }
            Reset reset = null;
            for (Reset x : st.resets.values()) {
                if (x.userId == u.id && !x.verified) {
                    reset = x;
                }
            }
            if (reset == null) {
                reset = new Reset();
                reset.token = st.hex(20);
                reset.userId = u.id;
                st.resets.put(reset.token, reset);
            }
            reset.otp = st.digits(6);
            st.mail(u.email, "Your verification code is " + reset.otp);
            return ok(obj("token", reset.token, "message", "We sent a verification code to " + u.email + "."));
        });
        s.post("/v1/auth/validate-otp-code", r -> {
            Reset reset = bearer(st, r, false);
            if (reset == null) {
                throw error(UNAUTHORIZED, "The reset token is not valid.");
            }
            if (!reset.otp.equals(r.required("otp_code"))) {
                throw error(INVALID_DATA, "The verification code is not valid.");
            }
            reset.verified = true;
            return ok(obj("token", reset.token, "is_valid", true));
        });
        // After a verified OTP: sets the new password and signs the user in.
        s.post("/v1/auth/validate-otp-code/reset-password", r -> {
            User u = verifiedUser(s, r);
            String password = r.required("new_password");
            if (!password.equals(r.form("confirm_new_password"))) {
                throw error(INVALID_DATA, "The passwords do not match.");
            }
            setPassword(st, r, u, password);
            return ok(st.user(u, st.login(u)));
        });
        s.post("/v1/auth/change-password", r -> {
            User u = verifiedUser(s, r);
            setPassword(st, r, u, r.required("new-password"));
            return ok(obj("message", "Your password has been changed."));
        });
        // Account deletion in three steps: a reason (mails a request code), the request code
        // (answers a process code), then the process code (deletes the account).
        s.post("/v1/init-account-deletion", r -> {
            User u = s.requireUser(r);
            u.deletionReason = r.form("reason");
            u.deletionRequest = st.digits(6);
            u.deletionProcess = null;
            st.mail(u.email, "Your account deletion code is " + u.deletionRequest);
            return ok(deletion(st, u, "pending", null));
        });
        s.post("/v1/verify-account-deletion", r -> {
            User u = s.requireUser(r);
            if (u.deletionRequest == null || !u.deletionRequest.equals(r.required("request_code"))) {
                throw error(INVALID_DATA, "The deletion code is not valid.");
            }
            u.deletionProcess = st.hex(12);
            return ok(deletion(st, u, "verified", u.deletionProcess));
        });
        s.post("/v1/delete-account", r -> {
            User u = s.requireUser(r);
            if (u.deletionProcess == null || !u.deletionProcess.equals(r.required("process_code"))) {
                throw error(INVALID_DATA, "The process code is not valid.");
            }
            st.deleteUser(u);
            System.out.println("[api-stand-in] deleted account " + u.email + " (" + u.deletionReason + ")");
            return ok(deletion(st, u, "deleted", u.deletionProcess));
        });
        // Data host: the device's FCM token for a user, answered in the data host's own shape.
        s.post("/firebase/store-session", r -> {
            String auth = r.header("Authorization");
            if (auth == null || !auth.startsWith("key=") || auth.length() == 4) {
                return json(401, obj("status", 401, "error", "Missing server key."));
            }
            User u = null;
            try {
                u = st.users.get(Integer.parseInt(String.valueOf(r.form("user_id"))));
            } catch (NumberFormatException e) {
                // reported below
            }
            String session = r.form("session_id");
            if (u == null || session == null || session.isEmpty()) {
                return json(422, obj("status", 422, "error", "user_id and session_id are required."));
            }
            int status = session.equals(u.fcmSession) ? 200 : 201;
            u.fcmSession = session;
            return json(200, obj("status", status, "result", obj("data", obj("session_id", session,
                    "user_id", String.valueOf(u.id), "device", r.form("device")))));
        });
        s.get("/v1/analytic/user-detail", r -> {
            User u = s.signedUser(r);
            if (u == null) {
                return ok(obj("loginStatus", "guest", "subscriptionStatus", "none"));
            }
            Txn last = null;
            for (Txn t : st.txns.values()) {
                if (t.userId == u.id && t.path == null && "success".equals(t.status)) {
                    last = t;
                }
            }
            boolean premium = st.isPremium(u);
            return ok(obj("loginStatus", "logged_in", "subscriberId", String.valueOf(u.id), "name", u.name,
                    "gender", u.gender, "email", u.email, "phone", u.phone,
                    "subscriptionStatus", premium ? "active" : u.premiumUntil == null ? "none" : "expired",
                    "subscriptionProduct", u.packageName,
                    "subscriptionPackage", last == null ? null : String.valueOf(last.packageId),
                    "subscriptionLocation", "Indonesia",
                    "subscriptionDate", last == null ? null : last.created.format(Store.TS),
                    "subscriptionExpires", u.premiumUntil == null ? null : u.premiumUntil.format(Store.TS),
                    "autoRenewal", false,
                    "renewalDate", u.premiumUntil == null ? null : u.premiumUntil.format(Store.TS),
                    "daysSubscribed", last == null ? "0" : String.valueOf(
                            Duration.between(last.created, LocalDateTime.now()).toDays())));
        });
    }

    /** The reset the "Authorization: Bearer TOKEN" header names, or null. */
    private static Reset bearer(Store st, Req r, boolean verified) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Reset reset = st.resets.get(auth.substring(7).trim());
        return reset != null && (!verified || reset.verified) ? reset : null;
    }

    /** The user of a verified reset token (Bearer), else of the signed headers. */
    private static User verifiedUser(ApiServer s, Req r) {
        Reset reset = bearer(s.store, r, true);
        if (reset != null) {
            User u = s.store.users.get(reset.userId);
            if (u != null) {
                return u;
            }
        }
        return s.requireUser(r);
    }

    private static void setPassword(Store st, Req r, User u, String password) {
        if (password.length() < 6) {
            throw error(INVALID_DATA, "The password needs at least 6 characters.");
        }
        u.passwordHash = Store.hash(password);
        Reset reset = bearer(st, r, true);
        if (reset != null) {
            st.resets.remove(reset.token);
        }
        st.mail(u.email, "Your password was changed.");
    }

    private static JsonObject deletion(Store st, User u, String status, String code) {
        return obj("subscriber_id", String.valueOf(u.id), "status", status, "need_unsubcribe", st.isPremium(u),
                "code", code);
    }
}
