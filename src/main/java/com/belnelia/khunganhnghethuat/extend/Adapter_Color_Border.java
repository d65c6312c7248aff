/*
 * Adapts an array of color strings to swatches drawn as colored outlines, with position 0 shown as
 * a remove icon instead of a color. It uses the same row layout and tag-based recycling as the
 * plain color adapter.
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

public class Adapter_Color_Border extends BaseAdapter {
    private String[] myArray;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Outline thickness: 5 dp, converted once to pixels.
     */
    private int strokeWidth = Supporter.convertDpToPixel(5);

    public Adapter_Color_Border(Context context, String[] arr) {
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

        // position 0 is the "remove border" item
        if (position == 0) {
            colorview.setBackgroundResource(R.drawable.icon_remove);
            // The inner view's own tag marks that its background is now the icon; it is separate
            // from the row's tag, which holds this view.
            colorview.setTag("image");
        } else {
            // A recycled row that last showed the icon gets the outline shape back before its
            // stroke is set, so index 0 is never parsed as a color.
            if (colorview.getTag() == "image") {
                colorview.setBackgroundResource(R.drawable.drw_color_list_item_border);
                colorview.setTag("");
            }
            GradientDrawable drw = (GradientDrawable) colorview.getBackground().mutate();
            drw.setStroke(strokeWidth, Color.parseColor(getItem(position)));
        }
        return convertView;
    }
}
