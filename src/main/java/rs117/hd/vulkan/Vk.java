/*
 * Wraps the native Vulkan binding in a static API that takes OpenGL enums and call shapes.
 * Per-draw operations (program, layout, texture, storage, uniform, push constant and draw ops) are
 * appended as int words to a direct buffer, and flush sends them to VkNative.execute in one call.
 * The fixed-function setters only record values and mark them dirty, and emitDrawState turns those
 * changes into state, viewport and depth-bias ops just before each draw. Each call that goes
 * straight to the native side flushes first so queued ops run in submission order. Calls after
 * which bound state can't be assumed (init, setSurface, endFrame, waitIdle, imageRead) call
 * resetState so that everything is sent again.
 */
package rs117.hd.vulkan;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.lwjgl.opengl.GL33C.*;

public final class Vk {
	/**
	 * Opcodes that start each record in the stream; the method that writes an opcode also writes
	 * its fixed or count-prefixed int operands right after it.
	 */
	private static final int OP_PROGRAM = 1;
	private static final int OP_LAYOUT = 2;
	private static final int OP_STATE = 3;
	private static final int OP_VIEWPORT = 4;
	private static final int OP_TEXTURE = 5;
	private static final int OP_STORAGE = 6;
	private static final int OP_UBO = 7;
	private static final int OP_DRAW = 8;
	private static final int OP_DRAW_INDEXED = 9;
	private static final int OP_MULTI_DRAW = 10;
	private static final int OP_PUSH = 11;
	private static final int OP_DRAW_INSTANCED = 12;
	private static final int OP_DEPTH_BIAS = 13;
	public static final int PUSH_CONSTANT_WORDS = 32;

	/**
	 * Stream capacity in ints: 65536 ints, or 262144 bytes in streamBytes.
	 */
	private static final int STREAM_INTS = 64 * 1024;

	private static final Logger log = LoggerFactory.getLogger(Vk.class);

	public static boolean ACTIVE;

	/**
	 * Direct and in native byte order so the native side can read the ints in place; stream is an
	 * int view over the same memory, and its position is the number of queued ints.
	 */
	private static final ByteBuffer streamBytes = ByteBuffer
		.allocateDirect(STREAM_INTS * 4)
		.order(ByteOrder.nativeOrder());
	private static final IntBuffer stream = streamBytes.asIntBuffer();

	// Last bound index buffer, vertex layout and program; used to skip redundant bind ops.
	private static int indexBuffer;
	private static int layout;
	private static int program;

	/**
	 * Requested fixed-function state, starting from the OpenGL defaults; a setter marks stateDirty
	 * only when a value actually changes.
	 */
	private static boolean blend;
	private static boolean depthTest;
	private static boolean cull;
	private static boolean cullFront;
	private static boolean polygonOffset;
	private static float polygonOffsetFactor;
	private static float polygonOffsetUnits;
	/**
	 * NaN never compares equal, so the first enabled draw, and the first one after resetState,
	 * always emits a depth bias.
	 */
	private static float emittedOffsetFactor = Float.NaN, emittedOffsetUnits = Float.NaN;
	private static boolean depthMask = true;
	private static int depthFunc = GL_LESS;
	private static int blendSrcRgb = GL_ONE;
	private static int blendDstRgb = GL_ZERO;
	private static int blendSrcA = GL_ONE;
	private static int blendDstA = GL_ZERO;
	private static int colorMask = 0xF;

	private static boolean stateDirty = true;
	/**
	 * Packed state uses bits 0-28 only and is never negative, so -1 can never match it and forces
	 * the next state op to be emitted.
	 */
	private static int emittedState = -1;
	private static boolean pushDirty = true;
	/**
	 * Tracked by reference: emitDrawState sends the whole array as push constants whenever
	 * pushDirty is set.
	 */
	private static int[] currentPush;
	private static final int[] viewport = new int[4];
	/**
	 * Setting only the first entry to -1 is enough to force a resend, unless the requested x is
	 * itself -1.
	 */
	private static final int[] emittedViewport = { -1, -1, -1, -1 };

	private Vk() {}

