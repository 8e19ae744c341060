/*
 * EntityDef holds a definition record decoded from a packet buffer, plus a static loader that
 * unpacks a sprite archive into shared arrays. Each read method takes an opcode byte that sets
 * mode, and for some opcodes also primary and secondary. A second switch on the decoded mode then
 * reads extra, width, height or flags. Every field except plane is stored multiplied by a constant
 * and the getters multiply it back, so code that assigns these fields directly must use the same
 * constants. loadDefinitions fills static arrays held in other classes, and buildEntries copies
 * those arrays into CacheEntry2 objects, so it has to run after a load.
 */
package unnamed;

// Stored fields hold values multiplied by fixed constants; the accessors multiply them back.
public class EntityDef {

   public static final int KIND_ONE = 1;
   public static final int KIND_THREE_PUBLIC = 3;
   public static final int KIND_TWO = 2;
   static final int KIND_TWO_PRIVATE = 2;
   static final int KIND_SIX = 6;
   static final int KIND_FIVE = 5;
   static final int KIND_THREE = 3;
   static final int KIND_FOUR = 4;
   static final int KIND_ZERO = 0;
   /**
    * Stored scaled; the reads and most getters decode it as mode * -2056418865, and a decoded 0
    * means no mode. A fresh object therefore starts in decoded mode 0, because 0 times any
    * multiplier is 0.
    */
   int mode;
   int flags;
   int width;
   int secondary;
   int extra;

   static final int SHIFT_UNIT = 65536;
    /**
     * Stored unscaled, unlike the other fields. It is filled from the client's current plane by
     * readPlane, not from the buffer.
     */
    public int plane;
    int primary;
   int height;

