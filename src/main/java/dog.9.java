import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds two mini-games in static fields: a 4x4 grid pick game (updateDog, paintScene) and a
 * side-scrolling walk (loadLevel, tickLevel, scrollCamera). Both leave by setting phase, calling
 * loadWatch and setting nextState to 20.
 */
public class dog extends GameMidlet {
    private static Graphics screenGraphics;
    private static Graphics backGraphics;
    private static int level;
    private static int distance;
    private static int[] counters = new int[7];
    private static int nextState;
    private static int frameCounter;
    private static Sprite dogSprite;
    private static Image loadingBackground;
    private static int[] stats = new int[8];
    private static Image[] images = new Image[21];
    private static int mode;
    private static int variant = 0;
    /**
     * Indexed by variant, 0 or 1.
     */
    private static final int[] frameWidths = {78, 68};
    private static final int[] altFrameHeights = {67, 65};
    private static int timeLeft;
    private static Image overlayImage;
    private static boolean facingRight2;
    private static int phase;
    private static int timeLimit;
    private static Image[] counterImages = new Image[2];
    private final int faceLimit;
    private static boolean inputFlag;
    private static int originX;
    private static int originY;
    private static int[] startPosition = {50, 70};
    private final int[][] grid;
    private static int tickCount;
    private static int dogState;
    private static int hitCount;
    private static int cellIndex;
    private static int stepCounter;
    private static int dogX;
    private static int dogY;
    private final int cellLimit;
    /**
     * A 4x4 grid in row-major order: 0 empty, 1 target, 2 hit, 3 wrong pick.
     */
    private static int[] comboBuffer = new int[16];
    private static int targetHits;
    private static int minX;
    private static int maxX;
    private static int minY;
    private static int maxY;
    private static int moveDirection;
    private static Image boxImage;
    private static Image boxImage2;
    private static Image boxImage3;
    private static Image hitImage;
    private static Image[] boxImages = new Image[3];
    private static int[][] boxOffsets = {{46, 80}, {55, 95}, {52, 91}};
    private static Image background2;
    private static Image dogImage;
    private static Image bagImage3;
    private static Image bagImage4;
    private static Image bagImage5;
    private static Image[] bagImages = new Image[2];
    /**
     * bagSizes holds the score feedback: [0] grade 1 or 2, [1] frames left to show it (5, counted
     * down each active frame), [2] and [3] the item's x and draw y.
     */
    private static int[] bagSizes = new int[4];
    /**
     * 分数
     */
    private static int score;
    private static Image[][] bagGrid = new Image[2][5];
    /**
     * Each row holds type, lane, x, draw y and hit state.
     */
    private static int[][] bagLayout;
    private static Image[] bagIcons = new Image[4];
    private static Sprite bagSprite;
    private static int goalX;
    private static int dogWalkX;
    private static int dogWalkY;
    private static int yOffset;
    private static int laneOffsetX;
    private static int jumpStepX;
    private static int laneOffsetY;
    private static int jumpStepY;
    private static int stage = 1;
    private static int cameraX;
    private static int attemptCount;
    private static int manY;
    private static int dogAction;
    private static int manAction;
    private static boolean crashedFlag;
    private static boolean caught;
    private static boolean timeUp;
    /**
     * The jump's vertical step per frame; the jump height is 6 × boxDelay.
     */
    private static int boxDelay = 10;

    //批注 更新和碰撞检测

