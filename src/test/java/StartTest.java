/*
 * Walks the app from start to menu on a simulated phone: the splash paints one logo image and
 * holds, the backdrop appears once loading has finished, and the left key leads to a menu that
 * reuses the backdrop image and starts music.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest
{
    @Test
    public void splashThenTitleThenMenuWithItsMusic() throws Exception
    {
        final vpoker app = Phone.app();
        assertSame(app.splashScreen, Phone.current());
        Phone.Shown splash = Phone.paint(app.splashScreen);
        assertEquals("the logo", 1, splash.images.size());
        assertNotNull(splash.images.elementAt(0));
        // Expects no change for 1500 ms: the splash must still be current when the wait ends.
        assertFalse(Phone.waitFor(1500, () -> Phone.current() != app.splashScreen));

        Phone.show(app.backdrop);
        assertEquals(app.loadSteps, app.loadProgress);
        assertSame(app.backdrop.image, Phone.paint(app.backdrop).images.elementAt(0));
        Phone.key(Canvas.LEFT);
        Phone.show(app.menuScreen);
        assertSame(app.backdrop.image, Phone.paint(app.menuScreen).images.elementAt(0));
        assertTrue(app.soundOn);
        assertTrue(Phone.waitFor(2000, () -> app.player != null && app.player.getState() == Player.STARTED));
    }
}
