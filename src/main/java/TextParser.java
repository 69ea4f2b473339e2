/**
 * Turns bytes of text into the glyphs of a bitmap font.
 */
public class TextParser
{

    public TextParser(byte text[], int start, int count, int font)
    {
        this.text = text;
        this.start = start;
        this.count = count;
    }

    /** Returns one glyph for each byte of the text, a line break taking no width. */
    public Glyph[] parse()
    {
        Glyph glyphs[] = new Glyph[count];
        for(int i = 0; i < count; i++)
        {
            // Masked so that bytes from 128 to 255 give codes 128 to 255, not negative ones.
            int code = text[start + i] & 0xff;
            int width = code == '\n' ? 0 : TextMetrics.GLYPH_WIDTH;
            // The cell starts one glyph width per code after FIRST_CHAR. For example, FIRST_CHAR +
            // 2 gives 2 * GLYPH_WIDTH.
            glyphs[i] = new Glyph(code, width, (code - TextMetrics.FIRST_CHAR) * TextMetrics.GLYPH_WIDTH);
        }

        return glyphs;
    }

    private byte text[];
    private int start;
    private int count;
}
