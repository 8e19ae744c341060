package net.runelite.api;

/**
 * The frame buffer the client draws into.
 */
public interface BufferProvider
{
	int[] getPixels();

	int getWidth();

	int getHeight();
}
