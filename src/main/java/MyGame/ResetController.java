/*
 * Clears GameState's static counter and timer; both writes hit the static fields, so they affect
 * every GameState at once.
 */
package MyGame;

public final class ResetController
{

    GameState state;

    public ResetController(GameState state)
    {
        this.state = state;
    }

     public final void resetScore()
    {
        GameState.counter = 0;
    }

     public final void resetTimer()
    {
        GameState.timer = 0;
    }

}
