/*
 * Models one racing horse with its rider: attributes picked from static level tables, fixed-point
 * movement and gears, HP drain and recovery, collisions with other active horses, an optional AI
 * driver, and sprite drawing mirrored by facing. The constructor stores image indexes and
 * position, then InitAttribute copies table rows into per-horse fields and arrays. UpdateHorse
 * performs one step: it moves by velocity >> 4, clamps to the track, derives facing and state,
 * resolves collisions, applies recovery and natural deceleration, and drops gears. Input methods
 * such as AccelerateForward or BigAccelerateX change velocity, HP and gear between steps.
 * DrawHorse renders from the same fields, converting world to screen coordinates with
 * ResourcePage.FullCanvas.iWorldPosX/Y, and both UpdateHorse and the draw methods advance
 * iCurrentAnimationTick.
 */
package PriveVik;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Static tables are shared by every horse; InitAttribute reads each five-entry table with a level
 * from 0 to 4 and the three-row foot table with 0 to 2, so a larger level throws
 * ArrayIndexOutOfBoundsException during construction.
 */
public class Horse
{
	//Final Value for define differnet Levels and different attributes of horse
	//These value can be changed for returve different horse type
	public static int iAryVerticalActiveness[] = { 05, 07, 9, 11, 13 };//Value for vertical movment of AI Mode. The higher, the more active in vertical movements
	/**
	 * Read by InitAttribute with the HP level; UpdateHorse moves the X velocity this many
	 * sixteenths of a pixel toward zero per step.
	 */
	public static int iAryNatualDecreaseFactor[] = { 01, 01, 01, 01, 01 };//Value for natural velocity decrease/increse when no power is given to move.
	/**
	 * Picked by the acceleration level, not a vertical level of its own; MoveUpward and
	 * MoveDownward shift Y by this value >> 4, so 80 moves 5 pixels.
	 */
	public static int iAryVerticalMovementPower[] = { 70, 75, 80, 85, 90 };//Overall Velocity for vertical movement.
	/**
	 * Added to iHP once per UpdateHorse, after collision penalties and before the clamp to
	 * I_HORSE_MAX_HP.
	 */
	public static int iAryHPRecoeverRate[] = { 01, 01, 02, 02, 03 };//HP recover rate per cycle.
	/**
	 * Subtracted on each AccelerateX call; picked by the HP level, so higher levels lose less.
	 */
	public static int iArySmallAccelerationHPPanalty[] = { 15, 14, 13, 12, 11 };//HP panalty for small acceleration
	/**
	 * Subtracted on each BigAccelerateX call.
	 */
	public static int iAryBigAccelerationHPPanalty[] = { 40, 38, 36, 34, 32 }; //HP panalty for big acceleration
	/**
	 * Subtracted once per overlapping horse in each UpdateHorse, so two overlaps in one step cost
	 * twice.
	 */
	public static int iAryCollisionHPPanalty[] = { 80, 75, 70, 65, 60 };   //HP panalty for collision
	/**
	 * Multiplies the current gear's acceleration power in BigAccelerateX; level 4 at gear 2 gives
	 * 10 × 4 = 40.
	 */
	public static int iAryBigAccelerationFactor[] = { 02, 02, 03, 03, 04 };//Acceleration underpower for Big acceleration

	/**
	 * Columns are the caps for gears 0, 1 and 2 in sixteenths of a pixel per step, chosen by speed
	 * level; the gear 2 value also bounds the absolute X velocity in Accelerate and sets the turbo
	 * speed in UpdateHorse.
	 */
	public static int i2dAryMaxVelocty[][] = {
		{ 100, 170, 220} , //Max Velocty for last 3 gears for level 1
		{ 110, 180, 230} ,//Max Velocty for last 3 gears for level 2
		{ 120, 190, 240} ,//Max Velocty for last 3 gears for level 3
		{ 130, 200, 250} ,//Max Velocty for last 3 gears for level 4
		{ 140, 210, 260}  //Max Velocty for last 3 gears for level 5
	};
	/**
	 * Added column by column to the speed row; each row sums to zero, so it only moves top speed
	 * between gears. Speed level 2 with foot type 0 gives {140, 190, 220}, with foot type 2 gives
	 * {100, 190, 260}.
	 */
	public static int i2dAryFootType[][] = {
		{ +20,00,-20 },  //extra velocty proportion in gears for level 1
		{ 00 ,00,  0 },  //extra velocty proportion in gears for level 2
		{ -20,00,+20 },  //extra velocty proportion in gears for level 3
	};
	/**
	 * Velocity added per AccelerateX call in the current gear; AccelerateBackward subtracts the
	 * same value and BigAccelerateX multiplies it by iBigAccelerationFactor.
	 */
	public static int i2dAryAcceleratePower[][] = {
		{17, 13, 06},//acceleration speed for last 3 gears for level 1
		{19, 14, 07},//acceleration speed for last 3 gears for level 2
		{21, 15, 8},//acceleration speed for last 3 gears for level 3
		{23, 16, 9},//acceleration speed for last 3 gears for level 4
		{25, 17, 10} //acceleration speed for last 3 gears for level 5
	};
	//-----Attribute level definition--------------
	public int iFootTypeLevel = 0;
	public int iAccelerationPowerLevel = 0;
	public int iSpeedLevel = 0;
	public int iHPLevel = 0;

	//------Movement state---------------------//
	public static final int I_STATE_WALK = 0;      //Walk For at least one gear
	/**
	 * UpdateHorse derives the state each step: STOP when both shifted velocities are zero, WALK
	 * for gear 0 or vertical-only motion, RUN for gear 1, RAGE_RUN for gear 2 or turbo.
	 */
	public static final int I_STATE_RUN = 1;       //Max speed of 2nd gear
	public static final int I_STATE_RAGE_RUN = 2;  //Max speed of 3rd(max) gear
	public static final int I_STATE_TIRED = 3;
	public static final int I_STATE_STOP = 4;      //Total Stop
	public static final int I_NUM_STATE = 5;

	//---Animation Representation definition----//
	public final static int I_MAX_NUM_ANIMATION_FRAME = 20;//set this value to 20 since the largest animation loop supported

