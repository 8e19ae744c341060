/*
 * Tracks a range between two ByteStream nodes and records whether a node and positions hit its
 * start or matched its end. A range is set by initRange or one of the setRange or assignRange
 * methods, which store both nodes and the scaled offsets and zero the count and the done flag.
 * tryHit, tryMatch and their variants then compare a node by identity with startNode or endNode
 * and store the given positions. Int fields are stored times one constant and read back through
 * getters that multiply by another, so they should be read through the getters. The reset methods
 * return the current node, hit and match fields to their starting values, and releaseIfUnused
 * drops both nodes once the decoded count is zero.
 */
package unnamed;

public class HighlightState {
   /**
    * Kept scaled: each decrement subtracts 1106424715 and reads multiply by 1789731805, so a zero
    * count is zero in both forms.
    */
   int refCount;
   ByteStream startNode = null;
   ByteStream endNode = null;
   /**
    * Written times -5645491 by the range setters and read times 1970460037 by the start-offset
    * getters.
    */
   int startOffset = 0;
   /**
    * Written times -790560495 by the range setters and read times 993923057 by getEndOffset and
    * getEndOffsetAlt.
    */
   int endOffset = 0;
   boolean done = false;
   ByteStream currentNode = null;
   boolean matched = false;
   /**
    * Equals what storing a start of -1 gives, since tryMatch stores start * 2143806401 and -1 *
    * 2143806401 = -2143806401; the reset methods write the same value.
    */
   int matchStart = -2143806401;
   /**
    * Likewise -1 * 1215592925, the value tryMatch would store for an end of -1.
    */
   int matchEnd = -1215592925;
   boolean hit = false;
   /**
    * tryHit stores start * -98819635, so 98819635 is what a start of -1 gives; hitEnd's 463660563
    * is -1 * -463660563 in the same way.
    */
   int hitStart = 98819635;
   int hitEnd = 463660563;

   /**
    * Works like tryMatch without its guard threshold: on an identity match with endNode it stores
    * both positions scaled and returns true, otherwise it changes nothing and returns false.
    */
   public static boolean acceptEnd(HighlightState state, ByteStream node, int start, int end) {
      if(state == null) {
         state.getMatchStart(start);
      }

      // Compares references, so an equal but distinct ByteStream does not match.
      if(node == state.endNode) {
         state.matched = true;
         state.matchStart = start * 2143806401;
         state.matchEnd = end * 1215592925;
         return true;
      } else {
         return false;
      }
   }

   public static boolean checkDone(HighlightState state, byte guard) {
      if(state == null) {
         state.isDone(guard);
      }

      try {
         return state.done;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ak()");
      }
   }

   public static boolean isDoneFlag(HighlightState state) {
      return state.done;
   }

   /**
    * Only this method sets done to true; the range setters set it back to false.
    */
   public static void markDone(HighlightState state, byte guard) {
      if(state == null) {
         state.resetMatch(guard);
         return;
      }

      try {
         state.done = true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ar()");
      }
   }

   public static boolean isMatchedStatic(HighlightState state) {
      return state.matched;
   }

   /**
    * Clears the current node and the hit and match records; the nodes, offsets, count and done
    * flag are kept.
    */
   public static void resetState(HighlightState state, byte guard) {
      if(state == null) {
         state.resetCount(guard);
      }

      try {
         state.currentNode = null;
         state.matched = false;
         state.matchStart = -2143806401;
         state.matchEnd = -1215592925;
         state.hit = false;
         state.hitStart = 98819635;
         state.hitEnd = 463660563;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ai()");
      }
   }

   /**
    * Static form of setRange. The offsets are stored scaled, and the count and done flag restart,
    * so a reused state begins unreferenced and not done.
    */
   public static void initRange(HighlightState state, ByteStream start, ByteStream end, int startOffset, int endOffset) {
      if(state == null) {
         state.getStartOffsetAlt();
      }

      state.startNode = start;
      state.endNode = end;
      state.startOffset = startOffset * -5645491;
      state.endOffset = endOffset * -790560495;
      // With the count at zero, a releaseIfUnused call made before any decrement would clear the
      // nodes just set.
      state.refCount = 0;
      state.done = false;
   }

   HighlightState() {
   }

   /**
    * Decodes the stored end offset by multiplying it by 993923057; the other getters decode in the
    * same way, each with its own constant (-934566283 for matchEnd, -1154405403 for hitEnd,
    * 1544925957 for hitStart, 1905929281 for matchStart).
    */
   public int getEndOffset(int guard) {
      try {
         return this.endOffset * 993923057;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.aa()");
      }
   }

   public int getMatchEnd(int guard) {
      try {
         return this.matchEnd * -934566283;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ab()");
      }
   }

   public boolean hasMatched(int guard) {
      try {
         return matched;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ac()");
      }
   }

