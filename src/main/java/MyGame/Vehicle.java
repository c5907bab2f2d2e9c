package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Vehicle
{

     public Image topImage;

     public Image bottomImage;

     public Image frontImage;

     public int[] frameOrder = { 0, 1, 2, 3 };

     public int frameRows = 1;

     public int frameColumns = 4;

     public boolean hit;

     public int kind;

     public int frameCounter;

     public Sprite topSprite;

     public Sprite bottomSprite;

     public Sprite frontSprite;

     public int frameDelay;

     public MainCanvas game;

     public int posX;

     public int posY;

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
        // The upper bound is exclusive, so kind is 0, 1 or 2.
        kind = GameUtil.randomRange(0, 3);
        hit = false;
        
        // Screen width 240 gives a start between 480 and 719.
        posX = GameUtil.randomRange(2 * GameUtil.screenWidth,3 * GameUtil.screenWidth);
        topSprite.setVisible(true);
        bottomSprite.setVisible(true);
        frontSprite.setVisible(true);
        game.menuScreen.player.hitSprite.setVisible(true);
    }
}
