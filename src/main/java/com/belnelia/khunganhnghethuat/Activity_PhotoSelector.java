/*
 * Builds the gallery from one media store query, then keeps two screens in step: a folder list and
 * a grid of the selected folder's photos. loadPhotos reads each image's id, file path, folder id
 * and folder name. It fills arr_category, which is sorted afterwards, together with two lookup
 * maps keyed by folder id and by photo id. selectCategory moves the selected flag to one folder,
 * refills arr_photo_ids from the folder map and notifies both adapters. A grid tap turns the
 * cell's photo id into a path and hands it to Activity_Main as the extra "data".
 */
package com.belnelia.khunganhnghethuat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.belnelia.khunganhnghethuat.extend.Adapter_PhotoCategory;
import com.belnelia.khunganhnghethuat.extend.Adapter_Photo_Thumbnails;
import com.belnelia.khunganhnghethuat.extend.BitmapLoader;
import com.belnelia.khunganhnghethuat.extend.IF_PhotoCategory;
import com.belnelia.khunganhnghethuat.extend.Supporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The app's gallery and its start: the photo folders of the media store, and the photos of the
 * selected folder. Tapping a photo opens it in the editor.
 */
public class Activity_PhotoSelector extends AppCompatActivity {

    private ListView lv_category;
    private GridView gv_photos;
    private Adapter_PhotoCategory adapter_category;
    private Adapter_Photo_Thumbnails adapter_thumbnails;

    private ArrayList<IF_PhotoCategory> arr_category = new ArrayList<>();
    /**
     * The grid adapter is built with this list, and selectCategory clears and refills it before
     * notifying that adapter.
     */
    private ArrayList<Integer> arr_photo_ids = new ArrayList<>();
    // photo ids of each folder, and the file path of each photo id
    private HashMap<Integer, ArrayList<Integer>> map_folder_photos = new HashMap<>();
    private HashMap<Integer, String> map_photo_paths = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later screen relies on these.
        Supporter.initial(this);
        BitmapLoader.setContext(this);
        setContentView(R.layout.activity_photo_selector);

        // Fills arr_category and both maps. If the query returns null or no rows they stay empty,
        // and the selectCategory(0) below is skipped.
        loadPhotos();
        adapter_category = new Adapter_PhotoCategory(this, arr_category);
        adapter_thumbnails = new Adapter_Photo_Thumbnails(this, arr_photo_ids);

        lv_category = findViewById(R.id.photo_selector_lvCategory);
        lv_category.setAdapter(adapter_category);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCategory(position);
            }
        });

        gv_photos = findViewById(R.id.photo_selector_gvPhotos);
        gv_photos.setAdapter(adapter_thumbnails);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The editor's back opens a new selector.
                Intent intent = new Intent(Activity_PhotoSelector.this, Activity_Main.class);
                // The position indexes arr_photo_ids, so it names a photo of the selected folder
                // only. With folder "b" holding one.png then two.png, position 1 yields two.png's
                // path.
                intent.putExtra("data", map_photo_paths.get(arr_photo_ids.get(position)));
                startActivity(intent);
                // Finishing takes the selector off the back stack after the editor starts.
                finish();
            }
        });

        // arr_category.get(0) on an empty list would throw IndexOutOfBoundsException, so the first
        // folder is selected only when one exists.
        if (!arr_category.isEmpty()) {
            selectCategory(0);
        }
    }

    // One query of the media store, grouped by folder and sorted by folder name.
    private void loadPhotos() {
        // No selection and no sort order are given, so all images come back in the provider's
        // order. Only the folder list is sorted afterwards.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, null);
        // A null cursor leaves the activity with empty lists rather than failing.
        if (cursor == null) {
            return;
        }
        HashMap<Integer, IF_PhotoCategory> map_category = new HashMap<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            int folder = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            map_photo_paths.put(id, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            IF_PhotoCategory category = map_category.get(folder);
            if (category == null) {
                category = new IF_PhotoCategory(folder, 0, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), id);
                map_category.put(folder, category);
                map_folder_photos.put(folder, new ArrayList<Integer>());
                arr_category.add(category);
            }
            category.set_numberOfPhotos(category.get_numberOfPhotos() + 1);
            map_folder_photos.get(folder).add(id);
        }
        cursor.close();
        // Sorting reorders only the list. The maps are keyed by folder id, so lookups are
        // unaffected.
        Collections.sort(arr_category);
    }

    // Makes the folder the one selected and fills the grid with its photos.
    private void selectCategory(int position) {
        // Clearing every flag first leaves exactly one folder selected.
        for (IF_PhotoCategory category : arr_category) {
            category.set_selectedState(false);
        }
        IF_PhotoCategory selected = arr_category.get(position);
        selected.set_selectedState(true);
        arr_photo_ids.clear();
        // The lookup goes by category id, not position, because the sort changed positions
        // relative to the maps.
        arr_photo_ids.addAll(map_folder_photos.get(selected.get_categoryID()));
        // The category adapter is notified as well, so the selected state it shows changes with
        // the selection.
        adapter_category.notifyDataSetChanged();
        adapter_thumbnails.notifyDataSetChanged();
    }
}
