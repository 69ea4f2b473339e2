/*
 * Entry point of the MIDlet. Each start publishes the display and this MIDlet to Engine. The first
 * start builds the catalogue canvas, sets it to the splash screen and shows it; later starts
 * re-show the displayable remembered by pauseApp, if there is one.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MCatalogue extends MIDlet
{

    Display display = Display.getDisplay(this);
    Catalogue catalogue = new Catalogue();
    Displayable pausedScreen;
    CatalogueCanvas catalogueCanvas;
    boolean initialized = false;

    protected void destroyApp(boolean unconditional)
    {
    }

    protected void pauseApp()
    {
        pausedScreen = Display.getDisplay(this).getCurrent();
    }

    protected void startApp()
    {
        Engine.display = Display.getDisplay(this);
        Engine.midlet = this;
        if(!initialized)
        {
            initialized = true;
            catalogueCanvas = new CatalogueCanvas(this, catalogue);
            CatalogueCanvas.screen = 1;
            Engine.show(display, catalogueCanvas);
        } else
        if(pausedScreen != null)
        {
            Engine.show(Display.getDisplay(this), pausedScreen);
        }
    }
}
