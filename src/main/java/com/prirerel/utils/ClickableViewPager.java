/*
 * Adds item clicks to a ViewPager. Both constructors install a touch listener that feeds events
 * into a GestureDetector. When a single tap is confirmed, the detector reports the current page
 * index to the listener that was registered. Swipes still go to the normal ViewPager handling.
 */
package com.prirerel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// Assign an onclick for the selected ViewPager item
public class ClickableViewPager extends ViewPager {

    /**
     * Optional and may stay null; taps are then consumed with no callback.
     */
    private OnItemClickListener listener;

    public ClickableViewPager(Context context) {
        super(context);
        initGestures();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void initGestures() {
        // A new detector is created for each pager instance, with TapListener as its gesture
        // callback.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new TapListener());
        this.setOnTouchListener(new ClickableTouchListener(this, gestureDetector));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Fires only once the detector has ruled out a double tap, so a double tap produces no
         * item click.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (listener != null) {
                // Reports the page shown at tap time, not the touch position within it.
                listener.onItemClick(getCurrentItem());
            }
            return true;
        }
    }
}
