/*
 * Runs a timed display of terminal-style messages for a network name passed in the launching
 * intent, then shows a randomly generated ten-character password, with ads shown between steps.
 * onCreate loads the ads and starts a 12-second CountDownTimer whose ticks append lines to
 * commandsTextView; onFinish hides the spinner and calls showAdOrPasswordDialog. The ad logic and
 * the dialog flow share the exitRequested flag, which the ad-closed callbacks read to choose
 * between showing the password dialog and leaving the screen. Both dialog buttons call
 * showAdThenExit, so one run goes countdown, optional ad, dialog, optional ad, exit.
 */
package com.cyridor.wifipasswordhackerprank.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyridor.wifipasswordhackerprank.R;

import java.util.Random;

public class HackingActivity extends AppCompatActivity implements RewardedVideoAdListener{

    private TextView commandsTextView;
    private String ssidName;
    CountDownTimer countDownTimer;
    private ProgressBar progressBar;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedAd;
    /**
     * Set just before an ad may be shown and read when that ad closes: false means show the
     * password dialog next, true means leave the activity.
     */
    private boolean exitRequested = false;

    /**
     * Gives a 2 in 5 chance. nextInt(5)+1 yields 1 to 5, and only 2 and 4 are even. Each call
     * rolls again.
     */
    public static boolean shouldShowAd(){

        int rand = new Random().nextInt(5) + 1;
        if(rand%2 == 0){
            return true;
        }else{
            return false;
        }
    }

    public class PasswordGenerator {

        Random random = new Random();

        /**
         * Builds each of the 10 characters independently and uniformly from the 66-character set
         * (10 digits, 4 symbols, 26 upper and 26 lower letters). Repeats are allowed, and the
         * result never depends on the network.
         */
        String generatePassword() {

            String signs = "0123456789@#$%ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

            int maxLength = 10;
            StringBuilder password = new StringBuilder(maxLength);

            for(int i = 0; i < maxLength; i++) {

                password.append(signs.charAt(random.nextInt(signs.length())));

            }
            return password.toString();

        }

    }

