/*
 * Hosts the settings screen by adding a SettingsFragment into the content_view container under tag
 * "5" with no back stack entry, so Back leaves the activity instead of removing the fragment.
 */
package com.green.mov.b;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.green.mov.fragment.SettingsFragment;
import com.popcorn.times.movies.R;

public class SettingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Hiển thị fragment
        SettingsFragment settingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content_view, settingsFragment, "5").disallowAddToBackStack().commit();
    }
}
