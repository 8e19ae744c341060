/*
 * Holds a value that is decoded on first access from a config and then cached in a shared holder.
 * The locked getters all funnel into fetchValue while holding the holder's lock. The blocking
 * getters wait for that lock, while the try-variants return null when another thread holds it.
 * Both kinds return null when no holder is attached. The class also carries separate static
 * helpers for vector normalization, integer noise and caret movement.
 */
package unnamed;

public class LockedLazy extends LinkedNode3 {

	static final int STATE_SEVEN = 7;

	static final int STATE_EIGHT = 8;

	public static final int STATE_SEVEN_ALT = 7;

	static final int STATE_SIX = 6;

	static final int MAX_BYTE_MASK = 251;

	/**
	 * Null means nothing is attached; otherwise the holder keeps the cached source, the pending
	 * config and the lock shared by every locked getter.
	 */
	ConfigHolder state;

	/**
	 * Starts with an already-decoded value and no config, so fetchValue returns it without
	 * decoding.
	 */
	public LockedLazy(SampleData source) {
		state = new ConfigHolder(null, source);
	}

	public LockedLazy() {
		state = null;
	}

	/**
	 * Decodes once: when no source is cached it decodes from the config, stores the result and
	 * drops the config, so later calls return the cached value; the tag argument is never read.
	 */
	SampleData fetchValue(byte tag) {
		try {
			if (state.source == null) {
				state.source = state.config.decodePcm(null);
				state.config = null;
			}

			return state.source;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ag()");
		}
	}

	/**
	 * A null config leaves state null, so isEmpty reports true and the locked getters return null.
	 */
	LockedLazy(VorbisDecoder2 config) {
		if (config == null) {
			return;
		}

		state = new ConfigHolder(config, null);
	}

	public static final Vector3 normalize(Vector3 vector, int salt) {
		try {
			Vector3 result = SpotAnimEntity.acquire(-791674493);
			// A zero-length vector gives infinite or NaN components under float division.
			float inverse = 1.0F / vector.length(-905752868);
			result.x = vector.x * inverse;
			result.y = vector.y * inverse;
			result.z = vector.z * inverse;
			return result;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ag()");
		}
	}

	/**
	 * Mixes the coordinates into one int and masks the shifted product with 0xFF, so results lie
	 * in 0 to 255; for x=1, y=0, mixed is 1 and state is 1 ^ 8192 = 8193.
	 */
	static final int hashNoise(int x, int y, int seed) {
		int mixed = x + y * 57;
		int state = mixed ^ mixed << 13;
		return 0xFF & 0x7FFFFFFF & (state * state * 15731 + 789221) * state + 1376312589 >> 19;
	}

