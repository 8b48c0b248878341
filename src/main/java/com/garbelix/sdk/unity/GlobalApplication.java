/*
 * Application subclass that stores itself in a static field for global access, then at startup
 * enables intent mode on the operations SDK and turns on debug logging.
 */
package com.garbelix.sdk.unity;

import com.garbelix.operations.OperationsSDK;
import com.garbelix.operations.utils.LogUtils;
import com.garbelix.wrapper.util.backgroundcheck.SDKMultiDexApplication;

public class GlobalApplication extends SDKMultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        OperationsSDK.sharedInstance().setIntentModel(true);

        // 在application onCreate时，盡可能早的打開LogUtils調試日誌開關。
        LogUtils.setDebugModel(true);
        LogUtils.setEnabel(true);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static GlobalApplication getInstance() { return instance; }

    private static GlobalApplication instance = null;

}
