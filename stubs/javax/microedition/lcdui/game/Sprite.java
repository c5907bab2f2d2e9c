/*
 * Stand-in for MicroEmulator 2.0.4's Sprite, with only the members that the game calls. The
 * emulator's pixel-level collidesWith finds a frame's cell in the sheet by its row count where it
 * needs its column count, so on a one-row sheet (the cars, the coins) every frame after the first
 * reads past the image and throws. This one comes first on the class path, so the emulator's is
 * never loaded; on a phone the phone's own Sprite serves.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer
{
    private Image image;

    private int columns;

    private int[] sequence;

    private int frame;

    public Sprite(Image image, int frameWidth, int frameHeight)
    {
        super(0, 0, frameWidth, frameHeight, true);
        if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
                || image.getHeight() % frameHeight != 0)
        {
            throw new IllegalArgumentException();
        }
        this.image = image;
        columns = image.getWidth() / frameWidth;
        setFrameSequence(null);
    }

    /**
     * null plays every frame of the sheet in order; the sequence starts again at its first entry.
     */
    public void setFrameSequence(int[] sequence)
    {
        if (sequence == null)
        {
            sequence = new int[columns * (image.getHeight() / getHeight())];
            for (int i = 0; i < sequence.length; i++)
            {
                sequence[i] = i;
            }
        }
        this.sequence = sequence;
        frame = 0;
    }

    public void nextFrame()
    {
        frame = (frame + 1) % sequence.length;
    }

    public final void paint(Graphics g)
    {
        if (isVisible())
        {
            g.drawRegion(image, cellX(), cellY(), getWidth(), getHeight(), 0, getX(), getY(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Hidden sprites never collide. At pixel level the frames must both be opaque at one point of
     * the overlap; otherwise the overlap of the frames' bounds is enough.
     */
    public final boolean collidesWith(Sprite other, boolean pixelLevel)
    {
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (!isVisible() || !other.isVisible() || width <= 0 || height <= 0)
        {
            return false;
        }
        if (!pixelLevel)
        {
            return true;
        }
        int[] mine = pixels(left, top, width, height);
        int[] theirs = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++)
        {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0)
            {
                return true;
            }
        }
        return false;
    }

    private int cellX()
    {
        return sequence[frame] % columns * getWidth();
    }

    private int cellY()
    {
        return sequence[frame] / columns * getHeight();
    }

    // the frame's pixels under a rectangle given in screen coordinates
    private int[] pixels(int x, int y, int width, int height)
    {
        int[] argb = new int[width * height];
        image.getRGB(argb, 0, width, cellX() + x - getX(), cellY() + y - getY(), width, height);
        return argb;
    }
}
