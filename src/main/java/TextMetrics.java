/**
 * The metrics of the catalogue's bitmap font (font 0), matched to its glyph sheet:
 * one row of cells, one for each character from {@link #FIRST_CHAR} on.
 */
public class TextMetrics
{

    /** The first character that has a cell in the sheet. */
    public static final int FIRST_CHAR = 32;

    /** The width of each character's cell. */
    public static final int GLYPH_WIDTH = 6;

    /** The height of a line, and of the sheet's row. */
    public static final int LINE_HEIGHT = 10;

    public static int getLineHeight(int font)
    {
        return LINE_HEIGHT;
    }

    /** Returns whether a row may break after the given glyph. */
    public static boolean isBreakPoint(Glyph glyph)
    {
        return glyph.isSpace();
    }
}
