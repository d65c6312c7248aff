/*
 * Finds which control of a selected box a touch hits: DELETE at the top-left corner, ROTATE at
 * top-right, ZOOM at bottom-right, MOVE elsewhere inside the box, or null. Both getPressedHandle
 * overloads pick the nearest corner and keep it only when it is within padding; otherwise they
 * fall back to the box test. The rotating overload first turns each corner about the center
 * through a shared static Matrix that changePos reads.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;

/**
 * Class dùng để kiểm tra xem vùng vuốt vào mục nào
 */
public class HandleUtil {
    /**
     * Last rotation angle, center and radius passed to the rotating getPressedHandle; each call
     * overwrites them.
     */
    private static float rotateDegree = 0;
    private static float _centerX = 0;
    private static float _centerY = 0;
    private static float _radius = 0;
    /**
     * Rotation built by the rotating getPressedHandle and read by changePos, so changePos only
     * gives current positions after setRotate has run for the current call.
     */
    private static Matrix _transform = new Matrix();
    // check vùng touch có nằm trong vùng của nút nào không.
    public static Handle getPressedHandle(float x, float y, float ltx, float lty, float rtx, float rty, float padding, float centerX, float centerY, float rotateDegree)
    {
        HandleUtil.rotateDegree = rotateDegree;
        _centerX = centerX;
        _centerY = centerY;
        _radius = Math.max(rtx, rty) / 2;

        _transform.setRotate(rotateDegree, centerX, centerY);

        Handle handle = null;
        // Starts at infinity so the first corner always wins; later corners replace it only with a
        // strictly smaller distance, so on a tie DELETE beats ROTATE and ROTATE beats ZOOM.
        float minDistance = Float.POSITIVE_INFINITY;

        // top left
        PointF point = changePos(ltx, lty);
        float distance = calculateDistance(x, y, point.x, point.y);
        Log.d("test_rotate_btn","-----------------------------------------");
        Log.d("test_rotate_btn",String.format("touch pos (%f, %f)",x,y));
        Log.d("test_rotate_btn","rotate angle : " + rotateDegree);
        Log.d("test_rotate_btn",String.format("new btn pos (%f, %f)",point.x,point.y));
        Log.d("test_rotate_btn","distanceToTopLeft : " + distance);
        Log.d("test_rotate_btn", "closestDistance : " + minDistance);
        if (distance < minDistance)
        {
            minDistance = distance;
            handle = Handle.DELETE;
        }


        // top right
        point = changePos(rtx, lty);
        distance = calculateDistance(x, y, point.x, point.y);
        Log.d("test_rotate_btn",String.format("new btn pos (%f, %f)",point.x,point.y));
        Log.d("test_rotate_btn","distanceToTopRight : " + distance);
        Log.d("test_rotate_btn", "closestDistance : " + minDistance);
        if (distance < minDistance)
        {
            minDistance = distance;
            handle = Handle.ROTATE;
        }

        // bottom right
        point = changePos(rtx, rty);
        distance = calculateDistance(x, y, point.x, point.y);
        Log.d("test_rotate_btn",String.format("new btn pos (%f, %f)",point.x,point.y));
        Log.d("test_rotate_btn","distanceToBottomRight : " + distance);
        Log.d("test_rotate_btn", "closestDistance : " + minDistance);
        if (distance < minDistance)
        {
            minDistance = distance;
            handle = Handle.ZOOM;
        }

        Log.d("test_rotate_btn","final closestDistance : " + minDistance);

        // A corner counts only when it is strictly closer than padding. Example, no rotation, box
        // (0,0)-(100,80), padding 40: touch (105,10) is 11.2 from the top-right corner, so ROTATE;
        // touch (50,40) is about 64 from every corner, so the box test gives MOVE.
        if (!(minDistance < padding))
        {
            // The box test uses the unrotated rectangle even when the corners were rotated.
            if (isWithinBounds(x, y, ltx, lty, rtx, rty))
            {
                handle = Handle.MOVE;
            }
            else
            {
                handle = null;
            }
        }

        return handle;
    }

    // check vùng touch có nằm trong vùng của nút nào không.
    public static Handle getPressedHandle(float x, float y, float ltx, float lty, float rtx, float rty, float padding)
    {
        // Same selection as the rotating overload, but the corners are taken as given and no
        // shared state is touched.
        Handle handle = null;
        float minDistance = Float.POSITIVE_INFINITY;

        // top left
        float distance = calculateDistance(x, y, ltx, lty);
        if (distance < minDistance)
        {
            minDistance = distance;
            handle = Handle.DELETE;
        }

        // top right
        float distanceToTopRight = calculateDistance(x, y, rtx, lty);
        if (distanceToTopRight < minDistance)
        {
            minDistance = distanceToTopRight;
            handle = Handle.ROTATE;
        }

        // bottom right
        distance = calculateDistance(x, y, rtx, rty);
        if (distance < minDistance)
        {
            minDistance = distance;
            handle = Handle.ZOOM;
        }

        Log.d("test_rotate_btn","-----------------------------------------");
        Log.d("test_rotate_btn",String.format("last btn pos (%f, %f)",rtx,lty));
        Log.d("test_rotate_btn","distanceToTopRight : " + distanceToTopRight);
        Log.d("test_rotate_btn", "closestDistance : " + minDistance);

        if (!(minDistance < padding))
        {
            if (isWithinBounds(x, y, ltx, lty, rtx, rty))
            {
                handle = Handle.MOVE;
            }
            else
            {
                handle = null;
            }
        }

        return handle;
    }

    /**
     * Straight-line distance, computed in double by Math.sqrt and narrowed back to float.
     */
    private static float calculateDistance(float x1, float y1, float x2, float y2)
    {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Edges count as inside; this assumes ltx <= rtx and lty <= rty, otherwise it is false for
     * every point.
     */
    private static boolean isWithinBounds(float x, float y, float ltx, float lty, float rtx, float rty)
    {
        return (x >= ltx && x <= rtx && y >= lty && y <= rty);
    }

    // rotate the point around the current center using the current transform
    private static PointF changePos(float X, float Y)
    {
        float[] pos = new float[2];
        pos[0] = X;
        pos[1] = Y;

        // Applies the current _transform in place; a fresh array and PointF are made per call.
        _transform.mapPoints(pos);

        return new PointF(pos[0], pos[1]);
    }
}
