package net.runelite.api;

public interface FloatProjection
{
	float[] project(float x, float y, float z);

	/**
	 * Projects into out and returns it.
	 */
	float[] project(float x, float y, float z, float[] out);

	float[] getProjection();
}
