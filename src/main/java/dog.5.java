import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class dog extends GameMidlet
{
    //the store of game graphics
    private static Graphics screenGraphics;
    private static Image backImage;
    private static Graphics backGraphics;
    private static int animationTick;
    /**
     * Per-phase stat gains, one row per phase value (0..6); columns 0..3 are added to
     * stats[4]..stats[7]. Every entry is 0..2, so a gain always maps to a single digit image.
     */
    private static int[][] scoreSteps = {{0,1,1,2},{0,0,0,0},{1,0,1,1},{0,2,2,2},{2,2,1,1},{0,1,2,0},{1,1,1,1}};
    private static int nextState;
    private static int frameCounter;
    private static Image titleImage;
    private static Image[] frameImages = new Image[3];
    private final int[][] crosses = {{6,300,26},{76,290}};
    private static int countA;
    private static int currentGroup = 0;
    /**
     * Entries 4..7 are the percentages shown and raised by the watch screens; they are capped at
     * 100 there.
     */
    private static int[] stats = new int[8];
    private static Image[] barImages = new Image[4];
    private final int[][] menuRects;
    private static int selectedIndex;
    private static int scrollOffset;
    private static int gardenState = 0;
    private static final int[] letterCodes = {67,65};
    private static Image[] ballImages2 = new Image[16];
    private final int[][][] circusPositions;
    private static Image[] garden = new Image[8];
    private final int[][] gardenLayout;
    private static Image[] yardCat = new Image[10];
    private final int[][] yardLayout;
    private static Image[] pinImages = new Image[3];
    private static Image dogImage;
    private static Image[] fishImages = new Image[8];
    private static Image[] bonusImages = new Image[5];
    private static Image bonusImage;
    private static Image menuBgImage;
    private static boolean facingRight;
    private static int countN;
    private static int phase;
    private static Image[] doctorImages = new Image[5];
    private final int[][] changeDogRect;
    private final int[][] watchBarRect;
    private final int[][] changeDogWords;
    private static boolean paused;
    private static Image[] dogImages2 = new Image[1];
    private static Image[] arrowImages = new Image[2];
    private static int selectedDog;
    private static Image[] dogFaceImages = new Image[13];
    private final int[] baseOffset;
    private final int[][] barrierPoints;
    private static int tickCount;
    private static int stepCount;
    private static int moveCount;
    private static int[] thresholds = {50,70};
    private final int[][] itemRects;
    private static Image cursorImage;
    private static int menuIndex;
    private static boolean showHint;
    private final int layoutOffset;
    private static int comboCount;
    private static boolean moving;
    private static int[][] dogPositions;

    //the start point and end point's position of each garden area
    private static int[][] boundaries = {{84,0,84,220},{50,131,1000,131},{50,174,1000,174}};
    private static int countBe;
    private static Image shadowImage;
    private static Image panelImage;
    private static int offsetY;
    private static int speed = 1;
    private static Image[] digitImages = new Image[10];

   private void drawGarden()
   {
   	screenGraphics.setColor(0x8f0202);
   	screenGraphics.fillRect(0,0,240,320);
   	screenGraphics.setColor(0xaf0909);
   	screenGraphics.drawLine(boundaries[0][0]-countBe,boundaries[0][1],boundaries[0][2]-countBe,boundaries[0][3]);
   	screenGraphics.drawLine(comboCount-countBe,0,comboCount-countBe,220); 
   	for (int i = 1; i < boundaries.length; i++)
   	{
   	    screenGraphics.drawLine(boundaries[i][0]-countBe,boundaries[i][1],boundaries[i][2],boundaries[i][3]);
   	}
        
        // Before the scroll offset reaches the row's start x, both rows scroll with the world;
        // after that they are pinned to the screen.
        if (countBe < circusPositions[15][0][0])
        {
            for (int i = 0; i < 15; i++)
            {
                screenGraphics.drawImage(ballImages2[15],circusPositions[15][0][0]+ i * circusPositions[15][0][3]-countBe, circusPositions[15][0][1],20);
                screenGraphics.drawImage(ballImages2[15],circusPositions[15][1][0]+ i * circusPositions[15][1][3]-countBe, circusPositions[15][1][1],20);
            }
        }
        else
        {
            // tiles repeat every 18 pixels once scrolled past the start
            for (int i = 0; i < 15; i++)
            {
                // The shift stays between 0 and 17, so the row seems to keep moving. With countBe
                // 50 past the start, it is 50 % 18 = 14 px left.
                screenGraphics.drawImage(ballImages2[15],-(countBe-circusPositions[15][0][0])%18+ i * circusPositions[15][0][3], circusPositions[15][0][1],20);
                screenGraphics.drawImage(ballImages2[15],-(countBe-circusPositions[15][1][0])%18+ i * circusPositions[15][1][3], circusPositions[15][1][1],20);
            }
        }
        
   	for (int i  = 0; i < 1; i++)
   	{
            if (i == 0)
            {
                screenGraphics.drawImage(ballImages2[0],circusPositions[i][0][0]-countBe,circusPositions[i][0][1],20); 
            }
            else
            {
            	for (int i1 = 0; i1 < circusPositions[i].length; i1++)
            	{
                    screenGraphics.drawImage(ballImages2[i],circusPositions[i][i1][0]-countBe,circusPositions[i][i1][1],20);
            	}
            }
   	}
        
        
   	// Each entry is {image index, world x, y, value}. A sprite is drawn only while its screen x
   	// lies within one sprite width of the 240 px screen. The width of ballImages2[3] is the margin
   	// for all sprites.
   	for (int i = 0; i < dogPositions.length; i++)
   	{
   	    if(dogPositions[i][1]-countBe>-ballImages2[3].getWidth() && (dogPositions[i][1]-countBe<240+ballImages2[3].getWidth())) screenGraphics.drawImage(ballImages2[dogPositions[i][0]], dogPositions[i][1]-countBe, dogPositions[i][2],20);
   	}
   	
        // This is a second pass, so the overlay sits above every sprite and not just its own. It
        // is added only for entries whose value is above 9.
        for (int i = 0; i < dogPositions.length; i++)
   	{
   	    if((dogPositions[i][1]-countBe>-ballImages2[3].getWidth() && (dogPositions[i][1]-countBe<240+ballImages2[3].getWidth())) && dogPositions[i][3]>9) screenGraphics.drawImage(ballImages2[10],dogPositions[i][1]-countBe,dogPositions[i][2],20);
   	}
        
        // Images 9..12 are drawn after the sprites so they cover them.
        for (int i = 9; i < 13; i++)
        {
            for (int i1 = 0; i1 < circusPositions[i].length; i1++)
            {
                screenGraphics.drawImage(ballImages2[i],circusPositions[i][i1][0]-countBe,circusPositions[i][i1][1],20);
            }
        }
   }

   private void drawGardenObjects()
   {
       screenGraphics.drawImage(backImage,0,0,20);
       screenGraphics.drawImage(garden[1],gardenLayout[0][0],gardenLayout[0][1],20);
       for (int i = 1; i < gardenLayout.length; i++)
       {
           // Rows after the first are {garden image index, x, y}. Row 0 holds only a position, for
           // garden[1]. The anchor 20 is TOP|LEFT in MIDP Graphics, so x and y are the top-left
           // corner.
           screenGraphics.drawImage(garden[gardenLayout[i][0]],gardenLayout[i][1],gardenLayout[i][2],20);
       }
   }
   
   private void loadGarden(){
       
       try{
           for (int i = 0; i < garden.length; i++) garden[i] = Image.createImage("/bf_"+i+".png");
       }
       catch(Exception e)
       {
           System.out.println("loadGarden error! "+e);
       }
       // One extra tile per axis covers the remainder when the tile size does not divide the
       // screen. With a 32 px tile, 240/32+1 = 8 columns span 256 px.
       for (int i = 0; i < 240/garden[0].getWidth()+1; i++)
       {
           for (int i1 = 0; i1 < 320/garden[0].getHeight()+1; i1++)
           {
             backGraphics.drawImage(garden[0],i*garden[0].getWidth(), i1*garden[0].getHeight(),20);
           }
       }
   }

   private void unloadGarden()
   {
       for (int i = 0; i < garden.length; i++) garden[i] = null;
   }
   
   private void loadYard()
   {
       try
       {
           yardCat[0] = Image.createImage("/bf_0.png");
           yardCat[1] = Image.createImage("/bf_2.png");
           yardCat[2] = Image.createImage("/yard0.png");
           yardCat[3] = Image.createImage("/yard1.png");
           yardCat[4] = Image.createImage("/bf_3.png");
           yardCat[5] = Image.createImage("/yard2.png");
           yardCat[6] = Image.createImage("/yard3.png");
           yardCat[7] = Image.createImage("/bf_4.png");
           yardCat[8] = Image.createImage("/yard5.png");
           yardCat[9] = Image.createImage("/yard4.png");



           // This is inside the try, so the background is tiled only if every yard image loaded.
           for (int i = 0; i < 240/yardCat[0].getWidth()+1; i++)
           {
               for (int i1 = 0; i1 < 320/yardCat[0].getHeight()+1; i1++)
               {
                   backGraphics.drawImage(yardCat[0],i*yardCat[0].getWidth(), i1*yardCat[0].getHeight(),20);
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
       for (int i = 0; i < yardCat.length; i++) yardCat[i] = null;
   }

   private void drawYard()
   {
       screenGraphics.drawImage(backImage,0,0,20);
       for (int i = 0; i < yardLayout.length; i++)
       {
           // Each row is {yardCat index, x, y}; yardCat holds files from both the bf_ and yard
           // sets.
           screenGraphics.drawImage(yardCat[yardLayout[i][0]],yardLayout[i][1],yardLayout[i][2],20);
       }
   }
   
   private void loadWashRoom(){

        try{
            for (int i = 0; i < dogImages2.length; i++) dogImages2[i] = Image.createImage("/wash_tile"+i+".png"); //load background tiles of wash room
            for (int i = 0; i < dogFaceImages.length; i++) dogFaceImages[i] = Image.createImage("/wash_"+i+".png");
        }
        catch(Exception e)
        {
            System.out.println("loadWashRoom error! "+e);
        }
        
    }

    private void unloadWashRoom(){
        
        for (int i = 0; i < dogImages2.length; i++) dogImages2[i] = null;
        for (int i = 0; i < dogFaceImages.length; i++) dogFaceImages[i] = null;
    }
   
   private void drawWashRoom()
    {
        
        screenGraphics.drawImage(dogImages2[0],baseOffset[0],baseOffset[1],20);
        for (int i = 0; i < dogFaceImages.length; i++)  //dog bath
        {
            // barrierPoints needs a position row for every one of the 13 face images.
            screenGraphics.drawImage(dogFaceImages[i],barrierPoints[i][0],barrierPoints[i][1],20);
        }
    }
   
   private void loadWatch()
    {
        
        loadScoreImages();
        // countN selects the animated word row in drawWatchResults, so it restarts with each load.
        countN = 0;
        try{
            barImages[3] = Image.createImage("/bar3.png");
            for (int i = 0; i < fishImages.length; i++) fishImages[i] = Image.createImage("/watchline"+i+".png");
            for (int i = 0; i < bonusImages.length-1; i++) bonusImages[i] = Image.createImage("/watchm"+i+".png");
            bonusImages[4] = Image.createImage("/tv3.png");
            bonusImage = Image.createImage("/watchword.png");
            menuBgImage = Image.createImage("/plus.png");
            // The loading image is kept after unloadWatch. updateWatchProgress draws it once and
            // releases it.
            frameImages[2] = Image.createImage("/loading004.png");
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
        for (int i=0; i<fishImages.length; i++) fishImages[i] = null;
        for (int i = 0; i < bonusImages.length; i++) bonusImages[i] = null;
        bonusImage = null;
        menuBgImage = null;
        
    }
   
   private void updateWatchTick()
    {
        countN++;
        frameCounter++;
        // countN cycles 0..8, so countN/3 takes the values 0..2 and changeDogWords needs at least
        // three rows.
        if (countN > 8) countN = 0;
        if (pressedKeys != 0)
        {
            nextState = 5;
        }
    }
   
   private void updateWatchProgress()
    {
        // The counter is raised before the checks, so the 0 branch runs only if it was -1 when
        // this call started.
        frameCounter++;
        if (frameCounter == 0)
        {
            if (facingRight) 
            {
                // Stats are raised one at a time, ten frames apart (frames 0, 10, 20, 30), so each
                // bar changes on its own step.
                stats[4] += scoreSteps[phase][0];
                if (stats[4] > 100) stats[4] = 100;
            }
        }
        else if (frameCounter == 10)
        {
            if (facingRight) 
            {
                stats[5] += scoreSteps[phase][1];
                if (stats[5] > 100) stats[5] = 100;
            }
        }
        else if (frameCounter == 20)
        {
            if (facingRight) 
            {
                stats[6] += scoreSteps[phase][2];
                if (stats[6] > 100) stats[6] = 100;
            }
        }
        else if (frameCounter == 30)
        {
            if (facingRight) 
            {
                stats[7] += scoreSteps[phase][3];
                if (stats[7] > 100) stats[7] = 100;
                // The game is saved only after the last of the four stats has been raised.
                saveGame();
            }
        }
        
        if (frameCounter == 32)
        {
            // At frame 32 the watch images are released and the normal scene is rebuilt. The
            // loading image is drawn over the screen as the last use of it.
            unloadWatch();
            resetScene();
            loadGroup(currentGroup);
            loadDog();
            loadUiImages();
            screenGraphics.drawImage(frameImages[2],crosses[1][0],crosses[1][1],20);
            frameImages[2] = null;
            
        }
        // Keys are ignored until the scene has been rebuilt at frame 32.
        if (frameCounter >= 32 && pressedKeys != 0)
        {
            countA = 0;
            
            nextState = 5;
        }
    }
   
   private void drawWatchProgress()
    {
        // From frame 32 the scene is being rebuilt and the watch images are gone, so nothing is
        // drawn.
        if (frameCounter <= 31)
        {
            for (int i = 0; i < 320/barImages[3].getHeight()+1; i++)
            {
                screenGraphics.drawImage(barImages[3],0,barImages[3].getHeight()*i,20);
            }
            screenGraphics.drawImage(bonusImage,watchBarRect[5][0],watchBarRect[5][1],20);
            // each bar is clipped to the percentage of its stat
            for (int i = 0; i < 8; i+=2)
            {
                // fishImages come in pairs: the odd image is the empty bar and the even image is
                // the fill. Row i/2 uses stat i/2+4 and rect i/2+6.
                screenGraphics.drawImage(fishImages[i+1],watchBarRect[i/2+6][0],watchBarRect[i/2+6][1],20);
                // The fill is clipped to stat percent of the bar width. A 120 px bar at 45 shows
                // 120*45/100 = 54 px.
                screenGraphics.setClip(watchBarRect[i/2+6][0],watchBarRect[i/2+6][1],fishImages[0].getWidth()*stats[i/2+4]/100,fishImages[0].getHeight());
                screenGraphics.drawImage(fishImages[i],watchBarRect[i/2+6][0],watchBarRect[i/2+6][1],20);
                // The full-screen clip must be restored before the digits, or they would be cut by
                // the bar clip.
                screenGraphics.setClip(0,0,240,320);
                // watchBarRect[10] is {x, y, digit step, row step}. The hundreds and tens digits
                // are drawn only when needed, and the ones digit always. A value of 7 shows one
                // digit in the third slot, so numbers align right.
                if (stats[i/2+4] >= 100) screenGraphics.drawImage(digitImages[(stats[i/2+4])/100],watchBarRect[10][0],watchBarRect[10][1]+(i/2)*watchBarRect[10][3],20);
                if (stats[i/2+4] >= 10) screenGraphics.drawImage(digitImages[(stats[i/2+4]%100)/10],watchBarRect[10][0]+watchBarRect[10][2],watchBarRect[10][1]+(i/2)*watchBarRect[10][3],20);
                screenGraphics.drawImage(digitImages[(stats[i/2+4]%100)%10],watchBarRect[10][0]+watchBarRect[10][2]*2,watchBarRect[10][1]+(i/2)*watchBarRect[10][3],20);
            }
            if (facingRight)
            {
                if (frameCounter >= 0)
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1],20);
                    // The plus image goes in digit slot 3 and the gain in slot 4. The gain shown
                    // is the phase step, or 100 minus the stat when the step would pass 100.
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][0]+stats[4] > 100) ? 100-stats[4] : scoreSteps[phase][0])],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1],20);
                    
                }
                if (frameCounter >= 10) 
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1]+watchBarRect[10][3],20);
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][1]+stats[5] > 100) ? 100-stats[5] : scoreSteps[phase][1])],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1]+watchBarRect[10][3],20);
                    
                }
                if (frameCounter >= 20)
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1]+watchBarRect[10][3]*2,20);
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][2]+stats[6] > 100) ? 100-stats[6] : scoreSteps[phase][2])],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1]+watchBarRect[10][3]*2,20);
                    
                }
                if (frameCounter >= 30)
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1]+watchBarRect[10][3]*3,20);
                    screenGraphics.drawImage(digitImages[((scoreSteps[phase][3]+stats[7] > 100) ? 100-stats[7] : scoreSteps[phase][3])],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1]+watchBarRect[10][3]*3,20);
                }
            }
            else
            {
                // When facingRight is false, no stat changes, and each row appears on the same
                // schedule showing +0.
                if (frameCounter >= 0)
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1],20);
                    screenGraphics.drawImage(digitImages[0],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1],20);
                    
                }
                if (frameCounter >= 10) 
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1]+watchBarRect[10][3],20);
                    screenGraphics.drawImage(digitImages[0],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1]+watchBarRect[10][3],20);
                    
                }
                if (frameCounter >= 20)
                {
                    
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1]+watchBarRect[10][3]*2,20);
                    screenGraphics.drawImage(digitImages[0],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1]+watchBarRect[10][3]*2,20);
                    
                }
                if (frameCounter >= 30)
                {
                    screenGraphics.drawImage(menuBgImage,watchBarRect[10][0]+watchBarRect[10][2]*3,watchBarRect[10][1]+watchBarRect[10][3]*3,20);
                    screenGraphics.drawImage(digitImages[0],watchBarRect[10][0]+watchBarRect[10][2]*4,watchBarRect[10][1]+watchBarRect[10][3]*3,20);
                }
            }
        }
    }
   
   private void drawWatchResults()
    {
        for (int i = 0; i < 320/barImages[3].getHeight()+1; i++)
        {
            screenGraphics.drawImage(barImages[3],0,barImages[3].getHeight()*i,20);
        }
        screenGraphics.drawImage(bonusImages[4],changeDogRect[1][0],changeDogRect[1][1],20);
        
        
        
        screenGraphics.drawImage(bonusImages[0],changeDogRect[0][0],changeDogRect[0][1],20);
        for (int i = 0; i < changeDogWords.length; i++)
        {
            // Word values are shifted by one because bonusImages[0] is drawn on its own above. The
            // inner index runs to the row count, so each word row needs that many entries.
            screenGraphics.drawImage(bonusImages[changeDogWords[countN/3][i]+1],changeDogRect[i+2][0],changeDogRect[i+2][1],20);
        }
        screenGraphics.drawImage(bonusImage,changeDogRect[5][0],changeDogRect[5][1],20);
        screenGraphics.drawImage(fishImages[1],changeDogRect[6][0],changeDogRect[6][1],20);
        // The shown value is the smaller of frameCounter and the stat, so each bar grows one
        // percent per frame until it reaches its stat. All four bars use the width of
        // fishImages[1].
        screenGraphics.setClip(changeDogRect[6][0],changeDogRect[6][1],fishImages[1].getWidth()*((frameCounter > stats[4]) ? stats[4] : frameCounter)/100,fishImages[1].getHeight());
        screenGraphics.drawImage(fishImages[0],changeDogRect[6][0],changeDogRect[6][1],20);
        screenGraphics.setClip(0,0,240,320);
        
        // This uses the same hundreds/tens/ones layout as the progress screen, with
        // changeDogRect[10] as {x, y, digit step, row step}.
        if (((frameCounter > stats[4]) ? stats[4] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[4]) ? stats[4] : frameCounter)/100],changeDogRect[10][0],changeDogRect[10][1],20);
        if (((frameCounter > stats[4]) ? stats[4] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[4]) ? stats[4] : frameCounter)%100)/10],changeDogRect[10][0]+changeDogRect[10][2],changeDogRect[10][1],20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[4]) ? stats[4] : frameCounter)%100)%10],changeDogRect[10][0]+changeDogRect[10][2]*2,changeDogRect[10][1],20);
        
        
        screenGraphics.drawImage(fishImages[3],changeDogRect[7][0],changeDogRect[7][1],20);
        screenGraphics.setClip(changeDogRect[7][0],changeDogRect[7][1],fishImages[1].getWidth()*((frameCounter > stats[5]) ? stats[5] : frameCounter)/100,fishImages[1].getHeight());
        screenGraphics.drawImage(fishImages[2],changeDogRect[7][0],changeDogRect[7][1],20);
        screenGraphics.setClip(0,0,240,320);
        
        if (((frameCounter > stats[5]) ? stats[5] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[5]) ? stats[5] : frameCounter)/100],changeDogRect[10][0],changeDogRect[10][1]+changeDogRect[10][3],20);
        if (((frameCounter > stats[5]) ? stats[5] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[5]) ? stats[5] : frameCounter)%100)/10],changeDogRect[10][0]+changeDogRect[10][2],changeDogRect[10][1]+changeDogRect[10][3],20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[5]) ? stats[5] : frameCounter)%100)%10],changeDogRect[10][0]+changeDogRect[10][2]*2,changeDogRect[10][1]+changeDogRect[10][3],20);
        
        
        screenGraphics.drawImage(fishImages[5],changeDogRect[8][0],changeDogRect[8][1],20);
        screenGraphics.setClip(changeDogRect[8][0],changeDogRect[8][1],fishImages[1].getWidth()*((frameCounter > stats[6]) ? stats[6] : frameCounter)/100,fishImages[1].getHeight());
        screenGraphics.drawImage(fishImages[4],changeDogRect[8][0],changeDogRect[8][1],20);
        screenGraphics.setClip(0,0,240,320);
        
        if (((frameCounter > stats[6]) ? stats[6] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[6]) ? stats[6] : frameCounter)/100],changeDogRect[10][0],changeDogRect[10][1]+changeDogRect[10][3]*2,20);
        if (((frameCounter > stats[6]) ? stats[6] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[6]) ? stats[6] : frameCounter)%100)/10],changeDogRect[10][0]+changeDogRect[10][2],changeDogRect[10][1]+changeDogRect[10][3]*2,20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[6]) ? stats[6] : frameCounter)%100)%10],changeDogRect[10][0]+changeDogRect[10][2]*2,changeDogRect[10][1]+changeDogRect[10][3]*2,20);
        
        screenGraphics.drawImage(fishImages[7],changeDogRect[9][0],changeDogRect[9][1],20);
        screenGraphics.setClip(changeDogRect[9][0],changeDogRect[9][1],fishImages[1].getWidth()*((frameCounter > stats[7]) ? stats[7] : frameCounter)/100,fishImages[1].getHeight());
        screenGraphics.drawImage(fishImages[6],changeDogRect[9][0],changeDogRect[9][1],20);
        screenGraphics.setClip(0,0,240,320);
        
        if (((frameCounter > stats[7]) ? stats[7] : frameCounter) >= 100) screenGraphics.drawImage(digitImages[((frameCounter > stats[7]) ? stats[7] : frameCounter)/100],changeDogRect[10][0],changeDogRect[10][1]+changeDogRect[10][3]*3,20);
        if (((frameCounter > stats[7]) ? stats[7] : frameCounter) >= 10) screenGraphics.drawImage(digitImages[(((frameCounter > stats[7]) ? stats[7] : frameCounter)%100)/10],changeDogRect[10][0]+changeDogRect[10][2],changeDogRect[10][1]+changeDogRect[10][3]*3,20);
        screenGraphics.drawImage(digitImages[(((frameCounter > stats[7]) ? stats[7] : frameCounter)%100)%10],changeDogRect[10][0]+changeDogRect[10][2]*2,changeDogRect[10][1]+changeDogRect[10][3]*3,20);
        
    }
   
    private void loadHospital(){
       
       // The hospital reuses the watch images for its bars and digits, so they are loaded first.
       loadWatch();
       try{
           
           for (int i = 0; i < dogImages2.length; i++) dogImages2[i] = Image.createImage("/wash_tile"+i+".png");
           // Only the first four wash images are needed here; unloadHospital clears the same four.
           for (int i = 0; i < 4; i++) dogFaceImages[i] = Image.createImage("/wash_"+i+".png");
           for (int i = 0; i < doctorImages.length; i++) doctorImages[i] = Image.createImage("/yiyuan00"+(i+1)+".png");
           for (int i = 0; i < pinImages.length; i++) pinImages[i] = Image.createImage("/pin"+i+".png");
           // The dog picture file is chosen by gardenState used as a prefix.
           dogImage = Image.createImage("/"+gardenState+"dogp.png");

       }
       catch(Exception e)
       {
           System.out.println("loadHospital error! "+e);
       }
       
   }

    private void unloadHospital(){
       
       unloadWatch();
       // unloadWatch leaves the loading image, so it is released here.
       frameImages[2] = null;
       try{
           
           for (int i = 0; i < dogImages2.length; i++) dogImages2[i] = null;
           for (int i = 0; i < 4; i++) dogFaceImages[i] = null;
           for (int i = 0; i < pinImages.length; i++) pinImages[i] = null;
           dogImage = null;

       }
       catch(Exception e)
       {
           System.out.println("loadHospital error! "+e);
       }
    }
  
}
