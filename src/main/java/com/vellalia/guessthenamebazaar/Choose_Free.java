/*
 * Runs the free version's main menu: a loading screen with a bouncing title, a whip sound and a
 * progress bar that fills over 5000 ms, which is replaced after 6000 ms by the menu layout, whose
 * six buttons slide in and scale on touch. All timed steps are posted on one shared Handler in
 * onCreate, so the menu's views and listeners exist only once the 6000 ms callback has run. The
 * emoji button starts the game directly. The random, two-player and four-player buttons show an
 * upgrade notice whose buy option goes through ConnectBazaar, BuyBazaar and onActivityResult on
 * the Poolakey Payment built in onCreate. A successful purchase stores a paid flag and opens
 * Choose, and the back key opens an exit dialog instead of closing the screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.farsitel.bazaar.BazaarClientProxy;
import com.farsitel.bazaar.core.BazaarSignInClient;
import com.farsitel.bazaar.core.model.BazaarSignInOptions;
import com.farsitel.bazaar.core.model.SignInOption;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import ir.cafebazaar.poolakey.Connection;
import ir.cafebazaar.poolakey.Payment;
import ir.cafebazaar.poolakey.callback.ConnectionCallback;
import ir.cafebazaar.poolakey.callback.PurchaseCallback;
import ir.cafebazaar.poolakey.callback.PurchaseIntentCallback;
import ir.cafebazaar.poolakey.config.PaymentConfiguration;
import ir.cafebazaar.poolakey.config.SecurityCheck;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;
import ir.cafebazaar.poolakey.request.PurchaseRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class Choose_Free extends AppCompatActivity {
    /**
     * Pressed and released states shared by all six menu buttons' touch listeners; they stay null
     * until the menu callback loads them, which happens before any of those listeners is attached.
     */
    Animation scale_up,scale_down;
    /**
     * Passed to SecurityCheck.Enable below, which Poolakey uses to check the signature of purchase
     * data it returns; being static, it is set before the instance field initializers that read
     * it.
     */
    public static String RSA_KEY = "YOUR_BAZAAR_RSA_PUBLIC_KEY";
    /**
     * Product id sent in BuyBazaar's PurchaseRequest; the purchase that unlocks the full menu is
     * this single product.
     */
    public static String SKU_PRODUCT = "esm_famil_game";
    /**
     * Default sign-in options; the client built from them at field setup is only used to launch
     * the sign-in screen when the payment connection reports a disconnect.
     */
    public  BazaarSignInOptions bazaarSignInOptions = new BazaarSignInOptions.Builder(SignInOption.DEFAULT_SIGN_IN).build();
    /**
     * Instance fields are initialized in declaration order, so this check exists before
     * paymentConfiguration wraps it, and both exist before onCreate builds payment from them.
     */
    SecurityCheck localSecurityCheck = new SecurityCheck.Enable(RSA_KEY);
    PaymentConfiguration paymentConfiguration = new PaymentConfiguration(localSecurityCheck, true);
    /**
     * Sent with the purchase request; onActivityResult has a parameter of the same name that
     * shadows this field, so it is the incoming code, not this one, that reaches
     * payment.onActivityResult.
     */
    int requestCode =1000;
    public BazaarSignInClient bazaarSignInClient = new BazaarSignInClient(bazaarSignInOptions);
    /**
     * Set by each ConnectBazaar call, which overwrites the previous one; the disconnected callback
     * reads it to close the connection it belongs to.
     */
    Connection connection;
    int buyPosition = 0;
    /**
     * Built in onCreate before any timed step is posted, so it exists before any button can reach
     * ConnectBazaar or a result can arrive in onActivityResult.
     */
    Payment payment;
    /**
     * Shared by the three notice dialogs and the exit dialog. Their inner listeners read this
     * field when clicked, not when created, so they act on whichever dialog was stored here last.
     */
    Dialog dialog;
    /**
     * player holds short sound effects and is reassigned many times; each instance releases itself
     * on completion, so overwriting the reference does not end playback. player_first holds the
     * menu music, is created 300 ms after onCreate, is stopped by the menu buttons that leave or
     * open a notice, and is released in onDestroy.
     */
    MediaPlayer player,player_first;
    /**
     * Every timed step of the loading screen and the menu is posted on handler, so that onDestroy
     * can drop the ones that have not run yet.
     */
    Handler handler = new Handler(),handler_TapTarget;
    /**
     * Belongs to the loading layout; after the menu layout replaces it the view is detached, and
     * only playProgress uses it.
     */
    ProgressBar progressBarCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_loading);
        // Created here rather than in a field initializer because Payment needs this activity as a
        // Context.
        payment = new Payment(this, paymentConfiguration);

        ImageView imageView_title=findViewById(R.id.imageView_title);
        // The loading title uses the stronger bubble animation, separate from the one the menu
        // title uses later.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_bubble_high);
        imageView_title.startAnimation(animation);

        player=MediaPlayer.create(this,R.raw.newwhip);
        // Releasing on completion frees this player without any later bookkeeping; the field can
        // then be reassigned freely.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();

        // Posting the music on handler means onDestroy drops it if the screen closes within 300
        // ms. Every menu listener that calls player_first.stop() is attached at 6000 ms, so
        // player_first is already created whenever one of them runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player_first= MediaPlayer.create(Choose_Free.this, R.raw.music_menu);
                player_first.start();
            }
        },300);

        progressBarCounter=findViewById(R.id.progressBarCounter);
        // Starts the bar filling at once; the menu swap below is timed against this animation's
        // 5000 ms length.
        playProgress();

        // Swap the loading screen for the menu once the progress animation has run
        // Every view lookup and listener below runs inside this callback, after the second
        // setContentView. Looking them up earlier would search the loading layout instead. The
        // 6000 ms delay is one second longer than the 5000 ms progress animation, so the bar is
        // full before the menu replaces it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replaces the whole loading layout, so from here findViewById searches only the
                // menu views.
                setContentView(R.layout.choose_free);

                TextView title_view = findViewById(R.id.title_view);
                TextView textView_subtitle = findViewById(R.id.textView_subtitle);

                // Loaded once here and shared by the title and subtitle; the dialogs and tour load
                // their own copies.
                Typeface typeFace= Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                title_view.setTypeface(typeFace);
                textView_subtitle.setTypeface(typeFace);

                // The title pops 1000 ms and the subtitle 1500 ms after the menu layout, that is
                // 7000 ms and 7500 ms after onCreate.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation = AnimationUtils.loadAnimation(Choose_Free.this, R.anim.animation_bubble);
                        // A custom interpolator replaces the one given in the animation resource,
                        // changing how the scale moves over time; the title and subtitle each get
                        // a fresh animation and interpolator.
                        Animation_Bubble interpolator = new Animation_Bubble(0.2, 30.0);
                        animation.setInterpolator(interpolator);
                        title_view.startAnimation(animation);
                        // Reassigns the shared field; the whip player it may still point to has
                        // already released itself or will on completion.
                        player = MediaPlayer.create(Choose_Free.this, R.raw.newpop);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                }, 1000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation = AnimationUtils.loadAnimation(Choose_Free.this, R.anim.animation_bubble);
                        Animation_Bubble interpolator = new Animation_Bubble(0.2, 30.0);
                        animation.setInterpolator(interpolator);
                        textView_subtitle.startAnimation(animation);
                        player = MediaPlayer.create(Choose_Free.this, R.raw.newpop);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                }, 1500);

                scale_up = AnimationUtils.loadAnimation(Choose_Free.this, R.anim.scale_up);
                scale_down = AnimationUtils.loadAnimation(Choose_Free.this, R.anim.scale_down);

                // Each Animation object is shared by three buttons, so buttons sharing one slide
                // in together with the same timing.
                Animation animation_lr = AnimationUtils.loadAnimation(Choose_Free.this, R.anim.animation_lr_high);
                Animation animation_rl = AnimationUtils.loadAnimation(Choose_Free.this, R.anim.animation_rl_high);
                final Button Button_Random = findViewById(R.id.Button_random);
                final Button Button_Emoji = findViewById(R.id.Button_emoji);
                final Button Button_4_Players = findViewById(R.id.Button_4_players);
                final  Button Button_2_Players = findViewById(R.id.Button_2_players);
                final Button Button_About=findViewById(R.id.Button_about);
                final Button Button_Others=findViewById(R.id.Button_others);

                // The first-run flag is kept in the "prefs" file, while turn and payStatus are
                // written to "Prefs"; preference file names are case-sensitive, so these are two
                // separate files.
                SharedPreferences pref = getSharedPreferences("prefs", MODE_PRIVATE);
                // The default of true makes a fresh install show the tour. The flag is written
                // false before the tour starts, so leaving the app during the 3000 ms wait or
                // mid-tour means the tour is not shown again.
                if (pref.getBoolean("first_Choose_Start", true)) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("first_Choose_Start", false);
                    editor.apply();


                    // This handler is only created on first run, which is why onDestroy checks it
                    // for null before clearing it.
                    handler_TapTarget = new Handler();
                    // The tour waits 3000 ms after the menu layout, that is 9000 ms after
                    // onCreate, giving the buttons time to slide in before they are highlighted.
                    handler_TapTarget.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Highlights four buttons in a fixed order: emoji, random, two-player,
                            // four-player. With cancelable(false), tapping outside a target does
                            // not end the tour, so the user steps through every target; About and
                            // Others are not part of it.
                            new TapTargetSequence(Choose_Free.this)

                                    .targets(TapTarget.forView(Button_Emoji, "بازی با ایموجی",
                                                    "با انتخاب این گزینه، می توانید در سه سطح آسان، متوسط و سخت با ایموجی رقابت کنید.")
                                                    .outerCircleColor(R.color.colorWhite)
                                                    .outerCircleAlpha(0.92f)
                                                    .titleTextSize(30)
                                                    .titleTextColor(R.color.colorDarkBlue)
                                                    .descriptionTextSize(20)
                                                    .descriptionTextColor(R.color.colorDarkBlue)
                                                    .textColor(R.color.colorDarkBlue)
                                                    .textTypeface(Typeface.createFromAsset(Choose_Free.this.getAssets(), "fonts/lalezar.ttf"))
                                                    .dimColor(R.color.colorDarkBlue)
                                                    .drawShadow(true)
                                                    .cancelable(false)
                                                    .tintTarget(true)
                                                    .transparentTarget(true)
                                                    .targetRadius(60),
                                            TapTarget.forView(Button_Random, "بازی با حریف تصادفی",
                                                            "با انتخاب این گزینه، می توانید حریف را به صورت تصادفی جست و جو کنید و با هم رقابت کنید. در این بخش امکان چت با حریف نیز وجود دارد.")
                                                    .outerCircleColor(R.color.colorWhite)
                                                    .outerCircleAlpha(0.92f)
                                                    .titleTextSize(30)
                                                    .titleTextColor(R.color.colorDarkBlue)
                                                    .descriptionTextSize(20)
                                                    .descriptionTextColor(R.color.colorDarkBlue)
                                                    .textColor(R.color.colorDarkBlue)
                                                    .textTypeface(Typeface.createFromAsset(Choose_Free.this.getAssets(), "fonts/lalezar.ttf"))
                                                    .dimColor(R.color.colorDarkBlue)
                                                    .drawShadow(true)
                                                    .cancelable(false)
                                                    .tintTarget(true)
                                                    .transparentTarget(true)
                                                    .targetRadius(60),
                                            TapTarget.forView(Button_2_Players, "بازی دو نفره با دوست و فامیل",
                                                            "با انتخاب این گزینه، می توانید با دوستان و فامیل خود به صورت دو نفره رقابت کنید. در این بخش امکان چت با حریف نیز وجود دارد.")
                                                    .outerCircleColor(R.color.colorWhite)
                                                    .outerCircleAlpha(0.92f)
                                                    .titleTextSize(30)
                                                    .titleTextColor(R.color.colorDarkBlue)
                                                    .descriptionTextSize(20)
                                                    .descriptionTextColor(R.color.colorDarkBlue)
                                                    .textColor(R.color.colorDarkBlue)
                                                    .textTypeface(Typeface.createFromAsset(Choose_Free.this.getAssets(), "fonts/lalezar.ttf"))
                                                    .dimColor(R.color.colorDarkBlue)
                                                    .drawShadow(true)
                                                    .cancelable(false)
                                                    .tintTarget(true)
                                                    .transparentTarget(true)
                                                    .targetRadius(60),
                                            TapTarget.forView(Button_4_Players, "بازی چهار نفره با دوست و فامیل",
                                                            "با انتخاب این گزینه، می توانید با دوستان و فامیل خود به صورت چهار نفره رقابت کنید. در این بخش امکان چت با حریف نیز وجود دارد.")
                                                    .outerCircleColor(R.color.colorWhite)
                                                    .outerCircleAlpha(0.92f)
                                                    .titleTextSize(30)
                                                    .titleTextColor(R.color.colorDarkBlue)
                                                    .descriptionTextSize(20)
                                                    .descriptionTextColor(R.color.colorDarkBlue)
                                                    .textColor(R.color.colorDarkBlue)
                                                    .textTypeface(Typeface.createFromAsset(Choose_Free.this.getAssets(), "fonts/lalezar.ttf"))
                                                    .dimColor(R.color.colorDarkBlue)
                                                    .drawShadow(true)
                                                    .cancelable(false)
                                                    .tintTarget(true)
                                                    .transparentTarget(true)
                                                    .targetRadius(60))
                                    .listener(new TapTargetSequence.Listener() {
                                        // Nothing runs at the end of the tour; the menu is already
                                        // fully set up.
                                        @Override
                                        public void onSequenceFinish() {

                                        }
                                        @Override
                                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                                            MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                                            player.setOnCompletionListener(MediaPlayer::release);
                                            player.start();
                                        }
                                        @Override
                                        public void onSequenceCanceled(TapTarget lastTarget) {

                                        }
                                    })
                                    .start();

                        }
                    }, 3000);
                }


                // Buttons alternate sliding in from the left and from the right.
                Button_Random.startAnimation(animation_lr);
                Button_Emoji.startAnimation(animation_rl);
                Button_4_Players.startAnimation(animation_lr);
                Button_2_Players.startAnimation(animation_rl);
                Button_About.startAnimation(animation_rl);
                Button_Others.startAnimation(animation_lr);

                // Returning false lets the same touch go on to the button's click handling, so the
                // scale feedback and the click both happen. ACTION_DOWN plays scale_up and
                // ACTION_UP plays scale_down; other actions such as moves are ignored.
                Button_Emoji.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Button_Emoji.startAnimation(scale_up);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Button_Emoji.startAnimation(scale_down);
                        }
                        return false;
                    }
                });
                // Same press and release scaling as the emoji button.
                Button_Random.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Button_Random.startAnimation(scale_up);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Button_Random.startAnimation(scale_down);
                        }
                        return false;
                    }
                });
                // Same press and release scaling as the emoji button.
                Button_2_Players.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Button_2_Players.startAnimation(scale_up);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Button_2_Players.startAnimation(scale_down);
                        }
                        return false;
                    }
                });
                // Same press and release scaling as the emoji button.
                Button_4_Players.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Button_4_Players.startAnimation(scale_up);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Button_4_Players.startAnimation(scale_down);
                        }
                        return false;
                    }
                });
                // Same press and release scaling as the emoji button.
                Button_Others.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Button_Others.startAnimation(scale_up);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Button_Others.startAnimation(scale_down);
                        }
                        return false;
                    }
                });
                // Same press and release scaling as the emoji button.
                Button_About.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Button_About.startAnimation(scale_up);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Button_About.startAnimation(scale_down);
                        }
                        return false;
                    }
                });

                // The only game mode open in the free menu; it starts Resume_new directly without
                // a notice or purchase.
                Button_Emoji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player_first.stop();

                        // The turn value is written to "Prefs" before Resume_new starts, so that
                        // screen can find it when it reads the file.
                        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = prefs.edit();
                        editor1.putString("turn", "you");
                        editor1.apply();

                        // All six buttons are disabled so a second tap before finish() takes
                        // effect cannot start another activity or open a dialog.
                        Button_Emoji.setClickable(false);
                        Button_Random.setClickable(false);
                        Button_2_Players.setClickable(false);
                        Button_4_Players.setClickable(false);
                        Button_Others.setClickable(false);
                        Button_About.setClickable(false);
                        Intent intent=new Intent(Choose_Free.this, Resume_new.class);
                        startActivity(intent);
                        // Finishing removes the menu from the back stack, and its onDestroy then
                        // releases the stopped music player.
                        finish();
                    }
                });

                // The music is stopped before the notice opens, and nothing on this screen
                // restarts it after the dialog closes.
                Button_Random.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    player_first.stop();

                    MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                    // Builds the upgrade notice. textView1 gets the message, textView2 only closes
                    // the dialog, and textView3 closes it and starts the purchase path.
                    dialog = new Dialog(Choose_Free.this);
                    dialog.setContentView(R.layout.dialog_notice3);
                    dialog.setTitle("Notice");
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    TextView textView1 = dialog.findViewById(R.id.textView1);
                    textView1.setText("برای ارتباط و بازی با دوستان خود و یا حریف تصادفی، برنامه را به نسخه کامل ارتقا دهید.\n");
                    TextView textView2 = dialog.findViewById(R.id.textView2);
                    TextView textView3 = dialog.findViewById(R.id.textView3);
                    Typeface typeFace= Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                    textView1.setTypeface(typeFace);
                    textView2.setTypeface(typeFace);
                    textView3.setTypeface(typeFace);

                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    textView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The payment path needs the Bazaar store app. Without it the install
                            // view is shown instead, and no connection is opened.
                            if (BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(Choose_Free.this)) {
                                ConnectBazaar();
                            } else {
                                BazaarClientProxy.INSTANCE.showInstallBazaarView(Choose_Free.this);
                            }
                        }
                    });
                    }
                });
                // Behaves the same as the random button: it stops the music, plays a pop, and
                // opens the same upgrade notice with the same buy path.
                Button_2_Players.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    player_first.stop();

                    MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                    dialog = new Dialog(Choose_Free.this);
                    dialog.setContentView(R.layout.dialog_notice3);
                    dialog.setTitle("Notice");
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    TextView textView1 = dialog.findViewById(R.id.textView1);
                    textView1.setText("برای ارتباط و بازی با دوستان خود و یا حریف تصادفی، برنامه را به نسخه کامل ارتقا دهید.\n");
                    TextView textView2 = dialog.findViewById(R.id.textView2);
                    TextView textView3 = dialog.findViewById(R.id.textView3);
                    Typeface typeFace= Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                    textView1.setTypeface(typeFace);
                    textView2.setTypeface(typeFace);
                    textView3.setTypeface(typeFace);


                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    textView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Same store check as in the random button's notice.
                            if (BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(Choose_Free.this)) {
                                ConnectBazaar();
                            } else {
                                BazaarClientProxy.INSTANCE.showInstallBazaarView(Choose_Free.this);
                            }
                        }
                    });

                    }
                });
                // Behaves the same as the random button: it stops the music, plays a pop, and
                // opens the same upgrade notice with the same buy path.
                Button_4_Players.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player_first.stop();

                        MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                        dialog = new Dialog(Choose_Free.this);
                        dialog.setContentView(R.layout.dialog_notice3);
                        dialog.setTitle("Notice");
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        textView1.setText("برای ارتباط و بازی با دوستان خود و یا حریف تصادفی، برنامه را به نسخه کامل ارتقا دهید.\n");
                        TextView textView2 = dialog.findViewById(R.id.textView2);
                        TextView textView3 = dialog.findViewById(R.id.textView3);
                        Typeface typeFace= Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                        textView1.setTypeface(typeFace);
                        textView2.setTypeface(typeFace);
                        textView3.setTypeface(typeFace);


                        textView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        textView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(Choose_Free.this)) {
                                    ConnectBazaar();
                                } else {
                                    BazaarClientProxy.INSTANCE.showInstallBazaarView(Choose_Free.this);
                                }
                            }
                        });
                    }
                });

                // Unlike the other buttons, this leaves the music playing and keeps the menu open
                // underneath About.
                Button_About.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(Choose_Free.this, About.class);
                        startActivity(intent);
                    }
                });

                Button_Others.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The music is stopped but the menu is not finished, so coming back from
                        // Other_Apps shows the menu without music.
                        player_first.stop();

                        Intent intent=new Intent(Choose_Free.this, Other_Apps.class);
                        startActivity(intent);
                    }

                });
            }
        },6000);
    }

    /**
     * Opens a Poolakey connection and registers three outcomes. On success it goes straight to
     * BuyBazaar, and a failure shows a toast. On disconnect it opens the Bazaar sign-in screen, or
     * the install view if the store app is missing, and in both cases closes the stored
     * connection. Each call creates a new connection and overwrites the field.
     */
    private void ConnectBazaar() {
        connection = payment.connect(new Function1<ConnectionCallback, Unit>() {
            @Override
            public Unit invoke(ConnectionCallback connectionCallback) {
                connectionCallback.connectionSucceed(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The purchase only starts once the connection has succeeded; calling
                        // BuyBazaar before that would have no bound service to talk to.
                        BuyBazaar();
                        return null;
                    }
                });
                connectionCallback.connectionFailed(new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        Toast.makeText(Choose_Free.this, "اتصال با بازار برقرار نشد!", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                });
                connectionCallback.disconnected(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(Choose_Free.this))
                        {
                            startActivity(bazaarSignInClient.getSignInIntent());
                            // The disconnect reaches the connection stored by the most recent
                            // ConnectBazaar call, which is the one this callback was registered
                            // on.
                            connection.disconnect();
                        } else
                        {
                            BazaarClientProxy.INSTANCE.showInstallBazaarView(Choose_Free.this);
                            connection.disconnect();
                        }
                        return null;
                    }
                });
                return null;
            }
        });

    }

    /**
     * Asks Poolakey to start the purchase flow for SKU_PRODUCT with requestCode. The purchase
     * result does not arrive here; the store screen returns it through onActivityResult.
     */
    private void BuyBazaar() {

        final PurchaseRequest purchaseRequest = new PurchaseRequest(SKU_PRODUCT, requestCode, "", "");

        payment.purchaseProduct(Choose_Free.this, purchaseRequest, new Function1<PurchaseIntentCallback, Unit>() {
            @Override
            public Unit invoke(PurchaseIntentCallback purchaseIntentCallback) {
                // Nothing is done when the flow starts; the result is handled in onActivityResult.
                purchaseIntentCallback.purchaseFlowBegan(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
                purchaseIntentCallback.failedToBeginFlow(new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        // Shows the throwable's own message, so the text the user sees depends on
                        // what Poolakey reports.
                        Toast.makeText(Choose_Free.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Every activity result is passed to payment, which picks which of the three callbacks below
     * to run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payment.onActivityResult(requestCode, resultCode, data, new Function1<PurchaseCallback, Unit>()
        {
            @Override
            public Unit invoke(PurchaseCallback purchaseCallback) {
                purchaseCallback.purchaseSucceed(new Function1<PurchaseInfo, Unit>() {
                    @Override
                    public Unit invoke(final PurchaseInfo purchaseInfo) {
                        // On success a toast is shown, the paid flag is stored, and the menu is
                        // replaced by Choose.
                        Toast.makeText(getApplicationContext(), "خرید با موفقیت انجام شد!", Toast.LENGTH_LONG).show();

                        // payStatus is written to the "Prefs" file before Choose starts, so the
                        // flag is in place when the next screen opens; apply() writes it
                        // asynchronously.
                        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = prefs.edit();
                        editor2.putString("payStatus", "paid");
                        editor2.apply();

                        startActivity(new Intent(Choose_Free.this, Choose.class));
                        // Finishing removes the free menu, so the back key from Choose does not
                        // return to it.
                        finish();
                        return null;
                    }
                });
                purchaseCallback.purchaseFailed(new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        // A failed purchase only shows a toast; the user can retry from the same
                        // button.
                        Toast.makeText(Choose_Free.this, "در زمان خرید مشکلی پیش آمده لطفا دوباره امتحان کنید!", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                });
                purchaseCallback.purchaseCanceled(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Cancelling the purchase does nothing; the menu stays as it was.
                        return null;
                    }
                });
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The short effect players are not released here because each one releases itself on
        // completion.
        super.onDestroy();
        // Leaving the menu, or its recreation, ends the menu music and drops the timed steps that
        // have not run yet.
        handler.removeCallbacksAndMessages(null);
        if (handler_TapTarget != null) {
            handler_TapTarget.removeCallbacksAndMessages(null);
        }
        if (player_first != null) {
            // release() is called even though the music may already be stopped; after this the
            // player cannot be used again.
            player_first.release();
        }
    }

    /**
     * Calling ofInt with a single value animates from the bar's current progress, read through its
     * getter, to 100. Starting from 0 with the default accelerate-then-decelerate timing, the bar
     * reads 50 at 2500 ms and 100 at 5000 ms.
     */
    private void playProgress() {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBarCounter, "progress", 100);
        progressAnimator.setDuration(5000);
        progressAnimator.start();
    }

    /**
     * Reports only whether the system has an active network at all, not whether that network
     * actually reaches the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * super.onBackPressed() is not called, so the back key never closes the screen directly; the
     * exit dialog decides what happens.
     */
    @Override
    public void onBackPressed() {
        MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        openExitDialog();
    }
    /**
     * Builds the exit dialog in the shared dialog field. The close icon and textView3 only close
     * it. textView2 ends every activity in the task. textView4 does the same and then opens this
     * app's page in the Bazaar store, and textView5 does the same and then opens Other_Apps.
     */
    public void openExitDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setTitle("خروج");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView textView1 = dialog.findViewById(R.id.textView1);
        TextView textView2 = dialog.findViewById(R.id.textView2);
        TextView textView3 = dialog.findViewById(R.id.textView3);
        TextView textView4 = dialog.findViewById(R.id.textView4);
        TextView textView5 = dialog.findViewById(R.id.textView5);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
        textView1.setTypeface(typeFace);
        textView2.setTypeface(typeFace);
        textView3.setTypeface(typeFace);
        textView4.setTypeface(typeFace);
        textView5.setTypeface(typeFace);

        ImageView imageView_close = dialog.findViewById(R.id.imageView_close);
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity() finishes this activity and the ones below it in the same task.
                finishAffinity();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity() only schedules the finish, so the startActivity call that
                // follows still launches from this activity.
                finishAffinity();

                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=com.vellalia.guessthenamebazaar"));
                // Restricting the intent to the Bazaar package sends the store URI only to that
                // app.
                intent.setPackage("com.farsitel.bazaar");
                startActivity(intent);
            }
        });
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The task is finished first, and Other_Apps then opens as a new activity.
                finishAffinity();

                Intent i = new Intent(Choose_Free.this, Other_Apps.class);
                startActivity(i);
            }
        });
    }
}
