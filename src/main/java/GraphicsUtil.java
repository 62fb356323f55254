import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil
{
    /** Fills the rectangle with an ARGB colour, its alpha blended over what is drawn there. */
    public static void fillRect(Graphics g, int x, int y, int w, int h, int argb)
    {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = argb;
        // An image with alpha rather than drawRGB(), which MicroEmulator copies without blending.
        g.drawImage(Image.createRGBImage(pixels, w, h, true), x, y, Graphics.TOP | Graphics.LEFT);
    }
}
