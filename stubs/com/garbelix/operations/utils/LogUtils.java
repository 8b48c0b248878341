/*
 * Stand-in for the operations SDK's log switches, which can't be had here. It logs each change
 * to the debug model and enabled switches, spelt as the project calls them.
 */
package com.garbelix.operations.utils;

import android.util.Log;

public class LogUtils {

    public static void setDebugModel(boolean debugModel) {
        Log.d("LogUtils", "setDebugModel: " + debugModel);
    }

    public static void setEnabel(boolean enabel) {
        Log.d("LogUtils", "setEnabel: " + enabel);
    }
}
