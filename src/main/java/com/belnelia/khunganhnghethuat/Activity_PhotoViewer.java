/*
 * Shows the file named by the extra "data", decoded by BitmapLoader at a power-of-two reduction
 * that still covers Supporter's screen size.
 */
package com.belnelia.khunganhnghethuat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.belnelia.khunganhnghethuat.extend.BitmapLoader;
import com.belnelia.khunganhnghethuat.extend.Supporter;

/**
 * Shows a saved picture, whose path comes in the extra "data".
 */
public class Activity_PhotoViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        ImageView iv_photo = findViewById(R.id.photo_viewer_ivPhoto);
        // A missing or undecodable file yields null, which leaves the ImageView empty. A 1400 x
        // 1000 file on a 700 x 500 screen decodes at 700 x 500.
        iv_photo.setImageBitmap(BitmapLoader.loadBitmapFromFile(getIntent().getStringExtra("data"),
                Supporter.SIZE_SCREEN_WIDTH, Supporter.SIZE_SCREEN_HEIGHT));
    }
}
