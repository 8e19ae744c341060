/*
 * Routes every GL-style call either straight to GLES or, when the vulkan flag is set, into an
 * emulation that keeps GL-like binding state in static fields and forwards it to Vk. Ids handed
 * out under Vulkan index host-side tables (buffers, textures, programs, uniforms), whose entries
 * hold the real Vulkan handles, created lazily by storage or by the texture upload calls. Bind
 * calls only record state; glDrawArrays, glDrawElements and multiDrawArrays go through
 * prepareDraw, which opens a pass, uploads the current program's dirty uniform block and binds
 * changed texture units. glClear, texture uploads, framebuffer switches and swapBuffers end the
 * open pass first, and swapBuffers also rotates the per-frame index ring used by streamIndices.
 * startVulkan must succeed before the Vulkan paths run, and stopVulkan tears the tables down
 * again.
 */
package net.runelite.client.plugins.gpugles;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.client.RuneLite;

import rs117.hd.vulkan.Vk;
import rs117.hd.vulkan.VkShaders;

import unnamed.ArgChecker;
import unnamed.MapFactory;
import unnamed.ObjectSetFactory;
import unnamed.SingletonMaps;

/**
 * The graphics backend facade.
 *
 * With Vulkan disabled, every gl* method delegates straight to the
 * matching GLES20/GLES30 call.
 *
 * With Vulkan enabled, the same calls are translated into Vk calls.
 *
 * Buffers, VAOs, textures, and programs track Vulkan handles in lookup
 * tables.
 */
final class Gfx {
    private static final String TAG = "Gfx";

    /** true while the Vulkan backend is active, false for GLES. */
    static boolean vulkan;

    /**
     * Buffer ids from the last glBindBuffer per target; boundBuffer picks among them so
     * glBufferData and glMapBufferRange act on the buffer bound to their target, and attrib reads
     * the array binding to find the vertex buffer.
     */
    private static int boundElementBuffer;
    private static int boundArrayBuffer;
    private static int boundUniformBuffer;
    /**
     * Unit index relative to GL_TEXTURE0, so GL_TEXTURE0 + 2 stores 2; bound() and glBindTexture
     * ignore units outside 0 to 7.
     */
    private static int activeUnit;
    // One-shot index buffer set by streamIndices for the next glDrawElements.
    private static int elementOverride;

    /** Write position in the current index ring buffer. */
    private static long indexRingPos;
    /** Index ring buffers, one per slot. */
    private static final int[] indexRing = new int[3];
    /** Allocated size of each index ring buffer. */
    private static final long[] indexRingSize = new long[3];
    /** The ring slot in use this frame. */
    private static int indexRingSlot;

    /**
     * One counter serves buffers, textures and wrapImage, so a buffer id and a texture id taken
     * from it do not collide; vertex array ids come from Vk.layoutCreate instead.
     */
    private static int nextId = 1;
    // nextId starts above zero since 0 is the GL "none" sentinel.
    private static final Map<Integer, VkBuf> buffers = new HashMap<>();
    /**
     * Entries made by glGenTextures have image 0 until glTexImage2D or glTexStorage3D creates one,
     * while sampler settings are kept on the entry in the meantime.
     */
    private static final Map<Integer, VkTex> textures = new HashMap<>();

    // Program handle -> per-program translation data.
    private static final Map<Integer, VkProg> programs = new HashMap<>();

    /**
     * 0 means no vertex array is bound; attrib logs a warning and records nothing in that case.
     */
    private static int boundVao;
    // VAO -> element array buffer
    private static final Map<Integer, Integer> vaoElementBuffer = new HashMap<>();
    /**
     * Program whose loose block prepareDraw uploads and binds; null after a reset or after
     * glDeleteProgram of that program, in which case draws bind no loose block.
     */
    private static VkProg currentProgram;
    // "program:name" -> uniform; locations handed out are 1-based indices into uniforms.
    private static final Map<String, Uniform> uniformNames = new HashMap<>();
    /**
     * Each glGetUniformLocation call appends here, so the returned location is the list size just
     * after the append, and uniform() turns it back into an index.
     */
    private static final List<Uniform> uniforms = new ArrayList<>();

    /**
     * Passed to VkShaders.adapt as push-constant uniforms for programs whose name lacks "ui"; the
     * offsets it assigns come back in convert.pushUniforms.
     */
    private static final Set<String> SCENE_PUSH_UNIFORMS =
            ObjectSetFactory.setOf(
                    "entityProj",
                    "entityTint",
                    "base");

    // Texture bound per unit, and the image last bound in Vulkan per unit (-1 forces a rebind).
    private static final int[] unitTextures = new int[8];
    /**
     * Compared with the current image of each unit in prepareDraw so Vk.bindTexture runs only on a
     * change; filled with -1 at pass start, surface attach and frame end, so the first draw after
     * those rebinds every unit, image 0 included.
     */
    private static final int[] emittedUnitImages = new int[8];
    /**
     * Id from glBindFramebuffer; 0 is passed to Vk.beginPass as -1 by ensurePass and glClear.
     */
    private static int framebuffer;
    // Clear values set by glClearColor/glClearDepthf, used by glClear.
    private static float clearR, clearG, clearB;
    /**
     * Alpha and depth start at 1 and color at 0, so a glClear before any glClearColor or
     * glClearDepthf clears to opaque black and depth 1.
     */
    private static float clearA = 1f, clearDepth = 1f;
    // Whether a render pass is open.
    private static boolean passOpen;

    /**
     * Compared against pname in glGetFloatv and against the texture parameter in glTexParameterf.
     */
    private static final int GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT = 0x84FF;
    private static final int GL_TEXTURE_MAX_ANISOTROPY_EXT = 0x84FE;

    // Binding of a program's loose uniform block.
    private static final int LOOSE_BLOCK_BINDING = 1;

    // Sampler units and uniform block bindings used when translating shaders.
    private static final Map<String, Integer> SAMPLER_UNITS = MapFactory.ofPairs(
            "tex", 0, "textures", 1, "sceneTex", 2);
    /**
     * The block named "uniforms" goes to binding 0, while loose uniforms gathered into a program's
     * own block use LOOSE_BLOCK_BINDING, so the two never share a binding.
     */
    private static final Map<String, Integer> UBO_BINDINGS =
            SingletonMaps.singletonMap("uniforms", 0);
    // Last seen surface dimensions, used to recreate the swapchain on resize.
    private static int lastSurfaceWidth;
    /**
     * Both are 0 after a reset, so the first attachSurface with a non-null surface of nonzero size
     * invalidates the swapchain.
     */
    private static int lastSurfaceHeight;
    // Scratch values for the glUniform*f calls.
    private static final float[] SCRATCH = new float[4];

