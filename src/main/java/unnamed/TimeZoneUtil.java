/*
 * Caches TimeZone objects by zone id under a lock on a shared HashMap, loading Europe/London when
 * the class initializes, and starts map-region loads. loadMap builds a MapRegionLoader, then
 * queues it or switches the loader target depending on game state, and finally records it as
 * active and starts it.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@ConfigAnnotation
public final class TimeZoneUtil {

	TimeZoneUtil() throws Throwable {
		throw new Error();
	}

	static final int SECONDS_PER_MINUTE = 60;
	static final int HOURS_PER_HALF_DAY = 19;
	static final int FIELD_COUNT = 4;
	public static final long MILLIS_PER_DAY = 86400000L;

	public static final int LONDON_ZONE_ID = 11745;
	static final int MAX_ZONE_INDEX = 106;
	static final int DEFAULT_ZONE_CODE = 1013;

	static final HashMap timeZoneCache = new HashMap();
	public static Archive timeZoneHolder;
	static {
		// Runs when the class loads, so "Europe/London" is in timeZoneCache before any other call;
		// the code passed here differs from the one that throws.
		Calendar.getInstance(getTimeZone("Europe/London", -1759980579));
	}

	static TimeZone getTimeZone(String zoneId, int code) {
		try {
			HashMap hashmap = timeZoneCache;
			synchronized (hashmap) {
				TimeZone zone = (TimeZone) timeZoneCache.get(zoneId);
				if (zone == null) {
					// Only a cache miss checks this code, so a cached zone is returned whatever
					// code is passed. The thrown exception is caught below and passed to
					// MapRegion3.wrapException.
					if (code == -204265537) {
						throw new IllegalStateException();
					}
					// TimeZone.getTimeZone returns GMT for an unknown id, and that fallback is
					// then cached under the unknown id.
					zone = TimeZone.getTimeZone(zoneId);
					timeZoneCache.put(zoneId, zone);
				}
				return zone;
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "je.ax(" + "" + ')');
		}
	}

	static final void loadMap(TileMap3 collisionmap, int regionx, int regiony, boolean bool, int i) {
		// A true bool forces the load; otherwise nothing happens when both coordinates equal the
		// scaled current values.
		if (bool || regionx != Node2.sequenceCounter * 382990115 || regiony != CurveUtil.counter * 855662737) {
			boolean assertionsOff = client.$assertionsOff;
			if (!assertionsOff && client.activeMapLoader != null) {
				UtilityHolder.forbidInstantiation();
				return;
			}
			if (client.activeMapLoader != null) {
				client.logger.error("Loading map {},{},{} while another map load is in progress!",
						regionx, regiony, bool);
				client.activeMapLoader.awaitLoad();
				client.reportError("concurrent map load",
						null);
			}
			MapRegionLoader decoder = new MapRegionLoader(client.mapLoaderSource,
					client.mapLoaderStore, IntSetting.instance, client.mapLoaderTarget);
			// The origin lies six units before the centre, times 8: regionx 50 gives originX (50 -
			// 6) * 8 = 352.
			decoder.originX = (regionx - 6) * 8;
			decoder.originY = (regiony - 6) * 8;
			decoder.centerX = regionx;
			decoder.centerY = regiony;
			// The plane is read before the gameState-30 branch rewrites view.plane, so the loader
			// gets the earlier value.
			decoder.plane = IntSetting.instance.plane * -1817284065;
			if (!assertionsOff && client.mapLoadPending) {
				UtilityHolder.forbidInstantiation();
				return;
			}
			if (client.gameState * 318300915 != 30) {
				client.queueMapLoader(decoder);
				if (!assertionsOff && client.gameState * 318300915 != 25) {
					UtilityHolder.forbidInstantiation();
					return;
				}
				client.pendingRegionData = null;
			} else {
				client.mapLoaderTarget = client.nextMapLoaderTarget;
				client.mapLoadPending = true;
				WorldView2 view = IntSetting.instance;
				view.plane = view.baseLevel * -1324840481;
				if (!assertionsOff && client.pendingRegionData != null) {
					UtilityHolder.forbidInstantiation();
					return;
				}
			}
			// Assigned before startLoad, so a later loadMap call sees a load as already in
			// progress.
			client.activeMapLoader = decoder;
			decoder.startLoad();
		}
	}
}
