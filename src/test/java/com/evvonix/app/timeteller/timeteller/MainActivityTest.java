/*
 * Drives MainActivity under Robolectric through the manifest's launcher intent and checks what the
 * user sees and hears: the time, AM/PM and date texts match Dater formats and are redrawn, text
 * sizes match the dimens, speech happens on tap and after the speech engine starts, and the
 * settings button works with and without a ready ad. The clock runs on its own real thread, so the
 * tests poll with sleeps while idling the main looper. They accept a value from either end of the
 * test, so a tick between reads does not fail it. They also interrupt ClockTimer threads after
 * each test, so none leaks into the next.
 */
package com.evvonix.app.timeteller.timeteller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.evvonix.app.timeteller.timeteller.Utility.Dater;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity, as the launcher of the device would. */
    static MainActivity launch() throws Exception {
        // Resolving the class from the launch intent checks that the manifest really launches
        // MainActivity or a subclass, because asSubclass throws ClassCastException otherwise;
        // setup() then takes the activity through create, start and resume.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The clock ticks in real time on its own thread: wait in short sleeps while idling the looper. */
    static void waitUntilShown(TextView view, String unlike) throws InterruptedException {
        // At most 50 rounds of 100 ms, about 5 s; if the text never changes, the loop just ends
        // and the caller's assertions report the failure.
        for (int i = 0; i < 50 && view.getText().toString().equals(unlike); i++) {
            Thread.sleep(100);
            // Idling runs whatever has been posted to the main looper, so updates queued from the
            // clock thread reach the view.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stopClockThread() {
        // Without this, the real clock thread outlives the test and keeps ticking into later
        // tests.
        interruptClockThreads();
    }

    /** Interrupts each running ClockTimer thread and returns how many there were. */
    private static int interruptClockThreads() {
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                // A thread is recognised by having a ClockTimer frame on its current stack.
                if (frame.getClassName().equals(MainActivity.ClockTimer.class.getName())) {
                    thread.interrupt();
                    running++;
                }
            }
        }
        return running;
    }

    private static void assertNow(String shown, Date before, String format) {
        String atStart = Dater.GetString.FromDate(before, format);
        String atEnd = Dater.GetString.FromDate(new Date(), format);
        // Either end is accepted so that a tick between launch and the read does not fail the
        // test, e.g. started at 10:59:59.9 and read at 11:00:00.
        assertTrue(shown + " is not " + atStart, shown.equals(atStart) || shown.equals(atEnd));
    }

    @Test
    public void clockShowsTimeAmPmAndDateAndRedrawsEverySecond() throws Exception {
        Date before = new Date();
        MainActivity activity = launch();
        TextView time = activity.findViewById(R.id.txtTime);
        waitUntilShown(time, "");

        assertNow(time.getText().toString(), before, Dater.Format.TIME12_NOAMPM);
        assertNow(((TextView) activity.findViewById(R.id.txtAMPM)).getText().toString(), before, Dater.Format.AMPM);
        assertNow(((TextView) activity.findViewById(R.id.txtDate)).getText().toString(), before, Dater.Format.DATE_TEXT_WEEK);

        // Overwriting the text and waiting for it to change shows that the clock redraws
        // repeatedly, not just once at start.
        time.setText("--");
        waitUntilShown(time, "--");
        assertNow(time.getText().toString(), before, Dater.Format.TIME12_NOAMPM);
    }

    /**
     * At xhdpi each dp is 2 px, and getDimension returns pixels, so equal values show the text
     * sizes come from the dimens at the right scale.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizesAreTheDimensInPixelsAtHighDensity() throws Exception {
        MainActivity activity = launch();
        assertEquals(activity.getResources().getDimension(R.dimen.txtTimeSize),
                ((TextView) activity.findViewById(R.id.txtTime)).getTextSize(), 0.01f);
        assertEquals(activity.getResources().getDimension(R.dimen.txtAMPMSize),
                ((TextView) activity.findViewById(R.id.txtAMPM)).getTextSize(), 0.01f);
        assertEquals(activity.getResources().getDimension(R.dimen.txtDateSize),
                ((TextView) activity.findViewById(R.id.txtDate)).getTextSize(), 0.01f);
    }

    @Test
    public void destroyStopsTheClockAndShutsDownSpeech() throws Exception {
        // Built directly rather than through launch(), then destroyed; the 500 ms sleep gives the
        // clock thread time to notice and exit before the count, which must find none.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();

        Thread.sleep(500);
        assertEquals(0, interruptClockThreads());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void tapSpeaksTheTimeWithoutAmPm() throws Exception {
        Date before = new Date();
        MainActivity activity = launch();

        activity.findViewById(R.id.relativeLayourParent).performClick();

        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.startsWith("the time is "));
        assertNow(spoken.substring("the time is ".length()), before, Dater.Format.TIME12_NOAMPM);
        assertEquals("", activity.textToSpeak);
    }

    @Test
    public void onInitSpeaksPendingTextOnlyOnSuccess() throws Exception {
        MainActivity activity = launch();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        activity.textToSpeak = "pending";
        // A failed init must speak nothing and keep the pending text for a later success.
        speech.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(speech.getSpokenTextList().isEmpty());
        assertEquals("pending", activity.textToSpeak);

        // Registering US as available lets the language be set, so the success path can be checked
        // for the locale it picks.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, speech.getCurrentLanguage());
        assertEquals(Arrays.asList("pending"), speech.getSpokenTextList());
        assertEquals("", activity.textToSpeak);
    }

    @Test
    public void buttonShowsLoadedAdThenOpensSettingsAndLoadsTheNext() throws Exception {
        MainActivity activity = launch();
        // The ad here is ready as soon as loadAd runs, and show reports it closed at once, so each
        // press runs the whole show, close, open and reload path synchronously.
        assertTrue(activity.interstitialAdBeforeSetting.isLoaded());

        // A second press proves a new ad was loaded after the first was used up, since show leaves
        // it unloaded.
        for (int press = 0; press < 2; press++) {
            activity.findViewById(R.id.startInterstitialAdsButton).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(activity.interstitialAdBeforeSetting.isLoaded());
        }
        // Exactly one settings start per press; no extra activity is queued.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonOpensSettingsAtOnceWithoutAnAd() throws Exception {
        MainActivity activity = launch();
        // A fresh ad that was never loaded forces the no-ad branch.
        activity.interstitialAdBeforeSetting = new InterstitialAd(activity);

        activity.findViewById(R.id.startInterstitialAdsButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Opening settings directly must not load this ad.
        assertFalse(activity.interstitialAdBeforeSetting.isLoaded());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
    }
}
