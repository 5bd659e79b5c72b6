import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable info screen with support for text and an image
 */
final public class InfoScreen extends FullCanvas {

	// our game
	public vpoker game;

	// wrapped text lines
	public Vector lines;

	// the line to scroll to
	public int scrollIndex;

	// The maximum number of lines visible
	public int visibleLines;
	
	// The height of this screen
	public int screenHeight;
	
	// The top of the visible screen
	public int topY;
	
	// The maximum allowable text width
	public int maxTextWidth;
	
	// The center of the screen
	public int centerX;
	
	// title of this page
	public String title;
	
	// title is drawn from the screen center if true
	public boolean titleCentered;
	
	// Will contain an image if true
	public boolean hasImage;
	
	// Image that will go at the bottom of the text
	public Image image;
	
	// Position of the image object if it exists
	public int imageY;
	
	// display font for small text
	public Font smallFont;

	// display font for title
	public Font titleFont;
	

	/**
	 * Constructor
	 * @param aTitle - the title of the page.
	 * @param parent - vpoker parent game instance.
	 */
	public InfoScreen(String aTitle, vpoker parent) {

		super();

		hasImage = false;
		
		lines = new Vector(1, 1);

		title = aTitle;

		scrollIndex = 0;
		visibleLines = 6;

		game = parent;
		
		topY = 35;

		maxTextWidth = 170;
		
		centerX = getWidth() / 2;

		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_LARGE);

