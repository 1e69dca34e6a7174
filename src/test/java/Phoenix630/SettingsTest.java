/*
 * Checks the settings screen, main menu item 4. UP and DOWN choose between a volume section and a
 * colour section. LEFT and RIGHT step the chosen section within its ends. Each test installs a
 * fake player, so both ResourceManager's volumeLevel and the player's own level can be read.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void leftAndRightStepTheVolumeOrTheColourOfTheChosenSection() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.installPlayer(100);
        phone.menuItem(4, 8);
        // Volume steps by 20: 100 goes to 80 in ResourceManager and on the player.
        phone.press(Phone.LEFT);
        assertEquals(80, phone.integer("ResourceManager", "volumeLevel"));
        assertEquals(80, phone.playerLevel());
        phone.press(Phone.DOWN);
        phone.press(Phone.RIGHT, 3);
        assertEquals(3, phone.integer("ReaderCanvas", "colorChoice"));
        // colorChoice selects textColor; choice 3 gives 5290546.
        assertEquals(5290546, phone.integer("ReaderCanvas", "textColor"));
        phone.press(Phone.UP);
        phone.press(Phone.RIGHT);
        assertEquals(100, phone.integer("ResourceManager", "volumeLevel"));
        // ACCEPT leaves settings for the main menu, screen 3.
        phone.go(Phone.ACCEPT, 3);
    }

    @Test
    public void theVolumeStaysWithinItsEndsAndTheColourWithinFive() throws Exception {
        final Phone phone = Phone.start();
        // BACK on the music prompt still reaches the splash; the player is installed at level 0
        // afterwards.
        phone.go(Phone.BACK, 2);
        phone.go(Phone.UP, 3);
        phone.installPlayer(0);
        phone.menuItem(4, 8);
        // LEFT at 0 stays at 0; six RIGHT presses go 20, 40, 60, 80, 100 and stay there.
        phone.press(Phone.LEFT);
        assertEquals(0, phone.integer("ResourceManager", "volumeLevel"));
        phone.press(Phone.RIGHT, 6);
        assertEquals(100, phone.integer("ResourceManager", "volumeLevel"));
        phone.press(Phone.DOWN);
        phone.press(Phone.LEFT);
        assertEquals(0, phone.integer("ReaderCanvas", "colorChoice"));
        // Colour choices run from 0 to 4: five RIGHT presses from 0 stop at 4.
        phone.press(Phone.RIGHT, 5);
        assertEquals(4, phone.integer("ReaderCanvas", "colorChoice"));
        phone.go(Phone.BACK, 3);
    }

    @Test
    public void aPlayerWithoutVolumeControlKeepsItsLevelAndTheKeysWorking() throws Exception {
        final Phone phone = Phone.start();
        // The player goes in before the prompt is accepted. With no VolumeControl, LEFT leaves
        // volumeLevel at 100, and ACCEPT still returns to the menu.
        phone.installPlayer(-1);
        phone.go(Phone.ACCEPT, 2);
        phone.go(Phone.UP, 3);
        phone.menuItem(4, 8);
        phone.press(Phone.LEFT);
        assertEquals(100, phone.integer("ResourceManager", "volumeLevel"));
        phone.go(Phone.ACCEPT, 3);
    }
}
