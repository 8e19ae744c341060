/*
 * Creates and frees a Vulkan backend's render targets through Vk calls, and ends each frame by
 * drawing into the window's image. startUp initializes Vk and gives several texture units dummy
 * images. The create/destroy pairs build and free the scene, shadow, tiled-lighting, UI and
 * fullscreen-geometry resources, keeping handles in static fields here and in fields of the
 * HdPlugin passed in, with 0 meaning no handle. Each frame, prepareFrame attaches the surface and
 * presentScene records whether a scene is waiting. Then the first of drawUi or finishFrame opens
 * the pass that composites it, and swapchainPassDone stops finishFrame from opening a second one.
 */
package rs117.hd;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import lombok.SneakyThrows;

import net.runelite.api.GameState;
import net.runelite.client.RuneLite;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rs117.hd.config.ShadowFiltering;
import rs117.hd.utils.ColorUtils;
import rs117.hd.vulkan.Vk;

/**
 * Vulkan render-target management and presentation for HdPlugin on Android.
 *
 * <p>Texture units are passed to Vk relative to GL_TEXTURE0 (33984).
 */
public final class HdVulkan
{
	private static final Logger log = LoggerFactory.getLogger(HdVulkan.class);

	/**
	 * Composite pass: draws the scene color texture into the swapchain image, opaque and unblended.
	 */
	private static final String COMPOSITE_FRAG =
		"#version 320 es\n" +
		"precision highp float;\n" +
		"precision highp int;\n" +
		"precision highp sampler2D;\n" +
		"precision highp sampler3D;\n" +
		"precision highp sampler2DArray;\n" +
		"precision highp isampler3D;\n" +
		"precision highp usampler2DArray;\n" +
		"precision highp samplerCube;\n" +
		"precision highp sampler2DShadow;\n" +
		"layout(set = 1, binding = 0) uniform sampler2D sceneTex;\n" +
		"in vec2 fUv;\n" +
		"out vec4 FragColor;\n" +
		"void main() { FragColor = vec4(texture(sceneTex, fUv).rgb, 1.0); }\n";

	/**
	 * Passes the position and UV attributes straight through; locations 0 and 1 match the two
	 * attributes fullscreenLayout sets up.
	 */
	private static final String COMPOSITE_VERT =
		"#version 320 es\n" +
		"precision highp float;\n" +
		"precision highp int;\n" +
		"precision highp sampler2D;\n" +
		"precision highp sampler3D;\n" +
		"precision highp sampler2DArray;\n" +
		"precision highp isampler3D;\n" +
		"precision highp usampler2DArray;\n" +
		"precision highp samplerCube;\n" +
		"precision highp sampler2DShadow;\n" +
		"layout(location = 0) in vec2 vPos;\n" +
		"layout(location = 1) in vec2 vUv;\n" +
		"out vec2 fUv;\n" +
		"void main() { fUv = vUv; gl_Position = vec4(vPos, 0.0, 1.0); }\n";

	/**
	 * Built lazily on the first composite and reset to 0 by startUp, so a restarted backend builds
	 * it again.
	 */
	private static int compositeProgram;
	/**
	 * Set by presentScene and cleared by beginSwapchainPass, so the scene is composited at most
	 * once per frame.
	 */
	private static boolean scenePending;
	private static boolean sceneLinear;
	/**
	 * Cleared by presentScene and set by beginSwapchainPass; finishFrame reads it to decide
	 * whether a pass still has to be opened.
	 */
	private static boolean swapchainPassDone;
	/**
	 * Surface size last seen by prepareFrame; startUp zeroes it so the first frame with a window
	 * always invalidates the swapchain.
	 */
	private static int lastSurfaceWidth, lastSurfaceHeight;

