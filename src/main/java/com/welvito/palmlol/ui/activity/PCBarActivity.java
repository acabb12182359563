package com.welvito.palmlol.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class PCBarActivity extends AppCompatActivity {
}
