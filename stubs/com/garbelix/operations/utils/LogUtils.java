/*
 * Stand-in for the operations SDK's log switches, which can't be had here. It keeps the debug
 * model and enabled switches, spelt as the project calls them, and logs each change.
 */
package com.garbelix.operations.utils;

import android.util.Log;

public class LogUtils {

    private static boolean debugModel;
    private static boolean enabel;

    public static void setDebugModel(boolean debugModel) {
        LogUtils.debugModel = debugModel;
        Log.d("LogUtils", "setDebugModel: " + debugModel);
    }

    public static void setEnabel(boolean enabel) {
        LogUtils.enabel = enabel;
        Log.d("LogUtils", "setEnabel: " + enabel);
    }
}
