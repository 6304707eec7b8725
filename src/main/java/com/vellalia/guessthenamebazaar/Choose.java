/*
 * Runs the paid edition's main menu. A preferences check first sends any install whose stored pay
 * status is not exactly "paid" to the free menu and closes this screen. Otherwise a loading layout
 * plays a whip sound, starts the menu music and animates a progress bar, and 6000 ms later the
 * menu layout replaces it. Delayed pops then animate the title and subtitle, and on first run a
 * guided tour highlights four buttons. All timed steps share one handler so onDestroy can drop
 * them. The three online modes reset a fixed set of "Prefs" keys, record the mode under "choose"
 * and open the name entry screen, or show a notice when no network is active.
 */
package com.vellalia.guessthenamebazaar;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Per-instance state lives in fields because anonymous listeners created inside the delayed
 * runnables must reach the dialog, the sound players and the press animations long after onCreate
 * has returned.
 */
public class Choose extends AppCompatActivity {


    /**
     * Holds whichever dialog was opened last, either a no-network notice or the exit dialog. Each
     * open replaces the reference, and the close listeners read this field when tapped, so they
     * close whatever dialog it holds at that moment.
     */
    Dialog dialog;
    /**
     * Holds only the most recent one-shot sound. Each new sound replaces the reference, and each
     * releases itself when it ends.
     */
    MediaPlayer player;
    /**
     * Menu music player, created 300 ms after onCreate on the paid path. The Emoji, Random,
     * 2-player, 4-player and Others buttons stop it, and onDestroy releases it. It stays null on
     * the unpaid path and when the activity ends within those first 300 ms, which is why onDestroy
     * checks it.
     */
    MediaPlayer player_first;
    /**
     * Press-feedback animations shared by all six menu buttons: scale_up starts on finger down and
     * scale_down on finger up. Both are loaded only when the menu layout appears, so they are null
     * until 6000 ms after onCreate. Every touch listener uses these same two instances.
     */
    Animation scale_up;
    Animation scale_down;
    /**
     * Every timed step of the loading screen and the menu is posted here, so that onDestroy can
     * drop the ones that have not run yet.
     */
    Handler handler = new Handler();
    /**
     * Second handler, used only to schedule the first-run tour. It is created only at that point,
     * so on every later launch it stays null, and onDestroy must check it before clearing its
     * queue.
     */
    Handler handler_TapTarget;
    /**
     * Loading-screen progress bar. It is found in choose_loading and is only on screen until the
     * layout swap at 6000 ms.
     */
    ProgressBar progressBarCounter;

