package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * The one power-up on the road: kind 0 health, 1 nitrous, 2 shield, with the timers of the
 * nitrous and shield effects.
 */
public final class PowerUps
{

     public MainCanvas canvas;

     public Sprite healthSprite;

     public Sprite nitrousSprite;

     public Sprite shieldSprite;

     public int frameColumns = 4;

     public int frameRows = 1;

     public int[] frameOrder = { 0, 1, 2, 3 };

     public int frameCounter;

     public int frameDelay;

     public boolean nitrousActive;

     public boolean shieldActive;

     public int nitrousDuration;

     public int nitrousTime;

     public int shieldDuration;

     public int shieldTime;

     public int posX;

     public int posY;

     public int kind;

     public int scrollStep;

     public PowerUps(MainCanvas canvas)
    {
        this.canvas = canvas;
    }

     /**
      * Brings the power-up back off-screen right as a random kind, centred on a random lane line;
      * a pickup hid one sprite, so all three are shown again.
      */
     public final void respawn()
    {
        kind = GameUtil.randomRange(0, 3);
        posX = GameUtil.randomRange(GameUtil.screenWidth, 2 * GameUtil.screenWidth);
        posY = canvas.menuScreen.road.laneLines[GameUtil.randomRange(0, 6)] - healthSprite.getHeight() / 2;
        healthSprite.setVisible(true);
        nitrousSprite.setVisible(true);
        shieldSprite.setVisible(true);
    }
}
