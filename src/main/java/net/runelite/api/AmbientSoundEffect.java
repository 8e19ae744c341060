/*
 * A sound effect id, background sound effect ids and a plane.
 */
package net.runelite.api;

public interface AmbientSoundEffect
{
	int getSoundEffectId();

	int[] getBackgroundSoundEffectIds();

	int getPlane();
}
