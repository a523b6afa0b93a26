/*
 * Robolectric tests for VideoViewActivity, opened with the path and Is_From extras MainActivity
 * sends. They check the header and which controls show for saved versus recent videos, that share
 * and download act only after a two-second wait, and the whole download: VideoDownloadTask copies
 * the bytes, the media scanner gets the copy, a toast shows and the progress dialog closes, while
 * a failed copy only closes the dialog.
 */
package com.melsazo.whatsapp.status.saver.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mypicstaus.whatsapp.status.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Executor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    private VideoViewActivity open(String path, String isFrom) {
        Intent intent = new Intent().putExtra("path", path).putExtra("Is_From", isFrom);
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    /** Taps a button, then lets the ad's 2 s and the copy task run. */
    private VideoViewActivity tap(VideoViewActivity activity, int id) {
        // Runs each AsyncTask inline instead of on a worker thread, so the copy is done within the
        // idleFor below.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void savedVideoHidesDownloadShowsBannerAndBackCloses() {
        VideoViewActivity activity = open("/sdcard/saved.mp4", "true");

        assertEquals("Saved Stories", ((TextView) activity.findViewById(R.id.details_heder)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.imgDownload).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_hide).getVisibility());
        // One child: the banner, which shows because the stubbed banner ad loads at once.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
        activity.findViewById(R.id.btn_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAfterAdOpensChooserWithTheVideo() {
        // The file need not exist for sharing; only its path goes into the intent.
        Intent chooser = shadowOf(tap(open("/sdcard/saved.mp4", "true"), R.id.imgShare)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send video via:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra is the raw path parsed as a Uri, with no file scheme.
        assertEquals(Uri.parse("/sdcard/saved.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadCopiesRecentVideoIntoStatusVideos() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // Four known bytes let the copy be checked byte for byte.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        VideoViewActivity activity = open(video.getPath(), "false");
        assertEquals("Recent Stories", ((TextView) activity.findViewById(R.id.details_heder)).getText().toString());
        tap(activity, R.id.imgDownload);

        // The copy keeps the source's file name inside StatusSaver/Status Videos.
        File copy = new File(Environment.getExternalStorageDirectory(), "StatusSaver/Status Videos/clip.mp4");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(copy.toPath()));
        // Robolectric records scanned paths, so this shows MediaScanner ran on the copy.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        // After a success the progress dialog ends up closed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedDownloadClosesProgressWithoutToast() {
        // The source is missing, so opening it throws, doInBackground returns null and
        // onPostExecute only dismisses the dialog.
        tap(open("/sdcard/missing.mp4", "false"), R.id.imgDownload);

        // Checks that the closed dialog is the download progress and not another dialog.
        assertEquals("Downloading...", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No toast, because the listener is never called when the path is null.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
