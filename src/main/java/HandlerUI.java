/**
 * The start: sets the MIDlet going through startPoint.
 */
public class HandlerUI {
   /**
    * Building a handler starts its owner at once, and the handler keeps no reference to it.
    */
   public HandlerUI(HandlerUIIFace owner) {
      owner.startPoint();
   }
}
