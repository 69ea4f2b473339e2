/*
 * Unit-tests the layout and style helpers: TitleBar wrapping and alignment, Widget passing its
 * element's area to a Painter, TextWrapper splitting and wrapping, ColorValue resolution and
 * StyledItem lookup by key. Phone.start runs first so the tests work inside the started emulator,
 * whose Display the colour test reads through Engine.display. Widths are built from the default
 * font rather than fixed pixels, so the checks hold for whatever font the emulator supplies.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** TitleBar, Widget and the helpers the screens rest on. */
public class PartsTest {
    /**
     * The default font; heights and widths expected below come from it.
     */
    Font font;

    @Before
    public void start() throws Exception {
        Phone.start();
        font = Font.getDefaultFont();
    }

    /**
     * A style that differs only in its layout bits; the alignment test passes 0, 2 and 3 for left,
     * right and centre.
     */
    static StyledItem layout(int bits) {
        return new StyledItem(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, bits, 0, null, null, null, null, null, null);
    }

    @Test
    public void titleBarWrapsAtTheWidthItIsLaidOutTo() {
        TitleBar bar = new TitleBar(null, "one two three four five", Engine.defaultStyle);
        // Laying out to the width of three of the five words forces the title onto several lines.
        int width = font.stringWidth("one two three");
        int height = bar.measure(width, width);
        assertTrue(bar.lines.length > 1);
        for (int i = 0; i < bar.lines.length; i++) {
            assertTrue(bar.lines[i], font.stringWidth(bar.lines[i]) <= width);
        }
        // Height is lines times (font height + gap) minus the gap after the last line; 3 lines of
        // a 14-pixel font with gap 2 give 3 * 16 - 2 = 46.
        assertEquals(bar.lines.length * (font.getHeight() + bar.gap) - bar.gap, height);
    }

