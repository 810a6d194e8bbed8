/*
 * Adds mark, cut, copy and paste commands to a TextBox, with a multi-entry clipboard held in
 * HandlerClipboard. Marking records the caret and text length and swaps the mark command for
 * unmark, cut and copy. Cut or copy then takes the text between the mark and the current caret.
 * The clipboard command lists stored entries in a List whose commands insert, delete or clear
 * them. Labels not handled here are forwarded to target when doOveride is set.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

public class TextBoxHandler implements CommandListener {
	Command[] HandlerMenu;
	TextBox TB;
	Vector HandlerClipboard=new Vector();	//剪贴板
    int[] HandlerMarker=new int[2];//0->selection start,1->text length when marked
	String[] sLabel={"O\u0442\u043ce\u0442\u0438\u0442\u044c","C\u043d\u044f\u0442\u044c o\u0442\u043ce\u0447.","\u0423\u0434a\u043b\u0438\u0442\u044c o\u0442\u043ce\u0447.","Ko\u043f\u0438po\u0432a\u0442\u044c","My\u043b\u044c\u0442\u0438 \u0431y\u0444ep","Bc\u0442a\u0432\u0438\u0442\u044c o\u0442\u043ce\u0447.","Ko\u043f\u0438po\u0432a\u0442\u044c \u0432c\u0451"};
	String[] ListCmdLabel={"B\u044b\u0431pa\u0442\u044c","O\u0442\u043ce\u043da","\u0423\u0434a\u043b\u0438\u0442\u044c","O\u0447\u0438c\u0442\u0438\u0442\u044c"};
	Command[] ListCmd=new Command[ListCmdLabel.length];
	Display D1;//主窗体
	Object target;
	boolean doOveride;//是否覆盖父类
   public TextBoxHandler(TextBox TB, Display Owner,Object target,boolean doOveride) {
  	init(TB,Owner,target,doOveride);//初始化
  }
  public void init(TextBox TB, Display Owner,Object target,boolean doOveride) {
   this.TB=TB;
   this.D1=Owner;
   this.target=target;
   this.doOveride=doOveride;
   HandlerMenu=new Command[sLabel.length];//菜单数目量
   for (int i=0;i<HandlerMenu.length;i++)
    HandlerMenu[i]=new Command(sLabel[i],(i<2)?Command.CANCEL:Command.ITEM,i);
   TB.addCommand(HandlerMenu[0]);
   for (int i=4;i<HandlerMenu.length;i++)
   TB.addCommand(HandlerMenu[i]);
   TB.setCommandListener (this);
  }
  public void set(TextBox TB, Display Owner,Object target,boolean doOveride) {
   this.TB=TB;
   this.D1=Owner;
   this.target=target;
   this.doOveride=doOveride;
   // Running the unmark action resets the menu on the new TextBox to the unmarked state.
   commandAction(HandlerMenu[1],TB);
   TB.setCommandListener (this);
  }
  public void remove(TextBox TB) {
   for (int i=0;i<HandlerMenu.length;i++)
    TB.removeCommand(HandlerMenu[i]);
  }
  
  public void commandAction(Command c, Displayable d){
    int n=-1,EndMark;
    String temp,s=c.getLabel();
    List L;
    TextBox Tb=null;
    //定义相对索引序号
    if (d instanceof List){
       L=(List)d;
       for (int i=0;i<ListCmdLabel.length;i++)
         if (s.equals(ListCmdLabel[i])) {
	          n=i; 
	          break;
	       }
	   // Every List action returns here, so List commands are never forwarded to target.
	   switch(n){
		case 0:
		     // Inserts the selected entry's displayed string, which is the stored clipboard text.
		     if(L.size()>0) TB.insert(L.getString(L.getSelectedIndex()),TB.getCaretPosition());
		     D1.setCurrent(TB);
           	return;
		case 1:D1.setCurrent(TB);
           	return;
	    case 2: //удaлить
				HandlerClipboard.removeElementAt(L.getSelectedIndex());
		        L.delete(L.getSelectedIndex());
		        if (L.size()<1) L.removeCommand(ListCmd[2]);
			 return;
	    case 3:    //Oчиcтить		 
				HandlerClipboard.removeAllElements();
		        L.deleteAll();
		        L.removeCommand(ListCmd[2]);
	     return;
	    default:
	     return;
      	}
    }
    
    
    for (int i=0;i<sLabel.length;i++)
     if (s.equals(sLabel[i])) {
      n=i; 
      Tb=(TextBox)d;
      break;
     }
   switch(n){
     case 0:   //Бepeм oтмeтку нaчaлa cкoпиpoвaннoгo фpaгмeнтa
           HandlerMarker[0]=Tb.getCaretPosition();
           HandlerMarker[1]=Tb.getString().length();
           System.out.println(HandlerMarker[0]);
           // A mark is now pending, so its own command is replaced by the three commands that act
           // on it.
           d.removeCommand(c);
           for(int i=1;i<=3;d.addCommand(HandlerMenu[i++]));
         break;
     case 1:   //oтмeнa oтмeтки
      for (int i=1;i<=3;i++) d.removeCommand(HandlerMenu[i]);
        d.addCommand(HandlerMenu[0]); 
     break;
     case 2: case 3:   //Вырезать,//скoиpoвaть кpoмe вырeзaннoгo фpaгмeнтa
      temp= Tb.getString();
      EndMark=Tb.getCaretPosition();
      //倒向比较
      if(EndMark==HandlerMarker[0]) break;
      // Swaps the two ends without a temporary so that HandlerMarker[0] is the lower one: mark 10
      // and caret 4 give a sum of 14, then start 4 and end 10.
      if(EndMark<HandlerMarker[0]) {
       EndMark+=HandlerMarker[0];
       HandlerMarker[0]=EndMark-HandlerMarker[0];
       EndMark-=HandlerMarker[0];
      }
       for (int i=1;i<=3;i++) d.removeCommand(HandlerMenu[i]);
       d.addCommand(HandlerMenu[0]);
      // Text is copied or cut only when its length equals the length at marking, since the offsets may be
      // stale otherwise.
      if (temp.length()==HandlerMarker[1]) {
       System.out.println(HandlerMarker[0]+" "+EndMark);
       HandlerClipboard.addElement(temp.substring(HandlerMarker[0],EndMark));
      // Cut rebuilds the text without the fragment; copy, case 3, leaves the text as it is.
      if (n==2) //скoиpoвaть кpoмe вырeзaннoгo фpaгмeнтa
       TB.setString(temp.substring(0,HandlerMarker[0])+temp.substring(EndMark,temp.length()));
      }
     break;
     case 4://Mультибуфер
      L=new List("\u0411y\u0444ep o\u0431\u043ce\u043da",List.IMPLICIT);
      for (int i=0;i<HandlerClipboard.size();i++)
        L.append((String)HandlerClipboard.elementAt(i),null);
        // With an empty clipboard no List is shown and the TextBox stays current. n is reused for
        // the command type here, which still differs from -1.
        if (HandlerClipboard.size()>0) {
         for (int i=0;i<ListCmdLabel.length;i++) {
          if (i<2) n=(i==0)?Command.OK:Command.CANCEL;
          else n=Command.ITEM;
          ListCmd[i]=new Command(ListCmdLabel[i],n,i);
          if (i==0) L.setSelectCommand(ListCmd[i]);
          else L.addCommand(ListCmd[i]);
         }
        L.setCommandListener(this);
        D1.setCurrent(L);
        }
    
     break;
     case 5://Bcтaвить
      // Paste always takes the most recently added entry.
      if (HandlerClipboard.size()>0)
       Tb.insert((String)HandlerClipboard.lastElement(),Tb.getCaretPosition());
     break;
     case 6://Kopиepoвaть вcё
       HandlerClipboard.addElement(Tb.getString());
    } 
   if (n!=-1) return;

   // Labels this class does not own reach target only when doOveride is set.
   if (doOveride){
     System.out.println("n=="); 
     ((CommandListener)target).commandAction(c,d);
   } 
  }
}
