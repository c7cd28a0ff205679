/*
 * Robolectric tests for adding, finishing and listing zikirs. AsyncTask work goes to a paused
 * executor and the Room singleton is cleared before each test, so queued database work runs only
 * when a test calls background.runAll, and each test starts with an empty database. The tests
 * drive the add form, the confirmation shown while a zikir is running, the dialog at the target
 * and the list screen.
 */
package com.app.zikirmatik;

import static com.app.zikirmatik.CounterTest.click;
import static com.app.zikirmatik.CounterTest.dialog;
import static com.app.zikirmatik.CounterTest.idle;
import static com.app.zikirmatik.CounterTest.key;
import static com.app.zikirmatik.CounterTest.launch;
import static com.app.zikirmatik.CounterTest.press;
import static com.app.zikirmatik.CounterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zikirmatik.db.DaoZikir;
import com.app.zikirmatik.db.DatabaseZikir;
import com.app.zikirmatik.db.Zikir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.BackgroundExecutor;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZikirTest {

    /**
     * An instance field, so each test gets its own queue for the AsyncTask work the activities
     * start.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void newDatabaseEachTest() throws Exception {
        // Must run before any activity is built, so its AsyncTasks land on this executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Field instance = DatabaseZikir.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Clearing the cached instance makes getDatabase build a new one for this test's
        // application instead of reusing one tied to an earlier test's context.
        instance.set(null, null);
    }

    private static DaoZikir dao() {
        // Goes through getDatabase, so it shares the instance the activities under test use.
        return DatabaseZikir.getDatabase(RuntimeEnvironment.getApplication()).daoZikir();
    }

    private static void fillForm(String name, String target, String bell) {
        // Takes the latest dialog, so the add button must have opened the form just before.
        AlertDialog form = dialog();
        ((EditText) form.findViewById(R.id.eZikirAdi)).setText(name);
        ((EditText) form.findViewById(R.id.eZikirSayisi)).setText(target);
        ((EditText) form.findViewById(R.id.eZikirUyari)).setText(bell);
        click(form, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void newZikirFormNeedsEveryFieldThenStartsTheZikir() {
        MainActivity main = launch().get();
        press(main, R.id.tasbi_btn, 5);
        press(main, R.id.btnZikirEkle, 1);
        fillForm("Subhanallah", "", "10");
        // An empty target must be refused with a toast, leaving the count, the label and the
        // preferences untouched.
        assertEquals("Gerekli yerleri bo\u015f b\u0131rakmay\u0131n.", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(main, R.id.tasbi));
        assertEquals("", text(main, R.id.txZikir));
        assertFalse(key().contains("sayibitis"));
        assertFalse(key().contains("zikirvar"));

        press(main, R.id.btnZikirEkle, 1);
        fillForm("Subhanallah", "33", "10");
        // A full form must reset the count to 0 and store target 33, uyarisayisi 10, the labelled
        // name and zikirvar true.
        assertEquals("\u00c7ekilen Zikir: Subhanallah", text(main, R.id.txZikir));
        assertEquals("0", text(main, R.id.tasbi));
        assertEquals(0, main.sayi);
        assertEquals(0, key().getInt("sayi", -1));
        assertEquals(33, key().getInt("sayibitis", 0));
        assertEquals(10, key().getInt("uyarisayisi", 0));
        assertEquals("\u00c7ekilen Zikir: Subhanallah", key().getString("zikiradi", null));
        assertTrue(key().getBoolean("zikirvar", false));
    }

    @Test
    public void runningZikirIsConfirmedBeforeTheForm() {
        // With zikirvar true the add button must first ask for confirmation instead of showing the
        // form.
        key().edit().putBoolean("zikirvar", true).commit();
        MainActivity main = launch().get();
        press(main, R.id.btnZikirEkle, 1);
        AlertDialog confirm = dialog();
        assertNull(confirm.findViewById(R.id.eZikirAdi));
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        // Declining closes the confirmation and opens no new dialog, since the latest dialog is
        // still the same one.
        assertEquals(confirm, dialog());

        press(main, R.id.btnZikirEkle, 1);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(dialog().findViewById(R.id.eZikirAdi));
    }

    @Test
    public void reachedTargetDoublesOrSavesTheZikir() {
        MainActivity main = launch().get();
        press(main, R.id.btnZikirEkle, 1);
        fillForm("Subhanallah", "2", "9");
        // With target 2 the first press must not show the dialog and the second must; accepting
        // doubles the target from 2 to 4.
        press(main, R.id.tasbi_btn, 1);
        assertFalse(dialog().isShowing());
        press(main, R.id.tasbi_btn, 1);
        assertTrue(dialog().isShowing());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yeni hedef: 4", ShadowToast.getTextOfLatestToast());
        assertEquals(4, main.sayiBitis);

        // A restart must keep the doubled target: the count goes on from 2 to 3, and the next
        // press reaches the target again.
        main = launch().get();

        press(main, R.id.tasbi_btn, 1);
        assertEquals("3", text(main, R.id.tasbi));
        press(main, R.id.tasbi_btn, 1);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Declining is expected to save the zikir; runAll performs the queued background work
        // before the reset and the saved row are checked.
        background.runAll();
        assertEquals("0", text(main, R.id.tasbi));
        assertEquals(0, main.sayi);
        assertEquals(0, main.sayiBitis);
        assertEquals(0, main.uyariSayisi);
        assertFalse(key().getBoolean("zikirvar", true));
        // Room refuses queries on the main thread, so the read runs through BackgroundExecutor,
        // which waits for its result.
        List<Zikir> saved = BackgroundExecutor.runInBackground(() -> dao().getAll());
        assertEquals(1, saved.size());
        assertEquals("Subhanallah", saved.get(0).getZikirAdi());
        // The saved count is the doubled target 4, and the date is today's in dd-MM-yyyy.
        assertEquals(4, saved.get(0).getZikirSayisi());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), saved.get(0).getTarih());

        // After saving, a new launch must start with count 0, no target, no uyarisayisi and a
        // blank label.
        MainActivity again = launch().get();
        assertEquals("0", text(again, R.id.tasbi));
        assertEquals(0, again.sayiBitis);
        assertEquals(0, again.uyariSayisi);
        assertEquals("", text(again, R.id.txZikir));
    }

    @Test
    public void savedZikirsAreListedUnderTheirToolbar() {
        for (String name : new String[] {"Subhanallah", "Elhamd\u00fclillah"}) {
            // Rows are inserted through the DAO before launch and in this order, so the second row
            // shown holds the second name.
            Zikir zikir = new Zikir();
            zikir.setZikirAdi(name);
            zikir.setZikirSayisi(33);
            zikir.setTarih("17-12-2026");
            BackgroundExecutor.runInBackground(() -> dao().insertZikir(zikir));
        }
        MainActivity main = launch().get();
        press(main, R.id.btnZikirler, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the intent the list button started, so the list screen gets whatever
        // MainActivity passes.
        ZikirActivity list = Robolectric.buildActivity(ZikirActivity.class, intent).setup().get();
        ActionBar bar = list.getSupportActionBar();
        assertEquals("Zikirlerim", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        background.runAll();
        // runAll runs the queued background work and idle the main-thread work after it, after
        // which both rows must be laid out.
        idle();
        RecyclerView rows = list.findViewById(R.id.recycZikir);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Elhamd\u00fclillah", ((TextView) rows.getChildAt(1).findViewById(R.id.rowZikirAdi)).getText().toString());
        assertEquals("33", ((TextView) rows.getChildAt(1).findViewById(R.id.rowZikirSayisi)).getText().toString());
        assertEquals("17-12-2026", ((TextView) rows.getChildAt(1).findViewById(R.id.rowTarih)).getText().toString());

        // The up button reports android.R.id.home, which must finish the list screen.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
