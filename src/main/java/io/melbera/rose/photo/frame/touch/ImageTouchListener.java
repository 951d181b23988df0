/*
 * Moves a view by its translation so it follows a one-finger drag: DOWN records the finger's
 * screen position, and each MOVE adds the distance travelled since the last event.
 */
package io.melbera.rose.photo.frame.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the photo movable: a one-finger drag moves the view by the finger's travel on screen.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastRawX;
    private float lastRawY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as the
                // view moves under the finger.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        // Consuming DOWN is what makes the view receive the MOVE events that follow.
        return true;
    }
}
