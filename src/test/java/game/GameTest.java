/*
 * Runs the MIDlet end to end in a headless MicroEmulator host with an in-memory record store: each
 * test starts it, finds the new game_2 and its GameScreen, then sends key codes through
 * screen.keyPressed and polls screen state with waitUntil until the game thread has reacted. The
 * later tests use MultiOutPut and Play directly, calling run() themselves with no host.
 */
package game;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Display;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test starts the MIDlet headless, as MicroEmulator starts it, with its records in memory.
 */
public class GameTest {

    /**
     * The codes MultiOutPut.keyPressed maps: -1 up, -2 down, -5 sets key_num[5], -6 menu_left, -7
     * menu_right.
     */
    static final int UP = -1, DOWN = -2, OK = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * Static so it outlives each test instance; start skips a current MIDlet equal to it, so a
     * test never picks up the one the previous test started.
     */
    static game_2 last;
    game_2 midlet;
    GameScreen screen;

    @Before
    public void start() throws InterruptedException {
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "game.game_2"});
        // The host builds the MIDlet and shows its screen a moment after it returns.
        for (int i = 0; i < 300 && screen == null; i++) {
            Thread.sleep(10);
            // Polls up to 300 times every 10 ms, about three seconds, for a MIDlet other than the
            // last one.
            if (MIDletBridge.getCurrentMIDlet() instanceof game_2 && MIDletBridge.getCurrentMIDlet() != last) {
                midlet = (game_2) MIDletBridge.getCurrentMIDlet();
                screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
            }
        }
        last = midlet;
        // Every key press goes through mu, so nothing is sent before the screen has one.
        waitUntil(() -> screen.mu != null);
    }

    /** Waits for done while the host runs the game and paints its screen. */
    void waitUntil(BooleanSupplier done) {
        // A 30 second limit; past it assertTrue fails the test instead of letting it hang.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            screen.sleep(10);
        }
    }

    /** Chooses the language of flag row lang and waits for the menu. */
    void toMenu(int lang) {
        for (int i = 0; i < lang; i++) {
            // A key flag stays set until the screen resets it, so each press waits for the choice
            // to change; a second DOWN sent before then would set the same flag again and be lost.
            int before = screen.iChoosedLang;
            screen.keyPressed(DOWN);
            waitUntil(() -> screen.iChoosedLang != before);
        }
        screen.keyPressed(OK);
        waitUntil(() -> screen.menu != null);
    }

    /** Moves the menu cursor down to entry and presses OK. */
    void choose(int entry) {
        for (int i = 0; i < entry; i++) {
            screen.keyPressed(DOWN);
            // The cleared flag shows the menu has spent the press before the next one.
            waitUntil(() -> !screen.mu.down);
        }
        screen.keyPressed(OK);
    }

    @Test
    public void chosenLanguageReachesTheMenu() {
        toMenu(1);
        assertEquals("Spielen", screen.mu.sTrad[3]);
        screen.sleep(200);
        assertNotNull("OK on the language choice opens nothing more", screen.menu);
        assertNull(screen.play);
    }

    @Test
    public void helpAndCreditsReturnToTheMenu() {
        toMenu(2);
        choose(3);
        waitUntil(() -> screen.help != null);
        // Help goes back to the menu with no key pressed.
        waitUntil(() -> screen.menu != null);
        assertNull("help ends once its last line has left the top", screen.help);
        choose(4);
        waitUntil(() -> screen.credits != null);
        screen.keyPressed(SOFT_RIGHT);
        waitUntil(() -> screen.menu != null);
        assertNull(screen.credits);
    }

    @Test
    public void musicEntrySwitchesMusic() {
        toMenu(2);
        choose(2);
        waitUntil(() -> !screen.mu.useMusic);
        screen.keyPressed(OK);
        waitUntil(() -> screen.mu.useMusic);
        assertNotNull(screen.menu);
    }

    @Test
    public void solvedLevelIsSavedAndTheNextStarts() {
        toMenu(2);
        choose(0);
        waitUntil(() -> screen.play != null);
        Play play = screen.play;
        // One move from solved: the last tile stands right of the hole.
        play.board = new int[]{0, 1, 2, 3, 4, 5, 6, 8, 7};
        play.iHole = 7;
        screen.keyPressed('4');
        waitUntil(() -> play.bSolved);
        // Once solved, OK makes run return 100 + 0 + 1 = 101; the test expects level 1 next and a
        // saved count of 1.
        screen.keyPressed(OK);
        waitUntil(() -> play.iLevel == 1 && !play.bSolved);
        assertEquals(1, screen.getLevelsCompleted());
        screen.keyPressed(SOFT_RIGHT);
        waitUntil(() -> screen.menu != null);
        assertNull(screen.play);
    }

    @Test
    public void closingPromptEndsTheMidlet() {
        toMenu(2);
        screen.keyPressed(UP);
        waitUntil(() -> !screen.mu.up);
        screen.keyPressed(OK);
        waitUntil(() -> screen.bDrawWap);
        screen.keyPressed(SOFT_RIGHT);
        waitUntil(() -> MIDletBridge.getMIDletContext(midlet) == null);
    }

    @Test
    public void savedCountOnlyRisesAndIsClamped() {
        // The fresh in-memory store starts at 0; the test expects the count never to fall and to
        // stop at 10.
        assertEquals(0, screen.getLevelsCompleted());
        screen.setLevelsCompleted(3);
        screen.setLevelsCompleted(2);
        assertEquals(3, screen.getLevelsCompleted());
        screen.setLevelsCompleted(12);
        assertEquals(10, screen.getLevelsCompleted());
    }

    @Test
    public void everyLanguageLoadsItsBlocksAndPrintedTexts() {
        // Texts the screens print, each of which must be non-empty in every language.
        int[] printed = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 19, 22, 23};
        MultiOutPut mu = new MultiOutPut(0);
        for (String lang : new String[]{"fr", "de", "en", "es", "it", "pt"}) {
            mu.loadTradManually(lang);
            for (int b = 0; b < 3; b++) {
                assertTrue(lang, mu.iTextFirst[b] <= mu.iTextLast[b]);
                // The line after each block's last text must be the "*" that ends it.
                assertEquals(lang, "*", mu.sTrad[mu.iTextLast[b] + 1]);
            }
            for (int id : printed) {
                assertTrue(lang + " " + id, mu.sTrad[id].length() > 0);
            }
        }
    }

    @Test
    public void tapStaysSetUntilReset() {
        MultiOutPut mu = new MultiOutPut(0);
        mu.keyPressed(OK);
        mu.keyPressed('3');
        mu.keyPressed(SOFT_LEFT);
        // keyReleased clears nothing, so the three flags are still set.
        mu.keyReleased(OK);
        mu.keyReleased('3');
        mu.keyReleased(SOFT_LEFT);
        assertTrue(mu.key_num[5] && mu.key_num[3] && mu.menu_left);
        mu.resetKeys();
        assertFalse(mu.key_num[5] || mu.key_num[3] || mu.menu_left);
    }

    @Test
    public void movesTowardsTheEdgeLeaveTheBoard() {
        MultiOutPut mu = new MultiOutPut(0);
        Play play = new Play(0, mu, 145, 41, 175, 110, 154, 140);
        // Tile 1 stands in cell 0 and the hole in cell 8, the bottom-right corner.
        int[] board = {1, 0, 2, 3, 4, 5, 6, 7, 8};
        play.board = board.clone();
        play.iHole = 8;
        // up calls move(1, 0): row 2 + 1 = 3 is off the board. key_num[4] calls move(0, 1): column
        // 3 is off too, so the board stays as it was.
        mu.up = true;
        assertEquals(0, play.run());
        mu.key_num[4] = true;
        assertEquals(0, play.run());
        assertArrayEquals(board, play.board);
        mu.menu_right = true;
        assertEquals(-1, play.run());
    }

    @Test
    public void startedLevelIsNeverSolved() {
        Play play = new Play(0, new MultiOutPut(0), 145, 41, 175, 110, 154, 140);
        for (int level = 0; level < 200; level++) {
            // level % 12 takes levels 10 and 11, which reuse the pictures of levels 0 and 1.
            play.startLevel(level % 12);
            assertNotEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8]", java.util.Arrays.toString(play.board));
            // With no key set, run moves nothing, so the shuffled board stays unsolved.
            assertEquals(0, play.run());
            assertFalse(play.bSolved);
        }
    }
}