	/**
	 * With MSAA, sceneColor is multisampled and sceneResolve holds its single-sample resolve;
	 * sceneReadImage aliases whichever single-sample image later passes read.
	 */
	static int sceneColor, sceneResolve, sceneDepth;
	public static int sceneReadImage;
	private static int shadowDepth;
	private static int terrainShadowDepth;
	private static int vboQuad, vboTri, vboQuadList; // fullscreen geometry buffers
	private static int vaoQuadList;
	/**
	 * One framebuffer per layer of the tiled-lighting image; an empty array makes
	 * tiledLightingFramebuffer return 0 for every index.
	 */
	static int[] tiledLightingFbos = {};

	private HdVulkan() {}

	private static void beginSwapchainPass(HdPlugin plugin) {
		// Set before any early return, so finishFrame will not open another pass even when the
		// composite shader fails to build.
		swapchainPassDone = true;
		Vk.beginPass(-1, 1, 0, 0, 0, 1, 2, 0, false);

		// Draw the scene (when one was rendered this frame) into the swapchain image.
		if (!scenePending)
			return;
		// Cleared before the shader check: on a build failure the program stays 0 and the next
		// frame with a scene tries to build it again.
		scenePending = false;
		if (compositeProgram == 0) {
			compositeProgram = Vk.programCreate("hdvk_composite", COMPOSITE_VERT, COMPOSITE_FRAG);
			if (compositeProgram == 0) {
				log.error("Scene composite shader failed: {}", Vk.programError());
				return;
			}
		}
		// The scene is drawn only inside the scene viewport rectangle (x, y, width, height), which
		// the oversized triangle fully covers.
		int[] vp = plugin.sceneViewport;
		final int filter = sceneLinear ? 9729 : 9728;
		Vk.imageSampler(sceneReadImage, filter, filter, 33071, 33071, 1);
		Vk.viewport(vp[0], vp[1], vp[2], vp[3]);
		Vk.disable(3042);
		Vk.disable(2929);
		Vk.disable(2884);
		Vk.colorMask(true, true, true, true);
		Vk.useProgram(compositeProgram, null);
		Vk.bindTexture(0, sceneReadImage);
		Vk.bindVertexLayout(plugin.vaoTri, 0);
		Vk.drawArrays(0, 3);
	}

	/** 1x1 cleared depth maps so an unused shadow pass still has valid bindings. */
	static void createDummyShadowMaps(HdPlugin plugin) {
		shadowDepth = dummyDepth(33190, 9728, 0);
		Vk.bindTexture(HdPlugin.TEXTURE_UNIT_SHADOW_MAP - 33984, shadowDepth);
		createDummyTerrainShadowMap(plugin);
	}

	private static void createDummyTerrainShadowMap(HdPlugin plugin) {
		// Uses the same compare value as the real terrain map, so shaders sample the dummy in the
		// same mode.
		terrainShadowDepth = dummyDepth(33189, 9728, terrainShadowCompare(plugin));
		Vk.bindTexture(HdPlugin.TEXTURE_UNIT_TERRAIN_SHADOW_MAP - 33984, terrainShadowDepth);
	}

	static void createSceneTargets(HdPlugin plugin) {
		// Clamps the configured sample count to the device limit and to at least 1; for example, 8
		// requested with a limit of 4 gives 4, and 0 gives 1.
		plugin.msaaSamples = Math.max(1, Math.min(plugin.config.antiAliasingMode().getSamples(),
			Vk.limit(0)));
		int width = plugin.sceneResolution[0], height = plugin.sceneResolution[1];
		// With MSAA the scene is drawn into the multisampled image and resolved into sceneResolve;
		// otherwise sceneColor is read directly and sceneResolve stays 0.
		if (plugin.msaaSamples > 1) {
			sceneColor = Vk.imageCreate(0, 32856, width, height, 1, 1, plugin.msaaSamples, 10);
			sceneResolve = sceneReadImage = Vk.imageCreate(0, 32856, width, height, 1, 1, 1, 3);
		} else {
			sceneColor = Vk.imageCreate(0, 32856, width, height, 1, 1, 1, 3);
			sceneResolve = 0;
			sceneReadImage = sceneColor;
		}
		// Depth uses the same sample count as the color attachment, so both attachments of the
		// framebuffer match.
		sceneDepth = Vk.imageCreate(0, 36012, width, height, 1, 1, plugin.msaaSamples, 12);
		plugin.fboScene = Vk.framebufferCreate(sceneColor, 0, sceneDepth, sceneResolve);
		if (plugin.fboScene == 0)
			throw new RuntimeException("Unable to create the " + width + "x" + height + " scene framebuffer (MSAA " + plugin.msaaSamples + ")");

		// No separate resolve framebuffer: the scene framebuffer resolves into sceneResolve.
		plugin.fboSceneResolve = 0;
		plugin.sceneTileResolved = true;
	}

