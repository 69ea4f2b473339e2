import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text item.
 */
public class TitleBar extends Element {

    /** The text to draw. */
    protected String text;

    /** The text array wrapped to the available area; for internal use only. */
    protected String[] lines;

    /** The text color. */
    protected int color;

    /** The text font. */
    protected Font font;
    

    /** Creates a new instance of this class with the specified id, text and style. */
    public TitleBar(String id, String text, StyledItem style) {
        // Uses layout 0.
        this(id, text, 0, style);
    }

    /** Creates a new instance of this class with the specified id, text, layout and style. */
    public TitleBar(String id, String text, int layout, StyledItem style) {
        super(id, 0, layout, style);

        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        setText(text, null);
    }

    public void setText(String text, StyledItem style) {
        if (style != null) {
            setStyle(style);
        }

        this.text = text;

        // Reset lines to force rebuilding them. 
        if (text == null) {
            // Non-null text keeps the old lines until layoutText runs after invalidate().
            lines = null;
        }

        invalidate();
    }

    /** Retrieves the font. */
    public Font getFont() {
        // Retrieve the default or specified font.
        if (font == null) {
            // The first font found is kept in the field. setStyle overwrites it, possibly with
            // null, which makes this look it up again.
            if (style != null) {
                font = style.font;
            }

            // If there was no font specified use the default one.
            if (font == null) {
                font = Font.getDefaultFont();
            }
        }

        return font;
    }

    /** Invoked when this text paints. */
    public void paintText(int startX, int startY, int leftBorder, int rightBorder, Graphics g) {
        // Expects layoutText to have run for this text, because lines is read without a null
        // check.
        if (text != null) {
            // Select the text font and color.
            g.setFont(font);
            g.setColor(color);

            // Determine the position to paint the text, using the specified alignment.
            int tx = startX;
            int ty = startY;

            // Draw each line.
            int verticalIncrement = getLineHeight() + gap;

            int startTextX = 0;
            if (centered) {
                // This is the midpoint between the borders. Left 10 and right 110 give 60.
                startTextX = leftBorder + ((rightBorder - leftBorder) / 2);
            }

            for (int h = 0; h < lines.length; h++) {
                String line = lines[h];
                // Only the first line starts at startX; later lines start at leftBorder. This
                // matches the first-line and full widths passed to wrap() in layoutText.
                int textX = tx;
                int textY = ty;

                // Select the text alignment.
                int alignment;
                if (rightAligned) {
                    textX = rightBorder;
                    alignment = Graphics.RIGHT | Graphics.TOP;
                } else {
                    // Anchor the text in the center.
                    if (centered) {
                        textX = startTextX;
                        alignment = Graphics.HCENTER | Graphics.TOP;
                    } else {
                        // Anchor the text using the default left alignment.
                        alignment = Graphics.LEFT | Graphics.TOP;
                    }
                }

                g.drawString(line, textX, textY, alignment);

                textY += verticalIncrement;

                // Position the next line.
                tx = leftBorder;
                ty = textY;
            }
        }
    }

    /** Determines the with of the string in pixels. */
    public int getStringWidth(String text) {
        return getFont().stringWidth(text);
    }

    /** Retrieves the height of a line. */
    public int getLineHeight() {
        return getFont().getHeight();
    }

    /** Lays out the text region. */
    protected void layoutText(int firstLineWidth, int availWidth) {
        // Use the default font if none is set.
        if (text != null && font == null) {
            font = Font.getDefaultFont();
        }

        // Clear the layout when there is no text.
        if (text == null) {
            contentHeight = 0;
            contentWidth = 0;
            lines = null;
            return;
        }

        // Separate each line of the element value.
        String[] lns = TextWrapper.wrap(text, font, firstLineWidth, availWidth);
        int lineHeight = getLineHeight();

        // Determine the height of the block.
        contentHeight = lns.length * (lineHeight + gap) - gap;

        // Determine the width of the block.
        int maxLineWidth = 0;
        for (int h = 0; h < lns.length; h++) {
            int lineWidth = getStringWidth(lns[h]);
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth;
            }
        }

        contentWidth = maxLineWidth;

        // Update the lines to draw.
        lines = lns;
    }

    /**
     * Sets the StyledItem for this item and takes its color and font.
     * 
     * @param uiStyle the StyledItem.
     */
    public void setStyle(StyledItem uiStyle) {
        super.setStyle(uiStyle);

        // Extract the color value from the current StyledItem.
        color = uiStyle.getColor();

        // Take the font of the style.
        font = uiStyle.font;

    }
}
