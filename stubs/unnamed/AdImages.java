package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service's banner images. No ad network runs here, so both stay null and the
 * game draws its own /reusable/ads.png in their place.
 */
public final class AdImages
{
    public static Image adImage;

    public static Image image;
}
