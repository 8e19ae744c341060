/*
 * Parses a byte array into a table of groups through one PacketBuffer4 read front to back: a group
 * count, one type byte per group, one length byte per group, and then that many byte values for
 * each group. If bytes remain after the table, an unsigned short follows, and a positive value
 * makes the rest of the buffer a NodeList of that size. The group count is stored scaled and
 * decoded on read. Static helpers read a value whose width comes from two bits of a packed byte,
 * and reset a reader's position.
 */
package unnamed;

/**
 * ShapeData
 *
 * – Parses binary data into a table of typed groups of varying length
 * – Optionally includes a NodeList based on trailing bytes
 */

public class ShapeData extends LinkedNode3 {

   static final int lengthLimit = 32;
   public static final int typeThree = 3;
   static final int sizeLimit = 40;
   public static final int typeTwo = 2;
   public static final int typeTwoAlt = 2;
   public static final int typeFive = 5;
   public static final int typeOne = 1;
   static final int typeZero = 0;
   static int sharedCounter;
   /**
    * Stored scaled; getGroupCount and countGroups decode it by multiplying with -456595313.
    */
   int groupCount;
   /**
    * One unsigned byte per group; SkinDecoder treats types 0, 3, 5 and 7 specially.
    */
   int[] groupTypes;
   /**
    * Holds the byte values of each group; each inner length comes from the second pass.
    */
   int[][] groupLengths;
   NodeList subNodes;

   public int getGroupCount(byte unused) {
      try {
         return this.groupCount * -456595313;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ec.ax()");
      }
   }

   public ShapeData(int id, byte[] data) {
      PacketBuffer4 buffer = new PacketBuffer4(data);
      // An unsigned byte, so from 0 to 255; the arrays are sized from this raw value while the
      // loops use the decoded field.
      int ci = buffer.readUnsignedByteRaw(1634839790);
      this.groupCount = -1352976785 * ci;
      this.groupTypes = new int[ci];
      this.groupLengths = new int[ci][];

      int count;
      int i1;
      int pad;
      for(i1 = 0; i1 < this.groupCount * -456595313; ++i1) {
         this.groupTypes[i1] = buffer.readUnsignedByteRaw(1554258493);
      }

      for(i1 = 0; i1 < this.groupCount * -456595313; ++i1) {
         this.groupLengths[i1] = new int[buffer.readUnsignedByteRaw(2067716404)];
      }

      for(i1 = 0; i1 < this.groupCount * -456595313; ++i1) {
         count = 0;

         while(true) {
            int[] lengths = this.groupLengths[i1];
            if(count >= lengths.length) {
               break;
            }

            pad = buffer.readUnsignedByteRaw(2065371315);
            lengths[count] = pad;
            ++count;
         }
      }

      // With no trailing bytes, or a count of 0, subNodes stays null.
      if(buffer.position * -2108739579 < buffer.data.length) {
         count = buffer.readUnsignedShortRaw(-284563019);
         if(count > 0) {
            this.subNodes = new NodeList(buffer, count);
         }
      }

   }

   /**
    * Width is chosen by (packedTypes >> shift) & 3: for packedTypes 12 and shift 2 this gives 3,
    * so a 4-byte big-endian int is read. 2 reads a signed short, 1 reads a byte only when check is
    * negative and throws otherwise, and 0 reads nothing and returns 0. A negative packed byte is
    * sign-extended before the shift.
    */
   public static int readValue(PacketBuffer4 buffer, byte packedTypes, int shift, byte check) {
      int flags = packedTypes >> shift & 3;

      try {
         if(flags == 3) {
            return PacketBuffer4.readIntBE(buffer, -145612592);
         } else if(2 == flags) {
            return buffer.readShortSignedRaw((byte)-52);
         } else if(1 == flags) {
            if(check >= 0) {
               throw new IllegalStateException();
            } else {
               return buffer.readByteRaw(1777258312);
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ec.ax()");
      }
   }

   /**
    * True when the decoded maxLines is above 1.
    */
   public static boolean hasMultiple(TextBuffer textBuffer) {
      return textBuffer.maxLines * -1273437249 > 1;
   }

   public static void reset(StringReader2 reader) {
      if(reader == null) {
         reader.release();
      }

      reader.position = 0;
   }

   public int countGroups() {
      return this.groupCount * -456595313;
   }

   public NodeList getSubNodes() {
      return this.subNodes;
   }

   /**
    * Null when the data had no trailing node list.
    */
   public NodeList getSubNodesChecked(byte unused) {
      try {
         return this.subNodes;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ec.ao()");
      }
   }

}
