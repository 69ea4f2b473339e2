import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class Catalogue {

    int[] sizes;

    byte[][] pageBytes;

    byte[][] chunkBytes;

    byte[][] maskBytes;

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

    public static Image glyphImage;    

    public Catalogue() {
        InputStream is = getClass().getResourceAsStream("/n");

        try {
            byte[] titlesData = new byte[is.available()];
            is.read(titlesData);
            int index = 0;
            int frameCount = ByteReader.readShort(titlesData[index++], titlesData[index++]);
            pageBytes = new byte[frameCount][]; 
            chunkBytes = new byte[pageBytes.length][];
            maskBytes = new byte[pageBytes.length][];
            entries = new Animation[frameCount];
            this.sizes = new int[frameCount];

            for (int i = 0; i < chunkBytes.length; i++) {
                int frameSize = ByteReader.readShort(titlesData[index++], titlesData[index++]);
                chunkBytes[i] = new byte[frameSize];
                for (int j = 0; j < frameSize; j++) {
                    chunkBytes[i][j] = titlesData[j + index];
                }
                index += frameSize;

                int transformedSize = ByteReader.readShort(titlesData[index++], titlesData[index++]);
                sizes[i] = transformedSize;
            }

            InputStream iis = getClass().getResourceAsStream("/p");
            byte[] indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            for (int i = 0; i < pageBytes.length; i++) {
                int indexBytesSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
                pageBytes[i] = new byte[indexBytesSize];
                for (int j = 0; j < indexBytesSize; j++) {
                    pageBytes[i][j] = indicesData[j + index];
                }
                index += indexBytesSize;
            }
            
            
            iis = getClass().getResourceAsStream("/i");
            indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            for (int i = 0; i < maskBytes.length; i++) {
                int maskBytesSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
                maskBytes[i] = new byte[maskBytesSize];
                for (int j = 0; j < maskBytesSize; j++) {
                    maskBytes[i][j] = indicesData[j + index];
                }
                index += maskBytesSize;
            }

            for (int i = 0; i < entries.length; i++) {
                entries[i] = new Animation(i + 1, chunkBytes[i], maskBytes[i], pageBytes[i], sizes[i]);
            }

            iis = getClass().getResourceAsStream("/g");
            indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            int logoSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            byte[] temp = new byte[logoSize];
            for (int i = 0; i < logoSize; i++) {
                temp[i] = indicesData[i + index];
            }
            splashImage = Image.createImage(temp, 0, temp.length);
            index += logoSize;
            logoSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[logoSize];
            for (int i = 0; i < logoSize; i++) {
                temp[i] = indicesData[i + index];
            }
            glyphImage = Image.createImage(temp, 0, temp.length);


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
            hiddenScreenImage = Image.createImage(temp, 0, temp.length);
 
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
