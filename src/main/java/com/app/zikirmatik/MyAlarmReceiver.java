package com.app.zikirmatik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * On each alarm, sets "reklam" back to true in the "key" file, which MainActivity and
 * ZikirActivity check before showing ads.
 */
public class MyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // yani reklam gösterme kısmı eğer reklam true dönerse reklam göstereceğiz.

        Log.d("deneme", "alarm \u00e7al\u0131\u015ft\u0131");
        // veya vakti gelmediği için gösteremeceğiz.
        SharedPreferences sharedPreferences = context.getSharedPreferences("key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("reklam", true);
        editor.apply();
    }
}
