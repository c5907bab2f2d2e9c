package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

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
        int pauseColour = Phone.pixel(Image.createImage("/page3/play/pause.png"), 0, 0);
        int bottomLeft = GameUtil.screenHeight - 2;
        assertNotEquals(pauseColour, Phone.pixel(Phone.screenshot(game), 1, bottomLeft));
        Phone.ticks(game, 20);
        assertEquals(0, ((Integer) Phone.field(Hud.class, "distance")).intValue());

        game.canvas.keyReleased(-1);
        assertEquals(PlayScreen.statePlaying, PlayScreen.state);
        assertEquals(pauseColour, Phone.pixel(Phone.screenshot(game), 1, bottomLeft));
        Phone.ticks(game, 20);
        assertTrue(((Integer) Phone.field(Hud.class, "distance")).intValue() > 0);
    }
}
