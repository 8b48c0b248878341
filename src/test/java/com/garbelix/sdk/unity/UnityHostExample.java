/*
 * The start: plays the Unity script against the app that Robolectric starts from the manifest.
 */
package com.garbelix.sdk.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // Routes android.util.Log output to standard output, so log lines written from here on
        // show in the console.
        ShadowLog.stream = System.out;
        System.out.println("app started: " + GlobalApplication.getInstance());
        ActivityController<USDKDemoCustomMainActivity> controller =
                Robolectric.buildActivity(USDKDemoCustomMainActivity.class).setup();
        USDKDemoCustomMainActivity activity = controller.get();
        USDKDemoCustomMainActivity.SetLowMemoryCallback(message -> System.out.println("Unity got: " + message));

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 180 << 20 is 180 MiB and 192 << 20 is 192 MiB, so available memory sits below the
        // threshold, matching lowMemory; 3 << 30 is 3 GiB.
        info.availMem = 180L << 20;
        info.threshold = 192L << 20;
        info.totalMem = 3L << 30;
        info.lowMemory = true;
        // The shadow ActivityManager returns this snapshot from later getMemoryInfo calls, so it
        // must be set before the getters and the trim call.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        System.out.println("GetAvailableMemory() = " + activity.GetAvailableMemory());
        System.out.println("GetThresholdMemory() = " + activity.GetThresholdMemory());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);

        controller.pause().destroy();
        // ShadowProcess only records kills, so this shows whether destroy asked to kill the
        // current pid without ending the JVM.
        System.out.println("process killed: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
