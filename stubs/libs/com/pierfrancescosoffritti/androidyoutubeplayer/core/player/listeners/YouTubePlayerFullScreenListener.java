package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

/**
 * Stand-in for android-youtube-player core 10.x's YouTubePlayerFullScreenListener (no registry
 * serves a version of the library that still has it).
 */
public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
