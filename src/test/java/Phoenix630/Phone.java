package Phoenix630;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MIDlet1 in MicroEmulator's headless mode from the built classes and presses its keys as a
 * user would. The MIDlet's classes live in MicroEmulator's own class loader, so their state is
 * read through reflection.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, ACCEPT = -6, BACK = -7;

    final DisplayAccess display;
    final ClassLoader loader;

    private Phone(final DisplayAccess display) {
        this.display = display;
        this.loader = display.getCurrent().getClass().getClassLoader();
    }

    private static Phone last;

    /** Starts MIDlet1 and waits for its music prompt, after ending the one a test before started. */
    static Phone start() throws Exception {
        if (Phone.last != null) {
            Phone.last.set("ReaderCanvas", "screenId", Integer.valueOf(-1));
            Phone.last.awaitEnd();
        }
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclasspath", "target/classes", "Phoenix630.MIDlet1"});
        final long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            final DisplayAccess display = MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
            if (display != null && display.getCurrent() != null && display.getCurrent().getClass().getName().equals("Phoenix630.ReaderCanvas")
                    && (Phone.last == null || display.getCurrent().getClass().getClassLoader() != Phone.last.loader)) {
                final Phone phone = new Phone(display);
                phone.awaitScreen(1);
                return Phone.last = phone;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("MIDlet1 did not show its canvas");
    }

    /** Accepts the music prompt and presses a key on the splash. */
    static Phone atMenu() throws Exception {
        final Phone phone = start();
        phone.go(ACCEPT, 2);
        phone.go(UP, 3);
        return phone;
    }

    /** Opens the content grid through the activation prompt and its send screen. */
    static Phone atGrid() throws Exception {
        final Phone phone = atMenu();
        phone.go(ACCEPT, 29);
        phone.go(ACCEPT, 28);
        phone.go(ACCEPT, 10);
        return phone;
    }

    /** Moves the main menu to item, accepts it and waits for the screen it opens. */
    void menuItem(final int item, final int screen) throws Exception {
        while (integer("ReaderCanvas", "mainMenuIndex") != item) {
            press(DOWN);
        }
        go(ACCEPT, screen);
    }

    /** From the grid: the title list of file, row titles down, then the reader. */
    void openFable(final int file, final int row) throws Exception {
        press(RIGHT, file);
        go(ACCEPT, 11);
        press(DOWN, row);
        go(ACCEPT, 5);
    }

    /** From the main menu: the title search form, OK with text, then its results. */
    void search(final String text) throws Exception {
        menuItem(3, 15);
        command("okCommand", text);
        awaitScreen(16);
    }

    /** From a reader opened from the title list: back to the list, the grid and the main menu. */
    void readerToMenu() throws Exception {
        go(BACK, 11);
        go(BACK, 10);
        go(BACK, 3);
    }

    /** From the reader: its menu, moved down to item. */
    void readerMenu(final int item) throws Exception {
        go(ACCEPT, 23);
        press(DOWN, item);
    }

    /** Record 1 of the MIDlet's record store name, or null when the store is missing. */
    static DataInputStream record(final String name) throws Exception {
        final RecordStore store;
        try {
            store = RecordStore.openRecordStore(name, false);
        }
        catch (final RecordStoreNotFoundException ex) {
            return null;
        }
        final byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return new DataInputStream(new ByteArrayInputStream(record));
    }

    /**
     * Puts into ResourceManager a Player whose VolumeControl keeps its level and clamps it to
     * 0..100 as a phone's does; the emulator's own answers 0 whatever is set. A start below 0 gives
     * a Player with no VolumeControl.
     */
    void installPlayer(final int start) throws Exception {
        final int[] level = {start};
        final Object volume = Proxy.newProxyInstance(this.loader, new Class[] {VolumeControl.class}, new InvocationHandler() {
            public Object invoke(final Object proxy, final Method method, final Object[] args) {
                if (method.getName().equals("setLevel")) {
                    level[0] = Math.max(0, Math.min(100, ((Integer) args[0]).intValue()));
                }
                return method.getReturnType() == int.class ? Integer.valueOf(level[0]) : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
        final Object player = Proxy.newProxyInstance(this.loader, new Class[] {Player.class}, new InvocationHandler() {
            public Object invoke(final Object proxy, final Method method, final Object[] args) {
                if (method.getName().equals("getControl")) {
                    return start < 0 ? null : volume;
                }
                return method.getReturnType() == int.class ? Integer.valueOf(0) : method.getReturnType() == long.class ? Long.valueOf(0) : null;
            }
        });
        set("ResourceManager", "player", player);
        set("ResourceManager", "volumeControl", start < 0 ? null : volume);
    }

    /** The level that the installed player's VolumeControl holds. */
    int playerLevel() throws Exception {
        return ((VolumeControl) get("ResourceManager", "volumeControl")).getLevel();
    }

    String[] lines(final String name) throws Exception {
        return (String[]) get("ReaderCanvas", name);
    }

    int integer(final String className, final String name) throws Exception {
        return ((Integer) get(className, name)).intValue();
    }

    boolean flag(final String className, final String name) throws Exception {
        return ((Boolean) get(className, name)).booleanValue();
    }

    Field field(final String className, final String name) throws Exception {
        final Field field = this.loader.loadClass("Phoenix630." + className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    Object get(final String className, final String name) throws Exception {
        return field(className, name).get(null);
    }

    Object get(final Object object, final String name) throws Exception {
        final Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    void set(final String className, final String name, final Object value) throws Exception {
        field(className, name).set(null, value);
    }

    int screen() throws Exception {
        return integer("ReaderCanvas", "screenId");
    }

    Object canvas() throws Exception {
        return get(get("MIDlet1", "instance"), "canvas");
    }

    /** Waits for any screen change to end, holds the key until run() has taken it, then releases it. */
    void press(final int key) throws Exception {
        awaitIdle();
        this.display.keyPressed(key);
        awaitEvents();
        // run() clears the action after the frame that read it.
        final long end = System.currentTimeMillis() + 10000;
        while (integer("ReaderCanvas", "keyAction") != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        this.display.keyReleased(key);
    }

    void press(final int key, final int times) throws Exception {
        for (int i = 0; i < times; ++i) {
            press(key);
        }
    }

    /**
     * Keys, show and hide notices reach the MIDlet through the phone's event queue, so a call
     * queued behind them runs once they have.
     */
    void awaitEvents() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        this.display.getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
    }

    /** Waits until run() has ended: it clears MIDlet1.instance once notifyDestroyed has handed the phone back. */
    void awaitEnd() throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        while (get("MIDlet1", "instance") != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    void awaitIdle() throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        // The change has ended once a paint with no transition running clears transitionOut.
        while (flag("ReaderCanvas", "transitioning") || flag("ReaderCanvas", "transitionOut") || !flag("ReaderCanvas", "readyToDraw")) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen change did not end");
            }
            Thread.sleep(20);
        }
    }

    void awaitScreen(final int id) throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        while (screen() != id) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected screen " + id + " but was " + screen());
            }
            Thread.sleep(20);
        }
        awaitIdle();
        // frameCounter restarts with each screen: at 2, the new screen has been painted.
        while (integer("ReaderCanvas", "frameCounter") < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Presses a key and waits for the screen it leads to. */
    void go(final int key, final int id) throws Exception {
        press(key);
        awaitScreen(id);
    }

    /** Fires a command of the Form that the last key showed, once it is shown, as its soft key would. */
    void command(final String label, final String text) throws Exception {
        awaitEvents();
        final Displayable form = this.display.getCurrent();
        ((TextField) get("ReaderCanvas", "inputField")).setString(text);
        this.display.commandAction((Command) get(canvas(), label), form);
        final long end = System.currentTimeMillis() + 10000;
        while (this.display.getCurrent() == form && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
