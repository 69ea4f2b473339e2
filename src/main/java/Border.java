import javax.microedition.lcdui.Graphics;

/**
 * A border: a rectangle of a given thickness in one colour.
 */
public class Border extends Backdrop {
    /** The thickness in pixels. */
    public int thickness;

    public Border(int color, int thickness) {
        super(color);
        this.thickness = thickness;
    }

    public void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            g.drawRect(x + i, y + i, width - 1 - (i << 1), height - 1 - (i << 1));
        }
    }

    /** Invoked when its screen is hidden. */
    public void reset() {
        hide();
    }
}
