/*
 * Loads the settings, fills the main text box from the store "h1" and shows it. It then hangs the
 * clipboard handler on the box with this core as its next listener, and the templates handler with
 * the clipboard handler as its next. Exit copies the box's text into I_12 before Browser.exit.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The core: its text box carries the templates and clipboard menus, which pass on what they do
 * not take, templates to clipboard to core.
 */
public class C implements CommandListener {
   public static TBHandlerTmplt TBHT;
   public static String I_12="";//文本框内容
   public Timer Code_18=new Timer();
   TextBox TB;
   TextBoxHandler TBH;
   Command Exit=new Command("Exit",Command.EXIT,1);
   public C() {
      Browser.core=this;
      I.Code(false);
      I_12=I.Code("h1");
      TB=new TextBox("",I_12,5000,TextField.ANY);
      TB.addCommand(Exit);
      TBH=new TextBoxHandler(TB,Browser.display,this,true);
      TBHT=new TBHandlerTmplt(TB,Browser.display,TBH,true);
      Browser.display.setCurrent(TB);
   }
   public void commandAction(Command c, Displayable d) {
      if (c==Exit) {
         I_12=TB.getString();
         Browser.exit();
      }
   }
}
