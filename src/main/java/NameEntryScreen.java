import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Asks the user for their username.
 * Included code to render a keyboard to the screen for the user and
 * to show the field they have selected on that keyboard.
 */
final public class NameEntryScreen extends FullCanvas implements Runnable {

	// Thread controlling input blinking
	public Thread thread;

	// Buffering context objects
	public Graphics buffer;
	public Image bufferImage;

	// keyboard image to draw
	public Image keyboardImage;

	// User name
	public String name;

	// Whether to show highlighted letter or not
	public boolean active, shiftPending, upperCase;

	// Maximum length of the login name
	public int maxLength = 6;

	// Key gaps when drawing the keys
	public int keyGapX = 2, keyGapY = 7;

	// updated cursor coordinates
	public int cursorX, cursorY;
	public int cursorWidth, cursorHeight;

	// Key width / height
	public int keyWidth = 15, keyHeight = 15;

	// grid start position
	public int gridX = 10, gridY = 8;

	// input blinking status
	public int blinkTick;
	public int savedCol;

	// selected key and buffer size
	public int col, row, bufferWidth, bufferHeight;

	// coordinates and sizing for special keys
	public int shiftX = 113;	public int shiftY = 74;
	/**
	 * These special-key rectangles are in buffer coordinates; paint draws the buffer centred
	 * horizontally at y = 75.
	 */
	public int shiftWidth = 13;	public int shiftHeight = 13;
	
	public int deleteX = 130;	public int deleteY = 76;
	public int deleteWidth = 14;public int deleteHeight = 10;
	
	public int clearX = 150;public int clearY = 74;
	public int clearWidth = 24;public int clearHeight = 14;

	public int enterX = 154;public int enterY = 95;
	public int enterWidth = 25;public int enterHeight = 25;
		
	// pointer to the vpoker game
	public vpoker game;

	/* A two-dimensional array of the keys to place on the keyboard */
	public String keyGrid[][];
	
	// Determines if the back button is currently pressed
    public boolean backPending = false;
	
	/**
	 * Constructor for the name entry screen.
	 */
	public NameEntryScreen(vpoker parent) {

		super();

		// create the grid to render the special characters and key grid chars
		keyGrid = new String[4][10];

		// top row
		keyGrid[0][0] = "1";
		keyGrid[0][1] = "2";
		keyGrid[0][2] = "3";
		keyGrid[0][3] = "4";
		keyGrid[0][4] = "5";
		keyGrid[0][5] = "6";
		keyGrid[0][6] = "7";
		keyGrid[0][7] = "8";
		keyGrid[0][8] = "9";
		keyGrid[0][9] = "0";
		// second row
		keyGrid[1][0] = "a";
		keyGrid[1][1] = "b";
		keyGrid[1][2] = "c";
		keyGrid[1][3] = "d";
		keyGrid[1][4] = "e";
		keyGrid[1][5] = "f";
		keyGrid[1][6] = "g";
		keyGrid[1][7] = "h";
		keyGrid[1][8] = "i";
		keyGrid[1][9] = "j";
		// third row
		keyGrid[2][0] = "k";
		keyGrid[2][1] = "l";
		keyGrid[2][2] = "m";
		keyGrid[2][3] = "n";
		keyGrid[2][4] = "o";
		keyGrid[2][5] = "p";
		keyGrid[2][6] = "q";
		keyGrid[2][7] = "r";
		keyGrid[2][8] = "s";
		keyGrid[2][9] = "t";
		// fourth row
		keyGrid[3][0] = "u";
		keyGrid[3][1] = "v";
		keyGrid[3][2] = "w";
		keyGrid[3][3] = "x";
		keyGrid[3][4] = "y";
		keyGrid[3][5] = "z";
		// Row 3, columns 6 to 9 are the shift, delete, clear and send keys; pressKey never appends
		// these characters to the name.
		keyGrid[3][6] = "~";		// shift
		keyGrid[3][7] = "@";		// delete
		keyGrid[3][8] = "#";		// clear
		keyGrid[3][9] = "$";		// send

		name = "";
		game = parent;

		// keyboard buffer size
		bufferWidth = 190;
		bufferHeight = 127;

		// load images
		try {
			keyboardImage = Image.createImage("/keyboard.png");
			// Counts toward the loadProgress that SplashScreen compares with game.loadSteps;
			// game.splashScreen must exist before this constructor runs.
			game.loadProgress++;
	        game.splashScreen.repaint();
		} catch (IOException e) {
			System.err.println("2Failed loading images!");
		}

		// Begin the thread that blinks the input cursor
		thread = new Thread(this);
		thread.start();

		// do not activate the game until user is ready to enter user name
		active = false;
	}

	/**
	 * Places the screen in active mode, where the cursor can be moved.
	 */
	private void activate() {
		active = true;
	}

