/*
 * Checks title search from main menu item 3. Surrounding spaces are dropped, and every title that
 * contains the text goes into searchResults on screen 16. A chosen result opens in the reader, and
 * BACK there returns to the results.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SearchTest {

    @Test
    public void okListsEveryTitleHoldingTheTextAndOpensTheChosenOne() throws Exception {
        final Phone phone = Phone.atMenu();
        // With the spaces dropped, "7-1" matches Fable 7-10 through Fable 7-19, ten titles; Fable
        // 7-01 does not contain it.
        phone.search(" 7-1 ");
        final String[] results = phone.lines("searchResults");
        assertEquals(10, results.length);
        assertEquals("Fable 7-10", results[0]);
        assertEquals("Fable 7-19", results[9]);
        // After OK, the canvas replaces the form on the display.
        assertSame(phone.canvas(), phone.display.getCurrent());
        phone.press(Phone.DOWN, 2);
        // Two DOWN presses choose the third result, Fable 7-12.
        phone.go(Phone.ACCEPT, 5);
        assertEquals("Fable 7-12", phone.lines("pageLines")[0]);
        phone.go(Phone.BACK, 16);
    }

    @Test
    public void blankInputGivesTheNotFoundScreenWhereOnlyBackWorks() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.search("   ");
        assertEquals(0, phone.lines("searchResults").length);
        // With no results, ACCEPT stays on screen 16.
        phone.press(Phone.ACCEPT);
        assertEquals(16, phone.screen());
        phone.go(Phone.BACK, 3);
    }

    @Test
    public void theFormsBackReturnsToTheMenu() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.menuItem(3, 15);
        // The form's back command goes to the main menu and skips the results screen.
        phone.command("backCommand", "");
        phone.awaitScreen(3);
        assertSame(phone.canvas(), phone.display.getCurrent());
    }
}
