/*
 * Checks that while the search form covers the canvas the player's level is 0 and ResourceManager
 * still holds 100. The level comes back when the form's back command shows the canvas again.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HiddenCanvasTest {

    @Test
    public void aFormOverTheCanvasMutesThePlayerUntilTheCanvasShowsAgain() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.installPlayer(100);
        phone.menuItem(3, 15);
        // Lets the hide notice reach the MIDlet before the level is read.
        phone.awaitEvents();
        assertEquals(0, phone.playerLevel());
        assertEquals(100, phone.integer("ResourceManager", "volumeLevel"));
        phone.command("backCommand", "");
        phone.awaitScreen(3);
        phone.awaitEvents();
        assertEquals(100, phone.playerLevel());
    }
}
