import java.util.Hashtable;

/**
 * Stand-in for the ad SDK, which is not rebuilt: it shows no ad, hands on to the game's real
 * start, and ends the MIDlet at the end.
 */
public class VSERV_BCI_CLASS_000
{
    private vpoker midlet;

    public VSERV_BCI_CLASS_000(vpoker midlet, Hashtable config)
    {
        this.midlet = midlet;
    }

    public void showAtStart()
    {
        midlet.VSERV_BCI_orgApp_Start_000();
    }

    public void showAtEnd()
    {
        midlet.notifyDestroyed();
    }
}
