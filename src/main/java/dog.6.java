import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** 各小游戏场景 */
public class dog extends GameMidlet
{
	private static Graphics screenGraphics;
	private static Image background;
	private static final byte[] tagBytes = {73, 68, 65, 84};
	private static int level;
	private static int distance;
	private static int[] counters = new int[7];
	private static int nextState;
	private static int frameCounter;
	private static Sprite dogSprite;
	private static int[][] dogOffsets = {{60, 116}, {65, 180}};
	private static Image bathBackground;
	private static Image bannerImage;
	private static int[] stats = new int[8];
	private static Image[] happyImages = new Image[5];	// 评价高兴图
	private static int[] counters2 = new int[3];
	private static int variant = 0;
	private static final int[] frameWidths = {78, 68};
	private static final int[] dogHeightOffsets = {63, 65};
	private static final int[] altFrameHeights = {67, 65};
	private static int timeLeft;
	private static boolean facingRight2;
	private static int phase;
	private static Image[] cursorImages = new Image[5];
	private final int[][] checkpoints;

	/** 洗澡屏幕 */
	private static boolean paused2;
	private static int timeLimit;
	private static int shineNoteIndex;
	private static int shineFrame;
	private static Image hudImage;
	private static Sprite hudSprite;
	private static Image[] dogImages2 = new Image[1];
	private static Image dogSadImage;
	private static Image dogHappyImage;
	private static int[] scoreTable;
	private static Image bannerImage2;
	private static Image brushImage;
	private static Sprite brushSprite;	// 刷子精灵
	private static int brushStep;
	private static Image[] counterImages = new Image[2];
	private static Image fireImage;
	private static int noteCount;
	private static int noteIndex;
	private static int brushDirection;
	private static Image[] dogFaceImages = new Image[13];
	private final int[] baseOffset;
	private final int[] faceY;
	private final int[] dogPos;
	private final int[] faceH;
	private final int[] faceFrames;
	private final int[][] barrierPoints;

	/** 接球屏幕 */
	private static int ballX;
	private static int ballY;
	private static int ballDx;
	private static int ballDy;
	private static int ballAngle;
	private static int ballPhase;
	private static boolean ballHit;
	private static boolean active;
	private static boolean ballSuccess;	// 球成功
	private static boolean ballFailed;	// 球失败
	private static boolean allowInput;
	private static Image ballImage2;
	private static Image ballHitImage;
	private static Image ballIdleImage;
	private static int ballScreenX;
	private static int ballScreenY;
	private static int bonusCount;
	private static int bounceDir;
	private static int spawnAngle;
	private static int spawnDistance;
	private static Image[] leafImagesB = new Image[2];
	private static int[] leafSizes = new int[3];
	private static Image[] ballImages = new Image[2];
	private static Sprite ballSprite;
	private static Sprite digitSprite;
	private static int ballScore;
	private static int targetScore;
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
	private static int minBallX = 160000;
	private static int maxBallX = 1750000;
	private static int minBallY = 530000;
	private static int maxBallY = 1830000;
	private static int[] thresholds = {50, 70};
	
	/** 学习屏幕 */
	private static int[][] bonusLayout;
	private static Image[] barImages4 = new Image[3];
	private static Image[] barImages2 = new Image[11];
	private static Image[] dogLearnImages = new Image[3];
	private static Image arrowImage;
	private static Image[] badgeImages = new Image[3];
	private static Image[] blinkImages = new Image[4];
	private static Image ballImage;
	
	private static int[] flashTimers = new int[3];
	private static boolean learnOver;
	private static boolean learnPaused;
	private static int learnHits;
	private static int learnMisses;
	private static int learnLane;
	private static int learnCursor;
	private static int learnLastHit;
	private static int learnTimer;
	private final int[][] grid;
	private final int[] learnPos;
	