    private final void updateDog() {
        // The first 100 frames only count, and input is ignored while the targets are shown and
        // blink.
        if (frameCounter < 100) {
            frameCounter++;
        } else {
            switch (dogState) {
                case 0:
                    dogSprite.nextFrame();
                    // Checked on every idle frame before input is read, so the round ends as soon
                    // as the last hit returns the dog to idle. frameCounter 200 puts paintScene in
                    // its result branch and gives case 4 a wait from 200 to 231.
                    if (targetHits - hitCount == 0) {
                        frameCounter = 200;
                        dogState = 4;
                        createEffect(4, boxImage3);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                    }
                    // Each direction accepts either of two key bits, pressed or repeating. A move
                    // starts only inside the min/max bounds.
                    if (((GameMidlet.pressedKeys & 1) != 0) || ((GameMidlet.repeatKeys & 1) != 0) || ((GameMidlet.pressedKeys & 0x2000) != 0) || ((GameMidlet.repeatKeys & 0x2000) != 0)) {
                        if (dogY > minY) {
                            dogState = 1;
                            moveDirection = 1;
                            stepCounter = 0;
                            createEffect(0, boxImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                        }
                    }
                    if (((GameMidlet.pressedKeys & 2) != 0) || ((GameMidlet.repeatKeys & 2) != 0) || ((GameMidlet.pressedKeys & 0x80000) != 0) || ((GameMidlet.repeatKeys & 0x80000) != 0)) {
                        if (dogY < maxY) {
                            dogState = 1;
                            moveDirection = 2;
                            stepCounter = 0;
                            createEffect(1, boxImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                        }
                    }
                    if (((GameMidlet.pressedKeys & 4) != 0) || ((GameMidlet.repeatKeys & 4) != 0) || ((GameMidlet.pressedKeys & 0x8000) != 0) || ((GameMidlet.repeatKeys & 0x8000) != 0)) {
                        if (dogX > minX) {
                            dogState = 1;
                            moveDirection = 3;
                            stepCounter = 0;
                            createEffect(2, boxImage);
                            // Facing left, the reference point is shifted by the variant's frame
                            // width (78 or 68). The held-key branch below uses the same shift.
                            dogSprite.setRefPixelPosition(dogX + frameWidths[variant], dogY);
                        }
                    }
                    if (((GameMidlet.pressedKeys & 8) != 0) || ((GameMidlet.repeatKeys & 8) != 0) || ((GameMidlet.pressedKeys & 0x20000) != 0) || ((GameMidlet.repeatKeys & 0x20000) != 0)) {
                        if (dogX < maxX) {
                            dogState = 1;
                            moveDirection = 4;
                            stepCounter = 0;
                            createEffect(3, boxImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                        }
                    }
                    // Fire reads pressedKeys only, so holding the key cannot repeat a pick. A cell
                    // already marked 2 is ignored. A target (1) counts a hit and an empty cell (0)
                    // starts the fail sequence. A cell marked 3 still gets the effect but changes
                    // no state.
                    if (((GameMidlet.pressedKeys & 16) != 0) || ((GameMidlet.pressedKeys & 0x10000) != 0)) {
                        if (comboBuffer[cellIndex] != 2) {
                            createEffect(8, hitImage);
                            dogSprite.setRefPixelPosition(dogX, dogY);
                            if (comboBuffer[cellIndex] == 1) {
                                hitCount++;
                                dogState = 2;
                                stepCounter = 0;
                            } else if (comboBuffer[cellIndex] == 0) {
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
                            // One cell is 9 steps of 4 px, 36 px, the same pitch paintScene uses.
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
                                        createEffect(10, boxImage2);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createEffect(10, boxImage2);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogY > minY) {
                                    dogY -= 4;
                                    stepCounter++;
                                } else {
                                    createEffect(10, boxImage2);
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
                                        createEffect(10, boxImage2);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createEffect(10, boxImage2);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogY < maxY) {
                                    dogY += 4;
                                    stepCounter++;
                                } else {
                                    createEffect(10, boxImage2);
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
                                    dogSprite.setRefPixelPosition(dogX + frameWidths[variant], dogY);
                                    stepCounter++;
                                    if (stepCounter % 9 == 0) {
                                        createEffect(10, boxImage2);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createEffect(10, boxImage2);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogX > minX) {
                                    dogX -= 4;
                                    dogSprite.setRefPixelPosition(dogX + frameWidths[variant], dogY);
                                    stepCounter++;
                                } else {
                                    createEffect(10, boxImage2);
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
                                        createEffect(10, boxImage2);
                                        dogSprite.setRefPixelPosition(dogX, dogY);
                                        dogState = 0;
                                    }
                                } else {
                                    createEffect(10, boxImage2);
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                    dogState = 0;
                                }
                            } else {
                                if (dogX < maxX) {
                                    dogX += 4;
                                    stepCounter++;
                                    dogSprite.setRefPixelPosition(dogX, dogY);
                                } else {
                                    createEffect(10, boxImage2);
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
                        createEffect(11, hitImage);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                        comboBuffer[cellIndex] = 2;
                    }
                    if (stepCounter > 20) {
                        createEffect(10, boxImage2);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                        comboBuffer[cellIndex] = 2;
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
                        comboBuffer[cellIndex] = 3;
                        createEffect(5, boxImage3);
                        dogSprite.setRefPixelPosition(dogX, dogY);
                    }
                    if (stepCounter > 30) {
                        // A loss takes 3 from stats[3], a win adds 3; distance grows by 3 either
                        // way.
                        stats[3] -= 3;
                        distance += 3;
                        saveGame();
                        releaseDigits();
                        facingRight2 = false;
                        phase = 2;
                        loadWatch();
                        frameCounter = 0;
                        nextState = 20;
                    }
                    break;
                case 4:
                    dogSprite.nextFrame();
                    frameCounter++;
                    if (frameCounter > 230) {
                        distance += 3;
                        stats[3] += 3;
                        // counters[2] is capped at 3.
                        counters[2] = (counters[2] == 3) ? 3 : counters[2] + 1;
                        saveGame();
                        releaseDigits();
                        facingRight2 = true;
                        phase = 2;
                        loadWatch();
                        frameCounter = 0;
                        nextState = 20;
                    }
                    break;
            }
        }
    }

    private final void paintScene() {
        drawYard();
        // Targets are shown for frameCounter 0–69 and blink from 70–99. From 100 on only hit (2)
        // and wrong (3) cells are drawn, so targets must be remembered.
        if (frameCounter < 70) {
            //画图标
            for (int i = 0; i < comboBuffer.length; i++) {
                if (comboBuffer[i] == 1) {
                    // Cell i sits at column i % 4, row i / 4, 36 px apart. Cell 6 draws at (55 +
                    // 72, 95 + 36) = (127, 131).
                    screenGraphics.drawImage(boxImages[1], boxOffsets[1][0] + i % 4 * 36, boxOffsets[1][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                }
            }
            screenGraphics.drawImage(boxImages[0], boxOffsets[0][0], boxOffsets[0][1], Graphics.LEFT | Graphics.TOP);
        } else if (frameCounter < 100) {
            //闪烁
            if (frameCounter % 6 > 0) {
                for (int i = 0; i < comboBuffer.length; i++) {
                    if (comboBuffer[i] == 1) {
                        screenGraphics.drawImage(boxImages[1], boxOffsets[1][0] + i % 4 * 36, boxOffsets[1][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            screenGraphics.drawImage(boxImages[0], boxOffsets[0][0], boxOffsets[0][1], Graphics.LEFT | Graphics.TOP);
        } else {
            for (int i = 0; i < comboBuffer.length; i++) {
                if (comboBuffer[i] == 2) {
                    screenGraphics.drawImage(boxImages[2], boxOffsets[2][0] + i % 4 * 36, boxOffsets[2][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                    screenGraphics.drawImage(boxImages[1], boxOffsets[1][0] + i % 4 * 36, boxOffsets[1][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
                }
                if (comboBuffer[i] == 3) {
                    screenGraphics.drawImage(boxImages[2], boxOffsets[2][0] + i % 4 * 36, boxOffsets[2][1] + i / 4 * 36, Graphics.LEFT | Graphics.TOP);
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
        drawScore(hitCount * 500);
    }

    private final void loadLevel() {
        loadScoreImages();
        score = 0;
        cameraX = 0;
        crashedFlag = false;
        timeUp = false;
        caught = false;
        // 狗的初始位置
        dogWalkX = 50;
        dogWalkY = 160;
        // 人的初始位置
        attemptCount = 0;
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
            DataInputStream in = new DataInputStream(((Object) this).getClass()
                    .getResourceAsStream(new StringBuffer().append("/walk_notes").append(level - 1).append(".bin")
                            .toString()));
            // The first int counts ints, three per record (type, lane, x). A header of 30 gives 10
            // records. Ints left over when it is not a multiple of 3 are not read.
            int noteCount = in.readInt();
            noteCount /= 3;
            bagLayout = new int[noteCount][5];
            for (int z = 0; z < noteCount; z++) {
                bagLayout[z][0] = in.readInt();//类型
                bagLayout[z][1] = in.readInt();
                bagLayout[z][2] = in.readInt();//X坐标
                //下面初始化显示角标
                if (bagLayout[z][0] == 1) {
                    if (bagLayout[z][1] == 1) {
                        bagLayout[z][3] = 112;
                    } else {
                        bagLayout[z][3] = 178;
                    }
                } else {
                    if (bagLayout[z][1] == 1) {
                        bagLayout[z][3] = 114;
                    } else {
                        bagLayout[z][3] = 180;
                    }
                }
                bagLayout[z][4] = 0;
            }
            // The finish comes from the last record, not the largest x. With zero records the
            // index is -1 and the exception goes to the catch below.
            goalX = bagLayout[noteCount - 1][2] + 120;
            for (int i = 0; i < 5; i++) {
                bagGrid[0][i] = Image.createImage(new StringBuffer().append("/walk_f").append(i).append(".png").toString());
            }
            for (int i = 0; i < 4; i++) {
                bagGrid[1][i] = Image.createImage(new StringBuffer().append("/frog").append(i).append(".png").toString());
            }
            bagIcons[0] = Image.createImage("/bf_2.png");
            bagIcons[1] = Image.createImage("/bf_3.png");
            bagIcons[2] = Image.createImage("/bf_4.png");
            bagIcons[3] = Image.createImage("/bf_5.png");
            counterImages[0] = Image.createImage("/wash_time0.png");
            counterImages[1] = Image.createImage("/wash_time1.png");
            bagImages[0] = Image.createImage("/jump_s0.png");
            bagImages[1] = Image.createImage("/jump_s1.png");
            // Names join the variant and a digit: variant 1 loads /dog10.png, /dog12.png and
            // /dog18.png.
            dogImage = Image.createImage(new StringBuffer().append("/dog").append(variant).append("0.png").toString());
            bagImage3 = Image.createImage(new StringBuffer().append("/dog").append(variant).append("2.png").toString());
            bagImage4 = Image.createImage(new StringBuffer().append("/dog").append(variant).append("8.png").toString());
            bagImage5 = Image.createImage("/man.png");
            background2 = Image.createImage("/bf_0.png");
            createEffect(3, dogImage);
            dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY - yOffset);
            bagSprite = new Sprite(bagImage5, 68, 100);
            bagSprite.setFrameSequence(frameSequences[6]);
            bagSprite.setRefPixelPosition(attemptCount - laneOffsetX - cameraX, manY + laneOffsetY - yOffset);
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("walk_load error! ").append(e).toString());
        }
        // Tiles the 240×320 back buffer once at load. Integer division drops a partial last tile:
        // a 50 px wide tile gives 4 columns and leaves 40 px undrawn.
        for (int i = 0; i < 240 / background2.getWidth(); i++) {
            for (int j = 0; j < 320 / background2.getHeight(); j++) {
                backGraphics.drawImage(background2, i * background2.getWidth(), j * background2.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    private final void unloadLevel() {
        //卸载关卡
        clearScoreImages();
        background2 = null;
        for (int i = 0; i < 3; i++) {
            bagGrid[0][i] = null;
        }
        for (int i = 0; i < 4; i++) {
            bagGrid[1][i] = null;
        }
        bagIcons[0] = null;
        bagIcons[1] = null;
        bagIcons[2] = null;
        bagIcons[3] = null;
        counterImages[0] = null;
        counterImages[1] = null;
        bagImages[0] = null;
        bagImages[1] = null;
        dogImage = null;
        bagImage3 = null;
        bagImage4 = null;
        bagImage5 = null;
        background2 = null;
        dogSprite = null;
        bagSprite = null;
    }

    private final void tickLevel() {
        // Enemies stop updating once time is up or caught is set.
        if (timeUp || caught) {
        } else {
            updateEnemies();
        }
        // The first 30 frames are a lead-in. On frame 30 both sprites are placed without yOffset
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
                bagSprite.setFrameSequence(frameSequences[6]);
                bagSprite.setRefPixelPosition(attemptCount - laneOffsetX - cameraX, manY + laneOffsetY);
            }
        } else if (timeUp || caught || crashedFlag) {
        } else {
            // The timer runs only while no end flag is set. At zero, frameCounter jumps to 200, so
            // the end branch waits until it passes 230.
            if (timeLeft > 0) {
                timeLeft--;
                if (timeLeft == 0) {
                    timeUp = true;
                    timeUp = true;
                    frameCounter = 200;
                    createEffect(5, bagImage4);
                    dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY - yOffset);
                }
            }
            // Passing 120 px beyond goalX ends the round as a win. The end branch counts on from
            // wherever frameCounter stands (30 after the lead-in, 111 after action 1), so the
            // delay before scoring varies.
            if (dogWalkX > goalX + 120) {
                crashedFlag = true;
            }
            switch (manAction) {
                case 0:
                    // The man's y moves opposite to the dog's by the same laneOffsetY: dog 160 and
                    // man 80 in the low lane become 100 and 140 after a jump.
                    bagSprite.setRefPixelPosition(attemptCount - laneOffsetX - cameraX, manY + laneOffsetY);
                    bagSprite.nextFrame();
                    // Man and dog both advance 5 px per walking frame, so their 50 px starting gap
                    // stays fixed. Neither advances during a jump or action 1.
                    attemptCount += 5;
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    bagSprite.setRefPixelPosition(attemptCount - laneOffsetX - cameraX, manY + laneOffsetY);
                    break;
            }
            switch (dogAction) {
                case 0:
                    dogSprite.nextFrame();
                    dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                    dogWalkX += 5;
                    if ((GameMidlet.pressedKeys & 0x10000) != 0) {
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY);
                        // A jump toggles between lane offsets 0 and 6 * boxDelay (60), taking 6
                        // frames of ±boxDelay. Comparisons use ==, so laneOffsetY must stay a
                        // multiple of boxDelay.
                        if (laneOffsetY == 6 * boxDelay) {
                            jumpStepY = -boxDelay;
                        } else {
                            jumpStepY = boxDelay;
                        }
                        dogAction = 3;
                        manAction = 3;
                    }
                    if ((GameMidlet.pressedKeys & 0x2000) != 0) {
                        frameCounter = 100;
                        createEffect(9, bagImage3);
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
                        for (int i = 0; i < bagLayout.length; i++) {
                            if (bagLayout[i][0] == 2 && ((laneOffsetY == 0 && bagLayout[i][1] == 2) || (laneOffsetY == 6 * boxDelay && bagLayout[i][1] == 1))) {
                                // Type 2 window is an item x from 49 behind to 69 ahead of
                                // dogWalkX. Less than 50 ahead, including behind, scores 900, else
                                // 500. Item 400 with dog at 340 is 60 ahead, so 500; with dog at
                                // 360, 900. State 8 makes state >> 2 equal 2, so the item cannot
                                // score again.
                                if (bagLayout[i][4] >> 2 < 2) {
                                    if ((bagLayout[i][2] - dogWalkX < 70) && (dogWalkX - bagLayout[i][2] < 50)) {
                                        bagLayout[i][4] = 8;
                                        bagSizes[1] = 5;
                                        bagSizes[2] = bagLayout[i][2];
                                        bagSizes[3] = bagLayout[i][3];
                                        if (bagLayout[i][2] - dogWalkX < 50) {
                                            bagSizes[0] = 2;
                                            score += 900;
                                        } else {
                                            bagSizes[0] = 1;
                                            score += 500;
                                        }
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < bagLayout.length; i++) {
                            if (bagLayout[i][0] == 1 && ((laneOffsetY == 0 && bagLayout[i][1] == 2) || (laneOffsetY == 6 * boxDelay && bagLayout[i][1] == 1))) {
                                // Type 1 reaches 79 ahead, and state 12 (>> 2 gives 3) blocks a
                                // second score. One press can score several items across both
                                // loops; bagSizes keeps the last one.
                                if (bagLayout[i][4] >> 2 < 3) {
                                    if ((bagLayout[i][2] - dogWalkX < 80) && (dogWalkX - bagLayout[i][2] < 50)) {
                                        bagLayout[i][4] = 12;
                                        bagSizes[1] = 5;
                                        bagSizes[2] = bagLayout[i][2];
                                        bagSizes[3] = bagLayout[i][3];
                                        if (bagLayout[i][2] - dogWalkX < 50) {
                                            bagSizes[0] = 2;
                                            score += 900;
                                        } else {
                                            bagSizes[0] = 1;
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
                        createEffect(3, dogImage);
                        dogSprite.setRefPixelPosition(dogWalkX + laneOffsetX - cameraX, dogWalkY - laneOffsetY - yOffset);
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
                    if (laneOffsetY == 3 * boxDelay) {
                        jumpStepX = -jumpStepX;
                    }
                    if (laneOffsetY == 6 * boxDelay) {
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
            if (bagSizes[1] != 0) {
                bagSizes[1]--;
            }
        }
        // Loss path: the level is unloaded before phase 4 is entered.
        if (timeUp || caught) {
            frameCounter++;
            dogSprite.nextFrame();
            if (frameCounter > 230) {
                distance += 4;
                stats[3] -= 3;
                saveGame();
                unloadLevel();
                facingRight2 = false;
                phase = 4;
                loadWatch();
                frameCounter = 0;
                nextState = 20;
            }
        }
        if (crashedFlag) {
            frameCounter++;
            if (frameCounter > 215) {
                // counters[4] is capped at 4.
                counters[4] = (counters[4] == 4) ? 4 : counters[4] + 1;

                distance += 4;
                stats[3] += 3;
                stats[4] += 2;
                stats[5] += 2;
                stats[6]++;
                stats[7]++;
                saveGame();
                unloadLevel();
                facingRight2 = true;
                phase = 4;
                loadWatch();
                frameCounter = 0;
                nextState = 20;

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

}
