/*
 * Holds three package-visible int constants; the constructor does nothing.
 */
package unnamed;

public class RenderConstants {
   static final int DEFAULT_PRIORITY = 7;
   static final int MAX_ENTRIES = 100;
   static final int TIMEOUT_SECONDS = 61;


   RenderConstants() {}
}
