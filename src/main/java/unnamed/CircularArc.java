/*
 * Computes points along a circular arc through three given points, plus a separate value
 * interpolated in a straight line between two stored numbers. The constructor solves the circle
 * once and stores its center, radius, start angle and end angle. Each getter asks
 * Interpolation2.interpolate for a fraction t. It maps t either to an angle between startAngle and
 * endAngle, giving an x (cosine) or y (sine) point on the circle, or to a value between the
 * multiplied baseX and baseY.
 */
package unnamed;

public class CircularArc extends ScriptOpcodes3 {
	double centerX;
	double centerY;
	double radius;
	double startAngle;
	double endAngle;
	int baseX;
	int baseY;

	/**
	 * Points are start (x1, y1), middle (x2, y2) and end (x3, y3). Example: (0,0), (1,1), (2,0)
	 * give center (1,0), radius 1, startAngle π and endAngle 0. The halfway angle π/2 then lands
	 * on (1,1).
	 */
	public CircularArc(int x1, int y1, int baseX, int x3, int y3, int baseY, int x2, int y2, int width, int height) {
		super(width, height);
		this.centerX = 0.0D;
		this.centerY = 0.0D;
		this.radius = 0.0D;
		this.startAngle = 0.0D;
		this.endAngle = 0.0D;
		this.baseX = -1259119453 * baseX;
		this.baseY = 2065486769 * baseY;
		// dx1, dy1 span the first chord (start to middle) and dx2, dy2 the second (middle to end).
		// Equal cross products below mean parallel chords, as for (0,0), (1,1), (2,2). A repeated
		// start/middle or middle/end point also passes, since both products are 0. Radius and
		// angles then stay 0, so every angle getter returns the end point.
		int dx1 = x2 - x1;
		int dy2 = y3 - y2;
		int dx2 = x3 - x2;
		int dy1 = y2 - y1;
		// collinear points give no circle: the center stays on the end point
		if (dx1 * dy2 == dx2 * dy1) {
			this.centerX = (double) x3;
			this.centerY = (double) y3;
		} else {
			double midX1 = (float) (x2 + x1) / 2.0D;
			double midY1 = (float) (y1 + y2) / 2.0D;
			// Each slope is the negative reciprocal of its chord's slope, which is the slope of
			// that chord's perpendicular bisector. A chord with dy 0 makes this slope infinite,
			// and the horizontal-chord branches below never use it.
			double slope1 = (double) dx1 * -1.0D / (double) dy1;
			double slope2 = (double) dx2 * -1.0D / (double) dy2;
			// Solves my1 + m1(x − mx1) = my2 + m2(x − mx2) for x. The next line puts that x back
			// into the first bisector. A horizontal chord has a vertical bisector instead: x is then
			// that chord's midpoint and y comes from the other bisector.
			double cx = dy1 == 0 ? midX1 : dy2 == 0 ? (float) (x2 + x3) / 2.0D : ((float) (y3 + y2) / 2.0D + (slope1 * midX1 - (float) (x2 + x3) / 2.0D * slope2) - midY1) / (slope1 - slope2);
			double cy = dy1 == 0 ? (float) (y3 + y2) / 2.0D + slope2 * (cx - (float) (x2 + x3) / 2.0D) : midY1 + slope1 * (cx - midX1);
			this.centerX = cx;
			this.centerY = cy;
			double dx = (double) x1;
			double pow = Math.pow(centerX - dx, 2.0D);
			double cy2 = centerY;
			double dy = (double) y1;
			// The radius is measured to the start point only.
			this.radius = Math.sqrt(pow + Math.pow(cy2 - dy, 2.0D));
			this.startAngle = Math.atan2(dy - centerY, dx - centerX);
			double angle2 = Math.atan2((double) y2 - centerY, (double) x2 - centerX);
			double angle3 = Math.atan2((double) y3 - centerY, (double) x3 - centerX);
			this.endAngle = angle3;
			// when the middle point is not between start and end, go the other way round
			if (!(startAngle <= angle2 && angle2 <= angle3 || angle3 <= angle2 && angle2 <= startAngle)) {
				// Example: (0,0), (1,-1), (2,0) give center (1,0), start π, middle -π/2 and end 0.
				// Since -π/2 is not between 0 and π and diff is π > 0, endAngle becomes 2π. The
				// sweep π to 2π passes 3π/2, the middle point.
				double diff = startAngle - angle3;
				int dir = diff > 0.0D ? 2 : -2;
				endAngle = angle3 + (double) dir * 3.141592653589793D;
			}
		}
	}

	/**
	 * Returns null both when the key is absent and when it maps to null. A value that is not a
	 * String makes the cast throw ClassCastException.
	 */
	public static String getStringParam(ModelLoader model, String key) {
		return (String) (model.model.strings.containsKey(key) ? model.model.strings.get(key) : null);
	}

	@Override
	public int getWidth() {
		// Returns the arc's y coordinate at t, with the same formula as getCapacity and getLimit.
		double t = Interpolation2.interpolate(this, -1803302846);
		double start = startAngle;
		double end = endAngle;
		double angle = start + t * (end - start);
		return (int) Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getHeight() {
		// A straight line, not the arc: t = 0 gives the multiplied baseX, t = 1 gives the
		// multiplied baseY, and the result is rounded. getIndexOf, getOffset and getLength use the
		// same formula.
		double t = Interpolation2.interpolate(this, 40258160);
		int bx = baseX;
		return (int) Math.round((double) (-1827916021 * bx) + t * (1092326737 * baseY - -1827916021 * bx));
	}

	@Override
	public int getValueAt(int index) {
		// The index is ignored and the arc's x coordinate is returned. Any RuntimeException is
		// rethrown through MapRegion3.wrapException with a label.
		try {
			double t = Interpolation2.interpolate(this, 186557123);
			double start = startAngle;
			double end = endAngle;
			double angle = start + (end - start) * t;
			return (int) Math.round(centerX + radius * Math.cos(angle));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wy.ax()");
		}
	}

	@Override
	public int getCount() {
		// Same x coordinate as getValueAt, without the exception wrapping.
		double t = Interpolation2.interpolate(this, -974340093);
		double start = startAngle;
		double end = endAngle;
		double angle = start + (end - start) * t;
		return (int) Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int getCapacity() {
		double t = Interpolation2.interpolate(this, 195751894);
		double start = startAngle;
		double end = endAngle;
		double angle = start + t * (end - start);
		return (int) Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getIndexOf(int index) {
		try {
			double t = Interpolation2.interpolate(this, -871913927);
			int bx = baseX;
			return (int) Math.round((double) (-1827916021 * bx) + t * (1092326737 * baseY - -1827916021 * bx));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wy.ai()");
		}
	}

	@Override
	public int getOffset() {
		double t = Interpolation2.interpolate(this, -258285774);
		int bx = baseX;
		return (int) Math.round((double) (-1827916021 * bx) + t * (1092326737 * baseY - -1827916021 * bx));
	}

	@Override
	public int getLength() {
		double t = Interpolation2.interpolate(this, -691108555);
		int bx = baseX;
		return (int) Math.round((double) (-1827916021 * bx) + t * (1092326737 * baseY - -1827916021 * bx));
	}

	@Override
	public int getLimit(int index) {
		// Same y coordinate as getCapacity; the index is ignored.
		try {
			double t = Interpolation2.interpolate(this, -2008042213);
			double start = startAngle;
			double end = endAngle;
			double angle = start + t * (end - start);
			return (int) Math.round(centerY + radius * Math.sin(angle));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wy.ao()");
		}
	}
}
