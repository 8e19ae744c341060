/*
 * Abstract base for entries that pair a CharFilter with a changeable label. Subclasses supply the
 * level, count, size and per-index values, while most other accessors default to null or -1.
 * Static helpers check a character against ScriptParams.de, copy 24 bytes of a packet buffer into
 * the shared client.keyBuffer, and test a graphics object's animation state. Several methods
 * rethrow runtime failures through MapRegion3.wrapException with a short tag naming the method.
 */
package unnamed;

public abstract class NamedEntry {
   static final int MODE_SINGLE = 1;
   static final int MODE_MULTI = 7;

   String label;
   final CharFilter charFilter;

   NamedEntry(CharFilter charFilter, String label) {
      this.charFilter = charFilter;
      this.label = label;
   }

   // The check argument must carry the expected guard value, otherwise the call is rejected.
   static boolean containsChar(char c, int check) {
      try {
         if (ScriptParams.de.indexOf(c) != -1) {
            // The guard is checked only for a character found in the string; an absent character
            // returns false whatever check holds.
            if (check != 417409841) throw new IllegalStateException();
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "mq.aq()");
      }
   }

   static void fillKeyBuffer(PacketBuffer4 buffer, int offset, byte flag) {
      try {
         byte[] data = buffer.data;
         // The shared 24-byte buffer is created once, on first use, and a non-positive flag is
         // rejected only at that first allocation.
         if (client.keyBuffer == null) {
            if (flag <= 0) throw new IllegalStateException();
            client.keyBuffer = new byte[24];
         }

         // The copy is taken before applyKeyMask runs over the same buffer and offset, so
         // keyBuffer holds the bytes from before that call.
         ArrayUtils.copyBytes3(data, offset, client.keyBuffer, 0, 24);
         Constants2.applyKeyMask(buffer, offset, (byte)-27);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "mq.hz()");
      }
   }

   public static String labelOf(NamedEntry namedEntry, byte flag) {
      if (namedEntry == null) {
         return namedEntry.getLabel(flag);
      } else {
         try {
            return namedEntry.label;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mq.af()");
         }
      }
   }

   public static boolean hasNoValue(ClientGraphicsObject graphics) {
      // True when PathState.hasRoute reports no route for the graphics object's animation state.
      return !PathState.hasRoute(graphics.animationState, -1911485122);
   }

   public String getDescription() {
      return null;
   }

   public int getIndex() {
      return -1;
   }

   public String getLabel(byte flag) {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "mq.af()");
      }
   }

   public abstract int getLevel();

   public String getTitle() {
      return null;
   }

   public abstract int getCount();

   public abstract int getSize();

   public String getNameAt(int index) {
      return null;
   }

   public String getKey() {
      return null;
   }

   public int getOffset(byte flag) {
      return -1;
   }

   public int getWidth() {
      return -1;
   }

   public int getHeight() {
      return -1;
   }

   public String getUrl() {
      return null;
   }

   public String getDisplayLabel() {
      return this.label;
   }

   public abstract int getValueAt(int index);

   public String getSummary() {
      return null;
   }
}
