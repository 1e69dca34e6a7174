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
        phone.press(Phone.ACCEPT);
        phone.command("okCommand", "pebble");
        phone.awaitScreen(23);
        assertEquals(1, phone.integer("ReaderCanvas", "searchState"));
        assertTrue(phone.flag("ReaderCanvas", "highlightMatches"));
        phone.go(Phone.ACCEPT, 5);
    }

    @Test
    public void textNotFoundSaysSoAndBlankTurnsHighlightingOff() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(6, 3);
        phone.readerMenu(5);
        phone.press(Phone.ACCEPT);
        phone.command("okCommand", "zebra");
        phone.awaitScreen(23);
        assertEquals(2, phone.integer("ReaderCanvas", "searchState"));
        assertFalse(phone.flag("ReaderCanvas", "highlightMatches"));
        phone.press(Phone.ACCEPT);
        phone.command("okCommand", "grapes");
        phone.awaitScreen(23);
        phone.press(Phone.ACCEPT);
        phone.readerMenu(5);
        phone.press(Phone.ACCEPT);
        phone.command("okCommand", " ");
        phone.awaitScreen(23);
        assertFalse(phone.flag("ReaderCanvas", "highlightMatches"));
    }
}
