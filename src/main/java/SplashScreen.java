/*
 * Shows a form with a title, a line of text and OK and Exit commands. The form is its own command
 * listener: OK calls the midlet's agreeDisclaimer and Exit calls destroyApp(true).
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SplashScreen extends Form implements CommandListener
{
   private Command okCommand, exitCommand;
   private gameMIDlet midlet;
   public SplashScreen(String title, String text, String ok, String exit, gameMIDlet m)
   {
      super(title);
      midlet = m;
      okCommand = new Command(ok, Command.OK, 1);
      exitCommand = new Command(exit, Command.EXIT, 1);
      append(text);
      addCommand(okCommand);
      addCommand(exitCommand);
      setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d)
   {
      if (c == okCommand) midlet.agreeDisclaimer();
      else if (c == exitCommand) midlet.destroyApp(true);
   }
}
