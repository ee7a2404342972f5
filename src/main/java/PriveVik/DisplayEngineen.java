/*
 * Runs a horse-racing game as a page state machine: iCurrentPage decides what tick updates, what
 * drawCanvas paints and which handler a key press reaches. InitNewGame or InitGame builds a race
 * from the current level, placing eight horses and six pickups, and must run before the game page
 * is updated or drawn. Each unpaused game tick moves the horses, ranks them by X, orders them by Y
 * for drawing and recentres the camera on the player. Crossing the goal leads to a result page for
 * upgrades, the next level or a retry, and a top-5 score table is kept in store HS through
 * PresistentStorage.
 */
package PriveVik;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen size (iScreenWidth, iScreenHeight) and tick length (MILLIS_PER_TICK) are inherited
 * fields, not declared in this class. Most state is public and changed directly by the page
 * handlers; the static image, font and score tables are shared by every instance.
 */
public class DisplayEngineen extends AnimatedFullCanvas {

    /* >>>>>>>>>>>>>>>> Sound Interface <<<<<<<<<<<<<<<< */
    public Sound S;
    /**
     * Tone frequencies handed to Sound.init before each play: G2 on the accelerate key, D3 on the
     * big acceleration, G3 for a carrot or speed-up pickup and B3 for poison. Each play is guarded
     * by bEffect.
     */
    public static final int G2 = 1568, B3 = 1976, D3 = 2349, G3 = 3136;

    
    /* >>>>>>>>>>>>>>>> Fonts <<<<<<<<<<<<<<<< */
    public static Font F_PROPORTIONAL_BOLD_LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static Font F_PROPORTIONAL_BOLDITALIC_LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
    public static Font F_MONOSPACE_BOLDITALIC_LARGE = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
    
