/*
 * Defines thirteen fixed Category2 instances, each built from an id and zero or more StateHolder
 * entries, plus three methods that each return a fresh array of all thirteen in one fixed order.
 * The Flagged getters derive their results from the stored, scaled id. Static helpers interpolate
 * between two Position2 values, measure a string and call a comparator.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Category2 implements Flagged {
   static final Category2 DEFAULT = new Category2("", 0, StateHolder.INSTANCE_D, StateHolder.INSTANCE_A);
   static final Category2 SECONDARY = new Category2("", 1, StateHolder.INSTANCE_C, StateHolder.INSTANCE_D, StateHolder.INSTANCE_A);
   public static final Category2 PRIMARY = new Category2("", 2, StateHolder.INSTANCE_C, StateHolder.INSTANCE_B, StateHolder.INSTANCE_D);
   static final Category2 ALT_A = new Category2("", 3, StateHolder.INSTANCE_C);
   static final Category2 EMPTY = new Category2("", 4);
   static final Category2 ALT_B = new Category2("", 5, StateHolder.INSTANCE_C, StateHolder.INSTANCE_D);
   static final Category2 ALT_C = new Category2("", 6, StateHolder.INSTANCE_D);
   static final Category2 ALT_D = new Category2("", 8, StateHolder.INSTANCE_C, StateHolder.INSTANCE_D);
   static final Category2 ALT_E = new Category2("", 9, StateHolder.INSTANCE_C, StateHolder.INSTANCE_B);
   static final Category2 ALT_F = new Category2("", 10, StateHolder.INSTANCE_C);
   static final Category2 ALT_G = new Category2("", 11, StateHolder.INSTANCE_C);
   static final Category2 ALT_H = new Category2("", 12, StateHolder.INSTANCE_C, StateHolder.INSTANCE_D);
   static final Category2 ALT_I = new Category2("", 13, StateHolder.INSTANCE_C);
   /**
    * Holds the StateHolder entries given at construction; as a HashSet it drops duplicates.
    */
   final Set types = new HashSet();
   /**
    * Holds the id times a fixed constant rather than the raw id; the ids in use run from 0 to 13,
    * skipping 7.
    */
   final int ordinal;

   static {
      cachedValues((byte)1);
   }

   Category2(String name, int id) {
      this.ordinal = id * 1613801837;
   }

   Category2(String name, int id, StateHolder... states) {
      this.ordinal = id * 1613801837;

      for(int i = 0; i < states.length; ++i) {
         this.types.add(states[i]);
      }

   }

   static Category2[] cachedValues(byte unused) {
	   try {
		   return new Category2[]{ALT_D, ALT_I, EMPTY, SECONDARY, ALT_F, ALT_A, PRIMARY, ALT_G, ALT_C, ALT_B, ALT_H, ALT_E, DEFAULT};
	   } catch (RuntimeException e) {
		   throw MapRegion3.wrapException(e, "yr.ax()");
	   }
   }

   static Category2[] values() {
      return new Category2[]{ALT_D, ALT_I, EMPTY, SECONDARY, ALT_F, ALT_A, PRIMARY, ALT_G, ALT_C, ALT_B, ALT_H, ALT_E, DEFAULT};
   }

   static Category2[] valuesList() {
      return new Category2[]{ALT_D, ALT_I, EMPTY, SECONDARY, ALT_F, ALT_A, PRIMARY, ALT_G, ALT_C, ALT_B, ALT_H, ALT_E, DEFAULT};
   }

   static void interpolatePosition(Position2 from, Position2 to, float progress, Position2 target, int guard) {
	   try {
		   progress = MathUtils3.clamp(0.0F, 1.0F, progress, -2059945125);
		   int deltaX = to.getX(-21628803) - from.getX(1553130236);
		   int deltaZ = to.getZRaw((short)27075) - from.getZRaw((short)32370);
		   // X and Z move linearly and truncate toward zero: x from 100 to 110 at progress 0.25
		   // gives 100 + (int)2.5 = 102.
		   target.setXZAt(from.getX(276569990) + (int)((float)deltaX * progress), from.getZRaw((short)24086) + (int)((float)deltaZ * progress), (byte)3);
		   int start = from.getPlaneRaw(1043287430);
		   // The masked difference lies in 0..2047: from plane 2000 to 100 it is (100 - 2000) &
		   // 2047 = 148, a forward step across the wrap.
		   int delta = to.getPlaneRaw(-619563333) - start & 2047;
		   // Take the shorter way around the 2048-step circle
		   if (delta > 1024) {
			   // Only reached when the difference needs flipping; the IllegalStateException thrown
			   // here is wrapped by the catch below.
			   if (guard <= 1830965592) {
				   throw new IllegalStateException();
			   }

			   // From 100 to 2000 the difference 1900 becomes -(2048 - 1900) = -148, so progress
			   // 0.5 steps -74 to plane 26.
			   delta = -(2048 - delta);
		   }

		   int step = (int)((float)delta * progress);
		   Position2.setPlane(target, from.getPlaneRaw(372342887) + step, (byte)27);
	   } catch (RuntimeException e) {
		   throw MapRegion3.wrapException(e, "yr.ax()");
	   }
   }

   public static int lengthPlusOne(String text, byte unused) {
	   try {
		   return text.length() + 1;
	   } catch (RuntimeException e) {
		   throw MapRegion3.wrapException(e, "yr.bh()");
	   }
   }

   public static int compareByComparator(NodeComparator2 comparator, Object first, Object second) {
      if (comparator == null) {
         comparator.compareNodes(first, first);
      }

      // Both arguments are cast to Node2, so an argument of another type throws
      // ClassCastException.
      return comparator.compareWithFlag((Node2)first, (Node2)second, -2135590299);
   }

   /**
    * Same formula as getValueAlt. TypeLookup.findByCode matches on this value.
    */
   @Override
   public int getCode(byte unused) {
	   try {
		   return -735000475 * this.ordinal;
	   } catch (RuntimeException e) {
		   throw MapRegion3.wrapException(e, "yr.ao()");
	   }
   }

   @Override
   public int getValueAlt() {
      return -735000475 * this.ordinal;
   }

   /**
    * Uses a different multiplier than getCode and getValueAlt, so its result generally differs
    * from theirs.
    */
   @Override
   public int getIntValue() {
      return 1516704937 * this.ordinal;
   }
}
