/*
 * Saves the application context in a static field at startup and, when Prefs reports no
 * first-launch date, stores the current date under the FirstLaunchDate key, formatted with
 * Prefs.dateFormat.
 */
package com.elrevan.calculator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import i.c.a.store.Prefs;

import java.util.Date;

public final class App extends Application {
    /**
     * Null until onCreate has run.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // 首次打开软件, 记录日期
        if (Prefs.accessor.getFirstLaunchDate() == null) {
            Date date = new Date();
            SharedPreferences preferences = Prefs.preferences;
            // The date is written only when Prefs exposes a preferences object, so it is skipped
            // otherwise.
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("FirstLaunchDate", Prefs.dateFormat.format(date));
                editor.commit();
                editor.apply();
            }
        }

    }
}
