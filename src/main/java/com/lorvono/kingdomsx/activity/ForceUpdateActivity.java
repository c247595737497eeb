package com.lorvono.kingdomsx.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.kingdomsx.R;

/**
 * Shown by SplashActivity once an update has been requested. It says the app must be updated and
 * its button opens the app's page in the store.
 */
public class ForceUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);

        Button mButtonUpdate = findViewById(R.id.button_force_update);
        mButtonUpdate.setOnClickListener(v -> openStorePage());
    }

    private void openStorePage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }
}
