/*
 * Checks the two information screens. Main menu item 5 pages through introLines and then a key
 * help page. Item 6 shows a page that only BACK leaves.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InformationTest {

    @Test
    public void theIntroductionPagesThroughItsLinesThenTheKeyHelp() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.menuItem(5, 7);
        final String[] lines = phone.lines("introLines");
        final int pages = phone.integer("ReaderCanvas", "introPages");
        // Eleven lines per page, rounded up: 23 lines give (23 + 10) / 11 = 3 pages.
        assertEquals((lines.length + 10) / 11, pages);
        // One press more than the page count stops at introPage equal to pages, the key help page,
        // and UP stops at 0.
        phone.press(Phone.DOWN, pages + 1);
        assertEquals(pages, phone.integer("ReaderCanvas", "introPage"));
        phone.press(Phone.UP, pages + 1);
        assertEquals(0, phone.integer("ReaderCanvas", "introPage"));
        phone.go(Phone.BACK, 3);
    }

    @Test
    public void aboutShowsUntilBack() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.menuItem(6, 9);
        // DOWN leaves screen 9 in place.
        phone.press(Phone.DOWN);
        assertEquals(9, phone.screen());
        phone.go(Phone.BACK, 3);
    }
}
