/*
 * Robolectric tests for the rating prompt shown on launch: the helper launches twice so the start
 * count reaches the interval, sets stars on the liked dialog and accepts the dialog that follows.
 * Five stars must lead to the store page and one star to a feedback mail.
 */
package com.app.zikirmatik;

import static com.app.zikirmatik.CounterTest.idle;
import static com.app.zikirmatik.CounterTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /** Starts the app twice, the interval, and answers the liked dialog with the given stars. */
    private static AlertDialog answerLikedDialog(int stars) {
        launch();
        // After one launch the count is still below the interval, so no dialog may have been
        // shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog liked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("   Uygulamay\u0131 be\u011fendiniz mi?   ", shadowOf(liked).getMessage());
        ((RatingBar) ((ViewGroup) shadowOf(liked).getView()).getChildAt(0)).setRating(stars);
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Color.parseColor("#183661"), next.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // Accepting starts the next activity; idle then runs what the click posted, such as the
        // dismissal.
        next.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return next;
    }

    @Test
    public void fiveStarsLeadToTheStorePage() {
        AlertDialog rate = answerLikedDialog(5);
        assertEquals("   Harika! Bize 5 y\u0131ld\u0131z vermek ister misiniz ?", shadowOf(rate).getMessage());
        // Robolectric records the started intent instead of opening anything, so the test reads it
        // back here.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.app.zikirmatik", store.getDataString());
    }

    @Test
    public void oneStarLeadsToTheFeedbackMail() {
        AlertDialog feedback = answerLikedDialog(1);
        assertEquals("Uygulamay\u0131 nas\u0131l geli\u015ftirece\u011fimize dair bilgi vermek ister misiniz ?",
                shadowOf(feedback).getMessage());
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@zikirmatik.example", mail.getDataString());
    }
}
