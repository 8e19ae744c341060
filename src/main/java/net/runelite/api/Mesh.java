/*
 * A mesh offering a rotateY180Ccw operation.
 */
package net.runelite.api;

public interface Mesh
{
	void rotateY180Ccw();
}
