/*
 * Runs the app once on the emulated device and prints what the screens hold, asserting nothing.
 * The statuses system property names a local folder whose files are copied into .Statuses; without
 * it, or when that folder already exists, nothing is copied and the splash's missing-folder dialog
 * shows. The splash runs with storage granted, its two texts and any dialog message are printed,
 * the dialog is answered No, and after the two-second hand-off MainActivity is built from the
 * started intent and both lists' rows are printed.
 */
package com.melsazo.whatsapp.status.saver.Activity;

import android.app.Dialog;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mypicstaus.whatsapp.status.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The start command that the README gives, not a test: it prints what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        File device = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // mkdirs is false when the folder already exists, so files are copied only into a new
        // folder and Files.copy never meets an existing target.
        if (!System.getProperty("statuses", "").isEmpty() && device.mkdirs()) {
            for (File file : new File(System.getProperty("statuses")).listFiles()) {
                Files.copy(file.toPath(), new File(device, file.getName()).toPath());
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LaunchTest.STORAGE); // as the user allows it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.splash_text)).getText());
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.splash_text_small)).getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            dialog.findViewById(android.R.id.button2).performClick(); // "No"
        }
        // Runs the delayed hand-off, whether the splash scheduled it after loading or after the No
        // answer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records the started intent but doesn't launch it, so MainActivity is built
        // from it here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.recent_list, R.id.saved_list}) {
            ListAdapter entries = ((ListView) main.findViewById(id)).getAdapter();
            System.out.println(id == R.id.recent_list ? "Recent Stories:" : "Saved Stories:");
            for (int i = 0; i < entries.getCount(); i++) {
                // Entries are what the adapter holds: file names only, not paths.
                System.out.println("  " + entries.getItem(i));
            }
        }
    }
}
