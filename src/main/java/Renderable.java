import javax.microedition.lcdui.Graphics;

/**
 * Something that takes keys and paints itself, as {@link GameCanvas2} hands them on.
 */
public interface Renderable {
    void keyPressed(int keyCode);

    void keyRepeated(int keyCode);

    void keyReleased(int keyCode);

    void paint(Graphics g);
}
