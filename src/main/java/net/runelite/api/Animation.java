/*
 * An animation's id, frame count and lengths, frame step, duration, settable restart mode and hand
 * items.
 */
package net.runelite.api;

public interface Animation
{
	int getId();

	int getNumFrames();

	int[] getFrameLengths();

	int getFrameStep();

	int getDuration();

	int getRestartMode();

	void setRestartMode(int restartMode);

	int getLeftHandItem();

	int getRightHandItem();

	boolean isMayaAnim();
}
