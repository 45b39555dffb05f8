package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it shows the one GameScreen, whose thread runs the whole game and calls quit() last.
 */
public class game_2 extends MIDlet {

    GameScreen screen = null;

    protected void startApp() {
        // A resume after pauseApp shows the same screen again.
        if (screen == null) {
            screen = new GameScreen(this);
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void quit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
