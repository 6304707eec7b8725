/*
 * Builds its whole view in code rather than from a layout: one centred TextView at text size 30,
 * in the bundled lalezar font, that holds getTitle().
 */
package com.vellalia.guessthenamebazaar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the menus and the two-player screens open but whose content no file describes:
 * it shows its title (the activity's label in the manifest) and nothing more.
 */
public class Title_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(30);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf"));
        // The TextView is the entire content view, so every subclass gets the same single-label
        // screen.
        setContentView(title);
    }
}
