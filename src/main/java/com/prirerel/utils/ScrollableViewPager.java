/*
 * A ViewPager whose swiping can be switched off with setCanScroll. When scrolling is disabled,
 * both touch hooks return false without calling the parent, so the pager ignores drags. Scrolling
 * is enabled by default.
 */
package com.prirerel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so a new pager swipes normally until setCanScroll(false).
     */
    private boolean scrollEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit evaluation skips super entirely when disabled, so ViewPager never starts
        // tracking a drag.
        return this.scrollEnabled && super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also returning false here keeps a gesture that began while disabled from being handled
        // by the pager.
        return this.scrollEnabled && super.onTouchEvent(event);
    }

    // Enable or disable scroll
    public void setCanScroll(boolean scroll) {
        this.scrollEnabled = scroll;
    }
}
