package MyGame;

/**
 * Holds the counter and the timer that ResetController clears; both are static, so every
 * GameState shares them.
 */
public final class GameState
{

     public static int counter;

     public static int timer;
}
