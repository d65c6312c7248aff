/*
 * Robolectric tests of the editor activity, each opening it on a new 400 x 300 PNG through
 * TestPhotos and reading private fields by name through ReflectionHelpers. pick taps a toolbar
 * button and then a list row. answer taps a button, clicks one button of the latest AlertDialog
 * and idles the main looper. Renaming fields such as view_MainPhoto, ivFrame, ivBackground,
 * ivEffect, bmpW or isBorderVisible breaks these tests when they run, not when they compile.
 */
package com.belnelia.khunganhnghethuat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnelia.khunganhnghethuat.extend.BitmapLoader;
import com.belnelia.khunganhnghethuat.extend.BlurUtilities;
import com.belnelia.khunganhnghethuat.extend.Supporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private File photo;
    private Activity_Main main;
    private RelativeLayout content;

    @Before
    public void open() throws Exception {
        // The 400 x 300 size fixes the 4:3 aspect checked below and the background size expected
        // later.
        photo = TestPhotos.makePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera/photo.png"), 400, 300);
        main = TestPhotos.openEditor(photo);
        content = (RelativeLayout) main.findViewById(R.id.main_layout_content);
    }

    private <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    private Bitmap layerBitmap(String layer) {
        // Expects a BitmapDrawable in the layer. A layer with no drawable, or a drawable of
        // another kind, makes this throw.
        return ((BitmapDrawable) this.<ImageView>field(main, layer).getDrawable()).getBitmap();
    }

    private void pick(int button, int item) {
        TestPhotos.tap(main, button);
        TestPhotos.tapListItem(main, item);
    }

    private void answer(int button, int which) {
        TestPhotos.tap(main, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Work posted to the main looper by the click, such as starting an activity or finishing,
        // runs before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openShowsPhotoFittedAndBlurredBackground() {
        Object mainPhoto = field(main, "view_MainPhoto");
        int w = field(mainPhoto, "bmpW"), h = field(mainPhoto, "bmpH");
        // Fitted means the photo lies within the content layout and touches it on at least one
        // side.
        assertTrue(h > 0 && w <= content.getWidth() && h <= content.getHeight());
        assertTrue(w == content.getWidth() || h == content.getHeight());
        // The tolerance of 4 allows one side to be rounded to whole pixels. If w is 401, the exact
        // height 300.75 becomes 300 or 301, so 4h is 1200 or 1204 against 3w of 1203.
        assertEquals(4 * h, 3 * w, 4);

        Bitmap blur = layerBitmap("ivBackground");
        // The expected blur uses radius 8 on the full-size decode (0, 0). The editor must use the
        // same source and radius for the sampled pixel to match.
        Bitmap expected = BlurUtilities.boxBlur(BitmapLoader.loadBitmapFromFile(photo.getPath(), 0, 0), 8);
        // The blurred background keeps the photo's own 400 x 300 size, not the size of the content
        // layout.
        assertEquals(400, blur.getWidth());
        assertEquals(300, blur.getHeight());
        assertEquals(expected.getPixel(100, 75), blur.getPixel(100, 75));
        assertNotEquals(Color.WHITE, blur.getPixel(100, 75));
    }

    @Test
    public void framesLayOverPhotoWithWhiteSeeThrough() {
        TestPhotos.tap(main, R.id.btnFrame);
        // The frame list has three rows. Row 1 is a frame, and row 0 hides the frame layer and
        // clears its drawable.
        assertEquals(3, TestPhotos.listSize(main));
        TestPhotos.tapListItem(main, 1);
        ImageView frame = field(main, "ivFrame");
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The frame's inner pixel is expected to be see-through, while a pixel near its top edge
        // keeps the frame colour.
        assertEquals(Color.TRANSPARENT, layerBitmap("ivFrame").getPixel(100, 100));
        assertEquals(Color.parseColor("#E91E63"), layerBitmap("ivFrame").getPixel(100, 5));

        TestPhotos.tapListItem(main, 0);
        assertEquals(View.INVISIBLE, frame.getVisibility());
        assertNull(frame.getDrawable());
    }

    @Test
    public void stickersAreAddedSelectedOneAtATime() {
        // Counted before adding, because each sticker is appended as the last child of content.
        int before = content.getChildCount();
        pick(R.id.btnSticker, 0);
        Object first = content.getChildAt(content.getChildCount() - 1);
        assertEquals(before + 1, content.getChildCount());
        assertTrue((Boolean) field(first, "isBorderVisible"));
        // Adding a sticker also takes the selection away from the main photo.
        assertFalse((Boolean) field(field(main, "view_MainPhoto"), "isBorderVisible"));

        // The list is still open, so a second row tap adds another sticker and the child count
        // grows to two above the start.
        TestPhotos.tapListItem(main, 1);
        Object second = content.getChildAt(content.getChildCount() - 1);
        assertEquals(before + 2, content.getChildCount());
        assertTrue((Boolean) field(second, "isBorderVisible"));
        assertFalse((Boolean) field(first, "isBorderVisible"));
    }

    @Test
    public void effectShowsAtOneFifthAndHides() {
        pick(R.id.btnEffect, 1);
        ImageView effect = field(main, "ivEffect");
        assertEquals(View.VISIBLE, effect.getVisibility());
        // The effect layer is shown at 20% opacity, compared within 0.001.
        assertEquals(0.2F, effect.getAlpha(), 0.001);
        assertEquals(Color.parseColor("#FF5722"), layerBitmap("ivEffect").getPixel(50, 50));

        TestPhotos.tapListItem(main, 0);
        assertEquals(View.INVISIBLE, effect.getVisibility());
    }

    @Test
    public void backgroundImageAndBlurBack() {
        Bitmap blur = layerBitmap("ivBackground");
        pick(R.id.btnBackground, 1);
        assertEquals(Color.parseColor("#8BC34A"), layerBitmap("ivBackground").getPixel(50, 50));

        TestPhotos.tapListItem(main, 0);
        // Row 0 must restore the very bitmap made at open, not a new blur, so the editor has to
        // keep that instance.
        assertSame(blur, layerBitmap("ivBackground"));
    }

    @Test
    public void colourReplacesBackgroundImage() {
        pick(R.id.btnColor, 4);
        ImageView background = field(main, "ivBackground");
        // The image drawable is cleared as well, because an image would cover the colour
        // background.
        assertNull(background.getDrawable());
        assertEquals(Color.parseColor(Supporter.ARR_COLOR_COLLECTION[4]), ((ColorDrawable) background.getBackground()).getColor());
        // After a colour pick, the list shows colour swatches: its first row's swatch is colour 0.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.frag_horizontal_list_lvContent)).getChildAt(0);
        GradientDrawable swatch = (GradientDrawable) row.getChildAt(0).findViewById(R.id.item_color_view).getBackground();
        assertEquals(Color.parseColor(Supporter.ARR_COLOR_COLLECTION[0]), swatch.getColor().getDefaultColor());

        // a restart shows the frames again, and a tap picks from them
        TestPhotos.editor.pause().stop().restart().resume();
        assertEquals(3, TestPhotos.listSize(main));
        TestPhotos.tapListItem(main, 1);
        assertEquals(View.VISIBLE, this.<ImageView>field(main, "ivFrame").getVisibility());
    }

    @Test
    public void borderTakesSwatchColourAndSwatchZeroRemovesIt() {
        // Row 3 gives colour index 2, because row 0 means no border and row n uses
        // ARR_COLOR_COLLECTION[n - 1].
        pick(R.id.btnBorder, 3);
        GradientDrawable border = (GradientDrawable) content.getBackground();
        assertEquals(Color.parseColor(Supporter.ARR_COLOR_COLLECTION[2]), shadowOf(border).getStrokeColor());
        int width = (int) main.getResources().getDimension(R.dimen.border_main_layout);
        assertEquals(width, shadowOf(border).getStrokeWidth());
        // Content is inset by the border's stroke width. Removing the border resets the padding to
        // 0.
        assertEquals(width, content.getPaddingLeft());

        TestPhotos.tapListItem(main, 0);
        assertNull(content.getBackground());
        assertEquals(0, content.getPaddingLeft());
    }

    @Test
    public void saveWritesPngAndOpensViewer() throws Exception {
        File saves = new File(Supporter.PATH_DIR_SAVES);
        answer(R.id.main_btnSave, DialogInterface.BUTTON_NEGATIVE);
        // saves.list() is null for a missing directory, so the save directory must already exist
        // here. A declined save leaves it empty and the editor open.
        assertEquals(0, saves.list().length);
        assertFalse(main.isFinishing());

        long before = System.currentTimeMillis();
        answer(R.id.main_btnSave, DialogInterface.BUTTON_POSITIVE);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_PhotoViewer.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("data"));
        assertEquals(saves, saved.getParentFile());
        // The written PNG, read back with ImageIO, must match the content layout's size.
        assertEquals(content.getWidth(), ImageIO.read(saved).getWidth());
        assertEquals(content.getHeight(), ImageIO.read(saved).getHeight());
        assertTrue(main.isFinishing());

        // named by the wall-clock time of the save, which no later session repeats
        assertTrue(Long.parseLong(saved.getName().replace(".png", "")) >= before);
    }

    @Test
    public void backAsksFirstButBackKeyGoesAtOnce() {
        answer(R.id.main_btnBack, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Declining the question starts nothing and keeps the editor.
        assertFalse(main.isFinishing());

        answer(R.id.main_btnBack, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_PhotoSelector.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A second editor is used because main is already finishing. Its back key opens the
        // selector without a dialog.
        Activity_Main other = TestPhotos.openEditor(photo);
        other.onBackPressed();
        assertEquals(Activity_PhotoSelector.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
