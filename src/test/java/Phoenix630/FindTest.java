/*
 * Checks the in-fable find at reader menu item 5. OK on the text form returns to the menu, screen
 * 23. There searchState is 1 with highlighting on when the text occurs, and 2 with highlighting
 * off when it does not. After a miss, a blank entry keeps state 2 and leaves the menu on item 5.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FindTest {

    @Test
    public void textFoundInTheFableBlinks() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(6, 3);
        phone.readerMenu(5);
        find(phone, "pebble");
        assertEquals(1, phone.integer("ReaderCanvas", "searchState"));
        assertTrue(phone.flag("ReaderCanvas", "highlightMatches"));
        // After a match, ACCEPT leads to the reader, screen 5, instead of reopening the form.
        phone.go(Phone.ACCEPT, 5);
    }

    @Test
    public void textNotFoundSaysSoAndBlankKeepsThatStateWithHighlightingOff() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(6, 3);
        phone.readerMenu(5);
        find(phone, "zebra");
        assertEquals(2, phone.integer("ReaderCanvas", "searchState"));
        assertFalse(phone.flag("ReaderCanvas", "highlightMatches"));
        find(phone, " ");
        assertEquals(2, phone.integer("ReaderCanvas", "searchState"));
        assertFalse(phone.flag("ReaderCanvas", "highlightMatches"));
        assertEquals(5, phone.integer("ReaderCanvas", "menuIndex"));
    }

    /** On the reader menu's find item: opens the form and fires OK with text. */
    private static void find(final Phone phone, final String text) throws Exception {
        phone.press(Phone.ACCEPT);
        // Sets inputField's text and fires the canvas's okCommand on the form, as its soft key
        // would.
        phone.command("okCommand", text);
        phone.awaitScreen(23);
    }
}
