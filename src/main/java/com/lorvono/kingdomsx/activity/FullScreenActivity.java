package com.lorvono.kingdomsx.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.Constants;

/**
 * Plays the how-to-play video, whose link comes in the "VIDEO_URL" extra, in a player that fills
 * the screen. Back closes it.
 */
public class FullScreenActivity extends AppCompatActivity {

    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen);

        videoUrl = getIntent().getStringExtra(Constants.VIDEO_URL);
        Log.e("video_url_log", " = " + videoUrl);
    }
}
