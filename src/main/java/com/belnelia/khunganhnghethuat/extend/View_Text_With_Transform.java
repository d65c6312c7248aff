/*
 * Draws a text string as a movable, zoomable, rotatable sticker, using geometry and touch handling
 * from the parent sticker view. Setting the text or font measures the text into bmpW/bmpH, and
 * initOverlayBorder then builds a square canvas, border rectangle and baseline position around it.
 * Zoom gestures scale the text size and measure it again. onDraw rotates the canvas about the
 * center and draws the text, then the border and corners when visible. contentStr must be set
 * before the font or zoom paths run, because measuring reads its length.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;

public class View_Text_With_Transform extends View_Sticker_With_Transform {
    /**
     * Border padding of 5 dp, converted to pixels once per instance.
     */
    private final int CONST_PADDING = Supporter.convertDpToPixel(5);
	
    // minimum text size used when shrinking the text
    private final int MIN_TEXT_SIZE = 20;
    private final String ELLIPSE_STR = "...";

    //sticker position
    private float centerX = 0 , centerY = 0;						//position of the center
    private float stickerDrawingX = 0, stickerDrawingY = 0;			//text drawing position
    private String contentStr  = null;								//the sticker content that will be shown
    private float mSpacingMult = 1, mSpacingAdd = 0;			   	//line spacing multiplier and extra line spacing
    /**
     * Unscaled sticker size: set to the measured text size by setText, and to the accepted scaled
     * size during zoom.
     */
    private float rectW = 0, rectH = 0;
    private float lastLeft = 0, lastTop = 0, currLeft = 0, currTop = 0;
    /**
     * Center of the previous layout and how far it moved, used to shift the margins so the view
     * does not jump when it resizes.
     */
    private float lastCenter = 0, centerDistance = 0;

    /**
     * Current text size, truncated to an int after every zoom step or resize.
     */
    private int curr_text_size = 25;
    private TextPaint paint_text;
	
    //===================================================================      PUBLIC BASIC FUNCTION                ===============================================================   
    public View_Text_With_Transform(Context context) {
        super(context);
        initial();
    }

    public View_Text_With_Transform(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    public View_Text_With_Transform(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    //set text for the view
    public void setText(String text){
        // The text must be stored before prepareForLoading, which measures contentStr and throws
        // if it is null.
        this.contentStr = text;
        prepareForLoading();
        // Copies the freshly measured size, so it has to come after prepareForLoading.
        rectW = bmpW;
        rectH = bmpH;

    }
    //set font for the string 
    public void setFont(Typeface tf){
        paint_text.setTypeface(tf);
        // A new typeface changes the glyph bounds, so the text is measured and the border rebuilt.
        prepareForLoading();
    }
    //set color for the string
    public void setColor(int color){
        paint_text.setColor(color);
        invalidate();
    }
    
    
    //===================================================================       OTHER OVERRIDABLE  FUNCTIONS                 ===============================================================   
    //init the overlay Border
    protected void initOverlayBorder(){

        //get the biggest bounding rectangle width  
        float rect_w = bmpW  + CONST_PADDING * 2;
        float rect_h = bmpH  + CONST_PADDING * 2;
        float biggest_w = Math.max(rect_w, rect_h);
        // The view is a square about twice the larger padded side, so the text fits when rotated.
        // Example: with 10 px padding and a 100x30 text, rect_w=120 and rect_h=50, so the width is
        // (int)(240-1.414)=238 and the center is 119.
        outerRectWidth = (int)(2 * biggest_w  - Math.sqrt(2));
        centerX = centerY = outerRectWidth / 2;
        // On the first call lastCenter is 0, so it takes the current center and the first shift is
        // zero.
        if (lastCenter == 0) {
            lastCenter = centerX;
        }
        centerDistance = centerX - lastCenter;

        lastCenter = centerX;

        float borderW = (bmpW  + CONST_PADDING * 2 + icon_delete.getWidth()) / 2;
        float borderH = (bmpH  + CONST_PADDING * 2 + icon_rotate.getHeight()) / 2;
            
        rect_top     = centerY - borderH;
        rect_left    = centerX - borderW;
        rect_right  = rect_left + 2 * borderW;
        rect_bottom = rect_top + 2 * borderH;

        rect_border = new RectF(rect_left, rect_top, rect_right, rect_bottom);

        // Moving the margins left and up by the center's growth keeps the sticker's center at the
        // same spot in its parent.
        if (params != null) {
            params.leftMargin -= centerDistance;
            params.topMargin -= centerDistance;
            setLayoutParams(params);
        }

        Log.d("test_canvas_pos", "------------------------------------------");
        Log.d("test_canvas_pos", "getLeft() : " + getLeft());
        Log.d("test_canvas_pos", "getTop() : " + getTop());
        Log.d("test_canvas_pos", "last center : " + lastCenter);
        Log.d("test_canvas_pos", "current center : " + centerX);
        Log.d("test_canvas_pos", "centerDistance : " + centerDistance);
        Log.d("test_canvas_pos", "currLeft : " + currLeft);
        Log.d("test_canvas_pos", "currTop : " + currTop);


        //set position
        stickerDrawingX = rect_left + CONST_PADDING + icon_delete.getWidth() / 2;
        stickerDrawingY = rect_top  + CONST_PADDING + bmpH + icon_rotate.getHeight() / 2;

        Log.d("test_pos", "------------------------------------------");
        Log.d("test_pos", "rect left : " + rect_left);
        Log.d("test_pos", "rect top : " + rect_top);
        Log.d("test_pos", "stickerDrawingX : " + stickerDrawingX);
        Log.d("test_pos", "stickerDrawingY : " + stickerDrawingY);

		
        Log.d("test_view_size", "----------------------------------");
        Log.d("test_view_size", "rect width = " + biggest_w);
        Log.d("test_view_size", "view width = " + outerRectWidth);
        Log.d("test_view_size", "CONST_PADDING = " + rect_left + CONST_PADDING);

        Log.d("test_rect", "----------------------------------");
        Log.d("test_rect", "bmpW : " + bmpW);
        Log.d("test_rect", "bmpH : " + bmpH);
        Log.d("test_rect", "centerX : " + centerX);
        Log.d("test_rect", "outerRectWidth : " + outerRectWidth);
        Log.d("test_rect", "rect bottom : " + rect_bottom);
        
        // Keeps the parent's rotation and scaling pivot in step with the new center.
        point_center.set(centerX, centerY);

        requestLayout();
    }
	
    protected void onActionMove(float x, float y){
        super.onActionMove(x, y);
        if(handler == Handle.ZOOM){
            // A scale step is only applied while the new size stays within the maximum bounds and
            // above the minimum width; invalidate still runs when it is rejected.
            if(!(tempScaleWidth > Supporter.SIZE_MAXIMUM_WIDTH || tempScaleHeight > Supporter.SIZE_MAXIMUM_HEIGHT || tempScaleWidth < CONST_MINIMUM_SIZE) ){
                rectW = tempScaleWidth;
                rectH = tempScaleHeight;

                // Text size grows by the same factor as the box. Example: 25 * 1.1 = 27.5 becomes
                // 27, so the truncation builds up over many steps.
                curr_text_size = (int)(curr_text_size * currentScaleValue);
                paint_text.setTextSize(curr_text_size);
                prepareForLoading();
            }
            invalidate();
        }
    }

    //draw the text and, when visible, its border
    protected void onDraw(Canvas canvas){

        if(this.contentStr != null){
            // A rotateDegree of -1 skips the rotate path and draws the text and border upright.
            if(this.rotateDegree != -1){
				
                paint_border.setColor(Color.WHITE);
                canvas.save();
                // Rotating about the view center turns the text and border together; restore keeps
                // the rotation away from super.onDraw.
                canvas.rotate(this.rotateDegree, centerX, centerY);
                //drawing text
                canvas.drawText(this.contentStr, stickerDrawingX, stickerDrawingY, paint_text);

                //drawing border
                if (this.isBorderVisible) {
                    canvas.drawRect(this.rect_border, paint_border);
                    drawAllCorners(canvas);
                }

                canvas.restore();

            }else{
                canvas.drawText(this.contentStr, stickerDrawingX, stickerDrawingY, paint_text);

                //drawing border
                if (this.isBorderVisible) {
                    canvas.drawRect(this.rect_border, paint_border);
                    drawAllCorners(canvas);
                }
            }
            // Runs only when there is text, so an empty sticker draws nothing at all.
            super.onDraw(canvas);
        }
    }


    //===================================================================       PRIVATE     FUNCTIONS                 ===============================================================   
    private void initial(){
        // Without this flag the view would not have its onDraw called.
        setWillNotDraw(false);
        paint_text = new TextPaint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(Color.WHITE);
        paint_text.setTextSize(curr_text_size);
    }

    //measure the text bounds and rebuild the border around them
    private void prepareForLoading(){
        Rect testRect = new Rect();
        // A copy of the paint is used for measuring, so paint_text is left unchanged.
        TextPaint myTextPaint = new TextPaint(paint_text);
        myTextPaint.getTextBounds(contentStr, 0, contentStr.length(), testRect);

        bmpW = testRect.width();
        // The height adds the line-spacing multiplier and the extra spacing straight onto the
        // pixel height of the text bounds.
        bmpH = (int)(testRect.height() + this.mSpacingMult + this.mSpacingAdd);

        initOverlayBorder();
    }


    //resize text
    private void resizeText(int specifiedWidth, int specifiedHeight){
        // Runs only with non-empty text, positive bounds and a size above the minimum; at exactly
        // 20 it does nothing.
        if(contentStr != null && contentStr.length() != 0 && specifiedHeight > 0 && specifiedWidth > 0 && curr_text_size > MIN_TEXT_SIZE){
            String text = contentStr;
            int targetTextSize = curr_text_size;
            //tinh heightTest voi nhung size < default
            int textHeightTest = getTextHeight(text, paint_text, specifiedWidth, targetTextSize);
            //resize de phu hop voi chieu cao
            while(textHeightTest > specifiedHeight && targetTextSize > MIN_TEXT_SIZE){
                // Steps down by 2 and clamps at the minimum. Example: 25 to 23, then 21, then 20.
                targetTextSize = Math.max(targetTextSize - 2, MIN_TEXT_SIZE);
                textHeightTest = getTextHeight(text, paint_text, specifiedWidth, targetTextSize);
            }
            if(textHeightTest > specifiedHeight && targetTextSize == MIN_TEXT_SIZE){
                // text is too large even at the minimum size. Ellipsize.           
                TextPaint testPaint = new TextPaint(paint_text);
                testPaint.setTextSize(targetTextSize);
                StaticLayout layout = new StaticLayout(text, testPaint, specifiedWidth, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
                if(layout.getLineCount() > 0){
                    // Picks the line above the one that holds the height limit, which is the last
                    // line that fits fully; if none fits, the text is cleared.
                    int lastLine = layout.getLineForVertical(specifiedHeight) - 1;
                    if(lastLine < 0){
                        setText("");
                    }else{
                        int start = layout.getLineStart(lastLine);
                        int end = layout.getLineEnd(lastLine);
                        float lineWidth = layout.getLineWidth(lastLine);
                        float ellipseWidth = paint_text.measureText(ELLIPSE_STR);
                        // Drops characters from the end of the kept line until the line plus the
                        // ellipsis fits within the width.
                        while(specifiedWidth < lineWidth+ellipseWidth ){
                            end--;
                            lineWidth = paint_text.measureText(text.subSequence(start, end + 1).toString());
                        }
                        // Each setText call measures the text again and rebuilds the border.
                        setText(text.subSequence(0, end) + ELLIPSE_STR);
                    }
                }
            }
            // assign back the set text-size
            paint_text.setTextSize(targetTextSize);
            curr_text_size = targetTextSize;
        }
    }

    /**
     * Lays the string out with word wrap at the given width and size, using the view's line
     * spacing, and returns the total height in pixels; the copied paint leaves the caller's paint
     * unchanged.
     */
    private int getTextHeight(String str, TextPaint textPaintDefault, int width, int textSize) {
        TextPaint textPaint = new TextPaint(textPaintDefault);
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(str, textPaint, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
        return layout.getHeight();
    }


}
