/*
 * Sets the table's five cards, a bet of 10 and fixed chips, calls the private evaluateHand by
 * reflection, and checks the hand name and winnings of 10 times the multiplier.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

public class HandTest
{
    private final PokerCanvas table = Phone.app().gameState;

    /** Scores five cards at a bet of 10 and checks the name and the pay. */
    private void score(String cards, String name, int times) throws Exception
    {
        String[] codes = cards.split(" ");
        for (int i = 0; i < 5; i++)
            table.hand[i].setCode(codes[i]);
        Phone.app().soundOn = false;
        table.bet = 10;
        table.chips = 1000;
        table.roundCount = 1;
        Method evaluate = PokerCanvas.class.getDeclaredMethod("evaluateHand");
        evaluate.setAccessible(true);
        evaluate.invoke(table);
        assertEquals(cards, name, table.handName);
        assertEquals(cards, 10 * times, table.winnings);
    }

    @Test
    public void eachHandRankIsNamedAndPaid_theStrongestFirst() throws Exception
    {
        // A hand also fits weaker names (a royal flush is a straight flush and a flush), so each
        // must get the strongest.
        score("12_H1 1_H1 10_H1 13_H1 11_H1", "Royal Flush", 250);
        score("9_S1 5_S1 7_S1 6_S1 8_S1", "Straight Flush", 50);
        score("7_H1 7_S1 2_C1 7_C1 7_D1", "Four Of Kind", 25);
        score("9_H1 3_S1 9_C1 3_C1 3_D1", "Full House", 9);
        score("2_C1 13_C1 8_C1 11_C1 5_C1", "Flush", 6);
        score("6_H1 4_S1 8_C1 5_D1 7_H1", "Straight", 4);
        score("6_H1 2_S1 6_C1 9_D1 6_D1", "Three Of Kind", 3);
        score("4_H1 12_S1 8_C1 4_D1 8_H1", "Two Pairs", 2);
        score("2_H1 5_S1 7_C1 9_D1 12_H1", "Bad Luck", 0);
    }

    @Test
    public void aPairPaysOnlyForJacksOrBetterOrAces() throws Exception
    {
        // Pairs of ranks 11 to 13 or rank 1 pay even money; a pair of 10 or lower is Bad Luck and
        // pays 0.
        score("11_H1 3_S1 11_C1 8_D1 5_H1", "Pair", 1);
        score("13_H1 3_S1 13_C1 8_D1 5_H1", "Pair", 1);
        score("1_H1 3_S1 1_C1 8_D1 5_H1", "Pair", 1);
        score("10_H1 3_S1 10_C1 8_D1 5_H1", "Bad Luck", 0);
        score("2_H1 3_S1 2_C1 8_D1 5_H1", "Bad Luck", 0);
    }

    @Test
    public void straightsRunWithTheAceLowOrHigh() throws Exception
    {
        // Rank 1 ends a straight below 2 or above 13, but 12-13-1-2-3 does not wrap round.
        score("3_H1 1_S1 5_C1 2_D1 4_H1", "Straight", 4);
        score("13_H1 10_S1 1_C1 12_D1 11_H1", "Straight", 4);
        score("3_D1 1_D1 5_D1 2_D1 4_D1", "Straight Flush", 50);
        score("12_H1 13_S1 1_C1 2_D1 3_H1", "Bad Luck", 0);
    }
}
