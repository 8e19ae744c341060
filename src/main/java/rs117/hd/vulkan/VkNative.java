/*
 * Declares the JNI entry points into the hdvk library, together with the integer constants used as
 * their kinds, flags, modes and limit selectors. load links the library at most once under a class
 * lock. The native methods are package-private, so they are reached through Vk, which batches draw
 * commands into the buffer passed to execute and calls the other methods directly.
 */
package rs117.hd.vulkan;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VkNative {
	/**
	 * Image kinds for the kind argument of imageCreate.
	 */
	public static final int IMG_2D = 0;
	public static final int IMG_2D_ARRAY = 1;
	public static final int IMG_3D = 2;
	public static final int IMG_CUBE = 3;

	/**
	 * Image usage bits, combined with bitwise or.
	 */
	public static final int IMG_SAMPLED = 1;
	public static final int IMG_COLOR_ATTACHMENT = 2;
	public static final int IMG_DEPTH_ATTACHMENT = 4;
	public static final int IMG_TRANSIENT = 8;
	public static final int IMG_GENERAL = 16;
	public static final int IMG_TRANSFER_SRC = 32;
	public static final int IMG_TRANSFER_DST = 64;

	/**
	 * Buffer usage bits for bufferCreate, combined with bitwise or.
	 */
	public static final int BUF_VERTEX = 1;
	public static final int BUF_INDEX = 2;
	public static final int BUF_UNIFORM = 4;
	public static final int BUF_STORAGE = 8;
	public static final int BUF_TRANSFER = 16;
	public static final int BUF_INDIRECT = 32;

	/**
	 * Modes for bufferMap.
	 */
	public static final int MAP_PRESERVE = 0;
	public static final int MAP_DISCARD = 1;
	public static final int MAP_UNSYNCHRONIZED = 2;

	/**
	 * Load operations for the loadOp argument of beginPass.
	 */
	public static final int LOAD = 0;
	public static final int CLEAR = 1;
	public static final int DONT_CARE = 2;

	/**
	 * Flag bit that Vk sets when beginPass is asked to store depth.
	 */
	public static final int PASS_STORE_DEPTH = 1;

	/**
	 * Kinds for setUnitDummy.
	 */
	public static final int DUMMY_2D = 0;
	public static final int DUMMY_2D_ARRAY = 1;
	public static final int DUMMY_2D_ARRAY_UINT = 2;
	public static final int DUMMY_3D_INT = 3;
	public static final int DUMMY_CUBE = 4;

	/**
	 * Selectors for limit; Vk treats any nonzero result for LIMIT_HAS_SWAPCHAIN as meaning a
	 * swapchain exists.
	 */
	public static final int LIMIT_MAX_SAMPLES = 0;
	public static final int LIMIT_MAX_IMAGE_2D = 1;
	public static final int LIMIT_MAX_ARRAY_LAYERS = 2;
	public static final int LIMIT_UBO_ALIGNMENT = 3;
	public static final int LIMIT_MAX_ANISOTROPY = 4;
	public static final int LIMIT_MAX_UBO_RANGE = 5;
	public static final int LIMIT_SWAPCHAIN_WIDTH = 6;
	public static final int LIMIT_SWAPCHAIN_HEIGHT = 7;
	public static final int LIMIT_HAS_SWAPCHAIN = 8;
	public static final int LIMIT_ALLOCATED_MIB = 9;
	public static final int LIMIT_MAX_SSBO_RANGE = 10;

	public static final int SWAPCHAIN = -1;

	/**
	 * Set only after a successful load, so a failed attempt is tried again on the next call.
	 */
	private static boolean loaded;

	private VkNative() {}

	public static boolean load()
	{
		// The lock keeps concurrent callers from loading the library twice.
		synchronized (VkNative.class)
		{
			if (!loaded)
			{
				try {
					System.loadLibrary("hdvk");
					loaded = true;
				} catch (UnsatisfiedLinkError e) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Vk treats a null result as success and any other string as the error message.
	 */
	static native String init(String cacheDir);

	static native void shutdown();

	static native String lastError();

	static native String deviceName();

	static native int limit(int which);

	static native boolean setSurface(Object canvas);

	static native void invalidateSwapchain();

	static native void setVsync(boolean vsync);

	static native boolean beginPass(int framebuffer, int renderPass, float r, float g, float b, float a, int loadOp,
		float depth, int flags);

	static native void endPass();

	static native boolean endFrame(boolean present);

	static native void waitIdle();

	/**
	 * length is the number of ints queued in packed, as passed by Vk.flush.
	 */
	static native void execute(ByteBuffer packed, int length);

	static native void clearSwapchain(float r, float g, float b, float a);

	static native int programCreate(String vertGlsl, String fragGlsl, String defines);

	static native void programDestroy(int id);

	static native String programError();

	static native int bufferCreate(long capacityBytes, int flags);

	static native void bufferDestroy(int id);

	static native void bufferResize(int id, long size, long preserveBytes);

	static native ByteBuffer bufferMap(int id, int mode);

	static native void bufferCopy(int src, int dst, long srcOffset, long dstOffset, long bytes);

	static native void setUnitDummy(int unit, int kind);

	static native int layoutCreate();

	static native void layoutDestroy(int id);

	/**
	 * flags packs the normalized, integer, type and count fields as built in Vk.layoutAttrib.
	 */
	static native void layoutAttrib(int id, int slot, int binding, int flags, int offset, int stride, int divisor);

	static native int imageCreate(int kind, int width, int height, int depth, int format, int mips, int samples,
		int flags);

	static native void imageDestroy(int id);

	/**
	 * Vk passes 0 or 1 for the filters, 0 to 2 for mipFilter, 0 to 3 for the wrap modes and 0 to 8
	 * for compareFunc.
	 */
	static native void imageSampler(int id, int minFilter, int magFilter, int mipFilter, int wrapS, int wrapT, int wrapR,
		float maxAnisotropy, int compareFunc);

	/**
	 * Vk passes either pixels with a byte offset and length, or null pixels together with a source
	 * buffer id and offset.
	 */
	static native boolean imageUpload(int id, int level, int x, int y, int z, int width, int height, int depth,
		Buffer pixels, int offset, int length, int srcBuffer, long srcBufferOffset);

	static native boolean imageUploadInts(int id, int level, int x, int y, int z, int width, int height, int depth,
		int[] pixels, int offset, int count);

	static native void imageGenerateMips(int id);

	static native boolean blit(int src, int srcX0, int srcY0, int srcX1, int srcY1, int dst, int dstX0, int dstY0,
		int dstX1, int dstY1, boolean linear);

	static native boolean imageRead(int id, ByteBuffer out);

	/**
	 * colorLayer is the layer of an array color image; resolveImage, when not 0, receives the
	 * multisampled color at the end of each pass.
	 */
	static native int framebufferCreate(int colorImage, int colorLayer, int depthImage, int resolveImage);

	static native void framebufferDestroy(int id);
}
