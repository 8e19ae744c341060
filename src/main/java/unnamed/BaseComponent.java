/*
 * Base for PageSource implementations that stores a priority scaled by a constant, plus a helper
 * that advances a NodeList through stepNodes.
 */
package unnamed;

public abstract class BaseComponent implements PageSource {
   static String label;
   protected int priority;

   protected BaseComponent(MenuHandler2 menuHandler, Context2 options, int priority) {
      this.priority = 1704604881 * priority;
   }

   public static void finish(NodeList nodeList) {
      if (nodeList == null) {
         nodeList.getNodes();
      }
      nodeList.stepNodes();
   }
}
