package net.runelite.api;

/**
 * A renderable model: its vertices in model space, y pointing down.
 */
public interface Model extends Mesh, Renderable
{
	int getVerticesCount();

	int[] getVerticesX();

	int[] getVerticesY();

	int[] getVerticesZ();
}
