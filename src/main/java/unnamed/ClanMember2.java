/*
 * Holds one clan channel member, made of a name holder, a world number and a rank byte, and
 * exposes them through ClanChannelMember. getName reads the holder's raw text, getRank hands the
 * rank byte to the client for conversion, and compareTo orders members by the strings getName
 * returns. The static helpers (a fixed rank array, a world-map visibility toggle and a null-target
 * test) share the class but touch none of its fields.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.worldmap.WorldMap;

public class ClanMember2 implements ClanChannelMember {
   static final int FLAG_SIZE = 39;
   static Bitmap2[] channelMembers;
   static final int FLAG_COUNT = 12;
   static final int FLAG_MASK = 43;
   public TaggedString nameHolder;
   public int worldId;
   public byte rankId;

   ClanMember2() {
   }

   /**
    * Builds a new four-entry array, FIRST to FOURTH, on every call.
    */
   public static Tier[] getRanks(int index) {
      try {
         return new Tier[]{Tier.FIRST, Tier.SECOND, Tier.THIRD, Tier.FOURTH};
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ht.ax()");
      }
   }

   public static void setVisible(WorldMapView worldMap, boolean visible) {
      if (worldMap == null) {
         ((WorldMap)worldMap).getWorldMapData();
      }

      // Stores the inverse of the flag, so passing true clears hidden.
      worldMap.hidden = !visible;
   }

   public static boolean hasNoTarget(TargetLookup lookup) {
      return lookup.target == null;
   }

   @Override
   public String getName() {
      TaggedString nameable = this.getNameHolder();
      // A missing holder and missing raw text both give null, never an empty string.
      if (nameable == null) {
         return null;
      } else {
         String name = nameable.getRawText(-1073822256);
         if (name == null) {
            return null;
         } else {
            // Non-breaking spaces are shown as plain spaces
            name = name.replace('\u00a0', ' ');
            return name;
         }
      }
   }

   @Override
   public String getPrevName() {
      return null;
   }

   @Override
   public ClanRank getRank() {
      return client.toClanRank(this.getRankByte());
   }

   @Override
   public int getWorld() {
      // The stored field is multiplied by a constant before it is returned.
      return this.worldId * 637479989;
   }

   public byte getRankByte() {
      return this.rankId;
   }

   @Override
   public int compareTo(Nameable other) {
      // getName can return null, and a null name on either side makes this throw
      // NullPointerException.
      String name = this.getName();
      String otherName = other.getName();
      return name.compareTo(otherName);
   }

   public TaggedString getNameHolder() {
      return this.nameHolder;
   }
}
