/*
 * Decides the client's next cycle and sets a few shared fields, tells listeners about an update,
 * and measures glyph widths. refreshSession reads the client's pending, blocked, stalled and
 * loginReady state and passes a cycle number to TileComparator.setCycle. broadcastUpdate forwards
 * two ints to every listener in BattleSelector.entries. getCharWidth reads widths from a
 * TextBuffer's metrics. The methods that take a check argument throw IllegalStateException when it
 * falls in a set range, and MapRegion3.wrapException rewraps RuntimeExceptions with a short tag.
 */
package unnamed;

import java.util.Iterator;

public class ClientState2 {
   public static final int STATE_IDLE = 0;
   public static final int TIMEOUT_52 = 52;
   static final int RETRY_47 = 47;
   public static final int STATE_ACTIVE = 1;
   /** Hash of the signers of the shell's component class, set by LocDef.init (kept multiplied). */
   int signerHash;
   /** This run's token (client.computeToken), set by LocDef.init. */
   int token;

   ClientState2() {
   }

   /**
    * Callers must pass a negative check, since zero or more throws on the first guarded branch
    * reached. A pending, blocked or stalled client falls through to setCycle(10). Otherwise a
    * client without loginReady gets cycle 40, and a ready one gets cycle 2 after its labels are
    * copied from Config2.
    */
   static void refreshSession(boolean clearMessage, byte check) {
      try {
         if (!WidgetState.clientRef.isPending(2019257312)) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            if (!client.isBlocked(WidgetState.clientRef, -954296968)) {
               if (!WidgetState.clientRef.isStalled(1336041781)) {
                  if (!client.loginReady) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     TileComparator.setCycle(40, (byte)0);
                     return;
                  }

                  ScriptParams.labelA = Config2.primaryValue;
                  ScriptParams.labelB = Config2.secondaryValue;
                  ScriptParams.labelC = Config2.tertiaryValue;
                  TileComparator.setCycle(2, (byte)0);
                  if (clearMessage) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     BlockRenderer.setMessage("");
                  }

                  RenderUtils.updateLoginState((byte)125);
                  // focusState gets the non-zero constant only when saved names are enabled and
                  // the saved name is neither null nor empty; every other case stores 0.
                  if (client.savedNameEnabled) {
                     if (check >= 0) {
                        throw new IllegalStateException();
                     }

                     String savedName = BlockRenderer.savedName;
                     if (savedName != null) {
                        if (check >= 0) {
                           throw new IllegalStateException();
                        }

                        if (!savedName.isEmpty()) {
                           if (check >= 0) {
                              throw new IllegalStateException();
                           }

                           BlockRenderer.focusState = 1588703897;
                           return;
                        }
                     }
                  }

                  BlockRenderer.focusState = 0;
                  return;
               }

               if (check >= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         TileComparator.setCycle(10, (byte)0);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ka.ap()");
      }
   }

   /**
    * Each entry, in iteration order, gets onTripleUpdate with a fixed third argument. The check
    * test sits inside the loop, so a check of -1 or less throws only when the list has at least
    * one entry.
    */
   public static void broadcastUpdate(int first, int second, byte check) {
      try {
         Iterator iterator = BattleSelector.entries.iterator();

         while(iterator.hasNext()) {
            if (check <= -1) {
               throw new IllegalStateException();
            }

            ScriptListener listener = (ScriptListener)iterator.next();
            listener.onTripleUpdate(first, second, -754672565);
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ka.ax()");
      }
   }

   public static int getCharWidth(TextBuffer buffer, Glyph glyph, boolean exact) {
      if (buffer == null) {
         return buffer.cellWidthInst(glyph, exact);
      } else {
         // A newline is zero wide. If exact is false and extraSpacing is non-zero, every other
         // character takes the width at index 42. Otherwise a zero width entry falls back to the
         // index 32 width, or three times that for a tab: with widths[32] = 4 and a zero tab
         // entry, a tab measures 12. The char value indexes widths directly, so the array must
         // cover it.
         char character = glyph.character;
         if ('\n' == character) {
            return 0;
         } else {
            // A tab is three spaces wide
            return !exact && buffer.extraSpacing * -1443194561 != 0 ? buffer.metrics.widths[42] : (buffer.metrics.widths[character] == 0 ? (character == '\t' ? 3 * buffer.metrics.widths[32] : buffer.metrics.widths[32]) : buffer.metrics.widths[character]);
         }
      }
   }
}
