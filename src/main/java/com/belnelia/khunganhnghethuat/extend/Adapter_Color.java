/*
 * Adapts an array of color strings to list rows, each a swatch whose background shape is filled
 * with that color. Rows are recycled through the tag, which holds the inner swatch view.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnelia.khunganhnghethuat.R;

public class Adapter_Color extends BaseAdapter {
    private String[] myArray;
    private Context context;
    private LayoutInflater inflater;

    public Adapter_Color(Context context, String[] arr) {
        this.context = context;
        myArray = arr;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return myArray.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return myArray[position];
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View colorview;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_color, parent, false);
            colorview = convertView.findViewById(R.id.item_color_view);
            convertView.setTag(colorview);
        } else {
            colorview = (View) convertView.getTag();
        }
        // mutate() gives this swatch its own drawable state, so setting the color does not spill
        // over to other rows sharing the same background resource; each string must be a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        GradientDrawable drw = (GradientDrawable) colorview.getBackground().mutate();
        drw.setColor(Color.parseColor(getItem(position)));
        return convertView;
    }
}
