package net.runelite.api;

/**
 * The options an entity offers, each with optional sub-options.
 */
public interface EntityOps
{
	int getNumOps();

	String getOp(int index);

	EntityOps getSubOps(int index);
}
