/*
 * A single callback, called on the main thread only after a copy succeeded.
 */
package unnamed;

/** Told by VideoDownloadTask where the saved copy of a video is. */
public interface DownloadListener {
    void onDownloaded(String path);
}