   public boolean hasStartNode(int guard) {
      try {
         return this.startNode != null;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ad()");
      }
   }

   void setRange(ByteStream start, ByteStream end, int startOffset, int endOffset) {
      this.startNode = start;
      this.endNode = end;
      this.startOffset = startOffset * -5645491;
      this.endOffset = endOffset * -790560495;
      this.refCount = 0;
      this.done = false;
   }

   public int getHitEnd(int guard) {
      try {
         return this.hitEnd * -1154405403;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.af()");
      }
   }

   /**
    * Records a hit only when the node is startNode itself; the positions are stored times
    * -98819635 and -463660563.
    */
   public boolean tryHit(ByteStream node, int start, int end, int guard) {
      try {
         if(node == this.startNode) {
            // A guard at or above 1683081177 throws IllegalStateException, which the catch below
            // hands to wrapException, so a hit is recorded only for smaller guards.
            if(guard >= 1683081177) {
               throw new IllegalStateException();
            } else {
               this.hit = true;
               this.hitStart = start * -98819635;
               this.hitEnd = end * -463660563;
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ag()");
      }
   }

   public boolean isDone(byte guard) {
      try {
         return this.done;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ak()");
      }
   }

   /**
    * Subtracts a fixed step from the stored, scaled count.
    */
   public void resetCount(byte guard) {
      try {
         this.refCount = this.refCount - 1106424715;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.as()");
      }
   }

   public int getRefCount(byte guard) {
      try {
         return this.refCount * 1789731805;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.aq()");
      }
   }

   public boolean isHit(byte guard) {
      try {
         return hit;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ah()");
      }
   }

   /**
    * Counterpart of tryHit for endNode. A match and a hit are recorded independently, so both
    * flags can be true at once.
    */
   public boolean tryMatch(ByteStream node, int start, int end, int guard) {
      try {
         if(node == this.endNode) {
            // Only guards below -167482391 reach the recording branch; others throw, and the
            // exception is wrapped by the catch.
            if(guard >= -167482391) {
               throw new IllegalStateException();
            } else {
               this.matched = true;
               this.matchStart = start * 2143806401;
               this.matchEnd = end * 1215592925;
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.al()");
      }
   }

   public ByteStream getCurrentNode(int guard) {
      try {
         return this.currentNode;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ay()");
      }
   }

   public int getHitStart(int guard) {
      try {
         return this.hitStart * 1544925957;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.an()");
      }
   }

   public void clearNodes(int guard) {
      try {
         this.startNode = null;
         this.endNode = null;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ao()");
      }
   }

   /**
    * Drops both nodes once the decoded count is zero, after which the hasStartNode methods return
    * false; offsets and done are kept.
    */
   public void releaseIfUnused(int guard) {
      try {
         if(this.refCount * 1789731805 == 0) {
            this.clearNodes(-449416506);
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ap()");
      }
   }

   public int getStartOffset(byte guard) {
      try {
         return this.startOffset * 1970460037;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.aj()");
      }
   }

   /**
    * Like resetAll, this clears the current node and the hit and match records, and keeps the
    * stored offsets.
    */
   public void resetMatch(byte guard) {
      try {
         this.currentNode = null;
         this.matched = false;
         this.matchStart = -2143806401;
         this.matchEnd = -1215592925;
         this.hit = false;
         this.hitStart = 98819635;
         this.hitEnd = 463660563;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ai()");
      }
   }

   /**
    * Same step as resetCount. There is no lower bound, so the stored value keeps moving with each
    * call under int wraparound.
    */
   public void decrementRefCount(byte guard) {
      try {
         this.refCount -= 1106424715;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.as()");
      }
   }

   /**
    * Same effect as setRange and initRange.
    */
   void assignRange(ByteStream start, ByteStream end, int startOffset, int endOffset) {
      this.startNode = start;
      this.endNode = end;
      this.startOffset = startOffset * -5645491;
      this.endOffset = endOffset * -790560495;
      this.refCount = 0;
      this.done = false;
   }

   public void setCurrentNode(ByteStream node, int guard) {
      try {
         this.currentNode = node;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.au()");
      }
   }

   public ByteStream getStartNode(int guard) {
      try {
         return this.startNode;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.am()");
      }
   }

   public int getMatchStart(int guard) {
      try {
         return this.matchStart * 1905929281;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.aw()");
      }
   }

   /**
    * Same as assignRange, but a runtime exception is passed to MapRegion3.wrapException with the
    * tag "vg.ax()" and the result is thrown.
    */
   void assignRangeChecked(ByteStream start, ByteStream end, int startOffset, int endOffset, int guard) {
      try {
         this.startNode = start;
         this.endNode = end;
         this.startOffset = startOffset * -5645491;
         this.endOffset = endOffset * -790560495;
         this.refCount = 0;
         this.done = false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.ax()");
      }
   }

   public ByteStream getEndNode(int guard) {
      try {
         return this.endNode;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vg.av()");
      }
   }

   public int peekStartOffset() {
      return this.startOffset * 1970460037;
   }

   /**
    * tryHit without the guard threshold: any matching startNode records a hit.
    */
   public boolean tryHitNoCheck(ByteStream node, int start, int end) {
      if(node == this.startNode) {
         this.hit = true;
         this.hitStart = start * -98819635;
         this.hitEnd = end * -463660563;
         return true;
      } else {
         return false;
      }
   }

   public int getStartOffsetRaw() {
      return this.startOffset * 1970460037;
   }

   /**
    * Clears only the nodes; the offsets, count and records stay, so a later setter must supply new
    * nodes before hits can be recorded.
    */
   public void clearNodesQuiet() {
      this.startNode = null;
      this.endNode = null;
   }

   public void clearNodesAlt() {
      this.startNode = null;
      this.endNode = null;
   }

   public int getStartOffsetAlt() {
      return this.startOffset * 1970460037;
   }

   public void decrementCountAlt() {
      this.refCount -= 1106424715;
   }

   /**
    * Same effect as resetMatch, without the exception wrapping.
    */
   public void resetAll() {
      this.currentNode = null;
      this.matched = false;
      this.matchStart = -2143806401;
      this.matchEnd = -1215592925;
      this.hit = false;
      this.hitStart = 98819635;
      this.hitEnd = 463660563;
   }

   public int getStartOffsetTwo() {
      return this.startOffset * 1970460037;
   }

   public void resetAllAlt() {
      this.currentNode = null;
      this.matched = false;
      this.matchStart = -2143806401;
      this.matchEnd = -1215592925;
      this.hit = false;
      this.hitStart = 98819635;
      this.hitEnd = 463660563;
   }

   /**
    * Sets the node without touching the hit or match records; the reset methods clear it again.
    */
   public void assignCurrentNode(ByteStream node) {
      this.currentNode = node;
   }

   public boolean tryHitAlt(ByteStream node, int start, int end) {
      if(node == this.startNode) {
         this.hit = true;
         this.hitStart = start * -98819635;
         this.hitEnd = end * -463660563;
         return true;
      } else {
         return false;
      }
   }

   public void assignCurrentNodeAlt(ByteStream node) {
      this.currentNode = node;
   }

   public boolean hasStartNodeAlt() {
      return this.startNode != null;
   }

   public boolean hasStartNodeTwo() {
      return this.startNode != null;
   }

   public int getEndOffsetAlt() {
      return this.endOffset * 993923057;
   }

   public boolean hasStartNodeThree() {
      return this.startNode != null;
   }

   public boolean tryHitThird(ByteStream node, int start, int end) {
      if(node == this.startNode) {
         this.hit = true;
         this.hitStart = start * -98819635;
         this.hitEnd = end * -463660563;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Restores the same match and hit values as resetAll, so a state reset here matches a freshly
    * built one in those fields.
    */
   public void resetFields() {
      this.currentNode = null;
      this.matched = false;
      this.matchStart = -2143806401;
      this.matchEnd = -1215592925;
      this.hit = false;
      this.hitStart = 98819635;
      this.hitEnd = 463660563;
   }

   public ByteStream getCurrentNodeAlt() {
      return this.currentNode;
   }

   public ByteStream getStartNodeAlt() {
      return this.startNode;
   }

   public boolean isMatchedAlt() {
      return this.matched;
   }

   public boolean isHitAlt() {
      return this.hit;
   }

   /**
    * Same test as releaseIfUnused, reading the count times 1789731805.
    */
   public void releaseIfUnusedAlt() {
      if(this.refCount * 1789731805 == 0) {
         this.clearNodes(1335860476);
      }

   }

   public boolean isMatchedTwo() {
      return this.matched;
   }

   public boolean isDoneAlt() {
      return this.done;
   }

   /**
    * Returns the decoded count, 0 right after any range setter.
    */
   public int getRefCountAlt() {
      return this.refCount * 1789731805;
   }

   public void releaseIfUnusedTwo() {
      if(this.refCount * -1912653626 == 0) {
         this.clearNodes(-1828390980);
      }

   }

   public int getHitEndAlt() {
      return this.hitEnd * -1154405403;
   }

   public boolean isHitTwo() {
      return this.hit;
   }

   public int getMatchEndAlt() {
      return this.matchEnd * -934566283;
   }

   public int getMatchEndTwo() {
      return this.matchEnd * -934566283;
   }

   public int getMatchStartAlt() {
      return this.matchStart * 1905929281;
   }

   public int getMatchStartTwo() {
      return this.matchStart * 1905929281;
   }

   /**
    * Before any match or after a reset, this decodes the starting value written by the constructor
    * and the reset methods.
    */
   public int getMatchStartThree() {
      return this.matchStart * 1905929281;
   }
}
