/*
 * Static geometry helpers for rotated boxes and four-point shapes, plus a 17-entry table of
 * direction bit masks. computeRotatedBounds turns a position and a box's offset and half extents
 * into an axis-aligned rectangle around its four rotated corners. The overlap tests compare four
 * corner points with a rectangle, either through point, triangle and edge checks or through
 * edge-segment intersection. The path checks fetch four corner offsets from a Footprint only after
 * a circle overlap test passes. DIRECTION_FLAGS is written by three builder methods that store
 * identical values.
 */
package unnamed;

public class FlagTable {
	static final int FLAG_WALL_EAST = 0x80;
	static final int FLAG_WALL_SOUTH = 0x40;
	static final int FLAG_WALL_NORTH = 0x100;
	static final int FLAG_WALL_WEST = 0x20;
	static final int DEFAULT_TILE_SIZE = 20;
	static final int TILE_OFFSET = 16;
	public static final int WALL_MASK = 0x70;
	static MenuHandler2 sharedCache;
	/**
	 * Holds index 0 plus one entry per 128-unit angle step, indices 1 to 16.
	 */
	static final int[] DIRECTION_FLAGS = new int[17];

	static {
		// Runs once at class initialization, before any static method of this class executes.
		NameRegistry.buildFlagTable(-919894912);
	}

	/**
	 * Throws on every call, so no FlagTable object can be created and all members are used
	 * statically.
	 */
	FlagTable() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads the box's offset and half extents through fixed multipliers, and the position's
	 * rotation, x and z. Two factors derived from the rotation rotate the offset, which is then
	 * added to x and z to give the center (cx, cy); the same factors turn the half extents into
	 * two corner deltas. Example: with factors 1 and 0, the center is (x + ox, z + oy), the
	 * corners are (cx ± ex, cy ± ey), and the rectangle is 2·ex + 1 by 2·ey + 1.
	 */
	public static Rect computeRotatedBounds(Position2 position, BoundsTable bounds) {
		int ox = -2039927263 * bounds.offsetX;
		int oy = -413284473 * bounds.offsetY;
		int ex = 470926821 * bounds.halfWidth;
		int ey = -739575803 * bounds.halfHeight;
		int rotation = position.getPlaneRaw(503561617);
		int baseX = position.getX(1777221751);
		int baseZ = position.getZRaw((short) 20041);
		double sinA = CacheType.intToDouble(rotation, (byte) -86);
		double cosA = CacheType.fixedToDouble(rotation, 401116540);
		double dOx = (double) ox;
		double dOy = (double) oy;
		// The int casts truncate toward zero, so a rotated offset of 2.9 adds 2 and -2.9 adds -2.
		int cx = baseX + (int) (dOx * sinA - dOy * cosA);
		double dEx = (double) ex;
		double p3 = dEx * sinA;
		double dEy = (double) ey;
		double p5 = dEy * cosA;
		int cy = baseZ + (int) (dOy * sinA + dOx * cosA);
		int dxA = (int) (p3 - p5);
		double p6 = dEy * sinA;
		double p7 = dEx * cosA;
		int dyA = (int) (p6 + p7);
		int dxB = (int) (p5 + p3);
		int dyB = (int) (p6 - p7);
		// the four corners of the rotated box
		int c1x = cx - dxA;
		int c1y = cy + dyA;
		int c2x = cx + dxB;
		int c2y = cy + dyB;
		int c3x = cx + dxA;
		int c3y = cy - dyA;
		int c4x = cx - dxB;
		int c4y = cy - dyB;
		// Min and max over all four corners give the axis-aligned bounds. The +1 in the size makes
		// both edges inclusive, so a box whose corners all coincide comes out 1 by 1.
		int minX = Math.min(c1x, Math.min(c2x, Math.min(c3x, c4x)));
		int maxX = Math.max(c1x, Math.max(c2x, Math.max(c3x, c4x)));
		int minY = Math.min(c1y, Math.min(c2y, Math.min(c3y, c4y)));
		int maxY = Math.max(c1y, Math.max(c2y, Math.max(c3y, c4y)));
		return client.createRect(minX, minY, maxX - minX + 1, maxY - minY + 1, (short) 8218);
	}

