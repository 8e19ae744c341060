/*
 * Declares an enabled flag, a title and a description for implementers to report.
 */
package unnamed;

public interface Labeled2 {
   boolean isEnabled();

   String getTitle();

   String getDescription();
}
