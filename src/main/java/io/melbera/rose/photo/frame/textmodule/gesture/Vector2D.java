/*
 * Uses PointF as a 2-D vector for the gesture code and adds the signed angle between two vectors.
 */
package io.melbera.rose.photo.frame.textmodule.gesture;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * The signed angle in degrees, within [-180, 180], that turns from into to. With y pointing
     * down, as on screen, a positive angle is a clockwise turn, the same sense as View rotation.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        // atan2 of the cross and dot products; from (1, 0) to (0, 1) this gives atan2(1, 0) = 90,
        // a clockwise quarter turn on screen.
        return (float) Math.toDegrees(Math.atan2(from.x * to.y - from.y * to.x, from.x * to.x + from.y * to.y));
    }
}
