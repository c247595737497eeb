/*
 * Shows the web page whose address arrives in the website_page extra. It uses a WebView under a
 * toolbar whose back arrow closes the screen, and the window is marked secure. A label warns when
 * there is no connection, but the page load is attempted either way.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.Utils;

public class WebviewActivity extends AppCompatActivity {

    String website_page ;
    TextView tvInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // FLAG_SECURE blocks screenshots of this window and hides its content in the
            // recent-apps view.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.layout_webview);
            tvInternet = findViewById(R.id.tvInternet);
            Toolbar mToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Intent i = getIntent();
            website_page = i.getStringExtra("website_page");
            getSupportActionBar().setTitle("Matka Kingdom");

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The connection label is set only once, at creation; it does not update when
            // connectivity changes later.
            if (Utils.isConnectingToInternet(getApplicationContext())) {
                tvInternet.setVisibility(View.GONE);
            } else {
                tvInternet.setVisibility(View.VISIBLE);
            }

            WebView mywebview = findViewById(R.id.webView);
            // JavaScript and file access are both turned on for this WebView.
            mywebview.getSettings().setJavaScriptEnabled(true);
            mywebview.getSettings().setAllowFileAccess(true);
            mywebview.loadUrl(website_page);
        } catch (Exception ex) {
            // Any exception during setup, such as a missing action bar, is only printed, which can
            // leave the screen partly set up.
            ex.printStackTrace();
        }

    }
}
