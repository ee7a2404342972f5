/*
 * Drives each player-facing job end to end. Each test gets a fresh start of the MIDlet from
 * Game.launch, menu or race, steps it with press, and asserts on the canvas's public fields. The
 * static tables of DisplayEngineen stay in the test JVM across restarts, so tests that depend on
 * scores or upgrades write those tables first. Anything the game reaches on its own is awaited
 * with waitFor, which polls every 20 ms and fails after 15 s. What a key does is asserted at once,
 * because press calls the key handlers directly.
 */
package PriveVik;

import static PriveVik.Game.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** One test a job, each through a new start of the MIDlet in its host. */
public class GameJobsTest {

	@Test
	public void startShowsLogoThenTitleWithEveryImageLoaded() throws Exception {
		// launch returns as soon as a new canvas exists, before any frame has run, so the page is
		// still the logo.
		DisplayEngineen c = launch();
		assertEquals(DisplayEngineen.I_PAGE_LOGO, c.iCurrentPage);
		waitFor("the canvas on screen", c::isShown);
		// No key is pressed here, so the game must move from the logo to the title page by itself.
		waitFor("the title page", () -> c.iCurrentPage == DisplayEngineen.I_PAGE_STARTUP);
		// Game.menu notes that the first logo frame sets a 1 s tick; by the title page it must be
		// back to 100 ms.
		assertEquals(100, AnimatedFullCanvas.MILLIS_PER_TICK);
		for (int t = 0; t < DisplayEngineen.I_NUM_HORSE_TYPE; t++) {
			for (int i = 0; i < DisplayEngineen.I_NUM_HORSE_IMAGE_PER_TYPE; i++)
				assertNotNull("horse " + t + " image " + i, DisplayEngineen.img2dAryHorseLibrary[t][i]);
			// The two head images of each type must be distinct objects, not one image loaded
			// twice.
			assertNotSame(DisplayEngineen.img2dAryHorseLibrary[t][Horse.I_IMAGE_HORSE_HEAD1],
					DisplayEngineen.img2dAryHorseLibrary[t][Horse.I_IMAGE_HORSE_HEAD2]);
		}

		// a pause and resume starts a new canvas and ends the old one's animation thread
		MIDletAccess access = MIDletBridge.getMIDletAccess(ResourcePage.instance);
		// pauseApp then startApp imitate the host suspending and resuming the MIDlet.
		access.pauseApp();
		access.startApp();
		assertNotSame(c, ResourcePage.FullCanvas);
		// Counts live threads with an AnimatedFullCanvas frame on their stack; it waits because
		// the old thread ends on its own schedule.
		waitFor("one animation thread", () -> Thread.getAllStackTraces().values().stream()
				.filter(s -> Arrays.stream(s).anyMatch(e -> e.getClassName().equals(AnimatedFullCanvas.class.getName())))
				.count() == 1);
	}

	@Test
	public void titleKeyOpensOptions() {
		DisplayEngineen c = launch();
		// The first press leaves the logo for the title page, and only the second opens OPTIONS.
		press(c, Canvas.KEY_NUM5);
		assertEquals(DisplayEngineen.I_PAGE_STARTUP, c.iCurrentPage);
		press(c, Canvas.KEY_NUM5);
		assertEquals(DisplayEngineen.I_PAGE_OPTION, c.iCurrentPage);
	}

	@Test
	public void optionsMoveAndWrapAndSwitchEffect() {
		DisplayEngineen c = menu();
		// Up from the opening entry lands on 4 and down from 4 lands on 0, so the cursor wraps at
		// both ends.
		press(c, Canvas.KEY_NUM2);
		assertEquals(4, c.iSelectFlag);
		press(c, Canvas.KEY_NUM8);
		assertEquals(0, c.iSelectFlag);
		press(c, Canvas.KEY_NUM8);
		assertEquals(1, c.iSelectFlag);
		// Entry 1 switches the effect: it starts on, left turns it off and right turns it on.
		assertTrue(c.bEffect);
		press(c, Canvas.KEY_NUM4);
		assertFalse(c.bEffect);
		press(c, Canvas.KEY_NUM6);
		assertTrue(c.bEffect);
	}

