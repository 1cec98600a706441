import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class dog extends GameMidlet {
    private static Graphics screenGraphics;
    private static int level;
    private static int distance;
    private static int[] counters = new int[7];
    private static int pendingJump;
    private static int nextState;
    private static int frameCounter;
    private static Sprite dogSprite;
    private static int[] stats = new int[8];
    private static int variant = 0;
    private static final int[] frameWidths = new int[]{78, 68};
    private static final int[] dogHeightOffsets = new int[]{63, 65};
    private static final int[] altFrameHeights = new int[]{67, 65};
    private static Image dogImage;
    private static boolean facingRight2;
    private static int phase;
    private final int[][] checkpoints;
    private static Image bannerImage2;
    private static int timer;
    private static int ballDy;
    private static int bonusCount;
    private static int bounceDir;
    private static int[] thresholds = new int[]{50, 70};
    private final int[][] grid;
    private final int columnCount3;
    private static Image[] buffoonImages = new Image[4];
    private static Image[] digitImages2 = new Image[8];
    private static int animTick;
    private static int tickDivisor;
    private static int bonusValue;
    private static boolean finishRequested;
    private final int[][] bonusPoints;
    private final int[][] bonusTable;
    private static int comboCount;
    private static boolean crashed;
    private static boolean finished;
    private static int[][] gridScores = new int[3][4];
    private static int jumpScore;
    private static Image[] feedbackImages = new Image[2];
    private static int[][] dogPositions;
    private static Image[] noteImages = new Image[2];
    private static int[][][] noteTracks = new int[3][][];
    private static int[][] playerStates = new int[3][9];
    private static int[][] frameSequences = new int[][]{{0}, {1, 1, 1, 2, 2, 2}, {4, 4}, {5, 5, 5, 6, 6, 6}, {7, 7}};
    private static Image playerSheet;
    private static Image playerImage;
    private static Image crashImage;
    private static Image celebrateImage;
    private static Image jumpImage;
    private static int jumpGoal;
    private Sprite[] enemySprites;
    private static int scrollX;
    private static int digState;
    private static int digSelection;
    private static int digProgress;
    private static int delayTicks;
    private static int digOriginX;
    private static int digOriginY;
    private final int columnCount2;
    private static int[] comboBuffer = new int[16];
    private static int buriedCount;
    private static int digMinX;
    private static int digMaxX;
    private static int digMinY;
    private static int digMaxY;
    private static Image boxImage;
    private static Image boxImage2;
    private static Image boxImage3;
    private static Image hitImage;
    private static Image[] boxImages = new Image[3];
    private static int stateTimer;
    private static int bestScore;
    private static int animFrame;
    private static int mode = 1;
    private final void drawScene() {
        this.drawCircus();
        screenGraphics.drawImage(buffoonImages[0], this.bonusPoints[0][0], this.bonusPoints[0][1], Graphics.TOP | Graphics.LEFT);
        screenGraphics.drawImage(buffoonImages[1], this.bonusPoints[1][0], this.bonusPoints[1][1], Graphics.TOP | Graphics.LEFT);
        // animTick / tickDivisor is the phase, so tickDivisor must not be zero. buffoonImages[3]
        // shows in phases 2 to 5 and 9 to 12; buffoonImages[2] shows otherwise.
        if (animTick / tickDivisor >= 2 && (animTick / tickDivisor <= 5 || animTick / tickDivisor >= 9) && animTick / tickDivisor < 13) {
            screenGraphics.drawImage(buffoonImages[3], this.bonusPoints[3][0], this.bonusPoints[3][1], Graphics.TOP | Graphics.LEFT);
        } else {
            screenGraphics.drawImage(buffoonImages[2], this.bonusPoints[2][0], this.bonusPoints[2][1], Graphics.TOP | Graphics.LEFT);
        }
        // Phases 1 to 6 draw behind the dog sprite, while phase 0 and phases 7 and up draw in
        // front of it.
        if (animTick / tickDivisor < 7 && animTick / tickDivisor > 0) {
            screenGraphics.drawImage(digitImages2[animTick / tickDivisor], this.bonusTable[animTick / tickDivisor][0], this.bonusTable[animTick / tickDivisor][1], Graphics.TOP | Graphics.LEFT);
        }
        if (!finishRequested) {
            dogSprite.paint(screenGraphics);
        } else {
            dogSprite.paint(screenGraphics);
        }
        // Phases 7 to 14 play the digit images in reverse: phase 9 draws image 5. A phase above 14
        // would give a negative index.
        if (animTick / tickDivisor > 6) {
            screenGraphics.drawImage(digitImages2[14 - animTick / tickDivisor], this.bonusTable[14 - animTick / tickDivisor][0], this.bonusTable[14 - animTick / tickDivisor][1], Graphics.TOP | Graphics.LEFT);
        }
        if (animTick / tickDivisor < 1) {
            screenGraphics.drawImage(digitImages2[animTick / tickDivisor], this.bonusTable[animTick / tickDivisor][0], this.bonusTable[animTick / tickDivisor][1], Graphics.TOP | Graphics.LEFT);
        }
        this.drawScore(bonusValue * 100);
    }
    private final void initLevel() {
        this.loadCircus();
        this.loadScoreImages();
        pendingJump = 0;
        jumpScore = 0;
        finished = false;
        crashed = false;
        for (int i = 0; i < gridScores.length; i++) {
            gridScores[i][0] = 0;
        }
        jumpGoal = 10000;
        jumpScore = 0;
        scrollX = 0;
        // A playerStates row is {state, world x, ground y, height above ground, x speed, vertical
        // speed, launch speed, gravity, next note index}. State 0 waits, 1 runs, 2 is airborne and
        // 3 has crashed.
        playerStates[0][0] = 0;
        playerStates[0][1] = 37;
        playerStates[0][2] = 104;
        playerStates[0][3] = 0;
        playerStates[0][4] = 5;
        playerStates[0][5] = 0;
        playerStates[0][6] = 8;
        playerStates[0][7] = 1;
        playerStates[0][8] = 0;
        if (level > 1) {
            jumpGoal = 15000;
            playerStates[1][0] = 0;
            playerStates[1][1] = 52;
            playerStates[1][2] = 70;
            playerStates[1][3] = 0;
            playerStates[1][4] = 5;
            playerStates[1][5] = 0;
            playerStates[1][6] = 8;
            playerStates[1][7] = 1;
            playerStates[1][8] = 0;
        }
        if (level > 2) {
            jumpGoal = 20000;
            playerStates[2][0] = 0;
            playerStates[2][1] = 52;
            playerStates[2][2] = 156;
            playerStates[2][3] = 0;
            playerStates[2][4] = 5;
            playerStates[2][5] = 0;
            playerStates[2][6] = 8;
            playerStates[2][7] = 1;
            playerStates[2][8] = 0;
        }
        try {
            DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("jump_notes0.bin"));
            // The leading int counts ints rather than notes: each note is a pair of (type, x).
            // Each row becomes {type, x, screen y, width}. The type indexes noteImages, so it must
            // be 0 or 1.
            int count = stream.readInt() / 2;
            noteTracks[0] = new int[count][4];
            for (int i = 0; i < count; i++) {
                noteTracks[0][i][0] = stream.readInt();
                noteTracks[0][i][1] = stream.readInt();
                noteTracks[0][i][2] = 134;
                if (noteTracks[0][i][0] == 0) {
                    noteTracks[0][i][3] = 10;
                } else {
                    noteTracks[0][i][3] = 20;
                }
            }
            // The finish is 120 px past the last note. This assumes the file lists notes in rising
            // x and holds at least one. An empty track throws here, the catch swallows it, and no
            // images or sprites load.
            comboCount = noteTracks[0][noteTracks[0].length - 1][1] + 120;
            // Rows are 25 px apart and reach 120 px past the finish. If the last note sits at x
            // 1000, the finish is 1120 and the table has (1120 + 120) / 25 + 3 = 52 rows.
            dogPositions = new int[(comboCount + 120) / 25 + 3][4];
            dogPositions[0][0] = 3;
            dogPositions[0][1] = 0;
            dogPositions[0][2] = 0;
            for (int i = 1; i < dogPositions.length; i++) {
                // Column 0 runs 3,3,3,4,4,4 and then repeats, because i % 6 / 3 is 0 for the first
                // three of every six rows and 1 for the rest.
                dogPositions[i][0] = 3 + i % 6 / 3;
                dogPositions[i][1] = dogPositions[i - 1][1] + 25;
                dogPositions[i][2] = dogPositions[0][2];
                dogPositions[i][3] = GameMidlet.randomRange(1, 10);
            }
            if (level > 1) {
                DataInputStream stream1 = new DataInputStream(this.getClass().getResourceAsStream("jump_notes1.bin"));
                int count1 = stream1.readInt() / 2;
                noteTracks[1] = new int[count1][4];
                for (int i = 0; i < count1; i++) {
                    noteTracks[1][i][0] = stream1.readInt();
                    noteTracks[1][i][1] = stream1.readInt();
                    noteTracks[1][i][2] = 90;
                    if (noteTracks[1][i][0] == 0) {
                        noteTracks[1][i][3] = 10;
                    } else {
                        noteTracks[1][i][3] = 20;
                    }
                }
            }
            if (level > 2) {
                DataInputStream stream1 = new DataInputStream(this.getClass().getResourceAsStream("jump_notes2.bin"));
                int count1 = stream1.readInt() / 2;
                noteTracks[2] = new int[count1][4];
                for (int i = 0; i < count1; i++) {
                    noteTracks[2][i][0] = stream1.readInt();
                    noteTracks[2][i][1] = stream1.readInt();
                    noteTracks[2][i][2] = 175;
                    if (noteTracks[2][i][0] == 0) {
                        noteTracks[2][i][3] = 10;
                    } else {
                        noteTracks[2][i][3] = 15;
                    }
                }
            }
            feedbackImages[0] = Image.createImage("/jump_s0.png");
            feedbackImages[1] = Image.createImage("/jump_s1.png");
            noteImages[0] = Image.createImage("/box0.png");
            noteImages[1] = Image.createImage("/box1.png");
            playerImage = Image.createImage("/dog" + variant + "0.png");
            crashImage = Image.createImage("/dog" + variant + "8.png");
            celebrateImage = Image.createImage("/dog" + variant + "9.png");
            jumpImage = Image.createImage("/dog" + variant + "1.png");
            playerSheet = Image.createImage("/dogx.png");
            this.enemySprites[0] = new Sprite(playerImage, frameWidths[variant], dogHeightOffsets[variant]);
            this.enemySprites[0].setFrameSequence(frameSequences2[3]);
            this.enemySprites[1] = new Sprite(playerSheet, 43, 50);
            this.enemySprites[2] = new Sprite(playerSheet, 43, 50);
            this.enemySprites[0].setRefPixelPosition(playerStates[0][1] - scrollX, playerStates[0][2]);
            this.enemySprites[1].setRefPixelPosition(playerStates[1][1] - scrollX, playerStates[1][2]);
            this.enemySprites[1].setFrameSequence(frameSequences[1]);
            this.enemySprites[2].setRefPixelPosition(playerStates[2][1] - scrollX, playerStates[2][2]);
            this.enemySprites[2].setFrameSequence(frameSequences[1]);
        } catch (Exception e) {
            System.out.println("jump_load error! " + e);
        }
    }
    /**
     * This drops the references taken in initLevel. initLevel must run again before updateGame or
     * paintWorld touch the sprites.
     */
    private final void releaseImages() {
        this.unloadCircus();
        clearScoreImages();
        try {
            feedbackImages[0] = null;
            feedbackImages[1] = null;
            noteImages[0] = null;
            noteImages[1] = null;
            playerSheet = null;
            playerImage = null;
            crashImage = null;
            celebrateImage = null;
            jumpImage = null;
            this.enemySprites[0] = null;
            this.enemySprites[1] = null;
            this.enemySprites[2] = null;
        } catch (Exception e) {
            System.out.println("jump_load error! " + e);
        }
    }
    private final void updateGame() {
        // This key reloads the level, resetting scores, positions and note tracks during play.
        if ((GameMidlet.pressedKeys & 0x1000) != 0) {
            this.initLevel();
        }
        for (int i = 0; i < gridScores.length; i++) {
            if (gridScores[i][0] > 0) {
                gridScores[i][0] -= 1;
            }
        }
        if (!crashed && !finished) {
            this.updatePlayer(0);
            this.checkCollision(0);
            if (level > 1) {
                this.updatePlayer(1);
                this.checkCollision(1);
            }
            if (level > 2) {
                this.updatePlayer(2);
                this.checkCollision(2);
            }
            this.scrollView();
            if (playerStates[0][1] > comboCount) {
                finished = true;
                frameCounter = 0;
                this.enemySprites[0] = new Sprite(crashImage, frameWidths[variant], dogHeightOffsets[variant]);
                this.enemySprites[0].setFrameSequence(frameSequences2[4]);
                this.enemySprites[0].setRefPixelPosition(playerStates[0][1] - scrollX, playerStates[0][2]);
                this.enemySprites[1].setFrameSequence(frameSequences[4]);
                this.enemySprites[2].setFrameSequence(frameSequences[4]);
            }
        } else if (crashed) {
            frameCounter += 1;
            if (frameCounter > 230) {
                distance += 4;
                stats[3] -= 3;
                this.saveGame();
                this.releaseImages();
                facingRight2 = false;
                phase = 6;
                this.loadWatch();
                frameCounter = 0;
                nextState = 20;
            }
        } else if (finished) {
            // After the finish, only player 0 keeps animating until the 31-tick wait ends.
            this.enemySprites[0].nextFrame();
            frameCounter += 1;
            if (frameCounter > 30) {
                distance += 4;
                // The finish counter stops at 3.
                counters[6] = counters[6] == 3 ? 3 : counters[6] + 1;
                this.saveGame();
                this.releaseImages();
                facingRight2 = true;
                phase = 6;
                this.loadWatch();
                frameCounter = 0;
                nextState = 20;
            }
        }
    }
    private final void updatePlayer(int i) {
        switch (playerStates[i][0]) {
            case 0:
                this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2]);
                // frameCounter is shared by every lane in state 0. With two or three lanes it
                // grows that many times per tick, so the 20-tick start wait gets shorter.
                frameCounter += 1;
                if (frameCounter > 20) {
                    playerStates[i][0] = 1;
                }
                break;
            case 1:
                this.enemySprites[i].nextFrame();
                this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2]);
                playerStates[i][1] += playerStates[i][4];
                if (i == 0 && ((GameMidlet.pressedKeys & 0x10000) != 0 || pendingJump == 5)) {
                    pendingJump = 0;
                    // A jump started less than 65 px before the next note (50 px in the other
                    // lanes) is marked perfect. When that note is passed it scores 900 instead of
                    // 500.
                    if (playerStates[i][8] < noteTracks[i].length && noteTracks[i][playerStates[i][8]][1] - playerStates[i][1] < 65) {
                        gridScores[i][1] = 1;
                    } else {
                        gridScores[i][1] = 0;
                    }
                    playerStates[i][5] = playerStates[0][6];
                    playerStates[i][0] = 2;
                    this.enemySprites[i] = new Sprite(jumpImage, frameWidths[variant], dogHeightOffsets[variant]);
                    this.enemySprites[i].setFrameSequence(frameSequences2[6]);
                    this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2]);
                }
                if (i == 1 && ((GameMidlet.pressedKeys & 0x2000) != 0 || pendingJump == 2)) {
                    pendingJump = 0;
                    if (playerStates[i][8] < noteTracks[i].length && noteTracks[i][playerStates[i][8]][1] - playerStates[i][1] < 50) {
                        gridScores[i][1] = 1;
                    } else {
                        gridScores[i][1] = 0;
                    }
                    playerStates[i][5] = playerStates[i][6];
                    playerStates[i][0] = 2;
                    this.enemySprites[i].setFrameSequence(frameSequences[2]);
                }
                if (i == 2 && ((GameMidlet.pressedKeys & 0x80000) != 0 || pendingJump == 8)) {
                    pendingJump = 0;
                    if (playerStates[i][8] < noteTracks[i].length && noteTracks[i][playerStates[i][8]][1] - playerStates[i][1] < 50) {
                        gridScores[i][1] = 1;
                    } else {
                        gridScores[i][1] = 0;
                    }
                    playerStates[i][5] = playerStates[0][6];
                    playerStates[i][0] = 2;
                    this.enemySprites[i].setFrameSequence(frameSequences[2]);
                }
                break;
            case 2:
                // a press while falling is buffered and fires on landing
                if (i == 0 && ((GameMidlet.pressedKeys & 0x10000) != 0)) {
                    // Only a press on the way down ([5] <= 0) is buffered. pendingJump is shared
                    // by all lanes, so a later lane's buffer overwrites an earlier one.
                    if (playerStates[i][5] <= 0) {
                        pendingJump = 5;
                    }
                }
                if (i == 1 && ((GameMidlet.pressedKeys & 0x2000) != 0)) {
                    if (playerStates[i][5] <= 0) {
                        pendingJump = 2;
                    }
                }
                if (i == 2 && ((GameMidlet.pressedKeys & 0x80000) != 0)) {
                    if (playerStates[i][5] <= 0) {
                        pendingJump = 8;
                    }
                }
                playerStates[i][1] += playerStates[i][4];
                // With launch speed 8 and gravity 1 the height goes 8, 15, 21 and peaks at 36. It
                // returns to 0 on the 17th tick, by which time the runner has moved 5 * 17 = 85
                // px.
                playerStates[i][3] += playerStates[i][5];
                playerStates[i][5] -= playerStates[i][7];
                if (i != 0) {
                    this.enemySprites[i].setFrame(1);
                }
                if (playerStates[i][3] <= 0) {
                    playerStates[i][3] = 0;
                    playerStates[i][0] = 1;
                    if (i == 0) {
                        this.enemySprites[i] = new Sprite(playerImage, frameWidths[variant], dogHeightOffsets[variant]);
                        this.enemySprites[i].setFrameSequence(frameSequences2[3]);
                        this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2]);
                    } else {
                        this.enemySprites[i].setFrameSequence(frameSequences[1]);
                    }
                }
                // The sprite is raised by the current height, so y is the ground line minus the
                // jump height.
                this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2] - playerStates[i][3]);
                break;
            default:
                break;
        }
    }
    private final void scrollView() {
        // Once player 0 is more than 80 px from the left edge, the view moves at the runner's own
        // speed. This pins the runner near x 80 on screen.
        if (playerStates[0][1] - scrollX > 80) {
            scrollX += playerStates[0][4];
        }
    }
    private final void checkCollision(int i) {
        if (i == 0) {
            // The crash test uses only the lane's next note. It fires when the runner's span
            // x+5..x+45 overlaps the note while the runner is lower than 15 px. State 3 blocks a
            // second hit.
            if (playerStates[i][8] < noteTracks[i].length && playerStates[i][1] + 45 > noteTracks[i][playerStates[i][8]][1] + 5 && playerStates[i][1] + 5 < noteTracks[i][playerStates[i][8]][1] + noteTracks[i][playerStates[i][8]][3] && playerStates[i][3] < 15 && playerStates[i][0] != 3) {
                playerStates[i][0] = 3;
                crashed = true;
                // The crash path exits when frameCounter passes 230. Starting at 200 holds the
                // crash pose for 31 ticks, the same length as the finish wait.
                frameCounter = 200;
                if (i == 0) {
                    this.enemySprites[i] = new Sprite(jumpImage, frameWidths[variant], dogHeightOffsets[variant]);
                    this.enemySprites[i].setFrameSequence(frameSequences2[12]);
                    this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2]);
                } else {
                    this.enemySprites[i].setFrameSequence(frameSequences[3]);
                }
            }
        } else {
            if (playerStates[i][8] < noteTracks[i].length && playerStates[i][1] + 35 > noteTracks[i][playerStates[i][8]][1] + 5 && playerStates[i][1] < noteTracks[i][playerStates[i][8]][1] + noteTracks[i][playerStates[i][8]][3] && playerStates[i][3] < 15 && playerStates[i][0] != 3) {
                playerStates[i][0] = 3;
                crashed = true;
                frameCounter = 200;
                if (i == 0) {
                    this.enemySprites[i] = new Sprite(crashImage, frameWidths[variant], dogHeightOffsets[variant]);
                    this.enemySprites[i].setFrameSequence(frameSequences2[5]);
                    this.enemySprites[i].setRefPixelPosition(playerStates[i][1] - scrollX, playerStates[i][2]);
                } else {
                    this.enemySprites[i].setFrameSequence(frameSequences[3]);
                }
            }
        }
        // A note counts as passed once the runner's x is beyond its right edge. The index then
        // moves on, and later checks only ever look at the new next note.
        if (playerStates[i][8] < noteTracks[i].length && playerStates[i][1] > noteTracks[i][playerStates[i][8]][1] + noteTracks[i][playerStates[i][8]][3]) {
            if (playerStates[i][8] < noteTracks[i].length) {
                playerStates[i][8] += 1;
            }
            System.out.println(gridScores[i][0]);
            // gridScores[i][0] is the lane's popup countdown, lowered by one each tick in
            // updateGame. A note passed while a popup is still showing advances the index but
            // scores nothing.
            if (gridScores[i][0] == 0) {
                if (gridScores[i][1] == 1) {
                    jumpScore += 900;
                } else {
                    jumpScore += 500;
                }
                gridScores[i][0] = 5;
                // The popup is placed in screen coordinates when the note is passed and does not
                // scroll afterwards.
                gridScores[i][2] = playerStates[i][1] - scrollX;
                gridScores[i][3] = playerStates[i][2] - 40;
            }
            if (gridScores[i][0] == 3) {
            }
        }
    }
    private final void paintWorld() {
        this.drawGarden();
        // Lane 1 is drawn first and lane 2 last, so lane 2 overlaps lane 0 and lane 0 overlaps
        // lane 1. The popups are drawn on top of all of them.
        if (level > 1) {
            for (int i = 0; i < noteTracks[1].length; i++) {
                // Only notes whose left edge is between -40 and 280 on screen are drawn.
                if (noteTracks[1][i][1] - scrollX > -40 && noteTracks[1][i][1] - scrollX < 280) {
                    screenGraphics.drawImage(noteImages[noteTracks[1][i][0]], noteTracks[1][i][1] - scrollX, noteTracks[1][i][2], Graphics.TOP | Graphics.LEFT);
                }
            }
            this.enemySprites[1].paint(screenGraphics);
        }
        for (int i = 0; i < noteTracks[0].length; i++) {
            if (noteTracks[0][i][1] - scrollX > -40 && noteTracks[0][i][1] - scrollX < 280) {
                screenGraphics.drawImage(noteImages[noteTracks[0][i][0]], noteTracks[0][i][1] - scrollX, noteTracks[0][i][2], Graphics.TOP | Graphics.LEFT);
            }
        }
        if (!finished) {
            this.enemySprites[0].paint(screenGraphics);
        } else {
            this.enemySprites[0].paint(screenGraphics);
        }
        if (level > 2) {
            for (int i = 0; i < noteTracks[2].length; i++) {
                if (noteTracks[2][i][1] - scrollX > -40 && noteTracks[2][i][1] - scrollX < 280) {
                    screenGraphics.drawImage(noteImages[noteTracks[2][i][0]], noteTracks[2][i][1] - scrollX, noteTracks[2][i][2], Graphics.TOP | Graphics.LEFT);
                }
            }
            this.enemySprites[2].paint(screenGraphics);
        }
        for (int i = 0; i < gridScores.length; i++) {
            if (gridScores[i][0] > 0) {
                screenGraphics.drawImage(feedbackImages[gridScores[i][1]], gridScores[i][2], gridScores[i][3], Graphics.TOP | Graphics.LEFT);
            }
        }
        this.drawScore(jumpScore);
    }
    private final void initDigits() {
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
        // comboBuffer is static and survives earlier rounds, so it is cleared before new cells are
        // marked.
        for (int i = 0; i < comboBuffer.length; i++) {
            comboBuffer[i] = 0;
        }
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // mark buriedCount distinct random cells out of 16
        for (int x = 0; x < buriedCount; x++) {
            int slot = GameMidlet.randomRange(0, 15 - x);
            comboBuffer[order[slot]] = 1;
            for (int j = slot; j < order.length - 1; j++) {
                order[j] = order[j + 1];
            }
        }
        digSelection = 0;
        digProgress = 0;
        digState = 0;
        digOriginX = 28;
        digOriginY = 48;
        digMinX = digOriginX;
        digMinY = digOriginY;
        // The dig area spans 108 px right and down from the origin, to 136 and 156.
        digMaxX = digOriginX + 108;
        digMaxY = digOriginY + 108;
        int i = 0;
        try {
            for (; i < boxImages.length; i++) {
                boxImages[i] = Image.createImage("/dig_" + i + ".png");
            }
            boxImage = Image.createImage("/dog" + variant + "0.png");
            boxImage2 = Image.createImage("/dog" + variant + "9.png");
            boxImage3 = Image.createImage("/dog" + variant + "8.png");
            hitImage = Image.createImage("/dog" + variant + "4.png");
            this.createEffect(10, boxImage2);
            dogSprite.setRefPixelPosition(digOriginX, digOriginY);
        } catch (Exception e) {
            System.out.println("dig_load error! " + e);
        }
    }
    private final void releaseDigits() {
        this.unloadYard();
        clearScoreImages();
        boxImage = null;
        boxImage2 = null;
        boxImage3 = null;
        hitImage = null;
        dogSprite = null;
    }
    
}
