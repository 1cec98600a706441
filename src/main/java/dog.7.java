import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class dog extends GameMidlet {

	private static Graphics g;

	private static int level; // 关卡
	private static int distance;

	private static int[] counters = new int[7];

	private static int nextState; // 跳转到其他对应子状态时，用于记录之后要跳转的状态
	private static int frameCounter;
	private static Sprite wolf;

	private static Image[] imgFly = new Image[3];

	private static Image[] bar1 = new Image[5];

	private static int[] stats = new int[8];

	private static int cooldown = 0;

	private static Image[] tails = new Image[5];

	private final int[][] PLAYER_POSITIONS;

	private static int posX;
	private static int posY;
	private static int countH;
	private static int velocityY;
	private static int accel;

	private static Image[] feedImages = new Image[2];

	private static int[] walkCounts = new int[3];

	private static int dogIndex = 0;

	private static Image[] imgDog = new Image[3];

	private static final int[] frameWidths2 = { 78, 68 };

	private static final int[] frameHeights2 = { 67, 65 };

	private final int[] effectOffset;

	private static Image imgBoyLose;

	private static boolean winStatus;
	private static int readySubState;

	private static Image[] buttons = new Image[5];

	private static int[] tipRects;

	private static Image icon_bar;

	private final int[][] imageLocation3;

	private static int learnPos1;

	private static int[] REWARD_THRESHOLD = { 50, 70 };

	private static int[][] skipRopeItems;
	private static Image[] bar4 = new Image[3];
	private static Image[] bar2 = new Image[11];
	private static Image[] imgYellowDog = new Image[3];

	private static Image imgJumpBar;

	private static Image[] medals = new Image[3];
	private static Image[] imgAttack = new Image[4];

	private static Image ball;

	private static int[] hitFlash = new int[3];

	private static boolean failed;
	private static boolean passed;

	private static int landTimer;
	private static int arrowFrame;
	private static int bounceDir;
	private static int currentItem;
	private static int pressedDir;
	private static int inputProgress;

	private final int[][] lightColors;
	private final int[] learnPos;
	private final int CARD_ANCHOR_X;
	private final int[][] POPUP_POSITIONS;
	private final int[][] HUD_POSITIONS;

	// ---- skip rope game (loadImages / updateJumping) -------------
	private static Image[] imgSkipBuffoon = new Image[4];

	private static Image[] imgSkipRopes = new Image[8];

	private static Image bulletImage;
	private static Image failImage;
	private static Image cloudImage;

	private static int tickTime;
	private static int tickDivisor;
	private static int hitCount;
	private static int jumpGoal;
	private static int currentHeight;
	private static int currentVelocity;
	private static int currentJumpDir;
	private static int jumpStage;

	private static boolean fixedFlag;
	private static boolean ropeStarted;
	private static boolean tripped;
	private static boolean hitObstacle;
	private static boolean finished;

	private static int gravity;

	private final int[] dogOrigin;

	private static int hitTimer;
	private static int comboCount;
	private static int stepIndex;
	private static int speedLevel = 1;

	/**
	 * Releases this game's level images and rooms. Call it only after the last paint that uses
	 * them.
	 */
	private final void clearImages() {
		ball = null;
		medals[0] = null;
		medals[1] = null;
		skipRopeItems = (int[][]) null;
		imgYellowDog[0] = null;
		imgYellowDog[1] = null;
		imgYellowDog[2] = null;
		for (int i = 0; i < imgAttack.length; i++) {
			imgAttack[i] = null;
		}
		for (int i = 0; i < tails.length; i++) {
			tails[i] = null;
		}
		for (int i = 0; i < bar4.length; i++) {
			bar4[i] = null;
		}
		for (int i = 0; i < bar2.length; i++) {
			bar2[i] = null;
		}
		unloadRooms();
	}

	/**
	 * Key bits map to directions 0 to 4, the same indices used in lightColors and item types. If
	 * several bits are set, the later check wins.
	 */
	private final void updateInput() {
		// map the pressed key to a direction index
		if ((pressedKeys & 0x2000) != 0) {
			pressedDir = 0;
		}
		if ((pressedKeys & 0x8000) != 0) {
			pressedDir = 1;
		}
		if ((pressedKeys & 0x10000) != 0) {
			pressedDir = 2;
		}
		if ((pressedKeys & 0x20000) != 0) {
			pressedDir = 3;
		}
		if ((pressedKeys & 0x80000) != 0) {
			pressedDir = 4;
		}
		// Each correct key advances inputProgress through lightColors[level]. Matching the whole
		// sequence sets passed and restarts the pose timeline.
		if (!passed) {
			if (lightColors[level][inputProgress] == pressedDir) {
				inputProgress++;
				if (inputProgress >= lightColors[level].length) {
					passed = true;
					posX = 0;
					posY = 0;
					frameCounter = 0;
				}
			} else if (pressedDir != -1) {
				// A wrong key restarts the sequence from the start. Frames with no key (pressedDir
				// -1) leave progress alone.
				inputProgress = 0;
			}
		} else {
			// Pass timeline: frames 1 to 9 animate, frame 20 swaps in the level's pose, frames
			// after 20 move it, and after frame 50 the next state is set.
			frameCounter++;
			if (frameCounter < 10) {
				wolf.nextFrame();
			}

			if (frameCounter == 20) {
				posX = 0;
				posY = 0;

				switch (level) {
				case 0:
					createEffect(19, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 2:
					velocityY = 3;
					accel = 1;
					wolf = new Sprite(imgYellowDog[2],
							frameWidths2[dogIndex], frameHeights2[dogIndex]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 3:
					countH = 2;
					velocityY = 3;
					accel = 1;
					createEffect(6, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 4:
					createEffect(20, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 5:
					createEffect(21, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 6:
					countH = 2;
					createEffect(22, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 7:
					createEffect(23, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				default:
					break;
				}
			}
			if (frameCounter > 20) {

				switch (level) {
				case 0:
				case 1:
				case 4:
				case 5:
				case 7:
					wolf.nextFrame();
					break;
				case 2:
					if (landTimer == 0) {
						// Level 2 hop: starting at velocity 3 and accel 1, posY goes 3, 5, 6, 6,
						// 5, 3, 0, then -4, which is clamped to 0 on landing.
						posY = posY + velocityY;
						velocityY = velocityY - accel;
						if (posY < 0) {
							posY = 0;
							landTimer = 1;
							velocityY = 3;

							createEffect(10, imgYellowDog[0]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						// The dog pauses 5 ticks on the ground, then the sprite is rebuilt with
						// velocityY already back at 3, so the hop repeats.
						landTimer++;
						if (landTimer > 5) {
							landTimer = 0;
							wolf = new Sprite(imgYellowDog[2],
									frameWidths2[dogIndex],
									frameHeights2[dogIndex]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;

				case 3:
					if (landTimer == 0) {
						posY = posY + velocityY;
						// On level 3 the dog drifts 2 px right per airborne tick. posY is cleared
						// only when the pause ends.
						posX = posX + countH;
						velocityY = velocityY - accel;
						if (posY < 0) {
							landTimer = 1;
							velocityY = 3;

							createEffect(10, imgYellowDog[0]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						landTimer++;
						if (landTimer > 5) {
							posY = 0;
							landTimer = 0;
							createEffect(6, imgYellowDog[2]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;
				case 6:
					posX = posX + countH;
					wolf.nextFrame();
					break;
				default:
					break;
				}
				// posY grows upward, so it is subtracted from screen y.
				wolf.setRefPixelPosition(this.learnPos[0] + posX,
						this.learnPos[1] - posY);
			}
			if (frameCounter > 50) {
				cooldown = 0;
				clearImages();
				loadPassImages();
				nextState = 17;
			}
		}
		// The reset to -1 makes a key count only in the frame it is pressed.
		pressedDir = -1;
	}

	private final void paintScene2() {
		drawRooms();

		if (!passed) {
			wolf.paint(g);
		} else if (frameCounter < 20) {
			wolf.paint(g);
			if (frameCounter >= 8) {
				g.drawImage(ball,
						this.learnPos[0] + this.effectOffset[0],
						this.learnPos[1] + this.effectOffset[1], 20);
			} else {
				// frameCounter 0 to 7 gives indices 0 to 3, which matches the 4 imgAttack frames.
				g.drawImage(imgAttack[frameCounter / 2],
						this.learnPos[0] + this.effectOffset[0],
						this.learnPos[1] + this.effectOffset[1], 20);
			}
		} else if (level == 1) {
			g.drawImage(imgYellowDog[2],
					this.learnPos[0] + 10,
					this.learnPos[1], 20);
		} else {
			wolf.paint(g);
		}

		// entered keys show their colour, the rest an empty slot
		for (int i = 0; i < this.lightColors[level].length; i++) {
			// Slots not yet entered show bar2[10]. Entered slots show bar2[5 + direction], drawn 5
			// px higher.
			if (inputProgress <= i) {
				g.drawImage(bar2[10], this.PLAYER_POSITIONS[5][0] + i * this.PLAYER_POSITIONS[5][2],
						this.PLAYER_POSITIONS[5][1], 20);
			} else {
				g.drawImage(bar2[this.lightColors[level][i] + 5], this.PLAYER_POSITIONS[5][0] + i * this.PLAYER_POSITIONS[5][2],
						this.PLAYER_POSITIONS[5][1] - 5, 20);
			}
		}
	}

	private final void updateScene() {
		// 更新箭头
		arrowFrame++;
		// arrowFrame cycles through every HUD_POSITIONS entry, one per tick.
		if (arrowFrame > this.HUD_POSITIONS.length - 1) {
			arrowFrame = 0;
		}

		if (!failed && !passed) {
			wolf.nextFrame();
			wolf.setRefPixelPosition(this.learnPos[0], this.learnPos[1]);
			for (int i = 0; i < skipRopeItems.length; i++) {

				// Items move 3 px left per tick. Fields are [type, x, resolved].
				skipRopeItems[i][1] = skipRopeItems[i][1] - 3;

				if (skipRopeItems[i][2] == 0) {
					// x = 66 is the hit zone
					if (skipRopeItems[i][1] < 66 && 66 - skipRopeItems[i][1] < bar2[0].getWidth()) {
						// Only an unresolved item in the hit zone can be answered. currentItem
						// goes back to -1 once it is resolved.
						currentItem = i;
					} else if (66 - skipRopeItems[i][1] > bar2[0].getWidth()) {
						// item passed the hit zone unanswered
						bounceDir = -1;
						skipRopeItems[i][2] = 1;
						currentItem = -1;
						failed = true;
						System.out.println("aaa");
						createEffect(5, imgYellowDog[1]);
						wolf.setRefPixelPosition(this.learnPos[0],
								this.learnPos[1]);
						frameCounter = 0;
					}
				}
			}
			// bounceDir counts 1 to 5 after a hit or -1 to -5 after a miss, then returns to 0.
			// paintFrame picks the pose from its sign.
			if (bounceDir > 0) {
				bounceDir++;
				if (bounceDir > 5) {
					bounceDir = 0;
				}
			} else if (bounceDir < 0) {
				bounceDir--;
				if (bounceDir < -5) {
					bounceDir = 0;
				}
			}
			// A key with no item in the zone does nothing. Once a key resolves the item,
			// currentItem is -1, so the remaining key checks in the same frame are skipped.
			if ((pressedKeys & 0x2000) != 0 && currentItem != -1) {
				if (skipRopeItems[currentItem][0] == 0) {
					bounceDir = 1;
					hitFlash[0] = 1;
					skipRopeItems[currentItem][2] = 1;
					// Passing depends on resolving the last array entry, so items must be stored
					// in arrival order. Any earlier miss has already set failed.
					if (currentItem == skipRopeItems.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createEffect(5, imgYellowDog[1]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					bounceDir = -1;
					skipRopeItems[currentItem][2] = 1;
					currentItem = -1;
					System.out.println("bbb");
				}
			}

			if ((pressedKeys & 0x8000) != 0 && currentItem != -1) {
				if (skipRopeItems[currentItem][0] == 1) {
					bounceDir = 1;
					hitFlash[0] = 1;
					skipRopeItems[currentItem][2] = 1;
					if (currentItem == skipRopeItems.length - 1) {
						passed = true;
						posY = 0;
						posX = 0;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createEffect(5, imgYellowDog[1]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					bounceDir = -1;
					skipRopeItems[currentItem][2] = 1;
					currentItem = -1;
				}
			}
			if ((pressedKeys & 0x10000) != 0 && currentItem != -1) {
				if (skipRopeItems[currentItem][0] == 2) {
					bounceDir = 1;
					hitFlash[0] = 1;
					skipRopeItems[currentItem][2] = 1;
					if (currentItem == skipRopeItems.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createEffect(5, imgYellowDog[1]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					bounceDir = -1;
					skipRopeItems[currentItem][2] = 1;
					currentItem = -1;
				}
			}
			if ((pressedKeys & 0x20000) != 0 && currentItem != -1) {
				if (skipRopeItems[currentItem][0] == 3) {
					bounceDir = 1;
					hitFlash[0] = 1;
					skipRopeItems[currentItem][2] = 1;
					if (currentItem == skipRopeItems.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createEffect(5, imgYellowDog[1]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					bounceDir = -1;
					skipRopeItems[currentItem][2] = 1;
					currentItem = -1;
				}
			}

			if ((pressedKeys & 0x80000) != 0 && currentItem != -1) {
				if (skipRopeItems[currentItem][0] == 4) {
					bounceDir = 1;
					hitFlash[0] = 1;
					skipRopeItems[currentItem][2] = 1;
					if (currentItem == skipRopeItems.length - 1) {
						passed = true;
						frameCounter = 0;
					}
					currentItem = -1;
				} else {
					frameCounter = 0;
					failed = true;
					createEffect(5, imgYellowDog[1]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					bounceDir = -1;
					skipRopeItems[currentItem][2] = 1;
					currentItem = -1;
				}
			}

			// hitFlash runs 1 to 14. paintFrame draws tails[hitFlash / 3], so index 14 / 3 = 4,
			// the last of the 5 tails.
			if (hitFlash[0] > 0) {
				hitFlash[0]++;
				if (hitFlash[0] > 14) {
					hitFlash[0] = 0;
				}
			}
		} else if (passed) {

			frameCounter++;
			if (frameCounter < 10) {
				wolf.nextFrame();
			}

			if (frameCounter == 20) {
				posX = 0;
				posY = 0;

				switch (level) {
				case 0:
					createEffect(19, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 2:
					velocityY = 3;
					accel = 1;
					wolf = new Sprite(imgYellowDog[2],
							frameWidths2[dogIndex], frameHeights2[dogIndex]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 3:
					countH = 2;
					velocityY = 3;
					accel = 1;
					createEffect(6, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 4:
					createEffect(20, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 5:
					createEffect(21, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 6:
					countH = 2;
					createEffect(22, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				case 7:
					createEffect(23, imgYellowDog[2]);
					wolf.setRefPixelPosition(this.learnPos[0],
							this.learnPos[1]);
					break;

				default:
					break;
				}
			}
			if (frameCounter > 20) {

				switch (level) {
				case 0:
				case 1:
				case 4:
				case 5:
				case 7:
					wolf.nextFrame();
					break;
				case 2:
					if (landTimer == 0) {
						posY = posY + velocityY;
						velocityY = velocityY - accel;
						if (posY < 0) {
							posY = 0;
							landTimer = 1;
							velocityY = 3;

							createEffect(10, imgYellowDog[0]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						landTimer++;
						if (landTimer > 5) {
							landTimer = 0;
							wolf = new Sprite(imgYellowDog[2],
									frameWidths2[dogIndex],
									frameHeights2[dogIndex]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;

				case 3:
					if (landTimer == 0) {
						posY = posY + velocityY;
						posX = posX + countH;
						velocityY = velocityY - accel;
						if (posY < 0) {
							landTimer = 1;
							velocityY = 3;

							createEffect(10, imgYellowDog[0]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					} else if (landTimer > 0) {
						landTimer++;
						if (landTimer > 5) {
							posY = 0;
							landTimer = 0;
							createEffect(6, imgYellowDog[2]);
							wolf.setRefPixelPosition(this.learnPos[0],
									this.learnPos[1]);
						}
					}
					break;
				case 6:
					posX = posX + countH;
					wolf.nextFrame();
					break;
				default:
					break;
				}
				wolf.setRefPixelPosition(this.learnPos[0] + posX,
						this.learnPos[1] - posY);
			}
			// The win pays out once, after 50 frames. The game is saved before images are released
			// and the state changes.
			if (frameCounter > 50) {
				counters[0]++;
				stats[3] += 3;
				distance += 2;
				this.saveGame();
				clearImages();
				winStatus = true;
				readySubState = 0;
				loadWatch();
				frameCounter = 0;
				nextState = 20;
			}

		} else if (failed) {
			frameCounter++;

			wolf.nextFrame();

			// A loss after 30 frames takes back the 3 points a win adds to stats[3]. distance
			// still grows by 2.
			if (frameCounter > 30) {
				stats[3] -= 3;
				distance += 2;
				this.saveGame();
				clearImages();
				winStatus = false;
				readySubState = 0;
				loadWatch();
				frameCounter = 0;
				nextState = 20;
			}
		}
	}

	private final void paintFrame() {
		drawRooms();
		// Anchor 20 is Graphics.TOP | Graphics.LEFT.
		if (bounceDir > 0) {
			g.drawImage(bar4[1], this.POPUP_POSITIONS[2][0], this.POPUP_POSITIONS[2][1],
					20);
			g.drawImage(bar4[2], this.POPUP_POSITIONS[3][0], this.POPUP_POSITIONS[3][1],
					20);
		} else if (bounceDir < 0) {
			g.drawImage(bar4[1], this.POPUP_POSITIONS[1][0], this.POPUP_POSITIONS[1][1],
					20);
			g.drawImage(bar4[2], this.POPUP_POSITIONS[4][0], this.POPUP_POSITIONS[4][1],
					20);
		} else if (bounceDir == 0) {
			g.drawImage(bar4[1], this.POPUP_POSITIONS[1][0], this.POPUP_POSITIONS[1][1],
					20);
			g.drawImage(bar4[2], this.POPUP_POSITIONS[3][0], this.POPUP_POSITIONS[3][1],
					20);
		}
		g.drawImage(bar4[0], this.POPUP_POSITIONS[0][0], this.POPUP_POSITIONS[0][1],
				20);

		g.drawImage(imgJumpBar, this.HUD_POSITIONS[arrowFrame][0], this.HUD_POSITIONS[arrowFrame][1],
				20);

		for (int j = 0; j < skipRopeItems.length; j++) {
			// Items are drawn only while some part lies between the left edge and x = 240.
			if (skipRopeItems[j][1] < 240 && skipRopeItems[j][1] > -bar2[0].getWidth()) {
				// items inside the hit zone are drawn highlighted
				if (skipRopeItems[j][1] < 66 && 66 - skipRopeItems[j][1] < bar2[0].getWidth()) {
					g.drawImage(bar2[skipRopeItems[j][0] + 5], skipRopeItems[j][1],
							110, 20);
				} else {
					g.drawImage(bar2[skipRopeItems[j][0]], skipRopeItems[j][1], 110, 20);
				}
			}
		}

		if (!passed && !failed) {
			wolf.paint(g);
			if (hitFlash[0] > 0) {
				g.drawImage(tails[hitFlash[0] / 3],
						this.learnPos[0] + this.effectOffset[0],
						this.learnPos[1] + this.effectOffset[1], 20);
			}
		} else if (failed) {
			wolf.paint(g);
		} else if (passed) {
			if (frameCounter < 20) {
				wolf.paint(g);
				if (frameCounter >= 8) {
					g.drawImage(ball,
							this.learnPos[0] + this.effectOffset[0],
							this.learnPos[1] + this.effectOffset[1], 20);
				} else {
					g.drawImage(imgAttack[frameCounter / 2],
							this.learnPos[0] + this.effectOffset[0],
							this.learnPos[1] + this.effectOffset[1], 20);
				}
			} else {
				if (level == 1) {
					g.drawImage(imgYellowDog[2],
							this.learnPos[0] + 10,
							this.learnPos[1], 20);
				} else {
					wolf.paint(g);
				}

				g.drawImage(medals[0], this.PLAYER_POSITIONS[6][0],
						this.PLAYER_POSITIONS[6][1], 20);
			}
		}
	}

	private final void loadImages() {

		loadCircus();
		loadScoreImages();

		// An exception from any image load is printed and the rest of loading is skipped. The
		// counters reset above it stay reset.
		try {
			// number of jumps needed to win
			if (level == 1) {
				jumpGoal = 10;
			}
			if (level == 2) {
				jumpGoal = 15;
			}
			if (level == 3) {
				jumpGoal = 20;
			}
			hitCount = 0;
			currentHeight = 0;
			currentJumpDir = 1;
			jumpStage = 1;
			tickTime = 0;
			gravity = 4;
			fixedFlag = false;
			ropeStarted = false;
			tripped = false;
			finished = false;
			hitObstacle = false;
			tickDivisor = 2;
			hitCount = 0;
			for (int i = 0; i < imgSkipBuffoon.length; i++) {
				imgSkipBuffoon[i] = Image
						.createImage("/skip_buffoon" + i + ".png");
			}
			for (int i = 0; i < imgSkipRopes.length; i++) {
				imgSkipRopes[i] = Image
						.createImage("/skip_rope" + i + ".png");
			}
			bulletImage = Image.createImage("/dog" + dogIndex + "3.png");
			failImage = Image.createImage("/dog" + dogIndex + "8.png");
			cloudImage = Image.createImage("/dog" + dogIndex + "9.png");
			createEffect(10, cloudImage);
			wolf.setRefPixelPosition(this.dogOrigin[0],
					this.dogOrigin[1]);
		} catch (Exception e) {
			System.out.println("skip_load error ! " + e);
		}
	}

	private final void unloadImages() {

		clearScoreImages();
		unloadCircus();
		for (int i = 0; i < imgSkipBuffoon.length; i++) {
			imgSkipBuffoon[i] = null;
		}
		for (int i = 0; i < imgSkipRopes.length; i++) {
			imgSkipRopes[i] = null;
		}
		bulletImage = null;
		failImage = null;
		cloudImage = null;
	}

	private final void updateJumping() {
		if (!tripped && !finished) {
			// fixedFlag is true from take-off until landing. While it is set, height follows
			// currentVelocity and the standing animation and key check are skipped.
			if (fixedFlag) {
				// in the air
				currentHeight = currentHeight + currentVelocity;
				// Landing clamps height to 0. A rope pass marked by hitObstacle while airborne is
				// counted only here, so a jump scores once however long it lasts.
				if (currentHeight < 0) {
					currentHeight = 0;
					fixedFlag = false;
					if (hitObstacle) {
						hitCount++;
						hitObstacle = false;
					}
					createEffect(10, cloudImage);
					wolf.setRefPixelPosition(this.dogOrigin[0],
							this.dogOrigin[1]);
				}
				currentVelocity--;

				wolf.setRefPixelPosition(this.dogOrigin[0],
						this.dogOrigin[1] - currentHeight);

			} else {
				currentVelocity = 0;
				wolf.nextFrame();
				wolf.setRefPixelPosition(this.dogOrigin[0],
						this.dogOrigin[1]);
				if ((pressedKeys & 0x10) != 0 || (pressedKeys & 0x10000) != 0) {
					currentJumpDir = GameMidlet.randomRange(0, 1); // 随机生成方向

					// Take-off is applied in the same tick, so height is already above 0 when the
					// rope check below runs. With gravity 4 the height goes 4, 7, 9, 10, 10, 9, 7,
					// 4, 0, and the dog lands on the following tick.
					currentVelocity = gravity;
					currentHeight = currentHeight + currentVelocity;
					currentVelocity--;

					fixedFlag = true;
					if (!ropeStarted) {
						ropeStarted = true;
					}

					wolf = new Sprite(bulletImage, frameWidths2[dogIndex],
							frameHeights2[dogIndex]);
					wolf.setFrame(0);
					wolf.setRefPixelPosition(this.dogOrigin[0],
							this.dogOrigin[1]);
				}
			}

			if (ropeStarted) {
				tickTime++;

				// After 5 counted jumps the take-off speed drops to 3. The arc becomes 3, 5, 6, 6,
				// 5, 3, 0, which is shorter and lower.
				if (hitCount >= 5) {
					gravity = 3;
				}

				// The rope cycle runs tickTime 0..26 (27 ticks with tickDivisor 2). tickTime /
				// tickDivisor is 0 for ticks 0 and 1, which is the window where standing on the
				// ground trips the dog.
				if (tickTime > 13 * tickDivisor) {
					tickTime = 0;
				}

				// rope passes the ground while the dog is standing
				if (tickTime / tickDivisor == 0 && currentHeight <= 0) {

					// Tripping stops all jump updates. Only the trip animation and the exit
					// countdown below run from now on.
					tripped = true;

					wolf = new Sprite(bulletImage, frameWidths2[dogIndex],
							frameHeights2[dogIndex]);
					wolf.setFrameSequence(frameSequences2[24]);

					wolf.setRefPixelPosition(this.dogOrigin[0],
							this.dogOrigin[1]);

					frameCounter = 0;
				}

				// Only tick 0 marks a cleared rope, and only while airborne. A jump that spans
				// tick 0 scores when it lands.
				if (tickTime == 0 && currentHeight > 0) {
					hitObstacle = true;
				}
			}
		}

		if (tripped) {

			wolf.nextFrame();
			frameCounter++;
			if (frameCounter > 30) {
				distance += 3;
				stats[3] -= 3;
				this.saveGame();
				unloadImages();
				winStatus = false;
				// readySubState 5 marks a result from this game. The other game passes 0.
				readySubState = 5;
				loadWatch();
				frameCounter = 0;
				nextState = 20;
			}
		}
		if (finished) {

			wolf.nextFrame();
			frameCounter++;
			if (frameCounter > 30) {
				distance += 3;
				stats[3] += 3;
				stats[5]++;
				stats[6] += 2;
				// counters[5] rises by one per win and stays capped at 2.
				counters[5] = counters[5] == 2 ? 2 : counters[5] + 1;
				this.saveGame();
				unloadImages();
				winStatus = true;
				readySubState = 5;
				loadWatch();
				frameCounter = 0;
				nextState = 20;
			}
		}
		// The check is exact equality with jumpGoal. jumpGoal is set only for levels 1 to 3 in
		// loadImages, so other levels keep its earlier value.
		if (hitCount == jumpGoal && !finished) {
			fixedFlag = false;
			finished = true;
			createEffect(4, failImage);
			wolf.setRefPixelPosition(this.dogOrigin[0],
					this.dogOrigin[1]);
			frameCounter = 0;
		}
	}
}
