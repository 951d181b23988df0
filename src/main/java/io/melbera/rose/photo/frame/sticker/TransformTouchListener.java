/*
 * Drags, pinch-scales and two-finger-rotates stickers through one OnTouchListener. onTouch hands
 * every event to a TransformGestureDetector, whose ScaleRotateListener turns span and focus
 * changes into a TransformParams for applyTransform, and to an optional GestureDetector.
 * Single-finger drags are handled in onTouch with translateView, but only while no scale is in
 * progress. Scale is applied only when applyScale is set and rotation only when applyRotation is
 * set. For ResizableFrameView targets, isTouchOnTransparent lets presses on transparent pixels go
 * unconsumed, and ACTION_UP snaps the rotation near 0, ±90 and ±180.
 */
package io.melbera.rose.photo.frame.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import io.melbera.rose.photo.frame.textmodule.TextStickerView;
import io.melbera.rose.photo.frame.textmodule.gesture.TransformGestureDetector;
import io.melbera.rose.photo.frame.textmodule.gesture.Vector2D;

public class TransformTouchListener implements View.OnTouchListener {

    private class ScaleRotateListener extends TransformGestureDetector.TransformListener {
        private float focusX;
        private float focusY;
        private Vector2D rotationTracker = new Vector2D(focusX, focusY);

        @Override
        public boolean onScaleBegin(View view, TransformGestureDetector detector) {
            // Focus is recorded once at the start, so onScale measures translation from this fixed
            // point and uses it as the pivot.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            rotationTracker.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View v, TransformGestureDetector detector) {
            TransformParams params = new TransformParams();
            params.scale = (TransformTouchListener.this.trackScale ? detector.getScaleFactor() : 1.0f);
            // The angle is taken between the span vector saved at the start and the current one.
            params.rotation = (TransformTouchListener.this.trackRotation ? Vector2D.getAngle(rotationTracker, detector.getCurrentSpanVector()) : 0.0f);
            params.deltaX = (TransformTouchListener.this.trackTranslation ? detector.getFocusX() - focusX : 0.0f);
            params.deltaY = (TransformTouchListener.this.trackTranslation ? detector.getFocusY() - focusY : 0.0f);
            params.pivotX = focusX;
            params.pivotY = focusY;
            params.minScale = TransformTouchListener.this.minScale;
            params.maxScale = TransformTouchListener.this.maxScale;
            TransformTouchListener.this.applyTransform(v, params);
            return false;
        }
    }

    private class TransformParams {
        public float deltaX;
        public float deltaY;
        public float maxScale;
        public float minScale;
        public float pivotX;
        public float pivotY;
        public float rotation;
        public float scale;
    }

    public interface OnViewTouchListener {
        void onViewTouched(View view, MotionEvent motionEvent);
    }

    public interface TouchCallback {
        void onTouchCallback(View view);

        void onTouchUpCallback(View view);
    }

    Bitmap hitBitmap;
    boolean passThrough = false;

