package com.prirerel.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Accepts every single tap so item clicks can be told apart from scrolls
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener owner;

    GestureListener(RecyclerTouchListener recyclerTouchListener)
    {
        super();
        owner = recyclerTouchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return true;
    }
}
