import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * This part covers the title, help, about, option and start screens. Each screen fills its own
 * image slots on entry and sets them back to null on exit.
 */
public class dog extends GameMidlet {
    private static Image img;
    private static Image tempImg;
    private static Graphics tempGra;
    private static Image aImg7;
    private static Graphics tempGra2;
    private static boolean isSelect;
    private static final byte[] PNG_SIG = {-119, 80, 78, 71, 13, 10, 26, 10};
    private static final byte[] LAYER_IHDR = {73, 72, 68, 82};
    private static final byte[] LAYER_GAMA = {103, 65, 77, 65};
    private static final byte[] LAYER_PLTE = {80, 76, 84, 69};
    private static final byte[] LAYERTRNS = {116, 82, 78, 83};
    private static final byte[] LAYER_IDAT = {73, 68, 65, 84};
    private static final byte[] LAYER_IEND = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
    private static int LEVEL;
    private static int DIS;
    private static int AGE;
    private static int[] dogScore = new int[7];
    /**
     * Seven rows of four values, the same row count as the length of dogScore.
     */
    private static int[][] Score = {
        {0, 1, 1, 2}, {0, 0, 0, 0}, {1, 0, 1, 1},
        {0, 2, 2, 2}, {2, 2, 1, 1}, {0, 1, 2, 0},
        {1, 1, 1, 1}
    };
    private final static int[][] frame2 = {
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
    private final static int[] sinTable = {
        0, 1951, 3827, 5556, 7071, 8315, 9239, 9808, 10000
    };
    private static int moveStep;
    private static int moveDelay;
    private static int gameState;
    private static int lastState;
    private static int startFrame;
    private static Sprite dogSprite;
    private final int[][] menuIconPos = {{2, 197}, {8, 200}, {140, 200}};
    private static Image bgImage;
    private static Image frameImage;
    private static Image panelImage;
    private static Image numberImage;
    private static int numberWidth;
    private static int[][] dogPositions = {{60, 116}, {65, 180}};
    private static Image[] dogFrames = new Image[5];
    private static Image[] blinkFrames = new Image[6];
    private static Image[] arrowImages = new Image[4];
    private static Image helpImage;
    private static Image aboutImage;
    private static Image bathBackground;
    private static int frameLoaded;
    private final int[][] layoutPoints = {{1, 296}, {3, 0}, {0, 7}, {169, 63}, {99, 302}, {112, 262}, {208, 262}, {141, 267}};
    private static Image[] startImages = new Image[5];
    private static Image[] startExtraImages = new Image[3];
    private static Image[] selectDogImages = new Image[4];
    private static Image[] selectNameImages = new Image[3];
    /**
     * One image per dog type. updateStart indexes it by selectIndex, which stays 0 or 1 while the
     * dog is chosen.
     */
    private static Image[] dogImages = new Image[2];
    private static Image selectBar;
    private static Image yesNoImage;
    private static int selectState;
    private static final int[][] menuRects = {{57, 66}, {57, 102, 86, 18}, {43, 103, 86, 18}, {57, 66}, {57, 102}, {90, 127},
            {76, 128}, {115, 128}};
    private static final int[] stageOffsets = {105, 155, 65, 130, 110, 60, 25, 220};
    private static int scrollX;
    private static int selectIndex;
    private static Image shadowImage;
    private static Image[] bowlImages = new Image[3];
    private static Image[] foodImages = new Image[5];
    private static Image cursorImage;
    private final int[][] rankbar = {{2, 2, 2}, {3, 4, 4}, {0, 1}, {3, 4, 4}};
    private final int[][] Rgun = {{6, 300, 26}, {76, 290}};
    private final int[][] balloncoord = {{32, 85}, {29, 243}, {73, 243}, {28, 188}, {62, 192}};
    private static Image[] cloud = new Image[4];
    private static Image[] coin = new Image[6];
    private static Image[] act2image = new Image[7];
    private static Image[] score = new Image[3];
    private static Image[] pooltap = new Image[2];
    private static Image tap;
    private static int[] tapState = new int[3];
    private static int[][] spotPositions = {{88, 167}, {88, 167}, {79, 160}, {64, 224}, {90, 166}, {14, 49}, {14, 80}, {63, 80},
            {14, 120}, {14, 252}, {113, 176}};
    private static boolean showEffect = false;
    private static int effectFrame;
    private static int subState = 0;
    private final int[] bloodbar = {100, 100, 100, 100};
    private static int[] statValues = new int[8];
    private final int baseX;
    private final int baseY;
    private final int barWidth;
    private final int barHeight;
    private static boolean dogFlipped = false;
    private static int flipTimer = 0;
    private static int[] bowlState = {0, 0, 0};
    private static int bowlFrame;
    private static Image foodBowlImage;
    private static Image actbar;
    private static Image arrowImage2;
    private static Image[] calldog = new Image[21];
    private static Image[] tube = new Image[6];
    private static Image[] barImages = new Image[4];
    private static Image[] dogActionImages = new Image[21];
    private static Image[] digitImages = new Image[11];
    private static Image[] effectImages = new Image[6];
    private static Image[] firedart = new Image[2];
    private static Image[] lifeImages = new Image[5];
    private static Image[] smallDigitImages = new Image[11];
    private static Image[] splash = new Image[4];
    private static Image shade;
    private static Image sparkleImage;
    private final int[][] petShapes;
    private static int[] throwX = {37, 210, 47, 216, 0};
    private static int[] huntX = {0, 0, 20, 106};
    private final int[] petshape;
    private final int[][] frameRects;
    private final int[][] hitRects;
    private final int[][][] actionFrames;
    private final int[][] framePic;
    private final int[][] picStage;
    private final int[] dropRates;
    private final int[][][] actionOffsets;
    private static Image[] Timeup = new Image[3];
    private static boolean petleft;
    private static int petX;
    private static int petY;
    private static int petFrame;
    private static int petState;
    private static int petTimer;
    private static int speedX;
    private static int speedY;
    private static int jumpHeight;
    private static int jumpTimer;
    private static int[] enemyState = new int[3];
    private static Image[] catImages = new Image[2];
    private static Image[] catActionImages = new Image[6];
    private static int[] catX = new int[3];
    private static int[] catY = new int[3];
    /**
     * Set only to 0 or 1 by the start screen, matching the two entries in dogImages, dogWidths,
     * dogHeights and dogFrameHeights.
     */
    private static int dogType = 0;
    private static int nameIndex;
    private static Image[] ballImages = new Image[3];
    private static final int[] dogWidths = {78, 68};
    private static final int[] dogHeights = {63, 65};
    private static final int[] dogFrameHeights = {67, 65};
    private final int[][] catFrames;
    private final int[] catOffsets;
    private static int[] stateDurations = {0, 0, 0, 4, 0, 0, 0, 0};
    private static boolean catCaught;
    private static int catCounter;
    private static Image[] palette = new Image[10];
    private final int[][] toyPositions;
    private static Image[] toyImages = new Image[16];
    private final int[][][] toyFrames;
    private static Image[] houseImages = new Image[8];
    private final int[][] housePositions;
    private static Image[] furnitureImages = new Image[10];
    private final int[][] furniturePositions;
    private static Image[] bathImages = new Image[3];
    private static Image bathTub;
    private static Image[] bubbleImages = new Image[8];
    private static Image[] brushImages = new Image[5];
    private static Image showerImage;
    private static Image towelImage;
    private static boolean bathing;
    private static int bubbleCount;
    private static int brushCount;
    private static Image[] waterImages = new Image[5];
    private final int[][] bubblePositions;
    private final int[][] waterPositions;
    private final int[][] brushPositions;
    private static int[] brushOffset = {63, 6};
    private final int[][] dropPoints;
    private static boolean dragging;
    private static int dragX;
    private static int dragY;
    private static int dragTimer;
    private static Image handImage;
    private static Sprite handSprite;
    private static Image[] ropeImages = new Image[1];
    private static Image leashImage;
    private static Image parkImage;
    private static int[] parkLayout;
    private static Image treeImage;
    private static Image fenceImage;
    private static Sprite frisbeeSprite;
    private static int frisbeeFrame;
    private static Image[] frisbeeImages = new Image[2];
    private static Image grassImage;
    private static int frisbeeX;
    private static int frisbeeY;
    private static int frisbeeSpeed;
    private static Image[] walkImages = new Image[13];
    private final int[] walkFrames;
    private final int[] runFrames;
    private final int[] sitFrames;
    private final int[] eatFrames;
    private final int[] sleepFrames;
    private final int[][] frameOffsets;
    private final int parkLeft;
    private final int parkRight;
    private final int parkTop;
    private final int parkBottom;
    private final int groundY;
    private final int skyY;
    private final int throwSpeed;
    private final int gravity;
    private static int catchCount;
    private static int missCount;
    private static int throwCount;
    private static int bestCatch;
    private static int gameTimer;
    private static int gameScore;
    private static boolean gameOver;
    private static boolean gameWon;
    private static boolean throwing;
    private static boolean caughtBall;
    private static boolean showResult;
    private static Image[] resultImages = new Image[3];
    private static Image winImage;
    private static Image loseImage;
    private static Image scoreImage;
    private static int ballX;
    private static int ballY;
    private static int ballVx;
    private static int ballVy;
    private static int ballFrame;
    private static int ballState;
    private static Image[] ballShadowImages = new Image[2];
    private static int[] ballTrail = new int[3];
    private static Image[] hoopImages = new Image[2];
    private static Sprite hoopSprite;
    private static Sprite jumpSprite;
    private static int hoopX;
    private static int hoopY;
    private final int hoopSpeed;
    private static int raceStart = 390000;
    private static int raceEnd = 1800000;
    private static int hurdleStart = 680000;
    private static int hurdleEnd = 2000000;
    private static int poolStart = 160000;
    private static int poolEnd = 1750000;
    private static int bonusStart = 530000;
    private static int bonusEnd = 1830000;
    private static int[] timeLimits = {50, 70};
    private static int[][] trackData;
    private static Image[] hurdleImages = new Image[3];
    private static Image[] raceImages = new Image[11];
    private static Image[] flagImages = new Image[3];
    private static Image finishImage;
    private static Image[] rivalImages = new Image[3];
    private static Image[] crowdImages = new Image[4];
    private static Image trackImage;
    private static int[] rivalX = new int[3];
    private static boolean raceStarted;
    private static boolean raceFinished;
    private static int raceDistance;
    private static int raceSpeed;
    private static int raceTimer;
    private static int rivalSpeed;
    private static int rivalDistance;
    private static int staminaValue;
    private static int staminaTimer;
    private static int raceRank;
    private final int[][] hurdlePositions;
    private final int[] rivalSpeeds;
    private final int trackLength;
    private final int[][] flagPositions;
    private final int startLine;
    private final int[][] crowdPositions;
    private final int finishLine;
    private static Image[] poolImages = new Image[4];
    private static Image[] swimImages = new Image[8];
    private static Image poolBackground;
    private static Image ladderImage;
    private static Image diveSplashImage;
    private static int swimX;
    private static int swimY;
    private static int swimFrame;
    private static int swimSpeed;
    private static int swimTimer;
    private static int diveDepth;
    private static int breathValue;
    private static int swimScore;
    private static boolean diving;
    private static boolean surfacing;
    private static boolean underwater;
    private static boolean poolDone;
    private static boolean breathWarning;
    private final int poolWidth;
    private static int poolCounter;
    private final int[] diveLevels;
    private final int[][] fishPositions;
    private final int[][] bubbleOffsets;
    private static int fishCount;
    private static boolean fishCaught;
    private static boolean fishEscaped;
    private static int[][] fishData = new int[3][4];
    private static int fishTimer;
    private static Image[] fishImages = new Image[2];
    private static int[][] obstacleData;
    private static int[][] laneLines = {{84, 0, 84, 220}, {50, 131, 1000, 131}, {50, 174, 1000, 174}};
    private static Image[] laneImages = new Image[2];
    private static int[][][] laneObstacles = new int[3][][];
    private static int[][] laneFrames = new int[3][9];
    private static int[][] bonusFrames = {{0}, {1, 1, 1, 2, 2, 2}, {4, 4}, {5, 5, 5, 6, 6, 6}, {7, 7}};
    private static Image bonusImage;
    private static Image bombImage;
    private static Image boneImage;
    private static Image starImage;
    private static Image heartImage;
    private static int bonusCount;
    private Sprite[] laneSprites;
    private static int laneIndex;
    private static int laneTimer;
    private static int laneSpeed;
    private static int[][] catFrameSeq = {{0, 0, 0, 1, 1, 1}, {2, 2, 2, 3, 3, 3}, {1, 1, 1, 2, 2, 2}, {4, 4, 5, 5},
            {0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, {4, 4},
            {7, 7, 7, 8, 8, 8}};
    private static int catAction;
    private static int catFrameIndex;
    private static int catTimer;
    private static int catDirection;
    private final int catWidth;
    private final int catHeight;
    private static int[] saveData = new int[16];
    private static int money;
    private static int foodCount;
    private static int toyCount;
    private static int dayCount;
    private static int hour;
    private static int minute;
    private static Image clockImage;
    private static Image sunImage;
    private static Image moonImage;
    private static Image windowImage;
    private static Image[] weatherImages = new Image[3];
    private static int[][] weatherPositions = {{46, 80}, {55, 95}, {52, 91}};
    private final int dayLength;
    private static Image shopImage;
    private static Image shopBar;
    private static Image priceImage;
    private static Image buyImage;
    private static Image soldOutImage;
    private static Image[] shopArrows = new Image[2];
    private static int[] shopItems = new int[4];
    private static int shopIndex;
    private static Image[][] itemImages = new Image[2][5];
    private static int[][] itemPrices;
    private static Image[] moodImages = new Image[4];
    private static Sprite moodSprite;
    private static int mood;
    private static int hunger;
    private static int cleanliness;
    private static int health;
    private static int loyalty;
    private static int energy;
    private static int weight;
    private static int growth;
    private static int dogLevel = 1;
    private static int maxLevel = 8;
    private static int experience;
    private static int illness;
    private static int sleepTimer;
    private static int eatTimer;
    private static int playTimer;
    private static boolean sick;
    private static boolean sleeping;
    private static boolean hungry;
    private final int statMax;
    private final int statMin;
    private static int messageDelay = 10;
    private static final int[][] emotePositions = {{35, -20, 95}, {-26, 83, 95}, {-30, 12, 95}, {10, 95, 90}, {10, 230, 90}};
    private final int[] emoteFrames;
    private static Image[] emoteImages = new Image[10];

    /**
     * Resource names come from the slot numbers: title0 to title4, s0 to s5 and sarrow0 to
     * sarrow3. Growing an array means shipping the matching files. One failed load ends the whole
     * method, so every later slot keeps its old value or stays null.
     */
    private final void loadTitleImages() {
        try {
            // Reset before any load, so it is zero even when a load below throws.
            frameLoaded = 0;
            for (int i = 0; i < dogFrames.length; i++) {
                dogFrames[i] = Image.createImage("/title" + i + ".png");
            }
            for (int i = 0; i < blinkFrames.length; i++) {
                blinkFrames[i] = Image.createImage("/s" + i + ".png");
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
        for (int i = 0; i < dogFrames.length; i++) {
            dogFrames[i] = null;
        }
        for (int i = 0; i < blinkFrames.length; i++) {
            blinkFrames[i] = null;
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
            bathBackground = Image.createImage("/option.png");
            arrowImage2 = Image.createImage("/arrow.png");
        } catch (Exception e) {
            System.out.println("loadAbout error! " + e);
        }
    }

    private final void unloadOptionImages() {
        barImages[3] = null;
        bathBackground = null;
        arrowImage2 = null;
    }

    /**
     * The selection state is reset before the try block. A failed image load still starts the flow
     * at the dog choice with the cursor on the first dog.
     */
    private final void loadStartImages() {
        startFrame = 0;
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
            arrowImage2 = Image.createImage("/arrow.png");
            // Only reached when every image above loaded. The sprite starts on the first dog,
            // matching selectIndex 0.
            createSprite(10, dogImages[0]);
            dogSprite.setRefPixelPosition(50, 180);
        } catch (Exception e) {
            System.out.println("loadStart error! " + e);
        }
    }

    /**
     * Also clears all of startImages, including slots 3 and 4 that updateStart fills per dog, so
     * the next start screen loads them again. arrowImage2 is nulled here too, although the option
     * screen also loads it.
     */
    private final void unloadStartImages() {
        dogImages[0] = null;
        dogImages[1] = null;
        selectBar = null;
        yesNoImage = null;
        arrowImage2 = null;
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
                if ((GameMidlet.keyStates & 1) != 0 || (GameMidlet.keyStates & 0x2000) != 0) {
                    // With two dogs, both directions just toggle between 0 and 1. If both
                    // direction bits are set in one frame, the two moves cancel.
                    selectIndex = selectIndex == 0 ? 1 : selectIndex - 1;
                    dogType = selectIndex;
                    // A new sprite is built from the chosen dog's image, so its position is set
                    // again right after.
                    createSprite(10, dogImages[selectIndex]);
                    dogSprite.setRefPixelPosition(50, 180);
                }
                if ((GameMidlet.keyStates & 2) != 0 || (GameMidlet.keyStates & 0x80000) != 0) {
                    selectIndex = selectIndex == 1 ? 0 : selectIndex + 1;
                    dogType = selectIndex;
                    createSprite(10, dogImages[selectIndex]);
                    dogSprite.setRefPixelPosition(50, 180);
                }
                if ((GameMidlet.keyStates & 0x10) == 0 && (GameMidlet.keyStates & 0x10000) == 0) {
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
                if ((GameMidlet.keyStates & 4) != 0 || (GameMidlet.keyStates & 0x8000) != 0) {
                    selectIndex = selectIndex == 0 ? 1 : selectIndex - 1;
                }
                if ((GameMidlet.keyStates & 8) != 0 || (GameMidlet.keyStates & 0x20000) != 0) {
                    selectIndex = selectIndex == 1 ? 0 : selectIndex + 1;
                }
                if ((GameMidlet.keyStates & 0x10) == 0 && (GameMidlet.keyStates & 0x10000) == 0) {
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
                if ((GameMidlet.keyStates & 1) != 0 || (GameMidlet.keyStates & 0x2000) != 0) {
                    // Names are numbered 0 to 9 in two rows of five. Left and right run through
                    // all ten and wrap from 0 to 9 and from 9 to 0.
                    selectIndex = selectIndex == 0 ? 9 : selectIndex - 1;
                }
                if ((GameMidlet.keyStates & 2) != 0 || (GameMidlet.keyStates & 0x80000) != 0) {
                    selectIndex = selectIndex == 9 ? 0 : selectIndex + 1;
                }
                if ((GameMidlet.keyStates & 4) != 0 || (GameMidlet.keyStates & 0x8000) != 0) {
                    // With only two rows, up and down both switch rows in the same column, so 7
                    // becomes 2 and 3 becomes 8. Pressing both in one frame lands back where it
                    // started.
                    selectIndex = selectIndex > 4 ? selectIndex - 5 : selectIndex + 5;
                }
                if ((GameMidlet.keyStates & 8) != 0 || (GameMidlet.keyStates & 0x20000) != 0) {
                    selectIndex = selectIndex > 4 ? selectIndex - 5 : selectIndex + 5;
                }
                if ((GameMidlet.keyStates & 0x10) == 0 && (GameMidlet.keyStates & 0x10000) == 0) {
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
                if ((GameMidlet.keyStates & 4) != 0 || (GameMidlet.keyStates & 0x8000) != 0) {
                    selectIndex = selectIndex == 0 ? 1 : selectIndex - 1;
                }
                if ((GameMidlet.keyStates & 8) != 0 || (GameMidlet.keyStates & 0x20000) != 0) {
                    selectIndex = selectIndex == 1 ? 0 : selectIndex + 1;
                }
                if ((GameMidlet.keyStates & 0x10) == 0 && (GameMidlet.keyStates & 0x10000) == 0) {
                    break;
                }
                if (selectIndex == 0) {
                    // Accepting the name ends the start screen. Its images are released first,
                    // then initGame runs and gameState moves to 17 with subState 0.
                    unloadStartImages();
                    initGame();
                    subState = 0;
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
}
