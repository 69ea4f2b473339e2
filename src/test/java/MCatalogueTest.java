/*
 * Drives the catalogue MIDlet through the shared Phone harness with its keys, checking the
 * canvas's static screen number, its selection and scroll fields, the platform requests it makes
 * and pixels of painted shots. Every test starts on the list, screen 2, reached in onTheList.
 * Because the emulator and the static screen field outlive each test, the setup first walks back
 * to screen 1 from wherever the last test stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** MCatalogue's jobs, started in MicroEmulator and driven with the phone's keys. */
public class MCatalogueTest {
    /**
     * The MIDlet's own canvas, fetched again before every test.
     */
    CatalogueCanvas canvas;

    @Before
    public void onTheList() throws Exception {
        Phone.start();
        canvas = Phone.midlet.catalogueCanvas;
        Phone.show(canvas);
        // Left soft steps back a screen per press (5 goes straight to 1), so repeating it reaches
        // screen 1 from any screen; the loop stops there because left soft on screen 1 ends the
        // MIDlet.
        while (CatalogueCanvas.screen != 1) {
            Phone.press(Phone.LEFT_SOFT);
        }
        // Selection and scroll are reset directly so no test inherits a scrolled list.
        canvas.selectedIndex = 0;
        canvas.scrollTop = 0;
        Phone.press(Phone.RIGHT_SOFT);
        Phone.shot();
        assertEquals(2, CatalogueCanvas.screen);
    }

    @Test
    public void leftSoftKeyOnTheSplashEndsTheMIDlet() throws Exception {
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, CatalogueCanvas.screen);
        Image splash = Phone.shot();
        // A fixed pixel colour confirms the splash was really painted, not only that the screen
        // number changed.
        assertEquals(0xfac83c, Phone.pixel(splash, 88, 100));
        assertFalse(Phone.destroyed);
        Phone.press(Phone.LEFT_SOFT);
        // The wrapped emulator's notifyDestroyed only sets this flag, so the MIDlet stays
        // reachable afterwards.
        assertTrue(Phone.destroyed);
    }

    @Test
    public void downScrollsPastTheSixthRowAndUpStopsAtTheFirst() throws Exception {
        assertEquals(6, canvas.visibleRows);
        // Six downs from index 0 reach index 6, one past the visible rows 0 to 5, so the list must
        // scroll by one.
        for (int i = 0; i < 6; i++) {
            Phone.press(Phone.DOWN);
            Phone.shot();
        }
        assertEquals(6, canvas.selectedIndex);
        assertEquals(1, canvas.scrollTop);
        Image list = Phone.shot();
        Animation[] entries = Phone.midlet.catalogue.entries;
        // With scrollTop 1 the top row must show entries[1], so a pixel of that icon is compared
        // with the screen.
        assertEquals("the first row shows entry 2's icon", Phone.pixel(entries[1].getIcon(), 12, 12), Phone.pixel(list, 157, 47));
        // The selected row is now the sixth: 35 + 5 * 26 + 12 = 177 gives a y inside it.
        assertEquals("the last row is selected", 0xffeb96, Phone.pixel(list, 30, 35 + 5 * 26 + 12));
        // Eight ups from index 6 overshoot by two; selection and scroll must both stop at 0.
        for (int i = 0; i < 8; i++) {
            Phone.press(Phone.UP);
        }
        assertEquals(0, canvas.selectedIndex);
        assertEquals(0, canvas.scrollTop);
    }

    @Test
    public void fireCallsTheSelectedEntry() throws Exception {
        Phone.press(Phone.DOWN);
        // Earlier requests are cleared so the size check counts only this fire.
        Phone.requests.removeAllElements();
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.requests.size());
        // One down selected index 1, so this request belongs to the second entry.
        assertEquals("tel:+15550102", Phone.requests.elementAt(0));
    }

    @Test
    public void detailsThenPhotosCyclingAndBackOneScreenAtATime() throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, CatalogueCanvas.screen);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, CatalogueCanvas.screen);
        assertEquals(0, canvas.photoIndex);
        // Right soft on screen 4 advances photoIndex and wraps from 1 back to 0.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, canvas.photoIndex);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, canvas.photoIndex);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(3, CatalogueCanvas.screen);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(2, CatalogueCanvas.screen);
    }

    @Test
    public void holdingOneThenZeroOpensTheHiddenScreen() throws Exception {
        // The 2 held between breaks the sequence, so only 1 followed directly by 0 opens screen 5.
        Phone.hold('1');
        Phone.hold('2');
        Phone.hold('0');
        assertEquals(2, CatalogueCanvas.screen);
        Phone.hold('1');
        Phone.hold('0');
        assertEquals(5, CatalogueCanvas.screen);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, CatalogueCanvas.screen);
    }

    @Test
    public void startAfterPauseShowsTheSameScreen() throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        // The pause and resume go through MIDletAccess with another Form shown in between; sync
        // waits for whatever startApp queued on the display.
        Phone.access.pauseApp();
        Phone.show(new Form("Incoming call"));
        Phone.access.startApp();
        Phone.sync();
        assertEquals(canvas, Phone.current());
        assertEquals(3, CatalogueCanvas.screen);
    }
}