	public static SampleData tryLockValue(LockedLazy lazy, int key) {
		// A null instance raises a NullPointerException through the instance call
		if (lazy == null) {
			lazy.tryGetChecked(key);
		}

		try {
			ConfigHolder state = lazy.state;
			if (state != null) {
				// The key is checked only when a holder exists; any other key throws, and the
				// catch below rewraps it.
				if (key != 358506301) {
					throw new IllegalStateException();
				}

				// tryLock returns null here instead of waiting when another thread holds the lock.
				if (state.lock.tryLock()) {
					if (key != 358506301) {
						throw new IllegalStateException();
					}

					try {
						return lazy.fetchValue((byte) 91);
					} finally {
						lazy.state.lock.unlock();
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ao()");
		}
	}

	public static void updateState(Config3 target, boolean enabled) {
		// Finds the bounds of the text range at the caret, then moves the caret to the cell at the
		// range's first bound and the position computed from viewWidth and scrollOffset.
		IntPair range = target.text.rangeFor(0, target.caretPosition * 864971587, -1595181754).getBoundsAt(1158860901);
		target.moveCaret(target.text.cellIndexAt((Integer) range.first, target.viewWidth * 985498407 + target.scrollOffset * -1212164509, -870561221), enabled, 1457859229);
	}

	public static SampleData tryReadValue(LockedLazy lazy) {
		if (lazy == null) {
			return lazy.resolveWrapped();
		}

		ConfigHolder state = lazy.state;
		if (state != null && state.lock.tryLock()) {
			try {
				return lazy.fetchValue((byte) 37);
			} finally {
				lazy.state.lock.unlock();
			}
		}

		return null;
	}

	public static SampleData readValue(LockedLazy lazy) {
		ConfigHolder state = lazy.state;
		if (state != null) {
			// Blocks until the lock is free, so callers going through this lock decode at most
			// once and see the same cached value.
			state.lock.lock();
			try {
				return lazy.fetchValue((byte) 25);
			} finally {
				lazy.state.lock.unlock();
			}
		} else {
			return null;
		}
	}

	public static boolean isDetached(LockedLazy lazy, short mask) {
		if (lazy == null) {
			return lazy.isDetachedShort(mask);
		}

		ConfigHolder state;
		try {
			state = lazy.state;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ax()");
		}

		// True only when no holder is attached.
		return state == null;
	}

	/**
	 * Same decode-and-cache as fetchValue but without taking the lock, so unsynchronised callers
	 * could decode twice; a null state throws NullPointerException.
	 */
	SampleData resolveValue() {
		if (state.source == null) {
			state.source = state.config.decodePcm(null);
			state.config = null;
		}

		return state.source;
	}

	public SampleData tryFetch() {
		ConfigHolder state = this.state;
		if (state != null && state.lock.tryLock()) {
			try {
				return fetchValue((byte) 49);
			} finally {
				this.state.lock.unlock();
			}
		}

		return null;
	}

	public SampleData getValueLocked(byte tag) {
		try {
			ConfigHolder state = this.state;
			if (state != null) {
				// Tags of 2 or below throw only when a holder exists; the check runs before
				// locking, so no lock is left held.
				if (tag <= 2) {
					throw new IllegalStateException();
				}

				state.lock.lock();

				try {
					return fetchValue((byte) 12);
				} finally {
					this.state.lock.unlock();
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ai()");
		}
	}

	SampleData resolveCached() {
		if (state.source == null) {
			state.source = state.config.decodePcm(null);
			state.config = null;
		}

		return state.source;
	}

	public boolean isEmpty() {
		return state == null;
	}

	public SampleData getLocked() {
		ConfigHolder state = this.state;
		if (state != null) {
			state.lock.lock();
			try {
				return fetchValue((byte) 81);
			} finally {
				this.state.lock.unlock();
			}
		} else {
			return null;
		}
	}

	SampleData resolveLazy() {
		if (state.source == null) {
			state.source = state.config.decodePcm(null);
			state.config = null;
		}

		return state.source;
	}

	public SampleData tryGetChecked(int key) {
		try {
			ConfigHolder state = this.state;
			if (state != null) {
				if (key != 358506301) {
					throw new IllegalStateException();
				}

				if (state.lock.tryLock()) {
					if (key != 358506301) {
						throw new IllegalStateException();
					}

					try {
						return fetchValue((byte) 91);
					} finally {
						this.state.lock.unlock();
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ao()");
		}
	}

	public SampleData resolveWrapped() {
		if (state.source == null) {
			// Decodes through decodePcmShort instead of decodePcm; otherwise it is the same
			// one-time decode that clears the config.
			state.source = state.config.decodePcmShort(null);
			state.config = null;
		}

		return state.source;
	}

	public SampleData tryFetchAlt() {
		ConfigHolder state = this.state;
		if (state != null && state.lock.tryLock()) {
			try {
				return fetchValue((byte) 50);
			} finally {
				this.state.lock.unlock();
			}
		}

		return null;
	}

	public boolean isDetachedShort(short mask) {
		try {
			return state == null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "de.ax()");
		}
	}

	public SampleData getLockedAlt() {
		ConfigHolder state = this.state;
		if (state != null) {
			state.lock.lock();
			try {
				return fetchValue((byte) 11);
			} finally {
				this.state.lock.unlock();
			}
		} else {
			return null;
		}
	}
}