	private static Image cloudImage;
	private static int playCount;
	private static boolean fixedFlag;
	private final int[][] bonusPoints;
	private static int[][] boundaries = {{84, 0, 84, 220},{50, 131, 1000, 131},{50, 174, 1000, 174}};
	private static int[][][] noteTrackTracks = new int[3][][];
	private static Image bagImage5;
	private static int walkStep;
	
	private static int bestScore;
	private static int mode = 1;
	private static int cameraX;
	private static int attemptCount;
	private static Image[] digitImages = new Image[10];
	
    /** 绘制静态图片 */
    private final void drawStaticSprites()
    {
          // Only the first four face images are drawn. checkpoints needs a row for every cursor
          // image.
          screenGraphics.drawImage(dogImages2[0], baseOffset[0], baseOffset[1], 20);
           
          for (int i = 0; i < 4; i++) {
            screenGraphics.drawImage(dogFaceImages[i], barrierPoints[i][0], barrierPoints[i][1], 20);
           }
             
          for (int i = 0; i < cursorImages.length; i++) {
            screenGraphics.drawImage(cursorImages[i], checkpoints[i][0], checkpoints[i][1], 20);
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
				paused2 = false;	
				timeLeft = timeLimit;
				// This must stay at most 14, because only note slots 0-13 are drawn.
				noteCount = randomRange(10, 14);
				scoreTable = new int[noteCount];
				for (int i = 0; i < noteCount; i++)
					scoreTable[i] = randomRange(1, 4);
				noteIndex = 0;
				brushDirection = 0;
				dogSadImage = Image.createImage("/dog" + variant + "9.png");
				dogHappyImage = Image.createImage("/dog" + variant + "8.png");
				bannerImage2 = Image.createImage("/wash_notes.png");
				brushImage = Image.createImage("/wash_brush.png");
				brushSprite = new Sprite(brushImage, 40, 44);
				hudImage = Image.createImage("/wash_shine.png");
				hudSprite = new Sprite(hudImage, 17, 15);
				createEffect(10, dogSadImage);
				dogSprite.setRefPixelPosition(dogPos[0], dogPos[1]); 
				counterImages[0] = Image.createImage("/wash_time0.png");
				counterImages[1] = Image.createImage("/wash_time1.png");
				fireImage = Image.createImage("/wash_frame.png");
			}
			catch (Exception ex)
			{
				System.out.println("wash_load error! " + ex);
			}
	}
	
	private final void unloadWashScene()
	{
		// counterImages is shared with the fetch scene, and each load creates it again.
		unloadWashRoom();
		
			dogSadImage = null;
			dogHappyImage = null;
			bannerImage2 = null;
			brushImage = null;
			brushSprite = null;
			hudImage = null;
			hudSprite = null;
			counterImages[0] = null;
			counterImages[1] = null;
			fireImage = null;
	}
	
