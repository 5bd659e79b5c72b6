/*
 * Checks menu navigation: RIGHT and LEFT step the selection with a short blink and wrap round, the
 * right soft key toggles the exit prompt, and of the two sound entries only one is reachable,
 * depending on the setting.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest
{
    private final vpoker app = Phone.app();

    @Test
    public void arrowsStepWithTheBlinkAndWrap_andTheRightSoftKeyTogglesTheExitPrompt() throws Exception
    {
        final MenuCanvas menu = Phone.menu();
        // The short menu has entries 0 to 6, so RIGHT wraps 6 to 0 and LEFT goes back.
        for (int i = 0; i < 8 && menu.selected != 6; i++)
            Phone.key(Canvas.RIGHT);
        assertEquals(6, menu.selected);
        assertTrue(menu.animating);
        assertTrue("the blink ends", Phone.waitFor(1000, () -> !menu.animating));
        Phone.key(Canvas.RIGHT);
        assertEquals(0, menu.selected);
        Phone.key(Canvas.LEFT);
        assertEquals(6, menu.selected);
        Phone.key(Canvas.LEFT);
        assertEquals(5, menu.selected);

        Phone.press(Phone.SOFT2);
        assertTrue(menu.exitConfirm);
        Phone.Shown prompt = Phone.paint(menu);
        assertTrue(prompt.strings.contains("Do you want"));
        assertTrue(prompt.strings.contains("to Exit ?"));
        // While the prompt is up, LEFT leaves the selection alone.
        Phone.key(Canvas.LEFT);
        assertEquals("the arrows wait under the prompt", 5, menu.selected);
        Phone.press(Phone.SOFT2);
        assertFalse(menu.exitConfirm);
        assertFalse(Phone.paint(menu).strings.contains("to Exit ?"));
    }

    @Test
    public void theSoundEntryNotMatchingTheSettingIsSkipped() throws Exception
    {
        MenuCanvas menu = Phone.menu();
        // extended menu, sound on, from entry, key, to entry
        int[][] steps = {
            {0, 1, 2, Canvas.RIGHT, 3}, {0, 1, 3, Canvas.RIGHT, 5}, {0, 1, 5, Canvas.LEFT, 3},
            {0, 0, 2, Canvas.RIGHT, 4}, {0, 0, 4, Canvas.LEFT, 2}, {0, 0, 4, Canvas.RIGHT, 5},
            {1, 1, 4, Canvas.RIGHT, 6}, {1, 1, 6, Canvas.LEFT, 4}, {1, 0, 3, Canvas.RIGHT, 5},
            {1, 0, 5, Canvas.LEFT, 3}, {1, 1, 7, Canvas.RIGHT, 0}, {1, 1, 0, Canvas.LEFT, 7},
        };
        // With sound on, entry 4 is stepped over in the short menu and 5 in the extended one; with
        // it off, 3 and 4. Example: short menu, sound on, RIGHT from 3 lands on 5. The extended
        // menu wraps between 7 and 0.
        for (int i = 0; i < steps.length; i++) {
            menu.extendedMenu = steps[i][0] == 1;
            app.soundOn = steps[i][1] == 1;
            menu.selected = steps[i][2];
            Phone.key(steps[i][3]);
            assertEquals("step " + i, steps[i][4], menu.selected);
        }
        // Restores the flags the other tests expect.
        menu.extendedMenu = false;
        app.soundOn = true;
    }

    @Test
    public void theSoundEntryTurnsMusicOffAndOnAndStoresIt() throws Exception
    {
        MenuCanvas menu = Phone.menu();
        Phone.choose(3);
        assertFalse(app.soundOn);
        assertNull(app.player);
        // soundEnabled is stored as 1 when sound is off and 0 when on.
        assertEquals(1, app.scoreStore.soundEnabled);
        // Selection moves to 4, the entry now shown in place of 3.
        assertEquals(4, menu.selected);
        Phone.key(Canvas.LEFT);
        // From 4, LEFT steps over the hidden 3 to 2, then to 1, the about screen.
        Phone.key(Canvas.LEFT);
        Phone.key(Canvas.FIRE);
        Phone.show(app.aboutScreen);
        assertNull("no music elsewhere either", app.player);
        Phone.press(Phone.SOFT2);
        Phone.show(menu);

        Phone.choose(4);
        assertTrue(app.soundOn);
        assertEquals(0, app.scoreStore.soundEnabled);
        assertEquals(3, menu.selected);
        // Turning sound on starts the music again, which may take a moment.
        assertTrue(Phone.waitFor(2000, () -> app.player != null && app.player.getState() == Player.STARTED));
    }
}
