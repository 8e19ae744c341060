/*
 * Static helpers that are never instantiated: a walk along next links that returns the first node
 * whose low..high range holds a value, a step called repeatedly that starts or completes a region
 * load through the client's shared loader fields, and a step that moves a tween's timer toward its
 * interpolated level.
 */
package unnamed;

public class NodeUtil {

	static final int FLAG_FOUR = 4;

	static final int FLAG_TWO = 2;

	static final int FLAG_ONE = 1;

	static final int FLAG_SEVEN = 7;

	static final int FLAG_THREE = 3;

	static final int FLAG_ZERO = 0;

	public static final int DEFAULT_PORT = 104;

	/**
	 * Always throws, so the class cannot be instantiated.
	 */
	NodeUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Sucht von einem Knoten ausgehend nach einem Knoten, der den angegebenen
	 * int-Wert umschließt.
	 */
	public static Constants4 findNodeContaining(Constants4 initialNode, int value, int DUMMY) {
		// Returns the first node from initialNode on whose scaled low is at most value and scaled
		// high is at least value, or null at the end of the chain. A DUMMY of 1565102326 or less
		// throws on the first node, and any runtime exception is rewrapped with a tag.
		try {
			for (Constants4 node = initialNode; null != node; node = node.next) {
				if (DUMMY <= 1565102326) {
					throw new IllegalStateException();
				}
				if (value >= (node.low) * 1103164617) {
					if (DUMMY <= 1565102326) {
						throw new IllegalStateException();
					} else if (value <= (node.high) * -851026591) {
						if (DUMMY <= 1565102326) {
							throw new IllegalStateException();
						}
						return node;
					}
				}
			}
			return null;
		} catch (RuntimeException runtimeException) {
			throw MapRegion3.wrapException(runtimeException, "hj.ag()");
		}
	}

	/**
	 * Meant to be called repeatedly. The first call starts a loader, and later calls finish it
	 * once isFinished is true, clearing the loading flags and the pending view.
	 */
	static void beginLoadSession(WorldView2 worldView, final int i) {
		// Unless assertions are off, the game state must be 25 or 30 and a reload must be pending,
		// or forbidInstantiation is called.
		int state = client.gameState * 318300915;
		if (!client.$assertionsOff && state != 25 && state != 30) {
			UtilityHolder.forbidInstantiation();
		} else if (!client.$assertionsOff && !client.regionReloadPending) {
			UtilityHolder.forbidInstantiation();
		} else if (client.regionLoader == null) {
			MapRegionLoader region = new MapRegionLoader(client.mapArchive, 0, worldView, client.regionSettings);
			TileMap3 map = region.regionData;
			worldView.baseX = map.originX;
			worldView.baseY = map.originY;
			worldView.baseLevel = map.originLevel;
			if (!client.$assertionsOff && IntSetting.instance != worldView) {
				UtilityHolder.forbidInstantiation();
			} else {
				region.plane = -1817284065 * (IntSetting.instance.plane);
				if (!client.$assertionsOff && MenuEntries.pendingWorldView != worldView) {
					UtilityHolder.forbidInstantiation();
				} else if (!client.$assertionsOff && client.regionLoading) {
					UtilityHolder.forbidInstantiation();
				} else {
					client.regionLoading = true;
					if (!client.$assertionsOff && client.regionLoader != null) {
						UtilityHolder.forbidInstantiation();
					} else {
						client.regionLoader = region;
						region.startLoad();
					}
				}
			}
		} else {
			// Clearing regionLoader lets a later call build a fresh loader instead of polling this
			// one.
			if (client.regionLoader.isFinished()) {
				MapRegionLoader mapRegion = client.regionLoader;
				client.regionLoader = null;
				client.regionLoading = false;
				client.finishRegionLoad(mapRegion);
				client.regionReloadPending = false;
				MenuEntries.pendingWorldView = null;
			}
		}
	}

	public static void syncHandlerState(Tween tween) {
		Envelope timer = tween.timer;
		if (null != timer) {
			int level = timer.getRoundedLevel();
			// The target level comes from the server time elapsed since the tween's scaled start
			// time. The timer is written only when the level changes and is dropped once it stops
			// running, so later calls do nothing.
			int targetLevel = tween.interpolate(level, Clock.getServerTime(548306192) - (tween.startTime * 4049719647486989103L));
			if (level != targetLevel) {
				tween.timer.setScaledState(targetLevel);
			}
			if (!tween.timer.isRunning()) {
				tween.timer = null;
			}
		}
	}
}