    /**
     * Starts both ad requests in onCreate so they can load during the 12-second countdown, before
     * showAdOrPasswordDialog first checks isLoaded.
     */
    private void loadAds() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void onAdClosed() {

                // Requests again on the same object before dispatching, as onRewardedVideoAdClosed
                // does for rewardedAd.
                interstitialAd.loadAd(new AdRequest.Builder().build());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same branch as onRewardedVideoAdClosed, so both ad types continue the
                        // flow the same way.
                        if(exitRequested) {
                            onBackPressed();
                        }
                        else{
                            showResult();
                        }
                    }
                });

            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }

            @Override
            public void f() {
                super.f();
            }
        });


        // This activity is the rewarded listener, so onRewardedVideoAdClosed below receives this
        // ad's close event.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());

    }

    private void startCountdown(){

        // Runs for 12000 ms with a tick each 1000 ms. Both callbacks use runOnUiThread because
        // they touch views.
        countDownTimer = new CountDownTimer(12000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates to whole seconds, so 9950 ms remaining gives 9 and
                // appends the two packet lines. Values with no branch, such as 11, 4, 2 and 1, add
                // nothing.
                long progress = millisUntilFinished / 1000;

                if(progress == 10){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.starting_bash_shell_text));

                        }
                    });


                }else if(progress == 9){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.getting_network_text) + " " + ssidName + " " + getString(R.string.packets_text));
                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.resolving_network_text) + " " + ssidName + " " + getString(R.string.packets_text));

                        }
                    });

                }else if(progress == 8){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.analysis_of_the_data_text));
                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.analyzing_text));

                        }
                    });

                }else if(progress == 7){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.send_verification_code_text));

                        }
                    });

                }else if(progress == 6){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.get_wifi_channel_text));
                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.send_authorization_code_text));


                        }
                    });

                }else if(progress == 5){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.autorization_successful_text));
                            commandsTextView.append("\n");
                            // Concatenation places ssidName between the translated string
                            // resources, so the network name appears in the log lines.
                            commandsTextView.append(getString(R.string.send_connection_request_text) + " " + ssidName);
                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.the_text) + " " + ssidName + " " + getString(R.string.connection_successful_text));

                        }
                    });

                }else if(progress == 3){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.analyzing_text));
                            commandsTextView.append("\n");
                            commandsTextView.append(getString(R.string.data_processing_text));

                        }
                    });




                }

            }

            @Override
            public void onFinish() {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        commandsTextView.append("\n");
                        commandsTextView.append(getString(R.string.congratulation_decipher_text));

                        // Hides the spinner once the countdown ends, since the dialog or ad comes
                        // next.
                        progressBar.invalidate();
                        progressBar.setVisibility(View.INVISIBLE);

                        // This call must stay inside onFinish: it starts the ad-or-dialog step
                        // only after all tick lines are printed.
                        showAdOrPasswordDialog();

                    }
                });

            }


        }.start();

    }

    private void showPasswordDialog(){
        // The clipboard service may come back null, so the copy is guarded below. The dialog still
        // proceeds to showAdThenExit either way.
        final ClipboardManager clipboardManager= (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        PasswordGenerator passwordGenerator = new PasswordGenerator();
        final String password = passwordGenerator.generatePassword();

        AlertDialog.Builder builder = new AlertDialog.Builder(HackingActivity.this);

        builder.setTitle(R.string.password_text).setMessage(getString(R.string.password_of_text) + " " + ssidName + " : " + password)
                .setPositiveButton(R.string.copy_to_clipboard_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // "simple text" is only the clip's label. The password is the copied
                        // content.
                        ClipData clipData=ClipData.newPlainText("simple text",password);
                        if(clipboardManager!=null){
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(HackingActivity.this, R.string.copied_to_clipboard_text, Toast.LENGTH_SHORT).show();
                        }

                        showAdThenExit();

                    }
                }).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAdThenExit();
            }
        });

        // Skips the dialog when the activity is already finishing, because showing a dialog on a
        // finishing window can fail.
        if(!isFinishing()){
            builder.show();
        }

    }

    /**
     * Tries the rewarded ad first. The interstitial is only tried if that fails, and it gets its
     * own roll. With both loaded, the rewarded ad shows 2/5 of the time, the interstitial 3/5 ×
     * 2/5 = 6/25, and the dialog appears directly the remaining 9/25.
     */
    private void showAdOrPasswordDialog(){

        // Must be set before show(): the close callbacks read it to return to showResult instead
        // of exiting.
        exitRequested = false;

        if(rewardedAd.isLoaded() && shouldShowAd()){

            rewardedAd.show();

        }else if(interstitialAd.isLoaded() && shouldShowAd()){

            interstitialAd.show();

        }else{

            showResult();

        }

    }

    /**
     * Same selection as showAdOrPasswordDialog, but with exitRequested true, so closing an ad
     * leaves the screen. With no ad chosen, it leaves right away.
     */
    private void showAdThenExit() {

        exitRequested = true;

        if(rewardedAd.isLoaded() && shouldShowAd()){

            rewardedAd.show();

        }else if(interstitialAd.isLoaded() && shouldShowAd()){

            interstitialAd.show();

        }else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }

    }

    private void showResult(){

        showPasswordDialog();

    }

    private Typeface loadHackerTypeface(){

        // Reads the font from the app's assets on each call. It is called once, in onCreate.
        // Typeface.createFromAsset throws if the asset is missing.
        return Typeface.createFromAsset(getAssets(), "HACKED.ttf");

    }


    /**
     * Called directly by the ad-close callbacks and showAdThenExit to leave the screen after the
     * final step.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacking);

        //Prevent screen from sleeping
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initialization comes before loadAds so the ad requests below use the initialized SDK.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        this.loadAds();

        // The name is read once here and reused by every log line and by the password dialog
        // message.
        ssidName = getIntent().getStringExtra("SSID_NAME");

        commandsTextView = (TextView) findViewById(R.id.commands_textView);
        progressBar = (ProgressBar) findViewById(R.id.hacking_progressbar);

        // Tints the spinner opaque white. Indeterminate mode means it shows activity, not a
        // percentage.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        progressBar.setIndeterminate(true);

        commandsTextView.setTypeface(this.loadHackerTypeface());
        // Clears any layout text so the log starts with the processing line only.
        commandsTextView.setText("");
        commandsTextView.append(getString(R.string.processing_text) + " " + ssidName + "...");

        // Started last, after the views and ssidName are ready, because the tick callbacks use
        // them.
        this.startCountdown();

    }

    @Override
    protected void onResume() {
        // rewardedAd is created in loadAds during onCreate. The null check covers lifecycle calls
        // before that point.
        if(rewardedAd != null){
            rewardedAd.resume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(rewardedAd != null){
            rewardedAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Cancels the timer so onFinish cannot open the dialog or show an ad after the activity is
        // destroyed.
        countDownTimer.cancel();
        if(rewardedAd != null){
            rewardedAd.destroy(this);
        }
        super.onDestroy();

    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void e() {

    }

    @Override
    public void s_() {

    }

    @Override
    public void t_() {

    }

    @Override
    public void u_() {

    }

    /**
     * Requests a new rewarded ad right away so a second show, in showAdThenExit, can find one
     * loaded. It then continues according to exitRequested.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(exitRequested) {
                    onBackPressed();
                }
                else{
                    showResult();
                }
            }
        });

    }

    @Override
    public void w_() {

    }
}
