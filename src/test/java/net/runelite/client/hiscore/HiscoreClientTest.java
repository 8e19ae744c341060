/*
 * Tests HiscoreClient against a stub server that runs as a separate Java process, started once for
 * the class. startStub runs the stub's source file with port 0 and a player table, then reads the
 * first line it prints to learn the port and build the base URL. Each test points HiscoreEndpoint
 * at that URL through a system property, and clearProperty removes it after every test. The last
 * test sets text that is not a URL and checks that the default host is used.
 */
package net.runelite.client.hiscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the hiscore stand-in from stubs/ on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class HiscoreClientTest
{
	private static Process stub;
	private static String baseUrl;

	private final HiscoreClient client = new HiscoreClient(new OkHttpClient());

	@BeforeClass
	public static void startStub() throws Exception
	{
		// Uses the JVM running the tests, so no java on the PATH is needed.
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		stub = new ProcessBuilder(java, "stubs/hiscores/HiscoreStub.java", "0", "stubs/hiscores/players.tsv")
			.redirectError(ProcessBuilder.Redirect.INHERIT)
			.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8));
		// Blocks until the stub prints its first line; null means the process ended without
		// printing.
		String line = out.readLine();
		assertNotNull("stand-in did not start", line);
		baseUrl = "http://127.0.0.1:" + line.substring("listening on ".length()) + "/index_lite.json";
	}

	@AfterClass
	public static void stopStub()
	{
		stub.destroy();
	}

	@After
	public void clearProperty()
	{
		// Otherwise a URL set by one test would stay set for the next one.
		System.clearProperty(HiscoreEndpoint.BASE_URL_PROPERTY);
	}

	@Test
	public void playerFetchedFromStandIn() throws Exception
	{
		System.setProperty(HiscoreEndpoint.BASE_URL_PROPERTY, baseUrl);
		HiscoreResult result = client.lookup("Tester One", HiscoreEndpoint.NORMAL);

		assertEquals("Tester One", result.getPlayer());
		assertEquals(new Skill(3001, 31, 105761), result.getSkill(HiscoreSkill.ATTACK));
		assertEquals(1243, result.getSkill(HiscoreSkill.OVERALL).getLevel());
		// Activities keep their score as the level and have no experience.
		assertEquals(new Skill(4003, 36, -1), result.getSkill(HiscoreSkill.CLUE_SCROLL_ALL));
		assertEquals(new HiscoreResult.Blst(412, 9, 40), result.getBlst());
	}

	@Test
	public void playerWithoutBlstEntry() throws Exception
	{
		System.setProperty(HiscoreEndpoint.BASE_URL_PROPERTY, baseUrl);
		assertNull(client.lookup("Second Player", HiscoreEndpoint.NORMAL).getBlst());
	}

	@Test
	public void unknownPlayerGivesNull() throws Exception
	{
		System.setProperty(HiscoreEndpoint.BASE_URL_PROPERTY, baseUrl);
		// A name missing from the table gives null, not an empty result.
		assertNull(client.lookup("Nobody Here", HiscoreEndpoint.IRONMAN));
	}

	@Test
	public void unparsableBaseUrlFallsBackToDefault()
	{
		System.setProperty(HiscoreEndpoint.BASE_URL_PROPERTY, "not a url");
		HttpUrl url = HiscoreEndpoint.IRONMAN.getHiscoreURL();
		assertEquals(HttpUrl.get(HiscoreEndpoint.DEFAULT_BASE_URL).host(), url.host());
		assertEquals("ironman", url.queryParameter("mode"));
	}
}
