package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.tasks.OnFailureListener (library not
 * served by any registry).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