	private final void paintWashScene()
	{
		drawWashRoom();
		
			if (noteIndex < noteCount)
			{  
				for (int i = noteIndex; i < noteCount; i++)
				{
					// Note slots follow three edges in 17 px steps. Slots 0-5 run left from faceY,
					// 6-10 run down at x - 85 (5 * 17), and 11-13 run back right along y + 85.
					// Indices of 14 or more get no slot.
					if (i < 6)
					{
						screenGraphics.setClip(faceY[0] - i * 17, faceY[1], 17, 17);
						// The strip holds one 17 px cell per note value 1-4. Shifting it left by
						// (value - 1) * 17 under the 17x17 clip shows only that cell.
						screenGraphics.drawImage(bannerImage2, faceY[0] - i * 17 - (scoreTable[i] - 1) * 17, faceY[1], 20);
						
						if (i == noteIndex)
						{
							screenGraphics.setClip(0, 0, 240, 320);
							screenGraphics.drawImage(fireImage, faceY[0] - i * 17 - 3, faceY[1] - 3, 20);
						}
					}//left
					
					if (i >= 6 && i < 11)
					{
						screenGraphics.setClip(faceY[0] - 85, faceY[1] + (i - 5) * 17, 17, 17);
						screenGraphics.drawImage(bannerImage2, faceY[0] - 85 - (scoreTable[i] - 1) * 17, faceY[1] + (i - 5) * 17, 20);
						
						if (i == noteIndex)
						{
							screenGraphics.setClip(0, 0, 240, 320);
							screenGraphics.drawImage(fireImage, faceY[0] - 85 - 3, faceY[1] + (i - 5) * 17 - 3, 20);
						}
					}//down
					
					if (i >= 11 && i < 14)
					{
						screenGraphics.setClip(faceY[0] + (i - 15) * 17, faceY[1] + 85, 17, 17);
						screenGraphics.drawImage(bannerImage2, faceY[0] + (i - 15) * 17 - (scoreTable[i] - 1) * 17, faceY[1] + 85, 20);
						
						if (i == noteIndex)
						{
							screenGraphics.setClip(0, 0, 240, 320);
							screenGraphics.drawImage(fireImage, faceY[0] + (i - 15) * 17 - 3, faceY[1] + 85 - 3, 20);
						}
					}//right
				}
			}
			screenGraphics.setClip(0, 0, 240, 320);
			dogSprite.paint(screenGraphics);
			
			if (brushDirection != 0)
			{  
				brushSprite.setFrame(brushDirection - 1);
				if (brushDirection == 1)
				{
					brushSprite.setRefPixelPosition(faceH[0], faceH[1] - 3 * brushStep);
					brushSprite.paint(screenGraphics);
				}
				
				if (brushDirection == 2)
				{
					brushSprite.setRefPixelPosition(faceH[0], faceH[1] + 3 * brushStep);
					brushSprite.paint(screenGraphics);
				}
				
				if (brushDirection == 3)
				{
					brushSprite.setRefPixelPosition(faceH[0] - 3 * brushStep, faceH[1]);
					brushSprite.paint(screenGraphics);
				}
				
				if (brushDirection == 4)
				{
					brushSprite.setRefPixelPosition(faceH[0] + 3 * brushStep, faceH[1]);
					brushSprite.paint(screenGraphics);
				}
			}  
			else
			{
				if (noteIndex < noteCount)
				{
					// When no stroke is under way, the idle brush shows frame 5 for notes 1-2 and
					// frame 4 for notes 3-4.
					if (scoreTable[noteIndex] == 1 || scoreTable[noteIndex] == 2)
						brushSprite.setFrame(5);
					else
						brushSprite.setFrame(4);
					
					brushSprite.setRefPixelPosition(faceH[0], faceH[1]);
					brushSprite.paint(screenGraphics);
				}
			}
			 
			if (shineFrame > 0)
			{
				// shineFrame runs 1-6. (shineFrame - 1) / 2 gives frames 0,0,1,1,2,2, and the
				// sparkle drifts 3 px up and right each tick.
				hudSprite.setFrame((shineFrame - 1) / 2);
				if (shineNoteIndex < 6)
					hudSprite.setRefPixelPosition(faceY[0] - shineNoteIndex * 17 + (shineFrame - 1) * 3, faceY[1] - (shineFrame - 1) * 3);
				
				if (shineNoteIndex >= 6 && shineNoteIndex < 11)
					hudSprite.setRefPixelPosition(faceY[0] - 85 + (shineFrame - 1) * 3, faceY[1] + (shineNoteIndex - 5) * 17 - (shineFrame - 1) * 3);
				
				if (shineNoteIndex >= 11 && shineNoteIndex < 14)
					hudSprite.setRefPixelPosition(faceY[0] + (shineNoteIndex - 15) * 17 + (shineFrame - 1) * 3, faceY[1] + 85 - (shineFrame - 1) * 3);
				
				hudSprite.paint(screenGraphics);
			}
		
		// 时间条按剩余时间裁剪
		screenGraphics.drawImage(counterImages[1], faceFrames[0], faceFrames[1], 20);
		// The clip's top edge moves down as time runs out, so the full bar shrinks from the top.
		// With a 100 px image, timeLimit 300 and timeLeft 150, the clip starts 50 px down.
		// timeLimit must not be zero.
		screenGraphics.setClip(faceFrames[0], faceFrames[1] + counterImages[0].getHeight() * (timeLimit - timeLeft) / timeLimit, counterImages[0].getWidth(), counterImages[0].getHeight());
		screenGraphics.drawImage(counterImages[0], faceFrames[0], faceFrames[1], 20);
		screenGraphics.setClip(0, 0, 240, 320);
	}  
	
