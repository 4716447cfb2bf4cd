/*
 * Creates one shared OkHttpClient on first use, with a 15 s connect timeout and a 30 s read
 * timeout. The client is returned directly and also used by a blocking helper that POSTs JSON and
 * parses JSON back.
 */
package com.weaver.platform.OkHttp;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The app's one HTTP client. */
public class OkHttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpHelper sInstance;
    private final OkHttpClient mClient;

    private OkHttpHelper() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OkHttpHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OkHttpHelper();
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** POSTs params as a JSON object and returns the JSON object answered. */
    public JSONObject postJsonAndGetJson(String url, Map<String, Object> params) throws Exception {
        // new JSONObject(params) turns the map into a JSON object, sent with the UTF-8 JSON media
        // type.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, new JSONObject(params).toString())).build();
        // execute blocks the calling thread until the answer arrives; try-with-resources closes
        // the response afterwards.
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status throws before the body is read.
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            // string() reads the whole body; an answer that is not a JSON object makes JSONObject
            // throw JSONException.
            return new JSONObject(response.body().string());
        }
    }
}
