/*
 * Shows a 480 by 480 QR code that encodes the app's own package name, drawn by the static
 * CreateQRCodeActivity.createQRCode helper when the screen is created.
 */
package com.welvito.palmlol.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.welvito.palmlol.R;

public class PalmLolCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palm_lol_code);
        ((ImageView) findViewById(R.id.palm_lol_code_img)).setImageBitmap(CreateQRCodeActivity.createQRCode(getPackageName(), 480));
    }
}
