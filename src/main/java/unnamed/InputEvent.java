/*
 * A queued keyboard or focus event with a kind and a value, both stored scaled by constants and
 * rescaled on each read, which is delivered to a KeyListener2 according to its kind. Kinds 1 and 2
 * pass the value as a key index, kind 3 as a character and kind 4 as a boolean that is true only
 * for value 1. The static consumed flag is captured when an event is built and republished through
 * currentlyHandled only while tryDispatch runs.
 */
package unnamed;

public class InputEvent {
   static final int TYPE_CHAR = 3;
   static final int TYPE_KEY_DOWN = 1;
   static final int TYPE_KEY_UP = 2;
   static final int TYPE_FOCUS_LOST = 0;
   static final int TYPE_FOCUS_GAINED = 1;
   static final double SCALE_FACTOR = 0.0003834951969714103;
   public static boolean consumed;
   static int pendingCount;
   public static boolean currentlyHandled;
   /**
    * Records whether the AWT event behind this one was already consumed, taken from the static
    * consumed flag at construction time.
    */
   public boolean consumedAtCreation;
   int type;
   int data;

   InputEvent(int type, int data) {
      this.consumedAtCreation = consumed;
      this.type = type * -108328943;
      this.data = data * 1924440779;
   }

   /**
    * Dispatches by kind without touching currentlyHandled; a null listener or a kind outside 1..4
    * gives false.
    */
   boolean dispatchToListener(KeyListener2 listener) {
      boolean flag = false;
      if (listener == null) {
         return false;
      } else {
         int kind = this.type * 1173285105;
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  if (kind != 4) {
                     return false;
                  }

                  // Kind 4 turns the value into a boolean: 1 gives true, any other value false.
                  return listener.acceptsFlagWithMode(1 == this.data * 1561866979 ? true : flag, (byte) 53);
               }

               return listener.matchesCharAt((char) (this.data * 1561866979), 332242678);
            }

            return listener.matchesIndexWithMode(this.data * 1561866979, (byte) -70);
         } else {
            return listener.matchesIndex(this.data * 1561866979, (byte) 110);
         }
      }
   }

   /**
    * Same dispatch as dispatchToListener, differing only in the mode arguments passed to the
    * listener; dispatchToListenerC is the same again.
    */
   boolean dispatchToListenerB(KeyListener2 listener) {
      boolean flag = false;
      if (listener == null) {
         return false;
      } else {
         int kind = this.type * 1173285105;
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  if (kind != 4) {
                     return false;
                  }

                  return listener.acceptsFlagWithMode(1 == this.data * 1561866979 ? true : flag, (byte) 45);
               }

               return listener.matchesCharAt((char) (this.data * 1561866979), -1363935905);
            }

            return listener.matchesIndexWithMode(this.data * 1561866979, (byte) -13);
         } else {
            return listener.matchesIndex(this.data * 1561866979, (byte) 94);
         }
      }
   }

   boolean dispatchToListenerC(KeyListener2 listener) {
      boolean flag = false;
      if (listener == null) {
         return false;
      } else {
         int kind = this.type * 1173285105;
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  if (kind != 4) {
                     return false;
                  }

                  return listener.acceptsFlagWithMode(1 == this.data * 1561866979 ? true : flag, (byte) -35);
               }

               return listener.matchesCharAt((char) (this.data * 1561866979), 1817079992);
            }

            return listener.matchesIndexWithMode(this.data * 1561866979, (byte) -111);
         } else {
            return listener.matchesIndex(this.data * 1561866979, (byte) 16);
         }
      }
   }

   /**
    * Brackets the listener call with beginDispatch and endDispatch so currentlyHandled reflects
    * this event only during the call. A null listener returns false when flag is -606130221, which
    * is the value KeyboardHandler passes, and throws IllegalStateException for any other flag.
    */
   boolean tryDispatch(KeyListener2 listener, int flag) {
      this.beginDispatch(listener);
      boolean flagValue = false;

      try {
         if (listener != null) {
            int kind = this.type * 1173285105;
            boolean result;
            if (kind == 1) {
               result = listener.matchesIndex(this.data * 1561866979, (byte) 76);
               this.endDispatch(listener);
               return result;
            }

            if (kind == 2) {
               result = listener.matchesIndexWithMode(this.data * 1561866979, (byte) -15);
               this.endDispatch(listener);
               return result;
            }

            if (kind == 3) {
               result = listener.matchesCharAt((char) (this.data * 1561866979), -1396277282);
               this.endDispatch(listener);
               return result;
            }

            if (kind == 4) {
               result = listener.acceptsFlagWithMode(1 == this.data * 1561866979 ? true : flagValue, (byte) 12);
               this.endDispatch(listener);
               return result;
            }
         } else if (flag != -606130221) {
            throw new IllegalStateException();
         }

         this.endDispatch(listener);
         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "uu.ax()");
      }
   }

   public void beginDispatch(KeyListener2 listener) {
      // Publishes this event's creation-time consumed state for the listener about to run.
      currentlyHandled = this.consumedAtCreation;
   }

   public void endDispatch(KeyListener2 listener) {
      // Resets the shared flag so later code does not see the last event's state.
      currentlyHandled = false;
   }
}
