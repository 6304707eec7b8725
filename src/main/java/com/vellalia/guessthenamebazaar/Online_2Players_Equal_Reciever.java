/*
 * Shows a short animated screen for one side of an online two-player game: an image bubbles and a
 * sound plays, then after 7000 ms Online_2Players_All_Result_Reciever opens and this screen
 * finishes. Back opens an exit dialog instead of leaving. The timed hand-over still runs while
 * that dialog is open, and onDestroy cancels it and frees the sound.
 */
package com.vellalia.guessthenamebazaar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Online_2Players_Equal_Reciever extends Activity {

    /**
     * Set only by openExitDialog, so it stays null until back is pressed; that is why onDestroy
     * checks it.
     */
    Dialog dialog;
    /**
     * Bubble sound, kept in a field so the timed hand-over can stop it and onDestroy can release
     * it; it has no completion listener.
     */
    MediaPlayer player;
    /**
     * Set in onCreate before anything else can destroy the screen, so onDestroy uses it without a
     * null check.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_equal_score);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation_bubble);
        // Animation_Bubble is built from these two values and replaces the loaded animation's
        // interpolator before the image starts.
        Animation_Bubble interpolator = new Animation_Bubble(0.2, 30);
        anim.setInterpolator(interpolator);

        ImageView imageView = findViewById(R.id.imageView);
        imageView.startAnimation(anim);

        TextView tv1 = findViewById(R.id.textView);
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/lalezar.ttf");
        tv1.setTypeface(typeface);

        player = MediaPlayer.create(this, R.raw.newbubble);
        player.start();

        handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {

                // Starts the result screen, stops the sound, then finishes; the stopped player is
                // then released in onDestroy.
                Intent intent = new Intent(Online_2Players_Equal_Reciever.this, Online_2Players_All_Result_Reciever.class);
                startActivity(intent);

                player.stop();
                finish();

            }
        };
        // Fires 7000 ms after creation whether or not the exit dialog is open, unless the screen
        // is destroyed first.
        handler.postDelayed(r, 7000);

    }

    @Override
    public void onBackPressed() {
        // A local pop-sound player, separate from the bubble field and released on completion.
        MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        openExitDialog();
    }

    /**
     * A screen that is left or recreated before 7000 ms opens no result: the pending hand-over is
     * dropped, an open dialog is closed and the bubble sound is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        player.release();
    }

    /**
     * The close image and "no" only close the dialog. "Yes" finishes every activity of this
     * affinity, and the two other entries do the same and then open the store page or Other_Apps.
     */
    public void openExitDialog()
    {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setTitle("خروج");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView text_title = dialog.findViewById(R.id.textView1);
        final TextView text_yes = dialog.findViewById(R.id.textView2);
        final TextView text_no = dialog.findViewById(R.id.textView3);
        TextView text_rate = dialog.findViewById(R.id.textView4);
        TextView text_more_apps = dialog.findViewById(R.id.textView5);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/lalezar.ttf");
        text_title.setTypeface(typeface);
        text_yes.setTypeface(typeface);
        text_no.setTypeface(typeface);
        text_rate.setTypeface(typeface);
        text_more_apps.setTypeface(typeface);

        ImageView imageView = dialog.findViewById(R.id.imageView_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        text_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishAffinity();

            }
        });

        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel also dismisses; no cancel listener is set, so it acts like dismiss here.
                dialog.cancel();

            }
        });

        text_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                finishAffinity();

                // ACTION_EDIT with this app's store details URI, limited to one store package; it
                // is started after finishAffinity, which only schedules the finish.
                Intent goToMarket = new Intent(Intent.ACTION_EDIT);
                goToMarket.setData(Uri.parse("bazaar://details?id=com.vellalia.guessthenamebazaar"));
                goToMarket.setPackage("com.farsitel.bazaar");
                startActivity(goToMarket);
            }
        });

        text_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishAffinity();
                Intent intent = new Intent(Online_2Players_Equal_Reciever.this, Other_Apps.class);
                startActivity(intent);
            }
        });

    }
}
