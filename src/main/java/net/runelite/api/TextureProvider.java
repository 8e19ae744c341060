/*
 * Holds the textures, returns an int array per texture id, and gets or sets one brightness.
 */
package net.runelite.api;

public interface TextureProvider
{
	Texture[] getTextures();

	int[] load(int textureId);

	int getDefaultColor(int textureId);

	double getBrightness();

	void setBrightness(double brightness);
}
