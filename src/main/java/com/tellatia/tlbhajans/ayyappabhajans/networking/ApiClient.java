package com.tellatia.tlbhajans.ayyappabhajans.networking;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService of the app. The base URL is the bhajans API host; the system property
 * "bhajans.api.url" replaces it (runs and tests point it at the replacement server).
 */
public class ApiClient {

    public static final String BASE_URL = "https://bhajans-api.example/";
    public static final String BASE_URL_PROPERTY = "bhajans.api.url";

    private static ApiService apiService;
    private static String apiServiceUrl;

    public static synchronized ApiService getApiService() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, BASE_URL);
        if (apiService == null || !baseUrl.equals(apiServiceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiServiceUrl = baseUrl;
        }
        return apiService;
    }
}
