/*
 * Exercises the game's MIDlet end to end through the Phone helper, which starts it, ticks the
 * game, taps or presses keys, and reads pixels, stored values and private fields. The tests check
 * four things. The menu starts under a help overlay that holds everything still until a tap or key
 * release. A distance beyond the best is saved while playing and is kept as the best after game
 * over. A host pause ends the loop thread and drops images, and resuming restores both.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest
{
    @Test
    public void startShowsTheSceneUnderHelpAndPlayDrivesDistanceUp() throws Exception
    {
        midMain game = Phone.start();
        assertSame(game.canvas, Display.getDisplay(game).getCurrent());
        assertEquals(MainCanvas.MENU_SCREEN, MainCanvas.screen);
        assertEquals(0, PlayScreen.state);
        assertEquals(Player.STARTED, ((Player) Phone.field(game.sound, "musicPlayer")).getState());

        // The help overlay lies over the pause icon until play begins.
        int pauseColour = Phone.colour("/page3/play/pause.png");
        // Sampling x 1, two rows above the bottom edge, hits the pause icon's area, so the pixel
        // only matches the icon's colour once the overlay is gone.
        int bottomLeft = GameUtil.screenHeight - 2;
        assertNotEquals(pauseColour, Phone.pixel(Phone.screenshot(game), 1, bottomLeft));
        Phone.ticks(game, 20);
        assertEquals(0, Phone.distance());

        game.canvas.keyReleased(-1);
        assertEquals(PlayScreen.statePlaying, PlayScreen.state);
        assertEquals(pauseColour, Phone.pixel(Phone.screenshot(game), 1, bottomLeft));
        Phone.ticks(game, 20);
        assertTrue(Phone.distance() > 0);
    }

    @Test
    public void nothingMovesUnderHelpUntilATap() throws Exception
    {
        midMain game = Phone.start();
        RoadLayer road = game.canvas.menuScreen.road;
        Phone.ticks(game, 10);
        assertEquals(0, road.scrollX);

        Phone.tap(game, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2);
        assertEquals(PlayScreen.statePlaying, PlayScreen.state);
        Phone.ticks(game, 1);
        assertTrue(road.scrollX < 0);
    }

    @Test
    public void aDistanceBeyondTheBestIsStoredAndIsTheBestAfterARestart() throws Exception
    {
        midMain game = Phone.play();
        Phone.ticks(game, 30);
        int distance = Phone.distance();
        assertTrue(distance > 0);
        // The saved high score is the distance as a decimal string, and it is already stored
        // during play, before any game over.
        assertEquals("" + distance, Storage.load("highScore"));

        Phone.gameOver(game);
        // Key -5 after game over returns to the menu, which resets the distance to 0 while Hud's
        // bestDistance keeps the run's value.
        Phone.key(game, -5);
        assertEquals(MainCanvas.MENU_SCREEN, MainCanvas.screen);
        assertEquals(0, Phone.distance());
        assertEquals(distance, ((Integer) Phone.field(Hud.class, "bestDistance")).intValue());
    }

    @Test
    public void theHostPausesAndResumesTheMIDlet() throws Exception
    {
        midMain game = Phone.play();
        MIDletAccess host = MIDletBridge.getMIDletAccess(game);
        // Starting through the host first gives a running loop thread to capture before the pause.
        host.startApp();
        Thread loop = game.loop;
        assertTrue(loop.isAlive());

        host.pauseApp();
        assertFalse(loop.isAlive());
        assertNull(game.canvas.menuScreen.pauseIcon);
        assertNull(game.canvas.gameScreen.itemImages);

        host.startApp();
        // The loop is stopped again after resuming so that only the explicit ticks below advance
        // the distance.
        Phone.stopLoop(game);
        assertNotNull(game.canvas.menuScreen.pauseIcon);
        assertNotNull(game.canvas.gameScreen.itemImages);
        int distance = Phone.distance();
        Phone.ticks(game, 10);
        assertTrue(Phone.distance() > distance);
    }
}
