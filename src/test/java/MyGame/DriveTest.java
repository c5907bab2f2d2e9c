/*
 * Drives a new game through Phone, which stops the MIDlet's own loop, so each test moves play
 * forward by calling tick and by sending keys and pointer events itself. Each test begins with
 * Phone.play, so it starts a new MIDlet past the help overlay. The tests check lane changes by
 * keys and swipes, damage from a car placed on the player, the end of play and the idle count
 * before the result menu, coin pickup and reuse, and the three power-up kinds. The helpers place a
 * power-up on the player and measure one tick of road scroll.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DriveTest
{
    /**
     * Checks both the lane index the road keeps and the player's y. That y must centre the idle
     * sprite on the lane's line, which is laneLines[lane] minus half the sprite height.
     */
    private static void assertOnLane(midMain game, int lane)
    {
        PlayScreen play = game.canvas.menuScreen;
        assertEquals(lane, play.road.playerLane);
        assertEquals(play.road.laneLines[lane] - play.player.idleSprite.getHeight() / 2,
                play.player.posY);
    }

    /** Press at y, release at y + dy: the host sends the release to PlayScreen.pointerDragged. */
    private static void swipe(midMain game, int y, int dy)
    {
        // Both ends are at mid-width, so only the vertical distance dy decides the swipe.
        game.canvas.pointerPressed(GameUtil.screenWidth / 2, y);
        game.canvas.pointerReleased(GameUtil.screenWidth / 2, y + dy);
    }

    @Test
    public void upDownAndSwipesChangeOneLaneLine() throws Exception
    {
        midMain game = Phone.play();
        Phone.toLane(game, 2);
        // -2 is down and -1 is up, and each press moves one lane line.
        Phone.key(game, -2);
        assertOnLane(game, 3);
        Phone.key(game, -1);
        assertOnLane(game, 2);
        // Swipes of 11 pixels either way move one line, while one of 10 does not, so the threshold
        // lies between them.
        swipe(game, 100, -11);
        assertOnLane(game, 1);
        swipe(game, 100, 11);
        assertOnLane(game, 2);
        swipe(game, 100, 10);
        assertOnLane(game, 2);
    }

    @Test
    public void laneLinesEndAtZeroAndFiveWhereDownSelectsTheBanner() throws Exception
    {
        midMain game = Phone.play();
        Phone.toLane(game, 0);
        Phone.key(game, -1);
        swipe(game, 100, -30);
        assertOnLane(game, 0);

        Phone.toLane(game, 5);
        swipe(game, 100, 30);
        assertOnLane(game, 5);
        Phone.key(game, -2);
        assertOnLane(game, 5);
        assertEquals(PlayScreen.stateOver, PlayScreen.state);
    }

    @Test
    public void aCarOnThePlayersLineCostsOneStepWithSmokeAndKnockBack() throws Exception
    {
        midMain game = Phone.play();
        PlayScreen play = game.canvas.menuScreen;
        // The x is kept so the knock-back can be seen as a smaller x after later ticks.
        int x = play.player.posX;
        Vehicle car = Phone.carOnPlayer(game, 0);
        // One tick finds the overlap: damage falls from its starting 5 to 4, the car is marked hit
        // and smoke starts.
        Phone.ticks(game, 1);
        assertEquals(4, play.hud.damageValue);
        assertTrue(car.hit);
        assertTrue(play.player.smokeActive);
        // Two more ticks cost nothing further for the same car, which is already marked hit, and
        // push the player left.
        Phone.ticks(game, 2);
        assertEquals(4, play.hud.damageValue);
        assertTrue(play.player.posX < x);

        // Left during the knock-back ends it: the player drives forward again.
        game.canvas.keyPressed(-3);
        int knockedTo = play.player.posX;
        Phone.ticks(game, 1);
        assertTrue(play.player.posX > knockedTo);
    }

    @Test
    public void theLastDamageStepStopsPlayAndTheMusicThenTheIdleCountShowsTheResultMenu()
            throws Exception
    {
        midMain game = Phone.play();
        // At damage 1, the next hit is the last step.
        game.canvas.menuScreen.hud.damageValue = 1;
        Phone.carOnPlayer(game, 0);
        Phone.ticks(game, 1);
        // active turns false and the music stops on the same tick as the hit.
        assertFalse(MainCanvas.active);
        assertFalse(Phone.musicPlaying(game));
        int distance = Phone.distance();

        // At a speed of 50, 2000 / speed would be 40 ticks. After them the screen is still
        // MENU_SCREEN and the distance has stopped growing; one tick more must open RESULT_SCREEN.
        Phone.ticks(game, 2000 / GameUtil.speed);
        assertEquals(MainCanvas.MENU_SCREEN, MainCanvas.screen);
        assertEquals(distance, Phone.distance());
        Phone.ticks(game, 1);
        assertEquals(MainCanvas.RESULT_SCREEN, MainCanvas.screen);
    }

    @Test
    public void aCoinCountsOnceAndFliesToTheCornerAndCountsAgainOnceItsRowIsLaidAnew()
            throws Exception
    {
        midMain game = Phone.play();
        PlayScreen play = game.canvas.menuScreen;
        CoinManager row = Phone.coins(game);
        Coin coin = row.coins[0];
        // Coin 0 placed where the player stands is collected on the next tick.
        coin.x = play.player.posX;
        coin.y = play.player.posY;
        Phone.ticks(game, 1);
        // The coin counts once: coinCount is 1 and collected is set. Three more ticks leave the
        // count at 1 while the coin's y falls.
        assertEquals(1, play.hud.coinCount);
        assertTrue(coin.collected);
        int y = coin.y;
        Phone.ticks(game, 3);
        assertEquals(1, play.hud.coinCount);
        assertTrue(coin.y < y);
        // The cap of 200 ticks keeps a coin that never leaves collectedState from hanging the
        // test; the asserts below then fail. The coin must end at the corner, 0,0.
        for (int i = 0; i < 200 && coin.state == coin.collectedState; i++)
        {
            Phone.ticks(game, 1);
        }
        assertEquals(0, coin.x);
        assertEquals(0, coin.y);

        // The row leaves the screen and is laid again on a strip, off-screen right.
        row.totalWidth = -GameUtil.screenWidth / 2;
        Phone.ticks(game, 1);
        // Laying the row again clears collected and puts the coin no further left than the right
        // edge less its width. A coin moved onto the player then counts once more.
        assertFalse(coin.collected);
        assertTrue(coin.x >= GameUtil.screenWidth - coin.sprite.getWidth());
        int count = play.hud.coinCount;
        coin.x = play.player.posX;
        coin.y = play.player.posY;
        Phone.ticks(game, 1);
        assertEquals(count + 1, play.hud.coinCount);
    }

    private static void powerUpOnPlayer(midMain game, int kind)
    {
        // Forces the kind and places the power-up on the player, so the one tick below picks it
        // up.
        PlayScreen play = game.canvas.menuScreen;
        play.powerUps.kind = kind;
        play.powerUps.posX = play.player.posX;
        play.powerUps.posY = play.player.posY;
        Phone.ticks(game, 1);
    }

    @Test
    public void healthAddsAStepUpToFive() throws Exception
    {
        midMain game = Phone.play();
        PlayScreen play = game.canvas.menuScreen;
        // From 4, a health pickup reaches 5 and hides the health sprite, and a further tick adds
        // nothing.
        play.hud.damageValue = 4;
        powerUpOnPlayer(game, 0);
        assertEquals(5, play.hud.damageValue);
        assertFalse(play.powerUps.healthSprite.isVisible());
        Phone.ticks(game, 1);
        assertEquals(5, play.hud.damageValue);

        // respawn shows the sprites again; a second health pickup at 5 leaves the damage at 5, its
        // top.
        play.powerUps.respawn();
        powerUpOnPlayer(game, 0);
        assertEquals(5, play.hud.damageValue);
    }

    /** How far one tick scrolls the road, which wraps round by its width. */
    private static int step(midMain game)
    {
        RoadLayer road = game.canvas.menuScreen.road;
        int before = road.scrollX;
        Phone.ticks(game, 1);
        // Adding the road width before the modulo keeps the step positive when scrollX wraps. With
        // width 240, before 4 and after 236, (4 - 236 + 240) % 240 is 8.
        return (before - road.scrollX + road.roadSprites[0].getWidth()) % road.roadSprites[0].getWidth();
    }

    @Test
    public void nitrousSpeedsTheScrollForItsTime() throws Exception
    {
        midMain game = Phone.play();
        PlayScreen play = game.canvas.menuScreen;
        // With nitrous the road moves width / 20 a tick, and without it width / 30; on a 240-pixel
        // road that is 12 against 8.
        int width = play.road.roadSprites[0].getWidth();
        powerUpOnPlayer(game, 1);
        assertTrue(play.powerUps.nitrousActive);
        assertEquals(width / 20, step(game));

        // After the pickup tick, the measured tick and these nitrousDuration - 2 ticks, nitrous is
        // still on. The next tick ends it, the nitrousDuration-th after pickup.
        Phone.ticks(game, play.powerUps.nitrousDuration - 2);
        assertTrue(play.powerUps.nitrousActive);
        Phone.ticks(game, 1);
        assertFalse(play.powerUps.nitrousActive);
        assertEquals(width / 30, step(game));
    }

    @Test
    public void aShieldIsDrawnAndBlocksDamageForItsTime() throws Exception
    {
        midMain game = Phone.play();
        PlayScreen play = game.canvas.menuScreen;
        // Every car is parked first, so no car reaches the player before the test places one.
        Phone.parkTraffic(game);
        powerUpOnPlayer(game, 2);
        assertTrue(play.powerUps.shieldActive);
        int shield = Phone.colour("/page3/play/playershield.png");
        // Its lower corner: on the top line the HUD covers the top of the player.
        int bottom = play.player.posY + play.player.idleSprite.getHeight() - 3;
        // The shield art's top-left colour must appear two pixels in from the player's left edge.
        assertEquals(shield, Phone.pixel(Phone.screenshot(game), play.player.posX + 2, bottom));

        // Under the shield, a car is still marked hit and still makes smoke, but damage stays 5.
        Vehicle car = Phone.carOnPlayer(game, 0);
        Phone.ticks(game, 1);
        assertTrue(car.hit);
        assertTrue(play.player.smokeActive);
        assertEquals(5, play.hud.damageValue);

        // Car 0 parked again, or its next start could bring it back just after the shield.
        Phone.parkTraffic(game);
        // After shieldDuration ticks the shield is off, and car 1 on the player costs a step, from
        // 5 to 4.
        Phone.ticks(game, play.powerUps.shieldDuration);
        assertFalse(play.powerUps.shieldActive);
        Phone.carOnPlayer(game, 1);
        Phone.ticks(game, 1);
        assertEquals(4, play.hud.damageValue);
    }

    @Test
    public void aPowerUpThatLeavesTheScreenComesBackOnALaneLine() throws Exception
    {
        midMain game = Phone.play();
        PowerUps powerUps = game.canvas.menuScreen.powerUps;
        // The health is picked up first so its sprite is hidden. The power-up is then moved 20
        // pixels beyond its own width past the left edge.
        powerUpOnPlayer(game, 0);
        powerUps.posX = -powerUps.healthSprite.getWidth() - 20;
        Phone.ticks(game, 1);
        assertTrue(powerUps.posX >= GameUtil.screenWidth - powerUps.healthSprite.getWidth());
        assertTrue(powerUps.healthSprite.isVisible());
        // respawn sets posY to a line minus half the sprite height, so adding the half back must
        // give that line exactly.
        int centre = powerUps.posY + powerUps.healthSprite.getHeight() / 2;
        int[] lines = game.canvas.menuScreen.road.laneLines;
        boolean onALine = false;
        for (int i = 0; i < lines.length; i++)
        {
            onALine |= lines[i] == centre;
        }
        assertTrue(onALine);
    }
}
