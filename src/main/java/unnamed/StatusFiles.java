/*
 * Holds process-wide static state: three mutable path lists that one activity fills and another
 * reads, and a preferences editor that stays null until init runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * The status lists that SplashActivity fills and MainActivity shows, and the editor of the app's
 * preferences. The lists start empty, so the main screen works when no folder was found.
 */
public class StatusFiles {
    public static SharedPreferences.Editor prefsEditor;
    public static ArrayList<String> imageFiles = new ArrayList<String>();
    public static ArrayList<String> videoFiles = new ArrayList<String>();
    public static ArrayList<String> statusPaths = new ArrayList<String>();

    public static void init(Context context) {
        // Each call replaces the editor with a new one; its writes reach the preferences only
        // after commit or apply.
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
