/*
 * Drives GameCanvas screens carrying commands, IdleTimeoutScreen and GameCanvas2 through Phone's
 * key presses. The tests check which commands reach a shared CommandListener, what the soft-key
 * bar paints, what a Navigator hears and which Displayable is current afterwards. Screen is a
 * minimal GameCanvas with a title, a non-full-screen layout and a ListView of text rows. The tests
 * share the one emulator Phone starts, so any test that waits for a return first shows its own
 * screen to come back to.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** GameCanvas, IdleTimeoutScreen and GameCanvas2 shown in MicroEmulator and driven with its keys. */
public class ScreensTest {
    /** White soft-key labels on a blue bar. */
    static final StyledItem STYLE = new StyledItem(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0xffffff, null, null,
            null, null, new short[] {16}, new Object[] {new Integer(0x0000ff)});

    /**
     * lines sets how many rows the list holds; 30 in the navigator test makes it long enough for
     * DOWN to scroll.
     */
    static class Screen extends GameCanvas {
        Screen(int lines) {
            setStyle(STYLE);
            setFullScreenMode(false);
            setTitle("Title");
            mainList = new ListView(true, STYLE);
            for (int i = 0; i < lines; i++) {
                mainList.add(new TitleBar(null, "Line " + i, Engine.defaultStyle));
            }
        }
    }

    /**
     * Commands are recorded in the order they are delivered; JUnit makes a new test instance per
     * method, so each test starts with an empty Vector.
     */
    final Vector chosen = new Vector();
    final CommandListener listener = new CommandListener() {
        public void commandAction(Command command, Displayable displayable) {
            chosen.addElement(command);
        }
    };

    @Before
    public void start() throws Exception {
        Phone.start();
    }

    /**
     * Commands are added in the given order, then the listener is set and the screen shown, and
     * the display is waited on.
     */
    Screen show(Screen screen, Command[] commands) throws InterruptedException {
        for (int i = 0; i < commands.length; i++) {
            screen.addCommand(commands[i]);
        }
        screen.setCommandListener(listener);
        Phone.show(screen);
        return screen;
    }

