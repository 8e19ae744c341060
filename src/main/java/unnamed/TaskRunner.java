package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskRunner {

	/** Future that finishes when the secure-random warmup completes. */
	Future initTask;
	/** Single-thread executor used only for the preinitialization task. */
	ExecutorService executor;

	/**
	 * Call at most once: the executor is nulled here, so a second call throws a
	 * NullPointerException, which is then wrapped.
	 */
	void shutdownExecutor(int flag) {
		try {
			this.executor.shutdown();
			this.executor = null;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ac.ax()");
		}
	}

	/** Checks whether the secure-random preinitialization task has finished. */
	boolean isReady() {
		return this.initTask.isDone();
	}

	/** Starts the executor and submits the preinitialization task. */
	TaskRunner() {
		this.executor = Executors.newSingleThreadExecutor();
		this.initTask = this.executor.submit(new Job());
	}

	/**
	 * Sorts primitive key/value arrays by the first array and permutes the second
	 * array in the same order.
	 */
	public static void sortPaired(int[] keys, int[] values, int low, int high, int guard) {
		if(low < high) {
			try {
				if(guard >= 839470165) {
					throw new IllegalStateException();
				} else {
					// The middle element becomes the pivot and is parked at high while
					// partitioning.
					int mid = (low + high) / 2;
					int pivot = keys[mid];
					keys[mid] = keys[high];
					keys[high] = pivot;
					int pivotValue = values[mid];
					values[mid] = values[high];
					values[high] = pivotValue;
					// Adding 1 to Integer.MAX_VALUE would overflow, so tieBreak is 0 for that
					// pivot.
					int tieBreak = Integer.MAX_VALUE == pivot ? 0 : 1;
					int store = low;
					int index = store;

					while(true) {
						if(index < high) {
							if(guard >= 839470165) {
								throw new IllegalStateException();
							}

							int current = keys[index];
							// Keys equal to the pivot go left only at odd indices, which spreads
							// duplicates across both sides. With pivot 5, a 5 at index 3 passes (5
							// < 6), and a 5 at index 4 does not (5 < 5).
							if(current < (index & tieBreak) + pivot) {
								if(guard >= 839470165) {
									throw new IllegalStateException();
								}

								keys[index] = keys[store];
								keys[store] = current;
								int swapValue = values[index];
								values[index] = values[store];
								values[store] = swapValue;
								store++;
								++index;
								continue;
							}

							++index;
							continue;
						}

						// The pivot moves into its final slot, store, which both recursive calls
						// exclude.
						keys[high] = keys[store];
						keys[store] = pivot;
						values[high] = values[store];
						values[store] = pivotValue;
						// Negative guards keep the recursive calls from throwing.
						sortPaired(keys, values, low, store - 1, -1059529372);
						sortPaired(keys, values, store + 1, high, -287495394);
						break;
					}

				}
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "ac.au()");
			}
		}
	}

	/**
	 * Wraps large byte arrays in a codec object; smaller ones are copied or
	 * returned as they are.
	 */
	public static Object copyBytes(byte[] bytes, boolean copy, int guard) {
		if(bytes == null) {
			return null;
		} else {
			try {
				ByteCodec codec;
				// Arrays longer than 136 bytes come back as a NativeBuffer, not a byte[], so
				// callers must check the type.
				if(bytes.length > 136) {
					if(guard <= 536010152) {
						throw new IllegalStateException();
					}

					codec = new NativeBuffer();
					codec.initialize(bytes, (short)3180);
					return codec;
				} else if(copy) {
					if(guard <= 536010152) {
						throw new IllegalStateException();
					}

					int length = bytes.length;
					byte[] result = new byte[length];
					System.arraycopy(bytes, 0, result, 0, length);
					return result;
				} else {
					// Without copy, the caller and the result share the same array.
					return bytes;
				}
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "ac.ax()");
			}
		}
	}

	/**
	 * Returns whether the lowest bit of the client's state flags is set.
	 */
	static boolean isFlagSet(int guard) {
		try {
			if((-580671735 * client.stateFlags & 1) != 0) {
				if(guard == 277470637) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ac.cb()");
		}
	}

	/**
	 * Returns the value of the current animation registry.
	 */
	static final int getRegistryValue(int flag) {
		try {
			return AnimationRegistry.current.getValue(-64172629);
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ac.gv()");
		}
	}

	/** Returns the width of a character; a non-breaking space is measured as a space. */
	public static int getCharWidth(Font2 font, char c) {
		if(font == null) {
			return font.advance(c);
		} else {
			// A non-breaking space is measured as a plain space. The & 255 mask keeps the index
			// between 0 and 255.
			char mapped = c == '\u00a0' ? ' ' : c;
			return font.glyphWidths[Renderable.encodeChar(mapped, (byte)-1) & 255];
		}
	}

	boolean isComplete() {
		return this.initTask.isDone();
	}

	void stopExecutor() {
		this.executor.shutdown();
		this.executor = null;
	}

	SecureRandom getSecureRandom(short flag) {
		try {
			// Blocks until the warmup finishes. If the task fails or the wait is interrupted, a
			// new SecureRandom is built and used once, so it is seeded here.
			return (SecureRandom)this.initTask.get();
		} catch (Exception exception) {
			try {
				SecureRandom random = new SecureRandom();
				random.nextInt();
				return random;
			} catch (RuntimeException runtimeException) {
				throw MapRegion3.wrapException(runtimeException, "ac.ai()");
			}
		}
	}

	SecureRandom getSecureRandomFallback() {
		try {
			return (SecureRandom)this.initTask.get();
		} catch (Exception exception) {
			SecureRandom random = new SecureRandom();
			random.nextInt();
			return random;
		}
	}

	boolean hasFinished(int flag) {
		try {
			return this.initTask.isDone();
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ac.ao()");
		}
	}

	static final String DATE_KEY = "date";
	static final int MAGIC_A = 79;
	public static final int MAX_SIZE = 128;
	static final int MAGIC_B = 149;
	static final int MAGIC_C = 32;
}
