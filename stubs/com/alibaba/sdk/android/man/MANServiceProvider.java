/*
 * Stand-in for Alibaba's mobile analytics SDK, which no registry serves. The analytics keeps the
 * channel and user account it was given; in place of Alibaba's server, the tracker writes each hit,
 * with the current channel and user, as one line to android.util.Log under the tag MAN.
 */
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public final class MANServiceProvider {
    static final String TAG = "MAN";
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }

    public static final class MANService {
        private final MANAnalytics analytics = new MANAnalytics();

        public MANAnalytics getMANAnalytics() {
            return analytics;
        }
    }

    public static final class MANAnalytics {
        private final MANTracker tracker = new MANTracker();
        private String channel;
        private String userNick;
        private String userId;

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void updateUserAccount(String userNick, String userId) {
            this.userNick = userNick;
            this.userId = userId;
        }

        public void userRegister(String userNick) {
            Log.i(TAG, "register " + userNick + " channel=" + channel);
        }

        public MANTracker getDefaultTracker() {
            return tracker;
        }

        public final class MANTracker {
            public void send(Map<String, String> hit) {
                Log.i(TAG, "hit " + hit + " channel=" + channel + " user=" + userNick + "/" + userId);
            }
        }
    }
}
