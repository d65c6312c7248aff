/*
 * Adapts a list of image URIs to fixed-size square thumbnails loaded through Universal Image
 * Loader, which shows a loading icon while each image arrives and an error icon if it fails. The
 * list is held by reference, so a caller that changes it must call notifyDataSetChanged. Rows are
 * recycled through the tag holding the image view.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnelia.khunganhnghethuat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Adapter_Image_With_LoadingLibrary extends BaseAdapter {
    Context mcontext;
    ArrayList<String> data;
    LayoutInflater inflater;
    DisplayImageOptions options;
    ImageLoadingListener listener;
    /**
     * Side of each thumbnail in pixels: 110 dp unless the three-argument constructor sets another
     * value.
     */
    int size = Supporter.convertDpToPixel(110);

    public Adapter_Image_With_LoadingLibrary(Context context, ArrayList<String> arr_imgPath) {
        mcontext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arr_imgPath;
        // One error icon covers both an empty URI and a failed load; cacheInMemory keeps decoded
        // images so scrolling back does not decode them again.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_error)
                .showImageOnFail(R.drawable.icon_error)
                .showStubImage(R.drawable.icon_loading)
                .cacheInMemory(true)
                .build();
    }

    /**
     * Runs the base constructor first, then overwrites the default size; for example 80 gives 80
     * dp in pixels.
     */
    public Adapter_Image_With_LoadingLibrary(Context context, ArrayList<String> arr_imgPath, int sizeInDp) {
        this(context, arr_imgPath);
        size = Supporter.convertDpToPixel(sizeInDp);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View_SquareImageView iv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo, null);
            iv = convertView.findViewById(R.id.item_photo_imgview);
            // The square size is fixed only when the row is created; CENTER_INSIDE keeps the whole
            // image visible inside that square.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            convertView.setTag(iv);
        } else
            iv = (View_SquareImageView) convertView.getTag();
        if (iv == null)
            Log.d("", "getView: ");

        // displayImage loads in the background and sets the bitmap on iv when ready, using the
        // options built in the constructor.
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(mcontext));
        loader.displayImage(getItem(position), iv, options);
        return convertView;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
