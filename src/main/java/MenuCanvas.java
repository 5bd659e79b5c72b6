/*
 * Draws and drives the main menu. Key presses move a selection index, toggle sound, open an exit
 * prompt or pass the choice to game.select. Paint shows the chosen entry by clipping one 13-pixel
 * row out of a tall text image. Each move starts a 300 ms blink, during which a blur image
 * replaces the text; a ClearTask on a Timer ends it by calling stopBlink. The index runs 0..6, or
 * 0..7 when extendedMenu is set. Two adjacent indexes stand for the sound entry, and only the one
 * matching game.soundOn can be reached.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas
{
  private vpoker game;

  public int selected = 0;
  public Image stripImage;
  public Image menuTextImage;
  public Image blurImage;
  /**
   * Fixed layout size used for centring and clipping; the status bar and soft-key labels use
   * getWidth and getHeight instead.
   */
  public int width=240;
  public int height=320;


  /**
   * When true the menu has one extra leading entry, so every index moves up by one and the
   * wrap-around end moves from 6 to 7; vpoker.select clears it when play resumes.
   */
  public boolean extendedMenu = false;

  /**
   * True while the blink is showing; paint then draws blurImage instead of the menu text.
   */
  public boolean animating;
  /**
   * While true, arrow and fire keys are ignored and paint overlays the Yes/No prompt; only the
   * soft keys act.
   */
  public boolean exitConfirm;

  /**
   * Replaced on every startBlink after the old one is cancelled, so at most one ClearTask is
   * pending.
   */
  public Timer timer;

  static Hashtable vservConfigHashTable;

  public MenuCanvas(vpoker game) {

    super();

    this.game = game;

    // Marks the menu as the named screen so hideNotify knows to stop its music.
    this.game.screenName = "menu";

    selected = 0;

    loadImages();

  }

  /**
   * Each image that loads adds one to game.loadProgress and repaints the splash screen, so
   * splashScreen must already exist. If one load throws, the remaining images are skipped and
   * progress stops at the count reached.
   */
  private void loadImages() {
  try {

    menuTextImage = Image.createImage("/menutext.png");
    game.loadProgress++;
    game.splashScreen.repaint();
    stripImage = Image.createImage("/strip.png");
    game.loadProgress++;
    game.splashScreen.repaint();
    blurImage = Image.createImage("/blur.png");
    game.loadProgress++;
    game.splashScreen.repaint();
  } catch(Exception e) {
  }
  }

 /**
  * Restarts the menu tune (index 0) each time the canvas is shown; startSound does nothing when
  * sound is off.
  */
 public final void showNotify()
{
   game.stopSound();
   game.startSound((byte)0);
}

 public final void hideNotify() {
  // select sets screenName before switching displays, so leaving for About, Instructions, Scores
  // or name entry keeps the menu tune playing; music stops here only while the name is still
  // "menu".
  if(game.screenName.equals("menu")) {
    game.stopSound();

  }

 }
  /**
   * Stores the inverse flag: 0 means sound on and 1 means off, matching how vpoker reads
   * soundEnabled at start-up. The value reaches the record store only when scoreStore.save runs.
   */
  private void saveSoundSetting(){
  //Saves Sound Setting for entire application
       if(game.soundOn)
       {
          game.scoreStore.soundEnabled=0;

       }else{

         game.scoreStore.soundEnabled=1;
       }

  }

  public final void keyPressed(int code) {

      //handler of menu canvas
     if(code == KEY_SEND) {

       return;
     }
     // Navigation and fire run only when no exit prompt is open; the soft-key switch below runs in
     // both states.
     if(!exitConfirm) {

        switch(getGameAction(code)) {

           // LEFT moves back one entry, jumps two to pass the hidden sound slot, and wraps from 0
           // to the last index. Example with sound off in the plain menu: from 4 it goes to 2,
           // skipping 3.
           case Canvas.LEFT:

           if(!extendedMenu)
           {
               if(selected > 0) {

                  //skip the sound entry not matching the current setting
               if((selected==4)&&(!game.soundOn)){
                      selected=selected - 2;

                }else if((selected==5)&&(game.soundOn)){
                       selected=selected - 2;

                }else{
                       selected--;

                }


               } else {

                     selected = 6;
               }

              // Every move restarts the blink, so the new entry appears after 300 ms.
              startBlink();

             }else{
                 if(selected > 0) {

                  //skip the sound entry not matching the current setting
               if((selected==5)&&(!game.soundOn)){
                      selected=selected - 2;

                }else if((selected==6)&&(game.soundOn)){
                       selected=selected - 2;

                }else{
                       selected--;

                }


                  } else {

                     selected = 7;
               }

              startBlink();

             }//extendedmenu
               repaint();
              break;

           // RIGHT mirrors LEFT. With sound on in the plain menu, 3 goes straight to 5 past the
           // hidden slot 4, and the last index wraps to 0.
           case Canvas.RIGHT:
           if(!extendedMenu)
           {
              if(selected < 6) {
                 //skip the sound entry not matching the current setting
                 if((selected==2)&&(!game.soundOn)){
                    selected=selected + 2;

                }else if((selected==3)&&(game.soundOn)){
                    selected=selected + 2;

                }else{
                   selected++;

            }

              } else {

              selected = 0;
             }


               startBlink();
               repaint();
              break;
            }else{

               if(selected < 7) {
                 //skip the sound entry not matching the current setting
                 if((selected==3)&&(!game.soundOn)){
                    selected=selected + 2;

                }else if((selected==4)&&(game.soundOn)){
                    selected=selected + 2;

                }else{
                   selected++;

            }

              } else {
             selected = 0;
            }


             startBlink();
             repaint();
             break;
         }

           // Fire on the visible sound slot flips soundOn, records the flag and moves the
           // selection to the partner slot so the other label shows. Turning sound on also
           // restarts the menu tune. Any other entry goes to game.select.
           case Canvas.FIRE:
            if((selected==3) && (!extendedMenu)){
               
                game.soundOn=false;
                saveSoundSetting();

				game.stopSound();
				selected++;
                repaint();
                break;
            }else if((selected==4) && (!extendedMenu))
           {
                game.soundOn=true;
                saveSoundSetting();

				selected--;
                repaint();

                game.stopSound();
                game.startSound((byte)0);
                break;
            }
              else if((selected==4) && (extendedMenu)){

                game.soundOn=false;
                saveSoundSetting();
				game.stopSound();
                selected++;
                repaint();
                break;
            }else if((selected==5) && (extendedMenu))
           {
                game.soundOn=true;
                saveSoundSetting();
				selected--;
                repaint();

                game.stopSound();
                game.startSound((byte)0);
                break;
            }

              // Non-sound entries reach this call; it is the last case of the switch, so no break
              // follows.
              game.select(selected, extendedMenu);

        }
     }

    // Soft keys are matched on the raw key code, not on a game action.
    switch(code) {

      case KEY_SEND:

      return;

      // right soft key: toggles the exit prompt
      case KEY_SOFTKEY2:

        if(exitConfirm) {

          exitConfirm = false;
        } else {


          exitConfirm = true;
        }

      // Repaint shows or hides the prompt box and swaps the soft-key labels.
      repaint();

      break;

      // left soft key: confirms exit or selects the entry
      case KEY_SOFTKEY1:

        // With the prompt open, the left soft key means Yes. destroyApp stops sound and saves
        // scores before the end-of-session call is made.
        if(exitConfirm) {

           game.destroyApp(false);

             // A fresh configuration table for the end-of-session call, kept in the static field.
             vservConfigHashTable = new Hashtable();

          // set the needed config parameters through a Hashtable
          //showAt value can be start, end or both

         vservConfigHashTable.put("showAt","both");
         vservConfigHashTable.put("appId_end","YOUR_APP_ID");
         vservConfigHashTable.put("categoryId", "25");
         vservConfigHashTable.put("viewMandatory_end", "true");

       // instantiate the class and call show
          new VSERV_BCI_CLASS_000(game, vservConfigHashTable).showAtEnd();

        } else {

          // Without the prompt, the left soft key acts like FIRE, including the sound toggle, but
          // returns instead of breaking.
          if((selected==3) && (!extendedMenu)){

                game.soundOn=false;
                saveSoundSetting();

				game.stopSound();
				selected++;
                repaint();
                return;
            }else if((selected==4) && (!extendedMenu))
           {
                game.soundOn=true;
                saveSoundSetting();

				selected--;
                repaint();

                game.stopSound();
                game.startSound((byte)0);
                return;
            }
              else if((selected==4) && (extendedMenu)){

                game.soundOn=false;
                saveSoundSetting();
				game.stopSound();
                selected++;
                repaint();
                return;
            }else if((selected==5) && (extendedMenu))
           {
                game.soundOn=true;
                saveSoundSetting();
				selected--;
                repaint();

                game.stopSound();
                game.startSound((byte)0);
                return;
            }

            game.select(selected, extendedMenu );
        }

      break;
    }
  }

  /**
   * The old Timer is cancelled before a new task is scheduled, so rapid presses end the blink only
   * 300 ms after the last press.
   */
  private void startBlink() {

    animating = true;

      if(timer != null) {

       timer.cancel();
      }

    timer = new Timer();
    timer.schedule(new ClearTask(this), 300);
  }

  /**
   * Drawn at the same y of 253 as the text row, centred horizontally in the fixed 240-pixel width.
   */
  private void drawBlur(Graphics g) {

   g.drawImage(blurImage,width/2-blurImage.getWidth()/2, 253, g.TOP | g.LEFT);
  }

  /**
   * Runs from ClearTask on the timer's thread. Cancelling discards that Timer, and the repaint
   * brings the menu text back.
   */
  public final void stopBlink() {

    animating = false;
    timer.cancel();


    repaint();
  }

  /**
   * Layers from back to front: white fill, backdrop image, status bar and labels, the strip, then
   * either the blur or the selected text row, and last the exit prompt.
   */
  public final void paint(Graphics g) {

    g.setColor(255, 255, 255);
    g.fillRect(0, 0, width, height);

    g.drawImage(game.backdrop.image, 0, 0, g.TOP | g.LEFT);

    //Black StatusBar
    g.setColor(0x000000);
    g.fillRect(0,getHeight()-14,getWidth(),17);

    //Softkey Text
    g.setColor(0xffff01);
      if(!exitConfirm)
      {
          g.setFont(Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
          g.drawString("Select", 1, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
          g.drawString("Exit", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

      }

    g.drawImage(stripImage, width/2-stripImage.getWidth()/2, 250, g.TOP | g.LEFT);

    if(animating) {

      drawBlur(g);
    } else {

        if(!extendedMenu)
          {
              // The 108x13 clip at y 253 exposes one row of menuTextImage. Drawing the image
              // 13*(selected+1) pixels higher places row selected+1 in that window; for example,
              // selected 2 draws at y 214 and shows image rows 39..51. Row 0 is used only by the
              // extended menu.
              g.setClip(width/2-menuTextImage.getWidth()/2, 253, 108, 13);

              g.drawImage(menuTextImage, (width/2-menuTextImage.getWidth()/2) , 253-13*(selected+1), g.TOP | g.LEFT);

              // The clip is reset so later drawing, including the exit prompt, is not confined to
              // the text row.
              g.setClip(0, 0, width, height);
              }else{

              // Extended indexes are already one higher, so row selected is shown and index 0 uses
              // the top row.
              g.setClip(width/2-menuTextImage.getWidth()/2, 253, 108, 13);

              g.drawImage(menuTextImage, (width/2-menuTextImage.getWidth()/2) , 253-13*(selected), g.TOP | g.LEFT);

              g.setClip(0, 0, width, height);

            }
    }

    if(exitConfirm) {

      g.setClip(0,0,getWidth(),getHeight());

      //Drawing Black StatusBar When ExitConfirm is true
      g.setColor(0x000000);
      // Redraws a 16-pixel bar so the Yes/No labels sit on black.
      g.fillRect(0,getHeight()-16,getWidth(),16);

      //NotePad Dimension Calculation and Setting
      Font font = javax.microedition.lcdui.Font.getFont(
                  javax.microedition.lcdui.Font.FACE_SYSTEM,
                  javax.microedition.lcdui.Font.STYLE_PLAIN,
                  javax.microedition.lcdui.Font.SIZE_SMALL);

      g.setFont(font);

      // Box width is the first prompt line plus 20 pixels, and height is two text lines plus 10;
      // one more line height is added when the rounded rect is drawn.
      int note_Wdt=font.stringWidth("Do you want")+20;
      int note_Hgt=font.getHeight()*2+10;


      // The box's left edge comes from half the width of "Key To Continue", while each prompt line
      // is centred on its own width.
      int notex=width/2-font.stringWidth("Key To Continue")/2;
      int notey=height/2-note_Hgt/2;

      //Drawing NotePad
      g.setColor(169,113,29);
      g.fillRoundRect(notex-3,notey-4,note_Wdt+5,note_Hgt+font.getHeight()+6,8,8);
      g.setColor(0xffff01);
      // Two outlines offset by one pixel give a double border.
      g.drawRoundRect(notex-3,notey-4,note_Wdt+5,note_Hgt+font.getHeight()+6,8,8);
      g.drawRoundRect(notex-2,notey-3,note_Wdt+5,note_Hgt+font.getHeight()+4,8,8);

      //Setting Color and Drawing Stings on Notepad
      g.setColor(0xffff01);

                  g.drawString("Do you want",width/2-font.stringWidth("Do you want")/2,notey+6,g.TOP | g.LEFT );
                  // The second line sits two line heights below the box top, leaving a blank line
                  // between the two.
                  g.drawString("to Exit ?",width/2-font.stringWidth("to Exit ?")/2,notey+2+font.getHeight()*2,g.TOP | g.LEFT );

      //Setting Font For SoftKey Display
      g.setFont(Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.setColor(0xffff01);

      //Drawing SoftKey
      g.drawString("Yes", 2, getHeight()-1, Graphics.BOTTOM | Graphics.LEFT);
      g.drawString("No", getWidth()-2, getHeight()-1, Graphics.BOTTOM | Graphics.RIGHT);
     }
  }
}
