/*
 * Exercises the clipboard handler on the core's box: marking a range, then cutting, copying or
 * cancelling, pasting, the multi-buffer list, and moving both handlers to another box. Each test
 * starts from the box showing "hello world" with an empty clipboard. Commands are pressed by their
 * label in sLabel or ListCmdLabel.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The clipboard menu on the core's box, and set and remove of both handlers.
 */
public class ClipboardTest {
   static TextBoxHandler h;
   TextBox tb;
   @BeforeClass public static void startUp() throws Exception {
      Phone.start();
      h=Browser.core.TBH;
   }
   @Before public void fresh() throws Exception {
      tb=Phone.show(Browser.core.TB,"hello world");
      h.HandlerClipboard.removeAllElements();
   }
   /** Marks at from, then presses sLabel[n] with the caret at to; the mark command swaps back. */
   void markAndPress(TextBox box,int from,int to,int n) throws Exception {
      Phone.caret(box,from);
      Phone.press(h.sLabel[0]);
      assertTrue(Phone.commands(box).contains(h.HandlerMenu[1]));
      Phone.caret(box,to);
      Phone.press(h.sLabel[n]);
      assertTrue(Phone.commands(box).contains(h.HandlerMenu[0]));
      assertFalse(Phone.commands(box).contains(h.HandlerMenu[1]));
   }
   @Test public void cutThenCopyBackwards() throws Exception {
      // Mark at 6 and caret at 11, then cut: "world" leaves the text.
      markAndPress(tb,6,11,2);
      assertEquals("hello ",tb.getString());
      // Marks backwards from 5 to 0 and copies, so the text stays and "hello" goes in front of
      // "world", newest first.
      markAndPress(tb,5,0,3);
      assertEquals("hello ",tb.getString());
      assertEquals(Arrays.asList("world","hello"),h.HandlerClipboard);
   }
   @Test public void copyAndCutAreRefusedWhenTheLengthChanged() throws Exception {
      // Runs copy, then cut. Each pass marks at 0 and appends "!", so the length changes and the
      // command is refused: two marks stay and nothing is clipped.
      for (int n=3;n>=2;n--) {
         Phone.caret(tb,0);
         Phone.press(h.sLabel[0]);
         tb.setString(tb.getString()+"!");
         Phone.caret(tb,5);
         Phone.press(h.sLabel[n]);
      }
      assertEquals("hello world!!",tb.getString());
      assertEquals(0,h.HandlerClipboard.size());
   }
   @Test public void cancelMark() throws Exception {
      markAndPress(tb,0,3,1);
      assertEquals("hello world",tb.getString());
      assertEquals(0,h.HandlerClipboard.size());
   }
   @Test public void copyAllThenPasteAtTheCaret() throws Exception {
      // Copies the whole text, then pasting at caret 11 appends it.
      Phone.press(h.sLabel[6]);
      Phone.caret(tb,11);
      Phone.press(h.sLabel[5]);
      assertEquals("hello worldhello world",tb.getString());
   }
   @Test public void multiBufferChooseDeleteClearCancel() throws Exception {
      // With an empty clipboard the multi-buffer command stays on the box.
      assertSame(tb,Phone.press(h.sLabel[4]));
      h.HandlerClipboard.addElement("two");
      h.HandlerClipboard.addElement("one");
      // The duplicate "two" sits at index 2. Choosing index 1 inserts "one" at caret 11.
      h.HandlerClipboard.addElement("two");
      List l=(List)Phone.press(h.sLabel[4]);
      l.setSelectedIndex(1,true);
      Phone.caret(tb,11);
      assertSame(tb,Phone.press(h.ListCmdLabel[0]));
      assertEquals("hello worldone",tb.getString());
      l=(List)Phone.press(h.sLabel[4]);
      l.setSelectedIndex(2,true);
      // Deleting index 2 removes only the later "two", leaving the list and the clipboard both at
      // two entries.
      Phone.press(h.ListCmdLabel[2]);
      assertEquals(Arrays.asList("two","one"),h.HandlerClipboard);
      assertEquals(2,l.size());
      Phone.press(h.ListCmdLabel[3]);
      assertEquals(0,h.HandlerClipboard.size());
      assertEquals(0,l.size());
      assertSame(tb,Phone.press(h.ListCmdLabel[1]));
   }
   @Test public void setMovesBothHandlersAndRemoveTakesTheirCommands() throws Exception {
      TBHandlerTmplt t=C.TBHT;
      TextBox box=new TextBox("","",100,TextField.ANY);
      box.addCommand(t.HandlerMenu);//set leaves adding it to its caller
      // The same chain as the core's: clipboard first with the core as its next listener, then
      // templates with the clipboard handler as its next.
      h.set(box,Browser.display,Browser.core,true);
      t.set(box,Browser.display,h,true);
      Phone.show(box,"abcdef");
      markAndPress(box,0,3,2);
      assertEquals("def",box.getString());
      t.HandlerClipboard.removeAllElements();
      t.HandlerClipboard.addElement("n");
      t.HandlerClipboard.addElement("t");
      Phone.press(t.sLabel);
      Phone.caret(box,3);
      assertSame(box,Phone.press(t.ListCmdLabel[0]));
      assertEquals("deft",box.getString());
      // The core's box keeps its text, so the moved handlers edit only the new box.
      assertEquals("hello world",tb.getString());
      h.remove(box);
      t.remove(box);
      // remove takes every command off the box, the hand-added templates menu too.
      assertEquals(new Vector(),Phone.commands(box));
      // Puts both handlers back on the core's box for the other tests.
      h.set(tb,Browser.display,Browser.core,true);
      t.set(tb,Browser.display,h,true);
   }
}