    /**
     * Scans the half-open box from x0 to x1 and y0 to y1 and returns at the first exact colour
     * match.
     */
    static boolean anyOf(Image image, int color, int x0, int x1, int y0, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (Phone.pixel(image, x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void oneCommandGivesItsLabelAndTheLeftSoftKeyDispatchesIt() throws Exception {
        Command open = new Command("Open", Command.SCREEN, 1);
        Screen screen = show(new Screen(1), new Command[] {open});
        Image shot = Phone.shot();
        // The label bar is taken to be the bottom labelHeight pixels of the canvas.
        int bar = screen.getHeight() - screen.labelHeight;
        assertTrue("the label bar", anyOf(shot, 0x0000ff, 0, 176, bar, bar + screen.labelHeight));
        assertTrue("a left label", anyOf(shot, 0xffffff, 0, 60, bar, bar + screen.labelHeight));
        // With one command only the left side carries white text; the right third, from x 116 to
        // 176, must stay blank.
        assertFalse("no right label", anyOf(shot, 0xffffff, 116, 176, bar, bar + screen.labelHeight));
        // With a single command the left soft key dispatches it directly, without a menu.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, chosen.size());
        assertSame(open, chosen.elementAt(0));
    }

    @Test
    public void severalCommandsOpenAMenuWhereDownAndFireChooseTheSecond() throws Exception {
        Command second = new Command("Second", Command.SCREEN, 2);
        // The commands are added out of priority order; the test expects the menu to list them by
        // priority with First at the top, so one DOWN lands on Second.
        Screen screen = show(new Screen(1), new Command[] {new Command("Third", Command.SCREEN, 3), second,
            new Command("First", Command.SCREEN, 1)});
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(screen.isMenuOpen());
        // The key release that follows the press opening the menu must not choose its first entry.
        assertTrue("releasing the key that opened the menu selects nothing", chosen.isEmpty());
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(1, chosen.size());
        assertSame(second, chosen.elementAt(0));
        assertFalse(screen.isMenuOpen());
    }

    @Test
    public void rightSoftKeyCancelsTheMenuAndAnswersABackCommand() throws Exception {
        Command back = new Command("Back", Command.BACK, 1);
        Screen screen = show(new Screen(1), new Command[] {back, new Command("A", Command.SCREEN, 1),
            new Command("B", Command.SCREEN, 2)});
        Phone.press(Phone.LEFT_SOFT);
        // Right soft closes the open menu without dispatching; pressed again with no menu it
        // answers the BACK command.
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(screen.isMenuOpen());
        assertTrue(chosen.isEmpty());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, chosen.size());
        assertSame(back, chosen.elementAt(0));
    }

    @Test
    public void backAndClearKeysAnswerTheirCommandsUntilTheyAreRemoved() throws Exception {
        Command back = new Command("Back", Command.BACK, 1);
        Command cancel = new Command("Cancel", Command.CANCEL, 2);
        Screen screen = show(new Screen(1), new Command[] {back, cancel});
        // The BACK and CLEAR key codes reach the BACK and CANCEL commands; after both commands are
        // removed the same keys add nothing, so the count stays at 2.
        Phone.press(Phone.BACK);
        Phone.press(Phone.CLEAR);
        assertEquals(2, chosen.size());
        assertSame(back, chosen.elementAt(0));
        assertSame(cancel, chosen.elementAt(1));
        screen.removeCommand(back);
        screen.removeCommand(cancel);
        Phone.press(Phone.BACK);
        Phone.press(Phone.CLEAR);
        assertEquals(2, chosen.size());
    }

    @Test
    public void aConsumedKeyReachesTheNavigator() throws Exception {
        final Vector heard = new Vector();
        Screen screen = show(new Screen(30), new Command[0]);
        screen.navigator = new Navigator() {
            public void onEvent(GameCanvas canvas) {
                heard.addElement(canvas);
            }
        };
        // The screen is painted once at full size before any key is sent.
        Phone.shot();
        // UP at the top is not consumed, so the navigator hears nothing; DOWN scrolls the 30 rows,
        // is consumed and reaches the navigator once with the canvas.
        Phone.press(Phone.UP);
        assertTrue("up at the top is not taken", heard.isEmpty());
        Phone.press(Phone.DOWN);
        assertEquals(1, heard.size());
        assertSame(screen, heard.elementAt(0));
        assertTrue("the long list scrolled", screen.mainList.scrollOffset < 0);
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, then asserts so a failure names the
     * screen expected.
     */
    void waitFor(Displayable displayable) throws InterruptedException {
        for (int i = 0; i < 100 && Phone.current() != displayable; i++) {
            Thread.sleep(20);
        }
        assertSame(displayable, Phone.current());
    }

    @Test
    public void idleScreenWithOneCommandGoesBackAfterThreeSeconds() throws Exception {
        Screen first = show(new Screen(1), new Command[0]);
        IdleTimeoutScreen idle = new IdleTimeoutScreen();
        idle.addCommand(new Command("Ok", Command.SCREEN, 1));
        Phone.show(idle);
        // Five ticks in, the idle screen must still be up; after three more seconds it must have
        // gone back to first.
        Thread.sleep(5 * Ticker.INTERVAL);
        assertSame(idle, Phone.current());
        Thread.sleep(3000);
        waitFor(first);
    }

    @Test
    public void idleScreenWithTwoCommandsStaysUntilOneIsChosen() throws Exception {
        Screen first = show(new Screen(1), new Command[0]);
        IdleTimeoutScreen idle = new IdleTimeoutScreen();
        idle.setStyle(STYLE);
        idle.setFullScreenMode(false);
        idle.setTitle("Idle");
        idle.addCommand(new Command("One", Command.SCREEN, 1));
        idle.addCommand(new Command("Two", Command.SCREEN, 2));
        // With two commands and no listener the screen waits for a choice: left soft opens the
        // menu, FIRE chooses the top entry, and then first comes back.
        idle.setCommandListener(null);
        Phone.show(idle);
        Thread.sleep(5 * Ticker.INTERVAL);
        assertSame(idle, Phone.current());
        Phone.shot();
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.FIRE);
        waitFor(first);
    }

    /** Paints itself in a colour chosen by the last key it was given. */
    static class KeyColour implements Renderable {
        /**
         * Logs each key event as text; paint takes its colour from the count, so a press and
         * release give 2 * 0x10 = 0x20.
         */
        final Vector keys = new Vector();

        public void keyPressed(int keyCode) { keys.addElement("pressed " + keyCode); }
        public void keyRepeated(int keyCode) { keys.addElement("repeated " + keyCode); }
        public void keyReleased(int keyCode) { keys.addElement("released " + keyCode); }

        public void paint(Graphics g) {
            g.setColor(keys.size() * 0x10);
            g.fillRect(0, 0, 4, 4);
        }
    }

    /**
     * Sets GameCanvas2's protected fields directly: a 4 by 4 buffer, 16 pixels to match, the
     * Renderable and the screen to return to.
     */
    static class Buffered extends GameCanvas2 {
        boolean ready = true;

        Buffered(Renderable screen, Displayable previous) {
            display = Engine.display;
            gameScreen = screen;
            previousScreen = previous;
            bufferWidth = bufferHeight = 4;
            buffer = Image.createImage(4, 4);
            bufferPixels = new int[16];
        }

        /**
         * The ready flag decides isReady, so a test can switch it off.
         */
        protected boolean isReady() { return ready; }

        protected void render(Graphics g) { g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT); }
    }

    @Test
    public void bufferedCanvasHandsKeysOnAndGoesBackWhenNoLongerReady() throws Exception {
        Screen first = show(new Screen(1), new Command[0]);
        KeyColour screen = new KeyColour();
        Buffered canvas = new Buffered(screen, first);
        Phone.show(canvas);
        // One press must reach the Renderable as a press and then a release.
        Phone.press(Phone.DOWN);
        assertEquals("pressed -2", screen.keys.elementAt(0));
        assertEquals("released -2", screen.keys.elementAt(1));
        // Two events give colour 0x20, so pixel 0 shows the buffer was redrawn after the key.
        assertEquals("the buffer is redrawn", 0x20, canvas.bufferPixels[0] & 0xffffff);
        canvas.ready = false;
        // run is called on the test thread with ready off; the test expects it to show the
        // previous screen and drop the buffer, and sync waits for the show.
        canvas.run();
        Phone.sync();
        assertSame(first, Phone.current());
        assertNull(canvas.buffer);
    }
}
