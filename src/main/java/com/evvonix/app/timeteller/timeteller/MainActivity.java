/*
 * Shows a full-screen 12-hour clock with a separate AM/PM field and a long date, refreshed once a
 * second by a ClockTimer on its own thread that hands the view updates to the UI thread through
 * updateTime. Tapping the root layout stores a phrase in textToSpeak and passes it to a
 * TextToSpeech engine, which is created last in onCreate and reports readiness through onInit. The
 * settings button goes to SettingsActivity, through a loaded interstitial ad when one is ready.
 * onDestroy interrupts the ticker thread and shuts the speech engine down.
 */
package com.evvonix.app.timeteller.timeteller;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvonix.app.timeteller.timeteller.Utility.Dater;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    //region Public Properties
    String TEST_DEVICE_ID_HONOR6X = "YOUR_TEST_DEVICE_ID";


    String ADMOB_ID_TEST = "ca-app-pub-3940256099942544/6300978111";
    String ADMOB_INTERSTITIAL_ID_TEST = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Created and first loaded in initAds, then read by the button handler through isLoaded and
     * reloaded by its own listener after each close.
     */
    InterstitialAd interstitialAdBeforeSetting = null;
    String ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";


    private TextView txtTime = null;
    private TextView txtAMPM = null;
    private TextView txtDate = null;

    Typeface typefaceOrbitronBlack = null;
    Typeface typefaceOrbitronBold = null;
    Typeface typefaceOrbitronMedium = null;
    Typeface typefaceOrbitronRegular = null;

    private ImageButton startInterstitialAdsButton = null;

    private RelativeLayout relativeLayoutParent = null;

    TextToSpeech textToSpeech = null;

    private Thread clockThread = null;

    /**
     * The phrase waiting to be spoken, written by the layout tap handler and emptied by
     * speakOutLoud once the engine accepts it; empty means nothing is pending.
     */
    public String textToSpeak = "";
