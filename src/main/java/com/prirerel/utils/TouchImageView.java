package com.prirerel.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The zoomable page of the wallpaper pager: pinch to zoom up to four times, drag to pan while
 * zoomed. ExtendedViewPager asks canScrollInDirection, so a swipe pans the zoomed image until its
 * edge shows and only then turns the page.
 */
public class TouchImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image; 1 means not zoomed.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Like View.canScrollHorizontally: a negative direction asks whether the image can still pan
     * to show more of its left side, a positive one more of its right side.
     */
    public boolean canScrollInDirection(int direction) {
        if (scale <= 1f) {
            return false;
        }
        RectF bounds = imageBounds();
        return direction < 0 ? bounds.left < -1 : bounds.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (scale == 1f) {
            // Start from the fitted image that FIT_CENTER drew.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Keeps the pager from taking the pinch as a swipe.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        matrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
        scale = newScale;
        keepInView();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /**
     * Where the image is drawn now, in view coordinates.
     */
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        RectF bounds = drawable == null ? new RectF() : new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Centres the image along an axis where it is smaller than the view, and otherwise leaves no
     * empty gap at its edges; then draws it.
     */
    private void keepInView() {
        RectF b = imageBounds();
        float dx = b.width() <= getWidth() ? (getWidth() - b.width()) / 2 - b.left
                : b.left > 0 ? -b.left : b.right < getWidth() ? getWidth() - b.right : 0;
        float dy = b.height() <= getHeight() ? (getHeight() - b.height()) / 2 - b.top
                : b.top > 0 ? -b.top : b.bottom < getHeight() ? getHeight() - b.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
