/*
 * Checks the reader menu, screen 23. UP and DOWN move among its ten items and wrap at both ends.
 * LEFT and RIGHT change the setting of the chosen item, and BACK closes the menu.
 * ResourceManager.formatTime is checked to pad every field to two digits.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Calendar;

import org.junit.Test;

public class ReaderMenuTest {

    @Test
    public void leftAndRightChangeTheItemsAndItemSevenLeavesToTheList() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(1, 4);
        phone.readerMenu(1);
        // RIGHT on item 1 moves the text colour to its next value.
        phone.press(Phone.RIGHT);
        assertEquals(4400002, phone.integer("ReaderCanvas", "textColor"));
        phone.press(Phone.DOWN, 2);
        final Object player = phone.get("ResourceManager", "player");
        // RIGHT on item 3 moves to track 1, and ResourceManager gets a new Player object.
        phone.press(Phone.RIGHT);
        assertEquals(1, phone.integer("ReaderCanvas", "trackIndex"));
        assertNotSame(player, phone.get("ResourceManager", "player"));
        phone.press(Phone.DOWN);
        phone.press(Phone.RIGHT);
        // RIGHT on item 4 moves the style to 1.
        assertEquals(1, phone.integer("ReaderCanvas", "styleIndex"));
        phone.press(Phone.DOWN, 2);
        phone.press(Phone.RIGHT, 3);
        assertEquals(2, phone.integer("ReaderCanvas", "speedIndex"));
        phone.press(Phone.DOWN);
        // ACCEPT on item 7 leaves the reader for the title list, screen 11.
        phone.go(Phone.ACCEPT, 11);
    }

    @Test
    public void volumeStepsByTwentyWithinTheLevelsThePlayerAllows() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(1, 4);
        phone.installPlayer(100);
        phone.readerMenu(2);
        // Volume moves in steps of 20: RIGHT at 100 stays at 100, six LEFT presses go 80, 60, 40,
        // 20, 0 and stay at 0, and one RIGHT sets the player to 20.
        phone.press(Phone.RIGHT);
        assertEquals(100, phone.integer("ResourceManager", "volumeLevel"));
        phone.press(Phone.LEFT, 6);
        assertEquals(0, phone.integer("ResourceManager", "volumeLevel"));
        phone.press(Phone.RIGHT);
        assertEquals(20, phone.playerLevel());
    }

    @Test
    public void theWheelWrapsAndBackClosesTheMenu() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(1, 4);
        phone.go(Phone.ACCEPT, 23);
        // UP from item 0 wraps to item 9, and DOWN from 9 wraps back to 0.
        phone.press(Phone.UP);
        assertEquals(9, phone.integer("ReaderCanvas", "menuIndex"));
        phone.press(Phone.DOWN);
        assertEquals(0, phone.integer("ReaderCanvas", "menuIndex"));
        phone.go(Phone.BACK, 5);
    }

    @Test
    public void theClockIsZeroPadded() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 5);
        calendar.set(Calendar.SECOND, 7);
        // Hour 9, minute 5 and second 7 each get a leading zero.
        assertEquals("09:05:07", ResourceManager.formatTime(calendar));
    }
}
