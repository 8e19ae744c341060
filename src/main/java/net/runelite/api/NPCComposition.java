/*
 * An NPC definition with params: name, actions, models, colour replacements, combat level, sizes
 * and scales, stats, flags, EntityOps, and a transform to another composition.
 */
package net.runelite.api;

public interface NPCComposition extends ParamHolder
{
	int getId();

	String getName();

	String[] getActions();

	int[] getModels();

	int[] getChatheadModels();

	short[] getColorToReplace();

	short[] getColorToReplaceWith();

	int getCombatLevel();

	int[] getConfigs();

	int getSize();

	int getFootprintSize();

	int getWidthScale();

	int getHeightScale();

	int[] getStats();

	boolean isFollower();

	boolean isInteractible();

	boolean isMinimapVisible();

	NPCComposition transform();

	EntityOps getOps();
}
