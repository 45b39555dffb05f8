package game;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * What every screen shares: the key flags, the texts of the chosen language and the music.
 */
public class MultiOutPut {

    public boolean up, down, left, right, menu_left, menu_right;
    public boolean[] key_num = new boolean[10];
    public String[] sTrad;
    // Blocks after the 24 single-line texts: 0 credits, 1 help, 2 closing text.
    public int[] iTextFirst = new int[3], iTextLast = new int[3];
    public int[] iCharSizeY = new int[1];
    public boolean bUseOptions;
    public boolean useMusic = true;
    private Font font;
    private Player[] players;
    private int iMusic = 0;

    public MultiOutPut(int iNofSounds) {
        players = new Player[iNofSounds];
        bUseOptions = iNofSounds > 0;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        iCharSizeY[0] = font.getHeight();
    }

    // A flag stays set until the screen that reads it clears it.
    public void keyPressed(int key) {
        if (key == -1) {
            up = true;
        } else if (key == -2) {
            down = true;
        } else if (key == -3) {
            left = true;
        } else if (key == -4) {
            right = true;
        } else if (key == -5) {
            key_num[5] = true;
        } else if (key == -6) {
            menu_left = true;
        } else if (key == -7) {
            menu_right = true;
        } else if (key >= '0' && key <= '9') {
            key_num[key - '0'] = true;
        }
    }

    // Releasing clears nothing, so a tap shorter than one turn of a screen's loop still counts.
    public void keyReleased(int key) {
    }

    public void resetKeys() {
        up = down = left = right = menu_left = menu_right = false;
        for (int i = 0; i < 10; i++) {
            key_num[i] = false;
        }
    }

    /**
     * Reads /lang/<lang>.txt, one text a line; after text 23 come the three blocks, each ended by a
     * line holding only "*".
     */
    public void loadTradManually(String lang) {
        Vector lines = new Vector();
        try {
            InputStream is = getClass().getResourceAsStream("/lang/" + lang + ".txt");
            InputStreamReader r = new InputStreamReader(is, "UTF-8");
            StringBuffer sb = new StringBuffer();
            int c;
            while ((c = r.read()) != -1) {
                if (c == '\n') {
                    lines.addElement(sb.toString());
                    sb.setLength(0);
                } else if (c != '\r' && c != 0xFEFF) {
                    sb.append((char) c);
                }
            }
            if (sb.length() > 0) {
                lines.addElement(sb.toString());
            }
            r.close();
        } catch (Exception e) {
        }
        sTrad = new String[lines.size()];
        lines.copyInto(sTrad);
        int iL = 24;
        for (int b = 0; b < 3; b++) {
            iTextFirst[b] = iL;
            while (iL < sTrad.length && !sTrad[iL].equals("*")) {
                iL++;
            }
            iTextLast[b] = iL - 1;
            iL++;
        }
    }

    /**
     * Draws text iText offset by x, y from where position puts it, with Image2's flags:
     * Graphics.BOTTOM, Graphics.RIGHT, 2 horizontal centre, 1 vertical centre.
     */
    public void print(Graphics g, int x, int y, int iText, int position) {
        String s = sTrad[iText];
        int xx = 0, yy = 0;
        if ((Graphics.BOTTOM & position) != 0) {
            yy = GameScreen.SCREENHEIGHT - font.getHeight();
        }
        if ((Graphics.RIGHT & position) != 0) {
            xx = GameScreen.SCREENWIDTH - font.stringWidth(s);
        }
        if ((2 & position) != 0) {
            xx = (GameScreen.SCREENWIDTH - font.stringWidth(s)) / 2;
        }
        if ((1 & position) != 0) {
            yy = (GameScreen.SCREENHEIGHT - font.getHeight()) / 2;
        }
        g.setClip(0, 0, GameScreen.SCREENWIDTH, GameScreen.SCREENHEIGHT);
        g.setFont(font);
        g.setColor(0, 0, 0);
        g.drawString(s, xx + x, yy + y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Where the device gives no player, the slot stays empty and the game goes on silent.
     */
    public void loadMidiWaveFile(String name, boolean bMidi, boolean bLoop, int slot) {
        try {
            InputStream is = getClass().getResourceAsStream(name);
            Player p = Manager.createPlayer(is, bMidi ? "audio/midi" : "audio/x-wav");
            if (bLoop) {
                p.setLoopCount(-1);
            }
            players[slot] = p;
        } catch (Exception e) {
            players[slot] = null;
        }
    }

    public void startMusic(int slot) {
        iMusic = slot;
        if (useMusic && players[slot] != null) {
            try {
                players[slot].start();
            } catch (Exception e) {
            }
        }
    }

    public void startMusic() {
        startMusic(iMusic);
    }

    public void stopMusic() {
        if (players[iMusic] != null) {
            try {
                players[iMusic].stop();
            } catch (Exception e) {
            }
        }
    }
}
