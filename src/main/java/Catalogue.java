/*
 * Loads the catalogue from bundled resources when constructed: per-entry text and counts come from
 * three record streams, are combined into one Animation per entry, and images are decoded from two
 * further streams. Each record is a two-byte size read by ByteReader.readShort followed by that
 * many bytes, so every stream is walked with a single running index. The entry count read first
 * from "/n" fixes how many records are read from "/p" and "/i", so those resources must hold their
 * records in the same entry order. All work happens in the constructor; afterwards callers read
 * the public entries and image fields.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class Catalogue {

    /**
     * Photo count of each entry, indexed like entries; read from the two bytes that follow each
     * title in "/n".
     */
    int[] photoCounts;

    /**
     * Raw phone number bytes per entry from "/p", kept undecoded and handed to Animation.
     */
    byte[][] phoneNumberBytes;

    /**
     * Raw title bytes per entry, taken from "/n".
     */
    byte[][] titleBytes;

    /**
     * Raw description bytes per entry, taken from "/i".
     */
    byte[][] descriptionBytes;

    /**
     * One Animation per entry, in the order the records appear in the resources.
     */
    public Animation[] entries;

    public Image headerImage;

    public Image leftBorderImage;

    public Image rightBorderImage;

    public Image selectionImage;

    public Image exitLabel;

    public Image enterLabel;

    public Image backLabel;

    public Image callLabel;

    public Image detailsLabel;

    public Image photosLabel;

    public Image nextLabel;

    public Image hiddenScreenImage;

    public Image splashImage;

    /**
     * Static, so every Catalogue instance shares it and the latest constructor call replaces it.
     */
    public static Image glyphImage;    

    public Catalogue() {
        // The whole resource is copied into one array sized by available(), then parsed from
        // memory.
        InputStream is = getClass().getResourceAsStream("/n");

        try {
            byte[] titlesData = new byte[is.available()];
            is.read(titlesData);
            int index = 0;
            // The first two bytes give the entry count, which sizes every per-entry array below.
            int entryCount = ByteReader.readShort(titlesData[index++], titlesData[index++]);
            phoneNumberBytes = new byte[entryCount][]; 
            titleBytes = new byte[phoneNumberBytes.length][];
            descriptionBytes = new byte[phoneNumberBytes.length][];
            entries = new Animation[entryCount];
            this.photoCounts = new int[entryCount];

            for (int i = 0; i < titleBytes.length; i++) {
                int titleSize = ByteReader.readShort(titlesData[index++], titlesData[index++]);
                titleBytes[i] = new byte[titleSize];
                for (int j = 0; j < titleSize; j++) {
                    // Worked trace for the first entry: the count occupies bytes 0-1 and the size
                    // bytes 2-3, so with titleSize 3 the title is bytes 4-6, the index moves to 7,
                    // and the photo count is read from bytes 7-8, leaving the index at 9 for the
                    // next entry.
                    titleBytes[i][j] = titlesData[j + index];
                }
                index += titleSize;

                int photoCount = ByteReader.readShort(titlesData[index++], titlesData[index++]);
                photoCounts[i] = photoCount;
            }

            // Phone numbers are parsed with a fresh index; the loop count comes from "/n", not
            // from this resource's length.
            InputStream iis = getClass().getResourceAsStream("/p");
            byte[] indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            for (int i = 0; i < phoneNumberBytes.length; i++) {
                int phoneNumberSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
                phoneNumberBytes[i] = new byte[phoneNumberSize];
                for (int j = 0; j < phoneNumberSize; j++) {
                    phoneNumberBytes[i][j] = indicesData[j + index];
                }
                index += phoneNumberSize;
            }
            
            
            // Descriptions use the same size-prefixed layout and the same entry count as the phone
            // numbers.
            iis = getClass().getResourceAsStream("/i");
            indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            for (int i = 0; i < descriptionBytes.length; i++) {
                int descriptionSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
                descriptionBytes[i] = new byte[descriptionSize];
                for (int j = 0; j < descriptionSize; j++) {
                    descriptionBytes[i][j] = indicesData[j + index];
                }
                index += descriptionSize;
            }

            for (int i = 0; i < entries.length; i++) {
                // Runs only after all three per-entry arrays are filled; the number passed is
                // one-based, so the first entry gets 1.
                entries[i] = new Animation(i + 1, titleBytes[i], descriptionBytes[i], phoneNumberBytes[i], photoCounts[i]);
            }

            // This stream holds two size-prefixed images in fixed order: the splash image first,
            // then the glyph image.
            iis = getClass().getResourceAsStream("/g");
            indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            int logoSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            byte[] temp = new byte[logoSize];
            for (int i = 0; i < logoSize; i++) {
                temp[i] = indicesData[i + index];
            }
            // createImage decodes the copied bytes; the index is then advanced past them to reach
            // the second size.
            splashImage = Image.createImage(temp, 0, temp.length);
            index += logoSize;
            logoSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[logoSize];
            for (int i = 0; i < logoSize; i++) {
                temp[i] = indicesData[i + index];
            }
            glyphImage = Image.createImage(temp, 0, temp.length);


            // Twelve size-prefixed images follow in a fixed order; each assignment below must
            // match its position in the resource, since nothing else identifies them.
            iis = getClass().getResourceAsStream("/f");
            indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            int iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            headerImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            leftBorderImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            rightBorderImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            selectionImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            exitLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            enterLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            backLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            callLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            detailsLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            photosLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            nextLabel = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            // The last image needs no index advance because nothing is read after it.
            hiddenScreenImage = Image.createImage(temp, 0, temp.length);
 
        } catch (IOException e) {
            // An IOException is only printed; fields assigned before the failure keep their values
            // and later ones stay null.
            e.printStackTrace();
        }
    }
}
