package net.runelite.api;

import java.awt.Image;

/**
 * The frame buffer backed by an image.
 */
public interface MainBufferProvider extends BufferProvider
{
	Image getImage();
}
