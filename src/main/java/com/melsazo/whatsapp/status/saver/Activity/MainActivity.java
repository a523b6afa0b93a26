/*
 * Builds the main screen from two lists of video paths. The recent list is bound once in onCreate
 * from StatusFiles.videoFiles, while the saved list is rebuilt in every onResume from a folder
 * listing. Both adapters show only file names, and a tap maps the row position back into the
 * full-path list those names came from, so each path list and its adapter must keep the same
 * order. openVideo passes the chosen path and a "true" or "false" string to VideoViewActivity.
 */
package com.melsazo.whatsapp.status.saver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mypicstaus.whatsapp.status.saver.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.StatusFiles;

/**
 * Opened by SplashActivity: lists the recent status videos from StatusFiles and the videos saved
 * into StatusSaver/Status Videos; a tap plays one in VideoViewActivity.
 */
public class MainActivity extends AppCompatActivity {
    ListView recentList;
    ListView savedList;
    ArrayList<String> savedFiles;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recentList = findViewById(R.id.recent_list);
        // fileNames keeps order, so row n of this list is StatusFiles.videoFiles.get(n), which is
        // what the tap handler reads.
        recentList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames(StatusFiles.videoFiles)));
        recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openVideo(StatusFiles.videoFiles.get(position), "false");
            }
        });
        savedList = findViewById(R.id.saved_list);
        savedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // savedFiles is first set in onResume, which runs before any row can be tapped;
                // position indexes it in the same order its names were built.
                openVideo(savedFiles.get(position), "true");
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Read on every show, so a video saved from the player is listed on return.
        savedFiles = new ArrayList<String>();
        // listFiles gives null when the folder is missing or can't be read, and then the saved
        // list stays empty.
        File[] files = new File(Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos").listFiles();
        if (files != null) {
            for (File file : files) {
                savedFiles.add(file.getPath());
            }
        }
        savedList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames(savedFiles)));
    }

    /**
     * Maps each path to its last segment, keeping order and duplicates: "/x/y/clip.mp4" gives
     * "clip.mp4".
     */
    private ArrayList<String> fileNames(ArrayList<String> paths) {
        ArrayList<String> names = new ArrayList<String>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        return names;
    }

    /**
     * isFrom is "true" for a saved video and "false" for a recent one; the player reads it under
     * the Is_From key.
     */
    void openVideo(String path, String isFrom) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("Is_From", isFrom);
        startActivity(intent);
    }
}
