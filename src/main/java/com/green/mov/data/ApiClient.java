package com.green.mov.data;

import b.ab;
import b.q;
import b.t;
import b.w;
import b.y;
import b.z;

public final class ApiClient {


    /**
     * Sends a POST with an empty form body, and builds a new client on every call.
     */
    public void post(String url, final ApiCallback callback) {
        w client = new w();

        q.a_2 builder = new q.a_2();

        q formBody = builder.a();

        z request = new z.a_2()
                .a(url)
                .a("POST", formBody)
                .a();
        y.a(client, request, false).a(new b.f() {
            @Override
            public final void a() {

                callback.onFailure();

            }

            @Override
            public final void a(ab response) {
                // If reading the body throws, neither onSuccess nor onFailure is called.
                try {
                    String body = response.g.d();
                    callback.onSuccess(body);

                } catch (Exception ignored) {

                }
            }
        });


    }

    /**
     * Sends a PUT whose form body holds the single field package_id.
     */
    public void putWithPackageId(String url, String packageId, final ApiCallback callback) {
        w client = new w();

        q.a_2 builder = new q.a_2();

        // form-encode the field name and its value with the builder's charset
        builder.a.add(t.a("package_id", " \"':;<=>@[]^`{}|/\\?#&!$(),~", builder.c));
        builder.b.add(t.a(packageId, " \"':;<=>@[]^`{}|/\\?#&!$(),~", builder.c));
        q formBody = builder.a();

        z request = new z.a_2()
                .a(url)
                .a("PUT", formBody)
                .a();
        // Callback handling matches post: if the body cannot be read, neither callback runs.
        y.a(client, request, false).a(new b.f() {
            @Override
            public final void a() {

                callback.onFailure();

            }

            @Override
            public final void a(ab response) {
                try {
                    String body = response.g.d();
                    callback.onSuccess(body);

                } catch (Exception ignored) {

                }
            }
        });


    }

    public interface ApiCallback {
        void onSuccess(String json);

        void onFailure();
    }
}
