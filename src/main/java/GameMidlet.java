import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

/**
 * An abstract class for making general game loops on mobile phones.
 * Extends {@link MIDlet} to handle the application lifecycle and
 * implements {@link Runnable} to execute a dedicated game loop thread.
 */
abstract class GameMidlet extends MIDlet implements Runnable, PlayerListener {
	
	/**Singleton midlet instance.*/
	protected static MIDlet midlet;
	/**Canvas for drawing on.*/
	protected static FullCanvas canvas;
	/**Running thread.*/
	private static Thread thread;
	/**Start time of the current frame.*/
	protected static long lastTime;
	/**Current time for the frame interval.*/
	protected static long currentTime;
	int state = 0;
	
	//For input
	
	/**Keys held down.*/
	protected static int heldKeys;
	/**Keys pressed since the last frame.*/
	private static int queuedKeys;
	/**Key state now.*/
	private static int keyState;
	/**Last key state.*/
	private static int lastKeyState;
	/**Pressed keys from user input.*/
	protected static int pressedKeys;
	/**Keys to repeat.*/	
	protected static int repeatKeys;
	/**Time countdown for repeating keys.*/
	private static  int repeatCountdown;
	/**Graphics for current frame.*/
	private static Graphics graphics;
	/**Soft key code.*/
	protected static int leftSoftKeyCode = -12;
	
	//for music
	
	/**Player for sounds and tunes.*/
	protected  Player player;
	/**Flag indicating end of media.*/
	protected static boolean mediaEnded = false;

	//Other data
	
	protected static boolean running = true;
	/**Game class.*/
	private static Class gameClass;
	/**Flag indicating pause.*/
	protected static boolean paused = false;
	/**Random value generator.*/
	private static Random random;
	/**Frames per second.*/
	protected static int fps;
	/**Frame count.*/
	protected static  int frameCount = 0;
	/**FPS elapsed time.*/
	private static long fpsWindowStart;
	/**Horizontal offset.*/
	protected static int offsetX;
	/**Vertical offset.*/
	protected static int offsetY;
	

	
	//Constructors
	
	/**
	 * Create a mobile game with actual timer settings and show itself.
	 * To make this game, define abstract methods to implement game logic and draw level view.
	 */
	GameMidlet(){
	
		// The static fields are set before the thread starts, because run and the canvas read
		// them.
		midlet = this;
		gameClass = this.getClass();
		random = new Random(System.currentTimeMillis());
		
	    canvas = new FullCanvas() {
	        {
	            offsetX = 0; 
	            offsetY = 0; 
	        }
	        
	        protected void paint(Graphics g) {
	            // Remember the graphics of the current frame
	            setGraphics(g);

	            // Errors while clearing or clipping are swallowed so that render is still called.
	            try {
	                // Clear the screen and set up the drawing area
	                g.setColor(0x000000);
	                g.fillRect(0, 0, getWidth(), getHeight());

	                g.translate(offsetX, offsetY);
	                // The clip is set after translate, so the 240 by 320 area starts at the
	                // offset.
	                g.setClip(0, 0, 240, 320);
	            } catch (Exception e) {
	            }

	            // Let the game draw its view
	            GameMidlet.this.render(g);
	        }
			
			
			//Process keystates and scan keys
			 protected final void keyPressed(int key) {
				    // Each key sets one bit in both masks; keyReleased must clear the same held bit
				    // for the same key, and the queued bit stays until the game loop has read it.
				    switch (key) {
				        // --- Navigation, fire and soft keys ---
				        case -1: case 1: holdKeys(0x1); queueKeys(0x1); break;
				        case -2: case 2: holdKeys(0x2); queueKeys(0x2); break;
				        case -3: case 3: holdKeys(0x4); queueKeys(0x4); break;
				        case -4: case 4: holdKeys(0x8); queueKeys(0x8); break;
				        case -5: case 5: holdKeys(0x10); queueKeys(0x10); break;
				        case -6: case 6: holdKeys(0x400); queueKeys(0x400); break;
				        case -7: case 7: holdKeys(0x800); queueKeys(0x800); break;
				        // --- Number keys 0-9 ---
				        case Canvas.KEY_NUM0: holdKeys(0x200000); queueKeys(0x200000); break;
				        case Canvas.KEY_NUM1: holdKeys(0x1000);  queueKeys(0x1000);  break;
				        case Canvas.KEY_NUM2: holdKeys(0x2000);  queueKeys(0x2000);  break;
				        case Canvas.KEY_NUM3: holdKeys(0x4000);  queueKeys(0x4000);  break;
				        case Canvas.KEY_NUM4: holdKeys(0x8000);  queueKeys(0x8000);  break;
				        case Canvas.KEY_NUM5: holdKeys(0x10000);  queueKeys(0x10000);  break;
				        case Canvas.KEY_NUM6: holdKeys(0x20000);  queueKeys(0x20000);  break;
				        case Canvas.KEY_NUM7: holdKeys(0x40000);  queueKeys(0x40000);  break;
				        case Canvas.KEY_NUM8: holdKeys(0x80000);  queueKeys(0x80000);  break;
				        case Canvas.KEY_NUM9: holdKeys(0x100000);  queueKeys(0x100000);  break;
				        default:
				            break;
				    }
				}

				 protected final void keyReleased(int key) {
				    switch (key) {
				        // --- Navigation, fire and soft keys ---
				        case -1: case 1: releaseKeys(~0x1); break;
				        case -2: case 2: releaseKeys(~0x2); break;
				        case -3: case 3: releaseKeys(~0x4); break;
				        case -4: case 4: releaseKeys(~0x8); break;
				        case -5: case 5: releaseKeys(~0x10); break;
				        case -6: case 6: releaseKeys(~0x400); break;
				        case -7: case 7: releaseKeys(~0x800); break;
				        // --- Number keys 0-9 ---
				        case Canvas.KEY_NUM0: releaseKeys(~0x200000); break;
				        case Canvas.KEY_NUM1: releaseKeys(~0x1000);  break;
				        case Canvas.KEY_NUM2: releaseKeys(~0x2000);  break;
				        case Canvas.KEY_NUM3: releaseKeys(~0x4000);  break;
				        case Canvas.KEY_NUM4: releaseKeys(~0x8000);  break;
				        case Canvas.KEY_NUM5: releaseKeys(~0x10000);  break;
				        case Canvas.KEY_NUM6: releaseKeys(~0x20000);  break;
				        case Canvas.KEY_NUM7: releaseKeys(~0x40000);  break;
				        case Canvas.KEY_NUM8: releaseKeys(~0x80000);  break;
				        case Canvas.KEY_NUM9: releaseKeys(~0x100000);  break;
				        default: break;
				    }
				}

			 protected void hideNotify() {
			        paused = true;
			        // The catch also covers player still being null.
			        try { player.stop(); } catch(Exception e) {}
			    }

			    protected void showNotify() {
			       
			    }
			
		};
		
		// Set the display
		Display.getDisplay(this).setCurrent(canvas);

		// Create the game loop thread; startApp starts it once the game class is constructed
		thread = new Thread(this);
	} 
  public final void startApp()
  {
	  if (!thread.isAlive()) thread.start();
  }
    
