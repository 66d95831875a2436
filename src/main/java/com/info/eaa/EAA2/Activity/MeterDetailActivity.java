/*
 * Displays a static meter-detail screen with a toolbar, a vertical seekbar, four quarter images
 * and previous/next buttons. onCreate sets up the toolbar and then initViews. The seekbar gets a
 * fixed value and rejects user input. No intent data or network calls are used.
 */
package com.info.eaa.EAA2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.eaa.Comman.VerticalSeekBar;
import com.info.eaa.R;

/**
 * Implements OnClickListener so that both navigation buttons share the single onClick below.
 */
public class MeterDetailActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    private TextView txt_water_limit, txt_message;
    private VerticalSeekBar verti_seek;
    private ImageView quart_one_like, quart_two_like, quart_three_like, quart_four_like;
    private Button btn_prev, btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_detail);

        setupToolbar();

        initViews();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));

        toolbar.setTitle("LPW Meter");

    }

    private void initViews() {

        txt_water_limit = (TextView) findViewById(R.id.txt_water_limit);
        txt_message = (TextView) findViewById(R.id.txt_message);
        //seekbar
        verti_seek = (VerticalSeekBar) findViewById(R.id.verti_seek);
        // Fixed values: progress 6 out of a maximum of 16 puts the thumb at 37.5% of the bar's
        // length.
        verti_seek.setMax(16);
        verti_seek.setProgress(6);
        // the seekbar only displays a value and ignores touches
        verti_seek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event before the seekbar's own handler sees
                // it.
                return true;
            }
        });

        quart_one_like = (ImageView) findViewById(R.id.quart_one_like);
        quart_two_like = (ImageView) findViewById(R.id.quart_two_like);
        quart_three_like = (ImageView) findViewById(R.id.quart_three_like);
        quart_four_like = (ImageView) findViewById(R.id.quart_four_like);

        //button
        btn_prev = (Button) findViewById(R.id.btn_prev);
        // Both buttons register this activity as their listener, so their clicks arrive in
        // onClick.
        btn_prev.setOnClickListener(this);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        v.getId();
    }

    /**
     * The Home (up) arrow finishes this screen. Every item, including Home, is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_u = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
