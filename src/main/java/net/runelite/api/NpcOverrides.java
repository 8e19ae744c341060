/*
 * Replacement model ids, colours and textures, plus a useLocalPlayer flag.
 */
package net.runelite.api;

public interface NpcOverrides
{
	int[] getModelIds();

	short[] getColorToReplaceWith();

	short[] getTextureToReplaceWith();

	boolean useLocalPlayer();
}