	public static String init(File cache)
	{
		// load returns false when the native library can't be linked.
		if (!VkNative.load())
			return "libhdvk is missing";

		// A cache directory is passed only if it already exists or can be created; otherwise the
		// native side gets null.
		String err =
			VkNative.init(cache != null && (cache.isDirectory() || cache.mkdirs()) ? cache.getAbsolutePath() : null);
		if (err != null)
			return err;
		resetState();
		return null;
	}

	public static void shutdown()
	{
		// Queued ops are discarded, not executed, before the native side shuts down.
		stream.clear();
		VkNative.shutdown();
		ACTIVE = false;
	}

	public static String deviceName()
	{
		return VkNative.deviceName();
	}

	public static String lastError()
	{
		return VkNative.lastError();
	}

	public static int limit(int which)
	{
		return VkNative.limit(which);
	}

	public static boolean setSurface(Object canvas)
	{
		// Queued ops are executed against the current surface before it is replaced.
		flush();
		boolean ok = VkNative.setSurface(canvas);
		resetState();
		return ok;
	}

	public static void invalidateSwapchain()
	{
		VkNative.invalidateSwapchain();
	}

	public static boolean hasSwapchain()
	{
		return VkNative.limit(VkNative.LIMIT_HAS_SWAPCHAIN) != 0;
	}

	public static void setVsync(boolean vsync)
	{
		VkNative.setVsync(vsync);
	}

	public static boolean beginPass(
		int framebuffer,
		int renderPass,
		float clearR,
		float clearG,
		float clearB,
		float clearA,
		int loadOp,
		float clearDepth,
		boolean storeDepth
	) {
		flush();
		boolean ok =
			VkNative.beginPass(framebuffer, renderPass, clearR, clearG, clearB, clearA,
				loadOp, clearDepth, storeDepth ? VkNative.PASS_STORE_DEPTH : 0);
		// Within a new pass, state, push constants and viewport are sent again; unlike resetState,
		// the tracked program, layout and index buffer are kept.
		emittedState = -1;
		stateDirty = true;
		pushDirty = true;
		emittedViewport[0] = -1;
		return ok;
	}

	public static void endPass()
	{
		flush();
		VkNative.endPass();
	}

	public static boolean endFrame()
	{
		flush();
		// Passes true for the native present argument.
		boolean ok = VkNative.endFrame(true);
		resetState();
		return ok;
	}

	public static void waitIdle()
	{
		flush();
		VkNative.waitIdle();
		resetState();
	}

	public static void flush()
	{
		// count is in ints, and that is the length handed to execute.
		int count = stream.position();
		if (count > 0)
		{
			VkNative.execute(streamBytes, count);
			stream.clear();
		}
	}

	public static void clearSwapchain(float r, float g, float b, float a)
	{
		flush();
		VkNative.clearSwapchain(r, g, b, a);
	}

	/**
	 * Only recorded here; emitDrawState sends it with the next draw if it differs from the last
	 * viewport sent.
	 */
	public static void viewport(int x, int y, int width, int height)
	{
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	public static void enable(int what)
	{
		toggle(what, true);
	}

	public static void disable(int what)
	{
		toggle(what, false);
	}

	public static void toggle(int what, boolean enable)
	{
		// Only these four capabilities are tracked; any other value is ignored.
		switch (what)
		{
			case GL_BLEND -> {
				if (blend != enable)
				{
					blend = enable;
					stateDirty = true;
				}
			}
			case GL_DEPTH_TEST -> {
				if (depthTest != enable)
				{
					depthTest = enable;
					stateDirty = true;
				}
			}
			case GL_CULL_FACE -> {
				if (cull != enable)
				{
					cull = enable;
					stateDirty = true;
				}
			}
			case GL_POLYGON_OFFSET_FILL -> {
				if (polygonOffset != enable)
				{
					polygonOffset = enable;
					stateDirty = true;
				}
			}
		}
	}

	/**
	 * Sets no dirty flag: emitDrawState compares these values with the last ones sent, and only
	 * while polygon offset is enabled.
	 */
	public static void polygonOffset(float factor, float units)
	{
		polygonOffsetFactor = factor;
		polygonOffsetUnits = units;
	}

	public static void cullFace(int mode)
	{
		// Every mode other than GL_FRONT is treated as back-face culling.
		boolean front = mode == GL_FRONT;
		if (cullFront != front)
		{
			cullFront = front;
			stateDirty = true;
		}
	}

	public static void depthFunc(int func)
	{
		if (depthFunc != func)
		{
			depthFunc = func;
			stateDirty = true;
		}
	}

	public static void depthMask(boolean mask)
	{
		if (depthMask != mask)
		{
			depthMask = mask;
			stateDirty = true;
		}
	}

	public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcA, int dstA)
	{
		if (blendSrcRgb != srcRgb || blendDstRgb != dstRgb || blendSrcA != srcA || blendDstA != dstA)
		{
			blendSrcRgb = srcRgb;
			blendDstRgb = dstRgb;
			blendSrcA = srcA;
			blendDstA = dstA;
			stateDirty = true;
		}
	}

