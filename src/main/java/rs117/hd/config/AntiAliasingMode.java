/*
 * Scene multisample counts per anti-aliasing choice; DISABLED carries 0 samples.
 */
package rs117.hd.config;

public enum AntiAliasingMode
{
	DISABLED(0),
	MSAA_2(2),
	MSAA_4(4),
	MSAA_8(8);

	private final int samples;

	AntiAliasingMode(int samples)
	{
		this.samples = samples;
	}

	public int getSamples()
	{
		return samples;
	}
}
