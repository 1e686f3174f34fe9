package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

/**
 * Stands for Alipay's security SDK task queue (com.alipay.apmobilesecuritysdk.g.b), which can't be
 * had here: only what the project's worker c uses, the queue c and b(), which c calls when it has
 * ended and which wakes whoever waits on this owner.
 */
class b {
    final LinkedList<Runnable> c = new LinkedList<>();

    synchronized void b() {
        notifyAll();
    }
}
