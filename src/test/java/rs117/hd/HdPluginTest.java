/*
 * Starts the 117 HD plugin inside a client core the way the app does, and checks that it draws a
 * frame through the Vulkan library. The host and an 8 by 6 surface are set before the core starts,
 * and the library writes a trace to a temporary file named by a system property. The GPU flags
 * recorded by the client are read after the GPU plugin stops. The teardown shuts down the library
 * and clears the host, surface and property, since all of them are global.
 */
package rs117.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import com.google.inject.Injector;
import java.io.File;
import java.nio.file.Files;
import net.runelite.api.Client;
import net.runelite.client.RuneLite;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.plugins.gpugles.GlesHost;
import net.runelite.client.plugins.gpugles.GpuPlugin;
import net.runelite.client.plugins.gpugles.GpuPluginTest;
import net.runelite.mp.PluginBootstrap;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HdPluginTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void dropHost()
	{
		// Shut down before the host and surface are cleared.
		HdVulkan.shutDown();
		AndroidSupport.host = null;
		GlesHost.get().setSurface(null, 0, 0);
		System.clearProperty("hdvk.trace");
	}

	/**
	 * Started as the app starts the plugins, with the app's host and surface: 117 HD takes the surface
	 * and draws the frame through the library; the GPU plugin stopping leaves the GPU flag with it.
	 */
	@Test
	public void drawsTheFrameThroughVulkan() throws Exception
	{
		File trace = folder.newFile("trace.txt");
		// Set before the core starts.
		System.setProperty("hdvk.trace", trace.getPath());
		int[] gpuFlags = new int[1];
		// The client records the GPU flags it is given into gpuFlags.
		Client client = GpuPluginTest.recordingClient(new int[6], gpuFlags);
		AndroidSupport.host = GlesHost.get();
		GlesHost.get().setSurface(new Surface(new SurfaceTexture(0)), 8, 6);
		Injector core = RuneLite.start(folder.newFolder(), client);
		PluginManager manager = core.getInstance(PluginManager.class);
		// Registers the app's plugins with the manager so the HD plugin is found and started.
		PluginBootstrap.INSTANCE.register(manager);
		HdPlugin hd = GpuPluginTest.plugin(manager, HdPlugin.class);
		assertTrue(manager.isPluginActive(hd));

		assertTrue(hd.drawFrame());
		// The trace must contain this exact line once the frame has been drawn.
		assertTrue(Files.readAllLines(trace.toPath()).contains("draw 0 3"));
		assertTrue(manager.stopPlugin(GpuPluginTest.plugin(manager, GpuPlugin.class)));
		// After the GPU plugin stops, the flag recorded last is still 1.
		assertEquals(1, gpuFlags[0]);
	}
}
