/*
 * An actor's spot anim: id, height, frame, cycle and start cycle, each settable.
 */
package net.runelite.api;

public interface ActorSpotAnim
{
	int getId();

	void setId(int id);

	int getHeight();

	void setHeight(int height);

	int getFrame();

	void setFrame(int frame);

	int getCycle();

	void setCycle(int cycle);

	int getStartCycle();

	void setStartCycle(int startCycle);
}
