/*
 * Overlay menu over a faded screen with options labelled RESTART, EXIT and MORE FUN, driven by
 * keys or taps. selected indexes both labels and the images borrowed from game.gameScreen;
 * lastOption is the last index, the left column draws only the rows before it, and the last option
 * appears only in the title button and the ad layout. Each change of selection moves selectedX
 * past the right edge, and repeated scroll calls slide the title button back in.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdImages;

public final class Menu
{
     public Menu(MainCanvas game)
    {
        selected = 0;
        lastOption = 2;
        this.game = game;
        midlet = game.midlet;
    }

     public final void reset()
    {
        selected = 0;
        // Putting selectedX past the right edge restarts the slide-in that scroll performs.
        selectedX = GameUtil.screenWidth
                + game.gameScreen.buttonImages[0].getWidth() / 2;
    }

     protected final void paint(Graphics graphics)
    {
        graphics.drawImage(GameUtil.fadeImage, GameUtil.screenWidth / 2,
                GameUtil.screenHeight / 2, 3);
        graphics.setColor(0xffffff);
        // Centres the item column: i is half the height of lastOption rows, plus half a row when
        // the count is odd; two 40px rows on a 320-high screen start at 160 - 40 = 120.
        int i = (lastOption / 2)
                * game.gameScreen.itemImages[0].getHeight();
        if (lastOption % 2 != 0)
        {
            i += game.gameScreen.itemImages[0].getHeight() / 2;
        }
        int j = GameUtil.screenHeight / 2 - i;
        for (int k = 0; k < lastOption; k++)
        {
            graphics.drawImage(game.gameScreen.itemImages[k + 1],
                    0, j, 20);
            if (selected != k)
            {
                graphics.drawImage(game.gameScreen.unselectedImage,
                        0, j, 20);
            }
            j += game.gameScreen.itemImages[0].getHeight();
        }

        // The last option has no entry image; others draw buttonImages[selected + 1] under the
        // title button, anchor 17 centring it on selectedX at its top.
        if (selected != lastOption)
        {
            graphics.drawImage(game.gameScreen.buttonImages[selected + 1],
                    selectedX, 2 * GameUtil.margin
                            + GameUtil.buttonImage.getHeight(), 17);
        }

        graphics.drawImage(GameUtil.buttonImage, selectedX, 2 * GameUtil.margin, 17);
        graphics.setColor(255, 255, 255);
        graphics.setFont(GameUtil.textFont);
        // Centres the label inside the title button horizontally and vertically.
        graphics.drawString(labels[selected], selectedX
                - GameUtil.textFont.stringWidth(labels[selected]) / 2,
                2 * GameUtil.margin + GameUtil.buttonImage.getHeight() / 2
                        - GameUtil.textFont.getHeight() / 2, 20);

        // An ad image, when present, is drawn in place of the built-in banner; with the last
        // option selected it is placed by its left edge, vertically centred on the screen (anchor
        // 6), instead of at the top.
        if (AdImages.adImage != null)
        {
            if (selected != lastOption)
            {
                graphics.drawImage(AdImages.adImage,
                        game.gameScreen.itemImages[0].getWidth(), 0, 20);
            }
            else
            {
                graphics.drawImage(AdImages.adImage,
                        game.gameScreen.itemImages[0].getWidth(), GameUtil.screenHeight / 2, 6);
            }
        }
        else if (selected != lastOption)
        {
            graphics.drawImage(GameUtil.adsImage,
                    game.gameScreen.itemImages[0].getWidth(), 0, 20);
        }
        else
        {
            graphics.drawImage(GameUtil.adsImage,
                    game.gameScreen.itemImages[0].getWidth(), GameUtil.screenHeight / 2, 6);
        }
    }

    public final void keyPressed(int keyCode)
    {
        // Only -5, -2 and -1 act; every other code is ignored.
        switch (keyCode)
        {
            case -6: // '\uFFFA'
                break;

            case -7: // '\uFFF9'
                break;

            case -4: // '\uFFFC'
                break;

            case -5: // '\uFFFB'
                activateSelected();
                break;

            case -3: // '\uFFFD'
                break;

            case -2: // '\uFFFE'
                // Stepping wraps: -2 moves forward and returns from lastOption to 0, while -1
                // moves back and jumps from 0 to lastOption.
                moveSelection(lastOption, 0, 1);
                break;

            case -1: // '\uFFFF'
                moveSelection(0, lastOption, -1);
                break;

            default:
                break;
        }
    }

    /**
     * Index 0 calls midlet.Display with GameUtil.modeC and MainCanvas.MENU_SCREEN, 1 calls it with
     * 0 and 0, 2 opens the advertisement, and any other value does nothing.
     */
    private void activateSelected()
    {
        if (selected == 0)
        {
            game.midlet.Display(GameUtil.modeC, MainCanvas.MENU_SCREEN);
        }
        else if (selected == 1)
        {
            game.midlet.Display(0, 0);
        }
        else if (selected == 2)
        {
            midlet.Advertisement();
        }
    }

     protected final void pointerPressed(int x, int y)
    {
        int j = (lastOption / 2)
                * game.gameScreen.itemImages[0].getHeight();
        if (lastOption % 2 != 0)
        {
            j += game.gameScreen.itemImages[0].getHeight() / 2;
        }
        int k = GameUtil.screenHeight / 2 - j;
        // Rows are hit-tested with the same layout paint uses; the bounds are exclusive, so a tap
        // exactly on a row's top or bottom edge selects nothing.
        for (int i = 0; i < lastOption; i++)
        {
            if ((x < game.gameScreen.itemImages[0].getWidth())
                    && (k < y)
                    && (k + game.gameScreen.itemImages[0].getHeight() > y))
            {
                selected = i;
                selectedX = GameUtil.screenWidth
                        + game.gameScreen.buttonImages[0].getWidth() / 2;
            }
            k += game.gameScreen.itemImages[0].getHeight();
        }
        // A tap that just selected a row has moved selectedX off-screen, so the same tap never
        // activates. The hit band is the title button where paint draws it.
        if ((x > selectedX - game.gameScreen.buttonImages[0].getWidth() / 2)
                && (x < selectedX + game.gameScreen.buttonImages[0].getWidth()
                        / 2)
                && (y > 2 * GameUtil.margin)
                && (y < 2 * GameUtil.margin + game.gameScreen.buttonImages[0].getHeight()))
        {
            activateSelected();
        }
        else
        {
            // A tap right of the item column and above the ad's bottom edge opens the
            // advertisement.
            if (AdImages.adImage != null)
            {
                if (x > game.gameScreen.itemImages[0].getWidth()
                        && y < AdImages.adImage.getHeight())
                {
                    midlet.Advertisement();
                }
            }
            else if (x > game.gameScreen.itemImages[0].getWidth()
                    && y < GameUtil.adsImage.getHeight())
            {
                midlet.Advertisement();
            }
        }
    }

    /**
     * If selected equals i it jumps to j, otherwise it moves by k; callers pass the end value, the
     * wrap target and the step.
     */
    private void moveSelection(int i, int j, int k)
    {
        if (selected == i)
        {
            selected = j;
        }
        else
        {
            selected += k;
        }
        selectedX = GameUtil.screenWidth
                + game.gameScreen.buttonImages[0].getWidth() / 2;
    }

     // slides the selected button in from the right edge
     public final void scroll()
    {
        // Target is the midpoint of the space right of the item column, and each call moves 2% of
        // the width, so it can stop up to one step short: item width 80 on a 240 screen gives
        // target 160 and steps of 4.
        if (selectedX > game.gameScreen.itemImages[0].getWidth()
                + (GameUtil.screenWidth - game.gameScreen.itemImages[0]
                        .getWidth()) / 2)
        {
            selectedX -= (int) (0.02D * GameUtil.screenWidth);
        }
    }

    private static String[] labels = { "RESTART", "EXIT", "MORE FUN" };

    private MainCanvas game;

    private midMain midlet;

    private int selected;

    private int selectedX;
    
    private int lastOption;
}
