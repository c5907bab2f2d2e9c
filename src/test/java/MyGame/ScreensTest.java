/*
 * Drives the pause screen, the result menu, the ad strip, rotation and the sound effects through
 * Phone. Phone ticks the canvas and waits out the host's events after each key and tap. The
 * private selected and selectedX of GameScreen and of the result menu are read by reflection, and
 * a paused game is recognised by a pixel of the first pause row. Links the MIDlet asks the host to
 * open land in Phone.shown, so AD_URL is checked by its text there, and exited tells whether EXIT
 * has left the MIDlet.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest
{
    /**
     * Must equal the Ad-URL property in MyGame.jad, which one test checks directly.
     */
    private static final String AD_URL = "http://localhost:8080/";

    private static int selected(Object screen) throws Exception
    {
        return ((Integer) Phone.field(screen, "selected")).intValue();
    }

    private static int selectedX(Object screen) throws Exception
    {
        return ((Integer) Phone.field(screen, "selectedX")).intValue();
    }

    private static void assertPaused(midMain game) throws Exception
    {
        assertEquals(MainCanvas.GAME_SCREEN, MainCanvas.screen);
        assertFalse(Phone.musicPlaying(game));
        // The first row of the pause screen, drawn over the scene.
        int top = GameUtil.screenHeight / 2 - 3 * game.canvas.gameScreen.itemImages[0].getHeight() / 2;
        assertEquals(Phone.colour("/page3/pause/item1.png"), Phone.pixel(Phone.screenshot(game), 1, top + 1));
    }

    private static boolean exited()
    {
        // After EXIT, the host's current MIDlet is no longer a midMain.
        return !(MIDletBridge.getCurrentMIDlet() instanceof midMain);
    }

    @Test
    public void theSoftKeyTheCornerTapAndHidingPauseTheGame() throws Exception
    {
        // Each way to pause runs on a new game: the -6 soft key, a tap in the bottom-left corner,
        // and hideNotify, as when the phone hides the canvas.
        midMain game = Phone.play();
        Phone.key(game, -6);
        assertPaused(game);

        game = Phone.play();
        Phone.tap(game, 1, GameUtil.screenHeight - 1);
        assertPaused(game);

        game = Phone.play();
        game.canvas.hideNotify();
        assertPaused(game);
    }

    @Test
    public void thePauseScreenSlidesItsButtonInTogglesSoundAndResumesByKeys() throws Exception
    {
        midMain game = Phone.play();
        Phone.key(game, -6);
        GameScreen pause = game.canvas.gameScreen;
        // select puts selectedX off-screen right, at screenWidth plus half a button. Each tick
        // moves it left by 2% of the width, 4 pixels at 240.
        int x = selectedX(pause);
        Phone.ticks(game, 1);
        assertTrue(selectedX(pause) < x);
        // After 100 ticks the button has stopped, no longer beyond the middle of the space right
        // of the rows.
        Phone.ticks(game, 100);
        x = selectedX(pause);
        Phone.ticks(game, 1);
        assertEquals(x, selectedX(pause));

        // Up from RESUME wraps to EXIT, index 2, and two downs pass 0 to reach SOUND, index 1.
        Phone.key(game, -1);
        assertEquals(2, selected(pause));
        Phone.key(game, -2);
        Phone.key(game, -2);
        // Two selects on SOUND turn sound off and back on. Turning it on does not start the music;
        // only RESUME does.
        Phone.key(game, -5);
        assertFalse(GameUtil.soundEnabled);
        Phone.key(game, -5);
        assertTrue(GameUtil.soundEnabled);
        assertFalse(Phone.musicPlaying(game));

        Phone.key(game, -1);
        Phone.key(game, -5);
        assertEquals(MainCanvas.MENU_SCREEN, MainCanvas.screen);
        assertTrue(Phone.musicPlaying(game));
    }

    @Test
    public void thePauseScreenTakesTapsOnItsRowsAndItsButton() throws Exception
    {
        midMain game = Phone.play();
        Phone.key(game, -6);
        GameScreen pause = game.canvas.gameScreen;
        // Rows are height tall from top, so a tap one pixel into the second row selects SOUND.
        int height = pause.itemImages[0].getHeight();
        int top = GameUtil.screenHeight / 2 - 3 * height / 2;
        Phone.tap(game, 1, top + height + 1);
        assertEquals(1, selected(pause));
        // The ticks let the button slide in. A tap one pixel below 2 * margin at selectedX then
        // lands on the title button.
        Phone.ticks(game, 100);
        Phone.tap(game, selectedX(pause), 2 * GameUtil.margin + 1);
        assertFalse(GameUtil.soundEnabled);

        // The third row is EXIT, and its button leaves the MIDlet.
        Phone.tap(game, 1, top + 2 * height + 1);
        Phone.ticks(game, 100);
        Phone.tap(game, selectedX(pause), 2 * GameUtil.margin + 1);
        assertTrue(exited());
    }

    @Test
    public void theResultMenuTakesKeys() throws Exception
    {
        midMain game = Phone.play();
        Phone.gameOver(game);
        assertEquals(MainCanvas.RESULT_SCREEN, MainCanvas.screen);
        Object menu = Phone.field(game.canvas, "resultScreen");
        // Up from option 0 wraps to 2, which must ask the host for AD_URL. Down from 2 wraps to 0,
        // which must start a new game.
        Phone.key(game, -1);
        assertEquals(2, selected(menu));
        Phone.key(game, -5);
        assertTrue(Phone.shows(AD_URL, 2000));
        Phone.key(game, -2);
        assertEquals(0, selected(menu));

        Phone.key(game, -5);
        // A new game means MENU_SCREEN, active again, distance back to 0 and damage at 5.
        assertEquals(MainCanvas.MENU_SCREEN, MainCanvas.screen);
        assertTrue(MainCanvas.active);
        assertEquals(0, Phone.distance());
        assertEquals(5, game.canvas.menuScreen.hud.damageValue);

        Phone.gameOver(game);
        // After a second game over, down selects option 1, whose select exits.
        Phone.key(game, -2);
        Phone.key(game, -5);
        assertTrue(exited());
    }

    @Test
    public void theResultMenuTakesTapsAndAMissedTapDoesNothing() throws Exception
    {
        midMain game = Phone.play();
        Phone.gameOver(game);
        Object menu = Phone.field(game.canvas, "resultScreen");
        // A bottom-left tap misses the menu: the selection, the screen and the links all stay as
        // they were.
        Phone.tap(game, 1, GameUtil.screenHeight - 2);
        assertEquals(0, selected(menu));
        assertFalse(Phone.shows(AD_URL, 300));
        assertEquals(MainCanvas.RESULT_SCREEN, MainCanvas.screen);

        // A tap in the top-right corner asks for the ad link.
        Phone.tap(game, GameUtil.screenWidth - 2, 2);
        assertTrue(Phone.shows(AD_URL, 2000));

        // Just below mid-height lies option 1, which the tap on the button then activates to exit.
        Phone.tap(game, 1, GameUtil.screenHeight / 2 + 1);
        assertEquals(1, selected(menu));
        Phone.ticks(game, 100);
        Phone.tap(game, selectedX(menu), 2 * GameUtil.margin + 1);
        assertTrue(exited());
    }

    @Test
    public void downOnTheLastLineHighlightsTheBannerAndFreezesPlayUntilUp() throws Exception
    {
        midMain game = Phone.play();
        RoadLayer road = game.canvas.menuScreen.road;
        Phone.toLane(game, 5);
        Phone.key(game, -2);
        int scroll = road.scrollX;
        Phone.ticks(game, 5);
        assertEquals(scroll, road.scrollX);
        int aboveTheAds = GameUtil.screenHeight - GameUtil.adsImage.getHeight() - 3;
        assertEquals(0xffffff00, Phone.pixel(Phone.screenshot(game), GameUtil.screenWidth / 2, aboveTheAds));

        // Select while the banner is highlighted requests the link; up returns to play and the
        // road scrolls again.
        Phone.key(game, -5);
        assertTrue(Phone.shows(AD_URL, 2000));
        Phone.key(game, -1);
        Phone.ticks(game, 1);
        assertNotEquals(scroll, road.scrollX);
    }

    @Test
    public void aTapOnTheAdStripPausesAndRequestsTheJadsAdvertLink() throws Exception
    {
        midMain game = Phone.play();
        assertEquals(AD_URL, game.getAppProperty("Ad-URL"));
        // A tap on the strip's bottom row both pauses the game and makes the host show its prompt
        // with AD_URL.
        Phone.tap(game, GameUtil.screenWidth / 2, GameUtil.screenHeight - 2);
        assertEquals(MainCanvas.GAME_SCREEN, MainCanvas.screen);
        assertTrue(Phone.shows("the following URL: " + AD_URL, 2000));
    }

    @Test
    public void aScreenOfNeitherSizeFreezesPlayAndAsksForRotationUntilItTurnsBack() throws Exception
    {
        midMain game = Phone.play();
        int width = GameUtil.screenWidth;
        int height = GameUtil.screenHeight;
        // Swapping width and height gives a size the game does not take. pauseFlag goes false, the
        // screen is GAME_SCREEN, and the frame is black with white text.
        game.canvas.sizeChanged(height, width);
        assertFalse(GameUtil.pauseFlag);
        assertEquals(MainCanvas.GAME_SCREEN, MainCanvas.screen);
        Image prompt = Phone.screenshot(game);
        assertEquals(0xff000000, Phone.pixel(prompt, 0, 0));
        int[] argb = new int[width * height];
        prompt.getRGB(argb, 0, width, 0, 0, width, height);
        boolean text = false;
        for (int i = 0; i < argb.length; i++)
        {
            text |= argb[i] == 0xffffffff;
        }
        assertTrue(text);
        // Down changes nothing while the prompt shows. Once the size turns back, pauseFlag is
        // true, the scene is drawn again and down moves the pause selection from 0 to 1.
        Phone.key(game, -2);
        assertEquals(0, selected(game.canvas.gameScreen));

        game.canvas.sizeChanged(width, height);
        assertTrue(GameUtil.pauseFlag);
        assertNotEquals(0xff000000, Phone.pixel(Phone.screenshot(game), 0, 0));
        Phone.key(game, -2);
        assertEquals(1, selected(game.canvas.gameScreen));
    }

    /** SOUND, then RESUME, on the pause screen; then a coin on the player's line. */
    private static void toggleSoundThenTakeACoin(midMain game, Coin coin) throws InterruptedException
    {
        // The soft key pauses, down reaches SOUND, select toggles it, up returns to RESUME and
        // select resumes. This order holds because RESUME resets the selection to 0 for the next
        // pause.
        Phone.key(game, -6);
        Phone.key(game, -2);
        Phone.key(game, -5);
        Phone.key(game, -1);
        Phone.key(game, -5);
        coin.x = game.canvas.menuScreen.player.posX;
        coin.y = game.canvas.menuScreen.player.posY;
        Phone.ticks(game, 1);
    }

    @Test
    public void eachEffectPlaysItsOwnPlayerAndNoneWhileSoundIsOff() throws Exception
    {
        // Uses start rather than play, so the listeners are in place before play; keyReleased(-7)
        // then passes the help overlay as play does.
        midMain game = Phone.start();
        final Vector ended = new Vector();
        String[] effects = { "goodiePlayer", "enemyHitPlayer", "goodieFeatureHitPlayer", "starHitPlayer", "nitrousPlayer" };
        // Each effect player records itself in ended every time it reports an event, so a player
        // that sounded appears there.
        for (int i = 0; i < effects.length; i++)
        {
            ((Player) Phone.field(game.sound, effects[i])).addPlayerListener(new PlayerListener()
            {
                public void playerUpdate(Player player, String event, Object data)
                {
                    ended.addElement(player);
                }
            });
        }
        game.canvas.keyReleased(-7);
        Coin[] coins = Phone.coins(game).coins;

        // Sound off, then a coin: silence, and no music on resume.
        toggleSoundThenTakeACoin(game, coins[0]);
        assertFalse(GameUtil.soundEnabled);
        assertFalse(Phone.musicPlaying(game));
        assertEquals(1, game.canvas.menuScreen.hud.coinCount);
        // Half a second with ended empty shows that no effect player sounded while sound was off.
        Thread.sleep(500);
        assertTrue(ended.isEmpty());

        // The second toggle turns sound back on, so the resume starts the music. Each effect is
        // then awaited for up to 3 seconds, 150 waits of 20 ms.
        toggleSoundThenTakeACoin(game, coins[1]);
        assertTrue(Phone.musicPlaying(game));
        for (int i = 0; i < 150 && ended.isEmpty(); i++)
        {
            Thread.sleep(20);
        }
        Phone.carOnPlayer(game, 0);
        Phone.ticks(game, 1);
        for (int i = 0; i < 150 && ended.size() < 2; i++)
        {
            Thread.sleep(20);
        }
        // Exactly two events in order: the coin's goodieFeatureHitPlayer, then the car's
        // enemyHitPlayer.
        assertEquals(2, ended.size());
        assertEquals(Phone.field(game.sound, "goodieFeatureHitPlayer"), ended.elementAt(0));
        assertEquals(Phone.field(game.sound, "enemyHitPlayer"), ended.elementAt(1));
    }
}
