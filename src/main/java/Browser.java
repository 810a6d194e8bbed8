import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Browser extends MIDlet implements HandlerUIIFace {
   public static C core;
   private boolean paused;
   public static boolean destroyed;
   private static boolean started;
   public static Browser instance;
   public static Display display;
   public static boolean KeyState = true;
  public static String[] HandlerUrl=new String[2];//头名称,头内容
  HandlerUI handler;
   public Browser() {
   }
   public void pauseApp() {
      paused = true;
   }
   public static void exit() {
    instance.destroyApp(false);
    instance.notifyDestroyed();
   }
   public void startPoint() {
      instance = this;
      display = Display.getDisplay(this);
      // A call after pauseApp only clears the pause flag, so a resume never builds a second C.
      if(paused) {
         paused = false;
         return;
      }
      if(started) {
         return;
      }
      started = true;
      new C();
   }
   public void destroyApp(boolean force) {
      destroyed = true;
      if(core != null) {       
       if (I.bf) {
      	  I.aV_2 = -1;
       }
       I.Code(true);
       if(C.TBHT!=null) C.TBHT.SaveRms();
       I.Code("h1",C.I_12);
       if(!I.ak) core.Code_18.cancel();
      }
      started = false;
   }
   public void startApp() {
      if (handler == null) {
         handler = new HandlerUI(this);
      }
   }
}
