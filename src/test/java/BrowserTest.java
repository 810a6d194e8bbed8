/*
 * Drives the whole MIDlet in MicroEmulator through Phone: the first start, a pause and resume, and
 * an Exit that stores the text, clipboard and settings before a second start reads them back. The
 * tests share the instance started in startUp. The exit test replaces Browser.core with a newly
 * started one.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start, pause and resume, exit with saving and the next start.
 */
public class BrowserTest {
   @BeforeClass public static void startUp() throws Exception {
      Phone.start();
   }
   @Test public void startShowsTheCoreBoxWithBothMenus() throws Exception {
      C core=Browser.core;
      assertSame(core.TB,Phone.current());
      Vector cmds=Phone.commands(core.TB);
      assertTrue(cmds.contains(core.TBH.HandlerMenu[0]));
      assertTrue(cmds.contains(C.TBHT.HandlerMenu));
      assertTrue(cmds.contains(core.Exit));
      // The templates handler was set last, so it is the box's listener and hands on what it does
      // not take.
      assertSame(C.TBHT,Phone.listener(core.TB));
   }
   @Test public void pauseAndResumeKeepTheOneCore() throws Exception {
      C core=Browser.core;
      Browser.instance.pauseApp();
      Browser.instance.startApp();
      // Waits until the events queued by startApp have run.
      Phone.serially(null);
      assertSame(core,Browser.core);
      assertSame(core.TB,Phone.current());
   }
   @Test public void exitSavesAndTheNextStartShowsItBack() throws Exception {
      final C core=Browser.core;
      final CommandListener l=Phone.listener(core.TB);
      core.TB.setString("saved text");
      // One name and text pair, so record 2 of the templates store holds the text.
      C.TBHT.HandlerClipboard.removeAllElements();
      C.TBHT.HandlerClipboard.addElement("name");
      C.TBHT.HandlerClipboard.addElement("text");
      I.bf=true;
      I.aV_2=5;
      // no flush after it: the host stops the MIDlet's event thread on exit
      Phone.serially(new Runnable() {
         public void run() {
            l.commandAction(core.Exit,core.TB);
         }
      });
      assertTrue(Browser.destroyed);
      assertEquals("saved text",new String(record("h1",1),"UTF-8"));
      assertEquals("text",new String(record("TBHandlerTmpltOp1",2)));
      // Clearing the statics shows that the next start reads the settings back from the store
      // rather than keeping them in memory.
      I.bf=false;
      I.aV_2=0;
      TextBox again=Phone.start();
      assertNotSame(core,Browser.core);
      assertEquals("saved text",again.getString());
      assertEquals(Arrays.asList("name","text"),C.TBHT.HandlerClipboard);
      assertTrue(I.bf);
      assertEquals(-1,I.aV_2);
   }
   static byte[] record(String store,int id) throws Exception {
      RecordStore rs=RecordStore.openRecordStore(store,false);
      byte[] b=rs.getRecord(id);
      rs.closeRecordStore();
      return b;
   }
}