//endregion

    private void initAds() {
        // Builds the interstitial and starts loading the first ad, so one may be ready by the time
        // the settings button is pressed.
        interstitialAdBeforeSetting = new InterstitialAd(this);
        interstitialAdBeforeSetting.setAdUnitId(ADMOB_INTERSTITIAL_UNIT_ID);
        final AdRequest adRequestInterstitial = new AdRequest.Builder().addTestDevice(TEST_DEVICE_ID_HONOR6X).build();
        interstitialAdBeforeSetting.loadAd(adRequestInterstitial);

        interstitialAdBeforeSetting.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // When an ad was shown, SettingsActivity is started here rather than in the click
                // handler, so it opens only after the user dismisses the ad.
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
                // Requests another ad so that isLoaded can be true again on the next button press.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(TEST_DEVICE_ID_HONOR6X).build();
                interstitialAdBeforeSetting.loadAd(adRequest);
            }
        });
    }

    /**
     * Both branches end in SettingsActivity: directly when no ad has finished loading, or through
     * onAdClosed after the ad is shown. The view argument is not read.
     */
    private void startInterstitialAdsActivity(View view) {
        if (interstitialAdBeforeSetting.isLoaded()) {
            interstitialAdBeforeSetting.show();
        } else {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_main);

        // Each typeface is loaded from the fonts/Orbitron folder in the app assets, with the file
        // name filled into the path.
        AssetManager am = getApplicationContext().getAssets();
        typefaceOrbitronBlack = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/Orbitron/%s", "Orbitron-Black.ttf"));
        typefaceOrbitronBold = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/Orbitron/%s", "Orbitron-Bold.ttf"));
        typefaceOrbitronMedium = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/Orbitron/%s", "Orbitron-Medium.ttf"));
        typefaceOrbitronRegular = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/Orbitron/%s", "Orbitron-Regular.ttf"));

        // These lookups have to come after setContentView, because findViewById searches the
        // layout set there.
        txtTime = findViewById(R.id.txtTime);
        txtAMPM = findViewById(R.id.txtAMPM);
        txtDate = findViewById(R.id.txtDate);
        txtTime.setTypeface(typefaceOrbitronBold);
        txtAMPM.setTypeface(typefaceOrbitronRegular);
        txtDate.setTypeface(typefaceOrbitronMedium);

        // set the text size in pixels, as getDimension has already scaled the dip sizes
        txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtTimeSize));
        txtAMPM.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtAMPMSize));
        txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtDateSize));


        // The ticker runs on its own thread and only asks updateTime to post work, so it never
        // touches views directly. Its loop ends only when the thread is interrupted, in onDestroy.
        clockThread = new Thread(new ClockTimer());
        // Started only after the three text views are found, since the first tick already posts
        // work that writes to them.
        clockThread.start();

        startInterstitialAdsButton = findViewById(R.id.startInterstitialAdsButton);
        // start button
        initAds();
        // initAds has already run at this point, so interstitialAdBeforeSetting is not null when a
        // click reaches startInterstitialAdsActivity.
        startInterstitialAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInterstitialAdsActivity(v);
            }
        });


        // The ID is used as the layout spells it; the whole parent area serves as the tap target
        // for speaking the time.
        relativeLayoutParent = findViewById(R.id.relativeLayourParent);
        relativeLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TIME12_NOAMPM drops the AM/PM part, so at 3:07 PM the phrase becomes "the time
                // is 03:07".
                String time = Dater.GetString.FromDate(new Date(), Dater.Format.TIME12_NOAMPM);
                textToSpeak = "the time is " + time;
                speakOutLoud();
                Log.i("SPEECH:Parent", textToSpeak);
            }
        });


        // textToSpeech stays null until this line; the engine reports readiness later by calling
        // onInit on this activity.
        initSpeech();
    }

    @Override
    protected void onDestroy() {
        // The interrupt ends the ClockTimer loop, whether the thread is sleeping or about to check
        // the flag.
        clockThread.interrupt();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Called from the ticker thread; runOnUiThread posts the work so the views are only changed on
     * the UI thread. All three strings come from one Date, so at 11:59:59 PM the time and the date
     * cannot come from different instants.
     */
    public void updateTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Date currentDate = new Date();
                    final String timeStr = Dater.GetString.FromDate(currentDate, Dater.Format.TIME12_NOAMPM);
                    final String timeAMPM = Dater.GetString.FromDate(currentDate, Dater.Format.AMPM);
                    final String dateStr = Dater.GetString.FromDate(currentDate, Dater.Format.DATE_TEXT_WEEK);
                    txtTime.setText(timeStr);
                    txtAMPM.setText(timeAMPM);
                    txtDate.setText(dateStr);
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onInit(int status) {
        // The engine can only be used after SUCCESS. setLanguage then reports whether US English
        // is available, and only if it is are pitch and rate set to normal and any pending phrase
        // spoken.
        if (status == TextToSpeech.SUCCESS) {

            int result = textToSpeech.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), "Language Not Supported : " + textToSpeech.getLanguage().toString() , Toast.LENGTH_LONG).show(); }
            else {

                textToSpeech.setPitch(1);
                textToSpeech.setSpeechRate(1.0f);
                // Speaks a phrase stored by a tap before the engine was ready; when nothing was
                // stored, textToSpeak is empty.
                speakOutLoud();
            }
        }
        else
            Log.i("SPEECH", "Speech Init Failed !");

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void initSpeech(){
        // Passing this as the listener sends the engine's readiness callback to onInit.
        textToSpeech = new TextToSpeech(this,this );

    }

    private void speakOutLoud(){
        // An empty phrase is only logged here; the speak call below still runs.
        if(textToSpeak.length() < 1)
        {
            Log.i("SPEECH", "speakOutLoud: textToSpeak is empty");
        }
        // Clearing the text keeps a later onInit or tap from repeating an old phrase. It is cleared
        // only when the engine takes it, so a tap before the engine is ready is spoken by onInit.
        if (textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.SUCCESS)
            textToSpeak = "";
        // After a successful hand-off this logs the now empty text.
        Log.i("SPEECH:speakOutLoud", textToSpeak);
    }
    /**
     * Runs on clockThread. Each pass refreshes the display and then sleeps for one second.
     */
    class ClockTimer implements Runnable {

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {

                try {
                    updateTime();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws, so the flag is set
                    // again here for the while condition to see, which ends the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception ex) {
                }
            }
        }
    }
}
