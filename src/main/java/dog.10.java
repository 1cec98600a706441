import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class dog extends GameMidlet
{
    private static Image backBuffer;
    private static Graphics screenGraphics;
    private static Image background;
    private static Graphics backGraphics;
    private static int level;
    // sine of a quarter turn in 8 steps, scaled by 10000
    private static final int[] sineTable={0,1951,3827,5556,7071,8315,9239,9808,10000};
    private static int nextState;
    private static int frameCounter;
    private static Sprite dogSprite;
    private final int dogWidth=0,dogHeight=1,dogBaseX=2,dogBaseY=3;
    private final int[][]frameSequences3=
    {{0,1,2,3,4,5},{0,1},{0,2},{0,3,4,5},{0,3,4,5},{0,3,4,5}};
    private final int[]jumpTable={20,0};
    private final int[][] clipRects=
    {{48,95},{72,104},{58,106},{58,124},{58,142},{30,124,21},{59,106}};//7
    private final int[][]coinPositions=
    {{95,243},{106,243},{116,243},{125,243},{136,243}};
    private final int[][][]animationFrames=
    {{{23,268},{55,267},{85,264},{115,267},{150,261},{187,265},{152,259}},
    {{20,287},{51,287},{82,287},{114,287},{148,287},{182,287},{148,287}},
    {{8,274},{39,274},{72,274},{104,274},{137,274},{170,274},{131,274}}};
    private final int[][]barPositions=
    {{21,302},{72,298},{122,299},{169,301},{41,307},{91,307},{138,307},{187,307}};
    private final int[][]edgePoints=
    {{21,257},{51,250},{82,259},{116,256},{151,255},{182,257},{8,274},{39,274},{72,274},
    {104,274},{131,274},{169,274}};
    private final int[]bounds={0,296,0,197};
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
    private static int variant=0;
    private static final int[] frameWidths={78,68};
    private static final int[] dogHeightOffsets={63,65};
    private static final int[] altFrameHeights={67,65};
    private final int[][]stageLayout=
    {{58,39,58,39},{44,39,53,39}};
    private final int[]cooldowns={30,0,0,0,0,0};
    private static int gaugeValue;
    private final int[][] enemyPositions=
    {{25,66},{0,0},{0,238},{0,66},{215,66},{29,37},{85,56},{93,0},{150,35},{191,44}};
    private final int[][][] circusPositions=
    {{{31,73},{192,73}},{{0,0}},{{194,0}},{{45,0},{70,0},{95,0}},{{120,0},{145,0},{170,0}},
    {{45,237}},{{171,237}},{{69,237}},{{145,237}},{{87,8}},{{9,0}},{{33,63}},{{47,47}},
    {{168,56}},{{188,34}},{{49,73,8,18},{49,216,8,18}}};
    private final int[][] decorPositions=
    {{22,48},{2,49,-35},{2,172,-33},{3,-52,207},{3,-52,118},{3,0,41},{3,112,38},{3,222,141},
    {3,222,221},{5,58,39},{5,100,39},{5,189,39},{6,217,53},{6,217,90},{6,217,127},{6,217,164},
    {6,217,201},{7,8,53},{7,8,90},{7,8,127},{7,8,164},{7,8,201},{5,14,231},{5,189,231},
    {4,-55,140},{4,-55,51},{4,-6,-26},{4,108,-30},{4,220,73},{4,220,155}};
    private final int[][] catLayout=
    {{1,2,-40},{1,80,-40},{1,164,-40},{2,30,24},{3,94,40},{3,143,40},{3,185,40},
    {3,15,236},{3,50,236},{3,146,236},{3,191,236},{4,-52,126},{4,-52,198},{4,218,126},
    {4,218,198},{5,15,67},{5,15,100},{5,15,133},{5,15,166},{5,15,199},{6,216,67},{6,216,100},
    {6,216,133},{6,216,166},{6,216,199},{7,-46,62},{7,-46,134},{7,215,62},{7,215,134},
    {8,135,53},{8,51,253},{8,171,253},{9,122,53},{9,72,253},{9,155,253}};
    private final int[][] mouseLayout=
    {{79,160},{64,224},{88,181},{109,181},{130,181},{22,22},{78,27},{78,57},{78,87},
    {78,117},{168,20,22,30}};
    private final int[][] mouseHoles=
    {{79,160},{64,224},{88,181},{109,181},{130,181},{9,21},{56,27},{56,57},{56,87},{56,117},
    {138,20,20,30}};
    private final int[][]laneOrder=
    {{0,1,2},{2,0,1},{1,2,0}};
    private final int[][] checkpoints=
    {{40,0},{29,49},{160,39},{171,99},{136,18}};
    private static int gaugeMax;
    private static Image[] counterImages=new Image[2];
    private final int[] baseOffset=
    {25,66};
    private final int[] faceY=
    {149,120};
    private final int[] dogPos=
    {77,134};
    private final int[] faceH=
    {93,159};
    private final int[] faceFrames=
    {40,120,10,18};
    private final int[][] barrierPoints=
    {{0,0},{0,237},{0,65},{215,65},{134,49},{163,27},{178,95},{206,143},{99,52},{63,52},
    {63,5},{67,47},{30,39}};
    private final int faceIndex=9,faceLimit=9;
    private final int faceSpeed=17,faceDelay=17,faceStep=40;
    private final int faceScale=44,faceAlpha=17,faceTone=15;
    private static Sprite digitSprite;
    private final int flagL=5;
    private static int[] thresholds={50,70};
    private final int[][] grid=
    {{2,0,1},{0,2,4},{1,2,3,1},{3,4,0,2},{2,2,3,3},{1,0,2,0,0},{3,3,4,3,2},{0,1,2,3,4}};
    private final int[] learnPos=
    {50,146};
    private final int finishX=66;
    private final int[][] birdPositions=
    {{0,107},{25,101},{25,76},{25,114},{25,138}};
    private final int columnCount3=110;
    private final int[][] lightColors=
    {{60,88},{60,90},{60,92},{60,94},{60,96},{60,94},{60,92},{60,90}};
    private final int lightIntensity=3;
    private static int tickCount;
    private final int dogCount=1;
    private final int[]hudTimes=
    {80,152};
    private final int[][] bonusPoints=
    {{30,117},{151,129},{155,152},{154,152}};
    private final int[][] bonusTable=
    {{44,143},{44,143},{44,143},{44,143},{45,135},{44,124},{43,117},{45,110}};
    private Sprite[] enemySprites=new Sprite[3];
    private final int comboLimit=4;
    private final int columnCount2=4;
    private final int boxSize=4;
    private static Image bagImage3;
    private static Image bagImage4;
    private static Image[] bagImages=new Image[2];
    private static int[] bagSizes={0,0,0,0};
    private static int score;
    private static Image[][] bagGrid=new Image[2][5];
    private static int[][] bagLayout;
    private static Image[] bagIcons=new Image[4];
    private static Sprite bagSprite;

    private static int dogX;
    private static int dogY;
    private static int dogOffsetY;
    private static int spriteOffsetX;

    private static int bestScoreTemp;
    private static int laneShift;
    private static int mode=1;
    private static int cameraX;
    private static int attemptCount;
    private static int bagBaseY;
    private static int bagState;
    private static boolean crashedFlag;
    private static boolean caught;
    private static boolean flagX;
    private final int bottomMargin=5;
    private final int boxY=5;
    private static int boxDelay=10;
    private static final int[][] backgroundLayers={{35,-20,95},{-26,83,95},{-30,12,95},{10,95,90},{10,230,90}};
    private final int[] boxTimes={202,12,23};
    private static Image[] digitImages=new Image[10];

    /**
     * Each bagLayout row holds a type (1 or 2), a lane (1 or 2), x, y and a tick counter. The
     * counter shifted right by 2 is the frame, so each frame lasts 4 ticks.
     */
    private final void updateEnemies()
    {
        for(int i=0;i<bagLayout.length;i++)   //敌人的动作与设定
        {
            if(bagLayout[i][0]==2)
            {
                // Type 2 loops frames 0 and 1: the counter runs 0..7, and when it reaches 8 it
                // goes back to 0.
                if(bagLayout[i][4]>>2<=1){bagLayout[i][4]++;if(bagLayout[i][4]>>2>1)bagLayout[i][4]=0;}
                // Once the counter is 12 it is held there while x moves 15 per tick.
                if(bagLayout[i][4]>>2>1){bagLayout[i][4]++;if(bagLayout[i][4]>>2>2){bagLayout[i][4]=12;bagLayout[i][2]+=15;}}

                // A row counts as being in the same lane when laneShift is 0 and the lane is 1, or
                // laneShift is 6*boxDelay and the lane is 2. The other pairing is matched against
                // dogX in the next test.
                if((laneShift==0&&bagLayout[i][1]==1||laneShift==6*boxDelay&&bagLayout[i][1]==2)&&bagLayout[i][2]-attemptCount<50&&attemptCount-bagLayout[i][2]<20){bagLayout[i][4]=4;caught=true;frameCounter=200;bagSprite.setFrameSequence(rowLayout[7]);bagSprite.setRefPixelPosition(attemptCount-spriteOffsetX-cameraX,bagBaseY+laneShift);createEffect(5,bagImage4);dogSprite.setRefPixelPosition(dogX+spriteOffsetX-cameraX,dogY-laneShift-dogOffsetY);};
                if((laneShift==0&&bagLayout[i][1]==2||laneShift==6*boxDelay&&bagLayout[i][1]==1)&&bagState!=1&&(bagLayout[i][2]-dogX)<40&&dogX-bagLayout[i][2]<20)
                {
                    bagLayout[i][4]=4;
                    flagX=true;
                    frameCounter=200;
                    createEffect(5,bagImage4);
                    dogSprite.setRefPixelPosition(dogX+spriteOffsetX-cameraX,dogY-laneShift-dogOffsetY);
                }
            }
            if(bagLayout[i][0]==1)
            {
                // A type 1 row starts animating when attemptCount is within 120 px behind it, and
                // it catches at 60 px. For dogX the ranges are 100 and 50.
                if((laneShift==0&&bagLayout[i][1]==1||laneShift==6*boxDelay&&bagLayout[i][1]==2)&&bagLayout[i][4]==0&&bagLayout[i][2]-attemptCount<120&&attemptCount-bagLayout[i][2]<20)bagLayout[i][4]=4;
                // createEffect builds a new dogSprite, which starts at 0,0, so its position has to
                // be set again after every call.
                if((laneShift==0&&bagLayout[i][1]==1||laneShift==6*boxDelay&&bagLayout[i][1]==2)&&bagLayout[i][2]-attemptCount<60&&attemptCount-bagLayout[i][2]<20){caught=true;frameCounter=200;bagSprite.setFrameSequence(rowLayout[7]);bagSprite.setRefPixelPosition(attemptCount-spriteOffsetX-cameraX,bagBaseY+laneShift);createEffect(5,bagImage4);dogSprite.setRefPixelPosition(dogX+spriteOffsetX-cameraX,dogY-laneShift-dogOffsetY);};
                if((laneShift==0&&bagLayout[i][1]==2||laneShift==6*boxDelay&&bagLayout[i][1]==1)&&bagLayout[i][2]-dogX<50&&dogX-bagLayout[i][2]<20){flagX=true;frameCounter=200;createEffect(5,bagImage4);dogSprite.setRefPixelPosition(dogX+spriteOffsetX-cameraX,dogY-laneShift-dogOffsetY);};
                if((laneShift==0&&bagLayout[i][1]==2||laneShift==6*boxDelay&&bagLayout[i][1]==1)&&bagLayout[i][4]==0&&bagState!=1&&bagLayout[i][2]-dogX<100&&dogX-bagLayout[i][2]<20)bagLayout[i][4]=4;
                // Type 1 loops frames 1 and 2: the counter counts through 4..11, and 12 sends it
                // back to 4.
                if(bagLayout[i][4]>>2>0&&bagLayout[i][4]>>2<=2){bagLayout[i][4]++;if(bagLayout[i][4]>>2>2)bagLayout[i][4]=4;}
                if(bagLayout[i][4]>>2>2){bagLayout[i][4]++;bagLayout[i][2]+=10;if(bagLayout[i][4]>>2>4)bagLayout[i][4]=12;}
            }
        }
    }
    private final void render()
    {
        // Two copies drawn 240 px apart make the backdrop repeat every 16 px of camera movement.
        screenGraphics.drawImage(background,240-cameraX%16,0,20);
        screenGraphics.drawImage(background, -cameraX%16,0,20);

        // Each layer starts one spacing left of its anchor so the wrap leaves no gap on the left.
        // Layer 0 with cameraX=100 gives 35-5-95 = -65, then 30, 125, 220 and 315. Anchor 20 is
        // TOP|LEFT.
        for(int i=0;i<5;i++)screenGraphics.drawImage(bagIcons[0],backgroundLayers[0][0]-cameraX%backgroundLayers[0][2]+(i-1)*backgroundLayers[0][2],backgroundLayers[0][1],20);
        for(int i=0;i<5;i++)screenGraphics.drawImage(bagIcons[1],backgroundLayers[1][0]-cameraX%backgroundLayers[1][2]+(i-1)*backgroundLayers[1][2],backgroundLayers[1][1],20);
        for(int i=0;i<5;i++)screenGraphics.drawImage(bagIcons[2],backgroundLayers[2][0]-cameraX%backgroundLayers[2][2]+(i-1)*backgroundLayers[2][2],backgroundLayers[2][1],20);
        // Layers 3 and 4 draw a second copy 40 px to the right of each tile.
        for(int i=0;i<7;i++){screenGraphics.drawImage(bagIcons[3],backgroundLayers[3][0]-cameraX%backgroundLayers[3][2]+(i-1)*backgroundLayers[3][2],backgroundLayers[3][1],20);
        screenGraphics.drawImage(bagIcons[3],backgroundLayers[3][0]-cameraX%backgroundLayers[3][2]+(i-1)*backgroundLayers[3][2]+40,backgroundLayers[3][1],20);}
        for(int i=0;i<7;i++){screenGraphics.drawImage(bagIcons[3],backgroundLayers[4][0]-cameraX%backgroundLayers[4][2]+(i-1)*backgroundLayers[4][2],backgroundLayers[4][1],20);
        screenGraphics.drawImage(bagIcons[3],backgroundLayers[4][0]-cameraX%backgroundLayers[4][2]+(i-1)*backgroundLayers[4][2]+40,backgroundLayers[4][1],20);}

        // Only rows whose screen x lies between -70 and 310 are drawn. The type must be 1 or 2 and
        // the frame 0..4 to index bagGrid.
        for(int i=0;i<bagLayout.length;i++)if(bagLayout[i][2]-cameraX>-70&&bagLayout[i][2]-cameraX<310)screenGraphics.drawImage(bagGrid[bagLayout[i][0]-1][bagLayout[i][4]>>2],bagLayout[i][2]-cameraX,bagLayout[i][3],20);

        if(!crashedFlag&&!flagX&&!caught)
        {
        // The bag sprite is painted first so the dog appears over it.
        bagSprite.paint(screenGraphics);
        dogSprite.paint(screenGraphics);}
        if(crashedFlag){bagSprite.paint(screenGraphics);dogSprite.paint(screenGraphics);}
        if(caught){bagSprite.paint(screenGraphics);dogSprite.paint(screenGraphics);}
        if(flagX){bagSprite.paint(screenGraphics);dogSprite.paint(screenGraphics);}
        if(bagSizes[1]>0)screenGraphics.drawImage(bagImages[bagSizes[0]-1],bagSizes[2]-cameraX+20,bagSizes[3]-20,20);

        // The empty gauge image is painted first, and the full image is painted over it inside a
        // clip.
        digitSprite = new Sprite(counterImages[1]);
        digitSprite.setTransform(Sprite.TRANS_ROT90);
        digitSprite.setRefPixelPosition(faceFrames[2]+counterImages[0].getHeight(),faceFrames[3]);
        digitSprite.paint(screenGraphics);
        // the clip shows only the filled part of the gauge
        screenGraphics.setClip(faceFrames[2]+counterImages[0].getHeight()*(gaugeMax-gaugeValue)/gaugeMax,faceFrames[3],counterImages[0].getHeight(),counterImages[0].getWidth());
        digitSprite = new Sprite(counterImages[0]);
        digitSprite.setTransform(Sprite.TRANS_ROT90);
        digitSprite.setRefPixelPosition(faceFrames[2]+counterImages[0].getHeight(),faceFrames[3]);
        digitSprite.paint(screenGraphics);
        // The clip is reset to the full 240x320 screen so later drawing is not cut off.
        screenGraphics.setClip(0,0,240,320);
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
          screenGraphics.drawImage(digitImages[(value / 10000)], boxTimes[0] - 4 * boxTimes[2], boxTimes[1], 20);

          screenGraphics.drawImage(digitImages[(value % 10000 / 1000)], boxTimes[0] - 3 * boxTimes[2], boxTimes[1], 20);

          screenGraphics.drawImage(digitImages[(value % 10000 % 1000 / 100)], boxTimes[0] - 2 * boxTimes[2], boxTimes[1], 20);
        }
        else if (value >= 1000) {
          screenGraphics.drawImage(digitImages[(value % 10000 / 1000)], boxTimes[0] - 3 * boxTimes[2], boxTimes[1], 20);

          screenGraphics.drawImage(digitImages[(value % 10000 % 1000 / 100)], boxTimes[0] - 2 * boxTimes[2], boxTimes[1], 20);
        }
        else if (value >= 100)
        {
          screenGraphics.drawImage(digitImages[(value % 10000 % 1000 / 100)], boxTimes[0] - 2 * boxTimes[2], boxTimes[1], 20);
        }
        screenGraphics.drawImage(digitImages[0], boxTimes[0] - boxTimes[2], boxTimes[1], 20);
        screenGraphics.drawImage(digitImages[0], boxTimes[0], boxTimes[1], 20);
    }

    private final void createEffect(int effectManagerType, Image srcImage)
    {
        try
        {
            // The frame size depends on variant: 78x63 for variant 0 and 68x65 for variant 1.
            dogSprite = new Sprite(srcImage,frameWidths[variant],dogHeightOffsets[variant]);
            dogSprite.setFrameSequence(frameSequences2[effectManagerType]);
            switch (effectManagerType)
            {
            case 2:
                dogSprite.setFrameSequence(frameSequences2[2]);
                // Transform 2 is Sprite.TRANS_MIRROR.
                dogSprite.setTransform(2);
                break;
            default:
                break;
            }
        }
        catch (Exception e){System.out.println(e+","+effectManagerType);}
    }
    public dog()
    {
        nextState = 0;
        // screenGraphics draws into the 240x320 backBuffer. backGraphics draws into the background
        // image that render tiles.
        backBuffer = Image.createImage(240, 320);
        screenGraphics = backBuffer.getGraphics();
        background = Image.createImage(240,320);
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
}
