/*
 * Callbacks for picks from a horizontal list: effect, border color or color.
 */
package com.belnelia.khunganhnghethuat.extend;

public interface IOnHorizontalListItemSelected {
    void onEffectSelected(int type, String path);

    void onBorderSelected(int color);

    void onColorSelected(int color);
}
