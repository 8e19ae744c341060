/*
 * Exposes a pixel array, an animation direction and speed, a load flag, and settable U and V
 * floats.
 */
package net.runelite.api;

public interface Texture
{
	int[] getPixels();

	int getAnimationDirection();

	int getAnimationSpeed();

	boolean isLoaded();

	float getU();

	void setU(float u);

	float getV();

	void setV(float v);
}
