package com.welvito.palmlol.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class DictationActivity extends AppCompatActivity {
}
