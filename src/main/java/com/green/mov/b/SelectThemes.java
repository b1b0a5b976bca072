/*
 * Lets the user pick one of two themes. Each button stores its number under the "themes"
 * preference, opens the matching home screen and finishes this activity so Back does not return
 * here. Theme 1 opens MainActivity and theme 2 opens HomeActivity.
 */
package com.green.mov.b;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

public class SelectThemes extends AppCompatActivity {

    private ImageView theme1Button;
    private ImageView theme2Button;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_themes);
        theme1Button = findViewById(R.id.btnThemes1);
        theme2Button = findViewById(R.id.btnThemes2);
        theme1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before the next activity starts, so that activity can
                // read the new value.
                new PrefsStore(getApplicationContext()).putString("themes","1");
                Intent intent =new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        theme2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PrefsStore(getApplicationContext()).putString("themes","2");
                Intent intent =new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
