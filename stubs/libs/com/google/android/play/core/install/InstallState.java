package com.google.android.play.core.install;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.install.InstallState (library not
 * served by any registry). The stand-in never installs anything, so none is ever created.
 */
public abstract class InstallState {
    public abstract int installStatus();
}
