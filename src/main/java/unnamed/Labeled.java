/*
 * Contract for something that reports whether it is ready and gives a text label.
 */
package unnamed;

public interface Labeled
{
    boolean isReady();

    String getLabel();
}
