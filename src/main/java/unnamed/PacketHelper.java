/*
 * Holds five scaled coordinates per instance and offers three static helpers. readString decodes
 * length-prefixed text from a PacketBuffer4 and moves its position past the bytes consumed.
 * obtainBuffer hands out a Matrix4 from a shared pool guarded by the pool array's lock.
 * resetClientState advances timing and camera smoothing each call, then clears the client's
 * transition, easing and tracking state and ten counters only when every compared counter and
 * orientation value agrees.
 */
package unnamed;

public class PacketHelper {

	static final int MAGIC_CODE = 1076101378;

	public static final int FLAG_SIZE = 16;

	static final int BUFFER_LIMIT = 32;

	static final int POOL_LIMIT = 30;

	static int cachedCount = 0;

	public int originX;

	public int originY;

	public int sizeX;

	public int sizeY;

	public int sizeZ;

	/**
	 * Each argument is stored multiplied by its own constant rather than as given, so the public
	 * fields never hold the raw values passed in.
	 */
	PacketHelper(int originX, int originY, int sizeX, int sizeY, int sizeZ) {
		this.originX = originX * 1285028141;
		this.originY = originY * -1990161579;
		this.sizeX = sizeX * 574703223;
		this.sizeY = sizeY * 1087056713;
		this.sizeZ = sizeZ * 481572337;
	}

	/**
	 * Lengths above 32767 are clamped, but when guard is 0 they throw instead, and the catch turns
	 * that into the placeholder.
	 */
	public static String readString(PacketBuffer4 buffer, byte guard) {
		try {
			// The length prefix is read first; a prefix of 0 gives an empty array and an empty
			// decode.
			int length = buffer.readUnsignedShortSigned(1056990361);
			if (length > 32767) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				length = 32767;
			}
			byte[] data = new byte[length];
			int position = buffer.position;
			// The position advances by the count decodeBlock returns, which may differ from
			// length, so the next read starts right after the bytes actually consumed.
			buffer.position = position
					+ TextCodec.codec.decodeBlock(buffer.data, -2108739579 * position, data, 0, length, (byte) -17) * 1172184269;
			return CollisionMap3.decodeString(data, 0, length, (byte) -95);
		} catch (Exception e) {
			// any decoding failure yields a placeholder text
			return "Cabbage";
		}
	}

	public static Matrix4 obtainBuffer(int unused) {
		try {
			Matrix4[] pool = Matrix4.pool;
			// Locking on the pool array means two threads cannot take the same pooled instance; an
			// empty pool falls through to a fresh Matrix4, so callers always get an instance.
			synchronized (pool) {
				int count = Matrix4.poolCount;
				if (count * 492200229 == 0) {
					return new Matrix4();
				}
				// take the last pooled instance and reset it before reuse
				Matrix4.setIdentity(pool[(Matrix4.poolCount = count - -1842294099) * 492200229], (byte) -43);
				return pool[Matrix4.poolCount * 492200229];
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ok.ax(" + ')');
		}
	}

	static final void resetClientState(int guard) {
		try {
			// Timing clamping and camera smoothing run on every call, whether or not the reset
			// below happens.
			HuffmanCodec.clampTiming(TileComparator.poolCount * -1360122415, PoolTracker.poolCount * 12938167,
					SharedState.sharedCount * -1539334517, 2083233659);
			Camera.smoothCamera(OrientationTarget.primary * 1794121291, SharedCounters.sharedCounter * 452481209, 410807811);
			// clear the pending state once every current value has reached its target
			if (PositionEntry.sceneCounter * -1136359579 == TileComparator.poolCount * -1360122415) {
				if (guard >= 1604816473) {
					throw new IllegalStateException();
				}
				// Three pairs must match together: two counter pairs here and both orientation
				// readings below; if any pair differs, nothing is cleared.
				if (PoolTracker.poolCount * 12938167 == ResourceEntry.counter * 2142949745 && guard < 1604816473
						&& EntryCache.counter * 954593417 == SharedState.sharedCount * -1539334517) {
					if (guard >= 1604816473) {
						throw new IllegalStateException();
					}
					if (PackedValue.readRaw(client.orientationPrimary, 322192300) == OrientationTarget.primary * 1794121291
							&& PackedValue.readRaw(client.orientationSecondary, -2142217493) == SharedCounters.sharedCounter * 452481209) {
						if (guard >= 1604816473) {
							throw new IllegalStateException();
						}
						// All six transition, easing and tracking flags are cleared together with
						// their three state objects, so no half-cleared combination remains.
						client.transitionActive = false;
						client.transitionPending = false;
						client.easingActive = false;
						client.easingPending = false;
						client.trackingActive = false;
						client.trackingPending = false;
						FrameStats.frameCounter = 0;
						StepCounter.counter = 0;
						ResetValue.elapsed = 0;
						TickCounter.counter = 0;
						EventCounter.counter = 0;
						WorldEntry.worldListVersion = 0;
						SendStats.sentCount = 0;
						QueueState.progress = 0;
						InstanceStats.instanceCount = 0;
						CycleCounter.counter = 0;
						client.transitionState = null;
						client.easingState = null;
						client.trackingState = null;
						client.pendingState = 0;
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ok.bb(" + ')');
		}
	}
}
