/*
 * Holds the game's shared static data: the stage 1 tile map, a color table, the active canvas, the
 * running MIDlet and one random number source. GameZone sets instance and FullCanvas when it
 * starts, and GameZone.quitApp later reaches both through these static fields.
 */
package PriveVik;

import java.util.Random;

import javax.microedition.lcdui.Display;

public class ResourcePage {

	// Stage 1 tile map
	public static byte i2dAryStage1_Map[][];

	// Color definitions
	public static final int[] I_ARY_COLOR_R = { 255, 251, 255, 0, 0, 102, 236, 255, 0, 198, 205, 244, 0, 0, 255, 246 };
	/**
	 * The three arrays are read in parallel through the I_COLOR_ constants below; for example,
	 * I_COLOR_ORANGE is 1, which gives red 251, green 175 and blue 93.
	 */
	public static final int[] I_ARY_COLOR_G = { 0, 175, 242, 255, 0, 45, 0, 255, 0, 156, 205, 154, 255, 144, 247, 150 };
	public static final int[] I_ARY_COLOR_B = { 0, 93, 0, 0, 255, 145, 140, 255, 0, 109, 205, 193, 255, 54, 153, 121 };
	// Color index
	public static final int I_COLOR_RED = 0, I_COLOR_ORANGE = 1, I_COLOR_YELLOW = 2, I_COLOR_GREEN = 3,
			I_COLOR_BLUE = 4, I_COLOR_VIOLET = 5, I_COLOR_MAGENTA = 6, I_COLOR_WHITE = 7, I_COLOR_BLACK = 8,
			I_COLOR_BROWN = 9, I_COLOR_LIGHT_GREY = 10, I_COLOR_PINK = 11, I_COLOR_CYAN = 12, I_COLOR_DARK_GREEN = 13,
			I_COLOR_LIGHT_YELLOW = 14, I_COLOR_LIGHT_RED = 15;

	public static DisplayEngineen FullCanvas;

	// Basic Objects
	public Display theDisplay;

	static GameZone instance;
	private static final Random random = new Random();
	
    static {
		// Eight rows of ten cells each, indexed [row][column]; only rows 1 and 6 hold nonzero
		// values.
		i2dAryStage1_Map = new byte[8][];
		i2dAryStage1_Map[0] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		i2dAryStage1_Map[1] = new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		i2dAryStage1_Map[2] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		i2dAryStage1_Map[3] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		i2dAryStage1_Map[4] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		i2dAryStage1_Map[5] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		i2dAryStage1_Map[6] = new byte[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		i2dAryStage1_Map[7] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    }

	/**
	 * Clears the static canvas reference, so a new ResourcePage drops the previous canvas;
	 * GameZone.startApp stops that canvas before building the new page.
	 */
	public ResourcePage() {
		FullCanvas = null;
	}

	public static int NextRandom() {
		// Drops the sign bit, so the result is never below zero (Math.abs of Integer.MIN_VALUE
		// would be).
		return random.nextInt() >>> 1;
	}
}
