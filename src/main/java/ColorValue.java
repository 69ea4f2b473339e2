import javax.microedition.lcdui.Display;

/**
 * A color specification that can be either a direct RGB value or a {@link javax.microedition.lcdui.Display}
 * palette index.
 */
public class ColorValue {
    private int colorIndex;
    private boolean useDisplayColor;

	/**
	 * Null means not yet resolved. Once set, it is never cleared, so later Display changes are not
	 * picked up.
	 */
	private transient Integer cachedColor;

    public ColorValue(int colorIndex, boolean useDisplayColor) {
        this.colorIndex = colorIndex;
        this.useDisplayColor = useDisplayColor;
    }
    
    public ColorValue(){
    }

    /** Retrieves the resolved color, resolving it on first access.
     * @return the cached color value.
     */
    public Integer getCachedColor() {
        if (cachedColor == null) {
            // If resolveColor throws because no Display is available, nothing is cached and the
            // next call tries again.
            cachedColor = new Integer(resolveColor());
        }
        return cachedColor;
    }

    /**
     * Resolves the color, looking it up from the {@link javax.microedition.lcdui.Display} when required.
     * @return the resolved color.
     * @throws IllegalStateException if a Display color is required but no Display is available.
     */
    public int resolveColor() {
        if (!useDisplayColor) {
            return colorIndex;
        }
        // With a Display color, index -1 is returned as -1 without needing a Display.
        if (colorIndex == -1) {
            return -1;
        }
        Display display = Engine.display;
        if (display == null) {
            throw new IllegalStateException();
        }
        return display.getColor(colorIndex);
    }

    public String toString() {
        try {
            return Integer.toHexString(resolveColor());
        } catch (IllegalStateException e) {
            // Falls back to the default form so that printing works before a Display exists.
            return super.toString();
        }
    }
}
