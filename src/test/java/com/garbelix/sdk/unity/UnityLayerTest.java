/*
 * Checks the Unity host layer under Robolectric: start-up log lines, launcher lifecycle logging,
 * process kill on destroy, and the low-memory bridge. Tests launch the activity through the
 * manifest's launch intent, and fake a memory snapshot through the shadow ActivityManager. They
 * read results from ShadowLog or from a list that collects callback messages.
 */
package com.garbelix.sdk.unity;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static com.garbelix.sdk.unity.USDKDemoCustomMainActivity.SetLowMemoryCallback;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityLayerTest {

    @After
    public void clearCallback() {
        // The callback is static on the activity class, so clearing it after each test keeps one
        // test's list from receiving another test's messages.
        SetLowMemoryCallback(null);
    }

    /**
     * Asserts the package's launch intent targets USDKDemoCustomMainActivity, so the manifest's
     * launcher entry is checked too; setup() then drives create, start and resume.
     */
    private ActivityController<USDKDemoCustomMainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(USDKDemoCustomMainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(USDKDemoCustomMainActivity.class, launcher).setup();
    }

    /**
     * Distinct values (300, 120, 2000) let a test tell which MemoryInfo field a getter or JSON key
     * came from.
     */
    private USDKDemoCustomMainActivity launchWithMemory() {
        USDKDemoCustomMainActivity activity = launch().get();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 300;
        info.threshold = 120;
        info.totalMem = 2000;
        info.lowMemory = true;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        return activity;
    }

    /**
     * True when any entry under the tag has exactly this message; extra text does not match.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void appStartTurnsOnIntentModeAndDebugLogs() {
        assertSame(RuntimeEnvironment.getApplication(), GlobalApplication.getInstance());
        assertTrue(logged("OperationsSDK", "setIntentModel: true"));
        assertTrue(logged("LogUtils", "setDebugModel: true"));
        assertTrue(logged("LogUtils", "setEnabel: true"));
    }

    @Test
    public void launcherActivityResumesAndLogsPause() {
        ActivityController<USDKDemoCustomMainActivity> controller = launch();
        assertTrue(controller.get().isResumed());
        controller.pause();
        assertTrue(logged("USDKDemoCustomMainActivity", "onPause"));
    }

    @Test
    public void destroyKillsOwnProcess() {
        ShadowProcess.setPid(4321);
        launch().destroy();
        assertTrue(logged("USDKDemoCustomMainActivity", "onDestroy"));
        assertTrue(ShadowProcess.wasKilled(4321));
    }

    @Test
    public void criticalTrimReportsMemorySnapshot() throws Exception {
        ShadowProcess.setPid(4321);
        USDKDemoCustomMainActivity activity = launchWithMemory();
        List<String> messages = new ArrayList<>();
        // The list counts callback calls, so a size of one proves a single message per critical
        // trim.
        SetLowMemoryCallback(messages::add);
        activity.onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(1, messages.size());
        // The JSON fields must mirror the faked snapshot and the pid fixed above.
        JSONObject json = new JSONObject(messages.get(0));
        assertEquals(4321, json.getInt("pid"));
        assertEquals(300, json.getLong("availMem"));
        assertEquals(120, json.getLong("threshold"));
        assertEquals(2000, json.getLong("totalMem"));
        assertTrue(json.getBoolean("lowMemory"));
    }

    @Test
    public void onlyCriticalLevelReachesOnlyLatestCallback() {
        USDKDemoCustomMainActivity activity = launch().get();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        SetLowMemoryCallback(first::add);
        // TRIM_MEMORY_COMPLETE is expected to send nothing, so first stays empty. Replacing the
        // callback sends the critical trim only to second, and after null the last trim reaches no
        // list.
        activity.onTrimMemory(TRIM_MEMORY_COMPLETE);
        SetLowMemoryCallback(second::add);
        activity.onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL);
        SetLowMemoryCallback(null);
        activity.onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(0, first.size());
        assertEquals(1, second.size());
    }

    @Test
    public void availableMemoryComesFromSnapshot() {
        assertEquals(300, launchWithMemory().GetAvailableMemory());
    }

    @Test
    public void thresholdMemoryComesFromSnapshot() {
        assertEquals(120, launchWithMemory().GetThresholdMemory());
    }
}
