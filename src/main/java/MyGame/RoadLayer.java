package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds roadCount full-width road strips loaded from road_0.png upward.
 */
public final class RoadLayer
{

     public int roadCount = 3;

     public Sprite[] roadSprites = new Sprite[roadCount];

     public int scrollX;

     public int roadOffsets[] = new int[roadCount];

     private int tileCount = 6;

     public int[] laneLines = new int[tileCount];

     public MainCanvas game;

     public int playerLane;

     public int scrollY;

     public int line0Y;

     public int line1Y;

     public int line2Y;

     public int line3Y;

     public int line4Y;

     public int line5Y;

     public RoadLayer(MainCanvas game)
    {
        this.game = game;
    }

    public final void loadRoadImages()
    {
        Image image = null;
        for (int i = 0; i < roadCount; i++)
        {
            try
            {
                // Strip height is a quarter of the screen left after two HUD rows and the pause
                // icon, so those images must be loaded first. Height 320, HUD row 20 and icon 40
                // give (320 - 80) / 4 = 60.
                image = GameUtil.scaleImage(Image.createImage("/page3/play/roadpack/road_" + i + ".png"), GameUtil.screenWidth, (GameUtil.screenHeight - ((2 * game.menuScreen.hud.topLeftImage.getHeight()) + game.menuScreen.pauseIcon.getHeight())) / 4);
            }
            catch (IOException exc)
            {
                exc.printStackTrace();
            }
            // One frame covering the whole scaled image.
            roadSprites[i] = new Sprite(image, image.getWidth(), image.getHeight());
        }
    }
}