	public static void colorMask(boolean r, boolean g, boolean b, boolean a)
	{
		// One bit per channel (r=1, g=2, b=4, a=8); for example (true, true, true, false) gives 7.
		int mask = (r ? 1 : 0) | (g ? 2 : 0) | (b ? 4 : 0) | (a ? 8 : 0);
		if (colorMask != mask)
		{
			colorMask = mask;
			stateDirty = true;
		}
	}

	public static void useProgram(int id, int[] pushData)
	{
		// Pushing a different array marks push constants dirty even when the program is unchanged;
		// edits made in place to the same array need pushDataChanged.
		if (currentPush != pushData)
		{
			currentPush = pushData;
			pushDirty = true;
		}
		if (program == id)
			return;
		program = id;
		// Reserving before the puts keeps an opcode and its operands in the same flushed batch.
		reserve(2);
		stream.put(OP_PROGRAM).put(id);
	}

	public static void bindVertexLayout(int layout, int element)
	{
		// An element of 0 keeps the index buffer already bound, so the op is skipped when the
		// layout matches and the element is 0 or unchanged; layoutAttrib sets layout to -1 to
		// force the next bind.
		if (Vk.layout == layout && (element == 0 || element == indexBuffer))
			return;
		Vk.layout = layout;
		if (element != 0)
			indexBuffer = element;
		reserve(3);
		stream.put(OP_LAYOUT).put(layout).put(element);
	}

	public static void bindTexture(int unit, int image)
	{
		// Texture, storage and uniform binds are always emitted, with no check for redundancy.
		reserve(3);
		stream.put(OP_TEXTURE).put(unit).put(image);
	}

	public static void bindStorage(int bytes)
	{
		reserve(2);
		stream.put(OP_STORAGE).put(bytes);
	}

	public static void bindUniformBuffer(int unit, int bytes)
	{
		reserve(3);
		stream.put(OP_UBO).put(unit).put(bytes);
	}

	public static void setUnitDummy(int unit, int kind)
	{
		// Goes straight to the native side, so queued ops are flushed first.
		flush();
		VkNative.setUnitDummy(unit, kind);
	}

	public static void drawArrays(int first, int count)
	{
		// Non-positive counts emit nothing, not even the pending state.
		if (count <= 0)
			return;
		emitDrawState();
		reserve(3);
		stream.put(OP_DRAW).put(first).put(count);
	}

	public static void drawElements(int count, long offset)
	{
		if (count <= 0)
			return;
		emitDrawState();
		reserve(3);
		// The byte offset is converted to an index count by dividing by 4, so 32-bit indices are
		// assumed; an offset of 4096 becomes 1024.
		stream.put(OP_DRAW_INDEXED).put(count).put((int) (offset / 4));
	}

	public static void multiDrawArrays(int[] firsts, int[] counts, int n)
	{
		if (n <= 0)
			return;
		emitDrawState();
		// A record takes 2 + 2k ints, and 2 + 2 × 32764 = 65530, so one full chunk fits in the
		// 65536-int stream once reserve has flushed.
		int chunk = Math.min(n, 32764);
		for (int off = 0; off < n; off += chunk)
		{
			int k = Math.min(chunk, n - off);
			reserve(k * 2 + 2);
			stream.put(OP_MULTI_DRAW).put(k);
			for (int i = off; i < off + k; i++)
				stream.put(firsts[i]).put(counts[i]);
		}
	}

