/*
 * Updates an actor's animation route and cursor, and reads peer certificates from a session
 * handle. advanceCursor clears the route, restarts the current sequence, or switches slots by
 * priority.
 */
package unnamed;

import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

public class ProtocolUtil {

	public static final int FLAG_ABSENT = 99;
	public static final int FLAG_SHIFT_A = 7;
	public static final int FLAG_LIMIT = 90;
	public static final int FLAG_SHIFT_B = 3;
	public static final int FLAG_SHIFT_C = 2;
	public static final int FLAG_SHIFT_D = 5;

	ProtocolUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Every guard check throws once guard reaches its fixed bound, so callers must pass a smaller
	 * value.
	 */
	static void advanceCursor(Actor4 actor, int slot, int value, int guard) {
		try {
			PathState path;
			// Slot 65535 clears the route by setting it to -1 before the shared reset.
			if (65535 == slot) {
				if (guard >= 1749164221) {
					throw new IllegalStateException();
				}
				PathState.setRoute(actor.path, -1, 2119995493);
				path = actor.path;
			}
			else {
				AnimationSequence sequence = PathState.getRouteOf(actor.path, -417698464);
				if (sequence != null) {
					if (guard >= 1749164221) {
						throw new IllegalStateException();
					}
					// When slot equals actor.getLevel, restartMode decides: 1 clears the path and
					// resets cursor, 2 clears only height, other modes change nothing; all return
					// here.
					if (slot == actor.getLevel(790903477)) {
						if (guard >= 1749164221) {
							throw new IllegalStateException();
						}
						int mode = sequence.restartMode * 1141839381;
						if (mode == 1) {
							if (guard >= 1749164221) {
								throw new IllegalStateException();
							}
							actor.path.clearAll(1172184269);
							actor.cursor = value * 2131842387;
						}
						if (2 == mode) {
							if (guard >= 1749164221) {
								throw new IllegalStateException();
							}
							actor.path.clearHeight((byte) 75);
							return;
						}

						return;
					}

					// A new slot with lower priority than the current sequence is ignored; equal
					// or higher replaces it.
					if (AnimationSequence.getSequence(slot).priority * 2021395901 < sequence.priority * 2021395901) {
						if (guard >= 1749164221) {
							throw new IllegalStateException();
						}
						return;
					}
				}

				PathState.setRoute(actor.path, slot, 1806539148);
				path = actor.path;
			}

			path.clearAll(1172184269);
			actor.cursor = value * 2131842387;
		}
		catch (RuntimeException e) {
			throw unnamed.MapRegion3.wrapException(e, "kv.ao()");
		}
	}

	public static Certificate[] getPeerCertificates(SessionHandle motion) throws SSLPeerUnverifiedException {
		if (motion == null) {
			return motion.getCertificates();
		}
		return motion.outer.certificates;
	}
}
