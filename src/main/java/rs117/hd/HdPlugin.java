package rs117.hd;

import com.google.inject.Provides;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rs117.hd.vulkan.Vk;
import rs117.hd.vulkan.VkNative;
import rs117.hd.vulkan.VkShaders;

/**
 * The HD renderer's plugin on Vulkan, in its plainest form: it holds the render targets and state
 * that {@link HdVulkan} reads and, each frame, shows the client's frame buffer as the UI layer. It
 * needs the app's window host ({@link AndroidSupport#host}) and the hdvk library.
 */
@PluginDescriptor(
	name = "117 HD",
	description = "Draws the game through Vulkan"
)
public class HdPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(HdPlugin.class);

	private static final int GL_TEXTURE0 = 33984;
	private static final int GL_LINEAR = 9729;

	public static final int TEXTURE_UNIT_UI = GL_TEXTURE0;
	public static final int TEXTURE_UNIT_GAME = GL_TEXTURE0 + 1;
	public static final int TEXTURE_UNIT_SHADOW_MAP = GL_TEXTURE0 + 2;
	public static final int TEXTURE_UNIT_TERRAIN_SHADOW_MAP = GL_TEXTURE0 + 3;
	public static final int TEXTURE_UNIT_TILE_HEIGHT_MAP = GL_TEXTURE0 + 4;
	public static final int TEXTURE_UNIT_TILED_LIGHTING_MAP = GL_TEXTURE0 + 5;
	public static final int TEXTURE_UNIT_NEBULA_MAP = GL_TEXTURE0 + 6;

	private static final int UNIFORM_BUFFER_UI = 0;

	private static final String UI_VERT =
		"#version 300 es\n" +
		"layout(location = 0) in vec2 vPos;\n" +
		"layout(location = 1) in vec2 vUv;\n" +
		"out vec2 fUv;\n" +
		"void main() { fUv = vUv; gl_Position = vec4(vPos, 0.0, 1.0); }\n";

	/**
	 * The UI texture holds the frame's rows top first and its ints blue first; the overlay color
	 * tints it by its alpha.
	 */
	private static final String UI_FRAG =
		"#version 300 es\n" +
		"precision highp float;\n" +
		"layout(std140) uniform UBOUI {\n" +
		"\tivec2 sourceDimensions;\n" +
		"\tivec2 targetDimensions;\n" +
		"\tvec4 alphaOverlay;\n" +
		"};\n" +
		"uniform sampler2D uiTexture;\n" +
		"in vec2 fUv;\n" +
		"out vec4 FragColor;\n" +
		"void main() {\n" +
		"\tvec4 c = texture(uiTexture, vec2(fUv.x, 1.0 - fUv.y)).bgra;\n" +
		"\tFragColor = mix(c, vec4(alphaOverlay.rgb, 1.0) * c.a, alphaOverlay.a);\n" +
		"}\n";

	@Inject
	Client client;

	@Inject
	HdPluginConfig config;

	@Inject
	private OverlayManager overlayManager;

	/**
	 * Drawn after every other overlay, so the frame holds what they drew.
	 */
	private final Overlay frameOverlay = new Overlay()
	{
		{
			setPriority(Float.MAX_VALUE);
		}

		@Override
		public Dimension render(Graphics2D graphics)
		{
			drawFrame();
			return null;
		}
	};

	int msaaSamples = 1;
	int[] sceneResolution = { 0, 0 };
	int[] sceneViewport = { 0, 0, 0, 0 };
	int fboScene;
	int fboSceneResolve;
	boolean sceneTileResolved;

	boolean configTerrainShadows;
	int shadowMapResolution;
	int terrainShadowMapResolution;
	int fboShadowMap;
	int fboTerrainShadowMap;

	int[] tiledLightingResolution = { 0, 0 };
	int tiledLightingLayerCount;
	int texTiledLighting;
	int fboTiledLighting;

	int vaoQuad;
	int vaoTri;

	/**
	 * Two UI textures, written in turn.
	 */
	final int[] texUi = new int[2];
	int texUiCurrent;
	/**
	 * The size of the UI textures (the frame buffer's), and of the window the UI is drawn to.
	 */
	private int[] uiResolution = { 0, 0 };
	int[] actualUiResolution = { 0, 0 };
	private int uiStaging;

	Program uiProgram;
	UiUniforms uboUi;

	/**
	 * Debug views over the UI; the plain renderer has none of them, so they draw nothing.
	 */
	final DebugOverlay tiledLightingOverlay = () -> { };
	final DebugOverlay shadowMapOverlay = () -> { };
	final DebugOverlay gammaCalibrationOverlay = () -> { };

	@Provides
	HdPluginConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(HdPluginConfig.class);
	}

	@Override
	protected void startUp()
	{
		String error = HdVulkan.startUp();
		if (error != null)
		{
			throw new IllegalStateException("117 HD cannot start: " + error);
		}
		HdVulkan.initializeVaos(this);
		VkShaders.Program adapted = VkShaders.adapt(UI_VERT, UI_FRAG, Map.of("UBOUI", UNIFORM_BUFFER_UI),
			Map.of("uiTexture", TEXTURE_UNIT_UI - GL_TEXTURE0));
		uiProgram = new Program(Vk.programCreate("hd_ui", adapted.vertex, adapted.fragment));
		if (uiProgram.id == 0)
		{
			String message = Vk.programError();
			HdVulkan.destroyVaos(this);
			HdVulkan.shutDown();
			throw new IllegalStateException("117 HD UI shader: " + message);
		}
		uboUi = new UiUniforms();
		configTerrainShadows = config.terrainShadows();
		if (config.shadowResolution() > 0)
		{
			HdVulkan.createShadowMap(this, config.shadowResolution());
		}
		else
		{
			HdVulkan.createDummyShadowMaps(this);
		}
		overlayManager.add(frameOverlay);
		client.setGpuFlags(DrawCallbacks.GPU);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(frameOverlay);
		// The GPU plugin takes the flag back with its next frame, if it runs.
		client.setGpuFlags(0);
		HdVulkan.destroySceneTargets(this);
		sceneResolution = new int[] { 0, 0 };
		HdVulkan.destroyUiTextures(this);
		HdVulkan.destroyShadowMap(this);
		HdVulkan.destroyVaos(this);
		Vk.programDestroy(uiProgram.id);
		Vk.bufferDestroy(uboUi.buffer);
		Vk.bufferDestroy(uiStaging);
		uiStaging = 0;
		uiResolution = new int[] { 0, 0 };
		HdVulkan.shutDown();
	}

	public int[] getUiResolution()
	{
		return uiResolution;
	}

	/**
	 * Shows the client's frame buffer in the window. False without a frame or a window.
	 */
	boolean drawFrame()
	{
		BufferProvider buffer = client.getBufferProvider();
		AndroidSupport.Host host = AndroidSupport.host;
		if (buffer == null || host == null || buffer.getWidth() <= 0 || buffer.getHeight() <= 0)
		{
			return false;
		}
		HdVulkan.prepareFrame();
		if (!Vk.hasSwapchain())
		{
			return false;
		}
		int width = buffer.getWidth();
		int height = buffer.getHeight();
		int[] resolution = { width, height };
		if (!HdVulkan.sameSize(uiResolution, resolution))
		{
			HdVulkan.resizeUiTextures(this, width, height);
			Vk.bufferDestroy(uiStaging);
			uiStaging = Vk.bufferCreate(width * height * 4L, VkNative.BUF_TRANSFER);
			uiResolution = resolution;
			// The scene is drawn at the frame's size.
			HdVulkan.destroySceneTargets(this);
			sceneResolution = resolution;
			HdVulkan.createSceneTargets(this);
			log.info("117 HD drawing the {}x{} frame to the {}x{} window", width, height, host.width(), host.height());
		}
		actualUiResolution = new int[] { host.width(), host.height() };
		sceneViewport = new int[] { 0, 0, host.width(), host.height() };

		texUiCurrent = (texUiCurrent + 1) % texUi.length;
		Vk.bufferMap(uiStaging, VkNative.MAP_DISCARD).asIntBuffer().put(buffer.getPixels(), 0, width * height);
		HdVulkan.uploadUi(this, uiStaging, width, height);
		HdVulkan.presentScene(this, false, false);
		HdVulkan.drawUi(this, 0, GL_LINEAR);
		HdVulkan.finishFrame(this);
		return Vk.endFrame();
	}

	interface DebugOverlay
	{
		void render();
	}

	static final class Program
	{
		final int id;

		Program(int id)
		{
			this.id = id;
		}

		void use()
		{
			Vk.useProgram(id, null);
		}
	}

	/**
	 * The UI shader's uniform block, in std140 layout.
	 */
	static final class UiUniforms
	{
		private final ByteBuffer data = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
		final Property sourceDimensions = new Property(0);
		final Property targetDimensions = new Property(8);
		final Property alphaOverlay = new Property(16);
		private int buffer;

		/**
		 * Writes the block to its buffer and binds it.
		 */
		void upload()
		{
			if (buffer == 0)
			{
				buffer = Vk.bufferCreate(data.capacity(), VkNative.BUF_UNIFORM);
			}
			ByteBuffer map = Vk.bufferMap(buffer, VkNative.MAP_DISCARD);
			ByteBuffer source = data.duplicate();
			source.clear();
			map.put(source);
			Vk.bindUniformBuffer(UNIFORM_BUFFER_UI, buffer);
		}

		final class Property
		{
			private final int offset;

			Property(int offset)
			{
				this.offset = offset;
			}

			void set(int... values)
			{
				for (int i = 0; i < values.length; i++)
				{
					data.putInt(offset + i * 4, values[i]);
				}
			}

			void set(float... values)
			{
				for (int i = 0; i < values.length; i++)
				{
					data.putFloat(offset + i * 4, values[i]);
				}
			}
		}
	}
}
