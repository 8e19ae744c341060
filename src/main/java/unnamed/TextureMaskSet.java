/*
 * Builds and draws a table of square byte masks that cut a tile of side length n into shaped
 * regions. Each mask is an n by n row-major byte array holding -1 on covered cells and 0
 * elsewhere. The masks sit in levels by shape category (eight) and orientation (four). initLevels,
 * ensureLevels or their instance forms create the table on first use: they allocate all 8 by 4
 * slots, then run one builder per category in order 0 to 7. The draw methods turn a shape number
 * and rotation into a table slot through normalizeSideChecked and rotateSide, then hand that mask
 * and three points to Rasterizer3. Static helpers also fill a camera lookup table, refill the
 * shared client view state and clear an entity's mode.
 */
package unnamed;

import java.lang.reflect.Array;

/**
 * Each instance pairs one side length with a table of 32 square masks, 8 shape categories by 4
 * orientations. Every mask is allocated with n*n cells from that same side length, so the table
 * only matches size while size stays unchanged after the table is built.
 */
public class TextureMaskSet {
   // Stored multiplied by -2073665449; multiplying by 796953447 gives the real size.
   int size;
   /**
    * Indexed as levels[category][orientation]. Each built entry is a byte array of n*n cells in
    * row-major order, -1 for covered cells and 0 elsewhere. It is null until an init method
    * allocates it, and the draw methods test for null before indexing into it.
    */
   byte[][][] levels;
   static final int QUALITY_LEVEL = 2;
   public static final int SPRITE_ID = 21;
   static final int SIGN_BIT_VALUE = 32768;
   protected static boolean cacheEnabled = false;

   /**
    * Fills one int per pitch step from three lookups, then hands the array to
    * Camera.applyLookupTable with a rescaled position; check must equal 471425091. Each entry is a
    * UrlResource.getPvValue result times a NamedNodeList.interpolateScale result, shifted right 16
    * bits. range feeds that scale call and also divides position at the end.
    */
   static void computeCameraTable(int position, int range, int check) {
      try {
         // One slot per step plus one, so indices run from 0 to Camera.pitchSteps inclusive; with
         // pitchSteps 3 the array holds 4 entries.
         int entries = Camera.pitchSteps + 1;
         int[] lookupCache = new int[entries];

         for(int index = 0; index < entries; ++index) {
            // The test sits inside the loop, so a wrong check throws on the first entry, before
            // the table is applied. If entries is 0 the loop body never runs and check is not
            // tested at all.
            if(check != 471425091) {
               throw new IllegalStateException();
            }

            // Inputs step by 256 per entry from a base of 127 plus Camera.baseAngle; with
            // baseAngle 0, entries 0, 1 and 2 use 127, 383 and 639.
            int sine = 256 * index + 127 + Camera.baseAngle;
            // The tileToChunk result is tripled and raised by 600 before it becomes the scale
            // input, so a result of 10 gives 630 and a result of 0 gives 600.
            int angle = ObjectLoader.tileToChunk(sine, -1752082029) * 3 + 600;
            int cosine = UrlResource.getPvValue(sine, 71356769) * NamedNodeList.interpolateScale(angle, range, -1953759183);
            // Shifting right by 16 divides the product by 65536, rounding toward negative
            // infinity: 196608 becomes 3, 65535 becomes 0 and -1 stays -1. The product is formed
            // in 32-bit int arithmetic before the shift, so it wraps if the two factors are large.
            lookupCache[index] = cosine >> 16;
         }

         // Multiplying before dividing keeps precision. Position 50 with range 100 gives
         // 50*334/100 = 167, where dividing first would give 0. A range of 0 raises
         // ArithmeticException, which the catch below wraps like any other RuntimeException.
         Camera.applyLookupTable(lookupCache, 500, 800, position * 334 / range, 334);
      } catch (RuntimeException e) {
         // Any RuntimeException from the lookups, the division or the check goes to
         // MapRegion3.wrapException with a fixed label, and whatever that returns is thrown.
         throw MapRegion3.wrapException(e, "hn.av()");
      }
   }

   /**
    * Keeps only the side length and leaves levels null. The draw methods draw nothing until
    * initLevels, ensureLevels, initLevelsInstance or ensureLevelsInstance has built the table.
    */
   TextureMaskSet(int size) {
      this.size = -2073665449 * size;
   }

   /**
    * Builds the table on first use. When levels is null it allocates the 8 by 4 slots and fills
    * categories 0 to 7, one builder each. When levels already exists nothing is rebuilt, and tag
    * must equal 1353323109; any other tag ends in the wrapped IllegalStateException.
    */
   public static void initLevels(TextureMaskSet set, int tag) {
      if(set == null) {
         set.buildMaskSetO(tag);
      }

      try {
         if(set.levels != null) {
            if(tag != 1353323109) {
               throw new IllegalStateException();
            }
         } else {
            int dim1 = 8;
            int dim0 = 4;
            int[] dims = new int[]{dim1, dim0};
            // Array.newInstance with component type byte[] and dimensions {8, 4} yields
            // byte[8][4][]. All 32 orientation slots start null, and only the builders below fill
            // them.
            set.levels = (byte[][][])Array.newInstance(byte[].class, dims);
            // Builders run in category order: F fills 0, G 1, M 2, H 3, N 4, R 5, I 6 and
            // buildLevelMasks 7. Each constant argument meets that builder's own argument rule, so
            // the whole table is filled when this branch returns. A value that broke a rule would
            // leave part of the table null.
            buildMaskSetF(set, 663860489);
            buildMaskSetG(set, 1470545500);
            set.buildMaskSetM(-1226872728);
            buildMaskSetH(set, -1284475400);
            set.buildMaskSetN((byte)-38);
            set.buildMaskSetR((byte)7);
            set.buildMaskSetI(-1658381835);
            buildLevelMasks(set, (byte)99);
            return;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ag()");
      }

   }

   /**
    * Rewrites category 0 with the same cell tests and row orders as buildMaskSetF, but with no
    * argument rule. levels must already be allocated, because the stores below index it directly.
    */
   public static void buildBaseMasks(TextureMaskSet set) {
      int dim = set.size;
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 1459700207; ++col) {
            // col <= row keeps the lower-left triangle including the diagonal; for n = 4 the rows
            // hold 1, 2, 3 and 4 set cells, 10 of 16.
            if(col <= row) {
               mask[index] = -1;
            }

            // index advances on every cell, set or not. The k-th visited cell therefore lands at
            // position k, and the loop order alone decides how the mask is laid out.
            ++index;
         }
      }

