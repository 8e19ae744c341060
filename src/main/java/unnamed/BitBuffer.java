/*
 * Reads bit fields from a byte array, taking each byte's low bits first, with the current byte and
 * bit offsets kept in encoded form. setBuffer, setBufferOffset or resetReader point the reader at
 * an array and a start byte with bit offset zero; readBit, readBitChecked, readBitSkew, readBits
 * and readBitsChecked then consume bits and move both offsets forward. The class also holds two
 * static helpers. dispatchAction finds the selected entity by container type and places a marker
 * for it through SceneBuilder. computeRadius sets a model's bounds from its farthest vertex.
 */
package unnamed;

import java.util.Iterator;

public class BitBuffer {

	// Positions are stored multiplied by fixed constants and decoded on every access.
	int bytePos = 0;
	int bitPos = 0;
	byte[] data = null;

	int readBits(int n) {
		int result = 0;

		int bitsRead;
		// Each pass takes all bits left in the current byte while n covers them. The loop update
		// resets bitPos to 0, which is valid because zero encodes to zero.
		for (bitsRead = 0; n >= 8 - bitPos * 956913223; bitPos = 0) {
			// The byte is shifted down by the bit offset and masked to its remaining width, then
			// placed above the bits already read. For example, at bit offset 3 with n = 10, this
			// takes 5 bits at shift 0, leaving n = 5.
			result += (data[bytePos * 2057256517] >> bitPos * 956913223 & (1 << 8 - bitPos * 956913223) - 1) << bitsRead;
			bitsRead += 8 - bitPos * 956913223;
			n -= 8 - bitPos * 956913223;
			bytePos -= 327867251;
		}

		if (n > 0) {
			// Any remainder smaller than a byte's free bits comes from the low end of the current
			// byte. Continuing the example, 5 bits are placed at shift 5 and the bit offset
			// becomes 5, without moving to the next byte.
			result += ((1 << n) - 1 & data[bytePos * 2057256517] >> 956913223 * bitPos) << bitsRead;
			bitPos += n * -1771998345;
		}

		return result;
	}

	BitBuffer() {
	}

	/**
	 * Picks the source of the selected entity by containerType and adds a marker with
	 * markerSprites[1]. Values other than 1 to 4 do nothing. Any RuntimeException is rethrown
	 * wrapped with a tag.
	 */
	static void dispatchAction(WorldView2 wv, int tileX, int tileY, PackedValue positionHelper, SpanTable poh, int containerType, int depth) {
		try {
			if (containerType == 1) {
				if (depth >= 163033791) {
					throw new IllegalStateException();
				}

				int idx = client.selection.getExtraScaled(1506417512);
				Iterator it = client.worldViews.iterator();
				Actor3 actor;

				// Scans the world views in iteration order and stops at the first one whose npcs
				// entry for the selected index is non-null.
				while (true) {
					if (!it.hasNext()) {
						actor = null;
						break;
					}

					if (depth >= 163033791) {
						throw new IllegalStateException();
					}

					actor = (Npc) ((WorldView2) it.next()).npcs.get(idx);
					if (actor == null) {
						continue;
					}

					if (depth >= 163033791) {
						throw new IllegalStateException();
					}

					break;
				}

				if (actor != null) {
					if (depth >= 163033791) {
						throw new IllegalStateException();
					}

					SceneBuilder.addSceneEntity(actor.getWorldView(-185857165), actor.x * -645472107, actor.y * -1037253057, tileX, tileY, positionHelper, MinimapRenderer.markerSprites[1], poh, 2138330792);
				}
			} else if (containerType == 2) {
				if (depth < 163033791) {
					// Finds the world view containing the selection's coordinates. Each coordinate
					// is made local by subtracting the view's base, passed through shiftLeft7Pair,
					// and offset by the selection's secondary or primary value.
					WorldView2 view = client.worldViews.findWorldViewContaining(client.selection.getWidthScaled((byte) -29), client.selection.getHeight(-438006275), (byte) 88);
					SceneBuilder.addSceneEntity(view, Location.shiftLeft7Pair(client.selection.getWidthScaled((byte) -47) - view.baseX * 1765402079, -1840874270) + client.selection.getSecondaryScaled(-1875338215),
							Location.shiftLeft7Pair(client.selection.getHeight(320727452) - view.baseY * -520787235, -2042232135) + client.selection.getPrimary(-194471782), tileX, tileY, positionHelper, MinimapRenderer.markerSprites[1], poh, 1855140447);
				}
			} else if (containerType == 3) {
				if (depth >= 163033791) {
					throw new IllegalStateException();
				}

				Actor3 actor = SceneUtil.findFirstMatch(client.selection.getExtraScaled(1506417512), client.worldViews, (short) -27296);
				if (actor != null) {
					if (depth >= 163033791) {
						throw new IllegalStateException();
					}

					SceneBuilder.addSceneEntity(actor.getWorldView(-1522126574), actor.x * -645472107, actor.y * -1037253057, tileX, tileY, positionHelper, MinimapRenderer.markerSprites[1], poh, 1086277023);
				}
			} else if (containerType == 4) {
				int idx = client.selection.getExtraScaled(1506417512);
				// Players are looked up only in IntSetting.instance, which is also the view passed
				// to the scene call.
				Actor4 actor = (Actor4) IntSetting.instance.players.get(idx);
				if (actor != null) {
					if (depth >= 163033791) {
						throw new IllegalStateException();
					}

					SceneBuilder.addSceneEntity(IntSetting.instance, actor.getLocalX(918921951), actor.getLocalY(1583704870), tileX, tileY, positionHelper, MinimapRenderer.markerSprites[1], poh, 2127121547);
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "db.ag()");
		}
	}

	public static void resetReader(BitBuffer br, byte[] data, int start, int end) {
		if (br == null) {
			br.setBufferOffset(data, start, start);
		}

		try {
			br.data = data;
			br.bytePos = start * -327867251;
			br.bitPos = 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "db.ai()");
		}
	}

