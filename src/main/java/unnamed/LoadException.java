/*
 * Checked exception that adds nothing to Exception beyond its implicit no-argument constructor.
 */
package unnamed;

public class LoadException extends Exception {
}
