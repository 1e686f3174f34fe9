/*
 * Runs the owner's tasks by polling c until it is empty, at default thread priority, ignores any
 * exception, and always calls the owner's b() at the end.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable {
	final b a;

	c(b owner) {
		a = owner;
	}

	@Override
	public final void run() {
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
			while (!a.c.isEmpty()) {
				Runnable runnable = (Runnable) a.c.pollFirst();
				if (runnable != null) {
					runnable.run();
				}
			}
		} catch (Exception e) {

		} finally {
			a.b();
		}
	}
}
