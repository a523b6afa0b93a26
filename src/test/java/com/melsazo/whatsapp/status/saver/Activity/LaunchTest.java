/*
 * Robolectric tests of the launch. Each test lays out empty status files in the emulated external
 * storage, starts SplashActivity with or without storage permission, and checks the static
 * StatusFiles lists, the AdvFlag preference, any dialog and the next started activity. The splash
 * hands over to MainActivity after a delay on the main looper, so the tests advance that paused
 * looper by two seconds instead of sleeping. The last test builds MainActivity directly, seeding
 * the recent list and a saved file, and checks the names shown and the extras each tap sends.
 */
package com.melsazo.whatsapp.status.saver.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mypicstaus.whatsapp.status.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.StatusFiles;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Both storage permissions in the order the splash requests them; the permission test compares
     * this array with the request, so the order matters.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Returns the folder path with a trailing slash, so dir + name equals the paths the splash
     * stores.
     */
    private String statuses(String... names) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        folder.mkdirs();
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
        return folder.getPath() + "/";
    }

    private SplashActivity launch(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // setup() runs create, start, resume and visible, so the permission check and any loading
        // have happened when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void assertOpensMainAfterTwoSeconds(SplashActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        // Nothing is started yet, which shows the hand-off waits for the looper.
        assertNull(shadow.peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchSortsStatusesByExtensionAndOpensMain() throws Exception {
        // Mixed-case extensions check that matching ignores case: A.JPG, b.png and c.Jpeg go to
        // imageFiles, clip.mp4 to videoFiles, and all four to statusPaths.
        String dir = statuses("clip.mp4", "A.JPG", "b.png", "c.Jpeg");
        SplashActivity splash = launch(true);

        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(splash).getInt("AdvFlag", -1));
        // Compared as sets, since the folder listing order is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList(dir + "A.JPG", dir + "b.png", dir + "c.Jpeg")),
                new HashSet<String>(StatusFiles.imageFiles));
        assertEquals(Arrays.asList(dir + "clip.mp4"), StatusFiles.videoFiles);
        assertEquals(4, StatusFiles.statusPaths.size());
        assertOpensMainAfterTwoSeconds(splash);
    }

    @Test
    public void launchWithoutFolderShowsErrorAndOpensMainOnNo() {
        // No statuses() call, so no status folder is made and the splash shows its error dialog.
        SplashActivity splash = launch(true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("WhatsApp not Found !", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds pass without a hand-off while the dialog waits for an answer.
        assertFalse(splash.isFinishing());
        // button2 is the dialog's negative (No) button; tapping it starts the two-second hand-off.
        dialog.findViewById(android.R.id.button2).performClick();
        assertOpensMainAfterTwoSeconds(splash);
    }

    @Test
    public void withoutPermissionAsksAndLoadsOnlyOnAnswer1234() throws Exception {
        String dir = statuses("new.mp4");
        SplashActivity splash = launch(false);

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1234, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // Takes the intent recorded for the permission request, so the later peek sees only a real
        // activity start.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // A result under another request code is ignored: two seconds later nothing has been
        // started.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Code 1234 with both results 0 (granted) loads the statuses right away and schedules the
        // hand-off.
        splash.onRequestPermissionsResult(1234, STORAGE, new int[]{0, 0});
        assertEquals(Arrays.asList(dir + "new.mp4"), StatusFiles.videoFiles);
        assertOpensMainAfterTwoSeconds(splash);
    }

    private void assertTapOpens(MainActivity main, int listId, String path, String isFrom) {
        ListView list = main.findViewById(listId);
        // Rows show the file name, while the intent carries the full path.
        assertEquals(new File(path).getName(), list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("path"));
        assertEquals(isFrom, intent.getStringExtra("Is_From"));
    }

    @Test
    public void mainListsRecentAndSavedVideosAndOpensEach() throws Exception {
        String recent = statuses("recent.mp4") + "recent.mp4";
        // Set before MainActivity is built, because onCreate binds the recent list only once.
        StatusFiles.videoFiles = new ArrayList<String>(Arrays.asList(recent));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // No saved file exists yet, so the saved list has no rows.
        assertEquals(0, ((ListView) main.findViewById(R.id.saved_list)).getAdapter().getCount());

        File saved = new File(Environment.getExternalStorageDirectory(), "StatusSaver/Status Videos/saved.mp4");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        // pause then resume runs onResume again, which re-reads the folder and now lists
        // saved.mp4.
        controller.pause().resume();
        assertTapOpens(main, R.id.recent_list, recent, "false");
        assertTapOpens(main, R.id.saved_list, saved.getPath(), "true");
    }
}
