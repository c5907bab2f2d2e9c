/*
 * Full-screen canvas that owns three screen objects and routes painting, input and per-tick
 * updates to the one selected by the static screen field. GameUtil.pauseFlag gates the routing:
 * while it is false, no screen is updated or gets input, and only a rotate message is drawn. start
 * resets all three screens and selects the menu. tick advances the current screen and then
 * repaints. update and pause load and unload assets for the menu and game screens only.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas{

	
	public midMain midlet;
	/**
	 * Values of the static screen field; each routing method compares screen against these in
	 * turn, so any other value routes nothing.
	 */
	public static int MENU_SCREEN=1;
	public static int GAME_SCREEN=2;
	public static int RESULT_SCREEN=3;
	
	public static int screen;
	public PlayScreen menuScreen;
	public GameScreen gameScreen;
	private Menu resultScreen;
	
	public static boolean active=true;
	public MainCanvas(midMain midlet) {
		this.midlet=midlet;
		setFullScreenMode(true);
		menuScreen =new PlayScreen(this);
		gameScreen =new GameScreen(this);
		resultScreen =new Menu(this);
	}

	
	protected final void sizeChanged(int w, int h) {
		// With a stored 320 by 240 size, a 320x240 change sets the flag true and enables the
		// screens, while 240x320 matches neither and sets it false.
		if(w==GameUtil.screenWidth || h==GameUtil.screenHeight){
			GameUtil.pauseFlag=true;
		}else{
			GameUtil.pauseFlag=false;
			if(screen == MENU_SCREEN){
				menuScreen.exitToMenu();
			}
		}
		
	}

	
	public final void update() {
		// Both loads share one try, so if the menu load throws, the game load is skipped and the
		// error is only printed.
		try{
			menuScreen.loadAssets();
			gameScreen.loadAssets();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	
	public final void pause() {
		menuScreen.unloadAssets();
		gameScreen.unloadAssets();
	}
	
	public final void start(){
		GameUtil.modeA=GameUtil.modeC;
		active=true;
		menuScreen.resetGame();
		gameScreen.reset();
		resultScreen.reset();
		// A second call also lands here, returning to the menu with every screen reset.
		screen=MENU_SCREEN;
		GameUtil.speed=50;
		// After a restart the canvas is shown already; setting it again makes MicroEmulator hide
		// it first, and hideNotify would pause the new game.
		if(!isShown()){
			Display.getDisplay(midlet).setCurrent(this);
		}
		
	}


	/**
	 * The play scene is drawn first on every screen, so the game and result screens paint over
	 * it.
	 */
	protected final void paint(Graphics g) {
		if(GameUtil.pauseFlag){
			//DRAW BG
			g.setColor(255,255,255);
			g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
			//DRAW SCREEN
			if(screen == MENU_SCREEN){
				menuScreen.paint(g);
			}else if(screen == GAME_SCREEN){
				menuScreen.paint(g);
				gameScreen.paint(g);
			}else if(screen == RESULT_SCREEN){
				menuScreen.paint(g);
				resultScreen.paint(g);
			}
		}else{
			g.setColor(0);
			// Fills getWidth and getHeight, the canvas's current size, rather than the stored
			// screen size.
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255,255,255);
			g.setFont(GameUtil.titleFont);
			// Message is laid out for the rotated orientation, so width and height are swapped
			g.drawString("PLEASE CHANGE ROTATION", (GameUtil.screenHeight-GameUtil.titleFont.stringWidth("PLEASE CHANGE ROTATION"))/2, (GameUtil.screenWidth-GameUtil.titleFont.getHeight())/2, 0);
		}
		

	}

	
	protected final void keyPressed(int keyCode) {
		if(GameUtil.pauseFlag){
			if(screen == MENU_SCREEN){
				menuScreen.keyPressed(keyCode);
			}else if(screen == GAME_SCREEN){
				gameScreen.keyPressed(keyCode);
			}else if(screen == RESULT_SCREEN){
				resultScreen.keyPressed(keyCode);
			}
		}
	}

	
	protected final void keyReleased(int keyCode) {
		if(GameUtil.pauseFlag){
			if(screen == MENU_SCREEN){
				menuScreen.keyReleased(keyCode);
			}
		}
	}

	
	protected final void pointerPressed(int x, int y) {
		if(GameUtil.pauseFlag){
			if(screen == MENU_SCREEN){
				menuScreen.pointerPressed(x, y);
			}
		}
			
	}

	
	protected final void pointerReleased(int x, int y) {
		if(GameUtil.pauseFlag){
			if(screen == MENU_SCREEN){
				menuScreen.pointerDragged(x, y);
			}else if(screen == GAME_SCREEN){
				gameScreen.pointerReleased(x, y);
			}else if(screen == RESULT_SCREEN){
				resultScreen.pointerPressed(x, y);
			}
		}
	}
	public final void pointerDragged(int x, int y) {
		if(GameUtil.pauseFlag){
			if(screen == MENU_SCREEN){
				menuScreen.pointerReleased(x, y);
			}
		}
		
	}



	
	protected final void hideNotify() {
		super.hideNotify();
		// Only hiding from the menu changes state: it moves to the game screen and stops a sound
		// on the midlet.
		if(screen==MENU_SCREEN){
			screen =GAME_SCREEN;
			midlet.sound.stop(1);
		}
	}

	
	protected final void showNotify() {
		super.showNotify();
	}


	public final void tick() {
		if(GameUtil.pauseFlag){
			if(screen == MENU_SCREEN){
				menuScreen.update();
			}else if(screen == GAME_SCREEN){
				
				gameScreen.update();
			}else if(screen == RESULT_SCREEN){
				resultScreen.scroll();
			}
		}
		// serviceRepaints blocks until paint has run, so each update is drawn before the next
		// tick.
		repaint();
		serviceRepaints();
	}
	
    
}
