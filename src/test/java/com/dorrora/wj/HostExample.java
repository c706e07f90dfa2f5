/*
 * Prints a walkthrough of the modules instead of asserting: their names, one promise answer per
 * module, and finally every event Host recorded. Robolectric's log goes to standard output first,
 * so the analytics stub's MAN line appears between the calls.
 */
package com.dorrora.wj;

import com.dorrora.wj.aliyun.analytics.AnalyticsModule;
import com.dorrora.wj.aliyun.push.PushModule;
import com.dorrora.wj.communication.CommModule;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: the modules as React Native's host creates them, called as JS would call them.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static void print(String call, Host.Answer promise) {
        System.out.println(call + " -> " + promise.value);
    }

    @Test
    public void run() {
        // Set before any call, so log lines print as they happen.
        ShadowLog.stream = System.out;
        Host host = new Host();
        for (NativeModule module : host.modules) {
            System.out.println("module " + module.getName());
        }

        CommModule comm = host.getNativeModule(CommModule.class);
        Host.Answer promise = new Host.Answer();
        comm.rnCallNativeFromPromise("hello", promise);
        print("commModule.rnCallNativeFromPromise('hello')", promise);
        comm.nativeCallRn("ready");

        AnalyticsModule analytics = host.getNativeModule(AnalyticsModule.class);
        // Each call gets a new Answer, so one that never resolves prints null instead of the
        // previous call's value.
        analytics.eventHit("share", "detail", 5, JavaOnlyMap.of("item", "42"), promise = new Host.Answer());
        print("AliAnalyticsModule.eventHit('share', 'detail', 5, {item: '42'})", promise);

        PushModule push = host.getNativeModule(PushModule.class);
        push.getDeviceId(promise = new Host.Answer());
        print("AliPushModule.getDeviceId()", promise);

        // Events come last and in emit order, including the ready message from nativeCallRn.
        host.events.forEach(event -> System.out.println("event " + event.getKey() + ": " + event.getValue()));
    }
}
