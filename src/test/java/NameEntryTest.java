/*
 * Drives the on-screen keyboard: arrows move a grid cursor by row and column, FIRE types the key
 * under it, and the helpers read the keyboard's buffer image to see the blinking cursor and the
 * typed name.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NameEntryTest
{
    private final vpoker app = Phone.app();
    private final NameEntryScreen keyboard = app.inputScreen;

    /** Whether the last paint drew the blinking cursor: a white corner on the grey keys. */
    private boolean cursorShown()
    {
        int[] pixel = new int[1];
        // One pixel at the cursor's corner; full white there means the blink is in its shown
        // phase.
        keyboard.bufferImage.getRGB(pixel, 0, 1, keyboard.cursorX, keyboard.cursorY, 1, 1);
        return (pixel[0] & 0xffffff) == 0xffffff;
    }

    /** Whether the last paint drew text in the name field. */
    private boolean nameShown()
    {
        int[] pixels = new int[80 * 20];
        keyboard.bufferImage.getRGB(pixels, 0, 80, 15, 98, 80, 20);
        // A red channel below 100 anywhere in the 80x20 name field counts as dark text.
        for (int i = 0; i < pixels.length; i++)
            if (((pixels[i] >> 16) & 0xff) < 100)
                return true;
        return false;
    }

    private void moveTo(int row, int col)
    {
        while (keyboard.row != row)
            Phone.key(keyboard.row < row ? Canvas.DOWN : Canvas.UP);
        while (keyboard.col != col)
            Phone.key(keyboard.col < col ? Canvas.RIGHT : Canvas.LEFT);
    }

    private void open() throws Exception
    {
        Phone.choose(0);
        Phone.show(keyboard);
    }

    @Test
    public void typedLettersAndTheBlinkingCursorShowAndNothingEmptyIsSubmitted() throws Exception
    {
        open();
        assertEquals("", keyboard.name);
        assertTrue("the cursor blinks on", Phone.waitFor(1500, () -> cursorShown()));
        assertTrue("and off", Phone.waitFor(1500, () -> !cursorShown()));
        // FIRE on key (0,0) types "A", the first letter in upper case; the next two keys give
        // lower-case b and c.
        Phone.key(Canvas.FIRE);
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.FIRE);
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.FIRE);
        assertEquals("Abc", keyboard.name);
        // Two steps right put the cursor two key widths plus two gaps past gridX.
        assertEquals(keyboard.gridX + 2 * (keyboard.keyWidth + keyboard.keyGapX), keyboard.cursorX);
        assertTrue("what is typed shows", Phone.waitFor(1000, () -> nameShown()));
        assertTrue("the cursor shows where it moved", Phone.waitFor(1500, () -> cursorShown()));

        // Row 3, column 8 clears the name.
        moveTo(3, 8);
        Phone.key(Canvas.FIRE);
        assertEquals("", keyboard.name);
        assertTrue(Phone.waitFor(1000, () -> !nameShown()));
        // With an empty name the submit keys do nothing: the keyboard stays current and submitted
        // stays false.
        Phone.press(Phone.SOFT1);
        Phone.key(Canvas.DOWN);
        assertEquals(9, keyboard.col);
        Phone.key(Canvas.FIRE);
        Thread.sleep(300);
        assertSame(keyboard, Phone.current());
        assertFalse(app.submitted);
        Phone.press(Phone.SOFT2);
        Phone.show(app.menuScreen);
    }

    @Test
    public void shiftDeleteClearAndTheSixLetterCap() throws Exception
    {
        open();
        moveTo(3, 8);
        Phone.key(Canvas.FIRE);
        moveTo(1, 0);
        // Seven presses on "a" yield six letters, the cap.
        for (int i = 0; i < 7; i++)
            Phone.key(Canvas.FIRE);
        assertEquals("only the first letter is upper case", "Aaaaaa", keyboard.name);
        // Row 3 column 7 deletes the last letter per press; column 6 is shift.
        moveTo(3, 7);
        Phone.key(Canvas.FIRE);
        Phone.key(Canvas.FIRE);
        assertEquals("Aaaa", keyboard.name);
        moveTo(3, 6);
        Phone.key(Canvas.FIRE);
        moveTo(1, 1);
        Phone.key(Canvas.FIRE);
        Phone.key(Canvas.FIRE);
        assertEquals("shift holds until pressed again", "AaaaBB", keyboard.name);
        // Pressing shift again ends upper case, so after one B is deleted the next b is lower
        // case.
        moveTo(3, 6);
        Phone.key(Canvas.FIRE);
        moveTo(3, 7);
        Phone.key(Canvas.FIRE);
        moveTo(1, 1);
        Phone.key(Canvas.FIRE);
        assertEquals("AaaaBb", keyboard.name);
        moveTo(3, 8);
        Phone.key(Canvas.FIRE);
        assertEquals("", keyboard.name);
        Phone.press(Phone.SOFT2);
        Phone.show(app.menuScreen);
    }
}
