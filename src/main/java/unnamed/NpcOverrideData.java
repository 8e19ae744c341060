package unnamed;

import net.runelite.api.NpcOverrides;

public class NpcOverrideData implements NpcOverrides {
      public long key;
      public int[] modelIds;
      public short[] colorsToReplace;
      short[] texturesToReplace;
      boolean isSolid;
      short lightLevel;
      public boolean localPlayerOnly;
      public boolean isHidden;
      public int scale;
      public int[] extraModelIds;

      /**
       * Removes whatever follows the sentinel until the ring points back to itself, so an empty
       * list returns at once.
       */
      public static void clearLinks(CircularNodeList nodeList) {
          while (true) {
              LinkedNode3 sentinel = nodeList.sentinel;
              LinkedNode3 next = sentinel.next;
              if (next == sentinel) {
                  return;
              }
              next.remove();
          }
      }

      @Override
      public short[] getColorToReplaceWith() {
            return this.colorsToReplace;
        }

      @Override
      public int[] getModelIds() {
            return modelIds;
        }

      @Override
      public short[] getTextureToReplaceWith() {
            return texturesToReplace;
        }

      @Override
      public boolean useLocalPlayer() {
            return localPlayerOnly;
        }

    public NpcOverrideData(long key, int[] modelIds, short [] colorsToReplace ,short [] texturesToReplace ,boolean isSolid, short lightLevel, boolean localPlayerOnly) {
        // Not hidden, scale 0 and no extra models.
        this(key, modelIds, colorsToReplace, texturesToReplace, isSolid, lightLevel, localPlayerOnly,false, 0, null);
    }
    /**
     * The arrays are kept by reference, so the getters hand back the caller's own arrays.
     */
    public NpcOverrideData(long key, int[] modelIds, short [] colorsToReplace ,short [] texturesToReplace ,boolean isSolid, short lightLevel, boolean localPlayerOnly, boolean isHidden, final int scale, int[] extraModelIds) {
        // key and scale are kept in encoded form (multiplied by fixed constants)
        this.key = key * 865019902544493285L;
        this.modelIds=modelIds;
        this.colorsToReplace = colorsToReplace;
        this.texturesToReplace = texturesToReplace;
        this.isSolid = isSolid;
        this.lightLevel = (short)lightLevel;
        this.localPlayerOnly = localPlayerOnly;
        this.isHidden = isHidden;
        // A scale of 0 stays 0 after encoding; int multiplication wraps instead of failing.
        this.scale = scale * -1184003043;
        this.extraModelIds = extraModelIds;
    }
}