	/**
	 * Tests the four points (x1, y1) to (x4, y4) against the rectangle shrunk by one unit on each
	 * side, so shapes that only touch its border do not count. The first test that succeeds
	 * returns true and the rest are skipped.
	 */
	static boolean segmentHitsRect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int minX, int minY, int maxX, int maxY) {
		// Example: minX 0 and maxX 10 give left 1 and right 9, so a point at x 0 or x 10 is
		// outside.
		int left = minX + 1;
		int bottom = minY + 1;
		int right = maxX - 1;
		int top = maxY - 1;
		if (x1 >= left && x1 <= right && y1 >= bottom && y1 <= top) {
			return true;
		} else if (x2 >= left && x2 <= right && y2 >= bottom && y2 <= top) {
			return true;
		} else if (x3 >= left && x3 <= right && y3 >= bottom && y3 <= top) {
			return true;
		} else if (x4 >= left && x4 <= right && y4 >= bottom && y4 <= top) {
			return true;
		} else if (TriangleMath.pointInTriangle(left, bottom, x1, y1, x2, y2, x3, y3, -435140874)) {
			return true;
		} else if (TriangleMath.pointInTriangle(left, top, x1, y1, x2, y2, x3, y3, 1668761160)) {
			return true;
		} else if (TriangleMath.pointInTriangle(right, bottom, x1, y1, x2, y2, x3, y3, 466953993)) {
			return true;
		} else if (TriangleMath.pointInTriangle(right, top, x1, y1, x2, y2, x3, y3, -1960016108)) {
			return true;
		} else {
			// Last, each shrunk-rectangle edge in turn (bottom, right, top, left) is passed with
			// all four points to WidgetSlot.matchesAny.
			if (WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, left, bottom, right, bottom, -505901693)) {
				return true;
			} else if (WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, right, bottom, right, top, -741337411)) {
				return true;
			} else if (WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, right, top, left, top, 908370095)) {
				return true;
			} else {
				return WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, left, top, left, bottom, -998707090);
			}
		}
	}

	/**
	 * Walks the closed outline 1→2→3→4→1 and returns true as soon as
	 * ReadWriteState.intersectsSegments accepts an edge. The bounds are passed unchanged, not
	 * shrunk as in segmentHitsRect.
	 */
	static boolean anyEdgeCrosses(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int minX, int minY, int maxX, int maxY) {
		if (ReadWriteState.intersectsSegments(x1, y1, x2, y2, minX, minY, maxX, maxY, -1574631137)) {
			return true;
		} else if (ReadWriteState.intersectsSegments(x2, y2, x3, y3, minX, minY, maxX, maxY, -1574631137)) {
			return true;
		} else {
			return ReadWriteState.intersectsSegments(x3, y3, x4, y4, minX, minY, maxX, maxY, -1574631137) ? true : ReadWriteState.intersectsSegments(x4, y4, x1, y1, minX, minY, maxX, maxY, -1574631137);
		}
	}

	/**
	 * Returns false as soon as SortKeyComparator.circleOverlaps rejects the area, so the corner
	 * lookups run only for areas that pass. Otherwise the footprint's corner offsets at indices 0
	 * to 3 go with the area to SceneUtils2.lineIntersects, and its answer is returned.
	 */
	public static boolean isPathClear(Footprint footprint, int x, int y, int width, int height) {
		if (!SortKeyComparator.circleOverlaps(footprint, x, y, width, height, 1290542451)) {
			return false;
		} else {
			int rx1 = Footprint.xOffsetChecked(footprint, 0, 1815428523);
			int ry1 = footprint.getYOffsetSafe(0, 1881915754);
			int rx2 = Footprint.xOffsetChecked(footprint, 1, 2143801993);
			int ry2 = footprint.getYOffsetSafe(1, 2031794037);
			int rx3 = Footprint.xOffsetChecked(footprint, 2, 38798977);
			int ry3 = footprint.getYOffsetSafe(2, 1853026247);
			int rx4 = Footprint.xOffsetChecked(footprint, 3, 1508296487);
			int ry4 = footprint.getYOffsetSafe(3, 2018869430);
			return SceneUtils2.lineIntersects(rx1, ry1, rx2, ry2, rx3, ry3, rx4, ry4, x, y, width, height, 1386308613);
		}
	}

	/**
	 * Same corner and bounding-box steps as computeRotatedBounds, with the bounds fields read
	 * through the same multipliers.
	 */
	public static Rect computeRotatedBoundsAlt(Position2 position, BoundsTable bounds) {
		int ox = -2039927263 * bounds.offsetX;
		int oy = -413284473 * bounds.offsetY;
		int ex = 470926821 * bounds.halfWidth;
		int ey = -739575803 * bounds.halfHeight;
		int rotation = position.getPlaneRaw(1584508722);
		int baseX = position.getX(899899344);
		int baseZ = position.getZRaw((short) 26175);
		double sinA = CacheType.intToDouble(rotation, (byte) -32);
		double cosA = CacheType.fixedToDouble(rotation, -2013912516);
		double dOx = (double) ox;
		double dOy = (double) oy;
		int cx = baseX + (int) (dOx * sinA - dOy * cosA);
		double dEx = (double) ex;
		double p3 = dEx * sinA;
		double dEy = (double) ey;
		double p5 = dEy * cosA;
		int cy = baseZ + (int) (dOy * sinA + dOx * cosA);
		int dxA = (int) (p3 - p5);
		double p6 = dEy * sinA;
		double p7 = dEx * cosA;
		int dyA = (int) (p6 + p7);
		int dxB = (int) (p5 + p3);
		int dyB = (int) (p6 - p7);
		int c1x = cx - dxA;
		int c1y = cy + dyA;
		int c2x = cx + dxB;
		int c2y = cy + dyB;
		int c3x = cx + dxA;
		int c3y = cy - dyA;
		int c4x = cx - dxB;
		int c4y = cy - dyB;
		int minX = Math.min(c1x, Math.min(c2x, Math.min(c3x, c4x)));
		int maxX = Math.max(c1x, Math.max(c2x, Math.max(c3x, c4x)));
		int minY = Math.min(c1y, Math.min(c2y, Math.min(c3y, c4y)));
		int maxY = Math.max(c1y, Math.max(c2y, Math.max(c3y, c4y)));
		return client.createRect(minX, minY, maxX - minX + 1, maxY - minY + 1, (short) 8218);
	}

	// one entry per 128-unit step of the 2048-unit angle circle, index 0 left empty
	static void initDirectionFlags() {
		// Index 0 is set apart because the loop writes from index 1 upward: offset 0 maps to index
		// 1 and offset 1920 to index 16.
		DIRECTION_FLAGS[0] = 0;
		for (int offset = 0; offset < 2048; offset += 128) {
			int index = (offset >> 7) + 1;
			int flags = 0;
			// The ranges are strict, so the quarter offsets 0, 512, 1024 and 1536 get only the
			// range masks whose open ranges contain them, plus the exact-match masks below.
			// Example: offset 512 collects 0x110 and 0x480, giving 0x590; offset 0 collects 0x880
			// and 0x30, giving 0x8B0.
			if (offset > 0 && offset < 1024) {
				flags |= 0x110;
			}
			// Each range mask holds one FLAG_WALL_ constant and one more bit: 0x110 holds NORTH,
			// 0x440 SOUTH, 0x220 WEST and 0x880 EAST.
			if (offset > 512 && offset < 1536) {
				flags |= 0x440;
			}
			if (offset > 1024) {
				flags |= 0x220;
			}
			if (offset > 1536 || offset < 512) {
				flags |= 0x880;
			}
			if (offset == 0 || 1024 == offset) {
				flags |= 0x30;
			}
			if (512 == offset || offset == 1536) {
				flags |= 0x480;
			}
			DIRECTION_FLAGS[index] = flags;
		}
	}

	/**
	 * Same steps and result as isPathClear; only the constant arguments of the helper calls
	 * differ.
	 */
	public static boolean isPathClearFast(Footprint footprint, int x, int y, int width, int height) {
		if (!SortKeyComparator.circleOverlaps(footprint, x, y, width, height, 1306995227)) {
			return false;
		} else {
			int rx1 = Footprint.xOffsetChecked(footprint, 0, 1683523616);
			int ry1 = footprint.getYOffsetSafe(0, 583693135);
			int rx2 = Footprint.xOffsetChecked(footprint, 1, 685968540);
			int ry2 = footprint.getYOffsetSafe(1, 1895487591);
			int rx3 = Footprint.xOffsetChecked(footprint, 2, 986919109);
			int ry3 = footprint.getYOffsetSafe(2, -3692185);
			int rx4 = Footprint.xOffsetChecked(footprint, 3, 1344996680);
			int ry4 = footprint.getYOffsetSafe(3, 968471540);
			return SceneUtils2.lineIntersects(rx1, ry1, rx2, ry2, rx3, ry3, rx4, ry4, x, y, width, height, 1386308613);
		}
	}

	/**
	 * Same edge walk as anyEdgeCrosses, with the same helper arguments.
	 */
	static boolean anyEdgeCrossesAlt(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int minX, int minY, int maxX, int maxY) {
		if (ReadWriteState.intersectsSegments(x1, y1, x2, y2, minX, minY, maxX, maxY, -1574631137)) {
			return true;
		} else if (ReadWriteState.intersectsSegments(x2, y2, x3, y3, minX, minY, maxX, maxY, -1574631137)) {
			return true;
		} else {
			return ReadWriteState.intersectsSegments(x3, y3, x4, y4, minX, minY, maxX, maxY, -1574631137) ? true : ReadWriteState.intersectsSegments(x4, y4, x1, y1, minX, minY, maxX, maxY, -1574631137);
		}
	}

	/**
	 * Writes the same 17 values as initDirectionFlags, so calling one after the other leaves the
	 * table unchanged.
	 */
	static void resetDirectionFlags() {
		DIRECTION_FLAGS[0] = 0;
		for (int offset = 0; offset < 2048; offset += 128) {
			int index = (offset >> 7) + 1;
			int flags = 0;
			if (offset > 0 && offset < 1024) {
				flags |= 0x110;
			}
			if (offset > 512 && offset < 1536) {
				flags |= 0x440;
			}
			if (offset > 1024) {
				flags |= 0x220;
			}
			if (offset > 1536 || offset < 512) {
				flags |= 0x880;
			}
			if (offset == 0 || 1024 == offset) {
				flags |= 0x30;
			}
			if (512 == offset || offset == 1536) {
				flags |= 0x480;
			}
			DIRECTION_FLAGS[index] = flags;
		}
	}

	/**
	 * Same tests in the same order as segmentHitsRect, including the one-unit shrink and the
	 * triangle through the first three points.
	 */
	static boolean segmentHitsRectFull(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int minX, int minY, int maxX, int maxY) {
		int left = minX + 1;
		int bottom = minY + 1;
		int right = maxX - 1;
		int top = maxY - 1;
		if (x1 >= left && x1 <= right && y1 >= bottom && y1 <= top) {
			return true;
		} else if (x2 >= left && x2 <= right && y2 >= bottom && y2 <= top) {
			return true;
		} else if (x3 >= left && x3 <= right && y3 >= bottom && y3 <= top) {
			return true;
		} else if (x4 >= left && x4 <= right && y4 >= bottom && y4 <= top) {
			return true;
		} else if (TriangleMath.pointInTriangle(left, bottom, x1, y1, x2, y2, x3, y3, -1155902207)) {
			return true;
		} else if (TriangleMath.pointInTriangle(left, top, x1, y1, x2, y2, x3, y3, -60432193)) {
			return true;
		} else if (TriangleMath.pointInTriangle(right, bottom, x1, y1, x2, y2, x3, y3, -438425185)) {
			return true;
		} else if (TriangleMath.pointInTriangle(right, top, x1, y1, x2, y2, x3, y3, -1652745678)) {
			return true;
		} else {
			if (WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, left, bottom, right, bottom, -2143088853)) {
				return true;
			} else if (WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, right, bottom, right, top, -2066675947)) {
				return true;
			} else if (WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, right, top, left, top, -1998985488)) {
				return true;
			} else {
				return WidgetSlot.matchesAny(x1, y1, x2, y2, x3, y3, x4, y4, left, top, left, bottom, 185808358);
			}
		}
	}

	/**
	 * Third builder of the direction table, storing the same entries as initDirectionFlags.
	 */
	static void rebuildDirectionFlags() {
		DIRECTION_FLAGS[0] = 0;
		for (int offset = 0; offset < 2048; offset += 128) {
			int index = (offset >> 7) + 1;
			int flags = 0;
			if (offset > 0 && offset < 1024) {
				flags |= 0x110;
			}
			if (offset > 512 && offset < 1536) {
				flags |= 0x440;
			}
			if (offset > 1024) {
				flags |= 0x220;
			}
			if (offset > 1536 || offset < 512) {
				flags |= 0x880;
			}
			if (offset == 0 || 1024 == offset) {
				flags |= 0x30;
			}
			if (512 == offset || offset == 1536) {
				flags |= 0x480;
			}
			DIRECTION_FLAGS[index] = flags;
		}
	}
}
