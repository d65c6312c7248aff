/*
 * A support-library Fragment subclass that adds no members of its own.
 */
package com.belnelia.khunganhnghethuat.extend;

import android.support.v4.app.Fragment;

public class Fragment_Horizontal_Listview extends Fragment {
}
