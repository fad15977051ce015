/*
 * Wraps one private SharedPreferences file, "ElreVan", for the UI language and the first-launch
 * timestamp. The file handle is taken once, when the class loads. If App.appContext is null at
 * that point, preferences stays null for the whole process: reads fall back to their defaults
 * ("zh" and a null date), and setLanguage stores nothing.
 */
package i.c.a.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevan.calculator.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 储存用户设定
 */
public final class Prefs {
    public static final String firstLaunchDateKey(){
        return "FirstLaunchDate";
    }
    public static final Prefs.PrefsAccessor accessor = new PrefsAccessor();
    public static final SharedPreferences preferences = App.appContext != null ?  App.appContext.getSharedPreferences("ElreVan", Context.MODE_PRIVATE) : null;
    /**
     * The pattern used to parse the stored first-launch text; stored values must match it, and a
     * mismatch surfaces as a ParseException through sneakyThrow.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

    /**
     * Preference accessor
     */
    public static final class PrefsAccessor {

        /**
         *  取得首次开启日期
         *  Get first launch date
         */
        public final Date getFirstLaunchDate() {
            try {
                // A missing key and an empty string both end as "", which returns null instead of
                // being parsed.
                String firstLaunchDateString = preferences != null ? preferences.getString(Prefs.firstLaunchDateKey(), "") : null;

                firstLaunchDateString = firstLaunchDateString ==null ? "" : firstLaunchDateString;

                if(firstLaunchDateString.equals(""))
                    return null;
                else
                    return dateFormat.parse(firstLaunchDateString);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         *  Get language
         */
        public final String getLanguage() {
            String language = preferences != null ? preferences.getString("Language", "zh") : null;
            return language == null ? "zh" : language;
        }

        /**
         * Set language
         * @param language Language (zh/en)
         */
        public final void setLanguage(String language) {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Language", language);
                editor.commit();
                editor.apply();
            }

        }

        // Rethrows a checked exception (e.g. ParseException) without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Erasure makes the cast unchecked, so the original exception leaves unchanged; the
            // RuntimeException return type only lets callers write throw.
            throw (T) thrown;
        }

    }
}