	private final void updateWashScene()
	{
			// There are two endings. Running out of time leaves paused2 false and adds 10 to
			// stats[1]. Clearing every note sets paused2 and adds 20. Both wait 30 ticks and then
			// go to state 17.
			if (timeLeft > 0 && !paused2)
			{  
				timeLeft--;
				dogSprite.nextFrame();
				if (timeLeft == 0)
				{
					createEffect(5, dogHappyImage);
					dogSprite.setRefPixelPosition(dogPos[0], dogPos[1]); 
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
							createEffect(4, dogHappyImage);
							dogSprite.setRefPixelPosition(dogPos[0], dogPos[1]); 
							frameCounter = 0;
							paused2 = true;
							frameCounter = 0;
						}
					}  
				}  
				
				// 按键方向须与当前音符一致
				if ((pressedKeys & 1) != 0 || (pressedKeys & 0x2000) != 0)
					if (noteIndex < noteCount && scoreTable[noteIndex] == 1)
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
					if (noteIndex < noteCount && scoreTable[noteIndex] == 2)
					{
						brushDirection = 2;
						brushStep = 0;
						shineNoteIndex = noteIndex;
						shineFrame = 1;
						if (noteIndex < noteCount)
							noteIndex++;
					}
				
				if ((pressedKeys & 4) != 0 || (pressedKeys & 0x8000) != 0)
					if (noteIndex < noteCount && scoreTable[noteIndex] == 3)
					{
						brushDirection = 3;
						brushStep = 0;
						shineNoteIndex = noteIndex;
						shineFrame = 1;
						if (noteIndex < noteCount)
							noteIndex++;
					}
		
