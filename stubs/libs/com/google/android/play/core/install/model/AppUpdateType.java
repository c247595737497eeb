package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.install.model.AppUpdateType (library
 * not served by any registry).
 */
public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
}
