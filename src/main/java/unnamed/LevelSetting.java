/*
 * Defines level presets, each with a rank, an index and membersOnly and pvpEnabled flags. Also
 * holds static helpers for character classes, world-view lookup, slot and container queries, and
 * flag parsing. The three presets are built at class load, and DEFAULT_LEVEL points to LEVEL_FULL.
 * Rank and index are stored multiplied by constants, and the accessors multiply the stored index
 * again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class LevelSetting implements Describable {
   static final int DEFAULT_CAPACITY = 512;
   static final String OLDSCHOOL_MODE = "oldschool";
   public static final LevelSetting LEVEL_NONE = new LevelSetting(0, 0, false, false);
   public static final LevelSetting LEVEL_BASIC = new LevelSetting(1, 1, true, false);
   public static final LevelSetting LEVEL_FULL = new LevelSetting(2, 2, true, true);
   public static final LevelSetting DEFAULT_LEVEL;
   final int rank;
   final int index;
   public final boolean membersOnly;
   public final boolean pvpEnabled;

   @Override
   public int id() {
      // id() uses a different multiplier from getId and getWeight, so the two kinds of accessor
      // need not agree for one preset.
      return this.index * 21760073;
   }

   @Override
   public int getId(byte unused) {
      try {
         return this.index * -628167369;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jv.ao()");
      }
   }

   /**
    * Callers pass plain values; rank and index are scaled before storing, so direct field reads
    * see the scaled form.
    */
   LevelSetting(int rank, int index, boolean membersOnly, boolean pvpEnabled) {
      this.rank = -203957123 * rank;
      this.index = 1721391239 * index;
      this.membersOnly = membersOnly;
      this.pvpEnabled = pvpEnabled;
   }

   /**
    * True only for ASCII digits and letters. '_' passes the 'A' test, fails 'Z' and falls below
    * 'a', so it is false; any char above 'z' is false too. A check of 321866546 or more throws.
    */
   public static boolean isAlphanumeric(char c, int check) {
      try {
         if (c >= '0') {
            if (check >= 321866546) {
               throw new IllegalStateException();
            }

            if (c <= '9') {
               return true;
            }

            if (check >= 321866546) {
               throw new IllegalStateException();
            }
         }

         if (c >= 'A') {
            if (check >= 321866546) {
               throw new IllegalStateException();
            }

            if (c <= 'Z') {
               return true;
            }

            if (check >= 321866546) {
               throw new IllegalStateException();
            }
         }

         if (c < 'a') {
            return false;
         } else if (check >= 321866546) {
            throw new IllegalStateException();
         } else if (c > 'z') {
            return false;
         } else if (check >= 321866546) {
            throw new IllegalStateException();
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jv.aj()");
      }
   }

   /**
    * Returns the first view, in iteration order, that has a node under key and is not disabled. If
    * none qualifies, including an empty manager, the manager's fallback is returned. A check at or
    * below -1130752273 throws as soon as a view is reached.
    */
   public static WorldView2 findFirstMatch(int key, WorldViewManager manager, int check) {
      try {
         Iterator iterator = manager.iterator();

         while(true) {
            WorldView2 view;
            do {
               do {
                  if (!iterator.hasNext()) {
                     return manager.getFallback((byte)-106);
                  }

                  if (check <= -1130752273) {
                     throw new IllegalStateException();
                  }

                  view = (WorldView2)iterator.next();
               } while((Link)view.nodes.get(key) == null);
            } while(check <= -1130752273);

            if (!view.isDisabled((byte)-64)) {
               if (check <= -1130752273) {
                  throw new IllegalStateException();
               }

               return view;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jv.ao()");
      }
   }

   /**
    * Only the first focused slot is compared: true when it is a non-null JingleRequest whose
    * scaled archiveId equals id, false otherwise, including for an empty list.
    */
   public static boolean isTopMatch(int id, int check) {
      try {
         if (!BattleSelector.focusedSlots.isEmpty()) {
            if (check == -1136503478) {
               throw new IllegalStateException();
            }

            JingleRequest request = (JingleRequest)BattleSelector.focusedSlots.get(0);
            if (request != null) {
               if (check == -1136503478) {
                  throw new IllegalStateException();
               }

               if (request.archiveId * -1621207623 == id) {
                  if (check == -1136503478) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            return false;
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jv.au()");
      }
   }

   /**
    * Returns -1 for an unknown container or an out-of-range index, so a stored -1 looks the same
    * as a miss. A check at or below 620468249 throws on those paths, except for a negative index.
    */
   static int getArrayValue(int id, int index, int check) {
      try {
         ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(ItemContainerImpl.containers, id);
         if (container == null) {
            if (check <= 620468249) {
               throw new IllegalStateException();
            }

            return -1;
         }

         if (index >= 0) {
            int[] itemIds = container.itemIds;
            if (index < itemIds.length) {
               return itemIds[index];
            }

            if (check <= 620468249) {
               throw new IllegalStateException();
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "jv.ax()");
      }
   }

   // Stores FALSE for "0", TRUE for "1" and null for anything else
   public static void putParsedFlag(Config5 config, String key, String value) {
      if (config == null) {
         config.parseFlag(key, key);
      }

      // A string that Integer.parseInt rejects leaves -1 and stores null. " 1" with a leading
      // space gives null, "+1" parses to 1 and stores TRUE, and "2" stores null.
      int parsed = -1;

      try {
         parsed = Integer.parseInt(value);
      } catch (NumberFormatException e) {
      }

      if (parsed != 0 && parsed != 1) {
         config.flags.put(key, null);
      } else {
         config.flags.put(key, parsed == 1);
      }

   }

   public static String getName(Kind kind) {
      return kind.label;
   }

   @Override
   public int getWeight() {
      return this.index * -628167369;
   }

   static {
      // Static initializers run in source order, so the three presets already exist when
      // DEFAULT_LEVEL is set.
      DEFAULT_LEVEL = LEVEL_FULL;
   }
}