	public static void multiDrawArrays(IntBuffer firsts, IntBuffer counts)
	{
		// Reads use absolute indices, so the positions of both buffers are left unchanged; counts
		// decides n, and firsts must have at least n remaining.
		int n = counts.remaining();
		if (n <= 0)
			return;
		emitDrawState();
		reserve(n * 2 + 2);
		stream.put(OP_MULTI_DRAW).put(n);
		for (int i = 0; i < n; i++)
			stream.put(firsts.get(firsts.position() + i)).put(counts.get(counts.position() + i));
	}

	public static void drawArraysInstanced(int baseVert, int vertCount, int instances, int baseInstance)
	{
		if (vertCount <= 0 || instances <= 0)
			return;
		emitDrawState();
		reserve(5);
		stream.put(OP_DRAW_INSTANCED).put(baseVert).put(vertCount).put(instances).put(baseInstance);
	}

	public static void pushConstants(int byteOffset, int[] words, int count)
	{
		// Room for the opcode, offset and count words plus count payload words.
		reserve(count + 3);
		stream.put(OP_PUSH).put(byteOffset).put(count).put(words, 0, count);
	}

	public static void pushDataChanged(int[] currentData)
	{
		// Has an effect only when the given array is the one currently in use.
		if (currentData == currentPush)
			pushDirty = true;
	}

	// Emits only the push constants, pipeline state, viewport and depth bias that changed since the last draw.
	private static void emitDrawState()
	{
		// Push constants go first, as the whole array written at byte offset 0.
		if (pushDirty && currentPush != null)
		{
			pushDirty = false;
			pushConstants(0, currentPush, currentPush.length);
		}
		// Bit layout: 0 blend; 1-4, 5-8, 9-12 and 13-16 the source RGB, destination RGB, source
		// alpha and destination alpha factors; 17 cull; 18 depth test; 19 depth mask; 20-22 depth
		// func minus GL_NEVER (GL_LESS gives 1); 23-26 color mask; 27 polygon offset; 28 cull
		// front.
		if (stateDirty)
		{
			// Packs the fixed-function state into a single word.
			int bits = (blend ? 1 : 0) | (glBlendFactor(blendSrcRgb) << 1) | (glBlendFactor(blendDstRgb) << 5) |
				(glBlendFactor(blendSrcA) << 9) | (glBlendFactor(blendDstA) << 13) |
				((cull ? 1 : 0) << 17) | ((depthTest ? 1 : 0) << 18) | ((depthMask ? 1 : 0) << 19) |
				(((depthFunc - GL_NEVER) & 7) << 20) | (colorMask << 23) |
				((polygonOffset ? 1 : 0) << 27) | ((cullFront ? 1 : 0) << 28);
			// Cleared even when nothing is sent, so toggling a setting away and back between draws
			// produces equal bits and no op.
			stateDirty = false;
			if (bits != emittedState)
			{
				emittedState = bits;
				reserve(2);
				stream.put(OP_STATE).put(bits);
			}
		}
		// The viewport is sent only when one of its four values differs from the last one sent.
		if (viewport[0] != emittedViewport[0] || viewport[1] != emittedViewport[1] || viewport[2] != emittedViewport[2] || viewport[3] != emittedViewport[3])
		{
			System.arraycopy(viewport, 0, emittedViewport, 0, 4);
			reserve(5);
			stream.put(OP_VIEWPORT).put(viewport[0]).put(viewport[1]).put(viewport[2]).put(viewport[3]);
		}
		// While polygon offset is disabled the last values sent are kept, so enabling it again
		// with the same values sends no new op.
		if (polygonOffset && (polygonOffsetFactor != emittedOffsetFactor || polygonOffsetUnits != emittedOffsetUnits))
		{
			emittedOffsetFactor = polygonOffsetFactor;
			emittedOffsetUnits = polygonOffsetUnits;
			reserve(3);
			// The operands are float bit patterns, units first and then factor.
			stream.put(OP_DEPTH_BIAS).put(Float.floatToRawIntBits(polygonOffsetUnits))
				.put(Float.floatToRawIntBits(polygonOffsetFactor));
		}
	}

	// Flushes the stream when fewer than the given number of ints remain.
	private static void reserve(int ints)
	{
		// Flushing resets the stream, so the following puts have the full capacity available.
		if (stream.remaining() < ints)
			flush();
	}

