/*
 * Tests the message bus by registering one Sub and posting values under tags from the test thread
 * and from a second thread. Sub inherits a MAIN-mode handler for tag a and adds handlers of its
 * own. Every handler appends a marker to the shared got list, so one assertion on that list checks
 * which handlers ran, in what order and on which looper. The test then unregisters twice and
 * expects a later post to reach nothing.
 */
package com.brivania.platform.msgbus;

import android.app.Application;
import android.os.Looper;

import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgBusTest {

    /**
     * Owns got, a CopyOnWriteArrayList, because handlers may append from another thread while the
     * test thread reads the list.
     */
    static class Base {
        final List<String> got = new CopyOnWriteArrayList<>();

        /**
         * Declared on the superclass, so registering a Sub also checks that inherited annotated
         * methods are found; the Object parameter lets any payload through, including null.
         */
        @OnReceiveMsg(tags = @Tag("a"), target = ThreadMode.MAIN)
        public void onA(Object o) {
            got.add("a:" + o);
        }
    }

    static class Sub extends Base {
        @OnReceiveMsg(tags = {@Tag("b"), @Tag("c")})
        void onText(String s) {
            got.add("text:" + s + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }

        /**
         * Shares tag b with onText; the expected "number:2" with no "text:2" entry shows that an
         * Integer posted on b reaches only the handler whose parameter type accepts it.
         */
        @OnReceiveMsg(tags = @Tag("b"))
        void onNumber(Integer i) {
            got.add("number:" + i);
        }

        /**
         * No tags given: the test reaches it by posting under Tag.DEFAULT.
         */
        @OnReceiveMsg
        void onDefault(Object o) {
            got.add("default:" + o);
        }

        /**
         * BACKGROUND mode: the test expects "bg@other", meaning it runs off the main looper.
         */
        @OnReceiveMsg(tags = @Tag("bg"), target = ThreadMode.BACKGROUND)
        void onBackground(Object o) {
            got.add(Looper.myLooper() == Looper.getMainLooper() ? "bg@main" : "bg@other");
        }
    }

    @Test
    public void deliversByTagTypeAndThreadUntilUnregistered() throws Exception {
        final Sub sub = new Sub();
        MsgBus.get().register(sub);
        // These posts come from the main test thread, and the list is asserted right after them
        // with no waiting, so their deliveries are expected to be complete by then.
        MsgBus.get().post(1, "a");
        MsgBus.get().post("x", "c");
        MsgBus.get().post(2, "b");
        MsgBus.get().post("y", Tag.DEFAULT);
        // A null payload is expected only at onA, as "a:null"; no handler listens on "nobody", so
        // the post on the next line adds nothing.
        MsgBus.get().post(null, "a");
        MsgBus.get().post(3, "nobody");
        // The order of entries is the order of the posts above, which is why equals works here and
        // not only containsAll.
        assertEquals(Arrays.asList("a:1", "text:x@main", "number:2", "default:y", "a:null"), sub.got);

        sub.got.clear();
        // join only waits for the post call to return; the MAIN-mode delivery may still be
        // pending, so the test polls with Stand.until.
        Thread poster = new Thread(() -> MsgBus.get().post("z", "c"));
        poster.start();
        poster.join();
        MsgBus.get().post(4, "bg");
        // Two entries in either order, one from each thread, which is why containsAll is used
        // rather than an ordered comparison.
        assertTrue(Stand.until(() -> sub.got.size() == 2));
        assertTrue(sub.got.containsAll(Arrays.asList("text:z@main", "bg@other")));

        sub.got.clear();
        MsgBus.get().unregister(sub);
        // A second unregister of the same object is expected to pass without throwing.
        MsgBus.get().unregister(sub);
        MsgBus.get().post(5, "a");
        assertEquals(0, sub.got.size());
    }
}