    /** Draws "x" between 0 and 100 and returns the leftmost and rightmost inked columns. */
    int[] inkOf(TitleBar bar) {
        Image image = Image.createImage(100, 30);
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 100, 30);
        bar.draw(0, 0, 0, 100, g);
        // Starts at {100, -1} so the first inked column replaces both; a blank image returns these
        // values unchanged.
        int[] ink = {100, -1};
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 30; y++) {
                // Any pixel that is not the white background counts as ink.
                if (Phone.pixel(image, x, y) != 0xffffff) {
                    ink[0] = Math.min(ink[0], x);
                    ink[1] = Math.max(ink[1], x);
                }
            }
        }
        return ink;
    }

    @Test
    public void titleBarAlignsLeftRightAndCentreFromItsStyle() {
        int[] left = inkOf(new TitleBar(null, "x", layout(0)));
        int[] right = inkOf(new TitleBar(null, "x", layout(2)));
        int[] centre = inkOf(new TitleBar(null, "x", layout(3)));
        // Three-pixel tolerances: left ink must begin before x 3, right ink end after x 96, and
        // the centre of the ink lie within 3 of 50.
        assertTrue(left[0] < 3);
        assertTrue(right[1] > 96);
        assertTrue(Math.abs((centre[0] + centre[1]) / 2 - 50) <= 3);
    }

    @Test
    public void widgetReportsItsElementsAreaToThePainter() {
        TitleBar bar = new TitleBar(null, "text", Engine.defaultStyle);
        // Drawing between 10 and 110 at y 20 fixes the area the widget must report: width 110 - 10
        // = 100 and one line of font height.
        bar.draw(10, 20, 10, 110, Image.createImage(120, 60).getGraphics());
        // Only isPaintable is overridden, so paint runs with the base class's reporting.
        Widget widget = new Widget() {
            public boolean isPaintable() {
                return true;
            }
        };
        widget.element = bar;
        Painter painter = new Painter();
        widget.paint(0L, painter);
        assertEquals(10, painter.getMinX());
        assertEquals(20, painter.getMinY());
        assertEquals(100, painter.getWidth());
        assertEquals(font.getHeight(), painter.getHeight());
    }

    @Test
    public void textWrapperSplitsAtTheSeparator() {
        // Adjacent separators keep an empty piece between them, and a string without the separator
        // comes back whole.
        assertArrayEquals(new String[] {"a", "b", "", "c"}, TextWrapper.split("a,b,,c", ','));
        assertArrayEquals(new String[] {"abc"}, TextWrapper.split("abc", ','));
    }

    @Test
    public void textWrapperWrapsWordsLineBreaksAndLongWords() {
        // One pixel short of "aaa bbb" forces the words apart, and the newline puts ccc on its own
        // line.
        int width = font.stringWidth("aaa bbb") - 1;
        assertArrayEquals(new String[] {"aaa", "bbb", "ccc"}, TextWrapper.wrap("aaa bbb\nccc", font, width, width));
        String word = "abcdefghijklmnop";
        String[] pieces = TextWrapper.wrap(word, font, font.stringWidth("abcd"), font.stringWidth("abcd"));
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < pieces.length; i++) {
            assertTrue(pieces[i], font.stringWidth(pieces[i]) <= font.stringWidth("abcd"));
            joined.append(pieces[i]);
        }
        assertTrue(pieces.length > 1);
        // Joining the pieces must give back the word, so breaking a long word neither loses nor
        // adds characters.
        assertEquals(word, joined.toString());
        // Three a's plus one pixel: eight a's wrap as 3, 3 and 2.
        int three = 3 * font.charWidth('a') + 1;
        assertArrayEquals(new String[] {"aaa", "aaa", "aa"}, TextWrapper.wrap("aaaaaaaa", font, three, three));
        // At 1 pixel no character fits, yet each line still takes one, so wrapping always moves
        // forward.
        assertArrayEquals(new String[] {"a", "b"}, TextWrapper.wrap("ab", font, 1, 1));
    }

    @Test
    public void colorValueIsDirectOrTheDisplaysColour() {
        // With false the value is the colour itself; with true it is a Display colour specifier
        // resolved through Engine.display.
        ColorValue direct = new ColorValue(0x123456, false);
        assertEquals(0x123456, direct.getCachedColor().intValue());
        ColorValue fromDisplay = new ColorValue(Display.COLOR_FOREGROUND, true);
        assertEquals(Engine.display.getColor(Display.COLOR_FOREGROUND), fromDisplay.resolveColor());
        // -1 with the display flag must resolve to -1.
        assertEquals(-1, new ColorValue(-1, true).resolveColor());
        // Engine.display is static and shared by every test, so it is put back in finally even
        // when the check fails.
        Display display = Engine.display;
        Engine.display = null;
        try {
            fromDisplay.resolveColor();
            fail("a Display colour needs a Display");
        } catch (IllegalStateException expected) {
        } finally {
            Engine.display = display;
        }
    }

    @Test
    public void styledItemLooksUpByKey() {
        // Keys 1, 2 and 3 pair with the three values in order; colour 7 is given beside a
        // ColorValue.
        StyledItem style = new StyledItem(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 7, new ColorValue(0xabcdef, false), null,
                null, null, new short[] {1, 2, 3}, new Object[] {"text", new Integer(5), new ColorValue(0xff0000, false)});
        assertEquals("text", style.getString(1));
        assertEquals(new Integer(5), style.getObject(2));
        assertEquals(new Integer(5), style.getInteger(2));
        // getInteger turns a stored ColorValue into its colour.
        assertEquals(new Integer(0xff0000), style.getInteger(3));
        assertNull(style.getInteger(9));
        // The ColorValue's colour wins over the int 7; with no ColorValue, as in the next style,
        // the int is used.
        assertEquals(0xabcdef, style.getColor());
        assertEquals(0x00ff00, new StyledItem(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0x00ff00, null, null, null, null, null,
                null).getColor());
        assertNull(Engine.defaultStyle.getString(1));
    }
}
