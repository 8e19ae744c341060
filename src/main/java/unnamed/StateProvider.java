/*
 * StateSource whose four state methods all return Phase2.phaseReady whatever the argument, plus a
 * static helper that refreshes a MapRegion4 from lookups.
 */
package unnamed;

final class StateProvider implements StateSource {
   static final int defaultFlags = 423;

   public static void resetPosition(MapRegion4 region) {
      int index = NamedObject.lookup(CharTable.encode(region.baseId * 281326679, 1304058065), 770975210).index;
      region.regionId = -285567805 * index;
      region.model = region.owner.measureLabelInternal(NameHasher.hash(index * -580876185, 1960294517), -626679729);
      Bitmap2 bitmap = ConfigLoader.loadConfig(NameHasher.hash(region.getKindIndex(1828841666), 1596832816), false, 1423481831);
      // The size comes from the bitmap that loadConfig returns for the region's kind; when none is
      // found both sizes are set to 0 rather than left at old values.
      if(bitmap != null) {
         region.sizeX = bitmap.width * 391148269;
         region.sizeY = bitmap.height * -1795223741;
      } else {
         region.sizeX = 0;
         region.sizeY = 0;
      }

   }

   @Override
   public Phase2 emptyState() {
      return Phase2.phaseReady;
   }

   @Override
   public Phase2 idleState() {
      return Phase2.phaseReady;
   }

   @Override
   public Phase2 defaultState() {
      return Phase2.phaseReady;
   }

   @Override
   public Phase2 stateFor(int flag) {
      try {
         return Phase2.phaseReady;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ym.ax(" + ')');
      }
   }
}