    /**
     * ObjectAnimator.ofInt with a single target value reads the start value through the view's
     * progress getter, so the bar animates from its current value up to 100 over 5000 ms. Started
     * right after the loading layout is set, it ends about 1000 ms before the menu replaces that
     * layout at 6000 ms.
     */
    private void playProgress() {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBarCounter, "progress", 100);
        animation.setDuration(5000);
        animation.start();
    }

    /**
     * Reports only whether the system has an active default network. getActiveNetworkInfo returns
     * null when there is none, which gives false here. A network that is connected but cannot
     * reach a server still returns true, because nothing is contacted.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Everything on the paid path is driven by delayed posts, measured from this call. The whip
     * sound plays at 0 ms, the music starts at 300 ms and the progress bar fills over 0–5000 ms.
     * The menu build runs at 6000 ms, the title pop at 7000 ms, the subtitle pop at 7500 ms and
     * the first-run tour at 9000 ms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading layout is set before the pay check, so an unpaid launch inflates it too and
        // then finishes straight away.
        setContentView(R.layout.choose_loading);

        // The pay status is kept in the "Prefs" file, the same file whose keys the online mode
        // buttons reset later. A missing key reads as the empty string and so takes the unpaid
        // path.
        SharedPreferences settings = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        String test = settings.getString("payStatus", "");
        // String.matches treats its argument as a regular expression that must match the whole
        // string. Only the exact value "paid" passes, so values such as "Paid", "paid " or "" all
        // go to the free menu.
        if (!test.matches("paid")) {
            // Unpaid path: opens the free menu and finishes this activity. Nothing below runs and
            // no handler step is posted, so onDestroy later finds player_first and
            // handler_TapTarget still null and skips them.
            Intent intent = new Intent(this, Choose_Free.class);
            startActivity(intent);
            this.finish();
        } else {
            // The title image bounces in on the loading screen, at the same moment the whip sound
            // and the progress animation begin.
            ImageView imageView_title = findViewById(R.id.imageView_title);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_bubble_high);
            imageView_title.startAnimation(animation);
            // One-shot whip sound. The completion listener releases the player itself, so the
            // field does not need to keep it. A later assignment to player simply replaces the
            // reference without stopping anything.
            player = MediaPlayer.create(Choose.this, R.raw.newwhip);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();

            // The menu music waits 300 ms so it does not begin together with the whip sound. It is
            // posted on the shared handler, so leaving within 300 ms cancels it and player_first
            // never gets created.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // at once. No completion listener is set here, so this player is never
                    // released by itself and relies on onDestroy.
                    player_first = MediaPlayer.create(Choose.this, R.raw.music_menu);
                    player_first.start();
                }
            }, 300);

            progressBarCounter = findViewById(R.id.progressBarCounter);
            // Started after the bar is looked up in the loading layout; calling it before
            // findViewById would animate a null target.
            playProgress();

            // At 6000 ms this runnable builds the whole menu: it swaps the layout, looks up views
            // in the new layout and attaches every listener. Anything that needs the menu buttons
            // must run inside or after this step, because before it they are not part of the
            // content view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Replacing the content view discards the loading layout, including
                    // progressBarCounter, so every findViewById below resolves against the choose
                    // layout only.
                    setContentView(R.layout.choose);

                    // Declared final because the delayed pop runnables below capture both text
                    // views.
                    final TextView tv_title = findViewById(R.id.title_view);
                    final TextView tv_subtitle = findViewById(R.id.textView_subtitle);

                    // The same asset font is loaded again wherever text is styled further down: in
                    // the tour, in the no-network notices and in the exit dialog.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                    tv_title.setTypeface(typeface);
                    tv_subtitle.setTypeface(typeface);

                    // The title pops 1000 ms after the layout swap, which is 6000 + 1000 = 7000 ms
                    // after onCreate. The subtitle follows at 1500 ms, so 7500 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            final Animation animation_title = AnimationUtils.loadAnimation(Choose.this, R.anim.animation_bubble);
                            // Animation_Bubble is this app's own interpolator class. Title and
                            // subtitle each get a new instance with the same arguments 0.2 and 30,
                            // so both pop with the same curve.
                            Animation_Bubble interpolator = new Animation_Bubble(0.2, 30);
                            animation_title.setInterpolator(interpolator);
                            tv_title.startAnimation(animation_title);
                            // Overwriting the player field does not stop the earlier sound. Each
                            // player releases itself when its sound completes.
                            player = MediaPlayer.create(Choose.this, R.raw.newpop);
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();

                        }
                    }, 1000);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Uses the same bubble resource as the title but a separately loaded
                            // Animation instance, so each text view runs its own animation.
                            final Animation animation_subtitle = AnimationUtils.loadAnimation(Choose.this, R.anim.animation_bubble);
                            Animation_Bubble interpolator = new Animation_Bubble(0.2, 30);
                            animation_subtitle.setInterpolator(interpolator);
                            tv_subtitle.startAnimation(animation_subtitle);
                            // Same self-releasing pop sound as the title, fired 500 ms later.
                            player = MediaPlayer.create(Choose.this, R.raw.newpop);
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();

                        }
                    }, 1500);


                    //Animation
                    scale_up = AnimationUtils.loadAnimation(Choose.this, R.anim.scale_up);
                    // Both press animations are assigned to fields rather than locals because the
                    // touch listeners read them through the activity.
                    scale_down = AnimationUtils.loadAnimation(Choose.this, R.anim.scale_down);

                    // Only two entrance animations are loaded, and each is shared by three
                    // buttons. The left-right one drives Random, 4 Players and Others, and the
                    // right-left one drives Emoji, 2 Players and About. All six start in the same
                    // frame, so buttons that share an instance move in step.
                    final Animation animationLrHigh = AnimationUtils.loadAnimation(Choose.this, R.anim.animation_lr_high);
                    final Animation animationRlHigh = AnimationUtils.loadAnimation(Choose.this, R.anim.animation_rl_high);

                    // Declared final so the touch, click and tour callbacks can capture them. Each
                    // online click handler uses all six to disable the menu before leaving.
                    final Button Button_Random = findViewById(R.id.Button_random);
                    final Button Button_Emoji = findViewById(R.id.Button_emoji);
                    final Button Button_4_Players = findViewById(R.id.Button_4_players);
                    final Button Button_2_Players = findViewById(R.id.Button_2_players);
                    final Button Button_About = findViewById(R.id.Button_about);
                    final Button Button_Others = findViewById(R.id.Button_others);

                    // The first-run flag is read from a file named "prefs" in lower case.
                    // Preference file names are case-sensitive, so this file is separate from
                    // "Prefs", and the key resets done by the mode buttons never touch this flag.
                    SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                    // The flag defaults to true, so the tour appears once after a fresh install or
                    // cleared app data. It is written false before the tour is even scheduled, so
                    // leaving during the 3000 ms wait or during the tour still counts as shown.
                    if (prefs.getBoolean("first_Choose_Start", true)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("first_Choose_Start", false);
                        // apply writes to disk in the background, but the in-memory value changes
                        // at once, so a second read in the same process already sees false.
                        editor.apply();

                        // Created here only, so handler_TapTarget stays null on every launch after
                        // the first.
                        handler_TapTarget = new Handler();
                        // The tour starts 3000 ms after the layout swap, which is 9000 ms after
                        // onCreate. That is after the title and subtitle pops at 7000 and 7500 ms,
                        // so the tour does not cover them.
                        handler_TapTarget.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // TapTargetSequence highlights the targets one after another in
                                // the order listed: Emoji, Random, 2 Players, then 4 Players.
                                // About and Others get no step. Every target sets
                                // cancelable(false), so tapping outside the circle does not end
                                // the tour. All four share the same colors, font, shadow and 60
                                // radius, so the steps look alike.
                                new TapTargetSequence(Choose.this)
                                        .targets(
                                                TapTarget.forView(Button_Emoji, "بازی با ایموجی", "با انتخاب این گزینه، می توانید در سه سطح آسان، متوسط و سخت با ایموجی رقابت کنید.")
                                                        .outerCircleColor(R.color.colorWhite)
                                                        .outerCircleAlpha(0.92f)
                                                        .titleTextSize(30)
                                                        .titleTextColor(R.color.colorDarkBlue)
                                                        .descriptionTextSize(20)
                                                        .descriptionTextColor(R.color.colorDarkBlue)
                                                        .textColor(R.color.colorDarkBlue)
                                                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf"))
                                                        .dimColor(R.color.colorDarkBlue)
                                                        .drawShadow(true)
                                                        .cancelable(false)
                                                        .tintTarget(true)
                                                        .transparentTarget(true)
                                                        .targetRadius(60),
                                                TapTarget.forView(Button_Random, "بازی با حریف تصادفی", "با انتخاب این گزینه، می توانید حریف را به صورت تصادفی جست و جو کنید و با هم رقابت کنید. در این بخش امکان چت با حریف نیز وجود دارد.")
                                                        .outerCircleColor(R.color.colorWhite)
                                                        .outerCircleAlpha(0.92f)
                                                        .titleTextSize(30)
                                                        .titleTextColor(R.color.colorDarkBlue)
                                                        .descriptionTextSize(20)
                                                        .descriptionTextColor(R.color.colorDarkBlue)
                                                        .textColor(R.color.colorDarkBlue)
                                                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf"))
                                                        .dimColor(R.color.colorDarkBlue)
                                                        .drawShadow(true)
                                                        .cancelable(false)
                                                        .tintTarget(true)
                                                        .transparentTarget(true)
                                                        .targetRadius(60),
                                                TapTarget.forView(Button_2_Players, "بازی دو نفره با دوست و فامیل", "با انتخاب این گزینه، می توانید با دوستان و فامیل خود به صورت دو نفره رقابت کنید. در این بخش امکان چت با حریف نیز وجود دارد.")
                                                        .outerCircleColor(R.color.colorWhite)
                                                        .outerCircleAlpha(0.92f)
                                                        .titleTextSize(30)
                                                        .titleTextColor(R.color.colorDarkBlue)
                                                        .descriptionTextSize(20)
                                                        .descriptionTextColor(R.color.colorDarkBlue)
                                                        .textColor(R.color.colorDarkBlue)
                                                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf"))
                                                        .dimColor(R.color.colorDarkBlue)
                                                        .drawShadow(true)
                                                        .cancelable(false)
                                                        .tintTarget(true)
                                                        .transparentTarget(true)
                                                        .targetRadius(60),
                                                TapTarget.forView(Button_4_Players, "بازی چهار نفره با دوست و فامیل", "با انتخاب این گزینه، می توانید با دوستان و فامیل خود به صورت چهار نفره رقابت کنید. در این بخش امکان چت با حریف نیز وجود دارد.")
                                                        .outerCircleColor(R.color.colorWhite)
                                                        .outerCircleAlpha(0.92f)
                                                        .titleTextSize(30)
                                                        .titleTextColor(R.color.colorDarkBlue)
                                                        .descriptionTextSize(20)
                                                        .descriptionTextColor(R.color.colorDarkBlue)
                                                        .textColor(R.color.colorDarkBlue)
                                                        .textTypeface(Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf"))
                                                        .dimColor(R.color.colorDarkBlue)
                                                        .drawShadow(true)
                                                        .cancelable(false)
                                                        .tintTarget(true)
                                                        .transparentTarget(true)
                                                        .targetRadius(60))
                                        .listener(new TapTargetSequence.Listener() {
                                            // This listener will tell us when interesting(tm) events happen in regards
                                            // to the sequence
                                            @Override
                                            public void onSequenceFinish() {

                                            }

                                            // The step callback ignores both of its arguments and
                                            // always plays the pop sound. A new self-releasing
                                            // player is built for each step, so the activity's
                                            // player field is left alone.
                                            @Override
                                            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                                                // The application context is used here, so this
                                                // sound does not hold a reference to the activity.
                                                final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                                                player.setOnCompletionListener(MediaPlayer::release);
                                                player.start();
                                            }

                                            // The finish and cancel callbacks are empty, so ending
                                            // the tour leaves nothing behind except the flag
                                            // already stored as false.
                                            @Override
                                            public void onSequenceCanceled(TapTarget lastTarget) {

                                            }
                                        }).start();

                            }
                        }, 3000);
                    }


                    //Animation
                    Button_Random.startAnimation(animationLrHigh);
                    // The entrance animations run once, when the menu first appears. Later returns
                    // to this instance from About or Other_Apps do not replay them.
                    Button_Emoji.startAnimation(animationRlHigh);
                    Button_4_Players.startAnimation(animationLrHigh);
                    Button_2_Players.startAnimation(animationRlHigh);
                    Button_About.startAnimation(animationRlHigh);
                    Button_Others.startAnimation(animationLrHigh);


                    //Scale
                    Button_Emoji.setOnTouchListener(new View.OnTouchListener() {

                        // Returns false so the touch is not consumed and the button's normal click
                        // handling still runs. Only DOWN and UP are handled, so an ACTION_CANCEL
                        // starts no scale_down.
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                // Starting the shared scale_up instance replaces any animation the
                                // view was running, including its entrance animation if the user
                                // presses during it.
                                Button_Emoji.startAnimation(scale_up);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                Button_Emoji.startAnimation(scale_down);
                            }
                            // Returning true here would stop the click listener below from ever
                            // firing.
                            return false;
                        }
                    });

                    // Same press feedback for Random, using the same two shared Animation
                    // instances as every other button.
                    Button_Random.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                Button_Random.startAnimation(scale_up);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                Button_Random.startAnimation(scale_down);
                            }
                            return false;
                        }
                    });

                    // Press feedback for 2 Players; like the other touch listeners it returns
                    // false so the click still goes through.
                    Button_2_Players.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                Button_2_Players.startAnimation(scale_up);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                Button_2_Players.startAnimation(scale_down);
                            }
                            return false;
                        }
                    });

                    // Press feedback for 4 Players, built the same way as the others.
                    Button_4_Players.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                Button_4_Players.startAnimation(scale_up);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                Button_4_Players.startAnimation(scale_down);
                            }
                            return false;
                        }
                    });

                    // Press feedback for Others.
                    Button_Others.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                Button_Others.startAnimation(scale_up);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                Button_Others.startAnimation(scale_down);
                            }
                            return false;
                        }
                    });

                    // Press feedback for About. This is the one button whose click leaves the menu
                    // running, so it can scale again after the user returns.
                    Button_About.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                Button_About.startAnimation(scale_up);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                Button_About.startAnimation(scale_down);
                            }
                            return false;
                        }
                    });


                    // Emoji mode is offline. It does not check the network or reset the letter
                    // keys; it only stores "you" under "turn" in "Prefs" before opening
                    // Resume_new.
                    Button_Emoji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The music is stopped here, not released, so the player_first
                            // reference stays valid until onDestroy releases it after finish.
                            player_first.stop();

                            // "turn" is the only "Prefs" key this mode writes. The online modes
                            // never write it, and this mode writes none of theirs.
                            SharedPreferences myPrefs_first = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor_first = myPrefs_first.edit();
                            editor_first.putString("turn", "you");
                            editor_first.apply();

                            // All six buttons are made unclickable before the next screen starts.
                            // A second tap in the short gap before finish takes effect then cannot
                            // launch another screen.
                            Button_Emoji.setClickable(false);
                            Button_Random.setClickable(false);
                            Button_2_Players.setClickable(false);
                            Button_4_Players.setClickable(false);
                            Button_Others.setClickable(false);
                            Button_About.setClickable(false);


                            Intent intent = new Intent(Choose.this, Resume_new.class);
                            startActivity(intent);


                            // finish removes the menu, so going back from the next screen does not
                            // land here. onDestroy then releases the stopped music and drops any
                            // pending handler steps, including a tour still waiting on first run.
                            finish();

                        }
                    });

                    // Random mode needs an active network. The music is stopped before the check,
                    // so it is stopped on both the success path and the notice path.
                    Button_Random.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            player_first.stop();

                            if (isNetworkConnected()) {

                                // Each of the 32 keys named by a single Persian letter, from "الف"
                                // through "ی", is set to the empty string in "Prefs", replacing
                                // whatever an earlier session stored under them. Each write opens
                                // its own editor and applies it. All go to the same file and show
                                // in memory immediately, in this order.
                                SharedPreferences myPrefs_first = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_first = myPrefs_first.edit();
                                editor_first.putString("الف", "");
                                editor_first.apply();

                                SharedPreferences myPrefs_second = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_second = myPrefs_second.edit();
                                editor_second.putString("ب", "");
                                editor_second.apply();

                                SharedPreferences myPrefs_third = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_third = myPrefs_third.edit();
                                editor_third.putString("پ", "");
                                editor_third.apply();

                                SharedPreferences myPrefs_fourth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fourth = myPrefs_fourth.edit();
                                editor_fourth.putString("ت", "");
                                editor_fourth.apply();

                                SharedPreferences myPrefs_fifth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fifth = myPrefs_fifth.edit();
                                editor_fifth.putString("ث", "");
                                editor_fifth.apply();

                                SharedPreferences myPrefs_sixth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_sixth = myPrefs_sixth.edit();
                                editor_sixth.putString("ج", "");
                                editor_sixth.apply();

                                SharedPreferences myPrefs_seventh = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_seventh = myPrefs_seventh.edit();
                                editor_seventh.putString("چ", "");
                                editor_seventh.apply();

                                SharedPreferences myPrefs_eighth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_eighth = myPrefs_eighth.edit();
                                editor_eighth.putString("ح", "");
                                editor_eighth.apply();

                                SharedPreferences myPrefs_ninth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_ninth = myPrefs_ninth.edit();
                                editor_ninth.putString("خ", "");
                                editor_ninth.apply();

                                SharedPreferences myPrefs_tenth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_tenth = myPrefs_tenth.edit();
                                editor_tenth.putString("د", "");
                                editor_tenth.apply();

                                SharedPreferences myPrefs_eleventh = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_eleventh = myPrefs_eleventh.edit();
                                editor_eleventh.putString("ذ", "");
                                editor_eleventh.apply();

                                SharedPreferences myPrefs_twelfth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_twelfth = myPrefs_twelfth.edit();
                                editor_twelfth.putString("ر", "");
                                editor_twelfth.apply();

                                SharedPreferences myPrefs_thirteenth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_thirteenth = myPrefs_thirteenth.edit();
                                editor_thirteenth.putString("ز", "");
                                editor_thirteenth.apply();

                                SharedPreferences myPrefs_14th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_14th = myPrefs_14th.edit();
                                editor_14th.putString("ژ", "");
                                editor_14th.apply();

                                SharedPreferences myPrefs_15th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_15th = myPrefs_15th.edit();
                                editor_15th.putString("س", "");
                                editor_15th.apply();

                                SharedPreferences myPrefs_16th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_16th = myPrefs_16th.edit();
                                editor_16th.putString("ش", "");
                                editor_16th.apply();

                                SharedPreferences myPrefs_17th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_17th = myPrefs_17th.edit();
                                editor_17th.putString("ص", "");
                                editor_17th.apply();

                                SharedPreferences myPrefs_18th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_18th = myPrefs_18th.edit();
                                editor_18th.putString("ض", "");
                                editor_18th.apply();

                                SharedPreferences myPrefs_19th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_19th = myPrefs_19th.edit();
                                editor_19th.putString("ط", "");
                                editor_19th.apply();

                                SharedPreferences myPrefs_20th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_20th = myPrefs_20th.edit();
                                editor_20th.putString("ظ", "");
                                editor_20th.apply();

                                SharedPreferences myPrefs_21th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_21th = myPrefs_21th.edit();
                                editor_21th.putString("ع", "");
                                editor_21th.apply();

                                SharedPreferences myPrefs_22th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_22th = myPrefs_22th.edit();
                                editor_22th.putString("غ", "");
                                editor_22th.apply();

                                SharedPreferences myPrefs_23th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_23th = myPrefs_23th.edit();
                                editor_23th.putString("ف", "");
                                editor_23th.apply();

                                SharedPreferences myPrefs_24th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_24th = myPrefs_24th.edit();
                                editor_24th.putString("ق", "");
                                editor_24th.apply();

                                SharedPreferences myPrefs_25th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_25th = myPrefs_25th.edit();
                                editor_25th.putString("ک", "");
                                editor_25th.apply();

                                SharedPreferences myPrefs_26th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_26th = myPrefs_26th.edit();
                                editor_26th.putString("گ", "");
                                editor_26th.apply();

                                SharedPreferences myPrefs_27th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_27th = myPrefs_27th.edit();
                                editor_27th.putString("ل", "");
                                editor_27th.apply();

                                SharedPreferences myPrefs_28th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_28th = myPrefs_28th.edit();
                                editor_28th.putString("م", "");
                                editor_28th.apply();

                                SharedPreferences myPrefs_29th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_29th = myPrefs_29th.edit();
                                editor_29th.putString("ن", "");
                                editor_29th.apply();

                                SharedPreferences myPrefs_30th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_30th = myPrefs_30th.edit();
                                editor_30th.putString("و", "");
                                editor_30th.apply();


                                SharedPreferences myPrefs_31th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_31th = myPrefs_31th.edit();
                                editor_31th.putString("ه", "");
                                editor_31th.apply();


                                SharedPreferences myPrefs_32th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_32th = myPrefs_32th.edit();
                                editor_32th.putString("ی", "");
                                editor_32th.apply();


                                // After the letters, Result_sum and Result_sum_random are reset to
                                // empty as well.
                                SharedPreferences myPrefs_result = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_result = myPrefs_result.edit();
                                editor_result.putString("Result_sum", "");
                                editor_result.apply();


                                SharedPreferences myPrefs_result_random = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_result_random = myPrefs_result_random.edit();
                                editor_result_random.putString("Result_sum_random", "");
                                editor_result_random.apply();


                                // friend_name is cleared in all three online modes.
                                SharedPreferences myPrefs_name = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_name = myPrefs_name.edit();
                                editor_name.putString("friend_name", "");
                                editor_name.apply();


                                // random_name is cleared only in this handler; the 2-player and
                                // 4-player handlers leave it as it was.
                                SharedPreferences myPrefs_random_name = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_random_name = myPrefs_random_name.edit();
                                editor_random_name.putString("random_name", "");
                                editor_random_name.apply();

                                // "choose" records the mode picked: "random" here, and "2_players"
                                // or "4_players" in the other two handlers. All three open the
                                // same Online_Name_Enter screen with no intent extras. Apart from
                                // the random_name reset, this key is the only thing these handlers
                                // write differently.
                                SharedPreferences myPrefs_choose = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_choose = myPrefs_choose.edit();
                                editor_choose.putString("choose", "random");
                                editor_choose.apply();


                                // Disabled only on the success path. When the network check fails,
                                // the buttons stay clickable so the user can try again after
                                // closing the notice.
                                Button_Emoji.setClickable(false);
                                Button_Random.setClickable(false);
                                Button_2_Players.setClickable(false);
                                Button_4_Players.setClickable(false);
                                Button_Others.setClickable(false);
                                Button_About.setClickable(false);


                                // The keys above are all written with apply before this start, so
                                // their in-memory values are already in place when the next screen
                                // opens.
                                Intent intent = new Intent(Choose.this, Online_Name_Enter.class);
                                startActivity(intent);


                                // Finishing sends the cleanup in onDestroy to run for this
                                // instance.
                                finish();

                            } else {
                                // No active network: a self-releasing pop sound plays, and a
                                // notice built from dialog_notice2 asks the user to turn on
                                // internet. Its text says a steady connection is needed to play a
                                // random opponent. Nothing in "Prefs" is written and the menu
                                // stays open.
                                final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                dialog = new Dialog(Choose.this);
                                dialog.setContentView(R.layout.dialog_notice2);
                                dialog.setTitle("Notice");
                                // A transparent window background lets the layout's own shape show
                                // instead of the default dialog frame.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                // The message text is set in code, so the same dialog_notice2
                                // layout serves all three modes with different wording.
                                TextView textView1 = dialog.findViewById(R.id.textView1);
                                textView1.setText("لطفا اتصال دستگاه به اینترنت را فعال کنید.\nبرای ارتباط و بازی با حریف تصادفی باید اینترنت مطلوب و بدون قطعی در طول بازی داشته باشید.\n");
                                TextView textView2 = dialog.findViewById(R.id.textView2);
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                                textView1.setTypeface(typeface);
                                textView2.setTypeface(typeface);
                                // textView2 acts as the close control. It dismisses whatever the
                                // dialog field holds when tapped, which is this notice unless
                                // another dialog was opened since.
                                textView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }


                        }
                    });

                    // 2-player mode follows the Random handler step by step. The differences are
                    // that it stores "2_players" under "choose" and does not reset random_name.
                    Button_2_Players.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // As in Random, the music stops before the network is checked.
                            player_first.stop();

                            if (isNetworkConnected()) {
                                // The same 32 single-letter keys are emptied, one editor per key,
                                // in the same order as in the Random handler.
                                SharedPreferences myPrefs_first = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_first = myPrefs_first.edit();
                                editor_first.putString("الف", "");
                                editor_first.apply();

                                SharedPreferences myPrefs_second = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_second = myPrefs_second.edit();
                                editor_second.putString("ب", "");
                                editor_second.apply();

                                SharedPreferences myPrefs_third = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_third = myPrefs_third.edit();
                                editor_third.putString("پ", "");
                                editor_third.apply();

                                SharedPreferences myPrefs_fourth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fourth = myPrefs_fourth.edit();
                                editor_fourth.putString("ت", "");
                                editor_fourth.apply();

                                SharedPreferences myPrefs_fifth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fifth = myPrefs_fifth.edit();
                                editor_fifth.putString("ث", "");
                                editor_fifth.apply();

                                SharedPreferences myPrefs_sixth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_sixth = myPrefs_sixth.edit();
                                editor_sixth.putString("ج", "");
                                editor_sixth.apply();

                                SharedPreferences myPrefs_seventh = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_seventh = myPrefs_seventh.edit();
                                editor_seventh.putString("چ", "");
                                editor_seventh.apply();

                                SharedPreferences myPrefs_eighth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_eighth = myPrefs_eighth.edit();
                                editor_eighth.putString("ح", "");
                                editor_eighth.apply();

                                SharedPreferences myPrefs_ninth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_ninth = myPrefs_ninth.edit();
                                editor_ninth.putString("خ", "");
                                editor_ninth.apply();

                                SharedPreferences myPrefs_tenth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_tenth = myPrefs_tenth.edit();
                                editor_tenth.putString("د", "");
                                editor_tenth.apply();

                                SharedPreferences myPrefs_eleventh = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_eleventh = myPrefs_eleventh.edit();
                                editor_eleventh.putString("ذ", "");
                                editor_eleventh.apply();

                                SharedPreferences myPrefs_twelfth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_twelfth = myPrefs_twelfth.edit();
                                editor_twelfth.putString("ر", "");
                                editor_twelfth.apply();

                                SharedPreferences myPrefs_thirteenth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_thirteenth = myPrefs_thirteenth.edit();
                                editor_thirteenth.putString("ز", "");
                                editor_thirteenth.apply();

                                SharedPreferences myPrefs_14th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_14th = myPrefs_14th.edit();
                                editor_14th.putString("ژ", "");
                                editor_14th.apply();

                                SharedPreferences myPrefs_15th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_15th = myPrefs_15th.edit();
                                editor_15th.putString("س", "");
                                editor_15th.apply();

                                SharedPreferences myPrefs_16th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_16th = myPrefs_16th.edit();
                                editor_16th.putString("ش", "");
                                editor_16th.apply();

                                SharedPreferences myPrefs_17th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_17th = myPrefs_17th.edit();
                                editor_17th.putString("ص", "");
                                editor_17th.apply();

                                SharedPreferences myPrefs_18th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_18th = myPrefs_18th.edit();
                                editor_18th.putString("ض", "");
                                editor_18th.apply();

                                SharedPreferences myPrefs_19th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_19th = myPrefs_19th.edit();
                                editor_19th.putString("ط", "");
                                editor_19th.apply();

                                SharedPreferences myPrefs_20th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_20th = myPrefs_20th.edit();
                                editor_20th.putString("ظ", "");
                                editor_20th.apply();

                                SharedPreferences myPrefs_21th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_21th = myPrefs_21th.edit();
                                editor_21th.putString("ع", "");
                                editor_21th.apply();

                                SharedPreferences myPrefs_22th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_22th = myPrefs_22th.edit();
                                editor_22th.putString("غ", "");
                                editor_22th.apply();

                                SharedPreferences myPrefs_23th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_23th = myPrefs_23th.edit();
                                editor_23th.putString("ف", "");
                                editor_23th.apply();

                                SharedPreferences myPrefs_24th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_24th = myPrefs_24th.edit();
                                editor_24th.putString("ق", "");
                                editor_24th.apply();

                                SharedPreferences myPrefs_25th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_25th = myPrefs_25th.edit();
                                editor_25th.putString("ک", "");
                                editor_25th.apply();

                                SharedPreferences myPrefs_26th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_26th = myPrefs_26th.edit();
                                editor_26th.putString("گ", "");
                                editor_26th.apply();

                                SharedPreferences myPrefs_27th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_27th = myPrefs_27th.edit();
                                editor_27th.putString("ل", "");
                                editor_27th.apply();

                                SharedPreferences myPrefs_28th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_28th = myPrefs_28th.edit();
                                editor_28th.putString("م", "");
                                editor_28th.apply();

                                SharedPreferences myPrefs_29th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_29th = myPrefs_29th.edit();
                                editor_29th.putString("ن", "");
                                editor_29th.apply();

                                SharedPreferences myPrefs_30th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_30th = myPrefs_30th.edit();
                                editor_30th.putString("و", "");
                                editor_30th.apply();


                                SharedPreferences myPrefs_31th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_31th = myPrefs_31th.edit();
                                editor_31th.putString("ه", "");
                                editor_31th.apply();


                                SharedPreferences myPrefs_32th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_32th = myPrefs_32th.edit();
                                editor_32th.putString("ی", "");
                                editor_32th.apply();


                                // Result_sum and Result_sum_random are reset to empty, matching
                                // the Random handler.
                                SharedPreferences myPrefs_result = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_result = myPrefs_result.edit();
                                editor_result.putString("Result_sum", "");
                                editor_result.apply();


                                SharedPreferences myPrefs_result_random = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_result_random = myPrefs_result_random.edit();
                                editor_result_random.putString("Result_sum_random", "");
                                editor_result_random.apply();


                                // friend_name is cleared. random_name is not written in this mode,
                                // so it keeps any value an earlier random game left.
                                SharedPreferences myPrefs_name = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_name = myPrefs_name.edit();
                                editor_name.putString("friend_name", "");
                                editor_name.apply();


                                // The mode value here is "2_players"; the Online_Name_Enter launch
                                // below is the same as Random's.
                                SharedPreferences myPrefs_choose = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_choose = myPrefs_choose.edit();
                                editor_choose.putString("choose", "2_players");
                                editor_choose.apply();


                                // The menu is locked only once the network check has passed.
                                Button_Emoji.setClickable(false);
                                Button_Random.setClickable(false);
                                Button_2_Players.setClickable(false);
                                Button_4_Players.setClickable(false);
                                Button_Others.setClickable(false);
                                Button_About.setClickable(false);


                                // Same destination as the other two online modes; only the stored
                                // "choose" value tells them apart.
                                Intent intent = new Intent(Choose.this, Online_Name_Enter.class);
                                startActivity(intent);


                                // Finishing hands cleanup to onDestroy, as in the other modes.
                                finish();

                            } else {
                                // The notice wording here speaks of playing with friends rather
                                // than a random opponent. The 4-player handler shows this exact
                                // text.
                                final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                dialog = new Dialog(Choose.this);
                                dialog.setContentView(R.layout.dialog_notice2);
                                dialog.setTitle("Notice");
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                TextView textView1 = dialog.findViewById(R.id.textView1);
                                textView1.setText("لطفا اتصال دستگاه به اینترنت را فعال کنید.\nبرای ارتباط و بازی با دوستان خود باید اینترنت مطلوب و بدون قطعی در طول بازی داشته باشید.\n");
                                TextView textView2 = dialog.findViewById(R.id.textView2);
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                                textView1.setTypeface(typeface);
                                textView2.setTypeface(typeface);
                                // Closes the notice through the shared dialog field, like the
                                // Random notice.
                                textView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }


                        }
                    });

                    // 4-player mode repeats the 2-player handler exactly, except that it stores
                    // "4_players" under "choose".
                    Button_4_Players.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The music stops before the network check, as in the other online
                            // modes.
                            player_first.stop();

                            if (isNetworkConnected()) {

                                // The same 32 single-letter keys are emptied here, in the same
                                // order.
                                SharedPreferences myPrefs_first = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_first = myPrefs_first.edit();
                                editor_first.putString("الف", "");
                                editor_first.apply();

                                SharedPreferences myPrefs_second = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_second = myPrefs_second.edit();
                                editor_second.putString("ب", "");
                                editor_second.apply();

                                SharedPreferences myPrefs_third = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_third = myPrefs_third.edit();
                                editor_third.putString("پ", "");
                                editor_third.apply();

                                SharedPreferences myPrefs_fourth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fourth = myPrefs_fourth.edit();
                                editor_fourth.putString("ت", "");
                                editor_fourth.apply();

                                SharedPreferences myPrefs_fifth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fifth = myPrefs_fifth.edit();
                                editor_fifth.putString("ث", "");
                                editor_fifth.apply();

                                SharedPreferences myPrefs_sixth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_sixth = myPrefs_sixth.edit();
                                editor_sixth.putString("ج", "");
                                editor_sixth.apply();

                                SharedPreferences myPrefs_seventh = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_seventh = myPrefs_seventh.edit();
                                editor_seventh.putString("چ", "");
                                editor_seventh.apply();

                                SharedPreferences myPrefs_eighth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_eighth = myPrefs_eighth.edit();
                                editor_eighth.putString("ح", "");
                                editor_eighth.apply();

                                SharedPreferences myPrefs_ninth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_ninth = myPrefs_ninth.edit();
                                editor_ninth.putString("خ", "");
                                editor_ninth.apply();

                                SharedPreferences myPrefs_tenth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_tenth = myPrefs_tenth.edit();
                                editor_tenth.putString("د", "");
                                editor_tenth.apply();

                                SharedPreferences myPrefs_eleventh = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_eleventh = myPrefs_eleventh.edit();
                                editor_eleventh.putString("ذ", "");
                                editor_eleventh.apply();

                                SharedPreferences myPrefs_twelfth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_twelfth = myPrefs_twelfth.edit();
                                editor_twelfth.putString("ر", "");
                                editor_twelfth.apply();

                                SharedPreferences myPrefs_thirteenth = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_thirteenth = myPrefs_thirteenth.edit();
                                editor_thirteenth.putString("ز", "");
                                editor_thirteenth.apply();

                                SharedPreferences myPrefs_14th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_14th = myPrefs_14th.edit();
                                editor_14th.putString("ژ", "");
                                editor_14th.apply();

                                SharedPreferences myPrefs_15th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_15th = myPrefs_15th.edit();
                                editor_15th.putString("س", "");
                                editor_15th.apply();

                                SharedPreferences myPrefs_16th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_16th = myPrefs_16th.edit();
                                editor_16th.putString("ش", "");
                                editor_16th.apply();

                                SharedPreferences myPrefs_17th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_17th = myPrefs_17th.edit();
                                editor_17th.putString("ص", "");
                                editor_17th.apply();

                                SharedPreferences myPrefs_18th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_18th = myPrefs_18th.edit();
                                editor_18th.putString("ض", "");
                                editor_18th.apply();

                                SharedPreferences myPrefs_19th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_19th = myPrefs_19th.edit();
                                editor_19th.putString("ط", "");
                                editor_19th.apply();

                                SharedPreferences myPrefs_20th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_20th = myPrefs_20th.edit();
                                editor_20th.putString("ظ", "");
                                editor_20th.apply();

                                SharedPreferences myPrefs_21th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_21th = myPrefs_21th.edit();
                                editor_21th.putString("ع", "");
                                editor_21th.apply();

                                SharedPreferences myPrefs_22th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_22th = myPrefs_22th.edit();
                                editor_22th.putString("غ", "");
                                editor_22th.apply();

                                SharedPreferences myPrefs_23th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_23th = myPrefs_23th.edit();
                                editor_23th.putString("ف", "");
                                editor_23th.apply();

                                SharedPreferences myPrefs_24th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_24th = myPrefs_24th.edit();
                                editor_24th.putString("ق", "");
                                editor_24th.apply();

                                SharedPreferences myPrefs_25th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_25th = myPrefs_25th.edit();
                                editor_25th.putString("ک", "");
                                editor_25th.apply();

                                SharedPreferences myPrefs_26th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_26th = myPrefs_26th.edit();
                                editor_26th.putString("گ", "");
                                editor_26th.apply();

                                SharedPreferences myPrefs_27th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_27th = myPrefs_27th.edit();
                                editor_27th.putString("ل", "");
                                editor_27th.apply();

                                SharedPreferences myPrefs_28th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_28th = myPrefs_28th.edit();
                                editor_28th.putString("م", "");
                                editor_28th.apply();

                                SharedPreferences myPrefs_29th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_29th = myPrefs_29th.edit();
                                editor_29th.putString("ن", "");
                                editor_29th.apply();

                                SharedPreferences myPrefs_30th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_30th = myPrefs_30th.edit();
                                editor_30th.putString("و", "");
                                editor_30th.apply();


                                SharedPreferences myPrefs_31th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_31th = myPrefs_31th.edit();
                                editor_31th.putString("ه", "");
                                editor_31th.apply();


                                SharedPreferences myPrefs_32th = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_32th = myPrefs_32th.edit();
                                editor_32th.putString("ی", "");
                                editor_32th.apply();


                                // Both result keys are reset to empty, as in the other two online
                                // modes.
                                SharedPreferences myPrefs_result = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_result = myPrefs_result.edit();
                                editor_result.putString("Result_sum", "");
                                editor_result.apply();


                                SharedPreferences myPrefs_result_random = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_result_random = myPrefs_result_random.edit();
                                editor_result_random.putString("Result_sum_random", "");
                                editor_result_random.apply();


                                // friend_name is cleared; random_name is left untouched, as in the
                                // 2-player handler.
                                SharedPreferences myPrefs_name = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_name = myPrefs_name.edit();
                                editor_name.putString("friend_name", "");
                                editor_name.apply();


                                // "4_players" is the third and last mode value stored under
                                // "choose" by this menu.
                                SharedPreferences myPrefs_choose = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_choose = myPrefs_choose.edit();
                                editor_choose.putString("choose", "4_players");
                                editor_choose.apply();


                                // All six buttons are locked before leaving, matching the other
                                // modes.
                                Button_Emoji.setClickable(false);
                                Button_Random.setClickable(false);
                                Button_2_Players.setClickable(false);
                                Button_4_Players.setClickable(false);
                                Button_Others.setClickable(false);
                                Button_About.setClickable(false);


                                // Opens the same name entry screen as the 2-player and Random
                                // handlers.
                                Intent intent = new Intent(Choose.this, Online_Name_Enter.class);
                                startActivity(intent);


                                // Ends the menu so back from the next screen does not return here.
                                finish();

                            } else {
                                // Offline notice, with the same friends-oriented wording as the
                                // 2-player handler.
                                final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                                player.setOnCompletionListener(MediaPlayer::release);
                                player.start();
                                dialog = new Dialog(Choose.this);
                                dialog.setContentView(R.layout.dialog_notice2);
                                dialog.setTitle("Notice");
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                TextView textView1 = dialog.findViewById(R.id.textView1);
                                textView1.setText("لطفا اتصال دستگاه به اینترنت را فعال کنید.\nبرای ارتباط و بازی با دوستان خود باید اینترنت مطلوب و بدون قطعی در طول بازی داشته باشید.\n");
                                TextView textView2 = dialog.findViewById(R.id.textView2);
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                                textView1.setTypeface(typeface);
                                textView2.setTypeface(typeface);
                                // The notice's close control dismisses the dialog held in the
                                // field at tap time.
                                textView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }


                        }
                    });

                    // About is the only menu button that neither stops the music, disables buttons
                    // nor finishes. The menu stays underneath the About screen and is shown again
                    // on return.
                    Button_About.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(Choose.this, About.class);
                            startActivity(intent);


                        }
                    });

                    // Others stops the music and opens Other_Apps, but neither disables the
                    // buttons nor finishes. Back from there returns to this same menu instance.
                    Button_Others.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            player_first.stop();

                            Intent intent = new Intent(Choose.this, Other_Apps.class);
                            startActivity(intent);


                        }
                    });

                }
            }, 6000);
        }
    }


    /**
     * super is not called, so the back key never closes this activity directly. It always plays
     * the pop and opens the exit dialog, on the loading screen as well as on the menu.
     */
    @Override
    public void onBackPressed() {
        // Each back press creates a new MediaPlayer for the pop sound, released when it ends.
        final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        // Each call builds a new Dialog and stores it in the dialog field, replacing the previous
        // reference.
        openExitDialog();
    }

    /**
     * Leaving the menu, or its recreation, ends the menu music and drops the timed steps that have
     * not run yet.
     */
    @Override
    protected void onDestroy() {
        // After the super call, the cleanup only touches this activity's own two handlers and its
        // music player.
        super.onDestroy();
        // A null token removes every pending callback and message on this handler. For example,
        // leaving at 2000 ms cancels the menu build due at 6000 ms. player_first already exists
        // from the 300 ms step and is released below.
        handler.removeCallbacksAndMessages(null);
        // Only set on a first run, so this check skips the common case where no tour was
        // scheduled.
        if (handler_TapTarget != null) {
            handler_TapTarget.removeCallbacksAndMessages(null);
        }
        // Null when the unpaid path finished early or the activity ended before the 300 ms step.
        // release is valid whether the player is playing or already stopped by a mode button.
        if (player_first != null) {
            player_first.release();
        }
    }

    /**
     * Builds the exit dialog from dialog_exit. The close image and textView3 only close it.
     * textView2 quits the app's activities, textView4 quits and opens this app's page in a store
     * app, and textView5 quits and opens Other_Apps. textView1 only gets the font.
     */
    public void openExitDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setTitle("خروج");
        // The transparent background lets the layout's own shape show, as with the notice dialogs.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final TextView textView1 = dialog.findViewById(R.id.textView1);
        final TextView textView2 = dialog.findViewById(R.id.textView2);
        final TextView textView3 = dialog.findViewById(R.id.textView3);
        final TextView textView4 = dialog.findViewById(R.id.textView4);
        final TextView textView5 = dialog.findViewById(R.id.textView5);
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
        textView1.setTypeface(typeface);
        textView2.setTypeface(typeface);
        textView3.setTypeface(typeface);
        textView4.setTypeface(typeface);
        textView5.setTypeface(typeface);
        final ImageView imageView_close = dialog.findViewById(R.id.imageView_close);
        // The close image dismisses without any other effect, leaving the menu as it was.
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // textView2 quits the app's activities.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity. Dismissing first takes the dialog down before its
                // activity goes away.
                finishAffinity();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel would also notify a cancel listener; none is set on this dialog, so it
                // behaves like dismiss.
                dialog.cancel();
            }
        });

        // textView4 quits and opens this app's page in a store app.
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAffinity();
                // The intent is started after finishAffinity. Finishing only schedules the
                // activities' end, so startActivity still runs from this one, and the store screen
                // opens with the game's activities closing behind it. setPackage limits the intent
                // to that one store app.
                Intent sendIntent = new Intent(Intent.ACTION_EDIT);
                sendIntent.setData(Uri.parse("bazaar://details?id=com.vellalia.guessthenamebazaar"));
                sendIntent.setPackage("com.farsitel.bazaar");
                startActivity(sendIntent);
            }
        });

        // textView5 quits and opens Other_Apps.
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishAffinity();
                // Started after finishAffinity, so Other_Apps is not among the activities that
                // call finishes. It opens as the game's other screens close.
                Intent intent = new Intent(Choose.this, Other_Apps.class);
                startActivity(intent);
            }
        });
    }


}
