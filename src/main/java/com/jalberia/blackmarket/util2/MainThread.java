/*
 * Runs work on the Android main thread. The static block captures the main looper's thread and a
 * Handler once, and runOnMainThread either runs a task inline or posts it to that Handler.
 */
package com.jalberia.blackmarket.util2;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
	private static Thread mainThread;
	private static Handler mainHandler;

	static {
		mainThread = Looper.getMainLooper().getThread();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	public static void runOnMainThread(final Runnable runnable) {
		if (isMainThread()) {
			runnable.run();
		} else {
			post(runnable);
		}
	}

	public static boolean isMainThread() {
		return mainThread == Thread.currentThread();
	}

}
