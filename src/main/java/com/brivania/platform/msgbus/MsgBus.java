/*
 * Keeps, for each registered object, the set of subscriptions AnnotationScanner found on it, and
 * guards that map by locking on the map itself. post collects matching subscriptions under the
 * lock and dispatches them outside it. deliver then re-checks registration under the lock before
 * invoking by reflection. An object receives messages only after register. unregister stops calls
 * that are queued but not yet run.
 */
package com.brivania.platform.msgbus;

import android.os.Looper;

import com.brivania.platform.msgbus.Scanner.AnnotationScanner;
import com.brivania.platform.msgbus.Scanner.Scanner;
import com.brivania.platform.msgbus.entity.MsgType;
import com.brivania.platform.msgbus.entity.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide message bus. post(msg, tag) calls every registered @OnReceiveMsg method whose tag
 * matches and whose parameter accepts msg, on the thread its ThreadMode names: MAIN runs at once
 * when posted on the main thread, else through ExPoster's main Handler; BACKGROUND runs on
 * ExPoster's pool. Each call checks that its object is still registered when it runs.
 */
public class MsgBus {
    private static MsgBus msgBus;
    private final Scanner<Object> scanner = new AnnotationScanner();
    /**
     * IdentityHashMap keys by reference, so two subscribers that are equal() still register
     * separately.
     */
    private final Map<Object, Set<MsgType>> subscribers = new IdentityHashMap<>();

    public static synchronized MsgBus get() {
        if (msgBus == null) {
            msgBus = new MsgBus();
        }
        return msgBus;
    }

    public void register(Object subscriber) {
        // The reflective scan runs before taking the lock. A second register of an object already
        // present is ignored and keeps the first scan.
        Set<MsgType> types = scanner.scanAllMsgType(subscriber, subscriber.getClass());
        synchronized (subscribers) {
            if (!subscribers.containsKey(subscriber)) {
                subscribers.put(subscriber, types);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object msg, String tag) {
        List<MsgType> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (Set<MsgType> types : subscribers.values()) {
                for (MsgType type : types) {
                    // A null msg matches every handler on the tag, whatever its parameter type.
                    // isInstance also lets a handler taking Object receive every message on its
                    // tag.
                    if (type.tag.equals(tag) && (msg == null || type.paramType.isInstance(msg))) {
                        targets.add(type);
                    }
                }
            }
        }
        // Dispatch runs after the lock is released, so a handler can register, unregister or post
        // while it runs.
        for (final MsgType type : targets) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    deliver(type, msg);
                }
            };
            if (type.threadMode == ThreadMode.BACKGROUND) {
                ExPoster.getInstance().runOnBackground(call);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                ExPoster.getInstance().runOnMainThread(call);
            }
        }
    }

    private void deliver(MsgType type, Object msg) {
        synchronized (subscribers) {
            Set<MsgType> types = subscribers.get(type.subscriber);
            // contains uses MsgType.equals (same object, method and tag), so a call queued before
            // unregister is dropped here.
            if (types == null || !types.contains(type)) {
                return;
            }
        }
        try {
            type.method.invoke(type.subscriber, msg);
        } catch (InvocationTargetException e) {
            // The handler's own exception is unwrapped and rethrown unchecked. For calls run later
            // through ExPoster it surfaces where they run, not in post.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
