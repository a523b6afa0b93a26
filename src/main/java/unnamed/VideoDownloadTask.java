/*
 * The path, dialog and listener are fixed per task. doInBackground copies on a worker thread and
 * returns the copy's path, or null on any IOException; onPostExecute gets that value on the main
 * thread and is the only method that touches the dialog and the listener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a video, off the main thread, into StatusSaver/Status Videos under its own name, then
 * fills the progress dialog and reports the copy's path. A failed copy only closes the dialog.
 */
public class VideoDownloadTask extends AsyncTask<Void, Void, String> {
    private final String videoPath;
    private final ProgressDialog progress;
    private final DownloadListener listener;

    public VideoDownloadTask(String videoPath, ProgressDialog progress, DownloadListener listener) {
        this.videoPath = videoPath;
        this.progress = progress;
        this.listener = listener;
    }

    protected String doInBackground(Void... params) {
        File source = new File(videoPath);
        // The target folder is not created here, so it must already exist, or opening the output
        // throws and the task gives null; a file of the same name there is overwritten.
        File target = new File(Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos", source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // Stops when read returns -1 at end of file; with a non-empty buffer read never
            // returns 0.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return target.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    protected void onPostExecute(String path) {
        if (path == null) {
            progress.dismiss();
            return;
        }
        // On success the dialog is filled, not dismissed; what happens next is up to the listener.
        progress.setProgress(progress.getMax());
        listener.onDownloaded(path);
    }
}
