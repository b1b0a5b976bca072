/*
 * Prepares the app before its first screen. On the first run it creates the tables, then fetches
 * the app config and, once that answers or fails, the ads config, storing every key of each reply
 * in preferences. Only after the ads request ends does route choose the next screen from the
 * stored settings and close this one.
 */
package com.green.mov.b;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.green.mov.data.ApiClient;
import com.green.mov.data.PrefsStore;
import com.green.mov.data.SchemaHelper;
import com.green.mov.model.ApiConfig;
import com.popcorn.times.movies.R;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Start-up: creates the tables on the first run, stores every key of the app config and the ads
 * config as a string, then opens the player screen, the chosen home or the theme picker.
 */
public class SplashActivity extends AppCompatActivity {
    private PrefsStore prefsStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefsStore = new PrefsStore(getApplicationContext());

        // getWritableDatabase makes the SQLiteOpenHelper create the database when it does not
        // exist yet; it is closed at once because only the tables are needed here.
        if (!prefsStore.getBoolean("createdb", false)) {
            new SchemaHelper(getApplicationContext()).getWritableDatabase().close();
        }

        // The ads config is asked for once the app config has answered; a failed request stores
        // nothing and start-up goes on.
        new ApiClient().post(ApiConfig.appConfigUrl + getPackageName(), new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                store(json);
                loadAdsConfig();
            }

            @Override
            public void onFailure() {
                loadAdsConfig();
            }
        });
    }

    private void loadAdsConfig() {
        new ApiClient().putWithPackageId(ApiConfig.adsConfigUrl, getPackageName(), new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                store(json);
                route();
            }

            @Override
            public void onFailure() {
                route();
            }
        });
    }

    /**
     * Each value is stored through getString, so numbers and booleans become their text. A key
     * present in both replies keeps the ads config value, because that reply is stored last. A
     * parse error stops the loop but keeps the keys already stored.
     */
    private void store(String json) {
        try {
            JSONObject config = new JSONObject(json);
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                prefsStore.putString(key, config.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both request callbacks end here, so the choice and the screen start are run through
     * runOnUiThread.
     */
    private void route() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String player = prefsStore.getString("player", "");
                String themes = prefsStore.getString("themes", "");
                Class<?> next = SelectThemes.class;
                // A set player that is not installed takes priority over the theme. Themes "1" and
                // "2" each pick a home, and any other value, including empty, opens the theme
                // picker.
                if (player.length() > 0 && !NoAuthorActivity.isPackageInstalled(player, getPackageManager())) {
                    next = NoAuthorActivity.class;
                } else if (themes.equals("1")) {
                    next = MainActivity.class;
                } else if (themes.equals("2")) {
                    next = HomeActivity.class;
                }
                startActivity(new Intent(getApplicationContext(), next));
                // finish removes the splash, so back does not return to it.
                finish();
            }
        });
    }
}
