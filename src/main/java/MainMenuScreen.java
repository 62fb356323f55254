/*
 * Drives the title menu and its side screens from one integer state that both paint and keyPressed
 * switch on; the value -1 is the menu, and confirming an entry copies the selected index into that
 * state. The host calls paint every frame, so frame counters and the history and upload scrolling
 * advance once per paint. Those two screens use a small sub-state cycle: paint moves it from 0 to
 * 1, a key moves it to 2, and the next paint goes back to the menu. State 6 hands painting to the
 * game canvas.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenuScreen
{
    AnimatedSprite sprites;
    MainMIDlet     midlet;
    /**
     * Current screen: -1 for the menu, otherwise the selectedItem that was confirmed; paint draws
     * only -1, 2, 4, 5 and 6.
     */
    int            state       = -1;
    /**
     * Row of sprites.frames whose length bounds frameTick.
     */
    int            spriteIndex;
    int            frameTick   = 0;

    /**
     * Menu cursor, kept in 0..6 by the wrapping in keyPressed and passed to the sprite draw as the
     * frame index.
     */
    int            selectedItem;
    /**
     * Cycle shared by the history and upload screens: 0 on entry, 1 while scrolling, 2 after the
     * leave key until the next paint returns to the menu.
     */
    int            subState    = 0;
    int            scrollX     = 0;
    Image          backgroundImage;
    int            transitionFlag;
    /**
     * Pixels the scrolling text has moved up; shared by both scrolling screens and zeroed when
     * either is left.
     */
    int            scrollPosition;
    boolean        visible;
    TextScroller   historyScroller;
    TextScroller   uploadScroller;
    String         historyText = "    $ \u3010  ho\u00e0n c\u1ea3nh l\u00edch s\u1eed  \u3011$/trung b\u00ecnh s\u00e1u n\u0103m , h\u00e1n linh \u0111\u1ebf ch\u1ebft , \u0111\u1ed5ng tr\u00e1c b\u1ecb t\u01b0 tri\u1ec7u nh\u1eadp kinh . sau \u0111\u00f3 t\u1ef7 s\u1ed1 qu\u00e2n ti\u1ebfn v\u00e0o L\u1ea1c D\u01b0\u01a1ng , c\u0169ng d\u1eabn h\u00e0 v\u00e0o s\u1edf ch\u00fac b\u1ed9 kh\u00fac , l\u1ea1i khi\u1ebfn cho L\u1eef B\u1ed1 gi\u1ebft ch\u1ea5p kim ta \u0111inh nguy\u00ean , c\u0169ng nu\u1ed1t k\u1ef3 ch\u00fang . nh\u01b0 v\u1eady th\u1ebf l\u1ef1c \u0111\u1ea1i th\u1ecbnh , ph\u1ea3i l\u1ea5y theo binh thi\u1ec7n ch\u00ednh . v\u01b0\u01a1ng du\u1eabn mu\u1ed1n di\u1ec7t tr\u1eeb \u0111\u1ed5ng tr\u00e1c , kh\u1ed5 t\u01b0 kh\u00f4ng ph\u1ea3i k\u1ef3 k\u1ebf . bu\u1ed3n kh\u1ed5 \u0111ang l\u00fac nh\u00ecn th\u1ea5y \u0111i\u00eau thi\u1ec1n thi\u00ean t\u01b0 qu\u1ed1c s\u1eafc , v\u00ec v\u1eady sinh l\u00f2ng m\u1ed9t k\u1ebf . tr\u01b0\u1edbc \u0111em \u0111i\u00eau thi\u1ec1n g\u1ea3 cho L\u1eef B\u1ed1 , sau l\u1ea1i c\u1ed1 \u00fd \u0111\u1ec3 cho \u0111\u1ed5ng tr\u00e1c th\u1ea5y \u0111i\u00eau thi\u1ec1n . \u0111\u1ed5ng tr\u00e1c t\u1ef1 th\u1ea5y \u0111i\u00eau thi\u1ec7n sau , \u0103n ng\u1ee7 kh\u00f4ng y\u00ean . li\u1ec1n ra l\u1ec7nh th\u1ee7 h\u1ea1 \u0111em \u0111i\u00eau thi\u1ec7n b\u1eaft \u0111i . \u0111\u1ebfn \u0111\u00e2y L\u1eef B\u1ed1 c\u00f9ng \u0111\u1ed5ng tr\u00e1c quan h\u1ec7 quy\u1ebft li\u1ec7t../  $ \u3010 Tr\u00f2 ch\u01a1i ho\u1ea1t \u0111\u1ed9ng  \u3011 $/ ph\u00edm 2 ho\u1eb7c ph\u00edm tr\u00ean \uff1a h\u01b0\u1edbng tr\u00ean /ph\u00edm 8 ho\u1eb7c ph\u00edm d\u01b0\u1edbi\uff1a xu\u1ed1ng ph\u00eda d\u01b0\u1edbi /ph\u00edm 4ho\u1eb7c b\u00ean tr\u00e1i ph\u00edm \uff1a h\u01b0\u1edbng b\u00ean tr\u00e1i /ph\u00edm 6 ho\u1eb7c b\u00ean ph\u1ea3i ph\u00edm \uff1a h\u01b0\u1edbng b\u00ean ph\u1ea3i /ph\u00edm 5 ho\u1eb7c x\u00e1c \u0111\u1ecbnh ph\u00edm \uff1a x\u00e1c \u0111\u1ecbnh c\u00f9ng c\u00f4ng k\u00edch /ph\u00edm 0\uff1a \u0111\u00e1nh /ph\u00edm *\uff1a thay \u0111\u1ed5i m\u1ee7i t\u00ean /ph\u00edm #\uff1a thi\u1ebft \u0111\u1ed5i th\u1eadp t\u1ef1 : ch\u1eef th\u1eadp nh\u1eadn / b\u00ean tr\u00e1i m\u1ec1m ph\u00edm \uff1a menu\r\n";
    String         uploadText  = "Upload bowri wapsite : / mobileportal.example";
    boolean        optionChanged;
    GameCanvas     canvas;

    /**
     * Wraps both texts once here, so a later change to either string has no effect on what is
     * drawn.
     */
    public MainMenuScreen(AnimatedSprite sprites, MainMIDlet _midlet, GameCanvas _canvas)
    {
        this.midlet = _midlet;
        this.sprites = sprites;
        this.canvas = _canvas;
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        historyScroller = new TextScroller(font);
        // Width screenWidth - 20 leaves a 10-pixel margin on each side, matching the x of 10 used
        // when the history is drawn.
        historyScroller.setText(historyText, GameCanvas.screenWidth - 20, 0x0);
        uploadScroller = new TextScroller(font);
        // The upload text wraps 40 pixels narrower and is drawn from centerX rather than from the
        // left edge.
        uploadScroller.setText(uploadText, GameCanvas.screenWidth - 40, 0x0);

    }

    public void paint(Graphics g)
    {

        switch (state)
        {
            case -1: // main menu
                this.sprites.draw(GameCanvas.centerX + 5, GameCanvas.centerY + 15, 3, 0, 0, g);

                // Wraps against the frame count of the spriteIndex row, so the counter stays a
                // valid frame index.
                this.frameTick++;
                if (this.frameTick >= this.sprites.frames[this.spriteIndex].length)
                    this.frameTick = 0;

                // The sound setting picks animation 2 or 1 for the menu bar, with the cursor as
                // the frame, so the toggle shows immediately.
                if (GameCanvas.soundEnabled)
                    this.sprites.draw(GameCanvas.centerX, GameCanvas.centerY + 20, 2, this.selectedItem, 0, g);
                else
                    this.sprites.draw(GameCanvas.centerX, GameCanvas.centerY + 20, 1, this.selectedItem, 0, g);

                break;
            case 2: // thong tin
                // Logo centred, with three lines of text above, on and below the middle; the two
                // bottom labels sit over the keys that keyPressed handles in this state.
                g.drawImage(this.canvas.logoImage, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1,
                        Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xffffff);
                g.drawString("C\u00e1c tr\u00f2 ch\u01a1i", GameCanvas.screenWidth / 2, (GameCanvas.screenHeight >> 1) - 20,
                        Graphics.HCENTER | Graphics.TOP);
                g.drawString("wapsite", GameCanvas.screenWidth / 2, GameCanvas.screenHeight >> 1,
                        Graphics.HCENTER | Graphics.TOP);
                g.drawString("mobileportal.example", GameCanvas.screenWidth / 2, (GameCanvas.screenHeight >> 1) + 20,
                        Graphics.HCENTER | Graphics.TOP);
                g.drawString("c\u00f3", 4, GameCanvas.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString("kh\u00f4ng", GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);

                break;
            case 4: // lich su
                // Repaints the full screen first so text from earlier frames does not build up
                // while scrolling.
                g.setColor(0);
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                GraphicsUtil.fillRect(g, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0xcc000000);

                // The first paint after entry only switches to 1, so scrolling starts one frame
                // later.
                if (subState == 0)
                        subState = 1;
                else if (subState == 1)
                {
                    g.setColor(0xffffff);
                    g.drawString("Quay tr\u1edf l\u1ea1i", GameCanvas.screenWidth, GameCanvas.screenHeight - 4, Graphics.BOTTOM
                            | Graphics.RIGHT);
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    // Top y is 60 - scrollPosition, so the text moves up one pixel per paint.
                    historyScroller.draw(g, 10, 60 - scrollPosition, 20, 60, GameCanvas.screenHeight - 120, 0);
                    scrollPosition++;

                    // The wrap length comes from historyText, so its last line scrolls through
                    // the window before the reset.
                    if (scrollPosition > historyText.length() + 200)
                        scrollPosition = 0;
                }
                else if (subState == 2)
                {
                        // Reached on the paint after the leave key, so the menu comes back on the
                        // following frame.
                        transitionFlag = 0;
                        subState = 0;
                    state = -1;
                }
                break;
            case 5: // upload
                g.setColor(0);
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                GraphicsUtil.fillRect(g, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0xcc000000);

                if (subState == 0)
                    subState = 1;
                else if (subState == 1)
                {

                    g.setColor(0xffffff);
                    g.drawString("Quay tr\u1edf l\u1ea1i", GameCanvas.screenWidth, GameCanvas.screenHeight - 4, Graphics.BOTTOM
                            | Graphics.RIGHT);

                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

                    // The last argument is 1 here and 0 for the history.
                    uploadScroller.draw(g, GameCanvas.centerX, 60 - scrollPosition, 20, 60, GameCanvas.screenHeight - 120, 1);
                    scrollPosition++;

                    // Resets at three times the text length, so a 30-character text starts over
                    // after position 90.
                    if (scrollPosition > uploadText.length() * 3)
                        scrollPosition = 0;
                }
                
                else if (subState == 2)
                {
                        transitionFlag = 0;
                        subState = 0;
                    state = -1;
                }
                break;
            case 6:
                // The game canvas draws this state itself; the keys below return to the menu or
                // call midlet.back().
                this.canvas.paintGame(g);
                break;
            default:
                break;
        }
    }

    public void keyPressed(int keyCode)
    {
        switch (state)
        {
            case -1: // main menu
                
				// The digit keys '4', '6' and '5' are accepted alongside the negative navigation codes.
				if ( keyCode == Canvas.KEY_NUM4 || keyCode == -3)
                {
                    // Moving left from 0 wraps to 6, and moving right from 6 wraps to 0, giving
                    // seven entries.
                    this.selectedItem--;
                    if (this.selectedItem < 0)
                        this.selectedItem = 6;
                }
				else if ( keyCode == Canvas.KEY_NUM6 || keyCode == -4)
                {
                    this.selectedItem++;
                    if (this.selectedItem > 6)
                        this.selectedItem = 0;
                }
				else if ( keyCode == Canvas.KEY_NUM5 || keyCode == -5)
                {
                    // Entry 3 toggles sound in place and never changes state; optionChanged
                    // records that the setting moved.
                    if (this.selectedItem == 3)
                    {
                        GameCanvas.soundEnabled = !GameCanvas.soundEnabled;
                        this.optionChanged = true;
                    }
                    else
                    {
						// Any other entry becomes the state, so menu order must match the case
						// values in paint and keyPressed.
						this.state = this.selectedItem;
						
                    }
                }
                break;
            case 2:// info
				if ( keyCode == -6)
				{
					// If the request throws, the stack trace is printed and the info screen stays
					// up.
					try 
					{
						this.midlet.platformRequest("http://mobileportal.example");
					}catch(ConnectionNotFoundException cex) 
					{ 
						cex.printStackTrace();
					}
				}
				else if ( keyCode == -7)
				 state = -1;
                break;
            case 4: // history
            case 5: // upload
                // The leave key works only while scrolling, so a press during the first frame
                // (subState 0) is ignored.
                if (subState == 1 && keyCode == -7)
                {
                    subState = 2;
                    // Zeroed here so the next scrolling screen starts from the top.
                    scrollPosition = 0;
                }
                break;
            case 6:
				if ( keyCode == -6)
					this.midlet.back();
				else if ( keyCode == -7)
				this.state = -1;
                break;
            default:
                break;
        }
    }

}
