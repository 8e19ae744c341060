package unnamed;

/**
 * Fixed instances for levels 0 to 13, each keeping its level times a constant.
 */
public class StateKind {
   public final int level;

   static final StateKind ZERO = new StateKind(0);
   static final StateKind ONE = new StateKind(1);
   static final StateKind TWO = new StateKind(2);
   public static final StateKind THREE = new StateKind(3);
   static final StateKind FOUR = new StateKind(4);
   public static final StateKind FIVE = new StateKind(5);
   static final StateKind SIX = new StateKind(6);
   static final StateKind SEVEN = new StateKind(7);
   static final StateKind EIGHT = new StateKind(8);
   static final StateKind NINE = new StateKind(9);
   static final StateKind TEN = new StateKind(10);
   public static final StateKind ELEVEN = new StateKind(11);
   static final StateKind TWELVE = new StateKind(12);
   static final StateKind THIRTEEN = new StateKind(13);
   // SlotTable maps its seven slots, in order, to these; the code shows no other levels for them.
   static final StateKind ALPHA = ZERO;
   static final StateKind BETA = ONE;
   static final StateKind GAMMA = TWO;
   static final StateKind DELTA = THREE;
   static final StateKind EPSILON = FOUR;
   static final StateKind ZETA = FIVE;
   static final StateKind ETA = SIX;
   /** Whether the definitions were last loaded for a members world; changing it flushes them. */
   static boolean enabled;
   static int lastIndex;
   static int lastCount;
   static final int UNIT = 1;

   StateKind(int level) {
      // Callers reading level get this product, not the constructor argument.
      this.level = level * 1763643085;
   }

   public static void setCounter(Link player, int count) {
      if (player == null) {
         player.refresh();
      }

      // A count below 1 leaves the player's counter unchanged.
      if (count >= 1) {
         player.counter = count * 1995221947;
      }
   }

   static void setTable(Bitmap2[] table, int offset) {
      try {
         // OverlayRenderer.icons now refers to the same array, so later changes to the array show
         // through it. The offset argument is unused.
         OverlayRenderer.icons = table;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "pk.ai()");
      }
   }
}
