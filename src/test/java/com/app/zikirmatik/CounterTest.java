/*
 * Robolectric tests for the counter screen, which also provide the static helpers the other test
 * classes import. Preferences in the file key carry state between launches, so a test seeds them
 * before launch and reads them back after presses; Robolectric gives each test fresh preferences.
 * The tests expect each press to add one and persist, the bell to ring at uyarisayisi, reset to
 * ask first, and the sound and theme choices to survive a restart.
 */
package com.app.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    /** Starts MainActivity the way the launcher does: from the manifest's launcher entry. */
    static ActivityController<MainActivity> launch() {
        // Registers the bell resource with ShadowMediaPlayer so it can be prepared and played; 400
        // is its duration in milliseconds and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.app.zikirmatik/" + R.raw.bell),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This assertion fails if the manifest's launcher entry names any class other than
        // MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible; each call
        // builds a new activity, which is how the tests simulate a restart.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static SharedPreferences key() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("key", Context.MODE_PRIVATE);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The click runs the button's listener; idle then runs what it posted to the main looper,
        // such as the dialog's dismissal.
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, including ad loads and dialog messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            // performClick calls the click listener at once, so state changed by the click can be
            // asserted right after the loop.
            activity.findViewById(id).performClick();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity) {
        // Reports the drawable resource the background was inflated from, so theme checks compare
        // against R.drawable ids.
        return shadowOf(activity.findViewById(R.id.tasbi_counter).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startRestoresSavedStateWithBannerAndFonts() {
        key().edit().putInt("sayi", 12).putString("zikiradi", "\u00c7ekilen Zikir: Elhamd\u00fclillah")
                .putBoolean("ses", false).putInt("theme", 3).commit();
        MainActivity main = launch().get();
        assertEquals("12", text(main, R.id.tasbi));
        assertEquals("\u00c7ekilen Zikir: Elhamd\u00fclillah", text(main, R.id.txZikir));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sound).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.soundoff).getVisibility());
        // Theme index 3 is expected to select the fourth background, t04.
        assertEquals(R.drawable.t04, background(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // A Calligraphy-wrapped base context and the fontPath attribute are expected once the
        // activity has attached its context.
        assertTrue(main.getBaseContext() instanceof CalligraphyContextWrapper);
        assertEquals(R.attr.fontPath, CalligraphyConfig.get().getAttrId());
    }

    @Test
    public void eachPressCountsAndIsKeptOnRestart() {
        MainActivity main = launch().get();
        press(main, R.id.tasbi_btn, 3);
        assertEquals("3", text(main, R.id.tasbi));
        assertEquals(3, key().getInt("sayi", 0));
        // A new launch builds a fresh activity, which must read the count back from preferences.
        assertEquals("3", text(launch().get(), R.id.tasbi));
    }

    @Test
    public void bellRingsOnThePressThatReachesTheBellPointOnly() {
        key().edit().putInt("uyarisayisi", 2).commit();
        MainActivity main = launch().get();
        press(main, R.id.tasbi_btn, 1);
        // With uyarisayisi at 2, the first press must stay silent and the second must start the
        // bell.
        assertFalse(main.mediaPlayer.isPlaying());
        press(main, R.id.tasbi_btn, 1);
        assertTrue(main.mediaPlayer.isPlaying());

        key().edit().putInt("uyarisayisi", 0).commit();
        main = launch().get();
        press(main, R.id.tasbi_btn, 3);
        // Because the clock never moves past the 400 ms duration, a bell started by any of these
        // three presses would still be playing here; with uyarisayisi 0 none may start it.
        assertFalse(main.mediaPlayer.isPlaying());
    }

    @Test
    public void resetAsksFirstAndSetsTheCountToZero() {
        MainActivity main = launch().get();
        press(main, R.id.tasbi_btn, 5);
        press(main, R.id.led, 1);
        // Declining must leave the count at 5; only the positive answer resets it and its stored
        // value.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("5", text(main, R.id.tasbi));
        press(main, R.id.led, 1);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", text(main, R.id.tasbi));
        assertEquals(0, key().getInt("sayi", -1));
    }

    @Test
    public void soundButtonsSwapAndAreKeptOnRestart() {
        MainActivity main = launch().get();
        View button = main.findViewById(R.id.tasbi_btn);
        // Turning sound off must hide sound, show soundoff, silence the counter button's click and
        // store ses false, which a new launch applies again.
        press(main, R.id.sound, 1);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sound).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.soundoff).getVisibility());
        assertFalse(button.isSoundEffectsEnabled());
        assertFalse(key().getBoolean("ses", true));
        assertFalse(launch().get().findViewById(R.id.tasbi_btn).isSoundEffectsEnabled());
        press(main, R.id.soundoff, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sound).getVisibility());
        assertTrue(button.isSoundEffectsEnabled());
        assertTrue(key().getBoolean("ses", false));
    }

    @Test
    public void themeStepsThroughTheBackgroundsAndIsKeptOnRestart() {
        MainActivity main = launch().get();
        // A fresh start is expected at t01, index 0, and each press to store the next index.
        assertEquals(R.drawable.t01, background(main));
        press(main, R.id.changeTheme, 1);
        assertEquals(R.drawable.t02, background(main));
        assertEquals(1, key().getInt("theme", 0));
        assertEquals(R.drawable.t02, background(launch().get()));

        // Past index 7 one press changes nothing and the next shows index 1.
        key().edit().putInt("theme", 7).commit();
        main = launch().get();
        press(main, R.id.changeTheme, 1);
        assertEquals(R.drawable.t01, background(main));
        assertEquals(7, key().getInt("theme", 0));
        press(main, R.id.changeTheme, 1);
        assertEquals(R.drawable.t02, background(main));
    }

    @Test
    public void sharedMemoryCallsDoWhatTheirCommentsSay() {
        // The activity is only built, not created; the helper calls below are expected to work
        // with its context alone.
        Activity m = Robolectric.buildActivity(Activity.class).get();
        assertEquals(0, SharedMemory.ReadIntPreferences(m, "sayac"));
        SharedMemory.WritePrefernces(m, "sayac");
        SharedMemory.WritePrefernces(m, "sayac");
        // An unset int reads as 0 and each WritePrefernces call is expected to add one, so two
        // calls give 2.
        assertEquals(2, SharedMemory.ReadIntPreferences(m, "sayac"));
        assertTrue(SharedMemory.ReadBooleanPreferences(m, "goster"));
        SharedMemory.WritePreferncesBoolean(m, "goster");
        // An unset boolean reads as true and WritePreferncesBoolean is expected to store false.
        assertFalse(SharedMemory.ReadBooleanPreferences(m, "goster"));
        SharedMemory.RemovePreferences(m, "sayac");
        assertEquals(0, SharedMemory.ReadIntPreferences(m, "sayac"));
        SharedMemory.ClearPreferences(m);
        // After ClearPreferences the boolean must read as unset again, that is true.
        assertTrue(SharedMemory.ReadBooleanPreferences(m, "goster"));
    }
}
