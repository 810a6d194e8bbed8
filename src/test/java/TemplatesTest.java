/*
 * Exercises the templates handler on the core's box through its list: adding through a form,
 * editing, choosing a template into the text, deleting, and clearing behind an alert that asks
 * first. Templates sit in HandlerClipboard as name and text pairs, so one template is two entries.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The templates menu on the core's box.
 */
public class TemplatesTest {
   static TBHandlerTmplt t;
   TextBox tb;
   @BeforeClass public static void startUp() throws Exception {
      Phone.start();
      t=C.TBHT;
   }
   @Before public void fresh() throws Exception {
      tb=Phone.show(Browser.core.TB,"hello");
      t.HandlerClipboard.removeAllElements();
   }
   /** Adds a template through the form, prefilled with the box's text, from the open list. */
   void add(String name,String text) throws Exception {
      List l=(List)Phone.current();
      assertTrue(Phone.press(t.ListCmdLabel[2]) instanceof Form);
      // Both form fields start out holding the box's text.
      assertEquals(tb.getString(),t.TF[0].getString());
      assertEquals(tb.getString(),t.TF[1].getString());
      t.TF[0].setString(name);
      t.TF[1].setString(text);
      // OK returns to the same list.
      assertSame(l,Phone.press(Command.OK));
   }
   @Test public void addEditChooseDelete() throws Exception {
      List l=(List)Phone.press(t.sLabel);
      add("greet","hi");
      // An empty name is not stored, so only the greet pair remains.
      add("","x");
      assertEquals(Arrays.asList("greet","hi"),t.HandlerClipboard);
      assertEquals(1,l.size());
      // Edit opens the form prefilled with the selected template.
      Phone.press(t.ListCmdLabel[3]);
      assertEquals("greet",t.TF[0].getString());
      t.TF[1].setString("hey");
      Phone.press(Command.OK);
      assertEquals(Arrays.asList("greet","hey"),t.HandlerClipboard);
      Phone.caret(tb,5);
      // Choosing inserts the template's text at caret 5.
      assertSame(tb,Phone.press(t.ListCmdLabel[0]));
      assertEquals("hellohey",tb.getString());
      l=(List)Phone.press(t.sLabel);
      add("hey","greet");
      // New templates go first, so index 1 is the older greet pair, and deleting it leaves the
      // pair hey and greet.
      l.setSelectedIndex(1,true);
      Phone.press(t.ListCmdLabel[4]);
      assertEquals(Arrays.asList("hey","greet"),t.HandlerClipboard);
      assertEquals("hey",l.getString(0));
      Phone.press(t.ListCmdLabel[4]);
      assertEquals(0,l.size());
      // Once the list is empty, its delete command is gone.
      assertNull(Phone.find(l,t.ListCmdLabel[4],0));
      assertSame(tb,Phone.press(t.ListCmdLabel[1]));
   }
   @Test public void clearAsksFirst() throws Exception {
      Phone.press(t.sLabel);
      add("a","1");
      add("b","2");
      assertTrue(Phone.press(t.ListCmdLabel[5]) instanceof Alert);
      // CANCEL returns to the list with both templates kept.
      List l=(List)Phone.press(Command.CANCEL);
      assertEquals(2,l.size());
      Phone.press(t.ListCmdLabel[5]);
      Phone.press(Command.OK);
      assertEquals(0,t.HandlerClipboard.size());
      assertEquals(0,l.size());
   }
}
