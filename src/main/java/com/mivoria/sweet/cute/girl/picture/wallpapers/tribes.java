package com.mivoria.sweet.cute.girl.picture.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown for a result before an ad: it shows the "chintan" text and, after "creampie" ms, finishes
 * with RESULT_OK so the ad follows. Back leaves it without OK.
 */
public class tribes extends Activity {
    private final Handler handler = new Handler();
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setText(getIntent().getStringExtra("chintan"));
        setContentView(text);
        // With no "creampie" extra the delay is 0, so the screen finishes with RESULT_OK on the
        // next pass of the main looper.
        this.handler.postDelayed(this.done, getIntent().getLongExtra("creampie", 0));
    }

    @Override
    public void onBackPressed() {
        // Dropping the pending OK makes back end with the default RESULT_CANCELED, so no ad
        // follows.
        this.handler.removeCallbacks(this.done);
        super.onBackPressed();
    }
}