	private static int glBlendFactor(int glFactor)
	{
		// Each code fits in the 4 bits it gets in the packed state; GL_ONE and any factor not
		// listed give 1.
		return switch (glFactor)
		{
			case GL_ZERO -> 0;
			case GL_SRC_COLOR -> 2;
			case GL_ONE_MINUS_SRC_COLOR -> 3;
			case GL_SRC_ALPHA -> 6;
			case GL_ONE_MINUS_SRC_ALPHA -> 7;
			case GL_DST_ALPHA -> 8;
			case GL_ONE_MINUS_DST_ALPHA -> 9;
			case GL_DST_COLOR -> 4;
			case GL_ONE_MINUS_DST_COLOR -> 5;
			default -> 1;
		};
	}

	private static int wrapMode(int glParam)
	{
		// GL_CLAMP_TO_EDGE and any other value not listed map to 0.
		return switch (glParam)
		{
			case GL_REPEAT -> 1;
			case GL_CLAMP_TO_BORDER -> 2;
			case GL_MIRRORED_REPEAT -> 3;
			default -> 0;
		};
	}

	public static void imageSampler(
		int image,
		int minFilter,
		int magFilter,
		int wrapS,
		int wrapT,
		float maxAnisotropy)
	{
		imageSampler(image, minFilter, magFilter, wrapS, wrapT, maxAnisotropy, 0);
	}

	public static void imageSampler(
		int image,
		int minFilter,
		int magFilter,
		int wrapS,
		int wrapT,
		float maxAnisotropy,
		int compareFunc)
	{
		flush();
		// GL_NEVER through GL_ALWAYS map to 1 through 8 (GL_LESS gives 2); 0 or any other value
		// gives 0, meaning no comparison.
		int compare = compareFunc >= GL_NEVER && compareFunc <= GL_ALWAYS ? (compareFunc - GL_NEVER + 1) : 0;
		// Min and mag filters become 0 for nearest and 1 for linear; the mip filter is 0 for none,
		// 1 for nearest and 2 for linear; wrapT is also used for the third axis.
		VkNative.imageSampler(image, minFilter == GL_LINEAR || minFilter == GL_LINEAR_MIPMAP_NEAREST ||
			minFilter == GL_LINEAR_MIPMAP_LINEAR ? 1 : 0,
			magFilter == GL_LINEAR ? 1 : 0,
			minFilter == GL_NEAREST_MIPMAP_NEAREST ? 1 : (minFilter == GL_NEAREST_MIPMAP_LINEAR ? 2 :
				(minFilter == GL_LINEAR_MIPMAP_NEAREST ? 1 : (minFilter == GL_LINEAR_MIPMAP_LINEAR ? 2 : 0))),
			wrapMode(wrapS), wrapMode(wrapT), wrapMode(wrapT),
			maxAnisotropy, compare);
	}

	public static int programCreate(String name, String vsrc, String fsrc)
	{
		flush();
		// No defines string is passed.
		int id = VkNative.programCreate(vsrc, fsrc, null);
		log.debug("Program {}: {}", name, id);
		return id;
	}

	public static void programDestroy(int id)
	{
		if (id == 0)
			return;
		flush();
		// Forgets the tracked program so that a later program with the same id is bound again.
		if (program == id)
			program = 0;
		VkNative.programDestroy(id);
	}

	public static String programError()
	{
		return VkNative.programError();
	}

	public static int bufferCreate(long bytes, int flags)
	{
		flush();
		return VkNative.bufferCreate(bytes, flags);
	}

	public static void bufferDestroy(int id)
	{
		if (id == 0)
			return;
		flush();
		VkNative.bufferDestroy(id);
	}

	public static void bufferResize(int id, long bytes, long preserve)
	{
		flush();
		VkNative.bufferResize(id, bytes, preserve);
	}

	/**
	 * Goes straight to the native side, so queued ops that use the buffer are flushed first.
	 */
	public static ByteBuffer bufferMap(int id, int policy)
	{
		flush();
		ByteBuffer map = VkNative.bufferMap(id, policy);
		// Native byte order is set and the buffer cleared, leaving position 0 and limit at
		// capacity.
		if (map != null)
			map.order(ByteOrder.nativeOrder()).clear();
		return map;
	}

	public static void bufferCopy(int src, int dst, long srcOffset, long dstOffset, long bytes)
	{
		flush();
		VkNative.bufferCopy(src, dst, srcOffset, dstOffset, bytes);
	}

