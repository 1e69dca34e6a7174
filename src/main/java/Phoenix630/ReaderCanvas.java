/*
 * A full-screen MIDP canvas that runs a small reader for a fixed set of fables. It covers a splash
 * and sound prompt, a main menu, a volume grid and chapter lists, title search, favorites,
 * bookmarks, settings, an activation prompt and a paged reader with auto-scroll and in-text find.
 * A thread started by the constructor runs run(), which every 50 ms applies the latest keyAction
 * from keyPressed to the current screenId, clears it and repaints; paint draws whatever screenId
 * selects. Nearly all state is static and shared by the key handler, the loop, paint and
 * commandAction. Screens change through setScreen, either at once or through drawTransition, which
 * makes the switch midway through a covering animation while readyToDraw holds key input off.
 */
package Phoenix630;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class ReaderCanvas extends Canvas implements Runnable, CommandListener
{
    /**
     * Runs the activation message exchange for screens 28 and 29 through advanceState and
     * checkStatus; the byte it returns is stored in sendState.
     */
    private PayManager payManager = new PayManager();
    /**
     * Current screen, read by paint and run(). The value -1 ends the run() loop and closes the
     * MIDlet, so the constructor must leave it set before the thread starts.
     */
    static int screenId = -1;
    /**
     * Vertical distance in pixels between text lines on the introduction and about screens.
     */
    private static int lineSpacing = 22;
    static Font font;
    /**
     * Reads title and chapter files, favorites and bookmarks, and starts chapter loading; it is
     * created with this canvas as its argument.
     */
    private ResourceManager contentLoader;
    /**
     * Action code set by keyPressed for run() to handle; 0 means no pending key.
     */
    private static int keyAction;
    /**
     * Width in pixels of the loading bar fill, 0 to 240; drawLoading also uses it as the clip
     * width that reveals the fill.
     */
    private static int loadProgress;
    /**
     * Splash images: logoImage for the first 2 s on screen 0, logoImageAlt from 2 s until the
     * switch at 4 s.
     */
    private static Image logoImage;
    private static Image logoImageAlt;
    private static Image backgroundImage;
    /**
     * Soft key images: index 0 is drawn in the bottom left corner and index 1 in the bottom right
     * corner.
     */
    private static Image[] buttonImages;
    /**
     * Sound prompt images for screen 1: index 0 centred near the top, 1 and 2 in the two bottom
     * corners.
     */
    private static Image[] musicImages;
    /**
     * Confirmation image shown in the reader menu right after a favorite or a bookmark is saved,
     * until the next key press.
     */
    private static Image markDoneImage;
    /**
     * Reader page backgrounds, one for each styleIndex value 0, 1 and 2.
     */
    private static Image[] notepadImages;
    /**
     * Settings art, shared with the reader menu: 0 and 1 are the volume bar frame and fill, 2 the
     * color cursor, 3 the color palette, 4 and 5 the section frame and its selected form.
     */
    private static Image[] mainSetImages;
    /**
     * Reader menu art, 12 images. Index 4 is a vertical strip of 22 equal labels: plain labels for
     * items 0..9 plus an alternate 10, and their highlighted forms 11 places further on.
     */
    private static Image[] menuImages;
    /**
     * Press-any-key screen images: 0 is the background, 1 the blinking prompt, 2 a fixed image at
     * y 92, and 3..8 the animation frames.
     */
    private static Image[] anykeyImages;
    /**
     * Shared chrome: 0 the header and main menu row bar, 1 the selected main menu row, 2 a strip
     * of 16 equal labels, 3 a marker pair whose right half is drawn left of a selection and its
     * left half right of it.
     */
    private static Image[] mmImages;
    /**
     * List chrome, 10 images: 0 and 1 plain and highlighted volume labels in 10 strips, 2 a list
     * header per volume in 10 strips, 3 a row, 4 the row highlight, 5 the list frame, 6 and 7 top
     * and bottom indicators, 8 the counter box, 9 digit glyphs for drawNumberString.
     */
    private static Image[] listImages;
    /**
     * Loading bar outline; loadFill is drawn at the same place and clipped to loadProgress.
     */
    private static Image loadFrame;
    private static Image loadFill;
    /**
     * Favorite action bar art: deleteFrame holds four 23 px strips, two buttons each in plain and
     * highlighted form; deleteFill marks the chosen button.
     */
    private static Image deleteFrame;
    private static Image deleteFill;
    /**
     * Introduction text, wrapped by splitText when main menu item 5 is chosen.
     */
    private static String bookText;
    private static String[] aboutLines;
    /**
     * Message selector for screen 25: 2, 1 and 0 pick the three texts, and any other value shows
     * none.
     */
    static int sendStatus;
    /**
     * Commands shared by the search and find forms; each form creation replaces both, and
     * commandAction compares commands by identity.
     */
    private Command okCommand;
    private Command backCommand;
    /**
     * Text field of whichever form was opened last; commandAction reads it on OK.
     */
    static TextField inputField;
    /**
     * Title search form opened on screen 15; findForm is the in-text find form opened from reader
     * menu item 5.
     */
    private Form searchForm;
    private Form findForm;
    /**
     * Screen left by the last setScreen call; loadContent reads it to decide which list the reader
     * belongs to.
     */
    private static int previousScreen;
    private static boolean transitioning;
    private static int nextScreen;
    /**
     * Reader mode flags set by loadContent: favoritesMode when opened from screen 22, searchMode
     * from 16, readMode from 11. They choose the title source, the Back target and which menu
     * actions are allowed.
     */
    static boolean favoritesMode;
    private static boolean searchMode;
    private static boolean readMode;
    /**
     * Wrap width in pixels for chapter lines; with 206 the text starts at x (240 - 206) / 2 + 3 =
     * 20.
     */
    private static int textWidth;
    /**
     * Full text of the open chapter; the find form searches this whole string.
     */
    private static String contentText;
    /**
     * Effect number for drawTransition, drawn anew on each accepted key press.
     */
    private int transitionEffect;
    /**
     * Time mark: the splash start on screen 0, otherwise the latest key press or entry to screen
     * 1; list marquees start 1 s after it.
     */
    private static long lastTickTime;
    private static boolean selectionLocked;
    /**
     * Main menu cursor 0..7; drawMenuOverlay also reads it, since the value 1 means the reader was
     * reached through favorites.
     */
    private static int mainMenuIndex;
    /**
     * Wrap width for the introduction; its lines start at (240 - 220) / 2 = 10.
     */
    private static int lineWidthLimit;
    /**
     * Volume number 0..9 that selects /data/title<n>.wav and /data/content<n>.wav; the volume grid
     * lays it out as column n % 2 and row n / 2.
     */
    static int fileIndex;
    /**
     * Titles on the current list, either a volume's titles or favorite names; outside search mode
     * it is also the reader's title source.
     */
    static String[] currentLines;
    /**
     * Absolute cursor in the current list.
     */
    static int selectedIndex;
    /**
     * Row 0..6 of the seven visible rows that holds the highlight.
     */
    static int scrollIndex;
    /**
     * Index of the first visible row; the list keys keep selectedIndex equal to pageOffset +
     * scrollIndex.
     */
    static int pageOffset;
    /**
     * Button on the favorite action bar: 0 opens the favorite, 1 calls saveCollection and returns
     * to the list.
     */
    private static int collectionChoice;
    /**
     * Search result shown as the reader title in search mode.
     */
    private static int searchSelectedIndex;
    /**
     * Favorite names kept aside while locateChapter reuses currentLines.
     */
    private static String[] collectionTitles;
    /**
     * Cursor and volume restored when the reader returns to the search or favorites list.
     */
    private static int savedSelection;
    private static int savedFileIndex;
    /**
     * Favorite row that drawReader copies back into selectedIndex on every frame in favorites
     * mode.
     */
    private static int savedIndex;
    /**
     * Volume remembered across a music track change in the reader menu.
     */
    private static int savedVolume;
    /**
     * When true, entering the loading screen keeps pageNumber instead of resetting it, and screen
     * 14 draws the reader.
     */
    static boolean bookmarked;
    /**
     * Reader text color, one of five values chosen through colorChoice 0..4; 0 is black.
     */
    private static int textColor;
    /**
     * Settings row: 0 is volume, 1 is text color.
     */
    private static int settingsSection;
    /**
     * Cursor positions for the color palette (0..4), page style (0..2) and music track (0..2).
     */
    private static int colorChoice;
    private static int styleIndex;
    private static int trackIndex;
    /**
     * Set by the favorites load when there are no favorites; screen 6 then shows an empty frame
     * and accepts only Back.
     */
    static boolean collectionEmpty;
    /**
     * Frame of the press-any-key animation; it runs 4..8, then 3, and repeats.
     */
    private int animFrame;
    /**
     * Horizontal marquee shift of the selected list row; each key press resets it to 0.
     */
    private static int scrollOffset;
    /**
     * List row pitch in pixels; rows sit at y 52 + row * 32.
     */
    private static int rowHeight;
    /**
     * Rows wider than this many pixels are left-aligned at x 28 and, when selected, scroll.
     */
    private static int scrollMaxWidth;
    /**
     * Lines per reader page; one more than this is drawn so a line can enter from below while
     * scrolling.
     */
    private static int linesPerPage;
    /**
     * Display lines of the open chapter, produced by splitText.
     */
    private static String[] pageLines;
    /**
     * Base page of the reader; with scrollLine, the first line drawn is pageNumber * 9 +
     * scrollLine.
     */
    static int pageNumber;
    /**
     * Number of 9-line pages in pageLines, rounded up.
     */
    private static int pageCount;
    /**
     * Reader line pitch in pixels, also the scrollPixel value that completes one line.
     */
    private static int lineStep;
    /**
     * True while auto-scroll runs; drawReader then advances the text itself.
     */
    private static boolean scrolling;
    /**
     * Page shown in the counter; it becomes the last page once the text ends on screen.
     */
    private static int currentPage;
    /**
     * Pixels added to scrollPixel on every second frame while scrolling: 4, 2 or 1.
     */
    private static int scrollSpeed;
    /**
     * Offset within a line, 0..23, while scrolling; text is drawn this many pixels higher.
     */
    private static int scrollPixel;
    /**
     * Lines scrolled past pageNumber, 0..8, before they fold into the next page.
     */
    private static int scrollLine;
    /**
     * Position of the last marked find match in the line being drawn.
     */
    private static int matchIndex;
    /**
     * True when the text ran out before the last drawn row; it blocks Down and hides the bottom
     * indicator.
     */
    private static boolean pageEnded;
    /**
     * Horizontal shift of a reader title too wide for the header.
     */
    private static int titleScroll;
    private static String[] helpLines;
    /**
     * Introduction layout: 11 rows per page, introPages text pages, introPage the page shown,
     * introLines the wrapped text.
     */
    private static int introRows;
    private static int introPages;
    private static int introPage;
    private static String[] introLines;
    /**
     * Frames run so far, wrapped by frameMod; it drives every blink.
     */
    private static int frameCounter;
    /**
     * Trimmed text of the last title search.
     */
    private static String searchText;
    /**
     * Titles containing searchText, in volume and row order.
     */
    private static String[] searchResults;
    /**
     * Trimmed text of the last in-chapter find.
     */
    private static String findText;
    /**
     * When true, drawReader marks occurrences of findText in the visible lines.
     */
    private static boolean highlightMatches;
    /**
     * Only its length, 10, is used, as the range 0..9 of the reader menu cursor.
     */
    private static String[] menuLabels;
    /**
     * Vertical gap in pixels between the three labels of the reader menu wheel.
     */
    private static int menuSpacing;
    /**
     * Auto-scroll speed choice 0..2, mapped to scrollSpeed 4, 2 and 1.
     */
    private static int speedIndex;
    /**
     * Show markDoneImage for items 0 and 9 of the reader menu until the next key press.
     */
    private static boolean justAdded;
    private static boolean justMarked;
    /**
     * Reader menu cursor 0..9.
     */
    private static int menuIndex;
    /**
     * Find result shown by menu item 5: 0 none, 1 found, 2 not found.
     */
    private static int searchState;
    /**
     * Fade overlay alpha 0..255 for transition effect 0.
     */
    private static int fadeAlpha;
    /**
     * Growth of the shape drawn by effects 1 to 9; transitionHeight is the second size used by
     * effect 1.
     */
    private int transitionProgress;
    private int transitionHeight;
    /**
     * False while a transition runs; keyPressed ignores keys until it is true again.
     */
    private static boolean readyToDraw;
    /**
     * True during the uncovering half of a transition, after the screen has switched.
     */
    private static boolean transitionOut;
    /**
     * Volume saved by hideNotify for showNotify to restore.
     */
    private static int hiddenVolume;
    private Random random;
    /**
     * Activation state: -1 not activated, 0 activated; drawSendStatus also shows 1 and 2.
     */
    private byte sendState;
    /**
     * Messages the activation prompt asks for, 3 unless the stored state lowers it.
     */
    private int smsCount;
    
    /**
     * Builds the canvas: creates the content loader, prepares music track 0, loads all list images
     * up front because most screens draw them, goes full screen, enters screen 1 without a
     * transition and starts the frame thread. setScreen must run before the thread starts, because
     * run() stops at once while screenId is -1.
     */
    public ReaderCanvas() {
        // ResourceManager and StateSetter both receive this canvas; no reference to the
        // StateSetter is kept here.
        this.contentLoader = new ResourceManager(this);
        new StateSetter(this);
        // Starting at 3 makes the press-any-key animation begin with frame 4.
        this.animFrame = 3;
        this.random = new Random();
        // sendState -1 means not activated, so main menu item 0 leads to the activation prompt.
        this.sendState = -1;
        this.smsCount = 3;
        // Track 0 is only prepared here; screen 1 decides whether it starts audibly or muted.
        ResourceManager.playMusic(0);
        for (int i = 0; i < ReaderCanvas.listImages.length; ++i) {
            ReaderCanvas.listImages[i] = loadImage("list_s" + i);
        }
        this.setFullScreenMode(true);
        this.setScreen(1, false);
        // The thread drives all input handling and repainting from here on.
        new Thread(this).start();
    }
    
    /**
     * Switches to the given screen. With transitioning true, only the target is recorded:
     * screenId stays unchanged until drawTransition has covered the screen and calls back with
     * false. Returns the screen being left. Entering a screen resets frameCounter and runs that
     * screen's setup below.
     */
    private int setScreen(final int screen, final boolean transitioning) {
        // previousScreen is recorded even for a deferred switch; the later call from
        // drawTransition records the same value, because screenId has not changed in between.
        ReaderCanvas.previousScreen = ReaderCanvas.screenId;
        ReaderCanvas.nextScreen = screen;
        ReaderCanvas.transitioning = transitioning;
        if (transitioning) {
            return ReaderCanvas.previousScreen;
        }
        ReaderCanvas.screenId = screen;
        ReaderCanvas.frameCounter = 0;
        // Entry work per screen; screens with an empty case or no case need none.
        switch (ReaderCanvas.screenId) {
            case 1: {
                // Screen 1 loads the art shared by later screens: background, soft keys, notepad
                // pages, loading bar, settings art and the favorite bar, so paint on those screens
                // only reads fields.
                for (int i = 0; i < ReaderCanvas.musicImages.length; ++i) {
                    ReaderCanvas.musicImages[i] = loadImage("music" + i);
                }
                ReaderCanvas.backgroundImage = loadImage("background");
                for (int j = 0; j < ReaderCanvas.anykeyImages.length; ++j) {
                    ReaderCanvas.anykeyImages[j] = loadImage("anykey" + j);
                }
                for (int k = 0; k < ReaderCanvas.buttonImages.length; ++k) {
                    ReaderCanvas.buttonImages[k] = loadImage("button" + k);
                }
                for (int l = 0; l < ReaderCanvas.notepadImages.length; ++l) {
                    ReaderCanvas.notepadImages[l] = loadImage("notepad" + l);
                }
                ReaderCanvas.loadFrame = loadImage("load0");
                ReaderCanvas.loadFill = loadImage("load1");
                // Restarts the time mark that delays list marquees.
                ReaderCanvas.lastTickTime = System.currentTimeMillis();
                for (int n2 = 0; n2 < ReaderCanvas.musicImages.length; ++n2) {
                    ReaderCanvas.musicImages[n2] = loadImage("music" + n2);
                }
                ReaderCanvas.backgroundImage = loadImage("background");
                for (int n3 = 0; n3 < ReaderCanvas.anykeyImages.length; ++n3) {
                    ReaderCanvas.anykeyImages[n3] = loadImage("anykey" + n3);
                }
                for (int n4 = 0; n4 < ReaderCanvas.buttonImages.length; ++n4) {
                    ReaderCanvas.buttonImages[n4] = loadImage("button" + n4);
                }
                for (int n5 = 0; n5 < ReaderCanvas.notepadImages.length; ++n5) {
                    ReaderCanvas.notepadImages[n5] = loadImage("notepad" + n5);
                }
                ReaderCanvas.loadFrame = loadImage("load0");
                ReaderCanvas.loadFill = loadImage("load1");
                // mainSetImages and the favorite bar art are loaded only on entry to screen 1, so
                // screens 8, 22 and the reader menu rely on it having been entered.
                for (int n6 = 0; n6 < ReaderCanvas.mainSetImages.length; ++n6) {
                    ReaderCanvas.mainSetImages[n6] = loadImage("mainSet" + n6);
                }
                ReaderCanvas.deleteFrame = loadImage("delete0");
                ReaderCanvas.deleteFill = loadImage("delete1");
                ReaderCanvas.lastTickTime = System.currentTimeMillis();
                break;
            }
            case 5: {
                break;
            }
            case 28: {
                break;
            }
            case 16: {
                // Search results always open at the top; commandAction sets these again after this
                // call.
                ReaderCanvas.selectedIndex = 0;
                ReaderCanvas.scrollIndex = 0;
                ReaderCanvas.pageOffset = 0;
                ReaderCanvas.fileIndex = 0;
                break;
            }
            case 11: {
                break;
            }
            case 10: {
                // The grid keeps fileIndex, so returning from a list highlights the volume last
                // chosen.
                ReaderCanvas.pageOffset = 0;
                ReaderCanvas.scrollIndex = 0;
                break;
            }
            case 23: {
                // Entering the reader menu resets the speed choice; the color handlers re-enter
                // screen 23 on each change, so changing the color also resets speedIndex to 0.
                ReaderCanvas.speedIndex = 0;
                break;
            }
            case 3: {
                // The main menu starts over at the first volume and first row.
                ReaderCanvas.selectedIndex = 0;
                ReaderCanvas.fileIndex = 0;
                // Drops the press-any-key images; screens 0 and 1 load them again on entry.
                for (int n7 = 0; n7 < ReaderCanvas.anykeyImages.length; ++n7) {
                    ReaderCanvas.anykeyImages[n7] = null;
                }
                // Any result other than 0 returns to -1, so item 0 shows the activation prompt
                // again; 0 is kept.
                if (this.sendState != 0) {
                    this.sendState = -1;
                }
                break;
            }
            case 29: {
                // Stored state 103 marks activation, while 102 and 101 leave one or two messages
                // to send; any other value keeps sendState and smsCount as they are.
                if (PayManager.readStoredState() == 103) {
                    this.sendState = 0;
                }
                if (PayManager.readStoredState() == 102) {
                    this.smsCount = 1;
                }
                if (PayManager.readStoredState() == 101) {
                    this.smsCount = 2;
                }
                break;
            }
            case 22: {
                break;
            }
            case 8: {
                break;
            }
            case 6: {
                // Favorites are loaded from collection_AesopsFables. Unless collectionEmpty is set,
                // the list shows ResourceManager.collectionNames.
                this.contentLoader.loadCollection("collection_AesopsFables");
                // With no favorites the previous currentLines stay, but screen 6 then draws the
                // empty frame instead of the list.
                if (!ReaderCanvas.collectionEmpty) {
                    ReaderCanvas.currentLines = ResourceManager.collectionNames;
                    break;
                }
                break;
            }
            case 7: {
                ReaderCanvas.introPage = 0;
                break;
            }
            case 24: {
                break;
            }
            case 25: {
                break;
            }
            case 12: {
                // Reading restarts at the top of the page with the title marquee at rest; when
                // bookmarked is set, the page number is kept.
                ReaderCanvas.scrollLine = 0;
                ReaderCanvas.titleScroll = 0;
                if (!ReaderCanvas.bookmarked) {
                    ReaderCanvas.pageNumber = 0;
                }
                // startLoading begins the chapter load; drawLoading waits for
                // ResourceManager.resourcesLoaded before it opens the reader.
                this.contentLoader.startLoading();
                break;
            }
            case 13: {
                break;
            }
            case 2: {
                // Images for the main menu, headers and markers, used by almost every later
                // screen.
                for (int n8 = 0; n8 < ReaderCanvas.mmImages.length; ++n8) {
                    ReaderCanvas.mmImages[n8] = loadImage("mm" + n8);
                }
                break;
            }
            case 0: {
                // Splash entry loads its two logos plus the shared art that screen 1 also loads.
                ReaderCanvas.logoImage = loadImage("logo");
                ReaderCanvas.logoImageAlt = loadImage("logo1");
                for (int n9 = 0; n9 < ReaderCanvas.musicImages.length; ++n9) {
                    ReaderCanvas.musicImages[n9] = loadImage("music" + n9);
                }
                ReaderCanvas.backgroundImage = loadImage("background");
                for (int n10 = 0; n10 < ReaderCanvas.anykeyImages.length; ++n10) {
                    ReaderCanvas.anykeyImages[n10] = loadImage("anykey" + n10);
                }
                for (int n11 = 0; n11 < ReaderCanvas.buttonImages.length; ++n11) {
                    ReaderCanvas.buttonImages[n11] = loadImage("button" + n11);
                }
                for (int n12 = 0; n12 < ReaderCanvas.notepadImages.length; ++n12) {
                    ReaderCanvas.notepadImages[n12] = loadImage("notepad" + n12);
                }
                ReaderCanvas.loadFrame = loadImage("load0");
                ReaderCanvas.loadFill = loadImage("load1");
                // Starts the splash clock that paint compares with 2 s and 4 s.
                ReaderCanvas.lastTickTime = System.currentTimeMillis();
                break;
            }
            case 14: {
                break;
            }
            case 15: {
                // Search uses a separate form, and commandAction hands the display back to the
                // canvas. Input is limited to 20 characters.
                ReaderCanvas.inputField = new TextField("", "", 20, TextField.ANY);
                this.searchForm = new Form("请输入搜索内容");
                this.okCommand = new Command("确定", Command.OK, 0);
                this.backCommand = new Command("返回", Command.BACK, 1);
                this.searchForm.addCommand(this.okCommand);
                this.searchForm.addCommand(this.backCommand);
                this.searchForm.setCommandListener(this);
                this.searchForm.append(ReaderCanvas.inputField);
                // While the form is current the canvas gets no keys; run() does nothing on screen
                // 15 until commandAction switches back.
                Display.getDisplay(MIDlet1.instance).setCurrent(this.searchForm);
                break;
            }
        }
        return ReaderCanvas.previousScreen;
    }
    
    /**
     * Loads the text for fileIndex, splits it into display lines and sets the reading mode from
     * the screen that opened the reader. resourcesLoaded is cleared first; drawLoading keeps the
     * loading bar running until it is set again.
     */
    public final void loadContent() {
        ResourceManager.resourcesLoaded = false;
        // A new chapter starts with no find highlight and the menu cursor on its first item.
        ReaderCanvas.highlightMatches = false;
        ReaderCanvas.menuIndex = 0;
        // Menu art is loaded once; later chapter loads skip entries that are already present.
        ReaderCanvas.markDoneImage = loadImage("markDone");
        for (int i = 0; i < ReaderCanvas.menuImages.length; ++i) {
            if (ReaderCanvas.menuImages[i] == null) {
                ReaderCanvas.menuImages[i] = loadImage("menu" + i);
            }
        }
        // The chapter file for fileIndex is kept whole in contentText for find and split with
        // width 206 and '@' into display lines.
        ReaderCanvas.pageLines = ResourceManager.splitText(ReaderCanvas.contentText = this.contentLoader.readStringAt(new StringBuffer().append("/data/content").append(ReaderCanvas.fileIndex).append(".wav").toString()), ReaderCanvas.textWidth, '@');
        // Rounds up to whole 9-line pages: 40 lines give 40 / 9 + 1 = 5 pages, 36 lines give
        // exactly 4.
        if (ReaderCanvas.pageLines.length % ReaderCanvas.linesPerPage == 0) {
            ReaderCanvas.pageCount = ReaderCanvas.pageLines.length / ReaderCanvas.linesPerPage;
        }
        else {
            ReaderCanvas.pageCount = ReaderCanvas.pageLines.length / ReaderCanvas.linesPerPage + 1;
        }
        // previousScreen here is the screen that opened the loading screen; other origins, such as
        // a bookmark opened from the main menu, clear all three flags.
        if (ReaderCanvas.previousScreen == 16) {
            ReaderCanvas.searchMode = true;
        }
        else {
            ReaderCanvas.searchMode = false;
        }
        if (ReaderCanvas.previousScreen == 11) {
            ReaderCanvas.readMode = true;
        }
        else {
            ReaderCanvas.readMode = false;
        }
        if (ReaderCanvas.previousScreen == 22) {
            ReaderCanvas.favoritesMode = true;
        }
        else {
            ReaderCanvas.favoritesMode = false;
        }
        // In favorites mode the reader takes its title from the favorite names, not from the
        // volume titles locateChapter read.
        if (ReaderCanvas.favoritesMode) {
            ReaderCanvas.currentLines = ReaderCanvas.collectionTitles;
        }
    }
    
    /**
     * Maps a device key to an action code that run() consumes on its next frame: 2 up, 8 down, 4
     * left, 6 right (as on the keypad), -6 accept, -7 back, -1 any other key. Game-key codes and
     * the digit keys KEY_NUM2 to KEY_NUM8 map alike.
     */
    public final void keyPressed(final int keyCode) {
        // Keys are dropped while readyToDraw is false, which drawTransition holds from the start
        // of an effect until it has finished uncovering.
        if (ReaderCanvas.readyToDraw) {
            // Picks the next transition from the remainder of a random int by 10; effect 10 is
            // never chosen here.
            this.transitionEffect = Math.abs(this.random.nextInt()) % 10;
            switch (keyCode) {
                case -1:
                case KEY_NUM2: {
                    ReaderCanvas.keyAction = 2;
                    break;
                }
                case -2:
                case KEY_NUM8: {
                    ReaderCanvas.keyAction = 8;
                    break;
                }
                case -3:
                case KEY_NUM4: {
                    ReaderCanvas.keyAction = 4;
                    break;
                }
                case -4:
                case KEY_NUM6: {
                    ReaderCanvas.keyAction = 6;
                    break;
                }
                // Four codes confirm: -21, -5, -6 and KEY_NUM5 all become -6.
                case -21:
                case -5:
                case -6:
                case KEY_NUM5: {
                    ReaderCanvas.keyAction = -6;
                    break;
                }
                // Codes -22 and -7 both become Back (-7).
                case -22:
                case -7: {
                    ReaderCanvas.keyAction = -7;
                    break;
                }
                // Any other key becomes -1; most screens ignore it, but it still counts as a key
                // on screen 2 and stops auto-scroll on screen 5.
                default: {
                    ReaderCanvas.keyAction = -1;
                    break;
                }
            }
            // The switch never leaves 0, so every accepted press clears the one-shot confirmations
            // and the marquee offset.
            if (ReaderCanvas.keyAction != 0) {
                ReaderCanvas.justAdded = false;
                ReaderCanvas.justMarked = false;
                ReaderCanvas.scrollOffset = 0;
                // Screen 0 keeps its splash clock, so a key press does not lengthen the splash.
                if (ReaderCanvas.screenId != 0) {
                    ReaderCanvas.lastTickTime = System.currentTimeMillis();
                }
            }
        }
    }
    
    /**
     * run() also calls this after each frame, so a pending action is handled on at most one frame
     * even while the key stays down.
     */
    public final void keyReleased(final int keyCode) {
        ReaderCanvas.keyAction = 0;
    }
    
    /**
     * Finds the volume that holds the chosen title: from volume 0 upward it reads each title file
     * and stops at the first row equal to the selected search result (screen 16) or favorite name
     * (screen 22). On return fileIndex is that volume, currentLines its titles and selectedIndex
     * the row. Example: a title at row 4 of title2 ends the scan after three files with fileIndex
     * 2 and selectedIndex 4.
     */
    private void locateChapter() {
        ReaderCanvas.fileIndex = 0;
        while (true) {
            ReaderCanvas.currentLines = this.contentLoader.readStringArray(new StringBuffer().append("/data/title").append(ReaderCanvas.fileIndex).append(".wav").toString());
            for (int i = 0; i < ReaderCanvas.currentLines.length; ++i) {
                if (ReaderCanvas.screenId == 16) {
                    // Titles that occur more than once resolve to the earliest volume and row.
                    if (ReaderCanvas.searchResults[ReaderCanvas.selectedIndex].equals(ReaderCanvas.currentLines[i])) {
                        ReaderCanvas.selectedIndex = i;
                        return;
                    }
                }
                else if (ReaderCanvas.screenId == 22 && ReaderCanvas.collectionTitles[ReaderCanvas.selectedIndex].equals(ReaderCanvas.currentLines[i])) {
                    ReaderCanvas.selectedIndex = i;
                    return;
                }
            }
            ++ReaderCanvas.fileIndex;
        }
    }
    
    /**
     * Draws the current screen, then, while a switch is pending, the transition effect over it. An
     * exception from drawing, such as from a null image left by a failed load, is printed and the
     * frame still goes on to the transition step.
     */
    protected final void paint(final Graphics graphics) {
        try {
            graphics.setFont(ReaderCanvas.font);
            switch (ReaderCanvas.screenId) {
                case 1: {
                    final Graphics graphics2 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    // Anchors used throughout are MIDP Graphics constants: 20 is TOP|LEFT, 17
                    // TOP|HCENTER, 3 VCENTER|HCENTER, 36 BOTTOM|LEFT and 40 BOTTOM|RIGHT.
                    graphics2.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    graphics2.drawImage(ReaderCanvas.musicImages[0], 120, 65, 17);
                    // The two corner images sit 4 px from the bottom edge and the side edges.
                    graphics2.drawImage(ReaderCanvas.musicImages[1], 4, 320 - ReaderCanvas.musicImages[1].getHeight() - 4, 20);
                    graphics2.drawImage(ReaderCanvas.musicImages[2], 240 - ReaderCanvas.musicImages[2].getWidth() - 4, 320 - ReaderCanvas.musicImages[2].getHeight() - 4, 20);
                    break;
                }
                case 28: {
                    drawSendStatus(graphics);
                    break;
                }
                case 5: {
                    drawReader(graphics);
                    break;
                }
                case 0: {
                    final Graphics graphics3 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    // White background for the splash.
                    graphics3.setColor(16777215);
                    graphics3.fillRect(0, 0, 240, 320);
                    // The first logo shows for up to 2 s after lastTickTime, the second until 4 s,
                    // and then screen 1 is entered without a transition, so the next frame draws
                    // it.
                    if (System.currentTimeMillis() - ReaderCanvas.lastTickTime <= 2000L) {
                        graphics3.drawImage(ReaderCanvas.logoImage, 120, 160, 3);
                    }
                    else {
                        graphics3.drawImage(ReaderCanvas.logoImageAlt, 120, 160, 3);
                    }
                    if (System.currentTimeMillis() - ReaderCanvas.lastTickTime > 4000L) {
                        this.setScreen(1, false);
                        break;
                    }
                    break;
                }
                case 11: {
                    drawListScreen(graphics);
                    break;
                }
                case 25: {
                    final Graphics graphics4 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    graphics4.setColor(0, 0, 255);
                    graphics4.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    drawSoftKeys(graphics4, 1);
                    // The three status texts are sending complete, sending failed and sending in
                    // progress; only the right soft key is drawn.
                    if (ReaderCanvas.sendStatus == 2) {
                        drawOutlinedText(graphics4, "发送成功！", 120, 160, 0, 16777215, 17);
                        break;
                    }
                    if (ReaderCanvas.sendStatus == 1) {
                        drawOutlinedText(graphics4, "发送失败！", 120, 160, 0, 16777215, 17);
                        break;
                    }
                    if (ReaderCanvas.sendStatus == 0) {
                        drawOutlinedText(graphics4, "发送中...", 120, 160, 0, 16777215, 17);
                        break;
                    }
                    break;
                }
                // Volume grid: ten cells in two columns at x 28 and 148 and five rows 40 px apart
                // from y 45. Cell n takes strip n, one tenth of listImages[0]'s height, read at
                // source y n * 30.
                case 10: {
                    final Graphics graphics5 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    graphics5.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    drawSoftKeys(graphics5, 0);
                    for (int i = 0; i < 2; ++i) {
                        for (int j = 0; j < 5; ++j) {
                            ResourceManager.drawClippedImage(graphics5, 0, (i + 2 * j) * 30, ReaderCanvas.listImages[0].getWidth(), ReaderCanvas.listImages[0].getHeight() / 10, 28 + i * 120, 45 + j * 40, ReaderCanvas.listImages[0]);
                        }
                    }
                    // The chosen cell is redrawn from listImages[1]: fileIndex 7 sits in column 7
                    // % 2 = 1 and row 7 / 2 = 3, at x 148 and y 165.
                    ResourceManager.drawClippedImage(graphics5, 0, ReaderCanvas.fileIndex * 30, ReaderCanvas.listImages[1].getWidth(), ReaderCanvas.listImages[1].getHeight() / 10, 28 + ReaderCanvas.fileIndex % 2 * 120, 45 + ReaderCanvas.fileIndex / 2 * 40, ReaderCanvas.listImages[1]);
                    // The two halves of mmImages[3] bracket the chosen cell, 18 px left of its x
                    // and 65 px right of it.
                    ResourceManager.drawClippedImage(graphics5, ReaderCanvas.mmImages[3].getWidth() / 2, 0, ReaderCanvas.mmImages[3].getWidth() / 2, ReaderCanvas.mmImages[3].getHeight(), 10 + ReaderCanvas.fileIndex % 2 * 120, 52 + ReaderCanvas.fileIndex / 2 * 40, ReaderCanvas.mmImages[3]);
                    ResourceManager.drawClippedImage(graphics5, 0, 0, ReaderCanvas.mmImages[3].getWidth() / 2, ReaderCanvas.mmImages[3].getHeight(), 93 + ReaderCanvas.fileIndex % 2 * 120, 52 + ReaderCanvas.fileIndex / 2 * 40, ReaderCanvas.mmImages[3]);
                    break;
                }
                case 8: {
                    final Graphics graphics6 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    graphics6.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    graphics6.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
                    // Header label 12 of the 16 strips of mmImages[2], the same label the main
                    // menu uses for its settings item.
                    ResourceManager.drawClippedImage(graphics6, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 12, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
                    graphics6.drawImage(ReaderCanvas.mainSetImages[4], 120, 50, 17);
                    graphics6.drawImage(ReaderCanvas.mainSetImages[4], 120, 170, 17);
                    // The selected section frame moves 120 px from the volume section at y 50 to
                    // the color section at y 170.
                    graphics6.drawImage(ReaderCanvas.mainSetImages[5], 120, 50 + ReaderCanvas.settingsSection * 120, 17);
                    graphics6.drawImage(ReaderCanvas.mainSetImages[0], 120, 112, 17);
                    // The volume fill is clipped to whole fifths: volumeLevel / 20 fifths of the
                    // bar width, so 100 fills it and 50 shows two fifths.
                    graphics6.setClip(120 - (ReaderCanvas.mainSetImages[1].getWidth() >> 1), 112, 0 + ResourceManager.volumeLevel / 20 * (ReaderCanvas.mainSetImages[1].getWidth() / 5), ReaderCanvas.mainSetImages[1].getHeight());
                    graphics6.drawImage(ReaderCanvas.mainSetImages[1], 120, 112, 17);
                    // The clip is restored before the rest of the screen is drawn.
                    graphics6.setClip(0, 0, 240, 320);
                    graphics6.drawImage(ReaderCanvas.mainSetImages[3], 120, 222, 17);
                    graphics6.drawImage(ReaderCanvas.mainSetImages[6], 120, 68, 17);
                    graphics6.drawImage(ReaderCanvas.mainSetImages[7], 120, 188, 17);
                    ResourceManager.drawClippedImage(graphics6, ReaderCanvas.mmImages[3].getWidth() / 2, 0, ReaderCanvas.mmImages[3].getWidth() / 2, ReaderCanvas.mmImages[3].getHeight(), 55, 70 + ReaderCanvas.settingsSection * 120, ReaderCanvas.mmImages[3]);
                    ResourceManager.drawClippedImage(graphics6, 0, 0, ReaderCanvas.mmImages[3].getWidth() / 2, ReaderCanvas.mmImages[3].getHeight(), 171, 70 + ReaderCanvas.settingsSection * 120, ReaderCanvas.mmImages[3]);
                    // The color cursor, 31 px per choice from x 43, is solid while the volume
                    // section is selected and blinks 5 frames on and 5 off while the color section
                    // is.
                    if (ReaderCanvas.settingsSection == 0) {
                        graphics6.drawImage(ReaderCanvas.mainSetImages[2], 43 + 31 * ReaderCanvas.colorChoice, 217, 20);
                    }
                    else if (frameMod(10) < 5) {
                        graphics6.drawImage(ReaderCanvas.mainSetImages[2], 43 + 31 * ReaderCanvas.colorChoice, 217, 20);
                    }
                    drawSoftKeys(graphics6, 0);
                    break;
                }
                // Press-any-key screen: the animation frame advances inside paint, and the prompt
                // image shows on 6 of every 10 frames.
                case 2: {
                    final Graphics graphics7 = graphics;
                    graphics7.drawImage(ReaderCanvas.anykeyImages[0], 0, 0, 20);
                    if (this.animFrame < 8) {
                        try {
                            // Sleeping here delays paint, and run() waits in serviceRepaints, so
                            // this screen runs at 150 ms or more per frame instead of 50.
                            Thread.sleep(150L);
                        }
                        catch (InterruptedException ex) {}
                        ++this.animFrame;
                        graphics7.drawImage(ReaderCanvas.anykeyImages[this.animFrame], 120, 70, 17);
                    }
                    else {
                        // After frame 8 the animation shows frame 3, then starts over at 4.
                        this.animFrame = 3;
                        graphics7.drawImage(ReaderCanvas.anykeyImages[this.animFrame], 120, 70, 17);
                    }
                    graphics7.drawImage(ReaderCanvas.anykeyImages[2], 120, 92, 17);
                    if (frameMod(10) > 5) {
                        break;
                    }
                    graphics7.drawImage(ReaderCanvas.anykeyImages[1], 120, 220, 17);
                    break;
                }
                // Exit options drawn over the reader: a heading, two choices and an arrow pointing
                // right at the first; the second choice is drawn without a shadow in a plain
                // color.
                case 13: {
                    final Graphics graphics8 = graphics;
                    drawReader(graphics);
                    graphics8.drawImage(ReaderCanvas.menuImages[1], 120, 35, 17);
                    graphics8.drawImage(ReaderCanvas.menuImages[2], 120, 184, 17);
                    graphics8.drawImage(ReaderCanvas.menuImages[0], 120, 97, 17);
                    drawShadowText(graphics8, "退出选项", 120, 75, 14608359, 17);
                    drawShadowText(graphics8, "直接退出", 120, 100, 14608359, 17);
                    graphics8.setColor(10197658);
                    graphics8.drawString("记住位置", 120, 125, 17);
                    drawArrow(graphics8, 60, 106, 3, 14608359, 4);
                    break;
                }
                case 14: {
                    // With a bookmark the reader is drawn; without one, a notice that no bookmark
                    // exists and only the right soft key, which run() handles as Back.
                    if (ReaderCanvas.bookmarked) {
                        drawReader(graphics);
                        break;
                    }
                    graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    drawOutlinedText(graphics, "您尚未添加书签", 120, 100, 6817840, 16052464, 17);
                    drawSoftKeys(graphics, 1);
                    break;
                }
                // Search results use the seven-row layout of drawListScreen but read
                // searchResults; with no results drawNotFound is drawn instead.
                case 16: {
                    if (ReaderCanvas.searchResults.length != 0) {
                        final Graphics graphics9 = graphics;
                        graphics.setClip(0, 0, 240, 320);
                        graphics9.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                        graphics9.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
                        // Header label 11, the main menu's search label.
                        ResourceManager.drawClippedImage(graphics9, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 11, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
                        graphics9.drawImage(ReaderCanvas.listImages[5], 120, 35, 17);
                        for (int k = 0; k <= 6; ++k) {
                            graphics9.drawImage(ReaderCanvas.listImages[3], 120, 52 + k * ReaderCanvas.rowHeight, 17);
                        }
                        graphics9.drawImage(ReaderCanvas.listImages[4], 120, 52 + ReaderCanvas.scrollIndex * ReaderCanvas.rowHeight, 17);
                        drawSoftKeys(graphics9, 0);
                        // The top indicator blinks whenever the window is not at the first row.
                        if (ReaderCanvas.pageOffset != 0 && frameMod(10) < 5) {
                            graphics9.drawImage(ReaderCanvas.listImages[6], 120, 43, 17);
                        }
                        // The bottom indicator needs more than seven results and a window short of
                        // its last position, length - 7. With 12 results it hides once pageOffset
                        // reaches 5.
                        if (ReaderCanvas.pageOffset != ReaderCanvas.searchResults.length - 1 - 6 && frameMod(10) < 5 && ReaderCanvas.searchResults.length - 1 > 6) {
                            graphics9.drawImage(ReaderCanvas.listImages[7], 120, 273, 17);
                        }
                        graphics9.setColor(2706025);
                        graphics9.drawImage(ReaderCanvas.listImages[8], 120, 295, 17);
                        // Counter of the selected position and the total, drawn with digit images.
                        ResourceManager.drawNumberString(graphics9, new StringBuffer().append("").append(ReaderCanvas.selectedIndex + 1).toString(), 108, 296, 12, false, ReaderCanvas.listImages[9]);
                        ResourceManager.drawNumberString(graphics9, new StringBuffer().append("").append(ReaderCanvas.searchResults.length).toString(), 130, 296, 12, true, ReaderCanvas.listImages[9]);
                        graphics9.setColor(6696219);
                        graphics9.setClip(26, 0, 186, 320);
                        // Draws up to seven rows from pageOffset, stopping at the last result.
                        for (int l = 0; l <= 6 && l + ReaderCanvas.pageOffset <= ReaderCanvas.searchResults.length - 1; ++l) {
                            if (ReaderCanvas.selectedIndex == l + ReaderCanvas.pageOffset) {
                                if (ReaderCanvas.font.stringWidth(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset]) > ReaderCanvas.scrollMaxWidth) {
                                    // The marquee starts 1 s after the last key press and then
                                    // moves 2 px per frame.
                                    if (timeoutElapsed(1000)) {
                                        ReaderCanvas.scrollOffset -= 2;
                                    }
                                    graphics9.setColor(6696219);
                                    graphics9.drawString(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset], 28 + ReaderCanvas.scrollOffset, 55 + ReaderCanvas.rowHeight * l, 20);
                                    // Once the text has moved past its own width plus 10 px it
                                    // restarts at offset 180, at x 208 near the right edge of the
                                    // clip.
                                    if (ReaderCanvas.scrollOffset < -ReaderCanvas.font.stringWidth(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset]) - 10) {
                                        ReaderCanvas.scrollOffset = 180;
                                    }
                                }
                                else {
                                    graphics9.setColor(6696219);
                                    graphics9.drawString(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset], 120, 55 + ReaderCanvas.rowHeight * l, 17);
                                }
                                graphics9.setColor(6696219);
                            }
                            else if (ReaderCanvas.font.stringWidth(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset]) > ReaderCanvas.scrollMaxWidth) {
                                graphics9.drawString(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset], 28, 55 + ReaderCanvas.rowHeight * l, 20);
                            }
                            else {
                                graphics9.drawString(ReaderCanvas.searchResults[l + ReaderCanvas.pageOffset], 120, 55 + ReaderCanvas.rowHeight * l, 17);
                            }
                        }
                        break;
                    }
                    drawNotFound(graphics);
                    break;
                }
                case 7: {
                    final Graphics graphics10 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    graphics10.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    graphics10.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
                    // Header label 13, the main menu's introduction label.
                    ResourceManager.drawClippedImage(graphics10, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 13, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
                    drawSoftKeys(graphics10, 1);
                    graphics10.setColor(5580319);
                    // Introduction pages hold introRows (11) lines each, 22 px apart. Page introPages,
                    // one past the last text page, shows the key help instead. With 25 lines,
                    // introPages is 3: pages 0..2 are text and page 3 is help.
                    for (int n3 = 0; n3 < ReaderCanvas.introRows && n3 + ReaderCanvas.introPage * ReaderCanvas.introRows <= ReaderCanvas.introLines.length - 1; ++n3) {
                        graphics10.drawString(ReaderCanvas.introLines[n3 + ReaderCanvas.introPage * ReaderCanvas.introRows], (240 - ReaderCanvas.lineWidthLimit) / 2, 44 + n3 * ReaderCanvas.lineSpacing, 20);
                    }
                    // On the help page the text loop above draws nothing, because the first index
                    // it would use is past the last line.
                    if (ReaderCanvas.introPage == ReaderCanvas.introPages) {
                        for (int n4 = 0; n4 < ReaderCanvas.helpLines.length; ++n4) {
                            graphics10.drawString(ReaderCanvas.helpLines[n4], 120, 73 + n4 * ReaderCanvas.lineSpacing, 17);
                        }
                        break;
                    }
                    // A blinking down arrow at the bottom marks that more pages follow.
                    if (ReaderCanvas.introPage != ReaderCanvas.introPages && frameMod(10) < 5) {
                        drawArrow(graphics10, 120, 310, 1, 4732460, 4);
                        break;
                    }
                    break;
                }
                case 24: {
                    // Screen 24 draws only the menu item overlay, without the reader behind it.
                    drawMenuOverlay(graphics);
                    break;
                }
                // Activation prompt on black: the message count comes from smsCount, and the price
                // line uses smsCount << 1, two per message, so 3 messages show 6.
                case 29: {
                    final Graphics graphics11 = graphics;
                    PayManager.readStoredState();
                    graphics11.setColor(0);
                    graphics11.fillRect(0, 0, 240, 320);
                    graphics11.setColor(16777215);
                    graphics11.drawString("激活超级经典的百", 120, 112, 17);
                    graphics11.drawString("篇精彩童话寓言故事", 120, 132, 17);
                    // Below 3 the text asks for the remaining messages; at 3 it asks for the full
                    // count.
                    if (this.smsCount < 3) {
                        graphics11.drawString(new StringBuffer().append("只需再发送").append(this.smsCount).append("条信息").toString(), 120, 152, 17);
                    }
                    else {
                        graphics11.drawString(new StringBuffer().append("只需发送").append(this.smsCount).append("条信息").toString(), 120, 152, 17);
                    }
                    graphics11.drawString(new StringBuffer().append("(2元/条,不含通信费,共计").append(this.smsCount << 1).append("元)").toString(), 120, 172, 17);
                    graphics11.drawString("激活后永久免费,", 120, 192, 17);
                    graphics11.drawString("游戏中不再收取任何费用.", 120, 212, 17);
                    // Soft key labels in the bottom corners: send on the left, exit on the right.
                    graphics11.drawString("发送", 2, 318, 36);
                    graphics11.drawString("退出", 238, 318, 40);
                    break;
                }
                // Main menu: eight rows 34 px apart from y 28, each an mmImages[0] bar with label
                // n + 8 of mmImages[2]. The selected row is redrawn with mmImages[1] and label n,
                // so strips 0..7 are the highlighted labels and 8..15 the plain ones.
                case 3: {
                    final Graphics graphics12 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    graphics12.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    for (int n5 = 0; n5 < 8; ++n5) {
                        graphics12.drawImage(ReaderCanvas.mmImages[0], 120, 28 + n5 * 34, 17);
                        ResourceManager.drawClippedImage(graphics12, 0, (n5 + 8) * ReaderCanvas.mmImages[2].getHeight() / 16, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 28 + n5 * 34, ReaderCanvas.mmImages[2]);
                    }
                    graphics12.drawImage(ReaderCanvas.mmImages[1], 120, 28 + ReaderCanvas.mainMenuIndex * 34, 17);
                    ResourceManager.drawClippedImage(graphics12, 0, ReaderCanvas.mainMenuIndex * ReaderCanvas.mmImages[2].getHeight() / 16, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 28 + ReaderCanvas.mainMenuIndex * 34, ReaderCanvas.mmImages[2]);
                    // Markers at x 55 and 171 flank the selected row.
                    ResourceManager.drawClippedImage(graphics12, ReaderCanvas.mmImages[3].getWidth() / 2, 0, ReaderCanvas.mmImages[3].getWidth() / 2, ReaderCanvas.mmImages[3].getHeight(), 55, 32 + ReaderCanvas.mainMenuIndex * 34, ReaderCanvas.mmImages[3]);
                    ResourceManager.drawClippedImage(graphics12, 0, 0, ReaderCanvas.mmImages[3].getWidth() / 2, ReaderCanvas.mmImages[3].getHeight(), 171, 32 + ReaderCanvas.mainMenuIndex * 34, ReaderCanvas.mmImages[3]);
                    break;
                }
                // Reader menu: the reader, the menu frame, blinking up and down arrows, and a
                // three-label wheel from menuImages[4]: the previous item at y 111, the current
                // item highlighted 27 px lower and the next item 54 px lower. drawMenuOverlay then
                // adds the current item's detail.
                case 23: {
                    final Graphics graphics13 = graphics;
                    drawReader(graphics);
                    graphics13.drawImage(ReaderCanvas.menuImages[1], 120, 35, 17);
                    graphics13.drawImage(ReaderCanvas.menuImages[2], 120, 184, 17);
                    graphics13.drawImage(ReaderCanvas.menuImages[0], 120, 97, 17);
                    if (frameMod(10) < 5) {
                        // The arrow pair comes from the two halves of menuImages[3], above the
                        // wheel at y 85 and below it at y 193.
                        ResourceManager.drawClippedImage(graphics13, 0, 0, ReaderCanvas.menuImages[3].getWidth() / 2, ReaderCanvas.menuImages[3].getHeight(), (240 - ReaderCanvas.menuImages[3].getWidth() / 2) / 2, 85, ReaderCanvas.menuImages[3]);
                        ResourceManager.drawClippedImage(graphics13, ReaderCanvas.menuImages[3].getWidth() / 2, 0, ReaderCanvas.menuImages[3].getWidth() / 2, ReaderCanvas.menuImages[3].getHeight(), (240 - ReaderCanvas.menuImages[3].getWidth() / 2) / 2, 193, ReaderCanvas.menuImages[3]);
                    }
                    final int itemHeight = ReaderCanvas.menuImages[4].getHeight() / 22;
                    // In favorites mode item 0 uses strips 10 and 21 instead of 0 and 11, so its
                    // alternate label appears wherever item 0 sits on the wheel.
                    if (ReaderCanvas.favoritesMode) {
                        if (ReaderCanvas.menuIndex - 1 < 0) {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * 9, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111, ReaderCanvas.menuImages[4]);
                        }
                        else if (ReaderCanvas.menuIndex == 1) {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * 10, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111, ReaderCanvas.menuImages[4]);
                        }
                        else {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * (ReaderCanvas.menuIndex - 1), ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111, ReaderCanvas.menuImages[4]);
                        }
                        if (ReaderCanvas.menuIndex == 0) {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * 21, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + ReaderCanvas.menuSpacing, ReaderCanvas.menuImages[4]);
                        }
                        else {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * (ReaderCanvas.menuIndex + 11), ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + ReaderCanvas.menuSpacing, ReaderCanvas.menuImages[4]);
                        }
                        if (ReaderCanvas.menuIndex + 1 > ReaderCanvas.menuLabels.length - 1) {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * 10, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + (ReaderCanvas.menuSpacing << 1), ReaderCanvas.menuImages[4]);
                        }
                        else {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * (ReaderCanvas.menuIndex + 1), ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + (ReaderCanvas.menuSpacing << 1), ReaderCanvas.menuImages[4]);
                        }
                    }
                    else {
                        // The wheel wraps: before item 0 it shows item 9, and after item 9 it
                        // shows item 0.
                        if (ReaderCanvas.menuIndex - 1 < 0) {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * 9, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111, ReaderCanvas.menuImages[4]);
                        }
                        else {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * (ReaderCanvas.menuIndex - 1), ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111, ReaderCanvas.menuImages[4]);
                        }
                        ResourceManager.drawClippedImage(graphics13, 0, itemHeight * (ReaderCanvas.menuIndex + 11), ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + ReaderCanvas.menuSpacing, ReaderCanvas.menuImages[4]);
                        if (ReaderCanvas.menuIndex + 1 > ReaderCanvas.menuLabels.length - 1) {
                            ResourceManager.drawClippedImage(graphics13, 0, 0, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + (ReaderCanvas.menuSpacing << 1), ReaderCanvas.menuImages[4]);
                        }
                        else {
                            ResourceManager.drawClippedImage(graphics13, 0, itemHeight * (ReaderCanvas.menuIndex + 1), ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 111 + (ReaderCanvas.menuSpacing << 1), ReaderCanvas.menuImages[4]);
                        }
                    }
                    drawMenuOverlay(graphics13);
                    break;
                }
                case 12: {
                    drawLoading(graphics);
                    break;
                }
                case 6: {
                    // An empty favorites list shows the header and blank rows with only the right
                    // soft key; run() then accepts only Back.
                    if (ReaderCanvas.collectionEmpty) {
                        final Graphics graphics14 = graphics;
                        graphics.setClip(0, 0, 240, 320);
                        graphics14.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                        drawSoftKeys(graphics14, 1);
                        graphics14.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
                        // Header label 9, the main menu's favorites label.
                        ResourceManager.drawClippedImage(graphics14, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 9, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
                        graphics14.drawImage(ReaderCanvas.listImages[5], 120, 35, 17);
                        for (int n7 = 0; n7 <= 6; ++n7) {
                            graphics14.drawImage(ReaderCanvas.listImages[3], 120, 52 + n7 * ReaderCanvas.rowHeight, 17);
                        }
                        break;
                    }
                    drawListScreen(graphics);
                    break;
                }
                case 15: {
                    break;
                }
                case 9: {
                    final Graphics graphics15 = graphics;
                    graphics.setClip(0, 0, 240, 320);
                    graphics15.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
                    graphics15.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
                    // Header label 14, the main menu's about label; the lines below are centred 22
                    // px apart from y 60.
                    ResourceManager.drawClippedImage(graphics15, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 14, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
                    drawSoftKeys(graphics15, 1);
                    graphics15.setColor(5580319);
                    for (int n8 = 0; n8 < ReaderCanvas.aboutLines.length; ++n8) {
                        graphics15.drawString(ReaderCanvas.aboutLines[n8], 120, 60 + n8 * ReaderCanvas.lineSpacing, 17);
                    }
                    break;
                }
                case 22: {
                    final Graphics graphics16 = graphics;
                    drawListScreen(graphics16);
                    // Action bar: the plain buttons come from source y 0 and 23 at x 59 and 139;
                    // the chosen one is redrawn from its highlighted strip, 46 for the left and 69
                    // for the right.
                    ResourceManager.drawClippedImage(graphics16, 0, 0, 42, ReaderCanvas.deleteFrame.getHeight() / 4, 59, 286, ReaderCanvas.deleteFrame);
                    ResourceManager.drawClippedImage(graphics16, 0, 23, 42, ReaderCanvas.deleteFrame.getHeight() / 4, 139, 286, ReaderCanvas.deleteFrame);
                    if (ReaderCanvas.collectionChoice == 0) {
                        ResourceManager.drawClippedImage(graphics16, 0, 46, 42, ReaderCanvas.deleteFrame.getHeight() / 4, 59, 286, ReaderCanvas.deleteFrame);
                    }
                    else {
                        ResourceManager.drawClippedImage(graphics16, 0, 69, 42, ReaderCanvas.deleteFrame.getHeight() / 4, 139, 286, ReaderCanvas.deleteFrame);
                    }
                    // The marker moves 80 px between the two buttons.
                    graphics16.drawImage(ReaderCanvas.deleteFill, 50 + ReaderCanvas.collectionChoice * 80, 295, 20);
                    break;
                }
            }
        }
        catch (final Exception ex) {
            // Drawing errors end only the screen part of this frame, so a pending switch still
            // completes.
            System.out.println(new StringBuffer().append("ex paint== ").append(ex).toString());
        }
        // The effect is drawn after the screen so it covers the content being hidden or revealed.
        if (ReaderCanvas.transitioning) {
            this.drawTransition(graphics, this.transitionEffect);
            return;
        }
        // With no switch pending, keys are accepted again and the next transition starts with its
        // covering half.
        ReaderCanvas.readyToDraw = true;
        ReaderCanvas.transitionOut = false;
    }
    
    /**
     * Style 0 draws the left soft key and falls through to style 1, which draws the right one, so
     * style 0 shows both and style 1 only the right. The clip is reset first so a narrowed clip
     * from the caller cannot hide them.
     */
    private static void drawSoftKeys(final Graphics graphics, final int style) {
        graphics.setClip(0, 0, 240, 320);
        switch (style) {
            case 0: {
                graphics.drawImage(ReaderCanvas.buttonImages[0], 4, 320 - ReaderCanvas.buttonImages[0].getHeight() - 4, 20);
            }
            case 1: {
                graphics.drawImage(ReaderCanvas.buttonImages[1], 240 - ReaderCanvas.buttonImages[1].getWidth() - 4, 320 - ReaderCanvas.buttonImages[1].getHeight() - 4, 20);
                break;
            }
        }
    }
    
    /**
     * Seven-row list shared by the chapter list (11), favorites (6) and the favorite action screen
     * (22). Favorites and screen 22 use header label 9, the chapter list the volume header from
     * listImages[2]; screen 22 draws a bottom bar instead of soft keys and counter. Rows come from
     * currentLines starting at pageOffset, with the highlight at scrollIndex.
     */
    private static void drawListScreen(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        if (ReaderCanvas.screenId == 6) {
            graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
            graphics.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
            ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 9, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
            graphics.drawImage(ReaderCanvas.listImages[5], 120, 35, 17);
            for (int i = 0; i <= 6; ++i) {
                graphics.drawImage(ReaderCanvas.listImages[3], 120, 52 + i * ReaderCanvas.rowHeight, 17);
            }
            graphics.drawImage(ReaderCanvas.listImages[4], 120, 52 + ReaderCanvas.scrollIndex * ReaderCanvas.rowHeight, 17);
            drawSoftKeys(graphics, 0);
        }
        else if (ReaderCanvas.screenId == 22) {
            graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
            graphics.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
            ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 9, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
            graphics.drawImage(ReaderCanvas.listImages[5], 120, 35, 17);
            for (int j = 0; j <= 6; ++j) {
                graphics.drawImage(ReaderCanvas.listImages[3], 120, 52 + j * ReaderCanvas.rowHeight, 17);
            }
            graphics.drawImage(ReaderCanvas.listImages[4], 120, 52 + ReaderCanvas.scrollIndex * ReaderCanvas.rowHeight, 17);
            // The bottom bar is mmImages[0] drawn through drawBottomRegion at (3, 292), behind the
            // action buttons paint adds for screen 22.
            ResourceManager.drawBottomRegion(graphics, 0, 0, ReaderCanvas.mmImages[0].getWidth(), ReaderCanvas.mmImages[0].getHeight(), 3, 292, ReaderCanvas.mmImages[0], 1);
        }
        else {
            graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
            graphics.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
            graphics.drawImage(ReaderCanvas.listImages[5], 120, 35, 17);
            for (int k = 0; k <= 6; ++k) {
                graphics.drawImage(ReaderCanvas.listImages[3], 120, 52 + k * ReaderCanvas.rowHeight, 17);
            }
            // Volume header: strip fileIndex of listImages[2], one tenth of its height.
            ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.fileIndex * ReaderCanvas.listImages[2].getHeight() / 10, ReaderCanvas.listImages[2].getWidth(), ReaderCanvas.listImages[2].getHeight() / 10, (240 - ReaderCanvas.listImages[2].getWidth()) / 2, 4, ReaderCanvas.listImages[2]);
            graphics.drawImage(ReaderCanvas.listImages[4], 120, 52 + ReaderCanvas.scrollIndex * ReaderCanvas.rowHeight, 17);
            drawSoftKeys(graphics, 0);
        }
        if (ReaderCanvas.pageOffset != 0 && frameMod(10) < 5) {
            graphics.drawImage(ReaderCanvas.listImages[6], 120, 43, 17);
        }
        // The bottom indicator needs more than seven entries and a window short of its last
        // position, length - 7.
        if (ReaderCanvas.pageOffset != ReaderCanvas.currentLines.length - 1 - 6 && frameMod(10) < 5 && ReaderCanvas.currentLines.length - 1 > 6) {
            graphics.drawImage(ReaderCanvas.listImages[7], 120, 273, 17);
        }
        graphics.setColor(2706025);
        // The counter is left out on screen 22, where the action bar takes its place.
        if (ReaderCanvas.screenId != 22) {
            graphics.drawImage(ReaderCanvas.listImages[8], 120, 295, 17);
            ResourceManager.drawNumberString(graphics, new StringBuffer().append("").append(ReaderCanvas.selectedIndex + 1).toString(), 108, 296, 12, false, ReaderCanvas.listImages[9]);
            ResourceManager.drawNumberString(graphics, new StringBuffer().append("").append(ReaderCanvas.currentLines.length).toString(), 130, 296, 12, true, ReaderCanvas.listImages[9]);
        }
        graphics.setColor(6696219);
        // Text is clipped to x 26..211, so a scrolling row stays inside the list.
        graphics.setClip(26, 0, 186, 320);
        for (int l = 0; l <= 6 && l + ReaderCanvas.pageOffset <= ReaderCanvas.currentLines.length - 1; ++l) {
            // Only the selected row scrolls; other wide rows stay left-aligned and are cut by the
            // clip, and narrow rows are centred on x 120.
            if (ReaderCanvas.selectedIndex == l + ReaderCanvas.pageOffset) {
                if (ReaderCanvas.font.stringWidth(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset]) > ReaderCanvas.scrollMaxWidth) {
                    if (timeoutElapsed(1000)) {
                        ReaderCanvas.scrollOffset -= 2;
                    }
                    graphics.setColor(6696219);
                    graphics.drawString(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset], 28 + ReaderCanvas.scrollOffset, 56 + ReaderCanvas.rowHeight * l, 20);
                    // A 250 px title restarts once scrollOffset drops below -260, 131 steps after
                    // the delay, and then enters again from x 208.
                    if (ReaderCanvas.scrollOffset < -ReaderCanvas.font.stringWidth(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset]) - 10) {
                        ReaderCanvas.scrollOffset = 180;
                    }
                }
                else {
                    graphics.setColor(6696219);
                    graphics.drawString(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset], 120, 56 + ReaderCanvas.rowHeight * l, 17);
                }
                graphics.setColor(6696219);
            }
            else if (ReaderCanvas.font.stringWidth(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset]) > ReaderCanvas.scrollMaxWidth) {
                graphics.drawString(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset], 28, 56 + ReaderCanvas.rowHeight * l, 20);
            }
            else {
                graphics.drawString(ReaderCanvas.currentLines[l + ReaderCanvas.pageOffset], 120, 56 + ReaderCanvas.rowHeight * l, 17);
            }
        }
    }
    
    /**
     * Empty search result: the search header, blank rows, the highlight at scrollIndex, only the
     * right soft key and a notice in the first row.
     */
    private static void drawNotFound(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
        graphics.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
        ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.mmImages[2].getHeight() / 16 * 11, ReaderCanvas.mmImages[2].getWidth(), ReaderCanvas.mmImages[2].getHeight() / 16, (240 - ReaderCanvas.mmImages[2].getWidth()) / 2, 4, ReaderCanvas.mmImages[2]);
        graphics.drawImage(ReaderCanvas.listImages[5], 120, 35, 17);
        for (int i = 0; i <= 6; ++i) {
            graphics.drawImage(ReaderCanvas.listImages[3], 120, 52 + i * ReaderCanvas.rowHeight, 17);
        }
        graphics.drawImage(ReaderCanvas.listImages[4], 120, 52 + ReaderCanvas.scrollIndex * ReaderCanvas.rowHeight, 17);
        drawSoftKeys(graphics, 1);
        graphics.setColor(6696219);
        graphics.drawString("未搜索到内容", 120, 55, 17);
    }
    
    /**
     * Loading screen: the bar is filled to loadProgress px. While loading, it creeps 3 px per frame
     * up to 240. Once resources are loaded it runs at 15 px per frame and opens the reader at 240.
     * run() resets loadProgress on the reader screen, so the next load starts from empty.
     */
    private void drawLoading(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
        // Example: if loading finishes with the bar at 90 px, ten more frames of 15 px bring it to
        // 240 and open the reader.
        if (ResourceManager.resourcesLoaded) {
            loadProgress += 15;
            if (loadProgress >= 240) {
                loadProgress = 240;
                this.setScreen(5, false);
            }
        }
        else if (loadProgress < 240) {
            loadProgress += 3;
        }
        graphics.setColor(6696219);
        // The key help is shown while the chapter loads, 25 px apart from y 56.
        for (int i = 0; i < ReaderCanvas.helpLines.length; ++i) {
            graphics.drawString(ReaderCanvas.helpLines[i], 120, 56 + i * 25, 17);
        }
        graphics.drawImage(ReaderCanvas.loadFrame, 120, 320 - ReaderCanvas.loadFrame.getHeight() - 10, 17);
        graphics.setClip(0, 0, loadProgress, 320);
        graphics.drawImage(ReaderCanvas.loadFill, 120, 320 - ReaderCanvas.loadFrame.getHeight() - 10, 17);
    }
    
    /**
     * Draws a reader page: background, header, the notepad page for styleIndex, ruled lines when
     * the text is still, the title, ten text lines from the current page and scroll position, find
     * marks, page indicators and the counter. During auto-scroll it also advances the scroll
     * position, so each paint moves the text.
     */
    private static void drawReader(final Graphics graphics) {
        graphics.drawImage(ReaderCanvas.backgroundImage, 0, 0, 20);
        graphics.drawImage(ReaderCanvas.mmImages[0], 120, 4, 17);
        // Any styleIndex other than 0 and 1 uses page 2.
        if (ReaderCanvas.styleIndex == 0) {
            graphics.drawImage(ReaderCanvas.notepadImages[0], 120, 35, 17);
        }
        else if (ReaderCanvas.styleIndex == 1) {
            graphics.drawImage(ReaderCanvas.notepadImages[1], 120, 35, 17);
        }
        else {
            graphics.drawImage(ReaderCanvas.notepadImages[2], 120, 35, 17);
        }
        // The ten ruled lines, 24 px apart like lineStep, are only drawn while the text is still;
        // scrolled text moves by scrollPixel while these lines stay fixed.
        if (!ReaderCanvas.scrolling) {
            for (int i = 0; i < 10; ++i) {
                graphics.setColor(9392909);
                graphics.drawLine(20, 51 + i * 24, 220, 51 + i * 24);
            }
        }
        drawSoftKeys(graphics, 0);
        // locateChapter left selectedIndex on the row inside the volume file, so favorites mode
        // restores the favorite row before the title is read from currentLines.
        if (ReaderCanvas.favoritesMode) {
            ReaderCanvas.selectedIndex = ReaderCanvas.savedIndex;
        }
        graphics.setColor(16383598);
        // The title area is clipped to x 46..193.
        graphics.setClip(46, 0, 148, 320);
        if (ReaderCanvas.searchMode) {
            // Titles wider than 146 px move 2 px every frame with no start delay, and restart at
            // offset 150, just right of the clip, after passing their width plus 10 px.
            if (ReaderCanvas.font.stringWidth(ReaderCanvas.searchResults[ReaderCanvas.searchSelectedIndex]) > 146) {
                ReaderCanvas.titleScroll -= 2;
                graphics.drawString(ReaderCanvas.searchResults[ReaderCanvas.searchSelectedIndex], 46 + ReaderCanvas.titleScroll, 8, 20);
                if (ReaderCanvas.titleScroll < -ReaderCanvas.font.stringWidth(ReaderCanvas.searchResults[ReaderCanvas.searchSelectedIndex]) - 10) {
                    ReaderCanvas.titleScroll = 150;
                }
            }
            else {
                graphics.drawString(ReaderCanvas.searchResults[ReaderCanvas.searchSelectedIndex], 120, 8, 17);
            }
        }
        else if (ReaderCanvas.font.stringWidth(ReaderCanvas.currentLines[ReaderCanvas.selectedIndex]) > 146) {
            ReaderCanvas.titleScroll -= 2;
            graphics.drawString(ReaderCanvas.currentLines[ReaderCanvas.selectedIndex], 46 + ReaderCanvas.titleScroll, 8, 20);
            if (ReaderCanvas.titleScroll < -ReaderCanvas.font.stringWidth(ReaderCanvas.currentLines[ReaderCanvas.selectedIndex]) - 10) {
                ReaderCanvas.titleScroll = 150;
            }
        }
        else {
            graphics.drawString(ReaderCanvas.currentLines[ReaderCanvas.selectedIndex], 120, 8, 17);
        }
        graphics.setClip(0, 0, 240, 320);
        // Auto-scroll adds scrollSpeed on odd frames only. At speed 4 a 24 px line takes 6 steps,
        // 12 frames, about 0.6 s at 50 ms a frame; speeds 2 and 1 take 24 and 48 frames.
        if (ReaderCanvas.scrolling) {
            if (frameMod(2) == 1) {
                ReaderCanvas.scrollPixel += ReaderCanvas.scrollSpeed;
            }
            if (ReaderCanvas.scrollPixel >= ReaderCanvas.lineStep) {
                ++ReaderCanvas.scrollLine;
                ReaderCanvas.scrollPixel = 0;
            }
            // After 9 lines the offset folds into the next page, so pageNumber * 9 + scrollLine
            // stays the first visible line.
            if (ReaderCanvas.scrollLine >= ReaderCanvas.linesPerPage) {
                ++ReaderCanvas.pageNumber;
                ReaderCanvas.scrollLine = 0;
            }
            // Scrolling stops when the last page becomes the base page, which leaves its lines in
            // view.
            if (ReaderCanvas.pageNumber == ReaderCanvas.pageCount - 1) {
                ReaderCanvas.scrolling = false;
                ReaderCanvas.scrollSpeed = 0;
                ReaderCanvas.scrollPixel = 0;
            }
        }
        ReaderCanvas.pageEnded = false;
        for (int j = 0; j < ReaderCanvas.linesPerPage + 1; ++j) {
            final int line;
            // Past the last line the counter shows the last page and pageEnded blocks Down and
            // hides the bottom indicator.
            if ((line = j + ReaderCanvas.pageNumber * ReaderCanvas.linesPerPage + ReaderCanvas.scrollLine) > ReaderCanvas.pageLines.length - 1) {
                ReaderCanvas.pageEnded = true;
                ReaderCanvas.currentPage = ReaderCanvas.pageCount - 1;
                break;
            }
            ReaderCanvas.currentPage = ReaderCanvas.pageNumber;
            final int left = 240 - ReaderCanvas.textWidth >> 1;
            graphics.setColor(ReaderCanvas.textColor);
            // A still page clips text to y 54..263; while scrolling the clip ends at 253, which
            // keeps the hint at y 256 clear.
            if (!ReaderCanvas.scrolling) {
                graphics.setClip(0, 54, 240, 210);
                graphics.drawString(ReaderCanvas.pageLines[line], left + 3, 54 + ReaderCanvas.lineStep * j - ReaderCanvas.scrollPixel, 20);
            }
            else {
                graphics.setClip(0, 54, 240, 200);
                graphics.drawString(ReaderCanvas.pageLines[line], left + 3, 54 + ReaderCanvas.lineStep * j - ReaderCanvas.scrollPixel, 20);
            }
            // The find mark redraws the match at the x given by the width of the text before it,
            // alternating black and white every 5 frames. Three more searches from matchIndex + 1
            // follow, so at most four matches per line are marked.
            if (ReaderCanvas.highlightMatches && ReaderCanvas.pageLines[line].indexOf(ReaderCanvas.findText) != -1) {
                if (frameMod(10) < 5) {
                    graphics.setColor(0);
                }
                else {
                    graphics.setColor(16777215);
                }
                graphics.drawString(ReaderCanvas.findText, left + 3 + ReaderCanvas.font.stringWidth(ReaderCanvas.pageLines[line].substring(0, ReaderCanvas.pageLines[line].indexOf(ReaderCanvas.findText))), 54 + ReaderCanvas.lineStep * j - ReaderCanvas.scrollPixel, 20);
                ReaderCanvas.matchIndex = ReaderCanvas.pageLines[line].indexOf(ReaderCanvas.findText);
                for (int k = 0; k < 3; ++k) {
                    if (ReaderCanvas.pageLines[line].indexOf(ReaderCanvas.findText, ReaderCanvas.matchIndex + 1) != -1) {
                        graphics.drawString(ReaderCanvas.findText, left + 3 + ReaderCanvas.font.stringWidth(ReaderCanvas.pageLines[line].substring(0, ReaderCanvas.pageLines[line].indexOf(ReaderCanvas.findText, ReaderCanvas.matchIndex + 1))), 54 + ReaderCanvas.lineStep * j - ReaderCanvas.scrollPixel, 20);
                        ReaderCanvas.matchIndex = ReaderCanvas.pageLines[line].indexOf(ReaderCanvas.findText, ReaderCanvas.matchIndex + 1);
                    }
                }
                graphics.setColor(ReaderCanvas.textColor);
            }
        }
        graphics.setClip(0, 0, 240, 320);
        // Page indicators appear only on the reader itself, not when it is drawn under a menu.
        if (ReaderCanvas.pageNumber != 0 && frameMod(10) < 5 && ReaderCanvas.screenId == 5) {
            graphics.drawImage(ReaderCanvas.listImages[6], 120, 43, 17);
        }
        // The bottom indicator uses <= 5, so it shows on 6 of every 10 frames.
        if (ReaderCanvas.pageNumber != ReaderCanvas.pageCount - 1 && frameMod(10) <= 5 && !ReaderCanvas.pageEnded && ReaderCanvas.screenId == 5 && !ReaderCanvas.scrolling) {
            graphics.drawImage(ReaderCanvas.listImages[7], 120, 273, 17);
        }
        // While auto-scroll runs, a hint says any key stops it.
        if (ReaderCanvas.scrollSpeed != 0 && ReaderCanvas.scrolling) {
            drawOutlinedText(graphics, "按任意键停止滚动", 120, 256, 6817840, 16052464, 17);
        }
        graphics.setColor(2308424);
        graphics.drawImage(ReaderCanvas.listImages[8], 120, 295, 17);
        // Counter: the page shown plus one, over the page count.
        ResourceManager.drawNumberString(graphics, new StringBuffer().append("").append(ReaderCanvas.currentPage + 1).toString(), 108, 296, 12, false, ReaderCanvas.listImages[9]);
        ResourceManager.drawNumberString(graphics, new StringBuffer().append("").append(ReaderCanvas.pageCount).toString(), 130, 296, 12, true, ReaderCanvas.listImages[9]);
    }
    
    // Frame counter modulo n, used for blinking elements.
    private static int frameMod(final int n) {
        // The counter wraps past 10000 frames, about 8 minutes at 50 ms a frame, which keeps it
        // small; the blink phase can jump once at that point.
        if (ReaderCanvas.frameCounter > 10000) {
            ReaderCanvas.frameCounter = 0;
        }
        return ReaderCanvas.frameCounter % n;
    }
    
    /**
     * Draws the name of the current reader menu item at y 48 from the plain strips of
     * menuImages[4], and its detail near y 236. Items 0..9 match the actions in run()'s screen 23
     * handler.
     */
    private static void drawMenuOverlay(final Graphics graphics) {
        final int itemHeight = ReaderCanvas.menuImages[4].getHeight() / 22;
        switch (ReaderCanvas.menuIndex) {
            case 0: {
                // mainMenuIndex is 1 when the reader was reached through the favorites item of the
                // main menu, which selects the alternate label 10 and the removal hint.
                if (ReaderCanvas.mainMenuIndex == 1) {
                    ResourceManager.drawClippedImage(graphics, 0, itemHeight * 10, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                }
                else {
                    ResourceManager.drawClippedImage(graphics, 0, 0, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                }
                // After a save, the confirmation image replaces the hint until the next key press.
                if (ReaderCanvas.justAdded) {
                    graphics.drawImage(ReaderCanvas.markDoneImage, 120, 236, 17);
                    return;
                }
                if (ReaderCanvas.mainMenuIndex == 1) {
                    drawOutlinedText(graphics, "按确定键删除收藏", 120, 236, 6817840, 16052464, 17);
                    return;
                }
                drawOutlinedText(graphics, "按确定键添加收藏", 120, 236, 6817840, 16052464, 17);
                return;
            }
            case 1: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                // Color palette with a blinking cursor, 31 px per choice from x 43.
                graphics.drawImage(ReaderCanvas.mainSetImages[3], 120, 240, 17);
                if (frameMod(10) < 5) {
                    graphics.drawImage(ReaderCanvas.mainSetImages[2], 43 + 31 * ReaderCanvas.colorChoice, 235, 20);
                    return;
                }
                break;
            }
            case 2: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight << 1, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                graphics.drawImage(ReaderCanvas.mainSetImages[0], 120, 238, 17);
                // The same whole-fifth volume bar as on the settings screen, with the clip left
                // narrowed after it.
                graphics.setClip(120 - (ReaderCanvas.mainSetImages[1].getWidth() >> 1), 238, 0 + ResourceManager.volumeLevel / 20 * (ReaderCanvas.mainSetImages[1].getWidth() / 5), ReaderCanvas.mainSetImages[1].getHeight());
                graphics.drawImage(ReaderCanvas.mainSetImages[1], 120, 238, 17);
                return;
            }
            case 3: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight * 3, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                graphics.drawImage(ReaderCanvas.menuImages[10], 120, 236, 17);
                // Track picker: three positions 65 px apart. trackIndex holds the
                // track number 0..2 that is passed to playMusic.
                ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.menuImages[11].getHeight() / 3 * ReaderCanvas.trackIndex, ReaderCanvas.menuImages[11].getWidth(), ReaderCanvas.menuImages[11].getHeight() / 3, 34 + 65 * ReaderCanvas.trackIndex, 236, ReaderCanvas.menuImages[11]);
                // menuImages[9] marks the chosen track 11 px left of its label.
                ResourceManager.drawClippedImage(graphics, 0, 0, ReaderCanvas.menuImages[9].getWidth(), ReaderCanvas.menuImages[9].getHeight(), 23 + ReaderCanvas.trackIndex * 65, 239, ReaderCanvas.menuImages[9]);
                return;
            }
            case 4: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight << 2, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                // Page style picker with a blinking cursor, 57 px per style from x 34.
                graphics.drawImage(ReaderCanvas.menuImages[7], 120, 223, 17);
                if (frameMod(10) < 5) {
                    graphics.drawImage(ReaderCanvas.menuImages[8], 34 + 57 * ReaderCanvas.styleIndex, 217, 20);
                    return;
                }
                break;
            }
            case 5: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight * 5, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                // searchState 1 follows a find that matched and 2 one that did not; the Up and
                // Down keys reset it to 0.
                if (ReaderCanvas.searchState == 1) {
                    drawOutlinedText(graphics, "搜索到的内容", 120, 220, 6817840, 16052464, 17);
                    drawOutlinedText(graphics, "已用闪烁标记", 120, 246, 6817840, 16052464, 17);
                    return;
                }
                if (ReaderCanvas.searchState == 0) {
                    drawOutlinedText(graphics, "按确定键搜索内容", 120, 236, 6817840, 16052464, 17);
                    return;
                }
                if (ReaderCanvas.searchState == 2) {
                    drawOutlinedText(graphics, "未搜索到相关内容", 120, 220, 6817840, 16052464, 17);
                    drawOutlinedText(graphics, "按确定键继续搜索", 120, 246, 6817840, 16052464, 17);
                    return;
                }
                break;
            }
            case 6: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight * 6, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                // Speed picker: three options 57 px apart, the chosen one from menuImages[6] and
                // the rest from menuImages[5], with menuImages[9] 10 px left of the chosen one.
                ResourceManager.drawClippedImage(graphics, 0, 0, ReaderCanvas.menuImages[9].getWidth(), ReaderCanvas.menuImages[9].getHeight(), 45 + ReaderCanvas.speedIndex * 57, 240, ReaderCanvas.menuImages[9]);
                for (int i = 0; i < 3; ++i) {
                    if (ReaderCanvas.speedIndex == i) {
                        ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.menuImages[6].getHeight() / 3 * i, ReaderCanvas.menuImages[6].getWidth(), ReaderCanvas.menuImages[6].getHeight() / 3, 55 + i * 57, 236, ReaderCanvas.menuImages[6]);
                    }
                    else {
                        ResourceManager.drawClippedImage(graphics, 0, ReaderCanvas.menuImages[5].getHeight() / 3 * i, ReaderCanvas.menuImages[5].getWidth(), ReaderCanvas.menuImages[5].getHeight() / 3, 55 + i * 57, 236, ReaderCanvas.menuImages[5]);
                    }
                }
                return;
            }
            case 7: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight * 7, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                drawOutlinedText(graphics, "按确定键退出", 120, 236, 6817840, 16052464, 17);
                return;
            }
            case 8: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight << 3, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                // The current time, formatted by formatTime.
                final Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                drawOutlinedText(graphics, ResourceManager.formatTime(instance), 120, 236, 6817840, 16052464, 17);
                return;
            }
            case 9: {
                ResourceManager.drawClippedImage(graphics, 0, itemHeight * 9, ReaderCanvas.menuImages[4].getWidth(), itemHeight, (240 - ReaderCanvas.menuImages[4].getWidth()) / 2, 48, ReaderCanvas.menuImages[4]);
                if (ReaderCanvas.justMarked) {
                    graphics.drawImage(ReaderCanvas.markDoneImage, 120, 236, 17);
                    return;
                }
                // Bookmarks are refused in search and favorites modes, and run() ignores confirm
                // on this item there too.
                if (ReaderCanvas.searchMode) {
                    drawOutlinedText(graphics, "搜索中无法插入书签", 120, 236, 6817840, 16052464, 17);
                    return;
                }
                if (ReaderCanvas.favoritesMode) {
                    drawOutlinedText(graphics, "收藏中无法插入书签", 120, 236, 6817840, 16052464, 17);
                    return;
                }
                drawOutlinedText(graphics, "按确定键插入书签", 120, 236, 6817840, 16052464, 17);
                break;
            }
        }
    }
    
    // Screen change effect: covers the screen, switches to the pending screen, then uncovers it.
    private void drawTransition(final Graphics graphics, final int effect) {
        graphics.setClip(0, 0, 240, 320);
        switch (effect) {
            // Fade: the overlay alpha rises 25 per frame; past 255, on the eleventh frame at 275,
            // the pending screen is entered and the alpha falls 25 per frame back to 0.
            case 0: {
                final Graphics graphics2 = graphics;
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    if ((ReaderCanvas.fadeAlpha += 25) > 255) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        // setScreen with false clears transitioning, so it is set again to keep
                        // the uncovering half running.
                        ReaderCanvas.transitioning = true;
                        ReaderCanvas.fadeAlpha = 255;
                    }
                }
                // On the switch frame the screen is first filled black, then the overlay at alpha
                // 230 is blended on top.
                if (ReaderCanvas.fadeAlpha == 255) {
                    graphics2.setColor(0);
                    graphics2.fillRect(0, 0, 240, 320);
                }
                if (ReaderCanvas.transitionOut && (ReaderCanvas.fadeAlpha -= 25) <= 0) {
                    ReaderCanvas.readyToDraw = true;
                    ReaderCanvas.transitioning = false;
                    ReaderCanvas.fadeAlpha = 0;
                }
                // A full 240 × 320 buffer of black pixels with alpha fadeAlpha, drawn with
                // processAlpha true; it is rebuilt every frame.
                final int[] pixels = new int[76800];
                for (int i = 0; i < 76800; ++i) {
                    pixels[i] = ReaderCanvas.fadeAlpha << 24;
                }
                graphics2.drawRGB(pixels, 0, 240, 0, 0, 240, 320, true);
                break;
            }
            // Corner triangle from the top left: width grows 30 and height 40 per frame until past
            // 480 and 640, when its long edge passes the far corner (240, 320), then shrinks back.
            case 1: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 30;
                    this.transitionHeight += 40;
                    if (this.transitionProgress > 480 || this.transitionHeight > 640) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 480;
                        this.transitionHeight = 640;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 30;
                    this.transitionHeight -= 40;
                    if (this.transitionProgress < 0 || this.transitionHeight < 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                        this.transitionHeight = 0;
                    }
                }
                graphics.fillTriangle(0, 0, 0, this.transitionHeight, this.transitionProgress, 0);
                break;
            }
            // Circle centred on (120, 160) whose diameter grows 30 per frame to 480; a radius of
            // 240 exceeds the 200 px from the centre to each corner.
            case 2: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 30;
                    if (this.transitionProgress >= 480) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 480;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 30;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                graphics.fillArc(120 - (this.transitionProgress >> 1), 160 - (this.transitionProgress >> 1), this.transitionProgress, this.transitionProgress, 0, 360);
                break;
            }
            // Clock sweep of the circle centred on (120, 160) with radius 240: covering sweeps
            // clockwise 18° per frame; past 360° the screen switches and the remaining angle is
            // drawn anticlockwise down to 0.
            case 3: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 18;
                    graphics.fillArc(-120, -80, 480, 480, 0, -this.transitionProgress);
                    if (this.transitionProgress > 360) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 360;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 18;
                    graphics.fillArc(-120, -80, 480, 480, 0, this.transitionProgress);
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                    break;
                }
                break;
            }
            // Four vertical bars at x 0, 60, 120 and 180 widen 4 px per frame; past 68 the screen
            // switches and shrinking starts from 60, the width at which the bars close their gaps.
            case 4: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 4;
                    if (this.transitionProgress > 68) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 60;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 4;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                for (int j = 0; j < 4; ++j) {
                    graphics.fillRect(0 + j * 60, 0, this.transitionProgress, 320);
                }
                break;
            }
            // Top and bottom bars grow 8 px per frame until past 168, beyond half the 320 px
            // height, so they overlap in the middle.
            case 5: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 8;
                    if (this.transitionProgress > 168) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 168;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 8;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                graphics.fillRect(0, 0, 240, this.transitionProgress);
                graphics.fillRect(0, 320 - this.transitionProgress, 240, 168);
                break;
            }
            // Left and right bars grow 8 px per frame until past 128, beyond half the 240 px
            // width.
            case 6: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 8;
                    if (this.transitionProgress > 128) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 128;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 8;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                graphics.fillRect(0, 0, this.transitionProgress, 320);
                graphics.fillRect(240 - this.transitionProgress, 0, 128, 320);
                break;
            }
            // A 15 × 20 grid of 16 px cells; each square grows 2 px per frame around its cell
            // centre (offset 8 - size / 2) until past 20, wider than the cell.
            case 7: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 2;
                    if (this.transitionProgress > 20) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 20;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 2;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                for (int k = 0; k < 15; ++k) {
                    for (int l = 0; l < 20; ++l) {
                        graphics.fillRect(k * 16 + (8 - (this.transitionProgress >> 1)), l * 16 + (8 - (this.transitionProgress >> 1)), this.transitionProgress, this.transitionProgress);
                    }
                }
                break;
            }
            // Downward wipe: a solid block ending 66 px above transitionProgress with 18, 12 and 6
            // px stripes below it. It grows 30 per frame to past 464, where the block is 398 px
            // tall, past the bottom.
            case 8: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 30;
                    if (this.transitionProgress > 464) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 464;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 30;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                graphics.fillRect(0, 0, 240, this.transitionProgress - 72 + 6);
                graphics.fillRect(0, this.transitionProgress - 60, 240, 18);
                graphics.fillRect(0, this.transitionProgress - 30, 240, 12);
                graphics.fillRect(0, this.transitionProgress, 240, 6);
                break;
            }
            // Rightward wipe of the same kind: a block transitionProgress - 56 wide with 12, 8 and
            // 4 px stripes; at 360 the block is 304 px wide, past the 240 px width.
            case 9: {
                graphics.setColor(0);
                if (!ReaderCanvas.transitionOut) {
                    ReaderCanvas.readyToDraw = false;
                    this.transitionProgress += 24;
                    if (this.transitionProgress > 360) {
                        this.setScreen(ReaderCanvas.nextScreen, false);
                        ReaderCanvas.transitionOut = true;
                        ReaderCanvas.transitioning = true;
                        this.transitionProgress = 360;
                    }
                }
                if (ReaderCanvas.transitionOut) {
                    this.transitionProgress -= 24;
                    if (this.transitionProgress <= 0) {
                        ReaderCanvas.readyToDraw = true;
                        ReaderCanvas.transitioning = false;
                        this.transitionProgress = 0;
                    }
                }
                graphics.fillRect(0, 0, this.transitionProgress - 60 + 4, 320);
                graphics.fillRect(this.transitionProgress - 48, 0, 12, 320);
                graphics.fillRect(this.transitionProgress - 24, 0, 8, 320);
                graphics.fillRect(this.transitionProgress, 0, 4, 320);
                break;
            }
            // Effect 10 switches at once and clears transitioning, so the new screen is drawn on
            // the next frame.
            case 10: {
                this.setScreen(ReaderCanvas.nextScreen, false);
                break;
            }
        }
    }
    
    /**
     * True once more than 1 s has passed since lastTickTime; lists use it to delay the marquee
     * after a key press.
     */
    private static boolean timeoutElapsed(final int n) {
        return System.currentTimeMillis() - ReaderCanvas.lastTickTime > 1000;
    }
    
    /**
     * Small solid triangle, 4 px high, with its tip at (x, y): 0 points up, 1 down, 2 left, 3
     * right.
     */
    private static void drawArrow(final Graphics graphics, final int x, final int y, final int direction, final int color, final int size) {
        graphics.setColor(color);
        switch (direction) {
            case 0: {
                // Row i spans 2i + 1 pixels, so the four rows end in a 7 px base.
                for (int i = 0; i < 4; ++i) {
                    graphics.drawLine(x - i, y + i, x + i, y + i);
                }
                break;
            }
            case 1: {
                for (int j = 0; j < 4; ++j) {
                    graphics.drawLine(x - j, y - j, x + j, y - j);
                }
                break;
            }
            case 2: {
                graphics.setColor(color);
                for (int k = 0; k < 4; ++k) {
                    graphics.drawLine(x + k, y - k, x + k, y + k);
                }
                break;
            }
            case 3: {
                graphics.setColor(color);
                for (int l = 0; l < 4; ++l) {
                    graphics.drawLine(x - l, y - l, x - l, y + l);
                }
                break;
            }
        }
    }
    
    /**
     * Outlined text: four copies in color shifted one pixel left, right, up and down, then color2
     * on top, horizontally centred on x 120 with y as the top.
     */
    private static void drawOutlinedText(final Graphics graphics, final String text, final int x, final int y, final int color, final int color2, final int anchor) {
        graphics.setColor(color);
        graphics.drawString(text, 121, y, 17);
        graphics.drawString(text, 119, y, 17);
        graphics.drawString(text, 120, y - 1, 17);
        graphics.drawString(text, 120, y + 1, 17);
        graphics.setColor(color2);
        graphics.drawString(text, 120, y, 17);
    }
    
    /**
     * Shadow text: a black copy one pixel right and down, then the text in color, centred on x
     * 120.
     */
    private static void drawShadowText(final Graphics graphics, final String text, final int x, final int y, final int color, final int anchor) {
        graphics.setColor(0);
        graphics.drawString(text, 121, y + 1, 17);
        graphics.setColor(color);
        graphics.drawString(text, 120, y, 17);
    }
    
    /**
     * Loads /res/<name>.png; on any failure it prints the name and returns null, which throws
     * later when drawn and is then caught in paint.
     */
    private static Image loadImage(final String name) {
        try {
            return Image.createImage(new StringBuffer().append("/res/").append(name).append(".png").toString());
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("createImage ").append(ex).append(" name: ").append(name).toString());
            return null;
        }
    }
    
    /**
     * When the canvas is hidden, remembers the volume and mutes the player if one exists;
     * showNotify restores that level.
     */
    public final void hideNotify() {
        ReaderCanvas.hiddenVolume = ResourceManager.volumeLevel;
        if (ResourceManager.volumeControl != null) {
            ResourceManager.volumeControl.setLevel(0);
        }
    }
    
    public final void showNotify() {
        if (ResourceManager.volumeControl != null) {
            // VolumeControl.setLevel returns the level actually set, which becomes the stored
            // volume.
            ResourceManager.volumeLevel = ResourceManager.volumeControl.setLevel(ReaderCanvas.hiddenVolume);
        }
    }
    
    /**
     * Frame loop: applies keyAction for the current screen, clears it, counts the frame, repaints
     * and waits for the paint, then sleeps out the rest of 50 ms. When main menu item 7 sets
     * screenId to -1 the loop ends and the MIDlet is closed.
     */
    public final void run() {
        while (ReaderCanvas.screenId != -1) {
            final long frameStart = System.currentTimeMillis();
            switch (ReaderCanvas.screenId) {
                // Sound prompt: confirm starts the music at ResourceManager.volume and records
                // level 100; Back starts it muted and records 0. Both go on to screen 2 without a
                // transition.
                case 1: {
                    switch (ReaderCanvas.keyAction) {
                        case -6:
                        case 5: {
                            ResourceManager.startMusic(true);
                            if (ResourceManager.volumeControl != null) {
                                ResourceManager.volumeControl.setLevel(ResourceManager.volume);
                            }
                            ResourceManager.volumeLevel = 100;
                            this.setScreen(2, false);
                            break;
                        }
                        case -7: {
                            // The level is set to 0 both before and after startMusic, so the music
                            // stays silent.
                            if (ResourceManager.volumeControl != null) {
                                ResourceManager.volumeControl.setLevel(0);
                            }
                            ResourceManager.startMusic(true);
                            if (ResourceManager.volumeControl != null) {
                                ResourceManager.volumeControl.setLevel(0);
                            }
                            ResourceManager.volumeLevel = 0;
                            this.setScreen(2, false);
                            break;
                        }
                    }
                    break;
                }
                case 5: {
                    // Reader keys act only while the text is still; while it scrolls any key just
                    // stops it.
                    if (!ReaderCanvas.scrolling) {
                        switch (ReaderCanvas.keyAction) {
                            case 2: {
                                // Up moves one page back; at or below 0 it also clears the line
                                // offset left by auto-scroll.
                                if (--ReaderCanvas.pageNumber <= 0) {
                                    ReaderCanvas.scrollLine = (ReaderCanvas.pageNumber = 0);
                                    break;
                                }
                                break;
                            }
                            case 8: {
                                // Down is blocked once the text has ended on screen; otherwise it
                                // moves one page, capped at the last page.
                                if (!ReaderCanvas.pageEnded && ++ReaderCanvas.pageNumber >= ReaderCanvas.pageCount - 1) {
                                    ReaderCanvas.pageNumber = ReaderCanvas.pageCount - 1;
                                    break;
                                }
                                break;
                            }
                            // Back returns to the list the chapter came from: the volume's list
                            // (11) in read mode, the search results (16) or favorites (6) with
                            // their saved cursor, and 11 otherwise.
                            case -7: {
                                if (ReaderCanvas.readMode && !ReaderCanvas.favoritesMode) {
                                    System.out.println("阅读");
                                    this.setScreen(11, true);
                                    break;
                                }
                                if (ReaderCanvas.searchMode) {
                                    System.out.println("搜索");
                                    this.setScreen(16, true);
                                    ReaderCanvas.selectedIndex = ReaderCanvas.savedSelection;
                                    ReaderCanvas.fileIndex = ReaderCanvas.savedFileIndex;
                                    break;
                                }
                                if (ReaderCanvas.favoritesMode) {
                                    System.out.println("收藏");
                                    this.setScreen(6, true);
                                    ReaderCanvas.selectedIndex = ReaderCanvas.savedSelection;
                                    ReaderCanvas.fileIndex = ReaderCanvas.savedFileIndex;
                                    break;
                                }
                                System.out.println("其他");
                                this.setScreen(11, true);
                                break;
                            }
                            // Confirm opens the reader menu on its first item.
                            case -6: {
                                this.setScreen(23, false);
                                ReaderCanvas.menuIndex = 0;
                                ReaderCanvas.speedIndex = 0;
                                break;
                            }
                        }
                    }
                    // Any key stops auto-scroll and clears the partial line offset; scrollLine is
                    // kept.
                    if (ReaderCanvas.keyAction != 0) {
                        ReaderCanvas.scrolling = false;
                        ReaderCanvas.scrollPixel = 0;
                        ReaderCanvas.keyAction = 0;
                        break;
                    }
                    break;
                }
                case 28: {
                    // Send status: Back returns to the main menu; confirm goes on to the volume
                    // grid once sendState is 0, and otherwise stores a new state from checkStatus.
                    switch (ReaderCanvas.keyAction) {
                        case -7: {
                            this.setScreen(3, true);
                            break;
                        }
                        case -6: {
                            if (this.sendState != 0) {
                                this.sendState = this.payManager.checkStatus((byte)14);
                                break;
                            }
                            this.setScreen(10, true);
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    // Any key leaves the press-any-key screen for the main menu without a
                    // transition.
                    if (ReaderCanvas.keyAction != 0) {
                        this.setScreen(3, false);
                        break;
                    }
                    break;
                }
                case 22: {
                    // Favorite action bar: Left and Right pick a button, Back returns to the list,
                    // and confirm acts on the chosen button and resets the choice to 0.
                    switch (ReaderCanvas.keyAction) {
                        case 6: {
                            ReaderCanvas.collectionChoice = 1;
                            break;
                        }
                        case 4: {
                            ReaderCanvas.collectionChoice = 0;
                            break;
                        }
                        case -6: {
                            if (ReaderCanvas.collectionChoice == 0) {
                                ReaderCanvas.pageNumber = 0;
                                // currentLines holds the favorite names; they are kept in
                                // collectionTitles because locateChapter overwrites currentLines
                                // with a volume's titles, and are put back for the reader title.
                                ReaderCanvas.collectionTitles = ReaderCanvas.currentLines;
                                this.locateChapter();
                                ReaderCanvas.currentLines = ReaderCanvas.collectionTitles;
                                this.setScreen(12, false);
                            }
                            else {
                                // Choice 1 calls saveCollection and reopens the favorites list
                                // from its top.
                                this.contentLoader.saveCollection("collection_AesopsFables");
                                ReaderCanvas.selectedIndex = 0;
                                ReaderCanvas.scrollIndex = 0;
                                ReaderCanvas.pageOffset = 0;
                                ReaderCanvas.savedIndex = 0;
                                this.setScreen(6, false);
                            }
                            ReaderCanvas.collectionChoice = 0;
                            break;
                        }
                        case -7: {
                            ReaderCanvas.collectionChoice = 0;
                            this.setScreen(6, false);
                            break;
                        }
                    }
                    break;
                }
                case 29: {
                    // Activation prompt: confirm shows screen 28 first and then stores the result
                    // of advanceState; Back returns to the main menu.
                    switch (ReaderCanvas.keyAction) {
                        case -6: {
                            this.setScreen(28, false);
                            this.sendState = this.payManager.advanceState((byte)14);
                            break;
                        }
                        case -7: {
                            this.setScreen(3, true);
                            if (this.sendState != 0) {
                                this.sendState = -1;
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
                case 23: {
                    switch (ReaderCanvas.keyAction) {
                        case 8: {
                            ReaderCanvas.searchState = 0;
                            // Up and Down move through the 10 items with nextIndex and
                            // previousIndex and clear the find message.
                            ReaderCanvas.menuIndex = ResourceManager.nextIndex(0, ReaderCanvas.menuLabels.length - 1, ReaderCanvas.menuIndex);
                            break;
                        }
                        case 2: {
                            ReaderCanvas.searchState = 0;
                            ReaderCanvas.menuIndex = ResourceManager.previousIndex(0, ReaderCanvas.menuLabels.length - 1, ReaderCanvas.menuIndex);
                            break;
                        }
                        // Right raises the current item's setting: speed, page style and track
                        // within 0..2, volume by 20, color within 0..4.
                        case 6: {
                            switch (ReaderCanvas.menuIndex) {
                                case 6: {
                                    ReaderCanvas.speedIndex = ResourceManager.incrementToMax(2, ReaderCanvas.speedIndex);
                                    break;
                                }
                                case 4: {
                                    ReaderCanvas.styleIndex = ResourceManager.incrementToMax(2, ReaderCanvas.styleIndex);
                                    break;
                                }
                                case 3: {
                                    // A track change closes the player, starts the new track and
                                    // then applies the volume saved before the change.
                                    ReaderCanvas.savedVolume = ResourceManager.volumeLevel;
                                    ReaderCanvas.trackIndex = ResourceManager.incrementToMax(2, ReaderCanvas.trackIndex);
                                    ResourceManager.closeMusic();
                                    ResourceManager.playMusic(ReaderCanvas.trackIndex);
                                    ResourceManager.startMusic(true);
                                    if (ResourceManager.volumeControl != null) {
                                        ResourceManager.volumeControl.setLevel(ReaderCanvas.savedVolume);
                                    }
                                    ResourceManager.volumeLevel = ReaderCanvas.savedVolume;
                                    break;
                                }
                                case 2: {
                                    ResourceManager.adjustVolume(20);
                                    break;
                                }
                                case 1: {
                                    // textColor follows colorChoice in a fixed table of five
                                    // colors; the settings handler uses the same table.
                                    switch (ReaderCanvas.colorChoice = ResourceManager.incrementToMax(4, ReaderCanvas.colorChoice)) {
                                        case 0: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 0;
                                            break;
                                        }
                                        case 1: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 4400002;
                                            break;
                                        }
                                        case 2: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 13631518;
                                            break;
                                        }
                                        case 3: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 5290546;
                                            break;
                                        }
                                        case 4: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 3170217;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case 4: {
                            switch (ReaderCanvas.menuIndex) {
                                case 6: {
                                    ReaderCanvas.speedIndex = ResourceManager.decrementToZero(0, ReaderCanvas.speedIndex);
                                    break;
                                }
                                case 4: {
                                    ReaderCanvas.styleIndex = ResourceManager.decrementToZero(0, ReaderCanvas.styleIndex);
                                    break;
                                }
                                case 3: {
                                    ReaderCanvas.savedVolume = ResourceManager.volumeLevel;
                                    ReaderCanvas.trackIndex = ResourceManager.decrementToZero(0, ReaderCanvas.trackIndex);
                                    ResourceManager.closeMusic();
                                    ResourceManager.playMusic(ReaderCanvas.trackIndex);
                                    ResourceManager.startMusic(true);
                                    if (ResourceManager.volumeControl != null) {
                                        ResourceManager.volumeControl.setLevel(ReaderCanvas.savedVolume);
                                    }
                                    ResourceManager.volumeLevel = ReaderCanvas.savedVolume;
                                    break;
                                }
                                case 2: {
                                    // Volume is lowered only from a non-zero level.
                                    if (ResourceManager.volumeLevel != 0) {
                                        ResourceManager.adjustVolume(-20);
                                        break;
                                    }
                                    break;
                                }
                                case 1: {
                                    switch (ReaderCanvas.colorChoice = ResourceManager.decrementToZero(0, ReaderCanvas.colorChoice)) {
                                        case 0: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 0;
                                            break;
                                        }
                                        case 1: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 4400002;
                                            break;
                                        }
                                        case 2: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 13631518;
                                            break;
                                        }
                                        case 3: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 5290546;
                                            break;
                                        }
                                        case 4: {
                                            this.setScreen(23, false);
                                            ReaderCanvas.textColor = 3170217;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        // Back closes the menu and clears the menu cursor and find message.
                        case -7: {
                            this.setScreen(5, false);
                            ReaderCanvas.menuIndex = 0;
                            ReaderCanvas.searchState = 0;
                            break;
                        }
                        case -6:
                        case 5: {
                            switch (ReaderCanvas.menuIndex) {
                                case 0: {
                                    // Item 0 calls saveCollection; in favorites mode it then
                                    // returns to the favorites list from the top, otherwise it
                                    // stays in the menu and shows the confirmation.
                                    this.contentLoader.saveCollection("collection_AesopsFables");
                                    if (ReaderCanvas.favoritesMode) {
                                        this.setScreen(6, true);
                                        ReaderCanvas.selectedIndex = 0;
                                        ReaderCanvas.scrollIndex = 0;
                                        ReaderCanvas.pageOffset = 0;
                                        ReaderCanvas.savedIndex = 0;
                                        break;
                                    }
                                    this.setScreen(23, false);
                                    ReaderCanvas.justAdded = true;
                                    break;
                                }
                                // Items 1 to 4 change on Left and Right, so confirm simply returns
                                // to the reader.
                                case 1: {
                                    this.setScreen(5, false);
                                    break;
                                }
                                case 2: {
                                    this.setScreen(5, false);
                                    break;
                                }
                                case 3: {
                                    this.setScreen(5, false);
                                    break;
                                }
                                case 4: {
                                    this.setScreen(5, false);
                                    break;
                                }
                                case 7: {
                                    // Item 7 leaves the reader like Back on screen 5, but without
                                    // a transition.
                                    if (ReaderCanvas.readMode && !ReaderCanvas.favoritesMode) {
                                        this.setScreen(11, false);
                                        break;
                                    }
                                    if (ReaderCanvas.searchMode) {
                                        this.setScreen(16, false);
                                        ReaderCanvas.selectedIndex = ReaderCanvas.savedSelection;
                                        ReaderCanvas.fileIndex = ReaderCanvas.savedFileIndex;
                                        break;
                                    }
                                    if (ReaderCanvas.favoritesMode) {
                                        this.setScreen(6, false);
                                        ReaderCanvas.selectedIndex = ReaderCanvas.savedSelection;
                                        ReaderCanvas.fileIndex = ReaderCanvas.savedFileIndex;
                                        break;
                                    }
                                    this.setScreen(11, false);
                                    break;
                                }
                                case 9: {
                                    // Item 9 saves a bookmark through saveBookmark, only outside
                                    // favorites and search modes, and shows the confirmation.
                                    if (ReaderCanvas.favoritesMode || ReaderCanvas.searchMode) {
                                        break;
                                    }
                                    ReaderCanvas.bookmarked = true;
                                    ReaderCanvas.justMarked = true;
                                    this.contentLoader.saveBookmark("mark_AesopsFables");
                                    break;
                                }
                                case 5: {
                                    // Item 5 after a successful find returns to the reader to show
                                    // the marks; otherwise it clears them and opens the find form,
                                    // whose result commandAction applies.
                                    if (ReaderCanvas.searchState == 1) {
                                        this.setScreen(5, false);
                                        break;
                                    }
                                    ReaderCanvas.highlightMatches = false;
                                    ReaderCanvas.inputField = new TextField("", "", 20, TextField.ANY);
                                    this.findForm = new Form("请输入内容");
                                    this.okCommand = new Command("确定", Command.OK, 0);
                                    this.backCommand = new Command("返回", Command.BACK, 1);
                                    this.findForm.addCommand(this.okCommand);
                                    this.findForm.addCommand(this.backCommand);
                                    this.findForm.setCommandListener(this);
                                    this.findForm.append(ReaderCanvas.inputField);
                                    Display.getDisplay(MIDlet1.instance).setCurrent(this.findForm);
                                    break;
                                }
                                case 6: {
                                    // Item 6 starts auto-scroll: speed choices 0, 1 and 2 move 4,
                                    // 2 and 1 px every other frame.
                                    ReaderCanvas.scrolling = true;
                                    switch (ReaderCanvas.speedIndex) {
                                        case 0: {
                                            ReaderCanvas.scrollSpeed = 4;
                                            break;
                                        }
                                        case 1: {
                                            ReaderCanvas.scrollSpeed = 2;
                                            break;
                                        }
                                        case 2: {
                                            ReaderCanvas.scrollSpeed = 1;
                                            break;
                                        }
                                    }
                                    this.setScreen(5, false);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 15: {
                    break;
                }
                case 16: {
                    // Search results: with none only Back acts. Otherwise Up and Down move the
                    // cursor and record it for the return, and confirm finds the title's volume
                    // and opens it at page 0.
                    if (ReaderCanvas.searchResults.length == 0) {
                        if (ReaderCanvas.keyAction == -7) {
                            this.setScreen(3, true);
                            break;
                        }
                    }
                    else {
                        switch (ReaderCanvas.keyAction) {
                            case 8: {
                                // On the bottom row Down moves the window one row, unless the last
                                // result is already selected.
                                if (ReaderCanvas.scrollIndex == 6 && ReaderCanvas.selectedIndex != ReaderCanvas.searchResults.length - 1) {
                                    ++ReaderCanvas.pageOffset;
                                }
                                ReaderCanvas.selectedIndex = ResourceManager.incrementToMax(ReaderCanvas.searchResults.length - 1, ReaderCanvas.selectedIndex);
                                // Up to 7 results cap the highlight row at the last index, longer
                                // lists at row 6.
                                if (ReaderCanvas.searchResults.length - 1 <= 6) {
                                    ReaderCanvas.scrollIndex = ResourceManager.incrementToMax(ReaderCanvas.searchResults.length - 1, ReaderCanvas.scrollIndex);
                                }
                                else {
                                    ReaderCanvas.scrollIndex = ResourceManager.incrementToMax(6, ReaderCanvas.scrollIndex);
                                }
                                ReaderCanvas.searchSelectedIndex = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedSelection = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedFileIndex = ReaderCanvas.fileIndex;
                                break;
                            }
                            case 2: {
                                if (ReaderCanvas.scrollIndex == 0 && ReaderCanvas.selectedIndex != 0) {
                                    --ReaderCanvas.pageOffset;
                                }
                                ReaderCanvas.selectedIndex = ResourceManager.decrementToZero(0, ReaderCanvas.selectedIndex);
                                ReaderCanvas.scrollIndex = ResourceManager.decrementToZero(0, ReaderCanvas.scrollIndex);
                                ReaderCanvas.searchSelectedIndex = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedSelection = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedFileIndex = ReaderCanvas.fileIndex;
                                break;
                            }
                            case -6: {
                                this.locateChapter();
                                ReaderCanvas.pageNumber = 0;
                                this.setScreen(12, false);
                                break;
                            }
                            case -7: {
                                this.setScreen(3, true);
                                break;
                            }
                        }
                        break;
                    }
                    break;
                }
                case 14: {
                    // Without a bookmark only Back acts.
                    if (!ReaderCanvas.bookmarked && ReaderCanvas.keyAction == -7) {
                        this.setScreen(3, true);
                        break;
                    }
                    break;
                }
                case 6: {
                    // Favorites list: with none only Back acts; otherwise the list keys move the
                    // cursor and store it in savedIndex, savedSelection and savedFileIndex for the
                    // reader.
                    if (ReaderCanvas.collectionEmpty) {
                        if (ReaderCanvas.keyAction == -7) {
                            this.setScreen(3, false);
                            break;
                        }
                        break;
                    }
                    else {
                        switch (ReaderCanvas.keyAction) {
                            case 8: {
                                if (ReaderCanvas.scrollIndex == 6 && ReaderCanvas.selectedIndex != ReaderCanvas.currentLines.length - 1) {
                                    ++ReaderCanvas.pageOffset;
                                }
                                ReaderCanvas.selectedIndex = ResourceManager.incrementToMax(ReaderCanvas.currentLines.length - 1, ReaderCanvas.selectedIndex);
                                // For exactly 7 favorites both branches give the same bound, 6.
                                if (ReaderCanvas.currentLines.length - 1 < 6) {
                                    ReaderCanvas.scrollIndex = ResourceManager.incrementToMax(ReaderCanvas.currentLines.length - 1, ReaderCanvas.scrollIndex);
                                }
                                else {
                                    ReaderCanvas.scrollIndex = ResourceManager.incrementToMax(6, ReaderCanvas.scrollIndex);
                                }
                                ReaderCanvas.scrollOffset = 0;
                                ReaderCanvas.savedIndex = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedSelection = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedFileIndex = ReaderCanvas.fileIndex;
                                break;
                            }
                            case 2: {
                                if (ReaderCanvas.scrollIndex == 0 && ReaderCanvas.selectedIndex != 0) {
                                    --ReaderCanvas.pageOffset;
                                }
                                ReaderCanvas.selectedIndex = ResourceManager.decrementToZero(0, ReaderCanvas.selectedIndex);
                                ReaderCanvas.scrollIndex = ResourceManager.decrementToZero(0, ReaderCanvas.scrollIndex);
                                ReaderCanvas.scrollOffset = 0;
                                ReaderCanvas.savedIndex = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedSelection = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedFileIndex = ReaderCanvas.fileIndex;
                                break;
                            }
                            case -6: {
                                // A row opened without moving to it first is recorded as well.
                                ReaderCanvas.savedIndex = ReaderCanvas.selectedIndex;
                                ReaderCanvas.savedSelection = ReaderCanvas.selectedIndex;
                                this.setScreen(22, false);
                                break;
                            }
                            case -7: {
                                // Back resets the list and the volume before returning to the main
                                // menu.
                                ReaderCanvas.selectedIndex = 0;
                                ReaderCanvas.scrollIndex = 0;
                                ReaderCanvas.pageOffset = 0;
                                ReaderCanvas.scrollOffset = 0;
                                ReaderCanvas.fileIndex = 0;
                                this.setScreen(3, false);
                                break;
                            }
                        }
                        break;
                    }
                }
                case 7: {
                    // Up and Down turn introduction pages within 0..introPages; Back returns to
                    // the main menu.
                    if (ReaderCanvas.keyAction == 2 && --ReaderCanvas.introPage < 0) {
                        ReaderCanvas.introPage = 0;
                    }
                    if (ReaderCanvas.keyAction == 8 && ++ReaderCanvas.introPage > ReaderCanvas.introPages) {
                        ReaderCanvas.introPage = ReaderCanvas.introPages;
                    }
                    if (ReaderCanvas.keyAction == -7) {
                        this.setScreen(3, true);
                    }
                    break;
                }
                case 10: {
                    // Up and Down move a grid row (two volumes) within 0..9, Left and Right one
                    // volume. Example: from 3, Up gives 1 and Down gives 5; from 8, Down stays;
                    // Right from 1 goes to 2 at the start of the next row.
                    switch (ReaderCanvas.keyAction) {
                        case 2: {
                            if (ReaderCanvas.fileIndex > 1) {
                                ReaderCanvas.fileIndex -= 2;
                                break;
                            }
                            break;
                        }
                        case 6: {
                            if (ReaderCanvas.fileIndex < 9) {
                                ++ReaderCanvas.fileIndex;
                                break;
                            }
                            break;
                        }
                        case 8: {
                            if (ReaderCanvas.fileIndex + 2 < 10) {
                                ReaderCanvas.fileIndex += 2;
                                break;
                            }
                            break;
                        }
                        case 4: {
                            if (ReaderCanvas.fileIndex > 0) {
                                --ReaderCanvas.fileIndex;
                                break;
                            }
                            break;
                        }
                        case -6: {
                            // Confirm loads the chosen volume's titles and opens its list at the
                            // top with the menu cursor cleared.
                            if (ReaderCanvas.fileIndex >= 0 && ReaderCanvas.fileIndex <= 9) {
                                ReaderCanvas.currentLines = this.contentLoader.readStringArray(new StringBuffer().append("/data/title").append(ReaderCanvas.fileIndex).append(".wav").toString());
                                this.setScreen(11, true);
                            }
                            else {
                                this.setScreen(6, true);
                            }
                            ReaderCanvas.selectedIndex = 0;
                            ReaderCanvas.scrollIndex = 0;
                            ReaderCanvas.pageOffset = 0;
                            ReaderCanvas.menuIndex = 0;
                            break;
                        }
                        case -7: {
                            this.setScreen(3, true);
                            break;
                        }
                    }
                    break;
                }
                case 11: {
                    // Chapter list: Up and Down move the cursor and window, confirm loads the
                    // chapter from page 0, Back returns to the volume grid.
                    switch (ReaderCanvas.keyAction) {
                        case 8: {
                            if (ReaderCanvas.scrollIndex == 6 && ReaderCanvas.selectedIndex != ReaderCanvas.currentLines.length - 1) {
                                ++ReaderCanvas.pageOffset;
                            }
                            ReaderCanvas.selectedIndex = ResourceManager.incrementToMax(ReaderCanvas.currentLines.length - 1, ReaderCanvas.selectedIndex);
                            ReaderCanvas.scrollIndex = ResourceManager.incrementToMax(6, ReaderCanvas.scrollIndex);
                            ReaderCanvas.scrollOffset = 0;
                            break;
                        }
                        case 2: {
                            if (ReaderCanvas.scrollIndex == 0 && ReaderCanvas.selectedIndex != 0) {
                                --ReaderCanvas.pageOffset;
                            }
                            ReaderCanvas.selectedIndex = ResourceManager.decrementToZero(0, ReaderCanvas.selectedIndex);
                            ReaderCanvas.scrollIndex = ResourceManager.decrementToZero(0, ReaderCanvas.scrollIndex);
                            ReaderCanvas.scrollOffset = 0;
                            break;
                        }
                        case -6: {
                            ReaderCanvas.pageNumber = 0;
                            this.setScreen(12, false);
                            break;
                        }
                        case -7: {
                            this.setScreen(10, true);
                            ReaderCanvas.mainMenuIndex = 0;
                            break;
                        }
                    }
                    break;
                }
                case 3: {
                    switch (ReaderCanvas.keyAction) {
                        case 8: {
                            // Up and Down wrap through items 0..7.
                            ReaderCanvas.mainMenuIndex = ResourceManager.nextIndex(0, 7, ReaderCanvas.mainMenuIndex);
                            break;
                        }
                        case 2: {
                            ReaderCanvas.mainMenuIndex = ResourceManager.previousIndex(0, 7, ReaderCanvas.mainMenuIndex);
                            break;
                        }
                        case -6:
                        case 5: {
                            switch (ReaderCanvas.mainMenuIndex) {
                                // Item 0 leads to the activation prompt while sendState is -1 and
                                // to the volume grid once it is 0.
                                case 0: {
                                    ReaderCanvas.fileIndex = 0;
                                    ReaderCanvas.selectionLocked = false;
                                    if (this.sendState == -1) {
                                        this.setScreen(29, false);
                                        break;
                                    }
                                    if (this.sendState == 0) {
                                        this.setScreen(10, true);
                                        break;
                                    }
                                    break;
                                }
                                case 1: {
                                    this.setScreen(6, false);
                                    break;
                                }
                                case 2: {
                                    // If bookmarked is true after loadBookmark, the titles for
                                    // fileIndex are read and the loading screen opens with
                                    // pageNumber kept; otherwise screen 14 reports that no
                                    // bookmark exists.
                                    this.contentLoader.loadBookmark("mark_AesopsFables");
                                    if (ReaderCanvas.bookmarked) {
                                        ReaderCanvas.currentLines = this.contentLoader.readStringArray(new StringBuffer().append("/data/title").append(ReaderCanvas.fileIndex).append(".wav").toString());
                                        this.setScreen(12, true);
                                        break;
                                    }
                                    this.setScreen(14, true);
                                    ReaderCanvas.selectionLocked = false;
                                    break;
                                }
                                case 3: {
                                    this.setScreen(15, false);
                                    break;
                                }
                                case 4: {
                                    this.setScreen(8, true);
                                    break;
                                }
                                case 5: {
                                    // bookText is split into 220 px lines. introPages is the number
                                    // of 11-line pages, rounded up; 25 lines give 3.
                                    ReaderCanvas.introLines = ResourceManager.splitText(ReaderCanvas.bookText, ReaderCanvas.lineWidthLimit, '@');
                                    if (ReaderCanvas.introLines.length % ReaderCanvas.introRows == 0) {
                                        ReaderCanvas.introPages = ReaderCanvas.introLines.length / ReaderCanvas.introRows;
                                    }
                                    else {
                                        ReaderCanvas.introPages = ReaderCanvas.introLines.length / ReaderCanvas.introRows + 1;
                                    }
                                    this.setScreen(7, true);
                                    break;
                                }
                                case 6: {
                                    this.setScreen(9, true);
                                    break;
                                }
                                case 7: {
                                    // Quitting sets screenId to -1, which ends the frame loop
                                    // after this frame.
                                    this.setScreen(-1, false);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 8: {
                    // Settings: Up and Down pick the section, Left and Right change the volume by
                    // 20 or the color, and confirm or Back return to the main menu.
                    switch (ReaderCanvas.keyAction) {
                        case 8: {
                            ReaderCanvas.settingsSection = 1;
                            break;
                        }
                        case 2: {
                            ReaderCanvas.settingsSection = 0;
                            break;
                        }
                        case -6:
                        case -7: {
                            this.setScreen(3, true);
                            break;
                        }
                        case 6: {
                            switch (ReaderCanvas.settingsSection) {
                                case 1: {
                                    switch (ReaderCanvas.colorChoice = ResourceManager.incrementToMax(4, ReaderCanvas.colorChoice)) {
                                        case 0: {
                                            ReaderCanvas.textColor = 0;
                                            break;
                                        }
                                        case 1: {
                                            ReaderCanvas.textColor = 4400002;
                                            break;
                                        }
                                        case 2: {
                                            ReaderCanvas.textColor = 13631518;
                                            break;
                                        }
                                        case 3: {
                                            ReaderCanvas.textColor = 5290546;
                                            break;
                                        }
                                        case 4: {
                                            ReaderCanvas.textColor = 3170217;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 0: {
                                    ResourceManager.adjustVolume(20);
                                    break;
                                }
                            }
                            break;
                        }
                        case 4: {
                            switch (ReaderCanvas.settingsSection) {
                                case 1: {
                                    switch (ReaderCanvas.colorChoice = ResourceManager.decrementToZero(0, ReaderCanvas.colorChoice)) {
                                        case 0: {
                                            ReaderCanvas.textColor = 0;
                                            break;
                                        }
                                        case 1: {
                                            ReaderCanvas.textColor = 4400002;
                                            break;
                                        }
                                        case 2: {
                                            ReaderCanvas.textColor = 13631518;
                                            break;
                                        }
                                        case 3: {
                                            ReaderCanvas.textColor = 5290546;
                                            break;
                                        }
                                        case 4: {
                                            ReaderCanvas.textColor = 3170217;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 0: {
                                    if (ResourceManager.volumeLevel != 0) {
                                        ResourceManager.adjustVolume(-20);
                                        break;
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 9: {
                    if (ReaderCanvas.keyAction == -7) {
                        this.setScreen(3, true);
                        break;
                    }
                    break;
                }
            }
            // Clearing the key after handling makes each press act on at most one frame.
            this.keyReleased(0);
            // The counter drives every blinking element through frameMod.
            ++ReaderCanvas.frameCounter;
            switch (ReaderCanvas.screenId) {
                case 5: {
                    ReaderCanvas.loadProgress = 0;
                    break;
                }
            }
            // serviceRepaints waits until paint has run, so each frame's state changes and its
            // drawing stay in order.
            this.repaint();
            this.serviceRepaints();
            Thread.yield();
            final long elapsed;
            // Frames are paced to at least 50 ms; slower frames, such as those of the
            // press-any-key screen, run on without sleeping.
            if ((elapsed = System.currentTimeMillis() - frameStart) < 50L) {
                try {
                    Thread.sleep(50L - elapsed);
                }
                catch (InterruptedException ex) {}
            }
        }
        // Reached once screenId is -1; the MIDlet is closed and its static instance cleared.
        MIDlet1.instance.destroyApp(true);
        MIDlet1.instance.notifyDestroyed();
        MIDlet1.instance = null;
    }
    
    /**
     * Handles OK and Back on the two text forms and returns the display to the canvas. For the
     * title search, OK collects every title containing the trimmed text and opens the results at
     * the top; empty text gives no results. For the find form, OK records whether the chapter
     * contains the text and reopens the reader menu on the find item.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        // Displayable does not override equals, so only the form instance created last matches.
        if (displayable.equals(this.searchForm)) {
            if (command == this.okCommand) {
                final Vector<String> vector = new Vector<String>();
                // The array is sized to the field's current content before the characters are
                // copied in.
                final char[] chars = new char[ReaderCanvas.inputField.size()];
                ReaderCanvas.inputField.getChars(chars);
                ReaderCanvas.searchText = new String(chars).trim();
                // The scan covers volumes fileIndex..9, in file and row order with duplicates
                // kept; entering the main menu set fileIndex to 0, and the scan leaves
                // currentLines holding volume 9's titles.
                while (ReaderCanvas.fileIndex < 10) {
                    ReaderCanvas.currentLines = this.contentLoader.readStringArray(new StringBuffer().append("/data/title").append(ReaderCanvas.fileIndex).append(".wav").toString());
                    if (!ReaderCanvas.searchText.equals("")) {
                        for (int i = 0; i < ReaderCanvas.currentLines.length; ++i) {
                            if (ReaderCanvas.currentLines[i].indexOf(ReaderCanvas.searchText) != -1) {
                                vector.addElement(ReaderCanvas.currentLines[i]);
                            }
                        }
                    }
                    ++ReaderCanvas.fileIndex;
                }
                final String[] searchResults = new String[vector.size()];
                vector.copyInto(searchResults);
                ReaderCanvas.searchResults = searchResults;
                // setScreen(16) resets the list position, and the lines after it set it again and
                // bring fileIndex back from the scan's end value 10.
                this.setScreen(16, false);
                ReaderCanvas.fileIndex = 0;
                ReaderCanvas.selectedIndex = 0;
                ReaderCanvas.scrollIndex = 0;
                ReaderCanvas.pageOffset = 0;
                ReaderCanvas.searchSelectedIndex = 0;
                // Hands the display back to the canvas the MIDlet holds.
                Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.instance.canvas);
            }
            if (command == this.backCommand) {
                this.setScreen(3, false);
                Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.instance.canvas);
            }
        }
        if (displayable.equals(this.findForm)) {
            if (command == this.okCommand) {
                ReaderCanvas.findText = ReaderCanvas.inputField.getString().trim();
                // An empty find turns marking off and leaves searchState unchanged.
                if (ReaderCanvas.findText == null || ReaderCanvas.findText.equals("")) {
                    ReaderCanvas.highlightMatches = false;
                }
                else if (ReaderCanvas.contentText.indexOf(ReaderCanvas.findText) != -1) {
                    ReaderCanvas.highlightMatches = true;
                    ReaderCanvas.searchState = 1;
                }
                else {
                    ReaderCanvas.searchState = 2;
                }
                // Returning to menu item 5 lets its message show the result.
                ReaderCanvas.menuIndex = 5;
                this.setScreen(23, false);
                Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.instance.canvas);
            }
            if (command == this.backCommand) {
                // Back returns to the reader menu without changing the find state.
                this.setScreen(23, false);
                Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.instance.canvas);
            }
        }
    }
    
    /**
     * Send status on black, chosen by sendState: -1 sending, 0 success with continue and back
     * labels, 1 cancelled by the user, 2 failure with one line per PayManager.reasonTexts entry,
     * 16 px apart from y 26. Other values show only the black screen.
     */
    private void drawSendStatus(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.setColor(16777215);
        if (this.sendState == -1) {
            graphics.drawString("正在发送信息...", 120, 152, 17);
        }
        else if (this.sendState == 0) {
            graphics.drawString("发送成功", 120, 160, 17);
            graphics.drawString("继续", 2, 318, 36);
            graphics.drawString("返回", 238, 318, 40);
        }
        else if (this.sendState == 1) {
            graphics.drawString("用户取消发送", 120, 160, 17);
            graphics.drawString("发送", 2, 318, 36);
            graphics.drawString("返回", 238, 318, 40);
        }
        else if (this.sendState == 2) {
            graphics.drawString("发送失败", 120, 10, 17);
            for (int i = 0; i < PayManager.reasonTexts.length; ++i) {
                graphics.drawString(PayManager.reasonTexts[i], 10, 26 + (i << 4), 0);
            }
            graphics.drawString("重试", 2, 318, 36);
            graphics.drawString("返回", 238, 318, 40);
        }
    }
    
    static {
        // Small proportional plain font, used for all text.
        ReaderCanvas.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Image arrays get their sizes here; the loaders fill them by index, so each size sets how
        // many numbered files a prefix loads.
        ReaderCanvas.buttonImages = new Image[2];
        ReaderCanvas.musicImages = new Image[3];
        ReaderCanvas.notepadImages = new Image[3];
        ReaderCanvas.mainSetImages = new Image[8];
        ReaderCanvas.menuImages = new Image[12];
        ReaderCanvas.anykeyImages = new Image[9];
        ReaderCanvas.mmImages = new Image[4];
        ReaderCanvas.listImages = new Image[10];
        // Introduction text; only main menu item 5 wraps it.
        ReaderCanvas.bookText = "龟兔赛跑，乌鸦喝水，农夫和蛇，狼来了，吃不到葡萄说葡萄酸的狐狸等等众多全世界家喻户晓的经典故事，您知道它们的出处吗？没错，就是这本世界最早亦是流传最广，影响最大的寓言集《伊索寓言》。《伊索寓言》篇幅短小，形式不拘，浅显的小故事中常常闪耀着智慧的光芒，爆发出机智的火花，蕴含着深刻的寓意。它不仅是向少年儿童灌输善恶美丑观念的启蒙教材，而且是一本生活的教科书，对后世产生了极大影响，是世界上拥有读者最多的书籍，亦是影响人类文化的100本书之一。本软件完整收录了全部《伊索寓言》故事，保证原汁原味的呈现给读者，同时各种强大的阅读辅助功能和精美的界面更能完美您的感官享受。相信本软件一定会让您受益良多，爱不释手。";
        ReaderCanvas.aboutLines = new String[] { "公司名称：", "示例出版社", "示例客服：000-00000000", "内容提供：样例文化" };
        // Reader and introduction wrap widths; textColor 0 is black.
        ReaderCanvas.textWidth = 206;
        ReaderCanvas.lineWidthLimit = 220;
        ReaderCanvas.textColor = 0;
        // List and reader geometry: 32 px rows, marquee above 180 px, 9 lines per page, 24 px line
        // pitch.
        ReaderCanvas.rowHeight = 32;
        ReaderCanvas.scrollMaxWidth = 180;
        ReaderCanvas.linesPerPage = 9;
        ReaderCanvas.lineStep = 24;
        // Key help shown on the loading screen and as the last introduction page.
        ReaderCanvas.helpLines = new String[] { "按键说明:", "左软键：确定及弹出菜单", "右软键：返回及关闭菜单", "方向键：控制选项的移动", "确定键：执行当前的选项" };
        // Introduction page height in rows.
        ReaderCanvas.introRows = 11;
        // Ten entries; only the count is used, as the reader menu's item range 0..9.
        ReaderCanvas.menuLabels = new String[10];
        // Gap between the labels of the reader menu wheel.
        ReaderCanvas.menuSpacing = 27;
        // The find message starts empty.
        ReaderCanvas.searchState = 0;
        // Keys are accepted from the first frame.
        ReaderCanvas.readyToDraw = true;
    }
}
