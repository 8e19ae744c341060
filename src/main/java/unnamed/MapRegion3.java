/*
 * Represents a 64x64 tile region read from a PacketBuffer4 in two steps. A header method checks a
 * type tag and fills offsets, region coordinates, count and cachedSize. A body method then sizes
 * per-plane arrays from offsetY and reads every tile. Identity rests only on count and cachedSize,
 * which equals, hashCode and the pack methods combine. The class also hosts wrapException, used
 * throughout for tagging failures, an angle calculation across world views, and wavy text drawing.
 */
package unnamed;

public class MapRegion3 extends TileGrid {
   static final int TILE_SHIFT = 24;
   static final int REGION_SIZE = 75;
   static final int MAX_HEIGHT = 93;
   static final int MAX_PLANES = 93;
   static final int MAX_LEVELS = 100;
   static long lastUpdate;

   /**
    * Reuses a WrappedException as it propagates, so each catch site extends one message; any other
    * throwable is wrapped with an empty message. A location is appended, space-separated, only if
    * it doesn't end in "()", e.g. "ab.cd(1)" then "ef.gh(2)" give "ab.cd(1) ef.gh(2)".
    */
   public static WrappedException wrapException(Throwable cause, String location) {
      WrappedException wrapped;
      if(cause instanceof WrappedException) {
         wrapped = (WrappedException)cause;
      } else {
         wrapped = new WrappedException(cause, "");
      }

      if(!location.endsWith("()")) {
         if(wrapped.message.length() != 0) {
            wrapped.message = wrapped.message + " ";
         }

         wrapped.message = wrapped.message + location;
      }

      return wrapped;
   }

   /**
    * Returns a 0..2047 heading from point (x, y) to the actor, or -1 if they coincide. When the
    * two views' levels differ, the point goes through the Actor4 entries looked up by level. The
    * target level's projectPoint is applied, then the source level's computeOffset, skipping
    * whichever step belongs to level 0. guard must exceed 75.
    */
   static int computeAngle(Actor3 actor, WorldView2 sourceView, WorldView2 targetView, int x, int y, byte guard) {
      try {
         Vector3 origin = TileComparator.obtainPoint(actor.x * -645472107, 0.0F, actor.y * -1037253057, 1219782625);
         Vector3 target;
         if(targetView.level * 210542743 != sourceView.level * 210542743) {
            if(guard <= 75) {
               throw new IllegalStateException();
            }

            if(sourceView.level * 210542743 == 0) {
               target = ((Actor4)IntSetting.instance.worldEntities.lookup(targetView.level * 210542743)).projectPoint(x, y, -72927828);
            } else if(targetView.level * 210542743 == 0) {
               if(guard <= 75) {
                  throw new IllegalStateException();
               }

               Actor4 sourceActor = (Actor4)IntSetting.instance.worldEntities.lookup(sourceView.level * 210542743);
               target = Actor4.computeOffset(sourceActor, x, y, (byte)4);
            } else {
               Actor4 targetActor = (Actor4)IntSetting.instance.worldEntities.lookup(targetView.level * 210542743);
               Actor4 sourceActor = (Actor4)IntSetting.instance.worldEntities.lookup(sourceView.level * 210542743);
               Vector3 projected = targetActor.projectPoint(x, y, -885894764);
               target = Actor4.computeOffset(sourceActor, (int)projected.x, (int)projected.z, (byte)4);
               // Only x and z of this intermediate projection are used, so it is released here;
               // origin and target are released below on every path.
               projected.release(-140262839);
            }
         } else {
            target = TileComparator.obtainPoint(x, 0.0F, y, 814910520);
         }

         // Differences are truncated to int before atan2; e.g. deltaX 10, deltaZ 0 gives 512, and
         // deltaX -10 gives -512, which & 2047 turns into 1536.
         int deltaX = (int)(origin.x - target.x);
         int deltaZ = (int)(origin.z - target.z);
         int angle;
         if(deltaX == 0 && deltaZ == 0) {
            angle = -1;
         } else {
            // radians scaled to a 2048-step circle
            angle = (int)(Math.atan2((double)deltaX, (double)deltaZ) * 325.94932345220167D) & 2047;
         }

         origin.release(222928804);
         target.release(-360537604);
         return angle;
      } catch (RuntimeException e) {
         throw wrapException(e, "gu.by(" + ')');
      }
   }

   MapRegion3() {}

   /**
    * Puts cachedSize above count shifted by 8 bits, e.g. count 5 and cachedSize 2 give 517. A
    * count above 255 overlaps the shifted bits, so distinct pairs can share a value. packSpan,
    * packKey, packAltKey and hashCode compute the same number.
    */
   public static int packHash(MapRegion3 region) {
      int low = region.count * -1406365963;
      int high = region.cachedSize * 1609146007;
      return high << 8 | low;
   }

