/*
 * Checks the rules that the jobs rest on: top-five insertion, time text, camera bounds, ranking,
 * HP, bonuses and upgrade caps. Race tests hold the canvas lock and call tick, drawCanvas or
 * DrawInnerFieldObject themselves, so each step is exactly one update.
 */
package PriveVik;

import static PriveVik.Game.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/**
 * The rules the jobs rest on. Each race test holds the canvas lock, so the animation thread waits
 * while the test steps tick() and paints by hand.
 */
public class GameRulesTest {

	@Test
	public void top5InsertsInOrderTiesAboveAndSkipsLowScores() {
		DisplayEngineen c = launch();
		int[] hs = DisplayEngineen.iAryHighestScoreValue;
		// 350 goes in at index 2 and 100 drops out.
		System.arraycopy(new int[] { 500, 400, 300, 200, 100 }, 0, hs, 0, 5);
		c.iScore = 350;
		c.CalculateTop5();
		assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, hs);
		assertEquals(2, DisplayEngineen.iInRecord);
		assertEquals("$350", DisplayEngineen.sAryHighestScore[2]);

		// A tie goes above the equal score, at index 1.
		c.iScore = 400;
		c.CalculateTop5();
		assertEquals(1, DisplayEngineen.iInRecord);
		assertArrayEquals(new int[] { 500, 400, 400, 350, 300 }, hs);

		c.iScore = 600;
		c.CalculateTop5();
		assertEquals(0, DisplayEngineen.iInRecord);
		assertArrayEquals(new int[] { 600, 500, 400, 400, 350 }, hs);

