package PriveVik;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Base for a full-screen canvas that runs its own thread: each pass calls tick(), repaints the
 * whole screen and then sleeps out the rest of MILLIS_PER_TICK.
 */
public abstract class AnimatedFullCanvas extends FullCanvas implements Runnable {

	int iScreenWidth, iScreenHeight;
	
	// Override default value of 100 milliseconds per tick as necessary.
	public static int MILLIS_PER_TICK = 100;
	private volatile Thread animationThread = null;

	public AnimatedFullCanvas() {
		iScreenWidth = getWidth();
		iScreenHeight = getHeight();
	}
	
	synchronized void start() {
		animationThread = new Thread(this);
		animationThread.start();
	}

	synchronized void stop() {
		animationThread = null;
	}

	public void run() {
		Thread currentThread = Thread.currentThread();
		try {
			// The loop ends once stop() or a later start() replaces animationThread, so the old
			// thread exits after its current tick.
			while (currentThread == animationThread) {
				long startTime = System.currentTimeMillis();

				// update object state every tick
				tick();

				// if you have a UI, signal that the current state is dirty
				// and needs repainting
				repaint(0, 0, iScreenWidth, iScreenHeight );
				// Forces the paint to finish before the frame time is measured, so drawing time
				// counts toward the tick.
				serviceRepaints();
				
				// calculate how long we have left to pause
				long timeTaken = System.currentTimeMillis() - startTime;
				// A tick that takes MILLIS_PER_TICK or longer runs the next one at once with no
				// pause; for example, 30 ms of work at 100 ms per tick waits 70 ms.
				if (timeTaken < MILLIS_PER_TICK) {
					synchronized (this) {
						// wait() needs this monitor, and it releases it so start() and stop() can
						// still run while the thread pauses.
						this.wait(MILLIS_PER_TICK - timeTaken);
					}
				}
			}
		} catch (InterruptedException e) {
		}
	}

	public abstract void tick();

	public void paint(Graphics g) {
		// call the sub-class' paint method
		drawCanvas(g);
	}

	public abstract void drawCanvas(Graphics g);

	// Override this to avoid default behaviour
	public void keyPressed(int keyCode) {
		// Any key press quits the application unless a subclass overrides this.
		GameZone.quitApp();
	}
}
