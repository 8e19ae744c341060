package net.runelite.client.plugins.gpugles;

import android.opengl.GLES20;
import android.util.Log;

import com.google.inject.Provides;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

import rs117.hd.vulkan.Vk;

/**
 * Shows the client's frame through GLES: after the overlays have drawn into the frame buffer, it is
 * uploaded as a texture through {@link Gfx} and drawn over the whole surface.
 */
@PluginDescriptor(
	name = "GPU",
	description = "Draws the game through the GPU"
)
public class GpuPlugin extends Plugin
{
	private static final String TAG = "GpuPlugin";

	/**
	 * One triangle over the whole screen, x and y then u and v; v runs down the frame's rows.
	 */
	private static final float[] TRIANGLE = {
		-1, -1, 0, 1,
		3, -1, 2, 1,
		-1, 3, 0, -1,
	};

	@Inject
	private Client client;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private GpuPluginConfig config;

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

	private int generation = -1;
	private int program;
	private int vao;
	private int vbo;
	private int texture;
	private int textureWidth;
	private int textureHeight;
	private ByteBuffer upload;

	@Provides
	GpuPluginConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(GpuPluginConfig.class);
	}

	@Override
	protected void startUp()
	{
		client.setGpuFlags(DrawCallbacks.GPU);
		// The 117 HD renderer holds the one Vulkan device while it runs.
		if (config.vulkan() && !Vk.ACTIVE)
		{
			String error = Gfx.startVulkan();
			if (error != null)
			{
				Log.w(TAG, "Vulkan cannot start, drawing through GLES: " + error);
			}
		}
		overlayManager.add(frameOverlay);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(frameOverlay);
		// While 117 HD presents, the scene stays with it.
		client.setGpuFlags(Vk.ACTIVE ? DrawCallbacks.GPU : 0);
		if (generation != -1 && Gfx.makeCurrent() && Gfx.contextGeneration() == generation)
		{
			Gfx.glDeleteTextures(1, new int[] { texture }, 0);
			Gfx.glDeleteBuffers(1, new int[] { vbo }, 0);
			Gfx.glDeleteVertexArrays(1, new int[] { vao }, 0);
			Gfx.glDeleteProgram(program);
		}
		generation = -1;
		GlesHost.get().stopDrawing();
		Gfx.stopVulkan();
	}

	/**
	 * Draws the current frame buffer to the surface. False when there is no frame or no surface to
	 * draw on, or the shaders do not build.
	 */
	boolean drawFrame()
	{
		BufferProvider buffer = client.getBufferProvider();
		Gfx.attachSurface();
		if (buffer == null || buffer.getWidth() <= 0 || buffer.getHeight() <= 0 || !Gfx.makeCurrent())
		{
			return false;
		}
		// The flag follows the renderer that presents.
		client.setGpuFlags(DrawCallbacks.GPU);
		// A new context has none of the objects made in the last one.
		if (Gfx.contextGeneration() != generation)
		{
			try
			{
				createObjects();
			}
			catch (ShaderException e)
			{
				Log.e(TAG, "GPU shaders failed", e);
				return false;
			}
			generation = Gfx.contextGeneration();
		}

		int width = buffer.getWidth();
		int height = buffer.getHeight();
		int pixels = width * height;
		if (upload == null || upload.capacity() < pixels * 4)
		{
			upload = ByteBuffer.allocateDirect(pixels * 4).order(ByteOrder.nativeOrder());
		}
		upload.clear();
		upload.asIntBuffer().put(buffer.getPixels(), 0, pixels);
		upload.limit(pixels * 4);

		GlesHost host = GlesHost.get();
		Gfx.glViewport(0, 0, host.getWidth(), host.getHeight());
		Gfx.glClearColor(0, 0, 0, 1);
		Gfx.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		Gfx.glUseProgram(program);
		Gfx.glActiveTexture(GLES20.GL_TEXTURE0);
		Gfx.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		if (width != textureWidth || height != textureHeight)
		{
			Gfx.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, upload);
			textureWidth = width;
			textureHeight = height;
		}
		else
		{
			Gfx.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, upload);
		}
		Gfx.glBindVertexArray(vao);
		Gfx.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
		return Gfx.swapBuffers();
	}

	private void createObjects() throws ShaderException
	{
		program = Gfx.createProgram("ui", source("ui_vert.glsl"), source("ui_frag.glsl"));
		Gfx.glUseProgram(program);
		Gfx.glUniform1i(Gfx.glGetUniformLocation(program, "tex"), 0);

		int[] ids = new int[1];
		Gfx.glGenVertexArrays(1, ids, 0);
		vao = ids[0];
		Gfx.glGenBuffers(1, ids, 0);
		vbo = ids[0];
		Gfx.glBindVertexArray(vao);
		Gfx.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
		ByteBuffer vertices = ByteBuffer.allocateDirect(TRIANGLE.length * 4).order(ByteOrder.nativeOrder());
		vertices.asFloatBuffer().put(TRIANGLE);
		Gfx.glBufferData(GLES20.GL_ARRAY_BUFFER, TRIANGLE.length * 4, vertices, GLES20.GL_STATIC_DRAW);
		Gfx.glEnableVertexAttribArray(0);
		Gfx.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, 0);
		Gfx.glEnableVertexAttribArray(1);
		Gfx.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, 8);

		Gfx.glGenTextures(1, ids, 0);
		texture = ids[0];
		Gfx.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		Gfx.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		Gfx.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		Gfx.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		Gfx.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		textureWidth = textureHeight = 0;
		Gfx.setSwapInterval(1);
	}

	private static String source(String file) throws ShaderException
	{
		try (InputStream in = GpuPlugin.class.getResourceAsStream(file))
		{
			if (in == null)
			{
				throw new ShaderException("missing shader " + file);
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new ShaderException(file + ": " + e.getMessage());
		}
	}
}
