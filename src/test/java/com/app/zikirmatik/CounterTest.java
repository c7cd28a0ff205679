package com.app.zikirmatik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    @Test
    public void startRestoresCountNameAndSound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("key", Context.MODE_PRIVATE).edit()
                .putInt("sayi", 12).putString("zikiradi", "\u00c7ekilen Zikir: Elhamd\u00fclillah")
                .putBoolean("ses", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals("12", ((TextView) main.findViewById(R.id.tasbi)).getText().toString());
        assertEquals("\u00c7ekilen Zikir: Elhamd\u00fclillah", ((TextView) main.findViewById(R.id.txZikir)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sound).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.soundoff).getVisibility());
    }
}
