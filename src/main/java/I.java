/*
 * Keeps two flags and an int in the record store "I" as one UTF-8 string, and reads or writes any
 * named store as a single record. The save form of Code(boolean) writes through Code(name,s), and
 * the load form reads through Code(name).
 */
import javax.microedition.rms.RecordStore;

//设置类,存于记录存储
public class I {
   public static boolean bf;
   public static boolean ak;
   public static int aV_2;
   static String RMS_Name="I";
   /**
    * true stores the settings, false reads them back; a missing store leaves them as they are.
    */
   public static void Code(boolean save) {
      if (save) {
         // For example, bf true, ak false and aV_2 5 are stored as "105".
         Code(RMS_Name,(bf?"1":"0")+(ak?"1":"0")+aV_2);
         return;
      }
      String s=Code(RMS_Name);
      // A missing store reads as "", which is shorter than three characters, so the fields keep
      // their values.
      if (s.length()<3) return;
      bf=s.charAt(0)=='1';
      ak=s.charAt(1)=='1';
      aV_2=Integer.parseInt(s.substring(2));
   }
   /**
    * Stores s as the only record of the store name.
    */
   public static void Code(String name,String s) {
      try {
         // Deleting first means the new store's only record gets id 1, which Code(name) reads
         // back.
         RecordStore.deleteRecordStore(name);
      } catch(Exception e) {}
      try {
         RecordStore rs=RecordStore.openRecordStore(name,true);
         byte[] b=s.getBytes("UTF-8");
         rs.addRecord(b,0,b.length);
         rs.closeRecordStore();
      } catch(Exception e) {
         System.out.println("error:"+e);
      }
   }
   /**
    * Reads the store name back; an empty record or a missing store gives "".
    */
   public static String Code(String name) {
      try {
         RecordStore rs=RecordStore.openRecordStore(name,false);
         byte[] b=rs.getRecord(1);
         rs.closeRecordStore();
         if (b!=null) return new String(b,"UTF-8");
      } catch(Exception e) {}
      return "";
   }
}
