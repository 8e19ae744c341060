/*
 * Holds a point as four int fields: localX, localY, localZ and heightBlocks. Each field is stored
 * multiplied by a fixed constant and read back through another constant, so callers should go
 * through the accessors and never read or write the raw fields. Static helpers mirror most
 * instance methods and take the position as their first argument. Tile-level values come from
 * shifting a read value right by 7. The height is masked to 11 bits on every write through
 * setPlane or setHeightBlocks. colorOf is separate from the position logic and turns a lookup
 * entry into an opaque ARGB colour through Rasterizer2's HSL palette. Most methods wrap a
 * RuntimeException with MapRegion3.wrapException and a short tag.
 */
package unnamed;

import net.runelite.api.WorldView;

public class Position2 {
   static final int PLANE_COUNT = 4;
   static final int LOCAL_MASK = 63;
   /**
    * Stored scaled like the other coordinates; the writers here mask the input to 0..2047 before
    * scaling it.
    */
   int heightBlocks = 0;
   int localX = 0;
   int localY = 0;
   int localZ = 0;
   /** Read by ClientUtil.getLevel (128 units a level). */
   int z;

   /**
    * Builds an opaque colour for id. It uses the secondary HSL fields when secondaryIndex is
    * non-negative, then a texture value when auxIndex is non-negative, and otherwise the base HSL
    * fields. fallbackColor is returned when there is no entry or the primary colour is the magenta
    * marker. A guard of zero or less makes several branches throw IllegalStateException.
    */
   static int colorOf(int id, int fallbackColor, ComponentLookup lookup, byte guard) {
      try {
         ColorScheme2 scheme = lookup.getChildAt(id, 1751901212);
         // When no entry exists, a positive guard yields fallbackColor; any other guard throws.
         if(scheme == null) {
            if(guard <= 0) {
               throw new IllegalStateException();
            } else {
               return fallbackColor;
            }
         } else {
            int hue;
            if(scheme.secondaryIndex * 1487524755 >= 0) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               } else {
                  hue = scheme.secondaryHue * -1780243001;
                  int saturation = scheme.secondarySaturation * -1682817187;
                  int lightness = scheme.secondaryLightness * 618788019;
                  // Lighter colours get less saturation
                  if(lightness > 179) {
                     saturation /= 2;
                  }

                  // The lightness thresholds add up. For example, lightness 200 passes both the
                  // 179 and the 192 checks, so a saturation of 128 is halved twice, to 32.
                  if(lightness > 192) {
                     if(guard <= 0) {
                        throw new IllegalStateException();
                     }

                     saturation /= 2;
                  }

                  if(lightness > 217) {
                     saturation /= 2;
                  }

                  if(lightness > 243) {
                     if(guard <= 0) {
                        throw new IllegalStateException();
                     }

                     saturation /= 2;
                  }

                  // Packs hue/4 into the bits from 10 up, saturation/32 into bits 7..9 and
                  // lightness/2 into bits 0..6. For example, hue 256, saturation 64 and lightness
                  // 100 give (64<<10)+(2<<7)+50 = 65842.
                  int hsl = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
                  hsl = NamedRecord.clampAlpha(hsl, 96, -1380892507);
                  // The char 0xff00 shifted left by 16 is 0xff000000, so this sets full alpha on
                  // the palette RGB.
                  hue = Rasterizer2.hslPalette[hsl] | '\uff00' << 16;
                  return hue;
               }
            } else {
               int textureId = scheme.auxIndex;
               if(textureId * 1754500907 >= 0) {
                  // A texture entry skips the HSL packing and takes its palette index from the
                  // texture's value, passed through the same clampAlpha step.
                  int hsl = NamedRecord.clampAlpha(Rasterizer2.renderTarget.textures.getOffset(textureId * 1754500907, -550177597), 96, -1354018907);
                  return Rasterizer2.hslPalette[hsl] | 0xff000000;
               }

               // Magenta marks a transparent colour
               if(scheme.primaryIndex * 1580766277 == 16711935) {
                  return fallbackColor;
               }

               // This branch uses the base HSL components and the same stepwise saturation halving
               // as the secondary branch.
               hue = scheme.baseHue * -1528023393;
               int saturation = scheme.baseSaturation * -366200207;
               int lightness = scheme.baseLightness * 589968627;
               if(lightness > 179) {
                  saturation /= 2;
               }

               if(lightness > 192) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  saturation /= 2;
               }

               if(lightness > 217) {
                  saturation /= 2;
               }

               if(lightness > 243) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  saturation /= 2;
               }

