/*
 * Stand-in for the operations SDK's entry point, which can't be had here. It keeps one shared
 * instance and logs the intent mode it is given.
 */
package com.garbelix.operations;

import android.util.Log;

public class OperationsSDK {

    private static final OperationsSDK sharedInstance = new OperationsSDK();

    public static OperationsSDK sharedInstance() { return sharedInstance; }

    public void setIntentModel(boolean intentModel) {
        Log.d("OperationsSDK", "setIntentModel: " + intentModel);
    }
}