   public static void decodeFields(MapRegion3 region, PacketBuffer4 buffer, int guard) {
      if(region == null) {
         region.readPosition(buffer, guard);
      } else {
         try {
            // Layout: a type byte that must equal TYPE_ZERO's value, then unsigned bytes for
            // offsetX and offsetY, then unsigned shorts for regionY, regionX, count and
            // cachedSize, read in that order.
            int type = buffer.readUnsignedByteRaw(1561640684);
            if(ScriptOps.TYPE_ZERO.value * 1203639217 != type) {
               if(guard <= -529488660) {
                  throw new IllegalStateException();
               }

               throw new IllegalStateException("");
            }

            region.offsetX = buffer.readUnsignedByteRaw(1760137477) * -838255843;
            region.offsetY = buffer.readUnsignedByteRaw(1814756553) * -830521329;
            region.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
            region.regionX = buffer.readUnsignedShortRaw(-284563019) * -982896269;
            region.count = buffer.readUnsignedShortRaw(-284563019) * 1754475869;
            region.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
         } catch (RuntimeException e) {
            throw wrapException(e, "gu.ax(" + ')');
         }
      }

   }

   /**
    * Draws text centred on centerX, with each character shifted vertically along a sine wave; null
    * text draws nothing.
    */
   public static void drawWave(Font2 font, String text, int centerX, int y, int offsetX, int offsetY, int phase, int[] colorTable) {
      if(font == null) {
         font.drawString(text, centerX, centerX, centerX, centerX);
      } else {
         if(text == null) {
            return;
         }

         font.setOffset(offsetX, offsetY);
         int[] waveBuffer = null;
         if(colorTable != null) {
            // The colour buffer is built only when a colour table is given; otherwise null is
            // passed on.
            waveBuffer = font.createWaveBuffer(colorTable, text.length());
         }

         int[] yOffsets = new int[text.length()];

         for(int i = 0; i < text.length(); ++i) {
            // Offsets stay within -5..5 and changing phase shifts the wave along the text, e.g. i
            // 3 at phase 0 gives (int)(sin(1.5)*5) = 4.
            yOffsets[i] = (int)(Math.sin((double)i / 2.0D + (double)phase / 5.0D) * 5.0D);
         }

         Font2.drawWaveText(font, text, centerX - font.measureWidth(text) / 2, y, waveBuffer, null, yOffsets);
      }

   }

   /**
    * Caps the plane count held in offsetY at 4, then allocates one underlay layer and that many
    * layers of overlay, shape, extra and model data. It then consumes all 4096 tiles from the
    * buffer with tileX outer. offsetY must already hold a header-read value; a negative value is
    * not clamped and makes allocation throw. decodeBuffer and parseBuffer repeat these steps.
    */
   @Override
   void applyBuffer(PacketBuffer4 buffer) {
      // offsetY is read through its factor, capped, and written back through the factor the header
      // reads use, so it stays in stored form.
      this.offsetY = Math.min(this.offsetY * 851947247, 4) * -830521329;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.offsetY * 851947247][64][64];
      this.shapeTypes = new byte[this.offsetY * 851947247][64][64];
      this.extraBits = new byte[this.offsetY * 851947247][64][64];
      this.modelData = new WorldTile[this.offsetY * 851947247][64][64][];

