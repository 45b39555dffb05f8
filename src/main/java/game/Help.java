/*
 * Scrolls the help text block upward one pixel per tick over the menu background, or over a flat
 * colour fill if that image is absent. run returns 1 on a confirm or soft key, or once paint has
 * found every line above the top.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Help {

    private static final int SPEED = 1;
    MultiOutPut mu;
    int iPos = 0;
    Image2 I2Back;
    boolean bOutofscreen = false;

    public Help(MultiOutPut mu_) {
        mu = mu_;

        I2Back = new Image2("/gfx/menuscreen.png", 1, 1, true);
        iPos = 0;
    }

    public void paint(Graphics g) {

        if (I2Back != null) {
            I2Back.draw(g, 0, 0);
        } else {
            g.setClip(0, 0, GameScreen.SCREENWIDTH, GameScreen.SCREENHEIGHT);
            g.setColor(220, 170, 244);
            g.fillRect(0, 0, GameScreen.SCREENWIDTH, GameScreen.SCREENHEIGHT);
        }
        bOutofscreen = true;
        for (int iL = mu.iTextFirst[1]; iL <= mu.iTextLast[1]; iL++) {

            // Line k sits k line heights below the bottom edge, minus iPos. For example, with
            // 12-pixel lines, line k=3 at iPos 100 is drawn at 220+36-100=156.
            int iY = GameScreen.SCREENHEIGHT + ((iL - mu.iTextFirst[1]) * mu.iCharSizeY[0]) - iPos;


            if (iY >= -mu.iCharSizeY[0] - 3) {
                bOutofscreen = false;
                if (iY <= GameScreen.SCREENHEIGHT) {
                    // 2 = horizontally centred
                    mu.print(g, 0, iY, iL, 2);
                }

            }
        }
    }

    public int run() {

        if (mu.menu_left || mu.menu_right||mu.key_num[5] || bOutofscreen) {
            mu.resetKeys();
            return 1;
        }
        iPos += SPEED;
        return 0;
    }
}
