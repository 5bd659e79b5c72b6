/*
 * Drives the poker table by keys: UP and DOWN change the bet by 10, RIGHT and LEFT by 50, FIRE
 * deals and then draws, and after the deal DOWN holds the card under the cursor. All tests share
 * one running MIDlet and start from whatever the previous one left, so table() first brings the
 * table back to a fresh round with no bet.
 */
import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest
{
    private final vpoker app = Phone.app();

    /** Puts the given cards on top of the deck, in order, and deals them. */
    static void deal(final PokerCanvas table, String... codes) throws Exception
    {
        // Each code is pulled from wherever it lies and reinserted at index i, so the deck begins
        // with the codes in the given order; the assert fails on a code that is already dealt or
        // repeated.
        for (int i = 0; i < codes.length; i++) {
            assertTrue(table.deck.removeElement(codes[i]));
            table.deck.insertElementAt(codes[i], i);
        }
        Phone.key(Canvas.FIRE);
        // Phase 0 takes bets and phase 1 waits for holds; the deal turns the cards over one at a
        // time, hence the wait.
        assertTrue("the cards turn over", Phone.waitFor(10000, () -> table.phase == 1));
    }

    /** The chips recorded for the current player. */
    static int recorded(vpoker app)
    {
        // names and latestScores are parallel, so the player's index in one picks the chips in the
        // other; an unregistered name gives index -1 and elementAt throws.
        return ((Integer) app.scoreStore.latestScores.elementAt(app.scoreStore.names.indexOf(app.playerName))).intValue();
    }

    /** Holds the first cards, then draws, and waits for the score. */
    static void draw(final PokerCanvas table, int held) throws Exception
    {
        for (int i = 0; i < held; i++) {
            // The cursor starts on the first card after a deal, so RIGHT alone reaches each index
            // in turn.
            while (table.cursor != i)
                Phone.key(Canvas.RIGHT);
            Phone.key(Canvas.DOWN);
        }
        Phone.key(Canvas.FIRE);
        assertTrue("the hand is scored", Phone.waitFor(10000, () -> table.handScored));
        final vpoker app = Phone.app();
        // A busted player is recorded at 5000, not 0, so when no chips are left the expected
        // record is 5000.
        assertTrue("and recorded", Phone.waitFor(3000, () -> recorded(app) == (table.chips > 0 ? table.chips : 5000)));
    }

    /** The table at a new round with no bet, from wherever the last test left the game. */
    private PokerCanvas table() throws Exception
    {
        // A busted table, or any other screen, needs a new game through the menu; otherwise the
        // same table is kept.
        final PokerCanvas table = Phone.current() == app.gameState && !app.gameState.busted ? app.gameState : Phone.play();
        // A scored hand left by the previous test returns to phase 0 by itself after its pause.
        assertTrue(Phone.waitFor(5000, () -> table.phase == 0));
        // DOWN takes 10 off the stake and gives it back to the chips, so this stops at 0 with the
        // chips whole.
        while (table.bet > 0)
            Phone.key(Canvas.DOWN);
        return table;
    }

    @Test
    public void submittingANameRegistersThePlayerAndDealsAFullShuffledDeck() throws Exception
    {
        PokerCanvas table = Phone.play();
        assertEquals(app.inputScreen.name, app.playerName);
        assertEquals(app.playerName, app.scoreStore.lastName);
        assertTrue(app.scoreStore.names.contains(app.playerName));
        assertEquals(5000, table.chips);
        Hashtable cards = new Hashtable();
        for (int i = 0; i < 52; i++)
            cards.put(table.deck.elementAt(i), "");
        // Codes are rank, underscore, suit letter from "SCHD", then "1", e.g. "12_H1"; a duplicate
        // in the first 52 would leave one of these missing.
        for (int rank = 1; rank <= 13; rank++)
            for (int s = 0; s < 4; s++)
                assertTrue(cards.containsKey(rank + "_" + "SCHD".charAt(s) + "1"));
        assertTrue(Phone.paint(table).images.contains(table.buffer));

        // Playing again under the same name restores the recorded latest chips instead of 5000 and
        // adds no second entry.
        app.scoreStore.recordScore(app.playerName, 4321);
        Phone.play();
        assertEquals("a returning player has the latest chips", 4321, table.chips);
        assertEquals(1, app.scoreStore.names.size());
    }

    @Test
    public void betStepsBy10And50_andAZeroBetDealsNothing() throws Exception
    {
        PokerCanvas table = table();
        int chips = table.chips, deck = table.deck.size();
        // Each stake leaves the chips at once: 10 after UP, 60 after RIGHT, 50 after DOWN, 0 after
        // LEFT.
        Phone.key(Canvas.UP);
        assertEquals(10, table.bet);
        assertEquals(chips - 10, table.chips);
        Phone.key(Canvas.RIGHT);
        assertEquals(60, table.bet);
        Phone.key(Canvas.DOWN);
        assertEquals(50, table.bet);
        Phone.key(Canvas.LEFT);
        assertEquals(0, table.bet);
        assertEquals(chips, table.chips);
        Phone.key(Canvas.FIRE);
        Thread.sleep(300);
        assertFalse(table.dealt);
        assertEquals(0, table.phase);
        assertEquals(deck, table.deck.size());
    }

    @Test
    public void theBetStopsAt500AndAtTheChips() throws Exception
    {
        PokerCanvas table = table();
        // Twelve steps of 50 would reach 600, but the bet holds at 500 and UP adds nothing past
        // it.
        for (int i = 0; i < 12; i++)
            Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.UP);
        assertEquals(500, table.bet);
        while (table.bet > 0)
            Phone.key(Canvas.LEFT);
        Phone.key(Canvas.LEFT);
        assertEquals(0, table.bet);
        int chips = table.chips;
        // With 30 chips a step of 50 is refused whole, while steps of 10 run up to 30 and stop
        // with no chips left.
        table.chips = 30;
        Phone.key(Canvas.RIGHT);
        assertEquals(0, table.bet);
        for (int i = 0; i < 5; i++)
            Phone.key(Canvas.UP);
        assertEquals(30, table.bet);
        assertEquals(0, table.chips);
        // The stake is dropped before the saved chips are put back for the next test.
        Phone.key(Canvas.LEFT);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        table.chips = chips;
    }

    @Test
    public void cardsTurnOverOneByOne_holdsStay_andTheDrawReplacesTheRest() throws Exception
    {
        final PokerCanvas table = table();
        Phone.key(Canvas.UP);
        Phone.key(Canvas.FIRE);
        // The first card is up while the fifth is still down, so the cards turn over one by one;
        // the deal also starts a sound player.
        assertTrue(Phone.waitFor(5000, () -> table.hand[0].faceUp && !table.hand[4].faceUp));
        assertNotNull("the deal sound", app.player);
        assertTrue(Phone.waitFor(10000, () -> table.phase == 1));
        String[] dealt = new String[5];
        for (int i = 0; i < 5; i++)
            dealt[i] = table.hand[i].code;

        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.RIGHT);
        assertEquals(2, table.cursor);
        // Card 2 is held; card 1 is held by DOWN and released by UP; card 0 is then held, leaving
        // 0 and 2 held.
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.LEFT);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.UP);
        assertFalse(table.hand[1].held);
        Phone.key(Canvas.LEFT);
        Phone.key(Canvas.DOWN);
        assertTrue(table.hand[0].held);
        assertTrue(table.hand[2].held);
        Phone.key(Canvas.FIRE);
        assertTrue(Phone.waitFor(10000, () -> table.handScored));
        assertEquals(dealt[0], table.hand[0].code);
        assertEquals(dealt[2], table.hand[2].code);
        int[] replaced = {1, 3, 4};
        // Every replaced position must show a card that is not among the five first dealt.
        for (int i = 0; i < replaced.length; i++)
            for (int j = 0; j < 5; j++)
                assertFalse(table.hand[replaced[i]].code.equals(dealt[j]));
    }

    @Test
    public void theHandIsNamedAndPaid_andTheNextRoundStakesTheBetAgain() throws Exception
    {
        final PokerCanvas table = table();
        int start = table.chips;
        Phone.key(Canvas.UP);
        Phone.key(Canvas.UP);
        deal(table, "11_H1", "11_S1", "3_C1", "3_D1", "9_H1");
        draw(table, 5);
        assertEquals("Two Pairs", table.handName);
        assertEquals(40, table.winnings);
        // Two pairs pay twice the bet: 40 back on a stake of 20 already taken, so the chips end 20
        // up.
        assertEquals(start + 20, table.chips);
        assertEquals(table.chips - table.startChips, table.profit);
        // The average is integer division of profit by the rounds played.
        assertEquals(table.profit / table.roundCount, table.averageProfit);
        Phone.Shown shown = Phone.paint(table);
        assertTrue(shown.strings.contains("Two Pairs"));
        assertTrue(shown.strings.contains("You Won : 40"));
        assertEquals(start + 20, recorded(app));
        int rounds = table.roundCount;

        long scored = System.currentTimeMillis();
        assertTrue(Phone.waitFor(5000, () -> !table.handScored));
        // The score stays on screen for over two seconds before the next round begins by itself.
        assertTrue(System.currentTimeMillis() - scored > 2000);
        assertEquals(20, table.bet);
        // The new round stakes the same 20 again, bringing the chips from start + 20 back to
        // start.
        assertEquals(start, table.chips);
        assertEquals(0, table.phase);

        deal(table, "2_H1", "5_S1", "7_C1", "9_D1", "12_H1");
        draw(table, 5);
        assertEquals("Bad Luck", table.handName);
        assertEquals(rounds + 1, table.roundCount);
        assertTrue(Phone.paint(table).strings.contains("You Lost : 20"));
        Phone.key(Canvas.UP);
        assertFalse(table.handScored);
        assertEquals(20, table.bet);
        // UP while the score shows only ends the pause and restakes: after the loss the chips are
        // at start, and UP leaves start - 20 with the bet still 20.
        assertEquals(start - 20, table.chips);
    }

    @Test
    public void atZeroChipsThePlayerBusts_andANewGameStartsAt5000() throws Exception
    {
        final PokerCanvas table = table();
        table.chips = 10;
        // All 10 chips are staked, so losing leaves 0 and busts.
        Phone.key(Canvas.UP);
        deal(table, "2_H1", "5_S1", "7_C1", "9_D1", "12_H1");
        draw(table, 5);
        assertTrue(Phone.waitFor(1000, () -> table.busted));
        assertTrue(Phone.paint(table).strings.contains("YOU BUSTED !!"));
        assertEquals(5000, recorded(app));
        // Unlike a normal round, a bust keeps the scored hand up beyond 3.5 s.
        assertFalse(Phone.waitFor(3500, () -> !table.handScored));

        String name = app.playerName;
        Phone.play();
        assertEquals(name, app.playerName);
        assertEquals(5000, table.chips);
        assertFalse(table.busted);
        assertEquals(0, table.roundCount);
    }

    @Test
    public void theLeftSoftKeyLeavesForTheLongerMenu_andResumeReturnsToTheSameTable() throws Exception
    {
        PokerCanvas table = table();
        Phone.key(Canvas.UP);
        Phone.key(Canvas.UP);
        Phone.key(Canvas.UP);
        int chips = table.chips;
        Phone.press(Phone.SOFT1);
        MenuCanvas menu = Phone.menu();
        // Leaving from the table gives the longer menu and pauses the game; its entry 0 resumes
        // with bet and chips as left.
        assertTrue(menu.extendedMenu);
        assertFalse(table.gameActive);
        while (menu.selected != 0)
            Phone.key(Canvas.LEFT);
        Phone.key(Canvas.FIRE);
        Phone.show(table);
        assertTrue(table.gameActive);
        assertEquals(30, table.bet);
        assertEquals(chips, table.chips);
    }
}
