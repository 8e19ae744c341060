/*
 * Replaces GLES20's static methods under Robolectric so GL code runs without a device. Textures,
 * buffers, shaders and programs all take names from one counter, status queries report GL_TRUE,
 * and uploads, viewports and draws each append a line to calls in call order, with the uploaded
 * pixels copied into uploaded.
 */
package net.runelite.client.plugins.gpugles;

import android.opengl.GLES20;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A GLES 2 below Gfx for tests: hands out names, reports shaders built, and records the texture
 * uploads, viewports and draws it is given.
 */
@Implements(GLES20.class)
public class FakeGles
{
	static final List<String> calls = new ArrayList<>();
	static int[] uploaded;
	private static int nextName = 1;

	@Implementation
	protected static void glGenTextures(int n, int[] names, int offset)
	{
		gen(n, names, offset);
	}

	@Implementation
	protected static void glGenBuffers(int n, int[] names, int offset)
	{
		gen(n, names, offset);
	}

	private static void gen(int n, int[] names, int offset)
	{
		for (int i = 0; i < n; i++)
		{
			// Names start at 1 and share the counter with shaders and programs: two textures and
			// then a shader get 1, 2 and 3.
			names[offset + i] = nextName++;
		}
	}

	@Implementation
	protected static int glCreateShader(int type)
	{
		return nextName++;
	}

	@Implementation
	protected static int glCreateProgram()
	{
		return nextName++;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int name, int[] params, int offset)
	{
		// Every status query reports success, so compile and link checks pass without real
		// shaders.
		params[offset] = GLES20.GL_TRUE;
	}

	@Implementation
	protected static void glGetProgramiv(int program, int name, int[] params, int offset)
	{
		params[offset] = GLES20.GL_TRUE;
	}

	@Implementation
	protected static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
		int format, int type, Buffer pixels)
	{
		calls.add("texImage " + width + "x" + height);
		// The duplicate leaves the caller's buffer position as it was; pixels must be a
		// ByteBuffer.
		ByteBuffer bytes = ((ByteBuffer) pixels).duplicate().order(ByteOrder.nativeOrder());
		uploaded = new int[width * height];
		// Reads exactly width * height ints; for a 3x2 upload that is 6.
		bytes.asIntBuffer().get(uploaded);
	}

	@Implementation
	protected static void glViewport(int x, int y, int width, int height)
	{
		calls.add("viewport " + width + "x" + height);
	}

	@Implementation
	protected static void glDrawArrays(int mode, int first, int count)
	{
		calls.add("draw " + count);
	}
}
