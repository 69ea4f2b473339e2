/**
 * One character of bitmap text and its cell in the glyph sheet.
 */
public class Glyph
{

    /**
     * TextParser gives a line break a width of 0.
     */
    public Glyph(int code, int width, int sheetX)
    {
        this.code = code;
        this.width = width;
        this.sheetX = sheetX;
    }

    public boolean isSpace()
    {
        return code == ' ';
    }

    public boolean isLineBreak()
    {
        return code == '\n';
    }

    public int getWidth()
    {
        return width;
    }

    /** Returns where this glyph's cell starts in its row of the sheet. */
    public int getSheetX()
    {
        return sheetX;
    }

    private int code;
    private int width;
    private int sheetX;
}
