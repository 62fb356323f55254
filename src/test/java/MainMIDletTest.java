/*
 * Starts the MIDlet under MicroEmulator's headless runner and stops the canvas repaint thread. It
 * then drives the menu by calling the canvas's keyPressed() and paint() directly, painting into a
 * screen-sized off-screen image and reading pixels back. Expected colours come from the top-left
 * pixel of sprite frames, so assertions follow the art rather than fixed values. The last two
 * tests exercise TextScroller alone: its line breaking, and its clipped, centred, shadowed
 * drawing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Each job of the menu, through the MIDlet as MicroEmulator starts it, and TextScroller's rules.
 */
public class MainMIDletTest
{
    MainMIDlet     midlet;
    GameCanvas     canvas;
    MainMenuScreen menu;
    Image          screen;

    @Before
    public void startMidlet() throws InterruptedException
    {
        Headless.main(new String[] {"--appclassloader", "system", "MainMIDlet"});
        this.midlet = (MainMIDlet) MIDletBridge.getCurrentMIDlet();
        // Polls up to 250 times, 20 ms apart (about five seconds), until the display reports the
        // canvas as current.
        for (int i = 0; i < 250 && this.canvas == null; i++, Thread.sleep(20))
            this.canvas = (GameCanvas) Display.getDisplay(this.midlet).getCurrent();
        // The tests paint by themselves: the repaint thread must not move the screens on too.
        this.canvas.running = false;
        // The repaint thread sleeps 80 ms between checks of running, so 200 ms is long enough for
        // it to see false and leave its loop.
        Thread.sleep(200);
        this.menu = this.canvas.menu;
        // A mutable image, so paints can be read back pixel by pixel with getRGB().
        this.screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Keys go straight to the canvas on the calling thread, in the order given, bypassing the
     * emulator's event queue.
     */
    void press(int... keyCodes)
    {
        for (int keyCode : keyCodes)
            this.canvas.keyPressed(keyCode);
    }

    /** Paints the canvas once and returns the colour at (x, y). */
    int paint(int x, int y)
    {
        this.canvas.paint(this.screen.getGraphics());
        return pixel(this.screen, x, y);
    }

    /**
     * The value includes alpha, so opaque black reads as 0xff000000.
     */
    static int pixel(Image image, int x, int y)
    {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }

    int frameColour(int anim, int frame)
    {
        return pixel(this.canvas.sprites.frames[anim][frame], 0, 0);
    }

    /**
     * Samples 20 pixels below centre, where the tests expect the menu strip.
     */
    int strip()
    {
        return paint(GameCanvas.centerX, GameCanvas.centerY + 20);
    }

    @Test
    public void startShowsTitleAndMenuStrip()
    {
        // soundEnabled starts true, so the strip is drawn from animation 2 rather than 1.
        assertEquals(-1, this.menu.state);
        assertEquals(frameColour(2, 0), strip());
        assertEquals(frameColour(3, 0), pixel(this.screen, 10, 10));
    }

    @Test
    public void leftAndRightMoveTheSelectionAndWrap()
    {
        // From item 0, -3 (left) wraps to frame 6. KEY_NUM6 then -4 move right twice, 6 to 0 to 1,
        // and KEY_NUM4 steps back to 0.
        press(-3);
        assertEquals(frameColour(2, 6), strip());
        press(Canvas.KEY_NUM6, -4);
        assertEquals(frameColour(2, 1), strip());
        press(Canvas.KEY_NUM4);
        assertEquals(0, this.menu.selectedItem);
    }

    @Test
    public void selectOnItemThreeTogglesSound()
    {
        // Three rights reach item 3 and -5 selects it. The second select, by KEY_NUM5, turns sound
        // back on, leaving the static flag true for later tests in the same JVM.
        press(-4, -4, -4, -5);
        assertFalse(GameCanvas.soundEnabled);
        assertEquals(frameColour(1, 3), strip());
        assertEquals(-1, this.menu.state);
        press(Canvas.KEY_NUM5);
        assertTrue(GameCanvas.soundEnabled);
        assertEquals(frameColour(2, 3), strip());
    }

    @Test
    public void moreGamesOpensThePortalAndReturns()
    {
        press(-4, -4, -5);
        assertEquals(pixel(this.canvas.logoImage, 0, 0), paint(GameCanvas.centerX, GameCanvas.centerY - 10));
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        final Vector requests = new Vector();
        // A proxy forwards every emulator call to the host except platformRequest, which it
        // records and answers with false.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, method, args) ->
                {
                    if (!method.getName().equals("platformRequest"))
                        return method.invoke(host, args);
                    requests.addElement(args[0]);
                    return Boolean.FALSE;
                }));
        press(-6);
        // Restored before the assertions, so a failing assertion cannot leave the proxy installed.
        MIDletBridge.setMicroEmulator(host);
        assertEquals("[http://mobileportal.example]", requests.toString());
        assertEquals(2, this.menu.state);
        press(-7);
        assertEquals(-1, this.menu.state);
    }

    @Test
    public void historyScrollsAllItsTextUnderADimmedOverlayAndReturns()
    {
        int title = paint(10, 10);
        // Three lefts go 0 to 6 to 5 to 4.
        press(-3, -3, -3, -5);
        int dimmed = paint(10, 10);
        assertNotEquals(title, dimmed);
        // The pixel differs from both the title and opaque black, so the overlay blends over the
        // title rather than covering it.
        assertNotEquals(0xff000000, dimmed);
        // The last line must pass the window's top before the scroll starts again.
        int furthest = 0;
        // Scrolling starts at 0, so i == 0 keeps the first paint from ending the loop. 5000 paints
        // cap a scroll that never wraps.
        for (int i = 0; i < 5000 && (i == 0 || this.menu.scrollPosition != 0); i++)
        {
            paint(0, 0);
            furthest = Math.max(furthest, this.menu.scrollPosition);
        }
        assertEquals(0, this.menu.scrollPosition);
        assertTrue(furthest > (this.menu.historyScroller.lines.size() - 1) * 20);
        press(-7);
        paint(0, 0);
        assertEquals(-1, this.menu.state);
    }

    @Test
    public void uploadScrollsAndReturns()
    {
        // Two lefts go 0 to 6 to 5. After two paints, the position reads 1.
        press(-3, -3, -5);
        paint(0, 0);
        paint(0, 0);
        assertEquals(1, this.menu.scrollPosition);
        press(-7);
        paint(0, 0);
        assertEquals(-1, this.menu.state);
        assertEquals(0, this.menu.scrollPosition);
    }

    @Test
    public void gamePlaysItsSpriteLeavesItAsItIsAndBackEndsTheMidlet()
    {
        press(-3, -5);
        assertEquals(frameColour(0, 0), paint(GameCanvas.centerX, GameCanvas.centerY));
        assertEquals(0xff000000, pixel(this.screen, 0, 0));
        press(-7);
        assertEquals(-1, this.menu.state);
        // gameFrame was left at 1 by the first paint, so resuming shows frame 1, not 0.
        press(-5);
        assertEquals(frameColour(0, 1), paint(GameCanvas.centerX, GameCanvas.centerY));
        press(-6);
        assertNotEquals(this.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void textLinesEndAtMarksAndBreakAtSpacesWithinTheWidth()
    {
        Font font = Font.getDefaultFont();
        TextScroller scroller = new TextScroller(font);
        // Each mark ends a line, so "\r\n" makes two breaks with an empty line between c and d.
        scroller.setText("a$b/c\r\nd", 100, 0);
        assertEquals("[a, b, c, , d]", scroller.lines.toString());
        int width = font.stringWidth("aaaa bbbb");
        // The first line fills the width exactly. 'c' overflows it and breaks at the last space.
        // The long run of d has no space, so it breaks before each character that overflows, and
        // its pieces rejoin to the word.
        scroller.setText("aaaa bbbb cccc dddddddddddddddd", width, 0);
        assertEquals("aaaa bbbb", scroller.lines.elementAt(0));
        assertEquals("cccc", scroller.lines.elementAt(1));
        String word = "";
        for (int i = 2; i < scroller.lines.size(); i++)
        {
            String line = (String) scroller.lines.elementAt(i);
            assertTrue(font.stringWidth(line) <= width);
            word += line;
        }
        assertEquals("dddddddddddddddd", word);
    }

    @Test
    public void textIsDrawnOnlyInItsWindowCentredOverAShadow()
    {
        TextScroller scroller = new TextScroller(Font.getDefaultFont());
        scroller.setText("WWW/WWW", 100, 0x0000ff);
        Image image = Image.createImage(100, 60);
        Graphics g = image.getGraphics();
        g.setColor(0xff0000);
        scroller.draw(g, 50, 0, 30, 30, 30, 1);
        int left = 100, right = 0;
        boolean shadow = false;
        for (int y = 0; y < 60; y++)
            for (int x = 0; x < 100; x++)
            {
                int colour = pixel(image, x, y) & 0xffffff;
                if (y < 30)
                    assertEquals(0xffffff, colour);
                shadow |= colour == 0x0000ff;
                if (colour == 0xff0000)
                {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        assertTrue(shadow);
        // Centred on x 50, the leftmost and rightmost red pixels sum to about 100. The 2 pixels of
        // slack allow for glyph rounding.
        assertTrue(Math.abs(left + right - 100) <= 2);
    }
}
