/*
 * Starts stubs/account/AccountStub.java as a child Java process with port 0 and a data folder,
 * then reads the port it prints on its first output line. It points the blst.api system property
 * at that loopback address until close restores the earlier value and stops the process. Tests use
 * url to send their own requests.
 */
package net.runelite.mp.account;

import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs the account stand-in from stubs/ on a free loopback port with the given data folder and points
 * blst.api at it until closed.
 */
final class AccountStandIn implements AutoCloseable
{
	private final Process process;
	/**
	 * Read when the field is initialised, before the constructor overwrites the property; null
	 * means the property was unset, and close then clears it.
	 */
	private final String previous = System.getProperty("blst.api");
	final String url;

	AccountStandIn(String dataFolder) throws IOException
	{
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		process = new ProcessBuilder(java, "stubs/account/AccountStub.java", "0", dataFolder)
			.redirectError(ProcessBuilder.Redirect.INHERIT)
			.start();
		// Blocks until the child prints its first line; null means the process ended without
		// printing. The port is the text after "listening on ".
		String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
		assertNotNull("stand-in did not start", line);
		url = "http://127.0.0.1:" + line.substring("listening on ".length());
		System.setProperty("blst.api", url);
	}

	@Override
	public void close()
	{
		if (previous == null)
		{
			System.clearProperty("blst.api");
		}
		else
		{
			System.setProperty("blst.api", previous);
		}
		process.destroy();
	}
}
