/*
 * Defines a fixed set of HTTP request methods as constants, each carrying a name, a flag for
 * whether the method is safe and a flag for whether it has a request body. Many accessors are
 * aliases that return one of those two flags or the name unchanged. The integer code is kept
 * multiplied by a constant and is multiplied by other constants when read. The class also hosts
 * two static math helpers: toPhase turns a 2048-step angle into radians, and applyEasing maps
 * elapsed time to an eased progress value. Several methods pass any RuntimeException to
 * MapRegion3.wrapException with a fixed tag string and throw what it returns.
 */
package unnamed;

public class HttpMethod implements Describable {
	static final int MAX_RETRY = 75;
	static CacheEntry2 sharedCache;
	/**
	 * The four body-carrying methods (POST, PUT, PATCH, DELETE) are marked not safe, while GET is
	 * safe and has no body; constructor codes run 0 to 4 in declaration order.
	 */
	public static final HttpMethod HTTP_POST = new HttpMethod(0, "POST", false, true);
	public static final HttpMethod HTTP_GET = new HttpMethod(1, "GET", true, false);
	static final HttpMethod HTTP_PUT = new HttpMethod(2, "PUT", false, true);
	static final HttpMethod HTTP_PATCH = new HttpMethod(3, "PATCH", false, true);
	static final HttpMethod HTTP_DELETE = new HttpMethod(4, "DELETE", false, true);
	int code;
	String name;
	/**
	 * Read by isSafe, isSafeFlag, isRetryable and isIdempotent, which all return it unchanged.
	 */
	boolean safe;
	/**
	 * Read by hasBody, carriesBody, bodyAllowed, hasPayload and sendsBody, which all return it
	 * unchanged.
	 */
	boolean hasBody;

	HttpMethod(int code, String name, boolean safe, boolean hasBody) {
		// The code is stored multiplied by a constant; id(), getId() and getWeight() multiply it
		// by other constants when reading, and the int products wrap on overflow.
		this.code = code * -144249839;
		this.name = name;
		this.safe = safe;
		this.hasBody = hasBody;
	}

	boolean hasBody() {
		return this.hasBody;
	}

	boolean isSafe() {
		return this.safe;
	}

	boolean carriesBody() {
		return this.hasBody;
	}

	/**
	 * The parameter is ignored; a RuntimeException caught here is passed to
	 * MapRegion3.wrapException with a fixed tag, and the exception it returns is thrown.
	 */
	boolean bodyAllowed(int unused) {
		try {
			return this.hasBody;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qr.ag(" + ')');
		}
	}

	public String getName(int unused) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qr.ai(" + ')');
		}
	}

