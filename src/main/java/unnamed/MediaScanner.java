/*
 * All work happens in the constructor: making an instance starts an asynchronous scan of one path,
 * with no MIME type or callback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Hands a saved file to Android's media scanner, so that it shows in the gallery. */
public class MediaScanner {
    public MediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
