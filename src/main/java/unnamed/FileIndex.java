/*
 * Declares lookups of entries and offsets by index and sub-index, plus static helpers that read a
 * field from a CacheFile or a NodeList.
 */
package unnamed;

import java.io.File;

public interface FileIndex {
   boolean contains(int index, int subIndex);

   int[] getEntries(int index);

   int[] getEntries(int index, int subIndex);

   boolean isValid(int index);

   boolean isLoaded(int index);

   int getDefaultOffset(int index);

   int getOffset(int index, int subIndex);

   default int getOffset(int index) {
      // The one-argument form always passes the same fixed sub-index.
      return this.getOffset(index, -1110155653);
   }

   static File getCacheFile(CacheFile cacheFile) {
      return cacheFile.path;
   }

   static MeshViews[] getSceneTiles(NodeList nodeList) {
      // Throws NullPointerException when no list is given.
      if(nodeList == null) {
         nodeList.getNodes2();
      }

      return nodeList.nodes;
   }
}
