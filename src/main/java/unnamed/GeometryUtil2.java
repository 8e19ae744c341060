/*
 * Static integer geometry helpers: tests for whether two line segments cross, a two-edge range
 * test on a point, integer linear interpolation and a near-zero check for floats. The segment
 * tests hold each segment as a line y = m·x + b, with m and b as longs scaled by 2^15. They solve
 * for the x where the two lines meet and accept that point only when it lies inside both segments'
 * x and y extents. Several methods are copies with identical bodies, differing at most in
 * constants passed to other classes. readLayerData decodes one block from a PacketBuffer4 into a
 * FilterBank, reading fields in a fixed order that must match the stream.
 */
package unnamed;

public class GeometryUtil2 {
   static Object[] sharedBuffer;
   /**
    * Equals the 15-bit shift and the 32768 = 2^15 scale that the segment tests write as literals.
    */
   static final int PRECISION_BITS = 15;
   static final int FIELD_COUNT = 3;
   /**
    * Exactly 1/1024; the near-zero checks compare against it with strict bounds.
    */
   static final float EPSILON = 0.0009765625F;

   /**
    * Returns true when (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) meet at the point found by the
    * fixed-point solve; parallel segments, including overlapping collinear ones, return false.
    * Example: (0,0)-(4,4) against (0,4)-(4,0) gives slopes 32768 and -32768 and intercepts 0 and
    * 131072. Then crossX = -((0-131072)/65536) = 2 and crossY = (2·-32768 + 131072) >> 15 = 2,
    * inside both boxes, so true.
    */
   public static boolean segmentsIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      // Slopes in fixed point with 15 fraction bits, clamped for vertical segments
      long slope1;
      if(x2 != x1) {
         // The long division truncates toward zero; clamping to ±2^30 keeps steep slopes from
         // short runs bounded, so the later slope-times-coordinate products stay within long range
         // for any int inputs.
         slope1 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y2 - y1) << 15) / (long)(x2 - x1)));
      } else if(y1 > y2) {
         // A vertical segment takes the clamp limit, signed by its y direction, so it behaves as a
         // very steep line through x1; a zero-length segment takes +2^30.
         slope1 = -1073741824L;
      } else {
         slope1 = 1073741824L;
      }

      long slope2;
      if(x3 != x4) {
         slope2 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y4 - y3) << 15) / (long)(x4 - x3)));
      } else if(y3 > y4) {
         slope2 = -1073741824L;
      } else {
         slope2 = 1073741824L;
      }

      // Equal fixed-point slopes also catch lines whose real slopes differ by less than 1/32768,
      // and two vertical segments running the same y direction.
      if(slope1 == slope2) {
         return false;
      } else {
         // Both intercepts are b = y − m·x held at the same 2^15 scale as the slopes.
         long intercept1 = (long)y1 * 32768L - slope1 * (long)x1;
         long intercept2 = (long)y3 * 32768L - (long)x3 * slope2;
         // Solving m1·x + b1 = m2·x + b2 gives x = (b2 − b1)/(m1 − m2); the scale cancels, the
         // division truncates toward zero and the result is narrowed to int.
         int crossX = -((int)((intercept1 - intercept2) / (slope1 - slope2)));
         // Rejects early when the crossing lies outside either segment's x extent; both ends are
         // included.
         if(Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX && Math.min(x3, x4) <= crossX && Math.max(x3, x4) >= crossX) {
            long crossY;
            // The y value is evaluated on the flatter line, so the rounding already in crossX is
            // multiplied by the smaller slope and shifts y least; on equal magnitudes the second
            // line is used.
            if(Math.abs(slope1) < Math.abs(slope2)) {
               // The >> 15 is an arithmetic shift, so the scaled y is floored toward negative
               // infinity rather than truncated.
               crossY = (long)crossX * slope1 + intercept1 >> 15;
            } else {
               crossY = (long)crossX * slope2 + intercept2 >> 15;
            }

            // The crossing counts only if both segments' y extents contain it, ends included.
            if(Math.min(y1, y2) <= crossY && Math.max(y1, y2) >= crossY && Math.min(y3, y4) <= crossY && Math.max(y3, y4) >= crossY) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Always throws, so no instance can be created; every member is reached statically.
    */
   GeometryUtil2() throws Throwable {
      throw new Error();
   }

   /**
    * Same computation and results as segmentsIntersect; the final y test is returned directly.
    */
   public static boolean segmentsIntersectAlt(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      long slope1;
      if(x2 != x1) {
         slope1 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y2 - y1) << 15) / (long)(x2 - x1)));
      } else if(y1 > y2) {
         slope1 = -1073741824L;
      } else {
         slope1 = 1073741824L;
      }

      long slope2;
      if(x3 != x4) {
         slope2 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y4 - y3) << 15) / (long)(x4 - x3)));
      } else if(y3 > y4) {
         slope2 = -1073741824L;
      } else {
         slope2 = 1073741824L;
      }

      if(slope1 == slope2) {
         return false;
      } else {
         long intercept1 = (long)y1 * 32768L - slope1 * (long)x1;
         long intercept2 = (long)y3 * 32768L - (long)x3 * slope2;
         int crossX = -((int)((intercept1 - intercept2) / (slope1 - slope2)));
         if(Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX && Math.min(x3, x4) <= crossX && Math.max(x3, x4) >= crossX) {
            long crossY;
            if(Math.abs(slope1) < Math.abs(slope2)) {
               crossY = (long)crossX * slope1 + intercept1 >> 15;
            } else {
               crossY = (long)crossX * slope2 + intercept2 >> 15;
            }

            return Math.min(y1, y2) <= crossY && Math.max(y1, y2) >= crossY && Math.min(y3, y4) <= crossY && Math.max(y3, y4) >= crossY;
         } else {
            return false;
         }
      }
   }

   /**
    * Passes when the value TextFormatter.mixValues gives for the point's offset from (x1,y1)
    * against edge (x1,y1)-(x2,y2) lies between 0 and the value it gives for that edge with itself.
    * The same must then hold for the point's offset from (x2,y2) against edge (x2,y2)-(x3,y3). The
    * second edge is not examined when the first fails.
    */
   public static boolean pointBetweenEdges(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3) {
      int edgeX1 = x2 - x1;
      int edgeY1 = y2 - y1;
      int projection1 = TextFormatter.mixValues(edgeX1, edgeY1, px - x1, py - y1, 1501898237);
      int lengthSquared1 = TextFormatter.mixValues(edgeX1, edgeY1, edgeX1, edgeY1, -519959541);
      if(projection1 >= 0 && projection1 <= lengthSquared1) {
         int edgeX2 = x3 - x2;
         int edgeY2 = y3 - y2;
         int projection2 = TextFormatter.mixValues(edgeX2, edgeY2, px - x2, py - y2, 233674627);
         int lengthSquared2 = TextFormatter.mixValues(edgeX2, edgeY2, edgeX2, edgeY2, -610637880);
         // Both bounds are inclusive.
         return projection2 >= 0 && projection2 <= lengthSquared2;
      } else {
         return false;
      }
   }

   /**
    * Same computation and results as segmentsIntersect.
    */
   public static boolean segmentsIntersectTwo(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      long slope1;
      if(x2 != x1) {
         slope1 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y2 - y1) << 15) / (long)(x2 - x1)));
      } else if(y1 > y2) {
         slope1 = -1073741824L;
      } else {
         slope1 = 1073741824L;
      }

      long slope2;
      if(x3 != x4) {
         slope2 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y4 - y3) << 15) / (long)(x4 - x3)));
      } else if(y3 > y4) {
         slope2 = -1073741824L;
      } else {
         slope2 = 1073741824L;
      }

      if(slope1 == slope2) {
         return false;
      } else {
         long intercept1 = (long)y1 * 32768L - slope1 * (long)x1;
         long intercept2 = (long)y3 * 32768L - (long)x3 * slope2;
         int crossX = -((int)((intercept1 - intercept2) / (slope1 - slope2)));
         if(Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX && Math.min(x3, x4) <= crossX && Math.max(x3, x4) >= crossX) {
            long crossY;
            if(Math.abs(slope1) < Math.abs(slope2)) {
               crossY = (long)crossX * slope1 + intercept1 >> 15;
            } else {
               crossY = (long)crossX * slope2 + intercept2 >> 15;
            }

            return Math.min(y1, y2) <= crossY && Math.max(y1, y2) >= crossY && Math.min(y3, y4) <= crossY && Math.max(y3, y4) >= crossY;
         } else {
            return false;
         }
      }
   }

   /**
    * Returns ax·bx + ay·by, the dot product of the two vectors, in int arithmetic that wraps on
    * overflow; for example (3,4) with (3,4) gives 25.
    */
   static int crossTerm(int ax, int ay, int bx, int by) {
      return ay * by + ax * bx;
   }

   /**
    * Same test as pointBetweenEdges; only the last argument passed to mixValues differs.
    */
   public static boolean pointBetweenEdgesAlt(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3) {
      int edgeX1 = x2 - x1;
      int edgeY1 = y2 - y1;
      int projection1 = TextFormatter.mixValues(edgeX1, edgeY1, px - x1, py - y1, -532176534);
      int lengthSquared1 = TextFormatter.mixValues(edgeX1, edgeY1, edgeX1, edgeY1, -559898258);
      if(projection1 >= 0 && projection1 <= lengthSquared1) {
         int edgeX2 = x3 - x2;
         int edgeY2 = y3 - y2;
         int projection2 = TextFormatter.mixValues(edgeX2, edgeY2, px - x2, py - y2, 720254411);
         int lengthSquared2 = TextFormatter.mixValues(edgeX2, edgeY2, edgeX2, edgeY2, 1587191148);
         return projection2 >= 0 && projection2 <= lengthSquared2;
      } else {
         return false;
      }
   }

   /**
    * Same computation and results as segmentsIntersect.
    */
   public static boolean segmentsIntersectThree(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      long slope1;
      if(x2 != x1) {
         slope1 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y2 - y1) << 15) / (long)(x2 - x1)));
      } else if(y1 > y2) {
         slope1 = -1073741824L;
      } else {
         slope1 = 1073741824L;
      }

      long slope2;
      if(x3 != x4) {
         slope2 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y4 - y3) << 15) / (long)(x4 - x3)));
      } else if(y3 > y4) {
         slope2 = -1073741824L;
      } else {
         slope2 = 1073741824L;
      }

      if(slope1 == slope2) {
         return false;
      } else {
         long intercept1 = (long)y1 * 32768L - slope1 * (long)x1;
         long intercept2 = (long)y3 * 32768L - (long)x3 * slope2;
         int crossX = -((int)((intercept1 - intercept2) / (slope1 - slope2)));
         if(Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX && Math.min(x3, x4) <= crossX && Math.max(x3, x4) >= crossX) {
            long crossY;
            if(Math.abs(slope1) < Math.abs(slope2)) {
               crossY = (long)crossX * slope1 + intercept1 >> 15;
            } else {
               crossY = (long)crossX * slope2 + intercept2 >> 15;
            }

            return Math.min(y1, y2) <= crossY && Math.max(y1, y2) >= crossY && Math.min(y3, y4) <= crossY && Math.max(y3, y4) >= crossY;
         } else {
            return false;
         }
      }
   }

   /**
    * Moves from from toward to by fraction t and truncates the float offset toward zero. From 10
    * to 13 with t 0.5 gives 10 + (int)1.5 = 11, while from 10 to 7 gives 10 + (int)-1.5 = 9. A t
    * outside 0..1 extrapolates.
    */
   public static int lerpInt(int from, int to, float t) {
      return from + (int)(t * (float)(to - from));
   }

   /**
    * Identical to lerpInt.
    */
   public static int lerpIntAlt(int from, int to, float t) {
      return from + (int)(t * (float)(to - from));
   }

   /**
    * Identical to lerpInt.
    */
   public static int lerpIntTwo(int from, int to, float t) {
      return from + (int)(t * (float)(to - from));
   }

   /**
    * True only strictly inside (−1/1024, 1/1024); exactly ±1/1024 and NaN give false.
    */
   static boolean isNearZero(float value) {
      return value < EPSILON && value > -EPSILON;
   }

   /**
    * Identical to isNearZero.
    */
   static boolean isNearZeroAlt(float value) {
      return value < EPSILON && value > -EPSILON;
   }

   /**
    * Same test as pointBetweenEdges; only the last argument passed to mixValues differs.
    */
   public static boolean pointBetweenEdgesTwo(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3) {
      int edgeX1 = x2 - x1;
      int edgeY1 = y2 - y1;
      int projection1 = TextFormatter.mixValues(edgeX1, edgeY1, px - x1, py - y1, 1347536645);
      int lengthSquared1 = TextFormatter.mixValues(edgeX1, edgeY1, edgeX1, edgeY1, -306134568);
      if(projection1 >= 0 && projection1 <= lengthSquared1) {
         int edgeX2 = x3 - x2;
         int edgeY2 = y3 - y2;
         int projection2 = TextFormatter.mixValues(edgeX2, edgeY2, px - x2, py - y2, 821820465);
         int lengthSquared2 = TextFormatter.mixValues(edgeX2, edgeY2, edgeX2, edgeY2, 1363343392);
         return projection2 >= 0 && projection2 <= lengthSquared2;
      } else {
         return false;
      }
   }

   /**
    * Same computation and results as segmentsIntersect.
    */
   public static boolean segmentsIntersectFour(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      long slope1;
      if(x2 != x1) {
         slope1 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y2 - y1) << 15) / (long)(x2 - x1)));
      } else if(y1 > y2) {
         slope1 = -1073741824L;
      } else {
         slope1 = 1073741824L;
      }

      long slope2;
      if(x3 != x4) {
         slope2 = Math.min(1073741824L, Math.max(-1073741824L, ((long)(y4 - y3) << 15) / (long)(x4 - x3)));
      } else if(y3 > y4) {
         slope2 = -1073741824L;
      } else {
         slope2 = 1073741824L;
      }

      if(slope1 == slope2) {
         return false;
      } else {
         long intercept1 = (long)y1 * 32768L - slope1 * (long)x1;
         long intercept2 = (long)y3 * 32768L - (long)x3 * slope2;
         int crossX = -((int)((intercept1 - intercept2) / (slope1 - slope2)));
         if(Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX && Math.min(x3, x4) <= crossX && Math.max(x3, x4) >= crossX) {
            long crossY;
            if(Math.abs(slope1) < Math.abs(slope2)) {
               crossY = (long)crossX * slope1 + intercept1 >> 15;
            } else {
               crossY = (long)crossX * slope2 + intercept2 >> 15;
            }

            return Math.min(y1, y2) <= crossY && Math.max(y1, y2) >= crossY && Math.min(y3, y4) <= crossY && Math.max(y3, y4) >= crossY;
         } else {
            return false;
         }
      }
   }

   /**
    * Identical to crossTerm.
    */
   static int crossTermAlt(int ax, int ay, int bx, int by) {
      return ay * by + ax * bx;
   }

   /**
    * Reads one count byte and, if it is non-zero, two 16-bit levels, a mask byte, first frequency
    * and damping pairs, any second pairs the mask selects, and then envelope points when needed.
    * Changing this order misaligns every later read from the buffer.
    */
   public static void readLayerData(FilterBank bank, PacketBuffer4 buffer, ToneEnvelope envelope) {
      if(bank == null) {
         bank.readAlternate(buffer, envelope);
      }

      // The high nibble is channel 0's entry count and the low nibble channel 1's, each 0..15; for
      // example 0x32 gives 3 and 2.
      int counts = buffer.readUnsignedByteRaw(1761078100);
      bank.orders[0] = counts >> 4;
      bank.orders[1] = counts & 15;
      // A zero byte means both counts are zero, and no further bytes of the block are read.
      if(counts != 0) {
         bank.levels[0] = buffer.readUnsignedShortRaw(-284563019);
         bank.levels[1] = buffer.readUnsignedShortRaw(-284563019);
         int mask = buffer.readUnsignedByteRaw(1841689516);

         // Every first pair for both channels is read before any second pair, so the stream must
         // hold them in that order.
         for(int channel = 0; channel < 2; ++channel) {
            for(int index = 0; index < bank.orders[channel]; ++index) {
               bank.freqTable[channel][0][index] = buffer.readUnsignedShortRaw(-284563019);
               bank.dampTable[channel][0][index] = buffer.readUnsignedShortRaw(-284563019);
            }
         }

         for(int channel = 0; channel < 2; ++channel) {
            // The mask bit tested is channel·4 + index; for example channel 1, index 2 tests bit 6
            // (0x40).
            for(int index = 0; index < bank.orders[channel]; ++index) {
               // The first pair is kept so an unflagged entry can copy it into the second slot.
               int freq = bank.freqTable[channel][0][index];
               int damp = bank.dampTable[channel][0][index];
               // A set mask bit means a separate second value follows, else the first is reused
               if((mask & 1 << channel * 4 << index) != 0) {
                  bank.freqTable[channel][1][index] = buffer.readUnsignedShortRaw(-284563019);
                  bank.dampTable[channel][1][index] = buffer.readUnsignedShortRaw(-284563019);
               } else {
                  bank.freqTable[channel][1][index] = freq;
                  bank.dampTable[channel][1][index] = damp;
               }
            }
         }

         // Envelope points are read only when some second pair was flagged or the two levels
         // differ.
         if(mask != 0 || bank.levels[1] != bank.levels[0]) {
            envelope.readPoints(buffer);
         }
      } else {
         // With no entries, both levels are zeroed; the frequency and damping tables keep what
         // they held before.
         bank.levels[1] = 0;
         bank.levels[0] = 0;
      }

   }

   /**
    * Writes position.localY, scaled by a constant.
    */
   public static void setAlphaField(Position2 position, int value) {
      if(position == null) {
         position.translateAll(value, value, value, value);
      }

      // The product is computed in 32-bit int and wraps on overflow.
      position.localY = value * -184451311;
   }
}
