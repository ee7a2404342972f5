package PriveVik;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameZone extends MIDlet {
	
	public ResourcePage RP;

	/**
	 * Stops the animation thread so it does not keep running after the MIDlet is destroyed.
	 */
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		if (ResourcePage.FullCanvas != null)
			ResourcePage.FullCanvas.stop();
	}

	protected void pauseApp() {}

	protected void startApp() throws MIDletStateChangeException {
		// startApp can run again after a pause, so each call builds a new ResourcePage and a new
		// canvas, and stops the animation thread of the canvas it replaces.
		if (ResourcePage.FullCanvas != null)
			ResourcePage.FullCanvas.stop();
		RP = new ResourcePage();
		ResourcePage.instance = this;
		RP.theDisplay = Display.getDisplay(this);
		launchPage();
	}

	public void launchPage() {
		// set up the canvas first then show it and start its animation
		ResourcePage.FullCanvas = new DisplayEngineen(); 

		RP.theDisplay.setCurrent(ResourcePage.FullCanvas);
		
		ResourcePage.FullCanvas.start();
	}

	public static void quitApp() {
		try {
			// Writes the five high scores into records 1 to 5 of store "HS"; any failure skips the
			// remaining writes and the exit calls in the same try.
			for (int i = 0; i<5 ;i++)
				ResourcePage.FullCanvas.PS.SetRecord("HS", String.valueOf(DisplayEngineen.iAryHighestScoreValue[i]), i + 1, 1);
			ResourcePage.instance.destroyApp(false);
			ResourcePage.instance.notifyDestroyed();
		}
		catch (Exception ex) {
		}
	}
}