	/**
	 * Places the screen in passive mode, where the cursor can not be moved
	 * (allows game to load info)
	 */
	private void deactivate() {
		active = false;
	}

    public final void showNotify() {
        game.stopSound();
        game.startSound((byte) 0);
    }

    // Hide notify is when the screen is closed.
    public final void hideNotify() {
        if(game.screenName != "menu")
        {
        	game.stopSound();
        }
    }

	/**
	 * Resets the cursor and the letter case of the keyboard.
	 */
	public final void reset() {
		// defaults
		activate();
		// Starts with upperCase and shiftPending so the first letter is capital and later ones
		// fall back to lower case.
		upperCase = true;
		shiftPending = true;
		cursorX = gridX;
		cursorY = gridY;
		col = 0;
		// Cursor starts on row 1, column 0, the "a" key.
		row = 1;
		savedCol = 0;
		cursorWidth = keyWidth;
		cursorHeight = keyHeight;
		updateCursor();
	}

	/**
	 * Assuming a key has been pressed, this clears screen and modifies the
	 * players name.
	 */
	private void pressKey() {

		if ((row == 3 && col <= 5) || row < 3) {
			// Letters beyond maxLength (6) are ignored.
			if (name.length() < maxLength) {
				if (!upperCase) {
					name = name + keyGrid[row][col]; // prompt new char
				} else {
					name = name + keyGrid[row][col].toUpperCase(); // prompt
																	// upper
																	// case
					if (shiftPending) {
						// A pending one-shot shift turns lower case back on after one letter;
						// after the shift key is toggled, case stays until toggled again.
						upperCase = false;
					}
					shiftPending = false;
				}
			}
		}

		if (row == 3) {

			// toggle shift
			if (col == 6) {

				if (upperCase) {
					upperCase = false;
				} else {
					upperCase = true;
				}
				shiftPending = false;

				return;
			}

			if (col == 7) {
				// use to clear last character
				if (name.length() > 0) {
					name = name.substring(0, name.length() - 1);
				}
			} else if (col == 8) {
				// use to clear all
				name = "";
			} else if (col == 9 && name.length() > 0) {
				// submit the name
				deactivate();

				// Send submits only a non-empty name and deactivates first so the cursor stops
				// moving.
				game.submitted = false;
				game.submit(name);
			}
		}

	}

	/**
	 * Updates the location and size of the cursor that is to be drawn around a
	 * key location.
	 */
	private void updateCursor() {

		// special cases for the placement of the SHIFT, CLEAR, DELETE, and SEND
		// buttons
		if (row == 3) {

			if (col == 6) {
				// shift
				cursorX = shiftX;
				cursorWidth = shiftWidth;
				cursorY = shiftY;
				cursorHeight = shiftHeight;
			} 
			else if (col == 7) {
				cursorX = deleteX;
				cursorWidth = deleteWidth;
				cursorY = deleteY;
				cursorHeight = deleteHeight;
			}
			else if (col == 8) {
				cursorX = clearX;
				cursorWidth = clearWidth;
				cursorY = clearY;
				cursorHeight = clearHeight;
			}
			else if (col == 9) {
				cursorX = enterX;
				cursorWidth = enterWidth;
				cursorY = enterY;
				cursorHeight = enterHeight;
			} else {
				cursorWidth = keyWidth;
				cursorHeight = keyHeight;
				// Normal keys step keyWidth + keyGapX across and keyHeight + keyGapY down, e.g.
				// row 2, column 3 gives x = 10 + 45 + 6 = 61, y = 8 + 30 + 14 = 52.
				cursorX = gridX + (cursorWidth * col) + (col * keyGapX);
				cursorY = gridY + (cursorHeight * row) + (row * keyGapY);
			}
		} else {
			cursorWidth = keyWidth;
			cursorHeight = keyHeight;
			cursorX = gridX + (cursorWidth * col) + (col * keyGapX);
			cursorY = gridY + (cursorHeight * row) + (row * keyGapY);
		}

	}

