/*
 * Called with a View_Sticker_With_Transform when the selected sticker changes.
 */
package com.belnelia.khunganhnghethuat.extend;

public interface IOnSelectedStickerChanged {
    void onChanged(View_Sticker_With_Transform sticker);
}