    private Gfx() {
    }

    // Hands the host's current surface to Vulkan.
    static void attachSurface() {
        if (!vulkan) {
            return;
        }
        GlesHost host = GlesHost.get();
        Surface surface = host.surfaceForVulkan();
        int width = host.getWidth();
        int height = host.getHeight();
        // A null surface skips this and keeps the stored size, so a later attach at that same size
        // does not invalidate the swapchain.
        if (surface != null && (width != lastSurfaceWidth || height != lastSurfaceHeight)) {
            lastSurfaceWidth = width;
            lastSurfaceHeight = height;
            Vk.invalidateSwapchain();
        }
        // The pass ends before the surface changes, and clearing the unit cache makes the next
        // draw rebind every texture.
        endPass();
        Vk.setSurface(surface);
        Arrays.fill(emittedUnitImages, -1);
    }

    // Records a vertex attribute into the bound VAO's Vulkan layout.
    private static void attrib(int location, int size, int type, boolean normalized, boolean integer,
                               int stride, int pointer) {
        VkBuf vbo = buffers.get(boundArrayBuffer);
        if (boundVao == 0 || vbo == null) {
            Log.w(TAG, "vertex attribute " + location
                    + " without a vertex array or buffer");
            return;
        }
        // A generated buffer that never got data has handle 0; storage gives it the 16-byte
        // minimum so the layout references a real Vulkan buffer.
        if (vbo.handle == 0) {
            storage(boundArrayBuffer, GLES20.GL_ARRAY_BUFFER, 16);
        }
        Vk.layoutAttrib(boundVao, location, vbo.handle, size, type,
                normalized, integer, stride, pointer, 0);
    }

    private static VkTex bound() {
        // Null when the active unit is out of range or the bound id has no entry, such as 0 or a
        // deleted texture, which makes the texture calls return early.
        return activeUnit >= 0 && activeUnit < unitTextures.length
                ? textures.get(unitTextures[activeUnit])
                : null;
    }

    private static int boundBuffer(int target) {
        // Any other target yields 0, which has no buffers entry, so storage returns null and
        // glBufferData does nothing while glMapBufferRange returns null.
        switch (target) {
            case GLES20.GL_ARRAY_BUFFER:
                return boundArrayBuffer;
            case GLES20.GL_ELEMENT_ARRAY_BUFFER:
                return boundElementBuffer;
            case GLES30.GL_UNIFORM_BUFFER:
                return boundUniformBuffer;
            default:
                return 0;
        }
    }

    static int contextGeneration() {
        // Under Vulkan this is the constant 0; only the GLES host tracks context generations.
        return vulkan ? 0 : GlesHost.get().contextGeneration();
    }

    // Writes up to take bytes of src into dst, starting at offset.
    private static void copyInto(ByteBuffer dst, int offset, Buffer src, int take) {
        // take counts bytes; for int and float sources it is divided by 4, so take 10 copies two
        // values (8 bytes). Duplicating the source leaves the caller's position untouched, and
        // capping the limit copies at most take bytes or what remains, whichever is less.
        // asIntBuffer and asFloatBuffer views begin at dst's position, which is offset.
        dst.position(offset);
        if (src instanceof ByteBuffer) {
            ByteBuffer in = ((ByteBuffer) src).duplicate();
            in.limit(Math.min(in.limit(), in.position() + take));
            dst.put(in);
        } else if (src instanceof IntBuffer) {
            IntBuffer in = ((IntBuffer) src).duplicate();
            in.limit(Math.min(in.limit(), in.position() + take / 4));
            dst.asIntBuffer().put(in);
        } else if (src instanceof FloatBuffer) {
            FloatBuffer in = ((FloatBuffer) src).duplicate();
            in.limit(Math.min(in.limit(), in.position() + take / 4));
            dst.asFloatBuffer().put(in);
        } else {
            ArgChecker.fail("Unsupported buffer ", src.getClass());
        }
    }

    static int createProgram(String name, String vertexGlsl, String fragmentGlsl)
            throws ShaderException {
        if (!vulkan) {
            return glesProgram(name, vertexGlsl, fragmentGlsl);
        }
        // Only non-UI programs take the scene push uniforms.
        boolean uiProgram = name.contains("ui");
        VkShaders.Program convert = VkShaders.adapt(vertexGlsl, fragmentGlsl,
                UBO_BINDINGS, SAMPLER_UNITS,
                uiProgram ? null : SCENE_PUSH_UNIFORMS, LOOSE_BLOCK_BINDING);
        int native_program = Vk.programCreate("gpu_" + name, convert.vertex, convert.fragment);
        // A zero handle signals failure, and Vk.programError supplies the message for the
        // exception; nothing is recorded in the tables then.
        if (native_program == 0) {
            throw new ShaderException(name + ": " + Vk.programError());
        }
        VkProg vkprog = new VkProg();
        vkprog.handle = native_program;
        // Only shaders with loose uniforms (blockSize above 0) get a CPU-side direct buffer in
        // native order plus a matching Vk buffer; blockDirty true makes the first draw upload it
        // even before any uniform is set.
        if (convert.blockSize > 0) {
            vkprog.block = ByteBuffer.allocateDirect(convert.blockSize).order(ByteOrder.nativeOrder());
            vkprog.blockBuffer = Vk.bufferCreate(convert.blockSize, 4);
            vkprog.blockDirty = true;
        }
        programs.put(native_program, vkprog);
        // Names are keyed by the Vk handle, which is also the id returned to callers and later
        // passed to glGetUniformLocation; push uniforms keep inBlock false and a byte offset into
        // the push array.
        for (Map.Entry<String, VkShaders.PushUniform> u : convert.pushUniforms.entrySet()) {
            Uniform loc = new Uniform();
            loc.program = vkprog;
            loc.offset = u.getValue().offset;
            uniformNames.put(key(native_program, u.getKey()), loc);
        }
        for (Map.Entry<String, VkShaders.BlockUniform> u : convert.blockUniforms.entrySet()) {
            Uniform loc = new Uniform();
            loc.program = vkprog;
            loc.inBlock = true;
            loc.offset = u.getValue().offset;
            loc.stride = u.getValue().stride;
            uniformNames.put(key(native_program, u.getKey()), loc);
        }
        return native_program;

    }

