import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is the splash screen class.  It renders Java Powered view to the screen
 * for a few seconds on startup.  Thread is used for that purpose.
 */
final public class SplashScreen extends FullCanvas implements Runnable {

    private Image logoImage;          // logo
    private Image JavaLogoImage;      // Java Powered logo
    private Display display;          // representation of the display
    public vpoker game;
    public String logoName = "";
    public Thread thread;
    
    
	public SplashScreen(Display dpy, vpoker parent) {

        display = dpy;
        game = parent;
        
        try {
			JavaLogoImage = Image.createImage("/JavaPowered.png");
            logoImage = Image.createImage("/logo.png");
		} catch (IOException e) {
			System.err.println("3Failed loading images!");
		}
		// The three-second timer starts at construction, not when the screen is first shown.
		thread = new Thread(this);
        thread.start();
    }

    /**
     * Show notify is called just before the screen is shown.
     * The screen has just been loaded.
     */
    public final void showNotify() {
        repaint();
    }

    /**
     * Paint routine for the splash screen.
     * @param g - graphics object for the canvas.
     */
    public final void paint(Graphics g) {
        int x, y;

        // Compared by reference, so logoName must hold the literal "logo" or "javalogo"; any other
        // value leaves the canvas unpainted.
        if(logoName == "logo")
        {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            // Centres the image, e.g. a 176-pixel wide screen and a 100-pixel logo give x = 38.
            x = this.getWidth() /2 - logoImage.getWidth() / 2;
            y = this.getHeight() /2 - logoImage.getHeight() / 2;

            g.drawImage(logoImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
        else if(logoName == "javalogo")
        {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            x = this.getWidth() /2 - JavaLogoImage.getWidth() / 2;
            y = this.getHeight() /2 - JavaLogoImage.getHeight() / 2;

            g.drawImage(JavaLogoImage, x, y, Graphics.TOP | Graphics.LEFT);
        }


    }

    /**
     * Run method for the splash screen.
     * This thread forces the screen to show for a few seconds.
     */
    public final void run() {
        repaint();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Switches to the backdrop only if loadProgress has reached game.loadSteps by now; this
        // thread does not check again.
        if (game.loadProgress >= game.loadSteps)
            display.setCurrent(game.backdrop);
    }
}
