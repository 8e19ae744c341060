/*
 * Maps each hiscore mode to a display name and a mode query value that is used to build its lookup
 * URL. The base URL comes from a system property, read again on every call, and the built-in
 * default is used when that property is unset or unparseable. Several modes share "all" and so
 * give identical URLs.
 */
package net.runelite.client.hiscore;

import java.util.Set;

import net.runelite.api.WorldType;

import okhttp3.HttpUrl;

public enum HiscoreEndpoint
{
	NORMAL("Normal", "all"),
	IRONMAN("Ironman", "ironman"),
	HARDCORE_IRONMAN("Hardcore Ironman", "hardcore_ironman"),
	ULTIMATE_IRONMAN("Ultimate Ironman", "ultimate_ironman"),
	DEADMAN("Deadman", "all"),
	SEASONAL("Leagues", "all"),
	TOURNAMENT("Tournament", "all"),
	FRESH_START_WORLD("Fresh Start", "all"),
	PURE("1 Defence Pure", "all"),
	LEVEL_3_SKILLER("Level 3 Skiller", "all"),
	HARDCORE_MAIN("Hardcore Main", "all");

	public static final String BASE_URL_PROPERTY = "blst.hiscores";
	public static final String DEFAULT_BASE_URL = "https://hiscores.example/api/hiscores/index_lite.json";

	private static HttpUrl baseUrl()
	{
		String configured = System.getProperty(BASE_URL_PROPERTY);
		// Surrounding whitespace is trimmed first; HttpUrl.parse returns null for a malformed
		// value, which sends control to the default.
		HttpUrl parsed = configured == null ? null : HttpUrl.parse(configured.trim());
		return parsed != null ? parsed : HttpUrl.get(DEFAULT_BASE_URL);
	}

	/**
	 * Always returns the normal endpoint; the world types are ignored.
	 */
	public static HiscoreEndpoint fromWorldTypes(Set<WorldType> types)
	{
		return NORMAL;
	}

	private final String name;
	private final String mode;

	HiscoreEndpoint(final String name, final String mode)
	{
		this.name = name;
		this.mode = mode;
	}

	/**
	 * Builds the hiscore URL for this endpoint's mode
	 *
	 * @return the endpoint URL
	 */
	public HttpUrl getHiscoreURL()
	{
		// For NORMAL this appends mode=all to the base URL.
		return baseUrl().newBuilder()
			.addQueryParameter("mode", mode)
			.build();
	}

	public String getMode()
	{
		return mode;
	}

	public String getName()
	{
		return name;
	}
}
