import javax.microedition.lcdui.Font;

public class StyledItem
{

    public StyledItem()
    {
        this(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0, null, null, null, null, null, null);
    }

    public StyledItem(int originX, int originY, int maxWidth, int maxHeight, int spacing, int topInset, int leftInset, int rightInset, int bottomInset, int columnGap, int maxLength, 
            int fallbackValue, ColorValue source, Font font, Backdrop backdrop, 
            Border border, short keys[], Object values[])
    {
        this.originX = originX;
        this.originY = originY;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.spacing = spacing;
        this.topInset = topInset;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.bottomInset = bottomInset;
        this.columnGap = columnGap;
        this.maxLength = maxLength;
        this.fallbackValue = fallbackValue;
        this.source = source;
        this.font = font;
        action = backdrop;
        handler = border;
        this.values = values;
        this.keys = keys;
    }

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

    public void notifyAction()
    {
        if(action != null)
            action.trigger();
    }

    public int getLength()
    {
        return source != null ? source.resolveColor() : fallbackValue;
    }

    public int originX;
    public int originY;
    public int maxWidth;
    public int maxHeight;
    public int spacing;
    public int topInset;
    public int leftInset;
    public int rightInset;
    public int bottomInset;
    public int columnGap;
    public int maxLength;
    public Font font;
    public Backdrop action;
    public Border handler;
    private Object values[];
    private short keys[];
    public transient String label;
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public int fallbackValue;
    public ColorValue source;

}
