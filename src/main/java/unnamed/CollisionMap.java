/*
 * Reads a region header from a PacketBuffer4 (two unsigned bytes, then eight unsigned shorts) into
 * ten encoded int fields, then answers bounds tests and coordinate translations against them.
 * Two-argument tests shift x and y right by 6 and compare them inclusively with minX..maxX and
 * minY..maxY. Three-argument tests compare x unshifted with the half-open range
 * plane..plane+sizeSpan, then compare the shifted y and z with offsetX..maxYSpan and
 * offsetY..maxXSpan. The translation methods run the matching test first and return null when the
 * point lies outside. Fields are zero until one of the read methods fills them, so queries made
 * before a read decode against zero.
 */
package unnamed;

import java.awt.event.WindowEvent;

public class CollisionMap implements RegionMap
{
	@Override
	public Location getLocation(int x, int y)
	{
		// The byte argument only matters when it is 9, which throws, so 60 makes this a pure
		// bounds test on the shifted x and y.
		if (!this.isOccupied(x, y, (byte)60)) {
			return null;
		} else {
			// Moves x out of the minX-based frame into the offsetX-based frame. Both terms use
			// multipliers that differ from those in the bounds tests.
			x = x - this.minX * -264236096 + this.offsetX * -362534208;
			y = y - this.minY * 1249960000 + this.offsetY * -1063905216;
			// Uses the same plane decoding that isLineClear uses for its lower x bound.
			return new Location(this.plane * -673974663, x, y);
		}
	}

	@Override
	public Location getObject(int x, int y)
	{
		// Behaves the same as getLocation; only the byte passed to isOccupied differs, and that
		// byte is not 9.
		if (!this.isOccupied(x, y, (byte)-44)) {
			return null;
		} else {
			x = x - this.minX * -264236096 + this.offsetX * -362534208;
			y = y - this.minY * 1249960000 + this.offsetY * -1063905216;
			return new Location(this.plane * -673974663, x, y);
		}
	}

	@Override
	public boolean isBlocked(int x, int y)
	{
		// Dropping the low 6 bits groups coordinates into blocks of 64, e.g. 130 >> 6 = 2, so any
		// x from 128 to 191 tests as block 2.
		x >>= 6;
		// Both bounds are inclusive. y is shifted only after x passes, which is harmless because
		// both are locals.
		if (x >= this.minX * -1681850289 && x <= this.maxX * 1255671869) {
			y >>= 6;
			if (y >= this.minY * -919993471 && y <= this.maxY * 1597158417) {
				return true;
			}
		}

		return false;
	}

	public static final int FLAG_BLOCKED = 16777216;
	@Override
	public void readLocations(PacketBuffer4 buffer, byte check)
	{
		try {
			// The reads must stay in this order (plane, sizeSpan, offsetX, offsetY, maxYSpan,
			// maxXSpan, minX, minY, maxX, maxY) to match the byte layout. Each value is stored
			// through its own multiplier.
			this.plane = buffer.readUnsignedByteRaw(1546133964) * 1634505673;
			this.sizeSpan = buffer.readUnsignedByteRaw(1600673541) * -2125420775;
			this.offsetX = -967448061 * buffer.readUnsignedShortRaw(-284563019);
			this.offsetY = buffer.readUnsignedShortRaw(-284563019) * 786582433;
			this.maxYSpan = -1382970383 * buffer.readUnsignedShortRaw(-284563019);
			this.maxXSpan = buffer.readUnsignedShortRaw(-284563019) * -638942239;
			this.minX = buffer.readUnsignedShortRaw(-284563019) * -1579805009;
			this.minY = -1040040831 * buffer.readUnsignedShortRaw(-284563019);
			this.maxX = buffer.readUnsignedShortRaw(-284563019) * 2146881301;
			this.maxY = -1131889423 * buffer.readUnsignedShortRaw(-284563019);
			this.onLoaded(-519647284);
		} catch (RuntimeException e) {
			// Any RuntimeException from the reads or from onLoaded is rethrown through
			// MapRegion3.wrapException, tagged with this method's label.
			throw MapRegion3.wrapException(e, "gk.au(" + ')');
		}
	}

	@Override
	public void readCollision(PacketBuffer4 buffer)
	{
		// Reads the same layout as readLocations, but without the exception wrapper. onLoaded has
		// an empty body in this class.
		this.plane = 1634505673 * buffer.readUnsignedByteRaw(1559601489);
		this.sizeSpan = buffer.readUnsignedByteRaw(1574581966) * -2125420775;
		this.offsetX = -967448061 * buffer.readUnsignedShortRaw(-284563019);
		this.offsetY = buffer.readUnsignedShortRaw(-284563019) * 786582433;
		this.maxYSpan = -1382970383 * buffer.readUnsignedShortRaw(-284563019);
		this.maxXSpan = buffer.readUnsignedShortRaw(-284563019) * -638942239;
		this.minX = buffer.readUnsignedShortRaw(-284563019) * -1579805009;
		this.minY = -1040040831 * buffer.readUnsignedShortRaw(-284563019);
		this.maxX = buffer.readUnsignedShortRaw(-284563019) * 2146881301;
		this.maxY = -1131889423 * buffer.readUnsignedShortRaw(-284563019);
		this.onLoaded(2090594101);
	}

