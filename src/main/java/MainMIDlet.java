import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. The canvas is built on the first startApp() only, so a resume
 * after pauseApp() finds the menu where it was left.
 */
public class MainMIDlet extends MIDlet
{
    GameCanvas canvas;

    protected void startApp()
    {
        if (this.canvas == null)
        {
            this.canvas = new GameCanvas(this);
            new Thread(this.canvas).start();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        // Stops the repaint thread, which would otherwise outlive the MIDlet.
        this.canvas.running = false;
    }

    public void back()
    {
        destroyApp(true);
        notifyDestroyed();
    }
}
