/**
 * Hears of an item that a {@link GameCanvas} passes on.
 */
public interface ItemListener {
    void onItemChanged(Element item);
}
