/*
 * Holds the boolean array from client.loadFlags, computed once at class initialization.
 */
package runelite.desugar;

import unnamed.client;

public final class Condy$6
{
	public static final boolean[] VALUE = client.loadFlags();
}
