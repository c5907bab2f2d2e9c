package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pause screen over the frozen scene: RESUME, SOUND and EXIT rows on the left and a sliding title
 * button. Its row and button images serve the result Menu too.
 */
public final class GameScreen
{
     public GameScreen(MainCanvas game)
    {
        this.game = game;
    }

     /**
      * Index 0 only gives the size; index k + 1 belongs to option k.
      */
     public Image[] buttonImages;

     public Image[] itemImages;

     public Image unselectedImage;

     public final void loadAssets() throws IOException
    {
        buttonImages = new Image[labels.length + 1];
        itemImages = new Image[labels.length + 1];
        for (int i = 0; i <= labels.length; i++)
        {
            // Rows are a third of the width and an eighth of the height: 80 by 40 on 240 by 320.
            itemImages[i] = GameUtil.scaleImage(Image.createImage("/page3/pause/item" + i + ".png"),
                    GameUtil.screenWidth / 3, GameUtil.screenHeight / 8);
            buttonImages[i] = GameUtil.scaleImage(Image.createImage("/page3/pause/button" + i + ".png"),
                    GameUtil.buttonImage.getWidth(), GameUtil.buttonImage.getHeight());
        }
        unselectedImage = GameUtil.scaleImage(Image.createImage("/page3/pause/unselected.png"),
                GameUtil.screenWidth / 3, GameUtil.screenHeight / 8);
    }

     public final void unloadAssets()
    {
        buttonImages = null;
        itemImages = null;
        unselectedImage = null;
    }

     public final void reset()
    {
        select(0);
    }

     protected final void paint(Graphics graphics)
    {
        graphics.drawImage(GameUtil.fadeImage, GameUtil.screenWidth / 2,
                GameUtil.screenHeight / 2, 3);
        int j = rowsTop();
        for (int k = 0; k < labels.length; k++)
        {
            graphics.drawImage(itemImages[k + 1], 0, j, 20);
            if (selected != k)
            {
                graphics.drawImage(unselectedImage, 0, j, 20);
            }
            j += itemImages[0].getHeight();
        }
        graphics.drawImage(buttonImages[selected + 1], selectedX, 2 * GameUtil.margin
                + GameUtil.buttonImage.getHeight(), 17);
        graphics.drawImage(GameUtil.buttonImage, selectedX, 2 * GameUtil.margin, 17);
        graphics.setColor(255, 255, 255);
        graphics.setFont(GameUtil.textFont);
        graphics.drawString(labels[selected], selectedX
                - GameUtil.textFont.stringWidth(labels[selected]) / 2,
                2 * GameUtil.margin + GameUtil.buttonImage.getHeight() / 2
                        - GameUtil.textFont.getHeight() / 2, 20);
    }

    public final void keyPressed(int keyCode)
    {
        // Up and down wrap round the three options; select acts on the one shown.
        if (keyCode == -1)
        {
            select((selected + labels.length - 1) % labels.length);
        }
        else if (keyCode == -2)
        {
            select((selected + 1) % labels.length);
        }
        else if (keyCode == -5)
        {
            activateSelected();
        }
    }

     /**
      * A tap on a row selects it; a tap on the title button acts on the selected option.
      */
     public final void pointerReleased(int x, int y)
    {
        int top = rowsTop();
        if (x < itemImages[0].getWidth() && y >= top
                && y < top + labels.length * itemImages[0].getHeight())
        {
            select((y - top) / itemImages[0].getHeight());
        }
        else if (Math.abs(x - selectedX) < GameUtil.buttonImage.getWidth() / 2
                && y >= 2 * GameUtil.margin
                && y < 2 * GameUtil.margin + GameUtil.buttonImage.getHeight())
        {
            activateSelected();
        }
    }

     // slides the title button in from the right edge, as the result Menu's does
     public final void update()
    {
        if (selectedX > itemImages[0].getWidth()
                + (GameUtil.screenWidth - itemImages[0].getWidth()) / 2)
        {
            selectedX -= (int) (0.02D * GameUtil.screenWidth);
        }
    }

    private int rowsTop()
    {
        return GameUtil.screenHeight / 2 - labels.length * itemImages[0].getHeight() / 2;
    }

    private void select(int option)
    {
        selected = option;
        selectedX = GameUtil.screenWidth + buttonImages[0].getWidth() / 2;
    }

    /**
     * RESUME goes back to play with the music, SOUND turns sound on or off (the music stops at once
     * when it goes off), EXIT leaves the MIDlet.
     */
    private void activateSelected()
    {
        if (selected == 0)
        {
            reset();
            MainCanvas.screen = MainCanvas.MENU_SCREEN;
            game.midlet.sound.play(1);
        }
        else if (selected == 1)
        {
            GameUtil.toggleSound();
            if (!GameUtil.soundEnabled)
            {
                game.midlet.sound.stop(1);
            }
        }
        else
        {
            game.midlet.Display(0, 0);
        }
    }

    private static String[] labels = { "RESUME", "SOUND", "EXIT" };

    private MainCanvas game;

    private int selected;

    private int selectedX;
}
