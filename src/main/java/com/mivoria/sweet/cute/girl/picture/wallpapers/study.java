package com.mivoria.sweet.cute.girl.picture.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the message that zaiden stored under "tort" after setting or saving a wallpaper.
 */
public class study extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        // If "tort" was never stored, the screen shows empty text rather than failing.
        text.setText(getSharedPreferences("abhrakasin", 0).getString("tort", ""));
        setContentView(text);
    }
}
