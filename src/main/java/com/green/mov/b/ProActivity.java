/*
 * Offers a subscription upgrade and keeps a "vip" flag in PrefsStore in step with
 * billingProcessor.a(subKey). The processor is built in onCreate only when the "key_chanel"
 * preference is longer than one character, and the upgrade button passes subKey with the "subs"
 * type to it. The four callbacks, onActivityResult and onResume all apply one rule: true stores
 * vip = true and closes the screen, false stores vip = false and keeps the screen open.
 */
package com.green.mov.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.a.a.a.a.c_2;
import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

public class ProActivity extends Activity implements c_2.b_2
{
    private Button upgradeButton;
    private Button cancelButton;

    /**
     * Static, and reloaded from "sub_key" in both onCreate and onResume, so it follows the stored
     * preference.
     */
    static String subKey = "";
    private static String channelKey = "";
    private static String channelId = "";

    c_2 billingProcessor;

    /**
     * Applies the same check as b(), c() and d(), so whichever callback fires, vip ends up
     * matching billingProcessor.a(subKey).
     */
    @Override
    public void a()
    {
        if (billingProcessor.a(subKey))
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", true);
            finish();
        }
        else
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", false);
            ;
        }
    }

    @Override
    public void b()
    {
        if (billingProcessor.a(subKey))
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", true);
            finish();
            ;
        }
        else
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", false);
            ;
        }
    }

    @Override
    public void c()
    {
        if (billingProcessor.a(subKey))
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", true);
            finish();
            ;
        }
        else
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", false);
            ;
        }
    }

    @Override
    public void d()
    {
        if (billingProcessor.a(subKey))
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", true);
            finish();
        }
        else
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", false);
            ;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // When this call returns true the result is treated as handled and nothing else runs,
        // including the super call and the vip update.
        if (billingProcessor.a(requestCode, resultCode, data))
        {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Reached only for results the processor didn't claim; the vip flag is then rewritten with
        // the same check the callbacks use.
        if (billingProcessor.a(subKey))
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", true);
            finish();
        }
        else
        {
            PrefsStore prefsStore = new PrefsStore(getApplicationContext());
            prefsStore.putBoolean("vip", false);
            ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);

        upgradeButton = (Button) findViewById(R.id.btnUpgrade);

        upgradeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                billingProcessor.a(ProActivity.this, subKey, "subs");
            }
        });

        cancelButton = (Button) findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        PrefsStore prefsStore = new PrefsStore(getApplicationContext());

        subKey = prefsStore.getString("sub_key", "");
        channelKey = prefsStore.getString("key_chanel", "");
        channelId = prefsStore.getString("key_chanel", "");

        // The toast is only a notice; setup below continues whether or not this static check
        // passes.
        if (!c_2.a(getApplicationContext()))
        {
            Toast.makeText(getApplicationContext(), "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
        }

        // A key of one character or less leaves billingProcessor unassigned.
        if (channelKey.length() > 1)
        {
            // The activity registers itself as the listener, so the processor's events arrive at
            // its a() to d() methods.
            billingProcessor = new c_2(getApplicationContext(), channelKey, this);

            billingProcessor.b();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        PrefsStore prefsStore = new PrefsStore(getApplicationContext());
        subKey = prefsStore.getString("sub_key", "");
        channelKey = prefsStore.getString("key_chanel", "");
        channelId = prefsStore.getString("key_chanel", "");

        // Any exception here is caught and ignored, which leaves the stored vip flag as it was.
        try
        {
            // vip is rewritten only when billingProcessor.c() returns true; otherwise the stored
            // flag is left as it is.
            if (billingProcessor.c())
            {
                if (billingProcessor.a(subKey))
                {
                    PrefsStore prefsStoreVip = new PrefsStore(getApplicationContext());
                    prefsStoreVip.putBoolean("vip", true);

                    finish();
                }
                else
                {
                    PrefsStore prefsStoreVip = new PrefsStore(getApplicationContext());
                    prefsStoreVip.putBoolean("vip", false);
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
