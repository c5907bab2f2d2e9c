package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * One coin of the CoinManager's row, cut from the same coins.png sheet as the HUD icon.
 */
public final class Coin
{

     public MainCanvas game;

     public int column = 6;

     public int row = 1;

     public Sprite sprite;

     public int x;

     public int y;

     public int[] frameSequence = { 0, 1, 2, 3, 4, 5 };

     public int frameIndex;

     public int frameDelay;

     public int frameCounter;

     /**
      * 0 while the coin scrolls with the road; collectedState while it flies to the corner.
      */
     public int state;

     public int collectedState = 1;

     public boolean collected;

     public Coin(MainCanvas game)
    {
        this.game = game;
    }
}
