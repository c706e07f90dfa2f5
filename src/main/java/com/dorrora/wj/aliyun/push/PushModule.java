/*
 * Exposes the Alibaba cloud push service to React Native JavaScript as "AliPushModule". Almost
 * every bridge method forwards its arguments to the service from PushServiceFactory along with an
 * anonymous CommonCallback. That callback resolves the JS promise with the SDK's response string
 * or rejects it with the SDK's error code and message, so the promise settles whenever the SDK
 * calls back. getDeviceId is the only synchronous call. The two tag methods first convert the JS
 * array into a Java String array of the same length.
 */
package com.dorrora.wj.aliyun.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;

/**
 * <p>Title: PushModule</p>
 * <p>Description: PushModule</p>
 *
 */

public class PushModule extends ReactContextBaseJavaModule {
    /**
     * Static and replaced on each construction; getContext returns null before any instance
     * exists.
     */
    private static ReactContext context;

    public PushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    public static ReactContext getContext() {
        return context;
    }

    @ReactMethod
    public void addAlias(String alias, final Promise promise) {
        // promise is final so the anonymous callback can capture it, and the callback may run
        // after this method has returned.
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // SDK failures become promise rejections that carry the SDK's own code, so JS sees
                // the raw error code and message.
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void bindAccount(String account, final Promise promise) {
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void bindPhoneNumber(String phoneNumber, final Promise promise) {
        // The phone number is forwarded without any check here.
        PushServiceFactory.getCloudPushService().bindPhoneNumber(phoneNumber, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void bindTag(int target, ReadableArray tags, String alias, final Promise promise) {
        // The output array keeps the input length and index positions, and any element whose type
        // is not String stays null, so ["a", 3, "b"] becomes {"a", null, "b"}.
        int length = tags.size();
        String[] array = new String[length];
        for (int idx = 0; idx < length; ++idx) {
            if (ReadableType.String == tags.getType(idx)) {
                array[idx] = tags.getString(idx);
            }
        }
        // target is passed through unchanged and is not range-checked here.
        PushServiceFactory.getCloudPushService().bindTag(target, array, alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void getDeviceId(final Promise promise) {
        // Unlike the other methods, this resolves synchronously with the service's current device
        // id and has no rejection path.
        promise.resolve(PushServiceFactory.getCloudPushService().getDeviceId());
    }

    @Override
    public String getName() {
        return "AliPushModule";
    }

    @ReactMethod
    public void listAliases(final Promise promise) {
        // The response string is handed to JS as is, so any parsing of the alias list is left to
        // the caller.
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void listTags(int target, final Promise promise) {
        PushServiceFactory.getCloudPushService().listTags(target, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void removeAlias(String alias, final Promise promise) {
        PushServiceFactory.getCloudPushService().removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void unBindAccount(final Promise promise) {
        // The JS-facing name unBindAccount differs in casing from the SDK's unbindAccount, so JS
        // must call it by the bridge name.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void unBindTag(int target, ReadableArray tags, String alias, final Promise promise) {
        // This uses the same conversion as bindTag: length is preserved and non-string entries
        // stay null, and an empty JS array yields an empty Java array.
        int length = tags.size();
        String[] array = new String[length];
        for (int idx = 0; idx < length; ++idx) {
            if (ReadableType.String == tags.getType(idx)) {
                array[idx] = tags.getString(idx);
            }
        }
        PushServiceFactory.getCloudPushService().unbindTag(target, array, alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    @ReactMethod
    public void unbindPhoneNumber(final Promise promise) {
        // Takes no arguments beyond the promise, which settles only when the SDK reports success
        // or failure.
        PushServiceFactory.getCloudPushService().unbindPhoneNumber(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                promise.resolve(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }
}
