/*
 * Exercises each CommModule call through a Host, which records emitted events in host.events and
 * answers promises through Host.Answer. Each test checks one observable result: an emitted event,
 * an activity started on Robolectric's shadow application, or a promise value. JUnit makes a new
 * instance for each test, so each test starts with a new Host and an empty event list.
 */
package com.dorrora.wj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrora.wj.communication.CommModule;
import com.dorrora.wj.constants.EventConstant;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CommModuleTest {
    private final Host host = new Host();
    private final CommModule module = host.getNativeModule(CommModule.class);

    @Test
    public void packageCreatesTheModulesUnderTheirJsNames() {
        List<String> names = new ArrayList<>();
        for (NativeModule created : host.modules) {
            names.add(created.getName());
        }
        // Names come back in the order CommPackage lists the modules.
        assertEquals(List.of("commModule", "AliAnalyticsModule", "AliPushModule"), names);
    }

    @Test
    public void nativeCallRnEmitsTheMessage() {
        module.nativeCallRn("hello");
        assertEquals(new SimpleEntry<>("nativeCallRn", "hello"), host.events.get(0));
    }

    @Test
    public void rnCallNativeCallsTheNumber() {
        module.rnCallNative("123");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The module must dial directly with ACTION_CALL and a tel: URI of the given string;
        // Robolectric records the intent without starting anything.
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:123", intent.getDataString());
    }

    @Test
    public void callbackAndPromiseAnswerTheMessage() {
        Object[] answer = new Object[1];
        module.rnCallNativeFromCallback("a", args -> answer[0] = args[0]);
        // The callback and the promise both get the same prefixed text, so the two paths share one
        // format.
        assertEquals("处理结果：a", answer[0]);
        Host.Answer promise = new Host.Answer();
        module.rnCallNativeFromPromise("b", promise);
        assertEquals("处理结果：b", promise.value);
    }

    @Test
    public void channelIsReadFromTheApk() throws Exception {
        Host.Answer plain = new Host.Answer();
        module.rnCallNativeGetChannel(plain);
        // Before sourceDir is changed, the app's APK gives no channel, and that comes back as an
        // empty string rather than null.
        assertEquals("", plain.value);

        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Only the entry's name counts: the reader strips META-INF/channel_ and answers wen,
            // and the entry has no content.
            zip.putNextEntry(new ZipEntry("META-INF/channel_wen"));
        }
        host.getApplicationInfo().sourceDir = apk.getPath();
        Host.Answer channel = new Host.Answer();
        module.rnCallNativeGetChannel(channel);
        assertEquals("wen", channel.value);
    }

    @Test
    public void flavorComesFromTheManifest() {
        Host.Answer promise = new Host.Answer();
        module.rnCallNativeGetFlavor(promise);
        assertEquals("wen", promise.value);
    }

    @Test
    public void sendEvent2RNEmitsTheVideoEvent() {
        JavaOnlyMap params = JavaOnlyMap.of("event", "play");
        module.sendEvent2RN(EventConstant.EVENT_TYPE.VIDEO, params);
        // The video type maps to the event name event_video, and the params go through unchanged.
        assertEquals(new SimpleEntry<>("event_video", params), host.events.get(0));
    }
}
