/*
 * Static helpers over the app's default shared preferences, a separate file from the "key" file
 * the activities use. WritePrefernces adds one to an int counter, reading it through
 * ReadIntPreferences first. WritePreferncesBoolean stores false, while ReadBooleanPreferences
 * returns true for a missing key. Each write uses commit, which stores synchronously on the
 * calling thread.
 */
package com.app.zikirmatik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedMemory {
    public static void WritePrefernces(Activity m,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m);
        SharedPreferences.Editor editor = preferences.edit();
        // Counts one more under the given key. A missing key reads as 0, so the first write stores 1.
        editor.putInt(key, (ReadIntPreferences(m,key)+1));
        editor.commit();
    }
    public static void WritePreferncesBoolean(Activity m,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m);
        SharedPreferences.Editor editor = preferences.edit();
        // Only false is ever written here. With the read default of true, a flag reads true until
        // this runs once, and true again only after the key is removed or the file is cleared.
        editor.putBoolean(key, false);
        editor.commit();
    }
    public static int ReadIntPreferences(Activity m,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m);
        return preferences.getInt(key,0);
    }
    public static boolean ReadBooleanPreferences(Activity m,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m);
        return preferences.getBoolean(key,true);
    }
    public static void RemovePreferences(Context m,String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
        editor.commit();
    }
    public static void ClearPreferences(Activity m) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(m);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
