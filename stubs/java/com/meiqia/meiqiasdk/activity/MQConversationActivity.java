/*
 * Stand-in for the customer-service chat SDK's chat screen, which is not served: a plain screen
 * that names itself.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getClass().getSimpleName());
        setContentView(textView);
    }
}
