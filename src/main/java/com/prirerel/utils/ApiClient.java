package com.prirerel.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the app's API requests: every task POSTs the multipart body that
 * AppHelper.buildApiRequest builds to AppState.apiUrl and parses the reply text itself.
 */
public class ApiClient {

    /**
     * One client for the whole app, so all tasks share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs body to url on the calling thread (a task's doInBackground) and returns the reply body
     * as text, whatever the HTTP status.
     *
     * @throws IOException when the server cannot be reached; the tasks catch it and report "0"
     */
    public static String send(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        return client.newCall(request).execute().body().string();
    }
}
