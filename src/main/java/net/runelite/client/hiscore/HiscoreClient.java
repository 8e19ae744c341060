package net.runelite.client.hiscore;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import javax.inject.Inject;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Looks players up on the hiscores at {@link HiscoreEndpoint#getHiscoreURL()}.
 */
public class HiscoreClient
{
	private static final Gson GSON = new Gson();

	private final OkHttpClient client;

	@Inject
	public HiscoreClient(OkHttpClient client)
	{
		this.client = client;
	}

	/**
	 * The player's hiscores, or null when the hiscores do not know the player. Throws when the
	 * hiscores cannot be reached or give no readable answer.
	 */
	public HiscoreResult lookup(String username, HiscoreEndpoint endpoint) throws IOException
	{
		HttpUrl url = endpoint.getHiscoreURL().newBuilder()
			.addQueryParameter("player", username)
			.build();
		Request request = new Request.Builder().url(url).build();
		try (Response response = client.newCall(request).execute())
		{
			if (response.code() == 404)
			{
				return null;
			}
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null)
			{
				throw new IOException("Error looking up " + username + ": HTTP " + response.code());
			}
			HiscoreResponse hiscores;
			try
			{
				hiscores = GSON.fromJson(body.charStream(), HiscoreResponse.class);
			}
			catch (JsonSyntaxException e)
			{
				throw new IOException("Unreadable hiscores for " + username, e);
			}
			if (hiscores == null)
			{
				throw new IOException("Empty hiscores for " + username);
			}
			return toResult(username, hiscores);
		}
	}

	/**
	 * Entries the answer names but {@link HiscoreSkill} does not know are left out. Activities
	 * keep their score as the level, with no experience (-1).
	 */
	private static HiscoreResult toResult(String username, HiscoreResponse hiscores)
	{
		Map<HiscoreSkill, Skill> skills = new EnumMap<>(HiscoreSkill.class);
		if (hiscores.skills != null)
		{
			for (HiscoreResponse.Skill s : hiscores.skills)
			{
				HiscoreSkill skill = HiscoreSkill.byName(s.name);
				if (skill != null)
				{
					skills.put(skill, new Skill(s.rank, s.level, s.xp));
				}
			}
		}
		if (hiscores.activities != null)
		{
			for (HiscoreResponse.Activity a : hiscores.activities)
			{
				HiscoreSkill skill = HiscoreSkill.byName(a.name);
				if (skill != null)
				{
					skills.put(skill, new Skill(a.rank, (int) a.score, -1));
				}
			}
		}
		HiscoreResult.Blst blst = hiscores.blst == null ? null
			: new HiscoreResult.Blst(hiscores.blst.bossKills, hiscores.blst.uniqueBosses, hiscores.blst.trackedBosses);
		return new HiscoreResult(username, skills, blst);
	}
}
