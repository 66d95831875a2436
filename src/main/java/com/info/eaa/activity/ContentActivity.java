/*
 * A one-screen viewer with no state of its own: onCreate reads both extras once, and the Up button
 * finishes the activity.
 */
package com.info.eaa.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.eaa.R;

/**
 * Shows a content page: the extra "Title" in the Toolbar and the extra "Content" rendered as HTML,
 * as CommonFunction.showHelpDailog renders the same texts.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default action-bar title is hidden, so only the Toolbar title set from the extra
        // shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getIntent().getStringExtra("Title"));
        TextView txtContent = findViewById(R.id.txt_content);
        // Html.fromHtml turns tags such as <b> or <br> into styled text; plain text passes through
        // unchanged.
        txtContent.setText(Html.fromHtml(getIntent().getStringExtra("Content")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
