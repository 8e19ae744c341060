/*
 * Holds the override values for one NPC: replacement model ids, recolor and retexture arrays, a
 * texture flag, hiding, scale and extra models. Some of these are handed out through the
 * NpcOverrides getters. The short constructor fills the remaining fields with defaults and passes
 * everything to the full one, which stores each value. A static helper empties a circular node
 * list by unlinking its nodes one at a time.
 */
package unnamed;

import net.runelite.api.NpcOverrides;

public class NpcOverrideData implements NpcOverrides {
      public long key;
      public int[] modelIds;
      public short[] colorsToReplace;
      short[] retextures;
      boolean overrideTexture;
      short texture;
      public boolean localPlayerOnly;
      public boolean isHidden;
      public int scale;
      public int[] extraModelIds;

      /**
       * Each pass re-reads sentinel.next, so the loop ends only once the sentinel links back to
       * itself; an empty list returns on the first check.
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
            return retextures;
        }

      @Override
      public boolean useLocalPlayer() {
            return localPlayerOnly;
        }

    public NpcOverrideData(long key, int[] modelIds, short [] colorsToReplace ,short [] retextures ,boolean overrideTexture, short texture, boolean localPlayerOnly) {
        // The defaults are not hidden, scale 0 and no extra models; a zero scale stays 0 after the
        // multiplication below.
        this(key, modelIds, colorsToReplace, retextures, overrideTexture, texture, localPlayerOnly,false, 0, null);
    }
    public NpcOverrideData(long key, int[] modelIds, short [] colorsToReplace ,short [] retextures ,boolean overrideTexture, short texture, boolean localPlayerOnly, boolean isHidden, final int scale, int[] extraModelIds) {
        // key and scale are kept in encoded form (multiplied by fixed constants)
        this.key = key * 865019902544493285L;
        this.modelIds=modelIds;
        this.colorsToReplace = colorsToReplace;
        this.retextures = retextures;
        this.overrideTexture = overrideTexture;
        this.texture = texture;
        this.localPlayerOnly = localPlayerOnly;
        this.isHidden = isHidden;
        this.scale = scale * -1184003043;
        this.extraModelIds = extraModelIds;
    }
}
