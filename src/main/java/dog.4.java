import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class dog extends GameMidlet {
    private static Graphics screenGraphics;
    private static Image background;
    private static int distance;
    private static int nextState;
    private static Sprite dogSprite;
    private static Image bannerImage;
    private static Image[] bodyImages = new Image[5];
    private static int currentGroup = 0;
    private static int[] stats = new int[8];
    // Selected entry of the pause menu (0..2)
    private static int actionTimer;
    private static Image doorImage;
    private static Image floorTile;
    private static Image arrowImage2;
    private static Image[] barImages = new Image[4];
    private static int[] barPosition = {37, 210, 47, 216, 0};
    private final int[][] clipRects;
    private static Image[] dropImages = new Image[3];
    private static boolean blocked;
    private static int stateTimer;
    private static int actionType;
    // Dog position in 1/10000 pixel units
    private static int posX;
    private static int posY;
    private static int countH;
    private static int velocityY;
    private static int columnCount;
    private static int countL;
    private static Image[] eatImages = new Image[2];
    private static Image[] collarImages = new Image[6];
    private static int[] foodTarget = new int[3];
    private static int[] counters2 = new int[3];
    private static int variant = 0;
    private static Image[] actionImages = new Image[3];
    private static final int[] frameWidths = {78, 68};
    private static final int[] dogHeightOffsets = {63, 65};
    private final int[][] stageLayout;
    private final int[] cooldowns;
    private static int[] bobOffsets = {0, 0, 0, 4, 0, 0, 0, 0};
    private static Image[] bowlImages = new Image[10];
    private final int[][] enemyPositions;
    private static Image[] ballImages2 = new Image[16];
    private final int[][][] circusPositions;
    private static Image brushImage;
    private static int phase;
    private static boolean finishRequested;
    private static Image bannerImage2;
    private static Image dogImage;
    private static Image[] counterImages = new Image[2];
    private static int bestScore;
    private final int[] baseOffset;
    private static int ballDy;
    private static int[] thresholds = {50, 70};
    private final int[][] grid;
    private final int finishX;
    private final int dogCount;
    private static int cameraX;
    private static boolean toggleFlag;
    private final int columnLimit;
    private final int[][] bonusPoints;
    private static boolean pendingFlag;
    private static int scoreCount;
    private static int levelIndex;
    private final int rowLimit;
    private static Image cursorImage;
    private static Image overlayImage;
    private static int tickCount;
    private static int selectedItem;
    private static int mode = 1;
    private static int itemCount;
    private static Image[] digitImages = new Image[10];

    private void handleInput() {
        if ((pressedKeys & 0x0001) != 0 || (pressedKeys & 0x2000) != 0) {
            // Either up key moves the selection back, wrapping 0 to 2. Either down key wraps 2 to
            // 0.
            actionTimer = actionTimer == 0 ? 2 : actionTimer - 1;
        }
        if ((pressedKeys & 0x0002) != 0 || (pressedKeys & 0x80000) != 0) {
            actionTimer = actionTimer == 2 ? 0 : actionTimer + 1;
        }
        if ((pressedKeys & 0x0010) != 0 || (pressedKeys & 0x10000) != 0) {
            switch (actionTimer) {
                case 0:
                    // On resume only state 5 reloads its frame and UI images and restarts music 1.
                    // Other states resume as they are.
                    if (nextState == 5) {
                        resetFrame();
                        loadUiImages();
                    }
                    paused = false;
                    if (nextState == 5) {
                        playMusic(1);
                    }
                    break;
                case 1:
                    // Before returning to the title, each state releases the images it loaded, and
                    // 24 and 29 share one release. State 5 also drops the current room group.
                    switch (nextState) {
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
                            clearImages();
                            break;
                        case 25:
                            unloadImages();
                            break;
                        case 26:
                            releaseImages();
                            break;
                        case 27:
                            releaseDigits();
                            break;
                        case 28:
                            unloadLevel();
                            break;
                        default:
                            break;
                    }
                    paused = false;
                    // Title images load only after the state's own images are released, and
                    // nextState changes last.
                    resetFrame();
                    loadTitleImages();
                    nextState = 2;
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

    private void drawBackground() {
        // Tiles floorTile down a 320 px tall screen plus two spare rows: a 40 px tile gives 10
        // rows, covering 400 px. Anchor 20 is TOP|LEFT.
        for (int i = 0; i < 320 / floorTile.getHeight() + 2; i++) {
            screenGraphics.drawImage(floorTile, 0, 0 + floorTile.getHeight() * i, 20);
        }
        screenGraphics.drawImage(doorImage, clipRects[1][0], clipRects[1][1], 20);
        // clipRects rows 2..4 hold the arrow position for each pause entry, so actionTimer must
        // stay 0..2.
        screenGraphics.drawImage(arrowImage2, clipRects[actionTimer + 2][0], clipRects[actionTimer + 2][1], 20);
    }

    private void loadGroup(int index) {
        // The bar and cooldowns[5] timers restart at 0 for every group, before its images load. An
        // index outside 0..5 loads nothing.
        barPosition[4] = 0;
        cooldowns[5] = 0;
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
        int i = 0;
        // If any image fails to load, the remaining loads, the effect and the placement are
        // skipped, and only a message is printed.
        try {
            for (; i < dropImages.length; i++) {
                dropImages[i] = Image.createImage(new StringBuffer().append("/sleep").append(i).append(".png").toString());
            }
            // Images already present are kept. unloadDog nulls them so the next call reads them
            // again.
            if (collarImages[0] == null) {
                collarImages[0] = Image.createImage("/light.png");
            }
            if (collarImages[1] == null) {
                collarImages[1] = Image.createImage("/doubt.png");
            }
            if (collarImages[2] == null) {
                collarImages[2] = Image.createImage("/shine0.png");
            }
            if (collarImages[3] == null) {
                collarImages[3] = Image.createImage("/shine1.png");
            }
            if (collarImages[4] == null) {
                collarImages[4] = Image.createImage("/shine2.png");
            }
            if (collarImages[5] == null) {
                collarImages[5] = Image.createImage("/shine3.png");
            }
            if (eatImages[0] == null) {
                eatImages[0] = Image.createImage("/eat0.png");
            }
            if (eatImages[1] == null) {
                eatImages[1] = Image.createImage("/eat1.png");
            }
            if (actionImages[0] == null) {
                // With variant 0 the path is /dog00.png. The digit after the variant picks the
                // pose: 0, 9 or 7.
                actionImages[0] = Image.createImage(new StringBuffer()
                        .append("/dog")
                        .append(variant)
                        .append("0.png").toString());
            }
            // actionImages[1] is read again on every call, without the null check its neighbours
            // have.
            actionImages[1] = Image.createImage(new StringBuffer()
                    .append("/dog")
                    .append(variant)
                    .append("9.png").toString());
            if (actionImages[2] == null) {
                actionImages[2] = Image.createImage(new StringBuffer()
                        .append("/dog")
                        .append(variant)
                        .append("7.png").toString());
            }
            createEffect(10, actionImages[1]);
            // Every createEffect call in this class is followed by setRefPixelPosition from posX
            // and posY, so the sprite is placed again whenever its effect changes.
            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("loadDog error! ").append(e).toString());
        }
    }

    private void unloadDog() {
        for (int i = 0; i < dropImages.length; i++) {
            dropImages[i] = null;
        }
        collarImages[0] = null;
        collarImages[1] = null;
        collarImages[2] = null;
        collarImages[3] = null;
        collarImages[4] = null;
        collarImages[5] = null;
        eatImages[0] = null;
        eatImages[1] = null;
        actionImages[0] = null;
        actionImages[1] = null;
        actionImages[2] = null;
    }

    /**
     * Each call advances the current action chosen by actionType. It then runs the food, bar,
     * counters2 and cooldown timers, then the blocked check. Each stat change is followed by
     * saveGame.
     */
    private void updateDog2() {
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
                            // countL is a multiple of 8. The loop retries until the first step
                            // stays inside X 200000..1300000 and Y 800000..1600000, which is
                            // 20..130 px across and 80..160 px down.
                            do {
                                countL = randomRange(0, 3) * 8;
                                // posY is decreased by velocityY, so a positive velocityY moves
                                // the dog up the screen.
                                countH = 5 * sine(8 - countL);
                                velocityY = 5 * sine(countL);
                            } while (posX + countH < 200000 || posX + countH > 1300000 || posY - velocityY < 800000 || posY - velocityY > 1600000);
                            actionType = 1;
                            columnCount = 0;
                            // countL picks the facing: 0..4 or 28 and up uses effect 3, 5..11
                            // effect 0, 12..20 effect 2, and 21..27 effect 1. Case 13 uses the
                            // same effects for right, up, left and down.
                            if (countL >= 0 && countL <= 4 || countL >= 28) {
                                createEffect(3, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                            if (countL > 4 && countL < 12) {
                                createEffect(0, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                            if (countL >= 12 && countL <= 20) {
                                createEffect(2, actionImages[0]);
                                // For effect 2 the reference X is shifted by the frame width, 78
                                // or 68 px by variant. Every later position update for this facing
                                // repeats the shift.
                                dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[variant], posY / 10000);
                            }
                            if (countL > 20 && countL < 28) {
                                createEffect(1, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                            break;
                        case 4:
                            // A new meal starts only when no food timer is running (foodTarget[0]
                            // is 0).
                            if (randomRange(1, 10) > 9 && foodTarget[0] == 0) {
                                foodTarget[1] = posX / 10000 + stageLayout[variant][0];
                                foodTarget[2] = posY / 10000 + stageLayout[variant][1];
                                createEffect(13, actionImages[2]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                stateTimer = 0;
                                actionType = 2;
                            }
                            break;
                        case 5:
                            // Same rule as the food timer: counters2[0] must be 0.
                            if (randomRange(1, 10) > 9 && counters2[0] == 0) {
                                counters2[1] = posX / 10000 + stageLayout[variant][2];
                                counters2[2] = posY / 10000 + stageLayout[variant][3];
                                createEffect(14, actionImages[2]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                stateTimer = 0;
                                actionType = 3;
                            }
                            break;
                        case 6:
                            createEffect(15, actionImages[2]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            stateTimer = 0;
                            actionType = 4;
                            break;
                        case 7:
                            createEffect(16, actionImages[2]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            stateTimer = 0;
                            actionType = 5;
                            break;
                        default:
                            break;
                    }
                }
                // While blocked, idle becomes case 12, which holds until blocked clears.
                if (blocked) {
                    actionType = 12;
                    createEffect(18, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 1:
                dogSprite.nextFrame();
                // A walk lasts at least 11 steps. After that each tick has a small random chance
                // to stop it.
                if (columnCount > 10 && randomRange(0, 9) > 8) {
                    actionType = 0;
                    createEffect(18, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    break;
                }
                // A step is taken only if it keeps the dog inside the bounds used when the
                // direction was picked. The first step that would leave them ends the walk.
                if (posX + countH >= 200000 && posX + countH <= 1300000 && posY - velocityY >= 800000 && posY - velocityY <= 1600000) {
                    posX += countH;
                    posY -= velocityY;
                    columnCount++;
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    if (countL >= 12 && countL <= 20) {
                        dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[variant], posY / 10000);
                    }
                    break;
                }
                actionType = 0;
                createEffect(10, actionImages[1]);
                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                break;
            case 2:
                dogSprite.nextFrame();
                stateTimer++;
                if (stateTimer > 30) {
                    // The meal timer starts at 1 here, and placing it costs 10 of stats[1].
                    foodTarget[0] = 1;
                    foodTarget[1] = posX / 10000 + stageLayout[variant][0];
                    foodTarget[2] = posY / 10000 + stageLayout[variant][1];
                    actionType = 0;
                    stats[1] -= 10;
                    saveGame();
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 3:
                if (stateTimer == 0) {
                    counters2[0] = 1;
                }
                // Only a sprite still on frame 0 is advanced, so this action holds one frame
                // instead of cycling.
                if (dogSprite.getFrame() == 0) {
                    dogSprite.nextFrame();
                }
                counters2[1] = posX / 10000 + stageLayout[variant][2];
                counters2[2] = posY / 10000 + stageLayout[variant][3];
                stateTimer++;
                // counters2[0] rises by one every tick of this action, so it is already past 15 on
                // the 15th tick. From then on the check after the switch keeps counting it toward
                // 1000.
                counters2[0]++;
                if (stateTimer > 15) {
                    actionType = 0;
                    stats[1] -= 10;
                    saveGame();
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 4:
                dogSprite.nextFrame();
                stateTimer++;
                if (stateTimer > 30) {
                    actionType = 0;
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 5:
                dogSprite.nextFrame();
                stateTimer++;
                if (stateTimer > 30) {
                    actionType = 0;
                    createEffect(10, actionImages[1]);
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
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 8:
            case 9:
                stateTimer++;
                dogSprite.nextFrame();
                // With bobOffsets[3] at 4, bobOffsets[2] rises 4 per tick on ticks 1..11 (44 in
                // all), drops 4 on tick 12 and rises 4 on tick 13. It ends 44 above where it
                // started. Only bobOffsets[0] is reset when the action ends.
                if (stateTimer <= 11) {
                    bobOffsets[2] += bobOffsets[3];
                }
                if (stateTimer == 12) {
                    bobOffsets[2] -= bobOffsets[3];
                }
                if (stateTimer == 13) {
                    bobOffsets[2] += bobOffsets[3];
                }
                if (stateTimer == 15) {
                    createEffect(17, actionImages[2]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                if (stateTimer > 30) {
                    actionType = 0;
                    bobOffsets[0] = 0;
                    stats[0] += 10;
                    stats[2]++;
                    stats[3]++;
                    distance++;
                    saveGame();
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 10:
                stateTimer++;
                if (stateTimer > 30) {
                    stats[3] += 5;
                    distance++;
                    saveGame();
                    actionType = 0;
                    createEffect(10, actionImages[1]);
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
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 12:
                if (!blocked) {
                    actionType = 0;
                    createEffect(10, actionImages[1]);
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                }
                break;
            case 13:
                // Case 13 walks the dog to the screen centre (120,160). It is entered with
                // stateTimer at -1 and waits until the cooldowns[5] timer is back to 0. The centre
                // is taken from the middle of the frame: posX/10000 = 40 with a 78 px frame gives
                // 40 + 39 = 79.
                if (stateTimer == -1 && cooldowns[5] == 0) {
                    if (Math.abs(posX / 10000 + frameWidths[variant] / 2 - 120) >= 5) {
                        stateTimer = 0;
                        if (posX / 10000 + frameWidths[variant] / 2 > 120) {
                            countH = -50000;
                            createEffect(2, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[variant], posY / 10000);
                        } else {
                            countH = 50000;
                            createEffect(3, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    } else if (Math.abs(posY / 10000 + dogHeightOffsets[variant] / 2 - 160) >= 5) {
                        stateTimer = 1;
                        if (posY / 10000 + dogHeightOffsets[variant] / 2 > 160) {
                            velocityY = -50000;
                            createEffect(0, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        } else {
                            velocityY = 50000;
                            createEffect(1, actionImages[0]);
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
                    posX += countH;
                    if (countH > 0) {
                        dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    } else {
                        dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[variant], posY / 10000);
                    }
                    if (Math.abs(posX / 10000 + frameWidths[variant] / 2 - 120) < 5) {
                        if (Math.abs(posY / 10000 + dogHeightOffsets[variant] / 2 - 160) >= 5) {
                            stateTimer = 1;
                            if (posY / 10000 + dogHeightOffsets[variant] / 2 > 160) {
                                velocityY = -50000;
                                createEffect(0, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            } else {
                                velocityY = 50000;
                                createEffect(1, actionImages[0]);
                                dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                            }
                        } else {
                            stateTimer = 2;
                            createEffect(10, actionImages[1]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    }
                }
                if (stateTimer == 1) {
                    dogSprite.nextFrame();
                    posY += velocityY;
                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                    if (Math.abs(posY / 10000 + dogHeightOffsets[variant] / 2 - 160) < 5) {
                        stateTimer = 2;
                        createEffect(10, actionImages[1]);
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
                            countL = randomRange(0, 3) * 8;
                            countH = 5 * sine(8 - countL);
                            velocityY = 5 * sine(countL);
                        } while (posX + countH < 200000 || posX + countH > 1300000 || posY - velocityY < 800000 || posY - velocityY > 1600000);
                        actionType = 1;
                        columnCount = 0;
                        if (countL >= 0 && countL <= 4 || countL >= 28) {
                            createEffect(3, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                        if (countL > 4 && countL < 12) {
                            createEffect(0, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                        if (countL >= 12 && countL <= 20) {
                            createEffect(2, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000 + frameWidths[variant], posY / 10000);
                        }
                        if (countL > 20 && countL < 28) {
                            createEffect(1, actionImages[0]);
                            dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // foodTarget[0] is a timer where 0 means no meal. A positive value counts up and at 1001
        // becomes -1, taking another 10 off stats[1]. A value below -1 counts down to -10, then
        // resets to -1 and adds 10 to stats[1] and 2 to stats[2]. Neither block moves -1, and case
        // 4 only starts a meal at 0.
        if (foodTarget[0] > 0) {
            foodTarget[0]++;
            if (foodTarget[0] > 1000) {
                foodTarget[0] = -1;
                stats[1] -= 10;
                saveGame();
            }
        }
        // barPosition[4] and cooldowns[5] only run once something sets them above 0. From 1 they
        // take 10 and 15 ticks to return to 0.
        if (barPosition[4] > 0) {
            barPosition[4]++;
            if (barPosition[4] > 10) {
                barPosition[4] = 0;
            }
        }
        // counters2[0] follows the foodTarget[0] scheme. Here it only counts up once it is past
        // 15, and a value below -1 counts down to -16 instead of -10.
        if (counters2[0] > 15) {
            counters2[0]++;
            if (counters2[0] > 1000) {
                counters2[0] = -1;
                stats[1] -= 10;
                saveGame();
            }
        }
        if (foodTarget[0] < -1) {
            foodTarget[0]--;
            if (foodTarget[0] < -9) {
                foodTarget[0] = -1;
                stats[1] += 10;
                stats[2] += 2;
                saveGame();
            }
        }
        if (counters2[0] < -1) {
            counters2[0]--;
            if (counters2[0] < -15) {
                counters2[0] = -1;
                stats[1] += 10;
                stats[2] += 2;
                saveGame();
            }
        }
        // The dog is blocked while stats[0] or stats[1] is at zero or below. The penalty to
        // stats[3..7] is taken only on the tick blocked turns true, not on every tick it stays
        // set.
        if (stats[0] > 0 && stats[1] > 0) {
            blocked = false;
        } else {
            if (!blocked) {
                stats[3] -= 20;
                stats[4] -= 10;
                stats[5] -= 10;
                stats[6] -= 10;
                stats[7] -= 10;
                saveGame();
            }
            blocked = true;
        }
        if (cooldowns[5] > 0) {
            cooldowns[5]++;
            if (cooldowns[5] > 15) {
                cooldowns[5] = 0;
            }
        }
    }

    private void loadRooms() {
        try {
            for (int i = 0; i < bowlImages.length; i++) {
                bowlImages[i] = Image.createImage(new StringBuffer().append("/room").append(i).append(".png").toString());
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("loadRoom error ! ").append(e).toString());
        }
    }

    private void unloadRooms() {
        for (int i = 0; i < bowlImages.length; i++) {
            bowlImages[i] = null;
        }
    }

    private void drawRooms() {
        for (int i = 0; i < bowlImages.length; i++) {
            // Draws all ten slots at enemyPositions[i]. It needs a fully completed loadRooms and
            // at least ten rows of positions.
            screenGraphics.drawImage(bowlImages[i], enemyPositions[i][0], enemyPositions[i][1], 20);
        }
    }

    private void loadCircus() {
        try {
            for (int i = 0; i < ballImages2.length; i++) {
                ballImages2[i] = Image.createImage(new StringBuffer().append("/circus").append(i).append(".png").toString());
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("loadCircus error! ").append(e).toString());
        }
    }

    private void unloadCircus() {
        for (int i = 0; i < ballImages2.length; i++) {
            ballImages2[i] = null;
        }
    }

    private void drawCircus() {
        // The red fill covers 240x250 before any image is drawn, so every circus image sits on top
        // of it.
        screenGraphics.setColor(143, 2, 2);
        screenGraphics.fillRect(0, 0, 240, 250);
        // Image 15 is a repeated strip. circusPositions[15][0] and [15][1] each give x, y, repeat
        // count and spacing. For example, x 0, spacing 30 and count 8 draw at 0, 30, ..., 210.
        for (int i = 0; i < circusPositions[15][0][2]; i++) {
            screenGraphics.drawImage(ballImages2[15], circusPositions[15][0][0] + i * circusPositions[15][0][3], circusPositions[15][0][1], 20);
        }
        for (int i = 0; i < circusPositions[15][1][2]; i++) {
            screenGraphics.drawImage(ballImages2[15], circusPositions[15][1][0] + i * circusPositions[15][1][3], circusPositions[15][1][1], 20);
        }
        // The last entry of circusPositions is skipped here and must be the strip at index 15.
        // Each other image i is drawn once at every position listed for it.
        for (int i = 0; i < circusPositions.length - 1; i++) {
            for (int i1 = 0; i1 < circusPositions[i].length; i1++) {
                screenGraphics.drawImage(ballImages2[i], circusPositions[i][i1][0], circusPositions[i][i1][1], 20);
            }
        }
    }
}
