/*
 * Adds an int id to whatever ParamHolder already declares.
 */
package net.runelite.api;

public interface StructComposition extends ParamHolder
{
	int getId();
}
