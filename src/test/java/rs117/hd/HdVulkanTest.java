/*
 * Exercises the Vulkan renderer path in two ways. The first sets the hdvk.trace system property to
 * a file before Vk.init and checks the operations written there, one per line and in order. The
 * second gives an 8x6 host window, fills a 4x3 scene image, places it in a viewport and checks the
 * read-back screenshot pixel by pixel. After each test, shutDown stops the renderer and then the
 * library, and clears the host and the trace property, so the next test starts with no window and
 * no trace file.
 */
package rs117.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.lwjgl.opengl.GL33C.GL_BLEND;
import static org.lwjgl.opengl.GL33C.GL_FLOAT;
import static org.lwjgl.opengl.GL33C.GL_ONE;
import static org.lwjgl.opengl.GL33C.GL_ONE_MINUS_SRC_ALPHA;
import static org.lwjgl.opengl.GL33C.GL_RGBA8;
import static org.lwjgl.opengl.GL33C.GL_SRC_ALPHA;
import static org.lwjgl.opengl.GL33C.GL_ZERO;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rs117.hd.config.AntiAliasingMode;
import rs117.hd.vulkan.Vk;
import rs117.hd.vulkan.VkNative;

/**
 * The renderer on the hdvk stand-in. Under Robolectric like the app, and in one class, so one class
 * loader holds the library.
 */
@RunWith(RobolectricTestRunner.class)
public class HdVulkanTest
{
	/**
	 * An empty main in GLSL ES 3.20, passed as both stages wherever the tests need a program
	 * handle but check no shading.
	 */
	private static final String SHADER = "#version 320 es\nvoid main() {}\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void shutDown()
	{
		HdVulkan.shutDown();
		Vk.shutdown();
		AndroidSupport.host = null;
		System.clearProperty("hdvk.trace");
	}

	@Test
	public void drawStateAndDrawReachTheLibraryInOrder() throws Exception
	{
		File trace = folder.newFile("trace.txt");
		// Set before Vk.init so that the trace file receives every operation from the first one
		// on.
		System.setProperty("hdvk.trace", trace.getPath());
		assertNull(Vk.init(null));

		int program = Vk.programCreate("test", SHADER, SHADER);
		int buffer = Vk.bufferCreate(48, VkNative.BUF_VERTEX);
		int layout = Vk.layoutCreate();
		Vk.layoutAttrib(layout, 0, buffer, 2, GL_FLOAT, false, false, 16, 0, 0);
		// A 4x4 colour target, the same size as the viewport set later, so the viewport covers the
		// whole attachment.
		int image = Vk.imageCreate(VkNative.IMG_2D, GL_RGBA8, 4, 4, 1, 1, 1, VkNative.IMG_COLOR_ATTACHMENT);
		int framebuffer = Vk.framebufferCreate(image, 0, 0, 0);
		assertTrue(program != 0 && framebuffer != 0);

		assertTrue(Vk.beginPass(framebuffer, VkNative.CLEAR, 0, 0, 0, 1, VkNative.DONT_CARE, 1, false));
		// Word 1 is set to 7 so the push line can be recognised: after its two leading fields its
		// words begin 0, 7, 0.
		int[] push = new int[Vk.PUSH_CONSTANT_WORDS];
		push[1] = 7;
		Vk.useProgram(program, push);
		Vk.viewport(0, 0, 4, 4);
		Vk.enable(GL_BLEND);
		Vk.blendFuncSeparate(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ZERO);
		Vk.bindVertexLayout(layout, 0);
		// The trace shows program, layout, push, state and viewport before this draw, in that
		// order, although the calls came as program, viewport, blend and then layout. The library
		// therefore gets the pending state at draw time in a fixed order.
		Vk.drawArrays(0, 3);
		// Nothing changed, so only the draw is sent again.
		Vk.drawArrays(3, 3);
		Vk.endPass();
		assertNull(Vk.lastError());

		List<String> ops = Files.readAllLines(trace.toPath());
		assertEquals("program " + program, ops.get(0));
		assertEquals("layout " + layout + " 0", ops.get(1));
		assertTrue(ops.get(2).startsWith("push 0 32 0 7 0 "));
		// Blend on, factors 6 and 7 for color, 1 and 0 for alpha, depth writes, GL_LESS, all channels.
		assertEquals("state 0x79802ed", ops.get(3));
		assertEquals("viewport 0 0 4 4", ops.get(4));
		assertEquals("draw 0 3", ops.get(5));
		assertEquals("draw 3 3", ops.get(6));
		// Seven lines: the pass begin and end write nothing, and the second draw adds only its own
		// line.
		assertEquals(7, ops.size());
	}

	@Test
	public void screenshotHoldsTheSceneInItsViewport()
	{
		// An 8x6 window whose surface object is the host itself; switching modes does nothing.
		AndroidSupport.host = new AndroidSupport.Host()
		{
			@Override
			public Object vulkanSurface()
			{
				return this;
			}

			@Override
			public int width()
			{
				return 8;
			}

			@Override
			public int height()
			{
				return 6;
			}

			@Override
			public void setVulkanMode(boolean vulkan)
			{
			}
		};
		assertNull(HdVulkan.startUp());
		HdPlugin plugin = new HdPlugin();
		// Every method of this config proxy answers AntiAliasingMode.DISABLED, whatever it is
		// asked.
		plugin.config = (HdPluginConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { HdPluginConfig.class }, (proxy, method, args) -> AntiAliasingMode.DISABLED);
		HdVulkan.initializeVaos(plugin);
		plugin.uiProgram = new HdPlugin.Program(Vk.programCreate("ui", SHADER, SHADER));

		// A 4x3 scene, drawn into the window at (2, 1); texels are R, G, B, A bytes.
		plugin.sceneResolution = new int[] { 4, 3 };
		HdVulkan.createSceneTargets(plugin);
		int[] scene = new int[12];
		// Stored as bytes 11, 22, 33, ff, so texel 0 has red 0x11 and reads back as RGB 0x112233.
		scene[0] = 0xff332211;
		// Texel 11 is scene (3, 2), the last texel of the 4x3 scene.
		scene[11] = 0xff665544;
		Vk.imageUpload(HdVulkan.sceneReadImage, 0, 0, 0, 0, 4, 3, scene, 0, 12);
		plugin.sceneViewport = new int[] { 2, 1, 4, 3 };
		plugin.actualUiResolution = new int[] { 8, 6 };

		BufferedImage image = (BufferedImage) HdVulkan.screenshot(plugin, true, false);

		assertEquals(8, image.getWidth());
		assertEquals(6, image.getHeight());
		// The raster holds one int per pixel, row by row with width 8, so pixel (x, y) is at index
		// y * 8 + x.
		int[] rgb = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		// The read-back runs bottom-up: texel (2, 1) of the target is image row 6 - 1 - 1.
		assertEquals(0x112233, rgb[4 * 8 + 2]);
		// Scene texel (3, 2) lies at window (5, 3), which is image row 6 - 1 - 3 = 2, hence index
		// 2 * 8 + 5.
		assertEquals(0x445566, rgb[2 * 8 + 5]);
		// Outside the viewport the cleared black remains.
		assertEquals(0, rgb[0]);
		assertEquals(0, rgb[5 * 8 + 7]);
	}
}
