/*
 * Reads typed text aloud with the platform text-to-speech engine. The engine is created in
 * onCreate with this activity as its init listener, onInit switches it to Chinese once ready, each
 * button press speaks the text, and onDestroy shuts the engine down.
 */
package com.welvito.palmlol.ui.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.welvito.palmlol.R;

import java.util.Locale;

public class SpeechComposeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_compose);
        // Engine startup is asynchronous; onInit reports later whether it is ready.
        textToSpeech = new TextToSpeech(this, this);
        final EditText editText = (EditText) findViewById(R.id.compose_et);
        findViewById(R.id.compose_btn).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (text.isEmpty()) {
                Toast.makeText(SpeechComposeActivity.this, "请输入文字", Toast.LENGTH_SHORT).show();
            } else {
                // QUEUE_FLUSH drops anything still being spoken, so only the latest text plays;
                // "compose" is the utterance id.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "compose");
            }
        });
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
        } else {
            Toast.makeText(this, "语音引擎不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Shut down before super.onDestroy so the engine's service connection is released while
        // the activity still exists.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