    /**
     * Both shaders are deleted right after linking, since the program keeps them; on a failed link
     * the program is deleted and the info log goes into the exception.
     */
    private static int glesProgram(String name, String vertex, String fragment) throws ShaderException {
        int vertexShader = glesShader(name, GLES20.GL_VERTEX_SHADER, vertex);
        int fragmentShader = glesShader(name, GLES20.GL_FRAGMENT_SHADER, fragment);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == GLES20.GL_FALSE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new ShaderException(name + ": " + log);
        }
        return program;
    }

    /**
     * On a failed compile the shader object is deleted before throwing, so the caller receives no
     * handle.
     */
    private static int glesShader(String name, int type, String source) throws ShaderException {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == GLES20.GL_FALSE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new ShaderException(name + ": " + log);
        }
        return shader;
    }

    /**
     * Ends the open pass, if any.
     */
    private static void endPass() {
        if (!passOpen) {
            return;
        }
        Vk.endPass();
        passOpen = false;
    }

    /**
     * Opens a pass on the current framebuffer without clearing, if none is open.
     */
    private static void ensurePass() {
        if (passOpen) {
            return;
        }
        // All clear flags are 0, so existing contents are kept; if beginPass returns false,
        // passOpen stays false and the next prepareDraw tries again.
        passOpen = Vk.beginPass(framebuffer != 0 ? framebuffer : -1, 0,
                0, 0, 0, 1, 0, 1, false);
        Arrays.fill(emittedUnitImages, -1);
    }

    static void glActiveTexture(int texture) {
        if (vulkan) {
            // Stored as an offset, for example GL_TEXTURE3 becomes unit 3; nothing reaches Vk
            // until a draw.
            activeUnit = texture - GLES20.GL_TEXTURE0;
            return;
        }
        GLES20.glActiveTexture(texture);
    }

    static void glBindBuffer(int target, int buffer) {
        if (!vulkan) {
            GLES20.glBindBuffer(target, buffer);
            return;
        }
        switch (target) {
            case GLES20.GL_ARRAY_BUFFER:
                boundArrayBuffer = buffer;
                break;
            case GLES20.GL_ELEMENT_ARRAY_BUFFER:
                boundElementBuffer = buffer;
                // Part of the VAO. Record it against the VAO as well.
                if (boundVao != 0) {
                    // glBindVertexArray reads this back, so the element binding follows the vertex
                    // array as it does in GL.
                    vaoElementBuffer.put(boundVao, buffer);
                }
                break;
            case GLES30.GL_UNIFORM_BUFFER:
                boundUniformBuffer = buffer;
                break;
            default:
                break;
        }
    }

    static void glBindBufferBase(int target, int index, int buffer) {
        if (!vulkan) {
            GLES30.glBindBufferBase(target, index, buffer);
            return;
        }
        // Binds immediately, unlike texture units; an id with no entry or with no Vulkan buffer
        // yet (handle 0) is skipped.
        VkBuf vbo = buffers.get(buffer);
        if (vbo != null && vbo.handle != 0) {
            Vk.bindUniformBuffer(index, vbo.handle);
        }
    }

    static void glBindFramebuffer(int target, int framebuffer) {
        if (!vulkan) {
            GLES20.glBindFramebuffer(target, framebuffer);
            return;
        }
        // Switching targets ends the open pass so the next draw or glClear opens one on the new
        // framebuffer; rebinding the same id keeps the pass open.
        if (framebuffer != Gfx.framebuffer) {
            endPass();
            Gfx.framebuffer = framebuffer;
        }
    }

    static void glBindTexture(int target, int texture) {
        if (!vulkan) {
            GLES20.glBindTexture(target, texture);
            return;
        }
        // Only the id is recorded; prepareDraw resolves it to an image and binds it on the next
        // draw.
        if (activeUnit >= 0 && activeUnit < unitTextures.length) {
            unitTextures[activeUnit] = texture;
        }
    }

    static void glBindVertexArray(int vao) {
        if (!vulkan) {
            GLES30.glBindVertexArray(vao);
            return;
        }
        boundVao = vao;
        // A vertex array with no element buffer recorded, including 0, sets the element binding to
        // 0.
        Integer element = vaoElementBuffer.get(vao);
        boundElementBuffer = element != null ? element : 0;
    }

    static void glBlendFunc(int sfactor, int dfactor) {
        if (vulkan) {
            // The same factors are used for color and alpha.
            Vk.blendFuncSeparate(sfactor, dfactor, sfactor, dfactor);
            return;
        }
        GLES20.glBlendFunc(sfactor, dfactor);
    }

    static void glBlendFuncSeparate(int srcRGB, int dstRGB, int srcA, int dstA) {
        if (vulkan) {
            Vk.blendFuncSeparate(srcRGB, dstRGB, srcA, dstA);
            return;
        }
        GLES20.glBlendFuncSeparate(srcRGB, dstRGB, srcA, dstA);
    }

    // Not implemented under Vulkan.
    static void glBlitFramebuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0,
                                  int dstY0, int dstX1, int dstY1, int mask, int filter) {

        if (!vulkan) {
            GLES30.glBlitFramebuffer(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1,
                    mask, filter);
        }
    }

    static void glBufferData(int target, int size, Buffer data, int usage) {
        if (!vulkan) {
            GLES20.glBufferData(target, size, data, usage);
            return;
        }
        // storage grows but never shrinks, so with a 1024-byte buffer a 512-byte call keeps 1024
        // bytes; null data only allocates. Mode 1 is the mode glMapBufferRange uses for an
        // invalidated buffer, and the copy starts at byte 0.
        int id = boundBuffer(target);
        VkBuf buf = storage(id, target, size);
        if (buf != null) {
            ByteBuffer map = Vk.bufferMap(buf.handle,
                    1);
            if (data != null && map != null) {
                copyInto(map, 0, data, size);
            }
        }
    }

    // Starts a new pass that clears the requested color and depth.
    static void glClear(int mask) {
        if (!vulkan) {
            GLES20.glClear(mask);
            return;
        }
        // Clearing happens as a pass begins, so any open pass ends first; a mask with only
        // GL_DEPTH_BUFFER_BIT passes color flag 0 and depth flag 1 with clearDepth.
        endPass();
        boolean color = (mask & GLES20.GL_COLOR_BUFFER_BIT) != 0;
        boolean depth = (mask & GLES20.GL_DEPTH_BUFFER_BIT) != 0;
        passOpen = Vk.beginPass(framebuffer != 0 ? framebuffer : -1,
                color ? 1 : 0, clearR, clearG, clearB, clearA,
                depth ? 1 : 0, clearDepth, false);
        Arrays.fill(emittedUnitImages, -1);
    }

    static void glClearColor(float r, float g, float b, float a) {
        if (!vulkan) {
            GLES20.glClearColor(r, g, b, a);
            return;
        }
        // Only stored here; the values take effect at the next glClear.
        clearR = r;
        clearG = g;
        clearB = b;
        clearA = a;
    }

    static void glClearDepthf(float depth) {
        if (!vulkan) {
            GLES20.glClearDepthf(depth);
            return;
        }
        clearDepth = depth;
    }

    static void glColorMask(boolean r, boolean g, boolean b, boolean a) {
        if (vulkan) {
            Vk.colorMask(r, g, b, a);
            return;
        }
        GLES20.glColorMask(r, g, b, a);
    }

    static void glDeleteBuffers(int n, int[] buffers, int offset) {
        if (!vulkan) {
            GLES20.glDeleteBuffers(n, buffers, offset);
            return;
        }
        for (int i = 0; i < n; i++) {
            // Ids with no entry, such as 0 or an already deleted id, are skipped; a buffer that
            // never got storage has handle 0 and needs no destroy.
            VkBuf buf = Gfx.buffers.remove(buffers[offset + i]);
            if (buf != null && buf.handle != 0) {
                Vk.bufferDestroy(buf.handle);
            }
        }
    }

    static void glDeleteProgram(int program) {
        if (!vulkan) {
            GLES20.glDeleteProgram(program);
            return;
        }
        VkProg vkprog = programs.remove(program);
        if (vkprog == null) {
            return;
        }
        // Clearing the current program stops prepareDraw from uploading and binding the destroyed
        // block buffer.
        if (currentProgram == vkprog) {
            currentProgram = null;
        }
        if (vkprog.blockBuffer != 0) {
            Vk.bufferDestroy(vkprog.blockBuffer);
        }
        // After this, glGetUniformLocation for this program returns -1.
        uniformNames.values().removeIf(u -> u.program == vkprog);
        Vk.programDestroy(program);
    }

    static void glDeleteTextures(int n, int[] textures, int offset) {
        if (!vulkan) {
            GLES20.glDeleteTextures(n, textures, offset);
            return;
        }
        for (int i = 0; i < n; i++) {
            VkTex tex = Gfx.textures.remove(textures[offset + i]);
            // Images from wrapImage (owned false) are left alone; unit slots holding the id are
            // zeroed so the next draw binds image 0 there.
            if (tex != null && tex.owned && tex.image != 0) {
                Vk.imageDestroy(tex.image);
            }
            for (int j = 0; j < unitTextures.length; j++) {
                if (unitTextures[j] == textures[offset + i]) {
                    unitTextures[j] = 0;
                }
            }
        }
    }

    static void glDeleteVertexArrays(int n, int[] arrays, int offset) {
        if (!vulkan) {
            GLES30.glDeleteVertexArrays(n, arrays, offset);
            return;
        }
        for (int i = 0; i < n; i++) {
            int vao = arrays[offset + i];
            // The element-buffer record goes with the vertex array, and a bound array falls back
            // to 0.
            vaoElementBuffer.remove(vao);
            if (vao == boundVao) {
                boundVao = 0;
            }
            Vk.layoutDestroy(vao);
        }
    }

    static void glDepthFunc(int func) {
        if (vulkan) {
            Vk.depthFunc(func);
            return;
        }
        GLES20.glDepthFunc(func);
    }

    static void glDepthMask(boolean flag) {
        if (vulkan) {
            Vk.depthMask(flag);
            return;
        }
        GLES20.glDepthMask(flag);
    }

    static void glDisable(int cap) {
        if (vulkan) {
            Vk.disable(cap);
            return;
        }
        GLES20.glDisable(cap);
    }

    static void glDrawArrays(int mode, int first, int count) {
        if (!vulkan) {
            GLES20.glDrawArrays(mode, first, count);
            return;
        }
        // Empty draws return before prepareDraw, so they open no pass; the layout is bound with 0
        // as its index buffer.
        if (count <= 0) {
            return;
        }
        prepareDraw();
        Vk.bindVertexLayout(boundVao, 0);
        Vk.drawArrays(first, count);
    }

    static void glDrawElements(int mode, int count, int type, int indices) {
        if (!vulkan) {
            GLES20.glDrawElements(mode, count, type, indices);
            return;
        }
        if (count <= 0) {
            return;
        }
        prepareDraw();
        // The index ring set by streamIndices applies to one draw; otherwise the VAO's
        // element buffer is used.
        int override = elementOverride;
        elementOverride = 0;
        if (override == 0) {
            // Without a streamed ring this uses the element buffer bound to the current vertex
            // array; an id without storage gives handle 0. The mode and type arguments are not
            // passed on.
            VkBuf ibo = buffers.get(boundElementBuffer);
            override = ibo != null ? ibo.handle : 0;
        }
        Vk.bindVertexLayout(boundVao, override);
        Vk.drawElements(count, indices);
    }

    static void glEnable(int cap) {
        if (vulkan) {
            Vk.enable(cap);
            return;
        }
        GLES20.glEnable(cap);
    }

    // The Vulkan layout already knows the attribute locations that will be enabled.
    static void glEnableVertexAttribArray(int index) {
        if (!vulkan) {
            GLES20.glEnableVertexAttribArray(index);
        }
    }

    /**
     * Under Vulkan there is nothing to flush, so the call does nothing.
     */
    static void glFlushMappedBufferRange(int target, int offset, int length) {
        if (!vulkan) {
            GLES30.glFlushMappedBufferRange(target, offset, length);
        }
    }

    // Under Vulkan, ids are allocated on the host and mapped to Vulkan handles.
    static void glGenBuffers(int n, int[] buffers, int offset) {
        if (!vulkan) {
            GLES20.glGenBuffers(n, buffers, offset);
            return;
        }
        for (int i = 0; i < n; i++) {
            // Entries start with handle 0; storage creates the Vulkan buffer on first data, map or
            // attribute setup.
            int id = nextId++;
            Gfx.buffers.put(id, new VkBuf());
            buffers[offset + i] = id;
        }
    }

    static void glGenTextures(int n, int[] textures, int offset) {
        if (!vulkan) {
            GLES20.glGenTextures(n, textures, offset);
            return;
        }
        for (int i = 0; i < n; i++) {
            int id = nextId++;
            Gfx.textures.put(id, new VkTex());
            textures[offset + i] = id;
        }
    }

    static void glGenVertexArrays(int n, int[] arrays, int offset) {
        if (!vulkan) {
            GLES30.glGenVertexArrays(n, arrays, offset);
            return;
        }
        for (int i = 0; i < n; i++) {
            // Ids come from Vk.layoutCreate, not from nextId.
            arrays[offset + i] = Vk.layoutCreate();
        }
    }

    static void glGenerateMipmap(int target) {
        if (!vulkan) {
            GLES20.glGenerateMipmap(target);
            return;
        }
        // Needs an existing image; the pass ends before mip generation.
        VkTex tex = bound();
        if (tex != null && tex.image != 0) {
            endPass();
            Vk.imageGenerateMips(tex.image);
        }
    }

    static int glGetError() {
        // Under Vulkan this is always GL_NO_ERROR.
        return vulkan ? GLES20.GL_NO_ERROR
                : GLES20.glGetError();
    }

    static void glGetFloatv(int pname, float[] params, int offset) {
        if (!vulkan) {
            GLES20.glGetFloatv(pname, params, offset);
            return;
        }
        // Only the max-anisotropy query gets a device value; every other pname reads as 0.
        params[offset] = pname == GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT
                ? Vk.limit(4) : 0f;
    }

    static void glGetIntegerv(int pname, int[] params, int offset) {
        if (!vulkan) {
            GLES20.glGetIntegerv(pname, params, offset);
            return;
        }
        // Only GL_MAX_SAMPLES gets a device value; every other pname reads as 0.
        params[offset] = pname == GLES30.GL_MAX_SAMPLES
                ? Vk.limit(0) : 0;
    }

    static String glGetString(int name) {
        if (!vulkan) {
            return GLES20.glGetString(name);
        }
        // The renderer string is the device name, the vendor is "Vulkan", and any other name gets
        // the fixed string below.
        if (name == GLES20.GL_RENDERER) {
            return Vk.deviceName();
        }
        if (name == GLES20.GL_VENDOR) {
            return "Vulkan";
        }
        return "Vulkan (hdvk)";
    }

    static int glGetUniformBlockIndex(int program, String blockName) {
        if (vulkan) {
            // Block bindings are fixed by UBO_BINDINGS during translation, so the index is always
            // 0 and glUniformBlockBinding does nothing under Vulkan.
            return 0;
        }
        return GLES30.glGetUniformBlockIndex(program, blockName);
    }

    static int glGetUniformLocation(int program, String name) {
        if (!vulkan) {
            return GLES20.glGetUniformLocation(program, name);
        }
        // For program 7 and name "base" the key is "7:base"; unknown names return -1, which
        // uniform() rejects.
        Uniform loc = uniformNames.get(key(program, name));
        if (loc == null) {
            return -1;
        }
        // Locations are 1-based indices into uniforms.
        uniforms.add(loc);
        // Two lookups of the same name return different locations, for example 1 and 2, that both
        // resolve to the same Uniform.
        return uniforms.size();
    }

    static void glInvalidateFramebuffer(int target, int numAttachments, int[] attachments,
                                        int offset) {
        if (!vulkan) {
            GLES30.glInvalidateFramebuffer(target, numAttachments, attachments, offset);
        }
    }

    static Buffer glMapBufferRange(int target, int offset, int length, int access) {
        if (!vulkan) {
            return GLES30.glMapBufferRange(target, offset, length, access);
        }
        int id = boundBuffer(target);
        // The buffer is sized to offset + length, so offset 32 and length 64 ensure at least 96
        // bytes.
        VkBuf buf = storage(id, target, offset + length);
        if (buf == null) {
            return null;
        }
        // Map mode: 1 for an invalidated buffer, 2 for an unsynchronized map, 0 otherwise.
        int mode;
        // The invalidate bit is tested first, so it wins when both bits are set.
        if ((access & GLES30.GL_MAP_INVALIDATE_BUFFER_BIT) != 0) {
            mode = 1;
        } else if ((access & GLES30.GL_MAP_UNSYNCHRONIZED_BIT) != 0) {
            mode = 2;
        } else {
            mode = 0;
        }
        ByteBuffer map = Vk.bufferMap(buf.handle, mode);
        if (map == null) {
            return null;
        }
        // The full mapping's position and limit are moved, and the slice starts at offset with
        // capacity length in native order; glUnmapBuffer then just returns true, as writes land
        // directly in the mapping.
        map.position(offset).limit(offset + length);
        return map.slice().order(ByteOrder.nativeOrder());
    }

    static void glTexImage2D(int target, int level, int internalformat, int width, int height,
                             int border, int format, int type, Buffer pixels) {
        if (!vulkan) {
            GLES20.glTexImage2D(target, level, internalformat, width, height, border, format,
                    type, pixels);
            return;
        }
        VkTex tex = bound();
        // Only level 0 creates an image; calls for other levels are dropped.
        if (tex == null || level != 0) {
            return;
        }
        endPass();
        // Re-specifying destroys the previous owned image; a wrapped image is left intact, and the
        // texture becomes owned afterwards.
        if (tex.owned && tex.image != 0) {
            Vk.imageDestroy(tex.image);
        }
        tex.image = Vk.imageCreate(0,
                GLES30.GL_RGBA8, width, height, 1, 1, 1, 1);
        tex.owned = true;
        tex.target = target;
        tex.width = width;
        tex.height = height;
        tex.levels = 1;
        tex.layers = 1;
        // levels is set to 1 before this, so a mipmap min filter falls back to a plain one.
        applySampler(tex);
        // With null pixels the new image is created without an upload.
        if (pixels != null) {
            Vk.imageUpload(tex.image, 0, 0, 0, 0, width, height, 1, pixels, 1);
        }
        emittedUnitImages[activeUnit] = -1;
    }

    static void glTexParameterf(int target, int pname, float param) {
        if (!vulkan) {
            GLES20.glTexParameterf(target, pname, param);
            return;
        }
        VkTex tex = bound();
        if (tex == null) {
            return;
        }
        // Only anisotropy is handled; other float parameters are ignored.
        if (pname == GL_TEXTURE_MAX_ANISOTROPY_EXT) {
            tex.anisotropy = param;
            applySampler(tex);
        }
    }

    static void glTexParameteri(int target, int pname, int param) {
        if (!vulkan) {
            GLES20.glTexParameteri(target, pname, param);
            return;
        }
        VkTex tex = bound();
        if (tex == null) {
            return;
        }
        switch (pname) {
            case GLES20.GL_TEXTURE_MIN_FILTER:
                tex.minFilter = param;
                break;
            case GLES20.GL_TEXTURE_MAG_FILTER:
                tex.magFilter = param;
                break;
            case GLES20.GL_TEXTURE_WRAP_S:
                tex.wrapS = param;
                break;
            case GLES20.GL_TEXTURE_WRAP_T:
                tex.wrapT = param;
                break;
            default:
                // Unhandled parameters return before applySampler, so they change nothing.
                return;
        }
        // Before an image exists applySampler returns early, but the stored values are used when
        // glTexImage2D or glTexStorage3D later calls it.
        applySampler(tex);
    }

    static void glTexStorage3D(int target, int levels, int internalformat, int width, int height,
                               int depth) {
        if (!vulkan) {
            GLES30.glTexStorage3D(target, levels, internalformat, width, height, depth);
            return;
        }
        VkTex tex = bound();
        if (tex == null) {
            return;
        }
        endPass();
        if (tex.owned && tex.image != 0) {
            Vk.imageDestroy(tex.image);
        }
        // Layers come from depth and levels from the call, so with levels above 1 applySampler
        // keeps mipmap filters.
        tex.image = Vk.imageCreate(1,
                internalformat, width, height, depth, levels, 1, 1);
        tex.target = target;
        tex.width = width;
        tex.height = height;
        tex.layers = depth;
        tex.levels = levels;
        applySampler(tex);
        // Forces the unit to be rebound on the next draw.
        emittedUnitImages[activeUnit] = -1;
    }

    static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width,
                                int height, int format, int type, Buffer pixels) {
        if (!vulkan) {
            GLES20.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type,
                    pixels);
            return;
        }
        VkTex tex = bound();
        // An image must already exist; the pass ends before the upload, which uses z offset 0 and
        // depth 1.
        if (tex == null || tex.image == 0) {
            return;
        }
        endPass();
        Vk.imageUpload(tex.image, level, xoffset, yoffset, 0, width, height, 1,
                pixels, 1);
    }

    static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset,
                                int width, int height, int depth, int format, int type, Buffer pixels) {
        if (!vulkan) {
            GLES30.glTexSubImage3D(target, level, xoffset, yoffset, zoffset, width, height, depth,
                    format, type, pixels);
            return;
        }
        VkTex tex = bound();
        // An image must already exist, and the open pass ends before the upload.
        if (tex == null || tex.image == 0) {
            return;
        }
        endPass();
        Vk.imageUpload(tex.image, level, xoffset, yoffset, zoffset, width, height, depth,
                pixels, 1);
    }

    static void glUniform1f(int location, float v0) {
        if (!vulkan) {
            GLES20.glUniform1f(location, v0);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) {
            return;
        }
        // SCRATCH is shared static storage, filled and consumed within this call.
        SCRATCH[0] = v0;
        setFloats(loc, SCRATCH, 0, 1);
    }

    static void glUniform1i(int location, int v0) {
        if (!vulkan) {
            GLES20.glUniform1i(location, v0);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) {
            return;
        }
        setInts(loc, v0);
    }

    static void glUniform2fv(int location, int count, float[] value, int offset) {
        if (!vulkan) {
            GLES20.glUniform2fv(location, count, value, offset);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null || !loc.inBlock) {
            return; // Only block uniforms are supported here.
        }
        // Without a recorded stride, vec2 elements are packed 8 bytes apart; with stride 16,
        // element 2 lands at offset + 32 and offset + 36.
        int stride = loc.stride > 0 ? loc.stride : 8;
        for (int e = 0; e < count; e++) {
            loc.program.block.putFloat(loc.offset + e * stride, value[offset + e * 2]);
            loc.program.block.putFloat(loc.offset + e * stride + 4, value[offset + e * 2 + 1]);
        }
        // Marked dirty so the next prepareDraw copies the whole block to its Vk buffer.
        loc.program.blockDirty = true;
    }

    static void glUniform2i(int location, int v0, int v1) {
        if (!vulkan) {
            GLES20.glUniform2i(location, v0, v1);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) {
            return;
        }
        setInts(loc, v0, v1);
    }

    static void glUniform3i(int location, int v0, int v1, int v2) {
        if (!vulkan) {
            GLES20.glUniform3i(location, v0, v1, v2);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) return;
        setInts(loc, v0, v1, v2);
    }

    static void glUniform4f(int location, float v0, float v1, float v2, float v3) {
        if (!vulkan) {
            GLES20.glUniform4f(location, v0, v1, v2, v3);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) {
            return;
        }
        SCRATCH[0] = v0;
        SCRATCH[1] = v1;
        SCRATCH[2] = v2;
        SCRATCH[3] = v3;
        setFloats(loc, SCRATCH, 0, 4);
    }

    static void glUniform4i(int location, int v0, int v1, int v2, int v3) {
        if (!vulkan) {
            GLES20.glUniform4i(location, v0, v1, v2, v3);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) {
            return;
        }
        setInts(loc, v0, v1, v2, v3);
    }

    static void glUniformBlockBinding(int program, int blockIndex, int blockBinding) {
        if (!vulkan) {
            GLES30.glUniformBlockBinding(program, blockIndex, blockBinding);
        }
    }

    static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value,
                                   int offset) {
        if (!vulkan) {
            GLES20.glUniformMatrix4fv(location, count, transpose, value, offset);
            return;
        }
        Uniform loc = uniform(location);
        if (loc == null) {
            return;
        }
        // Writes one 4x4 matrix, 16 floats read from value starting at offset.
        setFloats(loc, value, offset, 16);
    }

    static boolean glUnmapBuffer(int target) {
        return vulkan ? true : GLES30.glUnmapBuffer(target);
    }

    // Switches the active VkProg and hands its program and push data to Vk.
    static void glUseProgram(int program) {
        if (!vulkan) {
            GLES20.glUseProgram(program);
            return;
        }
        // 0 or an unknown id keeps the previous program current.
        if (program == 0) {
            return;
        }
        VkProg next = programs.get(program);
        if (next == null) {
            return;
        }
        currentProgram = next;
        Vk.useProgram(next.handle, next.push);
    }

    static void glVertexAttribIPointer(int index, int size, int type, int stride, int offset) {
        if (!vulkan) {
            GLES30.glVertexAttribIPointer(index, size, type, stride, offset);
            return;
        }
        // The integer flag is true here and the normalize flag false, so values reach the shader
        // unconverted.
        attrib(index, size, type, false, true, stride, offset);
    }

    static void glVertexAttribPointer(int index, int size, int type, boolean normalized,
                                      int stride, int offset) {
        if (!vulkan) {
            GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
            return;
        }
        attrib(index, size, type, normalized, false, stride, offset);
    }

    static void glViewport(int x, int y, int width, int height) {
        if (vulkan) {
            Vk.viewport(x, y, width, height);
            return;
        }
        GLES20.glViewport(x, y, width, height);
    }

    private static String key(int program, String name) {
        // Builds the "program:name" key used by createProgram and glGetUniformLocation.
        return program + ":" + name;
    }

    static boolean makeCurrent() {
        // Under Vulkan there is no context to bind, so this always reports success.
        return vulkan || GlesHost.get().makeCurrent();
    }

    static void multiDrawArrays(int mode, IntBuffer first, IntBuffer count) {
        if (!vulkan) {
            // The count comes from first.limit(), and absolute reads leave both buffers' positions
            // unchanged.
            int draws = first.limit();
            for (int i = 0; i < draws; i++) {
                GLES20.glDrawArrays(mode, first.get(i), count.get(i));
            }
            return;
        }
        // An empty count buffer returns before prepareDraw, so no pass opens.
        if (count.limit() <= 0) {
            return;
        }
        prepareDraw();
        Vk.bindVertexLayout(boundVao, 0);
        // Duplicates rewound to 0 give Vk every entry up to the limit without moving the caller's
        // positions.
        IntBuffer f = first.duplicate();
        IntBuffer c = count.duplicate();
        f.position(0);
        c.position(0);
        Vk.multiDrawArrays(f, c);
    }

    /**
     * Opens the pass if needed, uploads the current program's dirty uniform
     * block, and binds every unit whose image changed since it was last bound.
     */
    private static void prepareDraw() {
        ensurePass();
        VkProg p = currentProgram;
        if (p != null && p.blockBuffer != 0) {
            if (p.blockDirty) {
                // Mode 1 is the invalidate mode, so the whole block is rewritten each time it is
                // dirty.
                ByteBuffer dst = Vk.bufferMap(p.blockBuffer,
                        1);
                ByteBuffer src = p.block.duplicate();
                // clear() resets the duplicate's position and limit to cover the full capacity, so
                // the entire block is copied regardless of earlier putFloat positions.
                src.clear();
                dst.put(src);
                p.blockDirty = false;
            }
            // Bound on every draw, dirty or not, since another program may have used the same
            // binding in between.
            Vk.bindUniformBuffer(LOOSE_BLOCK_BINDING, p.blockBuffer);
        }
        // Walks all eight units, and a deleted or unbound texture gives image 0.
        for (int unit = 0; unit < unitTextures.length; unit++) {
            VkTex tex = textures.get(unitTextures[unit]);
            int image = tex != null ? tex.image : 0;
            if (emittedUnitImages[unit] != image) {
                Vk.bindTexture(unit, image);
                emittedUnitImages[unit] = image;
            }
        }
    }

    /**
     * Drops table entries without destroying their Vulkan objects; startVulkan calls it after a
     * successful Vk.init, and stopVulkan after Vk.shutdown.
     */
    private static void resetVulkanState() {
        buffers.clear();
        textures.clear();
        programs.clear();
        vaoElementBuffer.clear();
        uniforms.clear();
        boundVao = boundUniformBuffer = boundElementBuffer = boundArrayBuffer = 0;
        currentProgram = null;
        activeUnit = 0;
        Arrays.fill(unitTextures, 0);
        Arrays.fill(emittedUnitImages, -1);
        framebuffer = 0;
        passOpen = false;
        Arrays.fill(indexRing, 0);
        Arrays.fill(indexRingSize, 0);
        indexRingSlot = 0;
        indexRingPos = 0;
        lastSurfaceWidth = lastSurfaceHeight = 0;
    }

    // Store it where it needs to be, push constants or block.
    private static void setFloats(Uniform loc, float[] values, int offset, int count) {
        // Block values go to consecutive 4-byte slots from the byte offset; push values go to int
        // index offset / 4, so offset 16 with 4 floats fills push[4] to push[7] as raw float bits.
        if (loc.inBlock) {
            for (int i = 0; i < count; i++) {
                loc.program.block.putFloat(loc.offset + i * 4, values[offset + i]);
            }
            loc.program.blockDirty = true;
            return;
        }
        for (int i = 0; i < count; i++) {
            loc.program.push[loc.offset / 4 + i] = Float.floatToRawIntBits(values[offset + i]);
        }
        // Vk is told after every push write so the changed push data reaches later draws.
        Vk.pushDataChanged(loc.program.push);
    }

    // Integer counterpart of setFloats.
    private static void setInts(Uniform loc, int... values) {
        // Same layout as setFloats, with the count taken from the varargs length.
        if (loc.inBlock) {
            for (int i = 0; i < values.length; i++) {
                loc.program.block.putInt(loc.offset + i * 4, values[i]);
            }
            loc.program.blockDirty = true;
            return;
        }
        System.arraycopy(values, 0, loc.program.push, loc.offset / 4, values.length);
        Vk.pushDataChanged(loc.program.push);
    }

    // Under Vulkan, any non-zero interval enables vsync.
    static void setSwapInterval(int interval) {
        if (vulkan) {
            Vk.setVsync(interval != 0);
            return;
        }
        GlesHost.get().setSwapInterval(interval);
    }

    // Returns an error message, or null once Vulkan is running.
    static String startVulkan() {
        String error = Vk.init(new File(RuneLite.RUNELITE_DIR,
                "gpu-vulkan-cache"));
        // On failure nothing changes: vulkan stays false and the tables keep their contents.
        if (error != null) {
            return error;
        }
        // Tables are reset before the flag flips, so the first Vulkan call sees empty state.
        resetVulkanState();
        vulkan = true;
        GlesHost.get().setVulkanOwnsSurface(true);
        Vk.setUnitDummy(1, 1);
        Log.i(TAG, "GPU plugin using Vulkan: " + Vk.deviceName());
        return null;
    }

    static void stopVulkan() {
        if (!vulkan) {
            return;
        }
        // The device is waited on before shutdown, then the flag is cleared and the tables
        // emptied, after which every call goes back to GLES.
        Vk.waitIdle();
        Vk.shutdown();
        vulkan = false;
        resetVulkanState();
        GlesHost.get().setVulkanOwnsSurface(false);
    }

    // Returns the buffer entry for id, creating or growing its Vulkan buffer to hold at least
    // size bytes (16 at minimum), or null for an unknown id.
    private static VkBuf storage(int id, int target, long size) {
        VkBuf buf = buffers.get(id);
        if (buf == null) {
            return null;
        }
        // A request below 16 bytes still allocates 16; an existing 64-byte buffer asked for 100 is
        // resized to 100, with the old size 64 passed along.
        long min = Math.max(size, 16);
        if (buf.handle == 0) {
            buf.handle = Vk.bufferCreate(min, vkUsage(target));
            buf.size = min;
            buf.target = target;
        } else if (min > buf.size) {
            Vk.bufferResize(buf.handle, min, buf.size);
            buf.size = min;
        }
        return buf;
    }

    /**
     * Copies the remaining indices into this frame's index ring and makes the ring
     * the index source of the next glDrawElements. Returns the byte offset of the
     * copied indices in the ring.
     */
    static long streamIndices(IntBuffer data) {
        // Example: 1001 indices make 4004 bytes. On first use of a slot, grow = max(0 << 1,
        // 262144) = 262144 and the buffer is created at that size.
        long bytes = data.remaining() * 4L;
        int slot = indexRingSlot;
        // With pos 260000 and 4004 more bytes, 264004 exceeds 262144, so grow = max(524288,
        // 264004) = 524288.
        if (indexRing[slot] == 0 || indexRingPos + bytes > indexRingSize[slot]) {
            // Grow the ring, keeping the bytes already written this frame.
            long grow = Math.max(indexRingSize[slot] << 1, 256 * 1024);
            long min = indexRingPos + bytes;
            grow = Math.max(grow, min);
            if (indexRing[slot] == 0) {
                indexRing[slot] = Vk.bufferCreate(grow, 2);
            } else {
                // Passing indexRingPos keeps the indices already written this frame that earlier
                // draws refer to.
                Vk.bufferResize(indexRing[slot], grow, indexRingPos);
            }
            indexRingSize[slot] = grow;
        }
        // Mode 2 is the unsynchronized mode, so earlier ranges of the ring stay as they are.
        ByteBuffer map = Vk.bufferMap(indexRing[slot], 2);
        long off = indexRingPos;
        copyInto(map, (int) off, data, (int) bytes);
        // The position is rounded up to 16 bytes, so 4004 bytes advance it by 4016.
        indexRingPos += (bytes + 15) & ~15L;
        // glDrawElements clears this after one use, so later draws return to the vertex array's
        // element buffer.
        elementOverride = indexRing[slot];
        return off;
    }

    // Ends the frame and moves on to the next index ring slot.
    static boolean swapBuffers() {
        if (!vulkan) {
            GlesHost.get().swapBuffers();
            return true;
        }
        endPass();
        boolean presented = Vk.endFrame();
        // Slots cycle 0, 1, 2, 0, so consecutive frames write different ring buffers, and each
        // frame starts writing at byte 0.
        indexRingSlot = (indexRingSlot + 1) % indexRing.length;
        indexRingPos = 0;
        Arrays.fill(emittedUnitImages, -1);
        return presented;
    }

    private static Uniform uniform(int location) {
        // Location 0 or -1 gives null; location 3 gives uniforms.get(2).
        return location > 0 && location <= uniforms.size()
                ? uniforms.get(location - 1) : null;
    }

    private static int vkUsage(int target) {
        switch (target) {
            case GLES20.GL_ARRAY_BUFFER:
                return 1;
            case GLES20.GL_ELEMENT_ARRAY_BUFFER:
                return 2;
            case GLES30.GL_UNIFORM_BUFFER:
                return 4;
            default:
                return 16;
        }
    }

    // Wraps an externally created Vulkan image behind a texture id.
    static int wrapImage(int image, int width, int height) {
        // The id comes from the same counter as glGenTextures, so it can be bound with
        // glBindTexture like any texture.
        int id = nextId++;
        VkTex tex = new VkTex();
        tex.image = image;
        tex.target = GLES20.GL_TEXTURE_2D;
        tex.width = width;
        tex.height = height;
        tex.levels = 1;
        tex.layers = 1;
        tex.owned = false; // glDeleteTextures must not destroy a wrapped image.
        tex.minFilter = tex.magFilter = GLES20.GL_LINEAR;
        tex.wrapS = tex.wrapT = GLES20.GL_CLAMP_TO_EDGE;
        textures.put(id, tex);
        applySampler(tex);
        return id;
    }

    /**
     * Without an image there is nothing to configure, so the settings wait for one.
     */
    private static void applySampler(VkTex tex) {
        if (tex.image == 0) {
            return;
        }
        // Without mip levels, a mipmap filter falls back to a plain one.
        int min = tex.minFilter;
        // Example: with one level the default GL_NEAREST_MIPMAP_LINEAR becomes GL_NEAREST, while
        // GL_LINEAR_MIPMAP_NEAREST becomes GL_LINEAR.
        if (tex.levels <= 1 && min != GLES20.GL_NEAREST && min != GLES20.GL_LINEAR) {
            min = min == GLES20.GL_LINEAR_MIPMAP_LINEAR || min == GLES20.GL_LINEAR_MIPMAP_NEAREST
                    ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        }
        Vk.imageSampler(tex.image, min, tex.magFilter, tex.wrapS, tex.wrapT, tex.anisotropy);
    }

    /**
     * Per-texture record; the sampler fields start at the GL texture defaults of
     * nearest-mipmap-linear minification, linear magnification and repeat wrapping.
     */
    private static final class VkTex {
        int image;
        int target;
        int width, height;
        int levels, layers;
        /**
         * True for images this class creates; glDeleteTextures and re-specification destroy only
         * owned images.
         */
        boolean owned = true;
        // Sampler state, applied through applySampler.
        int minFilter = GLES20.GL_NEAREST_MIPMAP_LINEAR;
        int magFilter = GLES20.GL_LINEAR;
        int wrapS = GLES20.GL_REPEAT;
        int wrapT = GLES20.GL_REPEAT;
        float anisotropy = 1f;
    }

    /**
     * handle stays 0 until storage runs; size is the allocated byte count, which only grows, and
     * target is the target of that first allocation.
     */
    private static final class VkBuf {
        int handle;
        long size;
        int target;
    }

    private static final class VkProg {
        /**
         * Vk program handle, also this record's key in programs.
         */
        int handle;
        // Push constant data.
        final int[] push = new int[32];
        /**
         * CPU copy of the loose block, null when the program has none; blockBuffer is its Vk
         * buffer, and blockDirty marks changes not yet uploaded.
         */
        ByteBuffer block;
        int blockBuffer;
        boolean blockDirty;
    }

    /**
     * offset is a byte offset into push or into block, chosen by inBlock; stride is read only by
     * glUniform2fv and is 0 for push uniforms.
     */
    private static final class Uniform {
        VkProg program;
        int offset;
        int stride;
        boolean inBlock;
    }
}
