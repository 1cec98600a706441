import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class dog extends GameMidlet {

	private static Image mainImage;

	private static Image backBuffer;

	private static Graphics screenGraphics;

	private static boolean highlighted;

	private static int pendingAction;

	private static int nextState;

	private static int actionId;

	private static int frameCounter;

	private static Sprite dogSprite;

	private static Image cursorImage;

	private static Image dogShadowImage;

	private static Image dogBodyImage;

	private static Image dogHeadImage;

	private static int blinkIndex;

	private static int[][] dogOffsets = { { 60, 116 }, { 65, 180 } };

	private static Image[] sceneParts = new Image[5];

	private static Image[] blinkFrames = new Image[6];

	private static Image[] arrowImages = new Image[4];

	private static Image helpImage;

	private static Image aboutImage;

	private static Image bathBackground;

	private static int faceOffset;

	private final int[][] hitboxes = { { 1, 296 }, { 3, 0 }, { 0, 7 }, { 169, 63 }, { 99, 302 }, { 112, 262 },
			{ 208, 262 }, { 141, 267 } };

	private static Image[] extraImages = new Image[3];

	private static Image dogPreviewImage;

	private static Image[] frameImages = new Image[3];

	private static Image[] bodyImages = new Image[5];

	private final int[][] buttonRects = { { 6, 300, 26 }, { 76, 290 } };

	private final int[][] buttonOffsets = { { 32, 85 }, { 29, 243 }, { 73, 243 }, { 28, 188 }, { 62, 192 } };

	private static Image[] cloudImages = new Image[4];

	private static Image[] coinImages = new Image[6];

	private static Image[] bubbleImages = new Image[7];

	private static Image[] boxImages2 = new Image[3];

	private static Image[] gaugeImages = new Image[2];

	private static Image skyImage;

	private static int[] lengthBuffer = new int[3];

	private static int[][] buttonPositions = { { 88, 167 }, { 88, 167 }, { 79, 160 }, { 64, 224 }, { 90, 166 },
			{ 14, 49 }, { 14, 80 }, { 63, 80 }, { 14, 120 }, { 14, 252 }, { 113, 176 } };

	private static int currentGroup = 0;

	private static Image arrowImage;

	private static Image[] barImages = new Image[4];

	private static Image[] handImages = new Image[2];

	private static Image[] happyImages = new Image[5];

	private static Image[] effectImages = new Image[11];

	private static Image barImage2;

	private static Image ballImage3;

	private static int[] barPosition = { 37, 210, 47, 216, 0 };

	private final int[] jumpTable;

	private final int[] bounds;

	private static Image[] dropImages = new Image[3];

	private static int animFrame;

	private static int actionType;

	private static int posX;

	private static int posY;

	private static int velocityY;

	private static int columnCount;

	private static Image[] eatImages = new Image[2];

	private static Image[] collarImages = new Image[6];

	private static int[] foodTarget = new int[3];

	private static int[] counters2 = new int[3];

	private static int variant = 0;

	private static int barStep;

	private final int[] cooldowns;

	private static int[] bobOffsets = { 0, 0, 0, 4, 0, 0, 0, 0 };

	private static Image[] pinImages = new Image[3];

	private static Image dogImage;

	private static int[] hudOffsets = { 63, 6 };

	private static Image fireImage;

	private static int countBy;

	private final int[][] barrierPoints;

	private static int ballDy;

	private static int stepCounter;

	private static int[] thresholds = { 50, 70 };

	private static Image cloudImage;

	private static boolean finished;

	private final int[][] bonusPoints;

	private static Image bgImage;

	private static int bestScore;

	private static int countV;

	private static int mode = 1;

	private static int capacity = 8;

	/**
	 * Copies the back buffer to graphics, then draws the screen for nextState into screenGraphics.
	 * Several states draw incrementally and depend on frameCounter for what to add on each call.
	 */
	public final void render(Graphics graphics) {
		try {
			if (graphics != null && backBuffer != null) {
				// The back buffer is copied to the target before any of the state drawing below
				// runs. An exception here is only logged, so the state drawing still happens.
				graphics.drawImage(backBuffer, 0, 0, Graphics.TOP
						| Graphics.LEFT);
			}
		} catch (Exception exception) {
			System.out.println("draw_synch error " + exception);
		}

		// nextState selects what is drawn. States without a case draw nothing beyond the back
		// buffer copy.
		switch (nextState) {
		default:
			break;

		case 3: // '\003'
			drawScreen();
			break;

		case 29: // '\035'
			if (!GameMidlet.paused) {
				updateInput();
			} else {
				drawBackground();
			}
			// Order matters here. The old images are released before the pass images load, and the
			// state switch comes last so the next render draws state 17 with the new set.
			// pendingAction moves to 3, so this block runs only once per request.
			if (pendingAction == 1) {
				pendingAction = 3;
				clearImages();
				loadPassImages();
				nextState = 17;
			}
			break;

		case 7: // '\007'
			// 1 + 320 / height rows always reach the bottom of the 320-pixel screen, even when the
			// tile height does not divide 320: a 48-pixel tile gives 7 rows covering 336 pixels.
			for (int i = 0; i < 1 + 320 / barImages[3].getHeight(); i++) {
				screenGraphics.drawImage(barImages[3], 0, i
						* barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}

			// This centers the image on the 240 x 320 screen, so a 200 x 100 image lands at (20,
			// 110). Larger images get negative offsets and are cropped evenly on both sides.
			screenGraphics.drawImage(helpImage, (240 - helpImage.getWidth()) / 2, (320 - helpImage
					.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			break;

		case 8: // '\b'
			for (int j = 0; j < 1 + 320 / barImages[3].getHeight(); j++) {
				screenGraphics.drawImage(barImages[3], 0, j
						* barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}

			screenGraphics.drawImage(aboutImage, (240 - aboutImage.getWidth()) / 2, (320 - aboutImage
					.getHeight()) / 2 + 6, Graphics.TOP | Graphics.LEFT);
			break;

		case 16: // '\020'
			for (int k = 0; k < 1 + 320 / skyImage.getHeight(); k++) {
				screenGraphics.drawImage(skyImage, 0, k
						* skyImage.getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}

			// frameCounter drives a fixed timeline of three rounds. Round 0 runs the cloud reveal
			// from 35 to 49, the result with the cloud hiding from 50 to 74, the gauge from 75 to
			// 109, and the next reveal from 110 to 124. Rounds 1 and 2 repeat this from 125 and
			// 190 with lengthBuffer[1] and [2], boxImages2[1] and [2], and bubbleImages[3] and
			// [4]. From 255 on only the sky is drawn.
			if (frameCounter < 35) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[0], buttonPositions[5][0], buttonPositions[5][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 50) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[0], buttonPositions[5][0], buttonPositions[5][1], Graphics.TOP
						| Graphics.LEFT);
				// The clip height grows with frameCounter and reveals cloudImages[1] from the top:
				// it is zero at 35, half at 42 and full at 49. Multiplying before dividing keeps
				// integer precision.
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (frameCounter - 35) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				// This restores the full 240 x 320 clip. Without it, every later draw in this
				// frame would be cut to the cloud rectangle.
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 75) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[0], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[0]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[1], buttonPositions[6][0], buttonPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[2], buttonPositions[7][0], buttonPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				// This reverses the reveal. At frameCounter 50 the full image shows, and the
				// visible height drops by one fourteenth per frame until it reaches zero at 64.
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (14 - (frameCounter - 50)) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 110) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[0], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[0]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[1], buttonPositions[6][0], buttonPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[2], buttonPositions[7][0], buttonPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				if (lengthBuffer[0] == 0) {
					// one cell of a 2 x 5 frame sheet
					screenGraphics.setClip(buttonPositions[8][0], buttonPositions[8][1], gaugeImages[0].getWidth() / 2, gaugeImages[0]
							.getHeight() / 5);
					// variant picks the cell: 0 to 4 walk down the left column, 5 to 9 down the
					// right. For variant 7 the sheet shifts left by half its width and up by two
					// fifths of its height, so the clip shows column 1, row 2. The valid range is
					// 0 to 9.
					screenGraphics.drawImage(gaugeImages[0], buttonPositions[8][0] - (variant <= 4 ? 0 : gaugeImages[0]
							.getWidth() / 2), buttonPositions[8][1] - (variant <= 4 ? variant : variant - 5)
							* gaugeImages[0].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
					screenGraphics.drawImage(bubbleImages[5], buttonPositions[9][0], buttonPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				} else {
					screenGraphics.setClip(buttonPositions[8][0], buttonPositions[8][1], gaugeImages[1].getWidth() / 5, gaugeImages[1].getHeight());
					// Non-zero lengthBuffer values 1 to 5 select cells 0 to 4 of a five-cell
					// horizontal strip. The same value also indexes coinImages, which has six
					// entries, so it must stay within 0 to 5.
					screenGraphics.drawImage(gaugeImages[1], buttonPositions[8][0] - (lengthBuffer[0] - 1)
							* gaugeImages[1].getWidth() / 5, buttonPositions[8][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
					screenGraphics.drawImage(bubbleImages[6], buttonPositions[9][0], buttonPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				}
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 125) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[0], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[0]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (frameCounter - 110) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 140) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[1], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[1]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[1], buttonPositions[6][0], buttonPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[3], buttonPositions[7][0], buttonPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (14 - (frameCounter - 125)) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 175) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[1], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[1]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[1], buttonPositions[6][0], buttonPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[3], buttonPositions[7][0], buttonPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				if (lengthBuffer[1] == 0) {
					screenGraphics.setClip(buttonPositions[8][0], buttonPositions[8][1], gaugeImages[0].getWidth() / 2, gaugeImages[0]
							.getHeight() / 5);
					screenGraphics.drawImage(gaugeImages[0], buttonPositions[8][0] - (variant <= 4 ? 0 : gaugeImages[0]
							.getWidth() / 2), buttonPositions[8][1] - (variant <= 4 ? variant : variant - 5)
							* gaugeImages[0].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
					screenGraphics.drawImage(bubbleImages[5], buttonPositions[9][0], buttonPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				} else {
					screenGraphics.setClip(buttonPositions[8][0], buttonPositions[8][1], gaugeImages[1].getWidth() / 5, gaugeImages[1].getHeight());
					screenGraphics.drawImage(gaugeImages[1], buttonPositions[8][0] - (lengthBuffer[1] - 1)
							* gaugeImages[1].getWidth() / 5, buttonPositions[8][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
					screenGraphics.drawImage(bubbleImages[6], buttonPositions[9][0], buttonPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				}
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 190) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[1], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[1]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (frameCounter - 175) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 205) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[2], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[2]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[1], buttonPositions[6][0], buttonPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[4], buttonPositions[7][0], buttonPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (14 - (frameCounter - 190)) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 240) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[2], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[2]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[1], buttonPositions[6][0], buttonPositions[6][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(bubbleImages[4], buttonPositions[7][0], buttonPositions[7][1], Graphics.TOP
						| Graphics.LEFT);
				if (lengthBuffer[2] == 0) {
					screenGraphics.setClip(buttonPositions[8][0], buttonPositions[8][1], gaugeImages[0].getWidth() / 2, gaugeImages[0]
							.getHeight() / 5);
					screenGraphics.drawImage(gaugeImages[0], buttonPositions[8][0] - (variant <= 4 ? 0 : gaugeImages[0]
							.getWidth() / 2), buttonPositions[8][1] - (variant <= 4 ? variant : variant - 5)
							* gaugeImages[0].getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
					screenGraphics.drawImage(bubbleImages[5], buttonPositions[9][0], buttonPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				} else {
					screenGraphics.setClip(buttonPositions[8][0], buttonPositions[8][1], gaugeImages[1].getWidth() / 5, gaugeImages[1].getHeight());
					screenGraphics.drawImage(gaugeImages[1], buttonPositions[8][0] - (lengthBuffer[2] - 1)
							* gaugeImages[1].getWidth() / 5, buttonPositions[8][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
					screenGraphics.drawImage(bubbleImages[6], buttonPositions[9][0], buttonPositions[9][1], Graphics.TOP
							| Graphics.LEFT);
				}
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			} else if (frameCounter < 255) {
				screenGraphics.drawImage(cloudImages[3], buttonPositions[3][0], buttonPositions[3][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(cloudImages[0], buttonPositions[0][0], buttonPositions[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(boxImages2[2], buttonPositions[4][0], buttonPositions[4][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(coinImages[lengthBuffer[2]], buttonPositions[10][0], buttonPositions[10][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(buttonPositions[1][0], buttonPositions[1][1], cloudImages[1].getWidth(), cloudImages[1].getHeight()
						* (frameCounter - 240) / 14);
				screenGraphics.drawImage(cloudImages[1], buttonPositions[1][0], buttonPositions[1][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.drawImage(cloudImages[2], buttonPositions[2][0], buttonPositions[2][1], Graphics.TOP
						| Graphics.LEFT);
			}
			break;

		case 17: // '\021'
			// The background is tiled only while frameCounter is below 2. Later frames only add
			// icons on top of the earlier drawing.
			if (frameCounter < 2) {
				for (int i = 0; i < 1 + 320 / dogPreviewImage.getHeight(); i++) {
					screenGraphics.drawImage(dogPreviewImage, 0, i
							* dogPreviewImage.getHeight(), Graphics.TOP
							| Graphics.LEFT);

				}
			}
			if (frameCounter < 12) {
				// One icon is added per frame, alternating frameImages[0] and [1] and spaced 26
				// pixels apart from x = 6. The icon for i = 10 sits at x = 266. Nothing is drawn
				// once frameCounter reaches 12.
				for (int i = 0; i < frameCounter; i++) {
					screenGraphics.drawImage(frameImages[i % 2], buttonRects[0][0] + i
							* buttonRects[0][2], buttonRects[0][1], Graphics.TOP
							| Graphics.LEFT);

				}
			}
			break;

		case 1: // '\001'
			// There are three timed phases, each on a fresh white screen: cursorImage for frames 0
			// to 19, dogShadowImage for 20 to 39, then dogBodyImage and dogHeadImage from 40 on.
			if (frameCounter < 20)
			{
				screenGraphics.setColor(255, 255, 255);
				screenGraphics.fillRect(0, 0, 240, 320);
				screenGraphics.drawImage(cursorImage, (240 - cursorImage.getWidth()) / 2, (320 - cursorImage
						.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			}
			if (frameCounter >= 20 && frameCounter < 40)
			{
				screenGraphics.setColor(255, 255, 255);
				screenGraphics.fillRect(0, 0, 240, 320);
				screenGraphics.drawImage(dogShadowImage, (240 - dogShadowImage.getWidth()) / 2, (320 - dogShadowImage
						.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			}
			if (frameCounter >= 40)
			{
				screenGraphics.setColor(255, 255, 255);
				screenGraphics.fillRect(0, 0, 240, 320);
				screenGraphics.drawImage(dogBodyImage, dogOffsets[0][0], dogOffsets[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(dogHeadImage, dogOffsets[1][0], dogOffsets[1][1], Graphics.TOP
						| Graphics.LEFT);
			}
			break;

		case 2: // '\002'

			screenGraphics.setColor(255, 255, 255);
			screenGraphics.fillRect(0, 0, 240, 320);
			// Each sceneParts entry is placed at the hitboxes row with the same index. Rows 0 to 4
			// therefore belong to the scene parts, and rows 5 to 7 to the arrows and the blink
			// frame.
			for (int l = 0; l < sceneParts.length; l++) {
				screenGraphics.drawImage(sceneParts[l], hitboxes[l][0], hitboxes[l][1], Graphics.TOP
						| Graphics.LEFT);

			}
			// blinkIndex must be in 0 to 5, the size of blinkFrames.
			screenGraphics.drawImage(blinkFrames[blinkIndex], hitboxes[7][0], hitboxes[7][1], Graphics.TOP
					| Graphics.LEFT);

			screenGraphics.drawImage(arrowImages[0], hitboxes[5][0], hitboxes[5][1], Graphics.TOP
					| Graphics.LEFT);
			screenGraphics.drawImage(arrowImages[1], hitboxes[6][0], hitboxes[6][1], Graphics.TOP
					| Graphics.LEFT);

			// The sign of faceOffset picks which arrow gets an overlay drawn over its base image.
			// Positive covers the one at hitboxes[6], negative the one at hitboxes[5], and zero
			// leaves both plain.
			if (faceOffset > 0)
				screenGraphics.drawImage(arrowImages[3], hitboxes[6][0], hitboxes[6][1], Graphics.TOP
						| Graphics.LEFT);
			if (faceOffset < 0)
				screenGraphics.drawImage(arrowImages[2], hitboxes[5][0], hitboxes[5][1], Graphics.TOP
						| Graphics.LEFT);
			break;

		case 4: // '\004'

			screenGraphics.setColor(255, 255, 255);
			screenGraphics.fillRect(0, 0, 240, 320);
			screenGraphics.drawImage(mainImage, 0, 0, Graphics.TOP
					| Graphics.LEFT);
			break;

		case 10: // '\n'
			// A full redraw happens only on frame 0 and frame 14. The frames in between only add
			// icons on top of the earlier drawing.
			if (frameCounter < 1) {
				for (int i = 0; i < 1 + 320 / dogPreviewImage.getHeight(); i++) {
					screenGraphics.drawImage(dogPreviewImage, 0, i
							* dogPreviewImage.getHeight(), Graphics.TOP
							| Graphics.LEFT);

				}
				screenGraphics.drawImage(bodyImages[0], buttonOffsets[0][0], buttonOffsets[0][1], Graphics.TOP
						| Graphics.LEFT);
				// Actions 23, 25, 26 and 28 show four extra body parts and 27 shows two. Any other
				// actionId shows only bodyImages[0].
				switch (actionId) {
				case 23: // '\027'
				case 25: // '\031'
				case 26: // '\032'
				case 28: // '\034'
					screenGraphics.drawImage(bodyImages[1], buttonOffsets[1][0], buttonOffsets[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[2], buttonOffsets[2][0], buttonOffsets[2][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[3], buttonOffsets[3][0], buttonOffsets[4][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[4], buttonOffsets[4][0], buttonOffsets[4][1], Graphics.TOP
							| Graphics.LEFT);
					break;

				case 27: // '\033'
					screenGraphics.drawImage(bodyImages[1], buttonOffsets[1][0], buttonOffsets[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[2], buttonOffsets[2][0], buttonOffsets[2][1], Graphics.TOP
							| Graphics.LEFT);
					break;
				}
			}
			if (frameCounter == 14) {
				for (int i = 0; i < 1 + 320 / dogPreviewImage.getHeight(); i++) {
					screenGraphics.drawImage(dogPreviewImage, 0, i
							* dogPreviewImage.getHeight(), Graphics.TOP
							| Graphics.LEFT);

				}
				screenGraphics.drawImage(bodyImages[0], buttonOffsets[0][0], buttonOffsets[0][1], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(frameImages[2], buttonRects[1][0], buttonRects[1][1], Graphics.TOP
						| Graphics.LEFT);
				switch (actionId) {
				case 23: // '\027'
				case 25: // '\031'
				case 26: // '\032'
				case 28: // '\034'
					screenGraphics.drawImage(bodyImages[1], buttonOffsets[1][0], buttonOffsets[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[2], buttonOffsets[2][0], buttonOffsets[2][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[3], buttonOffsets[3][0], buttonOffsets[4][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[4], buttonOffsets[4][0], buttonOffsets[4][1], Graphics.TOP
							| Graphics.LEFT);
					break;

				case 27: // '\033'
					screenGraphics.drawImage(bodyImages[1], buttonOffsets[1][0], buttonOffsets[1][1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(bodyImages[2], buttonOffsets[2][0], buttonOffsets[2][1], Graphics.TOP
							| Graphics.LEFT);
					break;
				}
			}
			// Icons grow by one per frame along the buttonRects[0] row until frame 13. Frame 14
			// redraws the whole scene and adds frameImages[2] instead.
			if (frameCounter < 14) {
				for (int i = 0; i < frameCounter; i++) {
					screenGraphics.drawImage(frameImages[i % 2], buttonRects[0][0] + i
							* buttonRects[0][2], buttonRects[0][1], Graphics.TOP
							| Graphics.LEFT);

				}
			}
			break;

		case 5: // '\005'

			// When not paused, this branch draws the play scene and breaks out; when paused, it
			// falls through to drawBackground. The draw order sets the layering: bars, the room
			// for currentGroup, effects, the dog, the overlays, and drawGroupOverlay last on top.
			if (!GameMidlet.paused) {
				screenGraphics.drawImage(barImages[3], bounds[2], bounds[3], Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(barImages[3], bounds[2], bounds[3] + barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);
				screenGraphics.drawImage(barImages[2], bounds[0], bounds[1], Graphics.TOP
						| Graphics.LEFT);
				// currentGroup values outside 0 to 5 draw no room, but the remaining layers still
				// paint.
				switch (currentGroup) {
				case 0: // '\0'
					drawRooms();
					break;

				case 1: // '\001'
					drawWashRoom();
					break;

				case 2: // '\002'
					drawYard();
					break;

				case 3: // '\003'
					drawGardenScene();
					break;

				case 4: // '\004'
					drawCircus();
					break;

				case 5: // '\005'
					drawStaticSprites();
					break;
				}
				// counters2[0] counts an effect. Values 1 to 11 step through effectImages[4] to
				// [7], three ticks per image: 7 gives 7 % 12 / 3 = 2, so effectImages[6]. Values
				// of 12 and above hold effectImages[8]. 0 and -1 draw nothing here.
				if (counters2[0] > 0) {
					if (counters2[0] < 12) {
						screenGraphics.drawImage(effectImages[4 + counters2[0] % 12 / 3], counters2[1], counters2[2], Graphics.TOP
								| Graphics.LEFT);
					} else {
						screenGraphics.drawImage(effectImages[8], counters2[1], counters2[2], Graphics.TOP
								| Graphics.LEFT);
					}
				}
				if (foodTarget[0] > 0) {
					screenGraphics.drawImage(effectImages[0], foodTarget[1], foodTarget[2], Graphics.TOP
							| Graphics.LEFT);
				}
				if (foodTarget[0] < -1) {
					screenGraphics.drawImage(effectImages[0], foodTarget[1], foodTarget[2], Graphics.TOP
							| Graphics.LEFT);
					// For foodTarget[0] at -2 or below, the magnitude minus 2 cycles through
					// effectImages[1] to [3] every nine ticks, three per image: -7 gives 5 % 9 / 3
					// = 1, so effectImages[2].
					screenGraphics.drawImage(effectImages[1 + (Math.abs(foodTarget[0]) - 2) % 9 / 3], foodTarget[1], foodTarget[2], Graphics.TOP
							| Graphics.LEFT);
				}
				if (counters2[0] < -1) {
					screenGraphics.drawImage(effectImages[8], counters2[1], counters2[2], Graphics.TOP
							| Graphics.LEFT);
					// This uses the same scheme with a six-tick cycle over effectImages[9] and
					// [10]: -5 gives 3 % 6 / 3 = 1, so effectImages[10].
					screenGraphics.drawImage(effectImages[9 + (Math.abs(counters2[0]) - 2) % 6 / 3], counters2[1], counters2[2], Graphics.TOP
							| Graphics.LEFT);
				}
				// positions are fixed point, scaled by 10000
				if (actionType != 11) {
					dogSprite.paint(screenGraphics);
				} else {
					// While actionType is 11, the sprite is replaced by dogImage at the scaled
					// position: posX 1250000 draws at x = 125.
					screenGraphics.drawImage(dogImage, posX / 10000, posY / 10000, Graphics.TOP
							| Graphics.LEFT);
					// The pinImages index is animFrame / 3 capped at 2. Frames 0 to 2 use image 0,
					// frames 3 to 5 use image 1, and frame 6 and later stay on image 2.
					screenGraphics.drawImage(pinImages[animFrame / 3 <= 2 ? animFrame / 3 : 2], posX
							/ 10000 + hudOffsets[0], posY / 10000 + hudOffsets[1], Graphics.TOP
							| Graphics.LEFT);
				}
				if (actionType == 10) {
					// handImages alternate every three frames over a six-frame cycle. happyImages
					// cycle five images over 15 frames.
					screenGraphics.drawImage(handImages[animFrame % 6 / 3], posX / 10000 + jumpTable[0], posY
							/ 10000 + jumpTable[1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.drawImage(happyImages[animFrame % 15 / 3], posX / 10000 + cooldowns[0], posY
							/ 10000 + cooldowns[1], Graphics.TOP
							| Graphics.LEFT);
				}
				if (barPosition[4] > 0) {
					screenGraphics.drawImage(ballImage3, barPosition[0], barPosition[1], Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(barPosition[2], barPosition[3], barImage2.getWidth() / 2, barImage2
							.getHeight() / 5);
					// barStep selects a cell of barImage2 the same way variant does for the gauge
					// sheet: 0 to 4 in the left column, 5 to 9 in the right.
					screenGraphics.drawImage(barImage2, barPosition[2] - (barStep <= 4 ? 0 : barImage2.getWidth() / 2), barPosition[3]
							- (barStep <= 4 ? barStep : barStep - 5) * barImage2.getHeight() / 5, Graphics.TOP
							| Graphics.LEFT);
					screenGraphics.setClip(0, 0, 240, 320);
				}
				if (actionType == 13 && animFrame >= 2) {
					// Subtracting 2 delays the happy animation so that it starts at animFrame 2
					// with happyImages[0].
					screenGraphics.drawImage(happyImages[(animFrame - 2) % 15 / 3], posX / 10000 + cooldowns[0], posY
							/ 10000 + cooldowns[1], Graphics.TOP
							| Graphics.LEFT);
				}
				if (actionType == 7) {
					screenGraphics.drawImage(dropImages[animFrame % 9 / 3], posX / 10000 + cooldowns[0], posY / 10000
							+ cooldowns[1], Graphics.TOP | Graphics.LEFT);
				}
				if (bobOffsets[0] > 0) {
					// A bobOffsets[0] of 1 or 2 picks eatImages[0] or [1], and 0 hides it.
					screenGraphics.drawImage(eatImages[bobOffsets[0] - 1], bobOffsets[1], bobOffsets[2], Graphics.TOP
							| Graphics.LEFT);
				}
				// cooldowns[5] from 1 to 7 animates collarImages[2] to [5] whatever cooldowns[4]
				// is (7 / 2 = 3, so index 5). From 8 up a static frame is held: collarImages[0]
				// when cooldowns[4] is 0, otherwise collarImages[1].
				if (cooldowns[5] > 0)
					if (cooldowns[4] == 0) {
						if (cooldowns[5] < 8) {
							screenGraphics.drawImage(collarImages[2 + cooldowns[5] / 2], cooldowns[2], cooldowns[3], Graphics.TOP
									| Graphics.LEFT);
						} else {
							screenGraphics.drawImage(collarImages[0], cooldowns[2], cooldowns[3], Graphics.TOP
									| Graphics.LEFT);
						}
					} else if (cooldowns[5] < 8) {
						screenGraphics.drawImage(collarImages[2 + cooldowns[5] / 2], cooldowns[2], cooldowns[3], Graphics.TOP
								| Graphics.LEFT);
					} else {
						screenGraphics.drawImage(collarImages[1], cooldowns[2], cooldowns[3], Graphics.TOP
								| Graphics.LEFT);
					}
				drawGroupOverlay(currentGroup);
				break;
			}
			drawBackground();
			break;

		case 22: // '\026'
			// When paused, each of these play states draws drawBackground instead of its scene.
			if (!GameMidlet.paused) {
				paintWashScene();
			} else {
				drawBackground();
			}
			break;

		case 23: // '\027'
			if (!GameMidlet.paused) {
				paintFetchScene();
			} else {
				drawBackground();
			}
			break;

		case 24: // '\030'
			if (!GameMidlet.paused) {
				paintFrame();
			} else {
				drawBackground();
			}
			break;

		case 25: // '\031'
			if (!GameMidlet.paused) {
				drawScene();
			} else {
				drawBackground();
			}
			break;

		case 26: // '\032'
			if (!GameMidlet.paused) {
				paintWorld();
			} else {
				drawBackground();
			}
			break;

		case 27: // '\033'
			if (!GameMidlet.paused) {
				paintScene();
			} else {
				drawBackground();
			}
			break;

		case 28: // '\034'
			if (!GameMidlet.paused) {
				drawMiniGame();
			} else {
				drawBackground();
			}
			break;

		case 20: // '\024'
			drawWatchProgress();
			break;

		case 19: // '\023'
			drawWatchResults();
			break;

		case 18: // '\022'
			for (int i = 0; i < 1 + 320 / barImages[3].getHeight(); i++) {
				screenGraphics.drawImage(barImages[3], 0, i
						* barImages[3].getHeight(), Graphics.TOP
						| Graphics.LEFT);

			}
			screenGraphics.drawImage(bathBackground, 86, 118, Graphics.TOP
					| Graphics.LEFT);

			// highlighted moves the arrow between the two rows at y = 120 and y = 145.
			if (highlighted) {
				screenGraphics.drawImage(arrowImage, 69, 120, Graphics.TOP
						| Graphics.LEFT);
			} else {
				screenGraphics.drawImage(arrowImage, 69, 145, Graphics.TOP
						| Graphics.LEFT);
			}
			break;

		}
		// This runs after every state, so screenGraphics is left with red as its current color for
		// whatever draws next.
		screenGraphics.setColor(255, 0, 0);
	}

}
