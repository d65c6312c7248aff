/*
 * An Android editing screen that layers a chosen photo over a blurred copy of itself, lets the
 * user add a frame, an effect overlay, a background image or color, a border and movable stickers,
 * and saves the result as a PNG. onCreate wires the listeners first and then the views, because
 * initView hands those listener fields to the buttons. Footer buttons send a command to the
 * horizontal list fragment, and its item picks return through listener_listviewItem_clicked to the
 * setters that change each layer. The view_Target field holds the one selected sticker, and
 * changeSelectedSticker is the single place where it changes. Saving captures the content layout's
 * drawing cache and opens the viewer on the written file.
 */
package com.belnelia.khunganhnghethuat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnelia.khunganhnghethuat.extend.BitmapLoader;
import com.belnelia.khunganhnghethuat.extend.BlurUtilities;
import com.belnelia.khunganhnghethuat.extend.IOnHorizontalListItemSelected;
import com.belnelia.khunganhnghethuat.extend.IOnSelectedStickerChanged;
import com.belnelia.khunganhnghethuat.extend.Supporter;
import com.belnelia.khunganhnghethuat.extend.View_Sticker_With_Transform;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_Main extends AppCompatActivity {

    /**
     * Radius passed to BlurUtilities.boxBlur when asyncLoad builds the blurred background from the
     * full photo.
     */
    private final int BLUR_RADIUS = 8;

    /**
     * Bitmap
     */

    private Bitmap bmp_blurBackground = null;

    /**
     * Views
     */

    private Fragment_Horizontal_List fragment_horizontal_list;
    /**
     * Bottom layer of layout_content. It shows either the blurred photo, an asset image or a plain
     * color.
     */
    private ImageView ivBackground;
    /**
     * Overlay drawn above the main photo at 20% opacity. It is hidden when the empty effect path
     * is picked.
     */
    private ImageView ivEffect;
    /**
     * Topmost fixed layer, drawn above the effect. Only stickers added later sit above it.
     */
    private ImageView ivFrame;
    private RelativeLayout layout_content;
    /**
     * Container that receives Fragment_Horizontal_List once the layout pass has run.
     */
    private LinearLayout layout_list;
    // Footer Menu Button
    private ImageView
            btnFrame,
            btnSticker,
            btnEffect,
            btnColor,
            btnBackground,
            btnBorder;

    // Toolbar buttons
    private ImageView btnBack, btnSave;

    // Main Photo
    private View_Sticker_With_Transform view_MainPhoto;

    // Sticker
    private View_Sticker_With_Transform view_Target;

    /**
     * Others
     */

    private Context context;

    /**
     * Built once in onCreate and shared by the banner ad and the interstitial.
     */
    AdRequest adRequest;
    private final int RESULT_CODE_MULTI = 9000;
    private final int SELECT_PHOTO = 100;
    /**
     * The default of 10 is overwritten in onCreate from a dimension resource. The value is the
     * stroke width used for the border in onBorderSelected.
     */
    private int strokeWidth = 10;

    /**
     * Listeners
     */

    private IOnHorizontalListItemSelected listener_listviewItem_clicked;
    /**
     * Shared by the main photo and every sticker, so touching any of them routes through
     * changeSelectedSticker.
     */
    private IOnSelectedStickerChanged listener_sticker_selected;
    private View.OnClickListener
            listener_toolbarButtons_clicked,
            listener_functionButtons_clicked;
    /**
     * Returns false, so this listener never consumes a touch on the background or effect layer.
     */
    private View.OnTouchListener listener_touch_bypass;

    // String
    private String TAG_FRAGMENT_LIST = "horizontal_list";
    /**
     * Loaded in onCreate and shown only from the border button, and only after isLoaded reports
     * true.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // getDimension returns pixels as a float. The cast truncates it, so 10.5px becomes 10.
        strokeWidth = (int) getResources().getDimension(R.dimen.border_main_layout);
        adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Requested up front so that isLoaded can be true when the border button is later pressed.
        mInterstitialAd.loadAd(adRequest);
        AdView mAdView = findViewById(R.id.adView);
      // Request for Ads
        mAdView.loadAd(adRequest);
        // Must run before initView, which passes these listener fields to setOnClickListener. In
        // the reverse order the buttons would get null listeners.
        initListener();
        initView();
    }


    @Override
    public void onBackPressed() {
        // Back goes straight to the photo selector and finishes this screen, with no confirmation
        // dialog unlike btnBack.
        Intent mIntent=new Intent(Activity_Main.this,Activity_PhotoSelector.class);
        startActivity(mIntent);
        finish();
    }

    private void initView() {
        // initView Toolbar Buttons
        btnBack = findViewById(R.id.main_btnBack);
        btnBack.setOnClickListener(listener_toolbarButtons_clicked);
        btnSave = findViewById(R.id.main_btnSave);
        btnSave.setOnClickListener(listener_toolbarButtons_clicked);

        // initView Footer Menu Buttons
        btnFrame = findViewById(R.id.btnFrame);
        btnSticker = findViewById(R.id.btnSticker);
        btnEffect = findViewById(R.id.btnEffect);
        btnColor = findViewById(R.id.btnColor);
        btnBackground = findViewById(R.id.btnBackground);
        btnBorder = findViewById(R.id.btnBorder);

        btnBackground.setOnClickListener(listener_functionButtons_clicked);
        btnFrame.setOnClickListener(listener_functionButtons_clicked);
        btnSticker.setOnClickListener(listener_functionButtons_clicked);
        btnEffect.setOnClickListener(listener_functionButtons_clicked);
        btnColor.setOnClickListener(listener_functionButtons_clicked);
        btnBorder.setOnClickListener(listener_functionButtons_clicked);
        // Shows the frame button in its highlighted variant at start-up, the same state the frame
        // branch of the footer listener sets.
        btnFrame.setImageResource(R.drawable.icon_frames1);


        // Create a fragment horizontal list.
        layout_list = findViewById(R.id.layout_list);
        // Posted to run after layout. Until it runs fragment_horizontal_list is still null, and
        // the fragment is added under TAG_FRAGMENT_LIST.
        layout_list.post(new Runnable() {
            @Override
            public void run() {
                //create a horizontal listview fragment.
                fragment_horizontal_list = new Fragment_Horizontal_List();
                fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);

                // Add to main layout.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.layout_list, fragment_horizontal_list, TAG_FRAGMENT_LIST);
                transaction.commit();
            }
        });

        // Create a content view.
        layout_content = findViewById(R.id.main_layout_content);
        // Posted so that getWidth and getHeight return measured sizes rather than 0. Every layer,
        // and the blur load, depends on these sizes.
        layout_content.post(new Runnable() {
            @Override
            public void run() {
                int SIZE_CONTENT_WIDTH = layout_content.getWidth();
                int SIZE_CONTENT_HEIGHT = layout_content.getHeight();
                // The factor 1.0 gives the main photo the full content area, so a 1080x1200
                // content layout gives a 1080x1200 parent size.
                int SIZE_MAIN_PHOTO_WIDTH = (int) (SIZE_CONTENT_WIDTH * 1.0F);
                int SIZE_MAIN_PHOTO_HEIGHT = (int) (SIZE_CONTENT_HEIGHT * 1.0F);

                // These static maxima must be set before initBlurBackground, which reads
                // SIZE_MAXIMUM_WIDTH below.
                Supporter.SIZE_MAXIMUM_WIDTH = SIZE_CONTENT_WIDTH;
                Supporter.SIZE_MAXIMUM_HEIGHT = SIZE_CONTENT_HEIGHT;

                // Main Photo
                view_MainPhoto = new View_Sticker_With_Transform(context);
                view_MainPhoto.setOnSelectedStickerChangedListener(listener_sticker_selected);
                view_MainPhoto.setParentSize(SIZE_MAIN_PHOTO_WIDTH, SIZE_MAIN_PHOTO_HEIGHT);

                // initialize layers.
                ivFrame = new ImageView(context);
                ivFrame.setScaleType(ImageView.ScaleType.FIT_XY);
                ivBackground = new ImageView(context);
                ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                ivEffect = new ImageView(context);
                ivEffect.setScaleType(ImageView.ScaleType.FIT_XY);
                // At 0.2 alpha the effect tints the photo rather than covering it.
                ivEffect.setAlpha(0.2F);
                ivBackground.setOnTouchListener(listener_touch_bypass);
                ivEffect.setOnTouchListener(listener_touch_bypass);

                // One MATCH_PARENT params object is reused for the three full-size layers. The
                // main photo is added without params so it keeps its own size.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout_content.addView(view_MainPhoto);
                layout_content.addView(ivBackground, params);
                layout_content.addView(ivEffect, params);
                layout_content.addView(ivFrame, params);

                // Leaves the child order as background, effect, frame, photo. reOrderContentLayout
                // then moves effect and frame back above the photo.
                view_MainPhoto.bringToFront();//put main photo on top

                reOrderContentLayout();
                initBlurBackground();
            }
        });

    }

    // Init Listener for buttons.
    private void initListener() {
        listener_toolbarButtons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only btnBack and btnSave use this listener, so any view other than btnBack means
                // save.
                if (view == btnBack) {
                    Showdialogopen();
                } else {
                    doSave();
                }
            }
        };

        listener_functionButtons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the current sticker selection before any tool switch.
                changeSelectedSticker(null);

                // Each branch shows the pressed button's highlighted icon ending in 1 and the
                // plain icon on the rest, then tells the fragment which list to show.
                if (view == btnFrame) {
                    btnFrame.setImageResource(R.drawable.icon_frames1);
                    btnSticker.setImageResource(R.drawable.icon_sticker);
                    btnColor.setImageResource(R.drawable.icon_color);
                    btnEffect.setImageResource(R.drawable.icon_effect);
                    btnBackground.setImageResource(R.drawable.icon_background);
                    btnBorder.setImageResource(R.drawable.icon_boder);
                    sendCommandToFragment(Supporter.COMMAND_FRAME);
                } else if (view == btnSticker) {
                    sendCommandToFragment(Supporter.COMMAND_STICKER);
                    btnFrame.setImageResource(R.drawable.icon_frames);
                    btnSticker.setImageResource(R.drawable.icon_sticker1);
                    btnColor.setImageResource(R.drawable.icon_color);
                    btnEffect.setImageResource(R.drawable.icon_effect);
                    btnBackground.setImageResource(R.drawable.icon_background);
                    btnBorder.setImageResource(R.drawable.icon_boder);
                } else if (view == btnEffect) {
                    btnFrame.setImageResource(R.drawable.icon_frames);
                    btnSticker.setImageResource(R.drawable.icon_sticker);
                    btnColor.setImageResource(R.drawable.icon_color);
                    btnEffect.setImageResource(R.drawable.icon_effect1);
                    btnBackground.setImageResource(R.drawable.icon_background);
                    sendCommandToFragment(Supporter.COMMAND_EFFECT);
                    btnBorder.setImageResource(R.drawable.icon_boder);
                } else if (view == btnBackground) {
                    btnFrame.setImageResource(R.drawable.icon_frames);
                    btnSticker.setImageResource(R.drawable.icon_sticker);
                    btnColor.setImageResource(R.drawable.icon_color);
                    btnEffect.setImageResource(R.drawable.icon_effect);
                    btnBackground.setImageResource(R.drawable.icon_background1);
                    sendCommandToFragment(Supporter.COMMAND_BACKGROUND);
                    btnBorder.setImageResource(R.drawable.icon_boder);
                } else if (view == btnColor) {
                    btnFrame.setImageResource(R.drawable.icon_frames);
                    btnSticker.setImageResource(R.drawable.icon_sticker);
                    btnColor.setImageResource(R.drawable.icon_color1);
                    btnEffect.setImageResource(R.drawable.icon_effect);
                    btnBackground.setImageResource(R.drawable.icon_background);
                    sendCommandToFragment(Supporter.COMMAND_COLOR);
                    btnBorder.setImageResource(R.drawable.icon_boder);
                } else if (view == btnBorder) {
                    btnFrame.setImageResource(R.drawable.icon_frames);
                    btnSticker.setImageResource(R.drawable.icon_sticker);
                    btnColor.setImageResource(R.drawable.icon_color);
                    btnEffect.setImageResource(R.drawable.icon_effect);
                    btnBackground.setImageResource(R.drawable.icon_background);
                    btnBorder.setImageResource(R.drawable.icon_background1);
                    sendCommandToFragment(Supporter.COMMAND_BORDER);
                    btnBorder.setImageResource(R.drawable.icon_boder1);
                    // The interstitial appears only when the border tool is opened and an ad has
                    // finished loading. Otherwise nothing is shown.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }

            }
        };

        listener_listviewItem_clicked = new IOnHorizontalListItemSelected() {
            @Override
            public void onColorSelected(int color) {
                setBackgroundColor(color);
            }

            @Override
            public void onBorderSelected(int color) {
                // The value -999 removes the border: the background drawable is cleared and the
                // padding is reset to 0.
                if (color == -999) {
                    layout_content.setBackgroundResource(0);
                    layout_content.setPadding(0, 0, 0, 0);
                    layout_content.invalidate();
                } else {
                    // The first border pick installs the border drawable. Later picks reuse it and
                    // only restroke it, and the cast requires that resource to be a
                    // GradientDrawable.
                    if (layout_content.getBackground() == null) {
                        layout_content.setBackgroundResource(R.drawable.drw_main_layout_border);
                    }

                    GradientDrawable drw = (GradientDrawable) layout_content.getBackground();
                    drw.setStroke(strokeWidth, color);
                }
            }

            @Override
            public void onEffectSelected(int type, String path) {
                // Dispatches on the command the fragment was showing. Color and border picks
                // arrive through their own callbacks, so they are not handled here.
                if (type == Supporter.COMMAND_FRAME) {
                    setFrame(path);
                } else if (type == Supporter.COMMAND_STICKER) {
                    setSticker(path);
                } else if (type == Supporter.COMMAND_BACKGROUND) {
                    setBackgroundImage(path);
                } else if (type == Supporter.COMMAND_EFFECT) {
                    setEffect(path);
                }
            }
        };

        listener_sticker_selected = new IOnSelectedStickerChanged() {
            @Override
            public void onChanged(View_Sticker_With_Transform newSelected) {
                changeSelectedSticker(newSelected);
            }
        };

        listener_touch_bypass = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        };
    }

    /**
     * Reads the photo path from the "data" extra. Whether or not that path is present, it then
     * starts asyncLoad, which does the real load and blur.
     */
    private void initBlurBackground() {
        Intent intent = getIntent();
        String photoPath = intent.getStringExtra("data");
        if (photoPath != null) {
            // The width is 80% of the content width, so a content width of 1080 gives 864 for both
            // requested dimensions.
            int width = (int) (Supporter.SIZE_MAXIMUM_WIDTH * 0.8F);
            Log.d("test_blur", "width : " + width);
            Bitmap bmp_photo = BitmapLoader.loadBitmapFromFile(photoPath, width, width);
            Log.d("test_blur", "bmpW : " + bmp_photo.getWidth());
            Log.d("test_blur", "bmpH : " + bmp_photo.getHeight());
        }

        new asyncLoad().execute();
    }

    /**
     * Loads the photo and its blurred copy off the UI thread behind a progress dialog, then fills
     * the background layer and the main photo on the UI thread.
     */
    class asyncLoad extends AsyncTask<Void, Void, Void> {
        ProgressDialog dlg = null;
        Bitmap bmp_photo = null;

        /**
         * Built on the UI thread when initBlurBackground creates the task. Being non-cancelable,
         * the dialog blocks the screen until onPostExecute dismisses it.
         */
        public asyncLoad() {
            dlg = new ProgressDialog(context);
            dlg.setTitle("Please wait!");
            dlg.setMessage("Loading...");
            dlg.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Intent intent = getIntent();
            String photoPath = intent.getStringExtra("data");
            if (photoPath != null) {
                bmp_photo = BitmapLoader.loadBitmapFromFile(photoPath, 0, 0);
                Log.d("test_blur", "bmpW : " + bmp_photo.getWidth());
                Log.d("test_blur", "bmpH : " + bmp_photo.getHeight());
                // Writes the activity field from the background thread. onPostExecute and
                // setBackgroundImage with an empty path later read it on the UI thread.
                bmp_blurBackground = BlurUtilities.boxBlur(bmp_photo, BLUR_RADIUS);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dlg.dismiss();

            // When there was no "data" extra, both bitmaps are still null here.
            ivBackground.setImageBitmap(bmp_blurBackground);
            view_MainPhoto.setImageBitmap(bmp_photo);
            // The main photo starts unselected, so no sticker is marked after loading.
            view_MainPhoto.setSelectedState(false);
        }
    }

    /**
     * Holder pairing a view with an asset path.
     */
    class colors {
        public String path;
        public View im;

        public colors(View image, String path) {
            im = image;
            this.path = path;
        }
    }

    /**
     * Holder pairing an ImageView with an asset path.
     */
    class backgrounds {
        public String path;
        public ImageView im;

        public backgrounds(ImageView image, String path) {
            im = image;
            this.path = path;
        }
    }

    /**
     * Asks for confirmation before leaving. Yes goes to the photo selector and finishes this
     * screen, and No only closes the dialog.
     */
    private void Showdialogopen() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

	// set message for alert dialog 
        alertDialogBuilder.setMessage("Are you sure. you wanted to exit !");

	// positive button click listener 
        alertDialogBuilder.setPositiveButton("yes", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent mIntent=new Intent(Activity_Main.this,Activity_PhotoSelector.class);
                        startActivity(mIntent);
                        finish();
                    }
                });

	// negative button click listener 
        alertDialogBuilder.setNegativeButton("No", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // show alert dialog 
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    // Save Image
    private void doSave() {
        // Clears the selected sticker before the dialog, so the capture taken on yes has no
        // sticker in the selected state.
        if (view_Target != null) {
            view_Target.setSelectedState(false);
            view_Target = null;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

	// set message for alert dialog 
        alertDialogBuilder.setMessage("Do you want to save !");

	// positive button click listener 
        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The drawing cache covers all of layout_content, so the saved image holds every
                // layer, every sticker and the border background drawn in its padding.
                layout_content.setDrawingCacheEnabled(true);
                Bitmap bm = layout_content.getDrawingCache();
                // The file name is the wall-clock time in milliseconds, so saves never repeat a name.
                String path = Supporter.PATH_DIR_SAVES + System.currentTimeMillis() + ".png";
                try {
                    // If opening or writing the file throws, the user sees a toast and stays on
                    // this screen. Only a successful write opens the viewer.
                    FileOutputStream fos = new FileOutputStream(path);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();

                    // The viewer receives the saved path under the same "data" key that this
                    // activity reads its own input from.
                    Intent intent = new Intent(Activity_Main.this, Activity_PhotoViewer.class);
                    intent.putExtra("data", path);
                    startActivity(intent);
                    finish();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Can not save the image !", Toast.LENGTH_SHORT).show();
                }

            }
        });

	// negative button click listener 
        alertDialogBuilder.setNegativeButton("No", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // show alert dialog 
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    // Send Command To List Fragment.
    private void sendCommandToFragment(int cmd) {
        // Errors from the fragment are only logged. The current list stays as it was.
        try {
            fragment_horizontal_list.onCommandReceived(cmd);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test_sendCmdToFragment", e.getMessage());
        }
    }

    private void setBackgroundImage(String path) {
        // Clears any color set by setBackgroundColor so the image is visible. An empty path
        // restores the blurred photo rather than loading an asset.
        ivBackground.setBackgroundColor(Color.TRANSPARENT);
        if (path.length() == 0) {
            ivBackground.setImageBitmap(bmp_blurBackground);
        } else {
            Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, Color.WHITE);
            ivBackground.setImageBitmap(bm);
        }
    }

    /**
     * Removes the image first, otherwise it would hide the color behind it.
     */
    private void setBackgroundColor(int color) {
        ivBackground.setImageDrawable(null);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * An empty path removes the overlay and hides it. Any other path loads the asset, filled with
     * white, and shows it.
     */
    private void setEffect(String path) {
        if (path.length() == 0) {
            ivEffect.setImageDrawable(null);
            ivEffect.setVisibility(View.INVISIBLE);

        } else {
            Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, Color.WHITE);
            ivEffect.setImageBitmap(bm);
            ivEffect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same empty-path rule as setEffect: an empty path hides the frame layer, any other path loads
     * and shows it.
     */
    private void setFrame(String path) {
        if (path.length() == 0) {
            ivFrame.setImageDrawable(null);
            ivFrame.setVisibility(View.INVISIBLE);

        } else {
            Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, Color.WHITE);
            ivFrame.setImageBitmap(bm);
            ivFrame.setVisibility(View.VISIBLE);
        }
    }

    private void setSticker(String path) {
        // Stickers are loaded with a transparent fill so their shape shows over the layers, while
        // frame, effect and background assets use white.
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, Color.TRANSPARENT);

        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(this);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_sticker_selected);

        // Each new sticker goes on top of every layer, including the frame and earlier stickers,
        // and becomes the selected one.
        layout_content.addView(sticker);
        layout_content.bringChildToFront(sticker);
        layout_content.invalidate();

        changeSelectedSticker(sticker);
    }

    /**
     * Keeps the effect and then the frame above the main photo after it has been brought to the
     * front.
     */
    private void reOrderContentLayout() {
        ivEffect.bringToFront();
        ivFrame.bringToFront();
    }

    /**
     * Keeps at most one sticker selected: the old target is deselected before the new one is
     * marked. Passing null just clears the selection.
     */
    private void changeSelectedSticker(View_Sticker_With_Transform view) {
        if (view_Target != null) {
            view_Target.setSelectedState(false);
        }

        view_Target = view;
        if (view_Target != null) {
            view_Target.setSelectedState(true);
        }
    }


}
