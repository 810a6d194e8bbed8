/*
 * Runs the MIDlet in MicroEmulator's headless host and drives it as a user would. start launches
 * it, show sets a screen and its text, and press finds a command on the current screen and sends
 * it to that screen's listener. Every call into the MIDlet goes through serially, so it runs on
 * the host's event thread while the helper waits for it. Reflection reaches MicroEmulator's
 * non-public members: commands, listeners, the caret and a List's select command.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator as the host does, and presses commands on the
 * host's event thread, as a key press does.
 */
public class Phone {
   /** Starts Browser headless, record stores in files, and waits for the core's box. */
   static TextBox start() throws Exception {
      // Remembering the old core lets the wait tell a new start from an earlier one.
      C old=Browser.core;
      Thread t=new Thread(new Runnable() {
         public void run() {
            Headless.main(new String[]{"--rms","file","--appclassloader","system","Browser"});
         }
      });
      t.start();
      // Waits at most 20 seconds for the launch thread.
      t.join(20000);
      // Polls up to 200 times at 50 ms, about 10 seconds, until a new core exists and its box is
      // current.
      for (int i=0;i<200&&(Browser.core==old||current()!=Browser.core.TB);i++) Thread.sleep(50);
      return Browser.core.TB;
   }
   /** Shows tb, holding text. */
   static TextBox show(TextBox tb,String text) throws Exception {
      Browser.display.setCurrent(tb);
      // Lets the setCurrent take effect before the text is set.
      serially(null);
      tb.setString(text);
      return tb;
   }
   static Displayable current() {
      return Browser.display.getCurrent();
   }
   /** The command with that label (label null: of that type) on d, a list's select command too. */
   static Command find(Displayable d,String label,int type) throws Exception {
      Vector v=commands(d);
      if (d instanceof List) {
         Field f=List.class.getDeclaredField("selCommand");
         f.setAccessible(true);
         // Adding the implicit select command lets a list's select be pressed by label as well.
         v.addElement(f.get(d));
      }
      for (int i=0;i<v.size();i++) {
         Command c=(Command)v.elementAt(i);
         // With a null label the type decides, so press(Command.OK) finds a form's or alert's
         // answer.
         if (label==null?c.getCommandType()==type:c.getLabel().equals(label)) return c;
      }
      return null;
   }
   static Displayable press(String label) throws Exception {
      return press(label,0);
   }
   /** Presses the current screen's command of that type: a form's or alert's answer. */
   static Displayable press(int type) throws Exception {
      return press(null,type);
   }
   /** Presses a command of the current screen; returns the screen shown after. */
   static Displayable press(String label,int type) throws Exception {
      final Displayable d=current();
      final Command c=find(d,label,type);
      // A missing command fails the test instead of doing nothing.
      if (c==null) throw new AssertionError("no command "+label+" on "+d);
      final CommandListener l=listener(d);
      serially(new Runnable() {
         public void run() {
            l.commandAction(c,d);
         }
      });
      serially(null);//a setCurrent takes effect
      return current();
   }
   /** Runs r on the host's event thread and waits for it; rethrows what it throws. */
   static void serially(final Runnable r) throws Exception {
      // The array carries a throwable out of the inner runnable.
      final Throwable[] thrown=new Throwable[1];
      final Object done=new Object();
      // The lock is held before callSerially, and the event thread needs it to notify, so the
      // notify cannot come before wait releases the lock.
      synchronized (done) {
         Browser.display.callSerially(new Runnable() {
            public void run() {
               try {
                  if (r!=null) r.run();
               } catch(Throwable e) {
                  thrown[0]=e;
               }
               synchronized (done) {
                  done.notify();
               }
            }
         });
         // Bounded at 10 seconds, so it returns even without a notify.
         done.wait(10000);
      }
      // Wraps whatever the event thread threw, errors included, so it fits the checked signature.
      if (thrown[0]!=null) throw new Exception(thrown[0]);
   }
   /** MicroEmulator's package-private members: the caret setter, a screen's commands and listener. */
   static void caret(TextBox tb,int position) throws Exception {
      Method m=TextBox.class.getDeclaredMethod("setCaretPosition",int.class);
      m.setAccessible(true);
      // Boxed as an Integer for Method.invoke.
      m.invoke(tb,new Integer(position));
   }
   static Vector commands(Displayable d) throws Exception {
      return (Vector)call(d,"getCommands");
   }
   static CommandListener listener(Displayable d) throws Exception {
      return (CommandListener)call(d,"getCommandListener");
   }
   static Object call(Displayable d,String name) throws Exception {
      Method m=Displayable.class.getDeclaredMethod(name);
      m.setAccessible(true);
      return m.invoke(d);
   }
}
