/*
 * Robolectric tests of the gallery and the viewer, using small PNGs written under the cache
 * directory. The gallery is checked with three photos in two folders and again with an empty
 * store. The viewer is checked with a 1400 x 1000 picture. rowText builds a row through the list's
 * adapter directly, so no layout pass is needed.
 */
package com.belnelia.khunganhnghethuat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.khunganhnghethuat.extend.Adapter_PhotoCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private File photo(String path) throws Exception {
        return TestPhotos.makePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), path), 40, 30);
    }

    private String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryListsFoldersByNameAndOpensTheTappedPhoto() throws Exception {
        // Folder "b" gets two photos and is created first, folder "a" one, so the assertions below
        // show the sort putting "a" first.
        File b1 = photo("b/one.png"), b2 = photo("b/two.png"), a1 = photo("a/three.png");
        Activity_PhotoSelector selector = TestPhotos.withPhotos(Robolectric.buildActivity(Activity_PhotoSelector.class), b1, b2, a1).get();
        ListView folders = (ListView) selector.findViewById(R.id.photo_selector_lvCategory);
        GridView grid = (GridView) selector.findViewById(R.id.photo_selector_gvPhotos);
        assertEquals("a", rowText(folders, 0, R.id.item_category_txtCategoryName));
        assertEquals("1 photo", rowText(folders, 0, R.id.item_category_txtNumberOfPhotos));
        assertEquals("2 photos", rowText(folders, 1, R.id.item_category_txtNumberOfPhotos));
        // The first folder, "a", is selected on open, so the grid shows its one photo.
        assertEquals(1, grid.getAdapter().getCount());

        // Position 1 is folder "b" after sorting. Selecting it clears "a" and fills the grid with
        // two ids.
        folders.performItemClick(null, 1, 1);
        Adapter_PhotoCategory adapter = (Adapter_PhotoCategory) folders.getAdapter();
        assertTrue(adapter.getItem(1).get_SelectedState());
        assertFalse(adapter.getItem(0).get_SelectedState());
        assertEquals(2, grid.getAdapter().getCount());

        // Cell 1 of "b" is expected to be two.png, the second file given for that folder.
        grid.performItemClick(null, 1, 1);
        Intent editor = shadowOf(selector).getNextStartedActivity();
        assertEquals(Activity_Main.class.getName(), editor.getComponent().getClassName());
        assertEquals(b2.getAbsolutePath(), editor.getStringExtra("data"));
        assertTrue(selector.isFinishing());
    }

    @Test
    public void emptyStoreShowsEmptyLists() {
        // With no photos, both adapters stay empty and no folder is selected.
        Activity_PhotoSelector selector = Robolectric.buildActivity(Activity_PhotoSelector.class).setup().get();
        assertEquals(0, ((ListView) selector.findViewById(R.id.photo_selector_lvCategory)).getAdapter().getCount());
        assertEquals(0, ((GridView) selector.findViewById(R.id.photo_selector_gvPhotos)).getAdapter().getCount());
    }

    @Test
    public void viewerShowsTheSavedPictureReducedToTheScreen() throws Exception {
        // The selector is built first because its onCreate calls Supporter.initial and
        // BitmapLoader.setContext before the viewer uses Supporter's screen size.
        Robolectric.buildActivity(Activity_PhotoSelector.class).setup();
        File saved = TestPhotos.makePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png"), 1400, 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_PhotoViewer.class).putExtra("data", saved.getPath());
        Activity_PhotoViewer viewer = Robolectric.buildActivity(Activity_PhotoViewer.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) viewer.findViewById(R.id.photo_viewer_ivPhoto)).getDrawable()).getBitmap();
        // 1400 x 1000 is halved once, to 700 x 500. A reduction by 4 would need a screen no larger
        // than 350 x 250.
        assertEquals(700, shown.getWidth());
        assertEquals(500, shown.getHeight());
    }
}
