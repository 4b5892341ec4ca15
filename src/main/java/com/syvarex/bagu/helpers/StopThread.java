package com.syvarex.bagu.helpers;

/**
 * A thread whose work checks stop and ends itself once it is set.
 */
public class StopThread extends Thread {
	public volatile boolean stop = false;

	public StopThread(Runnable runnable) {
		super(runnable);
	}

	public void stopGracefully() {
		// volatile, so the worker sees the change. The thread is not interrupted; it only ends
		// when its work checks stop.
		stop = true;
	}
}
