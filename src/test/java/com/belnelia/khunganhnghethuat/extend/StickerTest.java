/*
 * Exercises the transformable sticker views. A picture sticker added through the real editor is
 * dragged by its body, zoom corner, rotate corner and delete corner. A bare sticker shows which
 * touches it claims, HandleUtil's hit test is checked directly for plain and turned borders, and a
 * text sticker is sized, styled, moved and zoomed. Touches go through dispatchTouchEvent as
 * single-pointer events in the DOWN, MOVE, UP order of a finger.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.belnelia.khunganhnghethuat.Activity_Main;
import com.belnelia.khunganhnghethuat.R;
import com.belnelia.khunganhnghethuat.TestPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static boolean touch(View_Sticker_With_Transform view, int action, float x, float y) {
        // Builds the event with down time, event time and meta state all 0. The result tells
        // whether the view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // a finger pressed at (x, y), moved by (dx, dy), then lifted
    private static void drag(View_Sticker_With_Transform view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void stickerMovesTurnsZoomsAndDeletes() throws Exception {
        File photo = TestPhotos.makePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera/photo.png"), 400, 300);
        // openEditor returns only after the editor's background loading has run and the main
        // looper is idle, so the editor's buttons and lists are ready.
        Activity_Main main = TestPhotos.openEditor(photo);
        RelativeLayout content = (RelativeLayout) main.findViewById(R.id.main_layout_content);
        TestPhotos.tap(main, R.id.btnSticker);
        // Tapping the first sticker adds it as the last child of the content layout and selects
        // it. Its border shows while the main photo's border goes off.
        TestPhotos.tapListItem(main, 0);
        View_Sticker_With_Transform sticker = (View_Sticker_With_Transform) content.getChildAt(content.getChildCount() - 1);
        // view_MainPhoto is private to Activity_Main, so it is read by reflection.
        View_Sticker_With_Transform mainPhoto = ReflectionHelpers.getField(main, "view_MainPhoto");
        assertTrue(sticker.isBorderVisible);
        assertFalse(mainPhoto.isBorderVisible);

        int left = sticker.params.leftMargin, top = sticker.params.topMargin;
        // A press at the centre picks the body, so both margins shift by exactly the finger's
        // offset.
        drag(sticker, sticker.point_center.x, sticker.point_center.y, 30, -20);
        assertEquals(left + 30, sticker.params.leftMargin);
        assertEquals(top - 20, sticker.params.topMargin);

        int width = sticker.bmpW;
        // A press on the bottom-right corner picks the zoom handle, and dragging outward widens
        // the bitmap.
        drag(sticker, sticker.rect_right, sticker.rect_bottom, 20, 20);
        assertTrue(sticker.bmpW > width);

        // the turn corner is carried a quarter turn about the centre
        float cx = sticker.point_center.x, cy = sticker.point_center.y;
        float x = sticker.rect_right, y = sticker.rect_top;
        // The target is the centre plus the corner's offset turned a quarter turn, (-(y - cy), x -
        // cx). For a centre at (100, 100) and a corner at (150, 60), the offset (50, -40) becomes
        // (40, 50), so the target is (140, 150). The drag is the target minus the start, and the
        // check allows 1 degree of error.
        drag(sticker, x, y, cx - (y - cy) - x, cy + (x - cx) - y);
        assertEquals(90, sticker.rotateDegree, 1);

        // the delete corner, turned with the sticker
        x = sticker.rect_left;
        y = sticker.rect_top;
        // rect_left and rect_top still describe the unturned box, so the touch point is turned a
        // quarter turn like the sticker. A DOWN alone removes the sticker from its parent, with no
        // UP needed.
        touch(sticker, MotionEvent.ACTION_DOWN, cx - (y - cy), cy + (x - cx));
        assertNull(sticker.getParent());
    }

    @Test
    public void touchOutsideHandlesAndBodyFallsThrough() {
        Supporter.initial(RuntimeEnvironment.getApplication());
        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(RuntimeEnvironment.getApplication());
        sticker.setImageBitmap(android.graphics.Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_8888));
        // Point (1, 1) lies outside the body and every handle, so the sticker declines it and the
        // touch can reach views beneath. The centre is claimed.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 1, 1));
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, sticker.point_center.x, sticker.point_center.y));
    }

    @Test
    public void handleUtilFindsCornersBodyAndOutside() {
        // border from (0, 0) to (100, 50), corners count within 10
        assertEquals(Handle.DELETE, HandleUtil.getPressedHandle(3, 3, 0, 0, 100, 50, 10));
        assertEquals(Handle.ROTATE, HandleUtil.getPressedHandle(97, 2, 0, 0, 100, 50, 10));
        assertEquals(Handle.ZOOM, HandleUtil.getPressedHandle(104, 53, 0, 0, 100, 50, 10));
        assertEquals(Handle.MOVE, HandleUtil.getPressedHandle(50, 25, 0, 0, 100, 50, 10));
        assertNull(HandleUtil.getPressedHandle(150, 25, 0, 0, 100, 50, 10));

        // The extra arguments are the centre and the turn in degrees; with no turn the result
        // matches the plain form.
        assertEquals(Handle.MOVE, HandleUtil.getPressedHandle(50, 25, 0, 0, 100, 50, 10, 50, 25, 0));
        // a quarter turn about (50, 25) puts the top-right corner (100, 0) at (75, 75)
        assertEquals(Handle.ROTATE, HandleUtil.getPressedHandle(75, 75, 0, 0, 100, 50, 10, 50, 25, 90));
        // Once the border is turned, the unturned top-right corner no longer counts as the rotate
        // handle.
        assertNotEquals(Handle.ROTATE, HandleUtil.getPressedHandle(100, 0, 0, 0, 100, 50, 10, 50, 25, 90));
    }

    /**
     * The default graphics mode measures no text bounds; these are measureText wide and the text
     * size high, so that the text sticker has a size to zoom.
     */
    @Implements(Paint.class)
    public static class ShadowTextBounds extends ShadowPaint {
        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            // The top is minus the text size and the bottom is the baseline at 0, so the height
            // equals the text size.
            bounds.set(0, (int) -getTextSize(), (int) measureText(text, start, end), 0);
        }
    }

    /**
     * Registering the same bounds for TextPaint too makes both paint classes measure text alike.
     */
    @Implements(TextPaint.class)
    public static class ShadowTextPaintBounds extends ShadowTextBounds {
    }

    @Test
    @Config(shadows = {ShadowTextBounds.class, ShadowTextPaintBounds.class})
    public void textStickerSizesToItsTextMovesAndZoomRaisesTheTextSize() {
        Supporter.initial(RuntimeEnvironment.getApplication());
        View_Text_With_Transform text = new View_Text_With_Transform(RuntimeEnvironment.getApplication());
        text.setText("Hello there, photo frames");
        Rect bounds = new Rect();
        TextPaint paint = new TextPaint();
        paint.setTextSize(25);
        paint.getTextBounds("Hello there, photo frames", 0, 25, bounds);
        assertEquals(bounds.width(), text.bmpW);
        // Under these shadows the 25 characters measure 25 wide, and the sticker's bitmap takes
        // exactly that width.
        assertEquals(25, text.bmpW);
        // The border box is larger than the text on both axes, which leaves room around it for the
        // handles.
        assertTrue(text.rect_right - text.rect_left > text.bmpW && text.rect_bottom - text.rect_top > text.bmpH);

        TextPaint textPaint = ReflectionHelpers.getField(text, "paint_text");
        text.setColor(0xFF112233);
        text.setFont(Typeface.MONOSPACE);
        assertEquals(0xFF112233, textPaint.getColor());
        assertEquals(Typeface.MONOSPACE, textPaint.getTypeface());

        // added as Activity_Main adds its stickers, with no params; a drag on the body moves it
        new RelativeLayout(RuntimeEnvironment.getApplication()).addView(text);
        text.setSelectedState(true);
        drag(text, text.point_center.x, text.point_center.y, 30, 20);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // The parent supplied default params with zero margins, so after the drag the margins
        // equal the drag of 30 and 20.
        assertEquals(30, params.leftMargin);
        assertEquals(20, params.topMargin);

        drag(text, text.rect_right, text.rect_bottom, 15, 15);
        // Zooming a text sticker raises its text size above the starting 25.
        assertTrue((Integer) ReflectionHelpers.getField(text, "curr_text_size") > 25);
    }
}
