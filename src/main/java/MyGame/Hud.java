/*
 * Draws and advances the in-game display: coin count beside an animated coin, a damage bar,
 * distance and best distance. loadImages builds the four corner backgrounds and the coin sprite
 * and must run before draw or update; reset zeroes the counters, derives tick intervals from
 * GameUtil.speed and reloads the best distance from Storage; update, called once per tick, steps
 * the coin animation and the distance, saving each new best and lowering GameUtil.speed every 500
 * units. After releaseImages, loadImages is needed again before drawing.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hud 
{

     public Hud(MainCanvas game)
	{
	}
     
     public final void loadImages()
     {
         try
         {
             // Corner backgrounds are one titleFont line tall and as wide as a nine-character
             // number; the bottom-left one, behind the damage row, fits eighteen characters.
             topLeftImage = GameUtil.scaleImage(Image.createImage("/reusable/button.png"), GameUtil.titleFont.stringWidth("100000000"), GameUtil.titleFont.getHeight());
         }
         catch (IOException exc)
         {
             exc.printStackTrace();
         }
         try
         {
             topRightImage = GameUtil.scaleImage(Image.createImage("/reusable/button.png"), GameUtil.titleFont.stringWidth("100000000"), GameUtil.titleFont.getHeight());
         }
         catch (IOException exc)
         {
             exc.printStackTrace();
         }
         try
         {
             bottomRightImage = GameUtil.scaleImage(Image.createImage("/reusable/button.png"), GameUtil.titleFont.stringWidth("100000000"), GameUtil.titleFont.getHeight());
         }
         catch (IOException exc)
         {
             exc.printStackTrace();
         }
         try
         {
             bottomLeftImage = GameUtil.scaleImage(Image.createImage("/reusable/button.png"), GameUtil.titleFont.stringWidth("100000000000000000"), GameUtil.titleFont.getHeight());
         }
         catch (IOException exc)
         {
             exc.printStackTrace();
         }
         Image image = null;
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 // Each coin frame is 5.375% of the height in landscape or 7.5% of the width in
                 // portrait, times 6 columns by 1 row: a 240-wide portrait screen gives 18px
                 // frames on a 108 by 18 sheet.
                 image = GameUtil.scaleImage(Image.createImage("/page3/play/coins.png"), (int)(0.05375D*GameUtil.screenHeight) * scaleX, (int)(0.05375 * GameUtil.screenHeight) * scaleY);
             }
             else
             {
                 image = GameUtil.scaleImage(Image.createImage("/page3/play/coins.png"), (int)(0.075D*GameUtil.screenWidth) * scaleX, (int)(0.075 * GameUtil.screenWidth) * scaleY);
             }
         }
         catch (IOException exc)
         {
             exc.printStackTrace();
         }
         coinSprite = new Sprite(image, image.getWidth() / scaleX, image.getHeight() / scaleY);
         // The sequence runs frame 0 up to 5 and back, so the coin spins forward then reverses.
         coinSprite.setFrameSequence(frameSequence);
     }

     public final void releaseImages()
     {
         topLeftImage = null;
         coinSprite = null;
         topRightImage = null;
         bottomRightImage = null;
         bottomLeftImage = null;
     }

     public final void reset()
     {
         collectedCoins = 0;
         ticks = 0;
         frameTicks = 0;
         // Intervals count update calls: speed 20 gives a coin frame every 10 calls and a distance
         // step every 12.
         frameInterval = 200 / GameUtil.speed;
         coinCount = 0;
         // Damage starts equal to its maximum, so the bar first draws full.
         damageValue = 5;
         damageMax = 5;
         distance = 0;
         bestDistance = 0;
         distanceTicks = 0;
         distanceInterval = 250 / GameUtil.speed;
         
         String s;
         // A stored high score replaces the zero set above; an empty entry keeps it at 0.
         if((s = Storage.load("highScore").trim()) != null && s.length() != 0)
         {
        	 bestDistance = Integer.parseInt(s);
             return;
         }
         
         bestDistance = 0;
     }

     public final void draw(Graphics graphics)
     {    	
         // Anchor 20 is Graphics.TOP | Graphics.LEFT; right-hand images sit flush with the right
         // edge and the lower pair sits below the upper pair.
         graphics.drawImage(topLeftImage, 0, 0, 20);
         graphics.drawImage(topRightImage, GameUtil.screenWidth - topRightImage.getWidth(), 0, 20);
         graphics.drawImage(bottomRightImage, GameUtil.screenWidth - bottomRightImage.getWidth(), topRightImage.getHeight(), 20);
         graphics.drawImage(bottomLeftImage, 0, topLeftImage.getHeight(), 20);
         
         coinSprite.setPosition(0, 0);
         coinSprite.paint(graphics);
         graphics.setColor(255, 255, 255);
         graphics.setFont(GameUtil.textFont);
         graphics.drawString("X" + coinCount, coinSprite.getWidth(), 0, 20);
         graphics.drawString(" Damage:", 0, topLeftImage.getHeight(), 20);
         graphics.drawString(" Dist: " + distance, GameUtil.screenWidth - topRightImage.getWidth(), 0, 20);
         graphics.drawString(" Best: " + bestDistance, GameUtil.screenWidth - bottomRightImage.getWidth(), topRightImage.getHeight(), 20);
         graphics.drawRect(GameUtil.smallFont.stringWidth("Damage"), topLeftImage.getHeight() + 1, GameUtil.screenWidth / 3, GameUtil.screenWidth / 16);
         graphics.setColor(255, 0, 0);
         // Multiplying before dividing keeps the fill from rounding to 0: on a 240-wide screen the
         // bar is 80 wide and damage 3 of 5 fills 48.
         graphics.fillRect(GameUtil.smallFont.stringWidth("Damage"), topLeftImage.getHeight() + 1, ((GameUtil.screenWidth / 3) * damageValue) / damageMax, GameUtil.screenWidth / 16);
     }

     public final void update()
     {     
    	frameTicks++;
         // An equality test with a reset to 0, so an interval of 10 advances the coin on every
         // tenth call.
         if (frameTicks == frameInterval)        	 	
         {
        	 coinSprite.nextFrame();
            frameTicks = 0;
         }
         
         distanceTicks++;
         if(distanceTicks == distanceInterval)
         {
        	 distance++;
        	 // The best is saved on each step that beats it, so the stored score follows the run
        	 // as it goes.
        	 if(distance > bestDistance)
        	 {
        		 bestDistance =  distance; 
                 Storage.save("highScore", "" + bestDistance);
        	 }
        	 // every 500 distance units the game speeds up (smaller tick divisor)
        	 if(distance %500 == 0 && GameUtil.speed >= 10)
        	 {
        		 // The step only runs while speed is at least 10, so it never takes speed below 5.
        		 GameUtil.speed -= 5;
        	 }
        	distanceTicks = 0; 
         }
     }

     public Image topLeftImage;

     private Image topRightImage;

     private Image bottomRightImage;
     
     private Image bottomLeftImage;
     
     private Sprite coinSprite;

     private int scaleY = 1;
     
     private int scaleX = 6;
     
     private int frameSequence[] =
         {
             0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0
         };

     private int collectedCoins;

     private int ticks;

     private int frameTicks;

     private int frameInterval;

     public int coinCount;
     
     private int damageMax;
     public int damageValue;
     
     /**
      * Static, so every Hud shares these values and they outlive any one instance; reset zeroes
      * both before reloading the best.
      */
     private static int distance = 0;
     private static int bestDistance = 0;
     private int distanceTicks;
     private int distanceInterval;
}
