/*
 * Runs the main screen: five content panes switched by a bottom navigation bar, plus a search box
 * that opens a results screen. onCreate sets up a full-screen window, initializes ads and reads
 * stored preferences. A "showpro" flag without "vip" launches ProActivity. A stored version that
 * differs from the installed one opens a Play Store dialog with the stored link. Search, the
 * bottom bar and the five fragments are wired up only when "hd" is "1" and the stored package name
 * matches this app. onBackPressed needs two presses within two seconds to leave.
 */
package com.green.mov.b;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.green.mov.data.AdsInitializer;
import com.green.mov.data.PrefsStore;
import com.green.mov.dialog.PlayStoreDialog;
import com.green.mov.fragment.DiscoverFragment;
import com.green.mov.fragment.MoviesTabsFragment;
import com.green.mov.fragment.SettingsFragment;
import com.green.mov.fragment.UserFragment;
import com.green.mov.fragment.YoutubeFragment;
import com.green.mov.model.ApiConfig;
import com.iammert.library.readablebottombar.ReadableBottomBar;
import com.popcorn.times.movies.R;

public class HomeActivity extends AppCompatActivity {
    ReadableBottomBar bottomBar;
    private AutoCompleteSearchView searchView;

    /**
     * Set by the first Back press and cleared 2000 ms later. While it is true, the next Back press
     * exits.
     */
    boolean backPressedOnce = false;

    LinearLayout contentLayout;
    LinearLayout discoverLayout;
    LinearLayout ytbLayout;
    LinearLayout profileLayout;
    LinearLayout aboutLayout;


    /**
     * Each call adds a new fragment without replacing anything, so each container should be filled
     * only once. Nothing goes on the back stack, so pressing Back never undoes these transactions.
     */
    private void showFragment(int container_id, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(container_id, fragment, tag).disallowAddToBackStack().commit();
    }
    @Override
    public void onBackPressed() {
        // A second press inside the window runs the default handling and finishes the activity.
        if (backPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }
        // The first press arms the flag, warns the user and schedules a reset, so a later single
        // press only warns again. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and
        // 2500 ms show the toast twice.
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

/** Creation activité home */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
 /** Chargement et placement SearchView et des layouts */
        searchView = (AutoCompleteSearchView) findViewById(R.id.svText);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        discoverLayout = (LinearLayout) findViewById(R.id.layout_discover);
        ytbLayout = (LinearLayout) findViewById(R.id.layout_ytb);
        profileLayout = (LinearLayout) findViewById(R.id.layout_profile);
        aboutLayout = (LinearLayout) findViewById(R.id.layout_about);
        // Ads are initialized with the application context before any preference check.
        AdsInitializer.initialize(getApplicationContext());
        final PrefsStore prefsStore = new PrefsStore(getApplicationContext());
        // ProActivity is started on top of this screen, which still finishes its own setup below.
        // "showpro" must equal the string "1" and "vip" defaults to false, so an empty store
        // launches nothing.
        if (prefsStore.getString("showpro", "0").equals("1") && !prefsStore.getBoolean("vip", false) ){
            startActivity(new Intent(getApplicationContext(), ProActivity.class));
        }
            PackageInfo pInfo;
            try {
                // Looks up this app's own installed version name.
                pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName() ,0);
                final String curr = pInfo.versionName;
                // The default is the installed version, so when no version has been stored the
                // comparison below is equal and no dialog appears.
                final String version = prefsStore.getString("version", curr);
                final String link = prefsStore.getString("link","");
                try {
                    // The strings are compared for equality, not ordered. Example: with "2.0"
                    // installed, a stored "2.1" shows the dialog, and so would "1.9".
                    if (!version.equals(curr)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final PlayStoreDialog up = new PlayStoreDialog();
                                    // The activity itself is passed because a dialog needs a
                                    // window-bearing context. The link is empty when none was
                                    // stored.
                                    up.show(HomeActivity.this, link);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Search, bottom navigation and the fragments are all set up only when both stored values
        // match. Otherwise the inflated layout stays as it is, with no listeners or fragments
        // attached.
        if (prefsStore.getString("hd", "0").equals("1") &&
                prefsStore.getString("packagename", "").equals(getPackageName())) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // The submitted text travels in the "id" extra, with
                    // ApiConfig.searchResultsQuery in "url".
                    Intent intent = new Intent(getApplicationContext(), QuerryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", ApiConfig.searchResultsQuery);
                    intent.putExtra("id", s);
                    startActivity(intent);
                    return true;
                }
                @Override
                public boolean onQueryTextChange(String s) {
                    // Typing does nothing here; only submitting the query starts a search.
                    return true;
                }
            });
                    // Only the content pane starts visible, which matches item 0 being selected
                    // just below.
                    discoverLayout.setVisibility(View.GONE);
                    ytbLayout.setVisibility(View.GONE);
                    profileLayout.setVisibility(View.GONE);
                    aboutLayout.setVisibility(View.GONE);
                    bottomBar = (ReadableBottomBar) findViewById(R.id.mentBottom);
                    bottomBar.selectItem(0);
                    bottomBar.setOnItemSelectListener(new ReadableBottomBar.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int i) {
                            // Each item shows one pane and hides the others. Cases 0–3 break out
                            // of the switch so the about pane is hidden afterwards. Case 4 returns
                            // early after showing it, and an unknown index returns without
                            // changing anything.
                            switch (i) {
                                case 0:
                                    contentLayout.setVisibility(View.VISIBLE);
                                    discoverLayout.setVisibility(View.GONE);
                                    ytbLayout.setVisibility(View.GONE);
                                    profileLayout.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    contentLayout.setVisibility(View.GONE);
                                    discoverLayout.setVisibility(View.VISIBLE);
                                    profileLayout.setVisibility(View.GONE);
                                    ytbLayout.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    contentLayout.setVisibility(View.GONE);
                                    discoverLayout.setVisibility(View.GONE);
                                    ytbLayout.setVisibility(View.VISIBLE);
                                    profileLayout.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    contentLayout.setVisibility(View.GONE);
                                    discoverLayout.setVisibility(View.GONE);
                                    ytbLayout.setVisibility(View.GONE);
                                    profileLayout.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    contentLayout.setVisibility(View.GONE);
                                    discoverLayout.setVisibility(View.GONE);
                                    ytbLayout.setVisibility(View.GONE);
                                    profileLayout.setVisibility(View.GONE);
                                    aboutLayout.setVisibility(View.VISIBLE);
                                    return;
                                default:
                                    return;
                            }
                            aboutLayout.setVisibility(View.GONE);

                        }
                    });

            // All five fragments are created up front, including those in hidden containers, so
            // switching tabs only toggles visibility. Each fragment has a distinct tag so it can
            // be found again later.
            showFragment(R.id.layout_discover, new DiscoverFragment(), "com.popcorn.times.movies.DEBUG_EXAMPLE_ONE_FRAGMENT_TAG");
            showFragment(R.id.layout_content, new MoviesTabsFragment(), "com.popcorn.times.movies.DEBUG_EXAMPLE_TWO_FRAGMENT_TAG");
            showFragment(R.id.layout_ytb, new YoutubeFragment(), "com.popcorn.times.movies.DEBUG_EXAMPLE_Three_FRAGMENT_TAG");
            showFragment(R.id.layout_profile, new UserFragment(), "4");
            showFragment(R.id.layout_about, new SettingsFragment(), "5");

        }
    }
}
