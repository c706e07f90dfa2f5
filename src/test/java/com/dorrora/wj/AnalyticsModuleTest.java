/*
 * Checks the hits AnalyticsModule builds by reading the last line the analytics stub logs under
 * the tag MAN through Robolectric's ShadowLog. The stub's tracker prints the hit map in insertion
 * order, followed by channel and user, so tests match the map with startsWith and the account with
 * endsWith.
 */
package com.dorrora.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrora.wj.aliyun.analytics.AnalyticsModule;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsModuleTest {
    private final AnalyticsModule module = new Host().getNativeModule(AnalyticsModule.class);

    private static String lastLine() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MAN");
        // An empty string when nothing was logged makes the assertion fail rather than throw.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private String hit() {
        Host.Answer promise = new Host.Answer();
        module.pageHit("home", "detail", 3, JavaOnlyMap.of("from", "banner", "slot", "2"), promise);
        assertEquals(AnalyticsModule.OK, promise.value);
        return lastLine();
    }

    @Test
    public void eventHitSendsLabelPageDurationAndProperties() {
        Host.Answer promise = new Host.Answer();
        module.eventHit("share", "detail", 5, JavaOnlyMap.of("item", "42", "via", "wechat"), promise);
        assertEquals(AnalyticsModule.OK, promise.value);
        // The label comes first from the builder's constructor; duration before page means the
        // module sets the duration before the page.
        assertTrue(lastLine().startsWith("hit {event=share, duration=5, page=detail, item=42, via=wechat}"));
    }

    @Test
    public void pageHitSendsPageReferDurationAndProperties() {
        // The order page, referPage, duration, then properties shows the module sets the refer
        // page, then the duration, then each property in the map's order.
        assertTrue(hit().startsWith("hit {page=detail, referPage=home, duration=3, from=banner, slot=2}"));
    }

    @Test
    public void channelIsSetButNeverBlank() {
        module.setChannel("store-a", new Host.Answer());
        Host.Answer blank = new Host.Answer();
        module.setChannel("  ", blank);
        // A blank channel gets no resolved value, and the later hit still shows store-a, so the
        // blank never reached the SDK.
        assertNull(blank.value);
        assertTrue(hit().contains("channel=store-a"));
    }

    @Test
    public void hitsCarryTheUpdatedAccount() {
        module.updateUserAccount("nick", "u1", new Host.Answer());
        assertTrue(hit().endsWith("user=nick/u1"));
    }

    @Test
    public void userRegisterSkipsBlankNicknames() {
        Host.Answer promise = new Host.Answer();
        module.userRegister("newbie", promise);
        assertEquals(AnalyticsModule.OK, promise.value);
        assertTrue(lastLine().startsWith("register newbie"));
        module.userRegister(" ", new Host.Answer());
        // Still the first line: the blank nickname logged nothing.
        assertTrue(lastLine().startsWith("register newbie"));
    }
}
