package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Vehicle
{

     public Image topImage;

     public Image bottomImage;

     public Image frontImage;

     public int[] frameOrder = { 0, 1, 2, 3 };

     public int speedStep = 1;

     public int frameMax = 4;

     public boolean active;

     public int lane;

     public int lastY;

     public Sprite topSprite;

     public Sprite bottomSprite;

     public Sprite frontSprite;

     public int distance;

     public MainCanvas game;

     public int startX;

     public int laneOffset;

     public Vehicle(MainCanvas game)
    {
        this.game = game;
    }

     /**
      * Sends the vehicle back to an off-screen start; all three sprites and the player's hit sprite
      * must exist before this is called.
      */
     public final void reset()
    {
        // The upper bound is exclusive, so lane is 0, 1 or 2.
        lane = GameUtil.randomRange(0, 3);
        active = false;
        
        // Screen width 240 gives a start between 480 and 719.
        startX = GameUtil.randomRange(2 * GameUtil.screenWidth,3 * GameUtil.screenWidth);
        topSprite.setVisible(true);
        bottomSprite.setVisible(true);
        frontSprite.setVisible(true);
        game.menuScreen.player.hitSprite.setVisible(true);
    }
}
