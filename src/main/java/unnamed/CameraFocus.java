/*
 * Stores a camera focus point as scaled integers. setFocus passes x and y through
 * Location.shiftLeft7Plus64, then multiplies each coordinate by its own constant. Each getter
 * multiplies the stored field by a second constant. The int-argument getters serve ChannelSource
 * and wrap failures through MapRegion3.wrapException with a tag. The plain getters expose the same
 * values as ints, floats and a LocalPoint. loadEntries is a static helper that returns
 * EntityDef.buildEntries output only when the archive holds the named file and its group loads.
 */
package unnamed;

import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;

public class CameraFocus implements ChannelSource {
	int z;

	int y;

	int x;

	public static final int SIZE = 7;

	public static CacheEntry2[] loadEntries(Archive archive, String group, String file, int check) {
		try {
			// A missing file and a failed group load both give null. The IllegalStateException is
			// thrown only when check is at or below the constant.
			if (!archive.containsFile(group, file, (byte) -27)) {
				if (check <= 1547652784) {
					throw new IllegalStateException();
				}
				return null;
			}
			final int groupId = archive.getGroupId(group, -1641946898);
			if (!IntStack.loadArchive(archive, groupId, archive.getFileId(groupId, file, 934015479), -869224916)) {
				if (check <= 1547652784) {
					throw new IllegalStateException();
				}
				return null;
			}
			return EntityDef.buildEntries((short) 32573);
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "yx.ai()");
		}
	}

	public void setFocus(int z, int x, int y, int check) {
		try {
			// Only x and y go through shiftLeft7Plus64; z is just multiplied.
			this.x = Location.shiftLeft7Plus64(x, -1792567769) * 139911481;
			this.y = Location.shiftLeft7Plus64(y, -1298946070) * 587539457;
			this.z = z * -360124685;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "yx.ao()");
		}
	}

	@Override
	public int getZ(int i) {
		try {
			return -2035099077*z;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "yx.ax()");
		}
	}

	@Override
	public int getZ() {
		return -2035099077*z;
	}

	@Override
	public int getY(int i) {
		try {
			return y*168483841;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "yx.ee()");
		}
	}

	@Override
	public int getX(int i) {
		try {
			return x*1426308361;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "yx.ek()");
		}
	}

	@Override
	public LocalPoint getCameraFocus()
	{
		// Built from the same values that getX and getY return, with the third argument fixed at
		// 0.
		return new LocalPoint(x * 1426308361, y * 168483841, 0);
	}

	@Override
	public WorldView getWorldView()
	{
		return IntSetting.instance;
	}

	@Override
	public int getX()
	{
		return x * 1426308361;
	}

	@Override
	public int getY()
	{
		return y * 168483841;
	}

	/**
	 * Returns the same value as getX and getFloatX.
	 */
	@Override
	public int getSceneX()
	{
		return x * 1426308361;
	}

	public void setPosition(int z, int x, int y)
	{
		// Runs setFocus with a fixed check value above the constant.
		setFocus(z, x, y, 1885770524);
	}

	@Override
	public float getFloatX()
	{
		return x * 1426308361;
	}

	@Override
	public float getFloatY()
	{
		return y * 168483841;
	}
}
