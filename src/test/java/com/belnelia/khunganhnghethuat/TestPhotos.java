package com.belnelia.khunganhnghethuat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Made photos, a media store that holds them, and the editor opened from the gallery as a user
 * opens it.
 */
public class TestPhotos {

    // a w x h PNG, black with a white square in its top-left quarter
    public static File makePng(File file, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                image.setRGB(x, y, x < w / 4 && y < h / 4 ? 0xFFFFFFFF : 0xFF000000);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    // builds the activity with the files as the media store's photos, each in its folder's bucket
    public static <T extends Activity> ActivityController<T> withPhotos(ActivityController<T> controller, File... photos) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        Object[][] rows = new Object[photos.length][];
        for (int i = 0; i < photos.length; i++)
            rows[i] = new Object[]{i + 1, photos[i].getAbsolutePath(), photos[i].getParent().hashCode(), photos[i].getParentFile().getName()};
        cursor.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor);
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return controller.setup();
    }

    // the controller of the editor that openEditor opened last
    public static ActivityController<Activity_Main> editor;

    // the launcher with the photo in the store, the photo tapped, then the editor it starts
    public static Activity_Main openEditor(File photo) {
        Activity_PhotoSelector selector = withPhotos(Robolectric.buildActivity(Activity_PhotoSelector.class), photo).get();
        GridView grid = (GridView) selector.findViewById(R.id.photo_selector_gvPhotos);
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(selector).getNextStartedActivity();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        editor = Robolectric.buildActivity(Activity_Main.class, intent).setup();
        Activity_Main main = editor.get();
        shadowOf(Looper.getMainLooper()).idle();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // a tap on item i of the editor's horizontal list
    public static void tapListItem(Activity_Main main, int i) {
        ViewGroup list = (ViewGroup) main.findViewById(R.id.frag_horizontal_list_lvContent);
        ((ViewGroup) list.getChildAt(0)).getChildAt(i).performClick();
    }

    public static int listSize(Activity_Main main) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.frag_horizontal_list_lvContent)).getChildAt(0)).getChildCount();
    }

    public static void tap(Activity_Main main, int id) {
        View button = main.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
