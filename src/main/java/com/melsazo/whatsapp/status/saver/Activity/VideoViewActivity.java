/*
 * Plays one status video, taken from the "path" intent extra, and offers Share and Download. A
 * Facebook native banner is inserted once it loads. Both buttons store their view id in
 * pendingAction; if an interstitial is loaded, the action is held back while a "Showing Ads"
 * dialog appears, the ad is shown 2 seconds later, and onInterstitialDismissed runs the stored
 * action and loads a fresh ad. With no ad ready, the action runs straight away. initAds has to run
 * before any click, because it creates the interstitial and the progress dialog.
 */
package com.melsazo.whatsapp.status.saver.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.mypicstaus.whatsapp.status.saver.R;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.MediaScanner;
import unnamed.VideoDownloadTask;

public class VideoViewActivity extends AppCompatActivity {
    Context context;
    LinearLayout downloadButton;
    Handler handler;
    TextView headerText;
    /**
     * Holds R.id.imgShare or R.id.imgDownload, the last button tapped, so the dismiss listener
     * knows which action to run.
     */
    int pendingAction;
    LinearLayout shareButton;
    /**
     * Taken from the "Is_From" extra; "true" marks a video that is already saved.
     */
    String sourceTag;
    RelativeLayout backButton;
    String videoPath;
    VideoView videoView;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    NativeBannerAd nativeBannerAd;


    private void loadInterstitialAd() {
        interstitialAd.loadAd();
    }


    /**
     * The progress dialog stays up for 2000 ms, then the ad is shown and the dialog dismissed; the
     * share or download itself runs only when the ad is closed.
     */
    void showInterstitialAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
                progressDialog.dismiss();
            }

        }, 2000);

    }


    public void initAds() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Showing Ads");
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_nativeBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hides the txt_hide placeholder and renders the banner at the 100-height template
                // into banner_container.
                findViewById(R.id.txt_hide).setVisibility(View.GONE);
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
                View adView = NativeBannerAdView.render(VideoViewActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                LinearLayout adholder = findViewById(R.id.banner_container);
                adholder.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter1));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                progressDialog.dismiss();
                // Run the action that was waiting for the ad to close
                switch (pendingAction) {
                    case R.id.imgShare:
                        Intent i = new Intent();
                        i.setAction("android.intent.action.SEND");
                        i.putExtra("android.intent.extra.STREAM", Uri.parse(videoPath));
                        i.setType("video/*");
                        startActivity(Intent.createChooser(i, "Send video via:"));
                        break;
                    case R.id.imgDownload:
                        downloadVideo();
                        break;

                }
                // An interstitial is shown once, so a new one is loaded so that the next tap can
                // be gated again.
                loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void downloadVideo() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Downloading...");
        progress.setMessage("Please Wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The folder is created before the task starts; the task itself receives only videoPath,
        // the dialog and the listener.
        final String folderPath = Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Max 1 on the horizontal bar, with no cancel, so the dialog stays until onDownloaded
        // cancels it.
        progress.setMax(1);
        progress.setCancelable(false);
        progress.show();
        new VideoDownloadTask(videoPath, progress, new DownloadListener() {
            public void onDownloaded(final String path) {
                // Posts through handler, which onCreate made on the UI thread, so the dialog,
                // scanner and toast run on that thread.
                handler.post(new Runnable() {
                    public void run() {
                        progress.cancel();
                        new MediaScanner(context, new File(path));
                        Toast.makeText(context, "Video Downloaded", Toast.LENGTH_LONG).show();
                    }


                });
            }
        }).execute();
    }


    protected void onDestroy() {
        // The ads hold this activity.
        nativeBannerAd.destroy();
        // Both ads are created in initAds during onCreate, so they are set when destroy is called
        // here.
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void onBackPressed() {
        // Playback is stopped before the activity goes away.
        videoView.stopPlayback();
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        this.context = this;
        // Called before the click listeners are set, so interstitialAd and progressDialog exist by
        // the time a button is tapped.
        initAds();
        this.headerText = findViewById(R.id.details_heder);
        backButton = findViewById(R.id.btn_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoViewActivity.this.onBackPressed();
            }
        });
        shareButton = findViewById(R.id.imgShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // pendingAction is set before the ad check, so a deferred share still reaches the
                // right branch in onInterstitialDismissed.
                pendingAction = R.id.imgShare;
                if (interstitialAd.isAdLoaded()) {
                    progressDialog.show();
                    showInterstitialAd();
                } else {

                    Intent i = new Intent();
                    i.setAction("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.STREAM", Uri.parse(videoPath));
                    i.setType("video/*");
                    startActivity(Intent.createChooser(i, "Send video via:"));

                }


            }
        });
        downloadButton = findViewById(R.id.imgDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same gating as Share: with a loaded ad the download waits for dismissal,
                // otherwise it starts now.
                pendingAction = R.id.imgDownload;
                if (interstitialAd.isAdLoaded()) {
                    progressDialog.show();
                    showInterstitialAd();
                } else {
                    downloadVideo();

                }

            }
        });
        videoView = findViewById(R.id.videoView);
        this.videoPath = getIntent().getStringExtra("path");
        this.sourceTag = getIntent().getStringExtra("Is_From");
        // A "true" source hides Download and titles the screen "Saved Stories"; any other value
        // shows Download under "Recent Stories".
        if (this.sourceTag.equals("true")) {
            this.downloadButton.setVisibility(View.GONE);
            this.headerText.setText("Saved Stories");
        } else {
            this.downloadButton.setVisibility(View.VISIBLE);
            this.headerText.setText("Recent Stories");
        }
        // The handler is assigned before onCreate returns, so it is set before any download
        // callback can use it.
        this.handler = new Handler();
        // Playback starts at once, with a MediaController for pause and seek.
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.setMediaController(new MediaController(this));
        this.videoView.requestFocus();
        this.videoView.start();
    }
}
