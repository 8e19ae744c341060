/*
 * Acts as a ThreadFactory that gives every thread it creates the same fixed animation-loading
 * name. Four extra public methods build identical threads. The class also hosts two static
 * helpers: a script opcode handler, and a reader that turns the current view vector into a
 * Location.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimThreadFactory implements ThreadFactory {

	static final int priority = 116;

	static ArrayCopier loader;

	static String loadLabel;

	// Handles script opcode 5630; returns 1 when handled, 2 otherwise.
	static int handleOpcode(int opcode, ClientScript context, boolean flag, byte guard) {
		// Only opcode 5630 is handled; guard must be -1, and the handler only stores a fixed value
		// in Client2.sessionState.
		if (5630 == opcode) {
			try {
				if (guard != -1) {
					throw new IllegalStateException();
				} else {
					Client2.sessionState = 1559601378;
					return 1;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "tq.bk(" + ')');
			}
		} else {
			return 2;
		}
	}

	public static WorldMapArea getHandle(Player2 player2) {
		return player2.mapArea;
	}

	/**
	 * A zero view vector yields a default Location, and guard must be 1 on that path. Otherwise x
	 * and z pass through Location.shiftRight7 while y is used as is, and the constructor receives
	 * them in y, x, z order.
	 */
	static Location readPosition(byte guard) {
		try {
			Vector3 view = UiHelper.buildCurrentView((byte) 62);
			if (view.isZero((byte) 7)) {
				if (guard != 1) {
					throw new IllegalStateException();
				} else {
					return new Location();
				}
			} else {
				int x = Location.shiftRight7((int) view.x, (byte) -1);
				int z = Location.shiftRight7((int) view.z, (byte) -1);
				return new Location((int) view.y, x, z);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tq.ez(" + ')');
		}
	}

	public Thread startThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	public Thread spawnThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	public Thread makeThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	public Thread buildThread(Runnable runnable) {
		return new Thread(runnable, "OSRS Maya Anim Load");
	}

	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS Maya Anim Load");
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tq.newThread(" + ')');
		}
	}
}
