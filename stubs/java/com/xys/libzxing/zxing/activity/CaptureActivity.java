/*
 * Stand-in for the QR scanner library, which is not served and whose camera is a device: a plain screen.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("扫一扫");
        setContentView(textView);
    }
}
