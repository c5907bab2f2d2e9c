package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * The scenery behind the road, tiled three times across from scrollX.
 */
public final class Background
{

     public MainCanvas canvas;

     public Sprite sprite;

     public int scrollX;

     public int scrollY;

     public Background(MainCanvas canvas)
    {
        this.canvas = canvas;
    }
}