	static void createShadowMap(HdPlugin plugin, int resolution) {
		// Requests above the device cap are lowered, e.g. 8192 with a cap of 4096 becomes 4096;
		// the plugin then records the size actually used.
		int max = Vk.limit(1);
		if (resolution > max) {
			log.info("Capping shadow resolution from {} to {}", resolution, max);
			resolution = max;
		}
		plugin.shadowMapResolution = resolution;
		shadowDepth = Vk.imageCreate(0, 33190, resolution, resolution, 1, 1, 1, 5);
		Vk.imageSampler(shadowDepth, 9728, 9728,
			33069, 33069, 1);
		plugin.fboShadowMap = Vk.framebufferCreate(0, 0, shadowDepth, 0);
		Vk.bindTexture(HdPlugin.TEXTURE_UNIT_SHADOW_MAP - 33984, shadowDepth);

		// The terrain map reuses the main map's resolution; with terrain shadows off, a 1x1 dummy
		// still fills its texture unit.
		if (plugin.configTerrainShadows) {
			plugin.terrainShadowMapResolution = resolution;
			terrainShadowDepth = Vk.imageCreate(0, 33189, resolution, resolution,
				1, 1, 1, 5);
			Vk.imageSampler(terrainShadowDepth, 9729, 9729,
				33069, 33069, 1, terrainShadowCompare(plugin));
			plugin.fboTerrainShadowMap = Vk.framebufferCreate(0, 0, terrainShadowDepth, 0);
			Vk.bindTexture(HdPlugin.TEXTURE_UNIT_TERRAIN_SHADOW_MAP - 33984, terrainShadowDepth);
		} else {
			createDummyTerrainShadowMap(plugin);
		}
	}

	static void createTiledLighting(HdPlugin plugin) {
		int width = plugin.tiledLightingResolution[0], height = plugin.tiledLightingResolution[1];
		int layers = plugin.tiledLightingLayerCount;
		plugin.texTiledLighting = Vk.imageCreate(1, 36214,
			width, height, layers, 1, 1, 19);
		// Each layer gets its own framebuffer, with the layer index i passed in, so layers can be
		// rendered one at a time.
		tiledLightingFbos = new int[layers];
		for (int i = 0; i < layers; i++)
			tiledLightingFbos[i] = Vk.framebufferCreate(plugin.texTiledLighting, i, 0, 0);
		// The plugin's framebuffer is layer 0's, or 0 when there are no layers.
		plugin.fboTiledLighting = tiledLightingFbos.length > 0 ? tiledLightingFbos[0] : 0;
		Vk.bindTexture(HdPlugin.TEXTURE_UNIT_TILED_LIGHTING_MAP - 33984, plugin.texTiledLighting);
	}

	static void destroySceneTargets(HdPlugin plugin) {
		Vk.framebufferDestroy(plugin.fboScene);
		Vk.imageDestroy(sceneColor);
		Vk.imageDestroy(sceneResolve);
		Vk.imageDestroy(sceneDepth);
		plugin.fboScene = 0;
		// sceneReadImage only aliases sceneColor or sceneResolve, so it is zeroed here rather than
		// destroyed, and no image is freed twice.
		sceneReadImage = sceneDepth = sceneResolve = sceneColor = 0;
	}

