package net.runelite.client.plugins.gpugles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import rs117.hd.AndroidSupport;

/**
 * The window the GPU draws into: the app hands it the Android surface, and it keeps the EGL display,
 * context and window surface for GLES. While Vulkan owns the surface, EGL lets go of it.
 */
public final class GlesHost implements AndroidSupport.Host
{
	private static final String TAG = "GlesHost";
	private static final GlesHost INSTANCE = new GlesHost();

	private Surface surface;
	private int width;
	private int height;
	private boolean vulkanOwnsSurface;
	/**
	 * True from GLES's first frame on the surface until the GPU plugin stops drawing.
	 */
	private boolean glesDraws;

	private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
	private EGLConfig config;
	private EGLContext context = EGL14.EGL_NO_CONTEXT;
	private EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;
	/**
	 * Counts the contexts made, so GL objects made in an earlier one are known to be gone.
	 */
	private int generation;

	private GlesHost()
	{
	}

	public static GlesHost get()
	{
		return INSTANCE;
	}

	/**
	 * The app's surface and its size in pixels; null when the surface is destroyed.
	 */
	public synchronized void setSurface(Surface surface, int width, int height)
	{
		if (surface != this.surface)
		{
			releaseWindowSurface();
		}
		this.surface = surface;
		this.width = width;
		this.height = height;
	}

	/**
	 * The surface for Vulkan to present to, or null while GLES has it or there is none.
	 */
	public synchronized Surface surfaceForVulkan()
	{
		return vulkanOwnsSurface ? surface : null;
	}

	/**
	 * True while a renderer presents on the surface: Vulkan owns it, or GLES draws to it.
	 */
	public synchronized boolean isPresenting()
	{
		return surface != null && (vulkanOwnsSurface || glesDraws);
	}

	public synchronized int getWidth()
	{
		return width;
	}

	public synchronized int getHeight()
	{
		return height;
	}

	public synchronized int contextGeneration()
	{
		return generation;
	}

	/**
	 * Makes the GLES context current on the surface, creating the display, context and window
	 * surface as needed. False without a surface, while Vulkan owns it, or when EGL fails.
	 */
	public synchronized boolean makeCurrent()
	{
		if (surface == null || vulkanOwnsSurface)
		{
			return false;
		}
		if (display == EGL14.EGL_NO_DISPLAY)
		{
			EGLDisplay newDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			int[] version = new int[2];
			if (newDisplay == null || newDisplay == EGL14.EGL_NO_DISPLAY
				|| !EGL14.eglInitialize(newDisplay, version, 0, version, 1))
			{
				return fail("eglInitialize");
			}
			display = newDisplay;
		}
		if (context == EGL14.EGL_NO_CONTEXT)
		{
			int[] attributes = {
				EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
				EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
				EGL14.EGL_RED_SIZE, 8,
				EGL14.EGL_GREEN_SIZE, 8,
				EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_ALPHA_SIZE, 8,
				EGL14.EGL_NONE
			};
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] < 1)
			{
				return fail("eglChooseConfig");
			}
			config = configs[0];
			int[] contextAttributes = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE };
			EGLContext newContext = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
			if (newContext == null || newContext == EGL14.EGL_NO_CONTEXT)
			{
				return fail("eglCreateContext");
			}
			context = newContext;
			generation++;
		}
		if (windowSurface == EGL14.EGL_NO_SURFACE)
		{
			EGLSurface newSurface = EGL14.eglCreateWindowSurface(display, config, surface,
				new int[] { EGL14.EGL_NONE }, 0);
			if (newSurface == null || newSurface == EGL14.EGL_NO_SURFACE)
			{
				return fail("eglCreateWindowSurface");
			}
			windowSurface = newSurface;
		}
		return EGL14.eglMakeCurrent(display, windowSurface, windowSurface, context) || fail("eglMakeCurrent");
	}

	public synchronized void setSwapInterval(int interval)
	{
		if (display != EGL14.EGL_NO_DISPLAY)
		{
			EGL14.eglSwapInterval(display, interval);
		}
	}

	/**
	 * Shows the frame, then lets go of the context on the drawing thread, so the next thread to
	 * draw can make it current.
	 */
	public synchronized void swapBuffers()
	{
		if (windowSurface != EGL14.EGL_NO_SURFACE)
		{
			EGL14.eglSwapBuffers(display, windowSurface);
			glesDraws = true;
		}
		releaseCurrent();
	}

	/**
	 * GLES no longer draws: the context is let go on the calling thread.
	 */
	public synchronized void stopDrawing()
	{
		glesDraws = false;
		releaseCurrent();
	}

	private void releaseCurrent()
	{
		if (display != EGL14.EGL_NO_DISPLAY)
		{
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
		}
	}

	/**
	 * Vulkan and EGL cannot both hold the window: handing it to Vulkan drops the GLES context and
	 * window surface; the next makeCurrent after Vulkan lets go makes new ones.
	 */
	public synchronized void setVulkanOwnsSurface(boolean owns)
	{
		if (owns && !vulkanOwnsSurface)
		{
			releaseWindowSurface();
			if (context != EGL14.EGL_NO_CONTEXT)
			{
				EGL14.eglDestroyContext(display, context);
				context = EGL14.EGL_NO_CONTEXT;
			}
		}
		vulkanOwnsSurface = owns;
	}

	private void releaseWindowSurface()
	{
		if (windowSurface != EGL14.EGL_NO_SURFACE)
		{
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(display, windowSurface);
			windowSurface = EGL14.EGL_NO_SURFACE;
		}
	}

	private boolean fail(String call)
	{
		Log.w(TAG, call + " failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
		return false;
	}

	@Override
	public Object vulkanSurface()
	{
		return surfaceForVulkan();
	}

	@Override
	public int width()
	{
		return getWidth();
	}

	@Override
	public int height()
	{
		return getHeight();
	}

	@Override
	public void setVulkanMode(boolean vulkan)
	{
		setVulkanOwnsSurface(vulkan);
	}
}
