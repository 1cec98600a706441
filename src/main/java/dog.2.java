import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class dog extends GameMidlet{
    private static final int HELP_LOADVS = 22;
    private static final int HELP_LOADVS1 = 23;
    private static final int HELP_LOADCL = 24;
    private static final int HELP_LOADCL1 = 25;
    private static final int HELP_LOADCL2 = 26;
    private static final int HELP_LOADCL3 = 27;
    private static final int HELP_LOADCL4 = 28;
    private static final int HELP_LOADCL5 = 29;
    /**
     * Rows hold help modes and columns hold difficulty - 1. Row 2 has only two entries, so
     * difficulty 3 in HELP_LOADCL1 throws. The catch below then skips every later load.
     */
    private final int[][] difficultyIndex = new int[][]{
        {2, 2, 2},
        {3, 4, 4},
        {0, 1},
        {3, 4, 4}
    };
    private static int[] nextLevelThreshold = new int[]{50, 70};

    private final void drawScreen() {
        int i, j;
        switch (this.iScreen) {
        case 0:
            // 320 / height + 1 rows cover the full screen height even when it is not a multiple of
            // the bar height. For a 48 px bar, 7 rows cover 336 px.
            for (j = 0; j < 320 / this.s_bar.getHeight() + 1; j++) {
                this.g.drawImage(this.s_bar, 0, j * this.s_bar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.dogSprite.paint(this.g);
            this.g.drawImage(this.count[3], this.sXY[0][0], this.sXY[0][1], Graphics.LEFT | Graphics.TOP);
            this.g.drawImage(this.count[0], this.sXY[1][0], this.sXY[1][1], Graphics.LEFT | Graphics.TOP);
            this.g.drawImage(this.count[1], this.sXY[1][0], this.sXY[1][1] + this.sXY[1][3], Graphics.LEFT | Graphics.TOP);
            // Entries are 18 px apart (sXY[1][3]), so selectName 1 puts the arrow at y 121.
            this.g.drawImage(this.arrow, this.sXY[2][0], this.sXY[2][1] + this.selectName * this.sXY[1][3], Graphics.LEFT | Graphics.TOP);
            break;
        case 1:
            for (j = 0; j < 320 / this.s_bar.getHeight() + 1; j++) {
                this.g.drawImage(this.s_bar, 0, j * this.s_bar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.g.drawImage(this.count[2], this.sXY[3][0], this.sXY[3][1], Graphics.LEFT | Graphics.TOP);
            // count has 4 entries, so variant must stay in 0-3.
            this.g.drawImage(this.count[variant], this.sXY[4][0], this.sXY[4][1], Graphics.LEFT | Graphics.TOP);
            this.g.drawImage(this.s_call, this.sXY[5][0], this.sXY[5][1], Graphics.LEFT | Graphics.TOP);
            // Rows 6 and 7 are the only arrow slots, so selectName must be 0 or 1 on this screen.
            this.g.drawImage(this.arrow, this.sXY[6 + this.selectName][0], this.sXY[6 + this.selectName][1], Graphics.LEFT | Graphics.TOP);
            break;
        case 2:
            for (j = 0; j < 320 / this.s_bar.getHeight() + 1; j++) {
                this.g.drawImage(this.s_bar, 0, j * this.s_bar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.g.drawImage(this.call[0], this.sXY[0][0], this.sXY[0][1], Graphics.LEFT | Graphics.TOP);
            // call[1] is a 2 x 5 sheet; each entry is clipped out of it
            for (i = 0; i < 10; i++) {
                // Entries 0-4 fill the left column and 5-9 the right one, which is 86 px further
                // right; the row is i mod 5, spaced 18 px. For i = 7 the clip starts at x 143 and
                // y 138, and is one cell in size.
                this.g.setClip(this.sXY[1][0] + (i > 4 ? this.sXY[1][2] : 0), this.sXY[1][1] + (i > 4 ? i - 5 : i) * this.sXY[1][3], this.call[1].getWidth() / 2, this.call[1].getHeight() / 5);
                // The sheet is shifted left by half its width for the right column and up by row
                // times a fifth of its height, so the wanted cell lands inside the clip. For i = 7
                // the sheet is moved left by half its width and up by (2 * height) / 5.
                this.g.drawImage(this.call[1], this.sXY[1][0] + (i > 4 ? this.sXY[1][2] : 0) - (i > 4 ? this.call[1].getWidth() / 2 : 0),
                        this.sXY[1][1] + (i > 4 ? i - 5 : i) * this.sXY[1][3] - (i > 4 ? i - 5 : i) * this.call[1].getHeight() / 5,
                        Graphics.LEFT | Graphics.TOP);
            }
            // Restore the full-screen clip so the arrow and later drawing are not cut to the last
            // cell.
            this.g.setClip(0, 0, SW, SH);
            // The arrow uses the same 2 x 5 layout from the origin in row 2, so selectName runs
            // from 0 to 9 here.
            this.g.drawImage(this.arrow, this.sXY[2][0] + (this.selectName > 4 ? this.sXY[2][2] : 0), this.sXY[2][1] + (this.selectName > 4 ? this.selectName - 5 : this.selectName) * this.sXY[2][3], Graphics.LEFT | Graphics.TOP);
            break;
        case 3:
            for (j = 0; j < 320 / this.s_bar.getHeight() + 1; j++) {
                this.g.drawImage(this.s_bar, 0, j * this.s_bar.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
            this.g.drawImage(this.call[2], this.sXY[3][0], this.sXY[3][1], Graphics.LEFT | Graphics.TOP);
            this.g.setClip(this.sXY[4][0], this.sXY[4][1], this.call[1].getWidth() / 2, this.call[1].getHeight() / 5);
            // Only the cell for index (0-9) is shown, with the same column and row rules as screen
            // 2.
            this.g.drawImage(this.call[1], this.sXY[4][0] - (this.index > 4 ? this.call[1].getWidth() / 2 : 0), this.sXY[4][1] - (this.index > 4 ? this.index - 5 : this.index) * this.call[1].getHeight() / 5, Graphics.LEFT | Graphics.TOP);
            this.g.setClip(0, 0, SW, SH);
            this.g.drawImage(this.s_call, this.sXY[5][0], this.sXY[5][1], Graphics.LEFT | Graphics.TOP);
            this.g.drawImage(this.arrow, this.sXY[6 + this.selectName][0], this.sXY[6 + this.selectName][1], Graphics.LEFT | Graphics.TOP);
            break;
        case 4:
            this.g.setColor(0x000000);
            this.g.fillRect(0, 0, SW, SH);
            // tvNextNumber is a scroll offset with 8 fractional bits
            this.g.setClip(this.tvPosition[2], this.tvPosition[3], this.tvPosition[4], this.tvPosition[5]);
            // With 256 units per pixel, tvNextNumber = 1280 moves the picture up 5 px. The
            // arithmetic shift rounds negative offsets toward minus infinity.
            this.g.drawImage(this.s_dog[0], this.tvPosition[2], this.tvPosition[3] - (this.tvNextNumber >> 8), Graphics.LEFT | Graphics.TOP);
            // count3 % 6 / 3 is 0 for residues 0-2 and 1 for 3-5, so the frame flips every 3
            // ticks. For negative count3 the remainder is negative (-4 % 6 / 3 = -1), and Math.abs
            // keeps the index at 1 or 2.
            this.g.drawImage(this.s_dog[Math.abs(this.count3 % 6 / 3) + 1], this.tvPosition[2], this.tvPosition[3] - (this.tvNextNumber >> 8), Graphics.LEFT | Graphics.TOP);
            this.g.drawImage(this.s_dog[Math.abs(this.count3 % 6 / 3) + 3], this.tvPosition[0], this.tvPosition[1] - (this.tvNextNumber >> 8), Graphics.LEFT | Graphics.TOP);
            this.g.setClip(0, 0, SW, SH);
            // count3 picks the frame: above 0 uses [1], -50 to -1 uses [2], below -50 uses [0]. At
            // exactly 0 no frame is drawn.
            if (this.count3 > 0) {
                this.g.drawImage(this.tvBackground[1], this.tvPosition[6], this.tvPosition[7], Graphics.LEFT | Graphics.TOP);
            }
            if (this.count3 < 0 && this.count3 >= -50) {
                this.g.drawImage(this.tvBackground[2], this.tvPosition[6], this.tvPosition[7], Graphics.LEFT | Graphics.TOP);
            }
            if (this.count3 < -50) {
                this.g.drawImage(this.tvBackground[0], this.tvPosition[6], this.tvPosition[7], Graphics.LEFT | Graphics.TOP);
            }
            break;
        default:
            break;
        }
    }

    private final void loadHelpImages(int mode2) {
        // Resets the tick counter that drives animation and the frame choice on screen 4.
        this.count3 = 0;
        try {
            switch (mode2) {
            case HELP_LOADVS:
                this.helpImages[0] = Image.createImage("/help002.png");
                break;
            case HELP_LOADVS1:
                // For difficulty 2 this reads difficultyIndex[0][1] = 2 and loads "/dif2.png".
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[0][this.difficulty - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help004.png");
                break;
            case HELP_LOADCL:
                this.helpImages[0] = Image.createImage("/help001.png");
                break;
            case HELP_LOADCL1:
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[2][this.difficulty - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help006.png");
                break;
            case HELP_LOADCL2:
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[3][this.difficulty - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help007.png");
                break;
            case HELP_LOADCL3:
                this.helpImages[0] = Image.createImage("/help003.png");
                break;
            case HELP_LOADCL4:
                System.out.println(this.difficulty);
                this.helpImages[4] = Image.createImage("/dif" + this.difficultyIndex[1][this.difficulty - 1] + ".png");
                this.helpImages[0] = Image.createImage("/help005.png");
                break;
            case HELP_LOADCL5:
                this.helpImages[0] = Image.createImage("/help001.png");
                break;
            default:
                break;
            }
            // These are loaded for every mode, including an unknown one, which also leaves
            // helpImages[0] unchanged.
            this.helpImages[1] = Image.createImage("/help009.png");
            if (mode2 != this.HELP_LOADCL
                    && mode2 != this.HELP_LOADCL5) {
                // difficulty 1 gives "/help010.png" and difficulty 3 gives "/help012.png". The two
                // modes excluded here keep whatever helpImages[2] already held.
                this.helpImages[2] = Image.createImage("/help01" + (this.difficulty - 1) + ".png");
            }
            this.helpImages[3] = Image.createImage("/help013.png");
            this.loadingBar = Image.createImage("/bar3.png");
            this.imgLoading[0] = Image.createImage("/loading003.png");
            this.imgLoading[1] = Image.createImage("/loading002.png");
            this.imgLoading[2] = Image.createImage("/loading004.png");
        } catch (Exception ex) {
            System.out.println("loadLoading error! " + ex);
        }
    }

    private final void loadPassImages() {
        this.count3 = 0;
        try {
            this.loadingBar = Image.createImage("/bar3.png");
            this.imgLoading[0] = Image.createImage("/loading003.png");
            this.imgLoading[1] = Image.createImage("/loading002.png");
            this.imgLoading[2] = Image.createImage("/loading004.png");
        } catch (Exception ex) {
            System.out.println("loadPass error! " + ex);
        }
    }

    private final void clearLoadingImages() {
        this.passImage = null;
        this.imgLoading[0] = null;
        this.imgLoading[1] = null;
        this.imgLoading[2] = null;
    }

    private final void clearHelpImages() {
        this.helpImages[0] = null;
        this.imgLoading[0] = null;
        this.imgLoading[1] = null;
        this.imgLoading[2] = null;
    }

    private final void loadTvImages() {
        // All four bounds must hold, so this passes only when dogInfo[4] is at least 85. Otherwise
        // the slot gets randomRange(1, 5).
        if (this.dogInfo[4] >= 80 && this.dogInfo[4] >= 50
                && this.dogInfo[4] >= 85 && this.dogInfo[4] >= 40) {
            this.goNextTv[0] = 0;
        } else {
            this.goNextTv[0] = GameMidlet.randomRange(1, 5);
        }
        // Passes only when dogInfo[4] is at least 90.
        if (this.dogInfo[4] >= 50 && this.dogInfo[4] >= 80
                && this.dogInfo[4] >= 65 && this.dogInfo[4] >= 90) {
            this.goNextTv[1] = 0;
        } else {
            this.goNextTv[1] = GameMidlet.randomRange(1, 5);
        }
        if (this.dogInfo[4] >= 85 && this.dogInfo[4] >= 85
                && this.dogInfo[4] >= 85 && this.dogInfo[4] >= 85) {
            this.goNextTv[2] = 0;
        } else {
            this.goNextTv[2] = GameMidlet.randomRange(1, 5);
        }
        try {
            this.tvImages[0] = Image.createImage("/selectname1.png");
            this.tvImages[1] = Image.createImage("/name.png");
            this.s_bg = Image.createImage("/bar3.png");
            for (int i = 0; i < this.count_down.length; i++) {
                this.count_down[i] = Image.createImage("/tvword" + i + ".png");
            }
            for (int i = 0; i < this.s_tvDog.length; i++) {
                this.s_tvDog[i] = Image.createImage("/wdog" + i + ".png");
            }
            // This must follow the loop above, or wdog0 would overwrite the variant-1 frame.
            if (this.variant == 1) {
                this.s_tvDog[0] = Image.createImage("/wdog6.png");
            }
            for (int i = 0; i < this.foul.length; i++) {
                this.foul[i] = Image.createImage("/cup" + i + ".png");
            }
            for (int i = 0; i < this.tvFrames.length; i++) {
                this.tvFrames[i] = Image.createImage("/tv" + i + ".png");
            }
        } catch (Exception ex) {
            System.out.println("loadTV error! " + ex);
        }
    }

    private final void loadUiImages() {
        this.uiCounter = 0;
        try {
            this.arrow = Image.createImage("/arrow.png");
            this.barImage2 = Image.createImage("/selectname1.png");
            this.ballImage3 = Image.createImage("/call.png");
            for (int i = 0; i < this.selectedName.length; i++) {
                this.selectedName[i] = Image.createImage("/tag" + i + ".png");
            }
            for (int i = 0; i < this.offlinePractice.length; i++) {
                this.offlinePractice[i] = Image.createImage("/stag" + i + ".png");
            }
            for (int i = 0; i < this.grass.length; i++) {
                this.grass[i] = Image.createImage("/bar" + i + ".png");
            }
            for (int i = 0; i < this.bg1.length; i++) {
                this.bg1[i] = Image.createImage("/tagw" + i + ".png");
            }
            for (int i = 0; i < this.bush.length; i++) {
                this.bush[i] = Image.createImage("/t" + i + ".png");
            }
            for (int i = 0; i < this.bush1.length; i++) {
                this.bush1[i] = Image.createImage("/lm" + i + ".png");
            }
            for (int i = 0; i < this.happy.length; i++) {
                this.happy[i] = Image.createImage("/happy" + i + ".png");
            }
            for (int i = 0; i < this.foot.length; i++) {
                this.foot[i] = Image.createImage("/bb" + i + ".png");
            }
            for (int i = 0; i < this.path.length; i++) {
                this.path[i] = Image.createImage("/caution" + i + ".png");
            }
            this.hands[0] = Image.createImage("/hand0.png");
            this.hands[1] = Image.createImage("/hand1.png");
        } catch (Exception ex) {
            System.out.println("loadUI erro! " + ex);
        }
    }

    private final void unloadUiImages() {
        this.ballImage3 = null;
        this.barImage2 = null;
        this.arrow = null;
        for (int i = 0; i < this.selectedName.length; i++) {
            this.selectedName[i] = null;
        }
        for (int i = 0; i < this.offlinePractice.length; i++) {
            this.offlinePractice[i] = null;
        }
        for (int i = 0; i < this.grass.length; i++) {
            this.grass[i] = null;
        }
        for (int i = 0; i < this.bg1.length; i++) {
            this.bg1[i] = null;
        }
        for (int i = 0; i < this.bush.length; i++) {
            this.bush[i] = null;
        }
        for (int i = 0; i < this.bush1.length; i++) {
            this.bush1[i] = null;
        }
        for (int i = 0; i < this.happy.length; i++) {
            this.happy[i] = null;
        }
        for (int i = 0; i < this.foot.length; i++) {
            this.foot[i] = null;
        }
        this.hands[0] = null;
        this.hands[1] = null;
    }

    private final void loadMenuImages() {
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

    private final void unloadMenuImages() {
        this.menu = null;
        // arrow is shared with the UI and draw screens, so it must be loaded again before any of
        // them is drawn.
        this.arrow = null;
        this.menuBar = null;
    }
    /**
     * Each row is {x, y} or {x, y, column offset, row spacing}. Rows 6 and 7 are the two arrow
     * positions chosen by 6 + selectName.
     */
    private static final int[][] sXY = new int[][]{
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
    private static Graphics g;
    private static int difficulty;
    private static int count3;
    private static Sprite dogSprite;
    private static int tick;

    private static Image s_dog[] = new Image[5];
    private static Image tvBackground[] = new Image[3];
    private static Image count[] = new Image[4];
    private static Image call[] = new Image[3];
    private static Image s_bar;
    private static Image s_call;

    private static int iScreen;
    private static int tvNextNumber;
    private static int selectName;

    private static Image loadingBar;
    private static Image[] imgLoading = new Image[3];
    private static Image[] helpImages = new Image[5];
    private static Image passImage;

    private static Image tvFrames[] = new Image[4];
    private static Image s_tvDog[] = new Image[6];
    private static Image count_down[] = new Image[7];
    private static Image foul[] = new Image[3];
    private static Image tvImages[] = new Image[2];
    private static Image s_bg;

    private static int goNextTv[] = new int[3];
    private static int uiCounter;
    private static int dogInfo[] = new int[8];

    private static Image menu;
    private static Image menuBar;
    private static Image arrow;

    private static Image selectedName[] = new Image[21];
    private static Image offlinePractice[] = new Image[6];
    private static Image grass[] = new Image[4];
    private static Image bg1[] = new Image[21];
    private static Image bush[] = new Image[11];
    private static Image bush1[] = new Image[6];
    private static Image hands[] = new Image[2];
    private static Image happy[] = new Image[5];
    private static Image foot[] = new Image[11];
    private static Image path[] = new Image[4];
    private static Image barImage2;
    private static Image ballImage3;

    private final int[][] layoutTable;
    private static int stage;
    private static int marks[] = new int[3];
    private static int variant = 0;
    private static int index;
    private static int slotValues[] = {0, 0, 0, 4, 0, 0, 0, 0};
    private final int[] sequence;
    private final int stepCount;
    private static int timer;
    private static int model = 1;
    private static int nextCount2 = 8;

    /**
     * The screen size the 320 in the tiling loops assumes.
     */
    private static final int SW = 240;
    private static final int SH = 320;
}
