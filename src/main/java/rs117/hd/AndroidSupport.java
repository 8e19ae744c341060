package rs117.hd;

/**
 * What the HD renderer needs from the Android app: the window it presents to.
 */
public final class AndroidSupport
{
	/**
	 * The app's window host, or null when the app gives none; the HD plugin then does not start.
	 */
	public static volatile Host host;

	private AndroidSupport()
	{
	}

	public interface Host
	{
		/**
		 * The native window (an android.view.Surface) for Vulkan, or null while there is none.
		 */
		Object vulkanSurface();

		int width();

		int height();

		/**
		 * True while Vulkan presents to the window, so nothing else draws to it.
		 */
		void setVulkanMode(boolean vulkan);
	}
}