	static void destroyShadowMap(HdPlugin plugin) {
		Vk.framebufferDestroy(plugin.fboShadowMap);
		Vk.framebufferDestroy(plugin.fboTerrainShadowMap);
		Vk.imageDestroy(shadowDepth);
		Vk.imageDestroy(terrainShadowDepth);
		plugin.fboShadowMap = plugin.fboTerrainShadowMap = 0;
		shadowDepth = terrainShadowDepth = 0;
	}

	static void destroyTiledLighting(HdPlugin plugin) {
		for (int fbo : tiledLightingFbos)
			Vk.framebufferDestroy(fbo);
		// An empty array makes tiledLightingFramebuffer return 0 for every index until
		// createTiledLighting runs again.
		tiledLightingFbos = new int[0];
		Vk.imageDestroy(plugin.texTiledLighting);
		plugin.texTiledLighting = plugin.fboTiledLighting = 0;
	}

	static void destroyUiTextures(HdPlugin plugin) {
		for (int i = 0; i < plugin.texUi.length; i++) {
			Vk.imageDestroy(plugin.texUi[i]);
			plugin.texUi[i] = 0;
		}
	}

	static void destroyVaos(HdPlugin plugin) {
		// The layouts are released before the buffers they read from.
		Vk.layoutDestroy(plugin.vaoQuad);
		Vk.layoutDestroy(plugin.vaoTri);
		Vk.layoutDestroy(vaoQuadList);
		Vk.bufferDestroy(vboQuad);
		Vk.bufferDestroy(vboTri);
		Vk.bufferDestroy(vboQuadList);
		vboQuad = vboTri = vboQuadList = 0;
		plugin.vaoQuad = plugin.vaoTri = vaoQuadList = 0;
	}

	/**
	 * Draw the UI texture over the composite, plus the tiled-lighting debug overlay and the
	 * shadow-map and gamma overlays.
	 */
	static void drawUi(HdPlugin plugin, int alphaOverlay, int filtering) {
		beginSwapchainPass(plugin);
		final int[] res = plugin.actualUiResolution;
		// The UI covers the full output resolution, unlike the composite, which is limited to the
		// scene viewport.
		Vk.viewport(0, 0, res[0], res[1]);
		Vk.disable(2929);
		Vk.disable(2884);

		// The tiled-lighting debug overlay draws first, without touching the alpha channel.
		Vk.colorMask(true, true, true, false);
		plugin.tiledLightingOverlay.render();

		plugin.uiProgram.use();
		// Source is the UI texture size and target the actual output size, so the shader can scale
		// between the two.
		plugin.uboUi.sourceDimensions.set(plugin.getUiResolution());
		plugin.uboUi.targetDimensions.set(plugin.actualUiResolution);
		plugin.uboUi.alphaOverlay.set(ColorUtils.srgba(alphaOverlay));
		plugin.uboUi.upload();
		final int tex = plugin.texUi[plugin.texUiCurrent];
		// The UI texture's sampler filter is set on every draw from the caller's filtering
		// argument.
		Vk.imageSampler(tex, filtering, filtering, 33071, 33071, 1);
		Vk.bindTexture(HdPlugin.TEXTURE_UNIT_UI - 33984, tex);
		Vk.disable(2929);
		Vk.disable(2884);
		Vk.enable(3042);
		Vk.blendFuncSeparate(1, 771, 0, 1);
		Vk.colorMask(true, true, true, true);
		Vk.bindVertexLayout(plugin.vaoTri, 0);
		Vk.drawArrays(0, 3);

		// The shadow-map and gamma overlays must not touch the alpha channel.
		Vk.colorMask(true, true, true, false);
		plugin.shadowMapOverlay.render();
		plugin.gammaCalibrationOverlay.render();
		// Puts back a different blend function before blending is disabled, so the next user of
		// the blend state starts from that pair.
		Vk.blendFuncSeparate(770, 771,
			0, 1);
		Vk.disable(3042);
		Vk.colorMask(true, true, true, true);
		// The pass ends here, so a later finishFrame in the same frame returns at once.
		Vk.endPass();
	}

