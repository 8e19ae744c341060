/*
 * Checks BlstAccount's sign-in, resume, sign-out and stored-session handling against one
 * AccountStandIn shared by every test in the class. The key store is installed again before each
 * test. status sends raw requests carrying a session id, so a test can see the server's own view
 * of a session that BlstAccount has stored or dropped.
 */
package net.runelite.mp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlstAccountTest
{
	/**
	 * Static so that one server process serves the whole class, from startServer until stopServer.
	 */
	private static AccountStandIn server;

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = new AccountStandIn("stubs/account");
	}

	@AfterClass
	public static void stopServer()
	{
		server.close();
	}

	@Before
	public void keyStore()
	{
		KeyStoreStandIn.install();
	}

	@Test
	public void signInResumeAndSignOut() throws Exception
	{
		BlstAccount.Session session = BlstAccount.INSTANCE.login(context, "tester", "letmein");
		assertEquals("1001", session.getCharacterId());
		assertEquals("Tester One", session.getDisplayName());

		// Resuming the stored session yields a Session equal to the one login returned.
		assertEquals(session, BlstAccount.INSTANCE.resume(context));

		BlstAccount.INSTANCE.logout(context);
		assertNull(BlstAccount.INSTANCE.stored(context));
		// The server has ended the session too.
		assertEquals(401, status("/api/account/me", session.getId()));
	}

	@Test
	public void refusedPassword() throws Exception
	{
		try
		{
			BlstAccount.INSTANCE.login(context, "tester", "wrong");
			fail("signed in with a wrong password");
		}
		catch (BlstAccount.Refused refused)
		{
			assertEquals(401, refused.getStatus());
			assertEquals("Wrong name or password", refused.getMessage());
		}
		assertNull(BlstAccount.INSTANCE.stored(context));
	}

	@Test
	public void sessionEndedElsewhereIsForgotten() throws Exception
	{
		BlstAccount.Session session = BlstAccount.INSTANCE.login(context, "second", "hunter22");
		// Ends the session on the server directly, bypassing BlstAccount, so the app still holds
		// it; resume is then refused and clears the stored copy.
		status("/api/account/logout", session.getId());

		assertNull(BlstAccount.INSTANCE.resume(context));
		assertNull(BlstAccount.INSTANCE.stored(context));
	}

	@Test
	public void unreachableServerKeepsStoredSession() throws Exception
	{
		BlstAccount.Session session = BlstAccount.INSTANCE.login(context, "tester", "letmein");
		// Loopback port 1 refuses the connection, so resume cannot reach any server and keeps the
		// stored session instead of forgetting it.
		System.setProperty("blst.api", "http://127.0.0.1:1");
		try
		{
			assertEquals(session, BlstAccount.INSTANCE.resume(context));
		}
		finally
		{
			// Restored in finally so that later tests in this class still reach the server.
			System.setProperty("blst.api", server.url);
		}
	}

	private static int status(String path, String session) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url + path).openConnection();
		// A path ending in logout is sent as a POST and anything else as a GET, with the session
		// id as a bearer token.
		connection.setRequestMethod(path.endsWith("logout") ? "POST" : "GET");
		connection.setRequestProperty("Authorization", "Bearer " + session);
		try
		{
			return connection.getResponseCode();
		}
		finally
		{
			connection.disconnect();
		}
	}
}
