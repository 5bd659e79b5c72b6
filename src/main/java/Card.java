final public class Card {
    public String value  = "";
    public boolean selected = false;            //Indica si una carta esta seleccionada
    public boolean hidden = false;              //Indica cuando una carta tiene posicion oculta.
    public int rank;
    public int count = 0;
    public char  symbol;

    /**
    * Assign a string value to a card object and sets the
    * appropriate values (rank, symbol)
    */

    public final void setValue(String s){
        value = s;

		// Rank is the number before '_', e.g. "10_x" gives rank 10 and symbol 'x' from index 3;
		// one-digit ranks use index 2.
		rank = Integer.valueOf(value.substring(0, value.indexOf('_'))).intValue();


        if (rank < 10)
            symbol = value.charAt(2);
    	else
            symbol = value.charAt(3);

    }
}
