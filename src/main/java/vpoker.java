/*
 * Runs the video poker app. It opens the score store, builds every screen, plays music through one
 * Player at a time, and routes menu choices and player names to the right screen.
 * VSERV_BCI_orgApp_Start_000 does set-up in a fixed order: splash screen before the canvases, and
 * the store before initiate. startApp only builds a configuration table and passes itself to
 * VSERV_BCI_CLASS_000. The screens read and change the public fields directly, notably screenName,
 * soundOn, scoreStore and gameState. destroyApp stops sound and saves the store.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class vpoker extends MIDlet implements CommandListener
{
    
    public Display display;
    public PokerCanvas gameState;
    public InfoScreen aboutScreen;
    public InfoScreen instructionsScreen;
    public ScoreScreen scoreScreen;
    public MenuCanvas menuScreen;
    public ScoreStore scoreStore;
    /**
     * Chip count loaded from the store for the current player; submit and setscore copy it into
     * gameState.chips.
     */
    public int currentScore;
    public String playerName;
    /**
     * Lets submit accept only one name per visit to the name screen; select clears it before
     * showing that screen.
     */
    public boolean submitted;
    public NameEntryScreen inputScreen;
    public SplashScreen splashScreen;
    public Backdrop backdrop;
    /**
     * loadSteps is the expected number of steps (10) and loadProgress the steps done; MenuCanvas
     * adds one for each image it loads.
     */
    public int loadSteps;
    public int loadProgress;
    public Image helpImage;
    public Player    player;
    public InputStream soundStream;
    /**
     * Name of the screen being shown; MenuCanvas.hideNotify stops music only while it is "menu".
     */
    public String screenName;
    /**
     * When false, startSound does nothing. It is set from scoreStore.soundEnabled at start-up,
     * where 0 means on.
     */
    public boolean soundOn;
    static Hashtable vservConfigHashTable;

    /**
     * MenuCanvas repaints splashScreen while loading, and the last line reads scoreStore, so both
     * must exist before this runs.
     */
    public void initiate()
    {
        backdrop = new Backdrop(display, this);
        menuScreen = new MenuCanvas(this);
        gameState = new PokerCanvas(this);
        scoreScreen = new ScoreScreen(this);
        inputScreen = new NameEntryScreen(this);
        // Pre-fills name entry with the last name the store saved.
        inputScreen.name = scoreStore.lastName;
    }
    public void loadsound()
    {
        
    }
    /**
     * Puts a new realized Player in place for the named resource. The old stream is closed and the
     * old player stopped, freed and closed, so only one player exists. The index argument is not
     * used. Exceptions are swallowed; if creation fails after the old player was released, player
     * stays null.
     */
    public void SoundManager(String soundname,byte index)
    {
        //play and load all sound from here by passing arg from calling function
        try{
            
            // The previous sound's stream is closed before the next one is opened.
            if(soundStream != null)
                soundStream.close();
            // A name without a leading slash resolves relative to this class's package, which is
            // the root because vpoker declares no package.
            soundStream = this.getClass().getResourceAsStream(soundname);
            
            if(player != null)
            {
                player.stop();
                player.deallocate();
                player.close();
                player = null;
            }
            String type=contentTypeFor(soundname);
            player = Manager.createPlayer(soundStream,type);
            player.realize();
            
        }catch(Exception e)
        {
        }
    }
    /**
     * Maps a file suffix to a content type; for example, "menu.mid" gives "audio/midi". An unknown
     * suffix prints a message and returns null, which is passed on to Manager.createPlayer.
     */
    private static String contentTypeFor(String url) {
        // Use the extension of the file name to
        // figure out the content type
        String type = null;
        if (url.endsWith("wav"))
            type = "audio/x-wav";
        else if (url.endsWith("jts"))
            type = "audio/x-tone-seq";
        else if (url.endsWith("mid"))
            type = "audio/midi";
        else {
            /*
             * There is no default content type; we can't guess what media
             * is being specified from the URL's extension.
             */
            System.out.println("Cannot guess content type from URL: " + url);
        }
        return type;
    }
    /**
     * Needs a player from an earlier startSound; any failure, including no player, is printed and
     * ignored.
     */
    public void setLoopCount(int noOfLoop)
    {
        try{
            player.setLoopCount(noOfLoop);
        }catch(Exception e){
            System.out.println("Error set loop"+e.toString());
        }
    }
    /**
     * The index picks the file: 0 menu.mid, 1 Deal.mid, 2 retaincard.mid, 3 player_lose.mid, 4
     * fire.mid, 5 player_broke.mid; other values do nothing. Each case replaces the current
     * player, so starting one tune ends the previous. The null check covers a failed load, and the
     * state check skips start on a player that is already running.
     */
    public void startSound(byte index)
    {
        
        try{
            if(soundOn){
                switch (index)
                {
                    case 0:
                        SoundManager("menu.mid",(byte)0);
                        if(player!= null){
                            if(player.getState()!=player.STARTED){
                                player.start();
                            }
                        }
                        break;
                    case 1:
                        SoundManager("Deal.mid",(byte)1);
                        if(player!= null){
                            if(player.getState()!=player.STARTED){
                                player.start();
                            }
                        }
                        break;
                    case 2:
                        SoundManager("retaincard.mid",(byte)2);
                        if(player != null){
                            if(player.getState()!=player.STARTED){
                                player.start();
                            }
                        }
                        break;
                    case 3:
                        SoundManager("player_lose.mid",(byte)3);
                        if(player != null){
                            if(player.getState()!=player.STARTED){
                                player.start();
                            }
                        }
                        break;
                    case 4:
                        SoundManager("fire.mid",(byte)4);
                        if(player != null){
                            if(player.getState()!=player.STARTED){
                                player.start();
                            }
                        }
                        break;
                    case 5:
                        // Passes (byte)4, which SoundManager ignores, so only the file name sets
                        // this case apart.
                        SoundManager("player_broke.mid",(byte)4);
                        if(player != null){
                            if(player.getState()!=player.STARTED){
                                player.start();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch(Exception e){
        }
    }
    /**
     * Releases the player in the order stop, deallocate, close and then clears it, so repeat calls
     * do nothing. The resource stream stays open until the next SoundManager call.
     */
    public void stopSound()
    {
        try{
            if(player!=null){
                player.stop();
                player.deallocate();
                player.close();
                player=null;
            }
  		}catch(Exception e){
            System.out.println("Error stop sound"+e.toString());
        }
    }
    
    public void VSERV_BCI_orgApp_Start_001() throws MIDletStateChangeException{
        
        
    }
    
    public void pauseApp() {}
    
    /**
     * Stops music and writes the store, including the sound flag MenuCanvas set; a failed save is
     * dropped silently. MenuCanvas calls this itself when exit is confirmed.
     */
    public void destroyApp (boolean unconditional)
    {
        try{
            stopSound();
            scoreStore.save();
        }catch (Exception e){}
        
    }
    
    /**
     * Ignored when already submitted or when the name is empty once trimmed. Round statistics
     * reset for a different name, or for the same name with zero chips.
     */
    public void submit(String newName)
    {
        stopSound();
        // Names that are empty once trimmed are rejected. The comparison below uses the untrimmed
        // name against the trimmed playerName, so entering "Ann " after "Ann" resets the round
        // statistics.
        if(!(submitted) && !(newName.trim().equals("")))
        {
            
            if(!newName.equals(playerName))
            {
                gameState.score = 0;
                gameState.profit = 0;
                gameState.roundCount = 0;
                gameState.averageProfit = 0;
            } else if(gameState.chips == 0) {
                
                // A returning player with zero chips has statistics reset the same way as a new
                // name.
                gameState.score = 0;
                gameState.profit = 0;
                gameState.roundCount = 0;
                gameState.averageProfit = 0;
            }

            playerName = newName.trim(); // to remove the spaces at the start and end
            inputScreen.active = false;
            submitted = true;

            // registerName sorts the table by best score. It then sets currentScore to this name's
            // latest score, or adds the name with 5000 for both scores and uses 5000.
            scoreStore.registerName(playerName); // set the current player
            currentScore = scoreStore.currentScore;
            gameState.chips = currentScore;
            // startChips records the chip count at the start of play; the deck is built only after
            // chips are set.
            gameState.startChips = gameState.chips;
            gameState.generateDeck();
        }
    }
    
    /**
     * Plain menu: 0 play (name entry), 1 about, 2 instructions, 5 scores, 6 quit. Extended menu: 0
     * resume the current game, 1 new game, 2 about, 3 instructions, 6 scores, 7 quit. The sound
     * indexes are handled in MenuCanvas and never reach here; other values do nothing.
     */
    public void select(int i, boolean extendedMenu)
    {
        if (extendedMenu == false)
        {
            // Quit only opens the confirmation prompt; MenuCanvas carries out the exit.
            if (i == 6)
            {
                //Quit
                menuScreen.exitConfirm = true;
                menuScreen.repaint();
                return;
            }
            else if (i == 1)
            {
                //About
                screenName = "abtscreen";
                display.setCurrent(aboutScreen);
                return;
            }
            else if (i == 2)
            {
                //Instructions
                instructionsScreen.refresh();
                screenName = "instscreen";
                display.setCurrent(instructionsScreen);
                return;
            }
            else if (i == 5)
            {
                //Scores
                screenName = "score";
                scoreScreen.refresh();
                display.setCurrent(scoreScreen);
                return;
            }
            else if (i == 0)
            {
                //Play
                screenName = "input";
                // Clearing submitted lets submit accept the next name.
                submitted = false;
                inputScreen.reset();
                inputScreen.active = true;
                display.setCurrent(inputScreen);
                return;
            }
        }
        else
        {
            if (i == 7)
            {
                //Quit
                menuScreen.exitConfirm = true;
                menuScreen.repaint();
                return;
            }
            else if (i == 2)
            {
                //About
                screenName = "abtscreen";
                display.setCurrent(aboutScreen);
                return;
            }
            else if (i == 3)
            {
                //Instructions
                screenName = "instscreen";
                display.setCurrent(instructionsScreen);
                return;
            }
            else if (i == 6)
            {
                //Scores
                screenName = "score";
                scoreScreen.refresh();
                display.setCurrent(scoreScreen);
                return;
            }
            else if (i == 1)
            {
                //Newgame
                screenName = "input";
                submitted = false;
                inputScreen.reset();
                inputScreen.active = true;
                display.setCurrent(inputScreen);
                return;
            }
            else if (i == 0)
            {
                //Play
                stopSound();
                // Resume skips name entry and keeps the current chips; clearing extendedMenu
                // returns the menu to its plain layout.
                menuScreen.extendedMenu = false;
                gameState.gameActive = true;
                display.setCurrent(gameState);
                return;

            }
        }
    }

    public void commandAction(Command c, Displayable d)
    {
        
    }
    /**
     * Registers playerName again, which also re-sorts the table, and loads the stored latest score
     * into the game's chips.
     */
    public void setscore()
    {
        
        scoreStore.registerName(playerName);
        currentScore = scoreStore.currentScore;
        gameState.chips=currentScore;
        
    }
    public void VSERV_BCI_orgApp_Start_000()
    {
        submitted = false;
        loadSteps = 10;
        loadProgress =0;
        screenName = "";
        loadsound();
        
        display = Display.getDisplay(this);
        try
        {
            // Opens or creates the record store named vpoker. If this or the help image fails, the
            // message is printed and start-up continues with that field null.
            scoreStore = ScoreStore.open(this, "vpoker");
            helpImage = Image.createImage("/help.png");
        }
        catch (Exception e)
        {
            System.out.println("Exception:"+e);
        }
        aboutScreen = new InfoScreen("ABOUT",this);
        instructionsScreen= new InfoScreen("INSTRUCTIONS",this);

        aboutScreen.addLine("Copyright :");
        aboutScreen.addLine("Example Studio Inc.");
        aboutScreen.addLine(" ");
        aboutScreen.addLine("URL :");
        aboutScreen.addLine("www.studio.example");
        aboutScreen.addLine(" ");
        aboutScreen.addLine("SUPPORT :");
        aboutScreen.addLine("support@studio.example");
        aboutScreen.addLine(" ");
        aboutScreen.addLine("Video Poker 2 :");
        aboutScreen.addLine("Version 1.0");

        instructionsScreen.addLine("You start with 5000 credits and you can bet any amount up to 500 credits. Keep or discard as many cards from the five dealt to you. 'Deal' once you have selected your cards. Discarded cards are replaced with new ones. If this new set of cards contains a winning hand, you get paid x times according to the payout schedule.");

        instructionsScreen.addLine(" ");
        instructionsScreen.addLine("---------Game Keys--------- ");
        instructionsScreen.addLine("");

        instructionsScreen.addLine("Use up/down arrows or 2(up) key and 8(down) key to increase or decrease the bet, in multiples of 10. Use left/right arrows or 4(left) key and 6(right) key to increase or decrease the bet in multiples of 50. Press the 5(Fire) key to deal the cards. To hold a card, use left/right arrows or 4(left) key and 6(right) key to move the cursor and use up/down arrow or 2(up) key and 8(down) key to 'Hold' or 'Release' the card.");
        instructionsScreen.addLine(" ");
        instructionsScreen.addImage(helpImage);
        // The splash is created and shown before initiate because MenuCanvas repaints it while
        // loading images.
        splashScreen = new SplashScreen(display, this);
        display.setCurrent(splashScreen);
        splashScreen.logoName = "javalogo";
        splashScreen.logoName = "logo";
        initiate();
        System.out.println("after initiate");
        
        try{
            // A stored flag of 0 means sound on and any other value means off; the try catches the
            // exception thrown when scoreStore is null after a failed open.
            if (scoreStore.soundEnabled == 0)
            {
                soundOn=true;
            }
            else
            {
                soundOn=false;
            }
        } catch(Exception e)  {System.out.println(e); }
        
        
        System.gc();
        
    }
    
     /**
      * Builds the start-of-session configuration table in the static field and passes it, with
      * this MIDlet, to VSERV_BCI_CLASS_000.showAtStart. The table uses the _start keys where
      * MenuCanvas uses the _end ones.
      */
     protected void startApp() {
       
        vservConfigHashTable = new Hashtable();

          // set the needed config parameters through a Hashtable
          //showAt value can be start, end or both

         vservConfigHashTable.put("showAt","both");
         vservConfigHashTable.put("appId_start","YOUR_APP_ID");
         vservConfigHashTable.put("categoryId", "25");
         vservConfigHashTable.put("viewMandatory_start", "true");

       // instantiate the class and call show
           new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();

        }

    }
