/*
 * Loads /font.png into fontImage once at class initialization; on failure the trace is printed and
 * the field stays null.
 */
import javax.microedition.lcdui.Image;

public class FontResources
{

    public FontResources()
    {
    }

    public static Image fontImage = null;

    static 
    {
        try
        {
            fontImage = Image.createImage("/font.png");
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
}
