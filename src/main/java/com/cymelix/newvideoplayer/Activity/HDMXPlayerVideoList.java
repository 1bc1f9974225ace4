package com.cymelix.newvideoplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.newvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import adapters.VideoAdapter;
import callbacks.ItemClickListener;
import helpers.VideoScanner;
import models.VideoItem;

/**
 * The videos of the folder named by the "mName" extra; a tapped row plays in HDMXPlayerPlayer. Back
 * finishes to the main screen, which started this for a result.
 */
public class HDMXPlayerVideoList extends AppCompatActivity implements ItemClickListener {
    public ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdmxplayer_video_list);
        String folderName = getIntent().getStringExtra("mName");
        ((TextView) findViewById(R.id.tv_videoList_title)).setText(folderName);
        ArrayList<VideoItem> all = new ArrayList<>();
        new VideoScanner().scanVideos(this, all);
        // The main screen groups its folders by name, ignoring case, and lists only existing files.
        for (VideoItem video : all) {
            if (video.folderName.equalsIgnoreCase(folderName) && new File(video.path).exists()) {
                videos.add(video);
            }
        }
        ((RecyclerView) findViewById(R.id.rv_videoList)).setAdapter(new VideoAdapter(videos, this));
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChildClick(View view, int position) {
        Intent intent = new Intent(this, HDMXPlayerPlayer.class);
        intent.putExtra("video_url_search", videos.get(position).path);
        startActivity(intent);
    }
}
