/*
 * Runs asynchronous GET requests on one shared OkHttp client and delivers each outcome back on the
 * Android main thread. getAsyn enqueues the call, OkHttp invokes the Callback on its own worker
 * thread, and each result, success or failure, is posted through a main-looper Handler to the
 * caller's ResultCallback. A non-2xx status is turned into an IOException and takes the same error
 * path as a network failure, so a caller only gets onResponse for a 2xx body that was read in
 * full.
 */
package com.welvito.palmlol.modle.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttp client. Results are handed to the callback on the main thread, so callers may
 * touch views.
 */
public class OkHttpInstance {
    /**
     * Shared by every request, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface ResultCallback {
        void onError(Call call, Exception e);

        /** response is the body as text. */
        void onResponse(Object response);
    }

    public static void getAsyn(String url, final ResultCallback callback) {
        // Built per call on the main looper, so posting works no matter which thread calls
        // getAsyn.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Example: a 404 becomes IOException("HTTP 404") and reaches callback.onError,
                    // not onResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reads the whole body as text on the worker thread; a read failure also lands
                    // in the catch and becomes onError.
                    final String body = response.body().string();
                    mainHandler.post(() -> callback.onResponse(body));
                } catch (IOException e) {
                    // Calls this Callback's own onFailure, which posts onError to the main thread.
                    onFailure(call, e);
                }
            }
        });
    }
}
