/*
 * Checks PushModule against the in-memory push stub: each promise ends with what the stub's
 * callback reported, so stored, removed and listed values are read back through the module. The
 * stub keeps one static service, and the tag tests each use their own target.
 */
package com.dorrora.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorrora.wj.aliyun.push.PushModule;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.Promise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {
    private final PushModule module = new Host().getNativeModule(PushModule.class);

    private static Object answer(Consumer<Promise> call) {
        Host.Answer promise = new Host.Answer();
        call.accept(promise);
        // Null when the promise was rejected or never answered.
        return promise.value;
    }

    @Test
    public void aliasesAreAddedListedAndRemoved() {
        assertEquals("a1", answer(p -> module.addAlias("a1", p)));
        answer(p -> module.addAlias("a2", p));
        // Aliases are listed in the order they were added.
        assertEquals("a1,a2", answer(module::listAliases));
        assertEquals("a1", answer(p -> module.removeAlias("a1", p)));
        assertEquals("a2", answer(module::listAliases));
    }

    @Test
    public void accountIsBoundAndUnbound() {
        assertEquals("acc", answer(p -> module.bindAccount("acc", p)));
        // Unbinding answers with the account it removed.
        assertEquals("acc", answer(module::unBindAccount));
    }

    @Test
    public void phoneNumberIsBoundAndUnbound() {
        assertEquals("13800000000", answer(p -> module.bindPhoneNumber("13800000000", p)));
        assertEquals("13800000000", answer(module::unbindPhoneNumber));
    }

    @Test
    public void tagsAreBoundListedAndUnboundPerTarget() {
        assertEquals("t1,t2", answer(p -> module.bindTag(1, JavaOnlyArray.of("t1", "t2"), null, p)));
        // Target 2 was never bound, so its list is empty.
        assertEquals("", answer(p -> module.listTags(2, p)));
        assertEquals("t1", answer(p -> module.unBindTag(1, JavaOnlyArray.of("t1"), null, p)));
        assertEquals("t2", answer(p -> module.listTags(1, p)));
    }

    @Test
    public void aNumberAmongTheTagsIsRejectedAndBindsNothing() {
        Host.Answer promise = new Host.Answer();
        // The expected code and message are the stub's blank-tag failure, so the module must pass
        // a blank or null in place of the number. The whole call fails, and t1 is not bound
        // either.
        module.bindTag(3, JavaOnlyArray.of("t1", 7), "a1", promise);
        assertEquals("INVALID_PARAMETER", promise.code);
        assertEquals("blank tag", promise.message);
        assertEquals("", answer(p -> module.listTags(3, p)));
    }

    @Test
    public void deviceIdStaysTheSame() {
        Object id = answer(module::getDeviceId);
        assertNotNull(id);
        assertEquals(id, answer(module::getDeviceId));
    }
}
