import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import java.io.DataInputStream;
import javax.microedition.rms.RecordStore;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.media.Manager;

/**
 * The game. Its title, help, about, option and start screens come first. Each screen fills its own
 * image slots on entry and sets them back to null on exit.
 */
public class dog extends GameMidlet {
    private static Image mainImage;
    private static Image backBuffer;
    //the store of game graphics
    private static Graphics screenGraphics;
    private static Image background;
    private static Graphics backGraphics;
    private static boolean soundOn;
    private static final byte[] PNG_SIG = {-119, 80, 78, 71, 13, 10, 26, 10};
    private static final byte[] CHUNK_IHDR = {73, 72, 68, 82};
    private static final byte[] CHUNK_GAMA = {103, 65, 77, 65};
    private static final byte[] CHUNK_PLTE = {80, 76, 84, 69};
    private static final byte[] CHUNK_TRNS = {116, 82, 78, 83};
    /**
     * The four-byte type code of a PNG image-data chunk.
     */
    private static final byte[] CHUNK_IDAT = {73, 68, 65, 84};
    private static final byte[] CHUNK_IEND = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
    // 关卡
    private static int level;
    /**
     * Set to 9 on a new game and after every cleared stage.
     */
    private static int hour;
    /**
     * Starts at 1 and rises by one per cleared stage.
     */
    private static int day;
    /**
     * Seven entries, all set to 1 on every new game.
     */
    /**
     * Each entry supplies the level passed to one activity. Several entries also lock
     * options: levels[0] must be above 1, 3 or 6 and below 9, and levels[3], levels[4] and
     * levels[5] must each be above 1 for their options.
     */
    private static int[] levels = new int[7];
    /**
     * Seven rows of four values, the same row count as the length of dogScore.
     */
    /**
     * Per-phase stat gains, one row per phase value (0..6); columns 0..3 are added to
     * stats[4]..stats[7]. Every entry is 0..2, so a gain always maps to a single digit image.
     */
    private static int[][] scoreSteps = {{0,1,1,2},{0,0,0,0},{1,0,1,1},{0,2,2,2},{2,2,1,1},{0,1,2,0},{1,1,1,1}};
    private final static int[][] spriteSequences = {
        //0
        {2, 2, 2, 3, 3, 3}, {0, 0, 0, 1, 1, 1}, {5, 5, 5, 4, 4, 4, 6, 6, 6},
        {5, 5, 5, 4, 4, 4, 6, 6, 6}, {2, 2, 2, 3, 3, 3, 4, 4, 4, 3, 3, 3},
        //5
        {0, 0, 0, 1, 1, 1}, {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1},
        //10
        {0, 0, 0, 1, 1, 1}, {2, 2, 2, 3, 3, 3}, {2, 2, 2, 3, 3, 3}, {0, 0},
        {1, 1, 1, 2, 2, 2, 3, 3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1, 1},
        //15
        {6, 6, 6, 7, 7, 7}, {9, 9, 9, 10, 10, 10}, {4, 4, 4, 5, 5, 5}, {8, 8}, {9, 9, 9},
        //20
        {7, 7, 7, 8, 8, 8}, {0, 0, 0, 1, 1, 1}, {7, 7, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6},
        {0, 0, 0, 1, 1, 1}, {1, 1, 1, 2, 2, 2}
    };
    /**
     * Sine scaled by 10000 in nine equal steps from zero to a quarter turn. Index 4 gives 7071 for
     * the halfway angle and index 8 gives the full 10000.
     */
    // sine of a quarter turn in 8 steps, scaled by 10000
    private static final int[] sineTable={0,1951,3827,5556,7071,8315,9239,9808,10000};
    // 軟鍵動作：1 = 回主選單，2 = 暫停，3 = 已處理
    private static int softKeyAction;
    private static int bufferedJump;
    // 跳转到其他对应子状态时，用于记录之后要跳转的状态
    /**
     * Screen state that update() dispatches on.
     */
    private static int gameState;
    /**
     * The state that state 10 enters once its images are loaded; expected to be 22 to 29.
     */
    private static int miniGameState;
    /**
     * Frame counter shared by states 1, 10, 16 and 17.
     */
    private static int frameCounter;
    private static Sprite dogSprite;
    private final int[][] menuIconPos = {{2, 197}, {8, 200}, {140, 200}};
    private static Image logoImage1;
    private static Image logoImage2;
    private static Image logoImage3;
    private static Image logoImage4;
    /**
     * Title cursor from 0 to 5, leading to a new game, continue, state 18, state 7, state 8 and
     * exit.
     */
    private static int titleCursor;
    private static int[][] logoPositions = {{60, 116}, {65, 180}};
    private static Image[] titleImages = new Image[5];
    private static Image[] titleEntryImages = new Image[6];
    private static Image[] arrowImages = new Image[4];
    private static Image helpImage;
    private static Image aboutImage;
    private static Image optionImage;
    /**
     * Set to -2 or 2 on each cursor move.
     */
    private static int arrowFlash;
    private final int[][] titlePositions = { { 1, 296 }, { 3, 0 }, { 0, 7 }, { 169, 63 }, { 99, 302 }, { 112, 262 },
            { 208, 262 }, { 141, 267 } };
    private static Image[] startImages = new Image[5];
    private static Image startExtraImages[] = new Image[3];
    private static Image selectDogImages[] = new Image[4];
    private static Image selectNameImages[] = new Image[3];
    /**
     * One image per dog type. updateStart indexes it by selectIndex, which stays 0 or 1 while the
     * dog is chosen.
     */
    private static Image[] dogImages = new Image[2];
    private static Image selectBar;
    private static Image yesNoImage;
    private static int selectState;
    /**
     * Each row is {x, y} or {x, y, column offset, row spacing}. Rows 6 and 7 are the two arrow
     * positions chosen by 6 + selectIndex.
     */
    private static final int[][] selectPositions = new int[][]{
        {57, 66},
        {57, 102, 86, 18},
        {43, 103, 86, 18},
        {57, 66},
        {57, 102},
        {90, 127},
        {76, 128},
        {115, 128}
    };
    /**
     * Indices 0-1 give the second dog layer origin, 2-5 the clip rectangle, and 6-7 the frame
     * position.
     */
    private static final int[] tvPosition = new int[]{
        105, 155, 65, 130, 110, 60, 25, 220
    };
    private static int tvScroll;
    private static int selectIndex;
    private static Image backgroundTile;
    private static Image[] loadingImages = new Image[3];
    private static Image[] helpImages = new Image[5];
    private static Image passImage;
    private static final int WASH_GAME = 22;
    private static final int FETCH_GAME = 23;
    private static final int LEARN_GAME = 24;
    private static final int SKIP_ROPE_GAME = 25;
    private static final int JUMP_COURSE_GAME = 26;
    private static final int DIG_GAME = 27;
    private static final int WALK_GAME = 28;
    private static final int TRICK_GAME = 29;
    /**
     * Rows hold help modes and columns hold level - 1. Row 2 has only two entries, so
     * level 3 in SKIP_ROPE_GAME throws. The catch below then skips every later load.
     */
    private final int[][] difficultyIndex = new int[][]{
        {2, 2, 2},
        {3, 4, 4},
        {0, 1},
        {3, 4, 4}
    };
    /**
     * Row 1 is where loadingImages[2] is drawn on the stage loading screen.
     */
    private final int[][] loadingPositions = { { 6, 300, 26 }, { 76, 290 } };
    private final int[][] introPositions = { { 32, 85 }, { 29, 243 }, { 73, 243 }, { 28, 188 }, { 62, 192 } };
    private static Image[] tvImages = new Image[4];
    private static Image[] tvDogImages = new Image[6];
    private static Image[] tvWordImages = new Image[7];
    private static Image[] cupImages = new Image[3];
    private static Image[] nameImages = new Image[2];
    private static Image tvTile;
    private static int[] tvRanks = new int[3];
    private static int[][] tvPositions = { { 88, 167 }, { 88, 167 }, { 79, 160 }, { 64, 224 }, { 90, 166 },
            { 14, 49 }, { 14, 80 }, { 63, 80 }, { 14, 120 }, { 14, 252 }, { 113, 176 } };
    private static boolean dayEnded = false;
    /**
     * A single cursor is shared by every list. It is reset to 0 whenever a new list or submenu is
     * opened.
     */
    private static int cursor;
    /**
     * Area index passed to loadGroup, updateMenu and unloadGroup; reset to 0 after each clear.
     */
    private static int currentGroup = 0;
    private final int[] barMaxValues = {100, 100, 100, 100};
    /**
     * Entries 4..7 are the percentages shown and raised by the watch screens; they are capped at
     * 100 there.
     */
    /**
     * Eight values given fixed starting numbers on every new game.
     */
    /**
     * Clamped to 0..100 at the start of every drawMenu. Only stats[0] to stats[3] are drawn as
     * bars.
     */
    private static int[] stats = new int[8];
    private final int dogWidth=0,dogHeight=1,dogBaseX=2,dogBaseY=3;
    private static boolean areaMenuOpen = false;
    /**
     * Selects the open submenu: 0 is none, 1 is the two-option prompt, 2 is the category list, and
     * 3 to 5 are the sublists for categories 0 to 2. areaMenuOpen is checked first and wins over
     * it.
     */
    private static int submenu = 0;
    /**
     * Three flags, set by item 0, by item 6 and by the first option of submenu 1. Item 7 only
     * proceeds once all three are 1.
     */
    private static int[] careFlags = {0, 0, 0};
    // Selected entry of the pause menu (0..2)
    private static int pauseCursor;
    private static Image menu;
    private static Image menuBar;
    private static Image arrow;
    private static Image[] tagImages = new Image[21];
    private static Image[] statusBarImages = new Image[6];
    private static Image[] barImages = new Image[4];
    private static Image tagLabelImages[] = new Image[21];
    private static Image[] clockDigitImages = new Image[11];
    private static Image[] submenuImages = new Image[6];
    private static Image hands[] = new Image[2];
    private static Image[] happyImages = new Image[5];	// 评价高兴图
    private static Image[] messImages = new Image[11];
    private static Image[] cautionImages = new Image[4];
    private static Image nameSheet;
    private static Image callImage;
    private final int[][]areaMenus=
    {{0,1,2,3,4,5},{0,1},{0,2},{0,3,4,5},{0,3,4,5},{0,3,4,5}};
    private static int[] callBubble = {37, 210, 47, 216, 0};
    // [0] = 過關旗標，[1] = 過關後的計時
    /**
     * [0] picks the caution image (0, 1 or 2) and [1] gates drawing. The prompt is drawn only
     * while [1] is above 1. [2] and [3] are its top-left position.
     */
    private static int[] caution = {0, 0, 20, 106};
    private final int[]handOffset={20,0};
    private final int[][] menuPositions=
    {{48,95},{72,104},{58,106},{58,124},{58,142},{30,124,21},{59,106}};//7
    private final int[][]clockPositions=
    {{95,243},{106,243},{116,243},{125,243},{136,243}};
    private final int[][][]areaButtonPositions=
    {{{23,268},{55,267},{85,264},{115,267},{150,261},{187,265},{152,259}},
    {{20,287},{51,287},{82,287},{114,287},{148,287},{182,287},{148,287}},
    {{8,274},{39,274},{72,274},{104,274},{137,274},{170,274},{131,274}}};
    private final int[][]statusBarPositions=
    {{21,302},{72,298},{122,299},{169,301},{41,307},{91,307},{138,307},{187,307}};
    private final int[][]areaIconPositions=
    {{21,257},{51,250},{82,259},{116,256},{151,255},{182,257},{8,274},{39,274},{72,274},
    {104,274},{131,274},{169,274}};
    private final int[]panelOrigins={0,296,0,197};
    /**
     * Each entry itemSpots[group][k] is {type, iconX, iconY, backX, backY, labelX, labelY}. The
     * type selects both the action in updateMenu and the icon and label images in drawMenu.
     */
    private final int[][][]itemSpots=
    {{{0,10,268,9,287,2,275},{1,43,267,40,287,31,275},
    {2,72,264,71,287,60,275},{3,102,267,103,287,92,275},{20,138,266,140,287,129,275},
    {4,173,261,174,287,162,275},{5,210,265,206,287,193,275}},
    {{0,10,268,9,287,2,275},{1,43,267,40,287,31,275},
    {2,72,264,71,287,60,275},{3,102,267,103,287,92,275},{20,138,266,140,287,129,275},
    {6,174,263,174,287,162,275},{5,210,265,206,287,193,275}},
    {{2,40,264,39,287,28,275},{3,70,267,71,287,60,275},
    {20,106,265,108,287,97,275},{7,140,264,142,287,118,275},{5,178,265,174,287,161,275}},
    {{2,24,264,23,287,12,275},{3,54,267,55,287,44,275},
    {20,90,265,90,287,81,275},{8,122,266,120,287,102,275},{9,154,267,152,287,139,275},
    {5,186,265,182,287,170,275}},
    {{2,24,264,23,287,12,275},{3,54,267,55,287,44,275},
    {20,90,265,90,287,81,275},{10,125,267,120,287,110,275},{11,153,265,152,287,139,275},
    {5,186,265,182,287,170,275}},
    {{2,24,264,23,287,12,275},{3,54,267,55,287,44,275},
    {20,90,265,90,287,81,275},{18,123,263,122,287,110,275},{19,156,264,154,287,141,275},
    {5,188,265,184,287,172,275}}};
    private static Image[] sleepImages = new Image[3];
    private static boolean sick;
    private static int stateTimer;
    private static int actionType;
    // Dog position in 1/10000 pixel units
    // 狗的座標為 1/10000 定點數
    // positions are kept in fixed point, scaled by 10000
    private static int posX;
    /**
     * Uses the same 1/10000 fixed-point scale as posX.
     */
    private static int posY;
    private static int velocityX;
    private static int velocityY;
    private static int accel;
    private static int walkAngle;
    private static int jumpTimer;
    private static int[] enemyState = new int[3];
    private static Image[] eatImages = new Image[2];
    private static Image[] reactionImages = new Image[6];
    /**
     * A positive poop[0] or pee[0] counts as pending. Entering another activity or
     * area cancels it to -1 and takes 10 off stats[1].
     */
    private static int[] poop = new int[3];
    private static int[] pee = new int[3];
    /**
     * Set only to 0 or 1 by the start screen, matching the two entries in dogImages, frameWidths,
     * frameHeights and frameHeights2.
     */
    private static int dogType = 0;
    private static int nameIndex;
    private static Image[] actionImages = new Image[3];
    /**
     * Indexed by dogType, 0 or 1.
     */
    private static final int[] frameWidths = {78, 68};
    private static final int[] frameHeights = {63, 65};
    private static final int[] frameHeights2 = { 67, 65 };
    private final int[][]messOffsets=
    {{58,39,58,39},{44,39,53,39}};
    private final int[]reaction={30,0,0,0,0,0};
    /**
     * [0] is the effect kind (1 or 2) and [1] and [2] hold the pixel position derived from posX
     * and posY. [3] is a lift in units of 10 pixels, and [4] and [5] are extra x and y offsets.
     */
    private static int[] bowl = {0, 0, 0, 4, 0, 0, 0, 0};
    private static boolean facingRight;
    private static int timeLeft;
    private static Image[] roomImages = new Image[10];
    private final int[][] roomLayout=
    {{25,66},{0,0},{0,238},{0,66},{215,66},{29,37},{85,56},{93,0},{150,35},{191,44}};
    private static Image[] circusImages = new Image[16];
    private final int[][][] circusPositions=
    {{{31,73},{192,73}},{{0,0}},{{194,0}},{{45,0},{70,0},{95,0}},{{120,0},{145,0},{170,0}},
    {{45,237}},{{171,237}},{{69,237}},{{145,237}},{{87,8}},{{9,0}},{{33,63}},{{47,47}},
    {{168,56}},{{188,34}},{{49,73,8,18},{49,216,8,18}}};
    private static Image[] gardenImages = new Image[8];
    private final int[][] gardenLayout=
    {{22,48},{2,49,-35},{2,172,-33},{3,-52,207},{3,-52,118},{3,0,41},{3,112,38},{3,222,141},
    {3,222,221},{5,58,39},{5,100,39},{5,189,39},{6,217,53},{6,217,90},{6,217,127},{6,217,164},
    {6,217,201},{7,8,53},{7,8,90},{7,8,127},{7,8,164},{7,8,201},{5,14,231},{5,189,231},
    {4,-55,140},{4,-55,51},{4,-6,-26},{4,108,-30},{4,220,73},{4,220,155}};
    private static Image[] yardImages = new Image[10];
    private final int[][] yardLayout=
    {{1,2,-40},{1,80,-40},{1,164,-40},{2,30,24},{3,94,40},{3,143,40},{3,185,40},
    {3,15,236},{3,50,236},{3,146,236},{3,191,236},{4,-52,126},{4,-52,198},{4,218,126},
    {4,218,198},{5,15,67},{5,15,100},{5,15,133},{5,15,166},{5,15,199},{6,216,67},{6,216,100},
    {6,216,133},{6,216,166},{6,216,199},{7,-46,62},{7,-46,134},{7,215,62},{7,215,134},
    {8,135,53},{8,51,253},{8,171,253},{9,122,53},{9,72,253},{9,155,253}};
    private static Image[] pinImages = new Image[3];
    private static Image hospitalDogImage;
    private static Image[] watchBarImages = new Image[8];
    private static Image[] watchWordImages = new Image[5];
    private static Image watchTitleImage;
    private static Image plusImage;
    private static boolean won;
    private static int wordTick;
    private static int phase;
    private static Image[] hospitalImages = new Image[5];
    private final int[][] checkupPositions=
    {{79,160},{64,224},{88,181},{109,181},{130,181},{22,22},{78,27},{78,57},{78,87},
    {78,117},{168,20,22,30}};
    private final int[][] resultPositions=
    {{79,160},{64,224},{88,181},{109,181},{130,181},{9,21},{56,27},{56,57},{56,87},{56,117},
    {138,20,20,30}};
    private final int[][]checkupWords=
    {{0,1,2},{2,0,1},{1,2,0}};
    private static int[] pinOffset = { 63, 6 };
    private final int[][] hospitalPositions=
    {{40,0},{29,49},{160,39},{171,99},{136,18}};
    /** 洗澡屏幕 */
    private static boolean washDone;
    private static int timeLimit;
    private static int shineNoteIndex;
    private static int shineFrame;
    private static Image shineImage;
    private static Sprite shineSprite;
    private static Image[] washTiles = new Image[1];
    private static Image dogSadImage;
    private static Image dogHappyImage;
    private static int[] washNotes;
    private static Image washNotesImage;
    private static Image brushImage;
    private static Sprite brushSprite;	// 刷子精灵
    private static int brushStep;
    private static Image[] timeBarImages = new Image[2];
    private static Image noteFrameImage;
    private static int noteCount;
    private static int noteIndex;
    private static int brushDirection;
    private static Image[] washImages = new Image[13];
    private final int[] washTilePosition=
    {25,66};
    private final int[] noteOrigin=
    {149,120};
    private final int[] washDogPosition=
    {77,134};
    private final int[] brushPosition=
    {93,159};
    private final int[] timeBarPositions=
    {40,120,10,18};
    private final int[][] washLayout=
    {{0,0},{0,237},{0,65},{215,65},{134,49},{163,27},{178,95},{206,143},{99,52},{63,52},
    {63,5},{67,47},{30,39}};
    private final int faceIndex=9,faceLimit=9;
    private final int faceSpeed=17,faceDelay=17,faceStep=40;
    private final int faceScale=44,faceAlpha=17,faceTone=15;
    /** 接球屏幕 */
    private static int fetchDogX;
    private static int fetchDogY;
    private static int dashX;
    private static int dashY;
    private static int dashAngle;
    private static int pointerAngle;
    private static boolean dashing;
    private static boolean active;
    private static boolean ballSuccess;	// 球成功
    private static boolean ballFailed;	// 球失败
    private static boolean allowInput;
    private static Image[] resultImages = new Image[3];
    private static Image fetchRunImage;
    private static Image fetchEndImage;
    private static Image fetchIdleImage;
    private static int ballScreenX;
    private static int ballScreenY;
    private static int ballBob;
    private static int ballBobDir;
    private static int spawnAngle;
    private static int spawnDistance;
    private static Image[] catchShineImages = new Image[2];
    private static int[] catchShine = new int[3];
    private static Image[] ballImages = new Image[2];
    private static Sprite ballSprite;
    private static Sprite timeBarSprite;
    private static int ballScore;
    private static int targetScore;
    private final int flagL=5;
    /**
     * These bounds use positions scaled by 10000, so 390000 is 39 px. This box limits where the
     * ball may spawn.
     */
    private static int boundMinX = 390000;
    private static int boundMaxX = 1800000;
    private static int boundMinY = 680000;
    private static int boundMaxY = 2000000;
    /**
     * This is the box the dog may move in, also in 1/10000 px: 16 to 175 px across and 53 to 183
     * px down.
     */
    private static int minDogX = 160000;
    private static int maxDogX = 1750000;
    private static int minDogY = 530000;
    private static int maxDogY = 1830000;
    private static int[] spawnRange = {50, 70};
    /** 学习屏幕 */
    private static int[][] learnNotes;
    private static Image[] learnBarImages = new Image[3];
    private static Image[] learnNoteImages = new Image[11];
    private static Image[] learnDogImages = new Image[3];
    private static Image learnArrowImage;
    private static Image[] learnWordImages = new Image[3];
    private static Image[] shineImages = new Image[4];
    private static Image lightImage;
    private static int[] hitFlash = new int[3];
    private static boolean failed;
    private static boolean passed;
    private static int landTimer;
    private static int arrowFrame;
    private static int feedback;
    private static int currentItem;
    private static int pressedDir;
    private static int inputProgress;
    private static int lastOption;
    private static int raceRank;
    private final int[][] trickKeys=
    {{2,0,1},{0,2,4},{1,2,3,1},{3,4,0,2},{2,2,3,3},{1,0,2,0,0},{3,3,4,3,2},{0,1,2,3,4}};
    private final int[] learnPos=
    {50,146};
    private final int finishX=66;
    private final int[][] learnBarPositions=
    {{0,107},{25,101},{25,76},{25,114},{25,138}};
    private final int columnCount3=110;
    private final int[][] arrowPositions=
    {{60,88},{60,90},{60,92},{60,94},{60,96},{60,94},{60,92},{60,90}};
    private final int lightIntensity=3;
    // ---- skip rope game (loadSkipRope / updateSkipRope) -------------
    private static Image[] buffoonImages = new Image[4];
    private static Image[] ropeImages = new Image[8];
    private static Image jumpDogImage;
    private static Image winDogImage;
    private static Image idleDogImage;
    private static int ropeTick;
    private static int tickDivisor;
    private static int jumpCount;
    private static int jumpGoal;
    private static int currentHeight;
    private static int currentVelocity;
    private static int currentJumpDir;
    private static int jumpStage;
    private static boolean airborne;
    private static boolean ropeStarted;
    private static boolean tripped;
    private static boolean ropeCleared;
    private static boolean finished;
    private final int dogCount=1;
    private static int takeOffSpeed;
    private final int[]dogOrigin=
    {80,152};
    private final int[][] buffoonPositions=
    {{30,117},{151,129},{155,152},{154,152}};
    private final int[][] ropePositions=
    {{44,143},{44,143},{44,143},{44,143},{45,135},{44,124},{43,117},{45,110}};
    private static int courseEnd;
    private static boolean crashed;
    private static boolean jumpFinished;
    private static int[][] lanePopups = new int[3][4];
    private static int jumpScore;
    private static Image[] popupImages = new Image[2];
    private static int[][] courseProps;
    //the start point and end point's position of each garden area
    private static int[][] courseLines = {{84,0,84,220},{50,131,1000,131},{50,174,1000,174}};
    private static Image[] obstacleImages = new Image[2];
    private static int[][][] obstacles = new int[3][][];
    private static int[][] runners = new int[3][9];
    private static int[][] runnerSequences = new int[][]{{0}, {1, 1, 1, 2, 2, 2}, {4, 4}, {5, 5, 5, 6, 6, 6}, {7, 7}};
    private static Image rivalSheet;
    private static Image runImage;
    private static Image crashImage;
    private static Image celebrateImage;
    private static Image jumpImage;
    private static int jumpTargetScore;
    private Sprite[] runnerSprites=new Sprite[3];
    private static int scrollX;
    private static int dogState;
    private static int digHits;
    private static int[][] manSequences = {{0, 0, 0, 1, 1, 1}, {2, 2, 2, 3, 3, 3}, {1, 1, 1, 2, 2, 2}, {4, 4, 5, 5},
            {0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, {4, 4},
            {7, 7, 7, 8, 8, 8}};
    private static int cellIndex;
    private static int stepCounter;
    private static int dogX;
    private static int dogY;
    private final int comboLimit=4;
    private final int columnCount2=4;
    /**
     * A 4x4 grid in row-major order: 0 empty, 1 target, 2 hit, 3 wrong pick.
     */
    private static int[] digGrid = new int[16];
    private static int buriedCount;
    private static int minX;
    private static int maxX;
    private static int minY;
    private static int maxY;
    private static int moveDirection;
    private static Image digWalkImage;
    private static Image digIdleImage;
    private static Image digEndImage;
    private static Image digPoseImage;
    private static Image[] digGridImages = new Image[3];
    private static int[][] digGridPositions = {{46, 80}, {55, 95}, {52, 91}};
    private final int boxSize=4;
    private static Image walkTile;
    private static Image walkDogImage;
    private static Image actDogImage;
    private static Image walkEndImage;
    private static Image manImage;
    private static Image[] walkPopupImages = new Image[2];
    /**
     * walkPopup holds the score feedback: [0] grade 1 or 2, [1] frames left to show it (5, counted
     * down each active frame), [2] and [3] the item's x and draw y.
     */
    private static int[] walkPopup = new int[4];
    /**
     * 分数
     */
    private static int score;
    private static Image[][] walkItemImages = new Image[2][5];
    /**
     * Each row holds type, lane, x, draw y and hit state.
     */
    private static int[][] walkItems;
    private static Image[] sceneryImages = new Image[4];
    private static Sprite manSprite;
    private static int goalX;
    private static int dogWalkX;
    private static int dogWalkY;
    private static int dogOffsetY;
    private static int laneOffsetX;
    private static int jumpStepX;
    private static int laneOffsetY;
    private static int jumpStepY;
    private static int mode = 1;
    private static int maxLevel = 8;
    private static int cameraX;
    private static int manX;
    private static int manY;
    private static int dogAction;
    private static int manAction;
    private static boolean reachedGoal;
    private static boolean caught;
    private static boolean timeUp;
    private final int bottomMargin=5;
    private final int boxY=5;
    /**
     * The jump's vertical step per frame; the jump height is 6 × laneStep.
     */
    private static int laneStep = 10;
    private static final int[][] sceneryLayers={{35,-20,95},{-26,83,95},{-30,12,95},{10,95,90},{10,230,90}};
    private final int[] scorePosition={202,12,23};
    private static Image[] digitImages = new Image[10];
    /**
     * The screen size that the tiling loops and clips assume.
     */
    private static final int SW = 240;
    private static final int SH = 320;

    /**
     * Resource names come from the slot numbers: title0 to title4, s0 to s5 and sarrow0 to
     * sarrow3. Growing an array means shipping the matching files. One failed load ends the whole
     * method, so every later slot keeps its old value or stays null.
     */
    private final void loadTitleImages() {
        try {
            // Reset before any load, so it is zero even when a load below throws.
            arrowFlash = 0;
            for (int i = 0; i < titleImages.length; i++) {
                titleImages[i] = Image.createImage("/title" + i + ".png");
            }
            for (int i = 0; i < titleEntryImages.length; i++) {
                titleEntryImages[i] = Image.createImage("/s" + i + ".png");
            }
            for (int i = 0; i < arrowImages.length; i++) {
                arrowImages[i] = Image.createImage("/sarrow" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("loadTitle error! " + e);
        }
    }

    /**
     * Nulls every slot that loadTitleImages fills. The arrays themselves stay, so the title can be
     * loaded again.
     */
    private final void unloadTitleImages() {
        for (int i = 0; i < titleImages.length; i++) {
            titleImages[i] = null;
        }
        for (int i = 0; i < titleEntryImages.length; i++) {
            titleEntryImages[i] = null;
        }
        for (int i = 0; i < arrowImages.length; i++) {
            arrowImages[i] = null;
        }
    }

    /**
     * barImages[3] is shared by the help, about and option screens. Each one loads it and each
     * unload nulls it, so closing any of them clears it for the others.
     */
    private final void loadHelpImages() {
        try {
            helpImage = Image.createImage("/helpword.png");
            barImages[3] = Image.createImage("/bar3.png");
        } catch (Exception e) {
            System.out.println("loadHelp error! " + e);
        }
    }

    private final void unloadHelpImages() {
        helpImage = null;
        barImages[3] = null;
    }

    private final void loadAboutImages() {
        try {
            barImages[3] = Image.createImage("/bar3.png");
            aboutImage = Image.createImage("/aboutword.png");
        } catch (Exception e) {
            System.out.println("loadAbout error! " + e);
        }
    }

    private final void unloadAboutImages() {
        barImages[3] = null;
        aboutImage = null;
    }

    private final void loadOptionImages() {
        try {
            barImages[3] = Image.createImage("/bar3.png");
            optionImage = Image.createImage("/option.png");
            arrow = Image.createImage("/arrow.png");
        } catch (Exception e) {
            System.out.println("loadAbout error! " + e);
        }
    }

    private final void unloadOptionImages() {
        barImages[3] = null;
        optionImage = null;
        arrow = null;
    }

    /**
     * The selection state is reset before the try block. A failed image load still starts the flow
     * at the dog choice with the cursor on the first dog.
     */
    private final void loadStartImages() {
        frameCounter = 0;
        selectState = 0;
        selectIndex = 0;
        try {
            dogImages[0] = Image.createImage("/dog09.png");
            dogImages[1] = Image.createImage("/dog19.png");
            for (int i = 0; i < selectDogImages.length; i++) {
                selectDogImages[i] = Image.createImage("/selectdog" + i + ".png");
            }
            for (int i = 0; i < selectNameImages.length; i++) {
                selectNameImages[i] = Image.createImage("/selectname" + i + ".png");
            }
            selectBar = Image.createImage("/bar3.png");
            yesNoImage = Image.createImage("/yesorno.png");
            arrow = Image.createImage("/arrow.png");
            // Only reached when every image above loaded. The sprite starts on the first dog,
            // matching selectIndex 0.
            createDogSprite(10, dogImages[0]);
            dogSprite.setRefPixelPosition(50, 180);
        } catch (Exception e) {
            System.out.println("loadStart error! " + e);
        }
    }

    /**
     * Also clears all of startImages, including slots 3 and 4 that updateStart fills per dog, so
     * the next start screen loads them again. arrow is nulled here too, although the option
     * screen also loads it.
     */
    private final void unloadStartImages() {
        dogImages[0] = null;
        dogImages[1] = null;
        selectBar = null;
        yesNoImage = null;
        arrow = null;
        for (int i = 0; i < selectDogImages.length; i++) {
            selectDogImages[i] = null;
        }
        for (int i = 0; i < selectNameImages.length; i++) {
            selectNameImages[i] = null;
        }
        for (int i = 0; i < startImages.length; i++) {
            startImages[i] = null;
        }
        // The bound 3 equals the length of startExtraImages.
        for (int i = 0; i < 3; i++) {
            startExtraImages[i] = null;
        }
    }

    // Each action accepts either of two key bits.
    private final void updateStart() {
        // Every step needs a confirm bit (0x10 or 0x10000) to move on. Without one, a case only
        // moves selectIndex and breaks. selectIndex is reset to 0 on each forward step, so every
        // prompt opens on its first option.
        switch (selectState) {
            case 0:
                // choose the dog
                dogSprite.nextFrame();
                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 0x2000) != 0) {
                    // With two dogs, both directions just toggle between 0 and 1. If both
                    // direction bits are set in one frame, the two moves cancel.
                    selectIndex = selectIndex == 0 ? 1 : selectIndex - 1;
                    dogType = selectIndex;
                    // A new sprite is built from the chosen dog's image, so its position is set
                    // again right after.
                    createDogSprite(10, dogImages[selectIndex]);
                    dogSprite.setRefPixelPosition(50, 180);
                }
                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 0x80000) != 0) {
                    selectIndex = selectIndex == 1 ? 0 : selectIndex + 1;
                    dogType = selectIndex;
                    createDogSprite(10, dogImages[selectIndex]);
                    dogSprite.setRefPixelPosition(50, 180);
                }
                if ((GameMidlet.pressedKeys & 0x10) == 0 && (GameMidlet.pressedKeys & 0x10000) == 0) {
                    break;
                }
                selectState = 1;
                dogType = selectIndex;
                selectIndex = 0;
                try {
                    // Two pictures per dog: dogType 0 loads start3 and start4, and dogType 1 loads
                    // start5 and start6. A failed load is ignored and the slot keeps what it held,
                    // which is null on the first pass.
                    startImages[3] = Image.createImage("/start" + (3 + dogType * 2) + ".png");
                    startImages[4] = Image.createImage("/start" + (4 + dogType * 2) + ".png");
                } catch (Exception e) {
                }
                break;
            case 1:
                // confirm the dog
                if ((GameMidlet.pressedKeys & 4) != 0 || (GameMidlet.pressedKeys & 0x8000) != 0) {
                    selectIndex = selectIndex == 0 ? 1 : selectIndex - 1;
                }
                if ((GameMidlet.pressedKeys & 8) != 0 || (GameMidlet.pressedKeys & 0x20000) != 0) {
                    selectIndex = selectIndex == 1 ? 0 : selectIndex + 1;
                }
                if ((GameMidlet.pressedKeys & 0x10) == 0 && (GameMidlet.pressedKeys & 0x10000) == 0) {
                    break;
                }
                if (selectIndex == 0) {
                    selectState = 2;
                    selectIndex = 0;
                    break;
                }
                // Going back puts the cursor on the dog already chosen rather than on the first
                // one.
                selectState = 0;
                selectIndex = dogType;
                break;
            case 2:
                // choose a name from two rows of five
                dogSprite.nextFrame();
                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 0x2000) != 0) {
                    // Names are numbered 0 to 9 in two rows of five. Left and right run through
                    // all ten and wrap from 0 to 9 and from 9 to 0.
                    selectIndex = selectIndex == 0 ? 9 : selectIndex - 1;
                }
                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 0x80000) != 0) {
                    selectIndex = selectIndex == 9 ? 0 : selectIndex + 1;
                }
                if ((GameMidlet.pressedKeys & 4) != 0 || (GameMidlet.pressedKeys & 0x8000) != 0) {
                    // With only two rows, up and down both switch rows in the same column, so 7
                    // becomes 2 and 3 becomes 8. Pressing both in one frame lands back where it
                    // started.
                    selectIndex = selectIndex > 4 ? selectIndex - 5 : selectIndex + 5;
                }
                if ((GameMidlet.pressedKeys & 8) != 0 || (GameMidlet.pressedKeys & 0x20000) != 0) {
                    selectIndex = selectIndex > 4 ? selectIndex - 5 : selectIndex + 5;
                }
                if ((GameMidlet.pressedKeys & 0x10) == 0 && (GameMidlet.pressedKeys & 0x10000) == 0) {
                    break;
                }
                selectState = 3;
                // nameIndex must be stored before selectIndex is reset, since it is the only place
                // the chosen name is kept.
                nameIndex = selectIndex;
                selectIndex = 0;
                break;
            case 3:
                // confirm the name
                if ((GameMidlet.pressedKeys & 4) != 0 || (GameMidlet.pressedKeys & 0x8000) != 0) {
                    selectIndex = selectIndex == 0 ? 1 : selectIndex - 1;
                }
                if ((GameMidlet.pressedKeys & 8) != 0 || (GameMidlet.pressedKeys & 0x20000) != 0) {
                    selectIndex = selectIndex == 1 ? 0 : selectIndex + 1;
                }
                if ((GameMidlet.pressedKeys & 0x10) == 0 && (GameMidlet.pressedKeys & 0x10000) == 0) {
                    break;
                }
                if (selectIndex == 0) {
                    // Accepting the name ends the start screen. Its images are released first,
                    // then loadLoadingImages runs and gameState moves to 17 with currentGroup 0.
                    unloadStartImages();
                    loadLoadingImages();
                    currentGroup = 0;
                    gameState = 17;
                    break;
                }
                selectState = 2;
                // Going back reopens the name grid on the name just picked.
                selectIndex = nameIndex;
                break;
            default:
                break;
        }
    }

    private final void drawStart() {
        int i, j;
        switch (this.selectState) {
        case 0:
            // 320 / height + 1 rows cover the full screen height even when it is not a multiple of
            // the bar height. For a 48 px bar, 7 rows cover 336 px.
            for (j = 0; j < SH / this.selectBar.getHeight() + 1; j++) {
                this.screenGraphics.drawImage(this.selectBar, 0, j * this.selectBar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.dogSprite.paint(this.screenGraphics);
            this.screenGraphics.drawImage(this.selectDogImages[3], this.selectPositions[0][0], this.selectPositions[0][1], Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.drawImage(this.selectDogImages[0], this.selectPositions[1][0], this.selectPositions[1][1], Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.drawImage(this.selectDogImages[1], this.selectPositions[1][0], this.selectPositions[1][1] + this.selectPositions[1][3], Graphics.LEFT | Graphics.TOP);
            // Entries are 18 px apart (selectPositions[1][3]), so selectIndex 1 puts the arrow at y 121.
            this.screenGraphics.drawImage(this.arrow, this.selectPositions[2][0], this.selectPositions[2][1] + this.selectIndex * this.selectPositions[1][3], Graphics.LEFT | Graphics.TOP);
            break;
        case 1:
            for (j = 0; j < SH / this.selectBar.getHeight() + 1; j++) {
                this.screenGraphics.drawImage(this.selectBar, 0, j * this.selectBar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.screenGraphics.drawImage(this.selectDogImages[2], this.selectPositions[3][0], this.selectPositions[3][1], Graphics.LEFT | Graphics.TOP);
            // selectDogImages has 4 entries, so dogType must stay in 0-3.
            this.screenGraphics.drawImage(this.selectDogImages[dogType], this.selectPositions[4][0], this.selectPositions[4][1], Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.drawImage(this.yesNoImage, this.selectPositions[5][0], this.selectPositions[5][1], Graphics.LEFT | Graphics.TOP);
            // Rows 6 and 7 are the only arrow slots, so selectIndex must be 0 or 1 on this screen.
            this.screenGraphics.drawImage(this.arrow, this.selectPositions[6 + this.selectIndex][0], this.selectPositions[6 + this.selectIndex][1], Graphics.LEFT | Graphics.TOP);
            break;
        case 2:
            for (j = 0; j < SH / this.selectBar.getHeight() + 1; j++) {
                this.screenGraphics.drawImage(this.selectBar, 0, j * this.selectBar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.screenGraphics.drawImage(this.selectNameImages[0], this.selectPositions[0][0], this.selectPositions[0][1], Graphics.LEFT | Graphics.TOP);
            // selectNameImages[1] is a 2 x 5 sheet; each entry is clipped out of it
            for (i = 0; i < 10; i++) {
                // Entries 0-4 fill the left column and 5-9 the right one, which is 86 px further
                // right; the row is i mod 5, spaced 18 px. For i = 7 the clip starts at x 143 and
                // y 138, and is one cell in size.
                this.screenGraphics.setClip(this.selectPositions[1][0] + (i > 4 ? this.selectPositions[1][2] : 0), this.selectPositions[1][1] + (i > 4 ? i - 5 : i) * this.selectPositions[1][3], this.selectNameImages[1].getWidth() / 2, this.selectNameImages[1].getHeight() / 5);
                // The sheet is shifted left by half its width for the right column and up by row
                // times a fifth of its height, so the wanted cell lands inside the clip. For i = 7
                // the sheet is moved left by half its width and up by (2 * height) / 5.
                this.screenGraphics.drawImage(this.selectNameImages[1], this.selectPositions[1][0] + (i > 4 ? this.selectPositions[1][2] : 0) - (i > 4 ? this.selectNameImages[1].getWidth() / 2 : 0),
                        this.selectPositions[1][1] + (i > 4 ? i - 5 : i) * this.selectPositions[1][3] - (i > 4 ? i - 5 : i) * this.selectNameImages[1].getHeight() / 5,
                        Graphics.LEFT | Graphics.TOP);
            }
            // Restore the full-screen clip so the arrow and later drawing are not cut to the last
            // cell.
            this.screenGraphics.setClip(0, 0, SW, SH);
            // The arrow uses the same 2 x 5 layout from the origin in row 2, so selectIndex runs
            // from 0 to 9 here.
            this.screenGraphics.drawImage(this.arrow, this.selectPositions[2][0] + (this.selectIndex > 4 ? this.selectPositions[2][2] : 0), this.selectPositions[2][1] + (this.selectIndex > 4 ? this.selectIndex - 5 : this.selectIndex) * this.selectPositions[2][3], Graphics.LEFT | Graphics.TOP);
            break;
        case 3:
            for (j = 0; j < SH / this.selectBar.getHeight() + 1; j++) {
                this.screenGraphics.drawImage(this.selectBar, 0, j * this.selectBar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.screenGraphics.drawImage(this.selectNameImages[2], this.selectPositions[3][0], this.selectPositions[3][1], Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.setClip(this.selectPositions[4][0], this.selectPositions[4][1], this.selectNameImages[1].getWidth() / 2, this.selectNameImages[1].getHeight() / 5);
            // Only the cell for index (0-9) is shown, with the same column and row rules as screen
            // 2.
            this.screenGraphics.drawImage(this.selectNameImages[1], this.selectPositions[4][0] - (this.nameIndex > 4 ? this.selectNameImages[1].getWidth() / 2 : 0), this.selectPositions[4][1] - (this.nameIndex > 4 ? this.nameIndex - 5 : this.nameIndex) * this.selectNameImages[1].getHeight() / 5, Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.setClip(0, 0, SW, SH);
            this.screenGraphics.drawImage(this.yesNoImage, this.selectPositions[5][0], this.selectPositions[5][1], Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.drawImage(this.arrow, this.selectPositions[6 + this.selectIndex][0], this.selectPositions[6 + this.selectIndex][1], Graphics.LEFT | Graphics.TOP);
            break;
        case 4:
            this.screenGraphics.setColor(0x000000);
            this.screenGraphics.fillRect(0, 0, SW, SH);
            // tvScroll is a scroll offset with 8 fractional bits
            this.screenGraphics.setClip(this.tvPosition[2], this.tvPosition[3], this.tvPosition[4], this.tvPosition[5]);
            // With 256 units per pixel, tvScroll = 1280 moves the picture up 5 px. The
            // arithmetic shift rounds negative offsets toward minus infinity.
            this.screenGraphics.drawImage(this.startImages[0], this.tvPosition[2], this.tvPosition[3] - (this.tvScroll >> 8), Graphics.LEFT | Graphics.TOP);
            // frameCounter % 6 / 3 is 0 for residues 0-2 and 1 for 3-5, so the frame flips every 3
            // ticks. For negative frameCounter the remainder is negative (-4 % 6 / 3 = -1), and Math.abs
            // keeps the index at 1 or 2.
            this.screenGraphics.drawImage(this.startImages[Math.abs(this.frameCounter % 6 / 3) + 1], this.tvPosition[2], this.tvPosition[3] - (this.tvScroll >> 8), Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.drawImage(this.startImages[Math.abs(this.frameCounter % 6 / 3) + 3], this.tvPosition[0], this.tvPosition[1] - (this.tvScroll >> 8), Graphics.LEFT | Graphics.TOP);
            this.screenGraphics.setClip(0, 0, SW, SH);
            // frameCounter picks the frame: above 0 uses [1], -50 to -1 uses [2], below -50 uses [0]. At
            // exactly 0 no frame is drawn.
            if (this.frameCounter > 0) {
                this.screenGraphics.drawImage(this.startExtraImages[1], this.tvPosition[6], this.tvPosition[7], Graphics.LEFT | Graphics.TOP);
            }
            if (this.frameCounter < 0 && this.frameCounter >= -50) {
                this.screenGraphics.drawImage(this.startExtraImages[2], this.tvPosition[6], this.tvPosition[7], Graphics.LEFT | Graphics.TOP);
            }
            if (this.frameCounter < -50) {
                this.screenGraphics.drawImage(this.startExtraImages[0], this.tvPosition[6], this.tvPosition[7], Graphics.LEFT | Graphics.TOP);
            }
            break;
        default:
            break;
        }
    }

    private final void loadIntroImages(int game) {
        // Resets the tick counter that drives animation and the frame choice on screen 4.
        this.frameCounter = 0;
        try {
            switch (game) {
            case WASH_GAME:
                this.helpImages[0] = Image.createImage("/help002.png");
                break;
            case FETCH_GAME:
                // For level 2 this reads difficultyIndex[0][1] = 2 and loads "/dif2.png".
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[0][this.level - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help004.png");
                break;
            case LEARN_GAME:
                this.helpImages[0] = Image.createImage("/help001.png");
                break;
            case SKIP_ROPE_GAME:
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[2][this.level - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help006.png");
                break;
            case JUMP_COURSE_GAME:
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[3][this.level - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help007.png");
                break;
            case DIG_GAME:
                this.helpImages[0] = Image.createImage("/help003.png");
                break;
            case WALK_GAME:
                System.out.println(this.level);
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[1][this.level - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help005.png");
                break;
            case TRICK_GAME:
                this.helpImages[0] = Image.createImage("/help001.png");
                break;
            default:
                break;
            }
            // These are loaded for every mode, including an unknown one, which also leaves
            // helpImages[0] unchanged.
            this.helpImages[1] = Image.createImage("/help009.png");
            if (game != this.LEARN_GAME
                    && game != this.TRICK_GAME) {
                // level 1 gives "/help010.png" and level 3 gives "/help012.png". The two
                // modes excluded here keep whatever helpImages[2] already held.
                this.helpImages[2] = Image.createImage("/help01" + (this.level - 1) + ".png");
            }
            this.helpImages[3] = Image.createImage("/help013.png");
            this.backgroundTile = Image.createImage("/bar3.png");
            this.loadingImages[0] = Image.createImage("/loading003.png");
            this.loadingImages[1] = Image.createImage("/loading002.png");
            this.loadingImages[2] = Image.createImage("/loading004.png");
        } catch (Exception ex) {
            System.out.println("loadLoading error! " + ex);
        }
    }

    private final void loadLoadingImages() {
        this.frameCounter = 0;
        try {
            this.backgroundTile = Image.createImage("/bar3.png");
            this.loadingImages[0] = Image.createImage("/loading003.png");
            this.loadingImages[1] = Image.createImage("/loading002.png");
            this.loadingImages[2] = Image.createImage("/loading004.png");
        } catch (Exception ex) {
            System.out.println("loadPass error! " + ex);
        }
    }

    private final void unloadLoadingImages() {
        this.passImage = null;
        this.loadingImages[0] = null;
        this.loadingImages[1] = null;
        this.loadingImages[2] = null;
    }

    private final void unloadIntroImages() {
        this.helpImages[0] = null;
        this.loadingImages[0] = null;
        this.loadingImages[1] = null;
        this.loadingImages[2] = null;
    }

    private final void loadTvImages() {
        // The dog wins a round (rank 0) when stats[4] to stats[7] all reach that round's four
        // bounds. Otherwise the slot gets randomRange(1, 5).
        if (this.stats[4] >= 80 && this.stats[5] >= 50
                && this.stats[6] >= 85 && this.stats[7] >= 40) {
            this.tvRanks[0] = 0;
        } else {
            this.tvRanks[0] = GameMidlet.randomRange(1, 5);
        }
        if (this.stats[4] >= 50 && this.stats[5] >= 80
                && this.stats[6] >= 65 && this.stats[7] >= 90) {
            this.tvRanks[1] = 0;
        } else {
            this.tvRanks[1] = GameMidlet.randomRange(1, 5);
        }
        if (this.stats[4] >= 85 && this.stats[5] >= 85
                && this.stats[6] >= 85 && this.stats[7] >= 85) {
            this.tvRanks[2] = 0;
        } else {
            this.tvRanks[2] = GameMidlet.randomRange(1, 5);
        }
        try {
            this.nameImages[0] = Image.createImage("/selectname1.png");
            this.nameImages[1] = Image.createImage("/name.png");
            this.tvTile = Image.createImage("/bar3.png");
            for (int i = 0; i < this.tvWordImages.length; i++) {
                this.tvWordImages[i] = Image.createImage("/tvword" + i + ".png");
            }
            for (int i = 0; i < this.tvDogImages.length; i++) {
                this.tvDogImages[i] = Image.createImage("/wdog" + i + ".png");
            }
            // This must follow the loop above, or wdog0 would overwrite the dogType-1 frame.
            if (this.dogType == 1) {
                this.tvDogImages[0] = Image.createImage("/wdog6.png");
            }
            for (int i = 0; i < this.cupImages.length; i++) {
                this.cupImages[i] = Image.createImage("/cup" + i + ".png");
            }
            for (int i = 0; i < this.tvImages.length; i++) {
                this.tvImages[i] = Image.createImage("/tv" + i + ".png");
            }
        } catch (Exception ex) {
            System.out.println("loadTV error! " + ex);
        }
    }

    private final void loadUiImages() {
        this.cursor = 0;
        try {
            this.arrow = Image.createImage("/arrow.png");
            this.nameSheet = Image.createImage("/selectname1.png");
            this.callImage = Image.createImage("/call.png");
            for (int i = 0; i < this.tagImages.length; i++) {
                this.tagImages[i] = Image.createImage("/tag" + i + ".png");
            }
            for (int i = 0; i < this.statusBarImages.length; i++) {
                this.statusBarImages[i] = Image.createImage("/stag" + i + ".png");
            }
            for (int i = 0; i < this.barImages.length; i++) {
                this.barImages[i] = Image.createImage("/bar" + i + ".png");
            }
            for (int i = 0; i < this.tagLabelImages.length; i++) {
                this.tagLabelImages[i] = Image.createImage("/tagw" + i + ".png");
            }
            for (int i = 0; i < this.clockDigitImages.length; i++) {
                this.clockDigitImages[i] = Image.createImage("/t" + i + ".png");
            }
            for (int i = 0; i < this.submenuImages.length; i++) {
                this.submenuImages[i] = Image.createImage("/lm" + i + ".png");
            }
            for (int i = 0; i < this.happyImages.length; i++) {
                this.happyImages[i] = Image.createImage("/happy" + i + ".png");
            }
            for (int i = 0; i < this.messImages.length; i++) {
                this.messImages[i] = Image.createImage("/bb" + i + ".png");
            }
            for (int i = 0; i < this.cautionImages.length; i++) {
                this.cautionImages[i] = Image.createImage("/caution" + i + ".png");
            }
            this.hands[0] = Image.createImage("/hand0.png");
            this.hands[1] = Image.createImage("/hand1.png");
        } catch (Exception ex) {
            System.out.println("loadUI erro! " + ex);
        }
    }

    private final void unloadUiImages() {
        this.callImage = null;
        this.nameSheet = null;
        this.arrow = null;
        for (int i = 0; i < this.tagImages.length; i++) {
            this.tagImages[i] = null;
        }
        for (int i = 0; i < this.statusBarImages.length; i++) {
            this.statusBarImages[i] = null;
        }
        for (int i = 0; i < this.barImages.length; i++) {
            this.barImages[i] = null;
        }
        for (int i = 0; i < this.tagLabelImages.length; i++) {
            this.tagLabelImages[i] = null;
        }
        for (int i = 0; i < this.clockDigitImages.length; i++) {
            this.clockDigitImages[i] = null;
        }
        for (int i = 0; i < this.submenuImages.length; i++) {
            this.submenuImages[i] = null;
        }
        for (int i = 0; i < this.happyImages.length; i++) {
            this.happyImages[i] = null;
        }
        for (int i = 0; i < this.messImages.length; i++) {
            this.messImages[i] = null;
        }
        this.hands[0] = null;
        this.hands[1] = null;
    }

    private final void loadPauseImages() {
        try {
            // Each image is loaded only if it is still null, so one already loaded, such as arrow,
            // is reused. Load errors are ignored and leave the field null.
            if (this.menu == null) {
                this.menu = Image.createImage("/menu.png");
            }
            if (this.arrow == null) {
                this.arrow = Image.createImage("/arrow.png");
            }
            if (this.menuBar == null) {
                this.menuBar = Image.createImage("/bar3.png");
            }
        } catch (Exception ex) {
        }
    }

    private final void unloadPauseImages() {
        this.menu = null;
        // arrow is shared with the UI and draw screens, so it must be loaded again before any of
        // them is drawn.
        this.arrow = null;
        this.menuBar = null;
    }

/**
 * Handles menu input and draws the status bars, menus and prompts for one screen. Nearly all state
 * is static, so it persists between calls and between instances.
 */

    private final void updateMenu(int group) {

        // The counter wraps after 30, so one cycle is 31 ticks. drawMenu derives its blink from
        // frameCounter % 6.
        frameCounter++;
        if (frameCounter > 30) {
            frameCounter = 0;
        }

        // The area menu takes precedence, so submenu is ignored while areaMenuOpen is true.
        if (areaMenuOpen || submenu != 0) {
            if (areaMenuOpen) {

                if ((GameMidlet.pressedKeys & 4) != 0 || (GameMidlet.pressedKeys & 32768) != 0) {
                    // Both movement directions wrap at the ends of the list.
                    cursor = (cursor == 0) ? (areaMenus[currentGroup].length - 1) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 8) != 0 || (GameMidlet.pressedKeys & 131072) != 0) {
                    cursor = (cursor == areaMenus[currentGroup].length - 1) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {

                    // Destination 3 stays locked until levels[0] exceeds 3, and destination 4
                    // until levels[4] exceeds 1. Either refusal raises caution image 0.
                    if (areaMenus[currentGroup][cursor] == 3 && levels[0] <= 3) {
                        caution[0] = 0;
                        caution[1] = 1;

                    } else {
                        if (levels[4] <= 1 && areaMenus[currentGroup][cursor] == 4) {
                            caution[0] = 0;
                            caution[1] = 1;

                        } else {
                            if (areaMenus[currentGroup][cursor] != currentGroup) {
                                // While sick, only destinations 5 and 0 can be chosen. Any
                                // other choice raises caution image 2.
                                if (!sick || areaMenus[currentGroup][cursor] == 5 || areaMenus[currentGroup][cursor] == 0) {

                                    // This must run before currentGroup is reassigned below, or it
                                    // would unload the destination group instead of the one being
                                    // left.
                                    unloadGroup(currentGroup);
                                    // Leaving the area abandons any pending target with the
                                    // 10-point penalty and saves at once.
                                    if (poop[0] > 0) {
                                        poop[0] = -1;
                                        stats[1] -= 10;
                                        saveGame();
                                    }
                                    if (pee[0] > 0 || pee[0] < -1) {
                                        pee[0] = -1;
                                        stats[1] -= 10;
                                        saveGame();
                                    }
                                    currentGroup = areaMenus[currentGroup][cursor];
                                    loadLoadingImages();
                                    gameState = 17;
                                } else {
                                    caution[0] = 2;
                                    caution[1] = 1;
                                }
                            } else {
                                // Choosing the area already shown just closes the menu.
                                areaMenuOpen = false;
                            }
                        }
                    }
                }

            } else if (submenu == 1) {
                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? 1 : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == 1) ? 0 : (cursor + 1);
                }

                // A softKeyAction of 1 is consumed by setting it to 3 and steps back one menu
                // level. Here that closes the submenu entirely.
                if (softKeyAction == 1) {
                    softKeyAction = 3;
                    submenu = 0;
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (cursor == 0) {
                        // This option costs 2 against the cap of 21. hour 19 passes (21) and
                        // 20 fails, which raises caution image 1.
                        if (hour + 2 <= 21) {
                            careFlags[2] = 1;
                            if (levels[0] < 9) {
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                // The level is one below levels[0].
                                level = levels[0] - 1;
                                miniGameState = LEARN_GAME;
                                submenu = 0;
                                loadIntroImages(miniGameState);
                                gameState = 10;
                            } else {
                                caution[0] = 0;
                                caution[1] = 1;
                            }

                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                    } else {
                        // Only reachable once levels[0] exceeds 1. Otherwise caution image 0 is
                        // shown.
                        if (levels[0] > 1) {
                            cursor = 0;
                            level = levels[0] - 1;

                            // lastOption becomes the index of the last unlocked category. For
                            // example, levels[0] = 5 gives lastOption 1, so categories 0 and 1
                            // can be chosen.
                            if (levels[0] > 1) {
                                lastOption = 0;
                            }
                            if (levels[0] > 3) {
                                lastOption = 1;
                            }
                            if (levels[0] > 6) {
                                lastOption = 2;
                            }
                            submenu = 2;
                        } else {
                            caution[0] = 0;
                            caution[1] = 1;
                        }

                    }
                }
            } else if (submenu == 2) {
                if (softKeyAction == 1) {
                    softKeyAction = 3;
                    submenu = 1;
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    // Wrapping uses lastOption, so locked categories are skipped entirely.
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                // Key bit 1024 also returns to submenu 1 without touching softKeyAction.
                if ((GameMidlet.pressedKeys & 1024) != 0) {
                    submenu = 1;
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (cursor == 0) {
                        // This converts level into the last unlocked row of the chosen sublist.
                        // With levels[0] = 5 the level is 4, so category 0 gives 1 and category
                        // 1 gives 4 - 3 = 1. The category guards keep each result at 0 or more.
                        lastOption = (level > 2) ? 1 : (level - 1);
                    }
                    if (cursor == 1) {
                        lastOption = (level > 5) ? 2 : (level - 3);
                    }
                    if (cursor == 2) {
                        lastOption = (level > 8) ? 2 : (level - 6);
                    }
                    System.out.println(lastOption);
                    // Category cursor 0..2 maps to submenu states 3..5.
                    submenu = 3 + cursor;
                    cursor = 0;
                }
            } else if (submenu == 3) {
                if (softKeyAction == 1) {
                    softKeyAction = 3;
                    submenu = 2;
                    // Back on the category list, its cursor and its last unlocked row return.
                    cursor = 0;
                    lastOption = (levels[0] > 6) ? 2 : ((levels[0] > 3) ? 1 : 0);
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (levels[0] > 1) {
                        // Sublist 0 yields levels 0..1.
                        level = cursor;
                        unloadGroup(currentGroup);
                        unloadUiImages();
                        unloadDog();
                        miniGameState = TRICK_GAME;
                        loadIntroImages(miniGameState);
                        gameState = 10;
                    }
                }
            } else if (submenu == 4) {

                if (softKeyAction == 1) {
                    softKeyAction = 3;
                    submenu = 2;
                    cursor = 1;
                    lastOption = (levels[0] > 6) ? 2 : ((levels[0] > 3) ? 1 : 0);
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (levels[0] > 1) {
                        // Sublist 1 yields levels 2..4.
                        level = cursor + 2;
                        unloadGroup(currentGroup);
                        unloadUiImages();
                        unloadDog();
                        miniGameState = TRICK_GAME;
                        loadIntroImages(miniGameState);
                        gameState = 10;
                    }
                }
            } else if (submenu == 5) {

                if (softKeyAction == 1) {
                    softKeyAction = 3;
                    submenu = 2;
                    cursor = 2;
                    lastOption = (levels[0] > 6) ? 2 : ((levels[0] > 3) ? 1 : 0);
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (levels[0] > 1) {
                        // Sublist 2 yields levels 5..7.
                        level = cursor + 5;
                        unloadGroup(currentGroup);
                        unloadUiImages();
                        unloadDog();
                        miniGameState = TRICK_GAME;
                        loadIntroImages(miniGameState);
                        gameState = 10;
                    }
                }
            }

        } else {
            if ((GameMidlet.pressedKeys & 4) != 0 || (GameMidlet.pressedKeys & 32768) != 0) {
                // Wraps within the current group's item spots.
                cursor = (cursor == 0) ? (itemSpots[group].length - 1) : (cursor - 1);
            }

            if ((GameMidlet.pressedKeys & 8) != 0 || (GameMidlet.pressedKeys & 131072) != 0) {
                cursor = (cursor == itemSpots[group].length - 1) ? 0 : (cursor + 1);
            }

            if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                // Dispatch on the selected spot's type, which is column 0.
                switch (itemSpots[group][cursor][0]) {
                    case 0:
                        // Ignored while actionType is 2 or 3.
                        if (actionType != 2 && actionType != 3) {

                            // Costs 1 against the cap of 21.
                            if (hour + 1 <= 21) {
                                if (!sick) {
                                    facingRight = true;
                                    careFlags[0] = 1;
                                    stateTimer = 0;
                                    actionType = 8;
                                    bowl[0] = 1;
                                    if (dogType == 1) {
                                        // Both branches anchor the effect above the dog in pixels.
                                        // For example, posY = 1200000 is 120 px, and with
                                        // bowl[3] = 4 and [5] = 0 that gives 120 - 40 = 80.
                                        bowl[1] = posX / 10000 + bowl[4];
                                        bowl[2] = posY / 10000 - 10 * bowl[3] + bowl[5];

                                    } else {
                                        bowl[1] = posX / 10000 + bowl[4];
                                        bowl[2] = posY / 10000 - 10 * bowl[3] + bowl[5];

                                    }
                                    createDogSprite(10, actionImages[1]);
                                    // Converts the fixed-point position to whole pixels, e.g.
                                    // 1234567 becomes 123.
                                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                } else {
                                    caution[0] = 2;
                                    caution[1] = 1;
                                }
                            } else {
                                caution[0] = 1;
                                caution[1] = 1;
                            }
                        }

                        break;

                    case 1:
                        if (actionType != 2 && actionType != 3) {

                            if (hour + 1 <= 21) {
                                if (!sick) {
                                    facingRight = false;
                                    stateTimer = 0;
                                    actionType = 9;
                                    bowl[0] = 2;
                                    if (dogType == 1) {
                                        bowl[1] = posX / 10000 + bowl[4];
                                        bowl[2] = posY / 10000 - 10 * bowl[3] + bowl[5];

                                    } else {
                                        bowl[1] = posX / 10000 + bowl[4];
                                        bowl[2] = posY / 10000 - 10 * bowl[3] + bowl[5];

                                    }
                                    createDogSprite(10, actionImages[1]);
                                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                } else {
                                    caution[0] = 2;
                                    caution[1] = 1;
                                }
                            } else {
                                caution[0] = 1;
                                caution[1] = 1;
                            }
                        }
                        break;

                    case 2:
                        if (actionType != 2 && actionType != 3) {

                            if (hour + 1 <= 21) {
                                if (!sick) {
                                    stateTimer = 0;
                                    actionType = 10;
                                    createDogSprite(15, actionImages[2]);
                                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                } else {
                                    caution[0] = 2;
                                    caution[1] = 1;
                                }
                            } else {
                                caution[0] = 1;
                                caution[1] = 1;
                            }
                        }
                        break;

                    case 3:
                        // Only one of the two targets is changed per press, with poop
                        // checked first.
                        if (poop[0] > 1) {

                            poop[0] = -2;
                        } else if (pee[0] > 15 || pee[0] < -1) {
                            pee[0] = -2;
                        }

                        break;

                    case 4:
                        if (!sick) {
                            submenu = 1;
                            cursor = 0;
                        } else {
                            caution[0] = 2;
                            caution[1] = 1;
                        }
                        break;

                    case 5:
                        areaMenuOpen = true;
                        cursor = 0;
                        break;

                    case 6:
                        // This trip costs 2. Items 7, 8 and 10 cost 3, and items 9 and 11 cost 4.
                        if (hour + 2 <= 21) {
                            if (!sick) {
                                if (poop[0] > 0) {
                                    poop[0] = -1;
                                    stats[1] -= 10;
                                }
                                if (pee[0] > 0 || pee[0] < -1) {
                                    pee[0] = -1;
                                    stats[1] -= 10;
                                }
                                careFlags[1] = 1;
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                level = levels[1];
                                miniGameState = WASH_GAME;
                                loadIntroImages(miniGameState);
                                gameState = 10;
                            } else {
                                caution[0] = 2;
                                caution[1] = 1;
                            }
                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                        break;
                    case 7:
                        if (hour + 3 <= 21) {
                            if (!sick) {
                                if (poop[0] > 0) {
                                    poop[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (pee[0] > 0 || pee[0] < -1) {
                                    pee[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                // Requires the three flags set by item 0, item 6 and submenu 1's
                                // first option. Otherwise caution image 0 is shown.
                                if (careFlags[0] == 1 && careFlags[1] == 1 && careFlags[2] == 1) {

                                    unloadGroup(currentGroup);
                                    unloadUiImages();
                                    unloadDog();
                                    level = levels[2];
                                    miniGameState = DIG_GAME;
                                    loadIntroImages(miniGameState);
                                    gameState = 10;
                                } else {

                                    caution[0] = 0;
                                    caution[1] = 1;
                                }
                            } else {
                                caution[0] = 2;
                                caution[1] = 1;
                            }
                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                        break;
                    case 8:
                        if (hour + 3 <= 21) {
                            if (!sick) {
                                if (poop[0] > 0) {
                                    poop[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (pee[0] > 0 || pee[0] < -1) {
                                    pee[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                level = levels[3];
                                miniGameState = FETCH_GAME;
                                loadIntroImages(miniGameState);
                                gameState = 10;
                            } else {
                                caution[0] = 2;
                                caution[1] = 1;
                            }
                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                        break;
                    case 9:
                        if (hour + 4 <= 21) {
                            if (!sick) {
                                if (poop[0] > 0) {
                                    poop[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (pee[0] > 0 || pee[0] < -1) {
                                    pee[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                // Locked until levels[3] exceeds 1.
                                if (levels[3] > 1) {
                                    unloadGroup(currentGroup);
                                    unloadUiImages();
                                    unloadDog();
                                    level = levels[4];
                                    miniGameState = WALK_GAME;
                                    loadIntroImages(miniGameState);
                                    gameState = 10;
                                } else {
                                    caution[0] = 0;
                                    caution[1] = 1;
                                }
                            } else {
                                caution[0] = 2;
                                caution[1] = 1;
                            }
                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                        break;
                    case 10:
                        if (hour + 3 <= 21) {
                            if (!sick) {
                                if (poop[0] > 0) {
                                    poop[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (pee[0] > 0 || pee[0] < -1) {
                                    pee[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                level = levels[5];
                                miniGameState = SKIP_ROPE_GAME;
                                loadIntroImages(miniGameState);
                                gameState = 10;
                            } else {
                                caution[0] = 2;
                                caution[1] = 1;
                            }
                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                        break;
                    case 11:
                        if (hour + 4 <= 21) {
                            if (!sick) {
                                if (poop[0] > 0) {
                                    poop[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (pee[0] > 0 || pee[0] < -1) {
                                    pee[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                // Locked until levels[5] exceeds 1.
                                if (levels[5] > 1) {
                                    unloadGroup(currentGroup);
                                    unloadUiImages();
                                    unloadDog();
                                    level = levels[6];
                                    miniGameState = JUMP_COURSE_GAME;
                                    loadIntroImages(miniGameState);
                                    gameState = 10;
                                } else {
                                    caution[0] = 0;
                                    caution[1] = 1;
                                }
                            } else {
                                caution[0] = 2;
                                caution[1] = 1;
                            }
                        } else {
                            caution[0] = 1;
                            caution[1] = 1;
                        }
                        break;

                    case 18:
                        if (actionType != 2 && actionType != 3) {
                            // Unlike the other actions, this one only acts while sick.
                            if (sick) {
                                stateTimer = 0;
                                actionType = 11;
                            }
                        }
                        break;

                    case 19:
                        frameCounter = 0;
                        gameState = 19;
                        break;
                    case 20:
                        // Only reacts while actionType is 0.
                        if (actionType == 0) {
                            callBubble[4] = 1;
                            // At stats[7] of 50 or more this starts action 13 from frame -1. Below
                            // 50 it only records the marker position, with reaction[4] set to 1.
                            if (stats[7] >= 50) {
                                reaction[2] = posX / 10000 + reaction[0];
                                reaction[3] = posY / 10000 + reaction[1];
                                reaction[5] = 1;
                                reaction[4] = 0;
                                actionType = 13;
                                stateTimer = -1;
                            } else {
                                reaction[2] = posX / 10000 + reaction[0];
                                reaction[3] = posY / 10000 + reaction[1];
                                reaction[5] = 1;
                                reaction[4] = 1;
                            }
                        }
                        break;
                }
            }
        }
    }

    private final void drawMenu(int group) {

        // Clamping keeps the bar clip width between 0 and the full image width, and keeps every
        // stat in range for the next frame.
        for (int k = 0; k < stats.length; k++) {
            if (stats[k] > 100) {
                stats[k] = 100;
            }
            if (stats[k] < 0) {
                stats[k] = 0;
            }
        }

        // Anchor 20 is Graphics.TOP | Graphics.LEFT.
        screenGraphics.drawImage(clockDigitImages[10], clockPositions[2][0], clockPositions[2][1], 20);

        // hour is drawn as two digits. For example, 17 draws clockDigitImages[1] then clockDigitImages[7].
        // clockDigitImages has 11 entries, so hour must stay below 110.
        screenGraphics.drawImage(clockDigitImages[hour / 10], clockPositions[0][0], clockPositions[0][1], 20);
        screenGraphics.drawImage(clockDigitImages[hour % 10], clockPositions[1][0], clockPositions[1][1], 20);

        screenGraphics.drawImage(clockDigitImages[0], clockPositions[3][0], clockPositions[3][1], 20);
        screenGraphics.drawImage(clockDigitImages[0], clockPositions[4][0], clockPositions[4][1], 20);

        for (int k = 0; k < 4; k++) {

            screenGraphics.drawImage(statusBarImages[k], statusBarPositions[k][0], statusBarPositions[k][1], 20);

            // The empty bar is drawn first, then the full bar is drawn over it through a clip.
            screenGraphics.drawImage(statusBarImages[5], statusBarPositions[k + 4][0], statusBarPositions[k + 4][1], 20);

            // clip the filled bar to the stat's share of its maximum
            screenGraphics.setClip(statusBarPositions[k + 4][0], statusBarPositions[k + 4][1], statusBarImages[5].getWidth() * stats[k] / barMaxValues[k], statusBarImages[5].getHeight());
            // Multiplying before dividing keeps precision. A 60 px bar at stat 45 shows 60 * 45 /
            // 100 = 27 px, and at 0 nothing is shown.
            screenGraphics.drawImage(statusBarImages[4], statusBarPositions[k + 4][0], statusBarPositions[k + 4][1], 20);
            // Restores the full 240x320 clip for every later draw.
            screenGraphics.setClip(0, 0, SW, SH);

        }

        if (areaMenuOpen || submenu != 0) {
            if (areaMenuOpen) {

                for (int k = 0; k < areaMenus[currentGroup].length; k++) {

                    if (k == cursor) {
                        // The highlight alternates every 3 ticks between a raised and a lower
                        // pose.
                        if (frameCounter % 6 > 2) {
                            // For destination d, the background sits at areaButtonPositions[1][d] and
                            // the icon tagImages[d + 12] sits at areaIconPositions[d].
                            screenGraphics.drawImage(barImages[1], areaButtonPositions[1][areaMenus[currentGroup][k]][0], areaButtonPositions[1][areaMenus[currentGroup][k]][1], 20);
                            // The highlighted icon rises 5 px or 3 px, while the others rest at
                            // their stored position.
                            screenGraphics.drawImage(tagImages[areaMenus[currentGroup][k] + 12], areaIconPositions[areaMenus[currentGroup][k]][0], areaIconPositions[areaMenus[currentGroup][k]][1] - 5, 20);
                        } else {
                            screenGraphics.drawImage(barImages[0], areaButtonPositions[1][areaMenus[currentGroup][k]][0], areaButtonPositions[1][areaMenus[currentGroup][k]][1], 20);
                            screenGraphics.drawImage(tagImages[areaMenus[currentGroup][k] + 12], areaIconPositions[areaMenus[currentGroup][k]][0], areaIconPositions[areaMenus[currentGroup][k]][1] - 3, 20);
                        }
                    } else {
                        screenGraphics.drawImage(barImages[0], areaButtonPositions[1][areaMenus[currentGroup][k]][0], areaButtonPositions[1][areaMenus[currentGroup][k]][1], 20);
                        screenGraphics.drawImage(tagImages[areaMenus[currentGroup][k] + 12], areaIconPositions[areaMenus[currentGroup][k]][0], areaIconPositions[areaMenus[currentGroup][k]][1], 20);
                    }
                }

                // The label for destination d uses tagLabelImages[d + 12] at areaIconPositions[d + 6].
                screenGraphics.drawImage(tagLabelImages[areaMenus[currentGroup][cursor] + 12], areaIconPositions[areaMenus[currentGroup][cursor] + 6][0], areaIconPositions[areaMenus[currentGroup][cursor] + 6][1], 20);

            } else {
                if (submenu != 0) {

                    screenGraphics.drawImage(submenuImages[0], menuPositions[0][0], menuPositions[0][1], 20);

                    if (submenu == 2) {
                        // Only the unlocked rows are revealed. For example, lastOption 1 on a 90
                        // px image shows 90 * 2 / 3 = 60 px.
                        screenGraphics.setClip(menuPositions[1][0], menuPositions[1][1], submenuImages[submenu].getWidth(), submenuImages[submenu].getHeight() * (lastOption + 1) / 3);
                    }
                    if (submenu == 3) {
                        // Sublist 0 has two rows, so its share is taken in halves rather than
                        // thirds.
                        screenGraphics.setClip(menuPositions[1][0], menuPositions[1][1], submenuImages[submenu].getWidth(), submenuImages[submenu].getHeight() * (lastOption + 1) / 2);
                    }
                    if (submenu == 4) {
                        screenGraphics.setClip(menuPositions[1][0], menuPositions[1][1], submenuImages[submenu].getWidth(), submenuImages[submenu].getHeight() * (lastOption + 1) / 3);
                    }
                    if (submenu == 5) {
                        screenGraphics.setClip(menuPositions[1][0], menuPositions[1][1], submenuImages[submenu].getWidth(), submenuImages[submenu].getHeight() * (lastOption + 1) / 3);
                    }

                    screenGraphics.drawImage(submenuImages[submenu], menuPositions[1][0], menuPositions[1][1], 20);
                    screenGraphics.setClip(0, 0, SW, SH);

                    // The arrow for row r is positioned by menuPositions[r + 2].
                    screenGraphics.drawImage(arrow, menuPositions[cursor + 2][0], menuPositions[cursor + 2][1], 20);
                }
            }
        } else {
            for (int k = 0; k < itemSpots[group].length; k++) {

                if (k == cursor) {
                    if (frameCounter % 6 > 2) {
                        screenGraphics.drawImage(barImages[1], itemSpots[group][k][3], itemSpots[group][k][4], 20);
                        // Icons are drawn at columns 1 and 2 of the spot, and backgrounds at
                        // columns 3 and 4.
                        screenGraphics.drawImage(tagImages[itemSpots[group][k][0]], itemSpots[group][k][1], itemSpots[group][k][2] - 5, 20);
                    } else {
                        screenGraphics.drawImage(barImages[0], itemSpots[group][k][3], itemSpots[group][k][4], 20);
                        screenGraphics.drawImage(tagImages[itemSpots[group][k][0]], itemSpots[group][k][1], itemSpots[group][k][2] - 3, 20);
                    }
                } else {
                    screenGraphics.drawImage(barImages[0], itemSpots[group][k][3], itemSpots[group][k][4], 20);
                    screenGraphics.drawImage(tagImages[itemSpots[group][k][0]], itemSpots[group][k][1], itemSpots[group][k][2], 20);
                }

            }

            // Only the selected spot's label is drawn, at columns 5 and 6.
            screenGraphics.drawImage(tagLabelImages[itemSpots[group][cursor][0]], itemSpots[group][cursor][5], itemSpots[group][cursor][6], 20);

        }

        // A prompt set with [1] = 1 stays hidden here until [1] exceeds 1.
        if (caution[1] > 1) {
            if (caution[0] == 2) {
                screenGraphics.drawImage(cautionImages[caution[0]], caution[2], caution[3], 20);

                // Caution image 2 is drawn with image 3 layered over it at the same position.
                screenGraphics.drawImage(cautionImages[3], caution[2], caution[3], 20);
            } else {
                screenGraphics.drawImage(cautionImages[caution[0]], caution[2], caution[3], 20);

            }
        }

    }

    private void updatePauseMenu() {
        if ((pressedKeys & 0x0001) != 0 || (pressedKeys & 0x2000) != 0) {
            // Either up key moves the selection back, wrapping 0 to 2. Either down key wraps 2 to
            // 0.
            pauseCursor = pauseCursor == 0 ? 2 : pauseCursor - 1;
        }
        if ((pressedKeys & 0x0002) != 0 || (pressedKeys & 0x80000) != 0) {
            pauseCursor = pauseCursor == 2 ? 0 : pauseCursor + 1;
        }
        if ((pressedKeys & 0x0010) != 0 || (pressedKeys & 0x10000) != 0) {
            switch (pauseCursor) {
                case 0:
                    // On resume only state 5 reloads its frame and UI images and restarts music 1.
                    // Other states resume as they are.
                    if (gameState == 5) {
                        unloadPauseImages();
                        loadUiImages();
                    }
                    paused = false;
                    if (gameState == 5) {
                        playMusic(1);
                    }
                    break;
                case 1:
                    // Before returning to the title, each state releases the images it loaded, and
                    // 24 and 29 share one release. State 5 also drops the current room group.
                    switch (gameState) {
                        case 5:
                            unloadDog();
                            unloadUiImages();
                            unloadGroup(currentGroup);
                            break;
                        case 22:
                            unloadWashScene();
                            break;
                        case 23:
                            unloadFetchScene();
                            break;
                        case 24:
                        case 29:
                            unloadLearnScene();
                            break;
                        case 25:
                            unloadSkipRope();
                            break;
                        case 26:
                            unloadJumpCourse();
                            break;
                        case 27:
                            unloadDig();
                            break;
                        case 28:
                            unloadWalk();
                            break;
                        default:
                            break;
                    }
                    paused = false;
                    // Title images load only after the state's own images are released, and
                    // gameState changes last.
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    break;
                case 2:
                    // Progress is saved before notifyDestroyed ends the MIDlet.
                    saveGame();
                    notifyDestroyed();
                    break;
                default:
                    break;
            }
        }
    }

    private void drawPauseMenu() {
        // Tiles menuBar down a 320 px tall screen plus two spare rows: a 40 px tile gives 10
        // rows, covering 400 px. Anchor 20 is TOP|LEFT.
        for (int i = 0; i < SH / menuBar.getHeight() + 2; i++) {
            screenGraphics.drawImage(menuBar, 0, 0 + menuBar.getHeight() * i, 20);
        }
        screenGraphics.drawImage(menu, menuPositions[1][0], menuPositions[1][1], 20);
        // menuPositions rows 2..4 hold the arrow position for each pause entry, so pauseCursor must
        // stay 0..2.
        screenGraphics.drawImage(arrow, menuPositions[pauseCursor + 2][0], menuPositions[pauseCursor + 2][1], 20);
    }

    private void loadGroup(int index) {
        // The callBubble[4] and reaction[5] timers restart at 0 for every group, before its images load. An
        // index outside 0..5 loads nothing.
        callBubble[4] = 0;
        reaction[5] = 0;
        switch (index) {
            case 0:
                loadRooms();
                break;
            case 1:
                loadWashRoom();
                break;
            case 2:
                loadYard();
                break;
            case 3:
                loadGarden();
                break;
            case 4:
                loadCircus();
                break;
            case 5:
                loadHospital();
                break;
            default:
                break;
        }
    }

    /**
     * Must get the same index that was passed to loadGroup. An index outside 0..5 releases
     * nothing.
     */
    private void unloadGroup(int index) {
        switch (index) {
            case 0:
                unloadRooms();
                break;
            case 1:
                unloadWashRoom();
                break;
            case 2:
                unloadYard();
                break;
            case 3:
                unloadGarden();
                break;
            case 4:
                unloadCircus();
                break;
            case 5:
                unloadHospital();
                break;
            default:
                break;
        }
    }

    private void loadDog() {
        actionType = 0;
        // The start position is random within the same bounds the walks keep to.
        posX = randomRange(200000, 1300000);
        posY = randomRange(800000, 1600000);
        // If any image fails to load, the remaining loads, the effect and the placement are
        // skipped, and only a message is printed.
        try {
            for (int i = 0; i < sleepImages.length; i++) {
                sleepImages[i] = Image.createImage("/sleep" + i + ".png");
            }
            // Images already present are kept. unloadDog nulls them so the next call reads them
            // again.
            if (reactionImages[0] == null) {
                reactionImages[0] = Image.createImage("/light.png");
            }
            if (reactionImages[1] == null) {
                reactionImages[1] = Image.createImage("/doubt.png");
            }
            if (reactionImages[2] == null) {
                reactionImages[2] = Image.createImage("/shine0.png");
            }
            if (reactionImages[3] == null) {
                reactionImages[3] = Image.createImage("/shine1.png");
            }
            if (reactionImages[4] == null) {
                reactionImages[4] = Image.createImage("/shine2.png");
            }
            if (reactionImages[5] == null) {
                reactionImages[5] = Image.createImage("/shine3.png");
            }
            if (eatImages[0] == null) {
                eatImages[0] = Image.createImage("/eat0.png");
            }
            if (eatImages[1] == null) {
                eatImages[1] = Image.createImage("/eat1.png");
            }
            if (actionImages[0] == null) {
                // With dogType 0 the path is /dog00.png. The digit after the dogType picks the
                // pose: 0, 9 or 7.
                actionImages[0] = Image.createImage("/dog" + dogType + "0.png");
            }
            // actionImages[1] is read again on every call, without the null check its neighbours
            // have.
            actionImages[1] = Image.createImage("/dog" + dogType + "9.png");
            if (actionImages[2] == null) {
                actionImages[2] = Image.createImage("/dog" + dogType + "7.png");
            }
            createDogSprite(10, actionImages[1]);
            // Every createDogSprite call in this class is followed by setRefPixelPosition from posX
            // and posY, so the sprite is placed again whenever its effect changes.
            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
        } catch (Exception e) {
            System.out.println("loadDog error! " + e);
        }
    }

    private void unloadDog() {
        for (int i = 0; i < sleepImages.length; i++) {
            sleepImages[i] = null;
        }
        reactionImages[0] = null;
        reactionImages[1] = null;
        reactionImages[2] = null;
        reactionImages[3] = null;
        reactionImages[4] = null;
        reactionImages[5] = null;
        eatImages[0] = null;
        eatImages[1] = null;
        actionImages[0] = null;
        actionImages[1] = null;
        actionImages[2] = null;
    }

    /**
     * Each call advances the current action chosen by actionType. It then runs the poop, callBubble,
     * pee and reaction timers, then the sick check. Each stat change is followed by
     * saveGame.
     */
    private void updatePetDog() {
        switch (actionType) {
            case 0:
                dogSprite.nextFrame();
                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                // Only rolls above 95 start a new action; otherwise the dog keeps idling.
                if (randomRange(1, 100) > 95) {
                    switch (randomRange(1, 10)) {
                        case 1:
                        case 2:
                        case 3:
                            // walkAngle is a multiple of 8. The loop retries until the first step
                            // stays inside X 200000..1300000 and Y 800000..1600000, which is
                            // 20..130 px across and 80..160 px down.
                            do {
                                walkAngle = randomRange(0, 3) * 8;
                                // posY is decreased by velocityY, so a positive velocityY moves
                                // the dog up the screen.
                                velocityX = 5 * sine(8 - walkAngle);
                                velocityY = 5 * sine(walkAngle);
                            } while (posX + velocityX < 200000 || posX + velocityX > 1300000 || posY - velocityY < 800000 || posY - velocityY > 1600000);
                            actionType = 1;
                            accel = 0;
                            // walkAngle picks the facing: 0..4 or 28 and up uses effect 3, 5..11
                            // effect 0, 12..20 effect 2, and 21..27 effect 1. Case 13 uses the
                            // same effects for right, up, left and down.
                            if (walkAngle >= 0 && walkAngle <= 4 || walkAngle >= 28) {
                                createDogSprite(3, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                            if (walkAngle > 4 && walkAngle < 12) {
                                createDogSprite(0, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                            if (walkAngle >= 12 && walkAngle <= 20) {
                                createDogSprite(2, actionImages[0]);
                                // For effect 2 the reference X is shifted by the frame width, 78
                                // or 68 px by dogType. Every later position update for this facing
                                // repeats the shift.
                                dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[dogType], posY / 10000);
                            }
                            if (walkAngle > 20 && walkAngle < 28) {
                                createDogSprite(1, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                            break;
                        case 4:
                            // A new meal starts only when no food timer is running (poop[0]
                            // is 0).
                            if (randomRange(1, 10) > 9 && poop[0] == 0) {
                                poop[1] = posX / 10000 + messOffsets[dogType][0];
                                poop[2] = posY / 10000 + messOffsets[dogType][1];
                                createDogSprite(13, actionImages[2]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                stateTimer = 0;
                                actionType = 2;
                            }
                            break;
                        case 5:
                            // Same rule as the food timer: pee[0] must be 0.
                            if (randomRange(1, 10) > 9 && pee[0] == 0) {
                                pee[1] = posX / 10000 + messOffsets[dogType][2];
                                pee[2] = posY / 10000 + messOffsets[dogType][3];
                                createDogSprite(14, actionImages[2]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                stateTimer = 0;
                                actionType = 3;
                            }
                            break;
                        case 6:
                            createDogSprite(15, actionImages[2]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            stateTimer = 0;
                            actionType = 4;
                            break;
                        case 7:
                            createDogSprite(16, actionImages[2]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            stateTimer = 0;
                            actionType = 5;
                            break;
                        default:
                            break;
                    }
                }
                // While sick, idle becomes case 12, which holds until sick clears.
                if (sick) {
                    actionType = 12;
                    createDogSprite(18, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 1:
                dogSprite.nextFrame();
                // A walk lasts at least 11 steps. After that each tick has a small random chance
                // to stop it.
                if (accel > 10 && randomRange(0, 9) > 8) {
                    actionType = 0;
                    createDogSprite(18, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    break;
                }
                // A step is taken only if it keeps the dog inside the bounds used when the
                // direction was picked. The first step that would leave them ends the walk.
                if (posX + velocityX >= 200000 && posX + velocityX <= 1300000 && posY - velocityY >= 800000 && posY - velocityY <= 1600000) {
                    posX += velocityX;
                    posY -= velocityY;
                    accel++;
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    if (walkAngle >= 12 && walkAngle <= 20) {
                        dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[dogType], posY / 10000);
                    }
                    break;
                }
                actionType = 0;
                createDogSprite(10, actionImages[1]);
                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                break;
            case 2:
                dogSprite.nextFrame();
                stateTimer++;
                if (stateTimer > 30) {
                    // The meal timer starts at 1 here, and placing it costs 10 of stats[1].
                    poop[0] = 1;
                    poop[1] = posX / 10000 + messOffsets[dogType][0];
                    poop[2] = posY / 10000 + messOffsets[dogType][1];
                    actionType = 0;
                    stats[1] -= 10;
                    saveGame();
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 3:
                if (stateTimer == 0) {
                    pee[0] = 1;
                }
                // Only a sprite still on frame 0 is advanced, so this action holds one frame
                // instead of cycling.
                if (dogSprite.getFrame() == 0) {
                    dogSprite.nextFrame();
                }
                pee[1] = posX / 10000 + messOffsets[dogType][2];
                pee[2] = posY / 10000 + messOffsets[dogType][3];
                stateTimer++;
                // pee[0] rises by one every tick of this action, so it is already past 15 on
                // the 15th tick. From then on the check after the switch keeps counting it toward
                // 1000.
                pee[0]++;
                if (stateTimer > 15) {
                    actionType = 0;
                    stats[1] -= 10;
                    saveGame();
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 4:
                dogSprite.nextFrame();
                stateTimer++;
                if (stateTimer > 30) {
                    actionType = 0;
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 5:
                dogSprite.nextFrame();
                stateTimer++;
                if (stateTimer > 30) {
                    actionType = 0;
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 7:
                stateTimer++;
                if (stateTimer > 60) {
                    stats[2] += 5;
                    stats[0] -= 20;
                    saveGame();
                    actionType = 0;
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 8:
            case 9:
                stateTimer++;
                dogSprite.nextFrame();
                // With bowl[3] at 4, bowl[2] rises 4 per tick on ticks 1..11 (44 in
                // all), drops 4 on tick 12 and rises 4 on tick 13. It ends 44 above where it
                // started. Only bowl[0] is reset when the action ends.
                if (stateTimer <= 11) {
                    bowl[2] += bowl[3];
                }
                if (stateTimer == 12) {
                    bowl[2] -= bowl[3];
                }
                if (stateTimer == 13) {
                    bowl[2] += bowl[3];
                }
                if (stateTimer == 15) {
                    createDogSprite(17, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                if (stateTimer > 30) {
                    actionType = 0;
                    bowl[0] = 0;
                    stats[0] += 10;
                    stats[2]++;
                    stats[3]++;
                    hour++;
                    saveGame();
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 10:
                stateTimer++;
                if (stateTimer > 30) {
                    stats[3] += 5;
                    hour++;
                    saveGame();
                    actionType = 0;
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 11:
                stateTimer++;
                if (stateTimer > 10) {
                    // stats 0 and 1 are refilled to 30 only if they are at zero or below. stats 2
                    // and 3 are raised to floors of 65 and 30.
                    if (stats[0] <= 0) {
                        stats[0] = 30;
                    }
                    if (stats[1] <= 0) {
                        stats[1] = 30;
                    }
                    if (stats[2] <= 65) {
                        stats[2] = 65;
                    }
                    if (stats[3] <= 30) {
                        stats[3] = 30;
                    }
                    saveGame();
                    actionType = 0;
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 12:
                if (!sick) {
                    actionType = 0;
                    createDogSprite(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 13:
                // Case 13 walks the dog to the screen centre (120,160). It is entered with
                // stateTimer at -1 and waits until the reaction[5] timer is back to 0. The centre
                // is taken from the middle of the frame: posX/10000 = 40 with a 78 px frame gives
                // 40 + 39 = 79.
                if (stateTimer == -1 && reaction[5] == 0) {
                    if (Math.abs(posX / 10000 + frameWidths[dogType] / 2 - 120) >= 5) {
                        stateTimer = 0;
                        if (posX / 10000 + frameWidths[dogType] / 2 > 120) {
                            velocityX = -50000;
                            createDogSprite(2, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[dogType], posY / 10000);
                        } else {
                            velocityX = 50000;
                            createDogSprite(3, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    } else if (Math.abs(posY / 10000 + frameHeights[dogType] / 2 - 160) >= 5) {
                        stateTimer = 1;
                        if (posY / 10000 + frameHeights[dogType] / 2 > 160) {
                            velocityY = -50000;
                            createDogSprite(0, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        } else {
                            velocityY = 50000;
                            createDogSprite(1, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    } else {
                        stateTimer = 2;
                    }
                }
                // These phase blocks are separate ifs, not else-ifs. A phase set above therefore
                // runs in the same tick: ending the horizontal leg takes the first vertical step
                // at once, and reaching the centre already counts the first rest tick.
                if (stateTimer == 0) {
                    dogSprite.nextFrame();
                    // Steps are exactly 5 px (50000 units) and the stop test is under 5 px. The
                    // gap shrinks by 5 each tick until it falls into 0..4, so it never overshoots.
                    // A 17 px gap stops after three steps at 2 px.
                    posX += velocityX;
                    if (velocityX > 0) {
                        dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    } else {
                        dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[dogType], posY / 10000);
                    }
                    if (Math.abs(posX / 10000 + frameWidths[dogType] / 2 - 120) < 5) {
                        if (Math.abs(posY / 10000 + frameHeights[dogType] / 2 - 160) >= 5) {
                            stateTimer = 1;
                            if (posY / 10000 + frameHeights[dogType] / 2 > 160) {
                                velocityY = -50000;
                                createDogSprite(0, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            } else {
                                velocityY = 50000;
                                createDogSprite(1, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                        } else {
                            stateTimer = 2;
                            createDogSprite(10, actionImages[1]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    }
                }
                if (stateTimer == 1) {
                    dogSprite.nextFrame();
                    posY += velocityY;
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    if (Math.abs(posY / 10000 + frameHeights[dogType] / 2 - 160) < 5) {
                        stateTimer = 2;
                        createDogSprite(10, actionImages[1]);
                        dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    }
                }
                // stateTimer counts on from 2 and the dog rests until it passes 30, which is 29
                // ticks. It then picks a random walk the same way case 0 does.
                if (stateTimer >= 2) {
                    dogSprite.nextFrame();
                    stateTimer++;
                    if (stateTimer > 30) {
                        do {
                            walkAngle = randomRange(0, 3) * 8;
                            velocityX = 5 * sine(8 - walkAngle);
                            velocityY = 5 * sine(walkAngle);
                        } while (posX + velocityX < 200000 || posX + velocityX > 1300000 || posY - velocityY < 800000 || posY - velocityY > 1600000);
                        actionType = 1;
                        accel = 0;
                        if (walkAngle >= 0 && walkAngle <= 4 || walkAngle >= 28) {
                            createDogSprite(3, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                        if (walkAngle > 4 && walkAngle < 12) {
                            createDogSprite(0, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                        if (walkAngle >= 12 && walkAngle <= 20) {
                            createDogSprite(2, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[dogType], posY / 10000);
                        }
                        if (walkAngle > 20 && walkAngle < 28) {
                            createDogSprite(1, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // poop[0] is a timer where 0 means no meal. A positive value counts up and at 1001
        // becomes -1, taking another 10 off stats[1]. A value below -1 counts down to -10, then
        // resets to -1 and adds 10 to stats[1] and 2 to stats[2]. Neither block moves -1, and case
        // 4 only starts a meal at 0.
        if (poop[0] > 0) {
            poop[0]++;
            if (poop[0] > 1000) {
                poop[0] = -1;
                stats[1] -= 10;
                saveGame();
            }
        }
        // callBubble[4] and reaction[5] only run once something sets them above 0. From 1 they
        // take 10 and 15 ticks to return to 0.
        if (callBubble[4] > 0) {
            callBubble[4]++;
            if (callBubble[4] > 10) {
                callBubble[4] = 0;
            }
        }
        // pee[0] follows the poop[0] scheme. Here it only counts up once it is past
        // 15, and a value below -1 counts down to -16 instead of -10.
        if (pee[0] > 15) {
            pee[0]++;
            if (pee[0] > 1000) {
                pee[0] = -1;
                stats[1] -= 10;
                saveGame();
            }
        }
        if (poop[0] < -1) {
            poop[0]--;
            if (poop[0] < -9) {
                poop[0] = -1;
                stats[1] += 10;
                stats[2] += 2;
                saveGame();
            }
        }
        if (pee[0] < -1) {
            pee[0]--;
            if (pee[0] < -15) {
                pee[0] = -1;
                stats[1] += 10;
                stats[2] += 2;
                saveGame();
            }
        }
        // The dog is sick while stats[0] or stats[1] is at zero or below. The penalty to
        // stats[3..7] is taken only on the tick sick turns true, not on every tick it stays
        // set.
        if (stats[0] > 0 && stats[1] > 0) {
            sick = false;
        } else {
            if (!sick) {
                // Set before the save below, so the saved record is marked sick too.
                sick = true;
                stats[3] -= 20;
                stats[4] -= 10;
                stats[5] -= 10;
                stats[6] -= 10;
                stats[7] -= 10;
                saveGame();
            }
            sick = true;
        }
        if (reaction[5] > 0) {
            reaction[5]++;
            if (reaction[5] > 15) {
                reaction[5] = 0;
            }
        }
    }

    private void loadRooms() {
        try {
            for (int i = 0; i < roomImages.length; i++) {
                roomImages[i] = Image.createImage("/room" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("loadRoom error ! " + e);
        }
    }

    private void unloadRooms() {
        for (int i = 0; i < roomImages.length; i++) {
            roomImages[i] = null;
        }
    }

    private void drawRooms() {
        for (int i = 0; i < roomImages.length; i++) {
            // Draws all ten slots at roomLayout[i]. It needs a fully completed loadRooms and
            // at least ten rows of positions.
            screenGraphics.drawImage(roomImages[i], roomLayout[i][0], roomLayout[i][1], 20);
        }
    }

    private void loadCircus() {
        try {
            for (int i = 0; i < circusImages.length; i++) {
                circusImages[i] = Image.createImage("/circus" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("loadCircus error! " + e);
        }
    }

    private void unloadCircus() {
        for (int i = 0; i < circusImages.length; i++) {
            circusImages[i] = null;
        }
    }

    private void drawCircus() {
        // The red fill covers 240x250 before any image is drawn, so every circus image sits on top
        // of it.
        screenGraphics.setColor(143, 2, 2);
        screenGraphics.fillRect(0, 0, SW, 250);
        // Image 15 is a repeated strip. circusPositions[15][0] and [15][1] each give x, y, repeat
        // count and spacing. For example, x 0, spacing 30 and count 8 draw at 0, 30, ..., 210.
        for (int i = 0; i < circusPositions[15][0][2]; i++) {
            screenGraphics.drawImage(circusImages[15], circusPositions[15][0][0] + i * circusPositions[15][0][3], circusPositions[15][0][1], 20);
        }
        for (int i = 0; i < circusPositions[15][1][2]; i++) {
            screenGraphics.drawImage(circusImages[15], circusPositions[15][1][0] + i * circusPositions[15][1][3], circusPositions[15][1][1], 20);
        }
        // The last entry of circusPositions is skipped here and must be the strip at index 15.
        // Each other image i is drawn once at every position listed for it.
        for (int i = 0; i < circusPositions.length - 1; i++) {
            for (int i1 = 0; i1 < circusPositions[i].length; i1++) {
                screenGraphics.drawImage(circusImages[i], circusPositions[i][i1][0], circusPositions[i][i1][1], 20);
            }
        }
    }

   private void drawCourse()
   {
   	screenGraphics.setColor(0x8f0202);
   	screenGraphics.fillRect(0,0,SW,SH);
   	screenGraphics.setColor(0xaf0909);
   	screenGraphics.drawLine(courseLines[0][0]-scrollX,courseLines[0][1],courseLines[0][2]-scrollX,courseLines[0][3]);
   	screenGraphics.drawLine(courseEnd-scrollX,0,courseEnd-scrollX,220); 
   	for (int i = 1; i < courseLines.length; i++)
   	{
   	    screenGraphics.drawLine(courseLines[i][0]-scrollX,courseLines[i][1],courseLines[i][2],courseLines[i][3]);
   	}
        
        // Before the scroll offset reaches the row's start x, both rows scroll with the world;
        // after that they are pinned to the screen.
        if (scrollX < circusPositions[15][0][0])
        {
            for (int i = 0; i < 15; i++)
            {
                screenGraphics.drawImage(circusImages[15],circusPositions[15][0][0]+ i * circusPositions[15][0][3]-scrollX, circusPositions[15][0][1],20);
                screenGraphics.drawImage(circusImages[15],circusPositions[15][1][0]+ i * circusPositions[15][1][3]-scrollX, circusPositions[15][1][1],20);
            }
        }
        else
        {
            // tiles repeat every 18 pixels once scrolled past the start
            for (int i = 0; i < 15; i++)
            {
                // The shift stays between 0 and 17, so the row seems to keep moving. With scrollX
                // 50 past the start, it is 50 % 18 = 14 px left.
                screenGraphics.drawImage(circusImages[15],-(scrollX-circusPositions[15][0][0])%18+ i * circusPositions[15][0][3], circusPositions[15][0][1],20);
                screenGraphics.drawImage(circusImages[15],-(scrollX-circusPositions[15][1][0])%18+ i * circusPositions[15][1][3], circusPositions[15][1][1],20);
            }
        }
        
   	for (int i  = 0; i < 1; i++)
   	{
            if (i == 0)
            {
                screenGraphics.drawImage(circusImages[0],circusPositions[i][0][0]-scrollX,circusPositions[i][0][1],20); 
            }
            else
            {
            	for (int i1 = 0; i1 < circusPositions[i].length; i1++)
            	{
                    screenGraphics.drawImage(circusImages[i],circusPositions[i][i1][0]-scrollX,circusPositions[i][i1][1],20);
            	}
            }
   	}
        
        
   	// Each entry is {image index, world x, y, value}. A sprite is drawn only while its screen x
   	// lies within one sprite width of the 240 px screen. The width of circusImages[3] is the margin
   	// for all sprites.
   	for (int i = 0; i < courseProps.length; i++)
   	{
   	    if(courseProps[i][1]-scrollX>-circusImages[3].getWidth() && (courseProps[i][1]-scrollX<SW+circusImages[3].getWidth())) screenGraphics.drawImage(circusImages[courseProps[i][0]], courseProps[i][1]-scrollX, courseProps[i][2],20);
   	}
   	
        // This is a second pass, so the overlay sits above every sprite and not just its own. It
        // is added only for entries whose value is above 9.
        for (int i = 0; i < courseProps.length; i++)
   	{
   	    if((courseProps[i][1]-scrollX>-circusImages[3].getWidth() && (courseProps[i][1]-scrollX<SW+circusImages[3].getWidth())) && courseProps[i][3]>9) screenGraphics.drawImage(circusImages[10],courseProps[i][1]-scrollX,courseProps[i][2],20);
   	}
        
        // Images 9..12 are drawn after the sprites so they cover them.
        for (int i = 9; i < 13; i++)
        {
            for (int i1 = 0; i1 < circusPositions[i].length; i1++)
            {
                screenGraphics.drawImage(circusImages[i],circusPositions[i][i1][0]-scrollX,circusPositions[i][i1][1],20);
            }
        }
   }

   private void drawGarden()
   {
       screenGraphics.drawImage(background,0,0,20);
       screenGraphics.drawImage(gardenImages[1],gardenLayout[0][0],gardenLayout[0][1],20);
       for (int i = 1; i < gardenLayout.length; i++)
       {
           // Rows after the first are {gardenImages index, x, y}. Row 0 holds only a position, for
           // gardenImages[1]. The anchor 20 is TOP|LEFT in MIDP Graphics, so x and y are the top-left
           // corner.
           screenGraphics.drawImage(gardenImages[gardenLayout[i][0]],gardenLayout[i][1],gardenLayout[i][2],20);
       }
   }
   
   private void loadGarden(){
       
       try{
           for (int i = 0; i < gardenImages.length; i++) gardenImages[i] = Image.createImage("/bf_"+i+".png");
       }
       catch(Exception e)
       {
           System.out.println("loadGarden error! "+e);
       }
       // One extra tile per axis covers the remainder when the tile size does not divide the
       // screen. With a 32 px tile, 240/32+1 = 8 columns span 256 px.
       for (int i = 0; i < SW/gardenImages[0].getWidth()+1; i++)
       {
           for (int i1 = 0; i1 < SH/gardenImages[0].getHeight()+1; i1++)
           {
             backGraphics.drawImage(gardenImages[0],i*gardenImages[0].getWidth(), i1*gardenImages[0].getHeight(),20);
           }
       }
   }

   private void unloadGarden()
   {
       for (int i = 0; i < gardenImages.length; i++) gardenImages[i] = null;
   }
   
   private void loadYard()
   {
       try
       {
           yardImages[0] = Image.createImage("/bf_0.png");
           yardImages[1] = Image.createImage("/bf_2.png");
           yardImages[2] = Image.createImage("/yard0.png");
           yardImages[3] = Image.createImage("/yard1.png");
           yardImages[4] = Image.createImage("/bf_3.png");
           yardImages[5] = Image.createImage("/yard2.png");
           yardImages[6] = Image.createImage("/yard3.png");
           yardImages[7] = Image.createImage("/bf_4.png");
           yardImages[8] = Image.createImage("/yard5.png");
           yardImages[9] = Image.createImage("/yard4.png");



           // This is inside the try, so the background is tiled only if every yard image loaded.
           for (int i = 0; i < SW/yardImages[0].getWidth()+1; i++)
           {
               for (int i1 = 0; i1 < SH/yardImages[0].getHeight()+1; i1++)
               {
                   backGraphics.drawImage(yardImages[0],i*yardImages[0].getWidth(), i1*yardImages[0].getHeight(),20);
               }
           }
       }
       catch(Exception e)
       {
           System.out.println("loadYard error! "+e);
       }
       
   }

   private void unloadYard()
   {
       for (int i = 0; i < yardImages.length; i++) yardImages[i] = null;
   }

   private void drawYard()
   {
       screenGraphics.drawImage(background,0,0,20);
       for (int i = 0; i < yardLayout.length; i++)
       {
           // Each row is {yardImages index, x, y}; yardImages holds files from both the bf_ and yard
           // sets.
           screenGraphics.drawImage(yardImages[yardLayout[i][0]],yardLayout[i][1],yardLayout[i][2],20);
       }
   }
   
   private void loadWashRoom(){

        try{
            for (int i = 0; i < washTiles.length; i++) washTiles[i] = Image.createImage("/wash_tile"+i+".png"); //load background tiles of wash room
            for (int i = 0; i < washImages.length; i++) washImages[i] = Image.createImage("/wash_"+i+".png");
        }
        catch(Exception e)
        {
            System.out.println("loadWashRoom error! "+e);
        }
        
    }

    private void unloadWashRoom(){
        
        for (int i = 0; i < washTiles.length; i++) washTiles[i] = null;
        for (int i = 0; i < washImages.length; i++) washImages[i] = null;
    }
   
   private void drawWashRoom()
    {
        
        screenGraphics.drawImage(washTiles[0],washTilePosition[0],washTilePosition[1],20);
        for (int i = 0; i < washImages.length; i++)  //dog bath
        {
            // washLayout needs a position row for every one of the 13 face images.
            screenGraphics.drawImage(washImages[i],washLayout[i][0],washLayout[i][1],20);
        }
    }
   
   private void loadWatch()
    {
        
        loadScoreImages();
        // wordTick selects the animated word row in drawCheckup, so it restarts with each load.
        wordTick = 0;
        try{
            barImages[3] = Image.createImage("/bar3.png");
            for (int i = 0; i < watchBarImages.length; i++) watchBarImages[i] = Image.createImage("/watchline"+i+".png");
            for (int i = 0; i < watchWordImages.length-1; i++) watchWordImages[i] = Image.createImage("/watchm"+i+".png");
            watchWordImages[4] = Image.createImage("/tv3.png");
            watchTitleImage = Image.createImage("/watchword.png");
            plusImage = Image.createImage("/plus.png");
            // The loading image is kept after unloadWatch. updateResults draws it once and
            // releases it.
            loadingImages[2] = Image.createImage("/loading004.png");
        }
        catch(Exception e)
        {
            System.out.println("loadWatch error! "+e);
        }
        
    }
   
   private void unloadWatch()  //unloadWatch
    {
        barImages[3] = null;
        clearScoreImages();
        for (int i=0; i<watchBarImages.length; i++) watchBarImages[i] = null;
        for (int i = 0; i < watchWordImages.length; i++) watchWordImages[i] = null;
        watchTitleImage = null;
        plusImage = null;
        
    }
   
   private void updateCheckup()
    {
        wordTick++;
        frameCounter++;
        // wordTick cycles 0..8, so wordTick/3 takes the values 0..2 and checkupWords needs at least
        // three rows.
        if (wordTick > 8) wordTick = 0;
        if (pressedKeys != 0)
        {
            gameState = 5;
        }
    }
   
   private void updateResults()
    {
        // The gains are checked before the counter is raised, so they land at frames 0, 10, 20
        // and 30, counted from the 0 that every mini-game sets on its way here.
        if (frameCounter == 0)
        {
            if (won) 
            {
                // Stats are raised one at a time, ten frames apart (frames 0, 10, 20, 30), so each
                // bar changes on its own step.
                stats[4] += scoreSteps[phase][0];
                if (stats[4] > 100) stats[4] = 100;
            }
        }
        else if (frameCounter == 10)
        {
            if (won) 
            {
                stats[5] += scoreSteps[phase][1];
                if (stats[5] > 100) stats[5] = 100;
            }
        }
        else if (frameCounter == 20)
        {
            if (won) 
            {
                stats[6] += scoreSteps[phase][2];
                if (stats[6] > 100) stats[6] = 100;
            }
        }
        else if (frameCounter == 30)
        {
            if (won) 
            {
                stats[7] += scoreSteps[phase][3];
                if (stats[7] > 100) stats[7] = 100;
                // The game is saved only after the last of the four stats has been raised.
                saveGame();
            }
        }
        frameCounter++;
        
        if (frameCounter == 32)
        {
            // At frame 32 the watch images are released and the normal scene is rebuilt. The
            // loading image is drawn over the screen as the last use of it.
            unloadWatch();
            unloadPauseImages();
            loadGroup(currentGroup);
            loadDog();
            loadUiImages();
            screenGraphics.drawImage(loadingImages[2],loadingPositions[1][0],loadingPositions[1][1],20);
            loadingImages[2] = null;
            
        }
        // Keys are ignored until the scene has been rebuilt at frame 32.
        if (frameCounter >= 32 && pressedKeys != 0)
        {
            cursor = 0;
            
            gameState = 5;
        }
    }
   
   private void drawResults()
    {
        // From frame 32 the scene is being rebuilt and the watch images are gone, so nothing is
        // drawn.
        if (frameCounter <= 31)
        {
            for (int i = 0; i < SH/barImages[3].getHeight()+1; i++)
            {
                screenGraphics.drawImage(barImages[3],0,barImages[3].getHeight()*i,20);
            }
            screenGraphics.drawImage(watchTitleImage,resultPositions[5][0],resultPositions[5][1],20);
            // each bar is clipped to the percentage of its stat
            for (int i = 0; i < 8; i+=2)
            {
                // watchBarImages come in pairs: the odd image is the empty bar and the even image is
                // the fill. Row i/2 uses stat i/2+4 and rect i/2+6.
                screenGraphics.drawImage(watchBarImages[i+1],resultPositions[i/2+6][0],resultPositions[i/2+6][1],20);
                // The fill is clipped to stat percent of the bar width. A 120 px bar at 45 shows
                // 120*45/100 = 54 px.
                screenGraphics.setClip(resultPositions[i/2+6][0],resultPositions[i/2+6][1],watchBarImages[0].getWidth()*stats[i/2+4]/100,watchBarImages[0].getHeight());
                screenGraphics.drawImage(watchBarImages[i],resultPositions[i/2+6][0],resultPositions[i/2+6][1],20);
                // The full-screen clip must be restored before the digits, or they would be cut by
                // the bar clip.
                screenGraphics.setClip(0,0,SW,SH);
                // resultPositions[10] is {x, y, digit step, row step}. The hundreds and tens digits
                // are drawn only when needed, and the ones digit always. A value of 7 shows one
                // digit in the third slot, so numbers align right.
                if (stats[i/2+4] >= 100) screenGraphics.drawImage(digitImages[(stats[i/2+4])/100],resultPositions[10][0],resultPositions[10][1]+(i/2)*resultPositions[10][3],20);
                if (stats[i/2+4] >= 10) screenGraphics.drawImage(digitImages[(stats[i/2+4]%100)/10],resultPositions[10][0]+resultPositions[10][2],resultPositions[10][1]+(i/2)*resultPositions[10][3],20);
                screenGraphics.drawImage(digitImages[(stats[i/2+4]%100)%10],resultPositions[10][0]+resultPositions[10][2]*2,resultPositions[10][1]+(i/2)*resultPositions[10][3],20);
            }
            if (won)
            {
                if (frameCounter >= 0)
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1],20);
                    // The plus image goes in digit slot 3 and the gain in slot 4. The gain shown
                    // is the phase step, or 100 minus the stat when the step would pass 100.
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][0]+stats[4] > 100) ? 100-stats[4] : scoreSteps[phase][0])],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1],20);
                    
                }
                if (frameCounter >= 10) 
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1]+resultPositions[10][3],20);
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][1]+stats[5] > 100) ? 100-stats[5] : scoreSteps[phase][1])],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1]+resultPositions[10][3],20);
                    
                }
                if (frameCounter >= 20)
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1]+resultPositions[10][3]*2,20);
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][2]+stats[6] > 100) ? 100-stats[6] : scoreSteps[phase][2])],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1]+resultPositions[10][3]*2,20);
                    
                }
                if (frameCounter >= 30)
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1]+resultPositions[10][3]*3,20);
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][3]+stats[7] > 100) ? 100-stats[7] : scoreSteps[phase][3])],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1]+resultPositions[10][3]*3,20);
                }
            }
            else
            {
                // When won is false, no stat changes, and each row appears on the same
                // schedule showing +0.
                if (frameCounter >= 0)
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1],20);
                    screenGraphics.drawImage(digitImages[0],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1],20);
                    
                }
                if (frameCounter >= 10) 
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1]+resultPositions[10][3],20);
                    screenGraphics.drawImage(digitImages[0],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1]+resultPositions[10][3],20);
                    
                }
                if (frameCounter >= 20)
                {
                    
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1]+resultPositions[10][3]*2,20);
                    screenGraphics.drawImage(digitImages[0],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1]+resultPositions[10][3]*2,20);
                    
                }
                if (frameCounter >= 30)
                {
                    screenGraphics.drawImage(plusImage,resultPositions[10][0]+resultPositions[10][2]*3,resultPositions[10][1]+resultPositions[10][3]*3,20);
                    screenGraphics.drawImage(digitImages[0],resultPositions[10][0]+resultPositions[10][2]*4,resultPositions[10][1]+resultPositions[10][3]*3,20);
                }
            }
        }
    }
   
   private void drawCheckup()
    {
        for (int i = 0; i < SH/barImages[3].getHeight()+1; i++)
        {
            screenGraphics.drawImage(barImages[3],0,barImages[3].getHeight()*i,20);
        }
        screenGraphics.drawImage(watchWordImages[4],checkupPositions[1][0],checkupPositions[1][1],20);
        
        
        
        screenGraphics.drawImage(watchWordImages[0],checkupPositions[0][0],checkupPositions[0][1],20);
        for (int i = 0; i < checkupWords.length; i++)
        {
            // Word values are shifted by one because watchWordImages[0] is drawn on its own above. The
            // inner index runs to the row count, so each word row needs that many entries.
            screenGraphics.drawImage(watchWordImages[checkupWords[wordTick/3][i]+1],checkupPositions[i+2][0],checkupPositions[i+2][1],20);
        }
        screenGraphics.drawImage(watchTitleImage,checkupPositions[5][0],checkupPositions[5][1],20);
        screenGraphics.drawImage(watchBarImages[1],checkupPositions[6][0],checkupPositions[6][1],20);
        // The shown value is the smaller of frameCounter and the stat, so each bar grows one
        // percent per frame until it reaches its stat. All four bars use the width of
        // watchBarImages[1].
        screenGraphics.setClip(checkupPositions[6][0],checkupPositions[6][1],watchBarImages[1].getWidth()*((frameCounter > stats[4]) ? stats[4] : frameCounter)/100,watchBarImages[1].getHeight());
        screenGraphics.drawImage(watchBarImages[0],checkupPositions[6][0],checkupPositions[6][1],20);
        screenGraphics.setClip(0,0,SW,SH);
        
        // This uses the same hundreds/tens/ones layout as the progress screen, with
        // checkupPositions[10] as {x, y, digit step, row step}.
        if (((frameCounter > stats[4]) ? stats[4] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[4]) ? stats[4] : frameCounter)/100],checkupPositions[10][0],checkupPositions[10][1],20);
        if (((frameCounter > stats[4]) ? stats[4] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[4]) ? stats[4] : frameCounter)%100)/10],checkupPositions[10][0]+checkupPositions[10][2],checkupPositions[10][1],20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[4]) ? stats[4] : frameCounter)%100)%10],checkupPositions[10][0]+checkupPositions[10][2]*2,checkupPositions[10][1],20);
        
        
        screenGraphics.drawImage(watchBarImages[3],checkupPositions[7][0],checkupPositions[7][1],20);
        screenGraphics.setClip(checkupPositions[7][0],checkupPositions[7][1],watchBarImages[1].getWidth()*((frameCounter > stats[5]) ? stats[5] : frameCounter)/100,watchBarImages[1].getHeight());
        screenGraphics.drawImage(watchBarImages[2],checkupPositions[7][0],checkupPositions[7][1],20);
        screenGraphics.setClip(0,0,SW,SH);
        
        if (((frameCounter > stats[5]) ? stats[5] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[5]) ? stats[5] : frameCounter)/100],checkupPositions[10][0],checkupPositions[10][1]+checkupPositions[10][3],20);
        if (((frameCounter > stats[5]) ? stats[5] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[5]) ? stats[5] : frameCounter)%100)/10],checkupPositions[10][0]+checkupPositions[10][2],checkupPositions[10][1]+checkupPositions[10][3],20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[5]) ? stats[5] : frameCounter)%100)%10],checkupPositions[10][0]+checkupPositions[10][2]*2,checkupPositions[10][1]+checkupPositions[10][3],20);
        
        
        screenGraphics.drawImage(watchBarImages[5],checkupPositions[8][0],checkupPositions[8][1],20);
        screenGraphics.setClip(checkupPositions[8][0],checkupPositions[8][1],watchBarImages[1].getWidth()*((frameCounter > stats[6]) ? stats[6] : frameCounter)/100,watchBarImages[1].getHeight());
        screenGraphics.drawImage(watchBarImages[4],checkupPositions[8][0],checkupPositions[8][1],20);
        screenGraphics.setClip(0,0,SW,SH);
        
        if (((frameCounter > stats[6]) ? stats[6] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[6]) ? stats[6] : frameCounter)/100],checkupPositions[10][0],checkupPositions[10][1]+checkupPositions[10][3]*2,20);
        if (((frameCounter > stats[6]) ? stats[6] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[6]) ? stats[6] : frameCounter)%100)/10],checkupPositions[10][0]+checkupPositions[10][2],checkupPositions[10][1]+checkupPositions[10][3]*2,20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[6]) ? stats[6] : frameCounter)%100)%10],checkupPositions[10][0]+checkupPositions[10][2]*2,checkupPositions[10][1]+checkupPositions[10][3]*2,20);
        
        screenGraphics.drawImage(watchBarImages[7],checkupPositions[9][0],checkupPositions[9][1],20);
        screenGraphics.setClip(checkupPositions[9][0],checkupPositions[9][1],watchBarImages[1].getWidth()*((frameCounter > stats[7]) ? stats[7] : frameCounter)/100,watchBarImages[1].getHeight());
        screenGraphics.drawImage(watchBarImages[6],checkupPositions[9][0],checkupPositions[9][1],20);
        screenGraphics.setClip(0,0,SW,SH);
        
        if (((frameCounter > stats[7]) ? stats[7] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[7]) ? stats[7] : frameCounter)/100],checkupPositions[10][0],checkupPositions[10][1]+checkupPositions[10][3]*3,20);
        if (((frameCounter > stats[7]) ? stats[7] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[7]) ? stats[7] : frameCounter)%100)/10],checkupPositions[10][0]+checkupPositions[10][2],checkupPositions[10][1]+checkupPositions[10][3]*3,20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[7]) ? stats[7] : frameCounter)%100)%10],checkupPositions[10][0]+checkupPositions[10][2]*2,checkupPositions[10][1]+checkupPositions[10][3]*3,20);
        
    }
   
    private void loadHospital(){
       
       // The hospital reuses the watch images for its bars and digits, so they are loaded first.
       loadWatch();
       try{
           
           for (int i = 0; i < washTiles.length; i++) washTiles[i] = Image.createImage("/wash_tile"+i+".png");
           // Only the first four wash images are needed here; unloadHospital clears the same four.
           for (int i = 0; i < 4; i++) washImages[i] = Image.createImage("/wash_"+i+".png");
           for (int i = 0; i < hospitalImages.length; i++) hospitalImages[i] = Image.createImage("/yiyuan00"+(i+1)+".png");
           for (int i = 0; i < pinImages.length; i++) pinImages[i] = Image.createImage("/pin"+i+".png");
           // The dog picture file is chosen by dogType used as a prefix.
           hospitalDogImage = Image.createImage("/"+dogType+"dogp.png");

       }
       catch(Exception e)
       {
           System.out.println("loadHospital error! "+e);
       }
       
   }

    private void unloadHospital(){
       
       unloadWatch();
       // unloadWatch leaves the loading image, so it is released here.
       loadingImages[2] = null;
       try{
           
           for (int i = 0; i < washTiles.length; i++) washTiles[i] = null;
           for (int i = 0; i < 4; i++) washImages[i] = null;
           for (int i = 0; i < hospitalImages.length; i++) hospitalImages[i] = null;
           for (int i = 0; i < pinImages.length; i++) pinImages[i] = null;
           hospitalDogImage = null;

       }
       catch(Exception e)
       {
           System.out.println("loadHospital error! "+e);
       }
    }

/** 各小游戏场景 */

    /** 绘制静态图片 */
    private final void drawHospital()
    {
          // Only the first four face images are drawn. hospitalPositions needs a row for every hospital
          // image.
          screenGraphics.drawImage(washTiles[0], washTilePosition[0], washTilePosition[1], 20);
           
          for (int i = 0; i < 4; i++) {
            screenGraphics.drawImage(washImages[i], washLayout[i][0], washLayout[i][1], 20);
           }
             
          for (int i = 0; i < hospitalImages.length; i++) {
            screenGraphics.drawImage(hospitalImages[i], hospitalPositions[i][0], hospitalPositions[i][1], 20);
             }
    }

	/** 洗澡屏幕 */
	private final void loadWashScene()
	{
		// Any failed image stops the rest of this block, including the dog's position.
		loadWashRoom();
		
			try
			{
				timeLimit = 300;	
				washDone = false;	
				timeLeft = timeLimit;
				// This must stay at most 14, because only note slots 0-13 are drawn.
				noteCount = randomRange(10, 14);
				washNotes = new int[noteCount];
				for (int i = 0; i < noteCount; i++)
					washNotes[i] = randomRange(1, 4);
				noteIndex = 0;
				brushDirection = 0;
				dogSadImage = Image.createImage("/dog" + dogType + "9.png");
				dogHappyImage = Image.createImage("/dog" + dogType + "8.png");
				washNotesImage = Image.createImage("/wash_notes.png");
				brushImage = Image.createImage("/wash_brush.png");
				brushSprite = new Sprite(brushImage, 40, 44);
				shineImage = Image.createImage("/wash_shine.png");
				shineSprite = new Sprite(shineImage, 17, 15);
				createDogSprite(10, dogSadImage);
				dogSprite.setRefPixelPosition(washDogPosition[0], washDogPosition[1]); 
				timeBarImages[0] = Image.createImage("/wash_time0.png");
				timeBarImages[1] = Image.createImage("/wash_time1.png");
				noteFrameImage = Image.createImage("/wash_frame.png");
			}
			catch (Exception ex)
			{
				System.out.println("wash_load error! " + ex);
			}
	}
	
	private final void unloadWashScene()
	{
		// timeBarImages is shared with the fetch scene, and each load creates it again.
		unloadWashRoom();
		
			dogSadImage = null;
			dogHappyImage = null;
			washNotesImage = null;
			brushImage = null;
			brushSprite = null;
			shineImage = null;
			shineSprite = null;
			timeBarImages[0] = null;
			timeBarImages[1] = null;
			noteFrameImage = null;
	}
	
	private final void paintWashScene()
	{
		drawWashRoom();
		
			if (noteIndex < noteCount)
			{  
				for (int i = noteIndex; i < noteCount; i++)
				{
					// Note slots follow three edges in 17 px steps. Slots 0-5 run left from noteOrigin,
					// 6-10 run down at x - 85 (5 * 17), and 11-13 run back right along y + 85.
					// Indices of 14 or more get no slot.
					if (i < 6)
					{
						screenGraphics.setClip(noteOrigin[0] - i * 17, noteOrigin[1], 17, 17);
						// The strip holds one 17 px cell per note value 1-4. Shifting it left by
						// (value - 1) * 17 under the 17x17 clip shows only that cell.
						screenGraphics.drawImage(washNotesImage, noteOrigin[0] - i * 17 - (washNotes[i] - 1) * 17, noteOrigin[1], 20);
						
						if (i == noteIndex)
						{
							screenGraphics.setClip(0, 0, SW, SH);
							screenGraphics.drawImage(noteFrameImage, noteOrigin[0] - i * 17 - 3, noteOrigin[1] - 3, 20);
						}
					}//left
					
					if (i >= 6 && i < 11)
					{
						screenGraphics.setClip(noteOrigin[0] - 85, noteOrigin[1] + (i - 5) * 17, 17, 17);
						screenGraphics.drawImage(washNotesImage, noteOrigin[0] - 85 - (washNotes[i] - 1) * 17, noteOrigin[1] + (i - 5) * 17, 20);
						
						if (i == noteIndex)
						{
							screenGraphics.setClip(0, 0, SW, SH);
							screenGraphics.drawImage(noteFrameImage, noteOrigin[0] - 85 - 3, noteOrigin[1] + (i - 5) * 17 - 3, 20);
						}
					}//down
					
					if (i >= 11 && i < 14)
					{
						screenGraphics.setClip(noteOrigin[0] + (i - 15) * 17, noteOrigin[1] + 85, 17, 17);
						screenGraphics.drawImage(washNotesImage, noteOrigin[0] + (i - 15) * 17 - (washNotes[i] - 1) * 17, noteOrigin[1] + 85, 20);
						
						if (i == noteIndex)
						{
							screenGraphics.setClip(0, 0, SW, SH);
							screenGraphics.drawImage(noteFrameImage, noteOrigin[0] + (i - 15) * 17 - 3, noteOrigin[1] + 85 - 3, 20);
						}
					}//right
				}
			}
			screenGraphics.setClip(0, 0, SW, SH);
			dogSprite.paint(screenGraphics);
			
			if (brushDirection != 0)
			{  
				brushSprite.setFrame(brushDirection - 1);
				if (brushDirection == 1)
				{
					brushSprite.setRefPixelPosition(brushPosition[0], brushPosition[1] - 3 * brushStep);
					brushSprite.paint(screenGraphics);
				}
				
				if (brushDirection == 2)
				{
					brushSprite.setRefPixelPosition(brushPosition[0], brushPosition[1] + 3 * brushStep);
					brushSprite.paint(screenGraphics);
				}
				
				if (brushDirection == 3)
				{
					brushSprite.setRefPixelPosition(brushPosition[0] - 3 * brushStep, brushPosition[1]);
					brushSprite.paint(screenGraphics);
				}
				
				if (brushDirection == 4)
				{
					brushSprite.setRefPixelPosition(brushPosition[0] + 3 * brushStep, brushPosition[1]);
					brushSprite.paint(screenGraphics);
				}
			}  
			else
			{
				if (noteIndex < noteCount)
				{
					// When no stroke is under way, the idle brush shows frame 5 for notes 1-2 and
					// frame 4 for notes 3-4.
					if (washNotes[noteIndex] == 1 || washNotes[noteIndex] == 2)
						brushSprite.setFrame(5);
					else
						brushSprite.setFrame(4);
					
					brushSprite.setRefPixelPosition(brushPosition[0], brushPosition[1]);
					brushSprite.paint(screenGraphics);
				}
			}
			 
			if (shineFrame > 0)
			{
				// shineFrame runs 1-6. (shineFrame - 1) / 2 gives frames 0,0,1,1,2,2, and the
				// sparkle drifts 3 px up and right each tick.
				shineSprite.setFrame((shineFrame - 1) / 2);
				if (shineNoteIndex < 6)
					shineSprite.setRefPixelPosition(noteOrigin[0] - shineNoteIndex * 17 + (shineFrame - 1) * 3, noteOrigin[1] - (shineFrame - 1) * 3);
				
				if (shineNoteIndex >= 6 && shineNoteIndex < 11)
					shineSprite.setRefPixelPosition(noteOrigin[0] - 85 + (shineFrame - 1) * 3, noteOrigin[1] + (shineNoteIndex - 5) * 17 - (shineFrame - 1) * 3);
				
				if (shineNoteIndex >= 11 && shineNoteIndex < 14)
					shineSprite.setRefPixelPosition(noteOrigin[0] + (shineNoteIndex - 15) * 17 + (shineFrame - 1) * 3, noteOrigin[1] + 85 - (shineFrame - 1) * 3);
				
				shineSprite.paint(screenGraphics);
			}
		
		// 时间条按剩余时间裁剪
		screenGraphics.drawImage(timeBarImages[1], timeBarPositions[0], timeBarPositions[1], 20);
		// The clip's top edge moves down as time runs out, so the full bar shrinks from the top.
		// With a 100 px image, timeLimit 300 and timeLeft 150, the clip starts 50 px down.
		// timeLimit must not be zero.
		screenGraphics.setClip(timeBarPositions[0], timeBarPositions[1] + timeBarImages[0].getHeight() * (timeLimit - timeLeft) / timeLimit, timeBarImages[0].getWidth(), timeBarImages[0].getHeight());
		screenGraphics.drawImage(timeBarImages[0], timeBarPositions[0], timeBarPositions[1], 20);
		screenGraphics.setClip(0, 0, SW, SH);
	}  
	
	private final void updateWashScene()
	{
			// There are two endings. Running out of time leaves washDone false and adds 10 to
			// stats[1]. Clearing every note sets washDone and adds 20. Both wait 30 ticks and then
			// go to state 17.
			if (timeLeft > 0 && !washDone)
			{  
				timeLeft--;
				dogSprite.nextFrame();
				if (timeLeft == 0)
				{
					createDogSprite(5, dogHappyImage);
					dogSprite.setRefPixelPosition(washDogPosition[0], washDogPosition[1]); 
				} 
				
				if (brushDirection != 0)
				{
					// A stroke lasts while brushStep is 0-2. At 3 the brush returns to the idle
					// hint.
					brushStep++;
					if (brushStep > 2)
						brushDirection = 0;
				}
				
				if (shineFrame > 0)
				{
					shineFrame++;
					if (shineFrame > 6)
					{
						shineFrame = 0;
						// Completion is checked only after the last note's sparkle ends, so the
						// sparkle plays before the scene pauses.
						if (noteIndex == noteCount)
						{
							createDogSprite(4, dogHappyImage);
							dogSprite.setRefPixelPosition(washDogPosition[0], washDogPosition[1]); 
							frameCounter = 0;
							washDone = true;
						}
					}  
				}  
				
				// 按键方向须与当前音符一致
				if ((pressedKeys & 1) != 0 || (pressedKeys & 0x2000) != 0)
					if (noteIndex < noteCount && washNotes[noteIndex] == 1)
					{
						// Values 1-4 are brush directions up, down, left and right, and
						// brushDirection - 1 picks the brush frame. A key that does not match the
						// current note does nothing.
						brushDirection = 1;
						brushStep = 0;
						shineNoteIndex = noteIndex;
						shineFrame = 1;
						if (noteIndex < noteCount)
							noteIndex++;
					}
				
				if ((pressedKeys & 2) != 0 || (pressedKeys & 0x80000) != 0)
					if (noteIndex < noteCount && washNotes[noteIndex] == 2)
					{
						brushDirection = 2;
						brushStep = 0;
						shineNoteIndex = noteIndex;
						shineFrame = 1;
						if (noteIndex < noteCount)
							noteIndex++;
					}
				
				if ((pressedKeys & 4) != 0 || (pressedKeys & 0x8000) != 0)
					if (noteIndex < noteCount && washNotes[noteIndex] == 3)
					{
						brushDirection = 3;
						brushStep = 0;
						shineNoteIndex = noteIndex;
						shineFrame = 1;
						if (noteIndex < noteCount)
							noteIndex++;
					}
		
				if ((pressedKeys & 8) != 0 || (pressedKeys & 0x20000) != 0)
					if (noteIndex < noteCount && washNotes[noteIndex] == 4)
					{
						brushDirection = 4;
						brushStep = 0;
						shineNoteIndex = noteIndex;
						shineFrame = 1;
						if (noteIndex < noteCount)
							noteIndex++;
					}		 
			} 
			else
			{
				if (!washDone)
				{
					frameCounter++;
					if (frameCounter > 30)
					{
						hour += 2;
						stats[1] += 10;
						
						saveGame();
						unloadWashScene();
						loadLoadingImages();
						gameState = 17;
					}   
				}
			}
			
			if (washDone)
			{
				dogSprite.nextFrame();
				frameCounter++;
				if (frameCounter > 30)
				{
					hour += 2;
					stats[1] += 20;
					
					saveGame();
					unloadWashScene();
					loadLoadingImages();
					gameState = 17;
				}
			}
	}
  
	/** 接球屏幕 */
	private final void loadFetchScene()
	{
		loadScoreImages();
		targetScore = 4500;
		
		// Only levels 1 to 3 set a limit here. Any other level keeps the value left from an
		// earlier scene.
		if (level == 1)
			timeLimit = 800;
		if (level == 2)
			timeLimit = 700;
		if (level == 3)
			timeLimit = 600;
		
		timeLeft = timeLimit;	
		ballScore = 0;
		loadGarden();
		ballBob = 0;
		ballBobDir = 1;
		// The dog starts at the centre of its box (95 px, 118 px). This must come before
		// randomizeBallPosition, which places the ball relative to fetchDogX/fetchDogY.
		fetchDogX = (minDogX + maxDogX) / 2;
		fetchDogY = (minDogY + maxDogY) / 2;
		catchShine[0] = 0;
		
		randomizeBallPosition();
		
		dashing = false;
		active = false;
		ballSuccess = false;
		ballFailed = false;
		allowInput = true;
		try
		{
			fetchRunImage = Image.createImage("/dog" + dogType + "0.png");
			fetchEndImage = Image.createImage("/dog" + dogType + "8.png");
			fetchIdleImage = Image.createImage("/dog" + dogType + "9.png");
			timeBarImages[0] = Image.createImage("/wash_time0.png");
			timeBarImages[1] = Image.createImage("/wash_time1.png");
			ballImages[0] = Image.createImage("/bf_b0.png");
			ballImages[1] = Image.createImage("/bf_b1.png");
			ballSprite = new Sprite(ballImages[0], ballImages[0].getWidth() / 2, ballImages[0].getHeight());
			ballSprite.setFrameSequence(spriteSequences[1]);
			for (int i = 0; i < catchShineImages.length; i++)
				catchShineImages[i] = Image.createImage("/bf_shine" + i + ".png");
			
			createDogSprite(10, fetchIdleImage);
			dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
		}
		catch (Exception ex)
		{
			System.out.println("bf_load error! " + ex);
		}
	}
	
	private final void unloadFetchScene()
	{
		clearScoreImages();
		fetchRunImage = null;
		fetchEndImage = null;
		fetchIdleImage = null;
		timeBarImages[0] = null;
		timeBarImages[1] = null;
		ballImages[0] = null;
		ballImages[1] = null; 
		for (int i = 0; i < catchShineImages.length; i++)
			catchShineImages[i] = null;
	}
	
	private final void paintFetchScene()
	{
		drawGarden();  
		screenGraphics.drawImage(ballImages[1], ballScreenX / 10000, ballScreenY / 10000, 20);
		
		if (!dashing && !ballSuccess && !ballFailed)
		{	
			dogSprite.paint(screenGraphics);
			// The red dot circles 25 px around the point (39, 31) from the dog's position. The -3
			// centres the 6x6 dot. With 32 steps to a turn, sine(8 - a) serves as the cosine, and
			// sine is scaled by 10000.
			screenGraphics.setColor(255, 0, 0);
			// 绕狗旋转的方向指示点
			screenGraphics.fillArc(fetchDogX / 10000 + 39 - 3 + sine(8 - pointerAngle) * 25 / 10000, fetchDogY / 10000 + 31 - 3 - sine(pointerAngle) * 25 / 10000, 6, 6, 0, 360);
		}  
		if (dashing && !ballSuccess && !ballFailed)
		{
			dogSprite.paint(screenGraphics);
		}
		
		if (ballFailed)
		{     
			dogSprite.paint(screenGraphics);
		}
		
		if (ballSuccess)
		{ 
			dogSprite.paint(screenGraphics);
		}
		
		if (catchShine[0] > 0)
			screenGraphics.drawImage(catchShineImages[(catchShine[0] - 1) / 2], catchShine[1], catchShine[2], 3);
		
		ballSprite.paint(screenGraphics); 
		timeBarSprite = new Sprite(timeBarImages[1]);
		// Sprite.TRANS_ROT90 lays the time bar sideways, so the clip's left
		// edge moves right as time runs out, and width and height swap places.
		timeBarSprite.setTransform(Sprite.TRANS_ROT90);
		timeBarSprite.setRefPixelPosition(timeBarPositions[2] + timeBarImages[0].getHeight(), timeBarPositions[3]);
		timeBarSprite.paint(screenGraphics);
		screenGraphics.setClip(timeBarPositions[2] + timeBarImages[0].getHeight() * (timeLimit - timeLeft) / timeLimit, timeBarPositions[3], timeBarImages[0].getHeight(), timeBarImages[0].getWidth());
		timeBarSprite = new Sprite(timeBarImages[0]);
		timeBarSprite.setTransform(Sprite.TRANS_ROT90);
		timeBarSprite.setRefPixelPosition(timeBarPositions[2] + timeBarImages[0].getHeight(), timeBarPositions[3]);
		timeBarSprite.paint(screenGraphics);
		screenGraphics.setClip(0, 0, SW, SH);
		
		drawScore(ballScore);
	}  
	
	private static boolean isBallInBounds()
	{
		if (ballScreenX >= boundMinX && ballScreenX <= boundMaxX && ballScreenY >= boundMinY && ballScreenY <= boundMaxY)
			return true;
		else
			return false;
	}
  
	private final void randomizeBallPosition()
	{
		// This retries with a new distance and angle until the spot falls inside the bound box. It
		// only ends if some distance and angle from the current fetchDogX/fetchDogY can land inside.
		do
		{
			ballScreenX = fetchDogX + frameWidths[dogType] * 10000 / 2;
			ballScreenY = fetchDogY + frameHeights[dogType] * 10000 / 2;
			spawnDistance = randomRange(spawnRange[0], spawnRange[1]);
			spawnAngle = randomRange(0, 31);
			// The offset is in the same 1/10000 px units as the position. A spawnDistance of 60 at
			// angle 0 gives 60 * 10000 = 600000, which is 60 px to the right.
			ballScreenX += spawnDistance * sine(8 - spawnAngle);
			ballScreenY -= spawnDistance * sine(spawnAngle);
			System.out.println(ballScreenX + "," + ballScreenY);
		}
		while (!isBallInBounds());
	}
	
	private final void checkBallCollision()
	{
		// Frame boxes, not pixels: on the phone (MicroEmulator 2.0.4) a pixel-level test takes a
		// frame's place from the sheet's rows instead of its columns and throws for every frame but
		// the first of a one-row sheet, so most catches were lost. The art is opaque, so both agree.
		if ((dashAngle >= 0 && dashAngle <= 4) || (dashAngle >= 12 && dashAngle <= 20) || dashAngle >= 28)
		{  
			if (dogSprite.collidesWith(ballSprite, false))
			{
				catchShine[0] = 1;
				catchShine[1] = ballScreenX / 10000;  
				catchShine[2] = ballScreenY / 10000;
				randomizeBallPosition();
				// At 500 a catch, targetScore 4500 takes 9 catches.
				ballScore += 500;
				if (ballScore >= targetScore) //符合条件，通关
				{
					createDogSprite(4, fetchEndImage);
					dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
					frameCounter = 0;
					ballSuccess = true;
				}
			}
		}
		else
		{
			if (dogSprite.collidesWith(ballSprite, false))
			{
				catchShine[0] = 1;
				catchShine[1] = ballScreenX / 10000; 
				catchShine[2] = ballScreenY / 10000;
				randomizeBallPosition();
				ballScore += 500;
				// A catch dashing up or down wins as well.
				if (ballScore >= targetScore)
				{
					createDogSprite(4, fetchEndImage);
					dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
					frameCounter = 0;
					ballSuccess = true;
				}
			}
		}
	}
  
	private final void updateFetchScene()
	{
		// The catch sparkle counts 1-4. (n - 1) / 2 picks image 0 or 1, which matches the two leaf
		// images.
		if (catchShine[0] > 0)
		{
			catchShine[0]++;
			if (catchShine[0] > 4)
				catchShine[0] = 0;
		}
		
		if (!ballFailed && !ballSuccess)
		{
				if (timeLeft > 0)
				{
					timeLeft--;
					if (timeLeft == 0)
					{
						ballFailed = true; 
						createDogSprite(5, fetchEndImage);
						dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
						frameCounter = 0;
					}  
				}
				
				if (!dashing)
				{
					pointerAngle++;
					dogSprite.nextFrame();
					dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
					if (pointerAngle >= 32)
						pointerAngle = 0;
					
					// 两个键都未按住
					if ((heldKeys & 0x10) == 0 && (heldKeys & 0x10000) == 0)
					{
						allowInput = true;
					}
					else if (allowInput)
					{
						// The dash direction is the indicator's phase when the key goes down. 0 is
						// right, 8 is up (fetchDogY shrinks), 16 is left and 24 is down. Each tick
						// moves 5 * sine, so at most 50000 units, which is 5 px.
						dashAngle = pointerAngle;
						dashX = 5 * sine(8 - dashAngle);
						dashY = 5 * sine(dashAngle);
						
						fetchDogX += dashX;
						fetchDogY -= dashY;
						// This is a trial step. If it would leave the box it is undone below, and
						// no dash starts.
						if (fetchDogX >= minDogX && fetchDogX <= maxDogX && fetchDogY >= minDogY && fetchDogY <= maxDogY)
						{
							dashing = true;
							
							// Phases 0-4 and 28-31 (right) use effect 3, 5-11 (up) use 0, 12-20
							// (left) use 2 and 21-27 (down) use 1. Only the left range shifts the
							// sprite by the frame width.
							if ((dashAngle >= 0 && dashAngle <= 4) ||dashAngle >= 28){
								createDogSprite(3, fetchRunImage);
								dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
						}
						
						if (dashAngle > 4 && dashAngle < 12){
							createDogSprite(0, fetchRunImage);
							dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
						}
						
						if (dashAngle >= 12 && dashAngle <= 20){
							createDogSprite(2, fetchRunImage);
							dogSprite.setRefPixelPosition(fetchDogX / 10000 + frameWidths[dogType], fetchDogY / 10000);
						}
						
						if (dashAngle > 20 && dashAngle < 28){
							createDogSprite(1, fetchRunImage);
							dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
						}
						
						}	
						else
						{
							fetchDogX -= dashX;
							fetchDogY += dashY;
						}
					}  
				}
				else
				{
					if ((heldKeys & 0x10) == 0 && (heldKeys & 0x10000) == 0)
					{
						dashing = false;
						createDogSprite(10, fetchIdleImage);
						dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
					}
					else
					{
						// The box is checked before the step, so the dash can end one step outside
						// it. Leaving it clears allowInput, and the key must then be released
						// before the next dash.
						if (fetchDogX >= minDogX && fetchDogX <= maxDogX && fetchDogY >= minDogY && fetchDogY <= maxDogY)
						{
							fetchDogX += dashX;
							fetchDogY -= dashY;
							dogSprite.nextFrame();
							dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
							if (dashAngle >= 12 && dashAngle <= 20)
								dogSprite.setRefPixelPosition(fetchDogX / 10000 + frameWidths[dogType], fetchDogY / 10000);
						}
						else
						{
							allowInput = false;
							dashing = false;
							createDogSprite(10, fetchIdleImage);
							dogSprite.setRefPixelPosition(fetchDogX / 10000, fetchDogY / 10000);
						}
						
						checkBallCollision();
					}  
				}
				
			// The ball bobs between -3 and +3 px: 0,1,2,3, then back down to -3 and up again.
			ballBob += ballBobDir;
			if (ballBob > 2)
				ballBobDir = -1;
			if (ballBob < -2)
				ballBobDir = 1;
			
			ballSprite.nextFrame();
			ballSprite.setRefPixelPosition(ballScreenX / 10000, ballScreenY / 10000 + ballBob);
		}	
		
		if (ballFailed)
		{  
			dogSprite.nextFrame();
			System.out.println("f");
			frameCounter++;
			if (frameCounter > 30)
			{  
				hour += 3;
				stats[3] -= 3;
				
				saveGame();
				unloadFetchScene();
				won = false;
				
				phase = 3;
				loadWatch();
				frameCounter = 0;
				gameState = 20;
			}
		}
		
		if (ballSuccess)
		{
			System.out.println("w");
			dogSprite.nextFrame();
			frameCounter++;
			if (frameCounter > 30)
			{
				hour += 3;
				// A win raises levels[3] by one, up to at most 3. A loss lowers stats[3] by 3
				// instead, and both go to state 20.
				levels[3] = levels[3] == 3 ? 3 : (levels[3] + 1);
				
				saveGame();
				unloadFetchScene();
				won = true;
				
				phase = 3;
				loadWatch();
				frameCounter = 0; 
				gameState = 20;
			}
		}
	} 
	
	/** 学习屏幕 */
	private final void loadLearnScene()
	{
		try
		{
			loadRooms();	
			pressedDir = -1;
			currentItem = -1;
			inputProgress = 0;
			passed = false;
			failed = false;
			landTimer = 0;
			arrowFrame = 0;
			feedback = -1;
			hitFlash[0] = 0;
			// The file is chosen by level. If it is missing or too short, reading throws, and
			// every image below stays unloaded.
			DataInputStream stream = new DataInputStream(getClass().getResourceAsStream("learn_notes" + level + ".bin"));
			// The header holds the number of ints that follow, with two ints per note. A header of
			// 20 gives 10 notes.
			int count = stream.readInt() / 2;
			learnNotes = new int[count][3];
			for (int x = 0; x < count; x++)
			{
				learnNotes[x][0] = stream.readInt();
				learnNotes[x][1] = stream.readInt()+SW;
				learnNotes[x][2] = 0;
			}
			stream.close();
			for (int i = 0; i < shineImages.length; i++)
				shineImages[i] = Image.createImage("/shine" + i + ".png");
			for (int i = 0; i < happyImages.length; i++)
				happyImages[i] = Image.createImage("/happy" + i + ".png");
			lightImage = Image.createImage("/light.png");
			learnWordImages[0] = Image.createImage("/learn_word.png");
			learnWordImages[1] = Image.createImage("/lm0.png");
			learnArrowImage = Image.createImage("/learn_arrow.png");
			learnDogImages[0] = Image.createImage("/dog" + dogType + "9.png");
			learnDogImages[1] = Image.createImage("/dog" + dogType + "8.png");
			
			if (level == 1)
				learnDogImages[2] = Image.createImage("/" + dogType + "stand.png");
			else if (level == 2)
				learnDogImages[2] = Image.createImage("/dog" + dogType + "3.png");
			else if (level == 3 )
				learnDogImages[2] = Image.createImage("/dog" + dogType + "1.png");
			else
				learnDogImages[2] = Image.createImage("/dog" + dogType + "5.png");
			
			createDogSprite(10, learnDogImages[0]);
			dogSprite.setRefPixelPosition(learnPos[0], learnPos[1]); 
			for (int i = 0; i < learnBarImages.length; i++)
				learnBarImages[i] = Image.createImage("/learn_bar" + i + ".png");
			for (int i = 0; i < learnNoteImages.length; i++)
				learnNoteImages[i] = Image.createImage("/learn_notes" + i + ".png");
		}
		catch (Exception ex)
		{
			System.out.println("learn_load error! " + ex);
		}
	}

	/**
	 * Releases this game's level images and rooms. Call it only after the last paint that uses
	 * them.
	 */
	private final void unloadLearnScene() {
		lightImage = null;
		learnWordImages[0] = null;
		learnWordImages[1] = null;
		learnNotes = null;
		learnDogImages[0] = null;
		learnDogImages[1] = null;
		learnDogImages[2] = null;
		for (int i = 0; i < shineImages.length; i++) {
			shineImages[i] = null;
		}
		for (int i = 0; i < happyImages.length; i++) {
			happyImages[i] = null;
		}
		for (int i = 0; i < learnBarImages.length; i++) {
			learnBarImages[i] = null;
		}
		for (int i = 0; i < learnNoteImages.length; i++) {
			learnNoteImages[i] = null;
		}
		unloadRooms();
	}

	/**
	 * Key bits map to directions 0 to 4, the same indices used in trickKeys and item types. If
	 * several bits are set, the later check wins.
	 */
	private final void updateTrick() {
		// map the pressed key to a direction index
		if ((pressedKeys & 0x2000) != 0) {
			pressedDir = 0;
		}
		if ((pressedKeys & 0x8000) != 0) {
			pressedDir = 1;
		}
		if ((pressedKeys & 0x10000) != 0) {
			pressedDir = 2;
		}
		if ((pressedKeys & 0x20000) != 0) {
			pressedDir = 3;
		}
		if ((pressedKeys & 0x80000) != 0) {
			pressedDir = 4;
		}
		// Each correct key advances inputProgress through trickKeys[level]. Matching the whole
		// sequence sets passed and restarts the pose timeline.
		if (!passed) {
			if (trickKeys[level][inputProgress] == pressedDir) {
				inputProgress++;
				if (inputProgress >= trickKeys[level].length) {
					passed = true;
					posX = 0;
					posY = 0;
					frameCounter = 0;
				}
			} else if (pressedDir != -1) {
				// A wrong key restarts the sequence from the start. Frames with no key (pressedDir
				// -1) leave progress alone.
				inputProgress = 0;
			}
		} else {
			// Pass timeline: frames 1 to 9 animate, frame 20 swaps in the level's pose, frames
			// after 20 move it, and after frame 50 the next state is set.
			frameCounter++;
			if (frameCounter < 10) {
				dogSprite.nextFrame();
			}

			if (frameCounter == 20) {
				posX = 0;
				posY = 0;

				switch (level) {
				case 0:
					createDogSprite(19, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 2:
					velocityY = 3;
					accel = 1;
					dogSprite = new Sprite(learnDogImages[2],
							frameWidths[dogType], frameHeights2[dogType]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 3:
					velocityX = 2;
					velocityY = 3;
					accel = 1;
					createDogSprite(6, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 4:
					createDogSprite(20, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 5:
					createDogSprite(21, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 6:
					velocityX = 2;
					createDogSprite(22, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 7:
					createDogSprite(23, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				default:
					break;
				}
			}
			if (frameCounter > 20) {

				switch (level) {
				case 0:
				case 1:
				case 4:
				case 5:
				case 7:
					dogSprite.nextFrame();
					break;
				case 2:
					if (landTimer == 0) {
						// Level 2 hop: starting at velocity 3 and accel 1, posY goes 3, 5, 6, 6,
						// 5, 3, 0, then -4, which is clamped to 0 on landing.
						posY = posY + velocityY;
						velocityY = velocityY - accel;
						if (posY < 0) {
							posY = 0;
							landTimer = 1;
							velocityY = 3;

							createDogSprite(10, learnDogImages[0]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						// The dog pauses 5 ticks on the ground, then the sprite is rebuilt with
						// velocityY already back at 3, so the hop repeats.
						landTimer++;
						if (landTimer > 5) {
							landTimer = 0;
							dogSprite = new Sprite(learnDogImages[2],
									frameWidths[dogType],
									frameHeights2[dogType]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;

				case 3:
					if (landTimer == 0) {
						posY = posY + velocityY;
						// On level 3 the dog drifts 2 px right per airborne tick. posY is cleared
						// only when the pause ends.
						posX = posX + velocityX;
						velocityY = velocityY - accel;
						if (posY < 0) {
							landTimer = 1;
							velocityY = 3;

							createDogSprite(10, learnDogImages[0]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						landTimer++;
						if (landTimer > 5) {
							posY = 0;
							landTimer = 0;
							createDogSprite(6, learnDogImages[2]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;
				case 6:
					posX = posX + velocityX;
					dogSprite.nextFrame();
					break;
				default:
					break;
				}
				// posY grows upward, so it is subtracted from screen y.
				dogSprite.setRefPixelPosition(this.learnPos[0] + posX,
						this.learnPos[1] - posY);
			}
			if (frameCounter > 50) {
				submenu = 0;
				unloadLearnScene();
				loadLoadingImages();
				gameState = 17;
			}
		}
		// The reset to -1 makes a key count only in the frame it is pressed.
		pressedDir = -1;
	}

	private final void paintTrick() {
		drawRooms();

		if (!passed) {
			dogSprite.paint(screenGraphics);
		} else if (frameCounter < 20) {
			dogSprite.paint(screenGraphics);
			if (frameCounter >= 8) {
				screenGraphics.drawImage(lightImage,
						this.learnPos[0] + this.reaction[0],
						this.learnPos[1] + this.reaction[1], 20);
			} else {
				// frameCounter 0 to 7 gives indices 0 to 3, which matches the 4 shineImages frames.
				screenGraphics.drawImage(shineImages[frameCounter / 2],
						this.learnPos[0] + this.reaction[0],
						this.learnPos[1] + this.reaction[1], 20);
			}
		} else if (level == 1) {
			screenGraphics.drawImage(learnDogImages[2],
					this.learnPos[0] + 10,
					this.learnPos[1], 20);
		} else {
			dogSprite.paint(screenGraphics);
		}

		// entered keys show their colour, the rest an empty slot
		for (int i = 0; i < this.trickKeys[level].length; i++) {
			// Slots not yet entered show learnNoteImages[10]. Entered slots show learnNoteImages[5 + direction], drawn 5
			// px higher.
			if (inputProgress <= i) {
				screenGraphics.drawImage(learnNoteImages[10], this.menuPositions[5][0] + i * this.menuPositions[5][2],
						this.menuPositions[5][1], 20);
			} else {
				screenGraphics.drawImage(learnNoteImages[this.trickKeys[level][i] + 5], this.menuPositions[5][0] + i * this.menuPositions[5][2],
						this.menuPositions[5][1] - 5, 20);
			}
		}
	}

	private final void updateLearnScene() {
		// 更新箭头
		arrowFrame++;
		// arrowFrame cycles through every arrowPositions entry, one per tick.
		if (arrowFrame > this.arrowPositions.length - 1) {
			arrowFrame = 0;
		}

		if (!failed && !passed) {
			dogSprite.nextFrame();
			dogSprite.setRefPixelPosition(this.learnPos[0], this.learnPos[1]);
			for (int i = 0; i < learnNotes.length; i++) {

				// Items move 3 px left per tick. Fields are [type, x, resolved].
				learnNotes[i][1] = learnNotes[i][1] - 3;

				if (learnNotes[i][2] == 0) {
					// x = 66 is the hit zone
					if (learnNotes[i][1] < 66 && 66 - learnNotes[i][1] < learnNoteImages[0].getWidth()) {
						// Only an unresolved item in the hit zone can be answered. currentItem
						// goes back to -1 once it is resolved.
						currentItem = i;
					} else if (66 - learnNotes[i][1] > learnNoteImages[0].getWidth()) {
						// item passed the hit zone unanswered
						feedback = -1;
						learnNotes[i][2] = 1;
						currentItem = -1;
						failed = true;
						System.out.println("aaa");
						createDogSprite(5, learnDogImages[1]);
						dogSprite.setRefPixelPosition(this.learnPos[0],
								this.learnPos[1]);
						frameCounter = 0;
					}
				}
			}
			// feedback counts 1 to 5 after a hit or -1 to -5 after a miss, then returns to 0.
			// paintLearnScene picks the pose from its sign.
			if (feedback > 0) {
				feedback++;
				if (feedback > 5) {
					feedback = 0;
				}
			} else if (feedback < 0) {
				feedback--;
				if (feedback < -5) {
					feedback = 0;
				}
			}
			// A key with no item in the zone does nothing. Once a key resolves the item,
			// currentItem is -1, so the remaining key checks in the same frame are skipped.
			if ((pressedKeys & 0x2000) != 0 && currentItem != -1) {
				if (learnNotes[currentItem][0] == 0) {
					feedback = 1;
					hitFlash[0] = 1;
					learnNotes[currentItem][2] = 1;
					// Passing depends on resolving the last array entry, so items must be stored
					// in arrival order. Any earlier miss has already set failed.
					if (currentItem == learnNotes.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createDogSprite(5, learnDogImages[1]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					feedback = -1;
					learnNotes[currentItem][2] = 1;
					currentItem = -1;
					System.out.println("bbb");
				}
			}

			if ((pressedKeys & 0x8000) != 0 && currentItem != -1) {
				if (learnNotes[currentItem][0] == 1) {
					feedback = 1;
					hitFlash[0] = 1;
					learnNotes[currentItem][2] = 1;
					if (currentItem == learnNotes.length - 1) {
						passed = true;
						posY = 0;
						posX = 0;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createDogSprite(5, learnDogImages[1]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					feedback = -1;
					learnNotes[currentItem][2] = 1;
					currentItem = -1;
				}
			}
			if ((pressedKeys & 0x10000) != 0 && currentItem != -1) {
				if (learnNotes[currentItem][0] == 2) {
					feedback = 1;
					hitFlash[0] = 1;
					learnNotes[currentItem][2] = 1;
					if (currentItem == learnNotes.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createDogSprite(5, learnDogImages[1]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					feedback = -1;
					learnNotes[currentItem][2] = 1;
					currentItem = -1;
				}
			}
			if ((pressedKeys & 0x20000) != 0 && currentItem != -1) {
				if (learnNotes[currentItem][0] == 3) {
					feedback = 1;
					hitFlash[0] = 1;
					learnNotes[currentItem][2] = 1;
					if (currentItem == learnNotes.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createDogSprite(5, learnDogImages[1]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					feedback = -1;
					learnNotes[currentItem][2] = 1;
					currentItem = -1;
				}
			}

			if ((pressedKeys & 0x80000) != 0 && currentItem != -1) {
				if (learnNotes[currentItem][0] == 4) {
					feedback = 1;
					hitFlash[0] = 1;
					learnNotes[currentItem][2] = 1;
					if (currentItem == learnNotes.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createDogSprite(5, learnDogImages[1]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					feedback = -1;
					learnNotes[currentItem][2] = 1;
					currentItem = -1;
				}
			}

			// hitFlash runs 1 to 14. paintLearnScene draws happyImages[hitFlash / 3], so index 14 / 3 = 4,
			// the last of the 5 happyImages.
			if (hitFlash[0] > 0) {
				hitFlash[0]++;
				if (hitFlash[0] > 14) {
					hitFlash[0] = 0;
				}
			}
		} else if (passed) {

			frameCounter++;
			if (frameCounter < 10) {
				dogSprite.nextFrame();
			}

			if (frameCounter == 20) {
				posX = 0;
				posY = 0;

				switch (level) {
				case 0:
					createDogSprite(19, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 2:
					velocityY = 3;
					accel = 1;
					dogSprite = new Sprite(learnDogImages[2],
							frameWidths[dogType], frameHeights2[dogType]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 3:
					velocityX = 2;
					velocityY = 3;
					accel = 1;
					createDogSprite(6, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 4:
					createDogSprite(20, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 5:
					createDogSprite(21, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 6:
					velocityX = 2;
					createDogSprite(22, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 7:
					createDogSprite(23, learnDogImages[2]);
					dogSprite.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				default:
					break;
				}
			}
			if (frameCounter > 20) {

				switch (level) {
				case 0:
				case 1:
				case 4:
				case 5:
				case 7:
					dogSprite.nextFrame();
					break;
				case 2:
					if (landTimer == 0) {
						posY = posY + velocityY;
						velocityY = velocityY - accel;
						if (posY < 0) {
							posY = 0;
							landTimer = 1;
							velocityY = 3;

							createDogSprite(10, learnDogImages[0]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						landTimer++;
						if (landTimer > 5) {
							landTimer = 0;
							dogSprite = new Sprite(learnDogImages[2],
									frameWidths[dogType],
									frameHeights2[dogType]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;

				case 3:
					if (landTimer == 0) {
						posY = posY + velocityY;
						posX = posX + velocityX;
						velocityY = velocityY - accel;
						if (posY < 0) {
							landTimer = 1;
							velocityY = 3;

							createDogSprite(10, learnDogImages[0]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						landTimer++;
						if (landTimer > 5) {
							posY = 0;
							landTimer = 0;
							createDogSprite(6, learnDogImages[2]);
							dogSprite.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;
				case 6:
					posX = posX + velocityX;
					dogSprite.nextFrame();
					break;
				default:
					break;
				}
				dogSprite.setRefPixelPosition(this.learnPos[0] + posX,
						this.learnPos[1] - posY);
			}
			// The win pays out once, after 50 frames. The game is saved before images are released
			// and the state changes.
			if (frameCounter > 50) {
				levels[0]++;
				stats[3] += 3;
				hour += 2;
				this.saveGame();
				unloadLearnScene();
				won = true;
				phase = 0;
				loadWatch();
				frameCounter = 0;
				gameState = 20;
			}

		} else if (failed) {
			frameCounter++;

			dogSprite.nextFrame();

			// A loss after 30 frames takes back the 3 points a win adds to stats[3]. hour
			// still grows by 2.
			if (frameCounter > 30) {
				stats[3] -= 3;
				hour += 2;
				this.saveGame();
				unloadLearnScene();
				won = false;
				phase = 0;
				loadWatch();
				frameCounter = 0;
				gameState = 20;
			}
		}
	}

	private final void paintLearnScene() {
		drawRooms();
		// Anchor 20 is Graphics.TOP | Graphics.LEFT.
		if (feedback > 0) {
			screenGraphics.drawImage(learnBarImages[1], this.learnBarPositions[2][0], this.learnBarPositions[2][1],
					20);
			screenGraphics.drawImage(learnBarImages[2], this.learnBarPositions[3][0], this.learnBarPositions[3][1],
					20);
		} else if (feedback < 0) {
			screenGraphics.drawImage(learnBarImages[1], this.learnBarPositions[1][0], this.learnBarPositions[1][1],
					20);
			screenGraphics.drawImage(learnBarImages[2], this.learnBarPositions[4][0], this.learnBarPositions[4][1],
					20);
		} else if (feedback == 0) {
			screenGraphics.drawImage(learnBarImages[1], this.learnBarPositions[1][0], this.learnBarPositions[1][1],
					20);
			screenGraphics.drawImage(learnBarImages[2], this.learnBarPositions[3][0], this.learnBarPositions[3][1],
					20);
		}
		screenGraphics.drawImage(learnBarImages[0], this.learnBarPositions[0][0], this.learnBarPositions[0][1],
				20);

		screenGraphics.drawImage(learnArrowImage, this.arrowPositions[arrowFrame][0], this.arrowPositions[arrowFrame][1],
				20);

		for (int j = 0; j < learnNotes.length; j++) {
			// Items are drawn only while some part lies between the left edge and x = 240.
			if (learnNotes[j][1] < SW && learnNotes[j][1] > -learnNoteImages[0].getWidth()) {
				// items inside the hit zone are drawn highlighted
				if (learnNotes[j][1] < 66 && 66 - learnNotes[j][1] < learnNoteImages[0].getWidth()) {
					screenGraphics.drawImage(learnNoteImages[learnNotes[j][0] + 5], learnNotes[j][1],
							110, 20);
				} else {
					screenGraphics.drawImage(learnNoteImages[learnNotes[j][0]], learnNotes[j][1], 110, 20);
				}
			}
		}

		if (!passed && !failed) {
			dogSprite.paint(screenGraphics);
			if (hitFlash[0] > 0) {
				screenGraphics.drawImage(happyImages[hitFlash[0] / 3],
						this.learnPos[0] + this.reaction[0],
						this.learnPos[1] + this.reaction[1], 20);
			}
		} else if (failed) {
			dogSprite.paint(screenGraphics);
		} else if (passed) {
			if (frameCounter < 20) {
				dogSprite.paint(screenGraphics);
				if (frameCounter >= 8) {
					screenGraphics.drawImage(lightImage,
							this.learnPos[0] + this.reaction[0],
							this.learnPos[1] + this.reaction[1], 20);
				} else {
					screenGraphics.drawImage(shineImages[frameCounter / 2],
							this.learnPos[0] + this.reaction[0],
							this.learnPos[1] + this.reaction[1], 20);
				}
			} else {
				if (level == 1) {
					screenGraphics.drawImage(learnDogImages[2],
							this.learnPos[0] + 10,
							this.learnPos[1], 20);
				} else {
					dogSprite.paint(screenGraphics);
				}

				screenGraphics.drawImage(learnWordImages[0], this.menuPositions[6][0],
						this.menuPositions[6][1], 20);
			}
		}
	}

	private final void loadSkipRope() {

		loadCircus();
		loadScoreImages();

		// An exception from any image load is printed and the rest of loading is skipped. The
		// counters reset above it stay reset.
		try {
			// number of jumps needed to win
			if (level == 1) {
				jumpGoal = 10;
			}
			if (level == 2) {
				jumpGoal = 15;
			}
			if (level == 3) {
				jumpGoal = 20;
			}
			jumpCount = 0;
			currentHeight = 0;
			currentJumpDir = 1;
			jumpStage = 1;
			ropeTick = 0;
			takeOffSpeed = 4;
			airborne = false;
			ropeStarted = false;
			tripped = false;
			finished = false;
			ropeCleared = false;
			tickDivisor = 2;
			for (int i = 0; i < buffoonImages.length; i++) {
				buffoonImages[i] = Image
						.createImage("/skip_buffoon" + i + ".png");
			}
			for (int i = 0; i < ropeImages.length; i++) {
				ropeImages[i] = Image
						.createImage("/skip_rope" + i + ".png");
			}
			jumpDogImage = Image.createImage("/dog" + dogType + "3.png");
			winDogImage = Image.createImage("/dog" + dogType + "8.png");
			idleDogImage = Image.createImage("/dog" + dogType + "9.png");
			createDogSprite(10, idleDogImage);
			dogSprite.setRefPixelPosition(this.dogOrigin[0],
					this.dogOrigin[1]);
		} catch (Exception e) {
			System.out.println("skip_load error ! " + e);
		}
	}

	private final void unloadSkipRope() {

		clearScoreImages();
		unloadCircus();
		for (int i = 0; i < buffoonImages.length; i++) {
			buffoonImages[i] = null;
		}
		for (int i = 0; i < ropeImages.length; i++) {
			ropeImages[i] = null;
		}
		jumpDogImage = null;
		winDogImage = null;
		idleDogImage = null;
	}

	private final void updateSkipRope() {
		if (!tripped && !finished) {
			// airborne is true from take-off until landing. While it is set, height follows
			// currentVelocity and the standing animation and key check are skipped.
			if (airborne) {
				// in the air
				currentHeight = currentHeight + currentVelocity;
				// Landing clamps height to 0. A rope pass marked by ropeCleared while airborne is
				// counted only here, so a jump scores once however long it lasts.
				if (currentHeight < 0) {
					currentHeight = 0;
					airborne = false;
					if (ropeCleared) {
						jumpCount++;
						ropeCleared = false;
					}
					createDogSprite(10, idleDogImage);
					dogSprite.setRefPixelPosition(this.dogOrigin[0],
							this.dogOrigin[1]);
				}
				currentVelocity--;

				dogSprite.setRefPixelPosition(this.dogOrigin[0],
						this.dogOrigin[1] - currentHeight);

			} else {
				currentVelocity = 0;
				dogSprite.nextFrame();
				dogSprite.setRefPixelPosition(this.dogOrigin[0],
						this.dogOrigin[1]);
				if ((pressedKeys & 0x10) != 0 || (pressedKeys & 0x10000) != 0) {
					currentJumpDir = GameMidlet.randomRange(0, 1); // 随机生成方向

					// Take-off is applied in the same tick, so height is already above 0 when the
					// rope check below runs. With takeOffSpeed 4 the height goes 4, 7, 9, 10, 10, 9, 7,
					// 4, 0, and the dog lands on the following tick.
					currentVelocity = takeOffSpeed;
					currentHeight = currentHeight + currentVelocity;
					currentVelocity--;

					airborne = true;
					if (!ropeStarted) {
						ropeStarted = true;
					}

					dogSprite = new Sprite(jumpDogImage, frameWidths[dogType],
							frameHeights2[dogType]);
					dogSprite.setFrame(0);
					dogSprite.setRefPixelPosition(this.dogOrigin[0],
							this.dogOrigin[1]);
				}
			}

			if (ropeStarted) {
				ropeTick++;

				// After 5 counted jumps the take-off speed drops to 3. The arc becomes 3, 5, 6, 6,
				// 5, 3, 0, which is shorter and lower.
				if (jumpCount >= 5) {
					takeOffSpeed = 3;
				}

				// The rope cycle runs ropeTick 0..26 (27 ticks with tickDivisor 2). ropeTick /
				// tickDivisor is 0 for ticks 0 and 1, which is the window where standing on the
				// ground trips the dog.
				if (ropeTick > 13 * tickDivisor) {
					ropeTick = 0;
				}

				// rope passes the ground while the dog is standing
				if (ropeTick / tickDivisor == 0 && currentHeight <= 0) {

					// Tripping stops all jump updates. Only the trip animation and the exit
					// countdown below run from now on.
					tripped = true;

					dogSprite = new Sprite(jumpDogImage, frameWidths[dogType],
							frameHeights2[dogType]);
					dogSprite.setFrameSequence(spriteSequences[24]);

					dogSprite.setRefPixelPosition(this.dogOrigin[0],
							this.dogOrigin[1]);

					frameCounter = 0;
				}

				// Only tick 0 marks a cleared rope, and only while airborne. A jump that spans
				// tick 0 scores when it lands.
				if (ropeTick == 0 && currentHeight > 0) {
					ropeCleared = true;
				}
			}
		}

		if (tripped) {

			dogSprite.nextFrame();
			frameCounter++;
			if (frameCounter > 30) {
				hour += 3;
				stats[3] -= 3;
				this.saveGame();
				unloadSkipRope();
				won = false;
				// phase 5 marks a result from this game. The other game passes 0.
				phase = 5;
				loadWatch();
				frameCounter = 0;
				gameState = 20;
			}
		}
		if (finished) {

			dogSprite.nextFrame();
			frameCounter++;
			if (frameCounter > 30) {
				hour += 3;
				stats[3] += 3;
				stats[5]++;
				stats[6] += 2;
				// levels[5] rises by one per win and stays capped at 2.
				levels[5] = levels[5] == 2 ? 2 : levels[5] + 1;
				this.saveGame();
				unloadSkipRope();
				won = true;
				phase = 5;
				loadWatch();
				frameCounter = 0;
				gameState = 20;
			}
		}
		// The check is exact equality with jumpGoal. jumpGoal is set only for levels 1 to 3 in
		// loadSkipRope, so other levels keep its earlier value.
		if (jumpCount == jumpGoal && !finished) {
			airborne = false;
			finished = true;
			createDogSprite(4, winDogImage);
			dogSprite.setRefPixelPosition(this.dogOrigin[0],
					this.dogOrigin[1]);
			frameCounter = 0;
		}
	}

    private final void paintSkipRope() {
        this.drawCircus();
        screenGraphics.drawImage(buffoonImages[0], this.buffoonPositions[0][0], this.buffoonPositions[0][1], Graphics.TOP | Graphics.LEFT);
        screenGraphics.drawImage(buffoonImages[1], this.buffoonPositions[1][0], this.buffoonPositions[1][1], Graphics.TOP | Graphics.LEFT);
        // ropeTick / tickDivisor is the phase, so tickDivisor must not be zero. buffoonImages[3]
        // shows in phases 2 to 5 and 9 to 12; buffoonImages[2] shows otherwise.
        if (ropeTick / tickDivisor >= 2 && (ropeTick / tickDivisor <= 5 || ropeTick / tickDivisor >= 9) && ropeTick / tickDivisor < 13) {
            screenGraphics.drawImage(buffoonImages[3], this.buffoonPositions[3][0], this.buffoonPositions[3][1], Graphics.TOP | Graphics.LEFT);
        } else {
            screenGraphics.drawImage(buffoonImages[2], this.buffoonPositions[2][0], this.buffoonPositions[2][1], Graphics.TOP | Graphics.LEFT);
        }
        // Phases 1 to 6 draw behind the dog sprite, while phase 0 and phases 7 and up draw in
        // front of it.
        if (ropeTick / tickDivisor < 7 && ropeTick / tickDivisor > 0) {
            screenGraphics.drawImage(ropeImages[ropeTick / tickDivisor], this.ropePositions[ropeTick / tickDivisor][0], this.ropePositions[ropeTick / tickDivisor][1], Graphics.TOP | Graphics.LEFT);
        }
        if (!airborne) {
            dogSprite.paint(screenGraphics);
        } else {
            dogSprite.paint(screenGraphics);
        }
        // Phases 7 to 14 play the digit images in reverse: phase 9 draws image 5. A phase above 14
        // would give a negative index.
        if (ropeTick / tickDivisor > 6) {
            screenGraphics.drawImage(ropeImages[14 - ropeTick / tickDivisor], this.ropePositions[14 - ropeTick / tickDivisor][0], this.ropePositions[14 - ropeTick / tickDivisor][1], Graphics.TOP | Graphics.LEFT);
        }
        if (ropeTick / tickDivisor < 1) {
            screenGraphics.drawImage(ropeImages[ropeTick / tickDivisor], this.ropePositions[ropeTick / tickDivisor][0], this.ropePositions[ropeTick / tickDivisor][1], Graphics.TOP | Graphics.LEFT);
        }
        this.drawScore(jumpCount * 100);
    }
    private final void loadJumpCourse() {
        this.loadCircus();
        this.loadScoreImages();
        bufferedJump = 0;
        jumpScore = 0;
        jumpFinished = false;
        crashed = false;
        for (int i = 0; i < lanePopups.length; i++) {
            lanePopups[i][0] = 0;
        }
        jumpTargetScore = 10000;
        scrollX = 0;
        // A runners row is {state, world x, ground y, height above ground, x speed, vertical
        // speed, launch speed, gravity, next note index}. State 0 waits, 1 runs, 2 is airborne and
        // 3 has crashed.
        runners[0][0] = 0;
        runners[0][1] = 37;
        runners[0][2] = 104;
        runners[0][3] = 0;
        runners[0][4] = 5;
        runners[0][5] = 0;
        runners[0][6] = 8;
        runners[0][7] = 1;
        runners[0][8] = 0;
        if (level > 1) {
            jumpTargetScore = 15000;
            runners[1][0] = 0;
            runners[1][1] = 52;
            runners[1][2] = 70;
            runners[1][3] = 0;
            runners[1][4] = 5;
            runners[1][5] = 0;
            runners[1][6] = 8;
            runners[1][7] = 1;
            runners[1][8] = 0;
        }
        if (level > 2) {
            jumpTargetScore = 20000;
            runners[2][0] = 0;
            runners[2][1] = 52;
            runners[2][2] = 156;
            runners[2][3] = 0;
            runners[2][4] = 5;
            runners[2][5] = 0;
            runners[2][6] = 8;
            runners[2][7] = 1;
            runners[2][8] = 0;
        }
        try {
            DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("jump_notes0.bin"));
            // The leading int counts ints rather than notes: each note is a pair of (type, x).
            // Each row becomes {type, x, screen y, width}. The type indexes obstacleImages, so it must
            // be 0 or 1.
            int count = stream.readInt() / 2;
            obstacles[0] = new int[count][4];
            for (int i = 0; i < count; i++) {
                obstacles[0][i][0] = stream.readInt();
                obstacles[0][i][1] = stream.readInt();
                obstacles[0][i][2] = 134;
                if (obstacles[0][i][0] == 0) {
                    obstacles[0][i][3] = 10;
                } else {
                    obstacles[0][i][3] = 20;
                }
            }
            stream.close();
            // The finish is 120 px past the last note. This assumes the file lists notes in rising
            // x and holds at least one. An empty track throws here, the catch swallows it, and no
            // images or sprites load.
            courseEnd = obstacles[0][obstacles[0].length - 1][1] + 120;
            // Rows are 25 px apart and reach 120 px past the finish. If the last note sits at x
            // 1000, the finish is 1120 and the table has (1120 + 120) / 25 + 3 = 52 rows.
            courseProps = new int[(courseEnd + 120) / 25 + 3][4];
            courseProps[0][0] = 3;
            courseProps[0][1] = 0;
            courseProps[0][2] = 0;
            for (int i = 1; i < courseProps.length; i++) {
                // Column 0 runs 3,3,3,4,4,4 and then repeats, because i % 6 / 3 is 0 for the first
                // three of every six rows and 1 for the rest.
                courseProps[i][0] = 3 + i % 6 / 3;
                courseProps[i][1] = courseProps[i - 1][1] + 25;
                courseProps[i][2] = courseProps[0][2];
                courseProps[i][3] = GameMidlet.randomRange(1, 10);
            }
            if (level > 1) {
                DataInputStream stream1 = new DataInputStream(this.getClass().getResourceAsStream("jump_notes1.bin"));
                int count1 = stream1.readInt() / 2;
                obstacles[1] = new int[count1][4];
                for (int i = 0; i < count1; i++) {
                    obstacles[1][i][0] = stream1.readInt();
                    obstacles[1][i][1] = stream1.readInt();
                    obstacles[1][i][2] = 90;
                    if (obstacles[1][i][0] == 0) {
                        obstacles[1][i][3] = 10;
                    } else {
                        obstacles[1][i][3] = 20;
                    }
                }
                stream1.close();
            }
            if (level > 2) {
                DataInputStream stream1 = new DataInputStream(this.getClass().getResourceAsStream("jump_notes2.bin"));
                int count1 = stream1.readInt() / 2;
                obstacles[2] = new int[count1][4];
                for (int i = 0; i < count1; i++) {
                    obstacles[2][i][0] = stream1.readInt();
                    obstacles[2][i][1] = stream1.readInt();
                    obstacles[2][i][2] = 175;
                    if (obstacles[2][i][0] == 0) {
                        obstacles[2][i][3] = 10;
                    } else {
                        obstacles[2][i][3] = 15;
                    }
                }
                stream1.close();
            }
            popupImages[0] = Image.createImage("/jump_s0.png");
            popupImages[1] = Image.createImage("/jump_s1.png");
            obstacleImages[0] = Image.createImage("/box0.png");
            obstacleImages[1] = Image.createImage("/box1.png");
            runImage = Image.createImage("/dog" + dogType + "0.png");
            crashImage = Image.createImage("/dog" + dogType + "8.png");
            celebrateImage = Image.createImage("/dog" + dogType + "9.png");
            jumpImage = Image.createImage("/dog" + dogType + "1.png");
            rivalSheet = Image.createImage("/dogx.png");
            this.runnerSprites[0] = new Sprite(runImage, frameWidths[dogType], frameHeights[dogType]);
            this.runnerSprites[0].setFrameSequence(spriteSequences[3]);
            this.runnerSprites[1] = new Sprite(rivalSheet, 43, 50);
            this.runnerSprites[2] = new Sprite(rivalSheet, 43, 50);
            this.runnerSprites[0].setRefPixelPosition(runners[0][1] - scrollX, runners[0][2]);
            this.runnerSprites[1].setRefPixelPosition(runners[1][1] - scrollX, runners[1][2]);
            this.runnerSprites[1].setFrameSequence(runnerSequences[1]);
            this.runnerSprites[2].setRefPixelPosition(runners[2][1] - scrollX, runners[2][2]);
            this.runnerSprites[2].setFrameSequence(runnerSequences[1]);
        } catch (Exception e) {
            System.out.println("jump_load error! " + e);
        }
    }
    /**
     * This drops the references taken in loadJumpCourse. loadJumpCourse must run again before updateJumpCourse or
     * paintJumpCourse touch the sprites.
     */
    private final void unloadJumpCourse() {
        this.unloadCircus();
        clearScoreImages();
        try {
            popupImages[0] = null;
            popupImages[1] = null;
            obstacleImages[0] = null;
            obstacleImages[1] = null;
            rivalSheet = null;
            runImage = null;
            crashImage = null;
            celebrateImage = null;
            jumpImage = null;
            this.runnerSprites[0] = null;
            this.runnerSprites[1] = null;
            this.runnerSprites[2] = null;
        } catch (Exception e) {
            System.out.println("jump_load error! " + e);
        }
    }
    private final void updateJumpCourse() {
        // This key reloads the level, resetting scores, positions and note tracks during play.
        if ((GameMidlet.pressedKeys & 0x1000) != 0) {
            this.loadJumpCourse();
        }
        for (int i = 0; i < lanePopups.length; i++) {
            if (lanePopups[i][0] > 0) {
                lanePopups[i][0] -= 1;
            }
        }
        if (!crashed && !jumpFinished) {
            this.updateRunner(0);
            this.checkCollision(0);
            if (level > 1) {
                this.updateRunner(1);
                this.checkCollision(1);
            }
            if (level > 2) {
                this.updateRunner(2);
                this.checkCollision(2);
            }
            this.scrollView();
            if (runners[0][1] > courseEnd) {
                jumpFinished = true;
                frameCounter = 0;
                this.runnerSprites[0] = new Sprite(crashImage, frameWidths[dogType], frameHeights[dogType]);
                this.runnerSprites[0].setFrameSequence(spriteSequences[4]);
                this.runnerSprites[0].setRefPixelPosition(runners[0][1] - scrollX, runners[0][2]);
                this.runnerSprites[1].setFrameSequence(runnerSequences[4]);
                this.runnerSprites[2].setFrameSequence(runnerSequences[4]);
            }
        } else if (crashed) {
            frameCounter += 1;
            if (frameCounter > 230) {
                hour += 4;
                stats[3] -= 3;
                this.saveGame();
                this.unloadJumpCourse();
                won = false;
                phase = 6;
                this.loadWatch();
                frameCounter = 0;
                gameState = 20;
            }
        } else if (jumpFinished) {
            // After the finish, only player 0 keeps animating until the 31-tick wait ends.
            this.runnerSprites[0].nextFrame();
            frameCounter += 1;
            if (frameCounter > 30) {
                hour += 4;
                // The finish counter stops at 3.
                levels[6] = levels[6] == 3 ? 3 : levels[6] + 1;
                this.saveGame();
                this.unloadJumpCourse();
                won = true;
                phase = 6;
                this.loadWatch();
                frameCounter = 0;
                gameState = 20;
            }
        }
    }
    private final void updateRunner(int i) {
        switch (runners[i][0]) {
            case 0:
                this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2]);
                // frameCounter is shared by every lane in state 0. With two or three lanes it
                // grows that many times per tick, so the 20-tick start wait gets shorter.
                frameCounter += 1;
                if (frameCounter > 20) {
                    runners[i][0] = 1;
                }
                break;
            case 1:
                this.runnerSprites[i].nextFrame();
                this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2]);
                runners[i][1] += runners[i][4];
                if (i == 0 && ((GameMidlet.pressedKeys & 0x10000) != 0 || bufferedJump == 5)) {
                    bufferedJump = 0;
                    // A jump started less than 65 px before the next note (50 px in the other
                    // lanes) is marked perfect. When that note is passed it scores 900 instead of
                    // 500.
                    if (runners[i][8] < obstacles[i].length && obstacles[i][runners[i][8]][1] - runners[i][1] < 65) {
                        lanePopups[i][1] = 1;
                    } else {
                        lanePopups[i][1] = 0;
                    }
                    runners[i][5] = runners[0][6];
                    runners[i][0] = 2;
                    this.runnerSprites[i] = new Sprite(jumpImage, frameWidths[dogType], frameHeights[dogType]);
                    this.runnerSprites[i].setFrameSequence(spriteSequences[6]);
                    this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2]);
                }
                if (i == 1 && ((GameMidlet.pressedKeys & 0x2000) != 0 || bufferedJump == 2)) {
                    bufferedJump = 0;
                    if (runners[i][8] < obstacles[i].length && obstacles[i][runners[i][8]][1] - runners[i][1] < 50) {
                        lanePopups[i][1] = 1;
                    } else {
                        lanePopups[i][1] = 0;
                    }
                    runners[i][5] = runners[i][6];
                    runners[i][0] = 2;
                    this.runnerSprites[i].setFrameSequence(runnerSequences[2]);
                }
                if (i == 2 && ((GameMidlet.pressedKeys & 0x80000) != 0 || bufferedJump == 8)) {
                    bufferedJump = 0;
                    if (runners[i][8] < obstacles[i].length && obstacles[i][runners[i][8]][1] - runners[i][1] < 50) {
                        lanePopups[i][1] = 1;
                    } else {
                        lanePopups[i][1] = 0;
                    }
                    runners[i][5] = runners[0][6];
                    runners[i][0] = 2;
                    this.runnerSprites[i].setFrameSequence(runnerSequences[2]);
                }
                break;
            case 2:
                // a press while falling is buffered and fires on landing
                if (i == 0 && ((GameMidlet.pressedKeys & 0x10000) != 0)) {
                    // Only a press on the way down ([5] <= 0) is buffered. bufferedJump is shared
                    // by all lanes, so a later lane's buffer overwrites an earlier one.
                    if (runners[i][5] <= 0) {
                        bufferedJump = 5;
                    }
                }
                if (i == 1 && ((GameMidlet.pressedKeys & 0x2000) != 0)) {
                    if (runners[i][5] <= 0) {
                        bufferedJump = 2;
                    }
                }
                if (i == 2 && ((GameMidlet.pressedKeys & 0x80000) != 0)) {
                    if (runners[i][5] <= 0) {
                        bufferedJump = 8;
                    }
                }
                runners[i][1] += runners[i][4];
                // With launch speed 8 and gravity 1 the height goes 8, 15, 21 and peaks at 36. It
                // returns to 0 on the 17th tick, by which time the runner has moved 5 * 17 = 85
                // px.
                runners[i][3] += runners[i][5];
                runners[i][5] -= runners[i][7];
                if (i != 0) {
                    this.runnerSprites[i].setFrame(1);
                }
                if (runners[i][3] <= 0) {
                    runners[i][3] = 0;
                    runners[i][0] = 1;
                    if (i == 0) {
                        this.runnerSprites[i] = new Sprite(runImage, frameWidths[dogType], frameHeights[dogType]);
                        this.runnerSprites[i].setFrameSequence(spriteSequences[3]);
                        this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2]);
                    } else {
                        this.runnerSprites[i].setFrameSequence(runnerSequences[1]);
                    }
                }
                // The sprite is raised by the current height, so y is the ground line minus the
                // jump height.
                this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2] - runners[i][3]);
                break;
            default:
                break;
        }
    }
    private final void scrollView() {
        // Once player 0 is more than 80 px from the left edge, the view moves at the runner's own
        // speed. This pins the runner near x 80 on screen.
        if (runners[0][1] - scrollX > 80) {
            scrollX += runners[0][4];
        }
    }
    private final void checkCollision(int i) {
        if (i == 0) {
            // The crash test uses only the lane's next note. It fires when the runner's span
            // x+5..x+45 overlaps the note while the runner is lower than 15 px. State 3 blocks a
            // second hit.
            if (runners[i][8] < obstacles[i].length && runners[i][1] + 45 > obstacles[i][runners[i][8]][1] + 5 && runners[i][1] + 5 < obstacles[i][runners[i][8]][1] + obstacles[i][runners[i][8]][3] && runners[i][3] < 15 && runners[i][0] != 3) {
                runners[i][0] = 3;
                crashed = true;
                // The crash path exits when frameCounter passes 230. Starting at 200 holds the
                // crash pose for 31 ticks, the same length as the finish wait.
                frameCounter = 200;
                if (i == 0) {
                    this.runnerSprites[i] = new Sprite(jumpImage, frameWidths[dogType], frameHeights[dogType]);
                    this.runnerSprites[i].setFrameSequence(spriteSequences[12]);
                    this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2]);
                } else {
                    this.runnerSprites[i].setFrameSequence(runnerSequences[3]);
                }
            }
        } else {
            if (runners[i][8] < obstacles[i].length && runners[i][1] + 35 > obstacles[i][runners[i][8]][1] + 5 && runners[i][1] < obstacles[i][runners[i][8]][1] + obstacles[i][runners[i][8]][3] && runners[i][3] < 15 && runners[i][0] != 3) {
                runners[i][0] = 3;
                crashed = true;
                frameCounter = 200;
                if (i == 0) {
                    this.runnerSprites[i] = new Sprite(crashImage, frameWidths[dogType], frameHeights[dogType]);
                    this.runnerSprites[i].setFrameSequence(spriteSequences[5]);
                    this.runnerSprites[i].setRefPixelPosition(runners[i][1] - scrollX, runners[i][2]);
                } else {
                    this.runnerSprites[i].setFrameSequence(runnerSequences[3]);
                }
            }
        }
        // A note counts as passed once the runner's x is beyond its right edge. The index then
        // moves on, and later checks only ever look at the new next note.
        if (runners[i][8] < obstacles[i].length && runners[i][1] > obstacles[i][runners[i][8]][1] + obstacles[i][runners[i][8]][3]) {
            if (runners[i][8] < obstacles[i].length) {
                runners[i][8] += 1;
            }
            System.out.println(lanePopups[i][0]);
            // lanePopups[i][0] is the lane's popup countdown, lowered by one each tick in
            // updateJumpCourse. A note passed while a popup is still showing advances the index but
            // scores nothing.
            if (lanePopups[i][0] == 0) {
                if (lanePopups[i][1] == 1) {
                    jumpScore += 900;
                } else {
                    jumpScore += 500;
                }
                lanePopups[i][0] = 5;
                // The popup is placed in screen coordinates when the note is passed and does not
                // scroll afterwards.
                lanePopups[i][2] = runners[i][1] - scrollX;
                lanePopups[i][3] = runners[i][2] - 40;
            }
            if (lanePopups[i][0] == 3) {
            }
        }
    }
    private final void paintJumpCourse() {
        this.drawCourse();
        // Lane 1 is drawn first and lane 2 last, so lane 2 overlaps lane 0 and lane 0 overlaps
        // lane 1. The popups are drawn on top of all of them.
        if (level > 1) {
            for (int i = 0; i < obstacles[1].length; i++) {
                // Only notes whose left edge is between -40 and 280 on screen are drawn.
                if (obstacles[1][i][1] - scrollX > -40 && obstacles[1][i][1] - scrollX < 280) {
                    screenGraphics.drawImage(obstacleImages[obstacles[1][i][0]], obstacles[1][i][1] - scrollX, obstacles[1][i][2], Graphics.TOP | Graphics.LEFT);
                }
            }
            this.runnerSprites[1].paint(screenGraphics);
        }
        for (int i = 0; i < obstacles[0].length; i++) {
            if (obstacles[0][i][1] - scrollX > -40 && obstacles[0][i][1] - scrollX < 280) {
                screenGraphics.drawImage(obstacleImages[obstacles[0][i][0]], obstacles[0][i][1] - scrollX, obstacles[0][i][2], Graphics.TOP | Graphics.LEFT);
            }
        }
        if (!jumpFinished) {
            this.runnerSprites[0].paint(screenGraphics);
        } else {
            this.runnerSprites[0].paint(screenGraphics);
        }
        if (level > 2) {
            for (int i = 0; i < obstacles[2].length; i++) {
                if (obstacles[2][i][1] - scrollX > -40 && obstacles[2][i][1] - scrollX < 280) {
                    screenGraphics.drawImage(obstacleImages[obstacles[2][i][0]], obstacles[2][i][1] - scrollX, obstacles[2][i][2], Graphics.TOP | Graphics.LEFT);
                }
            }
            this.runnerSprites[2].paint(screenGraphics);
        }
        for (int i = 0; i < lanePopups.length; i++) {
            if (lanePopups[i][0] > 0) {
                screenGraphics.drawImage(popupImages[lanePopups[i][1]], lanePopups[i][2], lanePopups[i][3], Graphics.TOP | Graphics.LEFT);
            }
        }
        this.drawScore(jumpScore);
    }
    private final void loadDig() {
        int[] order = new int[16];
        this.loadYard();
        this.loadScoreImages();
        // Only levels 1 to 3 set buriedCount; any other level keeps the count from the previous
        // round.
        if (level == 1) {
            buriedCount = 4;
        }
        if (level == 2) {
            buriedCount = 6;
        }
        if (level == 3) {
            buriedCount = 8;
        }
        // digGrid is static and survives earlier rounds, so it is cleared before new cells are
        // marked.
        for (int i = 0; i < digGrid.length; i++) {
            digGrid[i] = 0;
        }
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // mark buriedCount distinct random cells out of 16
        for (int x = 0; x < buriedCount; x++) {
            int slot = GameMidlet.randomRange(0, 15 - x);
            digGrid[order[slot]] = 1;
            for (int j = slot; j < order.length - 1; j++) {
                order[j] = order[j + 1];
            }
        }
        digHits = 0;
        cellIndex = 0;
        dogState = 0;
        dogX = 28;
        dogY = 48;
        minX = dogX;
        minY = dogY;
        // The dig area spans 108 px right and down from the origin, to 136 and 156.
        maxX = dogX + 108;
        maxY = dogY + 108;
        try {
            for (int i = 0; i < digGridImages.length; i++) {
                digGridImages[i] = Image.createImage("/dig_" + i + ".png");
            }
            digWalkImage = Image.createImage("/dog" + dogType + "0.png");
            digIdleImage = Image.createImage("/dog" + dogType + "9.png");
            digEndImage = Image.createImage("/dog" + dogType + "8.png");
            digPoseImage = Image.createImage("/dog" + dogType + "4.png");
            this.createDogSprite(10, digIdleImage);
            dogSprite.setRefPixelPosition(dogX, dogY);
        } catch (Exception e) {
            System.out.println("dig_load error! " + e);
        }
    }
    private final void unloadDig() {
        this.unloadYard();
        clearScoreImages();
        digWalkImage = null;
        digIdleImage = null;
        digEndImage = null;
        digPoseImage = null;
        dogSprite = null;
    }

/**
 * Holds two mini-games in static fields: a 4x4 grid pick game (updateDig, paintDig) and a
 * side-scrolling walk (loadWalk, updateWalk, scrollCamera). Both leave by setting phase, calling
 * loadWatch and setting gameState to 20.
 */

    //批注 更新和碰撞检测

    private final void updateDig() {
        // The first 100 frames only count, and input is ignored while the targets are shown and
        // blink.
        if (frameCounter < 100) {
            frameCounter++;
        } else {
            switch (dogState) {
                case 0:
                    dogSprite.nextFrame();
                    // Checked on every idle frame before input is read, so the round ends as soon
                    // as the last hit returns the dog to idle. frameCounter 200 puts paintDig in
                    // its result branch and gives case 4 a wait from 200 to 231. No key read
                    // in that frame may start a move or a pick over it.
                    if (buriedCount - digHits == 0) {
                        frameCounter = 200;
                        dogState = 4;
                        createDogSprite(4, digEndImage);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                        break;
                    }
                    // Each direction accepts either of two key bits, pressed or repeating. A move
                    // starts only inside the min/max bounds.
                    if (((GameMidlet.pressedKeys & 1) != 0) || ((GameMidlet.repeatKeys & 1) != 0) || ((GameMidlet.pressedKeys & 0x2000) != 0) || ((GameMidlet.repeatKeys & 0x2000) != 0)) {
                        if (dogY > minY) {
                            dogState = 1;
                            moveDirection = 1;
                            stepCounter = 0;
                            createDogSprite(0, digWalkImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                        }
                    }
                    if (((GameMidlet.pressedKeys & 2) != 0) || ((GameMidlet.repeatKeys & 2) != 0) || ((GameMidlet.pressedKeys & 0x80000) != 0) || ((GameMidlet.repeatKeys & 0x80000) != 0)) {
                        if (dogY < maxY) {
                            dogState = 1;
                            moveDirection = 2;
                            stepCounter = 0;
                            createDogSprite(1, digWalkImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                        }
                    }
                    if (((GameMidlet.pressedKeys & 4) != 0) || ((GameMidlet.repeatKeys & 4) != 0) || ((GameMidlet.pressedKeys & 0x8000) != 0) || ((GameMidlet.repeatKeys & 0x8000) != 0)) {
                        if (dogX > minX) {
                            dogState = 1;
                            moveDirection = 3;
                            stepCounter = 0;
                            createDogSprite(2, digWalkImage);
                            // Facing left, the reference point is shifted by the dogType's frame
                            // width (78 or 68). The held-key branch below uses the same shift.
                            dogSprite.setRefPixelPosition(dogX + frameWidths[dogType], dogY);
                        }
                    }
                    if (((GameMidlet.pressedKeys & 8) != 0) || ((GameMidlet.repeatKeys & 8) != 0) || ((GameMidlet.pressedKeys & 0x20000) != 0) || ((GameMidlet.repeatKeys & 0x20000) != 0)) {
                        if (dogX < maxX) {
                            dogState = 1;
                            moveDirection = 4;
                            stepCounter = 0;
                            createDogSprite(3, digWalkImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                        }
                    }
                    // Fire reads pressedKeys only, so holding the key cannot repeat a pick. A cell
                    // already marked 2 is ignored. A target (1) counts a hit and an empty cell (0)
                    // starts the fail sequence. A cell marked 3 still gets the effect but changes
                    // no state.
                    if (((GameMidlet.pressedKeys & 16) != 0) || ((GameMidlet.pressedKeys & 0x10000) != 0)) {
                        if (digGrid[cellIndex] != 2) {
                            createDogSprite(8, digPoseImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                            if (digGrid[cellIndex] == 1) {
                                digHits++;
                                dogState = 2;
                                stepCounter = 0;
                            } else if (digGrid[cellIndex] == 0) {
                                dogState = 3;
                                stepCounter = 0;
                            }
                        }
                    }
                    break;
                case 1:
                    dogSprite.nextFrame();
                    dogSprite.setRefPixelPosition(dogX, dogY);
                    switch (moveDirection) {
                        case 1:
                            // One cell is 9 steps of 4 px, 36 px, the same pitch paintDig uses.
                            // cellIndex moves on step 7 of each 9, before the move finishes. Up is
                            // -4 in the 4-wide, row-major grid.
                            if (stepCounter % 9 == 7) {
                                cellIndex -= 4;
                            }
                            // With the key released, the move stops on the next multiple of 9
                            // steps, so the dog always lands on a cell. While the key is held, it
                            // keeps walking past cell edges until it reaches minY.
                            if (((GameMidlet.repeatKeys & 1) == 0) && ((GameMidlet.repeatKeys & 0x2000) == 0)) {
                                if (dogY > minY) {
                                    dogY -= 4;
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    stepCounter++;
                                    if (stepCounter % 9 == 0) {
                                        createDogSprite(10, digIdleImage);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogY > minY) {
                                    dogY -= 4;
                                    stepCounter++;
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            }
                            break;
                        case 2:
                            if (stepCounter % 9 == 7) {
                                cellIndex += 4;
                            }
                            if (((GameMidlet.repeatKeys & 2) == 0) && ((GameMidlet.repeatKeys & 0x80000) == 0)) {
                                if (dogY < maxY) {
                                    dogY += 4;
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    stepCounter++;
                                    if (stepCounter % 9 == 0) {
                                        createDogSprite(10, digIdleImage);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogY < maxY) {
                                    dogY += 4;
                                    stepCounter++;
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            }
                            break;
                        case 3:
                            if (stepCounter % 9 == 7) {
                                cellIndex--;
                            }
                            if (((GameMidlet.repeatKeys & 4) == 0) && ((GameMidlet.repeatKeys & 0x8000) == 0)) {
                                if (dogX > minX) {
                                    dogX -= 4;
                                    dogSprite.setRefPixelPosition(dogX + frameWidths[dogType], dogY);
                                    stepCounter++;
                                    if (stepCounter % 9 == 0) {
                                        createDogSprite(10, digIdleImage);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogX > minX) {
                                    dogX -= 4;
                                    dogSprite.setRefPixelPosition(dogX + frameWidths[dogType], dogY);
                                    stepCounter++;
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            }
                            break;
                        case 4:
                            if (stepCounter % 9 == 7) {
                                cellIndex++;
                            }
                            if (((GameMidlet.repeatKeys & 8) == 0) && ((GameMidlet.repeatKeys & 0x20000) == 0)) {
                                if (dogX < maxX) {
                                    dogX += 4;
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    stepCounter++;
                                    if (stepCounter % 9 == 0) {
                                        createDogSprite(10, digIdleImage);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogX < maxX) {
                                    dogX += 4;
                                    stepCounter++;
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                } else {
                                    createDogSprite(10, digIdleImage);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            }
                            break;
                    }
                    break;
                case 2:
                    dogSprite.setRefPixelPosition(dogX, dogY);
                    dogSprite.nextFrame();
                    stepCounter++;
                    // The cell is marked hit at step 10 so it shows during the animation. It is
                    // written again when the state ends after step 20.
                    if (stepCounter == 10) {
                        createDogSprite(11, digPoseImage);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                        digGrid[cellIndex] = 2;
                    }
                    if (stepCounter > 20) {
                        createDogSprite(10, digIdleImage);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                        digGrid[cellIndex] = 2;
                        dogState = 0;
                    }
                    break;
                case 3:
                    dogSprite.setRefPixelPosition(dogX, dogY);
                    dogSprite.nextFrame();
                    stepCounter++;
                    // A wrong pick marks the cell 3 at step 10; after step 30 the round ends as a
                    // loss.
                    if (stepCounter == 10) {
                        digGrid[cellIndex] = 3;
                        createDogSprite(5, digEndImage);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                    }
                    if (stepCounter > 30) {
                        // A loss takes 3 from stats[3], a win adds 3; hour grows by 3 either
                        // way.
                        stats[3] -= 3;
                        hour += 3;
                        saveGame();
                        unloadDig();
                        won = false;
                        phase = 2;
                        loadWatch();
                        frameCounter = 0;
                        gameState = 20;
                    }
                    break;
                case 4:
                    dogSprite.nextFrame();
                    frameCounter++;
                    if (frameCounter > 230) {
                        hour += 3;
                        stats[3] += 3;
                        // levels[2] is capped at 3.
                        levels[2] = (levels[2] == 3) ? 3 : levels[2] + 1;
                        saveGame();
                        unloadDig();
                        won = true;
                        phase = 2;
                        loadWatch();
                        frameCounter = 0;
                        gameState = 20;
                    }
                    break;
            }
        }
    }

    private final void paintDig() {
        drawYard();
        // Targets are shown for frameCounter 0–69 and blink from 70–99. From 100 on only hit (2)
        // and wrong (3) cells are drawn, so targets must be remembered.
        if (frameCounter < 70) {
            //画图标
            for (int i = 0; i < digGrid.length; i++) {
                if (digGrid[i] == 1) {
                    // Cell i sits at column i % 4, row i / 4, 36 px apart. Cell 6 draws at (55 +
                    // 72, 95 + 36) = (127, 131).
                    screenGraphics.drawImage(digGridImages[1], digGridPositions[1][0] + i % 4 * 36, digGridPositions[1][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                }
            }
            screenGraphics.drawImage(digGridImages[0], digGridPositions[0][0], digGridPositions[0][1], Graphics.LEFT | Graphics.TOP);
        } else if (frameCounter < 100) {
            //闪烁
            if (frameCounter % 6 > 0) {
                for (int i = 0; i < digGrid.length; i++) {
                    if (digGrid[i] == 1) {
                        screenGraphics.drawImage(digGridImages[1], digGridPositions[1][0] + i % 4 * 36, digGridPositions[1][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            screenGraphics.drawImage(digGridImages[0], digGridPositions[0][0], digGridPositions[0][1], Graphics.LEFT | Graphics.TOP);
        } else {
            for (int i = 0; i < digGrid.length; i++) {
                if (digGrid[i] == 2) {
                    screenGraphics.drawImage(digGridImages[2], digGridPositions[2][0] + i % 4 * 36, digGridPositions[2][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                    screenGraphics.drawImage(digGridImages[1], digGridPositions[1][0] + i % 4 * 36, digGridPositions[1][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                }
                if (digGrid[i] == 3) {
                    screenGraphics.drawImage(digGridImages[2], digGridPositions[2][0] + i % 4 * 36, digGridPositions[2][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                }
            }
            // A dogState outside 0–4 draws no dog.
            switch (dogState) {
                case 0:
                    dogSprite.paint(screenGraphics);
                    break;
                case 1:
                    dogSprite.paint(screenGraphics);
                    break;
                case 2:
                    dogSprite.paint(screenGraphics);
                    break;
                case 3:
                    dogSprite.paint(screenGraphics);
                    break;
                case 4:
                    dogSprite.paint(screenGraphics);
                    break;
            }
        }
        // The score shown is 500 per hit.
        drawScore(digHits * 500);
    }

    private final void loadWalk() {
        loadScoreImages();
        score = 0;
        cameraX = 0;
        reachedGoal = false;
        timeUp = false;
        caught = false;
        // 狗的初始位置
        dogWalkX = 50;
        dogWalkY = 160;
        // 人的初始位置
        manX = 0;
        manY = 80;
        laneOffsetX = 0;
        laneOffsetY = 0;
        jumpStepY = 10;
        /**
         * 计时
         */
        if (level == 1) {
            timeLimit = 1000;
        }
        if (level == 2) {
            timeLimit = 900;
        }
        if (level == 3) {
            timeLimit = 800;
        }
        timeLeft = timeLimit;
        try {
            DataInputStream in = new DataInputStream(this.getClass()
                    .getResourceAsStream("/walk_notes" + (level - 1) + ".bin"));
            // The first int counts ints, three per record (type, lane, x). A header of 30 gives 10
            // records. Ints left over when it is not a multiple of 3 are not read.
            int noteCount = in.readInt();
            noteCount /= 3;
            walkItems = new int[noteCount][5];
            for (int z = 0; z < noteCount; z++) {
                walkItems[z][0] = in.readInt();//类型
                walkItems[z][1] = in.readInt();
                walkItems[z][2] = in.readInt();//X坐标
                //下面初始化显示角标
                if (walkItems[z][0] == 1) {
                    if (walkItems[z][1] == 1) {
                        walkItems[z][3] = 112;
                    } else {
                        walkItems[z][3] = 178;
                    }
                } else {
                    if (walkItems[z][1] == 1) {
                        walkItems[z][3] = 114;
                    } else {
                        walkItems[z][3] = 180;
                    }
                }
                walkItems[z][4] = 0;
            }
            in.close();
            // The finish comes from the last record, not the largest x. With zero records the
            // index is -1 and the exception goes to the catch below.
            goalX = walkItems[noteCount - 1][2] + 120;
            for (int i = 0; i < 5; i++) {
                walkItemImages[0][i] = Image.createImage("/walk_f" + i + ".png");
            }
            for (int i = 0; i < 4; i++) {
                walkItemImages[1][i] = Image.createImage("/frog" + i + ".png");
            }
            sceneryImages[0] = Image.createImage("/bf_2.png");
            sceneryImages[1] = Image.createImage("/bf_3.png");
            sceneryImages[2] = Image.createImage("/bf_4.png");
            sceneryImages[3] = Image.createImage("/bf_5.png");
            timeBarImages[0] = Image.createImage("/wash_time0.png");
            timeBarImages[1] = Image.createImage("/wash_time1.png");
            walkPopupImages[0] = Image.createImage("/jump_s0.png");
            walkPopupImages[1] = Image.createImage("/jump_s1.png");
            // Names join the dogType and a digit: dogType 1 loads /dog10.png, /dog12.png and
            // /dog18.png.
            walkDogImage = Image.createImage("/dog" + dogType + "0.png");
            actDogImage = Image.createImage("/dog" + dogType + "2.png");
            walkEndImage = Image.createImage("/dog" + dogType + "8.png");
            manImage = Image.createImage("/man.png");
            walkTile = Image.createImage("/bf_0.png");
            createDogSprite(3, walkDogImage);
            dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY - dogOffsetY);
            manSprite = new Sprite(manImage, 68, 100);
            manSprite.setFrameSequence(manSequences[6]);
            manSprite.setRefPixelPosition(manX - laneOffsetX - cameraX, manY + laneOffsetY - dogOffsetY);
        } catch (Exception e) {
            System.out.println("walk_load error! " + e);
        }
        // Tiles the 240×320 back buffer once at load. Integer division drops a partial last tile:
        // a 50 px wide tile gives 4 columns and leaves 40 px undrawn.
        for (int i = 0; i < SW / walkTile.getWidth(); i++) {
            for (int j = 0; j < SH / walkTile.getHeight(); j++) {
                backGraphics.drawImage(walkTile, i * walkTile.getWidth(), j * walkTile.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    private final void unloadWalk() {
        //卸载关卡
        clearScoreImages();
        walkTile = null;
        for (int i = 0; i < 5; i++) {
            walkItemImages[0][i] = null;
        }
        for (int i = 0; i < 4; i++) {
            walkItemImages[1][i] = null;
        }
        sceneryImages[0] = null;
        sceneryImages[1] = null;
        sceneryImages[2] = null;
        sceneryImages[3] = null;
        timeBarImages[0] = null;
        timeBarImages[1] = null;
        walkPopupImages[0] = null;
        walkPopupImages[1] = null;
        walkDogImage = null;
        actDogImage = null;
        walkEndImage = null;
        manImage = null;
        dogSprite = null;
        manSprite = null;
    }

    private final void updateWalk() {
        // Enemies stop updating once time is up or caught is set.
        if (timeUp || caught) {
        } else {
            updateWalkItems();
        }
        // The first 30 frames are a lead-in. On frame 30 both sprites are placed without dogOffsetY
        // and both actions reset to walking.
        if (frameCounter < 30) {
            frameCounter++;
            if (frameCounter == 30) {
                dogAction = 0;
                manAction = 0;
                /**
                 * 开始
                 */
                dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                manSprite.setFrameSequence(manSequences[6]);
                manSprite.setRefPixelPosition(manX - laneOffsetX - cameraX, manY + laneOffsetY);
            }
        } else if (timeUp || caught || reachedGoal) {
        } else {
            // The timer runs only while no end flag is set. At zero, frameCounter jumps to 200, so
            // the end branch waits until it passes 230.
            if (timeLeft > 0) {
                timeLeft--;
                if (timeLeft == 0) {
                    timeUp = true;
                    frameCounter = 200;
                    createDogSprite(5, walkEndImage);
                    dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY - dogOffsetY);
                }
            }
            // Passing 120 px beyond goalX ends the round as a win. The end branch counts on from
            // wherever frameCounter stands (30 after the lead-in, 111 after action 1), so the
            // delay before scoring varies.
            if (dogWalkX > goalX + 120) {
                reachedGoal = true;
            }
            switch (manAction) {
                case 0:
                    // The man's y moves opposite to the dog's by the same laneOffsetY: dog 160 and
                    // man 80 in the low lane become 100 and 140 after a jump.
                    manSprite.setRefPixelPosition(manX - laneOffsetX - cameraX, manY + laneOffsetY);
                    manSprite.nextFrame();
                    // Man and dog both advance 5 px per walking frame, so their 50 px starting gap
                    // stays fixed. Neither advances during a jump or action 1.
                    manX += 5;
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    manSprite.setRefPixelPosition(manX - laneOffsetX - cameraX, manY + laneOffsetY);
                    break;
            }
            switch (dogAction) {
                case 0:
                    dogSprite.nextFrame();
                    dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                    dogWalkX += 5;
                    if ((GameMidlet.pressedKeys & 0x10000) != 0) {
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                        // A jump toggles between lane offsets 0 and 6 * laneStep (60), taking 6
                        // frames of ±laneStep. Comparisons use ==, so laneOffsetY must stay a
                        // multiple of laneStep.
                        if (laneOffsetY == 6 * laneStep) {
                            jumpStepY = -laneStep;
                        } else {
                            jumpStepY = laneStep;
                        }
                        dogAction = 3;
                        manAction = 3;
                    }
                    if ((GameMidlet.pressedKeys & 0x2000) != 0) {
                        frameCounter = 100;
                        createDogSprite(9, actDogImage);
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                        dogAction = 1;
                        manAction = 1;
                    }
                    break;
                case 1:
                    dogSprite.nextFrame();
                    dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                    // Hits are tested only on the first frame of action 1 (frameCounter 100), and
                    // only against items in the dog's lane: lane 2 when laneOffsetY is 0, lane 1
                    // when it is 60.
                    if (frameCounter == 100) {
                        for (int i = 0; i < walkItems.length; i++) {
                            if (walkItems[i][0] == 2 && ((laneOffsetY == 0 && walkItems[i][1] == 2) || (laneOffsetY == 6 * laneStep && walkItems[i][1] == 1))) {
                                // Type 2 window is an item x from 49 behind to 69 ahead of
                                // dogWalkX. Less than 50 ahead, including behind, scores 900, else
                                // 500. Item 400 with dog at 340 is 60 ahead, so 500; with dog at
                                // 360, 900. State 8 makes state >> 2 equal 2, so the item cannot
                                // score again.
                                if (walkItems[i][4] >> 2 < 2) {
                                    if ((walkItems[i][2] - dogWalkX < 70) && (dogWalkX - walkItems[i][2] < 50)) {
                                        walkItems[i][4] = 8;
                                        walkPopup[1] = 5;
                                        walkPopup[2] = walkItems[i][2];
                                        walkPopup[3] = walkItems[i][3];
                                        if (walkItems[i][2] - dogWalkX < 50) {
                                            walkPopup[0] = 2;
                                            score += 900;
                                        } else {
                                            walkPopup[0] = 1;
                                            score += 500;
                                        }
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < walkItems.length; i++) {
                            if (walkItems[i][0] == 1 && ((laneOffsetY == 0 && walkItems[i][1] == 2) || (laneOffsetY == 6 * laneStep && walkItems[i][1] == 1))) {
                                // Type 1 reaches 79 ahead, and state 12 (>> 2 gives 3) blocks a
                                // second score. One press can score several items across both
                                // loops; walkPopup keeps the last one.
                                if (walkItems[i][4] >> 2 < 3) {
                                    if ((walkItems[i][2] - dogWalkX < 80) && (dogWalkX - walkItems[i][2] < 50)) {
                                        walkItems[i][4] = 12;
                                        walkPopup[1] = 5;
                                        walkPopup[2] = walkItems[i][2];
                                        walkPopup[3] = walkItems[i][3];
                                        if (walkItems[i][2] - dogWalkX < 50) {
                                            walkPopup[0] = 2;
                                            score += 900;
                                        } else {
                                            walkPopup[0] = 1;
                                            score += 500;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    frameCounter++;
                    // Action 1 runs from frame 100 to 110, and the dog stands still meanwhile.
                    if (frameCounter > 110) {
                        createDogSprite(3, walkDogImage);
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY - dogOffsetY);
                        dogAction = 0;
                        manAction = 0;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    laneOffsetX += jumpStepX;
                    laneOffsetY += jumpStepY;
                    dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                    // At the midpoint jumpStepX is negated, so 3 frames of +jumpStepX and 3 of
                    // -jumpStepX return laneOffsetX to its start.
                    if (laneOffsetY == 3 * laneStep) {
                        jumpStepX = -jumpStepX;
                    }
                    if (laneOffsetY == 6 * laneStep) {
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                        dogAction = 0;
                        manAction = 0;
                    }
                    if (laneOffsetY == 0) {
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                        dogAction = 0;
                        manAction = 0;
                    }
                    break;
            }
            if (walkPopup[1] != 0) {
                walkPopup[1]--;
            }
        }
        // Loss path: the level is unloaded before phase 4 is entered.
        if (timeUp || caught) {
            frameCounter++;
            dogSprite.nextFrame();
            if (frameCounter > 230) {
                hour += 4;
                stats[3] -= 3;
                saveGame();
                unloadWalk();
                won = false;
                phase = 4;
                loadWatch();
                frameCounter = 0;
                gameState = 20;
            }
        }
        if (reachedGoal) {
            frameCounter++;
            if (frameCounter > 215) {
                // levels[4] is capped at 3, the last level the walk holds.
                levels[4] = (levels[4] == 3) ? 3 : levels[4] + 1;

                hour += 4;
                stats[3] += 3;
                stats[4] += 2;
                stats[5] += 2;
                stats[6]++;
                stats[7]++;
                saveGame();
                unloadWalk();
                won = true;
                phase = 4;
                loadWatch();
                frameCounter = 0;
                gameState = 20;

            }
        }
        // The camera follows only until the dog is 120 px short of goalX. It then stays put while
        // the dog walks on to goalX + 120.
        if (dogWalkX < goalX - 120) {
            scrollCamera();
        }
    }

    private final void scrollCamera() {
        // Steps 5 px, the same as the dog's step, so once past screen x 80 the dog stays near that
        // spot.
        if ((dogWalkX - cameraX) > 80) {
            cameraX += 5;
        }
    }

    /**
     * Each walkItems row holds a type (1 or 2), a lane (1 or 2), x, y and a tick counter. The
     * counter shifted right by 2 is the frame, so each frame lasts 4 ticks.
     */
    private final void updateWalkItems()
    {
        for(int i=0;i<walkItems.length;i++)   //敌人的动作与设定
        {
            if(walkItems[i][0]==2)
            {
                // Type 2 loops frames 0 and 1: the counter runs 0..7, and when it reaches 8 it
                // goes back to 0.
                if(walkItems[i][4]>>2<=1){walkItems[i][4]++;if(walkItems[i][4]>>2>1)walkItems[i][4]=0;}
                // Once the counter is 12 it is held there while x moves 15 per tick.
                if(walkItems[i][4]>>2>1){walkItems[i][4]++;if(walkItems[i][4]>>2>2){walkItems[i][4]=12;walkItems[i][2]+=15;}}

                // A row counts as being in the same lane when laneOffsetY is 0 and the lane is 1, or
                // laneOffsetY is 6*laneStep and the lane is 2. The other pairing is matched against
                // dogWalkX in the next test.
                if((laneOffsetY==0&&walkItems[i][1]==1||laneOffsetY==6*laneStep&&walkItems[i][1]==2)&&walkItems[i][2]-manX<50&&manX-walkItems[i][2]<20){walkItems[i][4]=4;caught=true;frameCounter=200;manSprite.setFrameSequence(manSequences[7]);manSprite.setRefPixelPosition(manX-laneOffsetX-cameraX,manY+laneOffsetY);createDogSprite(5,walkEndImage);dogSprite.setRefPixelPosition(dogWalkX+laneOffsetX-cameraX,dogWalkY-laneOffsetY-dogOffsetY);};
                if((laneOffsetY==0&&walkItems[i][1]==2||laneOffsetY==6*laneStep&&walkItems[i][1]==1)&&dogAction!=1&&(walkItems[i][2]-dogWalkX)<40&&dogWalkX-walkItems[i][2]<20)
                {
                    walkItems[i][4]=4;
                    timeUp=true;
                    frameCounter=200;
                    createDogSprite(5,walkEndImage);
                    dogSprite.setRefPixelPosition(dogWalkX+laneOffsetX-cameraX,dogWalkY-laneOffsetY-dogOffsetY);
                }
            }
            if(walkItems[i][0]==1)
            {
                // A type 1 row starts animating when manX is within 120 px behind it, and
                // it catches at 60 px. For dogWalkX the ranges are 100 and 50.
                if((laneOffsetY==0&&walkItems[i][1]==1||laneOffsetY==6*laneStep&&walkItems[i][1]==2)&&walkItems[i][4]==0&&walkItems[i][2]-manX<120&&manX-walkItems[i][2]<20)walkItems[i][4]=4;
                // createDogSprite builds a new dogSprite, which starts at 0,0, so its position has to
                // be set again after every call.
                if((laneOffsetY==0&&walkItems[i][1]==1||laneOffsetY==6*laneStep&&walkItems[i][1]==2)&&walkItems[i][2]-manX<60&&manX-walkItems[i][2]<20){caught=true;frameCounter=200;manSprite.setFrameSequence(manSequences[7]);manSprite.setRefPixelPosition(manX-laneOffsetX-cameraX,manY+laneOffsetY);createDogSprite(5,walkEndImage);dogSprite.setRefPixelPosition(dogWalkX+laneOffsetX-cameraX,dogWalkY-laneOffsetY-dogOffsetY);};
                if((laneOffsetY==0&&walkItems[i][1]==2||laneOffsetY==6*laneStep&&walkItems[i][1]==1)&&walkItems[i][2]-dogWalkX<50&&dogWalkX-walkItems[i][2]<20){timeUp=true;frameCounter=200;createDogSprite(5,walkEndImage);dogSprite.setRefPixelPosition(dogWalkX+laneOffsetX-cameraX,dogWalkY-laneOffsetY-dogOffsetY);};
                if((laneOffsetY==0&&walkItems[i][1]==2||laneOffsetY==6*laneStep&&walkItems[i][1]==1)&&walkItems[i][4]==0&&dogAction!=1&&walkItems[i][2]-dogWalkX<100&&dogWalkX-walkItems[i][2]<20)walkItems[i][4]=4;
                // Type 1 loops frames 1 and 2: the counter counts through 4..11, and 12 sends it
                // back to 4.
                if(walkItems[i][4]>>2>0&&walkItems[i][4]>>2<=2){walkItems[i][4]++;if(walkItems[i][4]>>2>2)walkItems[i][4]=4;}
                if(walkItems[i][4]>>2>2){walkItems[i][4]++;walkItems[i][2]+=10;if(walkItems[i][4]>>2>4)walkItems[i][4]=12;}
            }
        }
    }
    private final void paintWalk()
    {
        // Two copies drawn 240 px apart make the backdrop repeat every 16 px of camera movement.
        screenGraphics.drawImage(background,SW-cameraX%16,0,20);
        screenGraphics.drawImage(background, -cameraX%16,0,20);

        // Each layer starts one spacing left of its anchor so the wrap leaves no gap on the left.
        // Layer 0 with cameraX=100 gives 35-5-95 = -65, then 30, 125, 220 and 315. Anchor 20 is
        // TOP|LEFT.
        for(int i=0;i<5;i++)screenGraphics.drawImage(sceneryImages[0],sceneryLayers[0][0]-cameraX%sceneryLayers[0][2]+(i-1)*sceneryLayers[0][2],sceneryLayers[0][1],20);
        for(int i=0;i<5;i++)screenGraphics.drawImage(sceneryImages[1],sceneryLayers[1][0]-cameraX%sceneryLayers[1][2]+(i-1)*sceneryLayers[1][2],sceneryLayers[1][1],20);
        for(int i=0;i<5;i++)screenGraphics.drawImage(sceneryImages[2],sceneryLayers[2][0]-cameraX%sceneryLayers[2][2]+(i-1)*sceneryLayers[2][2],sceneryLayers[2][1],20);
        // Layers 3 and 4 draw a second copy 40 px to the right of each tile.
        for(int i=0;i<7;i++){screenGraphics.drawImage(sceneryImages[3],sceneryLayers[3][0]-cameraX%sceneryLayers[3][2]+(i-1)*sceneryLayers[3][2],sceneryLayers[3][1],20);
        screenGraphics.drawImage(sceneryImages[3],sceneryLayers[3][0]-cameraX%sceneryLayers[3][2]+(i-1)*sceneryLayers[3][2]+40,sceneryLayers[3][1],20);}
        for(int i=0;i<7;i++){screenGraphics.drawImage(sceneryImages[3],sceneryLayers[4][0]-cameraX%sceneryLayers[4][2]+(i-1)*sceneryLayers[4][2],sceneryLayers[4][1],20);
        screenGraphics.drawImage(sceneryImages[3],sceneryLayers[4][0]-cameraX%sceneryLayers[4][2]+(i-1)*sceneryLayers[4][2]+40,sceneryLayers[4][1],20);}

        // Only rows whose screen x lies between -70 and 310 are drawn. The type must be 1 or 2 and
        // the frame 0..4 to index walkItemImages.
        for(int i=0;i<walkItems.length;i++)if(walkItems[i][2]-cameraX>-70&&walkItems[i][2]-cameraX<310)screenGraphics.drawImage(walkItemImages[walkItems[i][0]-1][walkItems[i][4]>>2],walkItems[i][2]-cameraX,walkItems[i][3],20);

        if(!reachedGoal&&!timeUp&&!caught)
        {
        // The bag sprite is painted first so the dog appears over it.
        manSprite.paint(screenGraphics);
        dogSprite.paint(screenGraphics);}
        if(reachedGoal){manSprite.paint(screenGraphics);dogSprite.paint(screenGraphics);}
        if(caught){manSprite.paint(screenGraphics);dogSprite.paint(screenGraphics);}
        if(timeUp){manSprite.paint(screenGraphics);dogSprite.paint(screenGraphics);}
        if(walkPopup[1]>0)screenGraphics.drawImage(walkPopupImages[walkPopup[0]-1],walkPopup[2]-cameraX+20,walkPopup[3]-20,20);

        // The empty gauge image is painted first, and the full image is painted over it inside a
        // clip.
        timeBarSprite = new Sprite(timeBarImages[1]);
        timeBarSprite.setTransform(Sprite.TRANS_ROT90);
        timeBarSprite.setRefPixelPosition(timeBarPositions[2]+timeBarImages[0].getHeight(),timeBarPositions[3]);
        timeBarSprite.paint(screenGraphics);
        // the clip shows only the filled part of the gauge
        screenGraphics.setClip(timeBarPositions[2]+timeBarImages[0].getHeight()*(timeLimit-timeLeft)/timeLimit,timeBarPositions[3],timeBarImages[0].getHeight(),timeBarImages[0].getWidth());
        timeBarSprite = new Sprite(timeBarImages[0]);
        timeBarSprite.setTransform(Sprite.TRANS_ROT90);
        timeBarSprite.setRefPixelPosition(timeBarPositions[2]+timeBarImages[0].getHeight(),timeBarPositions[3]);
        timeBarSprite.paint(screenGraphics);
        // The clip is reset to the full 240x320 screen so later drawing is not cut off.
        screenGraphics.setClip(0,0,SW,SH);
        drawScore(score);
    }
    private static final void loadScoreImages()
    {
        try
         {for (int i = 0; i < digitImages.length; i++) {
        // Loads /000.png to /009.png. Loading stops at the first file that fails, and the
        // remaining slots keep their previous value.
        digitImages[i] =Image.createImage("/00"+(i)+".png");
      }}catch(Exception e)
        {
            System.out.println("loadScore error! "+e);
        }
    }
    private static final void clearScoreImages()
    {
      for (int i = 0; i < digitImages.length; i++) {
        digitImages[i] = null;
      }
    }
    /**
     * Draws up to the hundreds digit, each step 23 px further left of x 202. The tens and units
     * always show digit 0, so 12345 appears as 12300.
     */
    private final void drawScore(int value) {
        if (value >= 10000) {
          // value/10000 indexes digitImages, so values of 100000 or more throw. Values below 100
          // draw only the two zeros.
          screenGraphics.drawImage(digitImages[(value / 10000)], scorePosition[0] - 4 * scorePosition[2], scorePosition[1], 20);

          screenGraphics.drawImage(digitImages[(value % 10000 / 1000)], scorePosition[0] - 3 * scorePosition[2], scorePosition[1], 20);

          screenGraphics.drawImage(digitImages[(value % 10000 % 1000 / 100)], scorePosition[0] - 2 * scorePosition[2], scorePosition[1], 20);
        }
        else if (value >= 1000) {
          screenGraphics.drawImage(digitImages[(value % 10000 / 1000)], scorePosition[0] - 3 * scorePosition[2], scorePosition[1], 20);

          screenGraphics.drawImage(digitImages[(value % 10000 % 1000 / 100)], scorePosition[0] - 2 * scorePosition[2], scorePosition[1], 20);
        }
        else if (value >= 100)
        {
          screenGraphics.drawImage(digitImages[(value % 10000 % 1000 / 100)], scorePosition[0] - 2 * scorePosition[2], scorePosition[1], 20);
        }
        screenGraphics.drawImage(digitImages[0], scorePosition[0] - scorePosition[2], scorePosition[1], 20);
        screenGraphics.drawImage(digitImages[0], scorePosition[0], scorePosition[1], 20);
    }

    private final void createDogSprite(int sequence, Image image)
    {
        try
        {
            // The frame size depends on dogType: 78x63 for dogType 0 and 68x65 for dogType 1.
            dogSprite = new Sprite(image,frameWidths[dogType],frameHeights[dogType]);
            dogSprite.setFrameSequence(spriteSequences[sequence]);
            switch (sequence)
            {
            case 2:
                dogSprite.setFrameSequence(spriteSequences[2]);
                dogSprite.setTransform(Sprite.TRANS_MIRROR);
                break;
            default:
                break;
            }
        }
        catch (Exception e){System.out.println(e+","+sequence);}
    }
    public dog()
    {
        gameState = 0;
        // screenGraphics draws into the 240x320 backBuffer. backGraphics draws into the background
        // image that render tiles.
        backBuffer = Image.createImage(SW, SH);
        screenGraphics = backBuffer.getGraphics();
        background = Image.createImage(SW,SH);
        backGraphics = background.getGraphics();
    }
    /**
     * Takes a full turn as 32 steps and returns the sine scaled by 10000, built from the
     * quarter-turn table. For example, sine(12) is sineTable[4], which is 7071, and sine(-4) is
     * treated as 28 and gives -7071.
     */
    public final int sine(int angleIndex)
    {
        while(angleIndex < 0)angleIndex+=32;
        // Negative inputs have already been raised by 32 until they are 0 or more, so after this
        // the index lies in 0..31.
        if(angleIndex>=32)angleIndex%=32;
        try
        {
            if(angleIndex<8)return sineTable[angleIndex];
            // Mirrors the quarter: index 8 reads sineTable[8] (10000), and index 9 reads
            // sineTable[7].
            if(angleIndex>=8&&angleIndex<16)return sineTable[16 - angleIndex];
            if(angleIndex>=16&&angleIndex<24)return -sineTable[angleIndex - 16];
            // Index 24 reads sineTable[8] and returns -10000. The four ranges cover 0..31, so the
            // final return 0 is reached only after an exception.
            if(angleIndex>=24&&angleIndex<32)return -sineTable[32 - angleIndex];
        }
        catch(Exception e)
        {

            System.out.println(angleIndex);
        }
        return 0;
    }

    /**
     * Runs one tick of the state machine. States are 0 and 1 for the logo, 2 for the title, 3 for
     * the start screen, 5 for the main game, 7, 8 and 18 for the menu screens, 10 for mini-game
     * loading, 16 for the intermission, 17 for stage loading, 19 and 20 for the bg screens, and 22
     * to 29 for the mini-games. Soft keys are decoded before the dispatch.
     */
    public final void update()
    {
        // Values 1 and 2 are one-frame requests. They are dropped here before this frame's keys
        // are read, so a state that does not act on them in the frame they were set loses them.
        if (softKeyAction == 1 || softKeyAction == 2)
        {
            softKeyAction = 0;
        }
        // 0x800 is tested first, so if both soft keys arrive in the same frame the pause request
        // wins. While softKeyAction is 3 the press is swallowed, so the key that just opened the
        // pause menu or left a game is not read again.
        if ((pressedKeys & 0x800) != 0)
        {
            if (softKeyAction == 3)
            {
                softKeyAction = 0;
            } else
            {
                softKeyAction = 2;
            }
        } else if ((pressedKeys & 0x400) != 0)
        {
            if (softKeyAction == 3)
            {
                softKeyAction = 0;
            } else
            {
                softKeyAction = 1;
            }
        }

        // A 3 left by last frame's pause or exit is cleared here when no soft key came in.
        // Combined with the checks above, 3 blocks soft keys for exactly one frame.
        if (softKeyAction == 3)
        {
            softKeyAction = 0;
        }

        switch (gameState)
        {
        case 0:
            frameCounter = 0;
            soundOn = true;

            try
            {
                logoImage1 = Image.createImage("/logo1.png");
                logoImage2 = Image.createImage("/logo2.png");
                logoImage3 = Image.createImage("/logo3.png");
                logoImage4 = Image.createImage("/logo4.png");
            } catch (Exception e)
            {
                System.out.println("TASK_BEGIN error" + e);
            }

            // A failed logo load is only printed; the state still advances.
            gameState = 1;
            break;
        case 1:
            frameCounter++;
            // The logos stay up for 60 frames, counted from the frameCounter = 0 set in state 0. They are
            // dropped and gc is requested before the title images load, so both sets are not held
            // at once.
            if (frameCounter > 60)
            {
                logoImage1 = null;
                logoImage2 = null;
                logoImage3 = null;
                logoImage4 = null;
                System.gc();

                loadTitleImages();
                // openRecordStore with true creates the "dog" store if it is absent. If any record
                // exists, the cursor starts on entry 1. Any exception leaves titleCursor as it was.
                try
                {
                    // 有存檔時游標預設停在「繼續」
                    if (RecordStore.openRecordStore("dog", true)
                            .getNumRecords() > 0)
                    {
                        titleCursor = 1;
                    }
                } catch (Exception e)
                {

                }

                gameState = 2;
            }
            break;
        case 2:
            // arrowFlash moves one step toward 0 each frame after a cursor move sets it to -2 or 2.
            if (arrowFlash > 0)
            {
                arrowFlash--;
            }
            if (arrowFlash < 0)
            {
                arrowFlash++;
            }

            if ((pressedKeys & 0x200000) != 0)
            {
                dogType = 0;
            }
            if ((pressedKeys & 0x1000) != 0)
            {
                dogType = 1;
            }

            if ((pressedKeys & 4) != 0 || (pressedKeys & 0x8000) != 0)
            {
                // titleCursor wraps through 0 to 5 in both directions, and each direction accepts two
                // keys.
                titleCursor = titleCursor == 0 ? 5 : titleCursor - 1;
                arrowFlash = -2;
            }
            if ((pressedKeys & 8) != 0 || (pressedKeys & 0x20000) != 0)
            {
                titleCursor = titleCursor == 5 ? 0 : titleCursor + 1;
                arrowFlash = 2;
            }

            // Only 0x10 or 0x10000 confirms a choice; without one the title just idles this frame.
            if ((pressedKeys & 0x10) == 0 && (pressedKeys & 0x10000) == 0)
            {
                break;
            }
            // paused is cleared before any choice runs.
            paused = false;
            switch (titleCursor)
            {
            case 0:
                // These are the new-game values. The same list appears again for entry 1 when no
                // save exists, and the two lists must stay equal.
                for (int i = 0; i < levels.length; i++)
                {
                    levels[i] = 1;
                }

                hour = 9;
                day = 1;
                stats[0] = 80;
                stats[1] = 80;
                stats[2] = 80;
                stats[3] = 70;
                stats[4] = 30;
                stats[5] = 25;
                stats[6] = 35;
                stats[7] = 30;
                for (int i = 0; i < careFlags.length; i++)
                {
                    careFlags[i] = 0;
                }

                unloadTitleImages();
                loadStartImages();
                gameState = 3;
                break;
            case 1:
                try
                {
                    // With a save, loadGame restores progress and play resumes through state 17
                    // from area 0; the break leaves the titleCursor switch. With no save this starts a
                    // new game, and if the store cannot be read the title stays.
                    if (RecordStore.openRecordStore("dog", true)
                            .getNumRecords() > 0)
                    {
                        loadGame();
                        unloadTitleImages();
                        loadLoadingImages();
                        currentGroup = 0;
                        gameState = 17;
                        break;
                    }

                    // 沒有存檔時從頭開始
                    for (int i = 0; i < levels.length; i++)
                    {
                        levels[i] = 1;
                    }

                    hour = 9;
                    day = 1;
                    stats[0] = 80;
                    stats[1] = 80;
                    stats[2] = 80;
                    stats[3] = 70;
                    stats[4] = 30;
                    stats[5] = 25;
                    stats[6] = 35;
                    stats[7] = 30;
                    for (int i = 0; i < careFlags.length; i++)
                    {
                        careFlags[i] = 0;
                    }

                    unloadTitleImages();
                    loadStartImages();
                    gameState = 3;
                    break;
                } catch (Exception e)
                {
                    break;
                }
            case 2:
                // Options, help and about all leave the title images loaded. That is why states
                // 18, 7 and 8 go back to state 2 without calling loadTitleImages.
                loadOptionImages();
                gameState = 18;
                break;
            case 3:
                loadHelpImages();
                gameState = 7;
                break;
            case 4:
                loadAboutImages();
                gameState = 8;
                break;
            case 5:
                destroyApp(false);
                notifyDestroyed();
                break;
            default:
                break;
            }
            break;
        case 3:
            updateStart();
            break;
        case 5:
            if (!paused)
            {
                // Game and stage logic freeze only while a clear countdown runs, meaning
                // caution[0] is 1 and caution[1] is counting. In every other case they run.
                if (caution[0] != 1 || caution[1] == 0)
                {
                    updatePetDog();
                    if (actionType != 8 && actionType != 9 && actionType != 10)
                    {
                        updateMenu(currentGroup);
                    }
                }
                // Once nonzero, caution[1] counts up every frame and resets after passing 20.
                // Starting from 1 this takes 20 frames. The stage only ends if caution[0] is 1;
                // otherwise the counter just resets.
                if (caution[1] > 0)
                {
                    caution[1]++;
                    if (caution[1] > 20)
                    {
                        caution[1] = 0;
                        if (caution[0] == 1)
                        {
                            dayEnded = true;
                            hour = 9;
                            unloadGroup(currentGroup);
                            currentGroup = 0;
                            cursor = 0;
                            areaMenuOpen = false;
                            // 每五天進一次中場畫面
                            if (day % 5 == 4)
                            {
                                loadTvImages();
                                frameCounter = 0;
                                gameState = 16;
                            } else
                            {
                                loadLoadingImages();
                                gameState = 17;
                            }
                            day++;
                        }
                    }
                }
                // Setting 3 makes the next frame ignore a soft key, so the press that paused
                // cannot also act in the pause menu. Each pause starts with the cursor on the
                // first entry.
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    loadPauseImages();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                // Frees the images of the state that is running and returns to the title with its
                // images reloaded. softKeyAction 3 and clearKeys keep this press from acting on
                // the title screen.
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            // While paused, the dog is reset and the overlay redrawn every frame before
            // updatePauseMenu runs. The keys are cleared only once, when the pause begins, so a
            // press made between two frames still reaches the menu.
            unloadUiImages();
            loadPauseImages();
            updatePauseMenu();
            break;
        case 7:
            // Any key returns to the title.
            if (pressedKeys != 0)
            {
                unloadHelpImages();
                gameState = 2;
            }
            break;
        case 8:
            if (pressedKeys != 0)
            {
                unloadAboutImages();
                gameState = 2;
            }
            break;
        case 10:
            if (frameCounter < 20)
            {
                frameCounter++;
            }
            if (frameCounter == 15)
            {
                unloadIntroImages();
            }
            // Mini-game images load at step 5, well before a key can start play at step 17 or
            // later. A miniGameState outside 22 to 29 loads nothing here but is still entered.
            if (frameCounter == 5)
            {
                switch (miniGameState)
                {
                case WASH_GAME:
                    loadWashScene();
                    break;
                case FETCH_GAME:
                    loadFetchScene();
                    break;
                case LEARN_GAME:
                case TRICK_GAME:
                    loadLearnScene();
                    break;
                case SKIP_ROPE_GAME:
                    loadSkipRope();
                    break;
                case JUMP_COURSE_GAME:
                    loadJumpCourse();
                    break;
                case DIG_GAME:
                    loadDig();
                    break;
                case WALK_GAME:
                    loadWalk();
                    break;
                default:
                    break;
                }
                loadPauseImages();
            }
            // frameCounter stops at 20, so this prompt waits with no time limit. Both caution entries
            // are zeroed so no countdown carries into the mini-game.
            if (frameCounter > 16 && pressedKeys != 0)
            {
                frameCounter = 0;
                // 用背景圖鋪滿整個畫面
                for (int i = 0; i < SH / backgroundTile.getHeight() + 1; i++)
                {
                    screenGraphics.drawImage(backgroundTile, 0, i * backgroundTile.getHeight(), 20);
                }
                caution[0] = 0;
                caution[1] = 0;
                // This is the last draw of backgroundTile before it is released. State 17 draws it
                // again at step 13, so it must be loaded again before then.
                backgroundTile = null;
                gameState = miniGameState;
            }
            break;
        case 16:
            frameCounter++;
            // The intermission lasts until frameCounter reaches 255, counted from the 0 set when it was
            // entered.
            if (frameCounter == 255)
            {
                unloadLoadingImages();
                currentGroup = 0;
                loadLoadingImages();
                gameState = 17;
            }
            break;
        // Loading is spread across frames: game images at step 3, dog images at 6, the area for
        // currentGroup at 8, and the ready screen at 13. These only fire if frameCounter is below 3 on entry,
        // because this state never resets it.
        case 17:
            frameCounter++;
            if (frameCounter == 3)
            {
                unloadPauseImages();
                loadUiImages();
            }
            if (frameCounter == 6)
            {
                loadDog();
            }
            if (frameCounter == 8)
            {
                loadGroup(currentGroup);
            }
            if (frameCounter == 13)
            {
                for (int i = 0; i < SH / backgroundTile.getHeight() + 1; i++)
                {
                    screenGraphics.drawImage(backgroundTile, 0, i * backgroundTile.getHeight(), 20);
                }
                screenGraphics.drawImage(loadingImages[2], loadingPositions[1][0], loadingPositions[1][1], 20);
                unloadLoadingImages();
            }
            if (frameCounter >= 13 && pressedKeys != 0)
            {
                // Only after a cleared stage is the dog reset to action 7. Its sprite is placed
                // from the fixed-point coordinates, so posX = 1200000 puts it at x = 120.
                if (dayEnded)
                {
                    facingRight = false;
                    pee[0] = 0;
                    poop[0] = 0;
                    stateTimer = 0;
                    actionType = 7;
                    createDogSprite(18, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                caution[0] = 0;
                caution[1] = 0;
                cursor = 0;
                dayEnded = false;
                areaMenuOpen = false;
                submenu = 0;
                // Music starts only when soundOn is true. State 0 sets it true and state 18 toggles
                // it.
                if (soundOn)
                {
                    playMusic(1);
                }
                gameState = 5;
            }
            break;
        case 18:
            // Any of the four keys toggles soundOn, but only once per frame even if several are
            // pressed together. Only 0x10 leaves; 0x10000 does not.
            if ((pressedKeys & 1) != 0 || (pressedKeys & 2) != 0
                    || (pressedKeys & 0x2000) != 0
                    || (pressedKeys & 0x80000) != 0)
            {
                soundOn = !soundOn;
                // Switching sound off also stops a tune that already plays.
                if (!soundOn) stopMusic();
            }

            if ((pressedKeys & 0x10) != 0)
            {
                unloadOptionImages();
                gameState = 2;
            }
            break;
        case 19:
            updateCheckup();
            break;
        case 20:
            updateResults();
            break;
        case 22:
            // Each mini-game state follows one pattern: update, then handle a pause or a return to
            // the title. Unlike state 5, pausing here draws no overlay, and while paused only
            // updatePauseMenu runs.
            if (!paused)
            {
                updateWashScene();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        case 23:
            if (!paused)
            {
                updateFetchScene();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        case 24:
            if (!paused)
            {
                updateLearnScene();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        case 25:
            if (!paused)
            {
                updateSkipRope();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        case 26:
            if (!paused)
            {
                updateJumpCourse();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        case 27:
            if (!paused)
            {
                updateDig();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        case 28:
            if (!paused)
            {
                updateWalk();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        // State 29 loads and unloads the same image set as state 24.
        case 29:
            if (!paused)
            {
                updateTrick();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (gameState)
                    {
                    case 5:
                        unloadDog();
                        unloadUiImages();
                        unloadGroup(currentGroup);
                        break;
                    case 22:
                        unloadWashScene();
                        break;
                    case 23:
                        unloadFetchScene();
                        break;
                    case 24:
                    case 29:
                        unloadLearnScene();
                        break;
                    case 25:
                        unloadSkipRope();
                        break;
                    case 26:
                        unloadJumpCourse();
                        break;
                    case 27:
                        unloadDig();
                        break;
                    case 28:
                        unloadWalk();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    unloadPauseImages();
                    loadTitleImages();
                    gameState = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            updatePauseMenu();
            break;
        default:
            break;
        }
    }

	/**
	 * Copies the back buffer to graphics, then draws the screen for gameState into screenGraphics.
	 * Several states draw incrementally and depend on frameCounter for what to add on each call.
	 */
	public final void render(Graphics graphics) {
		try {
			if (graphics != null && backBuffer != null) {
				// The back buffer is copied to the target before any of the state drawing below
				// runs. An exception here is only logged, so the state drawing still happens.
				graphics.drawImage(backBuffer, 0, 0, Graphics.TOP
						| Graphics.LEFT);
			}
		} catch (Exception exception) {
			System.out.println("draw_synch error " + exception);
		}

		// gameState selects what is drawn. States without a case draw nothing beyond the back
		// buffer copy.
		switch (gameState) {
		default:
			break;

		case 3:
			drawStart();
			break;

		case 29:
			if (!GameMidlet.paused) {
				paintTrick();
			} else {
				drawPauseMenu();
			}
			// Order matters here. The old images are released before the pass images load, and the
			// state switch comes last so the next render draws state 17 with the new set.
			// softKeyAction moves to 3, so this block runs only once per request.
			if (softKeyAction == 1) {
				softKeyAction = 3;
				unloadLearnScene();
				loadLoadingImages();
				gameState = 17;
			}
			break;

		case 7:
			// 1 + 320 / height rows always reach the bottom of the 320-pixel screen, even when the
			// tile height does not divide 320: a 48-pixel tile gives 7 rows covering 336 pixels.
			for (int i = 0; i < 1 + SH / barImages[3].getHeight(); i++) {
				screenGraphics.drawImage(barImages[3], 0, i
						* barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}

			// This centers the image on the 240 x 320 screen, so a 200 x 100 image lands at (20,
			// 110). Larger images get negative offsets and are cropped evenly on both sides.
			screenGraphics.drawImage(helpImage, (SW - helpImage.getWidth()) / 2, (SH - helpImage
					.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			break;

		case 8:
			for (int j = 0; j < 1 + SH / barImages[3].getHeight(); j++) {
				screenGraphics.drawImage(barImages[3], 0, j
						* barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}

			screenGraphics.drawImage(aboutImage, (SW - aboutImage.getWidth()) / 2, (SH - aboutImage
					.getHeight()) / 2 + 6, Graphics.TOP | Graphics.LEFT);
			break;

		case 16:
			for (int k = 0; k < 1 + SH / tvTile.getHeight(); k++) {
				screenGraphics.drawImage(tvTile, 0, k
						* tvTile.getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}

			// frameCounter drives a fixed timeline of three rounds. Round 0 runs the cloud reveal
			// from 35 to 49, the result with the cloud hiding from 50 to 74, the gauge from 75 to
			// 109, and the next reveal from 110 to 124. Rounds 1 and 2 repeat this from 125 and
			// 190 with tvRanks[1] and [2], cupImages[1] and [2], and tvWordImages[3] and
			// [4]. From 255 on only the sky is drawn.
			if (frameCounter < 35) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[0], tvPositions[5][0], tvPositions[5][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 50) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[0], tvPositions[5][0], tvPositions[5][1], Graphics.TOP
						| Graphics.LEFT);
				// The clip height grows with frameCounter and reveals tvImages[1] from the top:
				// it is zero at 35, half at 42 and full at 49. Multiplying before dividing keeps
				// integer precision.
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (frameCounter - 35) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				// This restores the full 240 x 320 clip. Without it, every later draw in this
				// frame would be cut to the cloud rectangle.
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 75) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[0], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[0]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[1], tvPositions[6][0], tvPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[2], tvPositions[7][0], tvPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				// This reverses the reveal. At frameCounter 50 the full image shows, and the
				// visible height drops by one fourteenth per frame until it reaches zero at 64.
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (14 - (frameCounter - 50)) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 110) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[0], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[0]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[1], tvPositions[6][0], tvPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[2], tvPositions[7][0], tvPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				if (tvRanks[0] == 0) {
					// one cell of a 2 x 5 frame sheet
					screenGraphics.setClip(tvPositions[8][0], tvPositions[8][1], nameImages[0].getWidth() / 2, nameImages[0]
							.getHeight() / 5);
					// nameIndex, the chosen name, picks the cell: 0 to 4 walk down the left column, 5
					// to 9 down the right. For nameIndex 7 the sheet shifts left by half its width and
					// up by two fifths of its height, so the clip shows column 1, row 2. The valid range is
					// 0 to 9.
					screenGraphics.drawImage(nameImages[0], tvPositions[8][0] - (nameIndex <= 4 ? 0 : nameImages[0]
							.getWidth() / 2), tvPositions[8][1] - (nameIndex <= 4 ? nameIndex : nameIndex - 5)
							* nameImages[0].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
					screenGraphics.drawImage(tvWordImages[5], tvPositions[9][0], tvPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				} else {
					screenGraphics.setClip(tvPositions[8][0], tvPositions[8][1], nameImages[1].getWidth() / 5, nameImages[1].getHeight());
					// Non-zero tvRanks values 1 to 5 select cells 0 to 4 of a five-cell
					// horizontal strip. The same value also indexes tvDogImages, which has six
					// entries, so it must stay within 0 to 5.
					screenGraphics.drawImage(nameImages[1], tvPositions[8][0] - (tvRanks[0] - 1)
							* nameImages[1].getWidth() / 5, tvPositions[8][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
					screenGraphics.drawImage(tvWordImages[6], tvPositions[9][0], tvPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				}
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 125) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[0], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[0]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (frameCounter - 110) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 140) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[1], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[1]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[1], tvPositions[6][0], tvPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[3], tvPositions[7][0], tvPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (14 - (frameCounter - 125)) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 175) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[1], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[1]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[1], tvPositions[6][0], tvPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[3], tvPositions[7][0], tvPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				if (tvRanks[1] == 0) {
					screenGraphics.setClip(tvPositions[8][0], tvPositions[8][1], nameImages[0].getWidth() / 2, nameImages[0]
							.getHeight() / 5);
					screenGraphics.drawImage(nameImages[0], tvPositions[8][0] - (nameIndex <= 4 ? 0 : nameImages[0]
							.getWidth() / 2), tvPositions[8][1] - (nameIndex <= 4 ? nameIndex : nameIndex - 5)
							* nameImages[0].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
					screenGraphics.drawImage(tvWordImages[5], tvPositions[9][0], tvPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				} else {
					screenGraphics.setClip(tvPositions[8][0], tvPositions[8][1], nameImages[1].getWidth() / 5, nameImages[1].getHeight());
					screenGraphics.drawImage(nameImages[1], tvPositions[8][0] - (tvRanks[1] - 1)
							* nameImages[1].getWidth() / 5, tvPositions[8][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
					screenGraphics.drawImage(tvWordImages[6], tvPositions[9][0], tvPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				}
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 190) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[1], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[1]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (frameCounter - 175) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 205) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[2], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[2]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[1], tvPositions[6][0], tvPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[4], tvPositions[7][0], tvPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (14 - (frameCounter - 190)) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 240) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[2], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[2]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[1], tvPositions[6][0], tvPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvWordImages[4], tvPositions[7][0], tvPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				if (tvRanks[2] == 0) {
					screenGraphics.setClip(tvPositions[8][0], tvPositions[8][1], nameImages[0].getWidth() / 2, nameImages[0]
							.getHeight() / 5);
					screenGraphics.drawImage(nameImages[0], tvPositions[8][0] - (nameIndex <= 4 ? 0 : nameImages[0]
							.getWidth() / 2), tvPositions[8][1] - (nameIndex <= 4 ? nameIndex : nameIndex - 5)
							* nameImages[0].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
					screenGraphics.drawImage(tvWordImages[5], tvPositions[9][0], tvPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				} else {
					screenGraphics.setClip(tvPositions[8][0], tvPositions[8][1], nameImages[1].getWidth() / 5, nameImages[1].getHeight());
					screenGraphics.drawImage(nameImages[1], tvPositions[8][0] - (tvRanks[2] - 1)
							* nameImages[1].getWidth() / 5, tvPositions[8][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
					screenGraphics.drawImage(tvWordImages[6], tvPositions[9][0], tvPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				}
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 255) {
				screenGraphics.drawImage(tvImages[3], tvPositions[3][0], tvPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvImages[0], tvPositions[0][0], tvPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cupImages[2], tvPositions[4][0], tvPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(tvDogImages[tvRanks[2]], tvPositions[10][0], tvPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(tvPositions[1][0], tvPositions[1][1], tvImages[1].getWidth(), tvImages[1].getHeight()
						* (frameCounter - 240) / 14);
				screenGraphics.drawImage(tvImages[1], tvPositions[1][0], tvPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, SW, SH);
				screenGraphics.drawImage(tvImages[2], tvPositions[2][0], tvPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			}
			break;

		case 17:
			// The background is tiled only while frameCounter is below 2. Later frames only add
			// icons on top of the earlier drawing.
			if (frameCounter < 2) {
				for (int i = 0; i < 1 + SH / backgroundTile.getHeight(); i++) {
					screenGraphics.drawImage(backgroundTile, 0, i
							* backgroundTile.getHeight(), Graphics.TOP
							| Graphics.LEFT);

				}
			}
			if (frameCounter < 12) {
				// One icon is added per frame, alternating loadingImages[0] and [1] and spaced 26
				// pixels apart from x = 6. The icon for i = 10 sits at x = 266. Nothing is drawn
				// once frameCounter reaches 12.
				for (int i = 0; i < frameCounter; i++) {
					screenGraphics.drawImage(loadingImages[i % 2], loadingPositions[0][0] + i
							* loadingPositions[0][2], loadingPositions[0][1], Graphics.TOP
							| Graphics.LEFT);

				}
			}
			break;

		case 1:
			// There are three timed phases, each on a fresh white screen: logoImage1 for frames 0
			// to 19, logoImage2 for 20 to 39, then logoImage3 and logoImage4 from 40 on.
			if (frameCounter < 20)
			{
				screenGraphics.setColor(255, 255, 255);
				screenGraphics.fillRect(0, 0, SW, SH);
				screenGraphics.drawImage(logoImage1, (SW - logoImage1.getWidth()) / 2, (SH - logoImage1
						.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			}
			if (frameCounter >= 20 && frameCounter < 40)
			{
				screenGraphics.setColor(255, 255, 255);
				screenGraphics.fillRect(0, 0, SW, SH);
				screenGraphics.drawImage(logoImage2, (SW - logoImage2.getWidth()) / 2, (SH - logoImage2
						.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			}
			if (frameCounter >= 40)
			{
				screenGraphics.setColor(255, 255, 255);
				screenGraphics.fillRect(0, 0, SW, SH);
				screenGraphics.drawImage(logoImage3, logoPositions[0][0], logoPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(logoImage4, logoPositions[1][0], logoPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
			}
			break;

		case 2:

			screenGraphics.setColor(255, 255, 255);
			screenGraphics.fillRect(0, 0, SW, SH);
			// Each titleImages entry is placed at the titlePositions row with the same index. Rows 0 to 4
			// therefore belong to the scene parts, and rows 5 to 7 to the arrows and the blink
			// frame.
			for (int l = 0; l < titleImages.length; l++) {
				screenGraphics.drawImage(titleImages[l], titlePositions[l][0], titlePositions[l][1], Graphics.TOP
						| Graphics.LEFT);

			}
			// titleCursor must be in 0 to 5, the size of titleEntryImages.
			screenGraphics.drawImage(titleEntryImages[titleCursor], titlePositions[7][0], titlePositions[7][1], Graphics.TOP
					| Graphics.LEFT);

			screenGraphics.drawImage(arrowImages[0], titlePositions[5][0], titlePositions[5][1], Graphics.TOP
					| Graphics.LEFT);
			screenGraphics.drawImage(arrowImages[1], titlePositions[6][0], titlePositions[6][1], Graphics.TOP
					| Graphics.LEFT);

			// The sign of arrowFlash picks which arrow gets an overlay drawn over its base image.
			// Positive covers the one at titlePositions[6], negative the one at titlePositions[5], and zero
			// leaves both plain.
			if (arrowFlash > 0)
				screenGraphics.drawImage(arrowImages[3], titlePositions[6][0], titlePositions[6][1], Graphics.TOP
						| Graphics.LEFT);
			if (arrowFlash < 0)
				screenGraphics.drawImage(arrowImages[2], titlePositions[5][0], titlePositions[5][1], Graphics.TOP
						| Graphics.LEFT);
			break;

		case 4:

			screenGraphics.setColor(255, 255, 255);
			screenGraphics.fillRect(0, 0, SW, SH);
			screenGraphics.drawImage(mainImage, 0, 0, Graphics.TOP
					| Graphics.LEFT);
			break;

		case 10:
			// A full redraw happens only on frame 0 and frame 14. The frames in between only add
			// icons on top of the earlier drawing.
			if (frameCounter < 1) {
				for (int i = 0; i < 1 + SH / backgroundTile.getHeight(); i++) {
					screenGraphics.drawImage(backgroundTile, 0, i
							* backgroundTile.getHeight(), Graphics.TOP
							| Graphics.LEFT);

				}
				screenGraphics.drawImage(helpImages[0], introPositions[0][0], introPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				// Actions 23, 25, 26 and 28 show four extra body parts and 27 shows two. Any other
				// miniGameState shows only helpImages[0].
				switch (miniGameState) {
				case FETCH_GAME:
				case SKIP_ROPE_GAME:
				case JUMP_COURSE_GAME:
				case WALK_GAME:
					screenGraphics.drawImage(helpImages[1], introPositions[1][0], introPositions[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[2], introPositions[2][0], introPositions[2][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[3], introPositions[3][0], introPositions[4][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[4], introPositions[4][0], introPositions[4][1], Graphics.TOP
							| Graphics.LEFT);
					break;

				case DIG_GAME:
					screenGraphics.drawImage(helpImages[1], introPositions[1][0], introPositions[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[2], introPositions[2][0], introPositions[2][1], Graphics.TOP
							| Graphics.LEFT);
					break;
				}
			}
			if (frameCounter == 14) {
				for (int i = 0; i < 1 + SH / backgroundTile.getHeight(); i++) {
					screenGraphics.drawImage(backgroundTile, 0, i
							* backgroundTile.getHeight(), Graphics.TOP
							| Graphics.LEFT);

				}
				screenGraphics.drawImage(helpImages[0], introPositions[0][0], introPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(loadingImages[2], loadingPositions[1][0], loadingPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				switch (miniGameState) {
				case FETCH_GAME:
				case SKIP_ROPE_GAME:
				case JUMP_COURSE_GAME:
				case WALK_GAME:
					screenGraphics.drawImage(helpImages[1], introPositions[1][0], introPositions[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[2], introPositions[2][0], introPositions[2][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[3], introPositions[3][0], introPositions[4][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[4], introPositions[4][0], introPositions[4][1], Graphics.TOP
							| Graphics.LEFT);
					break;

				case DIG_GAME:
					screenGraphics.drawImage(helpImages[1], introPositions[1][0], introPositions[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(helpImages[2], introPositions[2][0], introPositions[2][1], Graphics.TOP
							| Graphics.LEFT);
					break;
				}
			}
			// Icons grow by one per frame along the loadingPositions[0] row until frame 13. Frame 14
			// redraws the whole scene and adds loadingImages[2] instead.
			if (frameCounter < 14) {
				for (int i = 0; i < frameCounter; i++) {
					screenGraphics.drawImage(loadingImages[i % 2], loadingPositions[0][0] + i
							* loadingPositions[0][2], loadingPositions[0][1], Graphics.TOP
							| Graphics.LEFT);

				}
			}
			break;

		case 5:

			// When not paused, this branch draws the play scene and breaks out; when paused, it
			// falls through to drawPauseMenu. The draw order sets the layering: bars, the room
			// for currentGroup, effects, the dog, the overlays, and drawMenu last on top.
			if (!GameMidlet.paused) {
				screenGraphics.drawImage(barImages[3], panelOrigins[2], panelOrigins[3], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(barImages[3], panelOrigins[2], panelOrigins[3] + barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(barImages[2], panelOrigins[0], panelOrigins[1], Graphics.TOP
						| Graphics.LEFT);
				// currentGroup values outside 0 to 5 draw no room, but the remaining layers still
				// paint.
				switch (currentGroup) {
				case 0:
					drawRooms();
					break;

				case 1:
					drawWashRoom();
					break;

				case 2:
					drawYard();
					break;

				case 3:
					drawGarden();
					break;

				case 4:
					drawCircus();
					break;

				case 5:
					drawHospital();
					break;
				}
				// pee[0] counts an effect. Values 1 to 11 step through messImages[4] to
				// [7], three ticks per image: 7 gives 7 % 12 / 3 = 2, so messImages[6]. Values
				// of 12 and above hold messImages[8]. 0 and -1 draw nothing here.
				if (pee[0] > 0) {
					if (pee[0] < 12) {
						screenGraphics.drawImage(messImages[4 + pee[0] % 12 / 3], pee[1], pee[2], Graphics.TOP
								| Graphics.LEFT);
					} else {
						screenGraphics.drawImage(messImages[8], pee[1], pee[2], Graphics.TOP
								| Graphics.LEFT);
					}
				}
				if (poop[0] > 0) {
					screenGraphics.drawImage(messImages[0], poop[1], poop[2], Graphics.TOP
							| Graphics.LEFT);
				}
				if (poop[0] < -1) {
					screenGraphics.drawImage(messImages[0], poop[1], poop[2], Graphics.TOP
							| Graphics.LEFT);
					// For poop[0] at -2 or below, the magnitude minus 2 cycles through
					// messImages[1] to [3] every nine ticks, three per image: -7 gives 5 % 9 / 3
					// = 1, so messImages[2].
					screenGraphics.drawImage(messImages[1 + (Math.abs(poop[0]) - 2) % 9 / 3], poop[1], poop[2], Graphics.TOP
							| Graphics.LEFT);
				}
				if (pee[0] < -1) {
					screenGraphics.drawImage(messImages[8], pee[1], pee[2], Graphics.TOP
							| Graphics.LEFT);
					// This uses the same scheme with a six-tick cycle over messImages[9] and
					// [10]: -5 gives 3 % 6 / 3 = 1, so messImages[10].
					screenGraphics.drawImage(messImages[9 + (Math.abs(pee[0]) - 2) % 6 / 3], pee[1], pee[2], Graphics.TOP
							| Graphics.LEFT);
				}
				// positions are fixed point, scaled by 10000
				if (actionType != 11) {
					dogSprite.paint(screenGraphics);
				} else {
					// While actionType is 11, the sprite is replaced by hospitalDogImage at the scaled
					// position: posX 1250000 draws at x = 125.
					screenGraphics.drawImage(hospitalDogImage, posX / 10000, posY / 10000, Graphics.TOP
							| Graphics.LEFT);
					// The pinImages index is stateTimer / 3 capped at 2. Frames 0 to 2 use image 0,
					// frames 3 to 5 use image 1, and frame 6 and later stay on image 2.
					screenGraphics.drawImage(pinImages[stateTimer / 3 <= 2 ? stateTimer / 3 : 2], posX
							/ 10000 + pinOffset[0], posY / 10000 + pinOffset[1], Graphics.TOP
							| Graphics.LEFT);
				}
				if (actionType == 10) {
					// hands alternate every three frames over a six-frame cycle. happyImages
					// cycle five images over 15 frames.
					screenGraphics.drawImage(hands[stateTimer % 6 / 3], posX / 10000 + handOffset[0], posY
							/ 10000 + handOffset[1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(happyImages[stateTimer % 15 / 3], posX / 10000 + reaction[0], posY
							/ 10000 + reaction[1], Graphics.TOP
							| Graphics.LEFT);
				}
				if (callBubble[4] > 0) {
					screenGraphics.drawImage(callImage, callBubble[0], callBubble[1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(callBubble[2], callBubble[3], nameSheet.getWidth() / 2, nameSheet
							.getHeight() / 5);
					// nameIndex selects a cell of nameSheet the same way as for the TV contest's name
					// sheet: 0 to 4 in the left column, 5 to 9 in the right.
					screenGraphics.drawImage(nameSheet, callBubble[2] - (nameIndex <= 4 ? 0 : nameSheet.getWidth() / 2), callBubble[3]
							- (nameIndex <= 4 ? nameIndex : nameIndex - 5) * nameSheet.getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, SW, SH);
				}
				if (actionType == 13 && stateTimer >= 2) {
					// Subtracting 2 delays the happy animation so that it starts at stateTimer 2
					// with happyImages[0].
					screenGraphics.drawImage(happyImages[(stateTimer - 2) % 15 / 3], posX / 10000 + reaction[0], posY
							/ 10000 + reaction[1], Graphics.TOP
							| Graphics.LEFT);
				}
				if (actionType == 7) {
					screenGraphics.drawImage(sleepImages[stateTimer % 9 / 3], posX / 10000 + reaction[0], posY / 10000
							+ reaction[1], Graphics.TOP | Graphics.LEFT);
				}
				if (bowl[0] > 0) {
					// A bowl[0] of 1 or 2 picks eatImages[0] or [1], and 0 hides it.
					screenGraphics.drawImage(eatImages[bowl[0] - 1], bowl[1], bowl[2], Graphics.TOP
							| Graphics.LEFT);
				}
				// reaction[5] from 1 to 7 animates reactionImages[2] to [5] whatever reaction[4]
				// is (7 / 2 = 3, so index 5). From 8 up a static frame is held: reactionImages[0]
				// when reaction[4] is 0, otherwise reactionImages[1].
				if (reaction[5] > 0)
					if (reaction[4] == 0) {
						if (reaction[5] < 8) {
							screenGraphics.drawImage(reactionImages[2 + reaction[5] / 2], reaction[2], reaction[3], Graphics.TOP
									| Graphics.LEFT);
						} else {
							screenGraphics.drawImage(reactionImages[0], reaction[2], reaction[3], Graphics.TOP
									| Graphics.LEFT);
						}
					} else if (reaction[5] < 8) {
						screenGraphics.drawImage(reactionImages[2 + reaction[5] / 2], reaction[2], reaction[3], Graphics.TOP
								| Graphics.LEFT);
					} else {
						screenGraphics.drawImage(reactionImages[1], reaction[2], reaction[3], Graphics.TOP
								| Graphics.LEFT);
					}
				drawMenu(currentGroup);
				break;
			}
			drawPauseMenu();
			break;

		case 22:
			// When paused, each of these play states draws drawPauseMenu instead of its scene.
			if (!GameMidlet.paused) {
				paintWashScene();
			} else {
				drawPauseMenu();
			}
			break;

		case 23:
			if (!GameMidlet.paused) {
				paintFetchScene();
			} else {
				drawPauseMenu();
			}
			break;

		case 24:
			if (!GameMidlet.paused) {
				paintLearnScene();
			} else {
				drawPauseMenu();
			}
			break;

		case 25:
			if (!GameMidlet.paused) {
				paintSkipRope();
			} else {
				drawPauseMenu();
			}
			break;

		case 26:
			if (!GameMidlet.paused) {
				paintJumpCourse();
			} else {
				drawPauseMenu();
			}
			break;

		case 27:
			if (!GameMidlet.paused) {
				paintDig();
			} else {
				drawPauseMenu();
			}
			break;

		case 28:
			if (!GameMidlet.paused) {
				paintWalk();
			} else {
				drawPauseMenu();
			}
			break;

		case 20:
			drawResults();
			break;

		case 19:
			drawCheckup();
			break;

		case 18:
			for (int i = 0; i < 1 + SH / barImages[3].getHeight(); i++) {
				screenGraphics.drawImage(barImages[3], 0, i
						* barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}
			screenGraphics.drawImage(optionImage, 86, 118, Graphics.TOP
					| Graphics.LEFT);

			// soundOn moves the arrow between the two rows at y = 120 and y = 145.
			if (soundOn) {
				screenGraphics.drawImage(arrow, 69, 120, Graphics.TOP
						| Graphics.LEFT);
			} else {
				screenGraphics.drawImage(arrow, 69, 145, Graphics.TOP
						| Graphics.LEFT);
			}
			break;

		}
		// This runs after every state, so screenGraphics is left with red as its current color for
		// whatever draws next.
		screenGraphics.setColor(255, 0, 0);
	}

// Saves and loads game progress to a record store and starts and stops background music.
// It uses the inherited player field from GameMidlet.

	void saveGame()
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore("dog", true);
			int num = rs.getNumRecords();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Record layout is 23 ints (92 bytes): dogType, nameIndex, day, hour, 8 stats, 7
			// levels, 3 care flags, sick flag. loadGame reads them in this same order, so
			// any change must be made in both.
			out.writeInt(dogType);
			out.writeInt(nameIndex);
			out.writeInt(day);
			out.writeInt(hour);
			for (int p = 0; p < stats.length; p++) {
				// Clamps each stat to 0..100, both in memory and in the saved record.
				if (stats[p] > 100) {
					stats[p] = 100;
				}
				if (stats[p] < 0) {
					stats[p] = 0;
				}
				out.writeInt(stats[p]);
			}
			for (int p = 0; p < levels.length; p++) {
				out.writeInt(levels[p]);
			}
			for (int p = 0; p < careFlags.length; p++) {
				out.writeInt(careFlags[p]);
			}
			// Stored inverted: 0 means sick and 1 means not sick, matching loadGame.
			if (sick) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
			}
			byte buffer[] = bytes.toByteArray();
			// The first add to an empty store gets record id 1, which later saves overwrite.
			if (num <= 0) {
				rs.addRecord(buffer, 0, buffer.length);
			} else {
				rs.setRecord(1, buffer, 0, buffer.length);
			}
			bytes.close();
			out.close();
			rs.closeRecordStore();
			bytes = null;
		}
		catch (Exception e)
		{
			System.out.println("Saving error! ");
			e.printStackTrace();
			try {rs.closeRecordStore();} catch(Exception e2) {}
		}
	}

	final void playMusic(int p) {


		try {
			if (soundOn == true) {
				// Track 1 loops forever. Tracks 2 and 3 play once. Any other value keeps the
				// current player.
				switch (p) {
					case 1:
						// Releases the old player before a new one replaces it.
						if (player != null) {
							player.stop();
							player.deallocate();
							player.close();
						}
						player = Manager.createPlayer(this.getClass().getResourceAsStream("0.mid"), "audio/midi");
						player.prefetch();
						player.setLoopCount(-1);
						player.start();
						break;

					case 2:
						if (player != null) {
							player.stop();
							player.deallocate();
							player.close();
						}
						player = Manager.createPlayer(this.getClass().getResourceAsStream("1.mid"), "audio/midi");
						player.prefetch();
						player.start();
						break;

					case 3:
						if (player != null) {
							player.stop();
							player.deallocate();
							player.close();
						}
						player = Manager.createPlayer(this.getClass().getResourceAsStream("2.mid"), "audio/midi");
						player.prefetch();
						player.start();
						break;
				}
			}
		} catch (Exception e) {


			System.out.println("soundon error! " + e);
		}

	}

	final void stopMusic() {
		try {
			player.stop();
		} catch (Exception e) {
			System.out.println("soundOff error! " + e);
		}
	}

	void loadGame() {
		try {
			RecordStore rs = RecordStore.openRecordStore("dog", true);
			if (rs.getNumRecords() <= 0) {
				// With no saved record, only these fields get defaults. dogType, nameIndex and
				// sick keep their current values.
				day = 0;
				hour = 9;
				stats[0] = 80;
				stats[1] = 80;
				stats[2] = 80;
				stats[3] = 70;
				stats[4] = 30;
				stats[5] = 25;
				stats[6] = 35;
				stats[7] = 30;
				for (int p = 0; p < levels.length; p++) {
					levels[p] = 1;
				}

				for (int p = 0; p < careFlags.length; p++) {
					careFlags[p] = 0;
				}
			} else {
				byte buffer[] = rs.getRecord(1);
				ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
				DataInputStream in = new DataInputStream(bytes);
				dogType = in.readInt();
				nameIndex = in.readInt();
				day = in.readInt();
				hour = in.readInt();
				for (int p = 0; p < stats.length; p++) {
					stats[p] = in.readInt();
				}
				for (int p = 0; p < levels.length; p++) {
					levels[p] = in.readInt();
				}
				for (int p = 0; p < careFlags.length; p++) {
					careFlags[p] = in.readInt();
				}
				// A short record throws EOFException, which is caught, leaving the fields read so
				// far already set.
				if (in.readInt() == 0) {
					sick = true;
				} else {
					sick = false;
				}

				bytes.close();
				in.close();
			}
			rs.closeRecordStore();
			rs = null;
			
		} catch (Exception e) {
			System.out.println("Loading error!");
			e.printStackTrace();
		}
	}
}
