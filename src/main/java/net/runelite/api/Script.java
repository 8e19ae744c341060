/*
 * Exposes two int arrays, the instructions and the int operands.
 */
package net.runelite.api;

public interface Script
{
	int[] getInstructions();

	int[] getIntOperands();
}
