import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The screen toolkit's example: a first screen with a title, a list and a command menu,
 * an {@link IdleTimeoutScreen} that goes back to it, and a {@link GameCanvas2} that shows
 * a screen from its buffer until that screen is done.
 */
public class ToolkitExample extends MIDlet implements CommandListener
{

    /** A {@link GameCanvas} with a title and a main list of text lines. */
    static class TextScreen extends GameCanvas
    {
        /**
         * Every line goes into a list created with focusFirst, so the first line that takes input
         * is focused as it is added.
         */
        TextScreen(String title, String lines[])
        {
            setStyle(SCREEN_STYLE);
            setFullScreenMode(false);
            setTitle(title);
            mainList = new ListView(true, SCREEN_STYLE);
            for(int i = 0; i < lines.length; i++)
                mainList.add(new TitleBar(null, lines[i], Engine.defaultStyle));
        }
    }

    /** Shows a {@link Renderable} from its buffer, handing it the keys, while the example says it is ready. */
    class BufferedCanvas extends GameCanvas2
    {
        BufferedCanvas(Renderable screen, Displayable previous)
        {
            display = Engine.display;
            gameScreen = screen;
            previousScreen = previous;
            // The buffer is sized to this canvas at construction and is not resized later.
            bufferWidth = getWidth();
            bufferHeight = getHeight();
            buffer = Image.createImage(bufferWidth, bufferHeight);
            // The screen is drawn into the buffer before this canvas is shown, so the first frame
            // already has its content.
            drawToBuffer(screen, buffer, null);
        }

        protected boolean isReady()
        {
            // This is the example's flag, which the Done command clears; once it is false, this
            // canvas is no longer ready.
            return buffered;
        }

        protected void render(Graphics g)
        {
            g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** White text on a dark blue soft-key bar (key 16), on a white backdrop. */
    static final StyledItem SCREEN_STYLE = new StyledItem(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0xffffff, null, null,
            new Backdrop(0xffffff), null, new short[] { 16 }, new Object[] { new Integer(0x000080) });

    Command idleCommand = new Command("Idle screen", Command.SCREEN, 1);
    Command bufferCommand = new Command("Buffered", Command.SCREEN, 2);
    Command exitCommand = new Command("Exit", Command.EXIT, 1);
    Command doneCommand = new Command("Done", Command.BACK, 1);
    TextScreen first;
    boolean buffered;

    protected void startApp()
    {
        // Set on every start and before any Engine.show call, because BufferedCanvas reads
        // Engine.display when it is built.
        Engine.display = Display.getDisplay(this);
        Engine.midlet = this;
        // The first screen is built only once, so a start after a pause shows the same screen and
        // its state.
        if(first == null)
        {
            // Menu lines get a backdrop, so the open menu covers the list.
            Engine.defaultStyle.background = new Backdrop(0xe0e0e0);
            first = new TextScreen("Toolkit example", new String[] {
                "Menu opens the commands.", "Idle screen shows a screen that goes back here.",
                "Buffered shows a screen drawn into a buffer." });
            first.addCommand(idleCommand);
            first.addCommand(bufferCommand);
            first.addCommand(exitCommand);
            first.setCommandListener(this);
        }
        Engine.show(Engine.display, first);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == exitCommand)
        {
            notifyDestroyed();
        } else
        if(command == idleCommand)
        {
            // With two commands it stays; either one goes back to the first screen.
            IdleTimeoutScreen idle = new IdleTimeoutScreen();
            idle.setStyle(SCREEN_STYLE);
            idle.setFullScreenMode(false);
            idle.setTitle("Idle screen: choose a command to go back");
            idle.addCommand(new Command("Back to the list", Command.SCREEN, 1));
            idle.addCommand(new Command("Also back", Command.SCREEN, 2));
            idle.setCommandListener(null);
            Engine.show(Engine.display, idle);
        } else
        if(command == bufferCommand)
        {
            TextScreen inner = new TextScreen("Buffered screen", new String[] {
                "This screen is drawn into a buffer.", "Up and down scroll it.", "Done goes back.",
                "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten" });
            inner.addCommand(doneCommand);
            inner.setCommandListener(this);
            // Set before the canvas is shown, so that it is ready from its first frame.
            buffered = true;
            // The first screen is passed as the screen to go back to, not the screen shown inside
            // the buffer.
            Engine.show(Engine.display, new BufferedCanvas(inner, first));
        } else
        if(command == doneCommand)
        {
            // Only the flag changes here; the buffered canvas notices it through isReady.
            buffered = false;
        }
    }
}
