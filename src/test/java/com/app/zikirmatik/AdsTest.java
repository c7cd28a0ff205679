/*
 * Robolectric tests for the ads: the shared AdmobAds interstitial behind three counter-screen
 * buttons and its SHOW_INTERSTITIAL switch, each activity's own interstitial read through
 * reflection, and the alarm set when the counter screen closes. Ad loads here complete only when
 * the main looper runs, so each test calls idle before it expects a loaded ad, and a show clears
 * the loaded flag.
 */
package com.app.zikirmatik;

import static com.app.zikirmatik.CounterTest.idle;
import static com.app.zikirmatik.CounterTest.key;
import static com.app.zikirmatik.CounterTest.launch;
import static com.app.zikirmatik.CounterTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * getDeclaredField sees only fields declared on the activity's own class, not inherited ones,
     * so this throws NoSuchFieldException if that class has no mInterstitialAd.
     */
    private static InterstitialAd ownAd(Object activity) throws Exception {
        Field ad = activity.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return (InterstitialAd) ad.get(activity);
    }

    @Test
    public void buttonPressesShowTheSharedInterstitialWhenAllowed() {
        MainActivity main = launch().get();
        for (int id : new int[] {R.id.btnZikirler, R.id.changeTheme, R.id.btnZikirEkle}) {
            idle();
            assertTrue(AdmobAds.mInterstitialAd.isLoaded());
            // Each press is expected to show the loaded ad, which leaves it unloaded until the
            // reload started on close completes at the next idle.
            press(main, id, 1);
            assertFalse(AdmobAds.mInterstitialAd.isLoaded());
        }
        idle();
        // With the switch off the press must not show, so the ad loaded by the idle above stays
        // loaded; finally sets the static flag back so later tests start with it on.
        MyConstants.SHOW_INTERSTITIAL = false;
        try {
            press(main, R.id.btnZikirler, 1);
            assertTrue(AdmobAds.mInterstitialAd.isLoaded());
        } finally {
            MyConstants.SHOW_INTERSTITIAL = true;
        }
    }

    @Test
    public void ownAdShowsAtHalfTheTargetAndLoadsAgain() throws Exception {
        // With sayibitis at 4, half the target is 2: the first press must leave the ad loaded and
        // the second must show it.
        key().edit().putInt("sayibitis", 4).commit();
        MainActivity main = launch().get();
        idle();
        press(main, R.id.tasbi_btn, 1);
        assertTrue(ownAd(main).isLoaded());
        press(main, R.id.tasbi_btn, 1);
        assertFalse(ownAd(main).isLoaded());
        // The show is expected to start a new load, which completes on this idle.
        idle();
        assertTrue(ownAd(main).isLoaded());
    }

    @Test
    public void zikirListShowsItsAdOnLoadOnlyWhileReklam() throws Exception {
        // Pauses AsyncTask work, so anything the activities start in the background stays queued
        // and only main-looper work runs on idle.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        ZikirActivity shown = Robolectric.buildActivity(ZikirActivity.class).setup().get();
        key().edit().putBoolean("reklam", false).commit();
        // The first activity starts with reklam unset and this one with it false; after idle only
        // the first must have shown its ad, leaving it unloaded.
        ZikirActivity paused = Robolectric.buildActivity(ZikirActivity.class).setup().get();
        idle();
        assertFalse(ownAd(shown).isLoaded());
        assertTrue(ownAd(paused).isLoaded());
    }

    @Test
    public void closingTheCounterSetsTheAlarmThatTurnsAdsBackOn() throws Exception {
        launch().pause().stop().destroy();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        // The alarm must be one minute ahead; the 55-second lower bound allows for time spent by
        // the test between setting and reading it.
        assertTrue(ahead > 55_000 && ahead <= 60_000);
        assertEquals(MyAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        key().edit().putBoolean("reklam", false).commit();
        // Sending the alarm's PendingIntent delivers the broadcast to MyAlarmReceiver, which must
        // set reklam back to true by the next idle.
        alarm.operation.send();
        idle();
        assertTrue(key().getBoolean("reklam", false));
    }
}
