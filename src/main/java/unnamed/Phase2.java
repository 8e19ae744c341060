/*
 * Fixed set of seven phase constants, ordinals 0 to 6 with weights 1, 1, 2, 2, 3, 3, 4, each
 * stored multiplied by a constant.
 */
package unnamed;

public class Phase2 {
   static boolean verbose;
   static final Phase2 phaseInit = new Phase2(0, 1);
   static final Phase2 phaseLoad = new Phase2(1, 1);
   static final Phase2 phaseRun = new Phase2(2, 2);
   static final Phase2 phaseSync = new Phase2(3, 2);
   public static final Phase2 phaseReady = new Phase2(4, 3);
   static final Phase2 phaseWait = new Phase2(5, 3);
   public static final Phase2 phaseDone = new Phase2(6, 4);
   final int ordinal;
   public final int weight;

   Phase2(int ordinal, int weight) {
      this.ordinal = ordinal * -1517112863;
      this.weight = weight * 842791067;
   }

   public static int nextId(int flag) {
      try {
         return Scene.stackIndex * 1017035227 + 1;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yn.ax(" + ')');
      }
   }

   public static int computeDelta(BoundsBox2 bounds) {
      // Difference of the box's scaled centre and half-extent on the x axis.
      return bounds.centerX * -144413859 - bounds.halfX * -1041850057;
   }

   public static void enqueue(SceneRegistry registry, Element2 element) {
      // Adds the element to the registry's removed collection; nothing is removed here.
      registry.removed.add(element);
   }
}
