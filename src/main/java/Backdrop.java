import javax.microedition.lcdui.Graphics;

/**
 * A backdrop of one solid colour.
 */
public class Backdrop {
    /** The colour to fill with. */
    public int color;

    /** Whether the area of this backdrop must be painted again. */
    protected boolean changed;

    public Backdrop(int color) {
        this.color = color;
    }

    public void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    /** Invoked when its screen or item is shown. */
    public void show() {
        changed = true;
    }

    /** Invoked when its screen or item is hidden. */
    public void hide() {
        changed = false;
    }

    /** Invoked when its style is replaced: it is painted again. */
    public void trigger() {
        changed = true;
    }

    /**
     * Reports the area of the given element, or of the whole canvas, once it has changed.
     *
     * @param canvas the canvas that shows it.
     * @param element the element it belongs to, or <code>null</code> for the canvas itself.
     * @param time the current time in milliseconds.
     * @param painter the {@link Painter} that collects the area to repaint.
     */
    public void update(GameCanvas canvas, Element element, long time, Painter painter) {
        if (changed) {
            changed = false;
            if (element != null) {
                painter.include(element.getX(), element.getY(), element.width, element.height);
            } else {
                painter.include(0, 0, canvas.getWidth(), canvas.getHeight());
            }
        }
    }
}
