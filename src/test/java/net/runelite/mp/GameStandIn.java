package net.runelite.mp;

import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the game server stand-in from stubs/ (stubs/game/GameServerStub.java) on a free loopback port and
 * points the world setting at it until closed: game.world.address 127.0.0.1, game.world.id the port less
 * 40000, game.serverMode 1 (ports from the world id). What it prints after its first line is kept in
 * {@link #output} and echoed.
 */
public final class GameStandIn implements AutoCloseable
{
	private static final String[] SETTINGS = {"game.world.address", "game.world.id", "game.serverMode"};
	private final Process process;
	private final String[] previous = new String[SETTINGS.length];
	public final List<String> output = new CopyOnWriteArrayList<>();
	public final int port;

	public GameStandIn() throws IOException
	{
		this(0);
	}

	/** On the given port (0: a free one), e.g. again on the port of one closed before. */
	public GameStandIn(int port) throws IOException
	{
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		// The account API (blst.api), where one runs, vouches for the sessions that log in.
		process = new ProcessBuilder(java, "-Dblst.api=" + System.getProperty("blst.api", ""), "stubs/game/GameServerStub.java", String.valueOf(port))
			.redirectError(ProcessBuilder.Redirect.INHERIT)
			.start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String line = reader.readLine();
		assertNotNull("stand-in did not start", line);
		this.port = Integer.parseInt(line.substring("listening on ".length()));
		String[] values = {"127.0.0.1", String.valueOf(this.port - 40000), "1"};
		for (int i = 0; i < SETTINGS.length; i++)
		{
			previous[i] = System.getProperty(SETTINGS[i]);
			System.setProperty(SETTINGS[i], values[i]);
		}
		Thread drain = new Thread(() -> reader.lines().forEach(printed ->
		{
			output.add(printed);
			System.out.println("[game stand-in] " + printed);
		}), "game stand-in output");
		drain.setDaemon(true);
		drain.start();
	}

	@Override
	public void close()
	{
		for (int i = 0; i < SETTINGS.length; i++)
		{
			if (previous[i] == null)
			{
				System.clearProperty(SETTINGS[i]);
			}
			else
			{
				System.setProperty(SETTINGS[i], previous[i]);
			}
		}
		process.destroy();
		// Its port is free again once it has ended.
		process.onExit().join();
	}
}
