/*
 * Draws byte text as glyphs cut from a glyph sheet image, either as one aligned row or wrapped
 * into a box. TextParser turns the bytes into Glyph objects. Before each glyph, a shared static
 * cursor moves back along the axis given by transform, so with transform 0 the first glyph lands
 * rightmost. setFont fixes lineHeight and drawWrappedItems stores the box in baseX, startY and
 * maxWidth. The alignment helpers place the cursor from those fields, and each drawing call
 * overwrites this shared state.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListRenderer
{

    public ListRenderer()
    {
    }

    /**
     * Spaces count as defaultWidth with no spacing; other glyphs add itemSpacing to their width.
     */
    public static int getItemWidth(Glyph glyph)
    {
        if(glyph.isSpace())
            return defaultWidth;
        else
            return glyph.getWidth() + itemSpacing;
    }

    public static int getTotalWidth(Glyph glyphs[], int start, int count)
    {
        int total = 0;
        for(int i = start; i < start + count; i++)
            total += getItemWidth(glyphs[i]);

        return total;
    }

    /**
     * A space draws nothing because the cursor already moved past it, and a line break moves the
     * cursor to the next line. Any other glyph is cut from glyphSheet at its sheet x and at row *
     * lineHeight, so row picks a band of the sheet.
     */
    public static void drawItem(Glyph glyph, Graphics g, int x, int y, int transform, int row, int align)
    {
        if(glyph.isSpace())
            return;
        if(glyph.isLineBreak())
        {
            stepCursor(0, align);
            return;
        } else
        {
            int sheetX = glyph.getSheetX();
            int sheetY = row * lineHeight;
            g.drawRegion(glyphSheet, sheetX, sheetY, glyph.getWidth(), lineHeight, transform, x, y, 0);
            return;
        }
    }

    private static void advanceCursor(int direction, int axis, Glyph glyph)
    {
        moveCursor(direction, axis, getItemLength(glyph) + itemSpacing);
    }

    /**
     * Direction 5 moves backwards and any other direction forwards; axis 5 moves y, axis 0 moves
     * x, and other axes move nothing.
     */
    private static void moveCursor(int direction, int axis, int amount)
    {
        int sign = direction != 5 ? 1 : -1;
        if(axis == 5)
            cursorY = cursorY + amount * sign;
        else
        if(axis == 0)
            cursorX = cursorX + amount * sign;
    }

    private static int getItemLength(Glyph glyph)
    {
        if(glyph.isSpace())
            return defaultWidth;
        else
            return glyph.getWidth();
    }

    private static void drawRow(Graphics g, Glyph glyphs[], int start, int count, int transform, int row)
    {
        for(int i = start; i < start + count; i++)
        {
            // transform doubles as the axis, so with transform 0 the cursor steps left by the
            // glyph's advance before drawing, and the row ends at the starting x.
            advanceCursor(5, transform, glyphs[i]);
            drawItem(glyphs[i], g, cursorX, cursorY, transform, row, 5);
        }

    }

    public static void drawRowsAligned(Graphics g, Glyph glyphs[], int start, int count, int transform, int row, int align, int font, int x, int y)
    {
        if(glyphs == null || glyphs.length <= 0)
            return;
        setFont(font);
        // Because glyphs go leftward, cursorX is the row's right end: align 5 ends the row at x, 4
        // centres it on x and 3 starts it at x. Other values keep the old cursorX.
        if(align == 4)
            cursorX = x + (getTotalWidth(glyphs, start, count) >> 1);
        else
        if(align == 5)
            cursorX = x;
        else
        if(align == 3)
            cursorX = x + getTotalWidth(glyphs, start, count);
        cursorY = y;
        drawRow(g, glyphs, start, count, transform, row);
    }

    public static void drawText(Graphics g, byte text[], int transform, int row, int align, int font, int x, int y)
    {
        drawStyledText(g, text, 0, text.length, transform, row, align, font, x, y);
    }

    private static void drawStyledText(Graphics g, byte text[], int start, int count, int transform, int row, int align, int font, int x, 
            int y)
    {
        if(text == null || text.length <= 0)
            return;
        setFont(font);
        TextParser parser = new TextParser(text, start, count, font);
        Glyph glyphs[] = parser.parse();
        drawRowsAligned(g, glyphs, start, count, transform, row, align, font, x, y);
    }

    public static void drawBytesWrapped(Graphics g, byte text[], int transform, int row, int left, int top, int width, int height, int align, 
            int font)
    {
        drawBytesWrappedInternal(g, text, 0, text.length, transform, row, left, top, width, height, align, font);
    }

    private static void drawBytesWrappedInternal(Graphics graphics, byte text[], int start, int count, int transform, int row, int left, int top, int width, 
            int height, int align, int font)
    {
        if(text == null || text.length == 0 || start + count <= 0)
            return;
        TextParser parser = new TextParser(text, start, count, font);
        Glyph glyphs[] = parser.parse();
        drawWrappedItems(graphics, glyphs, start, count, transform, row, left, top, width, height, align, font);
    }

    /**
     * True when the cursor has reached the right edge for alignments 3 and 4, or the left edge for
     * alignment 5.
     */
    public static boolean isCursorBeyondEdge(int align)
    {
        switch(align)
        {
        case 3:
        case 4:
            return cursorX >= baseX + maxWidth;

        case 5:
            return cursorX <= baseX;

        case 6:
        default:
            return false;
        }
    }

    /**
     * Direction 5 starts a new column lineHeight to the right, at the top of the box; direction 0
     * moves down one line and back to the line start for align.
     */
    public static void stepCursor(int direction, int align)
    {
        if(direction == 5)
        {
            cursorX += lineHeight;
            cursorY = startY;
        } else
        if(direction == 0)
        {
            cursorY += lineHeight;
            positionCursor(0, align);
        }
    }

    /**
     * Sets the right end of a row of the given width. Align 4 centres it: with baseX 5, maxWidth
     * 100 and width 40 the cursor is 75, so the row spans 35 to 75. Align 5 right-aligns the row
     * and 3 starts it at baseX.
     */
    public static void alignCursor(int offset, int align, int lineWidth)
    {
        if(align == 4)
            cursorX = baseX + offset + (maxWidth + lineWidth >> 1);
        else
        if(align == 5)
            cursorX = (baseX + maxWidth) - offset;
        else
        if(align == 3)
            cursorX = baseX + offset + lineWidth;
    }

    public static void positionCursor(int offset, int align)
    {
        switch(align)
        {
        case 6:
        default:
            break;

        case 5:
            cursorX = (baseX + maxWidth) - offset;
            break;

        case 3:
            cursorX = baseX + offset;
            break;

        case 4:
            cursorX = baseX + (maxWidth >> 1) + offset;
            break;
        }
    }

    private static void setFont(int font)
    {
        currentFont = font;
        lineHeight = TextMetrics.getLineHeight(font);
    }

    /**
     * Splits the glyphs into rows no wider than maxWidth, then draws each row aligned and steps
     * down a line. A row breaks after its last break point when it has one, and before the
     * overflowing glyph otherwise.
     */
    public static void drawWrappedItems(Graphics g, Glyph glyphs[], int start, int count, int transform, int row, int left, int top, int width, 
            int height, int align, int font)
    {
        setFont(font);
        baseX = left;
        startY = top;
        maxWidth = width;
        boundsHeight = height;
        cursorY = startY;
        if(glyphs.length <= 0)
            return;
        int lastBreak = 0;
        int rowWidth = 0;
        int rowStart = 0;
        int widthAtBreak = 0;
        int rowCount = 0;
        // Each glyph starts at most one new row, so glyphs.length + 1 slots always suffice.
        int rowStarts[] = new int[glyphs.length + 1];
        int rowLengths[] = new int[glyphs.length + 1];
        int rowWidths[] = new int[glyphs.length + 1];
        rowStarts[rowCount++] = lastBreak;
        // Split the glyphs into rows that fit the width, breaking at break points where possible
        for(int i = 0; i < glyphs.length; i++)
        {
            rowWidth += getItemLength(glyphs[i]);
            if(rowWidth >= maxWidth)
            {
                // With no break point in this row, the row ends before glyph i. With maxWidth 10
                // and widths 4, 4, 4, glyph 2 pushes the width to 12, so row 0 holds glyphs 0 and
                // 1 with width 8.
                if(lastBreak == 0)
                {
                    lastBreak = rowStart;
                    rowStart = i;
                    rowLengths[rowCount - 1] = rowStart - rowStarts[rowCount - 1];
                    rowWidths[rowCount - 1] = rowWidth - getItemLength(glyphs[i]);
                    rowWidth = getItemLength(glyphs[i]);
                } else
                {
                    // A break point was seen, so the row ends after it with the width measured
                    // there. With widths 3, 3, 3 and a break at glyph 2, the width at the break is
                    // 9; glyph 3 reaches 12, so row 0 gets width 9 and 3 carries over.
                    rowWidths[--rowCount] = widthAtBreak;
                    rowCount++;
                    rowWidth -= widthAtBreak;
                }
                lastBreak = 0;
                rowStarts[rowCount++] = rowStart;
            } else
            if(TextMetrics.isBreakPoint(glyphs[i]) || glyphs[i].isLineBreak())
            {
                rowStart = i + 1;
                lastBreak = rowStart;
                // The pre-decrement is evaluated before the right side, so both sides index the
                // current row; the next line restores rowCount.
                rowLengths[--rowCount] = rowStart - rowStarts[rowCount];
                rowCount++;
                widthAtBreak = rowWidth;
                if(glyphs[i].isLineBreak())
                {
                    lastBreak = 0;
                    rowWidths[rowCount - 1] = rowWidth;
                    rowWidth = 0;
                    rowStarts[rowCount++] = rowStart;
                }
            }
        }

        // The last row takes all remaining glyphs and the width still accumulated.
        rowLengths[rowCount - 1] = glyphs.length - rowStarts[rowCount - 1];
        rowWidths[rowCount - 1] = rowWidth;
        for(int r = 0; r < rowCount; r++)
        {
            alignCursor(0, align, rowWidths[r]);
            drawRow(g, glyphs, rowStarts[r], rowLengths[r], transform, row);
            stepCursor(0, align);
        }

        if(isCursorBeyondEdge(align))
            stepCursor(0, align);
    }

    public static Image glyphSheet;
    static
    {
        // Copied once when this class initializes; later changes to Catalogue.glyphImage are not
        // seen here.
        glyphSheet = Catalogue.glyphImage;
    }
    public static Image fontImage;
    static
    {
        fontImage = FontResources.fontImage;
    }
    public static int defaultFont = 0;
    static int cursorX;
    static int cursorY;
    public static int itemSpacing = 0;
    public static int defaultWidth = 3;
    static int currentFont;
    protected static int lineHeight;
    static int baseX;
    static int startY;
    static int maxWidth;
    static int boundsHeight;

}