	/**
	 * Method used to handle events when the user interacts with the key pad.
	 * 
	 * @param keyCode
	 *            - key that was pressed.
	 */
	public final void keyPressed(int keyCode) {

		// Keys are ignored once the name is submitted and the screen is deactivated.
		if (keyCode == KEY_SEND || !active)
			return;

		switch (keyCode) {

			case KEY_SEND:
				return;
			case KEY_SOFTKEY2:			// cancel was pressed
				
				backPending = false;
				
				// go to main menu
				game.screenName = "menu";
				// screenName is set before setCurrent so hideNotify sees "menu" and leaves the
				// sound playing.
				game.display.setCurrent(game.menuScreen);
				
				break;
			case KEY_SOFTKEY1:

				if (name.length() > 0) {

					deactivate();
					game.submit(name);
				}
				break;
		}

		switch (getGameAction(keyCode)) {
			case UP:
	
				if (row > 0) {
	
					// From send (row 3, column 9) UP returns to the saved column in row 3, using
					// clear when that column is 9.
					if (row == 3 && col == 9) {
						if (savedCol == 9) {
							col = 8;
							savedCol = 8;
						} else {
							col = savedCol;
						}
					} else {
						row--;
					}
				} 
				else if (row == 0) {
					// UP from the top row wraps to send and remembers the column to come back to.
					savedCol = col;
					col = 9;
					row = 3;
				}
	
				break;
			case DOWN:
				if (row < 3) {
					row++;
				}
				else if (row == 3 && col == 9) {
					row = 0;
					col = savedCol;
				}
				else if (row == 3 && col <= 8) {
					savedCol = col;
					col = 9;
				}
				break;
			case LEFT:
				if (col > 0) {
					col--;
				}
				else {
	
					col = 9;
	
					// In row 3 the LEFT wrap lands on clear, and RIGHT skips send, so send is
					// reached only with UP or DOWN.
					if (row == 3 && col == 9)
						col = 8;
				}
				break;
			case RIGHT:
				if (col < 9) {
					col++;
	
					if (row == 3 && col == 9)
						col = 0;
	
				} else {
					col = 0;
				}
				break;
	
			case FIRE:
				pressKey();
				break;
	
		}

		// determine where next to place cursor
		updateCursor();
	}

	/**
	 * Blinks the input cursor.
	 */
	public final void run() {

		// initial wait
		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}

		// the event-loop
		while (true) {

			// should the cursor blink?
			if (active) {

	            // The loop never ends; while active it repaints every 200 ms unless backPending
	            // is set, else it polls every 500 ms, and every 1000 ms while inactive.
	            if(!backPending)
		            
	            {
	            	try {
	    				Thread.sleep(200);
	    			} catch (Exception e) {
	    			}
	                
	               	repaint();
	            }
		           
	           else
	            {
	                try {
	                    Thread.sleep(500);
	                } catch (Exception e) {
	                }
	            } //end else
		           
	        } //end if
	        else {
	           try {
	                Thread.sleep(1000);
	            } catch (Exception e) {
	            }
	        }
	    } // end while(true)

	} // end run();

	/**
	 * Renders the username to the screen along with the inner image of the
	 * shift key at right if any.
	 */
	public final void paint(Graphics g) {

		int x;
		Font f;

		// Render text and whatever else to the offscreen buffer
		if (buffer == null) {
			// The 190 × 127 buffer is created on first paint and reused; the keyboard image
			// redrawn over it erases the last cursor.
			bufferImage = Image.createImage(bufferWidth, bufferHeight);
			buffer = bufferImage.getGraphics();
		}
		buffer.drawImage(keyboardImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Render cursor
		blinkTick += 2;

		// show the cursor only when it is time to blink
		if (blinkTick == 6) {
			// blinkTick climbs by 2 per paint, so the cursor rectangle shows on every third paint.
			buffer.setColor(255, 255, 255);
			blinkTick = 0;
			buffer.drawRect(cursorX, cursorY, cursorWidth, cursorHeight);
		}

		// The inner image of the shift key
		if (upperCase) {

			buffer.setColor(255, 255, 255);
			buffer.fillRect(shiftX + 6, shiftY + 1, 1, 1);
			buffer.fillRect(shiftX + 4, shiftY + 5, 6, 1);
			buffer.fillRect(shiftX + 5, shiftY + 3, 4, 10);
		}

		// Render username
		buffer.setColor(0, 0, 0);
		f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		buffer.setFont(f);
		// The name is bottom-anchored at y = 117 inside the buffer, below the keys.
		buffer.drawString(name, 15, 117, Graphics.LEFT | Graphics.BOTTOM);

		// render keyboard background
		int bufferX = (this.getWidth() - bufferWidth) / 2;

		// clear screen
		g.setColor(0, 60, 0);
		g.fillRect(0, 0, getWidth(), getHeight());

		// message to display at top of screen
		f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_LARGE);
		g.setFont(f);
		g.setColor(255, 255, 51);
		x = (getWidth() / 2) - (f.stringWidth("Enter your name") / 2);
		g.drawString("Enter your name", x, 15, Graphics.LEFT | Graphics.TOP);

		// draw the keyboard text input screen
		g.drawImage(bufferImage, bufferX, 75, Graphics.LEFT | Graphics.TOP);

		// display soft-button text
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Submit", 1, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("Cancel", getWidth(), this.getHeight(), Graphics.RIGHT	| Graphics.BOTTOM);

	}
}
