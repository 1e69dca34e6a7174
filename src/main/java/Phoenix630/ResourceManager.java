/*
 * Serves a paged text reader. It provides static drawing helpers for clipped images and digit
 * strips, index stepping, clock formatting and word-wrapping of text. It also handles bundled
 * resource I/O, MIDI playback and persistence through record stores. startLoading runs run on a
 * new thread, which calls the canvas's loadContent and then sets resourcesLoaded. Text is read
 * either as a counted list of UTF strings or as one entry found through the offsets table, indexed
 * by ReaderCanvas.fileIndex and selectedIndex. All music methods share one static Player and
 * VolumeControl, so playMusic has to come first. Bookmark and collection state lives in
 * ReaderCanvas statics and is written as record 1 of a named store, in layouts the save and load
 * methods must keep in step.
 */
package Phoenix630;

import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

public final class ResourceManager implements Runnable {

    /**
     * Kept only so run can call loadContent on it from the loader thread.
     */
    private ReaderCanvas canvas;

    /**
     * The single MIDI player shared by playMusic, startMusic, adjustVolume and closeMusic; each
     * playMusic call replaces it.
     */
    private static Player player;

    /**
     * Becomes true once run has finished loadContent; nothing here sets it back to false.
     */
    static boolean resourcesLoaded;

    /**
     * Level applied to every newly created player in playMusic; VolumeControl levels run from 0 to
     * 100.
     */
    static int volume = 100;

    /**
     * Last level read back from the player, updated by adjustVolume and startMusic.
     */
    static int volumeLevel = 100;

    /**
     * Refetched from the current player by playMusic and adjustVolume; startMusic reads it without
     * a null check.
     */
    static VolumeControl volumeControl;

    // Byte offsets of each entry in a content resource, indexed by file and entry
    private static int[][] offsets = {

            {0, 333, 774, 1113, 2310, 2634, 3423, 3660, 3960, 4323, 4905, 5431, 5794, 6160, 6541, 7725, 8073, 8451, 9045, 9729, 10065, 10440, 11055, 11409, 11739, 12279, 12513, 13554, 14238, 14838, 15084, 15570, 16182, 16479, 16776, 17211, 17652, 17910, 18504, 18741, 19137, 19416, 19737, 20436},

            {0, 474, 780, 1245, 1824, 2445, 3660, 4044, 4560, 4953, 5553, 6147, 6576, 7293, 7836, 8289, 8697, 8979, 9501, 10131, 10470, 11226, 11403, 11826, 12345, 12918, 13356, 14034, 14235, 14766, 15162, 15960, 16359, 17079, 17631, 18093, 18414, 19014, 19455, 19806, 20271, 20943, 21285},

            {0, 732, 1956, 2232, 2541, 3048, 3453, 4173, 4785, 5646, 6165, 6546, 6840, 7158, 7392, 8173, 8794, 9472, 9802, 10384, 10816, 11299, 11542, 12403, 13219, 13588, 14512, 14941, 15451, 16078, 16450, 16933, 17323, 17548, 17881, 18283, 18568, 19210, 19783, 20194, 20842, 21328, 21694, 22180},

            {0, 450, 705, 1383, 1968, 2646, 3177, 3898, 4219, 4531, 4993, 5710, 6031, 6991, 7528, 7978, 8428, 8722, 9115, 9565, 9964, 10369, 10750, 11260, 11578, 12085, 12559, 13066, 13510, 13975, 14344, 14599, 14962, 15577, 16144, 16486, 16930, 17443, 17749, 18076, 18337, 18787, 19804, 20230, 20626},

            {0, 375, 984, 1461, 2082, 2487, 3123, 3834, 4383, 4851, 5382, 6135, 6498, 7164, 7788, 8364, 8958, 9474, 10074, 10509, 12326, 12557, 12875, 13202, 14060, 14363, 14639, 14942, 15533, 16073, 16643, 17093, 17357, 17861, 18416, 18821, 19229, 19691, 20246, 20654, 21299, 21755},

            {0, 525, 1236, 1707, 2383, 2845, 3217, 4093, 4552, 4885, 5326, 5950, 6229, 6790, 7012, 7675, 8212, 8566, 8848, 9253, 9970, 10315, 10786, 11254, 11617, 11812, 12118, 12388, 12766, 13192, 13858, 14377, 14749, 15355, 16033, 16576, 17377, 18004, 18424, 18700, 18868, 19654, 20002, 20440},

            {0, 480, 849, 1659, 2049, 2607, 3072, 3540, 4029, 4308, 4491, 5436, 5928, 6390, 6687, 6966, 7440, 7815, 7983, 8427, 8799, 9177, 9522, 10107, 10659, 11412, 11859, 12087, 12648, 13284, 13713, 14160, 14496, 14955, 15399, 15816, 16227, 16551, 16971, 17283, 17670, 18243, 18714},

            {0, 345, 1152, 1968, 2229, 2655, 3207, 3528, 4254, 4584, 5163, 5517, 5826, 6069, 6450, 6801, 7173, 7809, 8238, 8466, 8829, 9114, 9417, 9762, 10197, 10593, 11202, 11550, 11970, 12522, 13050, 13425, 13860, 14292, 14772, 15402, 15846, 16239, 16494, 17049, 17556, 17883},

            {0, 504, 813, 1317, 1593, 2154, 2676, 3087, 3555, 3867, 4305, 4728, 5163, 5604, 6078, 6582, 7542, 7947, 8424, 9213, 10071, 11001, 11766, 12171, 12558, 12819, 13299, 13662, 14199, 14649, 15606, 16029, 16416, 17085, 17592, 18175, 18622, 19405, 19897, 20266, 20734, 21346, 22069},

            {0, 594, 867, 2268, 2700, 3063, 3543, 4098, 4374, 5025, 5325, 5739, 6462, 6882, 7419, 7992, 8355, 8742, 9225, 9549, 10002, 10560, 10869, 11838, 12180, 13443, 13791, 14085, 14346, 14637, 15039, 16476, 17061, 17553, 18009, 18462, 19104, 19548, 20151, 20820, 21189, 21663, 22011}

    };

