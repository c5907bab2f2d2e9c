/*
 * Shared static state and helpers: screen size, sound and pause flags, speed, margin, fonts and a
 * few images, plus a bounded random number and the scaler that every class uses to size its loaded
 * pictures. screenWidth, screenHeight and margin must be set before loadImages runs, because it
 * sizes the digit, button, ads and fade images from them and from textFont.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameUtil
{
		
    public static Image buttonImage;
    
    public static Image fadeImage;

    public static Image adsImage;

    public static boolean soundEnabled = true;

    public static boolean pauseFlag = true;

    public static int margin = 0;

    /**
     * Divisor that Hud and CoinManager turn into tick intervals such as 200 / speed; Hud lowers it
     * as distance grows, and the shorter intervals apply once they are computed again.
     */
    public static int speed;

    public static Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    static
    {
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    }

    public static Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font symbolFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    static
    {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
    }
    
    public static int highlightColor = 0xffff00;

    public static int screenWidth;
    public static int screenHeight;
    
    private static int digitCols = 10;
    private static int digitRows = 1;

    public static int modeA = 2;
    public static int modeB = 0;
    public static int modeC = 1;
    public static int modeD = 2;

    public static void toggleSound()
    {
        if (soundEnabled)
        {
            soundEnabled = false;
        }
        else
        {
            soundEnabled = true;
        }
    }

    // One generator for every call: CLDC seeds a new Random from the clock, so generators made in
    // the same millisecond give the same values.
    private static Random random = new Random();

    /**
     * Returns min up to but not including max: the remainder of a random int by the span lies
     * strictly between minus span and span, and flipping a negative one gives 0 to span - 1. With
     * min 0 and max 3, remainders -2 to 2 become 0 to 2.
     */
    public static int randomRange(int min, int max)
    {
        int randomValue;

        randomValue = random.nextInt() % (max - min);
        
        if(randomValue < 0)
        	randomValue = -randomValue;
    
        randomValue = min + randomValue;
        return randomValue;
    }

    public static void loadImages()
    {
    	Image digitImage;
        // A missing resource ends the block at that image; images assigned before it keep their
        // new values and the rest keep their old ones, with no report.
        try
        {
            // The digit cell is 5% of the shorter screen side: a 240 by 320 portrait screen gives
            // 12px cells on a 120 by 12 strip.
            if (screenWidth < screenHeight)
            {
                digitImage = GameUtil.scaleImage(Image.createImage("/reusable/numbers.png"), (int) (screenWidth * 0.05D) * digitCols, (int) (screenWidth * 0.05D) * digitRows);
                buttonImage = GameUtil.scaleImage(Image.createImage("/reusable/button.png"), textFont.stringWidth("DDDDDDDDDDDD") + 2 *textFont.stringWidth("D"),(int) (1.5 * textFont.getHeight()));
                
                GameUtil.scaleImage(Image.createImage("/reusable/back.png"), (margin),(margin));
            }
            else
            {
                digitImage = GameUtil.scaleImage(Image.createImage("/reusable/numbers.png"), (int) (screenHeight * 0.05D) * digitCols, (int) (screenHeight * 0.05D) * digitRows);
                buttonImage = GameUtil.scaleImage(Image.createImage("/reusable/button.png"), textFont.stringWidth("DDDDDDDDDDDD") + 2 *textFont.stringWidth("D"),(int) (1.5 * textFont.getHeight()));
                
                GameUtil.scaleImage(Image.createImage("/reusable/back.png"), (margin),(margin));
            }
            // The ads banner spans the width between the two side margins and is one margin tall.
            adsImage = GameUtil.scaleImage(Image.createImage("/reusable/ads.png"), screenWidth - 2 *margin, (margin));
            fadeImage = GameUtil.scaleImage(Image.createImage("/page2/fade.png"), screenWidth, screenHeight);
            
            // create a sprite using the loaded image
            Sprite digitSprite = new Sprite(digitImage, digitImage.getWidth() / digitCols, digitImage.getHeight() / digitRows);
        }
        catch (IOException e)
        {}
    }

    // Resizes an image with alpha-weighted bilinear filtering; sample positions are in 1/16 pixel fixed point.
    public static Image scaleImage(Image image, int destWidth, int destHeight)
    {

        int srcWidth;
        int srcHeight;

        int[] xmax;
        int[] ymax;
        int[] xnew = new int[2];
        int[] ynew = new int[2];
        int[] ydiff = new int[2];
        int[] xdiff = new int[2];

        // The whole source is read as ARGB ints with a scan length equal to the width, so pixel
        // (x, y) sits at x + y * width.
        int srcPixels[] = new int[image.getHeight() * image.getWidth()];

        image.getRGB(srcPixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        int destPixels[] = new int[destWidth * destHeight];

        
        srcWidth = image.getWidth();
        xmax = new int[destWidth];
        for (int i = 0; i < destWidth; i++)
        {
            
            // Maps destination column i to the centre of its source footprint in sixteenths of a
            // pixel, minus 8 to move from pixel centres to pixel origins. Scaling 4 columns to 2,
            // i = 0 gives 32 / 2 - 8 = 8, halfway between columns 0 and 1, and i = 1 gives 96 / 2
            // - 8 = 40, halfway between columns 2 and 3.
            xmax[i] = (((2 * i + 1) * srcWidth) << 3) / destWidth - 8;
            // Clamping at the edges leaves a zero fraction, so the second tap repeats the border
            // pixel instead of reading past it.
            if (xmax[i] < 0)
            {
                xmax[i] = 0;
            }
            else if (xmax[i] > ((srcWidth - 1) << 4))
            {
                xmax[i] = ((srcWidth - 1) << 4);
            }
        }
        
        srcHeight = image.getHeight();
        ymax = new int[destHeight];
        
        for (int j = 0; j < destHeight; j++)
        {
            ymax[j] = (((2 * j + 1) * srcHeight) << 3) / destHeight - 8;
            if (ymax[j] < 0)
            {
                ymax[j] = 0;
            }
            else if (ymax[j] > ((srcHeight - 1) << 4))
            {
                ymax[j] = ((srcHeight - 1) << 4);
            }

        }

        for (int y = 0; y < destHeight; y++)
        {
            // Splits the position into a whole row and weights out of 16: fraction 5 weights the
            // upper row 11 and the lower row 5.
            ynew[0] = ymax[y] >>> 4;
            ydiff[1] = ymax[y] & 0xf;
            ydiff[0] = 16 - ydiff[1];

            // With no fraction the second row repeats the first, and its zero weight makes the
            // loop below skip it.
            ynew[1] = ydiff[1] == 0 ? ynew[0] : ynew[0] + 1;
            for (int x = 0; x < destWidth; x++)
            {
                xnew[0] = xmax[x] >>> 4;
                xdiff[1] = xmax[x] & 0xf;
                xdiff[0] = 16 - xdiff[1];
                xnew[1] = xdiff[1] == 0 ? xnew[0] : xnew[0] + 1;

                int totalWeight = 0;
                int totalA = 0;
                int totalR = 0;
                int totalG = 0;
                int totalB = 0;
                int destA = 0;

                for (int i = 0; i < 2; i++)
                {
                    for (int j = 0; j < 2; j++)
                    {
                        // The nonzero weights always add up to 16 * 16 = 256, so totalWeight is
                        // 256 at every pixel.
                        if (ydiff[i] == 0 || xdiff[j] == 0)
                        {
                            continue;
                        }

                        // Calculate weight...
                        int wt = xdiff[j] * ydiff[i];

                        // Accumulate weighted value
                        totalWeight += wt;

                        int index = xnew[j] + ynew[i] * image.getWidth();
                        int color = srcPixels[index];

                        // Accumulate alpha value
                        int a = (color >>> 24);

                        // A fully transparent tap adds weight but no colour, which lowers the
                        // alpha without darkening the RGB.
                        if (a != 0)
                        {
                            a = a * wt;
                            totalA += a;

                            // Accumulate weighted R, G, and B values
                            int r = (color >>> 16) & 0xFF;
                            int g = (color >>> 8) & 0xFF;
                            int b = (color & 0xFF);
                           
                            // Colour is weighted by alpha times tap weight, so a nearly clear
                            // pixel barely tints the result.
                            totalR += (a * r);
                            totalG += (a * g);
                            totalB += (a * b);
                        }
                    }
                }

                if (totalA > 0)
                {
                    // Two taps of weight 128, with alpha 255 and 0, give 255 * 128 / 256 = 127; if
                    // every tap is transparent the pixel stays 0.
                    destA = totalA / totalWeight;
                    totalR /= totalA;
                    totalG /= totalA;
                    totalB /= totalA;
                }

                destPixels[x + y * destWidth] = (destA << 24) | (totalR << 16) | (totalG << 8) | (totalB);

            }
        }

        return Image.createRGBImage(destPixels, destWidth, destHeight, true);

    }

}
