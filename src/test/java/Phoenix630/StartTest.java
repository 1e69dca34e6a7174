/*
 * Drives the MIDlet through a Phone harness, pressing keys and reading named integer fields, to
 * check that the start-up music prompt sets the volume and that the main menu index wraps.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void acceptOnTheMusicPromptThenAnyKeyOnTheSplashOpensTheMainMenu() throws Exception {
        final Phone phone = Phone.start();
        assertEquals(1, phone.screen());
        phone.go(Phone.ACCEPT, 2);
        // Accepting the prompt gives full volume 100, while BACK in the next test leaves 0.
        assertEquals(100, phone.integer("ResourceManager", "volumeLevel"));
        phone.go(Phone.LEFT, 3);
    }

    @Test
    public void backOnTheMusicPromptStartsItMuted() throws Exception {
        final Phone phone = Phone.start();
        phone.go(Phone.BACK, 2);
        assertEquals(0, phone.integer("ResourceManager", "volumeLevel"));
    }

    @Test
    public void theMainMenuWrapsAtBothEnds() throws Exception {
        final Phone phone = Phone.atMenu();
        // Expects UP at the menu's start to wrap to 7, then DOWN to wrap back to 0.
        phone.press(Phone.UP);
        assertEquals(7, phone.integer("ReaderCanvas", "mainMenuIndex"));
        phone.press(Phone.DOWN);
        assertEquals(0, phone.integer("ReaderCanvas", "mainMenuIndex"));
    }
}
