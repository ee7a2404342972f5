/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.FullCanvas, which no registry serves.
 * Written from its callers in this project: a Canvas that covers the whole screen.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	/**
	 * Unlike Nokia's FullCanvas, this stub keeps addCommand, which does not throw.
	 */
	protected FullCanvas() {
		// MIDP 2.0 full-screen mode, so getWidth and getHeight give the whole screen.
		setFullScreenMode(true);
	}
}
