/*
 * Stand-in for the SDK wrapper's Application base, which can't be had here: a plain Application.
 */
package com.garbelix.wrapper.util.backgroundcheck;

import android.app.Application;

public class SDKMultiDexApplication extends Application {
}
