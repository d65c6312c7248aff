/*
 * Lets an activity receive one of the LOADING_* codes (0 to 5); handling may throw IOException.
 */
package com.belnelia.khunganhnghethuat.extend;

import java.io.IOException;

public interface IActivityCommand {
    int LOADING_TOOLS = 0;
    int LOADING_STICKER = 1;
    int LOADING_FRAME = 2;
    int LOADING_BACKGROUND = 3;
    int LOADING_COLOR = 4;
    int LOADING_EFFECT = 5;

    void onCommandReceived(int command) throws IOException;
}
