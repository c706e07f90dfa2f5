/*
 * Stand-in for the hit builders of Alibaba's mobile analytics SDK (see MANServiceProvider).
 */
package com.alibaba.sdk.android.man;

import java.util.LinkedHashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANHitBuilder {
        final Map<String, String> hit = new LinkedHashMap<>();

        public void setProperty(String key, String value) {
            hit.put(key, value);
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }

    public static class MANCustomHitBuilder extends MANHitBuilder {
        public MANCustomHitBuilder(String eventLabel) {
            hit.put("event", eventLabel);
        }

        public void setEventPage(String page) {
            hit.put("page", page);
        }

        public void setDurationOnEvent(long duration) {
            hit.put("duration", String.valueOf(duration));
        }
    }
}
