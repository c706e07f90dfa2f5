/*
 * Connects React Native JavaScript, under the name "commModule", to native Android actions and
 * back. JS-callable methods start a phone call or the video player activity, echo a message
 * through a callback or promise, and report the app channel and the flavor read from manifest
 * meta-data. In the other direction, native code calls nativeCallRn and sendEvent2RN to emit
 * events through the device event emitter. Those events use either the fixed nativeCallRn name or
 * the string value of an EventConstant.EVENT_TYPE.
 */
package com.dorrora.wj.communication;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.channel.reader.util.ChannelUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dorrora.wj.constants.EventConstant;
import com.dorrora.wj.videoplay.aliyun.SkinVideoPlayerActivity;

/**
 * <p>Title: CommModule</p>
 * <p>Description: RN通讯Native的Module</p>
 *
 */

public class CommModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "commModule";
    //定义渠道的key
    public static final String METADATA_FLAVOR_KEY = "WEN_FLAVOR";
    public static final String EVENT_NAME = "nativeCallRn";
    public static final String EVENT_VIDEO = "EVENT_VIDEO";
    public static final String EVENT_NAME1 = "getPatchImgs";

    /**
     * Kept so that the event emitters and startActivity can use the React context given at
     * construction.
     */
    private ReactApplicationContext mContext;

    public CommModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    /**
     * 此名字是RN获取native时传入的module名
     *
     * @return 返回的是module的名字，也是RN获取此module的标识
     */
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 通过事件的方式，向js发送消息
     *
     * @param message 传给RN的消息
     */
    public void nativeCallRn(String message) {

        // JS receives this under the name held in EVENT_NAME by subscribing to the device event
        // emitter.
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, message);
    }


    /**
     * Native提供给RN调用
     *
     * @param phoneNum 打电话的电话号码
     */
    @ReactMethod
    public void rnCallNative(String phoneNum) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        // NEW_TASK is needed because the activity is started from the React application context
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 通过Callback回调返回处理结果
     *
     * @param msg      要传递的消息
     * @param callback 回调执行完之后的接口
     */
    @ReactMethod
    public void rnCallNativeFromCallback(String msg, Callback callback) {
        // The callback is invoked once, with msg appended to a fixed label, so "hi" yields the
        // label followed by "hi".
        callback.invoke("处理结果：" + msg);
    }

    /**
     * 通过Promise返回处理结果
     *
     * @param msg     要传递的消息
     * @param promise 回调执行完之后的接口
     */
    @ReactMethod
    public void rnCallNativeFromPromise(String msg, Promise promise) {
        promise.resolve("处理结果：" + msg);
    }

    /**
     * 获取App的渠道号，比如“wen渠道”
     */
    @ReactMethod
    public void rnCallNativeGetChannel(Promise promise) {
        promise.resolve(ChannelUtil.getChannel(getReactApplicationContext()));
    }

    /**
     * 从meta-data中获取App的flavor，失败时返回空字符串
     */
    @ReactMethod
    public void rnCallNativeGetFlavor(Promise promise) {
        PackageManager pm = getReactApplicationContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // If the metaData bundle is missing, the exception is thrown inside the try and
            // caught, so JS gets "" instead of a rejection; a bundle that lacks the key resolves
            // null.
            appInfo = pm.getApplicationInfo(getReactApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String flavor = bundle.getString(METADATA_FLAVOR_KEY);
            promise.resolve(flavor);
        } catch (Exception e) {
            e.printStackTrace();
            promise.resolve("");
        }
    }

    public void sendEvent2RN(EventConstant.EVENT_TYPE event, ReadableMap params) {
        // The event name is the enum's string value, so VIDEO is emitted as "event_video".
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.getValue(), params);
    }

    /**
     * @param vid      视频id
     * @param authInfo 能播放所需的authInfo
     * @param args     附加参数（未使用）
     */
    @ReactMethod
    public void rnCallVideoPlayer(String vid, String authInfo, ReadableMap args, Promise promise) {
        Intent intent = new Intent();
        intent.setClass(mContext, SkinVideoPlayerActivity.class);
        intent.putExtra("type", "authInfo");
        intent.putExtra("vid", vid);
        intent.putExtra("authinfo", authInfo);

        // The promise resolves true as soon as startActivity returns and does not wait for the
        // player activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        promise.resolve(true);
    }
}
