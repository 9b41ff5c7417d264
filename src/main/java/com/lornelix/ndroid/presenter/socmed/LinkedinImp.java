package com.lornelix.ndroid.presenter.socmed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.config.LinkedIn;
import com.lornelix.ndroid.model.linkedin.LinkedinAccount;
import com.lornelix.ndroid.net.API;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.LinkedinView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * LinkedIn sign-in: exchanges the authorization code for an access token, then reads the
 * member's id and name from /v2/me and the e-mail address from /v2/emailAddress.
 */
public class LinkedinImp {

    /** Host of LinkedIn's OAuth 2.0 token endpoint. */
    public static final String LINKEDIN_OAUTH_HOST = System.getProperty("linkedin.oauth.endpoint", "https://www.linkedin.com");
    /** Host of LinkedIn's member API. */
    public static final String LINKEDIN_API_HOST = System.getProperty("linkedin.api.endpoint", "https://api.linkedin.com");

    private Context mContext;
    private LinkedinView mLinkedinView;

    public LinkedinImp(Context mContext, LinkedinView mLinkedinView) {
        this.mContext = mContext;
        this.mLinkedinView = mLinkedinView;
    }

    /**
     * The LinkedIn calls of API are served by LinkedIn's hosts, not by Config's endpoints.
     */
    private static API getApi(String host) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(API.class);
    }

    public void requestAccessToken(String authCode) {
        getApi(LINKEDIN_OAUTH_HOST).linkedinRequestAccessToken(
                "authorization_code",
                authCode,
                LinkedIn.REDIRECT_URI,
                LinkedIn.CLIENT_ID,
                LinkedIn.CLIENT_SECRET
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A refused code comes back as a non-2xx reply, or without access_token.
                if (response.isSuccessful() && response.body() != null && response.body().has("access_token")) {
                    getProfile(response.body().get("access_token").getAsString());
                } else {
                    mLinkedinView.onFailed(mContext.getResources().getString(R.string.request_failed));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mLinkedinView.onFailed(ErrorExtractor.getError(mContext, t));
            }
        });
    }

    /**
     * Reads id, localizedFirstName and localizedLastName of the member, then the e-mail address.
     */
    private void getProfile(final String accessToken) {
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);

        getApi(LINKEDIN_API_HOST).linkedinProfile(headers).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        JsonObject profile = response.body();
                        getEmail(headers,
                                profile.get("id").getAsString(),
                                profile.get("localizedFirstName").getAsString(),
                                profile.get("localizedLastName").getAsString());
                    } else {
                        mLinkedinView.onFailed(mContext.getResources().getString(R.string.request_failed));
                    }
                } catch (Exception e) {
                    mLinkedinView.onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mLinkedinView.onFailed(ErrorExtractor.getError(mContext, t));
            }
        });
    }

    /**
     * The address sits at elements[0]["handle~"].emailAddress of the reply.
     */
    private void getEmail(Map<String, String> headers, final String id, final String firstName, final String lastName) {
        getApi(LINKEDIN_API_HOST).linkedinProfileEmail(headers, "members", "(elements*(handle~))").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        String email = response.body().getAsJsonArray("elements").get(0).getAsJsonObject()
                                .getAsJsonObject("handle~").get("emailAddress").getAsString();
                        mLinkedinView.onSuccess(new LinkedinAccount(id, firstName, lastName, email));
                    } else {
                        mLinkedinView.onFailed(mContext.getResources().getString(R.string.request_failed));
                    }
                } catch (Exception e) {
                    mLinkedinView.onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mLinkedinView.onFailed(ErrorExtractor.getError(mContext, t));
            }
        });
    }
}
