/*
 * Shows the how-to-play screen: an embedded video player view and a WebView that loads
 * Constants.URL_FOR_VIDEO. When the embedded player enters full screen, the fragment launches
 * FullScreenActivity with the video link from resources and at once takes the embedded player back
 * out of full screen. Inside the WebView, tel: and whatsapp: links are passed to other apps, while
 * other URLs load in the WebView itself.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.activity.FullScreenActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserHowToPlayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserHowToPlayFragment extends Fragment {



    private WebView webView;
    private YouTubePlayerView infoHowToPlayYTP;

    public UserHowToPlayFragment() {

    }


    /**
     * The two parameters are not read; an empty argument Bundle is attached.
     */
    public static UserHowToPlayFragment newInstance(String param1, String param2) {
        UserHowToPlayFragment fragment = new UserHowToPlayFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {                                         // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_how_to_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because setOnClickEvents attaches the player listener and starts
        // the page load on them.
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.how_to_play));
    }

    private void setOnClickEvents() {

        // Full screen playback is handed over to a separate activity
        infoHowToPlayYTP.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                Intent i = new Intent(getActivity(), FullScreenActivity.class);
                // The video link comes from a string resource and reaches the activity under the
                // Constants.VIDEO_URL extra key.
                i.putExtra(Constants.VIDEO_URL, getString(R.string.nx_video_link));
                startActivity(i);
                // Leaving full screen right away keeps the embedded player at its normal size
                // while the separate activity shows the video.
                infoHowToPlayYTP.exitFullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {

            }
        });
        // The page load starts here, so it is issued again each time the view is created.
        startWebView(Constants.URL_FOR_VIDEO);
    }


    private void initializeIds(View view) {
        webView = view.findViewById(R.id.webview);
        infoHowToPlayYTP = view.findViewById(R.id.infoHowToPlayYTP);

    }

    private void startWebView(String url) {
        Log.e("url_log", " = " + url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Log.e("url_after_page_finish", " = " + webView.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // JavaScript is turned on, and the wide viewport with overview mode fits the page to the
        // screen width. Zoom works by gesture, with the on-screen zoom buttons hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setClickable(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone and WhatsApp links are opened by external apps
                try {
                    if (url.startsWith("tel:") || url.startsWith("whatsapp:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        webView.goBack();
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }


}
