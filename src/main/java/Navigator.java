/**
 * Single-method callback that hands a GameCanvas to its implementer.
 */
public interface Navigator {
    void onEvent(GameCanvas canvas);
}