	//--- Collision Detection definition--------//
	public static final int I_COLLISION_WIDTH = 35;
	/**
	 * UpdateHorse counts two horses as colliding only when the X gap is below 35 and the Y gap
	 * below 8, both strict, so a gap of exactly 35 does not collide.
	 */
	public static final int I_COLLISION_HEIGHT = 8;

	//-----Image Library definition---------//
	//For component index and its (x,y) position
	public static final int I_IMAGE_HORSE_BODY = 0;
	/**
	 * Part offsets are added to iPosX/iPosY and each image is centred there; mirrored draws
	 * subtract the X offset instead, so HEAD1 at -15 lands 15 pixels left unmirrored and 15 right
	 * mirrored, while Y offsets are used as they are.
	 */
	public static final int I_IMAGE_HORSE_BODY_X = 0;
	public static final int I_IMAGE_HORSE_BODY_Y = 0;
	public static final int I_IMAGE_HORSE_FLEG1 = 1;
	public static final int I_IMAGE_HORSE_FLEG1_X = -2;
	public static final int I_IMAGE_HORSE_FLEG1_Y = 14;
	public static final int I_IMAGE_HORSE_FLEG2 = 2;
	public static final int I_IMAGE_HORSE_FLEG2_X = -7;
	public static final int I_IMAGE_HORSE_FLEG2_Y = 13;
	public static final int I_IMAGE_HORSE_HEAD1 = 3;
	public static final int I_IMAGE_HORSE_HEAD1_X = -15;
	public static final int I_IMAGE_HORSE_HEAD1_Y = -3;
	/**
	 * The second head frame, shown in the second half of the walk, run and rage-run cycles.
	 */
	public static final int I_IMAGE_HORSE_HEAD2 = 4;
	public static final int I_IMAGE_HORSE_HEAD2_X = -15;
	public static final int I_IMAGE_HORSE_HEAD2_Y = -4;
	public static final int I_IMAGE_HORSE_HEAD3 = 5;
	public static final int I_IMAGE_HORSE_HEAD3_X = -14;
	/**
	 * Replaces HEAD1/HEAD2 while iHP is under iAryHealthLimit[0], but only in DrawHorse_Stop and
	 * DrawHorse_Walk; the run cycles ignore HP.
	 */
	public static final int I_IMAGE_HORSE_HEAD3_Y = 03;
	public static final int I_IMAGE_HORSE_RLEG1 = 6;
	public static final int I_IMAGE_HORSE_RLEG1_X = 11;
	public static final int I_IMAGE_HORSE_RLEG1_Y = 9;
	public static final int I_IMAGE_HORSE_RLEG2 = 7;
	public static final int I_IMAGE_HORSE_RLEG2_X = 13;
	public static final int I_IMAGE_HORSE_RLEG2_Y = 8;
	public static final int I_IMAGE_HORSE_TAIL1 = 8;
	public static final int I_IMAGE_HORSE_TAIL1_X = 13;
	public static final int I_IMAGE_HORSE_TAIL1_Y = -7;
	public static final int I_IMAGE_HORSE_TAIL2 = 9;
	public static final int I_IMAGE_HORSE_TAIL2_X = 12;
	public static final int I_IMAGE_HORSE_TAIL2_Y = -4;
	public static final int I_IMAGE_HORSE_EAR1 = 10;
	public static final int I_IMAGE_HORSE_EAR1_X = 0;
	public static final int I_IMAGE_HORSE_EAR1_Y = -13;
	public static final int I_IMAGE_HORSE_EAR2 = 11;
	public static final int I_IMAGE_HORSE_EAR2_X = 14;
	public static final int I_IMAGE_HORSE_EAR2_Y = -13;
	public static final int I_IMAGE_HORSE_EAR3 = 12;
	public static final int I_IMAGE_HORSE_EAR3_X = 0;
	public static final int I_IMAGE_HORSE_EAR3_Y = -13;
	public static final int I_IMAGE_HORSE_EAR4 = 13;
	public static final int I_IMAGE_HORSE_EAR4_X = 0;
	public static final int I_IMAGE_HORSE_EAR4_Y = -13;
	public static final int I_IMAGE_HORSE_FACE = 14;
	public static final int I_IMAGE_HORSE_FACE_X = 0;
	public static final int I_IMAGE_HORSE_FACE_Y = 0;
	////////
	public static final int I_IMAGE_RIDER_NORMAL = 0;
	/**
	 * Rider images come from DisplayEngineen.img2dAryRiderLibrary: row iRiderType, column 0 is the
	 * rider drawn each frame, while the hand and both BIT poses are taken from row 0 whatever the
	 * rider type.
	 */
	public static final int I_IMAGE_RIDER_NORMAL_X = -4;
	public static final int I_IMAGE_RIDER_NORMAL_Y = -10;
	public static final int I_IMAGE_RIDER_BIT01 = 1;
	public static final int I_IMAGE_RIDER_BIT01_X = 2;
	public static final int I_IMAGE_RIDER_BIT01_Y = -13;
	public static final int I_IMAGE_RIDER_BIT02 = 2;
	public static final int I_IMAGE_RIDER_BIT02_X = -7;
	public static final int I_IMAGE_RIDER_BIT02_Y = -20;
	public static final int I_IMAGE_RIDER_HAND = 3;
	public static final int I_IMAGE_RIDER_HAND_X = -6;
	public static final int I_IMAGE_RIDER_HAND_Y = -9;
	/**
	 * Offset of the imgSite[iSiteType] image from the horse centre; mirrored draws negate both X
	 * and Y, which leaves Y unchanged while it is 0.
	 */
	public static final int I_IMAGE_SITE_POS_X = -1;
	public static final int I_IMAGE_SITE_POS_Y = 0;

