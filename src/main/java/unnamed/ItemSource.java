/*
 * Declares ClientState2 getters and static helpers for load percentage and face colours.
 */
package unnamed;

public interface ItemSource {
   static int computePercent(GameContext group) {
      if (group == null) {
         return group.getLoadProgress();
      } else {
         int total = 0;
         int progress = 0;

         for(int index = 0; index < group.fileData.length; ++index) {
            if (group.fileCounts[index] > 0) {
               total += 100;
               progress += GameContext.getFileProgress(group, index, (byte)30);
            }
         }

         // Each file with a positive count adds 100 to the total. With progress 50 and 100 on two
         // such files, the result is 150 * 100 / 200 = 75, and with no such files it reports 100.
         if (total == 0) {
            return 100;
         } else {
            return progress * 100 / total;
         }
      }
   }

   ClientState2 getPrimary();

   ClientState2 getSecondary();

   ClientState2 getByIndex(int index);

   static void fillShorts(Model model, short value) {
      for(int index = 0; index < model.faceCount; ++index) {
         model.faceColors[index] = value;
      }

   }
}
