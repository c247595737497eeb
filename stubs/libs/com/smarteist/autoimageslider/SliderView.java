package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for com.smarteist.autoimageslider.SliderView (the autoimageslider library is not served
 * by any registry). It holds one view per adapter page and shows one at a time; while auto-cycle
 * is on it moves to the next page every scroll time, wrapping after the last.
 */
public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int currentPage;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                showPage((currentPage + 1) % getChildCount());
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <VH extends SliderViewAdapter.ViewHolder> void setSliderAdapter(SliderViewAdapter<VH> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            VH viewHolder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(viewHolder, i);
            addView(viewHolder.itemView);
        }
        showPage(0);
    }

    /**
     * Pages always move forward, the one direction the app asks for.
     */
    public void setAutoCycleDirection(int direction) {
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            handler.removeCallbacks(nextPage);
        }
    }

    public void startAutoCycle() {
        handler.removeCallbacks(nextPage);
        if (autoCycle) {
            handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }
}
