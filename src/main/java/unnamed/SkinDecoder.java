/*
 * Decodes one frame of per-group values for a ShapeData from two PacketBuffer4 readers over the
 * same array: a header reader with one flag byte per group, and a value reader that starts just
 * past those flag bytes. Each group with a nonzero flag byte records its index and three values,
 * each read when its flag bit (1, 2 or 4) is set and otherwise set to a default. Entries gather in
 * static scratch arrays and are then copied into arrays of exact size. The value reader must end
 * exactly at the array end, or construction fails.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * SkinDecoder
 *
 * – Decodes a compact byte stream into per-frame data arrays
 * – Interprets group types and fills frame values accordingly
 * – Stores results into internal fields
 */

public class SkinDecoder {

   /**
    * Scratch buffers shared by every instance and overwritten on each decode; one decode can hold
    * at most 500 entries.
    */
   static int[] tmpFrameIndex = new int[500];
   static int[] tmpFlagsA = new int[500];
   static int[] tmpFlagsB = new int[500];
   static int[] tmpFlagsC = new int[500];
   int frameCount;
   boolean hasSpecialA;
   boolean hasSpecialB;
   ShapeData model;
   int[] frameIndex;
   int[] frameFlagA;
   int[] frameFlagB;
   int[] frameFlagC;

   SkinDecoder(byte[] data, ShapeData model) {
      // Index of the last group that had flags; the type-0 search below stops just above it.
      int lastIndex = -1;
      this.frameCount = -1;
      int i1 = 0;
      this.hasSpecialA = false;
      this.hasSpecialB = false;
      this.model = model;
      PacketBuffer4 headerReader = new PacketBuffer4(data);
      PacketBuffer4 valueReader = new PacketBuffer4(data);
      headerReader.position = -1950598758;
      int frameTotal = headerReader.readUnsignedByteRaw(1671037963);
      // Puts the value stream right after the frameTotal flag bytes, as the decoded header
      // position plus frameTotal, scaled back.
      valueReader.position = (headerReader.position * -2108739579 + frameTotal) * 1172184269;
      int count = 0;

      for(int index = 0; index < frameTotal; ++index) {
         int flags = headerReader.readUnsignedByteRaw(1406556543);
         if(flags > 0) {
            int defaultValue;
            // For groupTypes [0, 1, 1] with flags only on group 2, the search skips group 1, finds
            // group 0, and emits it with zero values before group 2.
            if(this.model.groupTypes[index] != 0) {
               for(int i4 = index - 1; i4 > lastIndex; --i4) {
                  if(this.model.groupTypes[i4] == 0) {
                     tmpFrameIndex[count] = i4;
                     tmpFlagsA[count] = 0;
                     tmpFlagsB[count] = 0;
                     tmpFlagsC[count] = 0;
                     ++count;
                     break;
                  }
               }
            }

            tmpFrameIndex[count] = index;
            // An absent value defaults to 128 for type-3 groups and to 0 for all others.
            if(this.model.groupTypes[index] == 3) {
               defaultValue = 128;
            } else {
               defaultValue = 0;
            }

            if((flags & 1) != 0) {
               tmpFlagsA[count] = valueReader.readSmartSignedAlt(-1053658289);
            } else {
               tmpFlagsA[count] = defaultValue;
            }

            if((flags & 2) != 0) {
               tmpFlagsB[count] = valueReader.readSmartSignedAlt(-487866107);
            } else {
               tmpFlagsB[count] = defaultValue;
            }

            if((flags & 4) != 0) {
               tmpFlagsC[count] = valueReader.readSmartSignedAlt(-1900724060);
            } else {
               tmpFlagsC[count] = defaultValue;
            }

            ++count;
            int modelType = this.model.groupTypes[index];
            // hasSpecialA marks any type-5 group in the frame and hasSpecialB any type-7 group.
            if(modelType == 5) {
               this.hasSpecialA = true;
            } else if(modelType == 7) {
               this.hasSpecialB = true;
            }

            lastIndex = index;
         }
      }

      // Leftover or missing value bytes call UnsupportedStub.fail; if that returns, throw null
      // raises a NullPointerException.
      if(valueReader.position * -2108739579 != data.length) {
         UnsupportedStub.fail();
         throw null;
      } else {
         this.frameCount = count;
         this.frameIndex = new int[count];
         this.frameFlagA = new int[count];
         this.frameFlagB = new int[count];
         this.frameFlagC = new int[count];

         // Copies only the first count entries, since the scratch arrays may hold data from
         // earlier decodes past that point.
         for(; i1 < count; ++i1) {
            this.frameIndex[i1] = tmpFrameIndex[i1];
            this.frameFlagA[i1] = tmpFlagsA[i1];
            this.frameFlagB[i1] = tmpFlagsB[i1];
            this.frameFlagC[i1] = tmpFlagsC[i1];
         }

         headerReader.position = valueReader.position;
      }
   }

   /**
    * Fills with black any margin between the canvas and the component on each side. Left and top
    * are the decoded offsets; right is width minus canvasWidth minus left, so width 800,
    * canvasWidth 765 and left 10 give a 25-pixel strip starting 25 pixels from the right edge.
    * Bottom is found the same way from height. When the component is the frame itself, all
    * rectangles are shifted by the frame insets, and any exception while drawing is dropped.
    */
   public static void drawBorders(ActionState actionState) {
      int left = actionState.offsetX * 75425153;
      int top = actionState.offsetY * -1238140759;
      int right = actionState.width * -305506639 - SettingsIds.canvasWidth * -804048179 - left;
      int bottom = actionState.height * 1532192521 - PositionEntry.lastSequence * 187651697 - top;
      if(left > 0 || right > 0 || top > 0 || bottom > 0) {
         try {
            int originX = 0;
            int originY = 0;
            Component component = actionState.getComponent((short)-17331);
            Frame frame = actionState.frame;
            if(component == frame) {
               Insets insets = frame.getInsets();
               originX = insets.left;
               originY = insets.top;
            }

            Graphics graphics = component.getGraphics();
            graphics.setColor(Color.black);
            if(left > 0) {
               graphics.fillRect(originX, originY, left, actionState.height * 1532192521);
            }

            if(top > 0) {
               graphics.fillRect(originX, originY, actionState.width * -305506639, top);
            }

            if(right > 0) {
               graphics.fillRect(actionState.width * -305506639 + originX - right, originY, right, actionState.height * 1532192521);
            }

            if(bottom > 0) {
               graphics.fillRect(originX, actionState.height * 1532192521 + originY - bottom, actionState.width * -305506639, bottom);
            }

            graphics.dispose();
         } catch (Exception e) {
         }

      }
   }

   /**
    * True when the cache's queue ring holds no entries.
    */
   public static boolean isReady(EntryCache entryCache) {
      return entryCache.queue.isEmptyRing();
   }
}
