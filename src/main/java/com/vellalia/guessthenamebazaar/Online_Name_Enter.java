/*
 * Sets the bundled lalezar font on the name field and the OK button, and on OK always saves the
 * text before it checks the mode, even when the text is empty; the screen finishes only when it
 * moves on, so back from the gate does not return here.
 */
package com.vellalia.guessthenamebazaar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Name entry for the online modes. The menu passes the mode only in the "choose" preference. The
 * typed name is stored as online_name in "Prefs"; for 2_players the two-player gate opens next.
 */
public class Online_Name_Enter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_name_enter);

        final EditText editText_name = findViewById(R.id.editText_name);
        Button button_ok = findViewById(R.id.button_ok);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
        editText_name.setTypeface(typeface);
        button_ok.setTypeface(typeface);

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("online_name", editText_name.getText().toString());
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the next screen can read the name immediately.
                editor.apply();

                // matches() needs the whole string to fit the pattern, so 4_players, random or a
                // missing key (default "") start nothing and leave this screen open.
                if (prefs.getString("choose", "").matches("2_players")) {
                    Intent intent = new Intent(Online_Name_Enter.this, Online_2Players_Ad.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