	public static int layoutCreate()
	{
		flush();
		return VkNative.layoutCreate();
	}

	public static void layoutDestroy(int id)
	{
		if (id == 0)
			return;
		flush();
		if (layout == id)
			layout = 0;
		VkNative.layoutDestroy(id);
	}

	public static void layoutAttrib(
		int id,
		int slot,
		int binding,
		int count,
		int type,
		boolean normalized,
		boolean integer,
		int stride,
		long offset,
		int divisor)
	{
		flush();
		// -1 matches no layout id, so the next bindVertexLayout for this layout is emitted again.
		if (layout == id)
			layout = -1;
		// Bit 0 is normalized, bit 1 integer, bits 4-7 the type counted from GL_BYTE (GL_FLOAT gives
		// 6) and bits 8 and up the count.
		int flags = (((type - GL_BYTE) & 15) << 4) | (count << 8) | (integer ? 2 : 0) | (normalized ? 1 : 0);
		// The offset is narrowed to int before it is passed.
		VkNative.layoutAttrib(id, slot, binding, flags, (int) offset, stride, divisor);
	}

	public static int imageCreate(int kind, int format, int width, int height, int depth, int mips, int samples, int flags)
	{
		flush();
		// Arguments are reordered to fit the native signature, which takes the dimensions before
		// the format.
		return VkNative.imageCreate(kind, width, height, depth, format, mips, samples, flags);
	}

	public static void imageDestroy(int id)
	{
		if (id == 0)
			return;
		flush();
		VkNative.imageDestroy(id);
	}

	public static boolean imageUpload(
		int image,
		int level,
		int x,
		int y,
		int z,
		int width,
		int height,
		int depth,
		Buffer pixels,
		int bytesPerElement)
	{
		flush();
		// Position and remaining are in elements and become bytes; a FloatBuffer at position 10
		// with 100 remaining and 4 bytes per element gives offset 40 and length 400.
		return VkNative.imageUpload(image, level, x, y, z, width, height, depth, pixels,
			pixels.position() * bytesPerElement, pixels.remaining() * bytesPerElement, 0, 0L);
	}

	public static boolean imageUpload(int image, int level, int x, int y, int z, int width, int height, int[] pixels,
		int pixelsOffset, int pixelCount)
	{
		flush();
		return VkNative.imageUploadInts(image, level, x, y, z, width, height, 1, pixels, pixelsOffset, pixelCount);
	}

	public static boolean imageUploadFromBuffer(int image, int x, int y, int width, int height, int srcBuffer, long offset)
	{
		flush();
		// Copies from a buffer instead of a pixel array: mip level 0, depth 1, and null pixels
		// with zero offset and length.
		return VkNative.imageUpload(image, 0, x, y, 0, width, height, 1, null, 0, 0, srcBuffer, offset);
	}

	public static void imageGenerateMips(int image)
	{
		flush();
		VkNative.imageGenerateMips(image);
	}

	public static boolean blit(
		int src, int srcX0, int srcY0, int srcX1, int srcY1,
		int dst, int dstX0, int dstY0, int dstX1, int dstY1, boolean linear)
	{
		flush();
		return VkNative.blit(src, srcX0, srcY0, srcX1, srcY1, dst, dstX0, dstY0, dstX1, dstY1, linear);
	}

	public static boolean imageRead(int image, ByteBuffer out)
	{
		flush();
		boolean ok = VkNative.imageRead(image, out);
		// State is reset after a readback, as it is after endFrame and waitIdle.
		resetState();
		return ok;
	}

	public static int framebufferCreate(int color, int colorLayer, int depth, int resolve)
	{
		flush();
		return VkNative.framebufferCreate(color, colorLayer, depth, resolve);
	}

	public static void framebufferDestroy(int id)
	{
		if (id == 0)
			return;
		flush();
		VkNative.framebufferDestroy(id);
	}

	private static void resetState()
	{
		// Clears every cached value, so the next draw sends state, push constants, viewport and
		// depth bias again, and the next program and layout binds are emitted.
		emittedState = -1;
		stateDirty = true;
		pushDirty = true;
		indexBuffer = 0;
		layout = 0;
		program = 0;
		emittedViewport[0] = -1;
		emittedOffsetFactor = emittedOffsetUnits = Float.NaN;
	}
}
