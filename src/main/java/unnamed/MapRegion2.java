/*
 * Describes a TileGrid region whose fields are read from a PacketBuffer4, and fills that grid with
 * an 8 by 8 block of tiles. The decode methods read a type byte and then a fixed sequence of
 * fields. The buffer methods (applyBuffer, decodeBuffer and parseBuffer) then use offsetY as the
 * plane count and plane and flags as tile start coordinates, so they depend on a prior decode.
 * Equality and hashing rest on count, cachedSize, plane and flags only. Static helpers also handle
 * removal from an IndexedPriorityQueue, an IntRange2 test and a RestResponse message.
 */
package unnamed;

public class MapRegion2 extends TileGrid {

	/**
	 * Each field is stored multiplied by a constant and multiplied again by another constant when
	 * read, so code must go through the same multipliers rather than use a raw field value.
	 */
	int baseY;
	int flags;
	int plane;
	int version;

	MapRegion2() {
	}

	/**
	 * Returns false when the key has no node in the index map. Otherwise it updates the queue's
	 * modification count and size before touching the heap array, then either clears the last slot
	 * or refills the removed node's slot.
	 */
	public static boolean removeEntry(IndexedPriorityQueue queue, Object key) {
      HeapNode node = (HeapNode)queue.indexMap.remove(key);
      if(node == null) {
         return false;
      } else {
         queue.modCount += 273943819;
         queue.size -= -760086977;
         int index = node.index;
         // When the removed node's index equals the updated size, it held the last occupied slot,
         // so clearing that slot is enough.
         if(index * -2008313773 == queue.size * -1599671873) {
            queue.heap[index * -2008313773] = null;
         } else {
            // Move the last heap entry into the freed slot and restore the heap order
        	 HeapNode last = queue.heap[queue.size * -1599671873];
            queue.heap[queue.size * -1599671873] = null;
            queue.heap[index * -2008313773] = last;
            queue.heap[index * -2008313773].index = index;
            // The moved entry is first sifted down. If it is still in the same slot afterwards, it
            // may belong higher instead, so it is then tried upward.
            queue.siftDownChecked(node.index * -2008313773, (byte)1);
            if(last == queue.heap[node.index * -2008313773]) {
               queue.siftUpChecked(node.index * -2008313773, (byte)42);
            }
         }

         return true;
      }
   }

	/**
	 * True only when start is greater than cursor and value is at least start. For example, start
	 * 5, cursor 2 and value 7 match, while value 4 or cursor 5 do not.
	 */
	public static boolean isWithin(IntRange2 range, int value) {
      return range.start * 848656645 > range.cursor * 1745867443 && range.start * 848656645 <= value;
   }

