import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * A vertical list of elements, one of them focused: the main list of a {@link GameCanvas} and its command menu.
 */
public class ListView extends Element {
    /** The colour of the mark around the focused element. */
    public static final int FOCUS_COLOR = 0x0000ff;

    /** How far up or down keys scroll a list that has no element to focus that way. */
    public static final int SCROLL_STEP = 10;

    public int flags;

    /** The index of the focused element, or -1. */
    public int focusIndex = -1;

    public Element focusedItem;

    public int firstSelectable;

    public boolean listMode;

    /** The height of the visible part. */
    public int viewHeight;

    /** 0 at the top, below 0 as the list scrolls down. */
    public int scrollOffset;

    private CommandSet items = new CommandSet();

    private boolean focusFirst;

    /** Creates a list that focuses its first element that takes input when focusFirst is set. */
    public ListView(boolean focusFirst, StyledItem style) {
        // Interaction mode 1 makes a list an element that takes input, so it can sit inside
        // another list.
        super(null, 1, 0, style);
        this.focusFirst = focusFirst;
    }

    /** Sets the style; with ignoreBackground the list paints no backdrop or border of its own. */
    public void setStyle(StyledItem style, boolean ignoreBackground) {
        setStyle(style);
        if (ignoreBackground) {
            backdrop = null;
            border = null;
        }
    }

    public void add(Element item) {
        add(items.size(), item);
    }

    public void add(int index, Element item) {
        items.insert(index, item);
        // Shifts the focus index so that it stays on the same element when one is inserted at or
        // before it.
        if (index <= focusIndex) {
            focusIndex++;
        }
        // Only the first element that takes input gets the focus; later ones do not take it away.
        if (focusFirst && focusedItem == null && item.interactionMode != 0) {
            setFocus(index);
        }
        laidOut = false;
    }

    public void remove(int index) {
        items.remove(index);
        if (index < focusIndex) {
            focusIndex--;
        }
        // Removing the focused element moves the focus to the one that follows it, or to the last
        // element. For example, with 3 elements and focus 2, removing 2 gives min(2, 1) = 1. An
        // empty list gives -1, which means no focus.
        setFocus(Math.min(focusIndex, items.size() - 1));
        laidOut = false;
    }

    public int size() {
        return items.size();
    }

    public Element[] getElements() {
        return (Element[]) items.toArray(new Element[items.size()]);
    }

    /** Focuses the element at the given index, or none for -1, and scrolls it into view. */
    public void setFocus(int index) {
        Element[] elements = getElements();
        focusIndex = index;
        // An index out of range gives no focused element, but focusIndex still keeps that index.
        focusedItem = index >= 0 && index < elements.length ? elements[index] : null;
        // Before setHeight nothing scrolls.
        if (focusedItem == null || viewHeight <= 0) {
            return;
        }
        int top = 0;
        // Uses the heights from the last layout.
        for (int i = 0; i < index; i++) {
            top += elements[i].height + gap;
        }
        // Scrolls just far enough to bring the focused element's top or bottom edge to the view's
        // edge. For example, with a view of 100, a top of 120 and a height of 20, the offset
        // becomes -40.
        if (top + scrollOffset < 0) {
            scrollOffset = -top;
        } else if (top + focusedItem.height + scrollOffset > viewHeight) {
            scrollOffset = viewHeight - top - focusedItem.height;
        }
    }

    public int focusedIndex() {
        return focusIndex;
    }

    public void setHeight(int height) {
        viewHeight = height;
    }

    /** Returns the width the elements take within the given widths. */
    public int fitWidth(int firstLineWidth, int availWidth) {
        measure(firstLineWidth, availWidth);
        return naturalWidth;
    }

    /** Forgets the layout and the scrolling. */
    public void reset() {
        laidOut = false;
        scrollOffset = 0;
    }

    protected void layoutText(int firstLineWidth, int availWidth) {
        Element[] elements = getElements();
        contentWidth = 0;
        contentHeight = 0;
        for (int i = 0; i < elements.length; i++) {
            // Each element is laid out to availWidth for both of its widths. The gap after the
            // last element is taken off below, so three 20 px elements with a gap of 2 give 64.
            contentHeight += elements[i].measure(availWidth, availWidth) + gap;
            contentWidth = Math.max(contentWidth, elements[i].naturalWidth);
        }
        if (elements.length > 0) {
            contentHeight -= gap;
        }
    }

    /** Draws the elements one under the other, scrolled, the focused one marked. */
    public void paintText(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        Element[] elements = getElements();
        int itemY = y + scrollOffset;
        for (int i = 0; i < elements.length; i++) {
            elements[i].draw(x, itemY, leftBorder, rightBorder, g);
            if (i == focusIndex) {
                g.setColor(FOCUS_COLOR);
                // drawRect covers width + 1 pixels, so 1 is taken off to keep the mark inside the
                // element.
                g.drawRect(leftBorder, itemY, rightBorder - leftBorder - 1, elements[i].height - 1);
            }
            itemY += elements[i].height + gap;
        }
    }

    /** Up and down move the focus, fire goes to the focused element; other keys are not taken. */
    protected boolean handleKey(int keyCode, int action) {
        if (action == Canvas.FIRE) {
            // The list never takes FIRE itself; only the focused element can.
            return focusedItem != null && focusedItem.handleKey(keyCode, action);
        }
        return handleRepeat(keyCode, action);
    }

    /** A held up or down key moves the focus on. */
    protected boolean handleRepeat(int keyCode, int action) {
        if (action == Canvas.UP) {
            return moveFocus(-1);
        }
        return action == Canvas.DOWN && moveFocus(1);
    }

    /** Takes no release: the release of the key that opened the menu must not select. */
    protected boolean handleRelease(int keyCode, int action) {
        return false;
    }

    /** Focuses the next element that takes input in the given direction, else scrolls if there is more to see. */
    private boolean moveFocus(int step) {
        Element[] elements = getElements();
        // Skips elements that take no input and stops at either end without wrapping.
        for (int i = focusIndex + step; i >= 0 && i < elements.length; i += step) {
            if (elements[i].interactionMode != 0) {
                setFocus(i);
                return true;
            }
        }
        // Keeps the offset between viewHeight - contentHeight and 0. For example, with a view of
        // 100, content of 150 and an offset of -45, a step down gives -50. Content shorter than
        // the view always stays at 0.
        int offset = Math.min(0, Math.max(viewHeight - contentHeight, scrollOffset - step * SCROLL_STEP));
        if (offset == scrollOffset) {
            // At the end of the list the key is not taken, so it passes on.
            return false;
        }
        scrollOffset = offset;
        return true;
    }

    public boolean handleCommand(Command command) {
        return focusedItem != null && focusedItem.handleCommand(command);
    }

    public void show() {
        super.show();
        Element[] elements = getElements();
        for (int i = 0; i < elements.length; i++) {
            elements[i].show();
        }
    }

    public void hide() {
        super.hide();
        Element[] elements = getElements();
        for (int i = 0; i < elements.length; i++) {
            elements[i].hide();
        }
    }

    public void update(long time, Painter painter) {
        super.update(time, painter);
        Element[] elements = getElements();
        for (int i = 0; i < elements.length; i++) {
            elements[i].update(time, painter);
        }
    }
}
