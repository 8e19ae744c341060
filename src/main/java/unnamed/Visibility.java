/*
 * Declares four visibility states as plain constants with no fields or methods.
 */
package unnamed;

public enum Visibility
{
	ALWAYS,
	UNKNOWN,
	MAYBE,
	NEVER
}
