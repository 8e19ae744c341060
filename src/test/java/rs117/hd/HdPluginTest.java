package rs117.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import com.google.inject.Injector;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.client.RuneLite;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.plugins.gpugles.GlesHost;
import net.runelite.client.plugins.gpugles.GpuPlugin;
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
		System.setProperty("hdvk.trace", trace.getPath());
		BufferProvider buffer = (BufferProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { BufferProvider.class }, (proxy, method, args) ->
				method.getName().equals("getPixels") ? new int[6] : method.getName().equals("getWidth") ? 3 : 2);
		int[] gpuFlags = new int[1];
		Client client = (Client) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Client.class },
			(proxy, method, args) ->
			{
				if (method.getName().equals("setGpuFlags"))
				{
					gpuFlags[0] = (Integer) args[0];
				}
				return method.getName().equals("getBufferProvider") ? buffer : null;
			});
		AndroidSupport.host = GlesHost.get();
		GlesHost.get().setSurface(new Surface(new SurfaceTexture(0)), 8, 6);
		Injector core = RuneLite.start(folder.newFolder(), client);
		PluginManager manager = core.getInstance(PluginManager.class);
		PluginBootstrap.INSTANCE.register(manager);
		HdPlugin hd = plugin(manager, HdPlugin.class);
		assertTrue(manager.isPluginActive(hd));

		assertTrue(hd.drawFrame());
		assertTrue(Files.readAllLines(trace.toPath()).contains("draw 0 3"));
		assertTrue(manager.stopPlugin(plugin(manager, GpuPlugin.class)));
		assertEquals(1, gpuFlags[0]);
	}

	private static <T extends Plugin> T plugin(PluginManager manager, Class<T> type)
	{
		return type.cast(manager.getPlugins().stream().filter(type::isInstance).findFirst().orElseThrow());
	}
}
