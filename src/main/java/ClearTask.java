/*
 * Timer callback that ends the menu's blink by calling stopBlink when it fires.
 */
import java.util.TimerTask;

public final class ClearTask extends TimerTask
{
  private final MenuCanvas menu;



  ClearTask(MenuCanvas menu) {

    super();

    this.menu = menu;
  }

  public final void run()
  {
    menu.stopBlink();
  }
}
