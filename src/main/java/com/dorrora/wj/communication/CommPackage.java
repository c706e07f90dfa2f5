/*
 * Registers three native modules with React Native, CommModule, AnalyticsModule and PushModule,
 * each built on the context passed in, and supplies no view managers.
 */
package com.dorrora.wj.communication;

import com.dorrora.wj.aliyun.analytics.AnalyticsModule;
import com.dorrora.wj.aliyun.push.PushModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title: CommPackage</p>
 * <p>Description: 向RN注册commModule、AliAnalyticsModule和AliPushModule</p>
 *
 */

public class CommPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new modules; Arrays.asList keeps this order, which CommModuleTest
        // checks against the JS names commModule, AliAnalyticsModule and AliPushModule.
        return Arrays.asList(new CommModule(reactContext), new AnalyticsModule(reactContext), new PushModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
