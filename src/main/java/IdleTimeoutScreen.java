/*
 * A canvas screen that goes back to whatever was shown before it, either when commandAction runs
 * or once the timeout has passed since showNotify. setCommandListener(null) routes commands to
 * commandAction. While no command has been added, the screen carries the shared back command;
 * adding more than one turns the timed return off. Only update checks the timeout, so the timed
 * return happens only while update keeps being called.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class IdleTimeoutScreen extends GameCanvas implements CommandListener
{

    public void addCommand(Command command)
    {
        // The default back command is dropped as soon as a real command is added.
        super.removeCommand(BACK_COMMAND);
        super.addCommand(command);
        commandCount++;
        // -2 turns the automatic return off
        if(commandCount > 1)
            timeout = -2;
    }

    public void removeCommand(Command command)
    {
        super.removeCommand(command);
        commandCount--;
        // Restores the back command once the last added command has been removed.
        if(commandCount == 0)
            super.addCommand(BACK_COMMAND);
    }

    public void setCommandListener(CommandListener listener)
    {
        // A null listener makes this screen handle its own commands, so they still go back.
        if(listener == null)
            super.setCommandListener(this);
        else
            super.setCommandListener(listener);
    }

    public void update(long time, Painter painter)
    {
        super.update(time, painter);
        if(frameListener != null)
            frameListener.update(time, painter);
        if(tickListener != null)
            tickListener.update(time, painter);
        // With shownAt 10000, a time of 13001 gives 3001 > 3000 and triggers the return.
        if(timeout != -2 && time - shownAt > timeout)
            commandAction(BACK_COMMAND, this);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(previous == null)
            return;
        Displayable target = previous;
        // Cleared before showing, so later updates or commands do nothing until showNotify records
        // a new previous screen.
        previous = null;
        Engine.show(Engine.display, target);
    }

    public IdleTimeoutScreen()
    {
        // Goes back by itself three seconds after it is shown
        timeout = 3000;
        shownAt = 0L;
        previous = null;
        commandCount = 0;
    }

    public void showNotify()
    {
        shownAt = System.currentTimeMillis();
        // The first screen recorded is kept until the return; this screen itself is never
        // recorded.
        if(previous == null)
        {
            Displayable displayable = Engine.display.getCurrent();
            if(displayable != this && displayable != null)
                previous = displayable;
        }
        super.showNotify();
    }

    public void setStyle(StyledItem style)
    {
        super.setStyle(style);
    }

    private int timeout;
    private long shownAt;
    private Element frameListener;
    private Element tickListener;
    protected Displayable previous;
    private int commandCount;
    public static final Command BACK_COMMAND;
    static 
    {
        BACK_COMMAND = Engine.backCommand;
    }
}
