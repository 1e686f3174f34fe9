/*
 * Queues, in order, two counting tasks with a null entry between them, a task that throws and a
 * final counting task. It then expects only the first two counters to have run and one entry to
 * remain in the queue.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueueWorkerTest {

    @Test
    public void runsQueuedTasksInOrderAndStopsAtAFailure() throws Exception {
        final b owner = new b();
        final List<Integer> ran = new ArrayList<>();
        owner.c.add(() -> ran.add(1));
        owner.c.add(null);
        owner.c.add(() -> ran.add(2));
        owner.c.add(() -> {
            throw new IllegalStateException();
        });
        owner.c.add(() -> ran.add(3));
        // The thread starts while the test holds the monitor of owner, so a notify on owner cannot
        // arrive before wait begins. wait(5000) limits the time if no notify comes.
        synchronized (owner) {
            new Thread(new c(owner)).start();
            owner.wait(5000);
        }
        assertEquals(List.of(1, 2), ran);
        assertEquals(1, owner.c.size());
    }
}
