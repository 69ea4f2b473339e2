import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ResourceLoader {

    int[] sizes;

    byte[][] pageBytes;

    byte[][] chunkBytes;

    byte[][] maskBytes;

    public Animation[] frames;

    public Image backgroundImage;

    public Image buttonImage;

    public Image cursorImage;

    public Image iconImage;

    public Image titleImage;

    public Image panelImage;

    public Image frameImage;

    public Image arrowImage;

    public Image barImage;

    public Image checkImage;

    public Image tileImage;

    public Image highlightImage;

    public Image logoImage;

    public static Image splashImage;    

    public ResourceLoader() {
        InputStream is = getClass().getResourceAsStream("/n");

        try {
            byte[] titlesData = new byte[is.available()];
            is.read(titlesData);
            int index = 0;
            int frameCount = ByteReader.readShort(titlesData[index++], titlesData[index++]);
            pageBytes = new byte[frameCount][]; 
            chunkBytes = new byte[pageBytes.length][];
            maskBytes = new byte[pageBytes.length][];
            frames = new Animation[frameCount];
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

            for (int i = 0; i < frames.length; i++) {
                frames[i] = new Animation(i + 1, chunkBytes[i], maskBytes[i], pageBytes[i], sizes[i]);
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
            logoImage = Image.createImage(temp, 0, temp.length);
            index += logoSize;
            logoSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[logoSize];
            for (int i = 0; i < logoSize; i++) {
                temp[i] = indicesData[i + index];
            }
            splashImage = Image.createImage(temp, 0, temp.length);


            iis = getClass().getResourceAsStream("/f");
            indicesData = new byte[iis.available()];
            iis.read(indicesData);
            index = 0;
            int iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            backgroundImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            buttonImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            cursorImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            iconImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            titleImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            panelImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            frameImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            arrowImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            barImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            checkImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            tileImage = Image.createImage(temp, 0, temp.length);
            index += iconsSize;
            iconsSize = ByteReader.readShort(indicesData[index++], indicesData[index++]);
            temp = new byte[iconsSize];
            for (int i = 0; i < iconsSize; i++) {
                temp[i] = indicesData[i + index];
            }
            highlightImage = Image.createImage(temp, 0, temp.length);
 
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