	private static int dummyDepth(int format, int filter, int compareFunc) {
		// Builds a 1x1 image with the given format and compare mode. It wraps the image in a
		// framebuffer only to run one empty pass that clears it, then destroys the framebuffer.
		// The caller owns the returned image.
		int image = Vk.imageCreate(0, format, 1, 1, 1, 1, 1, 5);
		Vk.imageSampler(image, filter, filter, 33069, 33069, 1, compareFunc);
		int fbo = Vk.framebufferCreate(0, 0, image, 0);
		Vk.beginPass(fbo, 2, 0, 0, 0, 0, 1, 1, true);
		Vk.endPass();
		Vk.framebufferDestroy(fbo);
		return image;
	}

	/**
	 * Frame-closing fallback: a frame that opened no swapchain pass still clears and presents the
	 * swapchain image. A no-op when a swapchain pass already ran this frame.
	 */
	public static void finishFrame(HdPlugin plugin) {
		if (swapchainPassDone)
			return;
		beginSwapchainPass(plugin);
		Vk.endPass();
	}

	private static int fullscreenBuffer(float[] verts) {
		// Size is 4 bytes per float, computed as a long; a 16-float array needs 64 bytes.
		int buffer = Vk.bufferCreate(verts.length * 4L, 1);
		Vk.bufferMap(buffer, 0).asFloatBuffer().put(verts);
		return buffer;
	}

	private static int fullscreenLayout(int buffer) {
		int layout = Vk.layoutCreate();
		// Stride 16 bytes is four floats per vertex: attribute 0 reads two floats at offset 0 (x,
		// y), and attribute 1 reads two at offset 8 (u, v).
		Vk.layoutAttrib(layout, 0, buffer, 2, 5126, false, false, 16, 0L, 0);
		Vk.layoutAttrib(layout, 1, buffer, 2, 5126, false, false, 16, 8L, 0);
		return layout;
	}

	static void initializeVaos(HdPlugin plugin) {
		// Each fullscreen vertex is x, y (NDC), u, v.
		vboQuad = fullscreenBuffer(new float[] {
			1, 1, 1, 1,
			-1, 1, 0, 1,
			-1, -1, 0, 0,
			1, -1, 1, 0,
		});
		plugin.vaoQuad = fullscreenLayout(vboQuad);
		// One triangle with corners (-1,-1), (3,-1) and (-1,3) covers the whole [-1,1] square. Its
		// UVs run 0 to 2, so at x = 1, u = (1 + 1) / 4 * 2 = 1, and the visible square spans UV 0
		// to 1.
		vboTri = fullscreenBuffer(new float[] {
			-1, -1, 0, 0,
			3, -1, 2, 0,
			-1, 3, 0, 2,
		});
		plugin.vaoTri = fullscreenLayout(vboTri);
		// Six vertices form two triangles sharing corners (1,1) and (-1,-1), so the quad draws as
		// a plain list with no index buffer.
		vboQuadList = fullscreenBuffer(new float[] {
			1, 1, 1, 1,
			-1, 1, 0, 1,
			-1, -1, 0, 0,
			1, 1, 1, 1,
			-1, -1, 0, 0,
			1, -1, 1, 0,
		});
		vaoQuadList = fullscreenLayout(vboQuadList);
	}

