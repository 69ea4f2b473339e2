import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Starts MCatalogue once in MicroEmulator's Headless mode, in this JVM, and presses keys as a user does.
 * The emulator is wrapped so that a test sees the MIDlet's platform requests and its end.
 */
public class Phone {
    /**
     * Key codes handed straight to the display's key events; the screens treat them as soft keys,
     * fire, arrows, back and clear.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, BACK = -11, CLEAR = -8;

    static MCatalogue midlet;
    static MIDletAccess access;
    static final Vector requests = new Vector();
    static boolean destroyed;

    /**
     * Synchronized with an early return, so one emulator and one MIDlet serve every test class in
     * the JVM and state carries over between tests.
     */
    static synchronized void start() throws Exception {
        if (midlet != null) {
            return;
        }
        // The system class loader lets the emulator find MCatalogue on the test class path.
        Headless.main(new String[] {"--usesystemclassloader", "MCatalogue"});
        // Allows 30 seconds for the MIDlet to come up and show its canvas before the test fails.
        long end = System.currentTimeMillis() + 30000;
        while (!(current() instanceof CatalogueCanvas)) {
            assertTrue("MCatalogue shows its canvas", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Kept so display() still finds the MIDlet once the emulator has let go of it.
        access = MIDletBridge.getMIDletAccess();
        midlet = (MCatalogue) access.midlet;
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        // The wrapper passes everything on except ending and platform requests, which are only
        // recorded so tests can check them while the MIDlet keeps running.
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return host.getRecordStoreManager(); }
            public Launcher getLauncher() { return host.getLauncher(); }
            public String getAppProperty(String key) { return host.getAppProperty(key); }
            public InputStream getResourceAsStream(String name) { return host.getResourceAsStream(name); }
            public void notifyDestroyed(MIDletContext context) { destroyed = true; }
            public void destroyMIDletContext(MIDletContext context) { }
            public int checkPermission(String permission) { return host.checkPermission(permission); }
            // Returning false tells the MIDlet it need not exit before the request is handled.
            public boolean platformRequest(String url) { requests.addElement(url); return false; }
        });
    }

    /** The MIDlet's display; the MIDlet stays with the emulator after it asked to end, as the wrapper keeps it. */
    static DisplayAccess display() {
        MIDletAccess midletAccess = access != null ? access : MIDletBridge.getMIDletAccess();
        return midletAccess == null ? null : midletAccess.getDisplayAccess();
    }

    static Displayable current() {
        return display() == null ? null : display().getCurrent();
    }

    /** Waits until the display has handled the events put before. */
    static void sync() throws InterruptedException {
        // The runnable is queued behind the events already put, so its countdown means those have
        // been handled; 10 seconds is the limit.
        final CountDownLatch done = new CountDownLatch(1);
        Engine.display.callSerially(new Runnable() {
            public void run() { done.countDown(); }
        });
        assertTrue("the display handles its events", done.await(10, TimeUnit.SECONDS));
    }

    static void press(int key) throws InterruptedException {
        display().keyPressed(key);
        display().keyReleased(key);
        sync();
    }

    static void hold(int key) throws InterruptedException {
        display().keyPressed(key);
        // A repeat between press and release, as when a key is held down.
        display().keyRepeated(key);
        display().keyReleased(key);
        sync();
    }

    static void show(Displayable displayable) throws InterruptedException {
        Engine.show(Engine.display, displayable);
        sync();
    }

    /** Paints the shown screen into a new image of the screen's size, as the phone would. */
    static Image shot() throws InterruptedException {
        sync();
        // 176 by 220 is the screen size the screen tests' pixel ranges assume.
        Image image = Image.createImage(176, 220);
        Graphics g = image.getGraphics();
        display().paint(g);
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped so pixels compare with plain 0xRRGGBB colours.
        return rgb[0] & 0xffffff;
    }
}
