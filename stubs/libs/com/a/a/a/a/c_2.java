// Stand-in for the in-app billing processor: no store here, so nothing is purchased unless a test calls setPurchased.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public interface b_2 {
        void a(); // product purchased
        void b(); // purchase history restored
        void c(); // billing error
        void d(); // billing initialized
    }

    private static final Set<String> purchased = new HashSet<>();

    private final b_2 handler;
    private boolean started;

    public c_2(Context context, String licenseKey, b_2 handler) {
        this.handler = handler;
    }

    public static void setPurchased(String productId, boolean isPurchased) {
        if (isPurchased) purchased.add(productId); else purchased.remove(productId);
    }

    public static boolean a(Context context) {
        return true;
    }

    public void b() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> handler.d());
    }

    public boolean c() {
        return started;
    }

    public boolean a(String productId) {
        return purchased.contains(productId);
    }

    public boolean a(Activity activity, String productId, String type) {
        new Handler(Looper.getMainLooper()).post(() -> handler.c());
        return false;
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
