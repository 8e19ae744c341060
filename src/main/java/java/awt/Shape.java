/*
 * Declares the geometry contract: integer and double bounding boxes, point and rectangle
 * containment, rectangle intersection, and path iteration with a transform and optional flatness.
 */
package java.awt;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

public interface Shape {
    Rectangle getBounds();

    Rectangle2D getBounds2D();

    boolean contains(double x, double y);

    boolean contains(double x, double y, double w, double h);

    boolean intersects(double x, double y, double w, double h);

    PathIterator getPathIterator(AffineTransform at);

    PathIterator getPathIterator(AffineTransform at, double flatness);
}
