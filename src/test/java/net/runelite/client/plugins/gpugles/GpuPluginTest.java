/*
 * Boots the client injector with a proxy Client whose frame buffer is six fixed pixels, registers
 * the app's plugins, and checks that GpuPlugin draws only while the HD plugin is switched off.
 * FakeGles stands in for GLES20, so the draw is checked from its call log and uploaded pixels. The
 * proxy keeps each setGpuFlags argument in a one-element array, which shows the flags as HD and
 * GLES take turns.
 */
package net.runelite.client.plugins.gpugles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import com.google.inject.Injector;
import java.lang.reflect.Proxy;
import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.client.RuneLite;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.mp.PluginBootstrap;
import net.runelite.mp.ui.UiCoreKt;
import net.runelite.mp.ui.bridge.PluginBridge;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rs117.hd.AndroidSupport;
import rs117.hd.HdPlugin;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeGles.class)
public class GpuPluginTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void dropSurface()
	{
		// These are static, so leaving them set would carry this test's core, host and surface
		// into later tests.
		UiCoreKt.setLauncherCore(null);
		AndroidSupport.host = null;
		GlesHost.get().setSurface(null, 0, 0);
	}

	/**
	 * Started as the app starts the plugins, with the app's host: 117 HD holds the surface until it is
	 * switched off in the Plugins tab, then GLES draws the frame buffer on it.
	 */
	@Test
	public void drawsTheFrameBufferOnceHdIsSwitchedOff() throws Exception
	{
		int[] pixels = { 0xff102030, 0xff405060, 0xff708090, 0xffa0b0c0, 0xffd0e0f0, 0xff000000 };
		int[] gpuFlags = new int[1];
		Client client = recordingClient(pixels, gpuFlags);
		AndroidSupport.host = GlesHost.get();
		Injector core = RuneLite.start(folder.getRoot(), client);
		UiCoreKt.setLauncherCore(core);
		PluginManager manager = core.getInstance(PluginManager.class);
		PluginBootstrap.INSTANCE.register(manager);
		GpuPlugin gpu = plugin(manager, GpuPlugin.class);
		Plugin hd = plugin(manager, HdPlugin.class);
		assertTrue(manager.isPluginActive(gpu) && manager.isPluginActive(hd));
		assertEquals(1, gpuFlags[0]);
		GlesHost.get().setSurface(new Surface(new SurfaceTexture(0)), 800, 480);
		// HD is active, so nothing is drawn even though a surface is set.
		assertFalse(gpu.drawFrame());

		PluginBridge.INSTANCE.setEnabled(hd, false);
		// Switching HD off sets the flags to 0; GpuPlugin's first draw sets them back to 1.
		assertEquals(0, gpuFlags[0]);
		assertTrue(gpu.drawFrame());
		assertEquals(1, gpuFlags[0]);
		// The 800x480 surface sets the viewport, the 3x2 frame buffer is uploaded whole, and one
		// draw of 3 vertices follows.
		assertEquals(java.util.List.of("viewport 800x480", "texImage 3x2", "draw 3"), FakeGles.calls);
		assertArrayEquals(pixels, FakeGles.uploaded);

		PluginBridge.INSTANCE.setEnabled(hd, true);
		assertFalse(gpu.drawFrame());
	}

	/** A client whose frame buffer is the given 3x2 pixels and which keeps the GPU flags it is given in gpuFlags[0]. */
	public static Client recordingClient(int[] pixels, int[] gpuFlags)
	{
		// getPixels returns the array, getWidth returns 3, and any other method returns 2, so the
		// height is 2.
		BufferProvider buffer = (BufferProvider) Proxy.newProxyInstance(GpuPluginTest.class.getClassLoader(),
			new Class<?>[] { BufferProvider.class }, (proxy, method, args) ->
				method.getName().equals("getPixels") ? pixels : method.getName().equals("getWidth") ? 3 : 2);
		return (Client) Proxy.newProxyInstance(GpuPluginTest.class.getClassLoader(), new Class<?>[] { Client.class },
			(proxy, method, args) ->
			{
				if (method.getName().equals("setGpuFlags"))
				{
					gpuFlags[0] = (Integer) args[0];
				}
				// Every other method returns null.
				return method.getName().equals("getBufferProvider") ? buffer : null;
			});
	}

	public static <T extends Plugin> T plugin(PluginManager manager, Class<T> type)
	{
		// Finds the first registered plugin of this type; throws NoSuchElementException if there
		// is none.
		return type.cast(manager.getPlugins().stream().filter(type::isInstance).findFirst().orElseThrow());
	}
}
