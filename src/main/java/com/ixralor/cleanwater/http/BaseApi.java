/*
 * Wraps Retrofit: createApi builds a service for a base URL, and request runs one call
 * asynchronously, reducing its outcome to onSuccess or onFail of a listener. All services share
 * one OkHttp client and hand replies to the main thread.
 */
package com.ixralor.cleanwater.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and runs their calls. Replies reach the listener on the main
 * thread.
 */
public class BaseApi {
    /**
     * One client for all services, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    // Retrofit picks main-thread callbacks by itself only on Dalvik, so the executor is set here.
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    };

    /**
     * Builds a new Retrofit on every call; only the client and executor are reused.
     */
    public static <T> T createApi(Class<T> cls, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .callbackExecutor(MAIN)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(cls);
    }

    public static <T> void request(Call<T> call, final IResponseListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx reply without a body also lands in onFail, as does any non-2xx reply, e.g.
                // "HTTP 404 Not Found".
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFail("HTTP " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors and converter failures arrive here; a null message becomes the
                // text "null".
                listener.onFail("" + t.getMessage());
            }
        });
    }

    public interface IResponseListener<T> {
        void onSuccess(T t);

        void onFail(String error);
    }
}