  public void pauseApp()
  {
	  paused = true;
		try {player.stop();} catch(Exception e) {}
  }
    
  public final void destroyApp(boolean unconditional)
  {
	  running = false;
		try {player.close();} catch(Exception e) {}
  }
    
  public abstract void update();
  public abstract void render(Graphics g);
  /**
   * Returns random integer from the specified range.
   * 
   * @param start start of range
   * @param end end of range
   * @return random integer from [{@code start},{@code end}]
   */
  public static final int randomRange(int start, int end) {		
		// Shifting right without sign makes the value non-negative, so the remainder stays in
		// range; for start 3 and end 5 the value is taken modulo 3, then 3 is added, giving 3 to
		// 5. If end is start minus one, the divisor is zero and this throws ArithmeticException.
		return (random.nextInt()>>>1)%(end-start+1)+start;
  }
  
  //Game loop
  
  /**
   * Game loop. Updates the game and redraws the canvas about every 50 ms.
   */
  public final void run() {
	  
	  while(running)
	  {
		  // Any exception ends only this pass; the loop ends once destroyApp clears running.
		  try
		  {
			  //Count frames per second
			  frameCount++;
			  // With 50 ms frames about 20 frames fit in a window just over one second, so fps
			  // reads about 20.
			  if(lastTime - fpsWindowStart >1000)
			  {
				 fps = frameCount;
				 frameCount = 0;
				 fpsWindowStart = lastTime;
			  }
			 update();
			 Thread.sleep(10);
			 
			//Redraw canvas
			canvas.repaint(offsetX,offsetY,240,320);
			
			//Let the system repaint
			canvas.serviceRepaints();
			
			//Key event processing
			// Queued bits are merged into this frame's state, then cleared, so each queued press
			// lasts exactly one frame; the lock keeps a key event from falling between the two.
			synchronized (GameMidlet.class) {
				keyState = heldKeys|queuedKeys;
				queuedKeys = 0;
			}
			// Only keys down now but not last frame count as pressed, so a held key reports once.
			pressedKeys = keyState & ~lastKeyState;
			repeatKeys = pressedKeys;
			
			// After any change the countdown restarts at 1, so a key held unchanged repeats on
			// every frame from the second one on.
			if(keyState!= lastKeyState) repeatCountdown = 1;
			else if(--repeatCountdown == 0 )
			{
				repeatKeys = keyState;
				repeatCountdown = 1;
			}
			lastKeyState = keyState;
			
			//Keep a frame interval of 50 ms
			currentTime = System.currentTimeMillis();
			// Time since the previous frame ended, covering update, the 10 ms sleep and the
			// repaint; the sleep pads the frame to at least 50 ms.
			long elapsed = currentTime - lastTime;
			if (elapsed < 50)
				Thread.sleep(50-elapsed);
			
			// Taken after the sleep, so the next frame and the FPS window are measured from here.
			lastTime = System.currentTimeMillis();
			
			
		} catch (Exception e )
      {	     
      }
	 }	  
 }
  
  //System methods

  /**Processes notifications from the player.*/
  public void playerUpdate (Player player , String event, Object eventData  ) {		
		if (event == PlayerListener.END_OF_MEDIA) mediaEnded = true;		
	}
  
//Shortcut methods
  
  static Graphics setGraphics(Graphics g) {return graphics = g;}
  
  
  static synchronized int holdKeys(int newKey) {return heldKeys |= newKey;}
  
  static synchronized int queueKeys(int newKey) {return queuedKeys|= newKey;}
  
  static synchronized int releaseKeys(int mask) {return heldKeys &= mask;}
  
  static synchronized int clearQueuedKeys(int mask) {return queuedKeys &= mask;}
  
  /**Drops held and queued keys, so that the press that paused or left a screen does not act again; pressedKeys stays for this frame.*/
  static void clearKeys() {releaseKeys(0); clearQueuedKeys(0);}

  
}
