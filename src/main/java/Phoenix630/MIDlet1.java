package Phoenix630;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. It creates the one ReaderCanvas and shows it. The canvas
 * ends the program itself, through destroyApp and notifyDestroyed.
 */
public final class MIDlet1 extends MIDlet {

    static MIDlet1 instance;

    ReaderCanvas canvas;

    protected final void startApp() {
        MIDlet1.instance = this;
        if (this.canvas == null) {
            this.canvas = new ReaderCanvas();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected final void pauseApp() {
    }

    public final void destroyApp(final boolean unconditional) {
    }
}
