/*
 * Relates a source tile rectangle, spanning one or more levels, to a destination rectangle, and
 * answers point queries and coordinate translations between the two. Four read methods fill the
 * same fourteen fields from a PacketBuffer4 in one fixed order and then call setLevel, and every
 * query uses whatever those reads last stored. Source-side tests (isLineClear, isReachable,
 * hasLink) gate the methods that translate a source point into a destination int pair.
 * Destination-side tests (isOccupied and its twins) gate the methods that map a destination point
 * back to a source Location. Every field access in this class combines the field with a constant
 * multiplier, both when it is stored and when it is read.
 */
package unnamed;

public class TileBounds implements RegionMap {
   public static final int LEVEL_COUNT = 21;
   static final int MAX_PLANE = 28;
   static Archive defaultBounds;
   /**
    * Last destination chunk column; the x upper limit adds 7 to reach the final tile of that
    * chunk.
    */
   int rightBound;
   /**
    * Source chunk offset; it is shifted left 3 bits, so each unit spans 8 tiles, and gives the
    * first tile row of the source rectangle.
    */
   int insetY;
   int baseY;
   /**
    * Source region coordinate; the tests shift it left 6 bits, so each unit spans 64 tiles.
    */
   int baseX;
   int topBound;
   /**
    * Destination region coordinate. The tests shift it left 6 bits, and the entry methods clamp
    * KeyState2 extents to it.
    */
   int originX;
   /**
    * Last source chunk column; the x upper limit adds 7 so that every tile of that chunk is
    * included.
    */
   int sizeX;
   int bottomBound;
   int planeSpan;
   int insetX;
   int originY;
   int sizeY;
   /**
    * Lowest level covered; planeSpan counts the levels from here, and the top end is exclusive.
    */
   int plane;
   int leftBound;

