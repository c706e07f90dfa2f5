/*
 * Modules built in the constructor get this context. Their lookups of one another and their emits
 * to JS therefore end here instead of at a bridge. Emits are appended to events in call order, and
 * promise outcomes land in Answer fields for tests to read.
 */
package com.dorrora.wj;

import com.dorrora.wj.communication.CommPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Does React Native's host part here, where its bridge can't run: it keeps the modules that
 * CommPackage creates and records the events they emit to JS.
 */
public class Host extends ReactApplicationContext {
    public final List<NativeModule> modules;
    public final List<Map.Entry<String, Object>> events = new ArrayList<>();

    public Host() {
        super(RuntimeEnvironment.getApplication());
        modules = new CommPackage().createNativeModules(this);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        // The first module of a matching type wins; null when none matches.
        for (NativeModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        // Every JS module request gets an emitter that appends to events; asking for a type the
        // lambda doesn't implement throws ClassCastException at the cast.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> events.add(new SimpleEntry<>(name, data));
        return type.cast(emitter);
    }

    /** A promise as JS holds it: keeps what it was resolved or rejected with. */
    public static class Answer extends PromiseImpl {
        public Object value;
        public String code;
        public String message;

        public Answer() {
            // resolve and the four-argument reject are overridden without calling super, so those
            // paths never use the null callbacks.
            super(null, null);
        }

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
            // The throwable and userInfo are dropped, and value stays null, so a rejected promise
            // has no value.
            this.code = code;
            this.message = message;
        }
    }

    /** React Native's native maps need its native library: the host hands out Java maps. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }
}
