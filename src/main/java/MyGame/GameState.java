package MyGame;

/**
 * Holds the counter that ResetController clears; it is static, so every GameState shares it.
 */
public final class GameState
{

     public static int counter;
}
