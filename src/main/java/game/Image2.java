/*
 * Wraps a resource image that may be a grid of px by py equal frames, loading it on demand and
 * drawing it, or one frame of it, clipped to the fixed screen rectangle. Every draw method first
 * retries load when nothing is loaded, so a failed load just draws nothing. The position variants
 * turn alignment flags into an offset and pass on to the plain draw or drawFrame. deltax and
 * deltay shift both the clip and the image on every draw.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Image2 {

    public Image im;
    public int SCREENHEIGHT = 128, SCREENWIDTH = 128;
    /**
     * px and py are the frames across and down; dx and dy are one frame's size, which load sets as
     * the whole size divided by them.
     */
    public int px = 1, py = 1;
    public int wi = 0, he = 0;
    public int dx = 0;
    public int dy = 0;
    public boolean loaded;
    int deltax = 0, deltay = 0;
    private String name;

    public Image2(String name_, int n_x, int n_y, boolean load) {
        SCREENWIDTH = GameScreen.SCREENWIDTH;
        SCREENHEIGHT = GameScreen.SCREENHEIGHT;
        name = name_;
        px = n_x;
        py = n_y;
        im = null;

        loaded = false;
        if (load) {
            load();
        }
    }

    /**
     * Releases the picture; the next draw reloads it from name.
     */
    public void deLoad() {
        im = null;
        loaded = false;
    }

    // position flags: Graphics.BOTTOM, Graphics.RIGHT, 2 horizontal centre, 1 vertical centre (the
    // reverse of Graphics.HCENTER 1 and Graphics.VCENTER 2)
    public void draw(Graphics g, int x, int y, int position) {
        if (!loaded) {
            load();
        }
        if (loaded) {
            int xx = 0, yy = 0;
            // Flags are applied in order, so a centre flag overrides BOTTOM or RIGHT on the same
            // axis. For example, a 40-wide image with flag 2 gets x = (176-40)/2 = 68.
            if ((Graphics.BOTTOM & position) != 0) {
                yy = SCREENHEIGHT - dy;
            }
            if ((Graphics.RIGHT & position) != 0) {
                xx = SCREENWIDTH - dx;
            }
            if ((2 & position) != 0) {
                xx = (SCREENWIDTH - dx) / 2;
            }
            if ((1 & position) != 0) {
                yy = (SCREENHEIGHT - dy) / 2;
            }
            draw(g, xx + x, yy + y);
        }
    }

    public void draw(Graphics g, int mx, int my) {
        if (!loaded) {
            load();
        }
        if (loaded) {

            int X = wi;
            int Y = he;
            int lx = mx;
            int ly = my;


//On vérifie que l'on est dans l'écran

            if (mx + wi <= 0 || my + he <= 0) {
                return;
            }
            if (mx >= SCREENWIDTH || my >= SCREENHEIGHT) {
                return;
            }

//On vérifie si dx et dy ne sont pas en dehors des limites de l'écran
            if (lx < 0) {
                X = X + lx;
                lx = 0;
            }
            if (ly < 0) {

                Y = Y + ly;
                ly = 0;
            }


            if (mx + X > SCREENWIDTH) {
                X = SCREENWIDTH - mx;
            }

            if (my + Y > SCREENHEIGHT) {
                Y = SCREENHEIGHT - my;
            }

//On définit la zone de clips
            g.setClip(lx + deltax, ly + deltay, X, Y);
            g.drawImage(im, mx + deltax, my + deltay, 0);
        }

    }

    void drawCentered(Graphics g, int mx, int my, int image) {
        if (!loaded) {
            load();
        }
        if (loaded) {
            // Centres on one frame's size, dx by dy, each halved by shift.
            drawFrame(g, mx - (dx >> 1), my - (dy >> 1), image);
        }
    }

    void drawCentered(Graphics g, int mx, int my) {
        if (!loaded) {
            load();
        }
        if (loaded) {
            draw(g, mx - (dx >> 1), my - (dy >> 1));
        }
    }

    public void drawFrame(Graphics g, int mx, int my, int frame) {
        if (!loaded) {
            load();
        }
        if (loaded) {
            int ax = 0, ay = 0, X, Y, lx, ly, x, y;

            // Frames are numbered row by row: column frame % px, row frame / px. The whole sheet
            // is drawn shifted so that this frame lands at mx,my, and the clip hides the rest. For
            // example, with px 3 and 20-pixel frames, frame 4 is column 1, row 1, and the sheet is
            // drawn from mx-20, my-20.
            x = frame % px;
            if (x < 0) {
                x = -x;
            }
            ax = mx - x * dx;

            y = frame / px;
            ay = my - y * dy;


            X = dx;
            Y = dy;
            lx = mx;
            ly = my;


//On vérifie que l'on est dans l'écran
            if (mx + dx <= 0 || my + dy <= 0) {
                return;
            }
            if (mx >= SCREENWIDTH || my >= SCREENHEIGHT) {
                return;
            }

//On vérifie si dx et dy ne sont pas en dehors des limites de l'écran
            if (lx < 0) {
                X = X + lx;
                lx = 0;
            }
            if (ly < 0) {
                Y = Y + ly;
                ly = 0;
            }


            if (mx + X > SCREENWIDTH) {
                X = SCREENWIDTH - mx;
            }
            if (my + Y > SCREENHEIGHT) {
                Y = SCREENHEIGHT - my;
            }


            //On définit la zone de clips
            g.setClip(lx + deltax, ly + deltay, X, Y);
            g.drawImage(im, ax + deltax, ay + deltay, 0);
        }
    }

    public void drawFrame(Graphics g, int x, int y, int frame, int position) {
        if (!loaded) {
            load();
        }
        if (loaded) {
            int x2 = 0, y2 = 0;
            if ((Graphics.BOTTOM & position) != 0) {
                y2 = SCREENHEIGHT - dy;
            }
            if ((Graphics.RIGHT & position) != 0) {
                x2 = SCREENWIDTH - dx;
            }
            if ((2 & position) != 0) {
                x2 = (SCREENWIDTH - dx) / 2;
            }
            if ((1 & position) != 0) {
                y2 = (SCREENHEIGHT - dy) / 2;
            }
            drawFrame(g, x + x2, y + y2, frame);
        }
    }

    /**
     * Any exception, such as a missing resource, leaves loaded false and is swallowed; the caller
     * sees only the return value.
     */
    public boolean load() {
        try {
            im = Image.createImage(name);
            wi = im.getWidth();
            he = im.getHeight();
            dx = wi / px;
            dy = he / py;
            loaded = true;

        } catch (Exception e) {
            loaded = false;
        }
        return loaded;
    }
}
