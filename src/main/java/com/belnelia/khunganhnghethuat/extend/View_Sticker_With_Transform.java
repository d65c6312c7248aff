package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belnelia.khunganhnghethuat.R;

/**
 * An image layer that can be moved, turned and zoomed with its corner icons: delete on the top
 * left, turn on the top right, zoom on the bottom right. The view is a square large enough that the
 * border turned to any angle stays inside it; its place in the parent is the margins of params.
 */
public class View_Sticker_With_Transform extends View {
    protected final int CONST_MINIMUM_SIZE = Supporter.convertDpToPixel(20);

    private Bitmap bmp = null;
    // the drawn content size
    protected int bmpW = 0, bmpH = 0;
    // the side of this square view
    protected int outerRectWidth = 0;
    // the border rectangle in view coordinates; the icons sit on its corners
    protected float rect_left, rect_top, rect_right, rect_bottom;
    protected RectF rect_border = new RectF();
    private RectF rect_content = new RectF();
    // size and margins, that is the place in the parent; null until the first bitmap or touch
    protected RelativeLayout.LayoutParams params = null;
    protected Bitmap icon_delete, icon_rotate, icon_zoom;
    protected PointF point_center = new PointF();
    protected Handle handler = null;
    protected float tempScaleWidth, tempScaleHeight, currentScaleValue = 1;
    protected float rotateDegree = 0;
    protected Paint paint_border;
    protected boolean isBorderVisible = false;

    private int parentW = Supporter.SIZE_MAXIMUM_WIDTH, parentH = Supporter.SIZE_MAXIMUM_HEIGHT;
    private IOnSelectedStickerChanged listener = null;

    // finger state of the current touch, in screen coordinates
    private float lastX, lastY, centerX, centerY;
    private float startDegree, startAngle, lastDistance;

    public View_Sticker_With_Transform(Context context) {
        super(context);
        initial();
    }

