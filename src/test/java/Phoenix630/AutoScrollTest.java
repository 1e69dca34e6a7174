/*
 * Tests the reader's auto-scroll, started from reader menu item 6. The test reads scrollSpeed,
 * scrolling and the line and page fields from the canvas while the scroll runs on its own. It
 * checks that a key stops the scroll and that, left alone, the scroll stops on the last page. Each
 * wait loop has a deadline, so a stalled scroll fails the asserts instead of blocking the run.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AutoScrollTest {

    @Test
    public void thePageScrollsAtTheChosenSpeedUntilAKey() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(4, 19);
        phone.readerMenu(6);
        // RIGHT on item 6 steps the speed up; the assert below expects scrollSpeed 2 after this
        // one step.
        phone.press(Phone.RIGHT);
        phone.go(Phone.ACCEPT, 5);
        assertEquals(2, phone.integer("ReaderCanvas", "scrollSpeed"));
        assertTrue(phone.flag("ReaderCanvas", "scrolling"));
        final long end = System.currentTimeMillis() + 5000;
        // scrollLine rises as lines pass; wait up to five seconds for the first line.
        while (phone.integer("ReaderCanvas", "scrollLine") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(phone.integer("ReaderCanvas", "scrollLine") > 0);
        // A key press stops the scroll and clears scrollPixel; the page is still the first one.
        phone.press(Phone.UP);
        assertFalse(phone.flag("ReaderCanvas", "scrolling"));
        assertEquals(0, phone.integer("ReaderCanvas", "scrollPixel"));
        assertEquals(0, phone.integer("ReaderCanvas", "pageNumber"));
    }

    @Test
    public void scrollingFoldsWholePagesAndStopsOnTheLastPage() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(3, 0);
        final int pages = phone.integer("ReaderCanvas", "pageCount");
        assertTrue(pages > 1);
        phone.readerMenu(6);
        phone.go(Phone.ACCEPT, 5);
        // Allows 20 seconds per page at the speed left unchanged, for example 60 seconds for a
        // three-page fable.
        final long end = System.currentTimeMillis() + 20000L * pages;
        while (phone.flag("ReaderCanvas", "scrolling") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse(phone.flag("ReaderCanvas", "scrolling"));
        // The scroll ends on index pages - 1 rather than running past the last page.
        assertEquals(pages - 1, phone.integer("ReaderCanvas", "pageNumber"));
    }
}