    /**
     * Used only by loadBookmark, which opens the store into it and closes it after reading.
     */
    private static RecordStore recordStore;
    /**
     * In-memory list of saved titles; saveCollection searches and edits it, then writes it out.
     */
    private static Vector collection = new Vector();
    /**
     * Array copy of the titles, rebuilt after each edit and written or read as the stored record.
     */
    static String[] collectionNames = null;
    /**
     * Count written ahead of the titles in the collection record, and read back from it by
     * loadCollection.
     */
    private static int collectionCount;

    /**
     * The canvas is only used later, by run, on the loader thread.
     */
    public ResourceManager(final ReaderCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Returns at once; loading finishes asynchronously, and resourcesLoaded reports when it is
     * done.
     */
    public final void startLoading() {

        new Thread(this).start();
    }

    /**
     * Shows the part of image at (offsetX, offsetY) at screen point (x, y): the clip limits
     * drawing to width by height, and the image is shifted back by the offsets. Anchor 20 is
     * TOP|LEFT. For example, offsetX 30 with x 100 places image pixel 30 at screen x 100.
     */
    public static void drawClippedImage(final Graphics g, final int offsetX, final int offsetY, final int width, final int height, final int x, final int y, final Image image) {
        g.setClip(x, y, width, height);
        g.drawImage(image, x - offsetX, y - offsetY, 20);
        // Restores the full 240 by 320 clip so later drawing is not cut to this rectangle.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Draws one 10 by 15 glyph: offsetX picks the glyph's column in the strip, and the image top
     * stays at y. offsetY, width, height and screen are not used.
     */
    private static void drawDigit(final Graphics g, final int offsetX, final int offsetY, final int width, final int height, final int x, final int y, final Image image, final int screen) {
        g.setClip(x, y, 10, 15);
        g.clipRect(x, y, 10, 15);
        DirectUtils.getDirectGraphics(g);
        g.drawImage(image, x - offsetX, y, 20);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Always draws at (3, 292), whatever x and y are. Sprite.TRANS_MIRROR_ROT180 flips the image
     * vertically.
     */
    static void drawBottomRegion(final Graphics g, final int offsetX, final int offsetY, final int width, final int height, final int x, final int y, final Image image, final int screen) {
        g.setClip(3, 292, width, height);
        g.clipRect(3, 292, width, height);
        g.drawRegion(image, 0, 0, width, height, Sprite.TRANS_MIRROR_ROT180, 3, 292, 20);
        // Resets the clip to the full 240 by 320 screen, as the other draw helpers do.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Reads the level back first so the step applies to the player's actual level. setLevel
     * clamps to 0..100 and returns the level that was set.
     */
    static void adjustVolume(final int step) {
        // Does nothing until playMusic has created a player.
        if (ResourceManager.player != null) {
            if ((ResourceManager.volumeControl = (VolumeControl) ResourceManager.player.getControl("VolumeControl")) != null) {
                ResourceManager.volumeLevel = ResourceManager.volumeControl.getLevel();
                ResourceManager.volumeLevel += step;
                ResourceManager.volumeLevel = ResourceManager.volumeControl.setLevel(ResourceManager.volumeLevel);
            }
        }
    }

    /**
     * Steps back through 0..max inclusive and wraps. With max = 4, 0 goes to 4.
     */
    public static int previousIndex(final int min, final int max, final int index) {
        // min ignored
        return (index == 0) ? max : (index - 1);
    }

    /**
     * Steps forward through 0..max inclusive and wraps. With max = 4, 4 goes to 0.
     */
    public static int nextIndex(final int min, final int max, final int index) {
        // min ignored
        return (index == max) ? 0 : (index + 1);
    }

    /**
     * min is not used; 0 is the floor, so 3 gives 2 and 0 stays 0.
     */
    public static int decrementToZero(final int min, final int value) {
        return (value == 0) ? 0 : (value - 1);
    }

    /**
     * max is the inclusive upper bound. value stops there.
     */
    public static int incrementToMax(final int max, final int value) {
        return (value == max) ? max : (value + 1);
    }

    /**
     * Dereferences the player without a check, so playMusic must have run first.
     */
    public static void closeMusic() {
        ResourceManager.player.close();
    }

    /**
     * Builds a looping MIDI player for the given track without starting it; startMusic starts it.
     * Any MediaException or IOException is swallowed, leaving player either at its previous value
     * or only partly set up.
     */
    public static void playMusic(final int screen) {
        try {

            // The path is absolute, so the class used to look it up does not matter; screen 3
            // loads "/res/mus3.mid".
            final InputStream resourceAsStream = "".getClass().getResourceAsStream(new StringBuffer().append("/res/mus").append(screen).append(".mid").toString());

            ResourceManager.player = Manager.createPlayer(resourceAsStream, "audio/midi");

            // realize and prefetch acquire resources ahead of time so a later start does not wait
            // for loading.
            ResourceManager.player.realize();
            ResourceManager.player.prefetch();

            // A loop count of -1 makes the player repeat indefinitely.
            ResourceManager.player.setLoopCount(-1);

            if (ResourceManager.player != null) {
                ResourceManager.volumeControl = (VolumeControl) ResourceManager.player.getControl("VolumeControl");
                if (ResourceManager.volumeControl != null) {
                    // Applies the stored volume to each new player, so the level carries over from
                    // one track to the next.
                    ResourceManager.volumeControl.setLevel(ResourceManager.volume);
                }
            }
            // The stream is closed only after prefetch, once the player has taken the data it
            // needs.
            resourceAsStream.close();
        } catch (MediaException ex) {
        } catch (IOException ex2) {
        }
    }

    /**
     * Draws the decimal digits from a strip of 10-pixel-wide glyphs, 12 pixels apart, at y 296. A
     * non-digit character makes parseInt throw. y and spacing are not used.
     */
    public static void drawNumberString(final Graphics g, final String digits, final int x, final int y, final int spacing, final boolean fromLeft, final Image image) {
        final int length = digits.length();
        final byte[] array = new byte[length];
        for (int i = 0; i < length; ++i) {
            array[i] = (byte) Integer.parseInt(digits.substring(i, i + 1));
        }
        if (fromLeft) {
            // From the left, digit j starts at x + 12j, and the source column is digit times 10.
            // For "305" with x = 10, the glyphs for 3, 0 and 5 come from columns 30, 0 and 50 and
            // land at 10, 22 and 34.
            for (int j = 0; j < length; ++j) {
                drawDigit(g, array[j] * 10, 0, 10, 15, x + j * 12, 296, image, 0);
            }
            return;
        }
        // Right-aligned so the last digit ends left of x. "42" with x = 100 puts 2 at 88 and 4 at
        // 76.
        for (int k = length - 1; k >= 0; --k) {
            drawDigit(g, array[k] * 10, 0, 10, 15, x - (length - k) * 12, 296, image, 0);
        }
    }

    /**
     * playerOpened is not used. If volumeControl is null, getLevel throws after start has already
     * run; the exception is printed and ignored.
     */
    public final static void startMusic(final boolean playerOpened) {
        try {
            if (ResourceManager.player != null) {
                ResourceManager.player.start();
                ResourceManager.volumeLevel = ResourceManager.volumeControl.getLevel();
            }
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("musicoff:   ").append(ex).toString());
        }
    }

    /**
     * Reads a resource laid out as an int count followed by that many readUTF strings, each with a
     * two-byte length prefix. Returns null if any step fails, including a missing resource or a
     * negative count.
     */
    public final String[] readStringArray(final String path) {
        String[] array = null;

        try {
            final InputStream resourceStream = this.getClass().getResourceAsStream(path);
            // The whole resource is buffered, sized by available().
            final byte[] bytes = new byte[resourceStream.available()];
            new DataInputStream(resourceStream).readFully(bytes);
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            // The first four bytes give the array size; every later read depends on this count
            // matching the data.
            array = new String[dataInputStream.readInt()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = dataInputStream.readUTF();
            }
            dataInputStream.close();
            byteArrayInputStream.close();
            resourceStream.close();
            // The whole file buffer becomes garbage here, so a collection is requested at once.
            System.gc();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("readone  err: ").append(ex).toString());
        }
        return array;
    }

    /**
     * Returns the one UTF entry in the resource at path that starts at the offset recorded for the
     * current fileIndex and selectedIndex, or null on any failure. The offsets row must describe
     * this same resource, or the read begins in the middle of an entry.
     */
    public final String readStringAt(final String path) {
        String utf = null;
        // Records how far the read got, so the error message says which stage failed.
        int step = 0;
        try {
            step = 1;
            final InputStream resourceStream = this.getClass().getResourceAsStream(path);
            step = 2;
            step = 3;
            final byte[] bytes = new byte[resourceStream.available()];
            new DataInputStream(resourceStream).readFully(bytes);
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            // The offset must point at an entry's two-byte length prefix. Row fileIndex, column
            // selectedIndex: for example, row 0 column 1 skips 333 bytes.
            dataInputStream.skip(ResourceManager.offsets[ReaderCanvas.fileIndex][ReaderCanvas.selectedIndex]);
            step = 4;
            utf = dataInputStream.readUTF();
            step = 5;
            dataInputStream.close();
            step = 6;
            resourceStream.close();
            System.gc();

        } catch (Exception ex2) {
            System.out.println(new StringBuffer().append("readContent  err: ").append(ex2).append("  step = ").append(step).toString());
        }
        return utf;
    }

    /**
     * Hours, minutes and seconds are each zero-padded, so 9:05:07 becomes "09:05:07".
     */
    public static String formatTime(final Calendar calendar) {
        String s = "";
        // HOUR_OF_DAY runs from 0 to 23, so the clock is 24-hour.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            s = new StringBuffer().append(s).append("0").toString();
        }
        final String string = new StringBuffer().append(s).append(Integer.toString(hour)).append(":").toString();
        final int minute = calendar.get(Calendar.MINUTE);
        String s2;
        if (minute < 10) {
            s2 = new StringBuffer().append(string).append("0").toString();
        } else {
            s2 = string;
        }
        final String string2 = new StringBuffer().append(s2).append(Integer.toString(minute)).append(":").toString();
        final int second = calendar.get(Calendar.SECOND);
        String s3;
        if (second < 10) {
            s3 = new StringBuffer().append(string2).append("0").toString();
        } else {
            s3 = string2;
        }
        return new StringBuffer().append(s3).append(Integer.toString(second)).toString();
    }

    /**
     * Returns how many characters of text start the next line, or 0 when the rest fits in width
     * pixels with no separator. The separator is kept in the count so the caller can drop it. With
     * 5-pixel glyphs and width = 12, "abcd" gives 2 ("ab"), and "ab@cd" gives 3. A first glyph
     * wider than width still gives 1, so the caller always advances. b is not used.
     */
    private static int measureLine(final String text, final Font font, final int width, final char separator, final boolean b) {
        int length = 0;
        int charWidth = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == separator) {
                if (i == 0) {
                    return length + 1;
                }
                // At a separator at index i, length is i - 1, so i + 1 characters are returned,
                // separator included: in "ab@cd" the '@' at 2 gives 3.
                return length + 2;
            } else if ((charWidth += font.charWidth(text.charAt(i))) > width) {
                // On overflow at index i, length is i - 1, so i characters are returned, all of
                // which fit. The i == 0 case gives 1, so at least one character is always taken.
                return length + 1;
            }
            // length trails i by one, which is what the returns above build on.
            length = i;
        }
        return 0;
    }

    /**
     * Breaks text into lines no wider than width, starting a new line at each '@'. The separator
     * is always '@' and the separator argument is not used. The text that is left, even when
     * empty, always becomes the last line, so an empty text gives one empty line.
     */
    static String[] splitText(final String text, final int width, final char separator) {
        String rest = text;
        final Vector vector = new Vector();
        while (true) {
            final int lineLength = measureLine(rest, ReaderCanvas.font, width, '@', false);
            if (lineLength == 0) {
                break;
            }
            String line;
            // If the count ended on '@', the separator is left off the line but still skipped in
            // rest. A leading '@' gives lineLength 1 and an empty line, so "@@" in the text
            // produces a blank line.
            if (rest.charAt(lineLength - 1) == '@') {
                line = rest.substring(0, lineLength - 1);
            } else {
                line = rest.substring(0, lineLength);
            }
            vector.addElement(line);
            // Each pass removes at least one character, so the loop ends once measureLine reports
            // that the rest fits.
            rest = rest.substring(lineLength, rest.length());
        }
        vector.addElement(rest);
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        vector.removeAllElements();
        return array;
    }

    /**
     * Writes one record: fileIndex, selectedIndex, then scrollIndex and pageOffset unless screenId
     * is 6 or 16, then pageNumber and bookmarked. That is 21 bytes, or 13 on screens 6 and 16.
     * loadBookmark reads under the same screenId test, so screenId must match between saving and
     * loading or the fields shift.
     */
    final void saveBookmark(final String storeName) {
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeInt(ReaderCanvas.fileIndex);
            dataOutputStream.writeInt(ReaderCanvas.selectedIndex);
            if (ReaderCanvas.screenId != 6 && ReaderCanvas.screenId != 16) {
                dataOutputStream.writeInt(ReaderCanvas.scrollIndex);
                dataOutputStream.writeInt(ReaderCanvas.pageOffset);
            }
            dataOutputStream.writeInt(ReaderCanvas.pageNumber);
            dataOutputStream.writeBoolean(ReaderCanvas.bookmarked);

            System.out.println(new StringBuffer().append("dc.point_ml==").append(ReaderCanvas.fileIndex).toString());
            System.out.println(new StringBuffer().append("dc.point==").append(ReaderCanvas.selectedIndex).toString());
            System.out.println(new StringBuffer().append("dc.point_s==").append(ReaderCanvas.scrollIndex).toString());
            System.out.println(new StringBuffer().append("dc.y_down_s==").append(ReaderCanvas.pageOffset).toString());

            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            dataOutputStream.close();
            final RecordStore store = RecordStore.openRecordStore(storeName, true);
            // The store holds only record 1: the first save adds it, and later saves overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(byteArray, 0, byteArray.length);
            } else {
                store.setRecord(1, byteArray, 0, byteArray.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("saveBookmark err----").append(ex).toString());
        }
    }

    /**
     * Restores the fields saveBookmark wrote. A missing store makes openRecordStore with false
     * throw, which is caught and printed, so the fields keep their current values.
     */
    final void loadBookmark(final String storeName) {
        try {
            if ((ResourceManager.recordStore = RecordStore.openRecordStore(storeName, false)) == null) {
                return;
            }
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(ResourceManager.recordStore.getRecord(1));
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            ReaderCanvas.fileIndex = dataInputStream.readInt();
            ReaderCanvas.selectedIndex = dataInputStream.readInt();
            if (ReaderCanvas.screenId != 6 && ReaderCanvas.screenId != 16) {
                ReaderCanvas.scrollIndex = dataInputStream.readInt();
                ReaderCanvas.pageOffset = dataInputStream.readInt();
            }
            ReaderCanvas.pageNumber = dataInputStream.readInt();
            // When the bookmark flag is off, file, entry and page go back to 0, while scrollIndex
            // and pageOffset keep whatever was read.
            if (!(ReaderCanvas.bookmarked = dataInputStream.readBoolean())) {
                ReaderCanvas.fileIndex = 0;
                ReaderCanvas.selectedIndex = 0;
                ReaderCanvas.pageNumber = 0;
            }
            byteArrayInputStream.close();
            dataInputStream.close();
            ResourceManager.recordStore.closeRecordStore();
        } catch (Exception ex) {
            System.err.println(new StringBuffer().append("LoadBookmark err---------").append(ex).toString());
        }
    }

    /**
     * Toggles the title at currentLines[selectedIndex] in the saved collection. In favoritesMode
     * or on screen 22 it removes the title; otherwise it adds it unless it is already present. The
     * resulting list is written as record 1 of storeName.
     */
    public final void saveCollection(final String storeName) {
        try {
            final String title = ReaderCanvas.currentLines[ReaderCanvas.selectedIndex];
            boolean isNew = true;
            // The vector is always loaded from this fixed store, whatever store it is written to.
            this.loadCollection("collection_AesopsFables");
            int i = 0;
            while (true) {
                if (i >= ResourceManager.collection.size()) {
                    break;
                }
                // Titles are compared by content, so a duplicate is found even when it is a
                // different String object.
                if (ResourceManager.collection.elementAt(i).toString().equals(title)) {
                    isNew = false;
                    break;
                }
                ++i;
            }
            // In these modes the action is a removal, so finding the title must not stop the save.
            if (ReaderCanvas.favoritesMode || ReaderCanvas.screenId == 22) {
                isNew = true;
            }
            // An add of a title that is already present ends here, with nothing written.
            if (!isNew && ResourceManager.collection.size() != 0) {

                return;
            }
            if (!ReaderCanvas.favoritesMode && ReaderCanvas.screenId != 22) {
                System.out.println("save~~~~~~~~~~~~~~~~~~~~~~~");
                ResourceManager.collection.addElement(title);
                ReaderCanvas.collectionEmpty = false;
            } else if (ReaderCanvas.screenId == 22 || ReaderCanvas.favoritesMode) {
                // removeElement drops only the first equal entry and does nothing if the title is
                // absent; the list is still rewritten.
                ResourceManager.collection.removeElement(title);
                System.out.println("delete~~~~~~~~~~~~~~~~~~~~~");
            }
            ResourceManager.collectionNames = new String[ResourceManager.collection.size()];
            ResourceManager.collection.copyInto(ResourceManager.collectionNames);
            ResourceManager.collectionCount = ResourceManager.collectionNames.length;
            // An emptied list sets collectionEmpty, the counterpart of setting it false on an add.
            if (ResourceManager.collectionNames == null || ResourceManager.collectionNames.length == 0) {
                ReaderCanvas.collectionEmpty = true;
            }

            System.out.println("saveCollection----------------------");
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // Same layout loadCollection reads back: an int count, then each title as UTF.
            dataOutputStream.writeInt(ResourceManager.collectionCount);
            for (int j = 0; j < ResourceManager.collectionNames.length; ++j) {
                dataOutputStream.writeUTF(ResourceManager.collectionNames[j]);
            }
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            final RecordStore store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(byteArray, 0, byteArray.length);
            } else {
                store.setRecord(1, byteArray, 0, byteArray.length);
            }
            dataOutputStream.close();
            byteArrayOutputStream.close();
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("saveCollection ex--------- ").append(ex).toString());
        }
    }

    /**
     * Reads record 1 as an int count plus that many UTF titles into collectionNames. Any failure,
     * including a store that does not exist, marks the collection empty.
     */
    public final void loadCollection(final String storeName) {
        try {
            RecordStore store;
            if ((store = RecordStore.openRecordStore(storeName, false)) == null) {

                return;
            }

            final byte[] record = store.getRecord(1);

            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

            ResourceManager.collectionNames = new String[ResourceManager.collectionCount = dataInputStream.readInt()];
            for (int i = 0; i < ResourceManager.collectionCount; ++i) {
                ResourceManager.collectionNames[i] = dataInputStream.readUTF();
            }
            dataInputStream.close();
            byteArrayInputStream.close();
            store.closeRecordStore();
            // The vector is filled only while it is empty, so repeated loads do not duplicate
            // titles, and once filled, its in-memory edits take precedence over the stored copy.
            if (ResourceManager.collectionNames != null && ResourceManager.collection.size() == 0) {
                for (int j = 0; j < ResourceManager.collectionNames.length; ++j) {
                    ResourceManager.collection.addElement(ResourceManager.collectionNames[j]);
                }

            }
            if (ResourceManager.collectionNames == null || ResourceManager.collectionNames.length == 0) {
                ReaderCanvas.collectionEmpty = true;
            }
        } catch (Exception ex) {
            ReaderCanvas.collectionEmpty = true;
            System.out.println(new StringBuffer().append("loadCollection ex ").append(ex).toString());
        }
    }

    /**
     * Runs on the thread from startLoading; resourcesLoaded is set only after loadContent returns.
     */
    public final void run() {
        this.canvas.loadContent();
        System.out.println("loadResource over");
        resourcesLoaded = true;
        System.gc();
    }
}
