/*
 * Drives the whole game from one thread on a fixed 176x220 full-screen canvas. run first loops on
 * a six-flag language picker, then loads that language's texts and starts the music. It shows a
 * splash until paint has counted splash down, and after that hands control to whichever of Menu,
 * Play, Galery, Help or Credits is non-null, calling its run every 30 ms and repainting; each
 * screen's return value swaps in the next. Choosing quit ends in a scrolling closing text with two
 * key choices before the midlet quits. paint reads the same fields and draws whichever screen is
 * active.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

class GameScreen extends GameCanvas implements Runnable {

    public static final int SCREENHEIGHT = 220;
    public static final int SCREENWIDTH = 176;
    /**
     * paint decrements this while run polls it from its own thread, hence volatile.
     */
    volatile int splash = 20;
    boolean vibrate = true;
    Menu menu = null;
    Play play = null;
    Help help = null;
    Credits credits = null;
    Galery galery = null;
    int level;
    Image2 I2Back, I2Flags = new Image2("/gfx/flags.png", 2, 6, true);
    int iChoosedLang = 0;
    boolean bChooseLang = true, bDrawWap = false;
    int iDrawWap = 0;
    String RECNAME = "records";
    game_2 midlet;
    MultiOutPut mu;

    public GameScreen(game_2 midlet_) {


        super(false);
        setFullScreenMode(true);
        midlet = midlet_;

        new Thread(this).start();
        I2Back = new Image2("/gfx/mediaplazza.png", 1, 1, true);
    }

    /**
     * Reads the completed-level count from slot 1 of hiscore's iInts and clamps it to 0..10 for
     * the gallery.
     */
    int getLevelsCompleted() {
        hiscore recset = new hiscore();
        int r = recset.iInts[1];
        if (r > 10) {
            r = 10;
        }
        if (r < 0) {
            r = 0;
        }
        recset = null;
        System.gc();
        return r;
    }

    public void keyPressed(int key) {
        mu.keyPressed(key);

    }

    public void keyReleased(int key) {
        mu.keyReleased(key);

    }

    public void paint(Graphics g) {
        // run() nulls these fields while the host may be painting, so each is read once.
        Image2 I2Flags = this.I2Flags, I2Back = this.I2Back;
        Menu menu = this.menu;
        Play play = this.play;
        Help help = this.help;
        Credits credits = this.credits;
        Galery galery = this.galery;
        if (bDrawWap) {
            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
            g.setFont(f);
            g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
            g.setColor(0, 0, 0);

            iDrawWap += 2;
            // The text scrolls 2 pixels per paint. It is shown until it has travelled the screen
            // height plus its line count plus one more line: 5 lines of a 20-pixel font scroll for
            // 220+6*20=340 pixels, and then the fixed texts 22 and 23 replace it.
            if (iDrawWap < SCREENHEIGHT + (mu.iTextLast[2] - mu.iTextFirst[2] + 2) * f.getHeight()) {
                int iL;
                int iY = SCREENHEIGHT - iDrawWap;
                for (iL = mu.iTextFirst[2]; iL <= mu.iTextLast[2]; iL++) {
                    String s = mu.sTrad[iL];
                    g.drawString(s, (SCREENWIDTH - f.stringWidth(s)) >> 1, iY, 0);
                    iY += f.getHeight();
                }
            } else {
                String s = mu.sTrad[22];
                g.drawString(s, (SCREENWIDTH - f.stringWidth(s)) >> 1, (SCREENHEIGHT - f.getHeight()) >> 1, 0);
                s = mu.sTrad[23];
                g.drawString(s, (SCREENWIDTH - f.stringWidth(s)) >> 1, (SCREENHEIGHT + f.getHeight()) >> 1, 0);
            }
            // Texts 0 and 1 are drawn in the bottom-left and bottom-right corners whichever phase
            // is showing.
            g.drawString(mu.sTrad[0], 0, SCREENHEIGHT - f.getHeight() - 1, 0);
            g.drawString(mu.sTrad[1], SCREENWIDTH - f.stringWidth(mu.sTrad[1]) - 1, SCREENHEIGHT - f.getHeight() - 1, 0);
            return;
        }
        if (bChooseLang && I2Flags != null) {
            int iY = 27;
            g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
            // Six rows 27 pixels apart from y 27, centred by position flag 2. Flag frames come in
            // pairs: frame 2i shows language i selected and 2i+1 unselected.
            for (int i = 0; i < 6; i++) {

                if (iChoosedLang == i) {
                    I2Flags.drawFrame(g, 0, iY, i * 2, 2);
                } else {
                    I2Flags.drawFrame(g, 0, iY, 1 + i * 2, 2);
                }
                iY += 27;
            }
        } else //choix de langue fini
        {
            // splash only counts down here, once per paint; run() builds the menu once it is at 1
            // or below, as two paints may pass between its checks.
            if (splash > 0) {
                splash--;
                g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
                if (I2Back != null) {
                    I2Back.draw(g, 0, 0, Graphics.VCENTER | Graphics.HCENTER);
                }
            }

            if (play != null) {
                play.paint(g);
            }

            if (menu != null) {
                menu.paint(g);
            }

            if (help != null) {
                help.paint(g);
            }

            if (credits != null) {
                credits.paint(g);
            }

            if (galery != null) {
                galery.paint(g);
            }
        }


    }

    /**
     * Runs on the thread the constructor starts and makes all screen changes; mu is built here
     * before any loop reads keys.
     */
    public void run() {

        mu = new MultiOutPut(1);
        boolean bDone = false;
        String s_lang[] = {"fr", "de", "en", "es", "it", "pt"};


        // Up/left and down/right move the highlight with wrap-around over the six languages, so up
        // from 0 gives 5. Confirming clears bChooseLang and drops the flag image, so paint moves
        // on to the splash.
        while (bChooseLang) {
            if (mu.left || mu.key_num[4]||mu.key_num[2]||mu.up) //monter d'un choix

            {
                mu.resetKeys();
                iChoosedLang--;
                if (iChoosedLang < 0) {
                    iChoosedLang = 5;
                }

            }
            if (mu.right || mu.key_num[6]||mu.key_num[8]||mu.down) //descendre d'un Choix

            {
                mu.resetKeys();
                iChoosedLang++;
                if (iChoosedLang > 5) {
                    iChoosedLang = 0;
                }
            }
            if (mu.menu_left||mu.key_num[5]) { //OK
                mu.resetKeys();
                bChooseLang = false;
                I2Flags = null;

            }
            repaint();
            sleep(50);

        }
        // iChoosedLang indexes s_lang the same way it indexes the flag rows, so row i loads text
        // set i.
        mu.loadTradManually(s_lang[iChoosedLang]);

        mu.loadMidiWaveFile("/level/music.mid", true, true, 0);

        bDone = false;
        mu.startMusic(0);
        while (!bDone) {
            // The splash image is dropped and collected before the menu loads its own images.
            if (splash <= 1 && menu == null) {
                I2Back = null;
                System.gc();


                menu = new Menu(mu);
            }
            if (splash > 0) {
                repaint();
            }

            // Each inner loop keeps control until its screen is set to null, and by then the next
            // screen has been created. The loops are ordered so that a return to the menu from
            // Play, Help, Credits or the gallery is picked up on the next outer pass.
            while (menu != null) {
                int choix_menu = menu.run();
                repaint();
                // Choice values are the menu index plus 1. Choice 3, the music toggle, is handled
                // inside Menu and never returned, so for it the menu stays.
                if (choix_menu == 1 || choix_menu == 2 || choix_menu == 4 || choix_menu == 5 || choix_menu == 6) //menu choice
                {
                    menu = null;
                    System.gc();
                }

                if (choix_menu == 1) //play
                {

                    level = 0;


                    play = new Play(level, mu, 145, 41, 175, 110, 154, 140);
                }
                if (choix_menu == 2) //galery
                {
                    galery = new Galery(getLevelsCompleted(), mu, 9, 59);
                }

                if (choix_menu == 4) //help
                {
                    help = new Help(mu);
                }
                if (choix_menu == 5) //credits
                {
                    credits = new Credits(mu);
                }
                // menu is already null, so the inner loop ends, the other loops are skipped and
                // the outer loop exits to the closing screen.
                if (choix_menu == 6) //quit
                {
                    bDone = true;
                }

                sleep(30);
            }

            while (play != null) {
                int choix_play = play.run();
                repaint();
                if (choix_play != 0) {
                    if (choix_play == -1) {
                        play = null;
                        menu = new Menu(mu);
                    }
                    // Play reports a finished level as 100 plus the completed count. For example,
                    // 103 stores 3 if it is higher than the saved value, then the next level
                    // starts.
                    if (choix_play > 99) {
                        setLevelsCompleted(choix_play - 100);
                        play.startLevel(++play.iLevel);

                    }
                }

                sleep(30);
            }
            while (help != null) {
                int choix_help = help.run();
                repaint();
                if (choix_help == 1) {
                    help = null;
                    System.gc();
                    menu = new Menu(mu);
                }
                sleep(30);
            }
            while (credits != null) {
                int choix_credit = credits.run();
                repaint();
                if (choix_credit == 1) {
                    credits = null;
                    System.gc();
                    menu = new Menu(mu);
                }
                sleep(30);
            }




            while (galery != null) {
                int choix_galery = galery.run();
                repaint();
                if (choix_galery == 1) //quitte galerie
                {
                    galery = null;
                    System.gc();
                    menu = new Menu(mu);
                }
                sleep(30);
            }
        }

        mu.stopMusic();
        boolean bGotoWapPremium = false;
        bDrawWap = true;
        // Only menu_left leads to the platform request, while either key ends the loop. A failed
        // request is ignored, so quit still runs.
        while (bDrawWap) {
            if (mu.menu_left) {

                bDrawWap = false;
                bGotoWapPremium = true;
            }
            if (mu.menu_right) {


                bDrawWap = false;
            }

            repaint();
            sleep(50);
        }
        if (bGotoWapPremium) {
            try {

                midlet.platformRequest("http://portal.example/games");
            } catch (Exception e) {

            }
        }
        midlet.quit();
    }

    /**
     * Writes only when the new count beats the stored one, so replaying an earlier level cannot
     * lower it.
     */
    void setLevelsCompleted(int completed) {
        hiscore recset = new hiscore();
        if (recset.iInts[1] < completed) {
            recset.saveInt(1, completed);
        }

        recset.closeRecStore();
        recset = null;
        System.gc();

    }

    /**
     * An interruption just cuts the pause short.
     */
    public void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
        }
    }
}
