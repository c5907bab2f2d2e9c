package MyGame;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the game as the phone does, in MicroEmulator's Headless, and then stands in for the
 * MIDlet's own loop: its thread is stopped, and the tests tick the canvas themselves.
 */
final class Phone
{
    /** What MicroEmulator showed, the links that the MIDlet asked it to open among them. */
    static final Vector shown = new Vector();

    static
    {
        System.setProperty("java.awt.headless", "true");
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable e)
            {
                shown.addElement(title + " " + text);
            }
        });
    }

    /**
     * Leaves the MIDlet that runs, if any, and starts a new one, as the host starts it.
     */
    static midMain start() throws Exception
    {
        if (MIDletBridge.getCurrentMIDlet() instanceof midMain)
        {
            ((midMain) MIDletBridge.getCurrentMIDlet()).Display(0, 0);
        }
        GameUtil.soundEnabled = true;
        GameUtil.pauseFlag = true;
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "MyGame.jad", "MyGame.midMain" });
        midMain game = (midMain) MIDletBridge.getCurrentMIDlet();
        stopLoop(game);
        // The canvas becomes current on the host's event thread.
        for (int i = 0; i < 100 && Display.getDisplay(game).getCurrent() == null; i++)
        {
            Thread.sleep(20);
        }
        shown.removeAllElements();
        return game;
    }

    static void stopLoop(midMain game) throws InterruptedException
    {
        Thread loop = game.loop;
        game.loop = null;
        loop.join();
    }

    static void ticks(midMain game, int count)
    {
        for (int i = 0; i < count; i++)
        {
            game.canvas.tick();
        }
    }

    /** A key pressed and released, as the phone sends it. */
    static void key(midMain game, int keyCode)
    {
        game.canvas.keyPressed(keyCode);
        game.canvas.keyReleased(keyCode);
    }

    static void tap(midMain game, int x, int y)
    {
        game.canvas.pointerPressed(x, y);
        game.canvas.pointerReleased(x, y);
    }

    /** The canvas as the phone would show it now. */
    static Image screenshot(midMain game)
    {
        Image image = Image.createImage(GameUtil.screenWidth, GameUtil.screenHeight);
        Graphics g = image.getGraphics();
        game.canvas.paint(g);
        return image;
    }

    static int pixel(Image image, int x, int y)
    {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }

    /** A field that the game keeps private, read as the tests need it; owner is a Class for a static one. */
    static Object field(Object owner, String name) throws Exception
    {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    static boolean waitFor(String text) throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            for (int j = 0; j < shown.size(); j++)
            {
                if (((String) shown.elementAt(j)).indexOf(text) >= 0)
                {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
