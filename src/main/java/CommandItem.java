import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

/**
 * A line of a command menu that shows its command's label.
 */
public class CommandItem extends TitleBar {
    /** The command this line chooses. */
    public Command command;

    /** Creates the line of the given command in the given menu. */
    public CommandItem(Command command, ListView menu, StyledItem style) {
        super(null, command.getLabel(), style);
        this.command = command;
        interactionMode = 1;
    }

    /** The fire key makes the owner canvas dispatch the command. */
    protected boolean handleKey(int keyCode, int action) {
        if (action != Canvas.FIRE) {
            return false;
        }
        owner.dispatchCommand(command);
        return true;
    }
}
