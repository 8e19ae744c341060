package rs117.hd.utils;

public final class ColorUtils
{
	private ColorUtils()
	{
	}

	/**
	 * A packed ARGB color as sRGB red, green, blue and alpha from 0 to 1.
	 */
	public static float[] srgba(int argb)
	{
		return new float[] {
			(argb >>> 16 & 0xff) / 255f,
			(argb >>> 8 & 0xff) / 255f,
			(argb & 0xff) / 255f,
			(argb >>> 24) / 255f
		};
	}
}
