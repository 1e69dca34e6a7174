/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves. It holds only the member
 * that ResourceManager.drawDigit calls, so that the MIDlet builds and runs on a phone or emulator
 * without the Nokia UI classes.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    /**
     * Hands back the Graphics it is given: the caller draws through the Graphics itself and uses
     * no DirectGraphics member.
     */
    public static Graphics getDirectGraphics(final Graphics graphics) {
        return graphics;
    }
}
