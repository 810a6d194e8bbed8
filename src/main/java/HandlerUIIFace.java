/**
 * What the handler UI calls on the MIDlet.
 */
public interface HandlerUIIFace {
   /**
    * Called by each new HandlerUI from its constructor.
    */
   public void startPoint();
}