	/** Per-frame attach of the window surface and swapchain recreation on resize. */
	static void prepareFrame() {
		final AndroidSupport.Host host = AndroidSupport.host;
		final Object nativeWindow = host.vulkanSurface();
		final int surfaceWidth = host.width(), surfaceHeight = host.height();
		// The swapchain is invalidated only when a window exists and its size differs from the
		// last one seen. Because the stored size changes only then, a resize while no window is
		// attached is caught once one appears.
		if (nativeWindow != null && (surfaceWidth != lastSurfaceWidth || surfaceHeight != lastSurfaceHeight)) {
			lastSurfaceWidth = surfaceWidth;
			lastSurfaceHeight = surfaceHeight;
			Vk.invalidateSwapchain();
		}
		// Called every frame, also with a null window.
		Vk.setSurface(nativeWindow);
	}

	/**
	 * Records whether the scene target holds this frame's content. The presentation happens lazily
	 * in {@link #beginSwapchainPass}; without a scene the swapchain image is only cleared.
	 */
	public static void presentScene(HdPlugin plugin, boolean hasScene, boolean linearFiltering) {
		swapchainPassDone = false;
		// Requires a live sceneReadImage, so nothing is composited after destroySceneTargets.
		scenePending = hasScene && sceneReadImage != 0;
		sceneLinear = linearFiltering;
	}

	public static int quadListLayout() { return vaoQuadList; }

	/** Recreates the UI textures at the given size. */
	static void resizeUiTextures(HdPlugin plugin, int width, int height) {
		for (int i = 0; i < plugin.texUi.length; i++) {
			// Every old texture is freed and replaced at the new size; the array length never
			// changes.
			Vk.imageDestroy(plugin.texUi[i]);
			plugin.texUi[i] = Vk.imageCreate(0, 32856, width, height, 1, 1, 1,
				1);
			Vk.imageSampler(plugin.texUi[i], 9729, 9729,
				33071, 33071, 1);
		}
	}

	static boolean sameSize(int[] a, int[] b) {
		return Arrays.equals(a, b);
	}

