/*
 * Shows one horizontal list that switches between a color palette, a border-color palette and
 * image thumbnails from asset folders, depending on the last command received. onCommandReceived
 * records the command in loadingType, swaps the adapter and, for image commands, refills the path
 * list it shares with the image adapter. onItemClick then reads loadingType to turn a tapped
 * position into a color, a border value or an asset path for the registered listener.
 */
package com.belnelia.khunganhnghethuat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnelia.khunganhnghethuat.extend.Adapter_Color;
import com.belnelia.khunganhnghethuat.extend.Adapter_Color_Border;
import com.belnelia.khunganhnghethuat.extend.Adapter_Image_With_LoadingLibrary;
import com.belnelia.khunganhnghethuat.extend.IActivityCommand;
import com.belnelia.khunganhnghethuat.extend.IOnHorizontalListItemSelected;
import com.belnelia.khunganhnghethuat.extend.Supporter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class Fragment_Horizontal_List extends Fragment implements IActivityCommand, AdapterView.OnItemClickListener {
    private Context mContext = null;
    private AssetManager assetmanager = null;
    private HListView lv_content;
    private IOnHorizontalListItemSelected listener;
    private Adapter_Image_With_LoadingLibrary adapter_image;
    private Adapter_Color adapter_color;
    private Adapter_Color_Border adapter_border_color;

    private final String PATH_STICKER = "assets://stickers/";
    private final String PATH_FRAME = "assets://frames/";
    private final String PATH_BACKGROUND = "assets://background/";
    private final String PATH_EFFECT = "assets://effect/";

    private final String TAG_STICKER = "stickers";
    private final String TAG_FRAME = "frames";
    private final String TAG_BACKGROUND = "background";
    private final String TAG_EFFECT = "effect";

    private final String[] arr_colors = Supporter.ARR_COLOR_COLLECTION;
    /**
     * Filled in onCreateView with arr_colors plus an extra entry at index 0, so border position k
     * maps to arr_colors[k - 1].
     */
    private String[] arr_border_colors = new String[]{};

    /**
     * The image adapter holds this same list object, so the load methods clear and refill it in
     * place and then notify the adapter.
     */
    private ArrayList<String> arr_image_paths = new ArrayList<>();


    /**
     * Command behind the adapter now shown; onItemClick needs it to know which array a position
     * indexes.
     */
    private int loadingType = Supporter.COMMAND_FRAME;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
        // Context and asset manager are taken here, so the load methods can only run after the
        // view exists.
        mContext = getContext();
        assetmanager = mContext.getAssets();

        //add empty value to border array
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, arr_colors);
        // Shifts every color one place; five colors give six entries, the first being the
        // remove-border slot.
        list.add(0, "");
        // The passed array has length zero, so toArray allocates a new array sized to the list.
        arr_border_colors = list.toArray(arr_border_colors);

        adapter_color = new Adapter_Color(mContext, arr_colors);
        adapter_border_color = new Adapter_Color_Border(mContext, arr_border_colors);
        adapter_image = new Adapter_Image_With_LoadingLibrary(mContext, arr_image_paths);

        lv_content = layout.findViewById(R.id.frag_horizontal_list_lvContent);
        lv_content.setOnItemClickListener(this);
        lv_content.setAdapter(adapter_image);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Every start resets the list to frames, adapter included, whatever command was active
            // before.
            onCommandReceived(Supporter.COMMAND_FRAME);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test_fragment_start", e.getMessage());
        }
    }

    @Override
    public void onCommandReceived(int commandCode) throws IOException {
        // Set before the adapter swap so a later click is decoded against the list now shown.
        loadingType = commandCode;
        lv_content.setAdapter(null);
        lv_content.invalidate();
        if (commandCode == Supporter.COMMAND_COLOR) {
            lv_content.setAdapter(adapter_color);
        } else if (commandCode == Supporter.COMMAND_BORDER) {
            lv_content.setAdapter(adapter_border_color);
        } else {
            // Any other code also gets the image adapter, but only the four codes below reload its
            // paths; an unknown code keeps the previous list.
            lv_content.setAdapter(adapter_image);
            if (commandCode == Supporter.COMMAND_BACKGROUND)
                loadBackground();
            else if (commandCode == Supporter.COMMAND_FRAME)
                loadFrame();
            else if (commandCode == Supporter.COMMAND_STICKER)
                loadSticker();
            else if (commandCode == Supporter.COMMAND_EFFECT)
                loadEffect();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listener is only assigned in setItemSelectedListener, which must run before the first
        // tap.
        if (loadingType == Supporter.COMMAND_COLOR) {
            listener.onColorSelected(Color.parseColor(arr_colors[position]));
        } else if (loadingType == Supporter.COMMAND_BORDER) {
            // Position 0 is the remove-border slot and has no color to parse, so -999 is sent in
            // its place.
            if (position == 0) listener.onBorderSelected(-999);
            else listener.onBorderSelected(Color.parseColor(arr_border_colors[position]));
        } else {
            String path = arr_image_paths.get(position);
            // the first entry is the "none" item, except for stickers
            if (loadingType != Supporter.COMMAND_STICKER && position == 0)
                path = "";
            else
                path = path.replace("demo_", "");
            listener.onEffectSelected(loadingType, path);
        }
    }

    public void setItemSelectedListener(IOnHorizontalListItemSelected listener) {
        this.listener = listener;
    }

    /**
     * Puts the placeholder first and skips it in the listing, so it appears once, at index 0,
     * where onItemClick turns it into an empty path.
     */
    private void loadFrame() throws IOException {
        arr_image_paths.clear();
        arr_image_paths.add(PATH_FRAME + "demo_no_image.png");
        String names[] = assetmanager.list(TAG_FRAME);
        for (String item : names)
            if (!item.equals("demo_no_image.png"))
                arr_image_paths.add(PATH_FRAME + item);


        adapter_image.notifyDataSetChanged();
    }

    /**
     * No placeholder here, so index 0 is a real sticker, matching the sticker exception in
     * onItemClick.
     */
    private void loadSticker() throws IOException {
        arr_image_paths.clear();
        String names[] = assetmanager.list(TAG_STICKER);
        for (String item : names)
            arr_image_paths.add(PATH_STICKER + item);

        adapter_image.notifyDataSetChanged();
    }

    private void loadBackground() throws IOException {
        arr_image_paths.clear();
        // Same pattern as loadFrame, with demo_blur.png as the fixed first entry.
        arr_image_paths.add(PATH_BACKGROUND + "demo_blur.png");
        String names[] = assetmanager.list(TAG_BACKGROUND);
        for (String item : names)
            if (!item.equals("demo_blur.png"))
                arr_image_paths.add(PATH_BACKGROUND + item);
        adapter_image.notifyDataSetChanged();
    }

    private void loadEffect() throws IOException {
        arr_image_paths.clear();
        arr_image_paths.add(PATH_EFFECT + "demo_no_image.png");
        String names[] = assetmanager.list(TAG_EFFECT);
        for (String item : names)
            if (!item.equals("demo_no_image.png"))
                arr_image_paths.add(PATH_EFFECT + item);
        adapter_image.notifyDataSetChanged();
    }
}
