/*
 * Keeps a list of named text templates for a TextBox and saves them in a record store.
 * HandlerClipboard holds flat pairs, with the name at even index 2k and the text at 2k+1, and each
 * element is one record with IDs 1..n. The TextBox's menu command opens a List of names. Its
 * commands insert the selected text at the caret, open a two-field Form to add or edit a pair,
 * delete a pair, or ask through an Alert before clearing all. backpoint remembers the List so the
 * Form and Alert can return to it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//模板处理类
public class TBHandlerTmplt implements CommandListener {
  static RecordStore RS;
	String RMS_Name="TBHandlerTmpltOp1";                            //定义存贮空间名称
	List L;
	TextBox TB;
	TextField[] TF=new TextField[2];
	Vector HandlerClipboard=new Vector();	//剪贴板
  int  ListNum=0; //剪贴板选择的项目序号	
	String sLabel="\u0428a\u0431\u043bo\u043d\u044b";
	String[] ListCmdLabel={"B\u044b\u0431pa\u0442\u044c","O\u0442\u043ce\u043da","\u0414o\u0431a\u0432\u0438\u0442\u044c","\u0418\u0437\u043ce\u043d\u0438\u0442\u044c","\u0423\u0434a\u043b\u0438\u0442\u044c","O\u0447\u0438c\u0442\u0438\u0442\u044c"};
	String temp="";
	Command HandlerMenu;
	Command[] ListCmd;
	Display D1;//主窗体
	Object target;
	Object backpoint;
	boolean doOveride;//是否覆盖父类
   public TBHandlerTmplt(TextBox TB, Display Owner,Object target,boolean doOveride) {
  	init(TB,Owner,target,doOveride);
  	if (OpenRms()) LoadRms();//启动即加载
  }
  public void init(TextBox TB, Display Owner,Object target,boolean doOveride) {
   this.TB=TB;
   this.D1=Owner;
   this.target=target;
   this.doOveride=doOveride;
   HandlerMenu=new Command(sLabel,Command.ITEM,0);
   ListCmd=new Command[ListCmdLabel.length];
   TB.addCommand(HandlerMenu);
   TB.setCommandListener (this);
  }
  /**
   * Rebinds to another TextBox without creating or adding HandlerMenu, so the command built by
   * init is reused; remove takes that command off a TextBox.
   */
  public void set(TextBox TB, Display Owner,Object target,boolean doOveride) {
   this.TB=TB;
   this.D1=Owner;
   this.target=target;
   this.doOveride=doOveride;
   TB.setCommandListener (this);
  }
  public void remove(TextBox TB) {
   TB.removeCommand(HandlerMenu);
  }
  /**
   * Works on the field L built by the template-menu action. Old commands are removed first so that
   * repeated calls do not stack them. Commands 0 to 2 are always added, with command 0 as the
   * List's select command; 3 to 5 are added only when at least one element is stored.
   */
  public void updateCommand(){
      for (int i=0;i<ListCmdLabel.length;i++){
         if (ListCmd[i]!=null) L.removeCommand(ListCmd[i]);
      }
     for (int i=0;i<ListCmdLabel.length;i++){
         int n;
         // n is OK for i=0 and CANCEL for i=1; the rest are ITEM.
         if (i<2) n=(i==0)?Command.OK:Command.CANCEL;
         else n=Command.ITEM;
        //当剪帖板内容不为空时
         if (HandlerClipboard.size()>=1||i<=2) {
          	ListCmd[i]=new Command(ListCmdLabel[i],n,i);
          	if (i==0) L.setSelectCommand(ListCmd[i]);//首个元素作为默认选择方式
          	else L.addCommand(ListCmd[i]);
         }
      }
  }
  public void commandAction(Command c, Displayable d) {
    String s=c.getLabel();
    int n=-1;
    Alert al;
    Form f;
    TextBox Tb=null;
    if (d instanceof Alert) {
     // Confirming the clear empties both the pairs and the List and drops the two commands that
     // need a selected entry; any other Alert command just returns to the List.
     if (s.equals("\u0414a")) {
       HandlerClipboard.removeAllElements();
       ((List)backpoint).deleteAll();
       ((List)backpoint).removeCommand(ListCmd[3]);
       ((List)backpoint).removeCommand(ListCmd[4]);
     }
     D1.setCurrent((List)backpoint);
    }
    else if (d instanceof Form) {
	  // This if governs only the insert-or-update below; the return to the List after it always
	  // runs, so Cancel or an empty field simply goes back.
	  if (s.equals("Ok")&&TF[0].getString().length()>0&&TF[1].getString().length()>0) 
	   if (((Form)d).getTitle().charAt(0)=='I') { //如为新增头
          // Text goes in first, then the name, both at index 0, so the new pair lands as name at 0
          // and text at 1, matching the new List entry at 0.
          HandlerClipboard.insertElementAt(TF[1].getString(),0);
          HandlerClipboard.insertElementAt(TF[0].getString(),0);
          ((List)backpoint).insert(0,TF[0].getString(),null);
	  	 }
	  	else {//如为修改头   
	  	  HandlerClipboard.setElementAt(TF[0].getString(),ListNum*2);
				HandlerClipboard.setElementAt(TF[1].getString(),ListNum*2+1);
            ((List)backpoint).set(ListNum,TF[0].getString(),null);
            }
	  	 D1.setCurrent((List)backpoint);
	  	 // With d null, the final check below treats it as a non-TextBox and refreshes the List
	  	 // commands.
	  	 d=null;
    }
    else if (d instanceof List){
       List L=(List)d;
       String[] sFrm={"Insert","\u0418\u0437\u043ce\u043d\u0438\u0442\u044c"};
       for (int i=0;i<ListCmdLabel.length;i++)
         if (s.equals(ListCmdLabel[i])) {
	          n=i; 
	          break;
	        }
	    f=null;
	   	if (n==2||n==3) {
	   				
	        f=new Form(sFrm[n-2]+" \u0428a\u0431\u043bo\u043d");
	        TF[0]=new TextField("Ha\u0437\u0432a\u043d\u0438e:","",300,TextField.ANY);
	        TF[1]=new TextField("Te\u043ac\u0442:","",300,TextField.ANY);
	        f.append(TF[0]);
	        f.append(TF[1]);
	        f.addCommand(new Command("Ok",Command.OK,1));
	        f.addCommand(new Command("O\u0442\u043ce\u043da",Command.CANCEL,1));
	        f.setCommandListener(this);
	        backpoint=D1.getCurrent();
	        D1.setCurrent(f);
	    }
	   switch(n){
		case 0:   //Выбpать
		     // Selected entry k inserts element 2k+1, the template text, at the TextBox caret.
		     if(L.size()>0) TB.insert((String)HandlerClipboard.elementAt(L.getSelectedIndex()*2+1),TB.getCaretPosition());
		     D1.setCurrent(TB);
           	break;
		case 1:  //Oтмeнa
		     D1.setCurrent(TB);
           	break;
	    case 2: //Дoбaвить
	        TF[0].setString(temp);
	        TF[1].setString(temp);
		  	break;
		case 3: //Измeнить
	        TF[0].setString((String) HandlerClipboard.elementAt(L.getSelectedIndex()*2));
	        TF[1].setString((String) HandlerClipboard.elementAt(L.getSelectedIndex()*2+1));
	        ListNum=L.getSelectedIndex();
			break;
	    case 4: //Удaлить
				// Both removals use the same index because the first shifts the text down into the
				// name's slot; entry 1 removes elements 2 and 3.
				HandlerClipboard.removeElementAt(L.getSelectedIndex()*2);
                HandlerClipboard.removeElementAt(L.getSelectedIndex()*2);
		        L.delete(L.getSelectedIndex());
		        if (L.size()<1) 
		        L.removeCommand(ListCmd[2]);
			 break;
	    case 5:    //Oчиcтить		 
			 al=new Alert("\u0412\u044b y\u0432epe\u043d\u043d\u044b,\u0447\u0442o xo\u0442\u0438\u0442e y\u0434a\u043b\u0438\u0442\u044c \u044d\u0442o\u0442 \u0448a\u0431\u043bo\u043d?");
	        al.addCommand(new Command("\u0414a",Command.OK,1));
	        al.addCommand(new Command("He\u0442",Command.CANCEL,1));
	        al.setCommandListener(this);
	        backpoint=D1.getCurrent();
	        D1.setCurrent(al);
	     	break;
      }
    }
    else {
     // Only the template-menu label is handled here; it is mapped to case 0 so the switch builds
     // the List of names.
     if (s.equals(sLabel)){
      n=0; Tb=(TextBox)d;}//定义相对索引序号
	 switch(n){
		case 0:   //Шaблoны
		temp= Tb.getString();
	     L=new List(sLabel,List.IMPLICIT);	
	     for (int i=0;i<HandlerClipboard.size()/2;i++)
	     	L.append((String)HandlerClipboard.elementAt(i*2),null);
	     L.setCommandListener(this);
	        D1.setCurrent(L);
           	break;
      }
     if  (((d instanceof TextBox)&&s.equals(sLabel))||(!(d instanceof TextBox)))
      updateCommand();
     // Labels this class does not own fall through and are passed to target when doOveride is set.
     if (n!=-1) return;
     if(doOveride) {
       System.out.println("Overide==");
       if (target!=null) ((CommandListener)target).commandAction(c,d);
     }
    }
    if (d instanceof TextBox&&s.equals(sLabel)||!(d instanceof TextBox))
      updateCommand();
  }
  
  
  
  /**
   * Reads records 1..n in order into flat pairs. If a read fails and the count is odd, one element
   * is dropped to keep the pairing; 5 elements read become 4.
   */
  public void LoadRms() {
   int i=0;
   try {
    int n=RS.getNumRecords();
    HandlerClipboard.removeAllElements();
   for (i=1;i<=n;i++)
   HandlerClipboard.addElement(new String(RS.getRecord(i)));
   } catch(Exception e){
   System.out.println("error"+e+" "+i);
   if (HandlerClipboard.size()%2==1) 
   HandlerClipboard.removeElement(HandlerClipboard.elementAt(HandlerClipboard.size()-1));
   }
  }
  
  /**
   * The store is deleted and recreated first, so it starts empty. The update loop finds no
   * records, every element is added as IDs 1..n, and the trim loop has nothing to delete. Closing
   * and reopening at the end leaves RS open for later calls.
   */
  public void SaveRms() {
	byte[] b={0};
   try {//重定义存贮空间
	RS.closeRecordStore();
	RecordStore.deleteRecordStore(RMS_Name);
    OpenRms();
    int n=HandlerClipboard.size();
    int i=1;
    //上传编辑记录
    for (i=1;i<=RS.getNumRecords();i++) 
     if (i<=n) {
      b=((String)HandlerClipboard.elementAt(i-1)).getBytes();
      try {
      RS.setRecord(i,b,0,b.length);//防止越界
      } catch(Exception e) {break;}//出现异常意味着超出范围
	 }
	//新增编辑记录
	for (int j=i;j<=n;j++){
       b=((String)HandlerClipboard.elementAt(j-1)).getBytes();
       RS.addRecord(b,0,b.length);
    } 
    //删除多余记录。只有在减少元素时执行
    i=RS.getNumRecords();
	for (int j=n;j<i;j++)
	  try{
		RS.deleteRecord(RS.getNumRecords());
	  }catch(Exception e){System.out.println("He y\u0434a\u043boc\u044c y\u0434a\u043b\u0438\u0442\u044c \u0437a\u043f\u0438c\u044c...");
	  }
    RS.closeRecordStore();        //close
    OpenRms();
    } 
    catch(Exception e) {
    System.out.println("error:"+e);
    }
  }
  
  //打开[及创建]数据库
  public boolean OpenRms(){
    try{
     RS=RecordStore.openRecordStore(RMS_Name,true);
     return true;
    }catch(RecordStoreException ex) {
    return false;
    }
  }

}
