/*
 * Builds the shared status lists from the WhatsApp ".Statuses" folder and then hands over to
 * MainActivity. onCreate sets up a full-screen splash and, on API 23 and above, asks for storage
 * permission first when it is missing; loadStatusFiles then runs either straight away or from
 * onRequestPermissionsResult. That method fills the static StatusFiles lists. It then either posts
 * a delayed MainLaunchRunnable or, when no folder is found, shows a blocking dialog whose buttons
 * exit the app or launch MainActivity at once.
 */
package com.melsazo.whatsapp.status.saver.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mypicstaus.whatsapp.status.saver.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.PermissionChecker;
import unnamed.StatusFiles;

public class SplashActivity extends AppCompatActivity {
    Typeface typeface;
    TextView titleText;
    TextView subtitleText;


    /**
     * Fills the shared status lists from the WhatsApp .Statuses folder, then schedules the move to
     * MainActivity; with no folder, the error dialog's "No" makes that move.
     */
    private void loadStatusFiles() {
        // StatusFiles.init(this) runs before prefsEditor is touched on the next lines, so keep
        // this call first.
        StatusFiles.init(this);

        // Resets "AdvFlag" to 0 on every launch that reaches this method.
        StatusFiles.prefsEditor.putInt("AdvFlag", 0);
        StatusFiles.prefsEditor.commit();
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
            String str;
            if (file.exists()) {
                // If list() returns null, reading list.length throws, the empty catch below
                // swallows it, and the delayed launch still runs.
                String[] list = file.list();
                // The three lists are replaced only when a folder is found; if neither folder
                // exists they keep whatever they held before.
                StatusFiles.imageFiles = new ArrayList();
                StatusFiles.videoFiles = new ArrayList();
                StatusFiles.statusPaths = new ArrayList();
                int length = list.length;

                for (int i = 0; i < length; i++) {
                    String name = list[i];
                    // The check ignores case and only .png, .jpg and .jpeg count as images; every
                    // other name goes to videoFiles. For example, "a.JPG" goes to imageFiles and
                    // "b.mp4" to videoFiles, and both are added to statusPaths in listing order.
                    if (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) {
                        StatusFiles.imageFiles.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                        StatusFiles.statusPaths.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                    } else {
                        StatusFiles.videoFiles.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                        StatusFiles.statusPaths.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                    }
                }
            } else {
                // Fall back to removable storage locations
                str = "";
                // Each later match overwrites str, so the priority is sdcard0, then usbcard1, then
                // sdcard1, then extSdCard; with none present str stays "" and the path becomes
                // "/WhatsApp/Media/.Statuses".
                if (new File("/storage/extSdCard/").exists()) {
                    str = "/storage/extSdCard/";
                }
                if (new File("/storage/sdcard1/").exists()) {
                    str = "/storage/sdcard1/";
                }
                if (new File("/storage/usbcard1/").exists()) {
                    str = "/storage/usbcard1/";
                }
                if (new File("/storage/sdcard0/").exists()) {
                    str = "/storage/sdcard0/";
                }
                // str already ends in "/", so the path holds a double slash, for example
                // "/storage/sdcard1//WhatsApp/Media/.Statuses".
                file = new File(str + "/WhatsApp/Media/.Statuses");
                if (file.exists()) {
                    String[] list = file.list();
                    StatusFiles.imageFiles = new ArrayList();
                    StatusFiles.videoFiles = new ArrayList();
                    StatusFiles.statusPaths = new ArrayList();
                    int length = list.length;

                    for (int i = 0; i < length; i++) {
                        String name = list[i];
                        if (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) {
                            StatusFiles.imageFiles.add(str + "/WhatsApp/Media/.Statuses/" + name);
                            StatusFiles.statusPaths.add(str + "/WhatsApp/Media/.Statuses/" + name);
                        } else {
                            StatusFiles.videoFiles.add(str + "/WhatsApp/Media/.Statuses/" + name);
                            StatusFiles.statusPaths.add(str + "/WhatsApp/Media/.Statuses/" + name);
                        }
                    }
                } else {

                    // The dialog cannot be cancelled, so the user must pick a button: "Yes"
                    // finishes the activity and ends the process, and "No" opens MainActivity
                    // without the lists being filled on this run.
                    new AlertDialog.Builder(this).setIcon(R.drawable.deleteicon).setTitle("Error").setMessage("WhatsApp not Found !").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.finish();
                            System.exit(0);
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new MainLaunchRunnable().run();
                        }
                    }).show();
                    // Returning here skips the delayed post below, so MainActivity is not started
                    // a second time after "No".
                    return;

                }
            }
        } catch (Exception e) {
        }

        // The 2000 ms delay keeps the splash on screen. It is not posted under the error dialog.
        new Handler().postDelayed(new MainLaunchRunnable(), 2000L);
    }

    /**
     * Only the write permission is checked, although both read and write are requested in
     * onCreate.
     */
    private boolean hasStoragePermission() {
        return PermissionChecker.check(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        typeface=Typeface.createFromAsset(getAssets(), "fonts/Comfortaa-Bold.ttf");
        titleText = findViewById(R.id.splash_text);
        titleText.setTypeface(typeface);
        subtitleText = findViewById(R.id.splash_text_small);
        subtitleText.setTypeface(typeface);
        // Below API 23, permissions are granted at install time, so the folder is read at once.
        // Otherwise both storage permissions are requested under code 1234 and loading waits for
        // the callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasStoragePermission()) {
            loadStatusFiles();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1234);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the 1234 request continues, and grantResults is not read, so loading runs whether
        // or not the user granted access.
        if (requestCode != 1234) {
            return;
        }
        loadStatusFiles();
    }

    /**
     * An inner class so it can reach the activity. It finishes the splash after starting
     * MainActivity, which keeps Back from returning to the splash.
     */
    class MainLaunchRunnable implements Runnable {
        public void run() {
            SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }
}
