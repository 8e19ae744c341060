/*
 * Holds a URL, a byte array and an int state kept in scaled form. The instance and static
 * accessors return the same data array or the URL's text. Most of them rewrap any RuntimeException
 * through MapRegion3.wrapException with a short tag. findCached returns an animation by id, but
 * only once it is loaded.
 */
package unnamed;

import java.net.URL;

public class ResourceEntry {
	public static final int FLAG_A = 0x13;
	protected static final int FLAG_C = 0x14;

	volatile byte[] data;
	volatile int state;
	static int STATE_KEY = 496341767;
	static int counter = 0;
	final URL url;
	static final int NO_VALUE = 0;

	static int FLAG_B = -542860554;

	// State and key are stored scaled; the products are compared.
	public boolean isStateChanged() {
		return state * -929552789 != STATE_KEY * -1064659639;
	}

	public boolean isStateAltChanged() {
		return state * -929552789 != STATE_KEY * -788314134;
	}

	public boolean isStateUnchangedAlt() {
		return state * -929552789 != STATE_KEY * -1064659639;
	}

	public boolean isStateUnchanged() {
		return state * -929552789 != STATE_KEY * -1064659639;
	}

	ResourceEntry(URL url) {
		// state starts as STATE_KEY times a fixed constant. Each comparison multiplies both state
		// and STATE_KEY by further constants, and int products wrap on overflow.
		this.state = (STATE_KEY * -87189477);
		this.url = url;
	}

	public byte[] getDataAlt() {
		return this.data;
	}

	public byte[] getDataCopy() {
		return this.data;
	}

	public String getUrlTextAlt() {
		return url.toString();
	}

	public String getUrlText() {
		return url.toString();
	}

	public String getUrlTextCopy() {
		return url.toString();
	}

	public static byte[] readData(ResourceEntry entry, int guard) {
		return dataOf(entry, guard);
	}

	public static byte[] readBytes(ResourceEntry entry, int guard) {
		return dataOf(entry, guard);
	}

	public static byte[] dataOf(ResourceEntry entry, int i) {
		if (entry == null) {
			entry.getData(i);
		}
		try {
			return entry.data;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "es.ao()");
		}
	}

	public String urlString(byte guard) {
		try {
			return url.toString();
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "es.ai()");
		}
	}

	public static String urlStringOf(ResourceEntry entry, byte guard) {
		if (entry == null) {
			entry.urlString(guard);
		}
		try {
			return entry.url.toString();
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "es.ai()");
		}
	}

	/**
	 * Passes the coordinates on to PathState.setFullPosition with a fixed trailing argument.
	 */
	public static void setPosition(PathState pathState, int x, int y, int z) {
		if (pathState == null) {
			pathState.getStepsAlt();
		}
		PathState.setFullPosition(pathState, x, y, z, 1720492075);
	}

	public boolean isStateMatch(byte guard) {
		try {
			return state * -929552789 != STATE_KEY * -1064659639;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "es.ax()");
		}
	}

	public byte[] getData(int i) {
		try {
			return this.data;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "es.ao()");
		}
	}

	/**
	 * Returns the cached animation only when it reports itself loaded, and null otherwise. If a
	 * cached entry exists and modCount is at or above the fixed limit, IllegalStateException is
	 * thrown. As a RuntimeException it is caught and rewrapped with the tag like any other.
	 */
	static AnimMaya findCached(int id, int modCount) {
		try {
			AnimMaya cached = Container2.getAnimation(id, 748357781);
			if (cached != null) {
				if (modCount >= 1906798330) {
					throw new IllegalStateException();
				}
				if (cached.isLoaded(957716909)) {
					if (modCount >= 1906798330) {
						throw new IllegalStateException();
					}
					return cached;
				}
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "es.ai()");
		}
		return null;
	}
}
