/*
 * Keeps a row of six animated coins: the constructor creates each Coin, loadImages gives every
 * coin a sprite sized from the road strip height, and layout lines them up and resets their
 * animation. The road sprites must be loaded before loadImages, and loadImages must run before
 * layout, which reads each sprite's size.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CoinManager {

	/**
	 * Read when the array below is created, so changing it later leaves the array at its old
	 * length.
	 */
	public int count = 6;
	
    public Coin[] coins = new Coin[count];
    
    public int totalWidth;
    
    
     public CoinManager(MainCanvas game)
	{
		for (int i = 0; i < count; i++)
        {
            coins[i] = new Coin(game);
        } 
	}
     
     
     
     public final void loadImages()
     {

         // Create the animated sprite of every coin, sized from the road strips
         for (int coinIndex = 0; coinIndex < count; coinIndex++)
         {
             Coin coin = coins[coinIndex];
             Image image = null;
             try
             {
                 if (GameUtil.screenHeight < GameUtil.screenWidth)
                 {
                     // Each frame is a third of a strip height, truncated before multiplying: strip
                     // height 50 gives 16px frames and a sheet 16*column by 16*row.
                     image = GameUtil.scaleImage(Image.createImage("/page3/play/coins.png"), coin.game.menuScreen.road.roadSprites[0].getHeight() / 3 * coin.column, coin.game.menuScreen.road.roadSprites[0].getHeight() / 3 * coin.row);
                 }
                 else
                 {
                     image = GameUtil.scaleImage(Image.createImage("/page3/play/coins.png"), coin.game.menuScreen.road.roadSprites[0].getHeight() / 3 * coin.column, coin.game.menuScreen.road.roadSprites[0].getHeight() / 3 * coin.row);
                 }
             }
             catch (IOException exc)
             {
                 exc.printStackTrace();
             }
             // The sheet splits into column by row frames, so 16px frames come back at 16 by 16.
             coin.sprite = new Sprite(image, image.getWidth() / coin.column, image.getHeight() / coin.row);
         }
     }

     public final void layout(int x, int y)
     {
    	// Place the coins side by side and reset their animation state
         for (int coinIndex = 0; coinIndex < count; coinIndex++)
         {
        	 Coin coin = coins[coinIndex];
        	 
             // Coins sit one sprite width apart from x and one sprite height below y: 16px sprites
             // from x 100 land at 100, 116 and so on up to 180.
             coin.x = x + coinIndex * coins[coinIndex].sprite.getWidth();
             coin.y = y + coin.sprite.getHeight();
             coin.sprite.setFrameSequence(coin.frameSequence);
             coin.frameIndex = 0;
             // GameUtil.speed must be non-zero here; speed 20 gives a delay of 10.
             coin.frameDelay = 200 / GameUtil.speed;
             coin.frameCounter = 0;
             coin.collected = false;
             totalWidth = x + coinIndex * coins[coinIndex].sprite.getWidth();
         }
         // totalWidth ends as the row's right edge, not its width: the last left x of 180 plus 16
         // gives 196.
         totalWidth += coins[0].sprite.getWidth();
     }
}
