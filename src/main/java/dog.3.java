import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Handles menu input and draws the status bars, menus and prompts for one screen. Nearly all state
 * is static, so it persists between calls and between instances.
 */
public class dog extends GameMidlet {

    private static Graphics screenGraphics;
    private static int level;

    private static int distance;
    /**
     * Each counters entry supplies the level passed to one activity. Several entries also lock
     * options: counters[0] must be above 1, 3 or 6 and below 9, and counters[3], counters[4] and
     * counters[5] must each be above 1 for their options.
     */
    private static int[] counters = new int[7];

    private static int pendingAction;
    private static int nextState;
    private static int actionId;

    private static int frameCounter;
    private static Sprite dogSprite;
    /**
     * A single cursor is shared by every list. It is reset to 0 whenever a new list or submenu is
     * opened.
     */
    private static int cursor;

    private static int currentGroup = 0;
    private final int[] barMaxValues = {100, 100, 100, 100};
    /**
     * Clamped to 0..100 at the start of every drawScreen. Only stats[0] to stats[3] are drawn as
     * bars.
     */
    private static int[] stats = new int[8];

    private static boolean areaMenuOpen = false;
    /**
     * Selects the open submenu: 0 is none, 1 is the two-option prompt, 2 is the category list, and
     * 3 to 5 are the sublists for categories 0 to 2. areaMenuOpen is checked first and wins over
     * it.
     */
    private static int cooldown = 0;

    /**
     * Three flags, set by item 0, by item 6 and by the first option of submenu 1. Item 7 only
     * proceeds once all three are 1.
     */
    private static int[] colorBuffer = {0, 0, 0};

    private static Image arrowImage2;

    private static Image[] images = new Image[21];
    private static Image[] barImages3 = new Image[6];
    private static Image[] barImages = new Image[4];
    private static Image[] grassImages = new Image[21];
    private static Image[] bushImages = new Image[11];
    private static Image[] fenceImages = new Image[6];
    private static Image[] cautionImages = new Image[4];
    private final int[][] frameSequences3;
    private static int[] barPosition = {37, 210, 47, 216, 0};
    /**
     * [0] picks the caution image (0, 1 or 2) and [1] gates drawing. The prompt is drawn only
     * while [1] is above 1. [2] and [3] are its top-left position.
     */
    private static int[] cameraLimits = {0, 0, 20, 106};

    private final int[][] clipRects;

    private final int[][] coinPositions;
    private final int[][][] animationFrames;

    private final int[][] barPositions;
    private final int[][] edgePoints;

    /**
     * Each entry itemSpots[group][k] is {type, iconX, iconY, backX, backY, labelX, labelY}. The
     * type selects both the action in updateInput and the icon and label images in drawScreen.
     */
    private final int[][][] itemSpots;

    private static boolean blocked;

    private static int actionFrame;
    private static int actionType;

    // positions are kept in fixed point, scaled by 10000
    private static int posX;
    private static int posY;

    /**
     * A positive foodTarget[0] or counters2[0] counts as pending. Entering another activity or
     * area cancels it to -1 and takes 10 off stats[1].
     */
    private static int[] foodTarget = new int[3];
    private static int[] counters2 = new int[3];
    private static int variant = 0;
    private static Image[] actionImages = new Image[3];

    private final int[] cooldowns;
    /**
     * [0] is the effect kind (1 or 2) and [1] and [2] hold the pixel position derived from posX
     * and posY. [3] is a lift in units of 10 pixels, and [4] and [5] are extra x and y offsets.
     */
    private static int[] bobOffsets = {0, 0, 0, 4, 0, 0, 0, 0};

    private static boolean facingRight;

    private final int[] baseOffset;
    private final int[][] barrierPoints;
    private static int lastOption;

    private final int[][] grid;
    private final int columnCount3;
    private static int bestScore;
    private static int cameraX;

