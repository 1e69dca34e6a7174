/*
 * Checks that main menu item 7 ends the MIDlet: screenId turns -1, and MIDlet1.instance is cleared
 * once run() has ended.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest {

    @Test
    public void lastMainMenuItemEndsTheMidlet() throws Exception {
        final Phone phone = Phone.start();
        // This test takes the music prompt's BACK path instead of going through Phone.atMenu.
        phone.go(Phone.BACK, 2);
        phone.go(Phone.UP, 3);
        // One UP from the first item lands on item 7, so the main menu wraps.
        phone.press(Phone.UP);
        assertEquals(7, phone.get("ReaderCanvas", "mainMenuIndex"));
        phone.press(Phone.ACCEPT);
        assertEquals(-1, phone.screen());
        phone.awaitEnd();
        assertNull(phone.get("MIDlet1", "instance"));
    }
}
