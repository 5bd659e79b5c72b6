import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet vpoker once in this JVM in MicroEmulator's headless host, and
 * drives its screens as a player's keys would.
 */
public class Phone
{
    public static final int SOFT1 = -6;
    public static final int SOFT2 = -7;

    private static vpoker app;

    /** The running MIDlet, started on the first call. */
    public static synchronized vpoker app()
    {
        if (app == null) {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system", "vpoker"});
            app = (vpoker) MIDletBridge.getCurrentMIDlet();
        }
        return app;
    }

    public static Displayable current()
    {
        return app().display.getCurrent();
    }

    /** Asserts that the screen becomes the current one. */
    public static void show(final Displayable screen) throws Exception
    {
        assertTrue(screen + " is not shown", waitFor(3000, () -> current() == screen));
    }

    /** Opens the menu as a player does from the title or from the table. */
    public static MenuCanvas menu() throws Exception
    {
        final vpoker app = app();
        assertTrue(waitFor(6000, () -> current() != app.splashScreen));
        if (current() == app.backdrop || current() == app.gameState)
            press(SOFT1);
        show(app.menuScreen);
        return app.menuScreen;
    }

    /** Moves the menu to an entry with RIGHT, and selects it. */
    public static void choose(int entry) throws Exception
    {
        for (int i = 0; i < 8 && menu().selected != entry; i++)
            key(Canvas.RIGHT);
        assertEquals(entry, app().menuScreen.selected);
        key(Canvas.FIRE);
    }

    /** From the menu, Play (or New game), submitting the name in the keyboard or "A". */
    public static PokerCanvas play() throws Exception
    {
        vpoker app = app();
        choose(menu().extendedMenu ? 1 : 0);
        show(app.inputScreen);
        if (app.inputScreen.name.length() == 0)
            key(Canvas.FIRE);
        press(SOFT1);
        show(app.gameState);
        return app.gameState;
    }

    /** Presses a raw key code on the current screen. */
    public static void press(int keyCode)
    {
        Displayable screen = current();
        try {
            screen.getClass().getMethod("keyPressed", int.class).invoke(screen, keyCode);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses the device key of a game action (Canvas.UP, FIRE ...) on the current screen. */
    public static void key(int gameAction)
    {
        press(((Canvas) current()).getKeyCode(gameAction));
    }

    /** Waits up to the given time for the condition, and tells whether it came. */
    public static boolean waitFor(long millis, java.util.concurrent.Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(20);
        }
        return true;
    }

    /** What a screen draws: its strings, and the images it draws. */
    public static class Shown extends Graphics
    {
        public Vector strings = new Vector();
        public Vector images = new Vector();

        public void drawString(String s, int x, int y, int anchor) { strings.addElement(s); }
        public void drawImage(Image img, int x, int y, int anchor) { images.addElement(img); }
        public void setColor(int r, int g, int b) {}
        public void setColor(int rgb) {}
        public void setFont(Font font) {}
        public void setClip(int x, int y, int w, int h) {}
        public void drawLine(int x1, int y1, int x2, int y2) {}
        public void drawRect(int x, int y, int w, int h) {}
        public void fillRect(int x, int y, int w, int h) {}
        public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {}
        public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {}
    }

    /** Paints a screen into a Shown. */
    public static Shown paint(Displayable screen)
    {
        Shown g = new Shown();
        try {
            screen.getClass().getMethod("paint", Graphics.class).invoke(screen, g);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return g;
    }
}
