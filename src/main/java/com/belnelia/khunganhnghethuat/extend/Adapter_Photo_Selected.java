package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belnelia.khunganhnghethuat.R;

import java.util.ArrayList;

public class Adapter_Photo_Selected extends BaseAdapter {
    Context context;
    ArrayList<String> data;
    LayoutInflater inflater;
    int sizeOfBitmap = Supporter.convertDpToPixel(100);

    public Adapter_Photo_Selected(Context context, ArrayList<String> arr_imgPath) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arr_imgPath;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_selected, null);
            holder = new viewholder();
            holder.iv = convertView.findViewById(R.id.item_photo_selected_imgview);
            holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.btn = convertView.findViewById(R.id.item_photo_selected_btnRemove);
            // One listener is attached per created row and survives recycling, so it cannot use
            // the final position argument; it reads the position from the button tag instead.
            holder.btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // the button tag holds the position the view is currently bound to
                    data.remove(((Integer) v.getTag()).intValue());
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
        } else
            holder = (viewholder) convertView.getTag();
        // Rewritten on every bind, new or recycled, so the tag matches the item now shown.
        holder.btn.setTag(position);
        // Decoded on each bind with a 100 dp bound for both sides.
        Bitmap bm = BitmapLoader.loadBitmapFromFile(getItem(position).replace("files://", ""), sizeOfBitmap, sizeOfBitmap);
        holder.iv.setImageBitmap(bm);
        return convertView;
    }

    class viewholder {
        View_SquareImageView iv;
        ImageButton btn;
    }
}
