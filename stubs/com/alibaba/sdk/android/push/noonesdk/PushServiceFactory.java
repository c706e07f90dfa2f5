/*
 * Stand-in for Alibaba's cloud push SDK, which no registry serves. In place of Alibaba's push
 * server, the service keeps this device's bindings in memory and answers each call through its
 * callback at once: a list call with the comma-separated list, any other successful call with what
 * it stored or removed. A blank alias, account, phone number or tag fails and changes nothing.
 */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PushServiceFactory {
    private static final PushService SERVICE = new PushService();

    public static PushService getCloudPushService() {
        return SERVICE;
    }

    public static final class PushService {
        private final String deviceId = UUID.randomUUID().toString().replace("-", "");
        private final Set<String> aliases = new LinkedHashSet<>();
        private final Map<String, String> bound = new HashMap<>();
        private final Map<Integer, Set<String>> tags = new HashMap<>();

        public String getDeviceId() {
            return deviceId;
        }

        public void addAlias(String alias, CommonCallback callback) {
            if (valid(callback, "alias", alias)) {
                aliases.add(alias);
                callback.onSuccess(alias);
            }
        }

        public void removeAlias(String alias, CommonCallback callback) {
            if (valid(callback, "alias", alias)) {
                aliases.remove(alias);
                callback.onSuccess(alias);
            }
        }

        public void listAliases(CommonCallback callback) {
            callback.onSuccess(String.join(",", aliases));
        }

        public void bindAccount(String account, CommonCallback callback) {
            bind("account", account, callback);
        }

        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess(bound.remove("account"));
        }

        public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
            bind("phone number", phoneNumber, callback);
        }

        public void unbindPhoneNumber(CommonCallback callback) {
            callback.onSuccess(bound.remove("phone number"));
        }

        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (valid(callback, "tag", tags)) {
                this.tags.computeIfAbsent(target, key -> new LinkedHashSet<>()).addAll(Arrays.asList(tags));
                callback.onSuccess(String.join(",", tags));
            }
        }

        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (valid(callback, "tag", tags)) {
                listOf(target).removeAll(Arrays.asList(tags));
                callback.onSuccess(String.join(",", tags));
            }
        }

        public void listTags(int target, CommonCallback callback) {
            callback.onSuccess(String.join(",", listOf(target)));
        }

        private Set<String> listOf(int target) {
            return tags.getOrDefault(target, new LinkedHashSet<>());
        }

        private void bind(String what, String value, CommonCallback callback) {
            if (valid(callback, what, value)) {
                bound.put(what, value);
                callback.onSuccess(value);
            }
        }

        private static boolean valid(CommonCallback callback, String what, String... values) {
            for (String value : values) {
                if (value == null || value.trim().isEmpty()) {
                    callback.onFailed("INVALID_PARAMETER", "blank " + what);
                    return false;
                }
            }
            return true;
        }
    }
}
