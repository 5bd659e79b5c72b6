/*
 * Lists up to five stored players ranked by best score, on a green screen with a header and a Back
 * label. refresh sorts the three parallel vectors in game.scoreStore in place by best score,
 * swapping names, best scores and latest scores together so each index still describes one player.
 * It then copies the top five into this screen's arrays, which paint reads, so refresh must run
 * before the first paint. The second soft key returns to the menu screen, and sound restarts when
 * shown and stops when hidden unless the game is heading to the menu.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final public class ScoreScreen extends FullCanvas {
    private vpoker game;
    private String names[];
    private int scores[];
    

    public ScoreScreen(vpoker parent) 
    {
        super();
        game = parent;
    }

    public final void showNotify() {
        game.stopSound();
        game.startSound((byte) 0);
    }
    
    public final void hideNotify() {
        // Compared by reference; keyPressed assigns the literal "menu", so leaving for the menu
        // keeps the sound playing.
        if(game.screenName != "menu")
        {
        	game.stopSound();
        }
    }

    public final void refresh(){
        names = new String[5];
        scores = new int[5];
        //sort by best score, highest first
        for(int i=0;i<game.scoreStore.names.size()-1;i++){
        	// Exchange sort: each position i ends up holding the highest remaining best score,
        	// e.g. best scores 3, 9, 5 become 9, 3, 5 at i=0, then 9, 5, 3 at i=1.
        	for(int j=i+1;j<game.scoreStore.names.size();j++){
        		int score1 = ((Integer)game.scoreStore.bestScores.elementAt(i)).intValue();
        		int score2 = ((Integer)game.scoreStore.bestScores.elementAt(j)).intValue();
        		if(score2>score1){
        			game.scoreStore.bestScores.setElementAt(new Integer(score2),i);
        			game.scoreStore.bestScores.setElementAt(new Integer(score1),j);
        			// The latest scores and names are swapped with the same i and j so the three
        			// vectors stay aligned.
        			score1 = ((Integer)game.scoreStore.latestScores.elementAt(i)).intValue();
        			score2 = ((Integer)game.scoreStore.latestScores.elementAt(j)).intValue();
        			game.scoreStore.latestScores.setElementAt(new Integer(score2),i);
        			game.scoreStore.latestScores.setElementAt(new Integer(score1),j);
        			String tmp = (String)game.scoreStore.names.elementAt(i);
        			String tmp2 = (String)game.scoreStore.names.elementAt(j);
        			game.scoreStore.names.setElementAt(tmp2,i);
        			game.scoreStore.names.setElementAt(tmp,j);
        		}
        	}
        }
        // With fewer than five stored players the remaining slots stay null and zero, and paint
        // skips them.
        for(int i=0;i<5 && i<game.scoreStore.names.size();i++){
        	names[i] = (String)game.scoreStore.names.elementAt(i);
    		scores[i] = ((Integer)game.scoreStore.bestScores.elementAt(i)).intValue();
        }

        repaint();
}
    
    public final void keyPressed(int keyCode){

        if (keyCode == KEY_SEND)
            return;

        switch(keyCode){
            case KEY_SEND:
                return;

            // The first soft key does nothing on this screen.
            case KEY_SOFTKEY1:
                break;

            case KEY_SOFTKEY2:
                //go back to the main menu
                game.screenName = "menu";
		        game.display.setCurrent(game.menuScreen);
                break;
        }//end switch
    }

    public final void paint(Graphics g){
        //set background color
        g.setColor(0, 60, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        //set header color
        g.setColor(99, 74, 1);
        g.fillRect(0, 0, this.getWidth(), 25);

        //Display a title, 'High Score'
        String title = "HIGH SCORE";
        g.setColor(255, 255, 51);
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        int x = this.getWidth() / 2 - f.stringWidth(title) / 2;
        g.setFont(f);
        g.drawString(title, x, 4, Graphics.LEFT | Graphics.TOP);

        //Display the 'Back' option
        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);
        g.setColor(255, 255, 51);
        g.drawString("Back", getWidth(), this.getHeight(),
            Graphics.RIGHT | Graphics.BOTTOM);

        //display the list of score
        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(f);
        g.setColor(255, 255, 204);
        // y only advances for rows that are drawn, so filtered entries leave no gap.
        int y=40;
        boolean noScores=true;
        // Only scores above 5000 are listed, one row per 20 pixels from y = 40.
        for(int j=0;j<5;j++)
        {
        	
            //Now it is only displaying Top 5 names and its best scores.
            
            if(names[j]!=null && scores[j]>5000)
            {
            		noScores=false;
                    g.drawString(names[j],5,y,Graphics.TOP | Graphics.LEFT);
                    // The score column starts two thirds of the way across the screen, whatever
                    // the name length.
                    g.drawString(":"+scores[j],this.getWidth()*2/3,y,Graphics.TOP | Graphics.LEFT);
                    y+=20;
                   
            }
        }

        // noScores stays true when no entry passed the filter.
        if(noScores)
        {
        	g.drawString("No Score Exist.",this.getWidth()/2-f.stringWidth("No Score Exists")/2,this.getHeight()/2,Graphics.TOP | Graphics.LEFT);
        }
    }

}//end ScoreScreen class
