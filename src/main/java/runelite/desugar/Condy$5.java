/*
 * Holds the Properties array from client.loadProperties, computed once at class initialization.
 */
package runelite.desugar;

import java.util.Properties;

import unnamed.client;

public final class Condy$5
{
	public static final Properties[] VALUE = client.loadProperties();
}
