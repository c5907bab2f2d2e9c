/*
 * Holds one actor's state as public fields with defaults that other code reads and writes
 * directly: speed and step size, animation frame counts and order, sprite-sheet layouts, position,
 * score, level, smoke timing and four sprites. The constructor only keeps the canvas.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Actor {

	public    MainCanvas canvas;
	public    int speed = 1;
	 //frame
	public    int maxFrames = 5;
	public    int frameCount = 4;    
	/**
	 * Lists frame indices 0 to 3, one per column of the four-by-one player sheet.
	 */
	public    int[] frameOrder = {
	    0, 1, 2, 3
	};
	/**
	 * The player sheet is frameColumns by frameRows frames, the smoke sheet smokeColumns by
	 * smokeRows.
	 */
	public    int frameColumns = 4;
	public    int frameRows = 1;
	public    int smokeColumns = 4;
	public    int smokeRows = 1;
	    
	public    int idleFrame = 1;
	public    int walkFrame = 2;

	public    int touchY;
	public    int height;
	public    int frameCounter;
	public    int frameDelay;
	public    int posX;
	public    int posY;
	public    boolean knockedBack = false;
	public    boolean smokeActive;
	public    int level = 1;
	public    int stepX;
	public    int score;
	public    int smokeTime;
	public    int smokeDuration;
	
	public    Sprite shieldSprite;
	public    Sprite idleSprite;
	public    Sprite smokeSprite;  
	public    Sprite hitSprite;	

	/**
	 * Static, so every Actor instance shares these three values.
	 */
	public    static int sharedTotal;
	public    static int sharedCount;
	public    static int sharedLimit;

	
	public Actor(MainCanvas canvas) {
		int[] frameSequence = {0, 1, 2, 3, 4};
		this.canvas = canvas;
	}
	
	private   int timer=0;
	

}
