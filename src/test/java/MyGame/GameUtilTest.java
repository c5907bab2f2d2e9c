/*
 * Checks GameUtil's image scaling and random range, and Storage's result for a key with nothing
 * stored. Phone.start runs once first, so the emulator's Image and record store are in place.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameUtilTest
{
    @BeforeClass
    public static void phone() throws Exception
    {
        Phone.start();
    }

    @Test
    public void scaleImageGivesTheSizeAskedAndKeepsTransparencyWithoutDarkeningEdges()
    {
        // Left half transparent, right half opaque green.
        int[] argb = new int[8 * 4];
        for (int i = 0; i < argb.length; i++)
        {
            argb[i] = i % 8 < 4 ? 0 : 0xff00ff00;
        }
        // Scales 8 by 4 to 16 by 3. Pixel 0 falls in the clear half, pixel 15 in the green half,
        // and pixel 7 on the boundary.
        Image scaled = GameUtil.scaleImage(Image.createRGBImage(argb, 8, 4, true), 16, 3);
        assertEquals(16, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
        int[] row = new int[16];
        scaled.getRGB(row, 0, 16, 0, 1, 16, 1);
        assertEquals(0, row[0] >>> 24);
        assertEquals(0xff00ff00, row[15]);
        // A quarter of the weight on the opaque side: alpha 63, colour still green.
        assertEquals(0x3f00ff00, row[7]);
    }

    @Test
    public void randomRangeStaysFromMinToBelowMaxAndReachesEach()
    {
        boolean[] seen = new boolean[3];
        // Draws from randomRange(2, 5) must be 2, 3 or 4, and 300 of them should reach all three.
        for (int i = 0; i < 300; i++)
        {
            int value = GameUtil.randomRange(2, 5);
            assertTrue(value >= 2 && value < 5);
            seen[value - 2] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void storageLoadsAnEmptyStringWhereNothingIsStored()
    {
        // load opens the store with create set, finds no record and returns its default "".
        assertEquals("", Storage.load("neverSaved"));
    }
}
