/*
 * Asks the system speech recognizer for free-form dictation and writes the recognized phrase into
 * a text view. The button launches the recognizer for a result, and onActivityResult fills the
 * text only for this request code, a RESULT_OK answer and non-null data.
 */
package com.welvito.palmlol.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welvito.palmlol.R;

public class DictationActivity extends AppCompatActivity {
    private static final int SPEECH_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation);
        findViewById(R.id.dictation_btn).setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // The free-form model suits general speech rather than short search queries.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the first entry of EXTRA_RESULTS; a cancelled or failed recognition leaves the
        // previous text in place.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ((TextView) findViewById(R.id.dictation_tv)).setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        }
    }
}
