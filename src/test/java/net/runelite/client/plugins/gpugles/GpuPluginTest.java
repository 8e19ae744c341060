package net.runelite.client.plugins.gpugles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import com.google.inject.Guice;
import java.lang.reflect.Proxy;
import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeGles.class)
public class GpuPluginTest
{
	@After
	public void dropSurface()
	{
		GlesHost.get().setSurface(null, 0, 0);
	}

	@Test
	public void drawsTheFrameBufferOnTheSurface() throws Exception
	{
		int[] pixels = { 0xff102030, 0xff405060, 0xff708090, 0xffa0b0c0, 0xffd0e0f0, 0xff000000 };
		BufferProvider buffer = (BufferProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { BufferProvider.class }, (proxy, method, args) ->
				method.getName().equals("getPixels") ? pixels : method.getName().equals("getWidth") ? 3 : 2);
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
		GpuPlugin plugin = new GpuPlugin();
		Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client)).injectMembers(plugin);
		plugin.startUp();
		assertEquals(1, gpuFlags[0]);
		// Started without a surface, it draws nothing until it has one.
		assertFalse(plugin.drawFrame());

		GlesHost.get().setSurface(new Surface(new SurfaceTexture(0)), 800, 480);
		assertTrue(plugin.drawFrame());

		assertEquals(java.util.List.of("viewport 800x480", "texImage 3x2", "draw 3"), FakeGles.calls);
		assertArrayEquals(pixels, FakeGles.uploaded);
	}
}
