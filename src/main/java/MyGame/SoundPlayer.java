/*
 * Loads one looping music track and five effect clips as MMAPI players, then starts or stops them
 * by id: 1 music, 2 goodie, 3 enemy hit, 4 goodie feature hit, 5 star hit, 6 nitrous. The
 * constructor creates, then prefetches, then sets the music loop; play respects
 * GameUtil.soundEnabled while stop does not, so sound started earlier can still be stopped after
 * it is turned off.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer
{

    private Player musicPlayer;
  
    private Player goodiePlayer;

    private Player enemyHitPlayer;

    private Player goodieFeatureHitPlayer;

    private Player starHitPlayer;

    private Player nitrousPlayer;

    /**
     * Creation and prefetch errors are swallowed; an exception ends its try block, so calls after
     * the failing one in that block do not run. A player that was not created stays null and is
     * skipped here, in play and in stop.
     */
    public SoundPlayer(midMain midlet)
    {
        try
        {
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            goodiePlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
            enemyHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
            goodieFeatureHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodiefeaturehit.wav"), "audio/x-wav");
            starHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/starhit.wav"), "audio/x-wav");
            nitrousPlayer = Manager.createPlayer(getClass().getResourceAsStream("/nitrous.wav"), "audio/x-wav");
        }
        catch (IOException ioexception)
        {
        }
        catch (MediaException mediaexception)
        {
        }
        // Prefetching reads the data and takes resources up front so the first start lags less; in
        // its own block, players created before a failed creation still get prefetched.
        try
        {
            if (musicPlayer != null) musicPlayer.prefetch();
            if (enemyHitPlayer != null) enemyHitPlayer.prefetch();
            if (goodiePlayer != null) goodiePlayer.prefetch();
            if (goodieFeatureHitPlayer != null) goodieFeatureHitPlayer.prefetch();
            if (starHitPlayer != null) starHitPlayer.prefetch();
            if (nitrousPlayer != null) nitrousPlayer.prefetch();
        }
        catch (MediaException e)
        {
        	
        }
        // Loop count -1 repeats the music until it is stopped; outside the try, so a prefetch
        // failure does not skip it.
        if (musicPlayer != null) musicPlayer.setLoopCount(-1);
    }

    /**
     * Starts the player for id i; does nothing while sound is disabled, for an id outside 1 to 6
     * or for a player that was not created. Media errors are ignored.
     */
    public final void play(int i)
    {
        if (!GameUtil.soundEnabled)
        {
            return;
        }
        if (i == 1 && musicPlayer != null)
        {
            try
            {
                musicPlayer.start();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 3 && enemyHitPlayer != null)
        {
            try
            {
                // MMAPI start returns at once on a player already playing, so a repeated hit
                // during a clip does not restart it.
                enemyHitPlayer.start();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 2 && goodiePlayer != null)
        {
            try
            {
                goodiePlayer.start();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 4 && goodieFeatureHitPlayer != null)
        {
            try
            {
                goodieFeatureHitPlayer.start();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 5 && starHitPlayer != null)
        {
            try
            {
                starHitPlayer.start();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 6 && nitrousPlayer != null)
        {
            try
            {
                nitrousPlayer.start();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        else
        {
            return;
        }
    }
    
    /**
     * Same id mapping as play; MMAPI stop keeps the current media time, so a later play resumes
     * from there instead of starting over.
     */
    public final void stop(int i)
    {
        if (i == 1 && musicPlayer != null)
        {
            try
            {
                musicPlayer.stop();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 3 && enemyHitPlayer != null)
        {
            try
            {
                enemyHitPlayer.stop();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 2 && goodiePlayer != null)
        {
            try
            {
                goodiePlayer.stop();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 4 && goodieFeatureHitPlayer != null)
        {
            try
            {
                goodieFeatureHitPlayer.stop();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 5 && starHitPlayer != null)
        {
            try
            {
                starHitPlayer.stop();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        if (i == 6 && nitrousPlayer != null)
        {
            try
            {
                nitrousPlayer.stop();
            }
            catch (MediaException exc)
            {
            }
            return;
        }
        else
        {
            return;
        }
    }
}