	/**
	 * Offscreen rerender of the frame in its current state: the scene (optionally) plus the UI,
	 * read back into an image.
	 */
	@SneakyThrows
	static Image screenshot(HdPlugin plugin, boolean scene, boolean linearFiltering) {
		final int width = plugin.actualUiResolution[0], height = plugin.actualUiResolution[1];
		// Returns null for an empty output size, and also when the pixel readback fails.
		if (width <= 0 || height <= 0)
			return null;
		Image result = null;
		final int target = Vk.imageCreate(0, 32856, width, height, 1, 1, 1,
			3);
		// The temporary target and framebuffer are freed in the finally block, even when drawing
		// or readback throws.
		final int fbo = Vk.framebufferCreate(target, 0, 0, 0);
		try {
			// Opened and closed with nothing drawn, only to clear the target. The second beginPass
			// passes 0 in that slot, so the blitted scene is kept.
			Vk.beginPass(fbo, 1, 0, 0, 0, 1, 2, 0, false);
			Vk.endPass();
			if (scene && sceneReadImage != 0) {
				final int[] sceneResolution = plugin.sceneResolution;
				final int[] vp = plugin.sceneViewport;
				// Scales the whole scene into the viewport rectangle; the end corner is start plus
				// size, e.g. viewport (10, 20, 800, 600) gives (10, 20) to (810, 620).
				Vk.blit(sceneReadImage, 0, 0, sceneResolution[0], sceneResolution[1],
					target, vp[0], vp[1], vp[0] + vp[2], vp[1] + vp[3], linearFiltering);
			}
			// Draw the UI over the cleared image and the blitted scene.
			Vk.beginPass(fbo, 0, 0, 0, 0, 1, 2, 0, false);
			Vk.viewport(0, 0, width, height);
			plugin.uiProgram.use();
			Vk.bindTexture(HdPlugin.TEXTURE_UNIT_UI - 33984, plugin.texUi[plugin.texUiCurrent]);
			Vk.disable(2929);
			Vk.disable(2884);
			Vk.enable(3042);
			Vk.blendFuncSeparate(1, 771, 0, 1);
			Vk.colorMask(true, true, true, true);
			Vk.bindVertexLayout(plugin.vaoTri, 0);
			Vk.drawArrays(0, 3);
			Vk.disable(3042);
			Vk.endPass();

			// Four bytes per pixel, read sequentially in the loop below.
			final ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4)
				.order(ByteOrder.nativeOrder());
			if (Vk.imageRead(target, pixels)) {
				final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				final int[] dst = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
				for (int y = 0; y < height; y++)
					for (int x = 0; x < width; x++) {
						// the image is bottom-up where AWT expects top-down
						final int r = pixels.get() & 0xff, g = pixels.get() & 0xff, b = pixels.get() & 0xff;
						// The fourth byte is skipped because TYPE_INT_RGB stores no alpha.
						pixels.get();
						// Row y lands at row height - y - 1; with height 600, row 0 goes to 599.
						dst[(height - y - 1) * width + x] = r << 16 | g << 8 | b;
					}
				result = image;
			}
		} finally {
			Vk.framebufferDestroy(fbo);
			Vk.imageDestroy(target);
		}
		return result;
	}

	static boolean shouldHideOverlayOnLogin(HdPlugin plugin) {
		// True for every game state ordered before LOADING.
		return plugin.client.getGameState()
			.getState() < GameState.LOADING.getState();
	}

	static void shutDown() {
		// Does nothing unless startUp succeeded; waits for the device to go idle before shutting
		// it down.
		if (Vk.ACTIVE) {
			Vk.waitIdle();
			Vk.shutdown();
			if (AndroidSupport.host != null)
				AndroidSupport.host.setVulkanMode(false);
		}
	}

	/** Initialize the backend. Returns an error message, or null on success. */
	static String startUp() {
		// Failures are returned as a message instead of thrown. Vk.ACTIVE is set only after init
		// succeeds, so shutDown does nothing after a failed start.
		if (AndroidSupport.host == null)
			return "no Android host";
		final String error = Vk.init(new File(RuneLite.RUNELITE_DIR, "117hd/vulkan-cache"));
		if (error != null)
			return error;
		Vk.ACTIVE = true;
		AndroidSupport.host.setVulkanMode(true);

		// Dummy images for texture units that a pipeline doesn't bind itself.
		Vk.setUnitDummy(HdPlugin.TEXTURE_UNIT_GAME - 33984, 1);
		Vk.setUnitDummy(HdPlugin.TEXTURE_UNIT_TILE_HEIGHT_MAP - 33984, 3);
		Vk.setUnitDummy(HdPlugin.TEXTURE_UNIT_TILED_LIGHTING_MAP - 33984, 2);
		Vk.setUnitDummy(HdPlugin.TEXTURE_UNIT_NEBULA_MAP - 33984, 4);
		// Resets per-run state, so a restart detects the surface size again and rebuilds the
		// composite program.
		lastSurfaceWidth = lastSurfaceHeight = 0;
		compositeProgram = 0;
		scenePending = false;
		log.info("117 HD using Vulkan: {}", Vk.deviceName());
		return null;
	}

	private static int terrainShadowCompare(HdPlugin plugin) {
		// PCSS filtering gets compare value 0, and every other mode 516; the real and dummy
		// terrain maps both use this value.
		return plugin.config.shadowFiltering() == ShadowFiltering.PCSS
			? 0 : 516;
	}

	public static int tiledLightingFramebuffer(int index) {
		// Returns 0 for any index at or beyond the array length, including after
		// destroyTiledLighting.
		return index < tiledLightingFbos.length ? tiledLightingFbos[index] : 0;
	}

	static void uploadUi(HdPlugin plugin, int buffer, int width, int height) {
		// Uploads the UI pixels from the given buffer into the current UI texture.
		Vk.imageUploadFromBuffer(plugin.texUi[plugin.texUiCurrent], 0, 0, width, height, buffer, 0);
	}
}
