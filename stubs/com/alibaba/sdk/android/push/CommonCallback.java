/*
 * Stand-in for the callback of Alibaba's cloud push SDK (see PushServiceFactory).
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
