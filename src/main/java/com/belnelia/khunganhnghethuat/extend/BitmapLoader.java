package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos, drawables and assets, reduced by a power of two so that the bitmap is still at
 * least the size asked for.
 */
public class BitmapLoader {
    private static final String SCHEME_ASSETS = "assets://";
    private static Context mContext = null;

    /**
     * Must run before loadBitmapFromResource or loadBitmapFromAsset; the application context is
     * kept.
     */
    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    // 0, 0 decodes the file at full size; a file that cannot be decoded gives null
    public static Bitmap loadBitmapFromFile(String path, int width, int height) {
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmapFromResource(int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
    }

    /**
     * The path is "assets://folder/name.png". Every pixel of exactly the given colour becomes
     * transparent, so a frame's white window shows the photo beneath; 0 keeps the image as it is.
     */
    public static Bitmap loadBitmapFromAsset(String path, int color) {
        Bitmap bmp;
        try {
            InputStream stream = mContext.getAssets().open(path.replace(SCHEME_ASSETS, ""));
            bmp = BitmapFactory.decodeStream(stream).copy(Bitmap.Config.ARGB_8888, true);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (color != Color.TRANSPARENT) {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            int[] pixels = new int[w * h];
            bmp.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == color) {
                    pixels[i] = Color.TRANSPARENT;
                }
            }
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return bmp;
    }

    // the largest power of two that still leaves the bitmap at least width x height
    private static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