	@Test
	public void instructionOpensAndReturns() {
		DisplayEngineen c = menu();
		// FIRE on entry 0 opens the instructions.
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_INSTRUCTION, c.iCurrentPage);
		press(c, Canvas.KEY_NUM2);
		assertEquals(DisplayEngineen.I_PAGE_OPTION, c.iCurrentPage);
	}

	@Test
	public void highScorePageShowsTopFiveFromStore() {
		// The record store lives in the host, so the host is started before writing; menu then
		// restarts the MIDlet so the new start reads these five records.
		launch();
		PresistentStorage ps = new PresistentStorage();
		for (int i = 0; i < 5; i++)
			assertTrue(ps.SetRecord("HS", String.valueOf(50 - 10 * i), i + 1, 1));
		DisplayEngineen c = menu();
		// Two downs from entry 0 reach entry 2, the high scores.
		press(c, Canvas.KEY_NUM8);
		press(c, Canvas.KEY_NUM8);
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_HSCORE, c.iCurrentPage);
		// The store holds 50 down to 10 in records 1 to 5, shown highest first with a dollar sign.
		assertArrayEquals(new String[] { "$50", "$40", "$30", "$20", "$10" }, DisplayEngineen.sAryHighestScore);
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_OPTION, c.iCurrentPage);
	}

	@Test
	public void horseChoiceWrapsAndStartsNewCareer() {
		DisplayEngineen c = menu();
		// Two ups go 0, 4, 3, and entry 3 starts a new career.
		press(c, Canvas.KEY_NUM2);
		press(c, Canvas.KEY_NUM2);
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_CHOOSEHORSE, c.iCurrentPage);
		// Up from the first horse gives 3 and two downs give 0 then 1, so the choice wraps at four
		// types.
		press(c, Canvas.KEY_NUM2);
		assertEquals(3, c.iHorseSelectFlag);
		press(c, Canvas.KEY_NUM8);
		press(c, Canvas.KEY_NUM8);
		assertEquals(1, c.iHorseSelectFlag);
		// Non-zero values prove that starting a career resets score and level.
		c.iScore = 99;
		c.iCurrentLevel = 4;
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_GAME, c.iCurrentPage);
		assertEquals(0, c.iCurrentLevel);
		assertEquals(0, c.iScore);
		assertEquals(1, player(c).iHorseType);
		assertFalse(player(c).bAIFlag);
	}

	@Test
	public void raceRunsUnderKeysToTheFinish() {
		DisplayEngineen c = race(0);
		Horse p = player(c);
		// Holding the lock keeps the animation thread from ticking between a key and its check.
		synchronized (c) {
			c.keyPressed(Canvas.KEY_NUM2);
			// Up sets the vertical speed to minus the horse's vertical power, and release sets it
			// back to 0.
			assertEquals(-p.iVerticalMovementPower, p.iVelocityY);
			c.keyReleased(Canvas.KEY_NUM2);
			assertEquals(0, p.iVelocityY);

			p.iVelocityX = 0;
			p.iCurrentGearLevel = 0;
			int iHP = p.iHP;
			c.keyPressed(FIRE);
			// From rest in gear 0, FIRE adds the gear-0 acceleration and costs the small HP
			// penalty.
			assertEquals(p.iAryAcceleratePower[0], p.iVelocityX);
			assertEquals(iHP - p.iSmallAccelerationHPPanalty, p.iHP);

			p.iCurrentState = Horse.I_STATE_RUN;
			p.iVelocityX = 100;
			c.keyPressed(Canvas.KEY_NUM4);
			// In the run state, left subtracts the brake power from the current speed.
			assertEquals(100 - p.iBreakPower, p.iVelocityX);

			c.keyPressed(LEFT_SOFT);
			assertTrue(p.bBigAcceleration);
			// Left soft adds the gear-0 power times the big factor on top of the braked speed.
			assertEquals(100 - p.iBreakPower + p.iAryAcceleratePower[0] * p.iBigAccelerationFactor, p.iVelocityX);
		}
		// The lock is released here, so this proves that the other horses move on their own.
		waitFor("the others to race", () -> {
			for (int i = 0; i < c.iNumHorse; i++)
				if (i != c.iPlayerHorseID && c.HorseTeam[i].iPosX > DisplayEngineen.I_100M_UNIT + 20)
					return true;
			return false;
		});
		// With the timer at 1000 or more, the finish time recorded below is at least 1000.
		waitFor("the timer", () -> c.lTimerCounter >= 1000);

		finish(c, 0);
		assertEquals("1st", c.sFinishPos);
		assertEquals(c.ConvertLongToTimeString(c.lPlayerFinishTime), c.sPlayerFinishTime);
		assertTrue(c.lPlayerFinishTime >= 1000);
	}

	@Test
	public void pauseContinuesOrLeavesForMenu() {
		DisplayEngineen c = race(2);
		// Right soft pauses, left soft resumes, and a second right soft on the pause page leaves
		// for OPTIONS.
		press(c, RIGHT_SOFT);
		assertEquals(DisplayEngineen.I_PAGE_PAUSE, c.iCurrentPage);
		assertTrue(c.bPause);
		long lTime = c.lTimerCounter;
		press(c, LEFT_SOFT);
		assertEquals(DisplayEngineen.I_PAGE_GAME, c.iCurrentPage);
		waitFor("the race to go on", () -> c.lTimerCounter > lTime);
		press(c, RIGHT_SOFT);
		press(c, RIGHT_SOFT);
		assertEquals(DisplayEngineen.I_PAGE_OPTION, c.iCurrentPage);
	}

	@Test
	public void stageClearPaysUpgradesAndLeadsToNextLevelThenComplete() {
		DisplayEngineen c = race(0);
		// A win on level 0 pays iAry1stScore[0] and one upgrade slot; KEY_NUM6 leaves the race for
		// the results page.
		finish(c, 0);
		press(c, Canvas.KEY_NUM6);
		assertEquals(DisplayEngineen.I_PAGE_FINISH_RESULT, c.iCurrentPage);
		assertFalse(c.bGameOver);
		assertEquals(DisplayEngineen.iAry1stScore[0], c.iScore);
		assertEquals(1, c.iUpgradeSlotAvaliable);

		press(c, FIRE); // cursor 0: Speed
		assertEquals(1, DisplayEngineen.iSpeedUpgradeModifer);
		assertEquals(0, c.iUpgradeSlotAvaliable);
		// No key moves the cursor here, so it reaches OK (3) by itself once the slot is spent.
		waitFor("the cursor on OK", () -> c.iFinishResultCursor == 3);
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_GAME, c.iCurrentPage);
		assertEquals(1, c.iCurrentLevel);
		// type 0 has speed 2 and foot type 2 (+20 in top gear); the upgrade makes speed level 3
		assertEquals(Horse.i2dAryMaxVelocty[3][2] + 20, player(c).iAryMaxVelocty[2]);

		// Jumping to level 5 under the lock lets the final level be tested without racing levels 1
		// to 4.
		synchronized (c) {
			c.iCurrentLevel = 5;
			c.InitGame();
		}
		skipCountdown(c);
		finish(c, 1);
		press(c, Canvas.KEY_NUM6);
		// Second place on level 5 adds iAry2ndScore[5] to the earlier win, and OK on the last
		// level opens the complete page.
		assertEquals(DisplayEngineen.iAry1stScore[0] + DisplayEngineen.iAry2ndScore[5], c.iScore);
		waitFor("the cursor on OK", () -> c.iFinishResultCursor == 3);
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_COMPLETE, c.iCurrentPage);
	}

	@Test
	public void gameOverContinuesOrChecksHighScores() {
		DisplayEngineen c = race(1); // Choco B: speed 1, foot type 1
		c.iScore = 700000;
		DisplayEngineen.iSpeedUpgradeModifer = 1;
		// Third place is a game over, and the score is kept, not paid.
		finish(c, 2);
		assertEquals("3rd", c.sFinishPos);
		press(c, Canvas.KEY_NUM6);
		assertEquals(DisplayEngineen.I_PAGE_FINISH_RESULT, c.iCurrentPage);
		assertTrue(c.bGameOver);
		assertEquals(700000, c.iScore);

		press(c, FIRE); // Yes
		assertEquals(DisplayEngineen.I_PAGE_GAME, c.iCurrentPage);
		assertEquals(0, c.iCurrentLevel);
		assertFalse(c.bGameOver);
		// Speed 1 plus the modifier of 1 set above gives speed level 2, and foot type 1 adds
		// nothing, so the continue keeps the upgrade.
		assertEquals(Horse.i2dAryMaxVelocty[2][2], player(c).iAryMaxVelocty[2]);
		skipCountdown(c);
		finish(c, 4);
		press(c, Canvas.KEY_NUM6);
		assertEquals(700000, c.iScore);

		// 700000 falls between 800000 and 600000, so it takes index 2.
		System.arraycopy(new int[] { 900000, 800000, 600000, 500000, 400000 }, 0, DisplayEngineen.iAryHighestScoreValue, 0, 5);
		press(c, Canvas.KEY_NUM4); // No
		assertFalse(c.bIsContinue);
		press(c, FIRE);
		assertEquals(DisplayEngineen.I_PAGE_HSCORE, c.iCurrentPage);
		assertEquals(2, DisplayEngineen.iInRecord);
		assertEquals("$700000", DisplayEngineen.sAryHighestScore[2]);
		// Index 2 is stored as record 3.
		assertEquals("700000", c.PS.ReadRecord("HS", 3, 1)); // stored for the next start, with no exit
	}

	@Test
	public void completePageChecksHighScores() {
		DisplayEngineen c = menu();
		// A score of 0 beats none of 1 to 5 and goes back to OPTIONS; a score of 6 beats all of
		// them and goes to the high scores at index 0.
		System.arraycopy(new int[] { 5, 4, 3, 2, 1 }, 0, DisplayEngineen.iAryHighestScoreValue, 0, 5);
		c.iScore = 0;
		c.iCurrentPage = DisplayEngineen.I_PAGE_COMPLETE;
		press(c, Canvas.KEY_NUM5);
		assertEquals(DisplayEngineen.I_PAGE_OPTION, c.iCurrentPage);
		c.iScore = 6;
		c.iCurrentPage = DisplayEngineen.I_PAGE_COMPLETE;
		press(c, Canvas.KEY_NUM5);
		assertEquals(DisplayEngineen.I_PAGE_HSCORE, c.iCurrentPage);
		assertEquals(0, DisplayEngineen.iInRecord);
	}

	@Test
	public void exitWritesHighScoresAndNewStartReadsThem() {
		DisplayEngineen c = menu();
		int[] iAryScores = { 900, 800, 700, 600, 500 };
		System.arraycopy(iAryScores, 0, DisplayEngineen.iAryHighestScoreValue, 0, 5);
		// Up from entry 0 reaches entry 4, and FIRE there ends the MIDlet.
		press(c, Canvas.KEY_NUM2);
		press(c, FIRE);
		waitFor("the MIDlet to end", () -> org.microemu.MIDletBridge.getMIDletContext(ResourcePage.instance) == null);
		for (int i = 0; i < 5; i++)
			assertEquals(String.valueOf(iAryScores[i]), c.PS.ReadRecord("HS", i + 1, 1));
		assertEquals(5, c.PS.GetNumRecord("HS"));

		// Zeroing the table means the next start can only get the scores back from the store.
		java.util.Arrays.fill(DisplayEngineen.iAryHighestScoreValue, 0);
		launch();
		assertArrayEquals(iAryScores, DisplayEngineen.iAryHighestScoreValue);
	}
}
