/*
 * Mutable record of a photo category (id, photo count, name, cover id and a selection flag),
 * ordered by name.
 */
package com.belnelia.khunganhnghethuat.extend;

public class IF_PhotoCategory implements Comparable<IF_PhotoCategory> {

    private int _identity;

    private int _quantity;
    private int _demo;

    private String _name;
    /**
     * Not set by the constructor, so it starts false.
     */
    private boolean _selected;

    /**
     * Argument order differs from field order: the name comes third and the cover id fourth.
     */
    public IF_PhotoCategory(int categoryID, int numberOfPhotos, String categoryName, int coverBitmapID) {

        _identity = categoryID;
        _quantity = numberOfPhotos;
        _name = categoryName;
        _demo = coverBitmapID;

    }



    public int get_categoryID() {
        return _identity;
    }

    public int get_numberOfPhotos() {
        return _quantity;
    }

    public String get_categoryName() {
        return _name;
    }

    public int get_coverBitmapID() {
        return _demo;
    }

    public boolean get_SelectedState() {
        return _selected;
    }

    public void set_categoryID(int categoryID) {
        this._identity = categoryID;
    }

    public void set_numberOfPhotos(int numberOfPhotos) {
        this._quantity = numberOfPhotos;
    }

    public void set_categoryName(String categoryName) {
        this._name = categoryName;
    }

    public void set_coverBitmapID(int coverID) {
        this._demo = coverID;
    }

    public void set_selectedState(boolean isSelected) {
        this._selected = isSelected;
    }

    @Override
    public int compareTo(IF_PhotoCategory another) {
        // Plain case-sensitive String ordering by name, so "Zoo" sorts before "apple"; a null name
        // on either side throws NullPointerException.
        return _name.compareTo(another.get_categoryName());
    }
}