    /**
     * Wraps by a single 360° step: 190 becomes -170 and -200 becomes 160; values beyond ±540 stay
     * outside ±180.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            return angle - 360.0f;
        }
        if (angle < -180.0f) {
            return angle + 360.0f;
        }
        return angle;
    }

    /**
     * Maps the delta through the view's scale and rotation, so a move in the view's own
     * coordinates becomes a parent-space translation; at scale 2 a 10 px local delta adds 20 to
     * the translation.
     */
    private static void translateView(View view, float dx, float dy) {
        float[] deltaVector = new float[]{dx, dy};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    /**
     * Changing only the pivot would shift a scaled or rotated view on screen, so the view's origin
     * is mapped before and after and the translation offsets the difference, leaving the view in
     * place.
     */
    private static void movePivot(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] prevPoint = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] currPoint = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(currPoint);
            view.setTranslationX(view.getTranslationX() - (currPoint[0] - prevPoint[0]));
            view.setTranslationY(view.getTranslationY() - (currPoint[1] - prevPoint[1]));
        }
    }

    GestureDetector gestureDetector = null;
    public boolean trackRotation = true;
    /**
     * Rotation and scale are computed by default but applied only when the matching apply flag is
     * set.
     */
    public boolean applyRotation = false;
    public boolean trackScale = true;
    public boolean trackTranslation = true;
    public boolean applyScale = false;
    private TouchCallback touchCallback = null;
    private float lastX;
    private float lastY;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    private TransformGestureDetector scaleDetector = new TransformGestureDetector(new ScaleRotateListener());
    public float maxScale = 8.0f;
    public float minScale = 0.5f;
    private OnViewTouchListener extraTouchListener = null;

    public TransformTouchListener() {
    }

    /**
     * Setters return this so they can be chained.
     */
    public TransformTouchListener setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    public TransformTouchListener setTouchCallback(TouchCallback callback) {
        this.touchCallback = callback;
        return this;
    }

    public TransformTouchListener setApplyRotation(boolean applyRotation) {
        this.applyRotation = applyRotation;
        return this;
    }

    private void applyTransform(View target, TransformParams params) {
        if (this.applyScale) {
            movePivot(target, params.pivotX, params.pivotY);
            translateView(target, params.deltaX, params.deltaY);
            float scale = target.getScaleX() * params.scale;
            // Clamped to the min/max range: a current scale of 6 times a factor of 1.5 gives 9,
            // stored as 8.
            scale = Math.max(params.minScale, Math.min(params.maxScale, scale));
            target.setScaleX(scale);
            target.setScaleY(scale);
        }
        if (this.applyRotation) {
            // The gesture angle is added to the current rotation and then wrapped into about ±180.
            float rotation = normalizeAngle(target.getRotation() + params.rotation);
            Log.i("testing", "Rotation : " + rotation);
            target.setRotation(rotation);
        }
    }

    // Returns true when the touch lands on a transparent pixel of the view's rendered content.
    public boolean isTouchOnTransparent(View v, MotionEvent event) {
        // Any exception, such as a grandparent that is not a FrameLayout, returns true, so the
        // press counts as transparent.
        try {
            boolean isTouchedOnTransparentArea = false;
            // While the frame is selected (border shown) the whole frame takes touches.
            if(((ResizableFrameView)v).getBorderVisbilty()) {
                return false;
            }

            // Converts raw screen coordinates into the view's own pixels. With rawX 300,
            // grandparent left 20 and getX 100, pixelX is 180. The y axis also subtracts 50dp.
            int pixelX =  (int) (event.getRawX()- (((FrameLayout) v.getParent().getParent()).getLeft() + v.getX()));
            int pixelY = (int) (event.getRawY() - (((FrameLayout) v.getParent().getParent()).getTop() + v.getY() + DisplayUtil.dpToPx(v.getContext(), 50)));
            // The pixel snapshot is taken and sampled only on ACTION_DOWN; later events follow the
            // press.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                passThrough = false;
                v.setDrawingCacheEnabled(true);
                // The drawing cache is copied before caching is turned off again.
                hitBitmap = Bitmap.createBitmap(v.getDrawingCache());
                Matrix mat = new Matrix();
                mat.preRotate(v.getRotation());
                // Rotating the snapshot by the view's rotation makes pixel lookups follow what is
                // drawn on screen.
                hitBitmap = Bitmap.createBitmap(hitBitmap, 0, 0, hitBitmap.getWidth(), hitBitmap.getHeight(), mat, false);
                // The turned snapshot grows about the view's centre, so the touch moves by half
                // of the growth.
                pixelX += (hitBitmap.getWidth() - v.getWidth()) / 2;
                pixelY += (hitBitmap.getHeight() - v.getHeight()) / 2;
                v.setDrawingCacheEnabled(false);
            }
            // An up after a pass-through press clears the flag and reports true, so the next press
            // starts fresh.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (passThrough) {
                    passThrough = false;
                    return true;
                }
            }
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                // Moves and ups reuse the decision made on ACTION_DOWN.
                return passThrough;
            }
            Log.e("MOVE_TESTs","touched positionnnnnnn: " + pixelX +" / " + pixelY+ "  " + hitBitmap.getWidth()+"  " + hitBitmap.getHeight());
            // Touches outside the snapshot count as opaque and leave passThrough false.
            if (!(pixelX < 0 || pixelY < 0 || pixelX >= hitBitmap.getWidth() || pixelY >= hitBitmap.getHeight())) {
                // Only a pixel whose value is 0 counts as transparent; partly transparent pixels
                // count as opaque.
                if (hitBitmap.getPixel(pixelX, pixelY) == 0) {
                    isTouchedOnTransparentArea = true;
                }
                passThrough = isTouchedOnTransparentArea;
                Log.e("MOVE_TESTs","Color  " + isTouchedOnTransparentArea+"  " + hitBitmap.getWidth()+"  " + hitBitmap.getHeight());
            }
            return isTouchedOnTransparentArea;
        } catch (Exception e) {
            Log.e("HANDLE", "Exception " + e.toString());
            return true;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.e("ffff","fffff");
        // The scale detector sees every event first, even ones the code below then rejects.
        this.scaleDetector.onTouchEvent(view, event);
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        // With translation off, all events are consumed but nothing moves.
        if (!this.trackTranslation) {
            return true;
        }
        int pointerIndex;
        float x;
        float y;
        float halfTurnAngle;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("ACTION_DOWN","ACTION_DOWN");
                if(view instanceof ResizableFrameView) {
                    // Returning false on the press leaves it unconsumed by this listener, so it
                    // can reach views below.
                    if (isTouchOnTransparent(view, event)) {
                        return false;
                    }
                }
                // The view is brought to front and selected before lastX/lastY are recorded for
                // dragging.
                view.bringToFront();
                Log.e("bringToFront","yes");
                if (this.touchCallback != null) {
                    this.touchCallback.onTouchCallback(view);
                    Log.e("listener","null");
                }
                if(view instanceof ResizableFrameView) {
                    Log.e("instanceof","ResizableFrameView");
                    ((ResizableFrameView) view).setBorderVisibility(true);
                }
                if(view instanceof TextStickerView) {
                    ((TextStickerView)view).setBorderVisibility(true);
                    Log.e("instanceof","TextStickerView");
                }
                // Coordinates are local to the view; since each move shifts the view back under
                // the finger, the local touch point stays about the same and these values need no
                // update during MOVE.
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                Log.e("ACTION_UP","ACTION_UP");
                if(view instanceof ResizableFrameView) {
                    if (isTouchOnTransparent(view, event)) {
                        return false;
                    }
                }
                // Lifting clears the tracked pointer.
                this.activePointerId = -1;
                if(this.touchCallback != null) {
                    this.touchCallback.onTouchUpCallback(view);
                }
                // snap rotation to the nearest right angle within 5 degrees
                float rotation = view.getRotation();
                // Snapping runs in sequence on the running result, each with a 5° window: 87
                // becomes 90, -93 becomes -90, 3 becomes 0, -2 becomes -0.0, and 178 becomes 180.
                float snapAngle = 90.0f;
                if (Math.abs(snapAngle - Math.abs(rotation)) <= 5.0f) {
                    if (rotation <= 0.0f) {
                        snapAngle = -90.0f;
                    }
                    rotation = snapAngle;
                }
                if (Math.abs(0.0f - Math.abs(rotation)) <= 5.0f) {
                    if (rotation > 0.0f) {
                        snapAngle = 0.0f;
                    } else {
                        snapAngle = -0.0f;
                    }
                    rotation = snapAngle;
                }
                if (Math.abs(180.0f - Math.abs(rotation)) <= 5.0f) {
                    if (rotation > 0.0f) {
                        halfTurnAngle = 180.0f;
                    } else {
                        halfTurnAngle = -180.0f;
                    }
                    rotation = halfTurnAngle;
                }
                // The snapped angle is applied even when applyRotation is false.
                view.setRotation(rotation);
                Log.i("testing", "Final Rotation : " + rotation);
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.e("ACTION_MOVE","ACTION_MOVE");
                if(view instanceof ResizableFrameView) {
                    if (isTouchOnTransparent(view, event)) {
                        return false;
                    }
                }
                if(this.extraTouchListener != null) {
                    this.extraTouchListener.onViewTouched(view, event);
                }
                // The index is -1 when the tracked pointer is gone, for example after
                // ACTION_CANCEL.
                pointerIndex = event.findPointerIndex(this.activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }
                x = event.getX(pointerIndex);
                y = event.getY(pointerIndex);
                // While a pinch is in progress the one-finger drag is suppressed and the scale
                // listener moves the view instead.
                if(!this.scaleDetector.isInProgress()) {
                    translateView(view, x - this.lastX, y - this.lastY);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                Log.e("ACTION_CANCEL","ACTION_CANCEL");
                this.activePointerId = -1;
                return true;
            // A second finger is left to the scale detector; this case only breaks and returns
            // true.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.e("ACTION_POINTER_UP","ACTION_POINTER_UP");
                if(view instanceof ResizableFrameView) {
                    if (isTouchOnTransparent(view, event)) {
                        return false;
                    }
                }
                // The index of the lifted pointer.
                pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                // When the tracked finger lifts, tracking moves to pointer index 1 or 0, whichever
                // is not the lifted one, and lastX/lastY restart from that finger.
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    int newPointerIndex;
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    } else {
                        newPointerIndex = 0;
                    }
                    this.lastX = event.getX(newPointerIndex);
                    this.lastY = event.getY(newPointerIndex);
                    this.activePointerId = event.getPointerId(newPointerIndex);
                    break;
                }
                // Returns false when a finger that is not the tracked one lifts.
                return false;
            default:
                // Other actions are consumed without change.
                return true;
        }
        return true;
    }
}
