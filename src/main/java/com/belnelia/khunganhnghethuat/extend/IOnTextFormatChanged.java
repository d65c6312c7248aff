/*
 * Callbacks reporting a new text color as an int or a new Typeface.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.graphics.Typeface;

public interface IOnTextFormatChanged {
    void onColorChanged(int color);

    void onFontChanged(Typeface typeface);
}