	//--- Turbo ---//
	public int iTurboX = 0;
	/**
	 * Set by TurnOnTurbo and cleared by TurnOffTurbo; while set, UpdateHorse ignores iVelocityX
	 * for X movement and forces RAGE_RUN.
	 */
	public boolean bTurbo = false;
	/**
	 * Snapshot taken by TurnOnTurbo and written back by TurnOffTurbo; a second TurnOnTurbo before
	 * TurnOffTurbo overwrites it with RAGE_RUN, so the earlier state would not come back.
	 */
	public int iStateStorage = 0;
	/**
	 * Holds the X velocity negated when the horse faced negative X, so TurnOffTurbo restores a
	 * forward speed, e.g. -80 is stored and restored as 80.
	 */
	public int iVelocityXStorage = 0;

	//---Image Library index----                 
	public int iHorseType = 0;
	/**
	 * Row indexes into DisplayEngineen.img2dAryHorseLibrary, img2dAryRiderLibrary and imgSite;
	 * only the draw methods read them.
	 */
	public int iRiderType = 0;
	public int iSiteType = 0;

	//---Horse Control Mode-----//
	public boolean bBigAcceleration = false;
	/**
	 * Counts rider frames of a big-acceleration pose: frames at 0 and 1 show BIT02, the third
	 * shows BIT01, then resets it to 0 and clears bBigAcceleration.
	 */
	public int iBigAccelerationAnimationCounter = 0;
	/**
	 * When true, UpdateHorse runs AIMove and adds 3 HP near the start of each step.
	 */
	public boolean bAIFlag = false;
	/**
	 * Recomputed at the end of each UpdateHorse from the game window at the world position; the
	 * bounds are inclusive.
	 */
	public boolean bOnScreen = false;

	/**
	 * True while facing positive X: UpdateHorse sets it from the sign of iVelocityX >> 4, the draw
	 * methods mirror every sprite when it is true, and deceleration and braking direction depend
	 * on it.
	 */
	public boolean bFlipFlag = true;                                       //Horose Flip Flag
	public int iCurrentState = I_STATE_WALK;                               //default state: WALK
	/**
	 * Shared by every draw cycle and UpdateHorse; each draw method wraps it at its own cycle
	 * length, and when UpdateHorse also runs each step the tick gains two per frame.
	 */
	public int iCurrentAnimationTick = 0;                                  //default animation tick
	public int iPosX = 200;                                                //default posX
	public int iPosY = 150;                                                //default posY
	/**
	 * Velocities are in sixteenths of a pixel per step: UpdateHorse adds velocity >> 4 to the
	 * position, so 220 moves 13 pixels, 0 to 15 move none, and -1 to -16 move one pixel left
	 * because the shift rounds down.
	 */
	public int iVelocityX = 0;
	public int iVelocityY = 0;
	/**
	 * Compared with ResourcePage.FullCanvas.iAryActiveHorseID entries so a horse skips itself in
	 * the collision scan.
	 */
	public int iHorseID = 0;                                               //Horse seriel to identify each horse itself
	public int iHorseSeq = -1;                                             //Horse Seq to identify each horse when sorting different y-level
	/**
	 * Ranges 0 to 2 and indexes iAryMaxVelocty and iAryAcceleratePower; AccelerateX and
	 * BigAccelerateX raise it, UpdateHorse lowers it one gear at a time or resets it to 0 when
	 * there is no X movement.
	 */
	public int iCurrentGearLevel = 0;                                      //Default gear level: no gear 0. If Velocty[0] is not zero, gear 1
	public static int I_HORSE_MAX_HP = 1024;
	/**
	 * UpdateHorse drops a gear against the same entries, and AIMove only drives while iHP is at
	 * least the second entry plus 120.
	 */
	public int iAryHealthLimit[] = { 300, 600 };                            //The health limit of shifting gear level 2 and 3, eg.if HP< iAryHealthLimit[1] then the Horse can't run in gear 3
	public int iHP = I_HORSE_MAX_HP;                                       //Default life: 1024
	public int iVerticalActiveness = 10;                                   //Default if vertical activeness is 10, there is at least 1/10 chance to make a vertical movement
	/**
	 * InitAttribute, which the constructor always runs, replaces these defaults; iBreakPower is
	 * the only one here it leaves as is.
	 */
	public int iNatualDecreaseFactor = 1;
	public int iVerticalMovementPower = 80;
	/**
	 * Speed HorseBreak removes per press of the direction opposite to the horse's facing.
	 */
	public int iBreakPower = 80;

	public int iHPRecoeverRate = 1;
	public int iSmallAccelerationHPPanalty = 10;
	public int iBigAccelerationHPPanalty = 60;
	public int iCollisionHPPanalty = 100;
	public int iBigAccelerationFactor = 3;
	/**
	 * Per-horse copies that InitAttribute builds as new arrays, so changing them leaves the static
	 * tables alone; both have three entries, one per gear.
	 */
	public int iAryMaxVelocty[];
	public int iAryAcceleratePower[];

	//-----Constuctor-----//
	public Horse(int iPosX, int iPosY, int iID, int iHorse, int iRider, int iSite, int iFootType, int iHP, int iSpeed, int iAcceleration, int iActiveness)
	{
		// Stores image indexes and start position; the level arguments go to InitAttribute and
		// must be in range, 0 to 4 and foot type 0 to 2.
		this.iHorseType = iHorse;
		this.iRiderType = iRider;
		this.iSiteType = iSite;
		this.iHorseID = iID;
		// Start state only; the first UpdateHorse recomputes it from velocity and gear.
		this.iCurrentState = Horse.I_STATE_RUN;
		this.iPosX = iPosX;
		this.iPosY = iPosY;
		InitAttribute(iFootType, iHP, iSpeed, iAcceleration, iActiveness);
		InitAnimation();
	}

	//----Animation Initiation------//
	public void InitAnimation()
	{

	}

