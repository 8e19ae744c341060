/*
 * Collects static packet and actor helpers. Two read methods decode variable-width fields whose
 * size comes from two flag bits. Two check methods defer to RestResponse.verifyHandle, and
 * flushQueue empties the shared ThreadPools queue. updateActorPath places an actor partway along
 * its current move using the client cycle. The constructor throws, so the class is never
 * instantiated.
 */
package unnamed;

public class PacketUtil {

	public static final int visibleFlag = 1;

	static final String spacerName = "spacer";

	static final int enabledFlag = 1;

	static String lastError;

	static boolean initialized;

	/**
	 * Same check as processEntry, but with a fixed last argument and failures rethrown through
	 * MapRegion3.wrapException.
	 */
	static void checkHandle(TypedArray2 buffer, FieldType2 type, int guard) {
		try {
			RestResponse.verifyHandle(buffer, type, false, -1670715967);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gx.at()");
		}
	}

	/**
	 * Places an actor on its current move. It blends from the start tile toward the end tile by
	 * elapsed cycles unless an animation frame is still running, then resets pathStep to 0. For
	 * moves of kind ZERO it also sets both orientations from moveDirection.
	 */
	static final void updateActorPath(Actor3 actor, int guard) {
		try {
			int endCycle = actor.moveEndCycle * -576662903;
			int cycle = client.cycleClient * 918470751;
			boolean interpolate = true;
			boolean checkAnimation = false;
			if(endCycle != cycle) {
				if(guard >= -1154515785) {
					throw new IllegalStateException();
				}

				if(actor.isAnimating((byte) -97)) {
					checkAnimation = true;
				} else if(guard >= -1154515785) {
					return;
				}
			}

			// Interpolation is skipped only when the sequence exists, is not a Maya animation, and
			// the current frame still has time left, that is, offset + 1 is at most that frame's
			// length.
			if(checkAnimation) {
				if(guard >= -1154515785) {
					throw new IllegalStateException();
				}

				AnimationSequence sequence = PathState.getRouteOf(actor.animation, 1475854909);
				if(sequence != null) {
					if(guard >= -1154515785) {
						throw new IllegalStateException();
					}

					if(AnimationSequence.isMayaAnimation(sequence, -953127569)) {
						if(guard >= -1154515785) {
							throw new IllegalStateException();
						}
					} else if(actor.animation.getOffset(-2047744655) + 1 > sequence.frameLengths[actor.animation.getIndex(-219174615)]) {
						if(guard >= -1154515785) {
							throw new IllegalStateException();
						}
					} else {
						interpolate = false;
					}
				}
			}

			// Interpolate the position between the start and end tiles of the move.
			if(interpolate) {
				if(guard >= -1154515785) {
					throw new IllegalStateException();
				}

				// With duration 10 and elapsed 4, the result is (6 * start + 4 * end) / 10, which
				// is 40 percent of the way. Duration must be non-zero, or the integer division
				// throws.
				int duration = actor.moveEndCycle * -576662903 - actor.moveStartCycle * -806873139;
				int elapsed = client.cycleClient * 918470751 - actor.moveStartCycle * -806873139;
				int startX = actor.size * 412730304 + actor.startTileX * -1162104960;
				int startY = actor.size * 412730304 + actor.startTileY * -242178688;
				int endX = actor.size * 412730304 + actor.endTileX * -1813823360;
				int endY = actor.size * 412730304 + actor.endTileY * -2006289024;
				actor.x = ((duration - elapsed) * startX + endX * elapsed) / duration * 680848061;
				actor.onXChanged(-1);
				actor.y = ((duration - elapsed) * startY + endY * elapsed) / duration * 1160260031;
				actor.onYChanged(-1);
			}

			actor.pathStep = 0;
			// Only moves of kind ZERO copy moveDirection into both the current and the target
			// orientation.
			if(actor.getMoveKind(1310669305) == ActionKind.ZERO) {
				if(guard >= -1154515785) {
					throw new IllegalStateException();
				}

				int direction = actor.moveDirection;
				actor.orientation = direction * -1124685709;
				actor.targetOrientation = -2002643455 * direction;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gx.bt()");
		}
	}

	// Two flag bits select the width: 3 = int, 2 = short, 1 = byte, 0 = nothing.
	public static int readPackedField(PacketBuffer4 buffer, byte flags, int shift) {
		// The mask is applied after the shift, so shift chooses which two-bit pair of flags is
		// read. For flags 0b1100 and shift 2, sizeType is 3 and a big-endian int is read.
		int sizeType = flags >> shift & 3;
		if(sizeType == 3) {
			return PacketBuffer4.readIntBE(buffer, -1730141389);
		} else {
			return sizeType == 2 ? buffer.readShortSignedRaw((byte) -12) : (sizeType == 1 ? buffer.readByteRaw(-863520990) : 0);
		}
	}

	/**
	 * Same decoding as readPackedField. A sizeType of 0 reads nothing from the buffer and returns
	 * 0.
	 */
	public static int readPackedValue(PacketBuffer4 buffer, byte flags, int shift) {
		int sizeType = flags >> shift & 3;
		if(sizeType == 3) {
			return PacketBuffer4.readIntBE(buffer, -1493579672);
		} else {
			return sizeType == 2 ? buffer.readShortSignedRaw((byte) -106) : (sizeType == 1 ? buffer.readByteRaw(-2066741491) : 0);
		}
	}

	/**
	 * Throws unless the array is non-null and holds values of the given type.
	 */
	static void processEntry(TypedArray2 array, FieldType2 type, int guard) {
		RestResponse.verifyHandle(array, type, false, guard);
	}

	public static void flushQueue(int guard) {
		try {
			ThreadPools.queue.flush();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gx.ai()");
		}
	}

	PacketUtil() throws Throwable {
		throw new Error();
	}
}