   @Override
   public int[] getRegionData(int level, int x, int y, int mode) {
      try {
         // A source point outside the rectangle gives null, or throws when mode equals the guard
         // value.
         if (!this.isLineClear(level, x, y, -239147724)) {
            if (mode == -1509537725) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // Adds to each coordinate a fixed offset built from the origin, base, bound and inset
            // terms. The offset does not depend on x or y, so points keep their relative
            // positions.
            return new int[]{x + (this.originX * -812821056 - this.baseX * -1994336192) + (this.leftBound * -929196232 - this.insetX * -1429105928), y + (this.originY * 1389945024 - this.baseY * -1308015424) + (this.topBound * -118371896 - this.insetY * -114557512)};
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.ag()");
      }
   }

   TileBounds() {
   }

   /**
    * Formats value as a fixed-point number with decimals digits after the point. Wherever a guard
    * checks mode, any value other than 16 throws IllegalStateException.
    */
   static String formatFixedPoint(long value, int decimals, boolean grouped, boolean trimZeros, TextFormats formats, byte mode) {
      try {
         boolean negative;
         // The sign is stripped here and re-added at the end, so padding and grouping see only
         // digits.
         if (value < 0L) {
            if (mode != 16) {
               throw new IllegalStateException();
            }

            negative = true;
         } else {
            negative = false;
         }

         String str = Long.toString(value);
         if (negative) {
            if (mode != 16) {
               throw new IllegalStateException();
            }

            str = str.substring(1);
         }

         String formatted = null;
         if (decimals > 0) {
            if (mode != 16) {
               throw new IllegalStateException();
            }

            // Left-pads with zeros so at least one integer digit remains; for example, 5 with
            // decimals 2 becomes "005", splits into "0" and "05", and prints "0.05".
            while(str.length() <= decimals) {
               str = "0" + str;
            }

            int intEnd = str.length() - decimals;
            String intPart = str.substring(0, intEnd);
            String fracPart = str.substring(intEnd);
            String fracStr;
            if (trimZeros) {
               if (mode != 16) {
                  throw new IllegalStateException();
               }

               int end;
               // Trims trailing zeros; with trimZeros, 1250 at decimals 2 gives "12.5", while 1200
               // leaves no fraction and gives "12".
               for(end = fracPart.length(); end > 0 && fracPart.charAt(end - 1) == '0'; --end) {
                  if (mode != 16) {
                     throw new IllegalStateException();
                  }
               }

               if (end == 0) {
                  if (mode != 16) {
                     throw new IllegalStateException();
                  }

                  fracStr = null;
               } else {
                  fracStr = fracPart.substring(0, end);
               }
            } else {
               fracStr = fracPart;
            }

            str = intPart;
            formatted = fracStr;
         }

         // Grouping runs only on the integer part, after the fraction has been split off.
         if (grouped) {
            str = MinimapRenderer.insertSeparator(str, ",", 3, -867405726);
         }

         StringBuilder sb = new StringBuilder();
         if (negative) {
            if (mode != 16) {
               throw new IllegalStateException();
            }

            sb.append('-');
         }

         sb.append(str);
         // formatted holds the fraction text; it stays null when decimals is 0 or when every
         // fraction digit was trimmed.
         if (formatted != null) {
            sb.append(".");
            sb.append(formatted);
         }

         return sb.toString();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.ag()");
      }
   }

   public static void initDisplayName(ModelLoader loader, String key, String value, String extra) {
      if (loader == null) {
         loader.getOwner();
      }

      // Replaces loader.host with a fresh default value and records key before passing the host
      // and all three strings to Host.setup.
      loader.host = ResolveTask.defaultValue((byte)115);
      loader.key = key;
      Host.setup(loader.host, key, value, extra, -1468274631);
   }

   @Override
   public boolean isBlocked(int x, int y) {
      // Inclusive destination test: x must run from (originX<<6)+(leftBound<<3) to
      // (originX<<6)+(rightBound<<3)+7, and y likewise with topBound and bottomBound, each field
      // first multiplied by its constant. For example, products originX 50, leftBound 1 and
      // rightBound 2 give x from 3208 to 3223.
      return x >= (this.originX * 658388311 << 6) + (this.leftBound * 420721383 << 3) && x <= (this.originX * 658388311 << 6) + (this.rightBound * 2005274391 << 3) + 7 && y >= (this.topBound * -1088538311 << 3) + (this.originY * 894133123 << 6) && y <= (this.originY * 894133123 << 6) + (this.bottomBound * -1446599065 << 3) + 7;
   }

   @Override
   public int[] getTileData(int level, int x, int y) {
      return !this.isLineClear(level, x, y, -610827809) ? null : new int[]{x + (this.originX * -812821056 - this.baseX * -1994336192) + (this.leftBound * -929196232 - this.insetX * -1429105928), y + (this.originY * 1389945024 - this.baseY * -1308015424) + (this.topBound * -118371896 - this.insetY * -114557512)};
   }

   @Override
   public void readTiles(PacketBuffer4 buffer) {
      // Wire order is plane, planeSpan, baseX as a short, insetX, sizeX, baseY as a short, insetY,
      // sizeY, originX as a short, leftBound, rightBound, originY as a short, topBound,
      // bottomBound. All four read methods share this layout, so reordering any one of them breaks
      // it.
      this.plane = buffer.readUnsignedByteRaw(1305732408) * 1597923431;
      this.planeSpan = buffer.readUnsignedByteRaw(1431735155) * 1356520101;
      this.baseX = buffer.readUnsignedShortRaw(-284563019) * -387620703;
      this.insetX = buffer.readUnsignedByteRaw(1662428472) * -1937331809;
      this.sizeX = buffer.readUnsignedByteRaw(1489178157) * 541480575;
      this.baseY = buffer.readUnsignedShortRaw(-284563019) * 215575835;
      this.insetY = buffer.readUnsignedByteRaw(1564940562) * 1273925127;
      this.sizeY = buffer.readUnsignedByteRaw(1836738764) * 1423658343;
      this.originX = buffer.readUnsignedShortRaw(-284563019) * -1657043353;
      this.leftBound = buffer.readUnsignedByteRaw(1322540046) * -502447913;
      this.rightBound = buffer.readUnsignedByteRaw(1811705445) * 1076762791;
      this.originY = buffer.readUnsignedShortRaw(-284563019) * 1218003755;
      this.topBound = buffer.readUnsignedByteRaw(1556026701) * -188685047;
      this.bottomBound = buffer.readUnsignedByteRaw(1827847248) * 1125193047;
      // setLevel has an empty body in this class, so the call has effect only where a subclass
      // overrides it.
      this.setLevel(898264914);
   }

   @Override
   public void applyEntry(KeyState2 entry) {
      // Lowers stateA to originX when it is above, raises stateB when it is below, and does the
      // same for stateC and stateD with originY. This grows the entry's X and Y extents to include
      // the origin; for example, an extent of 10..20 with origin 25 becomes 10..25.
      if (entry.stateA * 1341875349 > this.originX * 658388311) {
         entry.stateA = 492433221 * this.originX;
      }

      if (entry.stateB * -950963103 < this.originX * 658388311) {
         entry.stateB = this.originX * -511613526;
      }

      if (entry.stateC * -1031005185 > -1681192074 * this.originY) {
         entry.stateC = -117553027 * this.originY;
      }

      if (entry.stateD * -1483888077 < this.originY * 894133123) {
         entry.stateD = this.originY * -112504363;
      }

   }

   void reset() {
   }

   @Override
   public boolean isBridge(int x, int y) {
      // Same destination rectangle test as isBlocked, isSolid and isOccupied.
      return x >= (this.originX * 658388311 << 6) + (this.leftBound * 420721383 << 3) && x <= (this.originX * 658388311 << 6) + (this.rightBound * 2005274391 << 3) + 7 && y >= (this.topBound * -1088538311 << 3) + (this.originY * 894133123 << 6) && y <= (this.originY * 894133123 << 6) + (this.bottomBound * -1446599065 << 3) + 7;
   }

   @Override
   public void readRegion(PacketBuffer4 buffer) {
      // Reads the same fields in the same order as readTiles.
      this.plane = buffer.readUnsignedByteRaw(1598166813) * 1597923431;
      this.planeSpan = buffer.readUnsignedByteRaw(1667471476) * 1356520101;
      this.baseX = buffer.readUnsignedShortRaw(-284563019) * -387620703;
      this.insetX = buffer.readUnsignedByteRaw(1314297887) * -1937331809;
      this.sizeX = buffer.readUnsignedByteRaw(1614582592) * 541480575;
      this.baseY = buffer.readUnsignedShortRaw(-284563019) * 215575835;
      this.insetY = buffer.readUnsignedByteRaw(1849858974) * 1273925127;
      this.sizeY = buffer.readUnsignedByteRaw(1725868198) * 1423658343;
      this.originX = buffer.readUnsignedShortRaw(-284563019) * -1657043353;
      this.leftBound = buffer.readUnsignedByteRaw(1451060667) * -502447913;
      this.rightBound = buffer.readUnsignedByteRaw(1969873014) * 1076762791;
      this.originY = buffer.readUnsignedShortRaw(-284563019) * 1218003755;
      this.topBound = buffer.readUnsignedByteRaw(2018209070) * -188685047;
      this.bottomBound = buffer.readUnsignedByteRaw(1266829515) * 1125193047;
      this.setLevel(-105173696);
   }

   @Override
   public boolean isOccupied(int x, int y, byte mode) {
      try {
         if (x >= (this.originX * 658388311 << 6) + (this.leftBound * 420721383 << 3)) {
            if (mode == 9) {
               throw new IllegalStateException();
            }

            if (x <= (this.originX * 658388311 << 6) + (this.rightBound * 2005274391 << 3) + 7) {
               if (y >= (this.topBound * -1088538311 << 3) + (this.originY * 894133123 << 6) && y <= (this.originY * 894133123 << 6) + (this.bottomBound * -1446599065 << 3) + 7) {
                  if (mode == 9) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.ai()");
      }
   }

   @Override
   public boolean isOpen(int x, int y) {
      // Destination rectangle test of the same shape as isBlocked.
      return x >= (221260759 * this.originX << 6) + (this.leftBound * 420721383 << 3) && x <= (this.originX * 658388311 << 6) + (this.rightBound * -289987358 << 3) + 7 && y >= (this.topBound * 2087515211 << 3) + (505721432 * this.originY << 6) && y <= (this.originY * 894133123 << 6) + (this.bottomBound * -1446599065 << 3) + 7;
   }

   @Override
   public Location getObject(int x, int y) {
      // Maps a destination point back to the source by removing the origin and bound terms and
      // adding the base and inset terms. It returns null outside the destination rectangle, and
      // the Location's level is the lowest covered plane.
      if (!this.isOccupied(x, y, (byte) -66)) {
         return null;
      } else {
         int lx = this.insetX * -1429105928 - this.leftBound * -929196232 + (x + (this.baseX * -793234113 - this.originX * -1404734911));
         int ly = y + (this.baseY * -1618035370 - this.originY * 1389945024) + (this.insetY * -1511431322 - this.topBound * -118371896);
         return new Location(this.plane * 2119088983, lx, ly);
      }
   }

   @Override
   public Location findObject(int x, int y, int guard) {
      try {
         if (!this.isOccupied(x, y, (byte) -55)) {
            // Outside the rectangle, a guard of 1109069439 or less throws instead of returning
            // null.
            if (guard <= 1109069439) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int lx = this.insetX * -1429105928 - this.leftBound * -929196232 + (x + (this.baseX * -1994336192 - this.originX * -812821056));
            int ly = y + (this.baseY * -1308015424 - this.originY * 1389945024) + (this.insetY * -114557512 - this.topBound * -118371896);
            return new Location(this.plane * 2119088983, lx, ly);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.al()");
      }
   }

   @Override
   public void removeEntry(KeyState2 entry) {
      // Widens the entry's extents toward the origin in the same way as applyEntry.
      if (entry.stateA * 657317355 > this.originX * 658388311) {
         entry.stateA = 492433221 * this.originX;
      }

      if (entry.stateB * 708736655 < this.originX * 658388311) {
         entry.stateB = this.originX * -1363085127;
      }

      if (entry.stateC * -1031005185 > this.originY * 894133123) {
         entry.stateC = -117553027 * this.originY;
      }

      if (entry.stateD * -1483888077 < this.originY * 894133123) {
         entry.stateD = this.originY * -728583823;
      }

   }

   @Override
   public boolean isSolid(int x, int y) {
      // Another copy of the destination rectangle test; any change to the rectangle has to be made
      // in every copy.
      return x >= (this.originX * 658388311 << 6) + (this.leftBound * 420721383 << 3) && x <= (this.originX * 658388311 << 6) + (this.rightBound * 2005274391 << 3) + 7 && y >= (this.topBound * -1088538311 << 3) + (this.originY * 894133123 << 6) && y <= (this.originY * 894133123 << 6) + (this.bottomBound * -1446599065 << 3) + 7;
   }

   @Override
   public boolean isLineClear(int level, int x, int y, int guard) {
      try {
         // Source test: level must lie in [plane, plane+planeSpan), x must run from
         // (baseX<<6)+(insetX<<3) to (baseX<<6)+(sizeX<<3)+7, and y likewise. For example,
         // products baseX 50, insetX 2 and sizeX 5 give x from 3216 to 3247. A guard of 339153727
         // or more throws once level reaches plane.
         if (level >= this.plane * 2119088983) {
            if (guard >= 339153727) {
               throw new IllegalStateException();
            }

            if (level < this.plane * 2119088983 + this.planeSpan * -811500243) {
               if (x >= (this.baseX * -1977318559 << 6) + (this.insetX * 895103583 << 3)) {
                  if (guard >= 339153727) {
                     throw new IllegalStateException();
                  }

                  if (x <= (this.sizeX * -1243649665 << 3) + (this.baseX * -1977318559 << 6) + 7) {
                     if (y >= (this.insetY * 522551223 << 3) + (this.baseY * 1187521811 << 6)) {
                        if (guard >= 339153727) {
                           throw new IllegalStateException();
                        }

                        if (y <= (this.sizeY * -1080000937 << 3) + (this.baseY * 1187521811 << 6) + 7) {
                           if (guard >= 339153727) {
                              throw new IllegalStateException();
                           }

                           return true;
                        }
                     }
                  }
               }

               return false;
            }

            if (guard >= 339153727) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.ao()");
      }
   }

   @Override
   public int[] getFlags(int level, int x, int y) {
      // Same translation as getTileData, and likewise null outside the source rectangle.
      return !this.isLineClear(level, x, y, -300320744) ? null : new int[]{x + (this.originX * -812821056 - this.baseX * -1994336192) + (this.leftBound * -929196232 - this.insetX * -1429105928), y + (this.originY * 1389945024 - this.baseY * -1308015424) + (this.topBound * -118371896 - this.insetY * -114557512)};
   }

   @Override
   public int[] getLayers(int level, int x, int y) {
      // Returns null outside the source rectangle, otherwise a translated coordinate pair of the
      // same form as getTileData.
      return !this.isLineClear(level, x, y, -1109292704) ? null : new int[]{x + (this.originX * -812821056 - this.baseX * -1994336192) + (this.leftBound * 1369689591 - this.insetX * -1429105928), y + (this.originY * 521313893 - this.baseY * -1279605776) + (this.topBound * -1609850088 - this.insetY * -1162180860)};
   }

   @Override
   public Location getLocation(int x, int y) {
      // Same inverse mapping as findObject, but without the guard argument.
      if (!this.isOccupied(x, y, (byte) 3)) {
         return null;
      } else {
         int lx = this.insetX * -1429105928 - this.leftBound * -929196232 + (x + (this.baseX * -1994336192 - this.originX * -812821056));
         int ly = y + (this.baseY * -1308015424 - this.originY * 1389945024) + (this.insetY * -114557512 - this.topBound * -118371896);
         return new Location(this.plane * 2119088983, lx, ly);
      }
   }

   /**
    * Empty in this class; every read method calls it after filling the fields.
    */
   void setLevel(int level) {
   }

   void markDirty() {
   }

   @Override
   public void readLocations(PacketBuffer4 buffer, byte mode) {
      try {
         // Same layout as readTiles; a failure from the buffer is rethrown through
         // MapRegion3.wrapException.
         this.plane = buffer.readUnsignedByteRaw(1566364624) * 1597923431;
         this.planeSpan = buffer.readUnsignedByteRaw(1414081888) * 1356520101;
         this.baseX = buffer.readUnsignedShortRaw(-284563019) * -387620703;
         this.insetX = buffer.readUnsignedByteRaw(2089222516) * -1937331809;
         this.sizeX = buffer.readUnsignedByteRaw(1231772846) * 541480575;
         this.baseY = buffer.readUnsignedShortRaw(-284563019) * 215575835;
         this.insetY = buffer.readUnsignedByteRaw(1438909405) * 1273925127;
         this.sizeY = buffer.readUnsignedByteRaw(1209893807) * 1423658343;
         this.originX = buffer.readUnsignedShortRaw(-284563019) * -1657043353;
         this.leftBound = buffer.readUnsignedByteRaw(1711560362) * -502447913;
         this.rightBound = buffer.readUnsignedByteRaw(1807567468) * 1076762791;
         this.originY = buffer.readUnsignedShortRaw(-284563019) * 1218003755;
         this.topBound = buffer.readUnsignedByteRaw(2115521417) * -188685047;
         this.bottomBound = buffer.readUnsignedByteRaw(1703281355) * 1125193047;
         this.setLevel(978080368);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.au()");
      }
   }

   @Override
   public boolean hasLink(int level, int x, int y) {
      // The source rectangle test written as one expression, with no guard.
      return level >= this.plane * 2119088983 && level < this.plane * 2119088983 + this.planeSpan * -1584789218 && x >= (this.baseX * -1977318559 << 6) + (this.insetX * 1170992621 << 3) && x <= (this.sizeX * -1243649665 << 3) + (this.baseX * -1977318559 << 6) + 7 && y >= (this.insetY * 492697392 << 3) + (this.baseY * 1187521811 << 6) && y <= (this.sizeY * -1059493138 << 3) + (this.baseY * 1187521811 << 6) + 7;
   }

   @Override
   public int[] getBounds(int level, int x, int y) {
      // Returns null outside the source rectangle, otherwise the translated pair.
      return !this.isLineClear(level, x, y, 296343108) ? null : new int[]{x + (this.originX * -812821056 - this.baseX * 979348454) + (this.leftBound * -929196232 - this.insetX * -1429105928), y + (this.originY * -2029045387 - this.baseY * -1308015424) + (this.topBound * -118371896 - this.insetY * 2021001324)};
   }

   @Override
   public void addEntry(KeyState2 entry, byte mode) {
      try {
         // Widens the extents like applyEntry, but stateA is the only field updated regardless of
         // mode. When mode is not 8, a stateB that needs raising ends the call early, a stateC
         // that needs lowering throws, and stateD is never changed.
         if (entry.stateA * 657317355 > this.originX * 658388311) {
            entry.stateA = 492433221 * this.originX;
         }

         if (entry.stateB * 708736655 < this.originX * 658388311) {
            if (mode != 8) {
               return;
            }

            entry.stateB = this.originX * -1363085127;
         }

         if (entry.stateC * -1031005185 > this.originY * 894133123) {
            if (mode != 8) {
               throw new IllegalStateException();
            }

            entry.stateC = -117553027 * this.originY;
         }

         if (entry.stateD * -1483888077 < this.originY * 894133123 && mode == 8) {
            entry.stateD = this.originY * -728583823;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hs.ax()");
      }
   }

   @Override
   public boolean isReachable(int level, int x, int y) {
      // Same source test as isLineClear, written as a single expression without the guard.
      return level >= this.plane * 2119088983 && level < this.plane * 2119088983 + this.planeSpan * -811500243 && x >= (this.baseX * -1977318559 << 6) + (this.insetX * 895103583 << 3) && x <= (this.sizeX * -1243649665 << 3) + (this.baseX * -1977318559 << 6) + 7 && y >= (this.insetY * 522551223 << 3) + (this.baseY * 1187521811 << 6) && y <= (this.sizeY * -1080000937 << 3) + (this.baseY * 1187521811 << 6) + 7;
   }

   @Override
   public void readCollision(PacketBuffer4 buffer) {
      // The fourth copy of the shared read layout, so it has to stay in step with the other three.
      this.plane = buffer.readUnsignedByteRaw(1897747110) * 1597923431;
      this.planeSpan = buffer.readUnsignedByteRaw(2111190963) * 1356520101;
      this.baseX = buffer.readUnsignedShortRaw(-284563019) * -387620703;
      this.insetX = buffer.readUnsignedByteRaw(1596539941) * -1937331809;
      this.sizeX = buffer.readUnsignedByteRaw(2048512419) * 541480575;
      this.baseY = buffer.readUnsignedShortRaw(-284563019) * 215575835;
      this.insetY = buffer.readUnsignedByteRaw(1421548079) * 1273925127;
      this.sizeY = buffer.readUnsignedByteRaw(1603180463) * 1423658343;
      this.originX = buffer.readUnsignedShortRaw(-284563019) * -1657043353;
      this.leftBound = buffer.readUnsignedByteRaw(2001125167) * -502447913;
      this.rightBound = buffer.readUnsignedByteRaw(1986314209) * 1076762791;
      this.originY = buffer.readUnsignedShortRaw(-284563019) * 1218003755;
      this.topBound = buffer.readUnsignedByteRaw(1935993376) * -188685047;
      this.bottomBound = buffer.readUnsignedByteRaw(1395245122) * 1125193047;
      this.setLevel(1835718219);
   }
}
