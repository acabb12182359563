package com.welvito.palmlol.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {
    public static class Recorder {
        public float time;
    }
}
