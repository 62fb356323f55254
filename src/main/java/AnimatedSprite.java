import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every animation's frames, one PNG resource a frame named /ANIMATION_FRAME.png, read until the
 * next frame is missing. Animations: 0 the game sprite, 1 the menu strip with sound off and 2
 * with sound on (a frame per menu item), 3 the title picture.
 */
public class AnimatedSprite
{
    Image[][] frames = new Image[4][];

    public AnimatedSprite() throws IOException
    {
        for (int anim = 0; anim < this.frames.length; anim++)
        {
            Vector loaded = new Vector();
            InputStream in;
            while ((in = getClass().getResourceAsStream("/" + anim + "_" + loaded.size() + ".png")) != null)
                loaded.addElement(Image.createImage(in));
            this.frames[anim] = new Image[loaded.size()];
            loaded.copyInto(this.frames[anim]);
        }
    }

    /** Draws the frame centred on (x, y); transform is a Sprite.TRANS_ value, TRANS_NONE being 0. */
    public void draw(int x, int y, int anim, int frame, int transform, Graphics g)
    {
        Image image = this.frames[anim][frame];
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y,
                Graphics.HCENTER | Graphics.VCENTER);
    }
}