				if ((pressedKeys & 8) != 0 || (pressedKeys & 0x20000) != 0)
					if (noteIndex < noteCount && scoreTable[noteIndex] == 4)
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
				if (!paused2)
				{
					frameCounter++;
					if (frameCounter > 30)
					{
						distance += 2;
						stats[1] += 10;
						
						saveGame();
						unloadWashScene();
						loadPassImages();
						nextState = 17;
					}   
				}
			}
			
			if (paused2)
			{
				dogSprite.nextFrame();
				frameCounter++;
				if (frameCounter > 30)
				{
					distance += 2;
					stats[1] += 20;
					
					saveGame();
					unloadWashScene();
					loadPassImages();
					nextState = 17;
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
		bonusCount = 0;
		bounceDir = 1;
		// The dog starts at the centre of its box (95 px, 118 px). This must come before
		// randomizeBallPosition, which places the ball relative to ballX/ballY.
		ballX = (minBallX + maxBallX) / 2;
		ballY = (minBallY + maxBallY) / 2;
		leafSizes[0] = 0;
		
		randomizeBallPosition();
		
		ballHit = false;
		active = false;
		ballSuccess = false;
		ballFailed = false;
		allowInput = true;
		try
		{
			ballImage2 = Image.createImage("/dog" + variant + "0.png");
			ballHitImage = Image.createImage("/dog" + variant + "8.png");
			ballIdleImage = Image.createImage("/dog" + variant + "9.png");
			counterImages[0] = Image.createImage("/wash_time0.png");
			counterImages[1] = Image.createImage("/wash_time1.png");
			ballImages[0] = Image.createImage("/bf_b0.png");
			ballImages[1] = Image.createImage("/bf_b1.png");
			ballSprite = new Sprite(ballImages[0], ballImages[0].getWidth() / 2, ballImages[0].getHeight());
			ballSprite.setFrameSequence(frameSequences2[1]);
			for (int i = 0; i < leafImagesB.length; i++)
				leafImagesB[i] = Image.createImage("/bf_shine" + i + ".png");
			
			createEffect(10, ballIdleImage);
			dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
		}
		catch (Exception ex)
		{
			System.out.println("bf_load error! " + ex);
		}
	}
	
	private final void unloadFetchScene()
	{
		clearScoreImages();
		ballImage2 = null;
		ballHitImage = null;
		ballIdleImage = null;
		counterImages[0] = null;
		counterImages[1] = null;
		ballImages[0] = null;
		ballImages[1] = null; 
		for (int i = 0; i < leafImagesB.length; i++)
			leafImagesB[i] = null;
	}
	
	private final void paintFetchScene()
	{
		drawGardenScene();  
		screenGraphics.drawImage(ballImages[1], ballScreenX / 10000, ballScreenY / 10000, 20);
		
		if (!ballHit && !ballSuccess && !ballFailed)
		{	
			dogSprite.paint(screenGraphics);
			// The red dot circles 25 px around the point (39, 31) from the dog's position. The -3
			// centres the 6x6 dot. With 32 steps to a turn, sine(8 - a) serves as the cosine, and
			// sine is scaled by 10000.
			screenGraphics.setColor(255, 0, 0);
			// 绕狗旋转的方向指示点
			screenGraphics.fillArc(ballX / 10000 + 39 - 3 + sine(8 - ballPhase) * 25 / 10000, ballY / 10000 + 31 - 3 - sine(ballPhase) * 25 / 10000, 6, 6, 0, 360);
		}  
		if (ballHit && !ballSuccess && !ballFailed)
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
		
		if (leafSizes[0] > 0)
			screenGraphics.drawImage(leafImagesB[(leafSizes[0] - 1) / 2], leafSizes[1], leafSizes[2], 3);
		
		ballSprite.paint(screenGraphics); 
		digitSprite = new Sprite(counterImages[1]);
		// Transform 5 is Sprite.TRANS_ROT90. It lays the time bar sideways, so the clip's left
		// edge moves right as time runs out, and width and height swap places.
		digitSprite.setTransform(5);
		digitSprite.setRefPixelPosition(faceFrames[2] + counterImages[0].getHeight(), faceFrames[3]);
		digitSprite.paint(screenGraphics);
		screenGraphics.setClip(faceFrames[2] + counterImages[0].getHeight() * (timeLimit - timeLeft) / timeLimit, faceFrames[3], counterImages[0].getHeight(), counterImages[0].getWidth());
		digitSprite = new Sprite(counterImages[0]);
		digitSprite.setTransform(5);
		digitSprite.setRefPixelPosition(faceFrames[2] + counterImages[0].getHeight(), faceFrames[3]);
		digitSprite.paint(screenGraphics);
		screenGraphics.setClip(0, 0, 240, 320);
		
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
		// only ends if some distance and angle from the current ballX/ballY can land inside.
		do
		{
			ballScreenX = ballX + frameWidths[variant] / 2;
			ballScreenY = ballY + dogHeightOffsets[variant] / 2;
			spawnDistance = randomRange(thresholds[0], thresholds[1]);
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
		if ((ballAngle >= 0 && ballAngle <= 4) || (ballAngle >= 12 && ballAngle <= 20) || ballAngle >= 28)
		{  
			if (dogSprite.collidesWith(ballSprite, true))
			{
				leafSizes[0] = 1;
				leafSizes[1] = ballScreenX / 10000;  
				leafSizes[2] = ballScreenY / 10000;
				randomizeBallPosition();
				// At 500 a catch, targetScore 4500 takes 9 catches.
				ballScore += 500;
				if (ballScore >= targetScore) //符合条件，通关
				{
					createEffect(4, ballHitImage);
					dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
					frameCounter = 0;
					ballSuccess = true;
				}
			}
		}
		else
		{
			if (dogSprite.collidesWith(ballSprite, true))
			{
				leafSizes[0] = 1;
				leafSizes[1] = ballScreenX / 10000; 
				leafSizes[2] = ballScreenY / 10000;
				randomizeBallPosition();
				ballScore += 500;
				leafSizes[0] = 1;
			}
		}
	}
  
	private final void updateFetchScene()
	{
		// The catch sparkle counts 1-4. (n - 1) / 2 picks image 0 or 1, which matches the two leaf
		// images.
		if (leafSizes[0] > 0)
		{
			leafSizes[0]++;
			if (leafSizes[0] > 4)
				leafSizes[0] = 0;
		}
		
		if (!ballFailed && !ballSuccess)
		{
				if (timeLeft > 0)
				{
					timeLeft--;
					if (timeLeft == 0)
					{
						ballFailed = true; 
						createEffect(5, ballHitImage);
						dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
						frameCounter = 0;
					}  
				}
				
				if (!ballHit)
				{
					ballPhase++;
					dogSprite.nextFrame();
					dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
					if (ballPhase >= 32)
						ballPhase = 0;
					
					// 两个键都未按住
					if ((heldKeys & 0x10) == 0 && (heldKeys & 0x10000) == 0)
					{
						allowInput = true;
					}
					else if (allowInput)
					{
						// The dash direction is the indicator's phase when the key goes down. 0 is
						// right, 8 is up (ballY shrinks), 16 is left and 24 is down. Each tick
						// moves 5 * sine, so at most 50000 units, which is 5 px.
						ballAngle = ballPhase;
						ballDx = 5 * sine(8 - ballAngle);
						ballDy = 5 * sine(ballAngle);
						
						ballX += ballDx;
						ballY -= ballDy;
						// This is a trial step. If it would leave the box it is undone below, and
						// no dash starts.
						if (ballX >= minBallX && ballX <= maxBallX && ballY >= minBallY && ballY <= maxBallY)
						{
							ballHit = true;
							
							// Phases 0-4 and 28-31 (right) use effect 3, 5-11 (up) use 0, 12-20
							// (left) use 2 and 21-27 (down) use 1. Only the left range shifts the
							// sprite by the frame width.
							if ((ballAngle >= 0 && ballAngle <= 4) ||ballAngle >= 28){
								createEffect(3, ballImage2);
								dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
						}
						
						if (ballAngle > 4 && ballAngle < 12){
							createEffect(0, ballImage2);
							dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
						}
						
						if (ballAngle >= 12 && ballAngle <= 20){
							createEffect(2, ballImage2);
							dogSprite.setRefPixelPosition(ballX / 10000 + frameWidths[variant], ballY / 10000);
						}
						
						if (ballAngle > 20 && ballAngle < 28){
							createEffect(1, ballImage2);
							dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
						}
						
						}	
						else
						{
							ballX -= ballDx;
							ballY += ballDy;
						}
					}  
				}
				else
				{
					if ((heldKeys & 0x10) == 0 && (heldKeys & 0x10000) == 0)
					{
						ballHit = false;
						createEffect(10, ballIdleImage);
						dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
					}
					else
					{
						// The box is checked before the step, so the dash can end one step outside
						// it. Leaving it clears allowInput, and the key must then be released
						// before the next dash.
						if (ballX >= minBallX && ballX <= maxBallX && ballY >= minBallY && ballY <= maxBallY)
						{
							ballX += ballDx;
							ballY -= ballDy;
							dogSprite.nextFrame();
							dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
							if (ballAngle >= 12 && ballAngle <= 20)
								dogSprite.setRefPixelPosition(ballX / 10000 + frameWidths[variant], ballY / 10000);
						}
						else
						{
							allowInput = false;
							ballHit = false;
							createEffect(10, ballIdleImage);
							dogSprite.setRefPixelPosition(ballX / 10000, ballY / 10000);
						}
						
						checkBallCollision();
					}  
				}
				
			// The ball bobs between -3 and +3 px: 0,1,2,3, then back down to -3 and up again.
			bonusCount += bounceDir;
			if (bonusCount > 2)
				bounceDir = -1;
			if (bonusCount < -2)
				bounceDir = 1;
			
			ballSprite.nextFrame();
			ballSprite.setRefPixelPosition(ballScreenX / 10000, ballScreenY / 10000 + bonusCount);
		}	
		
		if (ballFailed)
		{  
			dogSprite.nextFrame();
			System.out.println("f");
			frameCounter++;
			if (frameCounter > 30)
			{  
				distance += 3;
				stats[3] -= 3;
				
				saveGame();
				unloadFetchScene();
				facingRight2 = false;
				
				phase = 3;
				loadWatch();
				frameCounter = 0;
				nextState = 20;
			}
		}
		
		if (ballSuccess)
		{
			System.out.println("w");
			dogSprite.nextFrame();
			frameCounter++;
			if (frameCounter > 30)
			{
				distance += 3;
				// A win raises counters[3] by one, up to at most 3. A loss lowers stats[3] by 3
				// instead, and both go to state 20.
				counters[3] = counters[3] == 3 ? 3 : (counters[3] + 1);
				
				saveGame();
				unloadFetchScene();
				facingRight2 = true;
				
				phase = 3;
				loadWatch();
				frameCounter = 0; 
				nextState = 20;
			}
		}
	} 
	
	/** 学习屏幕 */
	private final void loadLearnScene()
	{
		try
		{
			loadRooms();	
			learnLastHit = -1;
			learnCursor = -1;
			learnTimer = 0;
			learnPaused = false;
			learnOver = false;
			learnHits = 0;
			learnMisses = 0;
			learnLane = -1;
			flashTimers[0] = 0;
			// The file is chosen by level. If it is missing or too short, reading throws, and
			// every image below stays unloaded.
			DataInputStream stream = new DataInputStream(getClass().getResourceAsStream("learn_notes" + level + ".bin"));
			// The header holds the number of ints that follow, with two ints per note. A header of
			// 20 gives 10 notes.
			int count = stream.readInt() / 2;
			bonusLayout = new int[count][3];
			for (int x = 0; x < count; x++)
			{
				bonusLayout[x][0] = stream.readInt();
				bonusLayout[x][1] = stream.readInt()+240;
				bonusLayout[x][2] = 0;
			}
			for (int i = 0; i < blinkImages.length; i++)
				blinkImages[i] = Image.createImage("/shine" + i + ".png");
			for (int i = 0; i < happyImages.length; i++)
				happyImages[i] = Image.createImage("/happy" + i + ".png");
			ballImage = Image.createImage("/light.png");
			badgeImages[0] = Image.createImage("/learn_word.png");
			badgeImages[1] = Image.createImage("/lm0.png");
			arrowImage = Image.createImage("/learn_arrow.png");
			dogLearnImages[0] = Image.createImage("/dog" + variant + "9.png");
			dogLearnImages[1] = Image.createImage("/dog" + variant + "8.png");
			
			if (level == 1)
				dogLearnImages[2] = Image.createImage("/" + variant + "stand.png");
			else if (level == 2)
				dogLearnImages[2] = Image.createImage("/dog" + variant + "3.png");
			else if (level == 3 )
				dogLearnImages[2] = Image.createImage("/dog" + variant + "1.png");
			else
				dogLearnImages[2] = Image.createImage("/dog" + variant + "5.png");
			
			createEffect(10, dogLearnImages[0]);
			dogSprite.setRefPixelPosition(learnPos[0], learnPos[1]); 
			for (int i = 0; i < barImages4.length; i++)
				barImages4[i] = Image.createImage("/learn_bar" + i + ".png");
			for (int i = 0; i < barImages2.length; i++)
				barImages2[i] = Image.createImage("/learn_notes" + i + ".png");
		}
		catch (Exception ex)
		{
			System.out.println("learn_load error! " + ex);
		}
	}
}