    public static Font F_PROPORTIONAL_ITALIC_SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    public static Font F_MONOSPACE_BOLD_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font F_MONOSPACE_PLAIN_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font F_MONOSPACE_ITALIC_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);

    
    /* >>>>>>>>>>>>>>>> Image Resource <<<<<<<<<<<<<<<< */
    public static Image[] imgGENLibrary;
    /**
     * LoadImage fills fixed slots: 0 is the grass tile drawn behind the menu pages, 4 to 11 the
     * mini-map markers, 12 the mini-map field, 13, 14 and 16 the bonus pickups, 15 the distance
     * sign stand, 17 and 18 the start gate, 19 the finish panel, 20 the start page background and
     * 21 the logo. Course tiles are chosen from this array by the values in
     * ResourcePage.i2dAryStage1_Map.
     */
    public final static int I_NUM_GEN_IMAGE = 23;
    
    /**
     * Face overlays: slots 0 to 3 are eye images and 5 to 8 mouth images; DrawPlayerHorseFace and
     * drawFinishResult choose among them by the horse's state.
     */
    public static Image[] imgHFLibrary;
    public final static int I_NUM_HF_IMAGE = 9;
    
    /**
     * Indexed [horse type][part]. For each of the four types LoadImage fills part 0 with the body,
     * 1 and 2 front legs, 3 to 5 heads, 6 and 7 other legs, 8 and 9 tails, 10 to 13 ears and 14
     * the face, read from folder horse0N with N = type + 1.
     */
    public static Image[][] img2dAryHorseLibrary;
    public final static int I_NUM_HORSE_TYPE = 4, I_NUM_HORSE_IMAGE_PER_TYPE = 15;
    
    /**
     * Indexed [rider type][frame]; LoadImage loads four frames for type 0 and the base frame for
     * types 1 to 3.
     */
    public static Image[][] img2dAryRiderLibrary;
    public final static int I_NUM_RIDER_TYPE = 4, I_NUM_RIDER_IMAGE_PER_TYPE = 4;
    
    /**
     * The five images under /site/. AI horses get a random index below I_NUM_SITE, the player's
     * horse is built with index 0, and the choose and result pages index this array by horse type
     * 0 to 3.
     */
    public static Image[] imgSite;
    public final static int I_NUM_SITE = 5;


    /* >>>>>>>>>>>>>>>> Color Corrector <<<<<<<<<<<<<<<< */
    public int iAryColorR[] = {211,248,255,0,54,142,245,165};
    /**
     * With iAryColorR above these form eight RGB triples, triple k being (iAryColorR[k],
     * iAryColorG[k], iAryColorB[k]), so the three arrays have to keep the same length and order.
     */
    public int iAryColorG[] = {31,152,238,145,48,112,153,71};
    public int iAryColorB[] = {56,57,95,211,146,178,182,36};

    /**
     * Rank labels indexed by a 0-based race position, i.e. a horse's iHorseSeq; the eight entries
     * cover all eight horses, and index 7 is the place given to a retired player.
     */
    public String sAryPos[] = {"1st","2nd","3rd","4th","5th","6th","7th","8th"};
    

    /* >>>>>>>>>>>>>>>> Option Page Layout <<<<<<<<<<<<<<<< */
    public static int iOptionRectX = 40, iOptionRectY = 10, iOptionRectWidth = 96, iOptionRectHeight = 30;
    /**
     * Menu coordinates chain off the box origin: iOptionX = 55 and iOptionY = 20, then Instruction
     * at (88, 50), Effect at (54, 80) with its ON/OFF value at (104, 80), Highest Scores at (48,
     * 110), Start! at (74, 140) and Exit at (79, 170), rows 30 px apart. Moving the box origin
     * moves every item with it.
     */
    public static int iOptionX = iOptionRectX + 15, iOptionY = iOptionRectY + 10;
    public static int iInstructionX = iOptionX + 33, iInstructionY = iOptionY +30 ;
    public static int iEffectX = iOptionX - 1, iEffectY = iInstructionY + 30;
    public static int iEffectFieldX = iOptionX + 49, iEffectFieldY = iInstructionY + 30;
    public static int iHighestScoreX = iOptionX - 7, iHighestScoreY = iEffectY + 30;
    public static int iStartX = iOptionX + 19, iStartY = iHighestScoreY + 30;
    public static int iExitX = iOptionX + 24, iExitY = iStartY + 30;
    
    
    /* >>>>>>>>>>>>>>>> Game Sub-Mode <<<<<<<<<<<<<<<< */
    public static final int I_GAME_SUBPAGE_RACE = 0, I_GAME_SUBPAGE_INIT = 1, I_GAME_SUBPAGE_GAMEOVER = 2, I_GAME_SUBPAGE_FINISH = 3;
    /**
     * The visible game window is 6 by 6 cells of 32 px. Background loops run indices 0 to 6
     * inclusive, seven cells per axis, so a window scrolled part way into a cell still has its
     * right and bottom edges covered.
     */
    public static final int I_GAME_WINDOWS_WIDTH = 6, I_GAME_WINDOWS_HEIGHT = 6;
    public static final int I_CELL_DIMENSION_X = 32, I_CELL_DIMENSION_Y = 32;
    public static final int I_WINDOW_OFFSET_X = 0, I_WINDOW_OFFSET_Y = 0;
    /**
     * World length unit: 320 px stand for 100 m. A level of n units is n * 320 px wide, horses
     * start just before x = 320 and the goal lies one unit before the right end.
     */
    public static final int I_100M_UNIT = 320;
    
    /**
     * The background tile map is 10 by 8 cells and wraps: drawCurrentGameWindowsBG takes cell
     * indices modulo these sizes, so along X the tile pattern repeats every 320 px.
     */
    public static final int I_MAP_DIMENSION_X = 10, I_MAP_DIMENSION_Y = 8;
    public static final int I_WORLD_DIMENSION_Y = 256;
    
    /**
     * The window is 192 px wide (6 * 32) and 176 px high; the half sizes of 88 are what
     * FocusWindows subtracts from the player's position to put the player near the window centre.
     */
    public static final int I_GAME_WINDOWS_WIDTH_PIXEL = I_GAME_WINDOWS_WIDTH * I_CELL_DIMENSION_X, I_GAME_WINDOWS_HEIGHT_PIXEL = 176;
    public static final int I_GAME_HALF_WINDOWS_WIDTH_PIXEL = 88, I_GAME_HALF_WINDOWS_HEIGHT_PIXEL = 88;
    
    /**
     * Pixel offsets of the cell edges, 0, 32, ... 192, built by the constructor; each holds one
     * entry more than the cell count to match the inclusive drawing loops.
     */
    public int iAryCellUnitPosX[], iAryCellUnitPosY[];
    
    /**
     * Vertical band that the bonus pickups are spread over: InitBonusObject divides the 119 px
     * between 64 and 183 into thirds of 39 px.
     */
    public static final int I_TOP_BAR_Y = 64, I_BOTTOM_BAR_Y = 183;
    public static final int I_LEFT_EDGE_X = 0;
    
    /**
     * Camera limits for FocusWindows: the window's world X stays between 260 and the per-level
     * iMaxCameraX, and its world Y between 0 and 80.
     */
    public static final int I_MAX_CAMERA_Y = 80, I_MIN_CAMERA_X = 260;
    public static final int I_MIN_CAMERA_Y = 0;
    /**
     * The status panel sits right under the 176 px game window, so it starts at y = 176; the
     * mini-map is at (5, 178), and I_MINI_MAP_OFFSET_Y = 163 is the base DrawMiniMap adds the
     * scaled horse Y to.
     */
    public static final int I_UI_PANEL_X = 0, I_UI_PANEL_Y = I_GAME_WINDOWS_HEIGHT_PIXEL;
    public static final int I_MINI_MAP_X = I_UI_PANEL_X + 5, I_MINI_MAP_Y = I_UI_PANEL_Y + 2;
    
    public static final int I_MINI_MAP_WIDTH = 82, I_MINI_MAP_HEIGHT = 27;
    public static final int I_UI_PANEL_WIDTH = 176, I_UI_PANEL_HEIGHT = 32;
    public static final int I_MAP_WORLD_DIMENSION_Y = 128;
    public static final int I_MINI_MAP_OFFSET_Y = I_MINI_MAP_Y - 15;
    /**
     * Derived panel positions: the HP bar at (90, 194), 60 by 10 px; the face at (155, 171); the
     * timer text anchored by its right and bottom edges at (148, 192).
     */
    public static final int I_HP_BAR_X = 90, I_HP_BAR_Y = I_MINI_MAP_Y + 16;
    public static final int I_HP_BAR_WIDTH = 60, I_HP_BAR_HEIGHT = 10;
    public static final int I_FACE_X = 155, I_FACE_Y = I_UI_PANEL_Y -5;
    public static final int I_TIMER_X = 148, I_TIMER_Y = I_UI_PANEL_Y +16;
    public static final int I_POS_INDICATOR_X = 170, I_POS_INDICATOR_Y = 5;
    

    
    /**
     * Offsets of the eye, ear and mouth overlays from the face image's top-left corner, shared by
     * the panel face and the result page face.
     */
    public static final int I_HORSE_EYE_X = -5, I_HORSE_EYE_Y = 13;
    public static final int I_HORSE_EAR_X = -1, I_HORSE_EAR_Y = 2;
    public static final int I_HORSE_MOUTH_X = -4, I_HORSE_MOUTH_Y = 30;
    
    /**
     * Per-type stats for the player's horse, indexed by type 0 to 3. Each value is a count of stat
     * boxes on the choose and result pages; InitTeam adds the matching upgrade modifier before
     * passing it to Horse, and HandleEvent_FinishResult stops upgrades once base plus modifier
     * reaches 4.
     */
    public static String sAryPlayerHorseTypeName[] = {"Red Wave", "Choco B", "Darkstar", "Goldia"};
    public static int iAryPlayerHorseTypeSpeed[] = { 2, 1, 0, 0 };
    public static int iAryPlayerHorseTypeHP[] = { 0, 1, 1, 0 };
    public static int iAryPlayerHorseTypeAccelerate[] = { 0, 0, 1, 2 };
    public static int iAryPlayerHorseTypeFT[] = { 2, 1, 1, 0 };
    

    /* >>>>>>>>>>>>>>>> Page Description <<<<<<<<<<<<<<<< */
    public static final int I_PAGE_GAME = 0, I_PAGE_OPTION = 1, I_PAGE_STARTUP = 2, I_PAGE_CHOOSEHORSE = 3, I_PAGE_LOGO = 4, I_PAGE_FINISH_RESULT = 5,
            I_PAGE_PAUSE = 6, I_PAGE_HSCORE = 7, I_PAGE_COMPLETE = 8, I_PAGE_INSTRUCTION = 9;

    /* >>>>>>>>>>>>>>>> Calculated Value <<<<<<<<<<<<<<<< */
    public static final int I_NUM_ACTOR = 1;

    /* >>>>>>>>>>>>>>>> Presistence Record <<<<<<<<<<<<<<<< */
    public boolean bIsContinue = true;
    public PresistentStorage PS;
    /**
     * Prize money per level index 0 to 5 for first and second place; UpdateGamePage adds the entry
     * for iCurrentLevel to iScore. The six entries line up with the six entries of
     * iAryLevelLength.
     */
    public static int iAry1stScore[] = {500000, 1200000, 2500000, 5000000, 8000000, 10000000};
    public static int iAry2ndScore[] = {200000, 500000, 1000000, 2400000, 3200000, 4500000};
    /**
     * Prize of the last race, shown on the stage clear page; it is left unchanged when the player
     * finishes third or lower.
     */
    public int iLatestPlaze;
    
    public static int iHighestScoreTitleX = 28, iHighestScoreTitleY = 20;
    /**
     * Row of the score table just written by CalculateTop5, drawn in yellow by drawHScorePage; -1
     * means the last score did not enter the table.
     */
    public static int iInRecord = -1;
    public static int iAryHighestScoreValue[] = new int[5];
    public static int iAryHighestScoreX[], iAryHighestScoreY[];
    public int iScore = 0;
    public String sScore = "";
    
    static {
        // The five score slots start at 0 until InitHScore loads them. Row anchors are at x = 70,
        // 30 px apart from y = 50; names are right-aligned to the anchor and values left-aligned
        // 30 px to its right.
        iAryHighestScoreValue[0] = 0;
        iAryHighestScoreValue[1] = 0;
        iAryHighestScoreValue[2] = 0;
        iAryHighestScoreValue[3] = 0;
        iAryHighestScoreValue[4] = 0;

        iAryHighestScoreX = new int[5];
        iAryHighestScoreY = new int[5];
        iAryHighestScoreX[0] = 70;
        iAryHighestScoreY[0] = 50;
        iAryHighestScoreX[1] = 70;
        iAryHighestScoreY[1] = 80;
        iAryHighestScoreX[2] = 70;
        iAryHighestScoreY[2] = 110;
        iAryHighestScoreX[3] = 70;
        iAryHighestScoreY[3] = 140;
        iAryHighestScoreX[4] = 70;
        iAryHighestScoreY[4] = 170;
    }
    
    public static String sAryHighestScoreName[] = new String[5];
    public static String[] sAryHighestScore = new String[5];

    static {
        // Row labels of the score table. The placeholder values set just below are replaced by
        // ConvertHSValueToString during construction, which rebuilds sAryHighestScore whenever the
        // numeric table changes.
        sAryHighestScoreName[0] = "1st";
        sAryHighestScoreName[1] = "2nd";
        sAryHighestScoreName[2] = "3rd";
        sAryHighestScoreName[3] = "4th";
        sAryHighestScoreName[4] = "5th";

        sAryHighestScore[0] = "0000";
        sAryHighestScore[1] = "0000";
        sAryHighestScore[2] = "0000";
        sAryHighestScore[3] = "0000";
        sAryHighestScore[4] = "0000";
    }

    
    /* >>>>>>>>>>>>>>>> Level Parameters <<<<<<<<<<<<<<<< */
    public boolean bGameOver = false;
    /**
     * Upgrade points bought on the result page, added to the chosen type's base stats by InitTeam
     * and by the result page's stat boxes. InitNewGame zeroes them; InitGame keeps them across
     * levels and retries.
     */
    public static int iHPUpgradeModifer = 0, iSpeedUpgradeModifer = 0, iAccelerationUpgradeModifer = 0;
    /**
     * Finish time in the same milliseconds as lTimerCounter, copied when the player crosses the
     * goal; sPlayerFinishTime holds its text, or Retired after a retirement.
     */
    public long lPlayerFinishTime = 0;
    public String sPlayerFinishTime = "";
    /**
     * The player's 0-based finishing rank; it picks the prize and the sAryPos label shown on the
     * result page.
     */
    public int iPlayerMatchSeq = 0;
    /**
     * Two thirds of iGoalPosX, recomputed by InitGame; 2773 for the 4160 px goal of level 0.
     */
    public static int iFinalPathRoadX;
    public int iLogoTimeCounter = 0;
    /**
     * Gains one per first place; each upgrade bought on the result page spends one.
     */
    public int iUpgradeSlotAvaliable = 0;
    /**
     * Result page selection: 0 speed, 1 acceleration, 2 stamina, 3 OK. The key handler wraps it
     * within 0 to 2; drawFinishResult forces 3 once no upgrade slot is left.
     */
    public int iFinishResultCursor = 0;
    
    /**
     * iHorseSelectFlag is the framed row 0 to 3 on the choose page and iPlayerHorseType the type
     * picked there, which indexes the per-type stat arrays and the horse image rows.
     */
    public int iHorseSelectFlag, iPlayerHorseType, iPlayerRiderType, iPlayerSiteType, iLevel;
    public boolean bEffect = true;
    public int iSelectFlag = 0;
    /**
     * Course length per level in 320 px units. The race distance is two units less because horses
     * start one unit in and the goal is one unit before the end; level 0 is 14 units, 4480 px,
     * shown as 1200M.
     */
    public int iAryLevelLength[] = {14,16,18,20,26,32};
    public int iCurrentLevel = 0;
    /**
     * Frame counter shared by DrawInitGame's countdown and drawGameStartup's blinking prompt; each
     * resets it to 0 when its cycle ends.
     */
    public int iAnimationCounter = 0;
    /**
     * Game page sub-state: INIT shows the countdown, RACE runs the race, GAMEOVER shows the
     * retirement text. HandleEvent_GamePage reads it to decide what a key press does while paused.
     */
    public int iGameSubpage = I_GAME_SUBPAGE_RACE;
    public int iWorldDimensionX;
    public static int iRightEdgeX;
    /**
     * Goal X and the right camera limit, both set by InitGame from the level length.
     */
    public int iGoalPosX, iMaxCameraX;
    public String sFinishPos = "";
    /**
     * Set when the player passes iGoalPosX; it keeps the finish block in UpdateGamePage from
     * running again and makes the next game key open the result page.
     */
    public boolean bFinishFlag = false;
    /**
     * keyPressed hands keys to the page handlers only while this is true.
     */
    public boolean bInputReady = true;
    /**
     * World Y of the start gate, of the distance signs' base and of the finish panel's bottom
     * edge.
     */
    int iOpenGateY = 143;
    int iSignPosY = 193;
    int iGoalPanelPosY = 60;
    /**
     * Race clock in milliseconds; UpdateGamePage adds 100 per unpaused tick and drawGamePage holds
     * it at 0 during the countdown.
     */
    public long lTimerCounter = 0;
    public String sTimerCounter = "";
    /**
     * Cycles 0 to 3 to animate the mouth on the top-gear face.
     */
    public int iMouthCounter = 0;
    public int iCurrentSelectActor;

    /**
     * Stops race updates in UpdateGamePage. The countdown and retirement states and the pause key
     * set it; InitGame, the end of the countdown, game keys and resuming from pause clear it.
     */
    public boolean bPause = true;
    /**
     * World coordinates of the game window's top-left corner, set by FocusWindows and subtracted
     * from world positions when drawing.
     */
    public int iWorldPosX = 0, iWorldPosY = 0;
    
    /**
     * Horses by id 0 to iNumHorse - 1; iPlayerHorseID is the player's id, drawn at random for each
     * race.
     */
    public Horse HorseTeam[];
    public int iNumHorse, iNumActiveHorse, iAryActiveHorseID[], iPlayerHorseID = 0;
    /**
     * iAryDrawHorseStack holds the ids of on-screen horses in ascending Y, its first
     * iYHorseStackSize entries valid; iAryHorseSequence holds every id in descending X, so index 0
     * is the race leader.
     */
    public int iAryDrawHorseStack[], iYHorseStackSize = 0;
    public int iAryHorseSequence[], iXHorseStackSize = 0;
    
    public int iCurrentPage;
    /**
     * Suffix of the rank indicator, /8 with eight horses, so the panel reads e.g. 3/8.
     */
    public String sPosSeq;
    /**
     * Race distance in metres as text for the countdown screen.
     */
    public String sLevelLength;
    
    /* >>>>>>>>>>>>>>>> Game Bonus Object <<<<<<<<<<<<<<<< */
    public static final int I_BONUS_TYPE = 3;
    /**
     * Pickup types and effects: a carrot adds 400 HP, poison adds -200 HP, and a speed-up turns on
     * the horse's turbo for I_BONUS_SPEEDUP_EFFECTIVE_TIME = 30 counted ticks.
     */
    public static final int I_BONUS_CARROT = 0, I_BONUS_CARROT_EFFECT = 400;
    public static final int I_BONUS_POISON = 1, I_BONUS_POISON_EFFECT = -200;
    public static final int I_BONUS_SPEEDUP = 2, I_BONUS_SPEEDUP_EFFECTIVE_TIME = 3 * 10, I_BONUS_SPEEDUP_EFFECT = 60;
    /**
     * Pickups form a grid of iNumBonusPositionX columns by iNumBonusPositionY rows, set by
     * InitBonusObject.
     */
    public int iNumBonusPositionX, iNumBonusPositionY;
    public int iNumBonusObject;
    public int[] iAryBonusObject;
    // image index per bonus type: carotin, poison, speedup
    public static final int[] iAryBonusObjectImageMapping = {14, 13, 16};
    /**
     * World position of each pickup's centre and whether it is still on the course; a touched
     * pickup stays hidden until the next InitBonusObject.
     */
    public int[] iAryBonusObjectX, iAryBonusObjectY;
    public boolean[] bAryBonusObjectVisible;
    
    public int iEffectiveBonusObject = -1;
    /**
     * Ticks since the last speed-up pickup, counted by UpdateGamePage while bBonusEffect is true;
     * bBonusEffect marks that the turbo from a pickup is running.
     */
    public int iBonusObjectEffectiveCounter = 0;
    public boolean bBonusEffect = false;
    
    /**
     * Builds the engine in an order that matters: the score table first, then the tone, the cell
     * edge tables and the images every draw method reads, and only then the starting page.
     */
    public DisplayEngineen() {
        InitHScore();
        // One tone object serves every sound effect; each play first re-initialises it with a new
        // frequency.
        S = new Sound(1865, 100);
        S.setGain(255);

        // Edge tables come out as {0, 32, 64, 96, 128, 160, 192} on both axes.
        iAryCellUnitPosX = new int[I_GAME_WINDOWS_WIDTH + 1];
        iAryCellUnitPosY = new int[I_GAME_WINDOWS_HEIGHT + 1];
        
        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            iAryCellUnitPosX[i] = i * I_CELL_DIMENSION_X;
        }
        for (int i = 0; i <= I_GAME_WINDOWS_HEIGHT; i++) {
            iAryCellUnitPosY[i] = i * I_CELL_DIMENSION_Y;
        }

        // LoadImage must finish before the first paint, since every page draws from these static
        // arrays.
        LoadImage();

        // The logo page comes first; drawStartupLogo moves on to the start page after three draws.
        iCurrentPage = I_PAGE_LOGO;
        bPause = false;
    }
    
    /* ************************************************************** */
    /* ******************** Initializing Methods ******************** */
    /* ************************************************************** */
    
    public void InitHScore() {
        // Table slot j is record j + 1 of store HS. On the first run the store is created with
        // five 0 records; otherwise each record is read back with Integer.parseInt, which throws
        // NumberFormatException for text that is not a decimal int.
        PS = new PresistentStorage();
        if(PS.IsRecordStoreExist("HS")) {
            for(int j = 0 ; j < 5 ; j++) {
                iAryHighestScoreValue[j] = Integer.parseInt(PS.ReadRecord("HS", j + 1, 1));
            }
        } else {
            PS.CreateNewRecordStore("HS");
            for(int j = 0 ; j < 5 ; j++) {
                iAryHighestScoreValue[j] = 0;
                PS.AddRecord("HS", "0", 1);
            }
        }
        // Builds the $-prefixed strings the high-score page draws from the values just loaded.
        ConvertHSValueToString();
    }

    /**
     * Starts a fresh run from the choose page: level, score, upgrades, upgrade slots and the rider
     * and site choices go back to zero before InitGame builds level 0.
     */
    public void InitNewGame() {
        bGameOver = false;
        iCurrentLevel = 0;
        iScore = 0;
        iSpeedUpgradeModifer = 0;
        iHPUpgradeModifer = 0;
        iAccelerationUpgradeModifer = 0;
        iPlayerRiderType = 0;
        iPlayerSiteType = 0;
        iUpgradeSlotAvaliable = 0;
        
        InitGame();        
    }
    
    /**
     * Builds the race for iCurrentLevel and enters the game page in its countdown sub-state. Score
     * and upgrades are kept, so the same call serves moving to the next level and retrying after a
     * loss.
     */
    public void InitGame() {
        bIsContinue = true;
        bGameOver = false;
        bPause = false;
        iAnimationCounter = 0;
        lTimerCounter = 0;
        
        // Level 0 traced: world 14 * 320 = 4480 px, label (14 - 2) * 100 = 1200, right edge 4479,
        // goal 4160, camera limit 4072 and iFinalPathRoadX 2773. iCurrentLevel has to be 0 to 5
        // for these array reads.
        iWorldDimensionX = I_100M_UNIT*iAryLevelLength[iCurrentLevel];
        sLevelLength = String.valueOf((iAryLevelLength[iCurrentLevel]-2)*100);
        iRightEdgeX = iWorldDimensionX - 1;
        iGoalPosX = iWorldDimensionX - I_100M_UNIT;
        iMaxCameraX = iGoalPosX - I_GAME_HALF_WINDOWS_WIDTH_PIXEL;
        iFinalPathRoadX = iGoalPosX * 2 / 3;
        
        // InitBonusObject reads iGoalPosX, so it has to run after the sizes above are set.
        InitTeam();
        InitBonusObject();

        iCurrentPage = I_PAGE_GAME;
        iGameSubpage = I_GAME_SUBPAGE_INIT;
    }
    
    /**
     * Lays out six pickups in two columns and three rows between the start line and the goal, each
     * given a random type.
     */
    public void InitBonusObject() {
        
        iNumBonusPositionX = 2;
        iNumBonusPositionY = 3;
        
        iNumBonusObject = iNumBonusPositionX * iNumBonusPositionY;
        iAryBonusObject = new int[iNumBonusObject];
        iAryBonusObjectX = new int[iNumBonusObject];
        iAryBonusObjectY = new int[iNumBonusObject];
        bAryBonusObjectVisible = new boolean[iNumBonusObject];
        
        iEffectiveBonusObject = -1;
        iBonusObjectEffectiveCounter = 0;
        
        for(int i = 0 ; i < iNumBonusObject ; i++) {
            // The remainder by I_BONUS_TYPE picks the type: 0 carrot, 1 poison, 2 speed-up.
            iAryBonusObject[i] = (ResourcePage.NextRandom()) % I_BONUS_TYPE;
            // Columns divide the stretch from x = 320 to the goal into thirds, i / 3 choosing the
            // column, plus 60 px. Level 0: (4160 - 320) / 3 = 1280, so pickups 0 to 2 sit at x =
            // 1660 and 3 to 5 at x = 2940.
            iAryBonusObjectX[i] = I_100M_UNIT + (iGoalPosX - I_100M_UNIT)/(iNumBonusPositionX + 1)*((i / iNumBonusPositionY) + 1) + 60;
            // i % 3 picks the row, 39 px apart from the top of the band, giving y = 103, 142 and
            // 181.
            iAryBonusObjectY[i] = I_TOP_BAR_Y + (I_BOTTOM_BAR_Y - I_TOP_BAR_Y) / iNumBonusPositionY * (i % iNumBonusPositionY +1);
            bAryBonusObjectVisible[i] = true;
            
        }

    }
    
    /* ************************************************************** */
    /* ******************** Loading ********************************* */
    /* ************************************************************** */

    public boolean LoadImage() {
        // Loads every image from the application resources under /PriveVik, each folder named by
        // its own path string. The first failing createImage jumps to the catch, leaving later
        // slots null, and the method returns false; it returns true only when every load succeeds.
        String sRootPath = "/PriveVik";
        String sImageGenRootPath = "/image_gen/", sImageHFRootPath = "/horseface/", sImageSiteRootPath = "/site/";

        try {
            imgGENLibrary = new Image[I_NUM_GEN_IMAGE];
            imgGENLibrary[0] = Image.createImage(
                    sRootPath + sImageGenRootPath + "grass.png");
            imgGENLibrary[1] = Image.createImage(
                    sRootPath + sImageGenRootPath + "bar_top.png");
            imgGENLibrary[2] = Image.createImage(
                    sRootPath + sImageGenRootPath + "bar_btm.png");

            imgGENLibrary[4] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_self.png");
            imgGENLibrary[5] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_brown.png");
            imgGENLibrary[6] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_green.png");
            imgGENLibrary[7] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_pink.png");
            imgGENLibrary[8] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_blue.png");
            imgGENLibrary[9] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_purple.png");
            imgGENLibrary[10] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_yellow.png");
            imgGENLibrary[11] = Image.createImage(
                    sRootPath + sImageGenRootPath + "locate_red.png");
            
            imgGENLibrary[12] = Image.createImage(
                    sRootPath + sImageGenRootPath + "greenfield.png");
            imgGENLibrary[13] = Image.createImage(
                    sRootPath + sImageGenRootPath + "poison.png");
            imgGENLibrary[14] = Image.createImage(
                    sRootPath + sImageGenRootPath + "carotin.png");
            imgGENLibrary[15] = Image.createImage(
                    sRootPath + sImageGenRootPath + "signStand.png");
            imgGENLibrary[16] = Image.createImage(
                    sRootPath + sImageGenRootPath + "speedup.png");
            imgGENLibrary[17] = Image.createImage(
                    sRootPath + sImageGenRootPath + "open_stand.png");
            imgGENLibrary[18] = Image.createImage(
                    sRootPath + sImageGenRootPath + "open_stand_cover.png");
            imgGENLibrary[19] = Image.createImage(
                    sRootPath + sImageGenRootPath + "finish.png");
            imgGENLibrary[20] = Image.createImage(
                    sRootPath + sImageGenRootPath + "start2.png");
            imgGENLibrary[21] = Image.createImage(
                    sRootPath + sImageGenRootPath + "opentf.png");
            
            imgHFLibrary = new Image[I_NUM_HF_IMAGE];
            imgHFLibrary[0] = Image.createImage(
                    sRootPath + sImageHFRootPath + "eye01.png");
            imgHFLibrary[1] = Image.createImage(
                    sRootPath + sImageHFRootPath + "eye02.png");
            imgHFLibrary[2] = Image.createImage(
                    sRootPath + sImageHFRootPath + "eye03.png");
            imgHFLibrary[3] = Image.createImage(
                    sRootPath + sImageHFRootPath + "eye04.png");
            imgHFLibrary[5] = Image.createImage(
                    sRootPath + sImageHFRootPath + "mouth01.png");
            imgHFLibrary[6] = Image.createImage(
                    sRootPath + sImageHFRootPath + "mouth02.png");
            imgHFLibrary[7] = Image.createImage(
                    sRootPath + sImageHFRootPath + "mouth03.png");
            imgHFLibrary[8] = Image.createImage(
                    sRootPath + sImageHFRootPath + "mouth04.png");
            
            imgSite = new Image[I_NUM_SITE];
            imgSite[0] = Image.createImage(
                    sRootPath + sImageSiteRootPath + "site_blue.png");
            imgSite[1] = Image.createImage(
                    sRootPath + sImageSiteRootPath + "site_orange.png");
            imgSite[2] = Image.createImage(
                    sRootPath + sImageSiteRootPath + "site_purple.png");
            imgSite[3] = Image.createImage(
                    sRootPath + sImageSiteRootPath + "site_red.png");
            imgSite[4] = Image.createImage(
                    sRootPath + sImageSiteRootPath + "site_yellow.png");


            img2dAryHorseLibrary = new Image[I_NUM_HORSE_TYPE][I_NUM_HORSE_IMAGE_PER_TYPE];
            
            // i runs 1 to 4 to build the folder and file names, e.g. /PriveVik/horse02/02_body.png
            // for i = 2, and stores the images in row i - 1.
            for(int i = 1 ; i <= I_NUM_HORSE_TYPE ; i++) {
                img2dAryHorseLibrary[i-1][0] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_body.png");
                img2dAryHorseLibrary[i-1][1] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_fleg01.png");
                img2dAryHorseLibrary[i-1][2] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_fleg02.png");
                img2dAryHorseLibrary[i-1][3] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_head01.png");
                img2dAryHorseLibrary[i-1][4] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_head02.png");
                img2dAryHorseLibrary[i-1][5] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_head03.png");
                img2dAryHorseLibrary[i-1][6] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_lleg01.png");
                img2dAryHorseLibrary[i-1][7] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_lleg02.png");
                img2dAryHorseLibrary[i-1][8] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_tail01.png");
                img2dAryHorseLibrary[i-1][9] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_tail02.png");
                img2dAryHorseLibrary[i-1][10] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_ear01.png");
                img2dAryHorseLibrary[i-1][11] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_ear02.png");
                img2dAryHorseLibrary[i-1][12] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_ear03.png");
                img2dAryHorseLibrary[i-1][13] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_ear04.png");
                img2dAryHorseLibrary[i-1][14] = Image.createImage(
                        sRootPath
                                + "/horse0" + String.valueOf(i)
                                + "/0" + String.valueOf(i) + "_face.png");
            }
            
            
            img2dAryRiderLibrary = new Image[I_NUM_RIDER_TYPE][I_NUM_RIDER_IMAGE_PER_TYPE];
            img2dAryRiderLibrary[0][0] = Image.createImage(
                        sRootPath
                                + "/man01/man_brown.png");
            img2dAryRiderLibrary[0][1] = Image.createImage(
                        sRootPath
                                + "/man01/man_brown_bit01.png");
            img2dAryRiderLibrary[0][2] = Image.createImage(
                        sRootPath
                                + "/man01/man_brown_bit02.png");
            img2dAryRiderLibrary[0][3] = Image.createImage(
                        sRootPath
                                + "/man01/man_brown_hand.png");
            
            img2dAryRiderLibrary[1][0] = Image.createImage(
                        sRootPath
                                + "/man02/man_green.png");
            img2dAryRiderLibrary[2][0] = Image.createImage(
                        sRootPath
                                + "/man03/man_red.png");
            img2dAryRiderLibrary[3][0] = Image.createImage(
                        sRootPath
                                + "/man04/man_yellow.png");
            
            return true;
        } catch (Exception e) {
            System.out.print("/nLoad Image Error!");
            return false;
        }
    }

    /* >>>>>>>>>>>>>>>> Team HorseInitializing <<<<<<<<<<<<<<<< */
    public void InitTeam() {
        // Creates the eight horses of a race at x = 290, lanes 18 px apart from y = 66 down to y =
        // 192. One random id becomes the player's horse, built from the chosen type and upgrades;
        // the others are AI horses with random type, rider, site and level-scaled stats.
        iNumActiveHorse = 0;
        iXHorseStackSize = 0;
        
        iNumHorse = 8;
        // sPosSeq becomes /8.
        sPosSeq = "/" + String.valueOf(iNumHorse);
        
        iAryDrawHorseStack = new int[iNumHorse];
        iAryHorseSequence = new int[iNumHorse];
        HorseTeam = new Horse[iNumHorse];
        iAryActiveHorseID = new int[iNumHorse];
        
        // The player's slot, and so the player's lane, is drawn at random for each race.
        iPlayerHorseID = (ResourcePage.NextRandom()) % iNumHorse;

        for (int i = 0; i < iNumHorse; i++) {
            if(i != iPlayerHorseID) {
                // The divisor is clamped to 1..5 so the "% iAttributeLevelRange" rolls below never
                // divide by zero on level 0. Level 0 therefore gives AI stat bonuses of 0.
                int iAttributeLevelRange = iCurrentLevel;
                if(iAttributeLevelRange == 0) iAttributeLevelRange = 1;
                if(iAttributeLevelRange > 5) iAttributeLevelRange = 5;
                HorseTeam[i] = new Horse(I_100M_UNIT - 30, 65 + i * 18 + 1, i,
                        ResourcePage.NextRandom() % I_NUM_HORSE_TYPE, ResourcePage.NextRandom() % I_NUM_RIDER_TYPE, ResourcePage.NextRandom() % I_NUM_SITE,
                        ResourcePage.NextRandom() % 3, ResourcePage.NextRandom() % iAttributeLevelRange, ResourcePage.NextRandom() % iAttributeLevelRange, ResourcePage.NextRandom() % iAttributeLevelRange, ResourcePage.NextRandom() % 5);
                
                // AI top speeds are lowered by 30, 30 and 40 in the three iAryMaxVelocty entries;
                // this has to follow the Horse constructor so it adjusts the values just set
                // there.
                HorseTeam[i].iAryMaxVelocty[0] -= 30;
                HorseTeam[i].iAryMaxVelocty[1] -= 30;
                HorseTeam[i].iAryMaxVelocty[2] -= 40;
                HorseTeam[i].bAIFlag = true;
            } else {
                // The player's horse gets rider and site 0, the type's FT value and the base stats
                // plus upgrade modifiers; e.g. type 0 with one speed upgrade passes speed 2 + 1 =
                // 3.
                HorseTeam[i] = new Horse(I_100M_UNIT - 30, 65 + i * 18 + 1, i,
                        iPlayerHorseType, 0, 0, iAryPlayerHorseTypeFT[iPlayerHorseType], 
                        iAryPlayerHorseTypeHP[iPlayerHorseType] + iHPUpgradeModifer, iAryPlayerHorseTypeSpeed[iPlayerHorseType] + iSpeedUpgradeModifer,
                        iAryPlayerHorseTypeAccelerate[iPlayerHorseType] + iAccelerationUpgradeModifer, 0);
                HorseTeam[i].bAIFlag = false;
            }
        }
        
    }
    
    
    

    /* ************************************************************** */
    /* ******************** Executing Methods *********************** */
    /* ************************************************************** */

    public synchronized void tick() {
        // Advances only the game and option pages; other pages change state in their draw methods
        // and key handlers. It is synchronized, like drawGamePage, so a game update and a
        // game-page draw do not run at the same time on this object.
        switch (iCurrentPage) {
            case I_PAGE_GAME:
                UpdateGamePage();
                break;
            case I_PAGE_OPTION:
                UpdateOptionPage();
                break;
            case I_PAGE_STARTUP:
                break;
            case I_PAGE_CHOOSEHORSE:
                break;
        }
    }
    
    /* **************************************************************** */
    /* **************** Common Game Routine ************************ */
    /* **************************************************************** */
    public void UpdateOptionPage() {
        // Requests a repaint each tick so the option page is redrawn.
        repaint();
    }
    
    /**
     * One race step. With bPause clear it ages the speed-up, advances the clock, rebuilds the
     * depth and rank orders and recentres the camera; the finish and HP checks below run even
     * while paused.
     */
    public void UpdateGamePage() {
        if (!bPause) {
            
            // The turbo from a speed-up ends when the counter passes 30; counting from 0 after the
            // pickup, that is the 31st counted tick.
            if(bBonusEffect) {
                iBonusObjectEffectiveCounter++;
                if(iBonusObjectEffectiveCounter > I_BONUS_SPEEDUP_EFFECTIVE_TIME) {
                    iBonusObjectEffectiveCounter = 0;
                    bBonusEffect = false;
                    HorseTeam[iPlayerHorseID].TurnOffTurbo();
                }
            }
            
            // Each tick counts as 100 ms of race time, the value MILLIS_PER_TICK is given after
            // the logo page.
            lTimerCounter += 100;
            
            iNumActiveHorse = 0;
            
            // The depth order is rebuilt before UpdateHorse runs below, so this frame's drawing
            // uses positions and on-screen flags from the previous step.
            ResetHorseYStack();
            for (int i = 0; i < iNumHorse; i++) {
                if (HorseTeam[i].bOnScreen) {
                    iAryActiveHorseID[iNumActiveHorse++] = i;
                    InsertHorseToYStack(HorseTeam[i]);
                }
            }
            
            // Every horse is moved first and then inserted into the rank order by its new X.
            iXHorseStackSize = 0;   //Reset before use
            for (int i = 0; i < iNumHorse; i++) {
                HorseTeam[i].UpdateHorse();
                InsertHorseToXStack(HorseTeam[i]);
            }
            
            // Writes each horse's rank back into it; the leader gets 0.
            for (int i = 0; i < iNumHorse; i++) {
                HorseTeam[iAryHorseSequence[i]].iHorseSeq = i;
            }
        
            // The camera follows the player after the move, so the next draw centres on the new
            // position.
            FocusWindows(HorseTeam[iPlayerHorseID].iPosX, HorseTeam[iPlayerHorseID].iPosY);
        }
        
        // Records the rank the player holds on the tick it passes the goal; bFinishFlag keeps this
        // from running again until a key press clears the flag and opens the result page.
        if(HorseTeam[iPlayerHorseID].iPosX > iGoalPosX && !bFinishFlag) {
            sFinishPos = sAryPos[HorseTeam[iPlayerHorseID].iHorseSeq];
            lPlayerFinishTime = lTimerCounter;
            iPlayerMatchSeq = HorseTeam[iPlayerHorseID].iHorseSeq;
            sPlayerFinishTime = ConvertLongToTimeString(lPlayerFinishTime);
            bFinishFlag = true;
            iFinishResultCursor = 0;
            
            // Third place or worse ends the run, and bGameOver sends the result page to the
            // continue prompt. First place earns the larger prize plus an upgrade slot, second the
            // smaller prize only; at level 0 that is 500000 or 200000.
            if(iPlayerMatchSeq >= 2)
                bGameOver = true;
            
            if(iPlayerMatchSeq == 0) {
                iScore += iAry1stScore[iCurrentLevel];
                iUpgradeSlotAvaliable++;
                iLatestPlaze = iAry1stScore[iCurrentLevel];
            } else if(iPlayerMatchSeq == 1) {
                iScore += iAry2ndScore[iCurrentLevel];
                iLatestPlaze = iAry2ndScore[iCurrentLevel];                
            }
        }
        
        // HP at or below 1 retires the player: the sub-page becomes GAMEOVER, and drawGamePage
        // then stops the horse and pauses the race.
        if (HorseTeam[iPlayerHorseID].iHP <= 1) {
            iGameSubpage = I_GAME_SUBPAGE_GAMEOVER;
            bGameOver = true;
        }
        
    }
    
    
    /**
     * Overlay drawn once the player has crossed the goal: Finished!!, the rank and the time, 20 px
     * apart around a point 30 px above the screen centre. Each string is drawn four times in black
     * at the diagonal 1 px offsets and then once in colour on top, giving it a dark outline; most
     * text in this class uses the same five-pass pattern.
     */
    public void DrawFinishGameResult(Graphics g) {
        int I_TEXT_X = iScreenWidth/2;
        int I_TEXT_Y = iScreenHeight/2 - 30;
        
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Finished!!", I_TEXT_X - 1, I_TEXT_Y - 20 - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Finished!!", I_TEXT_X - 1, I_TEXT_Y - 20 + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Finished!!", I_TEXT_X + 1, I_TEXT_Y - 20 - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Finished!!", I_TEXT_X + 1, I_TEXT_Y - 20 + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
        g.drawString("Finished!!", I_TEXT_X, I_TEXT_Y - 20, Graphics.TOP | Graphics.HCENTER);
        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString(sFinishPos, I_TEXT_X - 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(sFinishPos, I_TEXT_X - 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(sFinishPos, I_TEXT_X + 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(sFinishPos, I_TEXT_X + 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
        g.drawString(sFinishPos, I_TEXT_X, I_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString(sPlayerFinishTime, I_TEXT_X - 1, I_TEXT_Y + 20 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(sPlayerFinishTime, I_TEXT_X - 1, I_TEXT_Y + 20 + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(sPlayerFinishTime, I_TEXT_X + 1, I_TEXT_Y + 20 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(sPlayerFinishTime, I_TEXT_X + 1, I_TEXT_Y + 20 + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
        g.drawString(sPlayerFinishTime, I_TEXT_X, I_TEXT_Y + 20, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * Countdown overlay, one step per draw: the race distance, then Ready while the counter is 0
     * to 10 (11 draws) and GO at 11 to 13 (3 draws). The next draw resets the counter, sets the
     * sub-page to RACE and clears bPause, so racing starts on the following tick.
     */
    public void DrawInitGame(Graphics g) {
        g.setColor(0x0000ff);
        
        int I_TEXT_X = iScreenWidth/2;
        int I_TEXT_Y = iScreenHeight/2 - 30;
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        
        
        //Print Level Size
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        // sLevelLength comes from InitGame, e.g. 1200M at level 0.
        g.drawString((sLevelLength) + "M", I_TEXT_X - 1, I_TEXT_Y - 20 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString((sLevelLength) + "M", I_TEXT_X - 1, I_TEXT_Y - 20 + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString((sLevelLength) + "M", I_TEXT_X + 1, I_TEXT_Y - 20 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString((sLevelLength) + "M", I_TEXT_X + 1, I_TEXT_Y - 20 + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
        g.drawString((sLevelLength) + "M", I_TEXT_X, I_TEXT_Y - 20, Graphics.TOP | Graphics.HCENTER);
        
        if (iAnimationCounter >= 0 && iAnimationCounter <= 10) {
            iAnimationCounter++;
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Ready", I_TEXT_X - 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Ready", I_TEXT_X - 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Ready", I_TEXT_X + 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Ready", I_TEXT_X + 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
            g.drawString("Ready", I_TEXT_X, I_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
        } else if (iAnimationCounter <= 13) {
            iAnimationCounter++;
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("GO", I_TEXT_X - 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("GO", I_TEXT_X - 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("GO", I_TEXT_X + 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("GO", I_TEXT_X + 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_RED], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_RED], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_RED]);
            g.drawString("GO", I_TEXT_X, I_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
        } else {
            iAnimationCounter = 0;
            iGameSubpage = I_GAME_SUBPAGE_RACE;
            bPause = false;
        }
    }

    /**
     * Retired overlay shown while the sub-page is GAMEOVER; a key press from there opens the
     * result page.
     */
    public void DrawGameOver(Graphics g) {
        int I_TEXT_X = iScreenWidth/2;
        int I_TEXT_Y = iScreenHeight/2 - 30;
        
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString("Retired", I_TEXT_X - 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Retired", I_TEXT_X - 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Retired", I_TEXT_X + 1, I_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Retired", I_TEXT_X + 1, I_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
        g.drawString("Retired", I_TEXT_X, I_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
    }
    
    
    
    /**
     * Only the size is reset; ids above it are overwritten by later inserts.
     */
    public void ResetHorseYStack() {
        iYHorseStackSize =  0;
        //Nothing to clear for array
    }
    
    /**
     * Insertion step of a sort: walks the stack from the bottom and inserts h before the first
     * horse whose Y is not less than h's, keeping ascending Y with ties putting the newer horse
     * first. Drawing in this order paints horses higher on the track first, so lower horses
     * overlap them.
     */
    public void InsertHorseToYStack(Horse h) {
        int iTmp = 0;
        boolean bEndLoop = false;
        while (!bEndLoop) {
            if (iYHorseStackSize == 0) {
                iAryDrawHorseStack[iTmp] = h.iHorseID;
                iYHorseStackSize++;
                bEndLoop = true;
            } else if (h.iPosY <= HorseTeam[iAryDrawHorseStack[iTmp]].iPosY) {
                for (int j = iTmp; j < iYHorseStackSize; j++) {
                    iAryDrawHorseStack[iYHorseStackSize - (j - iTmp)] = iAryDrawHorseStack[iYHorseStackSize - (j - iTmp) - 1];
                }
                iAryDrawHorseStack[iTmp] = h.iHorseID;
                iYHorseStackSize++;
                bEndLoop = true;

            } else if (iTmp >= iYHorseStackSize) {
                // Reaching the end appends h. When iTmp equals the size, the branch above may
                // already match against the entry just past the valid part; its shift loop then
                // runs zero times, so h lands at index iYHorseStackSize either way.
                iAryDrawHorseStack[iTmp] = h.iHorseID;
                iYHorseStackSize++;
                bEndLoop = true;
            }
            iTmp++;
        }        
    }
    
    /**
     * Same insertion as InsertHorseToYStack but in descending X with >=, so index 0 is the leader
     * and a horse tied with one already placed goes ahead of it. Called for every horse each tick,
     * it yields the race ranking.
     */
    public void InsertHorseToXStack(Horse h) {
        int iTmp = 0;
        boolean bEndLoop = false;
        while (!bEndLoop) {
            if (iXHorseStackSize == 0) {
                iAryHorseSequence[iTmp] = h.iHorseID;
                iXHorseStackSize++;
                bEndLoop = true;
            } else if (h.iPosX >= HorseTeam[iAryHorseSequence[iTmp]].iPosX) {
                for (int j = iTmp; j < iXHorseStackSize; j++) {
                    iAryHorseSequence[iXHorseStackSize - (j - iTmp)] = iAryHorseSequence[iXHorseStackSize - (j - iTmp) - 1];
                }
                iAryHorseSequence[iTmp] = h.iHorseID;
                iXHorseStackSize++;
                bEndLoop = true;

            } else if (iTmp >= iXHorseStackSize) {
                iAryHorseSequence[iTmp] = h.iHorseID;
                iXHorseStackSize++;
                bEndLoop = true;
            }
            iTmp++;
        }        
    }
    
    /* ************************************************************ */
    /* ******************** Drawing Methods *********************** */
    /* ************************************************************ */
    

    public void drawCanvas(Graphics g) {
        // Paints the current page; a page change made by a key handler shows on the next repaint.
        switch (iCurrentPage) {
            case I_PAGE_GAME:
                drawGamePage(g);
                break;
            case I_PAGE_OPTION:
                drawGameOption(g);
                break;
            case I_PAGE_STARTUP:
                drawGameStartup(g);
                break;
            case I_PAGE_CHOOSEHORSE:
                drawHorseChoose(g);
                break;
            case I_PAGE_LOGO:
                drawStartupLogo(g);
                break;
            case I_PAGE_FINISH_RESULT:
                drawFinishResult(g);
                break;
            case I_PAGE_PAUSE:
                drawPausePage(g);
                break;
            case I_PAGE_HSCORE:
                drawHScorePage(g);
                break;
            case I_PAGE_COMPLETE:
                drawCompletePage(g);
                break;
            case I_PAGE_INSTRUCTION:
                drawInstructionPage(g);
                break;
        }
    }

    
    /**
     * Completion screen after the last level: a white background and three lines of black text
     * with a light grey outline. Any key from here runs the high-score check.
     */
    public void drawCompletePage(Graphics g) {
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_WHITE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_WHITE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_WHITE]);
        g.fillRect(0, 0, iScreenWidth, iScreenHeight);
        
        int I_CONGRADUATION_X = iScreenWidth/2;
        int I_CONGRADUATION_Y = 15;
        int I_MSG1_X = iScreenWidth/2;
        int I_MSG1_Y = 45;
        int I_MSG2_X = iScreenWidth/2;
        int I_MSG2_Y = 65;
        
        g.setFont(F_MONOSPACE_BOLDITALIC_LARGE);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_GREY], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_GREY], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_GREY]);
        g.drawString("CONGRATULATION!", I_CONGRADUATION_X - 1, I_CONGRADUATION_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("CONGRATULATION!", I_CONGRADUATION_X + 1, I_CONGRADUATION_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("CONGRATULATION!", I_CONGRADUATION_X - 1, I_CONGRADUATION_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("CONGRATULATION!", I_CONGRADUATION_X + 1, I_CONGRADUATION_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString("CONGRATULATION!", I_CONGRADUATION_X, I_CONGRADUATION_Y, Graphics.TOP | Graphics.HCENTER);
    
        g.setFont(F_MONOSPACE_ITALIC_SMALL);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_GREY], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_GREY], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_GREY]);
        g.drawString("You are the master of ", I_MSG1_X - 1, I_MSG1_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("You are the master of ", I_MSG1_X + 1, I_MSG1_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("You are the master of ", I_MSG1_X - 1, I_MSG1_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("You are the master of ", I_MSG1_X + 1, I_MSG1_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString("You are the master of ", I_MSG1_X, I_MSG1_Y, Graphics.TOP | Graphics.HCENTER);
        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_GREY], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_GREY], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_GREY]);
        g.drawString("Horse Racing!", I_MSG2_X - 1, I_MSG2_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Horse Racing!", I_MSG2_X + 1, I_MSG2_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Horse Racing!", I_MSG2_X - 1, I_MSG2_Y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Horse Racing!", I_MSG2_X + 1, I_MSG2_Y + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString("Horse Racing!", I_MSG2_X, I_MSG2_Y, Graphics.TOP | Graphics.HCENTER);
        
    }
    
    
    public void drawInstructionPage(Graphics g) {
        int I_INSTRUCTION_TEXT_X = iScreenWidth/2;
        
        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            for (int j = 0; j <= I_GAME_WINDOWS_HEIGHT; j++) {
                g.drawImage(imgGENLibrary[0], iAryCellUnitPosX[i], iAryCellUnitPosY[j], Graphics.TOP | Graphics.HCENTER);
            }
        }

        g.setColor(0x007f3e);
        g.fillRect(0, 0, iScreenWidth, iScreenHeight);
        

        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        g.drawString("Instruction", iScreenWidth/2 - 1, 10 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Instruction", iScreenWidth/2 - 1, 10 + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Instruction", iScreenWidth/2 + 1, 10 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Instruction", iScreenWidth/2 + 1, 10 + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
        g.drawString("Instruction", iScreenWidth/2, 10, Graphics.TOP | Graphics.HCENTER);
        
        {
            g.setFont(F_MONOSPACE_BOLD_SMALL);
            int i = 35, iLineHeight = 16, j = I_INSTRUCTION_TEXT_X;
            g.setColor(0xe9ed9a);
            g.drawString("You have to win all the", j, i, Graphics.TOP | Graphics.HCENTER);
            g.drawString("games and get the most total", j, i+iLineHeight, Graphics.TOP | Graphics.HCENTER);
            g.drawString("stakes! Move the joystick as", j, i+iLineHeight*2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("to move the horse up and", j, i+iLineHeight*3, Graphics.TOP | Graphics.HCENTER);
            g.drawString("down. Press the joystick to", j, i+iLineHeight*4, Graphics.TOP | Graphics.HCENTER);
            g.drawString("speed up the horse. Or press", j, i+iLineHeight*5, Graphics.TOP | Graphics.HCENTER);
            g.drawString("‘2’, ‘8’ and '5’ for up, down", j, i+iLineHeight*6, Graphics.TOP | Graphics.HCENTER);
            g.drawString("and speed up the horse. ", j, i+iLineHeight*7, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Press left big button or ‘7’ to", j, i+iLineHeight*8, Graphics.TOP | Graphics.HCENTER);
            g.drawString("hit the horse for acceleration", j, i+iLineHeight*9, Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    /**
     * High-score page: five rows of rank and $ value. Every row gets a black outline first; rows
     * are then filled in orange, except row iInRecord, which is yellow to mark the score just
     * entered.
     */
    public void drawHScorePage(Graphics g) {
        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            for (int j = 0; j <= I_GAME_WINDOWS_HEIGHT; j++) {
                g.drawImage(imgGENLibrary[0], iAryCellUnitPosX[i], iAryCellUnitPosY[j], Graphics.TOP | Graphics.HCENTER);
            }
        }
        
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString("Highest Scores", iHighestScoreTitleX - 1, iHighestScoreTitleY + 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("Highest Scores", iHighestScoreTitleX + 1, iHighestScoreTitleY - 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("Highest Scores", iHighestScoreTitleX - 1, iHighestScoreTitleY - 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("Highest Scores", iHighestScoreTitleX + 1, iHighestScoreTitleY + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
        g.drawString("Highest Scores", iHighestScoreTitleX, iHighestScoreTitleY, Graphics.TOP | Graphics.LEFT);

        g.setFont(F_MONOSPACE_BOLD_SMALL);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        for(int  i = 0 ; i < 5 ; i++) {
            g.drawString(sAryHighestScoreName[i], iAryHighestScoreX[i] - 1, iAryHighestScoreY[i] - 1, Graphics.TOP | Graphics.RIGHT);
            g.drawString(sAryHighestScoreName[i], iAryHighestScoreX[i] - 1, iAryHighestScoreY[i] + 1, Graphics.TOP | Graphics.RIGHT);
            g.drawString(sAryHighestScoreName[i], iAryHighestScoreX[i] + 1, iAryHighestScoreY[i] - 1, Graphics.TOP | Graphics.RIGHT);
            g.drawString(sAryHighestScoreName[i], iAryHighestScoreX[i] + 1, iAryHighestScoreY[i] + 1, Graphics.TOP | Graphics.RIGHT);
        }
        for(int i = 0 ; i < 5 ; i++) {
            g.drawString(sAryHighestScore[i], iAryHighestScoreX[i] - 1 + 30, iAryHighestScoreY[i] - 1, Graphics.TOP | Graphics.LEFT);
            g.drawString(sAryHighestScore[i], iAryHighestScoreX[i] - 1 + 30, iAryHighestScoreY[i] + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString(sAryHighestScore[i], iAryHighestScoreX[i] + 1 + 30, iAryHighestScoreY[i] - 1, Graphics.TOP | Graphics.LEFT);
            g.drawString(sAryHighestScore[i], iAryHighestScoreX[i] + 1 + 30, iAryHighestScoreY[i] + 1, Graphics.TOP | Graphics.LEFT);
        }

        
        g.setColor(255, 150, 000);
        for(int  i = 0 ; i < 5 ; i++) {
            if(iInRecord == i) {
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
                g.drawString(sAryHighestScoreName[i], iAryHighestScoreX[i], iAryHighestScoreY[i], Graphics.TOP | Graphics.RIGHT);
                g.drawString(sAryHighestScore[i], iAryHighestScoreX[i] + 30, iAryHighestScoreY[i], Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 150, 000);
            } else {
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
                g.drawString(sAryHighestScoreName[i], iAryHighestScoreX[i], iAryHighestScoreY[i], Graphics.TOP | Graphics.RIGHT);
                g.drawString(sAryHighestScore[i], iAryHighestScoreX[i] + 30, iAryHighestScoreY[i], Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Pause page: the title over grass and a 30 px bar at the bottom split in two halves, labelled
     * Cont on the left and Exit on the right to match HandleEvent_Pause.
     */
    public void drawPausePage(Graphics g) {
        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            for (int j = 0; j <= I_GAME_WINDOWS_HEIGHT; j++) {
                g.drawImage(imgGENLibrary[0], iAryCellUnitPosX[i], iAryCellUnitPosY[j], Graphics.TOP | Graphics.HCENTER);
            }
        }
        
        int iPauseTextX = iScreenWidth/2;    
        int iPauseTextY = 70;
        
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
        g.drawString("PAUSE", iPauseTextX - 1, iPauseTextY - 30 -1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("PAUSE", iPauseTextX - 1, iPauseTextY - 30 + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("PAUSE", iPauseTextX + 1, iPauseTextY - 30 - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("PAUSE", iPauseTextX + 1, iPauseTextY - 30 + 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
        g.drawString("PAUSE", iPauseTextX, iPauseTextY - 30, Graphics.TOP | Graphics.HCENTER);
        
        int iSoftPanelY = iScreenHeight - 30;
        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BROWN], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BROWN], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BROWN]);
        g.fillRect(0, iSoftPanelY, iScreenWidth, iScreenHeight-iSoftPanelY);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_DARK_GREEN], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_DARK_GREEN], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_DARK_GREEN]);
        g.fillRect(2, iSoftPanelY + 2, iScreenWidth-4, iScreenHeight-iSoftPanelY-4);
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BROWN], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BROWN], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BROWN]);
        g.drawLine(iScreenWidth/2, iSoftPanelY, iScreenWidth/2, iScreenHeight);
        g.drawLine(iScreenWidth/2-1, iSoftPanelY, iScreenWidth/2-1, iScreenHeight);
        g.drawLine(iScreenWidth/2+1, iSoftPanelY, iScreenWidth/2+1, iScreenHeight);
        
        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_WHITE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_WHITE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_WHITE]);
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        g.drawString("Cont", 3, iSoftPanelY+3, Graphics.TOP | Graphics.LEFT);
        g.drawString("Exit", iScreenWidth-3, iSoftPanelY+3, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Result page after a race. With bGameOver set it shows the hurt face, Game Over, total money,
     * rank, time and a Yes/No continue prompt; otherwise Stage Clear, the prize and an upgrade
     * panel.
     */
    public void drawFinishResult(Graphics g) {
        // Layout stacks down from the face at y = 30: score at 40, rank 65, time 82, prize 99,
        // prompt 109 and the Yes/No row at 129, with Yes and No 40 px either side of centre. These
        // local I_FACE_X and I_FACE_Y hide the panel constants of the same names.
        int I_FACE_Y = 30, I_FACE_X = 20;
        int I_SCORE_X = iScreenWidth/2, I_SCORE_Y = I_FACE_Y + 10;
        int I_HEADING_X = iScreenWidth/2, I_HEADING_Y = 10;
        int I_POS_TEXT_X = I_HEADING_X, I_POS_TEXT_Y = I_FACE_Y + 35;
        int I_TIME_TEXT_X = I_HEADING_X, I_TIME_TEXT_Y = I_POS_TEXT_Y + 17;
        int I_PLAZE_X = I_HEADING_X, I_PLAZE_Y = I_TIME_TEXT_Y + 17;
        int I_CONTINUE_X = I_PLAZE_X + 10, I_CONTINUE_Y = I_PLAZE_Y + 10;
        int I_CONTINUE_YES_X = I_PLAZE_X - 40, I_CONTINUE_NO_X = I_PLAZE_X + 40;
        int I_CONTINUE_YES_Y = I_PLAZE_Y + 30, I_CONTINUE_NO_Y = I_PLAZE_Y + 30;
        
        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            for (int j = 0; j <= I_GAME_WINDOWS_HEIGHT; j++) {
                g.drawImage(imgGENLibrary[0], iAryCellUnitPosX[i], iAryCellUnitPosY[j], Graphics.TOP | Graphics.HCENTER);
            }
        }
        
        // The face image of the horse type, with an ear image (EAR2 or EAR4) and an eye image drawn
        // over it for mood.
        g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_FACE],
                I_FACE_X, I_FACE_Y, Graphics.TOP | Graphics.LEFT);
        
        if(bGameOver) {
            g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_EAR4],
                    I_FACE_X + I_HORSE_EAR_X, I_FACE_Y + I_HORSE_EAR_Y, Graphics.TOP | Graphics.LEFT);
            
            g.drawImage(imgHFLibrary[1],
                    I_FACE_X - 1 + I_HORSE_EYE_X, I_FACE_Y + I_HORSE_EYE_Y, Graphics.TOP | Graphics.LEFT);
        
        
            g.setFont(F_PROPORTIONAL_BOLD_LARGE);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Game Over", I_HEADING_X - 1, I_HEADING_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Game Over", I_HEADING_X - 1, I_HEADING_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Game Over", I_HEADING_X + 1, I_HEADING_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Game Over", I_HEADING_X + 1, I_HEADING_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_MAGENTA], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_MAGENTA], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_MAGENTA]);
            g.drawString("Game Over", I_HEADING_X, I_HEADING_Y, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X - 1, I_SCORE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X - 1, I_SCORE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X + 1, I_SCORE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X + 1, I_SCORE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X, I_SCORE_Y, Graphics.TOP | Graphics.HCENTER);
        
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X - 1, I_POS_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X - 1, I_POS_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X + 1, I_POS_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X + 1, I_POS_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_MAGENTA], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_MAGENTA], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_MAGENTA]);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X, I_POS_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
        
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X - 1, I_TIME_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X - 1, I_TIME_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X + 1, I_TIME_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X + 1, I_TIME_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_MAGENTA], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_MAGENTA], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_MAGENTA]);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X, I_TIME_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Continues?", I_CONTINUE_X - 1, I_CONTINUE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Continues?", I_CONTINUE_X - 1, I_CONTINUE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Continues?", I_CONTINUE_X + 1, I_CONTINUE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Continues?", I_CONTINUE_X + 1, I_CONTINUE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
            g.drawString("Continues?", I_CONTINUE_X, I_CONTINUE_Y, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Yes", I_CONTINUE_YES_X - 1, I_CONTINUE_YES_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Yes", I_CONTINUE_YES_X - 1, I_CONTINUE_YES_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Yes", I_CONTINUE_YES_X + 1, I_CONTINUE_YES_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Yes", I_CONTINUE_YES_X + 1, I_CONTINUE_YES_Y + 1, Graphics.TOP | Graphics.HCENTER);

            g.drawString("No", I_CONTINUE_NO_X - 1, I_CONTINUE_NO_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("No", I_CONTINUE_NO_X - 1, I_CONTINUE_NO_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("No", I_CONTINUE_NO_X + 1, I_CONTINUE_NO_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("No", I_CONTINUE_NO_X + 1, I_CONTINUE_NO_Y + 1, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
            // Only the current choice is redrawn in yellow over its outline; the other stays
            // outline only.
            if(bIsContinue) {
                g.drawString("Yes", I_CONTINUE_YES_X, I_CONTINUE_YES_Y, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawString("No", I_CONTINUE_NO_X, I_CONTINUE_NO_Y, Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_EAR2],
                    I_FACE_X + I_HORSE_EAR_X, I_FACE_Y + I_HORSE_EAR_Y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgHFLibrary[0],
                    I_FACE_X + I_HORSE_EYE_X, I_FACE_Y + I_HORSE_EYE_Y, Graphics.TOP | Graphics.LEFT);


            g.setFont(F_PROPORTIONAL_BOLD_LARGE);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Stage Clear", I_HEADING_X - 1, I_HEADING_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Stage Clear", I_HEADING_X - 1, I_HEADING_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Stage Clear", I_HEADING_X + 1, I_HEADING_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Stage Clear", I_HEADING_X + 1, I_HEADING_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
            g.drawString("Stage Clear", I_HEADING_X, I_HEADING_Y, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X - 1, I_SCORE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X - 1, I_SCORE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X + 1, I_SCORE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X + 1, I_SCORE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
            g.drawString("$"+(String.valueOf(iScore)), I_SCORE_X, I_SCORE_Y, Graphics.TOP | Graphics.HCENTER);
        
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X - 1, I_POS_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X - 1, I_POS_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X + 1, I_POS_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X + 1, I_POS_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_CYAN], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_CYAN], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_CYAN]);
            g.drawString(sAryPos[iPlayerMatchSeq], I_POS_TEXT_X, I_POS_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
        
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X - 1, I_TIME_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X - 1, I_TIME_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X + 1, I_TIME_TEXT_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X + 1, I_TIME_TEXT_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_CYAN], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_CYAN], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_CYAN]);
            g.drawString(sPlayerFinishTime, I_TIME_TEXT_X, I_TIME_TEXT_Y, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.drawString("Prize: $" + (String.valueOf(iLatestPlaze)), I_PLAZE_X - 1, I_PLAZE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Prize: $" + (String.valueOf(iLatestPlaze)), I_PLAZE_X - 1, I_PLAZE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Prize: $" + (String.valueOf(iLatestPlaze)), I_PLAZE_X + 1, I_PLAZE_Y - 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Prize: $" + (String.valueOf(iLatestPlaze)), I_PLAZE_X + 1, I_PLAZE_Y + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_ORANGE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_ORANGE]);
            g.drawString("Prize: $" + (String.valueOf(iLatestPlaze)), I_PLAZE_X, I_PLAZE_Y, Graphics.TOP | Graphics.HCENTER);
     
            
            // The upgrade panel reuses the choose page's row layout with the row fixed at i = 3
            // and lifted 20 px, a vertical offset of iScreenHeight / 4 * 3 - 20; the loop body
            // runs once.
            int iTmpX = I_FACE_X + 10, iTmpY = I_FACE_Y - 5;
            for (int i = 3; i <= 3; i++) {
                
                g.drawImage(img2dAryHorseLibrary[iPlayerHorseType][Horse.I_IMAGE_HORSE_BODY],
                        iTmpX, iTmpY + (iScreenHeight / 4 * i) - 20, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(imgSite[iPlayerHorseType], iTmpX + Horse.I_IMAGE_SITE_POS_X, iTmpY + Horse.I_IMAGE_SITE_POS_Y + (iScreenHeight / 4 * i) - 20, Graphics.HCENTER | Graphics.VCENTER);
                
                g.drawImage(img2dAryHorseLibrary[iPlayerHorseType][Horse.I_IMAGE_HORSE_HEAD1],
                        iTmpX + Horse.I_IMAGE_HORSE_HEAD1_X, iTmpY + Horse.I_IMAGE_HORSE_HEAD1_Y + (iScreenHeight / 4 * i) - 20, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(img2dAryHorseLibrary[iPlayerHorseType][Horse.I_IMAGE_HORSE_TAIL1],
                        iTmpX + Horse.I_IMAGE_HORSE_TAIL1_X, iTmpY + Horse.I_IMAGE_HORSE_TAIL1_Y + (iScreenHeight / 4 * i) - 20, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(img2dAryHorseLibrary[iPlayerHorseType][Horse.I_IMAGE_HORSE_RLEG1],
                        iTmpX + Horse.I_IMAGE_HORSE_RLEG1_X, iTmpY + Horse.I_IMAGE_HORSE_RLEG1_Y + (iScreenHeight / 4 * i) - 20, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(img2dAryHorseLibrary[iPlayerHorseType][Horse.I_IMAGE_HORSE_FLEG2],
                        iTmpX + Horse.I_IMAGE_HORSE_FLEG2_X, iTmpY + Horse.I_IMAGE_HORSE_FLEG2_Y + (iScreenHeight / 4 * i) - 20, Graphics.HCENTER | Graphics.VCENTER);
                g.setFont(F_MONOSPACE_BOLD_SMALL);
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_RED], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_RED], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_RED]);
                g.drawString(sAryPlayerHorseTypeName[iPlayerHorseType], iTmpX, iScreenHeight/4 * i + 2 - 20,
                            Graphics.TOP | Graphics.HCENTER);
                
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                g.setFont(F_MONOSPACE_PLAIN_SMALL);
                
                
                // Upgrade cursor adjust
                
                if(iUpgradeSlotAvaliable == 0) {
                    // With no slots left the cursor moves to OK, so the next FIRE advances the
                    // level. This is set on each draw because HandleEvent_FinishResult wraps the
                    // cursor back into 0 to 2 after every key.
                    iFinishResultCursor = 3;                  
                }                
                    
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                
                if(iUpgradeSlotAvaliable > 0) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
                } else {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                }
                
                // The slot count is drawn yellow while upgrades remain and black otherwise.
                g.drawString("Upgarde Avaliable: "+(String.valueOf(iUpgradeSlotAvaliable)), iTmpX + 37, iScreenHeight/4 * i + 10 - 34, Graphics.TOP | Graphics.LEFT);
                
                if(iFinishResultCursor == 0) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
                } else {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                }
                g.drawString("Speed:", iTmpX + 37, iScreenHeight/4 * i + 10 - 20, Graphics.TOP | Graphics.LEFT);
                if(iFinishResultCursor == 1) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
                } else {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                }
                g.drawString("Accelerate:", iTmpX + 37, iScreenHeight/4 * i + 23 - 20, Graphics.TOP | Graphics.LEFT);
                if(iFinishResultCursor == 2) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
                } else {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                }
                g.drawString("Stamina:", iTmpX + 37, iScreenHeight/4 * i + 36 - 20, Graphics.TOP | Graphics.LEFT);
                // Stat boxes: one 12 px light yellow square with a 10 px blue centre per point of
                // base plus upgrade, starting at iTmpX + 90 in 12 px steps; the rows are speed,
                // acceleration and stamina (HP).
                for(int j = 0 ; j < (iAryPlayerHorseTypeSpeed[iPlayerHorseType] + iSpeedUpgradeModifer) ; j++) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
                    g.fillRect(iTmpX + 90 + 12 * j, iScreenHeight/4 * i + 10 - 20, 12, 12);
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
                    g.fillRect(iTmpX + 90 + 12 * j + 1, iScreenHeight/4 * i + 10 + 1 - 20, 10, 10);
                }
                for(int j = 0 ; j < (iAryPlayerHorseTypeAccelerate[iPlayerHorseType] + iAccelerationUpgradeModifer) ; j++) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
                    g.fillRect(iTmpX + 90 + 12 * j, iScreenHeight/4 * i + 23 - 20, 12, 12);
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
                    g.fillRect(iTmpX + 90 + 12 * j + 1, iScreenHeight/4 * i + 23 + 1 - 20, 10, 10);
                }
                for(int j = 0 ; j < (iAryPlayerHorseTypeHP[iPlayerHorseType] + iHPUpgradeModifer) ; j++) {
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
                    g.fillRect(iTmpX + 90 + 12 * j, iScreenHeight/4 * i + 36 - 20, 12, 12);
                    g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
                    g.fillRect(iTmpX + 90 + 12 * j + 1, iScreenHeight/4 * i + 36 + 1 - 20, 10, 10);
                }
                
                
                // DRAW OK
                {
                    // OK is drawn only while it is the selection.
                    if(iFinishResultCursor == 3) {
                        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_YELLOW]);
                        g.drawString("OK", iTmpX + 37, iScreenHeight/4 * i + 49 - 20, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
                    }
                }
                
                
                
            }            
        }
    }
    
    /**
     * Logo page: the first draw sets MILLIS_PER_TICK to 1000, and the third draw moves to the
     * start page and sets it back to 100, so the logo holds for three draws at the slower setting
     * unless a key skips it.
     */
    public void drawStartupLogo(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, iScreenWidth, iScreenHeight);
        
        g.drawImage(imgGENLibrary[21], 13, 67, Graphics.TOP | Graphics.LEFT);

        if((iLogoTimeCounter)==0) {
            MILLIS_PER_TICK = 1000;
        }

        iLogoTimeCounter++;
        if (iLogoTimeCounter >= 3) {
            iCurrentPage = I_PAGE_STARTUP;
            MILLIS_PER_TICK = 100;
        }
    }

    /**
     * Horse choice: the screen is split into four rows of iScreenHeight / 4, one per type, each
     * with a horse preview, its name and stat boxes; an orange frame marks row iHorseSelectFlag.
     */
    public void drawHorseChoose(Graphics g) {
        for(int i = 0 ; i <= I_GAME_WINDOWS_WIDTH ; i++) {
            for(int j = 0 ; j <= I_GAME_WINDOWS_HEIGHT ; j++) {
                g.drawImage(imgGENLibrary[0], iAryCellUnitPosX[i], iAryCellUnitPosY[j], Graphics.TOP | Graphics.LEFT);
            }
        }

        g.setColor(255, 150, 50);
        g.drawRect(0, (iScreenHeight/4)*iHorseSelectFlag, iScreenWidth - 2, iScreenHeight/4 - 1);
        
        int iTmpX = 30, iTmpY = 25;
        for(
                int i = 0 ;i < I_NUM_HORSE_TYPE; i++) {
            
            // Parts are placed around (30, 25 + row top) with Horse's per-part offsets; they are
            // drawn in sequence, so later parts cover earlier ones where they overlap.
            g.drawImage(img2dAryHorseLibrary[i][Horse.I_IMAGE_HORSE_BODY], iTmpX, iTmpY + (iScreenHeight/4)*i, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(imgSite[i], iTmpX + Horse.I_IMAGE_SITE_POS_X, iTmpY + Horse.I_IMAGE_SITE_POS_Y + (iScreenHeight/4)*i, Graphics.HCENTER | Graphics.VCENTER);  
            
            g.drawImage(img2dAryHorseLibrary[i][Horse.I_IMAGE_HORSE_HEAD1], iTmpX + Horse.I_IMAGE_HORSE_HEAD1_X, iTmpY + Horse.I_IMAGE_HORSE_HEAD1_Y + (iScreenHeight/4)*i, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(img2dAryHorseLibrary[i][Horse.I_IMAGE_HORSE_TAIL1], iTmpX + Horse.I_IMAGE_HORSE_TAIL1_X, iTmpY + Horse.I_IMAGE_HORSE_TAIL1_Y + (iScreenHeight/4)*i, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(img2dAryHorseLibrary[i][Horse.I_IMAGE_HORSE_RLEG1], iTmpX + Horse.I_IMAGE_HORSE_RLEG1_X, iTmpY + Horse.I_IMAGE_HORSE_RLEG1_Y + (iScreenHeight/4)*i, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(img2dAryHorseLibrary[i][Horse.I_IMAGE_HORSE_FLEG2], iTmpX + Horse.I_IMAGE_HORSE_FLEG2_X, iTmpY + Horse.I_IMAGE_HORSE_FLEG2_Y + (iScreenHeight/4)*i, Graphics.HCENTER | Graphics.VCENTER);
            g.setFont(F_MONOSPACE_BOLD_SMALL);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_RED], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_RED], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_RED]);
            
                g.drawString(sAryPlayerHorseTypeName[i], iTmpX , (iScreenHeight/4)*i + 2, Graphics.TOP | Graphics.HCENTER);
            g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLACK], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLACK]);
            g.setFont(F_MONOSPACE_PLAIN_SMALL);
            g.drawString("Speed:", iTmpX + 37, (iScreenHeight/4)*i + 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("Accelerate:", iTmpX + 37, (iScreenHeight/4)*i + 23, Graphics.TOP | Graphics.LEFT);
            g.drawString("Stamina:", iTmpX + 37, (iScreenHeight/4)*i + 36, Graphics.TOP | Graphics.LEFT);
            for(int j = 0 ; j < iAryPlayerHorseTypeSpeed[i] ; j++) {
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
                g.fillRect(iTmpX + 90 + 12 * j, (iScreenHeight/4)*i + 10, 12, 12);
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
                g.fillRect(iTmpX + 90 + 12 * j + 1, (iScreenHeight/4)*i + 10 + 1, 10, 10);
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
            }
            for(int j = 0 ; j < iAryPlayerHorseTypeAccelerate[i] ; j++) {
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
                g.fillRect(iTmpX + 90 + 12 * j, (iScreenHeight/4)*i + 23, 12, 12);
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
                g.fillRect(iTmpX + 90 + 12 * j + 1, (iScreenHeight/4)*i + 23 + 1, 10, 10);
            }
            for(int j = 0 ; j < iAryPlayerHorseTypeHP[i] ; j++) {
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_LIGHT_YELLOW], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_LIGHT_YELLOW]);
                g.fillRect(iTmpX + 90 + 12 * j, (iScreenHeight/4)*i + 36, 12, 12);
                g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_BLUE], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_BLUE]);
                g.fillRect(iTmpX + 90 + 12 * j + 1, (iScreenHeight/4)*i + 36 + 1, 10, 10);
            }
        }
      
     }
    
    /**
     * Start page: the background image and a Press to start prompt that blinks, hidden on the draw
     * where the counter reaches 5 and is reset, shown on the other four.
     */
    public void drawGameStartup(Graphics g) {
        g.drawImage(imgGENLibrary[20], 0, 0, Graphics.TOP | Graphics.LEFT);        
        
        iAnimationCounter++;
        

        g.setColor(ResourcePage.I_ARY_COLOR_R[ResourcePage.I_COLOR_GREEN], ResourcePage.I_ARY_COLOR_G[ResourcePage.I_COLOR_GREEN], ResourcePage.I_ARY_COLOR_B[ResourcePage.I_COLOR_GREEN]);
        if(iAnimationCounter%5 != 0) {
            g.setFont(F_PROPORTIONAL_BOLD_LARGE);
            g.drawString("Press to start", iScreenWidth/2, iScreenHeight/2, Graphics.TOP | Graphics.HCENTER);

        } else {
            iAnimationCounter = 0;
        }
        
        
    }

    /**
     * Option menu over grass: five items in iSelectFlag order Instruction, Effect, Highest Scores,
     * Start!, Exit. Each is drawn dark at its base position, then redrawn 1 px left and down in
     * blue, or in salmon for the selection, giving a shadowed label; on row 1 the highlight falls
     * on the ON/OFF value rather than the Effect label.
     */
    public void drawGameOption(Graphics g) {                
        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            for (int j = 0; j <= I_GAME_WINDOWS_HEIGHT; j++) {
                g.drawImage(imgGENLibrary[0], iAryCellUnitPosX[i], iAryCellUnitPosY[j], Graphics.TOP | Graphics.LEFT);
            }
        }
        
        
        g.setColor(251, 183, 87);
        g.fillRect(iOptionRectX, iOptionRectY, iOptionRectWidth, iOptionRectHeight);
        g.setColor(254, 146, 50);
        g.drawRect(iOptionRectX, iOptionRectY, iOptionRectWidth, iOptionRectHeight);

        g.setColor(106, 35, 10);
        g.setFont(F_PROPORTIONAL_BOLD_LARGE);
        g.drawString("OPTIONS", iOptionX-1, iOptionY+1, Graphics.TOP | Graphics.LEFT);
        g.drawString("OPTIONS", iOptionX+1, iOptionY-1, Graphics.TOP | Graphics.LEFT);
        g.drawString("OPTIONS", iOptionX-1, iOptionY-1, Graphics.TOP | Graphics.LEFT);
        g.drawString("OPTIONS", iOptionX+1, iOptionY+1, Graphics.TOP | Graphics.LEFT);
        g.setColor(22, 96, 10);
        g.drawString("OPTIONS", iOptionX, iOptionY, Graphics.TOP | Graphics.LEFT);
        g.setFont(F_MONOSPACE_BOLD_SMALL);
        
        {
            // Decorative pickup icons in two columns at x = 20 and 140, rows at y = 60, 110 and
            // 160.
            int i = 60, j = 20, k = 50;
            g.drawImage(imgGENLibrary[14], j, i, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgGENLibrary[16], j, i + k, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgGENLibrary[14], j, i + 2*k, Graphics.TOP | Graphics.LEFT);
            i = 60; j = 140; k = 50;
            g.drawImage(imgGENLibrary[14], j, i, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgGENLibrary[16], j, i + k, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgGENLibrary[14], j, i + 2*k, Graphics.TOP | Graphics.LEFT);
        }
        
        g.setColor(30, 30, 30);
        g.drawString("Instruction", iInstructionX, iInstructionY, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Effect", iEffectX, iEffectY, Graphics.TOP | Graphics.LEFT);
        if(bEffect)
            g.drawString("ON", iEffectFieldX, iEffectFieldY, Graphics.TOP | Graphics.LEFT);
        else
            g.drawString("OFF", iEffectFieldX, iEffectFieldY, Graphics.TOP | Graphics.LEFT);
        g.drawString("Highest Scores", iHighestScoreX, iHighestScoreY, Graphics.TOP | Graphics.LEFT);
        g.drawString("Start!", iStartX, iStartY, Graphics.TOP | Graphics.LEFT);
        g.drawString("Exit", iExitX, iExitY, Graphics.TOP | Graphics.LEFT);

        
        
        g.setColor(100, 150, 255);
        g.drawString("Instruction", iInstructionX - 1, iInstructionY + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Effect", iEffectX - 1, iEffectY + 1, Graphics.TOP | Graphics.LEFT);
        
        if(iSelectFlag == 0) {
            if(bEffect)
                g.drawString("ON", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            else
                g.drawString("OFF", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            
            g.drawString("Highest Scores", iHighestScoreX - 1, iHighestScoreY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Start!", iStartX - 1, iStartY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Exit", iExitX - 1, iExitY + 1, Graphics.TOP | Graphics.LEFT);

            g.setColor(255, 150, 100);
            g.drawString("Instruction", iInstructionX - 1, iInstructionY + 1, Graphics.TOP | Graphics.HCENTER);
        } else if(iSelectFlag == 1) {
            g.drawString("Instruction", iInstructionX - 1, iInstructionY + 1, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Highest Scores", iHighestScoreX - 1, iHighestScoreY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Start!", iStartX - 1, iStartY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Exit", iExitX - 1, iExitY + 1, Graphics.TOP | Graphics.LEFT);

            g.setColor(255, 150, 100);
            if(bEffect)
                g.drawString("ON", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            else
                g.drawString("OFF", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
        } else if(iSelectFlag == 2) {
            g.drawString("Instruction", iInstructionX - 1, iInstructionY + 1, Graphics.TOP | Graphics.HCENTER);
            
            if(bEffect)
                g.drawString("ON", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            else
                g.drawString("OFF", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            
            g.drawString("Exit", iExitX - 1, iExitY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Start!", iStartX - 1, iStartY + 1, Graphics.TOP | Graphics.LEFT);
            

            g.setColor(255, 150, 100);
            g.drawString("Highest Scores", iHighestScoreX - 1, iHighestScoreY + 1, Graphics.TOP | Graphics.LEFT);
        } else if(iSelectFlag == 3) {
            g.drawString("Instruction", iInstructionX - 1, iInstructionY + 1, Graphics.TOP | Graphics.HCENTER);
            if(bEffect)
                g.drawString("ON", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            else
                g.drawString("OFF", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            
            g.drawString("Exit", iExitX - 1, iExitY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Highest Scores", iHighestScoreX - 1, iHighestScoreY + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 150, 100);
            g.drawString("Start!", iStartX - 1, iStartY + 1, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("Instruction", iInstructionX - 1, iInstructionY + 1, Graphics.TOP | Graphics.HCENTER);
            
            if(bEffect)
                g.drawString("ON", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            else
                g.drawString("OFF", iEffectFieldX - 1, iEffectFieldY + 1, Graphics.TOP | Graphics.LEFT);
            
            g.drawString("Highest Scores", iHighestScoreX - 1, iHighestScoreY + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString("Start!", iStartX - 1, iStartY + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 150, 100);
            g.drawString("Exit", iExitX - 1, iExitY + 1, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Game page paint order: background and field objects clipped to the game window, horses back
     * to front by the depth stack, course signs, then the clip reset for the status panel and
     * overlays. It also drives sub-state: during INIT each frame zeroes the clock and pauses until
     * DrawInitGame starts the race.
     */
    public synchronized void drawGamePage(Graphics g) {
        drawCurrentGameWindowsBG(g);
        DrawInnerFieldObject(g);
        
        // Only the first iNumActiveHorse entries of the depth stack are valid this frame.
        for(int i = 0 ; i < iNumActiveHorse ; i++) {
            HorseTeam[iAryDrawHorseStack[i]].DrawHorse(g);
        }
        
        DrawCourseObject(g);

        
        // Restores the full-screen clip; drawCurrentGameWindowsBG clipped to the game window,
        // which would otherwise cut off the panel below it.
        g.setClip(0, 0, iScreenWidth, iScreenHeight);

        DrawMiniMap(g);
        DrawPlayerHorseFace(g);
        
        if(bFinishFlag) {
            DrawFinishGameResult(g);
        }
        
        if(iGameSubpage == I_GAME_SUBPAGE_INIT) {
            lTimerCounter = 0;
            bPause = true;
            DrawInitGame(g);
        } else if (iGameSubpage == I_GAME_SUBPAGE_GAMEOVER) {
            // retirement state
            HorseTeam[iPlayerHorseID].iCurrentState = Horse.I_STATE_STOP;
            // The player's horse is held in its stop state and the race frozen while the Retired
            // overlay shows.
            bPause = true;
            DrawGameOver(g);
        }
    }

    /**
     * Draws the finish panel and the pickups that fall in the window and handles the player
     * touching a pickup. An object is drawn when its world point lies within one window size to
     * the right and below the camera corner; a pickup at x = 1660 is drawn for camera X from 1468
     * to 1660.
     */
    public void DrawInnerFieldObject(Graphics g) {
        if(iWorldPosX >= iGoalPosX - I_GAME_WINDOWS_WIDTH_PIXEL && iWorldPosX <= iGoalPosX && iWorldPosY >= iGoalPanelPosY - I_GAME_WINDOWS_HEIGHT_PIXEL && iWorldPosY <= iGoalPanelPosY) {
            g.drawImage(imgGENLibrary[19], iGoalPosX - iWorldPosX, iGoalPanelPosY - iWorldPosY, Graphics.BOTTOM | Graphics.RIGHT);
        }
        
        for(int i = 0 ; i < iNumBonusObject ; i++) {
            if(bAryBonusObjectVisible[i] && iWorldPosX >= iAryBonusObjectX[i] - I_GAME_WINDOWS_WIDTH_PIXEL && iWorldPosX <= iAryBonusObjectX[i]
                    && iWorldPosY >= iAryBonusObjectY[i] - I_GAME_WINDOWS_HEIGHT_PIXEL && iWorldPosY <= iAryBonusObjectY[i]) {
                g.drawImage(imgGENLibrary[iAryBonusObjectImageMapping[iAryBonusObject[i]]], iAryBonusObjectX[i] - iWorldPosX, iAryBonusObjectY[i] - iWorldPosY, Graphics.VCENTER | Graphics.HCENTER);
                // Touch test: the player's position within 10 px of the pickup centre on both
                // axes. It runs inside the drawing pass, only for pickups drawn this frame, and
                // each pickup acts once because it is hidden right away.
                if(HorseTeam[iPlayerHorseID].iPosX >= iAryBonusObjectX[i] - 10 && HorseTeam[iPlayerHorseID].iPosX <= iAryBonusObjectX[i] + 10
                        && HorseTeam[iPlayerHorseID].iPosY >= iAryBonusObjectY[i] - 10 && HorseTeam[iPlayerHorseID].iPosY <= iAryBonusObjectY[i] + 10) {
                    bAryBonusObjectVisible[i] = false;
                    if(iAryBonusObject[i] == I_BONUS_CARROT) {
                        HorseTeam[iPlayerHorseID].iHP += I_BONUS_CARROT_EFFECT;
                        if(bEffect) {
                            S.init(G3, 100);
                            S.play(1);
                        }
                    }
                    else if(iAryBonusObject[i] == I_BONUS_POISON) {
                        HorseTeam[iPlayerHorseID].iHP += I_BONUS_POISON_EFFECT;
                        if(bEffect) {
                            S.init(B3, 100);
                            S.play(1);
                        }
                    }
                    else {
                        if(bEffect) {
                            S.init(G3, 100);
                            S.play(1);
                        }
                        // A second speed-up while one is running does not turn the turbo on again
                        // but restarts the 30-tick count, extending it.
                        if(!bBonusEffect)
                            HorseTeam[iPlayerHorseID].TurnOnTurbo();
                        bBonusEffect = true;
                        iBonusObjectEffectiveCounter = 0;
                    }
                }
            }                    
        }
        
 
    }
    
    public void DrawCourseObject(Graphics g) {
        // Offset into the current 320 px unit; the next unit boundary sits at screen X 320 -
        // iTmpPosX. Camera X 800 gives offset 160, unit 2, and a sign at screen X 160 reading 200.
        int iTmpPosX = iWorldPosX % I_100M_UNIT;
        
        if(iTmpPosX >= I_CELL_DIMENSION_X * 4 && (iWorldPosY >= iSignPosY - I_GAME_WINDOWS_HEIGHT_PIXEL || iWorldPosY <= iSignPosY + I_GAME_WINDOWS_HEIGHT_PIXEL)) {
            int iTmpIndexX = iWorldPosX / I_100M_UNIT;
            // Unit 0 is where the start gate stands, at world X 320. Later units show index * 100,
            // the distance in metres from the start line, since boundary (index + 1) * 320 lies
            // index units past it.
            if(iTmpIndexX != 0) {
                int iSignContent = iTmpIndexX * 100;
                String sSignContent = String.valueOf(iSignContent);
                int iTmpNumDigit = sSignContent.length();
                                
                int iTmpBoardPosX = I_100M_UNIT - iTmpPosX - 7, iTmpBoardPosY = iSignPosY - iWorldPosY - 50;
                // Digits are drawn one under another on a 50 px board, spaced 40 / digits + 1 px
                // apart: 14 px for the three digits of 200.
                int iTmpInterSpace = 40 / iTmpNumDigit + 1;
                
                
                
                g.setFont(F_MONOSPACE_BOLD_SMALL);
                g.setColor(180, 180, 180);
                g.fillRect(iTmpBoardPosX - 12, iTmpBoardPosY, 14, 50);
                g.setColor(220, 60, 30);
                g.drawRect(iTmpBoardPosX - 12, iTmpBoardPosY, 14, 50);
                g.drawImage(imgGENLibrary[15], I_100M_UNIT - iTmpPosX, iSignPosY - iWorldPosY, Graphics.TOP | Graphics.RIGHT);
                g.setColor(30, 30, 30);
                for(int i = 0 ; i < iTmpNumDigit ; i++) {
                    g.drawChar(sSignContent.charAt(i), iTmpBoardPosX - 1,
                            iTmpBoardPosY + i*iTmpInterSpace + 2, Graphics.TOP | Graphics.RIGHT);
                }
            } else {
                // Start gate: the stand image plus its cover image repeated six times, 20 px apart
                // upward.
                g.drawImage(imgGENLibrary[17], I_100M_UNIT - iTmpPosX, iOpenGateY - iWorldPosY, Graphics.TOP | Graphics.RIGHT);
                for(int i = 0 ; i <= 5 ; i++) {
                    g.drawImage(imgGENLibrary[18], I_100M_UNIT - iTmpPosX - 1, iOpenGateY - iWorldPosY - i*20, Graphics.BOTTOM | Graphics.RIGHT);
                }
                

            }
            

        }


     
    }
    
    /**
     * Tiles the background from the wrapping stage map. The camera's world position splits into a
     * cell index and a 0 to 31 px remainder, and 7 by 7 tiles are drawn shifted left and up by the
     * remainder. Camera X 300 gives cell 9 and 12 px, so column i = 1 uses map column (1 + 9) % 10
     * = 0 at screen x = 20.
     */
    public void drawCurrentGameWindowsBG(Graphics g) {
        int iTmpMapID_X = iWorldPosX / I_CELL_DIMENSION_X, iTmpMapDisplacement_X = iWorldPosX % I_CELL_DIMENSION_X;
        int iTmpMapID_Y = iWorldPosY / I_CELL_DIMENSION_Y, iTmpMapDisplacement_Y = iWorldPosY % I_CELL_DIMENSION_Y;

        // Clips to the 192 by 176 game window so the extra edge tiles don't spill onto the panel;
        // drawGamePage restores the full clip afterwards.
        g.setClip(I_WINDOW_OFFSET_X, I_WINDOW_OFFSET_Y, I_GAME_WINDOWS_WIDTH_PIXEL, I_GAME_WINDOWS_HEIGHT_PIXEL);

        for (int i = 0; i <= I_GAME_WINDOWS_WIDTH; i++) {
            for (int j = 0; j <= I_GAME_WINDOWS_HEIGHT; j++) {
                g.drawImage(imgGENLibrary[ResourcePage.i2dAryStage1_Map[((j) + (iTmpMapID_Y)) % I_MAP_DIMENSION_Y][((i) + (iTmpMapID_X)) % I_MAP_DIMENSION_X]],
                        I_WINDOW_OFFSET_X + iAryCellUnitPosX[i] - iTmpMapDisplacement_X, I_WINDOW_OFFSET_Y + iAryCellUnitPosY[j] - iTmpMapDisplacement_Y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    

    public void DrawDebug(Graphics g) {
    }
    
    /**
     * Status panel: dark background, mini-map field and one marker per horse, plus the rank
     * indicator at the top right. Marker X scales world X by 82 / world width and Y by 27 / 128;
     * at level 0 a horse at (2240, 128) lands at (46, 190).
     */
    public void DrawMiniMap(Graphics g) {
        
        g.setColor(30, 30, 30);
        g.fillRect(0, I_UI_PANEL_Y, I_UI_PANEL_WIDTH, I_UI_PANEL_HEIGHT);
        
        g.drawImage(imgGENLibrary[12], I_MINI_MAP_X, I_MINI_MAP_Y, Graphics.TOP | Graphics.LEFT);
        
        // first opponent marker image
        int j = 5;
        
        // The player uses the self marker; opponents take marker images 5, 6, 7 and on in id
        // order, skipping the player, so the seven opponents use slots 5 to 11.
        for(int i = 0 ; i < iNumHorse ; i++) {
            
            if(i == iPlayerHorseID) {
                g.drawImage(imgGENLibrary[4], I_MINI_MAP_X + (HorseTeam[iPlayerHorseID].iPosX*I_MINI_MAP_WIDTH/iWorldDimensionX), I_MINI_MAP_OFFSET_Y + (HorseTeam[iPlayerHorseID].iPosY*I_MINI_MAP_HEIGHT/I_MAP_WORLD_DIMENSION_Y), Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(imgGENLibrary[j++], I_MINI_MAP_X + (HorseTeam[i].iPosX*I_MINI_MAP_WIDTH/iWorldDimensionX), I_MINI_MAP_OFFSET_Y + (HorseTeam[i].iPosY*I_MINI_MAP_HEIGHT/I_MAP_WORLD_DIMENSION_Y), Graphics.TOP | Graphics.HCENTER);
            }            
        }
        
        g.setColor(255, 255, 180);
        g.setFont(F_PROPORTIONAL_BOLDITALIC_LARGE);
        // Rank indicator: the 0-based iHorseSeq plus 1, followed by /8, e.g. 3/8.
        g.drawString("" + (HorseTeam[iPlayerHorseID].iHorseSeq+1) + (sPosSeq), I_POS_INDICATOR_X, I_POS_INDICATOR_Y, Graphics.RIGHT | Graphics.TOP);
    }

 

    /**
     * Panel face and clock: the face shows hurt ears and eyes when HP is below the horse's first
     * health limit, otherwise ears and eyes by gear level 0, 1 or higher, the last with an
     * animated mouth. The HP bar colour follows the two health limits.
     */
    public void DrawPlayerHorseFace(Graphics g) {
        
        g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_FACE], I_FACE_X, I_FACE_Y, Graphics.TOP | Graphics.LEFT);
         
        if(HorseTeam[iPlayerHorseID].iHP < HorseTeam[iPlayerHorseID].iAryHealthLimit[0]) { // hurting
            g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_EAR4],
                    I_FACE_X + I_HORSE_EAR_X, I_FACE_Y + I_HORSE_EAR_Y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgHFLibrary[1],
                    I_FACE_X - 1 + I_HORSE_EYE_X, I_FACE_Y + I_HORSE_EYE_Y, Graphics.TOP | Graphics.LEFT);
        }
        else {
            if(HorseTeam[iPlayerHorseID].iCurrentGearLevel == 0) {
                g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_EAR1],
                    I_FACE_X + I_HORSE_EAR_X, I_FACE_Y + I_HORSE_EAR_Y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgHFLibrary[2],
                    I_FACE_X + I_HORSE_EYE_X, I_FACE_Y + I_HORSE_EYE_Y, Graphics.TOP | Graphics.LEFT);
            }
            else if (HorseTeam[iPlayerHorseID].iCurrentGearLevel == 1) {
                //Normal
                g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_EAR2],
                    I_FACE_X + I_HORSE_EAR_X, I_FACE_Y + I_HORSE_EAR_Y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgHFLibrary[0],
                    I_FACE_X + I_HORSE_EYE_X, I_FACE_Y + I_HORSE_EYE_Y, Graphics.TOP | Graphics.LEFT);
            }
            else {
                //Happy
                g.drawImage(img2dAryHorseLibrary[HorseTeam[iPlayerHorseID].iHorseType][Horse.I_IMAGE_HORSE_EAR3],
                    I_FACE_X + I_HORSE_EAR_X, I_FACE_Y + I_HORSE_EAR_Y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgHFLibrary[3],
                    I_FACE_X + I_HORSE_EYE_X, I_FACE_Y + I_HORSE_EYE_Y, Graphics.TOP | Graphics.LEFT);
                // Mouth frames 5 to 8: the counter is used, then incremented, and set back to 0
                // once it passes 3, so counter 3 draws image 8 and resets.
                g.drawImage(imgHFLibrary[5 + iMouthCounter++],
                    I_FACE_X + I_HORSE_MOUTH_X, I_FACE_Y + I_HORSE_MOUTH_Y, Graphics.TOP | Graphics.LEFT);
                if(iMouthCounter > 3)
                    iMouthCounter = 0;
            }
        }
        
        g.setFont(F_MONOSPACE_PLAIN_SMALL);
        g.setColor(255, 255, 255);
        // The clock text is rebuilt on every draw from lTimerCounter.
        sTimerCounter = (ConvertLongToTimeString(lTimerCounter));
        g.drawString("Time: "+ (sTimerCounter), I_TIMER_X, I_TIMER_Y, Graphics.RIGHT | Graphics.BOTTOM);

        g.setColor(10, 10, 70);
        g.fillRoundRect(I_HP_BAR_X, I_HP_BAR_Y, I_HP_BAR_WIDTH, I_HP_BAR_HEIGHT, 6, 6);
        
        if(HorseTeam[iPlayerHorseID].iHP > HorseTeam[iPlayerHorseID].iAryHealthLimit[1])
            g.setColor(0, 255, 0);
        else if(HorseTeam[iPlayerHorseID].iHP > HorseTeam[iPlayerHorseID].iAryHealthLimit[0])
            g.setColor(255, 255, 0);
        else
            g.setColor(255, 0, 0);
        // Bar width is 60 * iHP >> 10 with the multiplication first, i.e. 60 * iHP / 1024 rounded
        // down: 512 HP fills 30 px and 1024 HP the full 60 px.
        g.fillRoundRect(I_HP_BAR_X, I_HP_BAR_Y, I_HP_BAR_WIDTH*(HorseTeam[iPlayerHorseID].iHP)>>10, I_HP_BAR_HEIGHT, 6, 6);
        g.setColor(255, 245, 188);
        g.drawRoundRect(I_HP_BAR_X, I_HP_BAR_Y, I_HP_BAR_WIDTH, I_HP_BAR_HEIGHT, 6, 6);
    }
    
    /**
     * Formats milliseconds as minutes, two second digits and the millisecond remainder, then keeps
     * the first six characters. 65300 gives 1 minute and 5300 ms, then 5 s and 300 ms, the text
     * 1:05.300 and the result 1:05.3; with the clock moving in 100 ms steps the kept digit is
     * tenths.
     */
    public String ConvertLongToTimeString(long lTime) {
        
        long lMinS, lSecS, lSecB,  lDigit1;
        
        lMinS = lTime/60000L;
        lDigit1 = lTime - lMinS*60000L;
        
        lSecS = (lDigit1)/1000L;
        lDigit1 -= lSecS*1000L;
        lSecB = lSecS/10L;
        lSecS -= lSecB*10L;
        
        String sTime = (String.valueOf(lMinS)) + ":" + String.valueOf(lSecB) + String.valueOf(lSecS) + "." + String.valueOf(lDigit1);
        sTime = sTime.substring(0, 6);
        return sTime;
    }
    

    /* ************************************************************** */
    /* ******************** KEY CONTROL ***************************** */
    /* ************************************************************** */
   
    public void keyReleased(int iKeyCode) {
        // Only the game page reacts to releases: letting go of up or down zeroes the player's
        // vertical velocity, so the horse stops changing lanes.
        switch (iCurrentPage) {
            case I_PAGE_GAME:
                ReleaseEvent_GamePage(iKeyCode);
                break;
        }
    }
    
    public void keyPressed(int iKeyCode) {
        // Routes a press to the current page's handler; a handler that changes iCurrentPage takes
        // effect from the next key and the next draw.
        if(bInputReady) {
            switch (iCurrentPage) {
                case I_PAGE_OPTION:
                    HandleEvent_OptionPage(iKeyCode);
                    break;
                case I_PAGE_STARTUP:
                    HandleEvent_StartupPage(iKeyCode);
                    break;
                case I_PAGE_CHOOSEHORSE:
                    HandleEvent_HorseChoosePage(iKeyCode);
                    break;
                case I_PAGE_LOGO:
                    HandleEvent_StartupLogoPage(iKeyCode);
                    break;
                case I_PAGE_GAME:
                    HandleEvent_GamePage(iKeyCode);
                    break;
                case I_PAGE_FINISH_RESULT:
                    HandleEvent_FinishResult(iKeyCode);
                    break;
                case I_PAGE_PAUSE:
                    HandleEvent_Pause(iKeyCode);
                    break;
                case I_PAGE_HSCORE:
                    HandleEvent_HScore(iKeyCode);
                    break;
                case I_PAGE_COMPLETE:
                    HandleEvent_Complete();
                    break;
                case I_PAGE_INSTRUCTION:
                    HandleEvent_Instruction();
                    break;
            }
        }
    }
    
    public void ReleaseEvent_GamePage( int iKeyCode ) {
        int iActionCode = getGameAction(iKeyCode);
        
        // The UP game action or key 2 both count as up, the same mapping HandleEvent_GamePage
        // uses.
        if(iActionCode == UP || iKeyCode == KEY_NUM2) {        // Stop moving up
            HorseTeam[iPlayerHorseID].iVelocityY = 0;
        } else if (iActionCode == DOWN || iKeyCode == KEY_NUM8) { // Stop moving down
            HorseTeam[iPlayerHorseID].iVelocityY = 0;
        }     
    }
    
    /**
     * Game page keys. After the finish, any key clears bFinishFlag and opens the result page.
     * Otherwise a key first resumes a paused race: from INIT it skips the rest of the countdown,
     * from GAMEOVER it marks the player Retired in last place and opens the result page. The same
     * key is then applied as a control.
     */
    public void HandleEvent_GamePage( int iKeyCode ) {
        if(!bFinishFlag) {
            if(bPause) {
                if(iGameSubpage == I_GAME_SUBPAGE_INIT) {
                    iGameSubpage = I_GAME_SUBPAGE_RACE;
                }
                if(iGameSubpage == I_GAME_SUBPAGE_GAMEOVER) {
                    sPlayerFinishTime = "Retired";
                    // HorseTeam.length - 1 is 7, the last rank, so the result page shows 8th.
                    iPlayerMatchSeq = HorseTeam.length-1;
                    iCurrentPage = I_PAGE_FINISH_RESULT;
                }
                bPause = false;
            }
            
            int iActionCode = getGameAction(iKeyCode);

            // Controls: up and down change lane, left slows the horse, FIRE or 5 accelerates with
            // a G2 tone, GAME_A or key code -6 gives the big boost, GAME_B or -7 pauses.
            if(iActionCode == UP || iKeyCode == KEY_NUM2) {        // Move up
                HorseTeam[iPlayerHorseID].AccelerateUpward();
            } else if (iActionCode == DOWN || iKeyCode == KEY_NUM8) { // Move down
                HorseTeam[iPlayerHorseID].AccelerateDownward();
            } else if (iActionCode == LEFT || iKeyCode == KEY_NUM4) { // Decelerate
                HorseTeam[iPlayerHorseID].AccelerateBackward();
            } else if (iActionCode == RIGHT || iKeyCode == KEY_NUM6) {
            } else if (iActionCode == FIRE || iKeyCode == KEY_NUM5) { // Accelerate
                if(bEffect) {
                    S.init(G2, 100);
                    S.play(1);
                }
                HorseTeam[iPlayerHorseID].AccelerateForward();
            } else if (iActionCode == GAME_A || iKeyCode == -6) { // Large Acceleration
                if(!HorseTeam[iPlayerHorseID].bBigAcceleration) {
                    if(bEffect) {
                        S.init(D3, 100);
                        S.play(1);
                    }
                    HorseTeam[iPlayerHorseID].BigAccelerateX();
                    HorseTeam[iPlayerHorseID].bBigAcceleration = true;
                }
            } else if (iActionCode == GAME_B || iKeyCode == -7) {
                // Freezes the race and shows the pause page.
                bPause = true;
                iCurrentPage = I_PAGE_PAUSE;
            }
            
        } else {
            bFinishFlag = false;
            iCurrentPage = I_PAGE_FINISH_RESULT;
        }
    }
    
    public void HandleEvent_Complete( ) {
        ProcessHScoreCheck();
    }
    
    public void HandleEvent_Instruction( ) {
        iCurrentPage = I_PAGE_OPTION;
    }
    
    public void HandleEvent_HScore( int iKeyCode ) {
        iCurrentPage = I_PAGE_OPTION;
    }
    
    /**
     * GAME_A or key code -6 resumes the race; GAME_B or -7 leaves it for the option page.
     */
    public void HandleEvent_Pause( int iKeyCode ) {
        int iActionCode = getGameAction(iKeyCode);
        
        if (iActionCode == GAME_A || iKeyCode == -6) {
            iCurrentPage = I_PAGE_GAME;
            bPause = false;
        } else if (iActionCode == GAME_B || iKeyCode == -7) {
            iCurrentPage = I_PAGE_OPTION;
        }
    }
    
    /**
     * Result page keys. After a win (bGameOver clear) up and down move the cursor and FIRE buys an
     * upgrade or, on OK, advances iCurrentLevel: past level 5 the run is complete, otherwise
     * InitGame builds the next race. After a loss left and right toggle Yes/No and FIRE retries
     * the level or ends with the high-score check.
     */
    public void HandleEvent_FinishResult( int iKeyCode ) {
        int iActionCode = getGameAction(iKeyCode);
        if(!bGameOver) {
            if(iActionCode == UP || iKeyCode == KEY_NUM2) {
                iFinishResultCursor--;
            } else if (iActionCode == DOWN || iKeyCode == KEY_NUM8) {
                iFinishResultCursor++;
            } else if (iActionCode == FIRE || iKeyCode == KEY_NUM5) {
                if(iFinishResultCursor == 0) {
                    // Each stat is capped at 4 points of base plus upgrade; type 0, with speed 2,
                    // can take two speed upgrades. A capped stat takes no slot.
                    if(iSpeedUpgradeModifer + iAryPlayerHorseTypeSpeed[iPlayerHorseType] < 4) {
                        iSpeedUpgradeModifer++;
                        iUpgradeSlotAvaliable--;
                    }
                } else if(iFinishResultCursor == 1) {
                    if(iAccelerationUpgradeModifer + iAryPlayerHorseTypeAccelerate[iPlayerHorseType] < 4) {
                        iAccelerationUpgradeModifer++;
                        iUpgradeSlotAvaliable--;
                    }
                } else if(iFinishResultCursor == 2) {
                    if(iHPUpgradeModifer + iAryPlayerHorseTypeHP[iPlayerHorseType] < 4) {
                        iHPUpgradeModifer++;
                        iUpgradeSlotAvaliable--;
                    }
                } else {
                    iCurrentLevel++;
                    if(iCurrentLevel > 5) {
                        iCurrentPage = I_PAGE_COMPLETE;
                    } else {
                        InitGame();
                    }
                }
            }
            // The cursor wraps within 0 to 2 only; OK (3) is reached through drawFinishResult when
            // no slots remain.
            if(iFinishResultCursor < 0) iFinishResultCursor = 2;
            if(iFinishResultCursor > 2) iFinishResultCursor = 0;
        } else {
            if(iActionCode == LEFT || iKeyCode == KEY_NUM4) {
                bIsContinue = !bIsContinue;
            } else if(iActionCode == RIGHT || iKeyCode == KEY_NUM6) {
                bIsContinue = !bIsContinue;
            } else if (iActionCode == FIRE || iKeyCode == KEY_NUM5) {
                if(bIsContinue) {
                    // Retrying keeps the score and upgrades, since InitGame doesn't reset them.
                    InitGame();
                    iCurrentPage = I_PAGE_GAME;
                } else {
                    ProcessHScoreCheck();
                }
            }
        }
    }

    /**
     * Ends a run: records iScore in the table and shows the high-score page if it got in,
     * otherwise returns to the option page.
     */
    public void ProcessHScoreCheck() {
        CalculateTop5();
        if(iInRecord >= 0) {
            iCurrentPage = I_PAGE_HSCORE;
        } else {
            iCurrentPage = I_PAGE_OPTION;
        }
    }
    
    /**
     * Any key skips the logo and sets the 100 ms tick that drawStartupLogo would otherwise set on
     * its third draw.
     */
    public void HandleEvent_StartupLogoPage( int iKeyCode ) {
        iCurrentPage = I_PAGE_STARTUP;
        MILLIS_PER_TICK = 100;
    }
    
    public void HandleEvent_StartupPage( int iKeyCode ) {
        iCurrentPage = I_PAGE_OPTION;
    }
    
    /**
     * Option menu keys: up and down move iSelectFlag, wrapped into 0 to 4 after every key; left
     * and right toggle sound effects on row 1 and change iLevel on row 0; FIRE opens the selected
     * page or quits. GAME_B or key code -7 quits from any row.
     */
    public void HandleEvent_OptionPage( int iKeyCode ) {
        int iActionCode = getGameAction(iKeyCode);
        if(iActionCode == UP || iKeyCode == KEY_NUM2) {
            iSelectFlag--;
        } else if (iActionCode == DOWN || iKeyCode == KEY_NUM8) {
            iSelectFlag++;
        } else if (iActionCode == LEFT || iKeyCode == KEY_NUM4) {
            if(iSelectFlag == 0) {
                iLevel--;
            } else if (iSelectFlag == 1) {
                bEffect = !bEffect;
            }
        } else if (iActionCode == RIGHT || iKeyCode == KEY_NUM6) {
            if(iSelectFlag == 0) {
                iLevel++;
            } else if (iSelectFlag == 1) {
                bEffect = !bEffect;
            }
        } else if (iActionCode == FIRE || iKeyCode == KEY_NUM5) {
            if(iSelectFlag == 0) {
                iCurrentPage = I_PAGE_INSTRUCTION;
            } else if(iSelectFlag == 4) {
                GameZone.quitApp();
            } else if(iSelectFlag == 3){
                iCurrentPage = I_PAGE_CHOOSEHORSE;
            } else if (iSelectFlag == 2) {
                iCurrentPage = I_PAGE_HSCORE;
            } else {
                // FIRE on the Effect row moves the cursor to Start! instead of opening a page.
                iSelectFlag = 3;
            }
        } else if (iActionCode == GAME_A || iKeyCode == -6) {
        } else if (iActionCode == GAME_B || iKeyCode == -7) {
            GameZone.quitApp();
        }
        
        
        if(iSelectFlag < 0) iSelectFlag = 4;
        if(iSelectFlag > 4) iSelectFlag = 0;
    }


    /**
     * Horse choice keys: up and down move the frame, wrapped into 0 to 3; FIRE takes the framed
     * row as the horse type and starts a new run; GAME_B or key code -7 quits.
     */
    public void HandleEvent_HorseChoosePage( int iKeyCode ) {
        int iActionCode = getGameAction(iKeyCode);
        if(iActionCode == UP || iKeyCode == KEY_NUM2) {
            iHorseSelectFlag--;
        } else if (iActionCode == DOWN || iKeyCode == KEY_NUM8) {
            iHorseSelectFlag++;
        } else if (iActionCode == LEFT || iKeyCode == KEY_NUM4) {
        } else if (iActionCode == RIGHT || iKeyCode == KEY_NUM6) {
        } else if (iActionCode == FIRE || iKeyCode == KEY_NUM5) {
            if(iHorseSelectFlag == 0)  {
                iPlayerHorseType = 0;
            } else if(iHorseSelectFlag == 1){
                iPlayerHorseType = 1;
            } else if (iHorseSelectFlag == 2) {
                iPlayerHorseType = 2;
            } else {
                iPlayerHorseType = 3;
            }
            // InitNewGame already sets the game page through InitGame; the assignment after it
            // sets the same page again.
            InitNewGame();
            iCurrentPage = I_PAGE_GAME;
        } else if (iActionCode == GAME_A || iKeyCode == -6) {
        } else if (iActionCode == GAME_B || iKeyCode == -7) {
            GameZone.quitApp();
        }
        
        
        if(iHorseSelectFlag < 0) iHorseSelectFlag = 3;
        if(iHorseSelectFlag > 3) iHorseSelectFlag = 0;
    }
    
    
       /**
        * Centres the camera on a world point within the camera limits. At level 0: player X 300
        * gives 212, raised to 260; player X 4200 gives 4112, lowered to 4072; player Y 120 gives
        * 32, inside 0 to 80.
        */
       public void FocusWindows(int iDestX, int iDestY) {
        iWorldPosX = iDestX - I_GAME_HALF_WINDOWS_WIDTH_PIXEL;
        if(iWorldPosX < I_MIN_CAMERA_X) iWorldPosX = I_MIN_CAMERA_X;
        if(iWorldPosX > iMaxCameraX) iWorldPosX = iMaxCameraX;
        
        iWorldPosY = iDestY - I_GAME_HALF_WINDOWS_HEIGHT_PIXEL;
        if(iWorldPosY < I_MIN_CAMERA_Y) iWorldPosY = I_MIN_CAMERA_Y;
        if(iWorldPosY > I_MAX_CAMERA_Y)    iWorldPosY = I_MAX_CAMERA_Y;
    }
    
    /**
     * Inserts iScore into the descending top-5 table. Equal scores place the new one above the
     * old. Entries below it shift down one and the fifth falls off. iInRecord gets the new index,
     * or -1 if the score is lower than all five. A new table is written to records 1 to 5 of
     * store "HS" at once.
     */
    public void CalculateTop5() {
        boolean bEndLoop = false;
        boolean bInserted = false;
        int iTmp = 0, iTmp2 = 0;
        while(!bEndLoop) {
            if(iScore >= iAryHighestScoreValue[iTmp]) {
                // Worked example: table {900, 500, 300, 100, 0} and iScore 400. Slots 0 and 1 are
                // larger; at iTmp = 2 the loop copies 100 into slot 4 and 300 into slot 3, then
                // 400 goes into slot 2. iTmp ends at 3, so iInRecord becomes 2.
                for(iTmp2 = 0 ; (4-iTmp2) > iTmp ; iTmp2++) {
                    iAryHighestScoreValue[4-iTmp2] = iAryHighestScoreValue[4-iTmp2 - 1];
                }
                iAryHighestScoreValue[iTmp] = iScore;
                bEndLoop = true;
                bInserted = true;
            }
            iTmp++;
            if(iTmp > 4) bEndLoop = true;
        }
        if(bInserted) {
            iInRecord = iTmp - 1;
            ConvertHSValueToString();
            for(int j = 0 ; j < 5 ; j++) {
                PS.SetRecord("HS", String.valueOf(iAryHighestScoreValue[j]), j + 1, 1);
            }
        }
        else iInRecord = -1;
        
    }
    
    /**
     * Rebuilds the display strings, e.g. 2500000 becomes $2500000; called after loading and after
     * each change to the table.
     */
    public void ConvertHSValueToString() {
        for(int j = 0 ; j < 5 ; j++) {
            sAryHighestScore[j] = "$"+String.valueOf(iAryHighestScoreValue[j]);
        }
    }
}