	/**
	 * Gives the same result as getVersion, but a RuntimeException while reading is rewrapped
	 * through MapRegion3.wrapException with a fixed tag string.
	 */
	public static int versionOfChecked(MapRegion2 region, int guard) {
      if(region == null) {
         return region.getBaseYChecked(guard);
      }
      int version;
      try {
         version = region.version;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gc.ag(" + ')');
      }
      return version * 2123745719;
   }

   /**
    * For a non-null response this returns the statusMessage field directly, without consulting
    * isSuccess.
    */
   public static String nameOf(RestResponse response) {
      if(response == null) {
         response.isSuccess();
      }
      return response.statusMessage;
   }

	int getFlags() {
		return this.flags * -286555865;
	}

	int getBaseY() {
		return this.baseY * 2096813939;
	}

	/**
	 * Packs count (the local x) into bits 0-7, cachedSize (the local y) into bits 8-15, plane
	 * into bits 16-23 and flags into bits 24-31. For local x 3, local y 5, plane 1 and flags 0
	 * this gives 3 + 1280 + 65536 = 66819. A
	 * field above 255 spills into the next field's bits through the OR.
	 */
	public static int packKey(MapRegion2 region) {
		// For a non-null region the result equals that region's packedKey and hashCode.
		return region == null ? region.packedKeyWithPlanes() : (region.count * -1406365963 | (region.cachedSize * 1609146007 << 8) | (region.plane * -845595379 << 16)) | (region.flags * -286555865 << 24);
	}

	@Override
	void applyBuffer(PacketBuffer4 buffer) {
		// Caps the plane count at 4 and stores it back through the field's write multiplier. For
		// example, 6 becomes 4 and 2 stays 2. It then allocates one underlay plane and that many
		// planes of overlays, shapes, extra bits and model lists, each 64 by 64.
		offsetY = Math.min(offsetY * 851947247, 4) * -830521329;
		underlayIds = new short[1][64][64];
		overlayIds = new short[offsetY * 851947247][64][64];
		shapeTypes = new byte[offsetY * 851947247][64][64];
		extraBits = new byte[offsetY * 851947247][64][64];
		modelData = new WorldTile[offsetY * 851947247][64][64][];

		// x is the outer loop and y the inner one, which fixes the order in which tile data must
		// appear in the buffer for the 64 reads.
		for(int dx = 0; dx < 8; ++dx) {
			for(int dy = 0; dy < 8; ++dy) {
				readTileChecked(plane * 1825171560 + dx, flags * 2002520376 + dy, buffer, -1482349791);
			}
		}

	}

	/**
	 * Reads baseY, giving the same value as getBaseY.
	 */
	int getFlagsAlt() {
		return this.baseY * 2096813939;
	}

	public int packedKey() {
		return (this.count * -1406365963 | (this.cachedSize * 1609146007 << 8) | (this.plane * -845595379 << 16)) | (this.flags * -286555865 << 24);
	}

	/**
	 * Uses the same layout as packedKey and hashCode.
	 */
	public int packedKeyCopy() {
		return (this.count * -1406365963 | (this.cachedSize * 1609146007 << 8) | (this.plane * -845595379 << 16)) | (this.flags * -286555865 << 24);
	}

	/**
	 * Reads baseY like getBaseY but rewraps any RuntimeException with a fixed tag.
	 */
	int getBaseYChecked(int guard) {
		try {
			return this.baseY * 2096813939;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gc.ag(" + ')');
		}
	}

	/**
	 * Only when the type byte matches ScriptOps.TYPE_ONE does it read the fields. The order is
	 * offsetX and offsetY as bytes, regionY and regionX as shorts, baseY and version as bytes,
	 * count and cachedSize as shorts, then plane and flags as bytes. Any other type goes to
	 * StateGuard.failWith and leaves the fields untouched.
	 */
	public static void decodeFrom(MapRegion2 region, PacketBuffer4 buffer) {
      if(region == null) {
         region.packedKeyWithPlanes();
      }
      int type = buffer.readUnsignedByteRaw(1265625183);
      if(ScriptOps.TYPE_ONE.value * 1203639217 == type) {
         region.offsetX = buffer.readUnsignedByteRaw(1377855530) * -838255843;
         region.offsetY = buffer.readUnsignedByteRaw(1363499460) * -830521329;
         region.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
         region.regionX = buffer.readUnsignedShortRaw(-284563019) * -529997671;
         region.baseY = buffer.readUnsignedByteRaw(1709720721) * -58939562;
         region.version = buffer.readUnsignedByteRaw(2078775831) * 566518791;
         region.count = buffer.readUnsignedShortRaw(-284563019) * 1975687942;
         region.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
         region.plane = buffer.readUnsignedByteRaw(1613585644) * -213338267;
         region.flags = buffer.readUnsignedByteRaw(1460213400) * -23994729;
      } else {
         StateGuard.failWith("");
      }

	}

	public static int versionOf(MapRegion2 region) {
      return region.version * 2123745719;
   }

	/**
	 * Uses the same byte layout as packedKey but packs offsetY into the two low bytes, flags into
	 * the third byte and version into the top byte.
	 */
	public int packedKeyWithPlanes() {
		return (this.offsetY * 1609146007 << 8 | -1406365963 * this.offsetY | (this.flags * -845595379 << 16)) | (this.version * -286555865 << 24);
	}

	/**
	 * Identical in result to packedKey.
	 */
	public int packedKeyAgain() {
		return (this.count * -1406365963 | (this.cachedSize * 1609146007 << 8) | (this.plane * -845595379 << 16)) | (this.flags * -286555865 << 24);
	}

	/**
	 * Reads plane like getPlane, rewrapping any RuntimeException with a fixed tag.
	 */
	int getPlaneChecked(byte guard) {
      try {
         return this.plane * -845595379;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gc.al(" + ')');
      }
   }

	int getVersion() {
		return this.version * 2123745719;
	}

	int getPlane() {
		return this.plane * -845595379;
	}

	/**
	 * Reads baseY like getBaseY, rewrapping any RuntimeException with its own fixed tag.
	 */
	int getBaseYSafe(byte guard) {
		try {
			return this.baseY * 2096813939;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gc.ai(" + ')');
		}
	}

	/**
	 * Reads the same type byte and field sequence as decodeFrom into this instance. A wrong type
	 * is passed to StateGuard.failWith here rather than thrown directly.
	 */
	void decodeFields(PacketBuffer4 buffer) {
      int type = buffer.readUnsignedByteRaw(1682811127);
      if(ScriptOps.TYPE_ONE.value * -22360222 == type) {
         this.offsetX = buffer.readUnsignedByteRaw(1689626269) * -1886416445;
         this.offsetY = buffer.readUnsignedByteRaw(1961338964) * 62082715;
         this.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
         this.regionX = buffer.readUnsignedShortRaw(-284563019) * 1063160995;
         this.baseY = buffer.readUnsignedByteRaw(1408405100) * -1147460165;
         this.version = buffer.readUnsignedByteRaw(1521726240) * 566518791;
         this.count = buffer.readUnsignedShortRaw(-284563019) * -327723787;
         this.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -1709508252;
         this.plane = buffer.readUnsignedByteRaw(1431508504) * -1377113166;
         this.flags = buffer.readUnsignedByteRaw(1847985751) * 895384479;
      } else {
         StateGuard.failWith("");
      }

	}

	/**
	 * Allocates and reads tiles like applyBuffer. A guard of 1 throws IllegalStateException after
	 * the arrays are allocated but before any tile is read. That exception is itself a
	 * RuntimeException, so the catch rewraps it too.
	 */
	@Override
	void decodeBuffer(PacketBuffer4 buffer, byte guard) {
		try {
			offsetY = Math.min(offsetY * 851947247, 4) * -830521329;
			underlayIds = new short[1][64][64];
			overlayIds = new short[offsetY * 851947247][64][64];
			shapeTypes = new byte[offsetY * 851947247][64][64];
			extraBits = new byte[offsetY * 851947247][64][64];
			modelData = new WorldTile[offsetY * 851947247][64][64][];

			for(int dx = 0; dx < 8; ++dx) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				for(int dy = 0; dy < 8; ++dy) {
					if(guard == 1) {
						throw new IllegalStateException();
					}

					readTileChecked(plane * 1825171560 + dx, flags * 2002520376 + dy, buffer, -1482349791);
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gc.ao(" + ')');
		}
	}

	int getFlagsBase() {
		return this.flags * -286555865;
	}

	/**
	 * Applies the multiplier used for plane elsewhere, not the one getFlags uses.
	 */
	int getFlagsScaled() {
		return this.flags * -845595379;
	}

	@Override
	void parseBuffer(PacketBuffer4 buffer) {
		// Caps the plane count at 4 like applyBuffer.
		this.offsetY = Math.min(this.offsetY * 851947247, 4) * -830521329;
		this.underlayIds = new short[1][1652378093][-393131622];
		this.overlayIds = new short[this.offsetY * 851947247][-1869163902][64];
		this.shapeTypes = new byte[this.offsetY * 851947247][-302363468][339910289];
		this.extraBits = new byte[this.offsetY * 851947247][1121175177][122901908];
		this.modelData = new WorldTile[this.offsetY * 46043550][2051163955][64][];

		// Reads the same 8 by 8 block as applyBuffer, with its own multipliers on plane and flags
		// for the start coordinates.
		for(int dx = 0; dx < 8; ++dx) {
			for(int dy = 0; dy < 8; ++dy) {
				readTileChecked(this.plane * 180673399 + dx, this.flags * -35043903 + dy, buffer, -1482349791);
			}
		}

	}

	/**
	 * Reads flags like getFlags, rewrapping any RuntimeException with a fixed tag.
	 */
	int getFlagsChecked(int guard) {
		try {
			return this.flags * -286555865;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gc.au(" + ')');
		}
	}

	/**
	 * Reads the same field sequence as decodeFrom. A wrong type byte throws IllegalStateException,
	 * which the catch rewraps through MapRegion3.wrapException like a failure during any read.
	 */
	void decodeFieldsChecked(PacketBuffer4 buffer, short guard) {
      try {
         int type = buffer.readUnsignedByteRaw(1339551807);
         if(ScriptOps.TYPE_ONE.value * 1203639217 != type) {
            throw new IllegalStateException("");
         } else {
            this.offsetX = buffer.readUnsignedByteRaw(1471629109) * -838255843;
            this.offsetY = buffer.readUnsignedByteRaw(1343470425) * -830521329;
            this.regionY = buffer.readUnsignedShortRaw(-284563019) * 672152987;
            this.regionX = buffer.readUnsignedShortRaw(-284563019) * -982896269;
            this.baseY = buffer.readUnsignedByteRaw(1535577350) * -1147460165;
            this.version = buffer.readUnsignedByteRaw(1738529278) * 566518791;
            this.count = buffer.readUnsignedShortRaw(-284563019) * 1754475869;
            this.cachedSize = buffer.readUnsignedShortRaw(-284563019) * -938491609;
            this.plane = buffer.readUnsignedByteRaw(2118207456) * -391849531;
            this.flags = buffer.readUnsignedByteRaw(1510490233) * -23994729;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gc.ax(" + ')');
      }
   }

	int getFlagsPlain() {
		return this.flags * -286555865;
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Any non-MapRegion2 argument, including null, gives false.
			if(!(other instanceof MapRegion2)) {
				return false;
			} else {
				MapRegion2 region = (MapRegion2)other;
				// Offsets, region coordinates, baseY and version are ignored, which keeps equals
				// consistent with hashCode built from the same four fields.
				return this.count * -1406365963 == region.count * -1406365963 && this.cachedSize * 1609146007 == region.cachedSize * 1609146007 && this.plane * -845595379 == region.plane * -845595379 && this.flags * -286555865 == region.flags * -286555865;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gc.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Fields are ORed rather than added, so a value above 255 overlaps a neighbouring byte
			// and different regions can share a hash. Equals then tells them apart.
			return (this.count * -1406365963 | (this.cachedSize * 1609146007 << 8) | (this.plane * -845595379 << 16)) | (this.flags * -286555865 << 24);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gc.hashCode(" + ')');
		}
	}

	/**
	 * Checks the type like equals and compares count, cachedSize, plane and flags, but each side
	 * is scaled by its own multiplier before comparison.
	 */
	public boolean matchesKey(Object other) {
		if(!(other instanceof MapRegion2)) {
			return false;
		} else {
			MapRegion2 region = (MapRegion2) other;
			return this.count * -1392839553 == region.count * -710161935 && this.cachedSize * 1273465094 == region.cachedSize * -2039955639 && this.plane * -1133503692 == region.plane * 769394372 && this.flags * 1689689698 == region.flags * -286555865;
		}
	}
}