		// 349 is under the last entry, 350, so iInRecord is -1 and the table is unchanged.
		c.iScore = 349;
		c.CalculateTop5();
		assertEquals(-1, DisplayEngineen.iInRecord);
		assertArrayEquals(new int[] { 600, 500, 400, 400, 350 }, hs);
	}

	@Test
	public void timeStringKeepsLeadingZeroAndTenths() {
		DisplayEngineen c = launch();
		assertEquals("0:00.0", c.ConvertLongToTimeString(0));
		assertEquals("0:05.3", c.ConvertLongToTimeString(5300));
		// 75340 ms is 1 min 15.34 s, and the hundredths are cut off, giving 1:15.3.
		assertEquals("1:15.3", c.ConvertLongToTimeString(75340));
		assertEquals("10:00.", c.ConvertLongToTimeString(600000));
	}

	@Test
	public void cameraFollowsThePointWithinItsBounds() {
		DisplayEngineen c = race(0);
		synchronized (c) {
			// The camera puts the point 88 pixels from its top-left on both axes and is clamped to
			// the minimum, to the goal minus 88, and to the maximum y.
			c.FocusWindows(1000, 120);
			assertEquals(1000 - 88, c.iWorldPosX);
			assertEquals(120 - 88, c.iWorldPosY);
			c.FocusWindows(0, 0);
			assertEquals(DisplayEngineen.I_MIN_CAMERA_X, c.iWorldPosX);
			assertEquals(DisplayEngineen.I_MIN_CAMERA_Y, c.iWorldPosY);
			c.FocusWindows(100000, 1000);
			assertEquals(c.iGoalPosX - 88, c.iWorldPosX);
			assertEquals(DisplayEngineen.I_MAX_CAMERA_Y, c.iWorldPosY);
		}
	}

	@Test
	public void rankingByXGivesPlaceAndSecondPrize() {
		DisplayEngineen c = race(3);
		synchronized (c) {
			int[] iAryX = { 900, 700, 1100, 500, 700, 300, 1300, 400 };
			for (int i = 0; i < c.iNumHorse; i++) {
				c.HorseTeam[i].iPosX = iAryX[i];
				c.HorseTeam[i].iVelocityX = 0;
				c.HorseTeam[i].iHP = 500; // too low for the AI to press on
			}
			c.tick();
			// Horse 6 at 1300 leads. Horses 1 and 4 both stand at 700, and horse 4 ranks 3 ahead
			// of horse 1 at 4.
			int[] iAryRank = { 2, 4, 1, 5, 3, 7, 0, 6 }; // equal X: the later horse ranks ahead
			for (int i = 0; i < c.iNumHorse; i++)
				assertEquals("horse " + i, iAryRank[i], c.HorseTeam[i].iHorseSeq);
			assertFalse(c.bFinishFlag);

			// The next ID is never the player, so the player is second: the second prize for level
			// 0, no upgrade slot and no game over.
			int iLeader = (c.iPlayerHorseID + 1) % c.iNumHorse;
			for (int i = 0; i < c.iNumHorse; i++)
				c.HorseTeam[i].iPosX = i == c.iPlayerHorseID ? c.iGoalPosX + 5 : i == iLeader ? c.iGoalPosX + 100 : 300;
			c.tick();
			assertTrue(c.bFinishFlag);
			assertEquals("2nd", c.sFinishPos);
			assertEquals(DisplayEngineen.iAry2ndScore[0], c.iScore);
			assertEquals(0, c.iUpgradeSlotAvaliable);
			assertFalse(c.bGameOver);
		}
	}

	@Test
	public void hpLossFromPressesAndCollisionsAndRetirement() {
		DisplayEngineen c = race(0);
		Horse p = player(c);
		synchronized (c) {
			int iHP = p.iHP;
			p.BigAccelerateX();
			assertEquals(iHP - p.iBigAccelerationHPPanalty, p.iHP);

			// horse 0 updates first and meets horse 1 a few pixels away
			Horse a = c.HorseTeam[0], b = c.HorseTeam[1];
			a.iPosX = b.iPosX;
			a.iPosY = b.iPosY - 4;
			a.iVelocityX = b.iVelocityX = 0;
			a.iHP = 700;
			int iY = a.iPosY;
			c.tick();
			// Horse 0 loses the collision penalty, is pushed up 10 px, and regains its recovery
			// rate plus 3 if it is AI-driven.
			int iExpected = 700 + (a.bAIFlag ? 3 : 0) - a.iCollisionHPPanalty + a.iHPRecoeverRate;
			assertEquals(iExpected, a.iHP);
			assertEquals(iY - 10, a.iPosY);

			p.iHP = -50;
			c.tick();
			assertEquals(DisplayEngineen.I_GAME_SUBPAGE_GAMEOVER, c.iGameSubpage);
			assertTrue(c.bGameOver);
			// Drawing the game-over frame stops the player and pauses; the key then records the
			// retirement in place 7, the last of eight.
			c.drawCanvas(screen());
			assertEquals(Horse.I_STATE_STOP, p.iCurrentState);
			assertTrue(c.bPause);
			c.keyPressed(Canvas.KEY_NUM5);
			assertEquals(DisplayEngineen.I_PAGE_FINISH_RESULT, c.iCurrentPage);
			assertEquals("Retired", c.sPlayerFinishTime);
			assertEquals(7, c.iPlayerMatchSeq);
		}
	}

	@Test
	public void bonusCarrotPoisonAndSpeedUpForThirtyTicks() {
		DisplayEngineen c = race(0);
		Horse p = player(c);
		Graphics g = screen();
		synchronized (c) {
			int[] iAryType = { DisplayEngineen.I_BONUS_CARROT, DisplayEngineen.I_BONUS_POISON, DisplayEngineen.I_BONUS_SPEEDUP };
			for (int i = 0; i < 3; i++) {
				c.iAryBonusObject[i] = iAryType[i];
				p.iPosX = c.iAryBonusObjectX[i];
				p.iPosY = c.iAryBonusObjectY[i];
				p.iHP = 500;
				c.FocusWindows(p.iPosX, p.iPosY);
				c.DrawInnerFieldObject(g);
				assertFalse(c.bAryBonusObjectVisible[i]);
				// Standing on a bonus and drawing collects it: a carrot sets HP to 900, poison
				// adds its effect, and speed-up leaves HP alone but sets turbo.
				assertEquals(i == 0 ? 900 : i == 1 ? 500 + DisplayEngineen.I_BONUS_POISON_EFFECT : 500, p.iHP);
			}
			assertTrue(p.bTurbo);
			int iX = p.iPosX;
			for (int t = 0; t < DisplayEngineen.I_BONUS_SPEEDUP_EFFECTIVE_TIME; t++)
				c.tick();
			assertTrue(p.bTurbo);
			assertEquals(Horse.I_STATE_RAGE_RUN, p.iCurrentState);
			// Each turbo tick moves the player (top speed in gear 2 + 60) >> 4 px, here over 30
			// ticks.
			assertEquals(iX + 30 * ((p.iAryMaxVelocty[2] + 60) >> 4), p.iPosX);
			c.tick();
			assertFalse(p.bTurbo);
			assertFalse(c.bBonusEffect);
		}
	}

	@Test
	public void upgradesStopAtFour() {
		DisplayEngineen c = race(0); // Red Wave: speed 2, accelerate 0, stamina 0
		finish(c, 0);
		synchronized (c) {
			c.keyPressed(Canvas.KEY_NUM6);
			c.iUpgradeSlotAvaliable = 10;
			for (int i = 0; i < 3; i++)
				c.keyPressed(FIRE);
			// Speed type 2 stops after two upgrades. Stamina and acceleration go from 0 to 4, and
			// the 10 slots end at 10 - 2 - 4 - 4 = 0.
			assertEquals(2, DisplayEngineen.iSpeedUpgradeModifer);
			c.keyPressed(Canvas.KEY_NUM2); // wraps to Stamina
			for (int i = 0; i < 5; i++)
				c.keyPressed(FIRE);
			assertEquals(4, DisplayEngineen.iHPUpgradeModifer);
			c.keyPressed(Canvas.KEY_NUM2);
			for (int i = 0; i < 5; i++)
				c.keyPressed(FIRE);
			assertEquals(4, DisplayEngineen.iAccelerationUpgradeModifer);
			assertEquals(0, c.iUpgradeSlotAvaliable);
		}
	}
}
