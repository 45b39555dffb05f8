/*
 * Draws and drives the main menu of six entries, where index 2 is a music on/off toggle that is
 * hidden when mu.bUseOptions is false. run moves the highlighted index with up and down, skipping
 * index 2 when it is hidden. On confirm it either toggles the music in place or returns the index
 * plus 1 for GameScreen to act on. paint spaces the entries evenly and draws the animated cursors
 * beside the highlight.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Menu {

    Image2 back;
    int frames = 0;
    public int SCREENWIDTH = GameScreen.SCREENWIDTH, SCREENHEIGHT = GameScreen.SCREENHEIGHT;
    int menu = 0;
    Image2 I2Curseur_L;
    Image2 I2Curseur_R;
    MultiOutPut mu;

    public Menu(MultiOutPut mu_) {

        mu = mu_;
        back = new Image2("/gfx/menuscreen.png", 1, 1, true);
        I2Curseur_L = new Image2("/gfx/curseur anim.png", 3, 1, true);
        I2Curseur_R = new Image2("/gfx/curseur anim2.png", 3, 1, true);

    }

    public void paint(Graphics g) {
        frames++;
        back.draw(g, 0, 0);

        int y = 4 + SCREENHEIGHT / 4;
        int Y;

        int iNofMenu = 6;
        if (!mu.bUseOptions) {
            iNofMenu--;
        }

        // Rows spread the entries between a quarter of the screen and a fifth from the bottom. For
        // example, with six entries the spacing is (220-59-44)/5 = 23 pixels.
        Y = (SCREENHEIGHT - y - SCREENHEIGHT / 5) / (iNofMenu - 1);
        for (int j = 0; j < 6; j++) {
            if (j == 2 && !mu.bUseOptions) {
                j++;
            }
            // 2 = horizontally centred
            if (j != 2) {
                mu.print(g, 0, y, 3 + j, 2);
            } else {
                if (mu.useMusic) {
                    mu.print(g, 0, y, 9, 2);
                } else {
                    mu.print(g, 0, y, 10, 2);
                }
            }


            if (menu == j) {
                // The cursor frames advance every 4 paints; the right cursor plays its frames in
                // reverse and is anchored to the right edge.
                I2Curseur_L.drawFrame(g, 2, y - (I2Curseur_L.dy >> 1), (frames >> 2) % 3);
                I2Curseur_R.drawFrame(g, -2, y - (I2Curseur_R.dy >> 1), 2 - (frames >> 2) % 3, Graphics.RIGHT);
            }
            y += Y;
        }

        mu.print(g, 1, -1, 0, Graphics.BOTTOM);


    }

    public int run() {
        if (mu.up) {
            menu--;
            if (menu < 0) {
                menu = 5;
            }
            if (!mu.bUseOptions && menu == 2) {
                menu = 1;
            }
            mu.up = false;
        }
        if (mu.down) {
            menu++;
            if (menu == 6) {
                menu = 0;
            }
            if (!mu.bUseOptions && menu == 2) {
                menu = 3;
            }
            mu.down = false;
        }
        if (mu.menu_left||mu.key_num[5]) {
            mu.resetKeys();
            if (menu == 2) {
                if (mu.useMusic) {
                    mu.stopMusic();
                    mu.useMusic = false;
                } else {
                    mu.useMusic = true;
                    mu.startMusic();
                }

            } else {
                return menu + 1;
            }
        }

        return 0;
    }
}
