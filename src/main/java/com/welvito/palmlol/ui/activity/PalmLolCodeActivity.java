package com.welvito.palmlol.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class PalmLolCodeActivity extends AppCompatActivity {
}
