package com.privavik.eclipse.screencapture.actions;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class EventLoop {

	private long timeout = 2000;

	public EventLoop() {

	}

	public EventLoop(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * Pumps SWT events until the workbench stops or timeout ms pass; the limit is checked only
	 * after each dispatch or wake, and a timer wakes the loop once the limit has passed.
	 */
	public void run() {
		Display display = Display.getDefault();
		long begin = System.currentTimeMillis();
		display.timerExec((int) timeout + 1, new Runnable() { public void run() {} });
		boolean limitReached = false;
		while (PlatformUI.isWorkbenchRunning() && !limitReached) {
			if (!display.readAndDispatch())
				display.sleep();
			if (System.currentTimeMillis() - begin > timeout)
				limitReached = true;
		}
	}
}
