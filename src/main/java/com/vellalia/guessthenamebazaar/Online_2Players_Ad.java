/*
 * Gates the online two-player section behind a rewarded video ad. A tap on the video button starts
 * one ad SDK, waits, then shows whichever of IronSource or Unity Ads has a rewarded video ready,
 * or shows a failure dialog if neither does. Completion callbacks from either SDK open
 * Online_2Players_Sender_or_Reciever and finish this screen. The tap handler, the delayed check
 * and those callbacks share the progress bar and the video button's clickable state, so taps stay
 * blocked until one of them re-enables the button. Other buttons show help or the saved online
 * name, or leave for Resume_new or Choose, and back opens an exit dialog.
 */
package com.vellalia.guessthenamebazaar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Online_2Players_Ad extends AppCompatActivity {

    private static final String unity_Interstitial_ID="Interstitial_Android";
    /**
     * Placement passed to both UnityAds.isReady and UnityAds.show, so the readiness check and the
     * shown ad refer to the same placement.
     */
    private static final String unity_Rewarded_ID="Rewarded_Android";
    /**
     * One listener instance, handed to UnityAds.initialize; its finish callback drives the
     * hand-over for Unity ads.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    /**
     * Game ID sent with UnityAds.initialize on the taps that start Unity.
     */
    private String unity_Game_ID = "YOUR_UNITY_GAME_ID";

    Button buttonVideo;
    TextView textViewGuide;
    /**
     * Holds the most recently built dialog (help, ad failure or exit); every close handler reads
     * this field at click time.
     */
    Dialog dialog;
    ProgressBar progressBar;
    /**
     * Created anew on each tap; onDestroy clears the pending delayed check through it.
     */
    Handler handler;
    /**
     * Entry sound started in onCreate and released by its own completion listener.
     */
    MediaPlayer player;
    /**
     * "initialize" means that SDK is started on the next tap and "done" that it was just started.
     * With these starting values tap 1 starts IronSource, tap 2 Unity, tap 3 IronSource again, and
     * so on.
     */
    String iron_source_load = "initialize";
    String unity_load = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_2players_ad);

        // MediaPlayer.create returns a prepared player, so start can follow at once; release on
        // completion frees it without a stop call elsewhere.
        player = MediaPlayer.create(this, R.raw.newwhip);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();

        buttonVideo = findViewById(R.id.button1);
        textViewGuide = findViewById(R.id.textView);

        progressBar = findViewById(R.id.progressBar);
        buttonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocking further taps keeps a second delayed check from being queued while one
                // is pending; only the failure branch below and the ad callbacks make the button
                // clickable again.
                progressBar.setVisibility(View.VISIBLE);
                buttonVideo.setClickable(false);
                buttonVideo.setText("در حال بارگیری..");

                // Alternate between IronSource and Unity initialization on each tap
                if (iron_source_load.matches("initialize")) {
                    // On the first tap the flags are "initialize" and "", so this branch runs and
                    // passes the next turn to Unity by setting unity_load.
                    IronSource.init(Online_2Players_Ad.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
                    iron_source_load = "done";
                    unity_load = "initialize";
                }
                else if (unity_load.matches("initialize"))
                {
                    // Reached only when IronSource was started on the previous tap; swapping the
                    // flags back means each run of either branch leaves exactly one flag at
                    // "initialize".
                    UnityAds.initialize(Online_2Players_Ad.this, unity_Game_ID, unityAdsListener);
                    unity_load = "done";
                    iron_source_load = "initialize";
                }

                // Waits a fixed 6000 ms after the init call, then checks once. Nothing retries, so
                // an ad that loads later is only picked up by the next tap's check. A screen left
                // before then drops the check in onDestroy.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                     // IronSource is checked first, so when both SDKs have a video ready the
                     // IronSource one is shown; the ad's own callbacks then finish the screen.
                     if(IronSource.isRewardedVideoAvailable())
                       {
                         IronSource.showRewardedVideo("DefaultRewardedVideo");
                       }
                     else if (UnityAds.isReady(unity_Rewarded_ID))
                     {
                         UnityAds.show(Online_2Players_Ad.this, unity_Rewarded_ID);
                     }
                     else
                     {
                         // No ad is ready, so the button is restored; a new tap also starts the
                         // other SDK because of the flags above.
                         progressBar.setVisibility(View.INVISIBLE);
                         buttonVideo.setText("مشاهده ویدیو");
                         buttonVideo.setClickable(true);

                         MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                         player.setOnCompletionListener(MediaPlayer::release);
                         player.start();

                         // Replaces the dialog field, so a dismiss through that field now targets
                         // this failure dialog.
                         dialog = new Dialog(Online_2Players_Ad.this);
                         dialog.setContentView(R.layout.dialog_ad_failed);
                         dialog.setTitle("توجه");
                         dialog.setCancelable(true);
                         // A transparent window background lets the layout's own shape show
                         // instead of the default dialog frame.
                         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                         dialog.show();

                         // The layout must hold textView1 and textView2; textView2 is the close
                         // control.
                         TextView textView1 = dialog.findViewById(R.id.textView1);
                         TextView textView2 = dialog.findViewById(R.id.textView2);

                         Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                         textView1.setTypeface(typeface);
                         textView2.setTypeface(typeface);

                         textView2.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 dialog.dismiss();

                             }
                         });

                     }

                    }
                },6000);

            }
        });

        textViewGuide.setText("برای ورود به بخش دو نفره با دوستان، ابتدا اینترنت خود را فعال کرده و پس از مشاهده ویدیوی تبلیغاتی تا انتها، به صورت خودکار وارد این بخش خواهید شد.\n" +
                "توجه کنید که گاهی اوقات، تبلیغ ویدیویی ممکن است نمایش داده نشود.\n");

        Button buttonHelp = findViewById(R.id.buttonHelp);
        Button buttonName = findViewById(R.id.buttonName);
        Button buttonBack = findViewById(R.id.buttonBack);
        Button buttonEmoji = findViewById(R.id.buttonEmoji);

        // Only the video button and the guide text get the custom font here; the four other
        // buttons keep their layout styling.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
        buttonVideo.setTypeface(typeface);
        textViewGuide.setTypeface(typeface);

        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();

                // Built like the failure dialog and stored in the same shared field that its close
                // control dismisses.
                dialog = new Dialog(Online_2Players_Ad.this);
                dialog.setContentView(R.layout.dialog_ad_help);
                dialog.setTitle("توجه");
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                TextView textView1 = dialog.findViewById(R.id.textView1);
                TextView textView2 = dialog.findViewById(R.id.textView2);

                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lalezar.ttf");
                textView1.setTypeface(typeface);
                textView2.setTypeface(typeface);

                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });

            }
        });

        buttonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the saved online name; if none was saved, the empty default leaves the
                // label with only its prefix.
                SharedPreferences sharedPref = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                String name = sharedPref.getString("online_name", "");

                // The toast shows an inflated custom view carrying the name instead of plain text.
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);

                View view1 = getLayoutInflater().inflate(R.layout.new_toast_name, null);


               TextView textView = view1.findViewById(R.id.textView39);
               textView.setText("اسم شما : "+name);

                toast.setView(view1);
                toast.show();

            }
        });

        buttonEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both navigation buttons start the next screen and finish this one, so going back
                // from there does not return here.
                Intent intent = new Intent(Online_2Players_Ad.this, Resume_new.class);
                startActivity(intent);
                finish();

            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Online_2Players_Ad.this, Choose.class);
                startActivity(intent);
                finish();

            }
        });

        // Add RewardedVideoListener to grab event
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             Called after a rewarded video has been viewed completely and the user is eligible for reward.
             @param placement the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

                progressBar.setVisibility(View.INVISIBLE);
                buttonVideo.setClickable(true);

                // Rewarded, closed and ended each hide the progress bar, re-enable the button and
                // open the two-player screen, so the user gets in on whichever of these the SDK
                // reports.
                Intent intent = new Intent(Online_2Players_Ad.this, Online_2Players_Sender_or_Reciever.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

                progressBar.setVisibility(View.INVISIBLE);
                buttonVideo.setClickable(true);

                Intent intent = new Intent(Online_2Players_Ad.this, Online_2Players_Sender_or_Reciever.class);
                startActivity(intent);
                finish();

            }

            /** Invoked when the video ad starts playing*/
            @Override
            public void onRewardedVideoAdStarted() {

            }

            /** Invoked when the video ad finishes playing*/
            @Override
            public void onRewardedVideoAdEnded() {

                progressBar.setVisibility(View.INVISIBLE);
                buttonVideo.setClickable(true);

                Intent intent = new Intent(Online_2Players_Ad.this, Online_2Players_Sender_or_Reciever.class);
                startActivity(intent);
                finish();

            }

            /** Invoked when the video ad is clicked*/
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

            }

        });

    }

    @Override
    public void onBackPressed() {
        // The pop sound uses its own local player, released on completion, so the entry-sound
        // field is left untouched.
        MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.newpop);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        openExitDialog();
    }

    /**
     * Builds the exit dialog. The close image and "no" only close it, "yes" finishes every
     * activity of this affinity, and the two other entries do the same and then open the store
     * page or Other_Apps.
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
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();

            }
        });

        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel also dismisses the dialog; unlike dismiss it would fire a cancel
                // listener, but none is set.
                dialog.cancel();

            }
        });

        text_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                finishAffinity();

                // An ACTION_EDIT intent for this app's store details URI, limited to one store
                // package so no other app receives it. finishAffinity only schedules the finish,
                // so this start still runs from this activity.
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
                Intent intent = new Intent(Online_2Players_Ad.this, Other_Apps.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to IronSource so the SDK knows when this screen
        // is in the foreground.
        IronSource.onResume(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler exists only after the first tap, so it is null if the button was never
        // tapped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only the finish event acts; ready, start and error events are ignored, so readiness is
     * learned only through the delayed isReady check.
     */
    private class UnityAdsListener implements IUnityAdsListener
    {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s)
        {

        }


        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
        {

            // finishState is not checked, so a completed, skipped or errored Unity ad all lead
            // into the two-player screen.
            progressBar.setVisibility(View.INVISIBLE);
            buttonVideo.setClickable(true);

            Intent intent = new Intent(Online_2Players_Ad.this, Online_2Players_Sender_or_Reciever.class);
            startActivity(intent);
            finish();

        }



        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
        {

        }
    }
}
