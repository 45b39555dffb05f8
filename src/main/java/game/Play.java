package game;

import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * The game: each level is a sliding puzzle of its picture, cut 3 by 3 with the last cell as the
 * hole. A gauge fills with the tiles that stand in their place.
 */
public class Play {

    static boolean bDoubleSpeed = false;
    private static final int SIZE = 3, HOLE = SIZE * SIZE - 1;
    int iLevel;
    MultiOutPut mu;
    Image2 I2Picture;
    // board[cell] is the tile standing in that cell; tile HOLE is the hole.
    int[] board = new int[SIZE * SIZE];
    int iHole;
    boolean bSolved;
    int gaugeLeft, gaugeTop, gaugeRight, gaugeBottom, levelX, levelY;
    private Random random = new Random();

    public Play(int level, MultiOutPut mu_, int gaugeLeft_, int gaugeTop_, int gaugeRight_,
                int gaugeBottom_, int levelX_, int levelY_) {
        mu = mu_;
        gaugeLeft = gaugeLeft_;
        gaugeTop = gaugeTop_;
        gaugeRight = gaugeRight_;
        gaugeBottom = gaugeBottom_;
        levelX = levelX_;
        levelY = levelY_;
        startLevel(level);
    }

    /**
     * Lays the tiles in order and shuffles them by random legal moves of the hole, more at higher
     * levels, until the board is not solved. Levels past the tenth reuse the pictures.
     */
    public void startLevel(int level) {
        iLevel = level;
        I2Picture = null;
        System.gc();
        I2Picture = new Image2("/gfx/bg" + (level % 10 + 1) + ".png", SIZE, SIZE, true);
        for (int i = 0; i < board.length; i++) {
            board[i] = i;
        }
        iHole = HOLE;
        int moves = 20 + 10 * level;
        do {
            for (int i = 0; i < moves; i++) {
                int d = random.nextInt(4);
                move(d == 0 ? 1 : d == 1 ? -1 : 0, d == 2 ? 1 : d == 3 ? -1 : 0);
            }
        } while (isSolved());
        bSolved = false;
    }

    /**
     * Swaps the hole with the tile drow rows and dcol columns away from it; where there is no such
     * tile, nothing moves.
     */
    private void move(int drow, int dcol) {
        int row = iHole / SIZE + drow, col = iHole % SIZE + dcol;
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE) {
            return;
        }
        int cell = row * SIZE + col;
        board[iHole] = board[cell];
        board[cell] = HOLE;
        iHole = cell;
    }

    private int tilesInPlace() {
        int n = 0;
        for (int i = 0; i < board.length; i++) {
            if (board[i] == i) {
                n++;
            }
        }
        return n;
    }

    private boolean isSolved() {
        return tilesInPlace() == board.length;
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, GameScreen.SCREENWIDTH, GameScreen.SCREENHEIGHT);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, GameScreen.SCREENWIDTH, GameScreen.SCREENHEIGHT);
        // startLevel may release the picture while this paints.
        Image2 picture = I2Picture;
        if (picture != null && picture.loaded) {
            int bx = (gaugeLeft - picture.wi) / 2, by = (GameScreen.SCREENHEIGHT - picture.he) / 2;
            for (int i = 0; i < board.length; i++) {
                // Once solved the hole's tile shows too, completing the picture.
                if (board[i] != HOLE || bSolved) {
                    picture.drawFrame(g, bx + (i % SIZE) * picture.dx, by + (i / SIZE) * picture.dy, board[i]);
                }
            }
        }
        g.setClip(0, 0, GameScreen.SCREENWIDTH, GameScreen.SCREENHEIGHT);
        g.setColor(0, 0, 0);
        g.drawRect(gaugeLeft, gaugeTop, gaugeRight - gaugeLeft, gaugeBottom - gaugeTop);
        int filled = (gaugeBottom - gaugeTop) * tilesInPlace() / board.length;
        g.fillRect(gaugeLeft, gaugeBottom - filled, gaugeRight - gaugeLeft, filled);
        g.drawString(String.valueOf(iLevel + 1), levelX, levelY, Graphics.TOP | Graphics.LEFT);
        mu.print(g, -1, -1, 2, Graphics.BOTTOM | Graphics.RIGHT);
        if (bSolved) {
            mu.print(g, 0, 0, 11, 3);
        }
    }

    /**
     * Returns -1 on the right soft key, 100 + the levels completed on OK once solved, else 0.
     */
    public int run() {
        if (mu.menu_right) {
            mu.resetKeys();
            return -1;
        }
        if (bSolved) {
            if (mu.menu_left || mu.key_num[5]) {
                mu.resetKeys();
                return 100 + iLevel + 1;
            }
            return 0;
        }
        if (mu.up || mu.key_num[2]) {
            move(1, 0);
        } else if (mu.down || mu.key_num[8]) {
            move(-1, 0);
        } else if (mu.left || mu.key_num[4]) {
            move(0, 1);
        } else if (mu.right || mu.key_num[6]) {
            move(0, -1);
        }
        // Keys read before the solve, OK among them, are spent here.
        mu.resetKeys();
        bSolved = isSolved();
        return 0;
    }
}
