package com.cymelix.newvideoplayer.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cymelix.newvideoplayer.R;

import java.util.Locale;

import database.DurationDatabase;
import database.DurationRecord;
import helpers.PrefsHelper;

/**
 * Plays the video named by the "video_url_search" extra (from the search or a folder's list), or
 * with none the current video, from where it was last left. On leaving, the video becomes the
 * current one, with its position and length for the main screen's panel.
 */
public class HDMXPlayerPlayer extends AppCompatActivity {
    public VideoView videoView;
    public PrefsHelper prefsHelper;
    public DurationDatabase durationDatabase;
    public String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdmxplayer_player);
        prefsHelper = new PrefsHelper(this);
        durationDatabase = new DurationDatabase(this);
        videoPath = getIntent().getStringExtra("video_url_search");
        if (videoPath == null) {
            videoPath = prefsHelper.getCurrentVideoPath();
        }
        videoView = findViewById(R.id.vv_player);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoPath);
        for (DurationRecord record : durationDatabase.getAll()) {
            if (record.path.equals(videoPath)) {
                videoView.seekTo(record.position);
            }
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        int position = videoView.getCurrentPosition();
        prefsHelper.saveCurrentVideoPath(videoPath);
        prefsHelper.prefs.edit().putString("video_duration", time(position))
                .putString("video_total", time(videoView.getDuration())).apply();
        durationDatabase.savePosition(videoPath, position);
    }

    /** "mm:ss" of a time in milliseconds. */
    public static String time(int millis) {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
