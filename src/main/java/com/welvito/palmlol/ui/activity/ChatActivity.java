/*
 * Records AMR voice clips while the button is held and plays them back on tap. A touch listener
 * drives startRecording on press and stopRecording on release or cancel; these share
 * mediaRecorder, file and startTime, with mediaRecorder non-null only while a recording is
 * running. Each finished clip is appended to recorders, the same list the RecorderAdapter was
 * given, and the adapter is notified so the row appears. Playback keeps a single MediaPlayer,
 * replacing it on each tap.
 */
package com.welvito.palmlol.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.welvito.palmlol.R;
import com.welvito.palmlol.ui.adapter.RecorderAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice messages: press and hold the button to record one into the cache folder, tap a row to
 * play it.
 */
public class ChatActivity extends AppCompatActivity {
    private static final int RECORD_AUDIO_REQUEST_CODE = 1;
    /**
     * Shared by reference with the adapter, so rows change only after notifyDataSetChanged.
     */
    private final List<Recorder> recorders = new ArrayList<>();
    private RecorderAdapter adapter;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Output file of the recording in progress; it keeps pointing at the last clip after recording
     * ends.
     */
    private File file;
    /**
     * elapsedRealtime taken at start, subtracted in stopRecording to get the clip length.
     */
    private long startTime;

    /**
     * One recorded clip: its length in seconds and the absolute path of its file; time is public,
     * filePath is visible only within this package.
     */
    public static class Recorder {
        public float time;
        String filePath;

        Recorder(float time, String filePath) {
            this.time = time;
            this.filePath = filePath;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ListView listView = (ListView) findViewById(R.id.chat_lv);
        adapter = new RecorderAdapter(this, recorders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> play(recorders.get(position)));
        // Returning true claims the whole gesture, so the listener keeps receiving the later UP or
        // CANCEL that stops recording.
        findViewById(R.id.chat_record_btn).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecording();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecording();
            }
            return true;
        });
    }

    private void startRecording() {
        // Without the microphone permission this press only asks for it and returns, leaving
        // mediaRecorder null so the matching release does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
            return;
        }
        // Named by the current time in milliseconds inside the app's cache folder, so successive
        // clips get distinct names and DataCleanManager.clearAllCache deletes them too.
        file = new File(getCacheDir(), System.currentTimeMillis() + ".amr");
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, then prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Read only after start succeeds, so the measured length covers actual recording.
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException e) {
            // A failed prepare frees the recorder and nulls it, so the coming release returns
            // early in stopRecording.
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(this, "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        // Null when no recording started, for example after a permission prompt or a failed
        // prepare, or when onDestroy runs while idle.
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, such as after a
            // very short press; the clip's file is then deleted and no row is added.
            mediaRecorder.stop();
            // Length in seconds as a float: 3000 ms of recording gives 3.0.
            recorders.add(new Recorder((SystemClock.elapsedRealtime() - startTime) / 1000f, file.getAbsolutePath()));
            adapter.notifyDataSetChanged();
        } catch (RuntimeException e) {
            file.delete();
        }
        // Released on both paths and nulled, so a repeated UP or onDestroy returns early.
        mediaRecorder.release();
        mediaRecorder = null;
    }

    private void play(Recorder recorder) {
        // Only one player lives at a time; tapping a row releases the previous player, stopping
        // it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(recorder.filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Stops a recording still running when the screen closes and keeps it as a row like any
        // other.
        stopRecording();
    }
}
