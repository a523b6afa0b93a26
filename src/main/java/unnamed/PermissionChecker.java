package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    /** Returns the permission's grant result: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). */
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
