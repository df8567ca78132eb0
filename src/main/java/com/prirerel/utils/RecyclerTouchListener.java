/*
 * Reports taps on RecyclerView items: each touch the list offers is fed to a GestureDetector whose
 * GestureListener accepts every single tap, and when the detector reports one over a child, the
 * listener gets that child and its adapter position. Returning false means it never claims the
 * events, so scrolling and child views still get them.
 */
package com.prirerel.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());


        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be NO_POSITION (-1) while the child is being removed.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
