/*
 * Runs AccountStandIn on a temporary folder that first holds only a copy of accounts.tsv, so each
 * test can write the android.json that BlstUpdate.check reads through the server. check returns an
 * Available with a version name and download url, or null when there is no update. stopServer
 * removes both files before deleting the folder, because Files.delete fails on a folder that still
 * has files in it.
 */
package net.runelite.mp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The installed build is the manifest's version code 2002000; the stand-in serves a copy of its data
 * folder whose version file each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class BlstUpdateTest
{
	private static Path data;
	private static AccountStandIn server;

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception
	{
		// A fresh folder for each run, so writing android.json never touches the repository's
		// stubs folder.
		data = Files.createTempDirectory("account-stand-in");
		Files.copy(Paths.get("stubs/account/accounts.tsv"), data.resolve("accounts.tsv"));
		server = new AccountStandIn(data.toString());
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.close();
		Files.deleteIfExists(data.resolve("accounts.tsv"));
		Files.deleteIfExists(data.resolve("android.json"));
		Files.delete(data);
	}

	@Test
	public void updateFound() throws Exception
	{
		// REPLACE_EXISTING because another test may already have written android.json into the
		// shared folder.
		Files.copy(Paths.get("stubs/account/android.json"), data.resolve("android.json"), StandardCopyOption.REPLACE_EXISTING);
		BlstUpdate.Available update = BlstUpdate.INSTANCE.check(context);
		assertEquals("1.3.0", update.getVersionName());
		// The download url is the server base plus /launcher/ and the file name from android.json.
		assertEquals(server.url + "/launcher/blst-1.3.0.apk", update.getUrl());
	}

	@Test
	public void noneFound() throws Exception
	{
		// The same version code as the installed 2002000 is not an update, so check returns null.
		versionFile("{\"versionCode\":2002000,\"versionName\":\"1.2.0\",\"file\":\"blst-1.2.0.apk\"}");
		assertNull(BlstUpdate.INSTANCE.check(context));
	}

	@Test
	public void fileNameLeavingTheFolderIsRefused() throws Exception
	{
		// Code 2003000 is newer, but a file name that climbs out of the folder with ../ makes
		// check return null.
		versionFile("{\"versionCode\":2003000,\"versionName\":\"1.3.0\",\"file\":\"../blst-1.3.0.apk\"}");
		assertNull(BlstUpdate.INSTANCE.check(context));
	}

	private static void versionFile(String json) throws Exception
	{
		Files.write(data.resolve("android.json"), json.getBytes(StandardCharsets.UTF_8));
	}
}
