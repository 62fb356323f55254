import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil
{
    /** Fills the rectangle with an ARGB colour, its alpha blended over what is drawn there. */
    public static void fillRect(Graphics g, int x, int y, int w, int h, int argb)
    {
        int[] row = new int[w];
        for (int i = 0; i < w; i++)
            row[i] = argb;
        // An image with alpha rather than drawRGB(), which MicroEmulator copies without blending;
        // one row of it, drawn on every line, keeps each paint's garbage small.
        Image line = Image.createRGBImage(row, w, 1, true);
        for (int i = 0; i < h; i++)
            g.drawImage(line, x, y + i, Graphics.TOP | Graphics.LEFT);
    }
}
