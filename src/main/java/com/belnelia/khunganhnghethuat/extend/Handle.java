/*
 * Lists four handle actions, delete, rotate, zoom and move, with no behavior attached.
 */
package com.belnelia.khunganhnghethuat.extend;

public enum Handle {
    DELETE,
    ROTATE,
    ZOOM,
    MOVE,
}
