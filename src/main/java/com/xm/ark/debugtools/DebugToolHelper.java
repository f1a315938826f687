/*
 * Returns the shared DebugToolManager with its model list emptied, ready for a new addModel chain.
 */
package com.xm.ark.debugtools;

import android.content.Context;

public class DebugToolHelper {

    public static DebugToolManager getManager(Context context) {
        return DebugToolManager.getInstance(context).clearModels();
    }
}
