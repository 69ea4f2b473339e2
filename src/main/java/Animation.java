import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * One catalogue entry: its title, description, phone number and the images named by its number.
 */
public class Animation
{

    public Animation(int number, byte title[], byte description[], byte phoneNumber[], int photoCount)
    {
        this.number = number;
        this.title = title;
        this.description = description;
        this.phoneNumber = phoneNumber;
        this.photoCount = photoCount;
        icon = load("i");
    }

    /** Loads the PNG resource named by this entry's number and the given suffix. */
    private Image load(String suffix)
    {
        try
        {
            return Image.createImage(new StringBuffer().append('/').append(number).append(suffix).append(".png").toString());
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public Image getIcon()
    {
        return icon;
    }

    public byte[] getTitle()
    {
        return title;
    }

    /** Returns the picture shown with the description. */
    public Image getImage()
    {
        return load("");
    }

    public byte[] getDescription()
    {
        return description;
    }

    /** Returns photo n, counted from 1 to {@link #getPhotoCount()}. */
    public Image getPhoto(int n)
    {
        return load("-" + n);
    }

    public int getPhotoCount()
    {
        return photoCount;
    }

    /** Returns the number to call, the text after "tel:". */
    public String getPhoneNumber()
    {
        return new String(phoneNumber);
    }

    private int number;
    private byte title[];
    private byte description[];
    private byte phoneNumber[];
    private int photoCount;
    private Image icon;
}
