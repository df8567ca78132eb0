/*
 * Touch listener for ClickableViewPager that passes every touch event to a GestureDetector so taps
 * can be recognised.
 */
package com.prirerel.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ClickableTouchListener implements View.OnTouchListener {
    final ClickableViewPager pager;
    final GestureDetector gestureDetector;

    ClickableTouchListener(ClickableViewPager pager, GestureDetector detector) {
        this.pager = pager;
        this.gestureDetector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            // Both paths return false, so the pager still receives each event and swiping keeps
            // working.
            return false;
        }
        return false;
    }
}
