package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.install.model.UpdateAvailability
 * (library not served by any registry).
 */
public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