	@Override
	public void readTiles(PacketBuffer4 buffer)
	{
		// Reads the same ten fields in the same order as readCollision.
		this.plane = buffer.readUnsignedByteRaw(2083088774) * 1634505673;
		this.sizeSpan = buffer.readUnsignedByteRaw(1572829514) * -2125420775;
		this.offsetX = buffer.readUnsignedShortRaw(-284563019) * -967448061;
		this.offsetY = buffer.readUnsignedShortRaw(-284563019) * 786582433;
		this.maxYSpan = buffer.readUnsignedShortRaw(-284563019) * -1382970383;
		this.maxXSpan = buffer.readUnsignedShortRaw(-284563019) * -638942239;
		this.minX = buffer.readUnsignedShortRaw(-284563019) * -1579805009;
		this.minY = buffer.readUnsignedShortRaw(-284563019) * -1040040831;
		this.maxX = buffer.readUnsignedShortRaw(-284563019) * 2146881301;
		this.maxY = buffer.readUnsignedShortRaw(-284563019) * -1131889423;
		this.onLoaded(1136380855);
	}

	@Override
	public int[] getTileData(int x, int y, int z)
	{
		// The check value passed is below the threshold in isLineClear, so the test never throws
		// here. x only takes part in the test. The pair is y shifted by the minX term minus the
		// offsetX term, and z shifted by the minY term minus the offsetY term, which is the
		// opposite direction to getLocation.
		return !this.isLineClear(x, y, z, -1216982581) ? null : new int[]{y + (this.minX * -264236096 - -362534208 * this.offsetX), this.minY * 1249960000 - -1063905216 * this.offsetY + z};
	}

	@Override
	public int[] getFlags(int x, int y, int z)
	{
		// Runs the same test-then-translate as getTileData, with a different non-throwing check
		// value.
		return !this.isLineClear(x, y, z, -673796421) ? null : new int[]{y + (this.minX * -264236096 - this.offsetX * -362534208), this.minY * 1249960000 - -1063905216 * this.offsetY + z};
	}

	static final int MAX_LAYERS = 15;
	@Override
	public int[] getLayers(int x, int y, int z)
	{
		// Gives the same result as getFlags. Only the check argument differs, and it stays below
		// the throwing threshold.
		return !this.isLineClear(x, y, z, 193343347) ? null : new int[]{y + (this.minX * -264236096 - this.offsetX * -362534208), this.minY * 1249960000 - this.offsetY * -1063905216 + z};
	}

