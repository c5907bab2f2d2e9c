package MyGame;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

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
            midMain old = (midMain) MIDletBridge.getCurrentMIDlet();
            // A hide still queued for the old canvas would pause the new game.
            settle(old);
            old.Display(0, 0);
        }
        // A phone starts the MIDlet in a new VM, with these statics as first loaded.
        GameUtil.soundEnabled = true;
        GameUtil.pauseFlag = true;
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "MyGame.jad", "MyGame.midMain" });
        midMain game = (midMain) MIDletBridge.getCurrentMIDlet();
        stopLoop(game);
        settle(game);
        shown.removeAllElements();
        return game;
    }

    /** A new game, past the help overlay. */
    static midMain play() throws Exception
    {
        midMain game = start();
        game.canvas.keyReleased(-7);
        return game;
    }

    static Vehicle[] cars(midMain game) throws Exception
    {
        return (Vehicle[]) field(game.canvas.menuScreen, "enemies");
    }

    /** A car moved onto the player's line, where the player stands. */
    static Vehicle carOnPlayer(midMain game, int index) throws Exception
    {
        Actor player = game.canvas.menuScreen.player;
        Vehicle car = cars(game)[index];
        car.posX = player.posX;
        car.posY = player.posY;
        return car;
    }

    /**
     * Every car parked a hundred screen widths off to the right: one moves at most a seventh of
     * its width a tick, so none comes back to the player within a test's ticks.
     */
    static void parkTraffic(midMain game) throws Exception
    {
        Vehicle[] cars = cars(game);
        for (int i = 0; i < cars.length; i++)
        {
            cars[i].posX = 100 * GameUtil.screenWidth;
        }
    }

    /** Play ended by a car at the last damage step, on to the result menu once the host has shown it. */
    static void gameOver(midMain game) throws Exception
    {
        game.canvas.menuScreen.hud.damageValue = 1;
        carOnPlayer(game, 0);
        for (int i = 0; i < 200 && MainCanvas.screen != MainCanvas.RESULT_SCREEN; i++)
        {
            game.canvas.tick();
        }
        settle(game);
    }

    static boolean musicPlaying(midMain game) throws Exception
    {
        return ((Player) field(game.sound, "musicPlayer")).getState() == Player.STARTED;
    }

    /** Up or down, one line at a time, to the lane line given. */
    static void toLane(midMain game, int lane) throws InterruptedException
    {
        RoadLayer road = game.canvas.menuScreen.road;
        while (road.playerLane != lane)
        {
            key(game, road.playerLane < lane ? -2 : -1);
        }
    }

    static int colour(String art) throws Exception
    {
        return pixel(Image.createImage(art), 0, 0);
    }

    static CoinManager coins(midMain game) throws Exception
    {
        return (CoinManager) field(game.canvas.menuScreen, "coins");
    }

    static int distance() throws Exception
    {
        return ((Integer) field(Hud.class, "distance")).intValue();
    }

    static void stopLoop(midMain game) throws InterruptedException
    {
        Thread loop = game.loop;
        game.loop = null;
        loop.join();
    }

    /**
     * Waits until the host has handled the events it holds; a show that it handles may post a
     * hide behind itself, so it waits twice. A MIDlet that has left has no display to wait on.
     */
    static void settle(midMain game) throws InterruptedException
    {
        if (MIDletBridge.getCurrentMIDlet() != game)
        {
            return;
        }
        for (int round = 0; round < 2; round++)
        {
            final Object done = new Object();
            synchronized (done)
            {
                Display.getDisplay(game).callSerially(new Runnable()
                {
                    public void run()
                    {
                        synchronized (done)
                        {
                            done.notify();
                        }
                    }
                });
                done.wait(2000);
            }
        }
    }

    static void ticks(midMain game, int count)
    {
        for (int i = 0; i < count; i++)
        {
            game.canvas.tick();
        }
    }

    /**
     * A key pressed and released, as the phone sends it; the next input waits for the host, as in
     * a phone's queue, since a key that pauses sets the canvas current and the host hides and
     * shows it.
     */
    static void key(midMain game, int keyCode) throws InterruptedException
    {
        game.canvas.keyPressed(keyCode);
        game.canvas.keyReleased(keyCode);
        settle(game);
    }

    /** A tap, waited out as a key is. */
    static void tap(midMain game, int x, int y) throws InterruptedException
    {
        game.canvas.pointerPressed(x, y);
        game.canvas.pointerReleased(x, y);
        settle(game);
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

    /** Whether MicroEmulator shows the text within the time given. */
    static boolean shows(String text, int millis) throws InterruptedException
    {
        for (int i = 0; i < millis / 20; i++)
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
