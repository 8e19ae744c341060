/*
 * Extracts bit fields from packed ints and loads one 64 by 64 map block. decodeBlock clears flags
 * on walkable collision tiles, reads every tile for four planes from one shared buffer through
 * BlockRenderer, then, if a trailing flag byte has bit 0 set, skips a per-tile opcode stream.
 */
package unnamed;

public class BitFields {

	static final int PART_A = 1;
	static final int PART_B = 3;
	static final int PART_C = 3;
	static final int SHIFT_WIDE = 14;
	static final int MASK_SMALL = 2047;
	static final int PART_D = 7;
	static final int SHIFT_TOP = 24;

	BitFields() throws Throwable {
		throw new Error();
	}

	public static int getShiftedField(int value) {
		return (value >> 14) & 0x9a4dc21b;
	}

	/**
	 * Each stateCounter check aborts once the value is at or below its fixed bound, so callers
	 * must pass a larger one.
	 */
	static final void decodeBlock(WorldView2 scene, byte[] data, int regionX, int regionZ, int planeOffset, int yOffset, int stateCounter) {
		try {
			if (scene.collisionMaps != null) {
				if (stateCounter <= 1691143209) {
					throw new IllegalStateException();
				}

				for (int z = 0; z < 4; ++z) {
					CollisionMap2 map = scene.collisionMaps[z];

					for (int x = regionX; x < regionX + 64; ++x) {
						if (stateCounter <= 1691143209) {
							return;
						}

						for (int y = regionZ; y < regionZ + 64; ++y) {
							if (stateCounter <= 1691143209) {
								throw new IllegalStateException();
							}

							// Flags are cleared only on walkable tiles, in absolute block
							// coordinates.
							if (map.isWalkableAt(x, y, -2033993573)) {
								if (stateCounter <= 1691143209) {
									throw new IllegalStateException();
								}

								map.clearFlagsAt(x, y, 1073741824, (byte) -67);
							}
						}
					}
				}
			}

			PacketBuffer4 rs2buffer = new PacketBuffer4(data);
			// y counts planes; tiles are read in plane, x, z order, so the data must follow that
			// order.
			for (int y = 0; y < 4; ++y) {
				if (stateCounter <= 1691143209) {
					throw new IllegalStateException();
				}

				for (int level = 0; level < 64; ++level) {
					if (stateCounter <= 1691143209) {
						throw new IllegalStateException();
					}

					for (int x = 0; x < 64; ++x) {
						int baseX = regionX + level;
						int baseY = regionZ + x;
						BlockRenderer.renderBlock(scene, rs2buffer, y, baseX, baseY, baseX + planeOffset, baseY + yOffset, 0, 1508301235);
					}
				}
			}

			int flag = 0;
			// With no bytes left after the tiles, flag stays 0 and the method returns.
			if (((rs2buffer.position * -2108739579)) < rs2buffer.data.length) {
				if (stateCounter <= 1691143209) {
					throw new IllegalStateException();
				}
				flag = rs2buffer.readUnsignedByteRaw(2073822412);
			}

			if ((flag & 1) == 0)
				return;

			if (stateCounter <= 1691143209) {
				throw new IllegalStateException();
			}

			for (int level = 0; level < 64; ++level) {
				if (stateCounter <= 1691143209) {
					throw new IllegalStateException();
				}

				for (int x = 0; x < 64; ++x) {
					if (stateCounter <= 1691143209) {
						throw new IllegalStateException();
					}

					// Opcode 0 ends a tile, 1 skips a byte and ends it, 2 to 49 skip a short and
					// continue.
					while (true) {
						int opcode = rs2buffer.readUnsignedShortRaw(-284563019);
						if (opcode == 0) {
							if (stateCounter <= 1691143209) {
								return;
							}

							break;
						}

						if (opcode == 1) {
							if (stateCounter <= 1691143209) {
								throw new IllegalStateException();
							}

							rs2buffer.readUnsignedByteRaw(1686892715);
							break;
						}

						if (opcode <= 49) {
							if (stateCounter <= 1691143209) {
								throw new IllegalStateException();
							}
							rs2buffer.readShortSignedRaw((byte) 40);
						}
					}
				}
			}

		}
		catch (RuntimeException e) {
			throw unnamed.MapRegion3.wrapException(e, "ky.ag(" + ')');
		}
	}

	public static int getPartitionType(int value) {
		// Bits 24 and 25: for 0x05000000, 5 & 3 gives 1.
		return (value >> SHIFT_TOP) & 3;
	}

	public static int getMotionX(int value) {
		// Eleven bits from bit 3: 72 >> 3 is 9, under 2047, so 9.
		return (value >> 3) & 0x7ff;
	}

	public static int getPredMode(int value) {
		return (value >> SHIFT_TOP) & 3;
	}

	public static int getSubType(int value) {
		return (value >> SHIFT_TOP) & 3;
	}

	public static int getMotionY(int value) {
		return (value >> 3) & 0x7ff;
	}

	public static int getPrefix(int value) {
		// Bits 1 and 2: 6 >> 1 is 3, and 3 & 3 keeps 3.
		return (value >> 1) & 3;
	}

}
