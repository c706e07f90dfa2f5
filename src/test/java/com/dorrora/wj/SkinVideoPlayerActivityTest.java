/*
 * Opens the player the way JS does, through CommModule.rnCallVideoPlayer, then builds the activity
 * from the intent that call started and steps through its lifecycle. ShadowLooper.idleMainLooper
 * advances SystemClock, which drives both the position ticks and the player stub's played time.
 */
package com.dorrora.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrora.wj.communication.CommModule;
import com.dorrora.wj.videoplay.aliyun.SkinVideoPlayerActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SkinVideoPlayerActivityTest {
    private final Host host = new Host();

    private ActivityController<SkinVideoPlayerActivity> open(String authInfo) {
        Host.Answer launched = new Host.Answer();
        host.getNativeModule(CommModule.class).rnCallVideoPlayer("v1", authInfo, new JavaOnlyMap(), launched);
        assertEquals(true, launched.value);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SkinVideoPlayerActivity.class, intent).create().start().resume();
    }

    @Test
    public void playerStatesReachJsInOrder() {
        ActivityController<SkinVideoPlayerActivity> player = open("auth");
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        player.pause().resume();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        player.get().onCompletion();
        player.pause().stop().destroy();

        List<String> states = new ArrayList<>();
        for (Map.Entry<String, Object> event : host.events) {
            assertEquals("event_video", event.getKey());
            ReadableMap params = (ReadableMap) event.getValue();
            assertEquals("v1", params.getString("vid"));
            states.add(params.getString("event") + "@" + (int) params.getDouble("position"));
        }
        // Trace: prepare and play at 0, ticks at 1000 and 2000, then pause at 2500. The paused
        // time isn't counted, so resume stays at 2500 and the next tick reads 3500. After
        // completion the player isn't playing, so the final pause sends nothing and destroy sends
        // stop at 3500.
        assertEquals(List.of("prepare@0", "play@0", "position@1000", "position@2000", "pause@2500",
                "resume@2500", "position@3500", "complete@3500", "stop@3500"), states);
    }

    @Test
    public void blankAuthInfoFinishes() {
        // A blank auth makes the stub player report an error, and onError finishes the activity.
        assertTrue(open(" ").get().isFinishing());
    }
}
