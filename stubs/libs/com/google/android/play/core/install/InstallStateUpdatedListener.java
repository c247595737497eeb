package com.google.android.play.core.install;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.install.InstallStateUpdatedListener
 * (library not served by any registry).
 */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
