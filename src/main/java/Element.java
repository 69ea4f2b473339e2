import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * An item of a {@link GameCanvas}: laid out to a width, drawn at a position and styled by a {@link StyledItem}.
 */
public abstract class Element {
    /** The canvas that shows this element. */
    public GameCanvas owner;

    /** The style of this element. */
    public StyledItem style;

    /** Where this element was last drawn. */
    public int posX;

    public int posY;

    /** The width it is laid out to, and its height. */
    public int width;

    public int height;

    /** The width its content takes. */
    public int naturalWidth;

    /** The size of the content, set by {@link #layoutText(int, int)}. */
    public int contentWidth;

    public int contentHeight;

    /** The space between lines or items. */
    public int gap;

    public boolean centered;

    public boolean rightAligned;

    /** Whether this element is laid out. */
    public boolean laidOut;

    /** Non-zero for an element that takes input. */
    public int interactionMode;

    /** The layout bits given on creation, added to the style's. */
    protected int layout;

    protected Backdrop backdrop;

    protected Border border;

    private int layoutWidth;

    /**
     * With a null style nothing is styled until setStyle is called.
     */
    public Element(String id, int interactionMode, int layout, StyledItem style) {
        this.interactionMode = interactionMode;
        this.layout = layout;
        if (style != null) {
            setStyle(style);
        }
    }

    /** Takes the style's backdrop, border, line gap and alignment. */
    public void setStyle(StyledItem style) {
        this.style = style;
        backdrop = style.background;
        border = style.border;
        gap = style.spacing;
        // The bits given on creation are ORed with the style's. For example, 3 centres the
        // element, 2 alone aligns it right, and 1 does neither.
        int bits = layout | style.layout;
        centered = (bits & 3) == 3;
        rightAligned = !centered && (bits & 2) == 2;
        // A new style may change the gap, so the next measure lays the element out again.
        laidOut = false;
    }

    /** Lays this element out when it is not yet laid out to the given width, and returns its height. */
    public int measure(int firstLineWidth, int availWidth) {
        // Only a change of availWidth causes a new layout; a different firstLineWidth alone keeps
        // the old one.
        if (!laidOut || availWidth != layoutWidth) {
            layout(firstLineWidth, availWidth);
        }
        return height;
    }

    public void layout(int firstLineWidth, int availWidth) {
        layoutText(firstLineWidth, availWidth);
        // The width is the whole available width; naturalWidth keeps the width of the content.
        width = availWidth;
        height = contentHeight;
        naturalWidth = contentWidth;
        layoutWidth = availWidth;
        laidOut = true;
    }

    /** Sets {@link #contentWidth} and {@link #contentHeight} for the given widths. */
    protected abstract void layoutText(int firstLineWidth, int availWidth);

    /** Paints the content at x, y between the given borders. */
    public abstract void paintText(int x, int y, int leftBorder, int rightBorder, Graphics g);

    /** Draws this element at x, y between the given borders, with its backdrop and border. */
    public void draw(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (!laidOut) {
            // An element drawn before it was measured is laid out to the full span between the
            // borders.
            layout(rightBorder - leftBorder, rightBorder - leftBorder);
        }
        // Recorded so that getX and getY give the last drawn position.
        posX = x;
        posY = y;
        if (backdrop != null) {
            // The backdrop goes under the text and the border over it, both across the full border
            // span rather than the content width.
            backdrop.paint(leftBorder, y, rightBorder - leftBorder, height, g);
        }
        paintText(x, y, leftBorder, rightBorder, g);
        if (border != null) {
            border.paint(leftBorder, y, rightBorder - leftBorder, height, g);
        }
    }

    /** Makes this element be laid out again and repainted. */
    public void invalidate() {
        laidOut = false;
        if (owner != null) {
            // With no owner the element is only marked for a new layout.
            owner.repaint();
        }
    }

    public void show() {
        if (backdrop != null) {
            backdrop.show();
        }
        if (border != null) {
            border.show();
        }
    }

    public void hide() {
        if (backdrop != null) {
            backdrop.hide();
        }
        if (border != null) {
            border.reset();
        }
    }

    /** Reports the area that its backdrop or border changed to the painter. */
    public void update(long time, Painter painter) {
        if (backdrop != null) {
            backdrop.update(owner, this, time, painter);
        }
        if (border != null) {
            border.update(owner, this, time, painter);
        }
    }

    /** Returns whether this element handled the given key; it takes none. */
    protected boolean handleKey(int keyCode, int action) {
        return false;
    }

    /** Returns whether this element handled the given command; it takes none. */
    public boolean handleCommand(Command command) {
        return false;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }
}
