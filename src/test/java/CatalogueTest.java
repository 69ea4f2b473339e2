/*
 * Loads the packed catalogue and checks that nine entries are read, the fields and image sizes of
 * entry 2, the last entry, and the shared splash, glyph, header and hidden-screen images.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The catalogue read from the packed resources n, p, i, g and f. */
public class CatalogueTest {
    @Test
    public void readsTheShippedEntriesAndImages() throws Exception {
        Phone.start();
        Catalogue catalogue = new Catalogue();
        assertEquals(9, catalogue.entries.length);
        Animation museum = catalogue.entries[2];
        assertEquals("City Museum", new String(museum.getTitle()));
        assertEquals("+15550103", museum.getPhoneNumber());
        assertEquals(3, museum.getPhotoCount());
        assertEquals("Art and history of the city in twelve halls, with guided tours on the hour.",
                new String(museum.getDescription()));
        assertEquals("Star Cinema", new String(catalogue.entries[8].getTitle()));
        assertEquals("+15550109", catalogue.entries[8].getPhoneNumber());
        assertEquals(24, museum.getIcon().getWidth());
        assertEquals(80, museum.getImage().getWidth());
        assertNotNull(museum.getPhoto(3));
        assertEquals(220, catalogue.splashImage.getHeight());
        // The glyph sheet holds 95 cells of 6 pixels, 570 pixels in all, one for each character
        // from 32 through 126.
        assertEquals(95 * TextMetrics.GLYPH_WIDTH, Catalogue.glyphImage.getWidth());
        assertEquals(35, catalogue.headerImage.getHeight());
        assertEquals(200, catalogue.hiddenScreenImage.getHeight());
    }
}
