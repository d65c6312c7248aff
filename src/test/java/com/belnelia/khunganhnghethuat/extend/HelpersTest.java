/*
 * Checks helper code under Robolectric: bitmap loading from files and assets, the box blur, and
 * the row views of two adapters. initial() runs before each test so that Supporter and
 * BitmapLoader hold the application context before any helper is called. The test PNGs are written
 * into the app's cache folder by TestPhotos.makePng.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnelia.khunganhnghethuat.R;
import com.belnelia.khunganhnghethuat.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Application app;

    @Before
    public void initial() {
        app = RuntimeEnvironment.getApplication();
        Supporter.initial(app);
        BitmapLoader.setContext(app);
    }

    private File png(String name, int w, int h) throws Exception {
        return TestPhotos.makePng(new File(app.getCacheDir(), name), w, h);
    }

    @Test
    public void fileIsReducedByPowersOfTwoWhileStillAtLeastTheSizeAsked() throws Exception {
        String path = png("p.png", 400, 300).getPath();
        // For 400 x 300 asked at 100 x 100, one halving gives 200 x 150, which still covers 100 on
        // both sides. A second halving would give 100 x 75, too short, so it stops at 200 x 150. A
        // request of 0 x 0 keeps the full 400, and a missing file gives null.
        Bitmap reduced = BitmapLoader.loadBitmapFromFile(path, 100, 100);
        assertEquals(200, reduced.getWidth());
        assertEquals(150, reduced.getHeight());
        assertEquals(400, BitmapLoader.loadBitmapFromFile(path, 0, 0).getWidth());
        assertNull(BitmapLoader.loadBitmapFromFile(new File(app.getCacheDir(), "missing.png").getPath(), 100, 100));
    }

    @Test
    public void assetTurnsExactlyTheGivenColourTransparent() {
        // Only pixels exactly equal to white become transparent, so the white inside at (100, 100)
        // clears while the pink near the top edge is kept. Passing 0 leaves the white as it is.
        Bitmap frame = BitmapLoader.loadBitmapFromAsset("assets://frames/frame_1.png", Color.WHITE);
        assertEquals(Color.TRANSPARENT, frame.getPixel(100, 100));
        assertEquals(Color.parseColor("#E91E63"), frame.getPixel(100, 5));
        assertEquals(Color.WHITE, BitmapLoader.loadBitmapFromAsset("assets://frames/frame_1.png", 0).getPixel(100, 100));
    }

    @Test
    public void boxBlurTakesTheMeanOfTheCutBox() {
        Bitmap src = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        src.setPixel(2, 2, Color.WHITE);
        src.setPixel(0, 4, Color.WHITE);
        Bitmap blur = BlurUtilities.boxBlur(src, 1);
        // 255 / 9 inside, 255 / 4 in the corner's cut box, 255 / 6 on an edge
        assertEquals(Color.argb(255, 28, 28, 28), blur.getPixel(1, 1));
        assertEquals(Color.argb(255, 63, 63, 63), blur.getPixel(0, 4));
        assertEquals(Color.argb(255, 42, 42, 42), blur.getPixel(1, 4));
        // With radius 1, the box of (4, 0) spans columns 3 to 4 and rows 0 to 1, which misses both
        // white pixels, so it stays black. The next line shows that the source bitmap is not
        // changed in place.
        assertEquals(Color.BLACK, blur.getPixel(4, 0));
        assertEquals(Color.WHITE, src.getPixel(2, 2));
    }

    @Test
    public void photoSelectedRemoveButtonDropsItsRow() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("a.png", 40, 40).getPath(), png("b.png", 40, 40).getPath()));
        Adapter_Photo_Selected adapter = new Adapter_Photo_Selected(app, paths);
        // The view is built with no parent, and pressing the remove button of row 1, the row of
        // b.png, must leave a single row.
        adapter.getView(1, null, null).findViewById(R.id.item_photo_selected_btnRemove).performClick();
        assertEquals(1, adapter.getCount());
        assertTrue(paths.get(0).endsWith("a.png"));
    }

    @Test
    public void imageOnlyDecodesTheDrawableAtTheGivenSize() {
        // The size argument of 16 sets the decoded width, and the centre pixel is the red of the
        // icon's drawing.
        Adapter_ImageOnly adapter = new Adapter_ImageOnly(app, new ArrayList<>(Arrays.asList(R.drawable.icon_delete)), 16);
        ImageView image = (ImageView) adapter.getView(0, null, null).findViewById(R.id.item_image_only_imgview);
        Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(16, bmp.getWidth());
        assertEquals(Color.parseColor("#F44336"), bmp.getPixel(8, 8));
    }
}
