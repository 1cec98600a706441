import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class dog extends GameMidlet
{
    private static Graphics graphics;
    private static boolean typing;
    /**
     * The four-byte type code of a PNG image-data chunk.
     */
    private final static byte[] IDAT_FOURCC = {
            'I', 'D', 'A', 'T'
    };
    /**
     * Set to 9 on a new game and after every cleared stage.
     */
    private static int time;
    /**
     * Starts at 1 and rises by one per cleared stage.
     */
    private static int day;
    /**
     * Seven entries, all set to 1 on every new game.
     */
    private static int[] happy = new int[7];
    // 軟鍵動作：1 = 回主選單，2 = 暫停，3 = 已處理
    private static int softKeyAction;
    /**
     * Screen state that update() dispatches on.
     */
    private static int state;
    /**
     * The state that state 10 enters once its images are loaded; expected to be 22 to 29.
     */
    private static int nextState;
    /**
     * Frame counter shared by states 1, 10, 16 and 17.
     */
    private static int step;
    private static Sprite dogSprite;
    private static Image logoImage1;
    private static Image logoImage2;
    private static Image logoImage3;
    private static Image logoImage4;
    /**
     * Title cursor from 0 to 5, leading to a new game, continue, state 18, state 7, state 8 and
     * exit.
     */
    private static int level;
    /**
     * Set to -2 or 2 on each cursor move.
     */
    private static int sun;
    private static Image frameImage;
    private static Image backgroundTile;
    private static Image[] loadingImages = new Image[3];
    private static Image[] iconImages = new Image[5];
    /**
     * rect[1] is where loadingImages[2] is drawn on the stage loading screen.
     */
    private final int[][] rect = { { 6, 300, 26 }, { 76, 290 } };
    private static boolean cleared = false;
    private static int stageProgress;
    /**
     * Stage index passed to loadStage, updateStage and unloadGroup; reset to 0 after each clear.
     */
    private static int cut = 0;
    /**
     * Eight values given fixed starting numbers on every new game.
     */
    private static int[] stats = new int[8];
    private static boolean stageFlag = false;
    private static int stageCounter = 0;
    private static int pauseCursor;
    private static Image[] stageImages = new Image[21];
    private static Image[] panelImages = new Image[4];
    // [0] = 過關旗標，[1] = 過關後的計時
    private static int[] clearState = { 0, 0, 20, 106 };
    private final int[][] itemPositions;
    private final int[][] buttonPositions;
    private static int dogState;
    private static int dogAction;
    // 狗的座標為 1/10000 定點數
    private static int dogX;
    /**
     * Uses the same 1/10000 fixed-point scale as dogX.
     */
    private static int dogY;
    private static int[] dogCounters = new int[3];
    private static int[] dogTimers = new int[3];
    private static int inputMode = 0;
    private static Image[] dogImages = new Image[3];
    private static final int[] anchorPoint = { 78, 68 };
    private static final int[] anchorSize = { 63, 65 };
    private static int[] itemCounts = { 0, 0, 0, 4, 0, 0, 0, 0 };
    private static boolean dogBusy;
    private final int[][] hitAreas;
    private static Image bgImage;
    private static Image groundImage;
    private static Image[] effectImages = new Image[5];
    private static Image boxImage;
    private static int[] effectFrames;
    private static Image arrowImage;
    private final int[] arrowPos;
    private final int arrowY;
    private static boolean flashOn;
    private static Image flashImage;
    private static int flashTimer;
    private static int[] rect2 = { 50, 70 };
    private static int[][] grid;
    private static Image gridImage;
    private static int gridSize;
    private final int gridX;
    private final int gridY;
    private static Image tileImage;
    private static boolean showHint;
    private static boolean showTip;
    private final int tipX;
    private static int tipTimer;
    private static boolean blinkOn;
    private static int[][] guideLines = { { 84, 0, 84, 220 }, { 50, 131, 1000, 131 }, { 50, 174, 1000, 174 } };
    private static int lineIndex;
    private static int lineOffset;
    private final int lineGap;
    private static Image lineImage;
    private static int scrollX;
    private static int scrollY;
    private static int scrollSpeed = 1;
    private static int scrollDir;
    private final int scrollLimit;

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

        switch (state)
        {
        case 0:
            step = 0;
            typing = true;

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
            state = 1;
            break;
        case 1:
            step++;
            // The logos stay up for 60 frames, counted from the step = 0 set in state 0. They are
            // dropped and gc is requested before the title images load, so both sets are not held
            // at once.
            if (step > 60)
            {
                logoImage1 = null;
                logoImage2 = null;
                logoImage3 = null;
                logoImage4 = null;
                System.gc();

                loadTitleImages();
                // openRecordStore with true creates the "dog" store if it is absent. If any record
                // exists, the cursor starts on level 1. Any exception leaves level as it was.
                try
                {
                    // 有存檔時游標預設停在「繼續」
                    if (RecordStore.openRecordStore("dog", true)
                            .getNumRecords() > 0)
                    {
                        level = 1;
                    }
                } catch (Exception e)
                {

                }

                state = 2;
            }
            break;
        case 2:
            // sun moves one step toward 0 each frame after a cursor move sets it to -2 or 2.
            if (sun > 0)
            {
                sun--;
            }
            if (sun < 0)
            {
                sun++;
            }

            if ((pressedKeys & 0x200000) != 0)
            {
                inputMode = 0;
            }
            if ((pressedKeys & 0x1000) != 0)
            {
                inputMode = 1;
            }

            if ((pressedKeys & 4) != 0 || (pressedKeys & 0x8000) != 0)
            {
                // level wraps through 0 to 5 in both directions, and each direction accepts two
                // keys.
                level = level == 0 ? 5 : level - 1;
                sun = -2;
            }
            if ((pressedKeys & 8) != 0 || (pressedKeys & 0x20000) != 0)
            {
                level = level == 5 ? 0 : level + 1;
                sun = 2;
            }

            // Only 0x10 or 0x10000 confirms a choice; without one the title just idles this frame.
            if ((pressedKeys & 0x10) == 0 && (pressedKeys & 0x10000) == 0)
            {
                break;
            }
            // paused is cleared before any choice runs.
            paused = false;
            switch (level)
            {
            case 0:
                // These are the new-game values. The same list appears again for level 1 when no
                // save exists, and the two lists must stay equal.
                for (int i = 0; i < happy.length; i++)
                {
                    happy[i] = 1;
                }

                time = 9;
                day = 1;
                stats[0] = 80;
                stats[1] = 80;
                stats[2] = 80;
                stats[3] = 70;
                stats[4] = 30;
                stats[5] = 25;
                stats[6] = 35;
                stats[7] = 30;

                unloadTitleImages();
                loadStartImages();
                state = 3;
                break;
            case 1:
                try
                {
                    // With a save, loadGame restores progress and play resumes through state 17
                    // from cut 0; the break leaves the level switch. With no save this starts a
                    // new game, and if the store cannot be read the title stays.
                    if (RecordStore.openRecordStore("dog", true)
                            .getNumRecords() > 0)
                    {
                        loadGame();
                        unloadTitleImages();
                        loadPassImages();
                        cut = 0;
                        state = 17;
                        break;
                    }

                    // 沒有存檔時從頭開始
                    for (int i = 0; i < happy.length; i++)
                    {
                        happy[i] = 1;
                    }

                    time = 9;
                    day = 1;
                    stats[0] = 80;
                    stats[1] = 80;
                    stats[2] = 80;
                    stats[3] = 70;
                    stats[4] = 30;
                    stats[5] = 25;
                    stats[6] = 35;
                    stats[7] = 30;

                    unloadTitleImages();
                    loadStartImages();
                    state = 3;
                    break;
                } catch (Exception e)
                {
                    break;
                }
            case 2:
                // Options, help and about all leave the title images loaded. That is why states
                // 18, 7 and 8 go back to state 2 without calling loadTitleImages.
                loadOptionImages();
                state = 18;
                break;
            case 3:
                loadHelpImages();
                state = 7;
                break;
            case 4:
                loadAboutImages();
                state = 8;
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
            updateStartScreen();
            break;
        case 5:
            if (!paused)
            {
                // Game and stage logic freeze only while a clear countdown runs, meaning
                // clearState[0] is 1 and clearState[1] is counting. In every other case they run.
                if (clearState[0] != 1 || clearState[1] == 0)
                {
                    updateGame();
                    if (dogAction != 8 && dogAction != 9 && dogAction != 10)
                    {
                        updateStage(cut);
                    }
                }
                // Once nonzero, clearState[1] counts up every frame and resets after passing 20.
                // Starting from 1 this takes 20 frames. The stage only ends if clearState[0] is 1;
                // otherwise the counter just resets.
                if (clearState[1] > 0)
                {
                    clearState[1]++;
                    if (clearState[1] > 20)
                    {
                        clearState[1] = 0;
                        if (clearState[0] == 1)
                        {
                            cleared = true;
                            time = 9;
                            unloadGroup(cut);
                            cut = 0;
                            stageProgress = 0;
                            stageFlag = false;
                            // 每五天進一次中場畫面
                            if (day % 5 == 4)
                            {
                                loadIntermissionImages();
                                step = 0;
                                state = 16;
                            } else
                            {
                                loadPassImages();
                                state = 17;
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
                    drawOverlay();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                // Frees the images of the state that is running and returns to the title with its
                // images reloaded. softKeyAction 3 and clearKeys keep this press from acting on
                // the title screen.
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
                    softKeyAction = 3;
                    clearKeys();
                }
                break;
            }
            // While paused, keys are cleared, the dog reset and the overlay redrawn every frame
            // before updatePauseMenu runs.
            clearKeys();
            resetDog();
            drawOverlay();
            updatePauseMenu();
            break;
        case 7:
            // Any key returns to the title.
            if (pressedKeys != 0)
            {
                unloadHelpImages();
                state = 2;
            }
            break;
        case 8:
            if (pressedKeys != 0)
            {
                unloadAboutImages();
                state = 2;
            }
            break;
        case 10:
            if (step < 20)
            {
                step++;
            }
            if (step == 15)
            {
                drawReadyPrompt();
            }
            // Mini-game images load at step 5, well before a key can start play at step 17 or
            // later. A nextState outside 22 to 29 loads nothing here but is still entered.
            if (step == 5)
            {
                switch (nextState)
                {
                case 22:
                    loadMiniGame22Images();
                    break;
                case 23:
                    loadMiniGame23Images();
                    break;
                case 24:
                case 29:
                    loadMiniGame24Images();
                    break;
                case 25:
                    loadMiniGame25Images();
                    break;
                case 26:
                    loadMiniGame26Images();
                    break;
                case 27:
                    loadMiniGame27Images();
                    break;
                case 28:
                    loadMiniGame28Images();
                    break;
                default:
                    break;
                }
                drawOverlay();
            }
            // step stops at 20, so this prompt waits with no time limit. Both clearState entries
            // are zeroed so no countdown carries into the mini-game.
            if (step > 16 && pressedKeys != 0)
            {
                step = 0;
                // 用背景圖鋪滿整個畫面
                for (int i = 0; i < 320 / backgroundTile.getHeight() + 1; i++)
                {
                    graphics.drawImage(backgroundTile, 0, i * backgroundTile.getHeight(), 20);
                }
                clearState[0] = 0;
                clearState[1] = 0;
                // This is the last draw of backgroundTile before it is released. State 17 draws it
                // again at step 13, so it must be loaded again before then.
                backgroundTile = null;
                state = nextState;
            }
            break;
        case 16:
            step++;
            // The intermission lasts until step reaches 255, counted from the 0 set when it was
            // entered.
            if (step == 255)
            {
                flushScreen();
                cut = 0;
                loadPassImages();
                state = 17;
            }
            break;
        // Loading is spread across frames: game images at step 3, dog images at 6, the stage for
        // cut at 8, and the ready screen at 13. These only fire if step is below 3 on entry,
        // because this state never resets it.
        case 17:
            step++;
            if (step == 3)
            {
                resetScreen();
                loadGameImages();
            }
            if (step == 6)
            {
                loadDogImages();
            }
            if (step == 8)
            {
                loadStage(cut);
            }
            if (step == 13)
            {
                for (int i = 0; i < 320 / backgroundTile.getHeight() + 1; i++)
                {
                    graphics.drawImage(backgroundTile, 0, i * backgroundTile.getHeight(), 20);
                }
                graphics.drawImage(loadingImages[2], rect[1][0], rect[1][1], 20);
                flushScreen();
            }
            if (step >= 13 && pressedKeys != 0)
            {
                // Only after a cleared stage is the dog reset to action 7. Its sprite is placed
                // from the fixed-point coordinates, so dogX = 1200000 puts it at x = 120.
                if (cleared)
                {
                    dogBusy = false;
                    dogTimers[0] = 0;
                    dogCounters[0] = 0;
                    dogState = 0;
                    dogAction = 7;
                    setDogAnimation(18, dogImages[2]);
                    dogSprite.setRefPixelPosition(dogX / 10000, dogY / 10000);
                }
                clearState[0] = 0;
                clearState[1] = 0;
                stageProgress = 0;
                cleared = false;
                stageFlag = false;
                stageCounter = 0;
                // Music starts only when typing is true. State 0 sets it true and state 18 toggles
                // it.
                if (typing)
                {
                    playMusic(1);
                }
                state = 5;
            }
            break;
        case 18:
            // Any of the four keys toggles typing, but only once per frame even if several are
            // pressed together. Only 0x10 leaves; 0x10000 does not.
            if ((pressedKeys & 1) != 0 || (pressedKeys & 2) != 0
                    || (pressedKeys & 0x2000) != 0
                    || (pressedKeys & 0x80000) != 0)
            {
                typing = !typing;
            }

            if ((pressedKeys & 0x10) != 0)
            {
                unloadOptionImages();
                state = 2;
            }
            break;
        case 19:
            updateBgLoading();
            break;
        case 20:
            updateBgScreen();
            break;
        case 22:
            // Each mini-game state follows one pattern: update, then handle a pause or a return to
            // the title. Unlike state 5, pausing here draws no overlay, and while paused only
            // updatePauseMenu runs.
            if (!paused)
            {
                updateMiniGame22();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame23();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame24();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame25();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame26();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame27();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame28();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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
                updateMiniGame29();
                if (softKeyAction == 2)
                {
                    paused = true;
                    clearKeys();
                    softKeyAction = 3;
                    pauseCursor = 0;
                }
                if (softKeyAction == 1)
                {
                    switch (state)
                    {
                    case 5:
                        unloadGameImages();
                        resetDog();
                        unloadGroup(cut);
                        break;
                    case 22:
                        unloadMiniGame22Images();
                        break;
                    case 23:
                        unloadMiniGame23Images();
                        break;
                    case 24:
                    case 29:
                        unloadMiniGame24Images();
                        break;
                    case 25:
                        unloadMiniGame25Images();
                        break;
                    case 26:
                        unloadMiniGame26Images();
                        break;
                    case 27:
                        unloadMiniGame27Images();
                        break;
                    case 28:
                        unloadMiniGame28Images();
                        break;
                    default:
                        break;
                    }
                    paused = false;
                    resetScreen();
                    loadTitleImages();
                    state = 2;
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

}
