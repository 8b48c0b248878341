/*
 * Stand-in for the SDK wrapper's Unity activity, which can't be had here. The real one hosts the
 * Unity player; this one is a plain Activity so that the project's subclass runs.
 */
package com.garbelix.wrapper.unity;

import android.app.Activity;

public class USDKActivity extends Activity {
}
