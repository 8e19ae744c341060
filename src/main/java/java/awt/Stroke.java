/*
 * Declares one operation that turns a shape into its stroked outline shape.
 */
package java.awt;

public interface Stroke {
    Shape createStrokedShape(Shape p);
}
