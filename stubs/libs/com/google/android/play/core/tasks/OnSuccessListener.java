package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.tasks.OnSuccessListener (library not
 * served by any registry).
 */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
