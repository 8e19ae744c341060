/*
 * Declares the queries and updates of a region map: blocking, open, solid, bridge and
 * line-of-sight checks, tile, region, flag, layer and bounds data, object and location lookups,
 * adding and removing entries, and reading tiles, regions, locations and collision from a packet
 * buffer.
 */
package unnamed;

public interface RegionMap {
   /**
    * Returns the value at index only when it is a String; any other type, or null, gives the empty
    * string.
    */
   static String getStringAt(ValueList list, int index) {
      Object value = list.values.get(index);
      if (value instanceof String) {
         return (String) value;
      }
      return "";
   }

   boolean isBlocked(int x, int y);

   int[] getTileData(int x, int y, int z);

   void readTiles(PacketBuffer4 buffer);

   void applyEntry(KeyState2 entry);

   boolean isBridge(int x, int y);

   int[] getRegionData(int x1, int y1, int x2, int y2);

   void readRegion(PacketBuffer4 buffer);

   boolean isOccupied(int x, int y, byte guard);

   boolean isOpen(int x, int y);

   Location getObject(int x, int y);

   Location findObject(int x, int y, int z);

   void removeEntry(KeyState2 entry);

   boolean isSolid(int x, int y);

   boolean isLineClear(int x1, int y1, int x2, int y2);

   int[] getFlags(int x, int y, int z);

   int[] getLayers(int x, int y, int z);

   Location getLocation(int x, int y);

   void readLocations(PacketBuffer4 buffer, byte guard);

   boolean hasLink(int x, int y, int z);

   int[] getBounds(int x, int y, int z);

   void addEntry(KeyState2 entry, byte guard);

   boolean isReachable(int x, int y, int z);

   void readCollision(PacketBuffer4 buffer);
}
