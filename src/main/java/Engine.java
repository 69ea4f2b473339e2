import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The state that the MIDlet and the screen toolkit share.
 */
public class Engine
{

    /** The {@link Display} of the running MIDlet. */
    public static Display display;

    /** The running MIDlet. */
    public static MIDlet midlet;

    /** The thread that updates the shown canvas; created and started once by a {@link GameCanvas}. */
    public static Ticker ticker;

    /** The {@link GameCanvas} that is shown, or <code>null</code>. */
    public static GameCanvas activeCanvas;

    /** The style of items that are given none. */
    public static StyledItem defaultStyle = new StyledItem();

    /** The command that goes back to the previous screen. */
    public static Command backCommand = new Command("Back", Command.BACK, 1);

    /** Makes the given displayable current on the given display. */
    public static void show(Display display, Displayable displayable)
    {
        display.setCurrent(displayable);
    }
}