	public static void computeRadius(Model2 m) {
		if (m == null) {
			m.invalidate();
		} else {
			// The bounds are recomputed only when boundsType is not 2. Setting it to 2 makes
			// repeat calls return at once.
			if (m.boundsType != 2) {
				m.boundsType = 2;
				float maxSq = 0.0F;

				for (int i = 0; i < m.vertexCount; ++i) {
					// Finds the squared distance from the origin, so a vertex at (3, 0, 4) gives
					// 25.
					float distSq = m.verticesX[i] * m.verticesX[i] + m.verticesZ[i] * m.verticesZ[i] + m.verticesY[i] * m.verticesY[i];
					if (distSq > maxSq) {
						maxSq = distSq;
					}
				}

				// Rounds the square root up, so a maximum of 25 gives a radius and extent of 5 and
				// a diameter of 10.
				int r = (int) Math.ceil(Math.sqrt(maxSq));
				m.radius = r;
				m.extent = r;
				m.diameter = r + r;
			}
		}
	}

	void setBuffer(byte[] data, int offset) {
		this.data = data;
		bytePos = offset * -327867251;
		bitPos = 0;
	}

	void setBufferOffset(byte[] data, int pos, int baseOffset) {
		try {
			this.data = data;
			bytePos = pos * -327867251;
			bitPos = 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "db.ai()");
		}
	}

	int readBit() {
		int bit = data[bytePos * 2057256517] >> bitPos * 956913223 & 1;
		// newBit is the bit offset after this bit. Its decoded value divided by 8 carries into the
		// byte position, and the remainder becomes the new bit offset.
		int newBit = bitPos - 1771998345;
		bytePos += (newBit * 956913223 >> 3) * -327867251;
		bitPos = (newBit * 956913223 & 7) * -1771998345;
		return bit;
	}

	int readBitChecked(byte guard) {
		try {
			int bit = data[bytePos * 2057256517] >> bitPos * 956913223 & 1;
			int newBit = bitPos - 1771998345;
			bytePos += (newBit * 956913223 >> 3) * -327867251;
			bitPos = (newBit * 956913223 & 7) * -1771998345;
			return bit;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "db.ao()");
		}
	}

	int readBitSkew() {
		int bit = data[bytePos * 2057256517] >> bitPos * 956913223 & 1;
		int newBit = bitPos - 1771998345;
		bytePos += (newBit * 956913223 >> 3) * -327867251;
		bitPos = (newBit * 956913223 & 7) * -1771998345;
		return bit;
	}

	/**
	 * Works like readBits, but throws when arg is at or below the guard, and wraps runtime errors
	 * with a tag.
	 */
	int readBitsChecked(int n, int arg) {
		try {
			int result = 0;

			int bitsRead;
			for (bitsRead = 0; n >= 8 - bitPos * 956913223; bitPos = 0) {
				if (arg <= 207380527) {
					throw new IllegalStateException();
				}

				result += (data[bytePos * 2057256517] >> bitPos * 956913223 & (1 << 8 - bitPos * 956913223) - 1) << bitsRead;
				bitsRead += 8 - bitPos * 956913223;
				n -= 8 - bitPos * 956913223;
				bytePos -= 327867251;
			}

			if (n > 0) {
				if (arg <= 207380527) {
					throw new IllegalStateException();
				}

				result += ((1 << n) - 1 & data[bytePos * 2057256517] >> bitPos * 956913223) << bitsRead;
				bitPos += n * -1771998345;
			}

			return result;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "db.ax()");
		}
	}
}