               // This is the same packing as the secondary branch, with the lightness term added
               // first.
               int hsl = NamedRecord.clampAlpha(lightness / 2 + ((hue / 4 << 10) + (saturation / 32 << 7)), 96, -869039172);
               return Rasterizer2.hslPalette[hsl] | 0xff000000;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ax(" + ')');
      }
   }

   /**
    * Formats the four read-back values as "x, y, z, height", which matches describe and toString.
    */
   public static String describeScaled(Position2 position) {
      if(position == null) {
         position.getZTile();
      }

      return position.localX * -442347601 + ", " + position.localY * -1875684879 + ", " + position.localZ * -836671749 + ", " + position.heightBlocks * -402431091;
   }

   /**
    * Returns the read-back Z shifted right by 7, so a Z of 640 gives tile 5.
    */
   public static int tileZOf(Position2 position, int guard) {
      if(position == null) {
         return position.getHeightTile(guard);
      }

      int z;
      try {
         z = position.localZ;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.al()");
      }

      return z * -836671749 >> 7;
   }

   public static String format(Position2 position) {
      if(position == null) {
         position.describe();
      }

      return position.localX * -442347601 + ", " + position.localY * -1875684879 + ", " + position.localZ * -836671749 + ", " + position.heightBlocks * -402431091;
   }

   /**
    * Returns the container's rootWorldView field as it stands.
    */
   public static WorldView getRootWorldView(WorldViewManager container) {
      return container.rootWorldView;
   }

   /**
    * Keeps only the low 11 bits of value before scaling. For example, 2050 stores 2 and 2047
    * stores 2047.
    */
   public static void setPlane(Position2 position, int value, byte guard) {
      if(position == null) {
         position.setHeightBlocks(value, guard);
      }

      int scaled = (value & 2047) * -1638492347;
      try {
         position.heightBlocks = scaled;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.as()");
      }
   }

   public static void setLocalXZ(Position2 position, int x, int z) {
      if(position == null) {
         position.getLocalXScaled();
      }

      position.localX = x * 1699112783;
      position.localZ = z * -1513049037;
   }

   /**
    * Copies the stored fields raw. Both instances use the same encoding, so no rescaling is
    * needed.
    */
   public static void copy(Position2 target, Position2 source, int guard) {
      if(target == null) {
         target.copyFrom(target, guard);
         return;
      }

      try {
         target.heightBlocks = source.heightBlocks;
         target.localX = source.localX;
         target.localY = source.localY;
         target.localZ = source.localZ;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ad(" + ')');
      }
   }

   public static String formatAlternate(Position2 position) {
      if(position == null) {
         position.getX();
      }

      return position.localX * -442347601 + ", " + position.localY * -1875684879 + ", " + position.localZ * -836671749 + ", " + position.heightBlocks * -402431091;
   }

   /**
    * Each delta is scaled and added to the stored field, which equals scaling the sum, since int
    * multiplication distributes over addition modulo 2^32. The height goes through setPlane
    * instead, so it wraps inside 11 bits: a height of 2047 plus 1 stores 0.
    */
   public static void translate(Position2 position, int dx, int dy, int dz, int dHeight, int guard) {
      if(position == null) {
         position.shift(dx, dx, dx, dx, dx);
      }

      try {
         position.localX += dx * 1699112783;
         position.localY += dy * -184451311;
         position.localZ += dz * -1513049037;
         setPlane(position, dHeight + position.heightBlocks * -402431091, (byte)55);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.aj()");
      }
   }

   /**
    * Compares the read-back x, y, z and height in that order and returns false at the first
    * mismatch. After each matching coordinate, guard must equal -1277894407 or
    * IllegalStateException is thrown. equals passes exactly that value.
    */
   public static boolean sameCoords(Position2 first, Position2 second, int guard) {
      if(first == null) {
         first.matches(first, guard);
      }

      try {
         if(first.localX * -442347601 == second.localX * -442347601) {
            if(guard != -1277894407) {
               throw new IllegalStateException();
            }

            if(second.localY * -1875684879 == first.localY * -1875684879) {
               if(guard != -1277894407) {
                  throw new IllegalStateException();
               }

               if(second.localZ * -836671749 == first.localZ * -836671749) {
                  if(guard != -1277894407) {
                     throw new IllegalStateException();
                  }

                  if(second.heightBlocks * -402431091 == first.heightBlocks * -402431091) {
                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.aa(" + ')');
      }
   }

   /**
    * Instance form of sameCoords, with the same comparison order and the same guard requirement.
    */
   boolean matches(Position2 other, int guard) {
      try {
         int scaledZ = this.localX * -442347601;
         int otherX = other.localX;
         if(scaledZ == -442347601 * otherX) {
            if(guard != -1277894407) {
               throw new IllegalStateException();
            }

            int ownY = this.localY;
            if(other.localY * -1875684879 == -1875684879 * ownY) {
               if(guard != -1277894407) {
                  throw new IllegalStateException();
               }

               if(other.localZ * -836671749 == this.localZ * -836671749) {
                  if(guard != -1277894407) {
                     throw new IllegalStateException();
                  }

                  if(other.heightBlocks * -402431091 == this.heightBlocks * -402431091) {
                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.aa(" + ')');
      }
   }

   /**
    * Shifts the read-back X right by 7 to get a tile index.
    */
   public int getTileX(int guard) {
      int x;
      try {
         x = this.localX;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ag()");
      }

      return x * -442347601 >> 7;
   }

   public int getLocalY(byte guard) {
      int y;
      try {
         y = this.localY;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ao()");
      }

      // Returns Y read back through its constant; no tile shift is applied.
      return y * -1875684879;
   }

   public int getLocalXMultiplied() {
      return this.localX * -1581032620;
   }

   public int getLocalXScaled() {
      return this.localX * -442347601;
   }

   public int getX() {
      return this.localX * -442347601;
   }

   public int getY() {
      return this.localY * -1875684879;
   }

   /**
    * getTileZ and getZTile give the same result, the read-back Z shifted right by 7.
    */
   public int getTileZ() {
      return this.localZ * -836671749 >> 7;
   }

   public int getZTile() {
      return this.localZ * -836671749 >> 7;
   }

   /**
    * Returns Z read back without the tile shift.
    */
   public int getZRaw(short guard) {
      int z;
      try {
         z = this.localZ;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ai()");
      }

      return z * -836671749;
   }

   public int getX(int guard) {
      int x;
      try {
         x = this.localX;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ax()");
      }

      return x * -442347601;
   }

   public int getZ() {
      return this.localZ * -836671749;
   }

   public int getZValue() {
      return this.localZ * -836671749;
   }

   public int getZCoordinate() {
      return this.localZ * -836671749;
   }

   public int getLocalYScaled() {
      return this.localY * -134519537;
   }

   public int getHeightBlocks() {
      return this.heightBlocks * -402431091;
   }

   public int getPlaneRaw(int guard) {
      int height;
      try {
         height = this.heightBlocks;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.au()");
      }

      return height * -402431091;
   }

   /**
    * Gives the height at tile granularity by shifting the read-back height right by 7.
    */
   public int getHeightTile(int guard) {
      int height;
      try {
         height = this.heightBlocks;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.al()");
      }

      return height * -402431091 >> 7;
   }

   /**
    * Copies only localY and localX raw; localZ and heightBlocks keep their current values.
    */
   public void copyFrom(Position2 other, int guard) {
      try {
         this.localY = other.localY;
         this.localX = other.localX;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ad()");
      }
   }

   /**
    * Builds the same "x, y, z, height" text as toString.
    */
   public String describe() {
      try {
         return this.localX * -442347601 + ", " + this.localY * -1875684879 + ", " + this.localZ * -836671749 + ", " + this.heightBlocks * -402431091;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.toString()");
      }
   }

   /**
    * Instance form of translate. It adds scaled deltas to X, Y and Z and routes the new height
    * through setPlane for 11-bit masking.
    */
   public void shift(int dx, int dy, int dz, int dHeight, int guard) {
      try {
         int previousY = this.localY;
         this.localX += dx * 1699112783;
         this.localY = previousY + dy * -184451311;
         this.localZ += dz * -1513049037;
         setPlane(this, dHeight + this.heightBlocks * -402431091, (byte)55);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.aj()");
      }
   }

   /**
    * Sets X and Z only; Y and the height stay as they were.
    */
   public void setXZAt(int x, int z, byte guard) {
      int scaledX = x * 1699112783;
      try {
         this.localX = scaledX;
         this.localZ = z * -1513049037;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.am()");
      }
   }

   /**
    * Same 11-bit mask and scaling as the static setPlane.
    */
   public void setHeightBlocks(int value, byte guard) {
      int scaled = (value & 2047) * -1638492347;
      try {
         this.heightBlocks = scaled;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.as()");
      }
   }

   public void setPosition(int x, int z) {
      this.localX = x * 1699112783;
      this.localZ = z * -1513049037;
   }

   /**
    * Adds scaled deltas to X and Z only. offset, shiftBy and advance do the same without the
    * exception wrapping.
    */
   public void move(int dx, int dz, short guard) {
      try {
         this.localX += dx * 1699112783;
         this.localZ += dz * -1513049037;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.ay()");
      }
   }

   public void offset(int dx, int dz) {
      this.localX += dx * 1699112783;
      this.localZ += dz * -1513049037;
   }

   /**
    * Raw copy of all four stored fields, the same as assign and copy.
    */
   public void set(Position2 other) {
      this.heightBlocks = other.heightBlocks;
      this.localX = other.localX;
      this.localY = other.localY;
      this.localZ = other.localZ;
   }

   /**
    * Stores Y with the same multiplier as setY; guard is not read.
    */
   public void setYValue(int y, int guard) {
      this.localY = y * -184451311;
   }

   /**
    * The same four-field comparison as sameCoords, without any guard checks.
    */
   boolean matchesScaled(Position2 other) {
      return this.localX * -442347601 == other.localX * -442347601 && other.localY * -1875684879 == this.localY * -1875684879 && other.localZ * -836671749 == this.localZ * -836671749 && other.heightBlocks * -402431091 == this.heightBlocks * -402431091;
   }

   public void place(int x, int z) {
      this.localX = x * 1699112783;
      this.localZ = z * -1513049037;
   }

   public void shiftBy(int dx, int dz) {
      this.localX += dx * 1699112783;
      this.localZ += dz * -1513049037;
   }

   public void moveTo(int x, int z) {
      this.localX = x * 1699112783;
      this.localZ = z * -1513049037;
   }

   /**
    * Masks value to 11 bits before scaling, as setPlane does.
    */
   public void setPlaneMask(int value) {
      this.heightBlocks = (value & 2047) * 1553511610;
   }

   /**
    * The same as translate without the exception wrapping; only the byte passed to setPlane
    * differs.
    */
   public void translateScaled(int dx, int dy, int dz, int dHeight) {
      this.localX += dx * 1699112783;
      this.localY += dy * -184451311;
      this.localZ += dz * -1513049037;
      setPlane(this, dHeight + this.heightBlocks * -402431091, (byte)127);
   }

   public void setTo(int x, int z) {
      this.localX = x * 1699112783;
      this.localZ = z * -1513049037;
   }

   public void translateAll(int dx, int dy, int dz, int dHeight) {
      this.localX += dx * 1699112783;
      this.localY += dy * -184451311;
      this.localZ += dz * -1513049037;
      setPlane(this, dHeight + this.heightBlocks * -402431091, (byte)40);
   }

   public void advance(int dx, int dz) {
      this.localX += dx * 1699112783;
      this.localZ += dz * -1513049037;
   }

   public void setY(int y) {
      int scaledY = y * -184451311;
      try {
         this.localY = scaledY;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.av()");
      }
   }

   public void assign(Position2 other) {
      this.heightBlocks = other.heightBlocks;
      this.localX = other.localX;
      this.localY = other.localY;
      this.localZ = other.localZ;
   }

   boolean sameAs(Position2 other) {
      return this.localX * -442347601 == other.localX * -442347601 && other.localY * -1875684879 == this.localY * -1875684879 && other.localZ * -836671749 == this.localZ * -836671749 && other.heightBlocks * -402431091 == this.heightBlocks * -402431091;
   }

   /**
    * Delegates to the static copy, which does not read its guard argument.
    */
   public void takeFrom(Position2 other) {
      copy(this, other, 30816508);
   }

   @Override
   public String toString() {
      try {
         return this.localX * -442347601 + ", " + this.localY * -1875684879 + ", " + this.localZ * -836671749 + ", " + this.heightBlocks * -402431091;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.toString(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         // Any non-Position2 argument, null included, gives false without a comparison.
         return other instanceof Position2?sameCoords(this, (Position2)other, -1277894407):false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gi.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      // Combines the read-back x, y, z and height with factor 31 in that order. Because equals
      // also compares read-back values, equal positions hash alike.
      return ((this.localX * -442347601 * 31 + this.localY * -1875684879) * 31 + this.localZ * -836671749) * 31 + this.heightBlocks * -402431091;
   }
}
