import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    protected int left;

    protected int top;

    protected int width;

    protected int height;

    protected int layout;

    protected boolean fillWidth;

    protected boolean fillHeight;

    /** The {@link Element} that this item represents. */
    protected transient Element element;
    
    protected boolean enabled;

    /** Takes the layout values from the given style. */
    protected void applyLayout(StyledItem style) {
        height = style.columnGap;
        width = style.bottomInset;
        layout = style.layout;

        // Determine whether to fill the width, or horizontal space.
        if ((layout & 3) == 3) {
            fillWidth = true;
            fillHeight = false;
        } else {
            fillWidth = false;

            // Determine whether to fill the height, or vertical space.
            if ((layout & 2) == 2) {
                fillHeight = true;
            } else {
                fillHeight = false;
            }
        }
    }

  
    /**
     * Reports the area of this item to the painter when it is paintable.
     * 
     * @param milis the current time in milliseconds.
     * @param painter the {@link Painter} that collects the area to repaint.
     */
    public void paint(long milis, Painter painter) {
        // The base isPaintable() always returns false, so nothing is reported unless a subclass
        // overrides it. Such a subclass needs element set, because paintContent dereferences it.
        if(isPaintable()){
            paintContent(element,painter);
        }
    }
    
    protected void paintContent(Element element, Painter painter) {
        // Reports the element's area, not this widget's left, top, width and height.
        painter.include(element.getX(), element.getY(), element.width, element.height);
    }

    /**
     * Checks whether this item has graphical content to paint.
     * @return <code>true</code> if a visible representation is given; <code>false</code> otherwise.
     */
    public boolean isPaintable() {
        return false;
    }
    
    public void update() {
    }

    public void reset() {
    }

  
    /**
     * Paints the backdrop of this item.
     * 
     * @param backdrop the associated {@link Backdrop} item.
     * @param absoluteX the x-coordinate in pixels.
     * @param absoluteY the y-coordinate in pixels.
     * @param width the width in pixels.
     * @param height the height in pixels.
     * @param g the graphics context to paint on.
     */
    public void paintBackground(Backdrop backdrop, int absoluteX, int absoluteY, int width, int height, Graphics g) {
        // backdrop must not be null. The area is passed through unchanged.
        backdrop.paint(absoluteX, absoluteY, width, height, g);
    }

    /** Paints the given border. */
    public void paintBorder(Border border, int absoluteX, int absoluteY, int width, int height, Graphics g) {
        border.paint(absoluteX, absoluteY, width, height, g);
    }
}
