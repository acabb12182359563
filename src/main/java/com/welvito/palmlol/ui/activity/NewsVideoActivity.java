/*
 * Plays the video whose address arrives as the "key" string extra, with the standard playback
 * controls, starting as soon as the screen is created.
 */
package com.welvito.palmlol.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welvito.palmlol.R;

public class NewsVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video);
        VideoView videoView = (VideoView) findViewById(R.id.news_video);
        videoView.setMediaController(new MediaController(this));
        // The address is used as given; Uri.parse does no validation, so a bad address fails only
        // when the player tries to open it.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("key")));
        videoView.start();
    }
}
