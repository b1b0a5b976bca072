/*
 * Shows a privacy policy page in a JavaScript-enabled WebView and records consent. The agree
 * button stores "agree" = true in PrefsStore and opens SplashActivity; once that flag is set, this
 * screen opens SplashActivity straight away.
 */
package com.green.mov.b;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.green.mov.data.AdsInitializer;
import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

public class PricacypolicyActivity extends AppCompatActivity
{
    private WebView webView;
    private Button agreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricacypolicy);

        webView = (WebView) findViewById(R.id.webview);
        agreeButton = (Button) findViewById(R.id.btnAgree);

        agreeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PrefsStore prefsStore = new PrefsStore(getApplicationContext());

                // Persisted so that the check at the end of onCreate skips this screen on later
                // launches.
                prefsStore.putBoolean("agree", true);

                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Runs before the consent check, so ad setup happens each time this screen is created,
        // including when it goes straight to the splash.
        AdsInitializer.initialize(getApplicationContext());

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://streaming.example/privacy-policy.php");

        // Skip the policy screen once the user has agreed

        if (new PrefsStore(getApplicationContext()).getBoolean("agree", false))
        {
            // The policy page has already started loading by this point; finish closes this screen
            // so Back does not return to it.
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