      set.levels[0][0] = mask;
      mask = new byte[-1761804072 * set.size * (set.size * 796953447)];
      index = 0;

      // Visiting rows from last to first while writing from position 0 flips the triangle top to
      // bottom. The first stored row is row n-1, which is fully set, and the last stored row holds
      // one cell.
      for(int row = set.size * -1229197376 - 1; row >= 0; --row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            if(col <= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[0][1] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 967523333)];
      index = 0;

      for(int row = 0; row < 892408223 * set.size; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // col >= row keeps the upper-right triangle with the diagonal, so for n = 4 the rows
            // hold 4, 3, 2 and 1 set cells. The diagonal belongs to both this mask and
            // levels[0][0].
            if(col >= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[0][2] = mask;
      mask = new byte[set.size * 796953447 * (879735510 * set.size)];
      index = 0;

      // Reversed rows flip this upper triangle top to bottom as well, giving the fourth corner of
      // category 0.
      for(int row = set.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            if(col >= row) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[0][3] = mask;
   }

   /**
    * Reuses the one ViewState held by client instead of creating a new object, so the returned
    * value and client.viewState are the same instance and every holder sees these writes. maxY and
    * maxX are stored multiplied by fixed constants. minY and minX are reset to fixed values
    * whatever the arguments.
    */
   static ViewState createViewState(int maxY, int maxX, int check) {
      try {
         ViewState state = client.viewState;
         state.maxY = maxY * 1992925199;
         state.maxX = maxX * -1535639359;
         state.minY = 921060449;
         state.minX = -244812531;
         return state;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ed()");
      }
   }

   /**
    * Fills category 6 with the test col <= row - n/2, which keeps only cells at least n/2 columns
    * left of the diagonal. For n = 4, rows 0 and 1 stay empty, row 2 keeps col 0 and row 3 keeps
    * cols 0 and 1, so 3 of 16 cells are set.
    */
   public static void buildMaskSetB(TextureMaskSet set) {
      int dim = set.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // n/2 is integer division: n = 5 gives 2, so row 4 keeps cols 0 to 2 and row 2 keeps
            // only col 0.
            if(col <= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[6][0] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      // Reversed rows flip the corner top to bottom, moving it to the top left. The four
      // orientations of category 6 are the plain, row-flipped, fully reversed and column-flipped
      // versions in slots 0 to 3.
      for(int row = set.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            if(col <= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[6][1] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = set.size * 796953447 - 1; row >= 0; --row) {
         // Reversing both rows and columns turns the mask a half turn, so the corner that sat at
         // the bottom left in slot 0 now sits at the top right.
         for(int col = set.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[6][2] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         // Reversing only the columns mirrors the corner left to right, placing it at the bottom
         // right.
         for(int col = set.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[6][3] = mask;
   }

   /**
    * Sets the entity's mode to 0 in place. Nothing is returned, so the change is seen through
    * every reference to that EntityDef.
    */
   public static void resetClientState(EntityDef entity) {
      if(entity == null) {
         entity.hasMode();
      }

      entity.mode = 0;
   }

   /**
    * Turns an orientation for the shapes that borrow another category's masks: shape 9 adds one
    * quarter, shapes 10 and 11 add three, each wrapped into 0..3 with & 3. Any other shape returns
    * orientation unchanged, so callers must pass 0 to 3 to stay inside the table. levelCategory
    * must be 6 for shapes 9 and 10, or the wrapped IllegalStateException is thrown.
    */
   public static int rotateSide(TextureMaskSet set, int orientation, int nodeID, byte levelCategory) {
      if(set == null) {
         return set.rotateSideChecked(orientation, orientation, levelCategory);
      } else {
         try {
            if(9 == nodeID) {
               if(levelCategory != 6) {
                  throw new IllegalStateException();
               }

               ++orientation;
               // Masking with 3 keeps the result in 0..3 across the wrap: orientation 3 becomes 4
               // and then 0. In two's complement it also folds negatives into range, so -2 becomes
               // -1 and then 3.
               orientation &= 3;
            }

            if(10 == nodeID) {
               if(levelCategory != 6) {
                  throw new IllegalStateException();
               }

               // Adding 3 and masking is the same as stepping back one quarter: 0 becomes 3 and 2
               // becomes 1.
               orientation += 3;
               orientation &= 3;
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "hn.ao()");
         }

         // Shape 11 takes the same three-quarter turn as shape 10, but it has no levelCategory
         // rule.
         if(nodeID == 11) {
            orientation += 3;
            orientation &= 3;
         }

         return orientation;
      }
   }

   /**
    * Fills category 7 with col >= row - n/2, the region on and above a diagonal shifted n/2 rows
    * down. For n = 4, rows 0 to 2 are full and row 3 keeps cols 1 to 3, 15 of 16 cells. The line
    * col == row - n/2 is also set in category 6, so the two categories overlap on it rather than
    * splitting the square exactly.
    */
   public static void buildMaskSetC(TextureMaskSet set) {
      if(set == null) {
         set.buildMaskSetAA();
      }

      int dim = set.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // For rows below n/2 the right side is negative, so every column passes and those rows
            // are full.
            if(col >= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[7][0] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      // Rows reversed: the one partial row moves to the top of the stored mask.
      for(int row = set.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            if(col >= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[7][1] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      // Both orders reversed turn the mask a half turn, so the partial row is stored first and its
      // gap sits at the right.
      for(int row = set.size * 796953447 - 1; row >= 0; --row) {
         for(int col = set.size * 796953447 - 1; col >= 0; --col) {
            if(col >= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[7][2] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         // Columns reversed mirror the mask, so the partial row stays last but its gap moves to
         // the right edge.
         for(int col = set.size * 796953447 - 1; col >= 0; --col) {
            if(col >= row - set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[7][3] = mask;
   }

   /**
    * Same lazy build as initLevels without the tag rule. An existing table is left untouched, and
    * a null one is allocated and filled for categories 0 to 7 in order.
    */
   public static void ensureLevels(TextureMaskSet set) {
      if(set.levels != null) {
         return;
      }

      int dim1 = 8;
      int dim0 = 4;
      int[] dims = new int[]{dim1, dim0};
      set.levels = (byte[][][])Array.newInstance(byte[].class, dims);
      buildMaskSetF(set, 1564590278);
      buildMaskSetG(set, 1915644256);
      set.buildMaskSetM(168656716);
      buildMaskSetH(set, -1284475400);
      set.buildMaskSetN((byte)40);
      set.buildMaskSetR((byte)-22);
      set.buildMaskSetI(-1658381835);
      buildLevelMasks(set, (byte)42);
   }

   /**
    * Fills category 7 with the same tests and orders as buildMaskSetC, guarded by check. Any value
    * other than 1 builds all four orientations. A check of 1 returns at the first row test, before
    * anything is stored, when n > 0. Every init method calls this last, so category 7 is the final
    * row of the table to be filled.
    */
   public static void buildLevelMasks(TextureMaskSet set, byte check) {
      if(set == null) {
         set.buildMaskSetL(check);
      } else {
         try {
            int dim = set.size;
            byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
            byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
            int index = 0;
            int row = 0;

            // The manual ++row at the bottom makes this loop step like the for loops below; the
            // first stored row is row 0.
            while(row < set.size * 796953447) {
               if(check == 1) {
                  return;
               }

               for(int col = 0; col < set.size * 796953447; ++col) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(col >= row - set.size * 796953447 / 2) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }

               ++row;
            }

            // Stored before the next array is allocated, so an exception in a later orientation
            // leaves this slot filled and the remaining ones null.
            set.levels[7][0] = mask;
            mask = new byte[set.size * 796953447 * (set.size * 796953447)];
            index = 0;

            // Reversed rows put the single partial row of this mask first in storage.
            for(row = set.size * 796953447 - 1; row >= 0; --row) {
               if(check == 1) {
                  return;
               }

               for(int col = 0; col < set.size * 796953447; ++col) {
                  if(col >= row - set.size * 796953447 / 2) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            set.levels[7][1] = mask;
            mask = new byte[set.size * 796953447 * (set.size * 796953447)];
            index = 0;

            // Rows and columns both reversed turn the slot 0 mask a half turn.
            for(row = set.size * 796953447 - 1; row >= 0; --row) {
               if(check == 1) {
                  throw new IllegalStateException();
               }

               for(int col = set.size * 796953447 - 1; col >= 0; --col) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(col >= row - set.size * 796953447 / 2) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            set.levels[7][2] = mask;
            mask = new byte[set.size * 796953447 * (set.size * 796953447)];
            index = 0;

            // Plain rows with reversed columns mirror slot 0 left to right.
            for(row = 0; row < set.size * 796953447; ++row) {
               for(int col = set.size * 796953447 - 1; col >= 0; --col) {
                  if(col >= row - set.size * 796953447 / 2) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            set.levels[7][3] = mask;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "hn.aj()");
         }
      }
   }

   /**
    * Fills category 1 with slope-two edges: col <= row >> 1 widens by one column every two rows,
    * while col >= row << 1 narrows by two columns per row. For n = 4, [1][0] is written from row 3
    * upward, so its stored rows hold 2, 2, 1 and 1 set cells; [1][1] holds 4, 2, 0 and 0.
    */
   public static void buildMaskSetD(TextureMaskSet set) {
      int dim = set.size;
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = dim * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // row >> 1 halves a non-negative row toward zero, so rows 2 and 3 both allow cols 0
            // and 1.
            if(col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[1][0] = mask;
      int length = set.size * 796953447 * (set.size * 796953447);
      mask = new byte[length];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // index runs from 0 to length - 1 in this loop, so the range test holds for every cell
            // and col >= row << 1 alone decides. Row 1, for example, sets cols 2 and above.
            if(index >= 0 && index < length && col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[1][1] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         // Reversed columns mirror the half-slope wedge, so its set cells gather at the right edge
         // of each stored row.
         for(int col = set.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[1][2] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      // Both loops reversed turn [1][1] a half turn: its full row becomes the last stored row.
      for(int row = set.size * 796953447 - 1; row >= 0; --row) {
         for(int col = set.size * 796953447 - 1; col >= 0; --col) {
            if(col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[1][3] = mask;
   }

   /**
    * Fills category 5 with half-tile masks: left columns col <= n/2, top rows row <= n/2, right
    * columns col >= n/2 and bottom rows row >= n/2. The middle column or row n/2 belongs to both
    * masks of a pair, so for even n the pair is uneven.
    */
   public static void buildMaskSetE(TextureMaskSet set) {
      int dim = set.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // For n = 4, n/2 is 2, so cols 0 to 2 pass, 12 of 16 cells; for n = 5 cols 0 to 2
            // pass, 15 of 25.
            if(col <= set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[5][0] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // The same split applied to rows: rows 0 to n/2 are full and the rest empty, whatever
            // the column.
            if(row <= set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[5][1] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            // The split column n/2 is also covered by [5][0]; for n = 4 this mask keeps cols 2 and
            // 3, 8 cells.
            if(col >= set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[5][2] = mask;
      mask = new byte[set.size * 796953447 * (set.size * 796953447)];
      index = 0;

      for(int row = 0; row < set.size * 796953447; ++row) {
         for(int col = 0; col < set.size * 796953447; ++col) {
            if(row >= set.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      set.levels[5][3] = mask;
   }

   /**
    * Builds category 0, the four right-angle triangles cut by the main diagonal; every init method
    * calls it first. check must be above -1037886260. A smaller value throws the wrapped
    * IllegalStateException at the first cell, before levels[0][0] is stored, when n > 0.
    */
   public static void buildMaskSetF(TextureMaskSet set, int check) {
      if(set == null) {
         set.buildMaskSetQ(check);
      } else {
         try {
            int dim = set.size;
            byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
            int index = 0;

            for(int row = 0; row < set.size * 796953447; ++row) {
               for(int col = 0; col < set.size * 796953447; ++col) {
                  if(check <= -1037886260) {
                     throw new IllegalStateException();
                  }

                  if(col <= row) {
                     if(check <= -1037886260) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            // Each mask is stored before the next array is allocated, so if a later orientation
            // fails the earlier slots stay filled and the later ones stay null.
            set.levels[0][0] = mask;
            mask = new byte[set.size * 796953447 * (set.size * 796953447)];
            index = 0;

            // Rows visited from n-1 down flip the lower triangle top to bottom; for n = 4 the
            // stored rows hold 4, 3, 2 and 1 set cells.
            for(int row = set.size * 796953447 - 1; row >= 0; --row) {
               if(check <= -1037886260) {
                  return;
               }

               for(int col = 0; col < set.size * 796953447; ++col) {
                  if(check <= -1037886260) {
                     throw new IllegalStateException();
                  }

                  if(col <= row) {
                     if(check <= -1037886260) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            set.levels[0][1] = mask;
            mask = new byte[set.size * 796953447 * (set.size * 796953447)];
            index = 0;

            // col >= row in plain order gives the upper triangle, 4, 3, 2 and 1 set cells for n =
            // 4.
            for(int row = 0; row < set.size * 796953447; ++row) {
               if(check <= -1037886260) {
                  throw new IllegalStateException();
               }

               for(int col = 0; col < set.size * 796953447; ++col) {
                  if(check <= -1037886260) {
                     return;
                  }

                  if(col >= row) {
                     if(check <= -1037886260) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            set.levels[0][2] = mask;
            mask = new byte[set.size * 796953447 * (set.size * 796953447)];
            index = 0;

            // Reversed rows flip the upper triangle, so for n = 4 the stored rows hold 1, 2, 3 and
            // 4 set cells, all reaching the right edge.
            for(int row = set.size * 796953447 - 1; row >= 0; --row) {
               if(check <= -1037886260) {
                  throw new IllegalStateException();
               }

               for(int col = 0; col < set.size * 796953447; ++col) {
                  if(check <= -1037886260) {
                     throw new IllegalStateException();
                  }

                  if(col >= row) {
                     if(check <= -1037886260) {
                        throw new IllegalStateException();
                     }

                     mask[index] = -1;
                  }

                  ++index;
               }
            }

            set.levels[0][3] = mask;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "hn.al()");
         }
      }
   }

   /**
    * Draws a shape between three points through the mask chosen by shape and rotation. A shape of
    * 0 or a side length of 0 draws nothing. Otherwise check must be below -1024259567, or the
    * wrapped IllegalStateException is thrown. With levels still null the method returns without
    * drawing, so an init method must run first.
    */
   public static void drawSpriteStatic(TextureMaskSet set, int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation, int check) {
      if(set == null) {
         set.drawScaled(x1, x1, x1, x1, x1, x1, x1, x1, x1);
      }

      try {
         // Both zero cases skip straight to the return with no check test and no draw.
         if(shape != 0 && set.size * 796953447 != 0) {
            if(check >= -1024259567) {
               throw new IllegalStateException();
            }

            // Without a built table this falls through to the same check test and then returns
            // without drawing.
            if(set.levels != null) {
               // 6 and 2 are the levelCategory values that rotateSide and normalizeSideChecked
               // require, so neither throws for shapes 9 to 11.
               int rotatedSide = rotateSide(set, rotation, shape, (byte)6);
               int sideVariant = set.normalizeSideChecked(shape, (byte)2);
               // The table row is the normalized shape minus one. Shape 5 with rotation 2 uses
               // levels[4][2], shape 9 with rotation 3 uses levels[0][0], and shape 11 with
               // rotation 0 uses levels[7][3]. Shapes below 1 or above 11 index outside the 8
               // categories, and the resulting exception is wrapped. The third point is passed
               // before the second.
               Rasterizer3.drawTiledSprite(x1, y1, x3, y3, x2, y2, set.levels[sideVariant - 1][rotatedSide], set.size * 796953447, true);
               return;
            }

            if(check >= -1024259567) {
               throw new IllegalStateException();
            }
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ax()");
      }
   }

   /**
    * Builds category 1 with the same tests and orders as buildMaskSetD. check must not be
    * 1683930886; that value returns at the first cell, with nothing stored, when n > 0. Any other
    * value builds all four orientations.
    */
   public static void buildMaskSetG(TextureMaskSet set, int check) {
      if(set == null) {
         set.buildMaskSetS(check);
      }

      try {
         int dim = set.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         // Rows visited from n-1 down: the first stored row is row n-1, whose half is (n-1) >> 1,
         // so for n = 5 it keeps cols 0 to 2.
         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            for(int col = 0; col < set.size * 796953447; ++col) {
               if(check == 1683930886) {
                  return;
               }

               if(col <= row >> 1) {
                  if(check == 1683930886) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[1][0] = mask;
         int length = set.size * 796953447 * (set.size * 796953447);
         mask = new byte[length];
         index = 0;

         for(int row = 0; row < set.size * 796953447; ++row) {
            for(int col = 0; col < set.size * 796953447; ++col) {
               if(check == 1683930886) {
                  throw new IllegalStateException();
               }

               // index stays within 0..length-1 here, so every cell reaches the col >= row << 1
               // test.
               if(index >= 0) {
                  if(check == 1683930886) {
                     return;
                  }

                  if(index >= length) {
                     if(check == 1683930886) {
                        return;
                     }
                  } else if(col >= row << 1) {
                     mask[index] = -1;
                  }
               }

               ++index;
            }
         }

         set.levels[1][1] = mask;
         mask = new byte[set.size * 796953447 * (set.size * 796953447)];
         index = 0;

         for(int row = 0; row < set.size * 796953447; ++row) {
            if(check == 1683930886) {
               throw new IllegalStateException();
            }

            // Reversed columns move the wedge to the right edge of each stored row.
            for(int col = set.size * 796953447 - 1; col >= 0; --col) {
               if(check == 1683930886) {
                  throw new IllegalStateException();
               }

               if(col <= row >> 1) {
                  if(check == 1683930886) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[1][2] = mask;
         mask = new byte[set.size * 796953447 * (set.size * 796953447)];
         index = 0;

         // Both orders reversed turn [1][1] a half turn, so its full row is stored last.
         for(int row = set.size * 796953447 - 1; row >= 0; --row) {
            if(check == 1683930886) {
               return;
            }

            for(int col = set.size * 796953447 - 1; col >= 0; --col) {
               if(check == 1683930886) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[1][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.au()");
      }
   }

   /**
    * Same quarter-turn rule as rotateSide, with no levelCategory check and no exception wrapping.
    * Orientation 2 with shape 9 gives 3; with shape 10 or 11 it gives 1.
    */
   public static int rotateSideWith(TextureMaskSet set, int orientation, int nodeID) {
      if(set == null) {
         set.buildMaskSetT();
      }

      if(9 == nodeID) {
         ++orientation;
         orientation &= 3;
      }

      if(10 == nodeID) {
         orientation += 3;
         orientation &= 3;
      }

      if(nodeID == 11) {
         orientation += 3;
         orientation &= 3;
      }

      return orientation;
   }

   /**
    * Builds category 3, the complements of the half-slope wedges, with col >= row >> 1 and col <=
    * row << 1. check must equal -1284475400, which every init method passes; any other value
    * returns at the first row with nothing stored when n > 0. For n = 4, [3][0]'s stored rows hold
    * 3, 3, 4 and 4 set cells and [3][1]'s hold 1, 3, 4 and 4.
    */
   public static void buildMaskSetH(TextureMaskSet set, int check) {
      if(set == null) {
         set.buildMaskSetK(check);
         return;
      }

      try {
         int dim = set.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            if(check != -1284475400) {
               return;
            }

            for(int col = 0; col < set.size * 796953447; ++col) {
               if(check != -1284475400) {
                  throw new IllegalStateException();
               }

               // With rows reversed the stored mask starts from row n-1, so the partial rows come
               // first and the full rows last.
               if(col >= row >> 1) {
                  if(check != -1284475400) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[3][0] = mask;
         mask = new byte[set.size * 796953447 * (set.size * 796953447)];
         index = 0;

         for(int row = 0; row < set.size * 796953447; ++row) {
            if(check != -1284475400) {
               return;
            }

            for(int col = 0; col < set.size * 796953447; ++col) {
               if(check != -1284475400) {
                  return;
               }

               // row << 1 doubles the row: row 1 allows cols 0 to 2, and from row 2 on every
               // column of a 4-wide mask passes.
               if(col <= row << 1) {
                  if(check != -1284475400) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[3][1] = mask;
         mask = new byte[set.size * 796953447 * (set.size * 796953447)];
         index = 0;

         for(int row = 0; row < set.size * 796953447; ++row) {
            if(check != -1284475400) {
               throw new IllegalStateException();
            }

            // Reversed columns put the gap of each partial row at its right end instead of its
            // left.
            for(int col = set.size * 796953447 - 1; col >= 0; --col) {
               if(check != -1284475400) {
                  throw new IllegalStateException();
               }

               if(col >= row >> 1) {
                  if(check != -1284475400) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[3][2] = mask;
         mask = new byte[set.size * 796953447 * (set.size * 796953447)];
         index = 0;

         // Both orders reversed turn [3][1] a half turn, so its single-cell row is stored last
         // with its cell at the right edge.
         for(int row = set.size * 796953447 - 1; row >= 0; --row) {
            for(int col = set.size * 796953447 - 1; col >= 0; --col) {
               if(check != -1284475400) {
                  return;
               }

               if(col <= row << 1) {
                  if(check != -1284475400) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         set.levels[3][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ad()");
      }
   }

   /**
    * Instance form of the same quarter-turn rule, without checks. It reads no fields of this
    * object, so the result depends only on the arguments.
    */
   int rotateSideOf(int orientation, int nodeID) {
      if(9 == nodeID) {
         ++orientation;
         orientation &= 3;
      }

      if(10 == nodeID) {
         orientation += 3;
         orientation &= 3;
      }

      if(nodeID == 11) {
         orientation += 3;
         orientation &= 3;
      }

      return orientation;
   }

   /**
    * Builds category 6 with the same test and orders as buildMaskSetB (3 of 16 cells for n = 4).
    * check must equal -1658381835, which every init method passes; any other value throws at the
    * first row, before anything is stored, when n > 0.
    */
   void buildMaskSetI(int check) {
      try {
         int dim = this.size;
         byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check != -1658381835) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check != -1658381835) {
                  throw new IllegalStateException();
               }

               if(col <= row - this.size * 796953447 / 2) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         // Stored at once, so a failure in a later orientation still leaves this slot filled.
         this.levels[6][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check != -1658381835) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check != -1658381835) {
                  throw new IllegalStateException();
               }

               if(col <= row - this.size * 796953447 / 2) {
                  if(check != -1658381835) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[6][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check != -1658381835) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check != -1658381835) {
                  throw new IllegalStateException();
               }

               if(col <= row - this.size * 796953447 / 2) {
                  if(check != -1658381835) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[6][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check != -1658381835) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check != -1658381835) {
                  throw new IllegalStateException();
               }

               if(col <= row - this.size * 796953447 / 2) {
                  if(check != -1658381835) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[6][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ay()");
      }
   }

   /**
    * Writes category 2 with no argument rule, using the half-slope tests of category 1 in other
    * row and column orders. [2][2] uses plain order, so for n = 4 its rows hold 1, 1, 2 and 2 set
    * cells: the top-to-bottom flip of [1][0].
    */
   void buildMaskSetJ() {
      int dim = this.size;
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      // Both loops reversed turn the plain wedge a half turn, moving its set cells to the top
      // right.
      for(int row = dim * 796953447 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[2][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      // [2][1] is [1][1] flipped top to bottom, so its full row is stored last.
      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[2][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[2][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      // [2][3] mirrors [1][1] left to right, so row 1's set cells land at positions 0 and 1 of
      // that row.
      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col >= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[2][3] = mask;
   }

   /**
    * Same as drawSpriteStatic without the check argument: the same slot selection and the same
    * Rasterizer3.drawTiledSprite call. It draws nothing when shape or side length is 0 or levels
    * is null.
    */
   void buildMaskSetAB(int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation) {
      if(shape != 0 && this.size * 796953447 != 0) {
         if(this.levels != null) {
            int rotatedSide = rotateSide(this, rotation, shape, (byte)6);
            int sideVariant = this.normalizeSideChecked(shape, (byte)2);
            Rasterizer3.drawTiledSprite(x1, y1, x3, y3, x2, y2, this.levels[sideVariant - 1][rotatedSide], this.size * 796953447, true);
         }
      }
   }

   /**
    * Builds category 2 in the same layout as buildMaskSetJ, with check required above -1386850164.
    * The first orientation runs without testing check. A smaller value therefore stores
    * levels[2][0] and then throws on the next orientation, leaving slots 1 to 3 null.
    */
   void buildMaskSetK(int check) {
      try {
         int dim = this.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         // Stored before any check test, so this slot is filled even when the call later fails.
         this.levels[2][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  return;
               }

               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.as()");
      }
   }

   /**
    * Instance form of ensureLevels: does nothing when levels exists. Otherwise it allocates the 8
    * by 4 table on this object and fills categories 0 to 7 in order, passing arguments that meet
    * each builder's rule.
    */
   void initLevelsInstance() {
      if(this.levels != null) {
         return;
      }

      int dim1 = 8;
      int dim0 = 4;
      int[] dims = new int[]{dim1, dim0};
      this.levels = (byte[][][])Array.newInstance(byte[].class, dims);
      buildMaskSetF(this, 1434842649);
      buildMaskSetG(this, -1370804687);
      this.buildMaskSetM(-536244146);
      buildMaskSetH(this, -1284475400);
      this.buildMaskSetN((byte)-95);
      this.buildMaskSetR((byte)41);
      this.buildMaskSetI(-1658381835);
      buildLevelMasks(this, (byte)-43);
   }

   /**
    * Maps shape numbers to one-based categories: 9 and 10 share category 1 and 11 uses category 8,
    * while other values pass through. levelCategory must be 2 for shapes 10 and 11, or the wrapped
    * IllegalStateException is thrown.
    */
   int normalizeSideChecked(int side, byte levelCategory) {
      try {
         // Shape 9 returns before any levelCategory test, so it is accepted with any category.
         if(9 == side) {
            return 1;
         }

         if(10 == side) {
            if(levelCategory != 2) {
               throw new IllegalStateException();
            }

            return 1;
         }

         // Category 8 becomes table row 7 once the draw methods subtract one.
         if(11 == side) {
            if(levelCategory != 2) {
               throw new IllegalStateException();
            }

            return 8;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ai()");
      }

      // Shapes 1 to 8 come back unchanged and the caller subtracts one to index levels; values
      // outside 1 to 11 are also returned as they are.
      return side;
   }

   /**
    * Builds category 5's four half-tile masks like buildMaskSetE, with check required below 65.
    * check is a byte, so only 65 to 127 fail, and they throw at the first row before anything is
    * stored when n > 0.
    */
   void buildMaskSetL(byte check) {
      try {
         int dim = this.size;
         byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check >= 65) {
                  throw new IllegalStateException();
               }

               // The middle column n/2 counts as left, so for n = 4 this mask covers cols 0 to 2.
               if(col <= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(row <= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check >= 65) {
                  throw new IllegalStateException();
               }

               if(col >= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               return;
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check >= 65) {
                  throw new IllegalStateException();
               }

               if(row >= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.av()");
      }
   }

   /**
    * Builds category 2 for the init methods, in the same layout as buildMaskSetJ. check must be
    * above -1386850164, and every init method passes such a value.
    */
   void buildMaskSetM(int check) {
      try {
         int dim = this.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         // This first orientation runs without testing check, so it is stored even when check
         // fails; the failure surfaces at the first row of the next orientation.
         this.levels[2][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  return;
               }

               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.as()");
      }
   }

   /**
    * Builds category 4 with the category 3 tests, col >= row >> 1 and col <= row << 1, in other
    * orders: [4][2] uses plain order and [4][0] reverses both. check must be non-zero; 0 returns
    * at the first row with nothing stored when n > 0.
    */
   void buildMaskSetN(byte check) {
      try {
         int dim = this.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         // Rows and columns reversed turn [4][2] a half turn; for n = 4 the stored rows hold 3, 3,
         // 4 and 4 set cells, with each gap at the right end.
         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            if(check == 0) {
               return;
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check == 0) {
                  return;
               }

               if(col >= row >> 1) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[4][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               if(col <= row << 1) {
                  if(check == 0) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[4][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         // Plain order: for n = 4 the rows hold 4, 4, 3 and 3 set cells, and the missing cell in
         // the last two rows is col 0.
         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(col >= row >> 1) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[4][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            // Reversed columns mirror [3][1] left to right; the single cell of row 0 lands at the
            // right edge.
            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               if(col <= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[4][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.am()");
      }
   }

   /**
    * Draws through the same slot selection and Rasterizer3.drawTiledSprite call as buildMaskSetAB,
    * with no check argument. Nothing is drawn for shape 0, a side length of 0 or a null table.
    */
   void drawAtOffset(int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation) {
      if(shape != 0 && this.size * 796953447 != 0 && this.levels != null) {
         int rotatedSide = rotateSide(this, rotation, shape, (byte)6);
         int sideVariant = this.normalizeSideChecked(shape, (byte)2);
         Rasterizer3.drawTiledSprite(x1, y1, x3, y3, x2, y2, this.levels[sideVariant - 1][rotatedSide], this.size * 796953447, true);
      }
   }

   /**
    * Instance form of rotateSide, with the same rule that levelCategory be 6 for shapes 9 and 10.
    * It reads no fields of this object.
    */
   int rotateSideChecked(int orientation, int nodeID, byte levelCategory) {
      try {
         if(9 == nodeID) {
            if(levelCategory != 6) {
               throw new IllegalStateException();
            }

            ++orientation;
            orientation &= 3;
         }

         if(10 == nodeID) {
            if(levelCategory != 6) {
               throw new IllegalStateException();
            }

            orientation += 3;
            orientation &= 3;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ao()");
      }

      if(nodeID == 11) {
         orientation += 3;
         orientation &= 3;
      }

      return orientation;
   }

   /**
    * Unchecked form of normalizeSideChecked: 9 and 10 give 1, 11 gives 8 and anything else comes
    * back unchanged, so 3 gives 3 and 0 gives 0.
    */
   int normalizeSide(int side) {
      return 9 != side && 10 != side?(11 == side?8:side):1;
   }

   /**
    * Another instance lazy build with the same order and outcome as initLevelsInstance. An
    * existing table is kept and a null one is filled for categories 0 to 7.
    */
   void ensureLevelsInstance() {
      if(this.levels != null) {
         return;
      }

      int dim1 = 8;
      int dim0 = 4;
      int[] dims = new int[]{dim1, dim0};
      this.levels = (byte[][][])Array.newInstance(byte[].class, dims);
      buildMaskSetF(this, 1542697975);
      buildMaskSetG(this, -1769609104);
      this.buildMaskSetM(-44912854);
      buildMaskSetH(this, -1284475400);
      this.buildMaskSetN((byte)118);
      this.buildMaskSetR((byte)-65);
      this.buildMaskSetI(-1658381835);
      buildLevelMasks(this, (byte)34);
   }

   /**
    * Builds category 3 with the same tests, orders and argument rule as buildMaskSetH: tag must
    * equal -1284475400, or the build stops at the first row with nothing stored when n > 0.
    */
   void buildMaskSetO(int tag) {
      try {
         int dim = this.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            if(tag != -1284475400) {
               return;
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(tag != -1284475400) {
                  throw new IllegalStateException();
               }

               if(col >= row >> 1) {
                  if(tag != -1284475400) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         // Stored before the next orientation starts, so a later failure leaves this slot filled.
         this.levels[3][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(tag != -1284475400) {
               return;
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(tag != -1284475400) {
                  return;
               }

               if(col <= row << 1) {
                  if(tag != -1284475400) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[3][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(tag != -1284475400) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(tag != -1284475400) {
                  throw new IllegalStateException();
               }

               if(col >= row >> 1) {
                  if(tag != -1284475400) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[3][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(tag != -1284475400) {
                  return;
               }

               if(col <= row << 1) {
                  if(tag != -1284475400) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[3][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ad()");
      }
   }

   /**
    * Writes category 3 with the cell tests and row and column orders of buildMaskSetV, with no
    * argument rule.
    */
   void buildMaskSetP() {
      int dim = this.size;
      byte[] mask = new byte[-1095991533 * dim * (2075104854 * dim)];
      int index = 0;

      for(int row = dim * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < 1298562985 * this.size; ++row) {
         for(int col = 0; col < this.size * 1048877404; ++col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * -685332041 - 1; col >= 0; --col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][2] = mask;
      mask = new byte[246999599 * this.size * (211710527 * this.size)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][3] = mask;
   }

   /**
    * Builds category 2 in the same layout and under the same rule as buildMaskSetK. check above
    * -1386850164 fills all four slots; a smaller value stores only levels[2][0] before throwing.
    */
   void buildMaskSetQ(int check) {
      try {
         int dim = this.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  return;
               }

               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.as()");
      }
   }

   /**
    * Builds category 5 for the init methods, with the same tests as buildMaskSetE. check must be
    * below 65, and every init method passes such a value.
    */
   void buildMaskSetR(byte check) {
      try {
         int dim = this.size;
         byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check >= 65) {
                  throw new IllegalStateException();
               }

               if(col <= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         // For n = 5 this left mask covers cols 0 to 2 and the right mask built next covers cols 2
         // to 4, so column 2 belongs to both.
         this.levels[5][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(row <= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check >= 65) {
                  throw new IllegalStateException();
               }

               if(col >= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     throw new IllegalStateException();
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check >= 65) {
               return;
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check >= 65) {
                  throw new IllegalStateException();
               }

               if(row >= this.size * 796953447 / 2) {
                  if(check >= 65) {
                     return;
                  }

                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[5][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.av()");
      }
   }

   /**
    * Another instance form of the quarter-turn rule, with no checks; shape 9 with orientation 3
    * gives 0.
    */
   int rotateSideIndex(int orientation, int nodeID) {
      if(9 == nodeID) {
         ++orientation;
         orientation &= 3;
      }

      if(10 == nodeID) {
         orientation += 3;
         orientation &= 3;
      }

      if(nodeID == 11) {
         orientation += 3;
         orientation &= 3;
      }

      return orientation;
   }

   /**
    * Same checks and slot selection as drawSpriteStatic, but the mask goes to
    * Rasterizer3.drawSpriteMaskedAlt instead of drawTiledSprite. check must be below -1024259567
    * whenever shape and side length are both non-zero.
    */
   void drawScaled(int x1, int y1, int x2, int y2, int x3, int y3, int shape, int rotation, int check) {
      try {
         if(shape != 0 && this.size * 796953447 != 0) {
            if(check >= -1024259567) {
               throw new IllegalStateException();
            }

            if(this.levels != null) {
               int rotatedSide = rotateSide(this, rotation, shape, (byte)6);
               int sideVariant = this.normalizeSideChecked(shape, (byte)2);
               // As in the other draw paths, the third point is passed before the second, and the
               // side length goes with the mask.
               Rasterizer3.drawSpriteMaskedAlt(x1, y1, x3, y3, x2, y2, this.levels[sideVariant - 1][rotatedSide], this.size * 796953447, true);
               return;
            }

            if(check >= -1024259567) {
               throw new IllegalStateException();
            }
         }

         return;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.ax()");
      }
   }

   /**
    * Builds category 2 in the layout of buildMaskSetJ. check must be above -1386850164, otherwise
    * only levels[2][0] is stored before the throw.
    */
   void buildMaskSetS(int check) {
      try {
         int dim = this.size;
         byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
         int index = 0;

         for(int row = dim * 796953447 - 1; row >= 0; --row) {
            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][0] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = this.size * 796953447 - 1; row >= 0; --row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][1] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < this.size * 796953447; ++col) {
               if(check <= -1386850164) {
                  return;
               }

               if(col <= row >> 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][2] = mask;
         mask = new byte[this.size * 796953447 * (this.size * 796953447)];
         index = 0;

         for(int row = 0; row < this.size * 796953447; ++row) {
            if(check <= -1386850164) {
               throw new IllegalStateException();
            }

            for(int col = this.size * 796953447 - 1; col >= 0; --col) {
               if(check <= -1386850164) {
                  throw new IllegalStateException();
               }

               if(col >= row << 1) {
                  mask[index] = -1;
               }

               ++index;
            }
         }

         this.levels[2][3] = mask;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hn.as()");
      }
   }

   /**
    * Writes category 6 with the cell test col <= row - n/2 in the four orders of buildMaskSetZ,
    * with no argument rule.
    */
   void buildMaskSetT() {
      int dim = this.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[39074696 * dim * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < 943662483 * this.size; ++row) {
         for(int col = 0; col < 477004258 * this.size; ++col) {
            if(col <= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][0] = mask;
      mask = new byte[-1371738368 * this.size * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < -1389237406 * this.size; ++col) {
            if(col <= row - this.size * -1387076604 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * -515985270 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * -2067957262 - 1; col >= 0; --col) {
            if(col <= row - this.size * 388371815 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][3] = mask;
   }

   /**
    * Writes category 4 with the tests and orders of buildMaskSetN and no argument rule; for n = 4,
    * [4][2]'s rows hold 4, 4, 3 and 3 set cells.
    */
   void buildMaskSetU() {
      int dim = this.size;
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = dim * 796953447 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            // Both loops reversed place each partial row's gap at the right end of the stored row.
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][3] = mask;
   }

   /**
    * Writes category 3 with the tests and orders of buildMaskSetH and no argument rule; for n = 4,
    * [3][1]'s rows hold 1, 3, 4 and 4 set cells.
    */
   void buildMaskSetV() {
      int dim = this.size;
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = dim * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[3][3] = mask;
   }

   /**
    * Writes category 5's four half-tile masks with no argument rule. The split line n/2 falls into
    * both masks of each left/right and top/bottom pair.
    */
   void buildMaskSetW() {
      int dim = this.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(row <= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(row >= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][3] = mask;
   }

   /**
    * Writes category 7 with the cell test col >= row - n/2 in the four orders of buildMaskSetC,
    * with no argument rule.
    */
   void buildMaskSetX() {
      int dim = this.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * -1812587665)];
      int index = 0;

      for(int row = 0; row < 963226481 * this.size; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[7][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < -817952023 * this.size; ++col) {
            if(col >= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[7][1] = mask;
      mask = new byte[-542315898 * this.size * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * -986397394 - 1; row >= 0; --row) {
         for(int col = this.size * 696002477 - 1; col >= 0; --col) {
            if(col >= row - this.size * -273127194 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[7][2] = mask;
      mask = new byte[-971680553 * this.size * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * -1806667041 - 1; col >= 0; --col) {
            if(col >= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[7][3] = mask;
   }

   /**
    * Writes category 5 with the same tests as buildMaskSetW. For n = 4 the top mask covers rows 0
    * to 2, 12 cells, and the bottom mask rows 2 and 3, 8 cells.
    */
   void buildMaskSetY() {
      int dim = this.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(row <= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(row >= this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[5][3] = mask;
   }

   /**
    * Writes category 6 with no argument rule: plain order, rows reversed, both reversed and
    * columns reversed place the small corner at the bottom left, top left, top right and bottom
    * right.
    */
   void buildMaskSetZ() {
      int dim = this.size;
      byte[] scratch = new byte[dim * 796953447 * (dim * 796953447)];
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row - this.size * 796953447 / 2) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[6][3] = mask;
   }

   /**
    * Writes category 4 with the tests and orders of buildMaskSetN and no argument rule. For n = 4,
    * [4][0]'s stored rows hold 3, 3, 4 and 4 set cells with each gap at the right.
    */
   void buildMaskSetAA() {
      int dim = this.size;
      byte[] mask = new byte[dim * 796953447 * (dim * 796953447)];
      int index = 0;

      for(int row = dim * 796953447 - 1; row >= 0; --row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][0] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = this.size * 796953447 - 1; row >= 0; --row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][1] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = 0; col < this.size * 796953447; ++col) {
            if(col >= row >> 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][2] = mask;
      mask = new byte[this.size * 796953447 * (this.size * 796953447)];
      index = 0;

      for(int row = 0; row < this.size * 796953447; ++row) {
         for(int col = this.size * 796953447 - 1; col >= 0; --col) {
            if(col <= row << 1) {
               mask[index] = -1;
            }

            ++index;
         }
      }

      this.levels[4][3] = mask;
   }
}
