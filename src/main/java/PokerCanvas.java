/*
 * Runs one screen of five-card draw poker: the player bets with the arrow keys, deals and draws
 * with FIRE, picks held cards, and sees the hand scored and paid out. generateDeck builds a
 * shuffled Vector of card codes such as "7_S1" and then sets gameActive, so nothing is dealt
 * before it has run. keyPressed changes the bet, the hold flags and the cursor, and calls
 * dealHand, which takes cards from the front of the deck. The background thread in run() flips the
 * new cards one at a time and moves phase from 0 (betting) to 1 (holding) to 2 (drawn). At phase 2
 * it calls evaluateHand and schedules resetAfterTimeout, which puts the hand back in the deck and
 * bets again. The key thread and the game thread share the fields; paint reads them all and draws
 * into an off-screen buffer.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 Game play screen of the application.
*/
public final class PokerCanvas extends FullCanvas
  implements Runnable
{


    /**
     * Spacing used only for the hand-name line in paint: 140 + lineGap + 5 gives y = 150.
     */
    public int lineGap;	


    /**
     * Size of the off-screen buffer and of the layout, not of the device; paint centers this area
     * on the real canvas.
     */
    public int width;			// screen width

    public int height;			// screen height

    /**
     * True from the first deal of a round until resetRound; while false, the arrow keys change the
     * bet instead of moving the hold cursor.
     */
    public boolean dealt;	//cards have been dealt

    public vpoker app; 	//the application midlet

    /**
     * buffer is the image paint draws into. cardSprite is one 29x42 scratch image shared by all
     * five cards, so it is cleared and redrawn before each card is copied to the buffer.
     */
    public Image buffer, backImage, handImage, cardSprite;

    public Image cardsSheet1, cardsSheet2;

    /**
     * Frames 1, 2 and 3 of the card-flip animation, chosen by a card's flipFrame in paint.
     */
    public Image flipImage1, flipImage2, flipImage3;

    /**
     * numImage is a strip of digit glyphs 10 px apart, with digit d at x = d*10; drawScore clips a
     * 10x12 cell to show one digit.
     */
    public Image numImage, arrowImage;


    public Graphics bufferGraphics, cardGraphics;

    /**
     * Runs run() for as long as running stays true.
     */
    public Thread gameThread;	

    /**
     * Loop condition of run(); volatile because the game thread reads it.
     */
    public volatile boolean running;

    /**
     * Set by dealHand and cleared by the game thread after the fifth card; while it is set, the
     * keys neither hold cards nor skip the wait.
     */
    public volatile boolean dealing;

    /**
     * Set by evaluateHand when chips reach zero; it hides the score panel, shows the busted panel,
     * stops the automatic rebet and opens the short menu.
     */
    public boolean busted;				

    /**
     * Controls FIRE: cleared when FIRE is pressed and by dealHand, set again when a deal's
     * animation ends or when resetRound runs.
     */
    public boolean canAct;


    /**
     * When set, the arrow keys move a cursor over a 4x4 grid (gambleRow, gambleColumn, each
     * wrapping 0..3) instead of changing the bet.
     */
    public boolean gambleMode;

    public int gambleRow, gambleColumn;

    /**
     * score is the result of the current hand and is cleared at each new hand. profit is chips -
     * startChips. averageProfit is profit / roundCount, with integer division.
     */
    public int score, profit, roundCount, averageProfit;

    /**
     * Chips held when the canvas was built; the baseline for profit.
     */
    public int startChips;

    /**
     * bet times the payout of the last scored hand, or 0 on a loss.
     */
    public int winnings;

    /**
     * The stake. Raising the bet takes the same amount out of chips right away, so bet plus chips
     * is the player's whole balance until the hand is scored.
     */
    public int bet = 0;

    public int chips;

    /**
     * Card codes as Strings. Index 0 is the next card dealt, and returned cards are inserted at
     * index deckSize.
     */
    public Vector deck;			

    /**
     * The five cards on screen, with index = column from left to right.
     */
    public Card hand[] = new Card[5];

    /**
     * Number of 52-card decks; every array size below is a multiple of it.
     */
    public int deckCount;	

    /**
     * Number of cards in deck, also used as the insertion index; it must not exceed deck.size() or
     * insertElementAt throws.
     */
    public int deckSize;				

    /**
     * First holds the cards grouped by rank, four suits per rank; shuffleDeck then overwrites it
     * with the final deal order.
     */
    public String deckCards[];

    /**
     * Scratch array in shuffleDeck: four blocks of 13, one suit per block.
     */
    public String shuffledCards[];	

    /**
     * Four copies of one random order of the ranks 1..13, one copy per suit.
     */
    public int suitValues[];

    public int suitValueIndex;		//index position for suitValues[]

    public int flipIndex = 0; //index position for hand[]

    public int cursor = 0;		//index position of the selection cursor for hand card selection

    /**
     * 0 before the first deal, 1 while choosing holds, 2 after the draw and before scoring, 3 once
     * scored. Volatile because both threads change it.
     */
    public volatile int phase = 0;		//indicates 1st deal etc

    /**
     * Stake of the last scored hand; resetRound reuses it as the next bet and paint shows it in
     * "You Lost".
     */
    public int lostBet = 0;

    /**
     * True from evaluateHand until resetRound. While it is set, UP or DOWN skips the 3-second wait
     * and the hold cursor is hidden.
     */
    public boolean handScored = false;	 
  
    public volatile boolean gameActive = false; //locks player screen; no displaying of cards etc

    public String handName = "";				//name of the scored hand

    public Timer timer = new Timer(); 	//timer that resets the round after scoring

    private static final Random generator = new Random();	//source of every random draw

    /**
     * Fixes a 240x320 layout, takes the balance from the midlet, loads the images while advancing
     * the splash progress, builds the buffers and starts the game thread. The deck stays empty and
     * gameActive false, so the thread only idles until generateDeck runs.
     */
    public PokerCanvas(vpoker pokerApplet)
    {
        width = 240;


        height = 320;


        lineGap = 5;


        winnings = 0;

        dealt = false;

        running = true;

        dealing = false;

        busted = false;

        canAct = true;

        gambleMode = false;

        gambleRow = 0;

        gambleColumn = 0;

        score = 0;

        profit = 0;

        roundCount = 0;

        averageProfit = 0;

        startChips = 0;

        deckCount = 1;

        // deckSize is 52 although deck is still empty; shuffleDeck later inserts exactly 52 codes,
        // and only then do the count and the Vector agree.
        deckSize = 52 * deckCount;

        deckCards = new String[52 * deckCount];

        shuffledCards = new String[52 * deckCount];




        app = pokerApplet;

        //retrieve current score
        chips = app.currentScore;

        // Profit is measured against this value, so it covers only play on this canvas.
        startChips = chips;

        deck = new Vector();


        // Images load in a fixed order, and loadProgress goes up five times, once per group, each
        // time followed by a splash repaint. An exception ends the block early, so every image
        // after the failing one stays null.
        try
        {

            backImage = Image.createImage("/back.png");
            app.loadProgress++;
            app.splashScreen.repaint();	

            handImage = Image.createImage("/hand.png");
            app.loadProgress++;
            app.splashScreen.repaint();	

            cardsSheet1 = Image.createImage("/cards1.png");
            app.loadProgress++;
            app.splashScreen.repaint();	

            cardsSheet2 = Image.createImage("/cards2.png");
            flipImage1 = Image.createImage("/1.png");
            flipImage2 = Image.createImage("/2.png");
            flipImage3 = Image.createImage("/3.png");
            app.loadProgress++;
            app.splashScreen.repaint();	

            numImage = Image.createImage("/num.png");

            arrowImage = Image.createImage("/ingamedownarrow.png");
            app.loadProgress++;
            app.splashScreen.repaint();	
        }
        catch(Exception e)
        {System.out.println("Excep:" + e);}




        // The Card objects must exist before paint or dealHand reads hand[].
        for(int count = 0; count < 5; count++)
            hand[count] = new Card();


        // A mutable image, so its Graphics can draw a card face or back into it.
        cardSprite = Image.createImage(29, 42);

        cardGraphics = cardSprite.getGraphics();




        // Off-screen buffer the same size as the layout; paint composes into it and then copies it
        // to the screen in one step.
        buffer = Image.createImage(width, height);
        bufferGraphics = buffer.getGraphics();

        //to have Graphic Object(coming from Image obj)

        repaint();


        //to have Threads associated with Poker's Canvas

        gameThread = new Thread(this);

        // The thread starts last, so every field it reads in run() is already set.
        gameThread.start();
    }


    /**
     * Called by the timer thread 3 s after scoring, and by UP or DOWN on the key thread. Because
     * it is synchronized, a second call waits for the first; by then handScored is false and it
     * does nothing. With chips at zero the round is not reset and the busted screen stays up.
     */
    private synchronized void resetAfterTimeout()
    {
        // Cancelling here stops a still-pending timer task when a key has started the reset early.
        timer.cancel(); //cancel timer

        if( (handScored == true) && (chips > 0) )
            resetRound(); 
    }

    //resets game for a new round

    private void resetRound()
    {
        app.setscore(); 

        // Puts all five hand codes back at the end of the deck. After a draw 47 cards remain, so
        // this brings the deck back to 52 before the next deal.
        for(int counter = 0; counter < 5; counter++)
        {

            deck.insertElementAt(hand[counter].code, deckSize);
            deckSize++;
            hand[counter].held = false;
        }

        // Bets the previous stake again automatically when affordable. For example, lostBet 50
        // with chips 120 gives bet 50 and chips 70; with chips 30 the bet stays 0.
        if( (lostBet <= chips) && (!busted) )
        {
            bet = lostBet;
            chips -= lostBet;
        }
        else 
            bet = 0;


        // Returns every round flag to its pre-deal state, so the arrow keys once more adjust the
        // bet.
        dealing = false;
        dealt = false;
        handScored = false;
    

        canAct = true;

        gambleMode = false;

        winnings = 0;

        flipIndex = 0;

        cursor = 0;

        phase = 0;	

        lostBet = 0;

        handName = "";

        repaint();
    }



    //generates a deck of cards in the vector called deck

    public final void generateDeck()
    {
        // Must run before any hand is dealt. It ends (through shuffleDeck) by setting gameActive
        // and making this canvas current.
        suitValues = new int[52 * deckCount];

        suitValueIndex = 0;

        buildSuitValues();
    }



    private void buildSuitValues()
    {

        // The loop keeps drawing until all four suits have received the 13-value order.
        boolean pick = true;		// card selection incomplete

        // Despite its name, true means the drawn value was not found in tempVal, so it may be
        // added.
        boolean duplicate = true;	

        int pos = 0;				//position of hand

        int suit = 1;				//Start creating an array of values for spades

        // Unfilled slots hold 0, and 0 is never accepted as a value, so empty slots never match a
        // draw.
        int [] tempVal = new int[13];

        for(int deckCounter = 1; deckCounter <= deckCount; deckCounter++)
        {

            while(pick == true)
            {

                // Draws 0..13; 0 is rejected, so the accepted values are 1..13. For example, the
                // draws 5, 0, 5, 9 keep 5 (pos 1), ignore 0, drop the repeated 5, and keep 9 (pos
                // 2).
                int val = randomBelow(14); 

                if( val > 0 )
                {
                    for(int counter = 0; counter < 13; counter++)
                        if(tempVal[counter] == val)
                        {	//check for duplicates
                            duplicate = false; 
                            break;
                        }

                    if( duplicate == true )
                    {	//no duplicates, so add this to the list
                        if(pos < 13)
                        {
                            tempVal[pos] = val;
                            pos++;
                        }

                        // The 13 unique values are a random order of 1..13, and the same order is
                        // given to every suit.
                        if( pos == 13 )
                        {	//13 unique values added

                            // The same 13-value order is copied to each suit as suit runs 1..4;
                            // the break stops at suit 5.
                            for(int copy = 0; copy < 4; copy++)
                            {
                                copySuitValues(tempVal, suit);

                                suit++;

                                if( suit > 4 )
                                    break;
                            }

                            if( suit > 4 )
                                pick = false;	//No more card values selected.
                        }

                    }

                    // Reset before the next draw, since the scan only ever sets it to false.
                    duplicate = true;
                }
            }

            // With deckCount 1 this is already false here; the line ends the selection for any
            // later deck pass.
            pick = false;

            // Turns suitValues into code strings for this deck.
            buildDeckStrings(deckCounter);
        }

        // Runs once, after every deck's strings are built.
        shuffleDeck();
    }


    /**
     * Returns 0..n-1. The remainder is taken before Math.abs, so the result stays in range even if
     * nextInt() returns Integer.MIN_VALUE. All calls share one generator, so draws made within
     * the same millisecond still differ.
     */
    private static int randomBelow(int n)
    {


        return Math.abs( generator.nextInt() % n );
    }

    /**
     * Appends 13 values at suitValueIndex. start only sets how many slots are written, always 13.
     * The target is set by suitValueIndex, which resets only for suit 1. Calls must therefore
     * come in order 1, 2, 3, 4 to fill 0-12, 13-25, 26-38 and 39-51.
     */
    private void copySuitValues(int holdValues[], int suit)
    {
        // index walks holdValues from 0 for every suit, so each suit gets the same order. For
        // example, suit 2 writes suitValues[13..25] = holdValues[0..12].
        int index = 0, start = 0;

        if(suit == 1)
        {	//spades

            start = 0;
            suitValueIndex = 0;
        }

        if(suit == 2)
            start = 13;		//clubs

        if(suit == 3)
            start = 26;		//hearts

        if(suit == 4) 
            start = 39; 	//diamonds



        // counter only sets the loop length to 13; the write position comes from suitValueIndex.
        for(int counter = start; counter < start + 13; counter++)
        {	//Copy all values from 0 - 12 to the suitValues array
            suitValues[suitValueIndex] = holdValues[index];
            suitValueIndex++;
            index++;
        }
    }

    private void buildDeckStrings(int deckNumber)
    {
        // First slot of this deck in deckCards: 0 for deck 1, 52 for deck 2.
        int count = (deckNumber - 1) * 52;


        //Assign the values for the cards in the array deckCards.

        int i = count;
        // Every step fills four slots with one rank in spades, clubs, hearts and diamonds. Since
        // all suits share one order, tempVal[0] = 7 gives "7_S1", "7_C1", "7_H1", "7_D1" at slots
        // 0..3, and the suit of slot i is i % 4.
        for(int index = 0; (i < ( count + 52 ) ); i += 4, index++)
        {
            //Spades

            deckCards[i] = suitValues[index] + "_S" + deckNumber;

            //clubs

            deckCards[i + 1] = suitValues[index + 13] + "_C" + deckNumber;

            //hearts

            deckCards[i + 2] = suitValues[index + 26] + "_H" + deckNumber;

            //diamonds

            deckCards[i + 3] = suitValues[index + 39] + "_D" + deckNumber;
        }
    }


    private void shuffleDeck()
    {
        //gather the cards of each suit into a block of 13

        for(int count = 0; count < (52 * deckCount); count += (13 * deckCount))
        {	//13 is for a single deck of cards

            // multiplier is the suit index (0 spades, 1 clubs, 2 hearts, 3 diamonds). The thirteen
            // offsets are the multiples of 4 from 0 to 48, so each block takes one card of every
            // rank of that suit. For example, count 13 gives multiplier 1, and shuffledCards[13] =
            // deckCards[37], a club.
            int multiplier = count / 13;

            shuffledCards[count] = deckCards[multiplier + 36];

            shuffledCards[count + 1] = deckCards[multiplier + 12];

            shuffledCards[count + 2] = deckCards[multiplier + 8];

            shuffledCards[count + 3] = deckCards[multiplier + 16];

            shuffledCards[count + 4] = deckCards[multiplier + 24];

            shuffledCards[count + 5] = deckCards[multiplier + 20];

            shuffledCards[count + 6] = deckCards[multiplier + 44];

            shuffledCards[count + 7] = deckCards[multiplier + 28];

            shuffledCards[count + 8] = deckCards[multiplier];

            shuffledCards[count + 9] = deckCards[multiplier + 48];

            shuffledCards[count + 10] = deckCards[multiplier + 40];

            shuffledCards[count + 11] = deckCards[multiplier + 4];

            shuffledCards[count + 12] = deckCards[multiplier + 32];



        }

        //the shuffledCards array has the groups parsed, they will be chosen collectively from 1 of the following groups
        //the pX variables indicate the current position in each group from which a corresponding
        //element will be take

        int random = 1;
        // Set back to true after each accepted draw, so every slot of four starts a new rejection
        // loop.
        boolean select = true;

        // Each pX counts uses of one fixed group of four shuffledCards indices and is only ever 0
        // or 1.
        int p1 = 0, p2 = 0, p3 = 0, p4 = 0;
        int p5 = 0, p6 = 0, p7 = 0, p8 = 0;
        int p9 = 0, p10 = 0, p11 = 0, p12 = 0;
        int p13 = 0;

        // Each pass places one group of four cards, so 13 passes fill 52 slots.
        for(int counter = 0; counter < ( 52 * deckCount ); counter += 4)
        {
            // Rejects 0, so random is 1..13 and names one of the 13 groups.
            while(select == true)
            {
                random = randomBelow(14);
                if(random > 0)
                    select  = false;
            }

            select = true;



            // A group is placed only once. When a used group comes up, counter -= 4 cancels the
            // loop's += 4 and the same slot is tried again. The 13 groups split the indices 0..51
            // with no overlap, so the result is a permutation of all 52 cards. Late slots need
            // many retries; the last needs 13 draws on average.
            if(random ==  1)
            {
                if(p1 < 1)
                {
                    // p1 is always 0 here, so the indices are fixed: 0, 12, 8 and 4, all spades.
                    deckCards[counter]         = shuffledCards[0 + p1];
                    deckCards[counter + 1] = shuffledCards[12 + p1];
                    deckCards[counter + 2] = shuffledCards[8  + p1];
                    deckCards[counter + 3] = shuffledCards[4 + p1];
                    p1++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 2)
            {
                if(p2 < 1)
                {
                    deckCards[counter]         = shuffledCards[44 + p2];
                    deckCards[counter + 1] = shuffledCards[36 + p2];
                    deckCards[counter + 2] = shuffledCards[24 + p2];
                    deckCards[counter + 3] = shuffledCards[28 + p2];
                    p2++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 3)
            {
                if(p3 < 1)
                {
                    deckCards[counter]     = shuffledCards[32 + p3];
                    deckCards[counter + 1] = shuffledCards[20 + p3];
                    deckCards[counter + 2] = shuffledCards[40 + p3];
                    deckCards[counter + 3] = shuffledCards[16 + p3];
                    p3++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 4)
            {
                if(p4 < 1)
                {
                    deckCards[counter]     = shuffledCards[1 + p4];
                    deckCards[counter + 1] = shuffledCards[25 + p4];
                    deckCards[counter + 2] = shuffledCards[9 + p4];
                    deckCards[counter + 3] = shuffledCards[13 + p4];
                    p4++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 5)
            {
                if(p5 < 1)
                {
                    deckCards[counter]     = shuffledCards[17 + p5];
                    deckCards[counter + 1] = shuffledCards[21 + p5];
                    deckCards[counter + 2] = shuffledCards[5 + p5];
                    deckCards[counter + 3] = shuffledCards[29 + p5];
                    p5++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 6)
            {
                if(p6 < 1)
                {
                    deckCards[counter]     = shuffledCards[45 + p6];
                    deckCards[counter + 1] = shuffledCards[37 + p6];
                    deckCards[counter + 2] = shuffledCards[41 + p6];
                    deckCards[counter + 3] = shuffledCards[33 + p6];
                    p6++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 7)
            {
                if(p7 < 1)
                {
                    deckCards[counter]     = shuffledCards[30 + p7];
                    deckCards[counter + 1] = shuffledCards[6 + p7];
                    deckCards[counter + 2] = shuffledCards[10 + p7];
                    deckCards[counter + 3] = shuffledCards[14 + p7];
                    p7++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 8)
            {
                if(p8 < 1)
                {
                    deckCards[counter]     = shuffledCards[18 + p8];
                    deckCards[counter + 1] = shuffledCards[46 + p8];
                    deckCards[counter + 2] = shuffledCards[26 + p8];
                    deckCards[counter + 3] = shuffledCards[2 + p8];
                    p8++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 9)
            {
                if(p9 < 1)
                {
                    deckCards[counter]     = shuffledCards[34 + p9];
                    deckCards[counter + 1] = shuffledCards[38 + p9];
                    deckCards[counter + 2] = shuffledCards[42 + p9];
                    deckCards[counter + 3] = shuffledCards[22 + p9];
                    p9++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 10)
            {
                if(p10 < 1)
                {
                    deckCards[counter]     = shuffledCards[3 + p10];
                    deckCards[counter + 1] = shuffledCards[31 + p10];
                    deckCards[counter + 2] = shuffledCards[11 + p10];
                    deckCards[counter + 3] = shuffledCards[15 + p10];
                    p10++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 11)
            {
                if(p11 < 1)
                {
                    deckCards[counter]     = shuffledCards[19 + p11];
                    deckCards[counter + 1] = shuffledCards[23 + p11];
                    deckCards[counter + 2] = shuffledCards[27 + p11];
                    deckCards[counter + 3] = shuffledCards[7 + p11];
                    p11++;
                }
                else
                    counter = counter - 4;
            }

            if(random == 12)
            {
                if(p12 < 1)
                {
                    deckCards[counter]     = shuffledCards[49 + p12];
                    deckCards[counter + 1] = shuffledCards[39 + p12];
                    deckCards[counter + 2] = shuffledCards[43 + p12];
                    deckCards[counter + 3] = shuffledCards[47 + p12];
                    p12++;
                }
                else
                    counter = counter - 4;
            }

            // Last group. Like every other group it mixes cards taken from several suit blocks.
            if(random == 13)
            {
                if(p13 < 1)
                {
                    deckCards[counter]         = shuffledCards[48 + p13];
                    deckCards[counter + 1] = shuffledCards[50 + p13];
                    deckCards[counter + 2] = shuffledCards[51 + p13];
                    deckCards[counter + 3] = shuffledCards[35 + p13];
                    p13++;
                }
                else
                    counter = counter - 4;
            }
        }

        // On an empty deck this appends the cards in order at 0..51. Any entries already in the
        // Vector are pushed behind the new ones.
        for(int counter = 0; counter < (52 * deckCount); counter++)
        {
            deck.insertElementAt(deckCards[counter].trim(), counter);
        }

        // Starts a fresh game state. The bet is cleared without giving it back to chips, since no
        // bet can have been placed before this point.
        dealing = false;
        dealt = false;
        handScored = false;
        busted = false;
        canAct = true;
        winnings = 0;
        flipIndex = 0;
        cursor = 0;
        phase = 0;
        bet = 0;
        handName = "";
        // Setting gameActive lets run() animate the deals; setCurrent puts this canvas on screen.
        gameActive = true; 
        app.display.setCurrent(this);
    
        repaint();
    }

  


    private void dealHand()
    {	
        // Only the first deal of a hand counts a round. roundCount is at least 1 after this, so
        // the division by roundCount in evaluateHand cannot divide by zero.
        if( phase == 0 )
        {	//new hand: reset the round score and update the round statistics
            score = 0;
            roundCount++;
            averageProfit = profit / roundCount; 
        }

        for(int count = 0; count < 5; count++)   // cards thru elements stored in hand[] as code 2_S1 via deck var
        {
            // Held cards keep their code and face. In phase 0 no card is held, because resetRound
            // cleared every hold.
            if(!hand[count].held)
            {
                // In the draw phase the discarded code goes to the bottom of the deck before the
                // top card is taken, so it cannot come back this hand. For example, deckSize 47
                // becomes 48 on the insert and 47 again after the removal.
                if( phase == 1 )
                {
                    deck.insertElementAt(hand[count].code, deckSize);
                    deckSize++;
                }

                // The deck holds Strings; the card at the front is the one dealt.
                hand[count].setCode( (String)deck.elementAt(0) );
                deck.removeElementAt(0);
                // A face-down new card makes run() play its flip animation.
                hand[count].faceUp = false;
                deckSize--;
            }
        }


        // dealing hands control to the game thread; canAct stays false until that thread has shown
        // all five cards.
        dealt = true; 

        flipIndex = 0; 

        dealing = true;

        canAct = false; 

        repaint();
    }

  
    public final void run()
    {
        while(running)
        {
            if( gameActive )
            {	//Only change displayed variable if playing a hand
                if(dealing)
                {
                    // Held cards are already face up and are skipped with no sound or delay, so
                    // only the new cards animate.
                    if(!hand[flipIndex].faceUp)
                    {	//first flip the card in position flipIndex
                        app.stopSound();
                        app.startSound((byte)1);	//sound for a round

                        // flipFrame runs 1, 2, 3, which paint draws from flipImage1..3, and
                        // stops at 4, with 50 ms between frames. It must be below 4 on entry for
                        // the loop to end.
                        do
                        {
                            try 
                            {
                                Thread.sleep(50); 
                            }
                            catch(Exception e){} 
                    
                
                            hand[flipIndex].flipFrame++;
                            repaint();
                        }
                        while( hand[flipIndex].flipFrame != 4 ); //4 frames of animation

                        // flipFrame goes back to 0 and faceUp is set, so paint draws the face from
                        // the card sheets rather than a flip frame.
                        hand[flipIndex].flipFrame = 0;
                        hand[flipIndex].faceUp = true;
                        repaint();						

                        repaint();

                        try
                        {
                            // Pause between cards so each flip is seen before the next one starts.
                            Thread.sleep(400); 
                        }
                        catch(Exception e){} 
                
                    }



                    //update flipIndex for next iteration, or stop dealing

                    if(flipIndex < 5)
                        flipIndex++;

                    // After the fifth card the phase advances: 0 to 1 after the deal, and 1 to 2
                    // after the draw. canAct then opens FIRE again.
                    if(flipIndex == 5)
                    {
                        dealing = false;
                        phase++; 
                        canAct = true;
                    }
                }
                else if ( phase == 2 )
                {	//display the hand -> render the cards, and score the hand
                    // Moving to 3 first means later loop passes do not score this hand again.
                    phase = 3; 

                    // Holds are cleared so the final hand is drawn at normal height.
                    for(int count = 0; count < 5; count++)
                        hand[count].held = false;

                    try
                    {
                        Thread.sleep(500); 
                    }
                    catch(Exception e){} 




                    repaint();

                    // Scoring happens on this thread after the pause, so the last card is seen
                    // before the result.
                    evaluateHand();

                    // A cancelled java.util.Timer cannot schedule again, so a new Timer replaces
                    // it before the 3-second reset is scheduled.
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask(){public void run() {resetAfterTimeout();} }, 3000); //reset the round after 3 secs
                }
            }
            else	//Runs when not dealing a hand
                try
                {
                    // Idle poll while gameActive is false, for example while the menu is shown.
                    Thread.sleep(600); 
                }
                catch(Exception e){} 
        
        }
    }


    /**
     * Expects the ascending order made by evaluateHand, which puts an ace (rank 1) first. The
     * rotation changes only the local array, so the caller's order is kept. For example,
     * {1,10,11,12,13} becomes {10,11,12,13,1}.
     */
    private static boolean isRoyalFlush(Card round[])
    {
        Card hold[] = new Card[5];	

        for(int c = 0; c < 5; c++)
            hold[c] = round[c];		

        boolean result = true;		//boolvar showing congruency status

        Card tempCard = hold[0];

        for(int c = 1; c < 5; c++)
            hold[c - 1] = hold[c];

        hold[4] = tempCard;
 
        if( hold[0].rank == 10 )
        {	//ten comes first once the ace is moved to the end

            int val = hold[0].rank;	//the current value
            char suit = hold[0].suit;

            // Checks that ranks 11, 12 and 13 follow the ten in the same suit.
            for(int counter = 1; counter < 4; counter++)
            {	//first four

                if( (hold[counter].rank != val + counter) || (hold[counter].suit != suit) )
                {
                    result = false;
                    break;
                }
            }



            // The card moved to the end must be an ace of the same suit.
            if( result )
                if( (hold[4].rank != 1) || (hold[4].suit != suit) )
                    result = false;			

        }
        else
            result = false; 


        return result;
    }

    /**
     * True when the sorted ranks run val..val+4 in one suit, so the ace-low {1,2,3,4,5} counts.
     * The ace-high run is not found here; isRoyalFlush handles it and is checked first.
     */
    private static boolean isStraightFlush(Card round[])
    {
        Card hold[] = new Card[5];	//vat to hold card objects

        for(int counter = 0; counter < 5; counter++)
            hold[counter] = round[counter];		

        boolean result = true;		

        int val = hold[0].rank;
        char suit	= hold[0].suit;

        for(int count = 1; count < 5; count++)
        {
            if( (hold[count].rank != val + count) || (hold[count].suit != suit) )
            {	//is it consecutive and matches suit, if it fails, then the sequence fails
                result = false;
                break;
            }
        }



        return result;
    }


    /**
     * In a sorted hand, four equal ranks sit at 0..3 or 1..4, so index 1 is always one of them.
     * For {4,9,9,9,9}: index 0 counts 1, index 1 counts 4.
     */
    private static boolean isFourOfKind(Card round[])
    {
        Card hold[] = new Card[5];	

        for(int count = 0; count < 5; count++)
            hold[count] = round[count];	

        boolean result = true;		

        int val = 0;

        int counter = 0;

        for(int number = 0; number < 2; number++)
        {	//check if four of the first two have same rank
            counter = 0;

            val = hold[number].rank;

            counter++;

            for(int subscript = 0; subscript < 5; subscript++)
            {
                if(subscript != number)
                {
                    if( hold[subscript].rank == val )
                        counter++;
                }
            }

            if(counter >= 4)
                break;							
        }

        if( counter < 4 )
            result = false;		
        
        return result;	
    }

    /**
     * Counts the rank of the first card and the first different rank, and needs a 2/3 or 3/2
     * split. For {3,3,9,9,9}: cont1 = 2, val2 = 9, cont2 = 3, so true. Four of a kind gives 4/1 or
     * 1/4 and fails.
     */
    private static boolean isFullHouse(Card round[])
    {
        Card hold[] = new Card[5];	//vat to hold all the card objects

        for(int count = 0; count < 5; count++)
            hold[count] = round[count];	
        
        boolean result = true;	//bool value indicating success/failure

        int val = hold[0].rank;	
        int cont1 = 0, cont2 = 0;
        int val2  = 0;


        cont1 = 1;	//the first is part of the first set

        //check the rest for compatability

        for(int count = 1; count < 5; count++)
        {
            if( hold[count].rank == val )
                cont1++;	//increase the size of the first set contained
            else
            //so its not same as the first ...
                if(cont2 == 0)
            {	//cont2 is dependant on cont1, so if still 0, and its not same as first,
                val2 = hold[count].rank;	//initialize second to this val
                cont2++;
            }
            else
            //check if current is same as second
                if( hold[count].rank == val2 )
                cont2++;
        }

        if( ((cont1 == 2) && (cont2 == 3)) || ((cont1 == 3) && (cont2 == 2)) )
            result = true;	
        else
            result = false;	

        return result;
    }

    /**
     * Only the suits are compared; ranks are ignored.
     */
    private static boolean isFlush(Card round[])
    {
        Card hold[] = new Card[5];	

        for(int counter = 0; counter < 5; counter++)
            hold[counter] = round[counter];	
        
        boolean result = true;		
        
        char suit = hold[0].suit;
        
        for(int count = 1; count < 5; count++)
        {	//simply determine is all are same suit (failure test)
            if( hold[count].suit != suit )
            {
                result = false;
                break;
            }
        }


        return result;
    }

    private static boolean isStraight(Card round[])
    {
        Card hold[] = new Card[5];	//vat to hold all the card objects

        for(int counter = 0; counter < 5; counter++)
            hold[counter] = round[counter];	

        boolean result = true;		
        
        int val = 0;
        Card tempCard;
        
        // With the ace first, this tries the ace-low run {1,2,3,4,5} and then the ace-high run.
        if( (val = hold[0].rank) == 1 )
            //ace is on the bottom {1,2,3,4,5}
        {
            for(int count = 1; count < 5; count++)
            {
                if( (hold[count].rank != val + count) )
                {
                    result = false;
                    break;
                }
            }

            // The ace is moved to the end of the local copy. For example, {1,10,11,12,13} becomes
            // {10,11,12,13,1}, which passes when the first four are 10..13 and the last is the
            // ace.
            if( !result )
            {	//check for high ace e.g. {10,11,12,13,1}
                result = true;
                tempCard = hold[0];
                
                //shift the array
                
                for(int count = 1; count < 5; count++)
                    hold[count - 1] = hold[count];
                
                //set ace on the end
                hold[4] = tempCard;
                
                //perform the test
                
                if( (val = hold[0].rank) == 10 )		
                {
                    for(int count = 1; count < 4; count++)
                        if( hold[count].rank != val + count )
                        {	//is it consecutive
                            result = false;
                            break;
                        }

                    if( result )
                        if( hold[4].rank != 1 )
                            result = false;			
                }
                else
                    result = false;
            }
        }

        else
        {	//ace not involved so this is simple
            // With no ace first, the sorted ranks must simply rise by one from the lowest card.
            for(int count = 1; count < 5; count++)
            {
                if( hold[count].rank != val + count )
                {
                    result = false;
                    break;
                }
            }
        }


        return result;
    }

    /**
     * In a sorted hand, three equal ranks cover index 2 wherever they sit, so checking indices
     * 0..2 is enough. It also returns true for four of a kind and a full house, which evaluateHand
     * tests earlier.
     */
    private static boolean isThreeOfKind(Card round[])
    {
        Card hold[] = new Card[5];	

        for(int counter = 0; counter < 5; counter++)
            hold[counter] = round[counter];	


        boolean result = true;		
        
        int count = 0;

        int val = 0;

        for(int subscript = 0; subscript < 3; subscript++)
        {	//check if three of the first three have same rank
            count = 0;

            val = hold[subscript].rank;

            count++;

            for(int pos = 0; pos < 5; pos++)
            {
                if(pos != subscript)
                {
                    if( hold[pos].rank == val )
                        count++;
                }
            }

            if(count >= 3)
                break;					
        }

        if( count < 3 )
            result = false;		

        return result;
    }

    /**
     * In a sorted hand two pairs lie in one of three layouts: AABBx, xAABB or AAxBB. For example,
     * {4,4,8,9,9} matches the third test.
     */
    private static boolean isTwoPair(Card round[])
    {
        Card hold[] = new Card[5];	

        for(int counter = 0; counter < 5; counter++)
            hold[counter] = round[counter];	

        boolean result = false;		//bool value indicating success/failure


        // Three of a kind such as {5,5,5,7,9} fails every test here. Hands that would pass with
        // three or four equal cards are caught by the stronger tests first.
        if( (hold[0].rank == hold[1].rank) && (hold[2].rank == hold[3].rank ) )
            result = true;		
        else if( (hold[2].rank == hold[1].rank) && (hold[3].rank == hold[4].rank) )
            result = true;		
        else if( (hold[0].rank == hold[1].rank) && (hold[3] .rank== hold[4].rank) )
            result = true;		
        else
            result = false;


        return result;
    }

    /**
     * Counts only a pair of jacks, queens, kings or aces (rank 11, 12, 13 or 1). For example,
     * {3,7,11,11,13} is true, while {2,2,5,8,9} is false.
     */
    private static boolean isPair(Card round[])
    {
        Card hold[] = new Card[5];

        for(int counter = 0; counter < 5; counter++)
            hold[counter] = round[counter];	

        boolean result = false;	

        int val = 0;

        for(int subscript = 0; subscript < 5; subscript++)
        {	//only aces and jacks or better count


            if( ((val = hold[subscript].rank) == 1) || (val > 10) )
            {
                for(int pos = 0; pos < 5; pos++)
                {
                    if(pos != subscript)
                    {
                        if( hold[pos].rank == val)
                        {
                            result = true;								
                            break;
                        }
                    }
                }
            }

            if(result)
            	break;										
                
        }

        return result;
    }

    private void evaluateHand()
    {
        Card hold[] = new Card[5];
        int val = 0, compVal = 0;
        Card tempCard;	

        for(int pos = 0; pos < 5; pos++)
            hold[pos] = hand[pos];		

        // Exchange sort of the local copy into ascending order; the predicates depend on this
        // order.
        for(int stock = 0; stock < 4; stock++)
        {
            for(int counter = stock + 1; counter < 5; counter++)
            {	//order the hand

                // The rank comes from the digits before '_', so "12_H1" gives 12 and aces (1) sort
                // first.
                val    = Integer.valueOf( hold[stock].code.substring( 0, hold[stock].code.indexOf('_' ) ) ).intValue();

                compVal = Integer.valueOf( hold[counter].code.substring( 0, hold[counter].code.indexOf('_' ) ) ).intValue();


                if(compVal < val)
                {	//swap
                    tempCard = hold[stock];
                    hold[stock]    = hold[counter];
                    hold[counter]  = tempCard;
                }
            }
        }

        //check for the different winning hands

       
        if( isRoyalFlush(hold) )
        {
            // Tests run from strongest to weakest, and each weaker test relies on the stronger
            // ones having failed. Payouts are multiples of the stake: 250, 50, 25, 9, 6, 4, 3, 2
            // and 1.
            winnings = bet * 250; 
            score += winnings;
            handName = "Royal Flush";
        }
        else if( isStraightFlush(hold) )
        {
            winnings = bet * 50; 
            score += winnings;
            handName = "Straight Flush"; 
        }
        else if( isFourOfKind(hold) )
        {
            winnings  = bet * 25; 
            score += winnings;
            handName =  "Four Of Kind"; 
        }
        else if( isFullHouse(hold) )
        {
            winnings = bet * 9; 
            score += winnings;
            handName = "Full House";
        }
        else if( isFlush(hold) )
        {
            winnings = bet * 6; 
            score += winnings;
            handName = "Flush"; 
        }
        else if( isStraight(hold) )
        {
            winnings = bet * 4; 
            score += winnings;
            handName = "Straight"; 
        }
        else if( isThreeOfKind(hold) )
        {
            winnings = bet * 3; 
            score += winnings;
            handName = "Three Of Kind"; 
        }
        else if( isTwoPair(hold) )
        {
            winnings = bet * 2; 
            score += winnings;
            handName = "Two Pairs"; 
        }
        else if( isPair(hold) )
        {
            // The stake left chips when it was placed, so a pair returns chips to the level before
            // betting.
            winnings = bet * 1; 
            score += winnings;
            handName = "Pair";
        }
        else
        {
            winnings = 0; 
            // On a loss the score drops by the stake. chips needs no change, because the stake was
            // taken out when it was bet.
            score -= bet;
            handName = "Bad Luck";
        }
       
        // For example, a bet of 20 with a flush gives winnings 120, and chips rise by 120 over the
        // level after betting.
        chips += winnings; 

        profit = chips - startChips; 
        // Integer division truncates toward zero, so profit -7 over 2 rounds gives -3.
        averageProfit = profit / roundCount; 
        

        // The stake is kept for the "You Lost" text and the automatic rebet, and bet is cleared so
        // the next round starts from resetRound.
        lostBet = bet;

        bet = 0;

        handScored = true;		

        if( winnings > 0 )
            //player won, play their sting
        {
            app.stopSound();
            app.startSound((byte)4); 
        }
        else
        {	//player lost, play sting for losing
            app.stopSound();
            app.startSound((byte)3);
        }

        // A positive balance is saved under the player name. At zero, 5000 is saved instead and
        // the player is busted.
        if( chips > 0 )	//Record their score
            app.scoreStore.recordScore(app.playerName, chips);
        else
        {	//no chips left, record the default score

            app.scoreStore.recordScore(app.playerName, 5000);

            busted = true;

            //sting for busted

            app.stopSound();
            app.startSound((byte)5);
        }

        repaint();
    }

	
    /**
     * The first switch handles the send and soft keys by raw key code. The second handles game
     * actions: before the deal they change the bet, and after it they move the cursor, hold cards
     * or skip the result wait.
     */
    public final void keyPressed(int keyCode)
    {
        if(keyCode == KEY_SEND)
            return;

        switch(keyCode)
        {
        case KEY_SEND:
            return;

        case KEY_SOFTKEY1:	//return to the main menu

            //play sound for returning to main menu

            app.stopSound();
            app.startSound((byte)0);

            // The menu's extendedMenu flag follows the busted state; leaving clears gameActive so
            // run() stops animating.
            if( !busted )
            {	//player is active
                
                app.menuScreen.extendedMenu = true;
                gameActive = false; 

                // display main menu

                app.display.setCurrent(app.menuScreen);	
            }
            else
            {	
                app.menuScreen.extendedMenu = false;
                gameActive = false; 
                app.display.setCurrent(app.menuScreen);
            }

        break;

    
        }//end of switch

        // Every game action below first checks dealt: after a deal the keys act on the hand,
        // before it they change the bet.
        switch(this.getGameAction(keyCode))
        {
        case FullCanvas.UP:	

            if( dealt ) 
            {
                if( !dealing ) 
                {
                    // Before scoring, UP releases the hold on the card under the cursor. After
                    // scoring, it skips the rest of the 3-second wait.
                    if( !handScored )
                    {
                        if(hand[cursor].held)
                            hand[cursor].held = false;	

                        repaint();
                    }
                    else
                        resetAfterTimeout();
                }
            }
            else
            {
                // The gamble cursor wraps: row 0 goes to 3.
                if(gambleMode)
                    //move the cursor up
                    if(gambleRow > 0)
                        gambleRow--;
                    else
                        gambleRow = 3;	
                else
                    //increase the bet, upto a max of $500
                    if( ( (chips - 10) >= 0) && ( (bet + 10) <= 500) )
                        {
                            // Money moves between chips and bet in steps of 10, with the bet
                            // capped at 500. For example, chips 25 and bet 0 become chips 15 and
                            // bet 10.
                            bet = bet + 10; 
                            chips = chips - 10;
                        }


                repaint();
                serviceRepaints();
            }
            break;

        case FullCanvas.DOWN:					
            if( dealt )
            {
                if( !dealing ) 
                {
                    // Sound 2 plays for every DOWN press once the cards are dealt and settled,
                    // even when the card is already held.
                    app.stopSound();
                    app.startSound((byte)2); 

                    if( !handScored )
                    {	//hold the card at the current cursor position

                        if(!hand[cursor].held)
                            hand[cursor].held = true;					
                        
                        repaint();
                    }
                    else
                        resetAfterTimeout();
                }
            }
            else
            {
                if(gambleMode) 
                {
                    //move the cursor down; if the cursor is at the bottom, then move it to the top

                    if(gambleRow < 3)
                        gambleRow++;
                    else
                        gambleRow = 0;
                }
                else
                    //decrease the bet
                    if( (bet - 10) >= 0)
                    { 
                        // Lowering the bet gives the amount back to chips, and the bet never goes
                        // below 0.
                        bet = bet - 10; 
                        chips = chips + 10;
                    }

 
                repaint();
                serviceRepaints();
            }
            break;

        case FullCanvas.RIGHT:
        
            if( dealt )
            {
                // The hold cursor stops at column 4 and does not wrap.
                if( !handScored )
                    if( cursor < 4 )
                    {
                        cursor++;

                        repaint();
                    }
            }
            else
            {
                if(gambleMode)
                    //move the cursor right; if the cursor is at the end, then move it to the beginning

                    if(gambleColumn < 3)
                        gambleColumn++;
                    else
                        gambleColumn = 0;
                else
                    //increase the bet, upto a max of 500
                    if( ((chips - 50) >= 0) && ((bet + 50) <= 500) )
                        {
                            // Steps of 50 follow the same rules: there must be enough chips and
                            // the bet stays at most 500.
                            bet = bet + 50; 
                            chips = chips - 50;                        
                        }

                repaint();
                serviceRepaints();
            }
            break;

        case FullCanvas.LEFT:

            if( dealt )
            {
                if( !handScored )
                    if(cursor > 0)
                    {
                        cursor--;

                        repaint(); 
                    }
            }
            else
            {
                if(gambleMode)
                    // move the cursor left
                    if(gambleColumn > 0)
                        gambleColumn--;
                    else
                        gambleColumn = 3;
                else
                    //decrease the bet
                    if( (bet - 50) >= 0)
                        {
                            bet = bet - 50; 
                            chips = chips+50;					
                        }

                repaint();
                serviceRepaints();
            }
        break;

        case FullCanvas.FIRE:

            // A hand needs a stake above 0. FIRE deals in phase 0 and draws in phase 1. canAct is
            // cleared even in phase 2 or 3, and only resetRound or the end of a deal sets it
            // again.
            if(bet > 0)	//Do not allow zero bet hands
                if( canAct )
                {

                    canAct = false;



                    if(phase < 2)
                        dealHand();

                }

        break;

        default:
        
        }

    } //end of keyPressed


    /**
     * Draws each number right to left from the numImage digit strip, one 10-px cell per digit.
     * factor counts the digits and base is the right edge. A value of 0 draws a single "0" glyph
     * at a fixed spot.
     */
    private void drawScore(Graphics g)
    {
        int factor = 0; 
    
        int original = 0;

        int counter = 1; 

        int base = 0;


        if(chips > 0)
        {	//draw chips

            original = chips;

            while(original != 0)
            
            {
                original = original / 10; 
            
                factor++;
            }

            original = chips; 

            // For example, chips 250 gives factor 3 and base 100, so the digits 0, 5 and 2 land at
            // x 90, 80 and 70.
            base = 70 + (factor * 10);

            while(original != 0)
            {
                int temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 12, 10, 12);

                // The clip shows one 10x12 cell, and shifting the strip left by temp*10 puts digit
                // temp in it. For the "2" at x 70, the strip is drawn at 50.
                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 12, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else
        {	//chips == 0, so no need to perform mathematics

            // draw the digits - easier said then done

            g.setClip(70, 12, 10, 12);

            // With chips at zero (or below), only the strip's first cell, the 0 glyph, is shown.
            g.drawImage(numImage, 70, 12, g.LEFT | g.TOP);
        }

        

        counter = 1; 
        factor = 0; 
        original = 0; 


        //draw bet

        if( (original = bet) > 0)
        {

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }
            

            original = bet;

            // Same right-aligned layout as chips, starting at x 50 on the row at y 38.
            base = 50 + (factor * 10);

            while(original != 0)
            {
                int temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 38, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 38, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else
        {


            // draw the digits - easier said then done

            g.setClip(50, 38, 10, 12);

            g.drawImage(numImage, 50, 38, g.LEFT | g.TOP);
        }


        // The full clip is restored so later drawing into the buffer is not limited to the last
        // digit cell.
        g.setClip(0, 0, width, height);


        counter = 1; 
        factor = 0; 
        original = 0; 

        int temp = 0;
        //draw score
        if( (original = score) < 0)
        {
            // A negative score is drawn as its absolute value with a minus bar drawn as a line in
            // front.
            original = original * -1; 

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = score * -1; 

	base = 45 - (10 * factor)/2;

            //line pos --
            g.setColor(0, 0, 0); 

            g.drawLine( (base + 5), 258, (base + 10), 258);

            // For example, score -30: factor 2, base = 45 - 10 = 35, minus bar from 40 to 45, then
            // base = 35 + 17 + 20 = 72, so "0" is at 62 and "3" at 52.
            base += 17 + (factor * 10);

            while(original != 0)
            {
                temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 252, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 252, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else if( score > 0)
        {

            original = score; 

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = score; 

	base = 45 - (10 * factor)/2;


            // For example, score 30: base = 35 + 10 + 20 = 65, so the digits sit at 55 and 45.
            base += 10 + (factor * 10);

            while(original != 0)
            {
                temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 252, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 252, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else
        {


            // draw the digits - easier said then done

            g.setClip(48, 252, 10, 12);

            g.drawImage(numImage, 48, 252, g.LEFT | g.TOP);
        }


        g.setClip(0, 0, width, height);

        counter = 1; 
        factor = 0; 
        original = 0; 


        //draw profit

        int end = 0;

        if( (original = profit) < 0)
        {
            original = original * -1; 

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = profit * -1; 
            
            // The negative profit layout spaces by 8 px per digit, but each digit is still drawn
            // 10 px wide. For example, -120: base = 33, end = 77, minus bar from 38 to 43, digits
            // at 67, 57 and 47.
            base = 45 - (8 * factor)/2;

            end = base + 20 + (8 * factor);

            //line pos --
            g.setColor(0, 0, 0); 

            g.drawLine( (base + 5), 300, (base + 10), 300);

            while(original != 0)
            {
                temp = original % 10;

                original = original / 10;

                g.setClip( (end - (counter * 10) ), 295, 10, 12);

                g.drawImage(numImage, (end - (counter * 10) - (temp * 10)), 295, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else if( profit > 0)
        {

            original = profit; 

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = profit; 

	base = 45 - (10 * factor)/2;


            // Positive profit uses the score layout on the y = 295 row.
            base += 10 + (factor * 10);

            while(original != 0)
            {
                temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 295, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 295, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else
        {


            // draw the digits - easier said then done

            g.setClip(48, 295, 10, 12);

            g.drawImage(numImage, 48, 295, g.LEFT | g.TOP);
        }


        g.setClip(0, 0, width, height);
        counter = 1; 
        factor = 0; 
        original = 0; 



        //draw average profit

        if( (original = averageProfit) < 0)
        {
            original = original * -1; 

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = averageProfit * -1; 

	base = 70 - (10 * factor)/2;

            //line pos --
            g.setColor(0, 0, 0); 

            g.drawLine( (base + 91), 258, (base + 96), 258);

            // For example, average -5: factor 1, base = 65, minus bar from 156 to 161, then base =
            // 175, so the digit lands at 165.
            base += 100 + (10 * factor);

            while(original != 0)
            {
                temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 252, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 252, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else if( averageProfit > 0)
        {

            original = averageProfit; 

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = averageProfit; 

	base = 70 - (10 * factor)/2;


            // For example, average 5: base = 65 + 93 + 10 = 168, so the digit lands at 158.
            base += 93 + (factor * 10);

            while(original != 0)
            {
                temp = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 252, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (temp * 10)), 252, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else
        {


            // draw the digits - easier said then done

            g.setClip(169, 252, 10, 12);

            g.drawImage(numImage, 169, 252, g.LEFT | g.TOP);
        }


        g.setClip(0, 0, width, height);
        counter = 1; 
        factor = 0; 
        original = 0; 


        //draw rount count

        if( (original = roundCount) > 0)
        {

            while(original != 0)
            {
                original = original / 10; 
            
                factor++;
            }

            original = roundCount; 

	base = 60 - (10 * factor)/2;

            // For example, roundCount 12: base = 50 + 111 + 20 = 181, so "2" is at 171 and "1" at
            // 161.
            base += 111 + ((factor) * 10);

            while(original != 0)
            {
                int tempor = original % 10;

                original = original / 10;

                g.setClip( (base - (counter * 10) ), 295, 10, 12);

                g.drawImage(numImage, (base - (counter * 10) - (tempor * 10)), 295, g.LEFT| g.TOP);

                counter++; 
            }
        }
        else
        {


            // draw the digits - easier said then done

            g.setClip(169, 295, 10, 12);

            g.drawImage(numImage, 169, 295, g.LEFT | g.TOP);
        }


        g.setClip(0, 0, width, height);




    }


    // draws the buffer image centered on the canvas

    public final void paint(Graphics g)
    {

        // The font measures the overlay text, and it is set on the buffer so drawing there uses
        // the same face.
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        bufferGraphics.setFont(f);


        //Draw the background image of the screen - cloth 
        bufferGraphics.drawImage(backImage, 0, 0, g.LEFT | g.TOP);

        // Before the first deal, five card backs are shown. The back is drawn once into cardSprite
        // and then copied to every column.
        if( !dealt )
        {
            bufferGraphics.setColor(255, 255, 0);

            cardGraphics.setColor(255, 255, 255);
            
            cardGraphics.fillRect(0, 0, 29, 42);

            cardGraphics.setClip(0, 0, 29, 42);


            // The card back is the 29x42 area at (187, 91) of cardsSheet2; the negative offset
            // moves it to the sprite origin.
            cardGraphics.drawImage(cardsSheet2, -187, -91, g.LEFT|g.TOP);
            

            for(int count = 0; count < 5; count++)
            {
                // Columns are 42 px apart from x 15, and the yellow outline sits one pixel above
                // the card.
                bufferGraphics.drawImage(cardSprite, 15 + (count * 42), 107, g.LEFT|g.TOP);
                bufferGraphics.drawRect(15 + (count * 42), 106, 29, 42);
            }
        }
        else
        //draw cards, draw cursor 
        {		
            bufferGraphics.setColor(255, 255, 0);

            for(int count = 0; count < 5; count++)
            {
                // The shared sprite is cleared on every pass so the previous card's image does not
                // show through.
                cardGraphics.setColor(255, 255, 255);
	
	      cardGraphics.fillRect(0, 0, 29, 42);

                cardGraphics.setClip(0, 0, 29, 42);



                if(hand[count].faceUp)
                {
                    String val = hand[count].code;

                    int value = 0;

                    // A rank below 10 has one digit, so the suit letter is at index 2 ("7_S1");
                    // otherwise it is at index 3 ("12_S1").
                    value = Integer.valueOf( val.substring( 0, val.indexOf('_' ) ) ).intValue();

                    if(value < 10)
                        val = hand[count].code.substring(2, 3);
                    else
                        val = hand[count].code.substring(3, 4);

                    // Ranks 1..7 come from cardsSheet1 and 8..13 from cardsSheet2. For example,
                    // "9_H1" is drawn from cardsSheet2 at (-31, -90), so the sprite shows the cell
                    // at (31, 90).
                    char suit = val.charAt(0); 

                    //Draw the card in the correct position

                    if(value < 8)
                        cardGraphics.drawImage(cardsSheet1, (0 - cardXOffset(value)), (0 - suitYOffset(suit)), g.LEFT|g.TOP);
                    else
                        cardGraphics.drawImage(cardsSheet2, (0 - cardXOffset(value)), (0 - suitYOffset(suit)), g.LEFT|g.TOP);
                
                }
                else
                {
                    //.. card isnt face up 

                    if(hand[count].flipFrame == 0)
                    {
                        //draw the card back into the card graphics object
                    
                        cardGraphics.drawImage(cardsSheet2, -187, -91, g.LEFT|g.TOP);
                    }
                }

                //render the front/back of the card depending on the position of the card
                //the card is moved down if it is held


                if(hand[count].held == true)
                {
                    //card is held, so draw at 118
                
                    bufferGraphics.drawImage(cardSprite, 15 + (count * 42), 118, g.LEFT|g.TOP);
                    // A held card is drawn 11 px lower (118 instead of 107) to show that it is
                    // held.
                    bufferGraphics.drawRect(15 + (count * 42), 117, 29, 43);
                }
                else 
                {
                    //card isnt held
                    
                    if( !hand[count].faceUp )
                    {	//draw the appropriate card back-face animation image
                    
                        // During a flip cardSprite is not used; flipImage1..3 are drawn for
                        // frames 1..3.
                        if(hand[count].flipFrame == 0)
                        {
                            //card isnt "flipping" so the image needs to be drawn to the buffer

                            bufferGraphics.drawImage(cardSprite, 15 + (count * 42), 107, g.LEFT|g.TOP);
                            // A card that is face down and not flipping shows the back drawn into
                            // cardSprite above.
                            bufferGraphics.drawRect(15 + (count * 42), 106, 29, 42);
                        }
                        else 
                        {
                            //card is animating

                            if(hand[count].flipFrame == 1)
                                bufferGraphics.drawImage(flipImage1, 15 + (count * 42), 107, g.LEFT|g.TOP);
                            else 
                            if(hand[count].flipFrame == 2)
                                bufferGraphics.drawImage(flipImage2, 15 + (count * 42), 107, g.LEFT|g.TOP);
                            else 
                            if(hand[count].flipFrame == 3)
                                bufferGraphics.drawImage(flipImage3, 15 + (count * 42), 107, g.LEFT|g.TOP);
                        }
                    }
                    else 
                    {
                        //card is face up and not held...
                    
                        bufferGraphics.drawImage(cardSprite, 15 + (count * 42), 107, g.LEFT|g.TOP);
                        // Face-up, unheld cards get an outline one pixel narrower and taller than
                        // the back's.
                        bufferGraphics.drawRect(15 + (count * 42), 106, 28, 43);
                    }
                }

                // Face-down cards that are not flipping get a second outline, held ones included.
                if( (hand[count].faceUp == false) && (hand[count].flipFrame == 0) )
                    bufferGraphics.drawRect(15 + (count * 42), 106, 28, 43);
            }




            //draw the cursor compensating for held cards
            //Drawn at 134

            if(!handScored)
            {
                // The pointer drops by the same 11 px as a held card so it stays under it; it is
                // hidden once the hand is scored.
                if(!hand[cursor].held)
                {	
                    bufferGraphics.drawImage(handImage, 17 + (cursor * 42), 134, g.LEFT|g.TOP);
                }
                else 
                {
                    bufferGraphics.drawImage(handImage, 17 + (cursor * 42), 145, g.LEFT|g.TOP);				
                }
            }
        }

        // Busted play shows no numbers; its panel is drawn straight to the screen below.
        if(!busted)
            drawScore(bufferGraphics);

        //draw the double buffer image in the middle of the screen

        g.setColor(255, 255, 255);
        // White fills any part of the canvas the buffer does not cover.
        g.fillRect(0, 0, width, height);


        // Centers the 240x320 buffer on the canvas. A 176-px-wide canvas gives offX = 88 - 120 =
        // -32, cropping both sides equally.
        int offX = (getWidth() / 2) - (width / 2);
        int offY = (getHeight() / 2) - (height / 2);

        g.drawImage(buffer, offX, offY, g.LEFT|g.TOP);	

        // The result text is drawn over the copied buffer on the screen Graphics, so it is not
        // part of the buffer.
        g.setColor(255, 255, 1);

        if( !busted )
        {	//playing

            if( handScored )
            {	///Draw scoreboard

	    // X centers the string within width, using the same font that measured it.
	    int X = (width / 2) - (f.stringWidth(handName)/2);
                g.drawString(handName, X, (140 + lineGap+5), g.TOP | g.LEFT);

                // A win shows the payout; a loss shows the stake from lostBet, since bet is
                // already 0.
                if( winnings > 0 )
                {
                    X = (width / 2) - (f.stringWidth("You Won : " + winnings)/2);

                    g.drawString("You Won : " +winnings, X, 180, g.TOP| g.LEFT);
                }
                else
                {
                    X = (width / 2) - (f.stringWidth("You Lost : " + lostBet)/2);

                    g.drawString("You Lost : " + lostBet, X, 180, g.TOP| g.LEFT);
                }
            }
        }
        else
        {	//player busted

            // The busted panel: a dark green box at y 143 with stacked black outlines and two
            // centered lines of text.
            g.setFont(f);

            g.setColor(0, 60, 0);


            g.fillRect(3, (140 + 3), 170, 60);

            g.setColor(0, 0, 0);

            // Each pass grows the outline by one pixel on every side, giving a 3-px frame.
            for(int counter = 0; counter < 3; counter++)	g.drawRect(3 - counter, (140 + 3) - counter, 170+(counter*2), 60+(counter*2));

            g.drawRect(0, 140, 176, 68);


            g.setColor(255, 255, 1);

            g.drawString("YOU BUSTED !!", (width / 2) - (f.stringWidth("YOU BUSTED !!") / 2) , (140+20), g.TOP | g.LEFT);

            g.drawString("Start New Game", (width / 2) - (f.stringWidth("Start New Game") / 2), (140+40), g.TOP | g.LEFT);
	
        }

        // The arrow sits at the bottom-left corner of the real canvas, 7 px up from the bottom
        // edge.
        g.drawImage(arrowImage, 1, (getHeight() - 7), g.LEFT|g.TOP);
    }




    /**
     * Cells on a sheet are 31 px apart: ranks 1..7 start at 0 on cardsSheet1 and 8..13 start at 0
     * on cardsSheet2. For example, rank 13 gives 155.
     */
    private static int cardXOffset(int rank)
    {
        int offSet = 0;

        if(rank < 8)
            offSet = (rank - 1) * 31;
        else
            offSet = (rank - 8) * 31 ;

        return offSet;
    }

    /**
     * Suit rows are 44 px apart: C 2, D 46, H 90, S 134. Any other character falls back to 2, the
     * clubs row.
     */
    private static int suitYOffset(char suit)
    {
        int offSet = 2;

        if(suit == 'C') offSet = 2;
    
                else

        if(suit == 'D') offSet = 46;
    
                else

        if(suit == 'H') offSet = 90;
    
                else

        if(suit == 'S') offSet = 134;

        return offSet;
    }
}
