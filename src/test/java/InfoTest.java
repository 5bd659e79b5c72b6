/*
 * Checks the about screen's text, the instructions screen's paging down to its help image, and how
 * InfoScreen.addLine wraps text into lines no wider than maxTextWidth in its small font.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class InfoTest
{
    private final vpoker app = Phone.app();

    @Test
    public void aboutShowsItsLinesAndGoesBack() throws Exception
    {
        // Menu entry 1 opens the about screen; the right soft key returns to the menu.
        Phone.choose(1);
        Phone.show(app.aboutScreen);
        Phone.Shown shown = Phone.paint(app.aboutScreen);
        assertTrue(shown.strings.contains("ABOUT"));
        assertTrue(shown.strings.contains("Copyright : "));
        assertTrue(shown.strings.contains("Version 1.0 "));
        Phone.press(Phone.SOFT2);
        Phone.show(app.menuScreen);
    }

    @Test
    public void instructionsScrollByAPageToTheHelpImage() throws Exception
    {
        final InfoScreen info = app.instructionsScreen;
        Phone.choose(2);
        Phone.show(info);
        assertEquals(0, info.scrollIndex);
        assertTrue(Phone.paint(info).strings.contains(info.lines.elementAt(0)));
        assertFalse(Phone.paint(info).images.contains(app.helpImage));
        Phone.key(Canvas.DOWN);
        assertEquals(info.visibleLines, info.scrollIndex);
        Phone.Shown page = Phone.paint(info);
        assertTrue(page.strings.contains(info.lines.elementAt(info.visibleLines)));
        assertFalse(page.strings.contains(info.lines.elementAt(0)));
        // The help image follows the text, so paging goes on until it is drawn, ten pages at most.
        for (int i = 0; i < 10 && !Phone.paint(info).images.contains(app.helpImage); i++)
            Phone.key(Canvas.DOWN);
        assertTrue(Phone.paint(info).images.contains(app.helpImage));
        // UP pages back the same way and ends at 0.
        for (int i = 0; i < 10 && info.scrollIndex > 0; i++)
            Phone.key(Canvas.UP);
        assertEquals(0, info.scrollIndex);
        assertTrue(Phone.paint(info).strings.contains(info.lines.elementAt(0)));
        Phone.press(Phone.SOFT2);
        Phone.show(app.menuScreen);
    }

    @Test(timeout = 20000)
    public void wordWrapKeepsLinesInsideTheWidthAndSplitsOnlyAWordTooWide() throws Exception
    {
        InfoScreen info = new InfoScreen("T", app);
        String sentence = "";
        for (int i = 0; i < 12; i++)
            sentence += "word" + i + " ";
        info.addLine(sentence.trim());
        assertTrue(info.lines.size() > 1);
        String joined = "";
        for (int i = 0; i < info.lines.size(); i++) {
            String line = (String) info.lines.elementAt(i);
            assertTrue(line, info.smallFont.stringWidth(line) <= info.maxTextWidth);
            // Each word keeps its trailing space, so every line ends in a space and the lines
            // joined give the sentence plus one final space.
            assertTrue("whole words only: " + line, line.endsWith(" "));
            joined += line;
        }
        assertEquals(sentence, joined);

        InfoScreen wide = new InfoScreen("T", app);
        String word = "";
        // A word at least twice the line width fits nowhere, so it is split over two or more lines
        // after "ab cd ".
        while (wide.smallFont.stringWidth(word) < 2 * wide.maxTextWidth)
            word += "W";
        wide.addLine("ab cd " + word + " ef");
        assertEquals("the wide word starts a fresh line", "ab cd ", wide.lines.elementAt(0));
        assertTrue(wide.lines.size() >= 4);
        joined = "";
        for (int i = 0; i < wide.lines.size(); i++) {
            String line = (String) wide.lines.elementAt(i);
            assertTrue(line, wide.smallFont.stringWidth(line) <= wide.maxTextWidth);
            joined += line;
        }
        // Spaces are dropped before comparing, as the pieces of a split word need not end in one.
        assertEquals("abcd" + word + "ef", joined.replace(" ", ""));

        InfoScreen tight = new InfoScreen("T", app);
        word = "";
        // The word grows until one more space would overflow, so it fits only without its space.
        while (tight.smallFont.stringWidth(word + " ") <= tight.maxTextWidth)
            word += "i";
        assertTrue(tight.smallFont.stringWidth(word) < tight.maxTextWidth);
        tight.addLine("ab " + word + " cd");
        assertEquals("ab ", tight.lines.elementAt(0));
        // That word gets a line of its own without the trailing space, and "cd " starts the next.
        assertEquals("a word that fits only without its space has a line", word, tight.lines.elementAt(1));
        assertEquals("cd ", tight.lines.elementAt(2));
        assertEquals(3, tight.lines.size());
    }
}