		// calculate the maximum number of lines that will show
		screenHeight = getHeight();
		// Paint draws rows scrollIndex through scrollIndex + visibleLines inclusive, hence the
		// decrement; e.g. height 208, topY 35, font 13 gives 173 / 13 - 1 = 12, showing 13 rows.
		visibleLines = (screenHeight - topY) / smallFont.getHeight();
		visibleLines--;
	}

	/**
	 * Resets the scroller
	 */
	public final void refresh() {

		scrollIndex = 0;
		// Places the image just below the last text line, e.g. 20 lines of 13 pixels gives 35 +
		// 260 = 295.
		imageY = (smallFont.getHeight() * lines.size()) + topY;
	}

	/**
	 * Word-wraps a single string of text into many lines
	 * of text.
	 * @param str the string to be word-wrapped
	 */
	private void wrapText(String str) {

		// Appends to lines without clearing them, so each addLine call adds to the text already
		// there; an empty string adds nothing.
		String word;
		String current, next;

		// Split string into seperate words
		current = "";
		while (!str.equals("")) {

			// The trailing space guarantees indexOf(" ") finds a match, so the last word is cut
			// like the others.
			str = str + " ";

			// get the next word
			word = str.substring(0, str.indexOf(" ")).trim();

			// to protect against very large words that can not fit into the
			// width
			// we parse character by-character for extremely long words
			if (smallFont.stringWidth(word + " ") <= maxTextWidth) {

				next = current + str.substring(0, str.indexOf(" "));
				next = next + " ";

				// if the word fits, add it to the line text. otherwise, add the previous
				// line to the vector, and continue
				if (smallFont.stringWidth(next) <= maxTextWidth) {
					current = next;
					String rest = str.trim() + " ";
					str = rest.substring(rest.indexOf(" ")).trim();
				} else {
					// The word that did not fit stays in str and is retried on the next pass
					// against an empty line.
					lines.addElement(current);
					current = "";
				}
				
				// continue to next iteration
				str = str.trim();
				continue;
			}

			// if very long word may exist, add text if present so far
			if (!current.equals("")) {
				// A word too wide to fit with its trailing space starts on a fresh line and is
				// split one character at a time.
				lines.addElement(current);
			}
			current = "";

			// add very long word
			do {

				// keep adding one by one until string is long
				String temp = current + word.substring(0, 1);

				// if the character fits, add it to the line text. otherwise, add the previous
				// line to the vector, and continue
				if (smallFont.stringWidth(temp) <= maxTextWidth) {

					current = temp;
					word = word.substring(1, word.length());
					// str loses the same leading character so it stays in step with word.
					str = str.substring(1, str.length());

				} else {

					lines.addElement(current);
					current = "";

					// leave the rest of the word to the outer loop once it fits
					if (smallFont.stringWidth(word) <= maxTextWidth) {
						break;
					}

				} // end if checking for new line contents

			} while (!word.equals("")); // end loop taking each remaining line
										// and adding it
		} // end method loop taking each word and adding it one by one

		// flush the data in case an incomplete set of lines are available
		if(!current.equals(""))
			lines.addElement(current);
	}

	/**
	 * 
	 * @param aText
	 *            - Text to be displayed to the screen (pass an empty String for
	 *            no text)
	 */
	public final void addLine(String aText) {
		wrapText(aText);
		repaint();
	}


	/**
	 * 
	 * @param anImage
	 *            - image to display, should be no larger than screen (width or
	 *            height).
	 */
	public final void addImage(Image anImage) {
		hasImage = true;
		image = anImage;
		// imageY is taken from the current line count, so the text must be set before the image.
		imageY = (smallFont.getHeight() * lines.size()) + topY;
	}


	/**
	 * Paint routine for window.
	 * 
	 * @param g
	 *            - graphics object for rendering
	 */
	public final void paint(Graphics g) {

		int xpos, ypos;

		// Clear Screen
		g.setColor(0, 60, 0);
		g.fillRect(0, 0, getWidth(), getHeight());

		// set header color
		g.setColor(99, 74, 1);
		g.fillRect(0, 0, getWidth(), 25);

		// render 'back' button area
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255,255,51);
        g.drawString("Back",
                     getWidth(), getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
            	
		// render header
		g.setFont(titleFont);
		g.setColor(255, 255, 51);
		if (titleCentered) {
			g.drawString(title, centerX, 5, Graphics.LEFT | Graphics.TOP);			
		}
		else 
		{
			xpos = (getWidth() / 2) - (titleFont.stringWidth(title) / 2);
			g.drawString(title, xpos, 3, Graphics.LEFT | Graphics.TOP);
		}

		// render the content
		g.setFont(smallFont);
		g.setColor(255, 255, 204);
		for (int line = 0, i = scrollIndex; i < lines.size()
				&& i <= scrollIndex + visibleLines; i++) {

			String textLine = (String) lines.elementAt(i);

			g.drawString(textLine, 10, topY + (line * smallFont.getHeight()), Graphics.LEFT | Graphics.TOP);
			line++;
		}

		// Display the image if required
		if (hasImage && imageY < screenHeight
				&& (imageY + image.getHeight()) > topY) {
			// The image is drawn only while it overlaps the band below topY, 7 pixels above
			// imageY, clipped to end 15 pixels above the bottom.
			xpos = (getWidth() / 2) - (image.getWidth() / 2);
			int availableHeight = getHeight() - topY - 15;
			g.setClip(xpos, topY, image.getWidth(), availableHeight);
			g.drawImage(image, xpos, imageY - 7, Graphics.LEFT | Graphics.TOP);
			// and reset the clip
			g.setClip(0, 0, getWidth(), getHeight());
		}
		
		// Button - top scroll
		if(scrollIndex >0)
		{
			xpos = ((getWidth() - 8) / 2);
		 	g.setColor(255,255,51);
	  	 	g.drawRect(xpos, 30, 7, 1);
	  	  	g.drawRect(xpos + 1, 29, 5, 1);
	  	   	g.drawRect(xpos + 2, 28, 3, 1);
	  	   	g.drawRect(xpos + 3, 27, 1, 1);
		}
				
		// logic to display bottom scroll button
		boolean displayScroll = false;
		
		// display scroll button if we have more lines to display
		if (!hasImage && ((scrollIndex + visibleLines + 1) < (lines.size())))
		{
			displayScroll = true;
		}
		// or if we have image and more text to display, or show image is too large to be displayed
		else if (hasImage && ((scrollIndex + visibleLines + 1) < (lines.size())
								|| (imageY + image.getHeight() + smallFont.getHeight() > screenHeight)))
		{
			displayScroll = true;			
		}
		
		// draw forward scroll arrow when needed
		if (displayScroll)
		{
			xpos = ((getWidth() - 6) / 2);
		  	g.setColor(255,255,51);
		  	// The down arrow uses fixed y 314 to 317, independent of getHeight().
		  	g.drawRect(xpos, 314, 7, 1);
		  	g.drawRect(xpos + 1, 315, 5, 1);
		  	g.drawRect(xpos + 2, 316, 3, 1);
		  	g.drawRect(xpos + 3, 317, 1, 1);
		}
	}

	/**
	 * Show notify is called just before the screen is shown.
	 * The screen has just been loaded.
	 */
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
	 * Handle key commands for the screen
	 * 
	 * @param keyCode
	 *            - contains the keycode that is pressed by user
	 */
	public final void keyPressed(int keyCode) {

		if (keyCode == KEY_SEND)
			return;

		switch (keyCode) {
		
		case KEY_SEND:
			return;
		case KEY_SOFTKEY1: 
			break;
		case KEY_SOFTKEY2:
			//go back to tha main menu
			game.screenName = "menu";
			//switch to menu screen
			game.display.setCurrent(game.menuScreen);
			break;
		}//end switch

		// Every key also goes through this game-action switch; keys other than UP and DOWN end at
		// the repaint below.
		switch (getGameAction(keyCode)) {

			case UP:
				// scroll up if possible
				if (scrollIndex > 0) {

					// Scrolled past the last text line, so only the image is in view; without an
					// image UP does nothing here.
					if (scrollIndex > lines.size() - 1) {
						
						// while the end of the real text isn't displayed, we can still scroll through the image
						if(hasImage)
						{
							// if we can scroll far enough, scroll up
							if(scrollIndex - visibleLines > 0)
							{
								scrollIndex -= visibleLines; 
								// Each page moves imageY by visibleLines rows, e.g. 12 × 13 = 156
								// pixels, keeping imageY = topY + fontHeight × (lines.size() -
								// scrollIndex).
								imageY += visibleLines * smallFont.getHeight();
							}
							// otherwise, limit scrolling to the top of the image
							else
							{
								scrollIndex = 0;
								// Clamping to the top restores that relation at scrollIndex 0.
								imageY = (smallFont.getHeight() * lines.size()) + topY;
							}
						}
					} else if (scrollIndex - visibleLines > 0) {
						scrollIndex -= visibleLines;
						if(hasImage) imageY += visibleLines * smallFont.getHeight();
					} else {
						if(hasImage)
							imageY = (smallFont.getHeight() * lines.size()) + topY;
						scrollIndex = 0;
					}
				}
				repaint();
				return;
			case DOWN:
				if (scrollIndex + visibleLines + visibleLines < lines.size()) {
					scrollIndex += visibleLines;
					if(hasImage)  imageY -= visibleLines * smallFont.getHeight();
				} else if ((scrollIndex + visibleLines + 1) < (lines.size())) {
					scrollIndex += visibleLines;
					if(hasImage)  imageY -= visibleLines * smallFont.getHeight();
				} else if(hasImage && (imageY + image.getHeight()) > (screenHeight)) {
					scrollIndex += visibleLines;
					imageY -= visibleLines * smallFont.getHeight();
				}
				repaint();
				return;

		}

		repaint();
	}
}
