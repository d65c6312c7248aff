/*
 * Adapts a list of photo categories to rows showing a folder icon, the category name and a photo
 * count. The icon follows each category's selected state, so a caller that toggles that state must
 * call notifyDataSetChanged to redraw. Rows are recycled through a holder object kept in the tag.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.khunganhnghethuat.R;

import java.util.ArrayList;

public class Adapter_PhotoCategory extends BaseAdapter {
    Context mcontext;
    ArrayList<IF_PhotoCategory> arr;
    LayoutInflater inflater;
    ContentResolver resolver;

    public Adapter_PhotoCategory(Context context, ArrayList<IF_PhotoCategory> arr_category) {
        mcontext = context;
        arr = arr_category;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resolver = context.getContentResolver();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public IF_PhotoCategory getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, null);
            holder = new viewholder();
            holder.iv = convertView.findViewById(R.id.item_category_ivDemo);
            holder.txtname = convertView.findViewById(R.id.item_category_txtCategoryName);
            holder.txtnum = convertView.findViewById(R.id.item_category_txtNumberOfPhotos);
            convertView.setTag(holder);
        } else
            holder = (viewholder) convertView.getTag();

        IF_PhotoCategory item = getItem(position);
        // Both branches set an icon, so a recycled row never keeps the previous category's icon.
        if (item.get_SelectedState())
            holder.iv.setImageResource(R.drawable.icon_folder_selected);
        else
            holder.iv.setImageResource(R.drawable.icon_folder_normal);
        holder.txtname.setText(item.get_categoryName());
        int num = item.get_numberOfPhotos();
        // Counts below 2 take the singular: 0 gives "0 photo", 1 gives "1 photo", 3 gives "3
        // photos".
        if (num < 2)
            holder.txtnum.setText(num + " photo");
        else
            holder.txtnum.setText(num + " photos");
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs only when a row is created.
     */
    private class viewholder {
        ImageView iv;
        TextView txtname;
        TextView txtnum;
    }
}
