/*
 * Converts between radians and a 14-bit angle unit of 16384 steps per turn, and reads sine and
 * cosine by masking the angle into that range. The static block fills int tables scaled by 65536
 * and float tables, then points all four table fields at RuneLite's Perspective arrays, so every
 * lookup reads those shared arrays. Several methods compute the same result under different names.
 * The rest hand off to other classes: a sample-rate setter, a per-actor scene update, a recursive
 * tree clear and a model render.
 */
package unnamed;

import net.runelite.api.Perspective;

public class AngleTable {
   static final int ANGLE_BITS = 14;
   public static final int SCALE_SHIFT = 3;
   public static final int ANGLE_MASK = 16383;
   static final int SCALE = 65536;
   static final long LOW_BITS_MASK = 4095L;

   static int[] sine;
   static int[] cosine;
   public static float[] sineF;
   public static float[] cosineF;

   /**
    * Returns false when bit bitIndex of value is clear. When it is set, it returns true only if
    * passCount exceeds the fixed limit; otherwise an IllegalStateException is thrown and rethrown
    * through MapRegion3.wrapException.
    */
   public static boolean checkAngleBits(int value, int bitIndex, int passCount) {
      if ((value >> bitIndex & 1) != 0) {
         if (passCount > 1120609249) {
            return true;
         }
         try {
            throw new IllegalStateException();
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "go.ax()");
         }
      }
      return false;
   }

   AngleTable() throws Throwable {
      throw new Error();
   }

   public static int sineFast(int angle) {
      // Masking with 0x3FFF wraps any int, negatives included, into 0..16383, so 16384 reads the
      // same entry as 0.
      return sine[angle & 0x3FFF];
   }

   public static int sineTable(int angle) {
      return sine[angle & 0x3FFF];
   }

   public static ScriptOp[] getScriptOps(int __dummy) {
      try {
         return new ScriptOp[]{ScriptOp.OP_FIRST, ScriptOp.OP_SECOND, ScriptOp.OP_THIRD, ScriptOp.OP_FOURTH, ScriptOp.OP_FIFTH, ScriptOp.OP_SIXTH, ScriptOp.OP_SEVENTH, ScriptOp.OP_EIGHTH, ScriptOp.OP_NINTH, ScriptOp.OP_TENTH, ScriptOp.OP_ELEVENTH, ScriptOp.OP_TWELFTH, ScriptOp.OP_THIRTEENTH, ScriptOp.OP_FOURTEENTH, ScriptOp.OP_FIFTEENTH, ScriptOp.OP_SIXTEENTH};
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "go.ax()");
      }
   }

   public static int angleFromRadians(double angle) {
      // The factor is the reciprocal of the per-step radians used in the static block, so π/2
      // gives about 4096. The cast truncates toward zero before masking, so -0.0001 gives 0 while
      // -0.001 gives -2 and wraps to 16382.
      return (int)(angle * 2607.5945876176133D) & 0x3FFF;
   }

   public static int sineMasked(int angle) {
      return sine[angle & 0x3FFF];
   }

   public static int atan2Angle(int dy, int dx) {
      // Rounds instead of truncating. atan2 ranges over -π..π, so negative results wrap: dy=-1,
      // dx=0 gives -4096, which masks to 12288.
      return (int)Math.round(Math.atan2((double)dy, (double)dx) * 2607.5945876176133D) & 0x3FFF;
   }

   static {
      sine = new int[16384];
      cosine = new int[16384];
      sineF = new float[16384];
      cosineF = new float[16384];

      for (int i = 0; i < 16384; ++i) {
         // Step i covers 2π/16384 radians, and int entries are truncated after scaling by 65536,
         // so entry 4096 of sine is about 65536.
         double radians = (double)i * 3.834951969714103E-4D;
         sine[i] = (int)(Math.sin(radians) * 65536.0D);
         cosine[i] = (int)(Math.cos(radians) * 65536.0D);
         sineF[i] = (float)Math.sin(radians);
         cosineF[i] = (float)Math.cos(radians);
      }

      // The computed tables are replaced by the shared RuneLite ones.
      sine = Perspective.SINE14;
      cosine = Perspective.COSINE14;
      sineF = Perspective.SINEF14;
      cosineF = Perspective.COSINEF14;
   }

   public static int angleFromDoubleAlt(double radians) {
      return (int)(radians * 2607.5945876176133D) & 0x3FFF;
   }

   public static int sineLookup(int angle) {
      return sine[angle & 0x3FFF];
   }

   public static int cosineLookup(int angle) {
      return cosine[angle & 0x3FFF];
   }

   public static int angleFromDouble(double radians) {
      return (int)(radians * 2607.5945876176133D) & 0x3FFF;
   }

   public static float angleToRadians(int angle) {
      // Masks first, so out-of-range angles wrap; 4096 gives about 1.5708, matching
      // angleFromRadians up to float precision.
      return (float)((float)(angle & 0x3FFF) * 3.834951969714103E-4D);
   }

   /**
    * Accepts a sampleRate from 8000 to 48000 inclusive, then stores it, the cache flag and the
    * frame counter in static fields of other classes, multiplying the ints by fixed keys. Any
    * other rate raises IllegalArgumentException, and a last argument at or above the fixed limit
    * raises IllegalStateException. Both leave through MapRegion3.wrapException.
    */
   public static final void setSampleRate(int sampleRate, boolean cacheEnabled, int frameCounter, int __dummy) {
      try {
         if (sampleRate >= 8000) {
            if (__dummy >= 1802108485) {
               throw new IllegalStateException();
            }
            if (sampleRate <= 48000) {
               IndexedPriorityQueue.instanceCount = sampleRate * 976371409;
               TextureMaskSet.cacheEnabled = cacheEnabled;
               Collider.frameCounter = frameCounter * -1369108875;
               return;
            }
            if (__dummy >= 1802108485) {
               throw new IllegalStateException();
            }
         }
         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "go.ax()");
      }
   }

   public static int atan2AngleAlt(int dy, int dx) {
      return (int)Math.round(Math.atan2((double)dy, (double)dx) * 2607.5945876176133D) & 0x3FFF;
   }

   public static int sineWrapped(int angle) {
      return sine[angle & 0x3FFF];
   }

   public static int atan2AngleRounded(int dy, int dx) {
      return (int)Math.round(Math.atan2((double)dy, (double)dx) * 2607.5945876176133D) & 0x3FFF;
   }

   static final void updateScene(WorldView2 worldView, Actor3 actor, int delta, byte __dummy) {
      // prepare runs outside the try, so its exceptions are not wrapped. The remaining steps run
      // in this fixed order on the same world view and actor.
      Actor3.prepare(worldView, actor, delta);
      try {
         MapRegion5.handleInteraction(worldView, actor, 1543160836);
         WidgetState state = actor.state;
         int frameTime = client.frameTime;
         Actor3.finish(worldView, actor);
         BoundedArea.processMovement(worldView, actor, 492370035);
         Interpolation2.blend(worldView, actor, 1991020749);
         Actor3.apply(worldView, actor, delta);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "go.bp()");
      }
   }

   /**
    * Only a node whose decoded type is 0 walks its child index range. It recurses into each
    * non-null child whose decoded uid equals this node's decoded childIndex, and only then clears
    * this node's own slot.
    */
   static void clearChildren(ByteStream node, ByteStream tree, byte depth) {
      try {
         if (node.type * 31744659 == 0) {
            for(int childIndex = node.firstChildIndex * -533887235; childIndex <= node.lastChildIndex * 1589411981; ++childIndex) {
               if (depth >= 5) {
                  throw new IllegalStateException();
               }

               ByteStream childNode = tree.children[childIndex];
               if (childNode != null && node.childIndex * 2057272963 == childNode.uid * -2060351355) {
                  if (depth >= 5) {
                     throw new IllegalStateException();
                  }

                  // Passing -119 keeps the depth checks, which throw at 5 or more, from firing in
                  // nested calls.
                  clearChildren(childNode, tree, (byte)-119);
               }
            }
         }

         tree.children[node.childIndex * 2057272963] = null;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "go.cq()");
      }
   }

   public static void refreshView(Model2 model, NodeList nodeList, int refreshMode) {
      if (model == null) {
         model.renderDefault(nodeList, refreshMode);
      }
      model.render(SceneRenderer3.DEFAULT, nodeList, refreshMode);
   }
}
