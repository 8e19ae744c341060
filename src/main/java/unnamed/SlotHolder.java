/*
 * Holds three Easing kinds, primary, secondary and tertiary, plus indices for the first two.
 * Setters store the index times a fixed multiplier, and each index getter returns the stored field
 * times its own multiplier. Many methods repeat the same read or write, and some wrap it in a try
 * that rethrows through MapRegion3.wrapException with a location tag.
 */
package unnamed;

public class SlotHolder {
   public static final int BITS = 4;

   static final Easing DEFAULT_KIND;
   static final Easing ORIGIN_KIND;
   static final Easing ROOT_KIND;

   Easing primaryKind;
   int primaryIndex;
   Easing secondaryKind;
   int secondaryIndex;
   Easing tertiaryKind;

   static {
      // ORIGIN_KIND and ROOT_KIND copy the constant assigned before them, so all three become
      // Easing.LINEAR only if this order is kept.
      DEFAULT_KIND = Easing.LINEAR;
      ORIGIN_KIND = SlotHolder.DEFAULT_KIND;
      ROOT_KIND = SlotHolder.ORIGIN_KIND;
   }

   public SlotHolder() {
      this.primaryKind = SlotHolder.ORIGIN_KIND;
      // Preset raw values stored directly, not through any setter's multiplier.
      this.primaryIndex = 239478228;
      this.secondaryKind = SlotHolder.ROOT_KIND;
      this.secondaryIndex = 1228185300;
      this.tertiaryKind = SlotHolder.DEFAULT_KIND;
   }

   /**
    * Static counterpart of assignPrimaryKind, storing the index times 816842047.
    */
   public static void assignPrimary(SlotHolder holder, Easing kind, int index) {
      if (holder == null) {
         holder.setPrimaryWithIndex(kind, index);
      }

      holder.primaryKind = kind;
      holder.primaryIndex = index * 816842047;
   }

   /**
    * setSecondary, replaceSecondary, reassignSecondary and setSecondaryChecked all store the index
    * times -2143389697, so they leave identical state; for example, an index of 0 stores 0, and
    * every getter then returns 0.
    */
   public void setSecondary(Easing kind, int index) {
      this.secondaryKind = kind;
      this.secondaryIndex = index * -2143389697;
   }

   public Easing getTertiaryKind() {
      return this.tertiaryKind;
   }

   /**
    * The parameter is not read; any RuntimeException is rewrapped with a location tag.
    */
   public Easing peekTertiary(int unused) {
      try {
         return this.tertiaryKind;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.ad()");
      }
   }

   public Easing readTertiaryKind() {
      return this.tertiaryKind;
   }

   public void replaceSecondary(Easing kind, int index) {
      this.secondaryKind = kind;
      this.secondaryIndex = index * -2143389697;
   }

   public Easing getPrimaryKind(int unused) {
      try {
         return this.primaryKind;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.ag()");
      }
   }

   /**
    * Multiplies in int arithmetic, wrapping on overflow. getPrimaryIndexScaled and
    * peekPrimaryIndex apply different multipliers to the same field, so the three getters return
    * different numbers.
    */
   public int getPrimaryIndex() {
      return this.primaryIndex * 1080966251;
   }

   public void setTertiary(Easing tertiary, int unused) {
      try {
         this.tertiaryKind = tertiary;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.ai()");
      }
   }

   /**
    * Uses the secondary setters' multiplier, not the 816842047 of assignPrimaryKind, so the same
    * argument leaves a different primaryIndex.
    */
   public void setPrimaryWithIndex(Easing kind, int index) {
      this.primaryKind = kind;
      this.primaryIndex = index * -2143389697;
   }

   public int getPrimaryIndexScaled() {
      return this.primaryIndex * 297448564;
   }

   public int peekPrimaryIndex(int unused) {
      try {
         return this.primaryIndex * 360737471;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.al()");
      }
   }

   /**
    * Uses a third multiplier, unlike every other primary setter.
    */
   public void reassignPrimary(Easing kind, int index) {
      this.primaryKind = kind;
      this.primaryIndex = index * 464835552;
   }

   public void reassignSecondary(Easing kind, int index) {
      this.secondaryKind = kind;
      this.secondaryIndex = index * -2143389697;
   }

   public void setSecondaryChecked(Easing kind, int index, int unused) {
      try {
         this.secondaryKind = kind;
         this.secondaryIndex = index * -2143389697;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.ao()");
      }
   }

   /**
    * getSecondaryKind, fetchSecondaryKind, loadSecondaryKind and peekSecondaryKind all return the
    * same field.
    */
   public Easing getSecondaryKind() {
      return this.secondaryKind;
   }

   public Easing fetchSecondaryKind() {
      return this.secondaryKind;
   }

   public Easing loadSecondaryKind() {
      return this.secondaryKind;
   }

   /**
    * The guard byte is not read.
    */
   public int getSecondaryIndex(byte guard) {
      try {
         return this.secondaryIndex * 662800383;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.as()");
      }
   }

   /**
    * fetchPrimaryKind, readPrimaryKind, loadPrimaryKind and getPrimaryKind all return the same
    * field.
    */
   public Easing fetchPrimaryKind() {
      return this.primaryKind;
   }

   public Easing peekSecondaryKind(int unused) {
      try {
         return this.secondaryKind;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.au()");
      }
   }

   public void assignPrimaryKind(Easing kind, int index) {
      this.primaryKind = kind;
      this.primaryIndex = index * 816842047;
   }

   /**
    * setTertiaryKind and setTertiary write the same field that getTertiaryKind, peekTertiary and
    * readTertiaryKind return.
    */
   public void setTertiaryKind(Easing tertiary) {
      this.tertiaryKind = tertiary;
   }

   public void setPrimaryChecked(Easing kind, int index, byte unused) {
      try {
         this.primaryKind = kind;
         this.primaryIndex = index * 816842047;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xb.ax()");
      }
   }

   public void updatePrimary(Easing kind, int index) {
      this.primaryKind = kind;
      this.primaryIndex = index * 816842047;
   }

   public Easing readPrimaryKind() {
      return this.primaryKind;
   }

   public int getSecondaryIndexScaled() {
      return this.secondaryIndex * 776291931;
   }

   public Easing loadPrimaryKind() {
      return this.primaryKind;
   }
}