    private final void updateInput(int group) {

        // The counter wraps after 30, so one cycle is 31 ticks. drawScreen derives its blink from
        // frameCounter % 6.
        frameCounter++;
        if (frameCounter > 30) {
            frameCounter = 0;
        }

        // The area menu takes precedence, so cooldown is ignored while areaMenuOpen is true.
        if (areaMenuOpen || cooldown != 0) {
            if (areaMenuOpen) {

                if ((GameMidlet.pressedKeys & 4) != 0 || (GameMidlet.pressedKeys & 32768) != 0) {
                    // Both movement directions wrap at the ends of the list.
                    cursor = (cursor == 0) ? (frameSequences3[currentGroup].length - 1) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 8) != 0 || (GameMidlet.pressedKeys & 131072) != 0) {
                    cursor = (cursor == frameSequences3[currentGroup].length - 1) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {

                    // Destination 3 stays locked until counters[0] exceeds 3, and destination 4
                    // until counters[4] exceeds 1. Either refusal raises caution image 0.
                    if (frameSequences3[currentGroup][cursor] == 3 && counters[0] <= 3) {
                        cameraLimits[0] = 0;
                        cameraLimits[1] = 1;

                    } else {
                        if (counters[4] <= 1 && frameSequences3[currentGroup][cursor] == 4) {
                            cameraLimits[0] = 0;
                            cameraLimits[1] = 1;

                        } else {
                            if (frameSequences3[currentGroup][cursor] != currentGroup) {
                                // While blocked, only destinations 5 and 0 can be chosen. Any
                                // other choice raises caution image 2.
                                if (!blocked || frameSequences3[currentGroup][cursor] == 5 || frameSequences3[currentGroup][cursor] == 0) {

                                    // This must run before currentGroup is reassigned below, or it
                                    // would unload the destination group instead of the one being
                                    // left.
                                    unloadGroup(currentGroup);
                                    // Leaving the area abandons any pending target with the
                                    // 10-point penalty and saves at once.
                                    if (foodTarget[0] > 0) {
                                        foodTarget[0] = -1;
                                        stats[1] -= 10;
                                        saveGame();
                                    }
                                    if (counters2[0] > 0 || counters2[0] < -1) {
                                        counters2[0] = -1;
                                        stats[1] -= 10;
                                        saveGame();
                                    }
                                    currentGroup = frameSequences3[currentGroup][cursor];
                                    loadPassImages();
                                    nextState = 17;
                                } else {
                                    cameraLimits[0] = 2;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                // Choosing the area already shown just closes the menu.
                                areaMenuOpen = false;
                            }
                        }
                    }
                }

            } else if (cooldown == 1) {
                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? 1 : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == 1) ? 0 : (cursor + 1);
                }

                // A pendingAction of 1 is consumed by setting it to 3 and steps back one menu
                // level. Here that closes the submenu entirely.
                if (pendingAction == 1) {
                    pendingAction = 3;
                    cooldown = 0;
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (cursor == 0) {
                        // This option costs 2 against the cap of 21. distance 19 passes (21) and
                        // 20 fails, which raises caution image 1.
                        if (distance + 2 <= 21) {
                            colorBuffer[2] = 1;
                            if (counters[0] < 9) {
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                // The level is one below counters[0].
                                level = counters[0] - 1;
                                actionId = 24;
                                cooldown = 0;
                                loadHelpImages(actionId);
                                nextState = 10;
                            } else {
                                cameraLimits[0] = 0;
                                cameraLimits[1] = 1;
                            }

                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                    } else {
                        // Only reachable once counters[0] exceeds 1. Otherwise caution image 0 is
                        // shown.
                        if (counters[0] > 1) {
                            cursor = 0;
                            level = counters[0] - 1;

                            // lastOption becomes the index of the last unlocked category. For
                            // example, counters[0] = 5 gives lastOption 1, so categories 0 and 1
                            // can be chosen.
                            if (counters[0] > 1) {
                                lastOption = 0;
                            }
                            if (counters[0] > 3) {
                                lastOption = 1;
                            }
                            if (counters[0] > 6) {
                                lastOption = 2;
                            }
                            cooldown = 2;
                        } else {
                            cameraLimits[0] = 0;
                            cameraLimits[1] = 1;
                        }

                    }
                }
            } else if (cooldown == 2) {
                if (pendingAction == 1) {
                    pendingAction = 3;
                    cooldown = 1;
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    // Wrapping uses lastOption, so locked categories are skipped entirely.
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                // Key bit 1024 also returns to submenu 1 without touching pendingAction.
                if ((GameMidlet.pressedKeys & 1024) != 0) {
                    cooldown = 1;
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (cursor == 0) {
                        // This converts level into the last unlocked row of the chosen sublist.
                        // With counters[0] = 5 the level is 4, so category 0 gives 1 and category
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
                    cooldown = 3 + cursor;
                    cursor = 0;
                }
            } else if (cooldown == 3) {
                if (pendingAction == 1) {
                    pendingAction = 3;
                    cooldown = 2;
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (counters[0] > 1) {
                        // Sublist 0 yields levels 0..1.
                        level = cursor;
                        unloadGroup(currentGroup);
                        unloadUiImages();
                        unloadDog();
                        actionId = 29;
                        loadHelpImages(actionId);
                        nextState = 10;
                    }
                }
            } else if (cooldown == 4) {

                if (pendingAction == 1) {
                    pendingAction = 3;
                    cooldown = 2;
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (counters[0] > 1) {
                        // Sublist 1 yields levels 2..4.
                        level = cursor + 2;
                        unloadGroup(currentGroup);
                        unloadUiImages();
                        unloadDog();
                        actionId = 29;
                        loadHelpImages(actionId);
                        nextState = 10;
                    }
                }
            } else if (cooldown == 5) {

                if (pendingAction == 1) {
                    pendingAction = 3;
                    cooldown = 2;
                }

                if ((GameMidlet.pressedKeys & 1) != 0 || (GameMidlet.pressedKeys & 8192) != 0) {
                    cursor = (cursor == 0) ? (lastOption) : (cursor - 1);
                }

                if ((GameMidlet.pressedKeys & 2) != 0 || (GameMidlet.pressedKeys & 524288) != 0) {
                    cursor = (cursor == lastOption) ? 0 : (cursor + 1);
                }

                if ((GameMidlet.pressedKeys & 16) != 0 || (GameMidlet.pressedKeys & 65536) != 0) {
                    if (counters[0] > 1) {
                        // Sublist 2 yields levels 5..7.
                        level = cursor + 5;
                        unloadGroup(currentGroup);
                        unloadUiImages();
                        unloadDog();
                        actionId = 29;
                        loadHelpImages(actionId);
                        nextState = 10;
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
                            if (distance + 1 <= 21) {
                                if (!blocked) {
                                    facingRight = true;
                                    colorBuffer[0] = 1;
                                    actionFrame = 0;
                                    actionType = 8;
                                    bobOffsets[0] = 1;
                                    if (variant == 1) {
                                        // Both branches anchor the effect above the dog in pixels.
                                        // For example, posY = 1200000 is 120 px, and with
                                        // bobOffsets[3] = 4 and [5] = 0 that gives 120 - 40 = 80.
                                        bobOffsets[1] = posX / 10000 + bobOffsets[4];
                                        bobOffsets[2] = posY / 10000 - 10 * bobOffsets[3] + bobOffsets[5];

                                    } else {
                                        bobOffsets[1] = posX / 10000 + bobOffsets[4];
                                        bobOffsets[2] = posY / 10000 - 10 * bobOffsets[3] + bobOffsets[5];

                                    }
                                    createEffect(10, actionImages[1]);
                                    // Converts the fixed-point position to whole pixels, e.g.
                                    // 1234567 becomes 123.
                                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                } else {
                                    cameraLimits[0] = 2;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                cameraLimits[0] = 1;
                                cameraLimits[1] = 1;
                            }
                        }

                        break;

                    case 1:
                        if (actionType != 2 && actionType != 3) {

                            if (distance + 1 <= 21) {
                                if (!blocked) {
                                    facingRight = false;
                                    actionFrame = 0;
                                    actionType = 9;
                                    bobOffsets[0] = 2;
                                    if (variant == 1) {
                                        bobOffsets[1] = posX / 10000 + bobOffsets[4];
                                        bobOffsets[2] = posY / 10000 - 10 * bobOffsets[3] + bobOffsets[5];

                                    } else {
                                        bobOffsets[1] = posX / 10000 + bobOffsets[4];
                                        bobOffsets[2] = posY / 10000 - 10 * bobOffsets[3] + bobOffsets[5];

                                    }
                                    createEffect(10, actionImages[1]);
                                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                } else {
                                    cameraLimits[0] = 2;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                cameraLimits[0] = 1;
                                cameraLimits[1] = 1;
                            }
                        }
                        break;

                    case 2:
                        if (actionType != 2 && actionType != 3) {

                            if (distance + 1 <= 21) {
                                if (!blocked) {
                                    actionFrame = 0;
                                    actionType = 10;
                                    createEffect(15, actionImages[2]);
                                    createEffect(15, actionImages[2]);
                                    dogSprite.setRefPixelPosition(posX / 10000, posY / 10000);
                                } else {
                                    cameraLimits[0] = 2;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                cameraLimits[0] = 1;
                                cameraLimits[1] = 1;
                            }
                        }
                        break;

                    case 3:
                        // Only one of the two targets is changed per press, with foodTarget
                        // checked first.
                        if (foodTarget[0] > 1) {

                            foodTarget[0] = -2;
                        } else if (counters2[0] > 15 || counters2[0] < -1) {
                            counters2[0] = -2;
                        }

                        break;

                    case 4:
                        if (!blocked) {
                            cooldown = 1;
                            cursor = 0;
                        } else {
                            cameraLimits[0] = 2;
                            cameraLimits[1] = 1;
                        }
                        break;

                    case 5:
                        areaMenuOpen = true;
                        cursor = 0;
                        break;

                    case 6:
                        // This trip costs 2. Items 7, 8 and 10 cost 3, and items 9 and 11 cost 4.
                        if (distance + 2 <= 21) {
                            if (!blocked) {
                                if (foodTarget[0] > 0) {
                                    foodTarget[0] = -1;
                                    stats[1] -= 10;
                                }
                                if (counters2[0] > 0 || counters2[0] < -1) {
                                    counters2[0] = -1;
                                    stats[1] -= 10;
                                }
                                colorBuffer[1] = 1;
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                level = counters[1];
                                actionId = 22;
                                loadHelpImages(actionId);
                                nextState = 10;
                            } else {
                                cameraLimits[0] = 2;
                                cameraLimits[1] = 1;
                            }
                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                        break;
                    case 7:
                        if (distance + 3 <= 21) {
                            if (!blocked) {
                                if (foodTarget[0] > 0) {
                                    foodTarget[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (counters2[0] > 0 || counters2[0] < -1) {
                                    counters2[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                // Requires the three flags set by item 0, item 6 and submenu 1's
                                // first option. Otherwise caution image 0 is shown.
                                if (colorBuffer[0] == 1 && colorBuffer[1] == 1 && colorBuffer[2] == 1) {

                                    unloadGroup(currentGroup);
                                    unloadUiImages();
                                    unloadDog();
                                    level = counters[2];
                                    actionId = 27;
                                    loadHelpImages(actionId);
                                    nextState = 10;
                                } else {

                                    cameraLimits[0] = 0;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                cameraLimits[0] = 2;
                                cameraLimits[1] = 1;
                            }
                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                        break;
                    case 8:
                        if (distance + 3 <= 21) {
                            if (!blocked) {
                                if (foodTarget[0] > 0) {
                                    foodTarget[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (counters2[0] > 0 || counters2[0] < -1) {
                                    counters2[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                level = counters[3];
                                actionId = 23;
                                loadHelpImages(actionId);
                                nextState = 10;
                            } else {
                                cameraLimits[0] = 2;
                                cameraLimits[1] = 1;
                            }
                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                        break;
                    case 9:
                        if (distance + 4 <= 21) {
                            if (!blocked) {
                                if (foodTarget[0] > 0) {
                                    foodTarget[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (counters2[0] > 0 || counters2[0] < -1) {
                                    counters2[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                // Locked until counters[3] exceeds 1.
                                if (counters[3] > 1) {
                                    unloadGroup(currentGroup);
                                    unloadUiImages();
                                    unloadDog();
                                    level = counters[4];
                                    actionId = 28;
                                    loadHelpImages(actionId);
                                    nextState = 10;
                                } else {
                                    cameraLimits[0] = 0;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                cameraLimits[0] = 2;
                                cameraLimits[1] = 1;
                            }
                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                        break;
                    case 10:
                        if (distance + 3 <= 21) {
                            if (!blocked) {
                                if (foodTarget[0] > 0) {
                                    foodTarget[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (counters2[0] > 0 || counters2[0] < -1) {
                                    counters2[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                unloadGroup(currentGroup);
                                unloadUiImages();
                                unloadDog();
                                level = counters[5];
                                actionId = 25;
                                loadHelpImages(actionId);
                                nextState = 10;
                            } else {
                                cameraLimits[0] = 2;
                                cameraLimits[1] = 1;
                            }
                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                        break;
                    case 11:
                        if (distance + 4 <= 21) {
                            if (!blocked) {
                                if (foodTarget[0] > 0) {
                                    foodTarget[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                if (counters2[0] > 0 || counters2[0] < -1) {
                                    counters2[0] = -1;
                                    stats[1] -= 10;
                                    saveGame();
                                }
                                // Locked until counters[5] exceeds 1.
                                if (counters[5] > 1) {
                                    unloadGroup(currentGroup);
                                    unloadUiImages();
                                    unloadDog();
                                    level = counters[6];
                                    actionId = 26;
                                    loadHelpImages(actionId);
                                    nextState = 10;
                                } else {
                                    cameraLimits[0] = 0;
                                    cameraLimits[1] = 1;
                                }
                            } else {
                                cameraLimits[0] = 2;
                                cameraLimits[1] = 1;
                            }
                        } else {
                            cameraLimits[0] = 1;
                            cameraLimits[1] = 1;
                        }
                        break;

                    case 18:
                        if (actionType != 2 && actionType != 3) {
                            // Unlike the other actions, this one only acts while blocked.
                            if (blocked) {
                                actionFrame = 0;
                                actionType = 11;
                            }
                        }
                        break;

                    case 19:
                        frameCounter = 0;
                        nextState = 19;
                        break;
                    case 20:
                        // Only reacts while actionType is 0.
                        if (actionType == 0) {
                            barPosition[4] = 1;
                            // At stats[7] of 50 or more this starts action 13 from frame -1. Below
                            // 50 it only records the marker position, with cooldowns[4] set to 1.
                            if (stats[7] >= 50) {
                                cooldowns[2] = posX / 10000 + cooldowns[0];
                                cooldowns[3] = posY / 10000 + cooldowns[1];
                                cooldowns[5] = 1;
                                cooldowns[4] = 0;
                                actionType = 13;
                                actionFrame = -1;
                            } else {
                                cooldowns[2] = posX / 10000 + cooldowns[0];
                                cooldowns[3] = posY / 10000 + cooldowns[1];
                                cooldowns[5] = 1;
                                cooldowns[4] = 1;
                            }
                        }
                        break;
                }
            }
        }
    }

    private final void drawScreen(int group) {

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
        screenGraphics.drawImage(bushImages[10], coinPositions[2][0], coinPositions[2][1], 20);

        // distance is drawn as two digits. For example, 17 draws bushImages[1] then bushImages[7].
        // bushImages has 11 entries, so distance must stay below 110.
        screenGraphics.drawImage(bushImages[distance / 10], coinPositions[0][0], coinPositions[0][1], 20);
        screenGraphics.drawImage(bushImages[distance % 10], coinPositions[1][0], coinPositions[1][1], 20);

        screenGraphics.drawImage(bushImages[0], coinPositions[3][0], coinPositions[3][1], 20);
        screenGraphics.drawImage(bushImages[0], coinPositions[4][0], coinPositions[4][1], 20);

        for (int k = 0; k < 4; k++) {

            screenGraphics.drawImage(barImages3[k], barPositions[k][0], barPositions[k][1], 20);

            // The empty bar is drawn first, then the full bar is drawn over it through a clip.
            screenGraphics.drawImage(barImages3[5], barPositions[k + 4][0], barPositions[k + 4][1], 20);

            // clip the filled bar to the stat's share of its maximum
            screenGraphics.setClip(barPositions[k + 4][0], barPositions[k + 4][1], barImages3[5].getWidth() * stats[k] / barMaxValues[k], barImages3[5].getHeight());
            // Multiplying before dividing keeps precision. A 60 px bar at stat 45 shows 60 * 45 /
            // 100 = 27 px, and at 0 nothing is shown.
            screenGraphics.drawImage(barImages3[4], barPositions[k + 4][0], barPositions[k + 4][1], 20);
            // Restores the full 240x320 clip for every later draw.
            screenGraphics.setClip(0, 0, 240, 320);

        }

        if (areaMenuOpen || cooldown != 0) {
            if (areaMenuOpen) {

                for (int k = 0; k < frameSequences3[currentGroup].length; k++) {

                    if (k == cursor) {
                        // The highlight alternates every 3 ticks between a raised and a lower
                        // pose.
                        if (frameCounter % 6 > 2) {
                            // For destination d, the background sits at animationFrames[1][d] and
                            // the icon images[d + 12] sits at edgePoints[d].
                            screenGraphics.drawImage(barImages[1], animationFrames[1][frameSequences3[currentGroup][k]][0], animationFrames[1][frameSequences3[currentGroup][k]][1], 20);
                            // The highlighted icon rises 5 px or 3 px, while the others rest at
                            // their stored position.
                            screenGraphics.drawImage(images[frameSequences3[currentGroup][k] + 12], edgePoints[frameSequences3[currentGroup][k]][0], edgePoints[frameSequences3[currentGroup][k]][1] - 5, 20);
                        } else {
                            screenGraphics.drawImage(barImages[0], animationFrames[1][frameSequences3[currentGroup][k]][0], animationFrames[1][frameSequences3[currentGroup][k]][1], 20);
                            screenGraphics.drawImage(images[frameSequences3[currentGroup][k] + 12], edgePoints[frameSequences3[currentGroup][k]][0], edgePoints[frameSequences3[currentGroup][k]][1] - 3, 20);
                        }
                    } else {
                        screenGraphics.drawImage(barImages[0], animationFrames[1][frameSequences3[currentGroup][k]][0], animationFrames[1][frameSequences3[currentGroup][k]][1], 20);
                        screenGraphics.drawImage(images[frameSequences3[currentGroup][k] + 12], edgePoints[frameSequences3[currentGroup][k]][0], edgePoints[frameSequences3[currentGroup][k]][1], 20);
                    }
                }

                // The label for destination d uses grassImages[d + 12] at edgePoints[d + 6].
                screenGraphics.drawImage(grassImages[frameSequences3[currentGroup][cursor] + 12], edgePoints[frameSequences3[currentGroup][cursor] + 6][0], edgePoints[frameSequences3[currentGroup][cursor] + 6][1], 20);

            } else {
                if (cooldown != 0) {

                    screenGraphics.drawImage(fenceImages[0], clipRects[0][0], clipRects[0][1], 20);

                    if (cooldown == 2) {
                        // Only the unlocked rows are revealed. For example, lastOption 1 on a 90
                        // px image shows 90 * 2 / 3 = 60 px.
                        screenGraphics.setClip(clipRects[1][0], clipRects[1][1], fenceImages[cooldown].getWidth(), fenceImages[cooldown].getHeight() * (lastOption + 1) / 3);
                    }
                    if (cooldown == 3) {
                        // Sublist 0 has two rows, so its share is taken in halves rather than
                        // thirds.
                        screenGraphics.setClip(clipRects[1][0], clipRects[1][1], fenceImages[cooldown].getWidth(), fenceImages[cooldown].getHeight() * (lastOption + 1) / 2);
                    }
                    if (cooldown == 4) {
                        screenGraphics.setClip(clipRects[1][0], clipRects[1][1], fenceImages[cooldown].getWidth(), fenceImages[cooldown].getHeight() * (lastOption + 1) / 3);
                    }
                    if (cooldown == 5) {
                        screenGraphics.setClip(clipRects[1][0], clipRects[1][1], fenceImages[cooldown].getWidth(), fenceImages[cooldown].getHeight() * (lastOption + 1) / 3);
                    }

                    screenGraphics.drawImage(fenceImages[cooldown], clipRects[1][0], clipRects[1][1], 20);
                    screenGraphics.setClip(0, 0, 240, 320);

                    // The arrow for row r is positioned by clipRects[r + 2].
                    screenGraphics.drawImage(arrowImage2, clipRects[cursor + 2][0], clipRects[cursor + 2][1], 20);
                }
            }
        } else {
            for (int k = 0; k < itemSpots[group].length; k++) {

                if (k == cursor) {
                    if (frameCounter % 6 > 2) {
                        screenGraphics.drawImage(barImages[1], itemSpots[group][k][3], itemSpots[group][k][4], 20);
                        // Icons are drawn at columns 1 and 2 of the spot, and backgrounds at
                        // columns 3 and 4.
                        screenGraphics.drawImage(images[itemSpots[group][k][0]], itemSpots[group][k][1], itemSpots[group][k][2] - 5, 20);
                    } else {
                        screenGraphics.drawImage(barImages[0], itemSpots[group][k][3], itemSpots[group][k][4], 20);
                        screenGraphics.drawImage(images[itemSpots[group][k][0]], itemSpots[group][k][1], itemSpots[group][k][2] - 3, 20);
                    }
                } else {
                    screenGraphics.drawImage(barImages[0], itemSpots[group][k][3], itemSpots[group][k][4], 20);
                    screenGraphics.drawImage(images[itemSpots[group][k][0]], itemSpots[group][k][1], itemSpots[group][k][2], 20);
                }

            }

            // Only the selected spot's label is drawn, at columns 5 and 6.
            screenGraphics.drawImage(grassImages[itemSpots[group][cursor][0]], itemSpots[group][cursor][5], itemSpots[group][cursor][6], 20);

        }

        // A prompt set with [1] = 1 stays hidden here until [1] exceeds 1.
        if (cameraLimits[1] > 1) {
            if (cameraLimits[0] == 2) {
                screenGraphics.drawImage(cautionImages[cameraLimits[0]], cameraLimits[2], cameraLimits[3], 20);

                // Caution image 2 is drawn with image 3 layered over it at the same position.
                screenGraphics.drawImage(cautionImages[3], cameraLimits[2], cameraLimits[3], 20);
            } else {
                screenGraphics.drawImage(cautionImages[cameraLimits[0]], cameraLimits[2], cameraLimits[3], 20);

            }
        }

    }

}