   /**
    * The argument is ignored and overwritten with the decoded primary. Any RuntimeException is
    * passed to MapRegion3.wrapException with a tag, and the result is thrown.
    */
   public int getPrimary(int value) {
      try {
         value = this.primary * 1409096237;
         return value;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ad(" + ')');
      }
   }

   public void resetSecondary() {
      this.secondary = 0;
   }

   // Reads the sprite table from the end of the data, then the pixel data from its start.
   static void loadDefinitions(byte[] data, int check) {
      try {
         PacketBuffer4 buffer = new PacketBuffer4(data);
         // Buffer positions are kept scaled like the fields. This seeks two bytes from the end,
         // where the frame count is read.
         buffer.position = (data.length - 2) * 1172184269;
         int count = buffer.readUnsignedShortRaw(-284563019);
         // frameCount is stored scaled in SpriteLoader2, and every loop below reads it back as
         // frameCount * 2121362691.
         SpriteLoader2.frameCount = -155294293 * count;
         // All five per-frame arrays are reallocated at the new count, so tables from an earlier
         // load are replaced rather than reused.
         SpriteIds.scratchIndices = new int[count];
         SpriteLoader2.offsetsX = new int[count];
         SpriteLoader2.widths = new int[count];
         OverlayRenderer2.flags = new int[count];
         BitFields2.tables = new byte[count][];
         // The header block starts 7 bytes plus 8 per frame before the end. It holds baseX, baseY
         // and the palette-size byte, then four arrays of shorts (id, x offset, width, height),
         // and ends at the count. For 3 frames in 100 bytes it starts at 100 - 7 - 24 = 69.
         buffer.position = (data.length - 7 - count * 8) * 1172184269;
         SpriteLoader2.baseX = buffer.readUnsignedShortRaw(-284563019) * -1864870615;
         SpriteLoader2.baseY = buffer.readUnsignedShortRaw(-284563019) * -1299463061;
         int paletteCount = buffer.readUnsignedByteRaw(1834312071) & 255;
         // One extra slot is allocated, so a paletteCount of 5 gives an array of 6 with colours at
         // indices 1 to 5.
         int paletteLength = paletteCount + 1;

         int index;
         // A check at or above 259846757 makes this and every later loop throw
         // IllegalStateException before anything is read, as long as there is at least one frame.
         for(index = 0; index < SpriteLoader2.frameCount * 2121362691; ++index) {
            if (check >= 259846757) {
               throw new IllegalStateException();
            }

            SpriteIds.scratchIndices[index] = buffer.readUnsignedShortRaw(-284563019);
         }

         for(index = 0; index < SpriteLoader2.frameCount * 2121362691; ++index) {
            if (check >= 259846757) {
               throw new IllegalStateException();
            }

            SpriteLoader2.offsetsX[index] = buffer.readUnsignedShortRaw(-284563019);
         }

         for(index = 0; index < SpriteLoader2.frameCount * 2121362691; ++index) {
            if (check >= 259846757) {
               throw new IllegalStateException();
            }

            SpriteLoader2.widths[index] = buffer.readUnsignedShortRaw(-284563019);
         }

         for(index = 0; index < SpriteLoader2.frameCount * 2121362691; ++index) {
            if (check >= 259846757) {
               throw new IllegalStateException();
            }

            OverlayRenderer2.flags[index] = buffer.readUnsignedShortRaw(-284563019);
         }

         // The palette sits directly before the header block, three bytes per colour, so its start
         // is found by backing off paletteCount * 3 from the header position.
         buffer.position = (data.length - 7 - SpriteLoader2.frameCount * -208967656 - paletteCount * 3) * 1172184269;

         // Palette entry 0 stays unused; a colour of 0 is replaced by 1.
         Palette2.values = new int[paletteLength];
         for(index = 1; index < paletteLength; ++index) {
            if (check >= 259846757) {
               throw new IllegalStateException();
            }

            // Each colour takes three bytes, which matches the paletteCount * 3 used in the seek
            // above.
            Palette2.values[index] = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
            if (Palette2.values[index] == 0) {
               Palette2.values[index] = 1;
            }
         }

         // Pixel data for the frames follows from offset 0, one frame after another in table
         // order.
         buffer.position = 0;

         for(index = 0; index < SpriteLoader2.frameCount * 2121362691; ++index) {
            if (check >= 259846757) {
               throw new IllegalStateException();
            }

            int spriteWidth = SpriteLoader2.widths[index];
            int spriteHeight = OverlayRenderer2.flags[index];
            // A 4 by 3 frame reads 12 pixel bytes. A zero width or height gives an empty array and
            // reads nothing.
            int size = spriteWidth * spriteHeight;
            byte[] pixels = new byte[size];
            BitFields2.tables[index] = pixels;
            int encoding = buffer.readUnsignedByteRaw(1438115327);
            boolean columnOrder;
            // Bit 0 of the encoding byte selects column-major input. Bit 1 means a further size
            // bytes follow the pixels and are skipped.
            if ((encoding & 1) == 1) {
               if (check >= 259846757) {
                  throw new IllegalStateException();
               }

               columnOrder = true;
            } else {
               columnOrder = false;
            }

            boolean skipExtra;
            if (2 == (encoding & 2)) {
               if (check >= 259846757) {
                  throw new IllegalStateException();
               }

               skipExtra = true;
            } else {
               skipExtra = false;
            }

            int x;
            int y;
            if (!columnOrder) {
               if (check >= 259846757) {
                  throw new IllegalStateException();
               }

               for(x = 0; x < size; ++x) {
                  if (check >= 259846757) {
                     throw new IllegalStateException();
                  }

                  pixels[x] = buffer.readByteRaw(-548722781);
               }
            } else {
               for(x = 0; x < spriteWidth; ++x) {
                  if (check >= 259846757) {
                     throw new IllegalStateException();
                  }

                  for(y = 0; y < spriteHeight; ++y) {
                     // Input walks down each column, but pixels are still stored row-major at x +
                     // y * width. For width 4, the second byte read is (x 0, y 1) and lands at
                     // index 4.
                     pixels[x + y * spriteWidth] = buffer.readByteRaw(680861802);
                  }
               }
            }

            if (skipExtra) {
               if (check >= 259846757) {
                  throw new IllegalStateException();
               }

               // Advancing the scaled position by size steps over the extra block without reading
               // it.
               buffer.position += size * 1172184269;
            }
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.aj(" + ')');
      }
   }

   /**
    * Call after loadDefinitions; this builds one CacheEntry2 per loaded frame. When there are frames,
    * check must be above 230 or an IllegalStateException is thrown. The caches are cleared only
    * after every entry is built.
    */
   public static CacheEntry2[] buildEntries(short check) {
      try {
         CacheEntry2[] entries = new CacheEntry2[SpriteLoader2.frameCount * 2121362691];

         for(int index = 0; index < SpriteLoader2.frameCount * 2121362691; ++index) {
            if (check <= 230) {
               throw new IllegalStateException();
            }

            // Every entry shares the same Palette2.values array and the same base x and y. Only
            // the id, offset, size and pixel array vary with the index.
            CacheEntry2 entry = entries[index] = new CacheEntry2();
            entry.x = SpriteLoader2.baseX * -1752099047;
            entry.y = SpriteLoader2.baseY * -102184893;
            entry.spriteId = SpriteIds.scratchIndices[index];
            entry.offsetX = SpriteLoader2.offsetsX[index];
            entry.width = SpriteLoader2.widths[index];
            entry.height = OverlayRenderer2.flags[index];
            entry.palette = Palette2.values;
            entry.pixels = BitFields2.tables[index];
         }

         InputSampler.clearCaches(-53386771);
         return entries;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.au(" + ')');
      }
   }

   /**
    * Returns false for a decoded mode of 0 whatever check is. A non-zero mode returns true only
    * when check is 2, and otherwise throws IllegalStateException, which is then wrapped. A null
    * def fails on the dereference before the try, so that exception is not wrapped.
    */
   public static boolean isModeActive(EntityDef def, byte check) {
      if (null == def) {
         def.isPrimaryActive(check);
      }

      try {
         if (def.mode * -2056418865 != 0) {
            if (check != 2) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ao(" + ')');
      }
   }

   /**
    * Decodes width with the same multiplier as getWidthRaw and getWidthScaled.
    */
   public static int getWidth(EntityDef def) {
      return def.width * -888756909;
   }

   public static int getMode(EntityDef def) {
      return def.mode * -2056418865;
   }

   /**
    * Returns the decoded flags. As in isModeActive, a null def fails before the try block.
    */
   public static int getFlags(EntityDef def, int check) {
      if (null == def) {
         def.getSecondary(check);
      }

      int value;
      try {
         value = def.flags * -714333037;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.am(" + ')');
      }

      return value;
   }

   public boolean hasMode() {
      return this.mode * 280836322 != 0;
   }

   public int getExtra() {
      return -386300159 * this.extra;
   }

   /**
    * The argument is unused. The result is the decoded secondary, which is 0 after opcode 3.
    */
   public int getSecondary(int value) {
      try {
         return this.secondary * 1405378885;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ai(" + ')');
      }
   }

   /**
    * Same result as getSecondary; only the tag given to the wrapper differs.
    */
   public int getSecondaryScaled(int value) {
      try {
         return this.secondary * 1405378885;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.as(" + ')');
      }
   }

   /**
    * The argument is unused; the result is the decoded height written by decoded mode 2.
    */
   public int getHeight(int dummy) {
      int value;
      try {
         value = this.height * 1774226437;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.au(" + ')');
      }

      return value;
   }

   /**
    * Same decoding as getMode and getModeScaled.
    */
   public int getModeValue() {
      return this.mode * -2056418865;
   }

   public int getWidthScaled(byte dummy) {
      try {
         return this.width * -888756909;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.al(" + ')');
      }
   }

   public int getExtraScaled(int dummy) {
      int value;
      try {
         value = this.extra * -386300159;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ag(" + ')');
      }

      return value;
   }

   public void resetMode() {
      this.mode = 0;
   }

   /**
    * Same rule as isModeActive, applied to primary: zero returns false, and non-zero returns true
    * only when check is 2, otherwise throwing IllegalStateException. Opcode 5 stores primary as 0,
    * so this then returns false.
    */
   public boolean isPrimaryActive(byte check) {
      try {
         if (this.primary * -2056418865 != 0) {
            if (check != 2) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ao(" + ')');
      }
   }

   /**
    * Same test as isModeNonZero and isModeValid.
    */
   public boolean hasModeValue() {
      return this.mode * -2056418865 != 0;
   }

   public boolean hasModeAlt() {
      return this.mode * -1994016008 != 0;
   }

   public boolean isModeNonZero() {
      return this.mode * -2056418865 != 0;
   }

   public int getModeScaled(int dummy) {
      int value;
      try {
         value = this.mode * -2056418865;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ai(" + ')');
      }

      return value;
   }



      /**
       * Works like readDefinition, but first sets plane from the client. The passed opcode is
       * ignored and replaced by a byte read from the buffer. RuntimeExceptions are wrapped, and an
       * unknown decoded mode throws a RuntimeException directly instead of calling Errors.fail.
       */
      public void readVariant(PacketBuffer4 buffer, int opcode) {
      this.readPlane(buffer);

      try {
         opcode = buffer.readUnsignedByteRaw(2057429157);
         // Opcodes outside 1 to 6, 10 and 11 leave mode, primary and secondary unchanged. The
         // second switch then reads fields for whatever mode was already stored, which on a fresh
         // object is 0, so nothing more is read.
         switch(opcode) {
         case 1:
            this.mode = -145433297;
            break;
         case 2:
            this.secondary = -1144888512;
            this.primary = -1005491904;
            this.mode = -290866594;
            break;
         // Opcode 3 zeroes secondary and opcode 5 zeroes primary, so their getters then return 0.
         // The other opcodes in the 2 to 6 range store non-zero values.
         case 3:
            this.secondary = 0;
            this.primary = -1005491904;
            this.mode = -290866594;
            break;
         case 4:
            this.secondary = 2005190272;
            this.primary = -1005491904;
            this.mode = -290866594;
            break;
         case 5:
            this.secondary = -1144888512;
            this.primary = 0;
            this.mode = -290866594;
            break;
         case 6:
            this.secondary = -1144888512;
            this.primary = -2010983808;
            this.mode = -290866594;
            break;
         case 10:
            this.mode = -436299891;
            break;
         case 11:
            this.mode = -581733188;
         }

         // This switch fixes how many bytes follow. Decoded modes 1 and 3 read one short, mode 2
         // reads two shorts and a byte, mode 4 reads a short and a three-byte value, and mode 0
         // reads nothing.
         switch(-2056418865 * this.mode) {
         case 0:
            break;
         case 1:
            this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
            break;
         case 2:
            this.width = -1558649125 * buffer.readUnsignedShortRaw(-284563019);
            this.height = -361340723 * buffer.readUnsignedShortRaw(-284563019);
            // The unsigned flag byte lies between 0 and 255 before it is scaled for storage.
            int flagValue = buffer.readUnsignedByteRaw(1876402996);
            this.flags = flagValue * 1743690139;
            break;
         case 3:
            this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
            break;
         case 4:
            this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
            flagValue = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
            this.flags = flagValue * 1743690139;
            break;
         default:
            throw new RuntimeException("");
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.av(" + ')');
      }
   }

   public boolean isModeValid() {
      return this.mode * -2056418865 != 0;
   }

   /**
    * Stores 0 in mode, which every mode getter decodes as 0; primary, secondary and the other
    * fields keep their values.
    */
   public void clearMode(int dummy) {
      try {
         this.mode = 0;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kk.ax(" + ')');
      }
   }

   public void resetModeState() {
      this.mode = 0;
   }

   /**
    * Same decoding as getWidth and getWidthScaled.
    */
   public int getWidthRaw() {
      return -888756909 * this.width;
   }

   public int getFlagsScaled() {
      return -714333037 * this.flags;
   }

   public int getHeightScaled() {
      return 1774226437 * this.height;
   }

   public int getHeightAlt() {
      return 1774226437 * this.height;
   }

   public int getSecondaryAlt() {
      return 1405378885 * this.secondary;
   }

   /**
    * Reads one opcode byte, then the fields that the resulting decoded mode calls for. It leaves
    * plane untouched and does not wrap exceptions. The buffer must hold every byte the chosen mode
    * needs, since reads follow one after another.
    */
   public void readDefinition(PacketBuffer4 buffer) {
      int value = buffer.readUnsignedByteRaw(1992223470);
      switch(value) {
      case 1:
         this.mode = -145433297;
         break;
      case 2:
         this.secondary = -1144888512;
         this.primary = -1005491904;
         this.mode = -290866594;
         break;
      case 3:
         this.secondary = 0;
         this.primary = -1005491904;
         this.mode = -290866594;
         break;
      case 4:
         this.secondary = 2005190272;
         this.primary = -1005491904;
         this.mode = -290866594;
         break;
      case 5:
         this.secondary = -1144888512;
         this.primary = 0;
         this.mode = -290866594;
         break;
      case 6:
         this.secondary = -1144888512;
         this.primary = -2010983808;
         this.mode = -290866594;
         break;
      case 10:
         this.mode = -436299891;
         break;
      case 11:
         this.mode = -581733188;
      }

      switch(-2056418865 * this.mode) {
      case 0:
         break;
      case 1:
         this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
         break;
      case 2:
         this.width = -1558649125 * buffer.readUnsignedShortRaw(-284563019);
         this.height = -361340723 * buffer.readUnsignedShortRaw(-284563019);
         value = buffer.readUnsignedByteRaw(1389712294);
         this.flags = value * 1743690139;
         break;
      case 3:
         this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
         break;
      case 4:
         this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
         value = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
         this.flags = value * 1743690139;
         break;
      default:
         // An unknown decoded mode is handed to Errors.fail rather than thrown here.
         Errors.fail("");
      }

   }

   public int getPrimaryScaled() {
      return 1409096237 * this.primary;
   }

   /**
    * The buffer is not read, so calling this does not move its position.
    */
   public void readPlane(PacketBuffer4 buffer) {
      this.plane = WidgetState.clientRef.getPlane();
   }

   /**
    * Same format and steps as readDefinition; only the argument passed to the byte read differs.
    */
   public void readDefinitionAlt(PacketBuffer4 buffer) {
      int value = buffer.readUnsignedByteRaw(1431765747);
      switch(value) {
      case 1:
         this.mode = -145433297;
         break;
      case 2:
         this.secondary = -1144888512;
         this.primary = -1005491904;
         this.mode = -290866594;
         break;
      case 3:
         this.secondary = 0;
         this.primary = -1005491904;
         this.mode = -290866594;
         break;
      case 4:
         this.secondary = 2005190272;
         this.primary = -1005491904;
         this.mode = -290866594;
         break;
      case 5:
         this.secondary = -1144888512;
         this.primary = 0;
         this.mode = -290866594;
         break;
      case 6:
         this.secondary = -1144888512;
         this.primary = -2010983808;
         this.mode = -290866594;
         break;
      case 10:
         this.mode = -436299891;
         break;
      case 11:
         this.mode = -581733188;
      }

      switch(-2056418865 * this.mode) {
      case 0:
         break;
      case 1:
         this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
         break;
      case 2:
         this.width = -1558649125 * buffer.readUnsignedShortRaw(-284563019);
         this.height = -361340723 * buffer.readUnsignedShortRaw(-284563019);
         value = buffer.readUnsignedByteRaw(2032354652);
         this.flags = value * 1743690139;
         break;
      case 3:
         this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
         break;
      case 4:
         this.extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
         value = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
         this.flags = value * 1743690139;
         break;
      default:
         Errors.fail("");
      }

   }

   public int getFlagsAlt() {
      return flags * -714333037;
   }

   public int getSecondaryRaw() {
      return secondary * 1405378885;
   }

   /**
    * Same format as readDefinition. The mode-4 flags are multiplied in the other order, which
    * gives the same product.
    */
   public void readDefinitionLegacy(PacketBuffer4 buffer) {
      int value = buffer.readUnsignedByteRaw(2014727570);
      switch(value) {
         case 1:
            mode = -145433297;
            break;
         case 2:
            secondary = -1144888512;
            primary = -1005491904;
            mode = -290866594;
            break;
         case 3:
            secondary = 0;
            primary = -1005491904;
            mode = -290866594;
            break;
         case 4:
            secondary = 2005190272;
            primary = -1005491904;
            mode = -290866594;
            break;
         case 5:
            secondary = -1144888512;
            primary = 0;
            mode = -290866594;
            break;
         case 6:
            secondary = -1144888512;
            primary = -2010983808;
            mode = -290866594;
            break;
         case 10:
            mode = -436299891;
            break;
         case 11:
            mode = -581733188;
            break;
      }

      switch(-2056418865 * mode) {
         case 0:
            break;
         case 1:
            extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
            break;
         case 2:
            width = -1558649125 * buffer.readUnsignedShortRaw(-284563019);
            height = -361340723 * buffer.readUnsignedShortRaw(-284563019);
            int flagValue = buffer.readUnsignedByteRaw(1631643384);
            flags = flagValue * 1743690139;
            break;
         case 3:
            extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
            break;
         case 4:
            extra = 624392449 * buffer.readUnsignedShortRaw(-284563019);
            flagValue = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
            flags = 1743690139 * flagValue;
            break;
         default:
            Errors.fail("");
      }

   }
}
