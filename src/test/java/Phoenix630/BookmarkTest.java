/*
 * Checks that reader menu item 9 writes a bookmark to the mark_AesopsFables store and that main
 * menu item 2 reopens it. The mark is refused when the fable was reached through title search.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BookmarkTest {

    @Test
    public void theMarkedPageReopensFromTheMainMenu() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(2, 1);
        phone.press(Phone.DOWN);
        phone.readerMenu(9);
        phone.press(Phone.ACCEPT);
        // The stored first int is 2, the file index; the page, 1 after one DOWN, comes back when
        // the mark is reopened below.
        assertEquals(2, Phone.record("mark_AesopsFables").readInt());
        phone.go(Phone.BACK, 5);
        phone.readerToMenu();
        phone.menuItem(2, 5);
        assertEquals(2, phone.integer("ReaderCanvas", "fileIndex"));
        assertEquals("Fable 2-02", phone.lines("pageLines")[0]);
        assertEquals(1, phone.integer("ReaderCanvas", "pageNumber"));
    }

    @Test
    public void withNoBookmarkTheMainMenuShowsTheNotice() throws Exception {
        final Phone phone = Phone.atMenu();
        // Screen 14 is the notice shown when no mark is stored.
        phone.menuItem(2, 14);
        phone.go(Phone.BACK, 3);
    }

    @Test
    public void theBookmarkIsRefusedWhenReadingFromSearch() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.search("Fable 4-1");
        phone.go(Phone.ACCEPT, 5);
        phone.readerMenu(9);
        phone.press(Phone.ACCEPT);
        // The store is never created, so record returns null.
        assertNull(Phone.record("mark_AesopsFables"));
        assertFalse(phone.flag("ReaderCanvas", "bookmarked"));
    }
}