    public View_Sticker_With_Transform(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public View_Sticker_With_Transform(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    /**
     * null draws nothing. The bitmap is scaled down, never up, to fit the parent size, aspect
     * kept; a new view starts centred in the parent.
     */
    public void setImageBitmap(Bitmap bitmap) {
        bmp = bitmap;
        bmpW = bmpH = 0;
        if (bmp != null) {
            float scale = Math.min(1, Math.min((float) parentW / bmp.getWidth(), (float) parentH / bmp.getHeight()));
            bmpW = (int) (bmp.getWidth() * scale);
            bmpH = (int) (bmp.getHeight() * scale);
        }
        if (params == null) {
            // a zero-sized view at the parent's centre; initOverlayBorder grows it about that point
            params = new RelativeLayout.LayoutParams(0, 0);
            params.leftMargin = parentW / 2;
            params.topMargin = parentH / 2;
        }
        initOverlayBorder();
        invalidate();
    }

    public void setParentSize(int width, int height) {
        parentW = width;
        parentH = height;
    }

    // the border and corners show exactly when selected
    public void setSelectedState(boolean isSelected) {
        isBorderVisible = isSelected;
        invalidate();
    }

    public void setOnSelectedStickerChangedListener(IOnSelectedStickerChanged listener) {
        this.listener = listener;
    }

    // rebuilds the border and the view's size from bmpW and bmpH, keeping the centre in place
    protected void initOverlayBorder() {
        float padding = icon_delete.getWidth() / 2;
        float borderW = bmpW + 2 * padding;
        float borderH = bmpH + 2 * padding;
        outerRectWidth = (int) Math.ceil(Math.sqrt(borderW * borderW + borderH * borderH)) + icon_delete.getWidth();
        float center = outerRectWidth / 2f;
        point_center.set(center, center);

        rect_left = center - borderW / 2;
        rect_top = center - borderH / 2;
        rect_right = rect_left + borderW;
        rect_bottom = rect_top + borderH;
        rect_border.set(rect_left, rect_top, rect_right, rect_bottom);
        rect_content.set(rect_left + padding, rect_top + padding, rect_right - padding, rect_bottom - padding);

        if (params != null) {
            params.leftMargin -= (outerRectWidth - params.width) / 2;
            params.topMargin -= (outerRectWidth - params.height) / 2;
            params.width = params.height = outerRectWidth;
            setLayoutParams(params);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(outerRectWidth, outerRectWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bmp == null) {
            return;
        }
        canvas.save();
        canvas.rotate(rotateDegree, point_center.x, point_center.y);
        canvas.drawBitmap(bmp, null, rect_content, null);
        if (isBorderVisible) {
            canvas.drawRect(rect_border, paint_border);
            drawAllCorners(canvas);
        }
        canvas.restore();
    }

    // each icon centred on its corner of the border
    protected void drawAllCorners(Canvas canvas) {
        canvas.drawBitmap(icon_delete, rect_left - icon_delete.getWidth() / 2, rect_top - icon_delete.getHeight() / 2, null);
        canvas.drawBitmap(icon_rotate, rect_right - icon_rotate.getWidth() / 2, rect_top - icon_rotate.getHeight() / 2, null);
        canvas.drawBitmap(icon_zoom, rect_right - icon_zoom.getWidth() / 2, rect_bottom - icon_zoom.getHeight() / 2, null);
    }

    /**
     * A touch outside the border and its corners returns false, so it falls through to the layer
     * beneath. The corners act only while selected; an unselected view is selected and moved.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler = HandleUtil.getPressedHandle(event.getX(), event.getY(), rect_left, rect_top, rect_right, rect_bottom,
                        icon_delete.getWidth() / 2, point_center.x, point_center.y, rotateDegree);
                if (handler == null) {
                    return false;
                }
                if (!isBorderVisible) {
                    handler = Handle.MOVE;
                    if (listener != null) {
                        listener.onChanged(this);
                    }
                }
                if (handler == Handle.DELETE) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onChanged(null);
                    }
                    handler = null;
                    return true;
                }
                if (params == null) {
                    // a text sticker sets no bitmap, so it moves by the params it was added with
                    params = (RelativeLayout.LayoutParams) getLayoutParams();
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                centerX = lastX - event.getX() + point_center.x;
                centerY = lastY - event.getY() + point_center.y;
                startDegree = rotateDegree;
                startAngle = angleTo(lastX, lastY);
                lastDistance = (float) Math.hypot(lastX - centerX, lastY - centerY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    onActionMove(event.getRawX(), event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    // x and y are screen coordinates, so that the moving view does not feed back
    protected void onActionMove(float x, float y) {
        if (handler == Handle.MOVE) {
            params.leftMargin += x - lastX;
            params.topMargin += y - lastY;
            setLayoutParams(params);
        } else if (handler == Handle.ROTATE) {
            rotateDegree = startDegree + angleTo(x, y) - startAngle;
        } else if (handler == Handle.ZOOM) {
            float distance = (float) Math.hypot(x - centerX, y - centerY);
            currentScaleValue = distance / lastDistance;
            lastDistance = distance;
            tempScaleWidth = bmpW * currentScaleValue;
            tempScaleHeight = bmpH * currentScaleValue;
            if (!(tempScaleWidth > Supporter.SIZE_MAXIMUM_WIDTH || tempScaleHeight > Supporter.SIZE_MAXIMUM_HEIGHT
                    || tempScaleWidth < CONST_MINIMUM_SIZE)) {
                bmpW = (int) tempScaleWidth;
                bmpH = (int) tempScaleHeight;
                initOverlayBorder();
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    // the finger's angle about the centre, in degrees, clockwise on screen
    private float angleTo(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    private void initial() {
        setWillNotDraw(false);
        icon_delete = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        icon_rotate = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rotate);
        icon_zoom = BitmapFactory.decodeResource(getResources(), R.drawable.icon_zoom);
        paint_border = new Paint();
        paint_border.setStyle(Paint.Style.STROKE);
        paint_border.setStrokeWidth(Supporter.convertDpToPixel(1));
        paint_border.setColor(Color.WHITE);
    }
}
