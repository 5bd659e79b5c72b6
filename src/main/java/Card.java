final public class Card {
    public String code  = "";
    public boolean held = false;                //Indica si una carta esta seleccionada
    public boolean faceUp = true;               //Indica cuando una carta esta boca arriba.
    public int rank;
    public int flipFrame = 0;
    public char  suit;

    /**
    * Assign a string value to a card object and sets the
    * appropriate values (rank, suit)
    */

    public final void setCode(String s){
        code = s;

		// Rank is the number before '_', e.g. "10_x" gives rank 10 and suit 'x' from index 3;
		// one-digit ranks use index 2.
		rank = Integer.valueOf(code.substring(0, code.indexOf('_'))).intValue();


        if (rank < 10)
            suit = code.charAt(2);
    	else
            suit = code.charAt(3);

    }
}
