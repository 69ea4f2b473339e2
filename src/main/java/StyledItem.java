/*
 * Holds a style's layout numbers, colour, font, backdrop and border, plus an optional lookup table
 * kept as parallel keys and values arrays. The getters scan keys in order and read the value at
 * the first matching index, so values must be at least as long as keys. A null keys array or an
 * absent key yields null.
 */
import javax.microedition.lcdui.Font;

public class StyledItem
{

    public StyledItem()
    {
        // Default style: zero origin and margins, 1 for spacing, insets and column gap, layout 20,
        // colour 0, and no colour value, font, backdrop, border or lookup table.
        this(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0, null, null, null, null, null, null);
    }

    public StyledItem(int originX, int horizontalMargin, int topMargin, int bottomMargin, int spacing, int topInset, int leftInset, int rightInset, int bottomInset, int columnGap, int layout, 
            int color, ColorValue colorValue, Font font, Backdrop backdrop, 
            Border border, short keys[], Object values[])
    {
        this.originX = originX;
        this.horizontalMargin = horizontalMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.spacing = spacing;
        this.topInset = topInset;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.bottomInset = bottomInset;
        this.columnGap = columnGap;
        this.layout = layout;
        this.color = color;
        this.colorValue = colorValue;
        this.font = font;
        background = backdrop;
        this.border = border;
        this.values = values;
        this.keys = keys;
    }

    /**
     * Returns the matching value's toString, or null when that value is null; because keys are
     * shorts, an int key outside the short range never matches.
     */
    public String getString(int key)
    {
        if(keys == null)
            return null;
        for(int i = 0; i < keys.length; i++)
            if(keys[i] == key)
            {
                Object obj = values[i];
                if(obj != null)
                    return obj.toString();
                else
                    return null;
            }

        return null;
    }

    public Object getObject(int key)
    {
        if(keys == null)
            return null;
        for(int i = 0; i < keys.length; i++)
            if(keys[i] == key)
                return values[i];

        return null;
    }

    /**
     * A ColorValue yields its cached colour; any other non-null value is cast to Integer, which
     * throws ClassCastException for other types.
     */
    public Integer getInteger(int key)
    {
        if(keys == null)
            return null;
        for(int i = 0; i < keys.length; i++)
            if(keys[i] == key)
            {
                Object obj = values[i];
                if(obj instanceof ColorValue)
                    return ((ColorValue)obj).getCachedColor();
                else
                    return (Integer)obj;
            }

        return null;
    }

    public void notifyBackground()
    {
        if(background != null)
            background.trigger();
    }

    public int getColor()
    {
        // When a colour value is set, it takes precedence over the plain color field.
        return colorValue != null ? colorValue.resolveColor() : color;
    }

    public int originX;
    public int horizontalMargin;
    public int topMargin;
    public int bottomMargin;
    public int spacing;
    public int topInset;
    public int leftInset;
    public int rightInset;
    public int bottomInset;
    public int columnGap;
    public int layout;
    public Font font;
    public Backdrop background;
    public Border border;
    private Object values[];
    private short keys[];
    public transient String label;
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public int color;
    public ColorValue colorValue;

}
