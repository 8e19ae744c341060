package net.runelite.client.plugins.gpugles;

/**
 * A shader that does not compile or link; the message holds the driver's log.
 */
public class ShaderException extends Exception
{
	public ShaderException(String message)
	{
		super(message);
	}
}
