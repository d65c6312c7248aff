/*
 * An ImageView that lets the parent measure it normally and then makes itself square on the
 * resulting width.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height always equals its measured width.
 */
public class View_SquareImageView extends ImageView {

    public View_SquareImageView(Context context) {
        super(context);
    }

    public View_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View_SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure must run first so that getMeasuredWidth holds the width. The height
        // measure spec is then overridden.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
