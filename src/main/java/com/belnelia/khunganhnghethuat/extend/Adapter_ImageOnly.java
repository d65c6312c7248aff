/*
 * Adapts a list of drawable resource IDs to square image rows, decoding each bitmap through
 * BitmapLoader with a size bound given in dp at construction. Rows are recycled through the tag,
 * which holds the image view.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnelia.khunganhnghethuat.R;

import java.util.ArrayList;

public class Adapter_ImageOnly extends BaseAdapter {
    private Context mContext;
    private ArrayList<Integer> mFrames;
    private View layout;
    private LayoutInflater inflater;
    private int maxSize = 0;

    public Adapter_ImageOnly(Context context, ArrayList<Integer> arr_frame, int imgSize_in_dp) {
        mContext = context;
        mFrames = arr_frame;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.item_image_only, null);
        // Converted once to pixels and used as both the width and height bound in getView.
        maxSize = Supporter.convertDpToPixel(imgSize_in_dp);
    }

    @Override
    public int getCount() {
        return mFrames.size();
    }

    @Override
    public Object getItem(int position) {
        return mFrames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View_SquareImageView img;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_only, null);
            img = convertView.findViewById(R.id.item_image_only_imgview);
            // Set only when a row is created; recycled rows keep it.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(img);
        } else {
            img = (View_SquareImageView) convertView.getTag();
        }
        // The bitmap is decoded again each time a row is bound, whether new or recycled.
        img.setImageBitmap(BitmapLoader.loadBitmapFromResource(mFrames.get(position), maxSize, maxSize));
        return convertView;
    }
}
