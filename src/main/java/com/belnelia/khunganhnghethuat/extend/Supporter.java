/*
 * Holds app-wide constants and static settings: request and command codes, string labels, a color
 * palette, screen sizes and storage paths. initial(Context) fills in the display metric, sizes and
 * paths and creates the saves folder; convertDpToPixel then uses the stored density.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.belnelia.khunganhnghethuat.lib.InfoMoreapp;

import java.io.File;
import java.util.ArrayList;

public class Supporter {
    public static final int REQUEST_GALLERY = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int COMMAND_FRAME = 0;
    public static final int COMMAND_STICKER = 1;
    public static final int COMMAND_BACKGROUND = 2;
    public static final int COMMAND_COLOR = 3;
    public static final int COMMAND_EFFECT = 4;
    public static final int COMMAND_BORDER = 5;
    /**
     * REQUEST_ codes are distinct among themselves but reuse numbers from the COMMAND_ codes
     * (REQUEST_GALLERY and COMMAND_FRAME are both 0), so a value from one group cannot tell you
     * which group it came from.
     */
    public static final int REQUEST_STICKER = 5;
    public static final int REQUEST_FRAME = 6;
    public static final int REQUEST_WELCOME = 7;
    public static final String LABEL_GRID_PATH = "path";
    public static final String LABEL_IS_COMPLEX_GRID = "isComplexGrid";
    /**
     * Read once, when the class loads.
     */
    public static final int VALUE_API_VERSION = Build.VERSION.SDK_INT;
    public static final String VALUE_APPLICATION_NAME = "Grid_Photo";
    public static DisplayMetrics VALUE_DISPLAY_METRIC = null;
    public static String VALUE_PACKAGE_NAME = "";
    public static final Boolean IS_DEBUG_MODE = false;
    public static int SIZE_MAXIMUM_WIDTH;
    public static int SIZE_MAXIMUM_HEIGHT;
    public static int SIZE_SCREEN_WIDTH;
    public static int SIZE_SCREEN_HEIGHT;
    public static float RATIO_SCALED_WIDTH;
    public static float RATIO_SCALED_HEIGHT;
    public static ArrayList<InfoMoreapp> arrayListmoreapp = new ArrayList<>();
    public static String PATH_DIR_ROOT = "";
    public static String PATH_DIR_SAVES = "";
    public static String PATH_TEMPORARY_PICTURE = "";
    /**
     * Six-digit hex color strings with a leading '#'; one entry is in lowercase.
     */
    public static final String[] ARR_COLOR_COLLECTION = new String[]{"#000000", "#FFBF00", "#9966CC", "#7FFFD4", "#007FFF", "#F5F5DC", "#3D2B1F", "#0000FF", "#964B00", "#FF4D00", "#BF00BF", "#F0DC82", "#CC5500", "#C41E3A", "#960018", "#ACE1AF", "#DE3163", "#007BA7", "#7FFF00", "#0047AB", "#B87333", "#FF7F50", "#FFFDD0", "#DC143C", "#00FFFF", "#50C878", "#FFD700", "#808080", "#00FF00", "#DF73FF", "#4B0082", "#00A86B", "#C3B091", "#E6E6FA", "#CCFF00", "#FF00FF", "#800000", "#993366", "#c8a2c8", "#000080", "#CC7722", "#808000", "#FF7F00", "#DA70D6", "#FFE5B4", "#CCCCFF", "#FFC0CB", "#660066", "#003399", "#CC8899", "#660099", "#FF0000", "#FF8C69", "#FF2400", "#704214", "#C0C0C0", "#D2B48C", "#008080", "#30D5C8", "#40826D", "#FFFF00"};

    public Supporter() {
    }

    /**
     * This must run before convertDpToPixel or any read of SIZE_* or PATH_*. Until it runs, the metric
     * is null, the sizes are 0 and the paths are empty.
     */
    public static void initial(Context context) {
        VALUE_PACKAGE_NAME = context.getPackageName();
        VALUE_DISPLAY_METRIC = context.getResources().getDisplayMetrics();
        // Screen and maximum sizes both start at the display's full pixel width and height.
        SIZE_SCREEN_WIDTH = SIZE_MAXIMUM_WIDTH = VALUE_DISPLAY_METRIC.widthPixels;
        SIZE_SCREEN_HEIGHT = SIZE_MAXIMUM_HEIGHT = VALUE_DISPLAY_METRIC.heightPixels;
        // The root sits under external storage in a folder named after the package; the trailing
        // slash lets the saves path and temp file name be appended directly.
        PATH_DIR_ROOT = Environment.getExternalStorageDirectory() + "/" + VALUE_PACKAGE_NAME + "/";
        PATH_DIR_SAVES = PATH_DIR_ROOT + "saves/";
        PATH_TEMPORARY_PICTURE = PATH_DIR_ROOT + "ap_temp.png";
        // Creates the root and saves folders together; mkdirs returns false when the folder
        // already exists or cannot be made, and that result is not checked.
        new File(PATH_DIR_SAVES).mkdirs();
    }

    // scales the value by the display density, rounded to the nearest int
    public static int convertDpToPixel(float dp) {
        // Example: density 2.0 and 10.3 dp give 20.6; adding 0.5 gives 21.1, truncated to 21.
        // Truncation rounds negatives toward zero, so -1.6 becomes -1.
        float fpixels = VALUE_DISPLAY_METRIC.density * dp;
        return (int)(fpixels + 0.5F);
    }
}
