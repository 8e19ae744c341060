/*
 * Describes an elliptical arc by its framing rectangle, a start angle, an angular extent and a
 * type among OPEN, CHORD and PIE. The abstract base keeps the type and answers bounds and hit
 * tests from the frame rectangle alone. The nested Float and Double subclasses store the frame and
 * the angles in public fields of their own precision. The angles and the type are stored, but none
 * of them changes what getBounds2D, contains, intersects or the path iterators return.
 */
package java.awt.geom;

import java.io.Serializable;

public abstract class Arc2D extends RectangularShape {

	public static final int CHORD = 1;
	public static final int OPEN = 0;
	public static final int PIE = 2;
	/**
	 * Any int is accepted here; no check limits it to the three declared constants.
	 */
	private int type;

	protected Arc2D(int type) {
		this.type = type;
	}

	public abstract double getAngleExtent();

	public abstract double getAngleStart();

	public int getArcType() {
		return this.type;
	}

	/**
	 * Bounds ignore the angles, so a 90-degree arc framed by (0,0,10,10) still reports the whole
	 * 10 by 10 rectangle.
	 */
	public Rectangle2D getBounds2D() {
		return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * Returns Ellipse2D.EmptyPathIterator whatever the transform; both getPathIterator overloads
	 * ignore their arguments.
	 */
	public PathIterator getPathIterator(AffineTransform a) {
		return new Ellipse2D.EmptyPathIterator();
	}

	/**
	 * Tests overlap against the frame rectangle, not the arc's outline.
	 */
	public boolean intersects(double x, double y, double w, double h) {
		return getBounds2D().intersects(x, y, w, h);
	}

	public abstract void setAngleExtent(double obj);

	public abstract void setAngleStart(double angSt);

	public abstract void setArc(double x, double y, double w, double h, double angSt, double Eng, int arcType);

	public void setArcType(int type) {
		this.type = type;
	}

	public PathIterator getPathIterator(AffineTransform a, double flatness) {
		return new Ellipse2D.EmptyPathIterator();
	}

	/**
	 * True when the rectangle lies within the frame, even where the arc itself leaves that area
	 * uncovered.
	 */
	public boolean contains(double x, double y, double w, double h) {
		return getBounds2D().contains(x, y, w, h);
	}

	public boolean contains(double x, double y) {
		return getBounds2D().contains(x, y);
	}

	/**
	 * Stores every value as float, so doubles passed to setArc or setFrame are narrowed and may
	 * lose precision.
	 */
	public static class Float extends Arc2D implements Serializable {

		private static final long serialVersionUID = 9130349409449579394L;
		public float extent;
		public float height;
		public float start;
		public float width;
		public float x;
		public float y;

		/**
		 * The type is passed to super first and then set again by setArc, so both paths leave the
		 * same value.
		 */
		public Float(float x, float y, float w, float h, float angSt, float Eng, int arcType) {
			super(arcType);
			setArc(x, y, w, h, angSt, Eng, arcType);
		}

		public Float(int type) {
			super(type);
		}

		public Float() {
			super(OPEN);
		}

		public double getAngleExtent() {
			return this.extent;
		}

		public double getAngleStart() {
			return this.start;
		}

		public double getHeight() {
			return this.height;
		}

		public double getWidth() {
			return this.width;
		}

		public double getX() {
			return this.x;
		}

		public double getY() {
			return this.y;
		}

		/**
		 * Empty when width or height is zero or negative; NaN sizes count as non-empty because
		 * both comparisons come out false.
		 */
		public boolean isEmpty() {
			return (this.width <= 0.0 || this.height <= 0.0);
		}

		public void setAngleExtent(double obj) {
			this.extent = (float) obj;
		}

		public void setAngleStart(double angSt) {
			this.start = (float) angSt;
		}

		public void setArc(double x2, double y2, double w, double h, double angSt, double Eng, int arcType) {

			this.x = (float) x2;
			this.y = (float) y2;
			this.width = (float) w;
			this.height = (float) h;
			this.start = (float) angSt;
			this.extent = (float) Eng;
			setArcType(arcType);
		}

		/**
		 * Changes only the frame; start, extent and arc type keep their earlier values.
		 */
		public void setFrame(double x2, double y2, double w, double h) {
			this.x = (float) x2;
			this.y = (float) y2;
			this.width = (float) w;
			this.height = (float) h;

		}

	}

	/**
	 * Stores values unchanged at double precision, so setArc and setFrame need no casts.
	 */
	public static class Double extends Arc2D implements Serializable {

		private static final long serialVersionUID = 728264085381197163L;
		public double extent;
		public double height;
		public double start;
		public double width;
		public double x;
		public double y;

		public Double(double x, double y, double w, double h, double angSt, double Eng, int arcType) {
			super(arcType);
			setArc(x, y, w, h, angSt, Eng, arcType);

		}

		public Double(int type) {
			super(type);
		}

		public Double() {
			super(OPEN);
		}

		public double getAngleExtent() {
			return this.extent;
		}

		public double getAngleStart() {
			return this.start;
		}

		public double getHeight() {
			return this.height;
		}

		public double getWidth() {
			return this.width;
		}

		public double getX() {
			return this.x;
		}

		public double getY() {
			return this.y;
		}

		public boolean isEmpty() {
			return (this.width <= 0.0 || this.height <= 0.0);
		}

		public void setAngleExtent(double obj) {
			this.extent = obj;

		}

		public void setAngleStart(double angSt) {
			this.start = angSt;

		}

		/**
		 * Sets all six geometric fields and then the type, fully replacing the previous arc.
		 */
		public void setArc(double x2, double y2, double w, double h, double angSt, double Eng, int arcType) {
			this.x = x2;
			this.y = y2;
			this.width = w;
			this.height = h;
			this.start = angSt;
			this.extent = Eng;
			setArcType(arcType);

		}

		public void setFrame(double x2, double y2, double w, double h) {
			this.x = x2;
			this.y = y2;
			this.width = w;
			this.height = h;

		}

	}

}
