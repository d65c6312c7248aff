/*
 * Boots the manifest's launcher activity under Robolectric with every PNG or JPEG under a folder
 * served as the media store's images. It then prints each row of the category list, with its tick
 * and photo count, and the grid's photo count. The photo list is collected before the activity is
 * built because withPhotos loads the store's cursor first and then runs the lifecycle through
 * setup.
 */
package com.belnelia.khunganhnghethuat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Stream;

/**
 * Starts the app as Android would: the launcher activity of the manifest, with the photos found
 * under -Dphotos=FOLDER as the media store, then prints what the screen shows. Run it with
 * mvn -q test -Dtest=Start_App -Dphotos=src/test/resources/photos
 */
@RunWith(RobolectricTestRunner.class)
public class Start_App {

    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("photos", "src/test/resources/photos"));
        ArrayList<File> photos = new ArrayList<>();
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            // The match ignores case, so photo.JPG and photo.jpeg both count. Sorting fixes the
            // order in which withPhotos numbers the rows' _IDs from 1, so repeated runs print the
            // same list.
            files.filter(p -> p.toString().matches("(?i).*\\.(png|jpe?g)$")).sorted().forEach(p -> photos.add(p.toFile()));
        }
        Application app = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity this is null, and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cursor is in place before setup creates, starts and resumes the activity, so the
        // store is already filled when the screen first queries it.
        Activity screen = TestPhotos.withPhotos(Robolectric.buildActivity(launcher, launch), photos.toArray(new File[0])).get();

        System.out.println(launcher.getSimpleName() + ": " + photos.size() + " photos under " + folder);
        ListView folders = (ListView) screen.findViewById(R.id.photo_selector_lvCategory);
        // The cast assumes the launcher is the photo selector screen, whose category list uses
        // Adapter_PhotoCategory.
        Adapter_PhotoCategory adapter = (Adapter_PhotoCategory) folders.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view to reuse is passed, so each row is inflated fresh and shows exactly what the
            // adapter binds for position i.
            View row = adapter.getView(i, null, folders);
            System.out.println((adapter.getItem(i).get_SelectedState() ? "  [x] " : "  [ ] ")
                    + ((TextView) row.findViewById(R.id.item_category_txtCategoryName)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.item_category_txtNumberOfPhotos)).getText());
        }
        System.out.println("Grid: " + ((GridView) screen.findViewById(R.id.photo_selector_gvPhotos)).getAdapter().getCount() + " photos");
    }
}
