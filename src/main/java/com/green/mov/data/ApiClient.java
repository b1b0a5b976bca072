/*
 * Sends form-encoded HTTP requests with OkHttp and hands the response body, as a string, to an
 * ApiCallback. Both methods enqueue the call, so the callback runs on an OkHttp background thread
 * rather than the caller's thread, and each request builds its own client.
 */
package com.green.mov.data;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiClient {


    /**
     * Sends a POST whose form body has no fields.
     */
    public void post(String url, final ApiCallback callback) {
        OkHttpClient client = new OkHttpClient();

        FormBody.Builder builder = new FormBody.Builder();

        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .method("POST", formBody)
                .build();
        // onSuccess receives the body of any response that arrives, whatever its HTTP status code.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {

                callback.onFailure();

            }

            @Override
            public final void onResponse(Call call, Response response) {
                // If reading the body throws, onFailure is called.
                try {
                    // Exceptions other than IOException, including any thrown from inside
                    // onSuccess, are swallowed and neither callback runs.
                    String body = response.body().string();
                    callback.onSuccess(body);

                } catch (IOException e) {
                    callback.onFailure();
                } catch (Exception ignored) {

                }
            }
        });


    }

    /**
     * Same as post, but sends PUT with a single form field, package_id.
     */
    public void putWithPackageId(String url, String packageId, final ApiCallback callback) {
        OkHttpClient client = new OkHttpClient();

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("package_id", packageId);
        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .method("PUT", formBody)
                .build();
        // Callback handling matches post: if the body cannot be read, onFailure runs.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {

                callback.onFailure();

            }

            @Override
            public final void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    callback.onSuccess(body);

                } catch (IOException e) {
                    callback.onFailure();
                } catch (Exception ignored) {

                }
            }
        });


    }

    /**
     * onSuccess receives the raw body text; nothing here parses it.
     */
    public interface ApiCallback {
        void onSuccess(String json);

        void onFailure();
    }
}
