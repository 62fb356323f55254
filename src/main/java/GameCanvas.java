import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that hands its paints and keys to the menu. Its thread repaints steadily,
 * because the menu's paint() is what moves its screens on.
 */
public class GameCanvas extends Canvas implements Runnable
{
    static int      screenWidth;
    static int      screenHeight;
    static int      centerX;
    static int      centerY;
    static boolean  soundEnabled = true;

    Image           logoImage;
    AnimatedSprite  sprites;
    MainMenuScreen  menu;
    int             gameFrame;
    boolean         running      = true;

    public GameCanvas(MainMIDlet midlet)
    {
        setFullScreenMode(true);
        // Set before the menu is built: its constructor lays its texts out at this width.
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        try
        {
            this.logoImage = Image.createImage("/logo.png");
            this.sprites = new AnimatedSprite();
        }
        catch (IOException e)
        {
            // The art ships inside the jar, so this only happens to a broken build.
            throw new RuntimeException(e.toString());
        }
        this.menu = new MainMenuScreen(this.sprites, midlet, this);
    }

    protected void paint(Graphics g)
    {
        this.menu.paint(g);
    }

    protected void keyPressed(int keyCode)
    {
        this.menu.keyPressed(keyCode);
    }

    public void paintGame(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // One frame of the game sprite per paint.
        this.sprites.draw(centerX, centerY, 0, this.gameFrame, 0, g);
        this.gameFrame = (this.gameFrame + 1) % this.sprites.frames[0].length;
    }

    public void run()
    {
        while (this.running)
        {
            repaint();
            try
            {
                Thread.sleep(80);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
