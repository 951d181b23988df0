/*
 * Robolectric tests pin down the sticker transform rules. They cover snapping on release,
 * two-finger rotation, pinch scaling against the last accepted span, resizing by the scale handle,
 * and hiding the flip handle for shape stickers. Each test builds synthetic pointer events with
 * the event helper and feeds them to a listener, a detector or a handle view. It then reads the
 * outcome back from the view, the callback's captured values or the component info.
 */
package io.melbera.rose.photo.frame.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.melbera.rose.photo.frame.textmodule.gesture.TransformGestureDetector;

@RunWith(RobolectricTestRunner.class)
public class TransformRulesTest {
    /**
     * The pointer index sits in the action's high bits, so getActionIndex reports 1, the second
     * pointer.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * JUnit makes a fresh instance per test, so each test starts with an unrotated View.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    /** An event with one pointer for each x, y pair, pointer ids counting from 0. */
    private static MotionEvent event(int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, precision is 1 and meta, button, device, edge, source and
        // flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void releaseSnapsRotationNearRightAngles() {
        TransformTouchListener listener = new TransformTouchListener();
        // Each pair is {start, expected}. Offsets of 2 to 4 degrees from a multiple of 90 snap to
        // it, while 40 stays put, and both 180 and -180 survive without being normalised.
        float[][] rotations = {{87, 90}, {-93, -90}, {3, 0}, {178, 180}, {-176, -180}, {40, 40}};
        for (float[] rotation : rotations) {
            view.setRotation(rotation[0]);
            // A lone ACTION_UP with no preceding DOWN is enough to trigger the snap, and
            // setApplyRotation is never called here.
            listener.onTouch(view, event(MotionEvent.ACTION_UP, 0, 0));
            assertEquals(rotation[1], view.getRotation(), 0);
        }
    }

    @Test
    public void twoFingerTurnRotatesView() {
        TransformTouchListener listener = new TransformTouchListener().setApplyRotation(true);
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 0, 0));
        // The line from the first finger to the second points along +x, at 0 degrees.
        listener.onTouch(view, event(SECOND_DOWN, 0, 0, 100, 0));
        // The second finger moves to (0, 100), so the line turns to 90 degrees and the view turns
        // by the same amount.
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));
        assertEquals(90, view.getRotation(), 0.01f);
    }

    @Test
    public void pinchScalesAgainstLastAcceptedSpanAroundMidpoint() {
        // One-element arrays let the anonymous listener read the switch and record values the test
        // checks.
        final boolean[] accept = {false};
        final float[] seen = new float[2];
        TransformGestureDetector detector = new TransformGestureDetector(new TransformGestureDetector.TransformListener() {
            @Override
            public boolean onScale(View view, TransformGestureDetector detector) {
                seen[0] = detector.getScaleFactor();
                seen[1] = detector.getFocusX();
                return accept[0];
            }
        });
        detector.onTouchEvent(view, event(MotionEvent.ACTION_DOWN, 0, 0));
        assertFalse(detector.isInProgress());
        detector.onTouchEvent(view, event(SECOND_DOWN, 0, 0, 100, 0));
        assertTrue(detector.isInProgress());
        // The span grows from 100 to 200, giving a factor of 2, and the focus is the midpoint (0 +
        // 200) / 2 = 100.
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        assertEquals(2, seen[0], 0.001f);
        assertEquals(100, seen[1], 0);

        // Declined, the first span stays the reference; accepted, the span seen becomes it.
        accept[0] = true;
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 0, 0, 300, 0));
        // The previous event was declined, so the reference span is still 100 and 300 / 100 gives
        // 3.
        assertEquals(3, seen[0], 0.001f);
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 0, 0, 150, 0));
        // Accepting the last event made 300 the reference, so 150 / 300 gives 0.5.
        assertEquals(0.5f, seen[0], 0.001f);
        // Lifting the second pointer ends the gesture.
        detector.onTouchEvent(view, event(SECOND_UP, 0, 0, 150, 0));
        assertFalse(detector.isInProgress());
    }

    @Test
    public void scaleHandleReportsNewSizeAfterRelease() {
        ResizableFrameView sticker = new ResizableFrameView(RuntimeEnvironment.getApplication());
        int width = sticker.getComponentInfo().getWidth();
        int height = sticker.getComponentInfo().getHeight();
        // Children: content, border, flip, remove, scale, move.
        View handle = sticker.getChildAt(4);
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 120));
        // While the finger is still down, the moved (30, 20) is not yet committed to the component
        // info.
        assertEquals(width, sticker.getComponentInfo().getWidth());
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 130, 120));
        assertEquals(width + 30, sticker.getComponentInfo().getWidth());
        assertEquals(height + 20, sticker.getComponentInfo().getHeight());

        // Dragged inward past the top-left corner, the size stops short of -1 and -2.
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, -width - 31, -height - 22));
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_UP, -width - 31, -height - 22));
        // Only positivity is asserted, not a particular floor value.
        assertTrue(sticker.getComponentInfo().getWidth() > 0);
        assertTrue(sticker.getComponentInfo().getHeight() > 0);
    }

    @Test
    public void restoredShapeTypeHidesFlipHandle() {
        ResizableFrameView sticker = new ResizableFrameView(RuntimeEnvironment.getApplication());
        // Index 2 is the flip handle, per the child order noted above.
        View flip = sticker.getChildAt(2);
        ComponentInfo info = sticker.getComponentInfo();
        // A type read back at run time equals the literal but is another string.
        info.setType(new String("SHAPE"));
        // Re-applying the same info object re-runs the visibility rule for its type.
        sticker.setComponentInfo(info);
        assertEquals(View.GONE, flip.getVisibility());
    }
}