	boolean isSafeFlag(byte unused) {
		try {
			return this.safe;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qr.ax(" + ')');
		}
	}

	boolean hasPayload() {
		return this.hasBody;
	}

	boolean isRetryable() {
		return this.safe;
	}

	boolean sendsBody() {
		return this.hasBody;
	}

	boolean isIdempotent() {
		return this.safe;
	}

	public String getDisplayName() {
		return this.name;
	}

	public String getTitle() {
		return this.name;
	}

	public String getNameText() {
		return this.name;
	}

	@Override
	public int getId(byte unused) {
		try {
			// Same expression as id(), so both return the same value for a given stored code.
			return this.code * 255034609;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qr.ao(" + ')');
		}
	}

	@Override
	public int id() {
		return this.code * 255034609;
	}

	@Override
	public int getWeight() {
		// Uses a different multiplier from id() and getId(), so it scales the stored code
		// differently.
		return this.code * -618119679;
	}

	// Converts an angle in 2048ths of a full turn to radians in [0, 2*pi).
	public static float toPhase(int durationMs, short ignored) {
		// For example 512 keeps its low eleven bits, giving 512/2048 = 0.25 of a turn, about
		// 1.5708 radians; 2048 masks to 0 and -1 masks to 2047, so any int wraps into one turn.
		return (float) ((double) (durationMs & 2047) / 2048.0 * 6.283185307179586);
	}

	// Returns the eased progress for elapsed/total time using the easing kind of the given type; 0 at or before the start, 1 at or after the end.
	public static double applyEasing(long elapsedMs, long totalMs, Easing type, int guard) {
		try {
			double progress;
			// A non-positive total skips the division and treats the animation as finished, so the
			// result is 1 even when elapsed is 0.
			if (totalMs > 0L) {
				// The guard parameter carries no data; any value at or below this threshold makes
				// the method throw IllegalStateException, which the outer catch passes to
				// MapRegion3.wrapException.
				if (guard <= -1236791984) {
					throw new IllegalStateException();
				}
				// Elapsed over total is computed in float and bounded by MathUtils3.clamp with
				// limits 0 and 1, so 250 over 1000 gives 0.25.
				progress = (double) MathUtils3.clamp(0.0F, 1.0F, (float) elapsedMs / totalMs, -2098162779);
			} else {
				progress = 1.0D;
			}
			// Only progress strictly between 0 and 1 reaches the curve table; the endpoints fall
			// through to the exact returns below, so every curve starts at exactly 0 and ends at
			// exactly 1.
			if (!(progress <= 0.0D)) {
				if (guard <= -1236791984) {
					throw new IllegalStateException();
				}
				if (!(progress >= 1.0D)) {
					// The switch value is type.kind multiplied by a constant; values 1 to 27
					// choose a curve, and any other value returns progress unchanged, giving
					// linear motion.
					switch (type.kind * -1441806059) {
						case 1:
							// Cases come in in, out and in-out triples per curve family: sine 1-3,
							// quadratic 4-6, cubic 7-9, quartic 10-12, quintic 13-15, exponential
							// 16-18, circular 19-21, back 22-24, elastic 25-27.
							return 1.0D - Math.cos(progress * 3.141592653589793D / 2.0D);
						case 2:
							return Math.sin(progress * 3.141592653589793D / 2.0D);
						case 3:
							return -(Math.cos(3.141592653589793D * progress) - 1.0D) / 2.0D;
						case 4:
							// Worked example: progress 0.25 gives 0.0625 here, while case 5 gives
							// 1 - 0.75^2 = 0.4375.
							return progress * progress;
						case 5:
							return 1.0D - (1.0D - progress) * (1.0D - progress);
						case 6:
							// In-out variants split at the midpoint: for case 6, progress 0.25
							// gives 2 * 0.0625 = 0.125 and 0.75 gives 1 - 0.5^2 / 2 = 0.875, and
							// both halves meet at 0.5.
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return 2.0D * progress * progress;
							}
							return 1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D) / 2.0D;
						case 7:
							return progress * (progress * progress);
						case 8:
							return 1.0D - Math.pow(1.0D - progress, 3.0D);
						case 9:
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return 4.0D * progress * (progress * progress);
							}
							return 1.0D - Math.pow(progress * -2.0D + 2.0D, 3.0D) / 2.0D;
						case 10:
							return progress * (progress * progress * progress);
						case 11:
							return 1.0D - Math.pow(1.0D - progress, 4.0D);
						case 12:
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return progress * (progress * 8.0D * progress * progress);
							}
							return 1.0D - Math.pow(progress * -2.0D + 2.0D, 4.0D) / 2.0D;
						case 13:
							return progress * progress * progress * progress * progress;
						case 14:
							return 1.0D - Math.pow(1.0D - progress, 5.0D);
						case 15:
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return progress * 16.0D * progress * progress * progress * progress;
							}
							return 1.0D - Math.pow(progress * -2.0D + 2.0D, 5.0D) / 2.0D;
						case 16:
							return Math.pow(2.0D, progress * 10.0D - 10.0D);
						case 17:
							return 1.0D - Math.pow(2.0D, progress * -10.0D);
						case 18:
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return Math.pow(2.0D, progress * 20.0D - 10.0D) / 2.0D;
							}
							return (2.0D - Math.pow(2.0D, progress * -20.0D + 10.0D)) / 2.0D;
						case 19:
							return 1.0D - Math.sqrt(1.0D - Math.pow(progress, 2.0D));
						case 20:
							return Math.sqrt(1.0D - Math.pow(progress - 1.0D, 2.0D));
						case 21:
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * progress, 2.0D))) / 2.0D;
							}
							return (Math.sqrt(1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D)) + 1.0D) / 2.0D;
						case 22:
							// Back curves overshoot: at progress 0.25 this gives 2.70158 *
							// 0.015625 - 1.70158 * 0.0625, about -0.064, so between the endpoints
							// callers can get values below 0 or above 1.
							return 2.70158D * progress * progress * progress - 1.70158D * progress * progress;
						case 23:
							return 1.0D + 2.70158D * Math.pow(progress - 1.0D, 3.0D) + 1.70158D * Math.pow(progress - 1.0D, 2.0D);
						case 24:
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return Math.pow(2.0D * progress, 2.0D) * (7.189819D * progress - 2.5949095D) / 2.0D;
							}
							return (Math.pow(2.0D * progress - 2.0D, 2.0D) * (3.5949095D * (2.0D * progress - 2.0D) + 2.5949095D) + 2.0D) / 2.0D;
						case 25:
							// Elastic cases multiply a growing or decaying power of two by a sine,
							// so they oscillate and can also leave the 0..1 range mid-animation.
							return -Math.pow(2.0D, 10.0D * progress - 10.0D) * Math.sin((10.0D * progress - 10.75D) * 2.0943951023931953D);
						case 26:
							return Math.pow(2.0D, -10.0D * progress) * Math.sin((10.0D * progress - 0.75D) * 2.0943951023931953D) + 1.0D;
						case 27:
							// The scaled time and the sine are computed once and shared by both
							// halves of the in-out curve.
							double timeScale = 20.0D * progress;
							double shape = Math.sin((timeScale - 11.125D) * 1.3962634015954636D);
							if (progress < 0.5D) {
								if (guard <= -1236791984) {
									throw new IllegalStateException();
								}
								return -(Math.pow(2.0D, timeScale - 10.0D) * shape) / 2.0D;
							}
							return Math.pow(2.0D, -20.0D * progress + 10.0D) * shape / 2.0D + 1.0D;
						default:
							return progress;
					}
				}
				if (guard <= -1236791984) {
					throw new IllegalStateException();
				}
			}
			// Progress of 0 or below returns exactly 0; any other value reaching here is at least
			// 1 and returns 1.
			if (progress <= 0.0D) {
				if (guard <= -1236791984) {
					throw new IllegalStateException();
				}
				return 0.0D;
			}
			return 1.0D;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qr.ax(" + ')');
		}
	}
}
