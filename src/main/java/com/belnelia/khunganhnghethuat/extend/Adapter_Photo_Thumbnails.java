/*
 * Adapts a list of MediaStore image IDs to square thumbnails, fetching each one's mini thumbnail
 * through the content resolver when its row is bound. Rows are recycled through the tag holding
 * the image view.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnelia.khunganhnghethuat.R;

import java.util.ArrayList;

public class Adapter_Photo_Thumbnails extends BaseAdapter {
    Context mcontext;
    ArrayList<Integer> arr_thumbnails;
    LayoutInflater inflater;
    ContentResolver resolver;

    public Adapter_Photo_Thumbnails(Context context, ArrayList<Integer> thumbnailIDs) {
        mcontext = context;
        resolver = context.getContentResolver();
        arr_thumbnails = thumbnailIDs;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arr_thumbnails.size();
    }

    @Override
    public Integer getItem(int position) {
        return arr_thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View_SquareImageView iv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo, null);
            iv = convertView.findViewById(R.id.item_photo_imgview);
            convertView.setTag(iv);
        } else
            iv = (View_SquareImageView) convertView.getTag();

        // getThumbnail blocks until the thumbnail is ready and runs on every bind, recycled rows
        // included; the Integer ID widens to the long the call takes, and null options mean
        // default decoding.
        Bitmap bm = MediaStore.Images.Thumbnails.getThumbnail(resolver, getItem(position), MediaStore.Images.Thumbnails.MINI_KIND, null);
        iv.setImageBitmap(bm);
        return convertView;
    }
}
