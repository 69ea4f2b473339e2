import java.util.Vector;

/**
 * An ordered list of objects, kept in a {@link Vector}.
 */
public class CommandSet {
    private Vector items;

    public CommandSet() {
        items = new Vector();
    }

    public CommandSet(int capacity) {
        items = new Vector(capacity);
    }

    public CommandSet(int capacity, int increment) {
        items = new Vector(capacity, increment);
    }

    public void add(Object item) {
        items.addElement(item);
    }

    public void insert(int index, Object item) {
        items.insertElementAt(item, index);
    }

    public void remove(int index) {
        items.removeElementAt(index);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.removeAllElements();
    }

    public Object[] toArray() {
        return toArray(new Object[items.size()]);
    }

    /**
     * Fills the given array with the items and returns it.
     * @param target an array at least as long as this list.
     * @return the given array.
     */
    public Object[] toArray(Object[] target) {
        items.copyInto(target);
        return target;
    }
}
