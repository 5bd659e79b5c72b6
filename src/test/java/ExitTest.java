/*
 * Plays one losing round with sound off, leaves through the menu's exit prompt, then starts a
 * fresh MIDlet and checks that the player name, latest chips and sound setting come back from
 * storage.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class ExitTest
{
    @Test
    public void yesSavesEverythingAndTheNextStartHasItBack() throws Exception
    {
        final vpoker app = Phone.app();
        MenuCanvas menu = Phone.menu();
        Phone.choose(3);                                   // sound off
        assertFalse(app.soundOn);
        PokerCanvas table = Phone.play();
        Phone.key(Canvas.UP);
        GameTest.deal(table, "2_H1", "5_S1", "7_C1", "9_D1", "12_H1");
        GameTest.draw(table, 5);
        // The starting 5000 less the 10 staked by UP; five unrelated cards pay nothing, so 4990 is
        // left.
        assertEquals(4990, table.chips);

        Phone.press(Phone.SOFT1);
        Phone.show(menu);
        Phone.press(Phone.SOFT2);
        assertTrue(Phone.paint(menu).strings.contains("Yes"));
        // Once "Yes" is shown, the left soft key confirms the exit.
        Phone.press(Phone.SOFT1);
        assertTrue("the MIDlet ends", Phone.waitFor(3000, () -> MIDletBridge.getCurrentMIDlet() != app));

        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // initMIDlet above launched a new instance, which must read back what was stored on exit.
        vpoker next = (vpoker) MIDletBridge.getCurrentMIDlet();
        assertNotSame(app, next);
        assertEquals("A", next.scoreStore.lastName);
        assertEquals("A", next.inputScreen.name);
        assertEquals(1, next.scoreStore.names.size());
        assertEquals(Integer.valueOf(4990), next.scoreStore.latestScores.elementAt(0));
        assertFalse(next.soundOn);
    }
}
