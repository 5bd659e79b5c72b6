import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen shown after the splash. Its image is also the menu's background; any key opens
 * the menu.
 */
final public class Backdrop extends FullCanvas {

    public Image image;               // title image, 240x320
    private Display display;          // representation of the display
    public vpoker game;

    public Backdrop(Display dpy, vpoker parent) {

        display = dpy;
        game = parent;

        try {
            image = Image.createImage("/backdrop.png");
            // Counts toward the loadProgress that SplashScreen compares with game.loadSteps.
            game.loadProgress++;
            game.splashScreen.repaint();
        } catch (IOException e) {
            System.err.println("1Failed loading images!");
        }
    }

    /**
     * Paint routine for the title screen.
     * @param g - graphics object for the canvas.
     */
    public final void paint(Graphics g) {
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
        game.screenName = "menu";
        display.setCurrent(game.menuScreen);
    }
}
