import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text laid out once into lines, then drawn at any offset through a window of rows, so a screen
 * scrolls it by moving y alone.
 */
public class TextScroller
{
    Font   font;
    Vector lines        = new Vector();
    int    shadowColour;

    public TextScroller(Font font)
    {
        this.font = font;
    }

    /**
     * Lays the text out in lines no wider than width, broken at the last space where there is one.
     * '/', '$', '\r' and '\n' each end a line and are not drawn.
     */
    public void setText(String text, int width, int shadowColour)
    {
        this.shadowColour = shadowColour;
        this.lines.removeAllElements();
        int start = 0;
        int space = -1;
        for (int i = 0; i <= text.length(); i++)
        {
            // The end of the text ends the last line.
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c == '/' || c == '$' || c == '\r' || c == '\n')
            {
                this.lines.addElement(text.substring(start, i));
                start = i + 1;
                space = -1;
                continue;
            }
            // A space never makes a line too wide. A line that c makes too wide breaks at its
            // last space, or else before c.
            if (c == ' ')
                space = i;
            else
                while (i > start && this.font.stringWidth(text.substring(start, i + 1)) > width)
                {
                    int end = space > start ? space : i;
                    this.lines.addElement(text.substring(start, end));
                    start = space > start ? space + 1 : i;
                    space = -1;
                }
        }
    }

    /**
     * Draws the lines from y down, lineHeight apart, clipped to the rows from top to top + height;
     * left-aligned at x for align 0, centred on x for 1. Each line is drawn in the current colour
     * over a one-pixel shadow in the colour given to setText().
     */
    public void draw(Graphics g, int x, int y, int lineHeight, int top, int height, int align)
    {
        int colour = g.getColor();
        int anchor = Graphics.TOP | (align == 1 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(this.font);
        g.clipRect(g.getClipX(), top, g.getClipWidth(), height);
        for (int i = 0; i < this.lines.size(); i++, y += lineHeight)
        {
            String line = (String) this.lines.elementAt(i);
            g.setColor(this.shadowColour);
            g.drawString(line, x + 1, y + 1, anchor);
            g.setColor(colour);
            g.drawString(line, x, y, anchor);
        }
    }
}
