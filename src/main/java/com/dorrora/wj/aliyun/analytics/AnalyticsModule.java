/*
 * Bridges React Native JavaScript calls to the Alibaba mobile analytics SDK under the module name
 * "AliAnalyticsModule". Event and page hits are each built in an SDK builder, which gets every key
 * of the JS args map as a string property, and are then sent through the default tracker. Channel,
 * account and registration calls go straight to the analytics service. Each bridge method settles
 * its promise synchronously: it resolves with OK after the SDK call returns, or rejects with
 * INVALID_PARAMETER when a required string is blank.
 */
package com.dorrora.wj.aliyun.analytics;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

/**
 * <p>Title: AnalyticsModule</p>
 * <p>Description: AnalyticsModule</p>
 *
 */

public class AnalyticsModule extends ReactContextBaseJavaModule {

    public static final String OK = "OK";
    /**
     * Static, so each new module instance overwrites it, and getContext returns null until the
     * first instance is built.
     */
    private static ReactContext context;

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    public static ReactContext getContext() {
        return context;
    }

    /**
     * @param eventLabel 事件标签
     * @param eventPage  事件所属的页面
     * @param duration   表示事件持续的时间
     * @param args       事件的自定义参数和属性
     * @param promise    完成后返回"OK"
     */
    @ReactMethod
    public void eventHit(String eventLabel, String eventPage, Integer duration, ReadableMap args, Promise promise) {
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder(eventLabel);
        builder.setDurationOnEvent(duration);
        builder.setEventPage(eventPage);

        // args must not be null, because keySetIterator is called on it directly; an empty map
        // just adds no properties.
        ReadableMapKeySetIterator iterator = args.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            builder.setProperty(key, args.getString(key));
        }

        // The promise resolves only after send returns, so a JS caller awaiting it knows the hit
        // was handed to the tracker.
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());
        promise.resolve(OK);
    }

    @Override
    public String getName() {
        return "AliAnalyticsModule";
    }

    /**
     * @param preViewName 来源页面
     * @param viewName    当前页面
     * @param duration    表示页面停留的时间
     * @param args        页面的自定义参数和属性
     * @param promise     完成后返回"OK"
     */
    @ReactMethod
    public void pageHit(String preViewName, String viewName, Integer duration, ReadableMap args, Promise promise) {
        MANPageHitBuilder builder = new MANPageHitBuilder(viewName);
        builder.setReferPage(preViewName);
        builder.setDurationOnPage(duration);
        ReadableMapKeySetIterator iterator = args.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            builder.setProperty(key, args.getString(key));
        }
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());
        promise.resolve(OK);
    }

    @ReactMethod
    public void setChannel(String channel, Promise promise) {
        // Trimming makes whitespace-only input count as blank, so "  " trims to "" and is
        // rejected; null is caught before trim is ever called.
        if (channel != null && !channel.trim().equals("")) {
            MANServiceProvider.getService().getMANAnalytics().setChannel(channel);
            promise.resolve(OK);
        } else {
            promise.reject("INVALID_PARAMETER", "blank channel");
        }
    }

    @ReactMethod
    public void updateUserAccount(String nick, String userId, Promise promise) {
        // Unlike setChannel and userRegister, this makes no blank check, and both values go to the
        // SDK as given.
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(nick, userId);
        promise.resolve(OK);
    }

    @ReactMethod
    public void userRegister(String userNick, Promise promise) {
        if (userNick != null && !userNick.trim().equals("")) {
            MANServiceProvider.getService().getMANAnalytics().userRegister(userNick);
            promise.resolve(OK);
        } else {
            promise.reject("INVALID_PARAMETER", "blank nickname");
        }
    }
}