	@Override
	public boolean isSolid(int x, int y)
	{
		// Performs the same inclusive block test as isBlocked.
		x >>= 6;
		if (x >= this.minX * -1681850289 && x <= this.maxX * 1255671869) {
			y >>= 6;
			if (y >= this.minY * -919993471 && y <= this.maxY * 1597158417) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isBridge(int x, int y)
	{
		// Performs the same inclusive block test as isBlocked.
		x >>= 6;
		if (x >= this.minX * -1681850289 && x <= this.maxX * 1255671869) {
			y >>= 6;
			if (y >= this.minY * -919993471 && y <= this.maxY * 1597158417) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isOccupied(int x, int y, byte shift)
	{
		// Each time a bound passes, a shift of 9 throws IllegalStateException. The catch below
		// then wraps it, so the caller sees the wrapped exception rather than a boolean.
		try {
			x >>= 6;
			if (x >= this.minX * -1681850289) {
				if (shift == 9) {
					throw new IllegalStateException();
				}

				if (x <= this.maxX * 1255671869) {
					if (shift == 9) {
						throw new IllegalStateException();
					}

					y >>= 6;
					if (y >= this.minY * -919993471) {
						if (shift == 9) {
							throw new IllegalStateException();
						}

						if (y <= this.maxY * 1597158417) {
							if (shift == 9) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			// Wraps both out-of-range state errors and any other RuntimeException with this
			// method's tag.
			throw MapRegion3.wrapException(e, "gk.ai(" + ')');
		}
	}

	@Override
	public boolean isOpen(int x, int y)
	{
		// Performs the same inclusive block test as isBlocked.
		x >>= 6;
		if (x >= this.minX * -1681850289 && x <= this.maxX * 1255671869) {
			y >>= 6;
			if (y >= this.minY * -919993471 && y <= this.maxY * 1597158417) {
				return true;
			}
		}

		return false;
	}

	void onReset()
	{
	}

	@Override
	public void readRegion(PacketBuffer4 buffer) {
		// Reads the same ten fields in the same order as the other read methods, then calls
		// onLoaded.
		this.plane = buffer.readUnsignedByteRaw(1249636888) * 1634505673;
		this.sizeSpan = buffer.readUnsignedByteRaw(1967519923) * -2125420775;
		this.offsetX = -967448061 * buffer.readUnsignedShortRaw(-284563019);
		this.offsetY = buffer.readUnsignedShortRaw(-284563019) * 786582433;
		this.maxYSpan = -1382970383 * buffer.readUnsignedShortRaw(-284563019);
		this.maxXSpan = buffer.readUnsignedShortRaw(-284563019) * -638942239;
		this.minX = buffer.readUnsignedShortRaw(-284563019) * -1579805009;
		this.minY = -1040040831 * buffer.readUnsignedShortRaw(-284563019);
		this.maxX = buffer.readUnsignedShortRaw(-284563019) * 2146881301;
		this.maxY = -1131889423 * buffer.readUnsignedShortRaw(-284563019);
		this.onLoaded(-2035417278);
	}

	@Override
	public int[] getRegionData(int x, int y, int z, int check) {
		try {
			// A point outside the range gives null, except when check equals the listed value,
			// which throws instead. The catch then wraps that exception.
			if (!this.isLineClear(x, y, z, -462605058)) {
				if (check == -1509537725) {
					throw new IllegalStateException();
				}

				return null;
			}

			// Gives the same pair as getTileData.
			return new int[]{y + (this.minX * -264236096 - -362534208 * this.offsetX), this.minY * 1249960000 - -1063905216 * this.offsetY + z};
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gk.ag(" + ')');
		}
	}

	@Override
	public int[] getBounds(int x, int y, int z) {
		// Gives the same test and pair as getLayers.
		return !this.isLineClear(x, y, z, -388702172) ? null : new int[]{y + (this.minX * -264236096 - this.offsetX * -362534208), this.minY * 1249960000 - this.offsetY * -1063905216 + z};
	}

	@Override
	public Location findObject(int x, int y, int check)
	{
		try {
			// When the point is outside the range and check is at most the listed value, this
			// throws and the catch wraps it. Only larger check values get null back.
			if (!this.isOccupied(x, y, (byte)1)) {
				if (check <= 1109069439) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Applies the same translation as getLocation.
				x = x - this.minX * -264236096 + this.offsetX * -362534208;
				y = y - this.minY * 1249960000 + this.offsetY * -1063905216;
				return new Location(this.plane * -673974663, x, y);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gk.al(" + ')');
		}
	}

	public static Archive sharedInstance;
	@Override
	public boolean hasLink(int x, int y, int z)
	{
		// x is compared without a shift against a half-open range. For example, with a decoded
		// plane of 1 and sizeSpan of 2, x of 1 and 2 pass but x of 3 fails.
		if (x >= this.plane * -673974663 && x < this.sizeSpan * -262683351 + this.plane * -673974663) {
			y >>= 6;
			// For y and z the bounds are inclusive, compared after the shift by 6.
			if (y >= this.offsetX * -408317781 && y <= this.maxYSpan * -1120271087) {
				z >>= 6;
				if (z >= this.offsetY * -83732383 && z <= this.maxXSpan * 23396385) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean isReachable(int x, int y, int z)
	{
		// Performs the same three-part test as hasLink, without the checks that throw.
		if (x >= this.plane * -673974663 && x < this.sizeSpan * -262683351 + this.plane * -673974663) {
			y >>= 6;
			if (y >= this.offsetX * -408317781 && y <= this.maxYSpan * -1120271087) {
				z >>= 6;
				if (z >= this.offsetY * -83732383 && z <= this.maxXSpan * 23396385) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void addEntry(KeyState2 entry, byte mode) {
		try {
			// Grows the entry's box to cover this map's minX..maxX and minY..maxY. A start value
			// above the minimum is lowered, and an end value below the maximum is raised. Each
			// value is written back through the entry's own multiplier.
			if (entry.stateA * 657317355 > -1681850289 * this.minX) {
				// When a bound would change and mode is not 8, the stateA and stateB steps throw.
				// The stateC step returns early instead, which leaves stateD unchanged.
				if (mode != 8) {
					throw new IllegalStateException();
				}

				entry.stateA = this.minX * -938640851;
			}

			if (entry.stateB * 708736655 < 1255671869 * this.maxX) {
				if (mode != 8) {
					throw new IllegalStateException();
				}

				entry.stateB = this.maxX * 75356787;
			}

			if (entry.stateC * -1031005185 > -919993471 * this.minY) {
				if (mode != 8) {
					return;
				}

				entry.stateC = this.minY * -690495361;
			}

			if (entry.stateD * -1483888077 < this.maxY * 1597158417) {
				entry.stateD = this.maxY * -2052461397;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gk.ax(" + ')');
		}
	}

	@Override
	public void applyEntry(KeyState2 entry)
	{
		// Performs the same widening as addEntry, with no mode checks.
		if (entry.stateA * 657317355 > -1681850289 * this.minX) {
			entry.stateA = this.minX * -938640851;
		}

		if (entry.stateB * 708736655 < 1255671869 * this.maxX) {
			entry.stateB = this.maxX * 75356787;
		}

		if (entry.stateC * -1031005185 > -919993471 * this.minY) {
			entry.stateC = this.minY * -690495361;
		}

		if (entry.stateD * -1483888077 < 1597158417 * this.maxY) {
			entry.stateD = this.maxY * -2052461397;
		}
	}

	@Override
	public void removeEntry(KeyState2 entry)
	{
		// Performs exactly the same widening as applyEntry.
		if (entry.stateA * 657317355 > -1681850289 * this.minX) {
			entry.stateA = this.minX * -938640851;
		}

		if (entry.stateB * 708736655 < this.maxX * 1255671869) {
			entry.stateB = 75356787 * this.maxX;
		}

		if (entry.stateC * -1031005185 > this.minY * -919993471) {
			entry.stateC = -690495361 * this.minY;
		}

		if (entry.stateD * -1483888077 < 1597158417 * this.maxY) {
			entry.stateD = -2052461397 * this.maxY;
		}
	}

	void clear()
	{
	}

	CollisionMap()
	{
	}

	@Override
	public boolean isLineClear(int x, int y, int z, int check)
	{
		try {
			// Every bound that passes throws IllegalStateException when check is at least the
			// threshold. The five check values passed from this class are all below it, so those
			// calls only return booleans.
			if (x >= this.plane * -673974663) {
				if (check >= 339153727) {
					throw new IllegalStateException();
				}

				// Mirrors hasLink: x is tested against a half-open range, and the shifted y and z
				// against inclusive ranges.
				if (x < this.sizeSpan * -262683351 + this.plane * -673974663) {
					y >>= 6;
					if (y >= this.offsetX * -408317781) {
						if (check >= 339153727) {
							throw new IllegalStateException();
						}

						if (y <= this.maxYSpan * -1120271087) {
							if (check >= 339153727) {
								throw new IllegalStateException();
							}

							z >>= 6;
							if (z >= this.offsetY * -83732383) {
								if (check >= 339153727) {
									throw new IllegalStateException();
								}

								if (z <= this.maxXSpan * 23396385) {
									if (check >= 339153727) {
										throw new IllegalStateException();
									}

									return true;
								}
							}
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gk.ao(" + ')');
		}
	}

	public static void dispatchWindowEvent(ActionState actionState, WindowEvent event) {
		// Does nothing except raise NullPointerException when actionState is null.
		if (actionState == null) {
			// dereferences null on purpose to raise a NullPointerException
			actionState.rejectNull();
		}
	}

	void onLoaded(int check)
	{
	}

	public static int hashKey(AnimationSequence sequence) {
		// Gives cycleId multiplied by a fixed factor, with int overflow wrapping.
		return sequence.cycleId * 723714239;
	}

	/**
	 * Mirrors a model across its X axis. It negates each X coordinate, for example 5 becomes -5.
	 * It then swaps indices1 and indices2 on each face, for example 7 and 9 become 9 and 7, which
	 * reverses the vertex order that mirroring also reverses. Model.finishModel then runs on the
	 * changed arrays.
	 */
	public static void invertData(Model model)
	{
		if (model == null) {
			// dereferences null on purpose to raise a NullPointerException
			model.rejectNull();
		}

		int face = 0;

		int value;
		// Only the first vertexCount entries are negated, and only the first faceCount faces are
		// swapped in the loop below.
		for(int vertex = 0; vertex < model.vertexCount; ++vertex) {
			value = -model.verticesX[vertex];
			model.verticesX[vertex] = value;
		}

		while(face < model.faceCount) {
			value = model.indices1[face];
			model.indices1[face] = model.indices2[face];
			model.indices2[face] = value;
			++face;
		}

		Model.finishModel(model);
	}

	// values are stored multiplied by fixed keys and decoded on every read
	int sizeSpan;
	int maxYSpan;
	/**
	 * The plane field serves both as the lower x bound in the three-argument tests and as the
	 * plane of every Location returned.
	 */
	int plane;
	int maxXSpan;
	int offsetX;
	int maxX;
	int minY;
	int offsetY;
	int minX;
	int maxY;
}
