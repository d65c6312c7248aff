package com.belnelia.khunganhnghethuat.extend;

import android.graphics.Bitmap;

/**
 * Box blur in two passes, rows then columns, each with running sums per channel.
 */
public class BlurUtilities {

    /**
     * Each channel of each pixel, alpha too, becomes the mean of the (2 * radius + 1) square box
     * around it, the box cut at the edges. The source is left unchanged.
     */
    public static Bitmap boxBlur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blurLine(pixels, rows, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(rows, pixels, x, w, h, radius);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    // blurs count pixels of in, from start and step apart, into the same places of out
    private static void blurLine(int[] in, int[] out, int start, int step, int count, int radius) {
        int[] sums = new int[4];
        for (int i = 0; i < Math.min(radius, count - 1) + 1; i++) {
            addPixel(sums, in[start + i * step], 1);
        }
        for (int i = 0; i < count; i++) {
            int n = Math.min(count - 1, i + radius) - Math.max(0, i - radius) + 1;
            int pixel = 0;
            for (int c = 0; c < 4; c++) {
                pixel |= (sums[c] / n) << (24 - 8 * c);
            }
            out[start + i * step] = pixel;
            if (i - radius >= 0) {
                addPixel(sums, in[start + (i - radius) * step], -1);
            }
            if (i + radius + 1 < count) {
                addPixel(sums, in[start + (i + radius + 1) * step], 1);
            }
        }
    }

    // channel c of sums is alpha, red, green, blue for c = 0 to 3
    private static void addPixel(int[] sums, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * ((pixel >>> (24 - 8 * c)) & 0xFF);
        }
    }
}
