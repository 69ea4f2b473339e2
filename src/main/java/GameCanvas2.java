import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each paint queues this canvas with callSerially, so run() follows every frame and keeps the
 * animation going until isReady() returns false.
 */
public abstract class GameCanvas2 extends Canvas implements Runnable {

    /** The {@link Display} this canvas is shown on. */
    protected Display display;

    /** The {@link Renderable} used for rendering the canvas. */
    protected Renderable gameScreen;

    /** The off-screen main (source) buffer. */
    protected Image offscreen;

    /** The main source buffer pixels of RGB integers. */
    protected int[] pixels;

    /** The off-screen destination buffer. */
    protected Image buffer;

    /** The destination buffer pixels of RGB integers. */
    protected int[] bufferPixels;

    protected int bufferWidth, bufferHeight;

    /** The screen to return to when this canvas is done or fails. */
    protected Displayable previousScreen;

    /** Creates a new instance of this class in full-screen mode. */
    public GameCanvas2() {
        setFullScreenMode(true);
    }

    /** @return <code>true</code> while this canvas should keep running. */
    protected abstract boolean isReady();

    /** Renders the canvas content. */
    protected abstract void render(Graphics g);


    /**
     * After cleanup, buffer is null, so paint stops queuing run() and the loop ends. Because
     * exceptions are swallowed, a render that throws also skips callSerially and ends the loop.
     */
    public final void paint(Graphics g) {
        try {
            if (buffer != null) {
                // Render the content.
                render(g);

                // Ask the Display to call us back later.
                display.callSerially(this);
            }
        }catch (Exception e) {
        }
    }

    public void showNotify() {
        setFullScreenMode(true);
    }

    public void hideNotify() {
    }

    public void sizeChanged(int w, int h) {
    }

    public void keyRepeated(int keyCode) {
        // Get the current Renderable and Buffer.
        Renderable screen = gameScreen;
        // Fields are read once into locals because run() may null them between steps. If cleanup
        // already ran, drawToBuffer fails and the exception is swallowed below.
        Image buffer = this.buffer;
        try {
            if (screen != null) {
                // Feed the Renderable with the key.
                screen.keyRepeated(keyCode);

                // Redraw the buffer.
                drawToBuffer(screen, buffer, bufferPixels);
            }
        } catch (Exception e) {
        }
    }

    public void keyReleased(int keyCode) {
        // Get the current Renderable and Buffer.
        Renderable screen = gameScreen;
        Image buffer = this.buffer;
        try {
            if (screen != null) {
                // Feed the Renderable with the key.
                screen.keyReleased(keyCode);

                // Redraw the buffer.
                drawToBuffer(screen, buffer, bufferPixels);
            }
        } catch (Exception e) {
        }
    }

    public void keyPressed(int keyCode) {
        // Get the current Renderable and Buffer.
        Renderable screen = gameScreen;
        Image buffer = this.buffer;
        try {
            if (screen != null) {
                // Feed the Renderable with the key.
                screen.keyPressed(keyCode);

                // Redraw the buffer.
                drawToBuffer(screen, buffer, bufferPixels);
            }
        } catch (Exception e) {
        }
    }

    /** Redraws the given Renderable on the Buffer. */
    protected void drawToBuffer(Renderable screen, Image buffer, int[] bufferPixels) {
        // Draw the Renderable on the destination Buffer.
        screen.paint(buffer.getGraphics());
        // bufferPixels is optional. When set, it must hold at least bufferWidth * bufferHeight
        // ints, because rows are copied with a stride of bufferWidth.
        if (bufferPixels != null) {
            buffer.getRGB(bufferPixels, 0, bufferWidth, 0, 0, bufferWidth, bufferHeight);
        }
    }

    /** Repaints while running; otherwise releases resources and returns to the previous screen. */
    public void run() {
        try {
            // A missing gameScreen ends the canvas just as isReady() returning false does.
            if (gameScreen != null && isReady()) {
                // Animate the Canvas.
                repaint();
            } else {
                // Clean up this Canvas.
                offscreen = null;
                pixels = null;
                buffer = null;
                bufferPixels = null;

                gameScreen = null;
                Display display = this.display;
                // The fields are cleared before switching screens, so a later run() finds them
                // null and does not switch again. The locals keep the references needed below.
                this.display = null;

                Displayable previous = this.previousScreen;
                this.previousScreen = null;

                // Runs after every image and pixel array reference has been dropped, so the
                // buffers can be reclaimed.
                System.gc();

                // Return to the previous Screen.
                if (display != null && previous != null) {
                    display.setCurrent(previous);
                }
            }
        } catch (Exception e) {
            // If the failure happened after the fields were cleared, both are null and no screen
            // switch takes place.
            Display display = this.display;
            Displayable previous = this.previousScreen;
            if (display != null && previous != null)
                display.setCurrent(previous);
        }
    }
}
