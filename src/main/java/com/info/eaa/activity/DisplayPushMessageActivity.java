package com.info.eaa.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.info.eaa.R;

/**
 * Shows a push message that was tapped in the notification shade: the extras "messageTitle" and
 * "messageBody".
 */
public class DisplayPushMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_push_message);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("messageTitle"));
        ((TextView) findViewById(R.id.txt_message)).setText(getIntent().getStringExtra("messageBody"));
    }
}
