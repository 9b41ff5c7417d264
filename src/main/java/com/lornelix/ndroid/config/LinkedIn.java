package com.lornelix.ndroid.config;

import android.net.Uri;

/**
 * LinkedIn OAuth 2.0 settings and the authorization URL that Oauth2Activity opens. The client id
 * and secret below are placeholders, not real keys: put the app's own values here.
 */
public class LinkedIn {

    public static final String AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization";
    /** Placeholder: the real client id is not in the code. */
    public static final String CLIENT_ID = "LINKEDIN_CLIENT_ID_PLACEHOLDER";
    /** Placeholder: the real client secret is not in the code. */
    public static final String CLIENT_SECRET = "LINKEDIN_CLIENT_SECRET_PLACEHOLDER";
    /** Placeholder redirect; the page it leads to carries the "code" query parameter. */
    public static final String REDIRECT_URI = "https://news-portal.example/auth/linkedin/callback";
    public static final String STATE = "linkedin_sign_in";
    public static final String SCOPE = "r_liteprofile r_emailaddress";

    /**
     * The authorization-code request URL, for example
     * ".../authorization?response_type=code&client_id=...&redirect_uri=...&state=...&scope=...".
     */
    public static String generateUrlAuthorization() {
        return Uri.parse(AUTHORIZATION_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("state", STATE)
                .appendQueryParameter("scope", SCOPE)
                .build()
                .toString();
    }
}
