package com.belnelia.khunganhnghethuat.extend;

/**
 * Callback for a horizontal list, with one method for each kind of item selected.
 */
public interface IOnHorizontalListItemSelected {
    void onEffectSelected(int index, String effectName);

    void onBorderSelected(int index);

    void onColorSelected(int color);
}
