/*
 * Activity that logs lifecycle events, ends the whole process when destroyed, and reports memory
 * pressure. One static callback, registered through SetLowMemoryCallback, is shared by every
 * instance. onTrimMemory calls it with a JSON snapshot from ActivityManager, but only at the
 * critical running level. Two getters each read one field from a fresh memory snapshot and return
 * 0 when no snapshot can be taken.
 */
package com.garbelix.sdk.unity;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.garbelix.wrapper.unity.USDKActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class USDKDemoCustomMainActivity extends USDKActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("USDKDemoCustomMainActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("USDKDemoCustomMainActivity", "onDestroy");
        // Terminate the whole process instead of the normal activity teardown.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onTrimMemory(int level)
    {
        Log.d("USDKDemoCustomMainActivity", "onTrimMemory: level = " + level);
//        TRIM_MEMORY_COMPLETE				80	The process is nearing the end of the background LRU list, and if more memory isn't found soon it will be killed.
//        TRIM_MEMORY_MODERATE				60	The process is around the middle of the background LRU list; freeing memory can help the system keep other processes running later in the list for better overall performance.
//        TRIM_MEMORY_BACKGROUND			40	The process has gone on to the LRU list.
//
//        TRIM_MEMORY_RUNNING_CRITICAL		15	The device is running low on memory while this app is running.  The UI is not visible to the user, so if necessary now is a good time to aggressively trim other memory.
//        TRIM_MEMORY_RUNNING_LOW			10	The device is running much lower on memory.  You should release any resources that can easily be reloaded.
//        TRIM_MEMORY_RUNNING_MODERATE		5	The device is running moderately low on memory.  Your running process should consider freeing some resources.
//
//        TRIM_MEMORY_UI_HIDDEN				20	UI is no longer visible.

        if (level == TRIM_MEMORY_RUNNING_CRITICAL && s_LowMemoryCallback != null) {
            // Reached only at level 15 (TRIM_MEMORY_RUNNING_CRITICAL) with a callback registered.
            // Other levels, even a higher one such as 80, skip reporting and go straight to super.
            JSONObject jsonObject = new JSONObject();
            try {
                ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                // If the service is unavailable, the object stays empty and the callback still
                // receives "{}".
                if (am != null) {
                    int pid = android.os.Process.myPid();
                    Log.d("USDKDemoCustomMainActivity.onTrimMemory", "GetMemoryInfo pid = " + pid);
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(info);
                    // Fields are added one at a time, so a JSONException stops partway and the
                    // partly filled object is still delivered.
                    jsonObject.putOpt("pid", pid);
                    jsonObject.putOpt("availMem", info.availMem);
                    jsonObject.putOpt("threshold", info.threshold);
                    jsonObject.putOpt("totalMem", info.totalMem);
                    jsonObject.putOpt("lowMemory", info.lowMemory);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs synchronously, before super.onTrimMemory is reached.
            s_LowMemoryCallback.onCriticalLowMemory(jsonObject.toString());
        }
        super.onTrimMemory(level);
    }

    /**
     * A later call replaces the stored callback; passing null turns reporting off.
     */
    public static void SetLowMemoryCallback(LowMemoryCallback cb) {
        Log.d("USDKDemoCustomMainActivity", "SetLowMemoryCallback");
        s_LowMemoryCallback = cb;
    }

    /**
     * Returns availMem in bytes from a new snapshot. A result of 0 also stands for a missing
     * service or a caught exception.
     */
    public long GetAvailableMemory() {
        long availableMemory = 0;
        try {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                availableMemory = info.availMem;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableMemory;
    }

    /**
     * Returns the low-memory threshold in bytes, with the same 0 fallback as GetAvailableMemory.
     */
    public long GetThresholdMemory() {
        long thresholdMemory = 0;
        try {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                thresholdMemory = info.threshold;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thresholdMemory;
    }

    /**
     * Being static, it outlives any single activity instance and stays set until replaced.
     */
    private static LowMemoryCallback s_LowMemoryCallback;
}