	//----Atrribute Initiation------//
	public void InitAttribute(int iFootType, int iHP, int iSpeed, int iAcceleration, int iActiveness)
	{
		//---Define vertical movement power
		iVerticalMovementPower = iAryVerticalMovementPower[iAcceleration];
		//---Define max veclocity----// 
		iAryMaxVelocty = new int[]
		{
			i2dAryMaxVelocty[iSpeed][0], i2dAryMaxVelocty[iSpeed][1], i2dAryMaxVelocty[iSpeed][2]
		};
		// Adds the foot-type row to the copied speed row.
		iAryMaxVelocty[0] += i2dAryFootType[iFootType][0];
		iAryMaxVelocty[1] += i2dAryFootType[iFootType][1];
		iAryMaxVelocty[2] += i2dAryFootType[iFootType][2];

		// The only table read with iActiveness.
		iVerticalActiveness = iAryVerticalActiveness[iActiveness]; 
		// Acceleration per gear, picked by the same iAcceleration level that also sets vertical
		// power and the big-acceleration factor.
		iAryAcceleratePower = new int[]
		{
			i2dAryAcceleratePower[iAcceleration][0],
			i2dAryAcceleratePower[iAcceleration][1],
			i2dAryAcceleratePower[iAcceleration][2]
		};
		// The iHP parameter here is a level index that shadows the iHP field, which keeps its
		// start value I_HORSE_MAX_HP.
		iNatualDecreaseFactor = iAryNatualDecreaseFactor[iHP];
		iHPRecoeverRate = iAryHPRecoeverRate[iHP];
		iSmallAccelerationHPPanalty = iArySmallAccelerationHPPanalty[iHP];
		iBigAccelerationHPPanalty = iAryBigAccelerationHPPanalty[iHP];
		iCollisionHPPanalty = iAryCollisionHPPanalty[iHP];
		iBigAccelerationFactor = iAryBigAccelerationFactor[iAcceleration];
	}
	//----Horse Draw functoin----------//
	public void DrawHorse(Graphics g)
	{
		// Only the four listed states draw a horse body; the rider is drawn in every state.
		switch(this.iCurrentState)
		{
			case Horse.I_STATE_WALK:
				DrawHorse_Walk(g);
			break;
			case Horse.I_STATE_RUN:
				DrawHorse_Run(g);
			break;
			case Horse.I_STATE_RAGE_RUN:
				DrawHorse_RageRun(g);
			break;
			case Horse.I_STATE_STOP:
				DrawHorse_Stop(g);
			break;
		}
		// Drawn after the horse so the rider overlaps it.
		DrawRider(g);
	}
	//---------Rider Draw Function--------//
	public void DrawRider(Graphics g)
	{
		// The unmirrored branch adds each X offset; the mirrored branch below uses DirectGraphics
		// with FLIP_HORIZONTAL and subtracts it.
		if(bFlipFlag == false)
		{
			if(bBigAcceleration == true)
			{
				// The first two frames after bBigAcceleration is set show the BIT02 pose and
				// advance the counter.
				if(iBigAccelerationAnimationCounter <= 1)
				{
					g.drawImage(DisplayEngineen.img2dAryRiderLibrary[Horse.I_IMAGE_RIDER_NORMAL][Horse.I_IMAGE_RIDER_BIT02],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_RIDER_BIT02_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_BIT02_Y,Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(DisplayEngineen.img2dAryRiderLibrary[iRiderType][Horse.I_IMAGE_RIDER_NORMAL],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_RIDER_NORMAL_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_NORMAL_Y,Graphics.HCENTER | Graphics.VCENTER);
					iBigAccelerationAnimationCounter++;
				}
				else
				{
					// Third frame: the BIT01 pose, one pixel further left than its offset in this
					// branch only, then counter and flag reset so the next frame is the normal
					// pose.
					g.drawImage(DisplayEngineen.img2dAryRiderLibrary[Horse.I_IMAGE_RIDER_NORMAL][Horse.I_IMAGE_RIDER_BIT01],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_RIDER_BIT01_X - 1,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_BIT01_Y,Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(DisplayEngineen.img2dAryRiderLibrary[iRiderType][Horse.I_IMAGE_RIDER_NORMAL],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_RIDER_NORMAL_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_NORMAL_Y,Graphics.HCENTER | Graphics.VCENTER);
					iBigAccelerationAnimationCounter = 0;
					bBigAcceleration = false;
				}
			}
			else
			{

				// Normal riding pose: the hand first, then the rider drawn over it.
				g.drawImage(DisplayEngineen.img2dAryRiderLibrary[Horse.I_IMAGE_RIDER_NORMAL][Horse.I_IMAGE_RIDER_HAND],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_RIDER_HAND_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_HAND_Y,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(DisplayEngineen.img2dAryRiderLibrary[iRiderType][Horse.I_IMAGE_RIDER_NORMAL],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_RIDER_NORMAL_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_NORMAL_Y,Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		else
		{
			////////////////
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);                    
			// Same three-frame sequence, mirrored; the counter is shared, so a facing change
			// mid-sequence carries on from where it was.
			if(bBigAcceleration == true)
			{
				if(iBigAccelerationAnimationCounter <= 1)
				{
					dg.drawImage(DisplayEngineen.img2dAryRiderLibrary[Horse.I_IMAGE_RIDER_NORMAL][Horse.I_IMAGE_RIDER_BIT02],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_RIDER_BIT02_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_BIT02_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
					dg.drawImage(DisplayEngineen.img2dAryRiderLibrary[iRiderType][Horse.I_IMAGE_RIDER_NORMAL],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_RIDER_NORMAL_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_NORMAL_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
					iBigAccelerationAnimationCounter++;
				}
				else
				{
					dg.drawImage(DisplayEngineen.img2dAryRiderLibrary[Horse.I_IMAGE_RIDER_NORMAL][Horse.I_IMAGE_RIDER_BIT01],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_RIDER_BIT01_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_BIT01_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
					dg.drawImage(DisplayEngineen.img2dAryRiderLibrary[iRiderType][Horse.I_IMAGE_RIDER_NORMAL],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_RIDER_NORMAL_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_NORMAL_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
					iBigAccelerationAnimationCounter = 0;
					bBigAcceleration = false;
				}
			}
			else
			{
				dg.drawImage(DisplayEngineen.img2dAryRiderLibrary[Horse.I_IMAGE_RIDER_NORMAL][Horse.I_IMAGE_RIDER_HAND],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_RIDER_HAND_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_HAND_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				dg.drawImage(DisplayEngineen.img2dAryRiderLibrary[iRiderType][Horse.I_IMAGE_RIDER_NORMAL],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_RIDER_NORMAL_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_RIDER_NORMAL_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}
		}
	}

	//---------Horse Draw Function-------//
	public void DrawHorse_Stop(Graphics g)
	{
		// Still pose with one head, TAIL1, RLEG1 and FLEG2; unlike the other cycles it does not
		// advance the tick.
		if(bFlipFlag == false)
		{
			//g-->body
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER);
			// Site image drawn after the body so it lies on top of it.
			g.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER);

			//g-->head
			if(iHP < iAryHealthLimit[0])
			{
				// Low-HP head while iHP is under iAryHealthLimit[0], 300 by default.
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD3],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD3_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD3_Y,Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER);
			}
			//g-->tail
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL1_X - 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER);

			//g-->LFeet
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);

			//g-->RFeet
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
		}
		else
		{
			// DirectUtils returns the DirectGraphics view of g, whose drawImage takes a
			// FLIP_HORIZONTAL manipulation.
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			//dg-->body & site
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			dg.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY - Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			//dg-->head
			if(iHP < iAryHealthLimit[0])
			{
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD3],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD3_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD3_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}
			else
			{
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL1_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			//dg-->FFeet
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			//dg-->RFeet
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
		}
	}

	/**
	 * Ten-tick walk cycle: ticks 0 to 4 draw HEAD1, TAIL1, FLEG1 and RLEG1, ticks 5 to 9 draw
	 * HEAD2, TAIL2, FLEG2 and RLEG2, with HEAD3 replacing the head at low HP in both halves.
	 */
	public void DrawHorse_Walk(Graphics g)
	{
		if(bFlipFlag == false)
		{
			//g-->body
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER);

			if(iCurrentAnimationTick <= 4)
			{
				//g-->head
				if(iHP < iAryHealthLimit[0])
				{
					g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD3],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD3_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD3_Y,Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER);
				}
				//g-->tail
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL1_X - 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER);

				//g-->LFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->RFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				//g-->head
				if(iHP < iAryHealthLimit[0])
				{
					// In the second half the low-HP head sits one pixel lower than in the first.
					g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD3],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD3_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD3_Y + 1,Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD2_Y,Graphics.HCENTER | Graphics.VCENTER);
				}

				//g-->tail
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL2_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL2_Y,Graphics.HCENTER | Graphics.VCENTER);

				//g-->LFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->RFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
			}

