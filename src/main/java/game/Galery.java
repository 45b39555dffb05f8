/*
 * Shows one unlocked picture at a time over the gallery backdrop. run slides the picture up until
 * its top reaches ytopleft; on a step key it slides the picture down, loads the next or previous
 * one and slides that one up. paint draws the picture at SCREENHEIGHT - iPos, and run returns 1
 * when mu.menu_right is set.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Galery {

    private final int NOFIMAGES = 10;
    Image2 I2Image = null;
    Image2 back;
    MultiOutPut mu;
    int frames = 0;
    int xtopleft, ytopleft;
    boolean bUp = true, bDown = false;
    int iPos = 0;
    int levelsDone;
    private int SPEED = 4;
    int menu_choose = 0;
    int iImage = 0, iDNext = 0;

    public Galery(int levelsCompleted, MultiOutPut mu_, int x, int y) {
        mu = mu_;
        // The count is capped at NOFIMAGES, so at most ten pictures cycle. With none, no picture
        // is loaded and it never moves, since stepping needs more than one.
        if (levelsCompleted > NOFIMAGES) {
            levelsCompleted = NOFIMAGES;
        }
        levelsDone = levelsCompleted;


        xtopleft = x;
        ytopleft = y;
        back = new Image2("/gfx/galerie.png", 1, 1, true);
        if (levelsDone > 0) {
            I2Image = new Image2("/gfx/bg1.png", 1, 1, true);
        }

        if (Play.bDoubleSpeed) {
            SPEED *= 2;
        }
    }

    public void paint(Graphics g) {
        frames++;
        back.draw(g, 0, 0);

        // run() may release the image while this paints, so it is read once.
        Image2 I2Image = this.I2Image;
        if (I2Image != null) {
            I2Image.draw(g, xtopleft, GameScreen.SCREENHEIGHT - iPos);
        }
        mu.print(g, -1, -1, 2, Graphics.BOTTOM | Graphics.RIGHT);
        if (levelsDone > 1) {
            mu.print(g, -1, 1, 19, Graphics.BOTTOM);
        }
    }

    public int run() {
        if (bUp && I2Image != null) {
            iPos += SPEED;
            // The slide stops when the picture's top, at SCREENHEIGHT - iPos, reaches ytopleft;
            // with ytopleft 59 that is iPos 161.
            if (iPos >= GameScreen.SCREENHEIGHT - ytopleft) {
                iPos = GameScreen.SCREENHEIGHT - ytopleft;
                bUp = false;

            }
        }
        if (bDown) {
            iPos -= SPEED;
            if (iPos <= 0) {
                iPos = 0;
                bDown = false;
                // iImage wraps both ways: stepping +1 from levelsDone-1 gives 0, and -1 from 0
                // gives levelsDone-1. For example, with 4 pictures, 3+1 becomes 0.
                iImage += iDNext;
                if (iImage == levelsDone) {
                    iImage = 0;
                }
                if (iImage == -1) {
                    iImage = levelsDone - 1;
                }
                // The old picture is released and collected first, so its memory can be freed
                // before the next one loads.
                I2Image = null;

                System.gc();
                I2Image = new Image2("/gfx/bg" + (iImage + 1) + ".png", 1, 1, true);
                bUp = true;
            }
        }


        if (mu.up || mu.left||mu.key_num[2]||mu.key_num[4]) //touche haut
        {
            mu.resetKeys();
            if (levelsDone > 1) {
                iDNext = -1;
                bUp = false;
                bDown = true;
            }

        }

        if (mu.down || mu.right||mu.key_num[8]||mu.key_num[6]||mu.menu_left||mu.key_num[5]) //touche bas
        {
            mu.resetKeys();
            if (levelsDone > 1) {
                iDNext = 1;
                bUp = false;
                bDown = true;
            }

        }
        if (mu.menu_right)
        {
            mu.resetKeys();
            return 1;
        }
        return 0;
    }
}
