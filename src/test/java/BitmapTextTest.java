/*
 * Tests bitmap text drawing by painting into a white 176 by 220 image and then sampling single
 * pixels for the ink colour. Each test draws a title or a wrapped description, then reads cells
 * back from a right edge with the row helper. A pixel counts only when it exactly equals INK, so
 * anti-aliased or other colours read as blank.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** ListRenderer drawing titles and descriptions from the glyph sheet, as CatalogueCanvas calls it. */
public class BitmapTextTest {
    static final int W = TextMetrics.GLYPH_WIDTH, LINE = TextMetrics.LINE_HEIGHT, INK = 0x14146e;
    Image image;
    Graphics g;

    /**
     * Each test starts from a fresh image filled white, so ink from an earlier test cannot be
     * read.
     */
    @Before
    public void blankImage() throws Exception {
        Phone.start();
        image = Image.createImage(176, 220);
        g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 176, 220);
    }

    boolean inked(int x, int y) {
        return Phone.pixel(image, x, y) == INK;
    }

    /** Returns the glyph cells inked on the row whose top is y, from the right edge leftwards, as a string of '#' and ' '. */
    String row(int right, int y, int cells) {
        StringBuffer s = new StringBuffer();
        // Samples each cell two pixels in and half a line down; for right 30 the cells start at
        // 24, 18, 12 and are read at x 26, 20, 14.
        for (int x = right - W; s.length() < cells; x -= W) {
            s.append(inked(x + 2, y + LINE / 2) ? '#' : ' ');
        }
        return s.toString();
    }

    @Test
    public void titleEndsAtXAndRunsLeftwards() {
        // The title should end at x 100, so "d" fills 94 to 99 and "c" fills 88 to 93, with a
        // space of defaultWidth before "b" and "a". Samples are taken at y 25, mid-line of the row
        // whose top is 20.
        ListRenderer.drawText(g, "ab cd".getBytes(), 0, 0, 5, ListRenderer.defaultFont, 100, 20);
        assertTrue(inked(100 - 2, 25));
        assertTrue("nothing right of x", !inked(100, 25) && !inked(102, 25));
        int space = ListRenderer.defaultWidth;
        assertTrue(inked(100 - 2 * W + 1, 25));
        assertTrue("a gap for the space", !inked(100 - 2 * W - space / 2 - 1, 25));
        assertTrue(inked(100 - 3 * W - space + 1, 25));
        assertTrue(inked(100 - 4 * W - space + 1, 25));
        assertTrue("the title ends after four glyphs and a space", !inked(100 - 4 * W - space - 2, 25));
    }

    @Test
    public void descriptionWrapsAtSpacesIntoRowsALineApart() {
        // 30 px wide: five cells; "aa bb cc" breaks after each space
        ListRenderer.drawBytesWrapped(g, "aa bbb cc".getBytes(), 0, 0, 0, 50, 30, 100, 5, ListRenderer.defaultFont);
        // Each row's glyphs are expected to end at the right edge 30, giving rows of two, three
        // and two glyphs.
        assertEquals("## ", row(30, 50, 3));
        assertEquals("###", row(30, 50 + LINE, 3));
        assertEquals("## ", row(30, 50 + 2 * LINE, 3));
        assertTrue(!inked(2, 50 + 3 * LINE + 5) && !inked(26, 50 + 3 * LINE + 5));
    }

    @Test
    public void lineBreakStartsANewRow() {
        ListRenderer.drawBytesWrapped(g, "aaa\nb".getBytes(), 0, 0, 0, 50, 100, 100, 5, ListRenderer.defaultFont);
        assertEquals("### ", row(100, 50, 4));
        int below = 50 + LINE;
        // Steps down one line at a time to find the row holding "b", giving up at y 90.
        while (below < 90 && !inked(100 - 2, below + LINE / 2)) {
            below += LINE;
        }
        assertTrue("b stands on a row below", below < 90);
        assertEquals("the text after the break is not drawn again", "#  ", row(100, below, 3));
    }

    @Test
    public void rowsEndingInsideAWordOrAtALineBreakKeepTheirGlyphsAndWidth() {
        // Six glyphs in 30 pixels are expected to split as four on the first row and two on the
        // next.
        ListRenderer.drawBytesWrapped(g, "aaaaaa".getBytes(), 0, 0, 0, 50, 30, 100, 5, ListRenderer.defaultFont);
        assertEquals("####", row(30, 50, 4));
        assertEquals("## ", row(30, 50 + LINE, 3));
        // Left-aligned, the row before the break starts at the left edge
        ListRenderer.drawBytesWrapped(g, "aa\nb".getBytes(), 0, 0, 100, 20, 60, 100, 3, ListRenderer.defaultFont);
        assertEquals("##", row(100 + 2 * W, 20, 2));
    }

    @Test
    public void moreThanThirtyRowsAreAllDrawn() {
        // A taller image is used so that 31 rows of "aaaa " fit; the row at y 300, which is 30
        // lines down, must still show four glyphs.
        image = Image.createImage(30, 330);
        g = image.getGraphics();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 31; i++) {
            text.append("aaaa ");
        }
        ListRenderer.drawBytesWrapped(g, text.toString().getBytes(), 0, 0, 0, 0, 30, 330, 5, ListRenderer.defaultFont);
        assertEquals("####", row(30, 30 * LINE, 4));
    }
}
