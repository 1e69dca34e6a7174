/*
 * Checks the path from the grid through the title list to the reader. RIGHT and DOWN on the grid
 * choose the file. The title list scrolls to keep the chosen row in view. UP and DOWN in the
 * reader turn pages and stop at the first and last page.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReadingTest {

    @Test
    public void aTitleChosenInAFileOpensItsOwnEntryInPages() throws Exception {
        final Phone phone = Phone.atGrid();
        // RIGHT takes fileIndex from 0 to 1, and DOWN adds 2, giving 3.
        phone.press(Phone.RIGHT);
        phone.press(Phone.DOWN);
        assertEquals(3, phone.integer("ReaderCanvas", "fileIndex"));
        phone.go(Phone.ACCEPT, 11);
        assertEquals("Fable 3-01", phone.lines("currentLines")[0]);
        // After twelve DOWN presses, row 12 is chosen and the list has scrolled so its window
        // starts at row 6.
        phone.press(Phone.DOWN, 12);
        assertEquals(6, phone.integer("ReaderCanvas", "scrollIndex"));
        assertEquals(6, phone.integer("ReaderCanvas", "pageOffset"));
        phone.go(Phone.ACCEPT, 5);
        assertEquals("Fable 3-13", phone.lines("currentLines")[12]);
        assertEquals("Fable 3-13", phone.lines("pageLines")[0]);
        final int pages = phone.integer("ReaderCanvas", "pageCount");
        assertTrue(pages > 2);
        phone.press(Phone.DOWN);
        assertEquals(1, phone.integer("ReaderCanvas", "pageNumber"));
    }

    @Test
    public void pagingStopsAtTheFirstAndLastPage() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(3, 12);
        // UP on page 0 stays on page 0.
        phone.press(Phone.UP);
        assertEquals(0, phone.integer("ReaderCanvas", "pageNumber"));
        final int pages = phone.integer("ReaderCanvas", "pageCount");
        // pages + 1 DOWN presses stop on the last index, pages - 1.
        phone.press(Phone.DOWN, pages + 1);
        assertEquals(pages - 1, phone.integer("ReaderCanvas", "pageNumber"));
    }

    @Test
    public void backFromTheReaderReturnsToTheTitleList() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(9, 42);
        // Titles are numbered from 1, so row 42 of file 9 opens Fable 9-43.
        assertEquals("Fable 9-43", phone.lines("pageLines")[0]);
        phone.go(Phone.BACK, 11);
    }
}
