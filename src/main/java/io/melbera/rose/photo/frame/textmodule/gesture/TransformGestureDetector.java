/*
 * Tracks a two-finger gesture for a listener. onTouchEvent starts it when a second pointer goes
 * down; on each move it recomputes the vector from pointer 0 to pointer 1 and their midpoint, then
 * calls the listener, which reads them through the getters. Any pointer lifting or a cancel ends
 * the gesture, and every event is reported as consumed.
 */
package io.melbera.rose.photo.frame.textmodule.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger detector: it follows the span from the first pointer to the second and their midpoint,
 * in the coordinates of the events it is given.
 */
public class TransformGestureDetector {

    /**
     * onScaleBegin runs when a second finger goes down and may decline the gesture by returning
     * false; onScale runs on each move while it lasts, and its result says whether the span it saw
     * becomes the one getScaleFactor measures against.
     */
    public static class TransformListener {
        public boolean onScaleBegin(View view, TransformGestureDetector detector) {
            return true;
        }

        public boolean onScale(View view, TransformGestureDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, TransformGestureDetector detector) {
        }
    }

    private final TransformListener listener;
    /**
     * Reused and overwritten on every tracked event, so a listener that needs an earlier vector
     * must copy it.
     */
    private final Vector2D currentSpan = new Vector2D(0, 0);
    /**
     * The length getScaleFactor divides by; it is set at the start and again only when onScale
     * returns true.
     */
    private float previousSpanLength;
    private float focusX;
    private float focusY;
    private boolean inProgress = false;

    public TransformGestureDetector(TransformListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Until a gesture starts, only a second finger going down matters; every other event is
        // ignored.
        if (!inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                track(event);
                previousSpanLength = currentSpan.length();
                // If the listener declines, the detector stays idle until another pointer goes
                // down.
                inProgress = listener.onScaleBegin(view, this);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            track(event);
            // Returning false keeps the starting length, so the factor measures the whole gesture;
            // returning true makes each factor relative to the last move, e.g. 100 px to 120 px
            // gives 1.2, then 120 to 132 gives 1.1.
            if (listener.onScale(view, this)) {
                previousSpanLength = currentSpan.length();
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            inProgress = false;
            listener.onScaleEnd(view, this);
        }
        return true;
    }

    private void track(MotionEvent event) {
        // Only pointer indices 0 and 1 count; a third finger is ignored.
        currentSpan.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2D getCurrentSpanVector() {
        return currentSpan;
    }

    public float getScaleFactor() {
        return currentSpan.length() / previousSpanLength;
    }
}
