/*
 * Builds the Retrofit proxy for API, choosing between two base URLs that can be overridden with
 * JVM system properties. Each getApi call assembles a new OkHttpClient with 120-second timeouts
 * and no cache, a lenient Gson, and a Retrofit instance, so the returned proxies share no client.
 */
package com.lornelix.ndroid.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Config {
    public static final String API_ADDRESS = "api.news-portal.example";
    /**
     * Read once when the class loads; setting api.endpoint later changes nothing.
     */
    private static final String ENDPOINT = System.getProperty("api.endpoint", "https://api.news-portal.example");
    private static final String ENDPOINT_DATA = System.getProperty("api.data.endpoint", "https://data.news-portal.example");
    public static final String HOST_PODCAST = "https://img.news-media.example/podcast/";

    /**
     * true selects ENDPOINT_DATA, false selects ENDPOINT.
     */
    public static API getApi(boolean is_api_data) {
        String endpoint = (is_api_data) ? ENDPOINT_DATA : ENDPOINT;

        // Built but not attached to the client
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(API_ADDRESS, "sha256/4bVo03Zgozdirdo6j0q+kzwfIOku67aOliLn3f9Hg0Y=")
                .add(API_ADDRESS, "sha256/FEzVOUp4dF3gI0ZVPRJhFbSJVXR+uQmMH65xhs1glH4=")
                .build();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Connect, read and write each get 120 seconds before an IOException.
        okHttpClientBuilder.connectTimeout(120, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(120, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(120, TimeUnit.SECONDS);
        // No response cache, so every request goes to the network.
        okHttpClientBuilder.cache(null);
        okHttpClientBuilder.build();
        OkHttpClient client = okHttpClientBuilder.build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        // Retrofit throws IllegalArgumentException if a base URL that has path segments does not
        // end in "/".
        builder.baseUrl(endpoint);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit = builder.build();
        return retrofit.create(API.class);
    }

}
