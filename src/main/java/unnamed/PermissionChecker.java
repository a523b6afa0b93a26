/*
 * Returns ContextCompat's result unchanged: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
