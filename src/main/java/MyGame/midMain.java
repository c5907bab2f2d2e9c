package MyGame;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: builds the canvas, the shared images and the sound on the first startApp, then ticks
 * the canvas from its own thread while the MIDlet runs.
 */
public final class midMain extends MIDlet implements Runnable {

	public SoundPlayer sound;
	public MainCanvas canvas;
	/**
	 * The thread that ticks the canvas; the loop ends once this no longer names it.
	 */
	public Thread loop;

	protected final void startApp() {
		if (canvas == null) {
			canvas = new MainCanvas(this);
			GameUtil.screenWidth = canvas.getWidth();
			GameUtil.screenHeight = canvas.getHeight();
			// The pause icon's side, as PlayScreen sizes it; loadImages scales to it.
			if (GameUtil.screenHeight < GameUtil.screenWidth) {
				GameUtil.margin = (int)(0.125*GameUtil.screenHeight);
			} else {
				GameUtil.margin = (int)(0.16666666666666663*GameUtil.screenWidth);
			}
			// MainCanvas.start divides by speed before it sets it.
			GameUtil.speed = 50;
			GameUtil.loadImages();
			sound = new SoundPlayer(this);
			canvas.update();
			canvas.start();
		} else {
			canvas.update();
		}
		loop = new Thread(this);
		loop.start();
	}

	public final void run() {
		while (loop == Thread.currentThread()) {
			canvas.tick();
			try {
				// twenty ticks a second
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	protected final void pauseApp() {
		stopLoop();
		canvas.pause();
	}

	protected final void destroyApp(boolean unconditional) {
		stopLoop();
		sound.stop(1);
	}

	// waits out the tick in progress, so that nothing is released under it
	private void stopLoop() {
		Thread ticking = loop;
		loop = null;
		if (ticking != null && ticking != Thread.currentThread()) {
			try {
				ticking.join();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Mode 0 leaves the MIDlet; any other mode starts a new game and shows screen.
	 */
	public final void Display(int mode, int screen) {
		if (mode == 0) {
			destroyApp(true);
			notifyDestroyed();
		} else {
			canvas.start();
			MainCanvas.screen = screen;
		}
	}

	// opens the game's advert link, the JAD's Ad-URL
	public final void Advertisement() {
		try {
			platformRequest(getAppProperty("Ad-URL"));
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Where an ad service would show a full-screen advert before the pause or result overlay; none
	 * runs here, so the canvas stays current.
	 */
	public final void full() {
		Display.getDisplay(this).setCurrent(canvas);
	}
}
