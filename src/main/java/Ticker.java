/**
 * The thread that updates the shown {@link GameCanvas} and repaints what changed.
 */
public class Ticker extends Thread {
    /** The time between two ticks in milliseconds. */
    public static final int INTERVAL = 50;

    private Painter painter = new Painter();

    public void run() {
        while (true) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }

            GameCanvas canvas = Engine.activeCanvas;
            if (canvas != null) {
                painter.reset();
                canvas.update(System.currentTimeMillis(), painter);
                if (painter.isNonEmpty()) {
                    canvas.repaint(painter.getMinX(), painter.getMinY(), painter.getWidth(), painter.getHeight());
                }
            }
        }
    }
}