      for(int tileX = 0; tileX < 64; ++tileX) {
         for(int tileY = 0; tileY < 64; ++tileY) {
            this.readTileChecked(tileX, tileY, buffer, -1482349791);
         }
      }

   }

   public int packSpan() {
      int low = this.count * -1406365963;
      int high = this.cachedSize * 1609146007;
      return high << 8 | low;
   }

   /**
    * Same layout as decodeFields, but a wrong tag goes to StateGuard.failWith and nothing past the
    * tag is read; readState, readConfig and readBounds follow this pattern.
    */
   void readHeader(PacketBuffer4 buffer) {
      int type = buffer.readUnsignedByteRaw(1334776860);
      if(ScriptOps.TYPE_ZERO.value * 1203639217 == type) {
         this.offsetX = buffer.readUnsignedByteRaw(1576640981) * 904541997;
         this.offsetY = buffer.readUnsignedByteRaw(1786510151) * -830521329;
         this.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
         this.regionX = buffer.readUnsignedShortRaw(-284563019) * -982896269;
         this.count = buffer.readUnsignedShortRaw(-284563019) * 1754475869;
         this.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
      } else {
         StateGuard.failWith("");
      }

   }

   public int packKey() {
      int low = this.count * -1406365963;
      int high = this.cachedSize * 1609146007;
      return high << 8 | low;
   }

   public int packAltKey() {
      int low = this.count * -1406365963;
      int high = this.cachedSize * 1609146007;
      return high << 8 | low;
   }

   void readState(PacketBuffer4 buffer) {
      int type = buffer.readUnsignedByteRaw(1201267461);
      if(ScriptOps.TYPE_ZERO.value * 1203639217 == type) {
         this.offsetX = buffer.readUnsignedByteRaw(1674309290) * 1675252945;
         this.offsetY = buffer.readUnsignedByteRaw(1818823524) * -830521329;
         this.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
         this.regionX = buffer.readUnsignedShortRaw(-284563019) * -982896269;
         this.count = buffer.readUnsignedShortRaw(-284563019) * 1754475869;
         this.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
      } else {
         StateGuard.failWith("");
      }

   }

   void readConfig(PacketBuffer4 buffer) {
      int type = buffer.readUnsignedByteRaw(1273626905);
      if(ScriptOps.TYPE_ZERO.value * 1203639217 == type) {
         this.offsetX = buffer.readUnsignedByteRaw(1884664143) * -838255843;
         this.offsetY = buffer.readUnsignedByteRaw(1203620156) * -830521329;
         this.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
         this.regionX = buffer.readUnsignedShortRaw(-284563019) * -982896269;
         this.count = buffer.readUnsignedShortRaw(-284563019) * 1754475869;
         this.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
      } else {
         StateGuard.failWith("");
      }

   }

   /**
    * guard must not be 1, or the tile loops throw IllegalStateException.
    */
   @Override
   void decodeBuffer(PacketBuffer4 buffer, byte guard) {
      try {
         this.offsetY = Math.min(this.offsetY * 851947247, 4) * -830521329;
         this.underlayIds = new short[1][64][64];
         this.overlayIds = new short[this.offsetY * 851947247][64][64];
         this.shapeTypes = new byte[this.offsetY * 851947247][64][64];
         this.extraBits = new byte[this.offsetY * 851947247][64][64];
         this.modelData = new WorldTile[this.offsetY * 851947247][64][64][];

         for(int tileX = 0; tileX < 64; ++tileX) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            for(int tileY = 0; tileY < 64; ++tileY) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               this.readTileChecked(tileX, tileY, buffer, -1482349791);
            }
         }

      } catch (RuntimeException e) {
         throw wrapException(e, "gu.ao(" + ')');
      }
   }

   @Override
   void parseBuffer(PacketBuffer4 buffer) {
      this.offsetY = Math.min(this.offsetY * 851947247, 4) * -830521329;
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.offsetY * 851947247][64][64];
      this.shapeTypes = new byte[this.offsetY * 851947247][64][64];
      this.extraBits = new byte[this.offsetY * 851947247][64][64];
      this.modelData = new WorldTile[this.offsetY * 851947247][64][64][];

      for(int tileX = 0; tileX < 64; ++tileX) {
         for(int tileY = 0; tileY < 64; ++tileY) {
            this.readTileChecked(tileX, tileY, buffer, -1482349791);
         }
      }

   }

   void readBounds(PacketBuffer4 buffer) {
      int type = buffer.readUnsignedByteRaw(1253522914);
      if(ScriptOps.TYPE_ZERO.value * 1203639217 == type) {
         this.offsetX = buffer.readUnsignedByteRaw(1320243843) * -838255843;
         this.offsetY = buffer.readUnsignedByteRaw(2087962502) * -830521329;
         this.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
         this.regionX = buffer.readUnsignedShortRaw(-284563019) * -982896269;
         this.count = buffer.readUnsignedShortRaw(-284563019) * 1754475869;
         this.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
      } else {
         StateGuard.failWith("");
      }

   }

   void readPosition(PacketBuffer4 buffer, int guard) {
      try {
         // Requires a TYPE_ONE tag read as a medium value, unlike the TYPE_ZERO byte of the header
         // methods.
         int type = buffer.readMediumMixed(1561640684);
         if(ScriptOps.TYPE_ONE.value * 1203639217 != type) {
            if(guard <= -529488660) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException("");
         }

         this.offsetY = buffer.readUnsignedShortRaw(1760137477) * -838255843;
         this.cachedSize = buffer.readSmartUnsignedPeek2(1814756553) * -830521329;
         this.offsetY = buffer.readZigZagInt(-284563019) * 672152987;
         this.cachedSize = buffer.readSmartSignedAlt(-284563019) * -982896269;
         this.cachedSize = buffer.readShortMixed(-284563019) * 1754475869;
         this.regionX = buffer.readMediumMixedChecked(-284563019) * -938491609;
      } catch (RuntimeException e) {
         throw wrapException(e, "gu.ax(" + ')');
      }
   }

   /**
    * Matches any MapRegion3 with equal count and cachedSize, comparing nothing else, which keeps
    * it consistent with hashCode.
    */
   @Override
   public boolean equals(Object other) {
      try {
         if(!(other instanceof MapRegion3)) {
            return false;
         } else {
            TileGrid region = (MapRegion3)other;
            return this.count * -1406365963 == region.count * -1406365963 && region.cachedSize * 1609146007 == this.cachedSize * 1609146007;
         }
      } catch (RuntimeException e) {
         throw wrapException(e, "gu.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         int low = this.count * -1406365963;
         int high = this.cachedSize * 1609146007;
         return high << 8 | low;
      } catch (RuntimeException e) {
         throw wrapException(e, "gu.hashCode(" + ')');
      }
   }

   /**
    * Same test as equals, without the exception wrapping.
    */
   public boolean sameCoords(Object other) {
      if(!(other instanceof MapRegion3)) {
         return false;
      } else {
         TileGrid region = (MapRegion3)other;
         return this.count * -1406365963 == region.count * -1406365963 && region.cachedSize * 1609146007 == this.cachedSize * 1609146007;
      }
   }
}
