package PriveVik;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless host, once for the test run, and drives its canvas
 * with the key codes that DisplayEngineen checks.
 */
class Game {

	/**
	 * Negative codes that the canvas checks for fire and the two soft keys.
	 */
	static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/**
	 * The host starts once for the whole test run; later launches restart the MIDlet inside it.
	 */
	private static boolean bStarted = false;

	/** Starts a new GameZone in the host and returns its canvas, on the logo page. */
	static synchronized DisplayEngineen launch() {
		// Kept so the wait below ends only on a canvas made by this start, not on one left over.
		final DisplayEngineen old = ResourcePage.FullCanvas;
		if (!bStarted) {
			bStarted = true;
			Thread t = new Thread(new Runnable() {
				public void run() {
					Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "PriveVik.GameZone" });
				}
			});
			// A daemon thread, so the running host does not keep the JVM alive after the tests.
			t.setDaemon(true);
			t.start();
		} else {
			try {
				ResourcePage.instance.destroyApp(true);
			} catch (Exception e) {
			}
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		// Fails the test after 15 s if no new canvas appears.
		waitFor("a new canvas", () -> ResourcePage.FullCanvas != null && ResourcePage.FullCanvas != old);
		return ResourcePage.FullCanvas;
	}

	/** A new MIDlet, past the logo and the title page, on the OPTIONS menu. */
	static DisplayEngineen menu() {
		DisplayEngineen c = launch();
		// the first logo frame sets the 1 s tick, which the key then puts back to 100 ms
		waitFor("the first logo frame", () -> c.iLogoTimeCounter > 0);
		// The first press leaves the logo for the title, and the second opens OPTIONS.
		press(c, Canvas.KEY_NUM5);
		press(c, Canvas.KEY_NUM5);
		return c;
	}

	/** A new career with the given horse type, its race running after the countdown. */
	static DisplayEngineen race(int iHorseType) {
		DisplayEngineen c = menu();
		// Up twice from the first item wraps round to the horse choice.
		press(c, Canvas.KEY_NUM2);
		press(c, Canvas.KEY_NUM2);
		press(c, FIRE);
		// The choice starts at type 0, and each down moves one type on.
		for (int i = 0; i < iHorseType; i++)
			press(c, Canvas.KEY_NUM8);
		press(c, FIRE);
		skipCountdown(c);
		waitFor("two race ticks", () -> c.lTimerCounter >= 200);
		return c;
	}

	/** A key during the countdown starts the race at once. */
	static void skipCountdown(DisplayEngineen c) {
		waitFor("the countdown", () -> c.bPause && c.iGameSubpage == DisplayEngineen.I_GAME_SUBPAGE_INIT);
		press(c, Canvas.KEY_NUM6);
	}

	static Horse player(DisplayEngineen c) {
		return c.HorseTeam[c.iPlayerHorseID];
	}

	/**
	 * Puts the player just past the goal with iAhead other horses further on and the rest at the
	 * start, then lets the race find the place.
	 */
	static void finish(DisplayEngineen c, int iAhead) {
		// Holding the canvas lock stops the animation thread from ticking while the horses are
		// placed.
		synchronized (c) {
			int k = 0;
			for (int i = 0; i < c.iNumHorse; i++) {
				Horse h = c.HorseTeam[i];
				h.iVelocityX = 0;
				// With iAhead 2, the horses ahead stand at goal + 140 and goal + 180, so each
				// place is distinct.
				if (i == c.iPlayerHorseID)
					h.iPosX = c.iGoalPosX + 5;
				else
					h.iPosX = k++ < iAhead ? c.iGoalPosX + 100 + 40 * k : DisplayEngineen.I_100M_UNIT - 30;
			}
		}
		waitFor("the finish", () -> c.bFinishFlag);
	}

	static void press(DisplayEngineen c, int iKeyCode) {
		// Press and release run under one lock, so no tick falls between them.
		synchronized (c) {
			c.keyPressed(iKeyCode);
			c.keyReleased(iKeyCode);
		}
	}

	static Graphics screen() {
		return Image.createImage(176, 220).getGraphics();
	}

	/**
	 * Polls every 20 ms without the lock and fails after 15 s.
	 */
	static void waitFor(String sWhat, BooleanSupplier condition) {
		long lEnd = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > lEnd)
				fail("timed out waiting for " + sWhat);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				fail("interrupted");
			}
		}
	}
}
