/*
 * Checks the favorites kept in the collection_AesopsFables store. Reader menu item 0 adds the open
 * fable, and main menu item 1 lists the stored titles on screen 6. Screen 22 confirms a choice,
 * and favorites can be deleted there or from the reader. The record is a count int followed by
 * that many UTF titles, which favorites() decodes in order. add and addFirstTwo move through the
 * reader and the title list, so a test can start at the main menu with titles already stored.
 */
package Phoenix630;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

public class FavoritesTest {

    @Test
    public void aFableAddedInTheReaderIsListedAndOpensFromTheMainMenu() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(0, 2);
        phone.readerMenu(0);
        phone.press(Phone.ACCEPT);
        // A second add of the same fable is not stored again.
        phone.press(Phone.ACCEPT);
        assertArrayEquals(new String[] {"Fable 0-03"}, favorites());
        phone.go(Phone.BACK, 5);
        phone.readerToMenu();
        phone.menuItem(1, 6);
        // ACCEPT on the list shows confirm screen 22; ACCEPT there on the first choice opens the
        // fable in the reader.
        phone.go(Phone.ACCEPT, 22);
        phone.go(Phone.ACCEPT, 5);
        assertEquals("Fable 0-03", phone.lines("pageLines")[0]);
        // Reading from favorites, the bookmark is refused.
        phone.readerMenu(9);
        phone.press(Phone.ACCEPT);
        assertNull(Phone.record("mark_AesopsFables"));
        phone.go(Phone.BACK, 5);
        // BACK from the reader returns to the favorites list, screen 6, because the fable was
        // opened from it.
        phone.go(Phone.BACK, 6);
    }

    @Test
    public void withNoFavoritesOnlyBackWorks() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.menuItem(1, 6);
        // With the list empty, ACCEPT and DOWN leave the screen at 6.
        phone.press(Phone.ACCEPT);
        phone.press(Phone.DOWN);
        assertEquals(6, phone.screen());
        phone.go(Phone.BACK, 3);
    }

    @Test
    public void choiceOneOnTheConfirmScreenDeletesTheFavorite() throws Exception {
        final Phone phone = Phone.atGrid();
        addFirstTwo(phone, 5);
        assertArrayEquals(new String[] {"Fable 5-01", "Fable 5-02"}, favorites());
        phone.menuItem(1, 6);
        phone.go(Phone.ACCEPT, 22);
        // RIGHT moves the confirm choice to 1, the delete; ACCEPT then returns to the list with
        // the first title gone.
        phone.press(Phone.RIGHT);
        phone.go(Phone.ACCEPT, 6);
        assertArrayEquals(new String[] {"Fable 5-02"}, favorites());
    }

    @Test
    public void readerMenuItemZeroInAFavoriteDeletesItAndReturnsToTheList() throws Exception {
        final Phone phone = Phone.atGrid();
        phone.openFable(2, 1);
        add(phone);
        phone.readerToMenu();
        phone.menuItem(1, 6);
        phone.go(Phone.ACCEPT, 22);
        phone.go(Phone.ACCEPT, 5);
        // In a reader opened from favorites, item 0 deletes the fable instead of adding it, then
        // goes back to the list.
        phone.readerMenu(0);
        phone.go(Phone.ACCEPT, 6);
        assertArrayEquals(new String[0], favorites());
        // Deleting the only title leaves a record with count 0 and sets collectionEmpty.
        assertTrue(phone.flag("ReaderCanvas", "collectionEmpty"));
    }

    @Test
    public void theRowOpenedIsTheOneShownAfterBrowsingTheListBefore() throws Exception {
        final Phone phone = Phone.atGrid();
        addFirstTwo(phone, 8);
        phone.menuItem(1, 6);
        // The row browsed to before leaving the list does not carry over: on reopening, ACCEPT
        // opens row 0, Fable 8-01.
        phone.press(Phone.DOWN);
        phone.go(Phone.BACK, 3);
        phone.menuItem(1, 6);
        phone.go(Phone.ACCEPT, 22);
        phone.go(Phone.ACCEPT, 5);
        assertEquals("Fable 8-01", phone.lines("pageLines")[0]);
        // selectedIndex indexes currentLines, so it must name the title that was opened.
        assertEquals("Fable 8-01", phone.lines("currentLines")[phone.integer("ReaderCanvas", "selectedIndex")]);
        phone.go(Phone.BACK, 6);
        // BACK to the list leaves the selection on row 0.
        assertEquals(0, phone.integer("ReaderCanvas", "selectedIndex"));
    }

    /** Reader menu item 0, from the reader and back to it. */
    private static void add(final Phone phone) throws Exception {
        phone.readerMenu(0);
        phone.press(Phone.ACCEPT);
        phone.go(Phone.BACK, 5);
    }

    /** From the grid: adds the first two fables of file, then returns to the main menu. */
    private static void addFirstTwo(final Phone phone, final int file) throws Exception {
        phone.openFable(file, 0);
        add(phone);
        // A reader opened from the grid goes back to the title list, screen 11, where DOWN picks
        // the next row.
        phone.go(Phone.BACK, 11);
        phone.press(Phone.DOWN);
        phone.go(Phone.ACCEPT, 5);
        add(phone);
        phone.readerToMenu();
    }

    /**
     * Throws NullPointerException when the store is missing, because record then returns null.
     */
    private static String[] favorites() throws Exception {
        final DataInputStream record = Phone.record("collection_AesopsFables");
        final String[] names = new String[record.readInt()];
        for (int i = 0; i < names.length; ++i) {
            names[i] = record.readUTF();
        }
        return names;
    }
}
