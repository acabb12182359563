/*
 * Turns typed text into a QR code image. The button handler rejects empty input with a toast and
 * otherwise shows a 480 by 480 bitmap from createQRCode, a static helper that PalmLolCodeActivity
 * also calls.
 */
package com.welvito.palmlol.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvito.palmlol.R;

import java.util.Collections;

public class CreateQRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);
        final EditText editText = (EditText) findViewById(R.id.qrcode_et);
        final ImageView imageView = (ImageView) findViewById(R.id.qrcode_img);
        findViewById(R.id.qrcode_btn).setOnClickListener(v -> {
            String text = editText.getText().toString();
            // Empty text never reaches the encoder; ZXing's QR writer refuses empty contents.
            if (text.isEmpty()) {
                Toast.makeText(CreateQRCodeActivity.this, "请输入文字", Toast.LENGTH_SHORT).show();
            } else {
                imageView.setImageBitmap(createQRCode(text, 480));
            }
        });
    }

    /** A size × size picture of text's QR code, black on white. */
    public static Bitmap createQRCode(String text, int size) {
        try {
            // The UTF-8 character set hint makes the encoder store non-Latin text, such as Chinese
            // characters, as UTF-8 bytes.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // Row-major ARGB array: pixel (x, y) sits at y * size + x, so with size 480 the point
            // x = 2, y = 1 lands at index 482.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // matrix.get(x, y) reads column x, row y; true marks a dark module.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Rethrown unchecked, so callers need no try block; the cause keeps the encoder's
            // message.
            throw new IllegalArgumentException(e);
        }
    }
}
