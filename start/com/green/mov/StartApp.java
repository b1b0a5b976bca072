/*
 * Runs the app under Robolectric for a person to inspect: start() starts ApiServer, opens the
 * launcher intent, taps each named view, prints the screen and draws it into a PNG. open() builds
 * an activity, then settle() runs the looper until the server has been quiet. If the app started
 * another activity, settle() calls open() again, so a chain of starts is followed to its end.
 * print() and find() use a showing dialog first, then the current activity.
 */
package com.green.mov;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.ApiServer;

/**
 * Starts the app as Android would, with Robolectric as its host: the stub API server, then the
 * launcher activity and each activity the app starts. Taps the view ids of -Dtaps=a,b in order,
 * prints each screen's activity and visible text, and saves the last screen to target/screen.png.
 * Run: mvn -B -q test -Dtest=StartApp -Dtaps=btnAgree,btnThemes1
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private ApiServer server;
    /**
     * The activity last built by open; used whenever no dialog is showing.
     */
    private Activity current;

    @Test
    public void start() throws Exception {
        server = ApiServer.start().pointApp();
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An unset property gives "", which splits to one empty name that is skipped, so nothing
        // is tapped.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) continue;
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            View view = find(id);
            System.out.println("== tap " + name + (view == null ? ": not on this screen" : ""));
            if (view != null) {
                view.performClick();
                settle();
            }
        }
        print();
        // 1080x1920 px is the configured 360x640 dp screen at xxhdpi's scale of 3, and the size
        // Host.layout measures to, so the view fills the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        View screen = screen();
        Host.layout(screen);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        print();
        System.out.println("== start " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
    }

    /** Runs the main looper until the network has been quiet a while, then follows any started activity. */
    private void settle() throws Exception {
        // -1 never equals a real count, so the first pass records the count and restarts the quiet
        // clock.
        int seen = -1;
        long quiet = System.currentTimeMillis();
        // Each pass advances the looper 50 ms and sleeps 50 ms of real time so network threads can
        // deliver; after 15 s the loop gives up even if requests keep coming.
        for (long end = quiet + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Host.layout(current.getWindow().getDecorView());
            if (server.requests.size() != seen) {
                seen = server.requests.size();
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 800) {
                break;
            }
        }
        // Takes one started activity; if it has a component, open() settles again and picks up any
        // later ones.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return;
        // An intent with no component, such as a VIEW of a URL, names no class to build, so it is
        // only printed.
        if (next.getComponent() == null) {
            System.out.println("== opens " + next.getAction() + " " + next.getData() + (next.getPackage() == null ? "" : " in " + next.getPackage()));
        } else {
            open(next);
        }
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so its window is the one printed, tapped and
        // drawn.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private View find(int id) {
        View view = screen().findViewById(id);
        return view != null ? view : current.findViewById(id);
    }

    private void print() {
        if (current == null) return;
        System.out.println("== screen " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : ""));
        StringBuilder text = new StringBuilder();
        collect(screen(), text);
        System.out.println(text);
    }

    private static void collect(View view, StringBuilder text) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
