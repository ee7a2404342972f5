package PriveVik;

import static PriveVik.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Gear shifts against the HP limits and top speeds. */
public class HorseTest {

	/** Foot type 1 adds nothing: top speeds 100, 170, 220 and acceleration 17, 13, 6. */
	private static Horse horse(int iHP, int iVelocityX, int iGear) {
		Horse h = new Horse(290, 100, 0, 0, 0, 0, 1, 0, 0, 0, 0);
		h.iHP = iHP;
		h.iVelocityX = iVelocityX;
		h.iCurrentGearLevel = iGear;
		return h;
	}

	@Test
	public void pressShiftsUpOnlyWithHpAtTheGearLimit() {
		Horse h = horse(1000, 90, 0);
		// 90 + 17 = 107 passes gear 0's top of 100, so it shifts up, at a cost of 15 HP.
		h.AccelerateX();
		assertEquals(1, h.iCurrentGearLevel);
		assertEquals(107, h.iVelocityX);
		assertEquals(1000 - 15, h.iHP);

		h = horse(610, 165, 1);
		// Without the shift, the speed is capped at gear 1's top of 170.
		h.AccelerateX(); // HP 595 is under the 600 limit of gear 1
		assertEquals(1, h.iCurrentGearLevel);
		assertEquals(170, h.iVelocityX);

		h = horse(1000, 218, 2);
		// Gear 2 is the top gear and cannot shift higher.
		h.AccelerateX();
		assertEquals(2, h.iCurrentGearLevel);
	}

	@Test
	public void bigAccelerationShiftsWithoutHpCheckUpToTopGear() {
		Horse h = horse(100, 90, 0);
		// Twice the gear 0 power is added, and the shift happens even at 100 HP, at a cost of 40.
		h.BigAccelerateX();
		assertEquals(90 + 17 * 2, h.iVelocityX);
		assertEquals(1, h.iCurrentGearLevel);
		assertEquals(100 - 40, h.iHP);

		h = horse(1000, 215, 2);
		h.BigAccelerateX();
		assertEquals(2, h.iCurrentGearLevel);
	}

	@Test
	public void speedIsClampedToTopGearBothWaysAndBrakeStopsAtZero() {
		Horse h = horse(1000, 0, 0);
		h.Accelerate(1000, 5);
		// Speed is capped at the top gear's 220 both ways, and the vertical speed is set as given.
		assertEquals(220, h.iVelocityX);
		assertEquals(5, h.iVelocityY);
		h.Accelerate(-1000, 0);
		assertEquals(-220, h.iVelocityX);
		h.HorseBreak(80);
		assertEquals(-140, h.iVelocityX);
		h.iVelocityX = 50;
		h.HorseBreak(80);
		// The brake brings a speed of 50 to 0, not to −30.
		assertEquals(0, h.iVelocityX);
	}

	@Test
	public void raceUpdateShiftsDownUnderHpLimitAndCapsToGearTopSpeed() {
		DisplayEngineen c = race(0);
		Horse p = player(c);
		synchronized (c) {
			p.iCurrentGearLevel = 2;
			p.iVelocityX = 250;
			// HP 200 is under both limits, yet the update drops only one gear and caps the speed
			// to that gear's top.
			p.iHP = 200; // under both limits, yet one gear down a tick
			c.tick();
			assertTrue(c.iNumActiveHorse > 1);
			assertEquals(1, p.iCurrentGearLevel);
			assertEquals(p.iAryMaxVelocty[1], p.iVelocityX);
			assertEquals(200 + p.iHPRecoeverRate, p.iHP); // recovered once, whatever the horses on screen

			p.iHP = 1000;
			// Under gear 0's top speed, gear 1 drops to 0 even at full HP.
			p.iVelocityX = p.iAryMaxVelocty[0] - 20; // under the top speed of gear 0
			c.tick();
			assertEquals(0, p.iCurrentGearLevel);
		}
	}
}
