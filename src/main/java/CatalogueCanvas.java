/*
 * Draws one of five full-screen views chosen by the static screen field: a splash, a scrolling
 * list of catalogue entries, the selected entry's details, its photos, and a hidden screen. The
 * key handlers change screen, selectedIndex, scrollTop and photoIndex, then repaint. paint reads
 * those fields together with the Catalogue's images and entries. The list must be painted before
 * list keys scroll correctly, because paint is what sets visibleRows.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CatalogueCanvas extends Canvas
{

    /**
     * Width and height are read once, after full-screen mode is set, and every paint reuses them;
     * the soft-key labels sit 15 pixels above the bottom edge.
     */
    public CatalogueCanvas(MCatalogue midlet, Catalogue catalogue)
    {
        scrollTop = 0;
        selectedIndex = 0;
        visibleRows = 0;
        holdCounter = 0;
        this.catalogue = catalogue;
        this.midlet = midlet;
        setFullScreenMode(true);
        offsetX = 0;
        offsetY = 5;
        width = getWidth();
        height = getHeight();
        softKeyY = height - 15;
    }

    /**
     * Clears the canvas, then draws the current screen; any other screen value, including the
     * initial 0, leaves it blank. Anchor 6 is LEFT|VCENTER, 10 is RIGHT|VCENTER, 20 is TOP|LEFT
     * and 24 is TOP|RIGHT.
     */
    protected void paint(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        switch(screen)
        {
        case 1:
            // Centres a 176 by 220 area; the subtraction binds before the shift, so a
            // 240-pixel-wide screen gives (240 - 176) >> 1 = 32.
            offsetX = width - 176 >> 1;
            offsetY = height - 220 >> 1;
            g.drawImage(catalogue.splashImage, offsetX, offsetY, 0);
            g.setColor(0xa30000);
            g.drawImage(catalogue.exitLabel, 2, softKeyY, 6);
            g.drawImage(catalogue.enterLabel, width - 2, softKeyY, 10);
            g.fillRect(0, height - 5, 40, 5);
            g.fillRect(width - 40, height - 5, 40, 5);
            break;
        
        case 2:
        	offsetX = width - 176 >> 1;
            offsetY = height - 220 >> 1;
            g.drawImage(catalogue.headerImage, offsetX, 0, 0);
            g.drawImage(catalogue.leftBorderImage, 0, offsetY, 20);
            g.drawImage(catalogue.rightBorderImage, width, offsetY, 24);
            // Rows are 26 pixels apart, between a 35-pixel header and 20 pixels kept for the soft
            // keys, so a 320-pixel-tall screen fits (320 - 55) / 26 = 10 rows.
            visibleRows = (height - 35 - 20) / 26;
            visibleRows = Math.min(visibleRows, catalogue.entries.length);
            // The scrollbar spans the rows without the last 2-pixel gap, so 10 rows give 258
            // pixels; with 20 entries the thumb is 258 * 10 / 20 = 129 tall and sits at 258 *
            // scrollTop / 20.
            int sbarHeight = visibleRows * 24 + (visibleRows - 1) * 2;
            g.setClip(offsetX + 7, 35, 7, sbarHeight + 1);
            int thumbHeight = (sbarHeight * visibleRows) / catalogue.entries.length;
            int sbarPos = (sbarHeight * scrollTop) / catalogue.entries.length;
            g.setColor(0xffffff);
            g.fillRect(offsetX + 7, 35, 6, sbarHeight);
            g.setColor(0xffc000);
            g.drawRect(offsetX + 7, 35, 6, sbarHeight);
            g.fillRect(offsetX + 7, 35 + sbarPos + 1, 7, thumbHeight);
            g.setClip(0, 0, width, height);
            // From here offsetY serves as the top of each row, starting below the header.
            offsetY = 35;
            for(int i = scrollTop; i < catalogue.entries.length && i - scrollTop < visibleRows; i++)
            {
                if(i == selectedIndex)
                    g.drawImage(catalogue.selectionImage, 176 + offsetX - 24 + 3 - 6, offsetY, 24);
                g.drawImage(catalogue.entries[i].getIcon(), offsetX + 176 - 7, offsetY, 24);
                // Alignment 5 makes ListRenderer end the text at this x and lay the glyphs
                // leftward, so titles sit left of the selection marker and the icon.
                ListRenderer.drawText(g, catalogue.entries[i].getTitle(), 0, 0, 5, ListRenderer.defaultFont, 176 + offsetX - 24 - 6 - 7, offsetY + 3);
                offsetY += 26;
            }

            g.setColor(0xa30000);
            g.drawImage(catalogue.backLabel, 2, softKeyY, 6);
            g.drawImage(catalogue.callLabel, width >> 1, softKeyY, 3);
            g.drawImage(catalogue.detailsLabel, width - 2, softKeyY, 10);
            g.fillRect(0, height - 5, 40, 5);
            g.fillRect(width - 40 >> 1, height - 5, 40, 5);
            g.fillRect(width - 40, height - 5, 40, 5);
            break;

        case 3:
        	offsetX = width - 176 >> 1;
            offsetY = height - 220 >> 1;
            g.drawImage(catalogue.headerImage, offsetX, 0, 0);
            g.drawImage(catalogue.leftBorderImage, 0, offsetY, 20);
            g.drawImage(catalogue.rightBorderImage, width, offsetY, 24);
            g.drawImage(catalogue.entries[selectedIndex].getImage(), width >> 1, 35, 17);
            // The description wraps under the image in a box that starts at x 5, y 88 and is 10
            // pixels narrower than the screen.
            ListRenderer.drawBytesWrapped(g, catalogue.entries[selectedIndex].getDescription(), 0, 0, 5, 88, width - 10, height - 108, 5, ListRenderer.defaultFont);
            g.setColor(0xa30000);
            g.drawImage(catalogue.backLabel, 2, softKeyY, 6);
            g.drawImage(catalogue.photosLabel, width - 2, softKeyY, 10);
            g.fillRect(0, height - 5, 40, 5);
            g.fillRect(width - 40, height - 5, 40, 5);
            break;

        case 4:
        	offsetX = width - 176 >> 1;
            offsetY = height - 220 >> 1;
            g.drawImage(catalogue.headerImage, offsetX, 0, 0);
            g.drawImage(catalogue.leftBorderImage, 0, offsetY, 20);
            g.drawImage(catalogue.rightBorderImage, width, offsetY, 24);
            // Photos are requested starting from 1 while photoIndex starts at 0; anchor 3 centres
            // the photo on the screen.
            g.drawImage(catalogue.entries[selectedIndex].getPhoto(photoIndex + 1), width >> 1, height >> 1, 3);
            g.setColor(0xa30000);
            g.drawImage(catalogue.backLabel, 2, softKeyY, 6);
            g.drawImage(catalogue.nextLabel, width - 2, softKeyY, 10);
            g.fillRect(0, height - 5, 40, 5);
            g.fillRect(width - 40, height - 5, 40, 5);
            break;

        case 5:
            offsetX = width - 176 >> 1;
            offsetY = height - 220 >> 1;
            g.drawImage(catalogue.headerImage, offsetX, 0, 0);
            g.drawImage(catalogue.leftBorderImage, 0, offsetY, 20);
            g.drawImage(catalogue.rightBorderImage, width, offsetY, 24);
            g.drawImage(catalogue.hiddenScreenImage, offsetX, offsetY, 20);
            g.setColor(0xa30000);
            g.drawImage(catalogue.backLabel, 2, softKeyY, 6);
            g.fillRect(0, height - 5, 40, 5);
            break;
        }
    }

    // Holding '1' and then '0' opens the hidden screen
    protected void keyRepeated(int keyCode)
    {
        switch(keyCode)
        {
        case KEY_NUM0:
            // Adds 1000, so the total is 1010 only on the first '0' repeat after '1' repeats have
            // left it at 10. Holding '0' alone gives 1000, 2000 and so on, never 1010. It opens
            // screen 5 from any screen.
            holdCounter += 1000;
            if(holdCounter == 1010)
                screen = 5;
            repaint();
            break;

        case KEY_NUM1:
            holdCounter = 10;
            break;

        default:
        	holdCounter = 0;
        	break;    
        }
    }

    protected void keyPressed(int keyCode)
    {
        // Presses of '1' and '0' keep the counter, so the hold sequence survives releasing '1' and
        // pressing '0'; any other key starts it over.
        if(keyCode != KEY_NUM1 && keyCode != KEY_NUM0)
            holdCounter = 0;
        switch(keyCode)
        {
        // Moves forward from splash to list, then to details, then to photos. On the photo screen
        // it cycles instead, so with three photos photoIndex goes 0, 1, 2, 0.
        case -7:
            if(screen == 1)
                screen = 2;
            else
            if(screen == 2)
                screen = 3;
            else
            if(screen == 3)
            {
                photoIndex = 0;
                screen = 4;
            } else
            if(screen == 4)
            {
                if(photoIndex < catalogue.entries[selectedIndex].getPhotoCount() - 1)
                    photoIndex++;
                else
                    photoIndex = 0;
            }
            repaint();
            break;

        // Moves back one screen; on the splash it ends the MIDlet, and the hidden screen returns
        // to the splash.
        case -6:
            if(screen == 1)
                midlet.notifyDestroyed();
            else
            if(screen == 2)
                screen = 1;
            else
            if(screen == 3)
                screen = 2;
            else
            if(screen == 4)
                screen = 3;
            else
            if(screen == 5)
                screen = 1;
            repaint();
            break;

        case -5:
            if(screen == 2)
            {
                try
                {
                    // Dials the selected entry through a tel: platform request; if no handler is
                    // found, the exception is ignored and the list stays shown.
                    midlet.platformRequest(new StringBuffer().append("tel:").append(catalogue.entries[selectedIndex].getPhoneNumber()).toString());
                }
                catch(ConnectionNotFoundException e) { }
                repaint();
            }
            break;

        case -2:
            if(screen == 2)
            {
                if(selectedIndex < catalogue.entries.length - 1)
                {
                    selectedIndex++;
                    // With 5 visible rows and scrollTop 0, moving to index 5 gives 5 - 0 > 4, so
                    // scrollTop becomes 1.
                    if(selectedIndex - scrollTop > visibleRows - 1)
                        scrollTop++;
                }
                repaint();
            }
            break;

        case -1:
            if(screen == 2)
            {
                if(selectedIndex > 0)
                {
                    selectedIndex--;
                    if(selectedIndex < scrollTop)
                        scrollTop--;
                }
                repaint();
            }
            break;
        }
    }

    MCatalogue midlet;
    Catalogue catalogue;
    /**
     * It is static, so MCatalogue sets it to 1 before the first show, and every instance of this
     * canvas shares it.
     */
    public static int screen = 0;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    int scrollTop;
    int selectedIndex;
    int photoIndex;
    int visibleRows;
    int holdCounter;
    private int softKeyY;

}