			// The >= test also resets a tick that UpdateHorse or another cycle pushed past 9, so
			// the next call starts from 0.
			iCurrentAnimationTick++;
			if(iCurrentAnimationTick >= 10)
			{
				iCurrentAnimationTick = 0;
			}
		}
		else
		{
			// Same cycle, mirrored; only X offsets change sign.
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);                   
			//dg-->body & site
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			dg.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY - Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

			if(iCurrentAnimationTick <= 4)
			{
				//dg-->head
				if(iHP < iAryHealthLimit[0])
				{
					dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD3],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD3_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD3_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				}
				else
				{
					dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				}

				//d-->tail
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL1_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

				//d-->LFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//g-->RFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}
			else
			{
				//dg-->head
				if(iHP < iAryHealthLimit[0])
				{
					dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD3],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD3_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD3_Y + 1,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				}
				else
				{
					dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				}


				//d-->tail
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL2_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

				//d-->LFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//d-->RFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}

			iCurrentAnimationTick++;
			if(iCurrentAnimationTick >= 10)
			{
				iCurrentAnimationTick = 0;
			}
		}				
	}

	/**
	 * Eight-tick run cycle: ticks 0 to 2 first pose, 3 to 7 second; the head ignores HP here.
	 */
	public void DrawHorse_Run(Graphics g)
	{
		if(bFlipFlag == false)
		{
			//g-->body
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER);
			if(iCurrentAnimationTick <= 2)
			{
				//g-->head
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->tail
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL1_X - 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER);

				//g-->LFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->RFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				//g-->head
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD2_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->tail
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL2_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL2_Y,Graphics.HCENTER | Graphics.VCENTER);

				//g-->LFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->RFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
			}

			iCurrentAnimationTick++;
			// A tick left by another cycle is absorbed: 9 from walking draws the second pose here,
			// becomes 10 and resets to 0.
			if(iCurrentAnimationTick >= 8)
			{
				iCurrentAnimationTick = 0;
			}
		}
		else
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);                   
			//g-->body                                     
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			dg.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY - Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

			if(iCurrentAnimationTick <= 2)
			{
				//g-->head
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//g-->tail
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL1_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

				//d-->LFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//d-->RFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}
			else
			{
				//d-->head
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//d-->tail
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL2_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

				//d-->LFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//d-->RFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}

			iCurrentAnimationTick++;
			if(iCurrentAnimationTick >= 8)
			{
				iCurrentAnimationTick = 0;
			}
		}
	}

	/**
	 * Six-tick cycle, the shortest: ticks 0 and 1 first pose, 2 to 5 second, so the legs alternate
	 * fastest.
	 */
	public void DrawHorse_RageRun(Graphics g)
	{
		if(bFlipFlag == false)
		{
			//g-->body
			g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER);

			if(iCurrentAnimationTick <= 1)
			{
				//g-->head
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->tail
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL1_X - 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER);

				//g-->LFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->RFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				//g-->head
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_HEAD2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD2_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->tail
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_TAIL2_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL2_Y,Graphics.HCENTER | Graphics.VCENTER);

				//g-->LFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
				//g-->RFeet
				g.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX + Horse.I_IMAGE_HORSE_RLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG2_Y,Graphics.HCENTER | Graphics.VCENTER);
			}

			iCurrentAnimationTick++;
			// Same >= wrap as the other cycles.
			if(iCurrentAnimationTick >= 6)
			{
				iCurrentAnimationTick = 0;
			}
		}
		else
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);                   
			//dg-->body
			dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_BODY],iPosX - ResourcePage.FullCanvas.iWorldPosX,iPosY - ResourcePage.FullCanvas.iWorldPosY,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			dg.drawImage(DisplayEngineen.imgSite[iSiteType],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_SITE_POS_X,iPosY - ResourcePage.FullCanvas.iWorldPosY - Horse.I_IMAGE_SITE_POS_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

			if(iCurrentAnimationTick <= 1)
			{
				//dg-->head
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//dg-->tail
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL1_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

				//dg-->LFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//dg-->RFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG1],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG1_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG1_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}
			else
			{
				//dg-->head
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_HEAD2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_HEAD2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_HEAD2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//dg-->tail
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_TAIL2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_TAIL2_X + 0,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_TAIL2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);

				//dg-->LFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_FLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_FLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_FLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
				//dg-->RFeet
				dg.drawImage(DisplayEngineen.img2dAryHorseLibrary[iHorseType][Horse.I_IMAGE_HORSE_RLEG2],iPosX - ResourcePage.FullCanvas.iWorldPosX - Horse.I_IMAGE_HORSE_RLEG2_X,iPosY - ResourcePage.FullCanvas.iWorldPosY + Horse.I_IMAGE_HORSE_RLEG2_Y,Graphics.HCENTER | Graphics.VCENTER,DirectGraphics.FLIP_HORIZONTAL);
			}

			iCurrentAnimationTick++;
			if(iCurrentAnimationTick >= 6)
			{
				iCurrentAnimationTick = 0;
			}
		}
	}
	//---Turn on turbo mode--///
	public void TurnOnTurbo()
	{
		// Saves the state so TurnOffTurbo can put it back.
		iStateStorage = iCurrentState;
		// Turbo always runs toward positive X: a horse facing negative X is turned around with its
		// speed negated, e.g. -80 becomes 80.
		if(bFlipFlag == false)
		{
			iVelocityXStorage = -iVelocityX;
			iVelocityX = iVelocityXStorage;
			bFlipFlag = true;
		}
		else
		{
			// Already facing positive X: speed saved unchanged.
			iVelocityXStorage = iVelocityX;
		}
		// UpdateHorse also reasserts this state at the start and end of each step while bTurbo is
		// set.
		iCurrentState = I_STATE_RAGE_RUN;
		bTurbo = true;
	}
	//---Turn off turbo mode--///
	public void TurnOffTurbo()
	{
		// Restores the saved state and velocity; bFlipFlag is not restored, so a horse that turbo
		// turned around keeps facing positive X until UpdateHorse sees a negative velocity.
		iCurrentState = iStateStorage;
		iVelocityX = iVelocityXStorage;
		bTurbo = false;
	}
	//----Normal Update-------///
	public synchronized void UpdateHorse()
	{
		// Set before AIMove so its stop check sees a running horse; the state control further down
		// overwrites it, hence the repeat at the end.
		if(this.bTurbo == true)
		{
			iCurrentState = I_STATE_RAGE_RUN;
		}

		if(bAIFlag == true)
		{
			// The AI picks its input first, so its velocity and gear changes take effect in this
			// same step; the extra 3 HP meets the clamp below.
			AIMove();
			iHP += 3;
		}

		//---Animation Update Horse, vertical horse-movement---//
		iCurrentAnimationTick++;
		// Keeps the shared tick bounded; the draw methods wrap it much sooner.
		if(iCurrentAnimationTick >= 10000)
		{
			iCurrentAnimationTick = 0;	
		}

		//---Horse Movement breakdown on different direction----//
		if(bTurbo == true)
		{
			// Turbo ignores iVelocityX and moves toward positive X by (top gear cap + 60) >> 4,
			// e.g. (220 + 60) >> 4 = 17 pixels.
			iPosX += (iAryMaxVelocty[2] + 60) >> 4;
		}
		else
		{
			// Shifting by 4 converts sixteenths of a pixel to whole pixels.
			iPosX += (iVelocityX) >> 4;
		}
		// Y uses the velocity that Accelerate set; this method zeroes it only when Y is clamped at
		// a bar.
		iPosY += (iVelocityY) >> 4;

		//---Horse Edge Control--//
		if(iPosX > DisplayEngineen.iRightEdgeX)
		{
			// Keeps X between the track's left and right edges; unlike the Y clamps, the X
			// velocity is kept.
			iPosX = DisplayEngineen.iRightEdgeX ;
		}
		if(iPosX < DisplayEngineen.I_LEFT_EDGE_X)
		{
			iPosX = DisplayEngineen.I_LEFT_EDGE_X;
		}

		if(iPosY > DisplayEngineen.I_BOTTOM_BAR_Y)
		{
			iPosY = DisplayEngineen.I_BOTTOM_BAR_Y;
			// Touching the bottom or top bar also stops vertical motion.
			iVelocityY = 0;
		}
		if(iPosY < DisplayEngineen.I_TOP_BAR_Y)
		{
			iPosY = DisplayEngineen.I_TOP_BAR_Y ;
			iVelocityY = 0;
		}

		//---Horse-Flip Control---//
		if(iVelocityX >> 4 < 0)
		{
			// Facing follows the shifted velocity: any negative value, even -1, turns the horse
			// toward negative X, while 0 to 15 leave the facing as it was.
			bFlipFlag = false;
		}
		else if((iVelocityX >> 4) > 0)
		{
			bFlipFlag = true;
		}
		//---Horse- State Control---//
		if(Math.abs(iVelocityX >> 4) == 0)
		{
			// Only X velocities 0 to 15 count as no movement; the gear then resets so acceleration
			// starts again from gear 0.
			iCurrentGearLevel = 0;
			if(Math.abs(iVelocityY >> 4) == 0)
			{
				// Stopped only when vertical motion is also under one pixel per step.
				iCurrentState = Horse.I_STATE_STOP;
			}
			else
			{
				iCurrentState = Horse.I_STATE_WALK;
			}
		}
		else if(iCurrentGearLevel == 0)
		{
			// With X movement the state follows the gear.
			iCurrentState = Horse.I_STATE_WALK;
		}
		else if(iCurrentGearLevel == 1)
		{
			iCurrentState = Horse.I_STATE_RUN;
		}
		else
		{
			iCurrentState = Horse.I_STATE_RAGE_RUN;
		}

		// Checks every active horse except itself; this pass moves only this horse, and the other
		// is pushed when its own UpdateHorse runs.
		for(int i = 0;i < ResourcePage.FullCanvas.iNumActiveHorse;i++)
		{
			if(ResourcePage.FullCanvas.iAryActiveHorseID[i] != iHorseID && (Math.abs(ResourcePage.FullCanvas.HorseTeam[ResourcePage.FullCanvas.iAryActiveHorseID[i]].iPosX - iPosX) < Horse.I_COLLISION_WIDTH) && (Math.abs(ResourcePage.FullCanvas.HorseTeam[ResourcePage.FullCanvas.iAryActiveHorseID[i]].iPosY - iPosY) < Horse.I_COLLISION_HEIGHT))
			{
				// Pushes 10 pixels away on each axis: this horse at (200,150) and another at
				// (220,155) move this one to (190,140); on equal X or Y it moves toward larger
				// values.
				if(ResourcePage.FullCanvas.HorseTeam[ResourcePage.FullCanvas.iAryActiveHorseID[i]].iPosX > iPosX) 
				{
					iPosX -= 10;
				}
				else
				{
					iPosX += 10;
				}
				if(ResourcePage.FullCanvas.HorseTeam[ResourcePage.FullCanvas.iAryActiveHorseID[i]].iPosY > iPosY)
				{
					iPosY -= 10;
				}
				else
				{
					iPosY += 10;
				}
				// Charged per overlapping horse; iHP has no lower bound here and can go negative.
				iHP -= iCollisionHPPanalty; //Panalty for collistion
			}
		}
		// Recovery comes after penalties, then the clamp keeps iHP at most I_HORSE_MAX_HP.
		iHP += iHPRecoeverRate ;
		if(iHP > I_HORSE_MAX_HP)
		{
			iHP = I_HORSE_MAX_HP;
		}        

		//-----Horse Velocity Update, natural deceleration on x-axia direction----//
		if(bFlipFlag == true)
		{
			// Facing positive X, speed decays by the factor each step and never goes below 0.
			iVelocityX -= iNatualDecreaseFactor;
			if(iVelocityX < 0)
			{
				iVelocityX = 0;
			}
		}
		else
		{

			// Facing negative X, speed rises toward 0 except in turbo and never goes above 0, so
			// natural decay never reverses direction.
			if(bTurbo == false)
			{
				iVelocityX += iNatualDecreaseFactor;
			}
			if(iVelocityX > 0)
			{
				iVelocityX = 0;
			}
		}

		//----Gear Control---//
		if((iCurrentGearLevel >= 1) && ((iHP < iAryHealthLimit[iCurrentGearLevel - 1]) || (iVelocityX < iAryMaxVelocty[iCurrentGearLevel - 1])))
		{
			// Drops one gear when HP is below the current gear's limit or speed is below the lower
			// gear's cap. With caps {140, 190, 220} and limits {300, 600}, gear 2 at speed 200
			// with iHP 500 drops to gear 1 because 500 < 600.
			iCurrentGearLevel -- ;
		}

		// Caps speed at the current gear's limit; only the positive side is capped here, negative
		// speeds are bounded in Accelerate.
		if(iVelocityX > iAryMaxVelocty[iCurrentGearLevel])
		{
			iVelocityX = iAryMaxVelocty[iCurrentGearLevel];
		}     
		// Visible when the position lies inside the game window that starts at
		// ResourcePage.FullCanvas.iWorldPosX/Y, edges included.
		if(iPosX >= ResourcePage.FullCanvas.iWorldPosX && iPosX <= (ResourcePage.FullCanvas.iWorldPosX + DisplayEngineen.I_GAME_WINDOWS_WIDTH_PIXEL))
		{
			if(iPosY >= ResourcePage.FullCanvas.iWorldPosY  &&  iPosY <= (ResourcePage.FullCanvas.iWorldPosY + DisplayEngineen.I_GAME_WINDOWS_HEIGHT_PIXEL))
			{
				bOnScreen = true;
			}
			else
			{
				bOnScreen = false;
			}
		}
		else
		{
			bOnScreen = false;
		}
		// Reasserted after the state control above, so after this step a turbo horse is in
		// RAGE_RUN.
		if(bTurbo == true)
		{
			iCurrentState = I_STATE_RAGE_RUN;
		}
	}

	/////////////////////////////////
	//***********************************//
	//                                 //
	// Player's horse movement control //
	//                                 //
	//***********************************//
	/////////////////////////////////

	//----Acceleration Controll---//
	/////////////////////////////////
	// Horse Movement Control - 01 //
	/////////////////////////////////
	public void AccelerateUpward()
	{
		// Sets iVelocityY to minus the vertical power rather than adding to it, and keeps the X
		// velocity apart from Accelerate's clamp.
		Accelerate(0, (-iVerticalMovementPower));
	}

	/**
	 * Moves down at once by the vertical power in pixels, e.g. 80 >> 4 = 5, without touching
	 * velocity; AIMove uses this and MoveUpward.
	 */
	public void MoveDownward()
	{
		iPosY += (iVerticalMovementPower) >> 4;
	}


	/////////////////////////////////
	// Horse Movement Control - 02 //
	/////////////////////////////////
	public void MoveUpward()
	{
		// Immediate upward step; the Y bars are only enforced at the next UpdateHorse.
		iPosY -= (iVerticalMovementPower) >> 4;
	}

	public void AccelerateDownward()
	{
		// Sets iVelocityY to the vertical power; UpdateHorse then moves by power >> 4 each step
		// until a bar is hit.
		Accelerate( 0 , iVerticalMovementPower);
	}

	/////////////////////////////////
	// Horse Movement Control - 03 //
	/////////////////////////////////
	public void AccelerateForward()
	{
		// From a standstill the horse first turns to face positive X, so forward input from a stop
		// accelerates rather than brakes.
		if((iCurrentState == I_STATE_STOP) && (bFlipFlag == false))
		{
			bFlipFlag = true;
		}
		if(bFlipFlag == true)
		{
			AccelerateX();
		}
		else
		{
			// While facing negative X, forward input brakes by iBreakPower instead of turning.
			HorseBreak(iBreakPower);
		}
	}

	/////////////////////////////////
	// Horse Movement Control - 04 //
	/////////////////////////////////
	public void AccelerateBackward()
	{
		// From a stop the horse first turns to face negative X.
		if((iCurrentState == I_STATE_STOP) && (bFlipFlag == true))
		{
			bFlipFlag = false;
		}
		if(bFlipFlag == true)
		{
			HorseBreak(iBreakPower);
		}
		else
		{            
			// Backward speed goes through Accelerate, so it costs no HP, leaves the gear alone, is
			// capped at minus the top gear cap and also sets iVelocityY to 0.
			Accelerate(-iAryAcceleratePower[(iCurrentGearLevel)] , 0);
		}
	}


	/////////////////////
	// Horse break     //
	/////////////////////
	public void HorseBreak(int iPower)
	{
		// Moves the X velocity toward 0 by iPower without crossing it: 50 braked by 80 gives 0,
		// and so does -50.
		if(iVelocityX > 0)
		{
			iVelocityX -= iPower;
			if(iVelocityX < 0)
			{
				iVelocityX = 0;
			}
		}
		else
		{
			iVelocityX += iPower;
			if(iVelocityX > 0)
			{
				iVelocityX = 0;  
			}
		}
	}

	//---Horse Acceleration on x-y axis control function----//
	public void Accelerate(int iComponentX, int iComponentY)
	{
		// X is clamped to plus or minus the last entry of iAryMaxVelocty, e.g. ±220 for caps {140,
		// 190, 220}.
		iVelocityX += iComponentX;

		if(iVelocityX > iAryMaxVelocty[iAryMaxVelocty.length - 1])
		{
			iVelocityX = iAryMaxVelocty[iAryMaxVelocty.length - 1];
		}
		if(iVelocityX < -iAryMaxVelocty[iAryMaxVelocty.length - 1])
		{
			iVelocityX = -iAryMaxVelocty[iAryMaxVelocty.length - 1];
		}
		// Y velocity is replaced, not added, so every call, even with 0, overwrites earlier
		// vertical motion.
		iVelocityY = iComponentY;
	}

	/**
	 * Forward acceleration in the current gear costing iSmallAccelerationHPPanalty; it holds the
	 * horse's lock, as UpdateHorse does.
	 */
	public synchronized void AccelerateX()
	{ 
		iHP -= iSmallAccelerationHPPanalty;

		iVelocityX += iAryAcceleratePower[(iCurrentGearLevel)];

		// Gears 0 and 1 can shift up when their cap is reached; gear 2 never shifts here and
		// UpdateHorse caps its speed.
		if((iCurrentGearLevel <= 1) && (iVelocityX >= iAryMaxVelocty[(iCurrentGearLevel)]))
		{  
			// Too little HP for the next gear pins speed at this gear's cap instead. Gear 0 with
			// cap 140: speed 130 plus power 25 is 155; if iHP is then 250 (< 300) speed becomes
			// 140, otherwise the gear becomes 1 and 155 stays.
			if(iHP < iAryHealthLimit[(iCurrentGearLevel)])
			{
				iVelocityX = iAryMaxVelocty[(iCurrentGearLevel)];
			}
			else
			{
				iCurrentGearLevel++;
			}
		}
	}

	/**
	 * Stronger acceleration that AIMove uses past iFinalPathRoadX: it costs
	 * iBigAccelerationHPPanalty and adds power × iBigAccelerationFactor, e.g. 25 × 4 = 100 in gear
	 * 0 at acceleration level 4.
	 */
	public synchronized void BigAccelerateX()
	{
		iHP -= iBigAccelerationHPPanalty;

		iVelocityX += iAryAcceleratePower[(iCurrentGearLevel)]*iBigAccelerationFactor;

		// Shifts up on reaching the cap with no HP check; the next UpdateHorse drops the gear
		// again if HP is under that gear's limit.
		if(iVelocityX >= iAryMaxVelocty[(iCurrentGearLevel)])
		{
			iCurrentGearLevel++;
		}

		// Gear 2 reaching its cap would step to 3, past the three-entry arrays, so the gear is
		// held at 2.
		if(iCurrentGearLevel > 2)
		{
			iCurrentGearLevel = 2;
		}
	}

	public void TurnOnAI()
	{
		// From the next UpdateHorse on, AIMove drives this horse.
		bAIFlag = true;
	}

	/**
	 * Random vertical nudges plus forward drive while HP allows; UpdateHorse adds 3 HP after this
	 * returns.
	 */
	public void AIMove()
	{
		// The result is from 0 to iVerticalActiveness - 1.
		int iTmp = ResourcePage.NextRandom();
		iTmp %= iVerticalActiveness;
		// With activeness 5, a roll of 0 steps up, 4 steps down and 1 to 3 do nothing, so each
		// direction has a one-in-five chance; larger activeness values make vertical moves rarer.
		if(iTmp < 1)
		{ 
			//Verical Control
			if(iVelocityX >= iAryMaxVelocty[1])
			{
				// Only at or above the gear 1 cap, and as an immediate position step rather than a
				// velocity change.
				MoveUpward();
			}
		}
		else if(iTmp >= iVerticalActiveness - 1)
		{
			//Verical Control
			if(iVelocityX >= iAryMaxVelocty[1])
			{
				MoveDownward();
			}
		}
		// Drives only while iHP is at least iAryHealthLimit[1] + 120, 720 by default; below that
		// the horse coasts and recovers HP.
		if(iHP >= iAryHealthLimit[1] + 120)
		{
			//X Control
			if(iPosX < DisplayEngineen.iFinalPathRoadX)
			{
				// Before DisplayEngineen.iFinalPathRoadX it uses ordinary forward input; past it,
				// big accelerations.
				AccelerateForward();
			}
			else
			{
				// Makes DrawRider play its three-frame BIT pose.
				bBigAcceleration = true;
				BigAccelerateX();
			}
		}
	}
}
