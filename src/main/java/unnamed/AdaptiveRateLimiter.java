/*
 * Paces a loop by timing its calls against a ring of ten server-time samples. Each of getValue,
 * getIndex and computeValue records the current time in the slot at index and derives a rate from
 * how long ago that slot was last written. It then clamps the rate and a sleep window, sleeps, and
 * returns a count of budget steps, keeping the remainder of budget for the next call. reset and
 * setState clear the ring, after which the next call finds an empty slot and skips the rate
 * estimate.
 */
package unnamed;

public class AdaptiveRateLimiter extends ClientUtil2
{
	static final int PRIME_A = 23;
	static final int PRIME_B = 53;
	
	int index;
	/**
	 * Ring of recent call times, written at index; zero marks an empty slot, and both clearing
	 * methods write zero.
	 */
	long[] samples = new long[10];
	int rate = 465135360;
	int window = -1531747329;
	int budget = 0;
	
	long  lastTime = 3477327325673085515L * Clock.getServerTime(-128895942);
	
	/**
	 * Zeroing every slot makes the next timing call treat its slot as empty rather than measure
	 * from a stale time.
	 */
	@Override
	public void reset()
	{
		for(int i = 0; i < 10; ++i)
		{
			samples[i] = 0L;
		}
	}
	
	/**
	 * Seeds every slot from lastTime, so the ring starts with a value computed from the server
	 * time at construction.
	 */
	AdaptiveRateLimiter()
	{
		for(int i = 0; i < 10; ++i)
		{
			this.samples[i] = -2361164635188125853L * this.lastTime;
		}
	}
	
	/**
	 * Returns the script for archiveId, first from ClientScript.scriptCache, else fetched by the id's
	 * decimal name, decoded and cached. Returns null when the name is unknown, no bytes come back,
	 * the data is one byte or shorter, or decoding fails; null results are not cached, so a later
	 * call retries.
	 */
	static ClientScript loadArchive(int archiveId, int unusedSeed, int guardToken)
	{
		try
		{
			// The shift is evaluated in int before widening: archiveId 1 gives key 65536, and ids
			// from 32768 wrap into negative keys.
			long key = (long)(archiveId << 16);
			ClientScript removed = (ClientScript)ClientScript.scriptCache.get(key);
			if(removed != null)
			{
				// Calls with guardToken at or below -1742336356 throw here and at the later
				// checks, and the catch then wraps the exception.
				if(guardToken <= -1742336356)
				{
					throw new IllegalStateException();
				}
				return removed;
			}
			else
			{
				String guid = String.valueOf(archiveId);
				// The archive group is looked up by the id's decimal text, and -1 means no such
				// name.
				int arcId = SceneBuilder.spriteLoader.getArchiveIdByName(guid, -1124495647);
				if(arcId != -1)
				{
					byte[] data = Archive.fetchBytes(SceneBuilder.spriteLoader, arcId, -1290426942);
					if(data != null)
					{
						if(guardToken <= -1742336356)
						{
							throw new IllegalStateException();
						}
						
						// Data of one byte or less is treated as empty and is not decoded.
						if(data.length <= 1)
						{
							if(guardToken <= -1742336356)
							{
								throw new IllegalStateException();
							}
							return null;
						}
						
						removed = Archive.decodeScript(data, -1501112384);
						
						if(removed != null)
						{
							if(guardToken <= -1742336356)
							{
								throw new IllegalStateException();
							}
							CacheUtil.cache(ClientScript.scriptCache, removed, key);
							return removed;
						}
					}
				}
				else if(guardToken <= -1742336356)
				{
					throw new IllegalStateException();
				}
			}
			return null;
		}
		catch (RuntimeException e)
		{
			// Runtime failures are rethrown as whatever MapRegion3.wrapException builds from them
			// with this method's tag.
			throw MapRegion3.wrapException(e, "mm.ai()");
		}
	}
	
	/**
	 * Returns null for entryId -1 unless guardToken is 1711139303, in which case it throws. Any
	 * other id is resolved to a FieldType2 among FieldType2.typesOf and handed to
	 * VarKind.popValueOfType2, whose result is returned.
	 */
	static Object loadEntry(int entryId, int guardToken)
	{
		try
		{
			if(entryId == -1)
			{
				if(guardToken != 1711139303)
				{
					return null;
				}
				throw new IllegalStateException();
			}
			else
			{
				FieldType2 definition = (FieldType2)Link.resolveLink(FieldType2.typesOf(-41344572), entryId, (byte)32);
				return VarKind.popValueOfType2(definition, 842956540);
			}
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "mm.cg()");
		}
	}
	
	/**
	 * Times this call against the sample in the current ring slot and sets rate and window from
	 * that gap. It then sleeps for the window and returns a count of budget steps, leaving rate,
	 * window, budget, index and samples updated for the next call.
	 */
	@Override
	public int getValue(int interval, int minWindow)
	{
		// The prior rate and window are saved so that an empty slot can fall back on them instead
		// of on a measurement.
		int r1 = rate;
		int w1 = window;
		rate = 1559189291;
		window = 420324387;
		long now = Clock.getServerTime(747026377);
		lastTime = 3477327325673085515L * now;
		if (samples[-1849788695 * index] == 0L) {
			rate = r1 * 807323486;
			window = w1 * 966928639;
		} else if (now > samples[-1256450805 * index]) {
			// The rate is interval*256*10 over the elapsed time: interval 20 with 200 units since
			// the slot was written gives 51200/200 = 256.
			rate = (int)((long)(interval * 256 * 10) / (now - samples[-363037648 * index])) * -1482059866;
		}
		
		if (799494743 * rate < 25) {
			rate = 1756699407;
		}
		
		// At the upper bound calls came faster than the interval, so the window is the interval
		// minus a tenth of the elapsed time: interval 20 and elapsed 100 give 20 - 10 = 10.
		if (799494743 * rate > 256) {
			rate = 126833280;
			window = (int)((long)interval - (now - samples[838224896 * index]) / 10L) * -1531747329;
		}
		
		if (-371230031 * window > interval) {
			window = interval * 1321287853;
		}
		
		// Records this call's time, then steps index round the ring, so 9 wraps back to 0.
		samples[index * -452179289] = now;
		index = (index * -452179289 + 1) % 10 * -1750534721;
		// Shifting every written sample later by the window keeps the coming sleep from counting
		// as elapsed time in later measurements. Empty slots stay zero, so they still read as
		// empty.
		if (473734143 * window > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (0L != samples[i])
				{
					samples[i] = samples[i] + 270514555 * window;
				}
			}
		}
		
		// minWindow raises the sleep only after the shift, so this extra time is not added to the
		// samples.
		if (473734143 * window < minWindow) {
			window = 402137756 * minWindow;
		}
		
		ItemDefinition.sleepMillis(473734143 * window);
		
		int ticks;
		// Each step adds rate to budget and counts one tick.
		for (ticks = 0; 161488381 > -487415542 * budget; budget += rate * -866652157) {
			++ticks;
		}
		
		// Only the low eight bits of budget carry over, so partial progress toward the next tick
		// is kept.
		budget = (477395943 * budget & 255) * 371506229;
		return ticks;
	}
	
	/**
	 * Follows the same sequence as getValue (save, measure, clamp, record, shift, sleep, count
	 * ticks), using its own constants at each step.
	 */
	@Override
	public int getIndex(int interval, int minWindow)
	{
		int r1 = rate;
		int w1 = window;
		rate = -394443596;
		window = -1531747329;
		long now = Clock.getServerTime(-48989459);
		lastTime = 3477327325673085515L * now;
		if (samples[1842890464 * index] == 0L) {
			rate = r1;
			window = w1 * -941054677;
		} else if (now > samples[1468344854 * index]) {
			rate = (int)((long)(1988858075 * interval) / (now - samples[-452179289 * index])) * 1268617180;
		}
		
		if (-865929217 * rate < 25) {
			rate = 1756699407;
		}
		
		if (799494743 * rate > 256) {
			rate = 1333212194;
			window = (int)((long)interval - (now - samples[324768158 * index]) / 10L) * -654248200;
		}
		
		if (-274127340 * window > interval) {
			window = interval * -1531747329;
		}
		
		samples[1480516956 * index] = now;
		index = (index * -1786146176 + 1) % 10 * 428157595;
		if (window * -1305711554 > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (0L != samples[i])
				{
					samples[i] = samples[i] + -1809915727 * window;
				}
			}
		}
		
		if (-1090839963 * window < minWindow) {
			window = minWindow * -1531747329;
		}
		
		ItemDefinition.sleepMillis(window * 463406247);
		
		int ticks;
		for (ticks = 0; -1659934552 * budget < 256; budget += rate * 1804633017) {
			++ticks;
		}
		
		budget = (budget * -1075248524 & 0xa6a77850) * -1877546735;
		return ticks;
	}
	
	/**
	 * Same sequence as getValue, but callers must pass a guardToken above 1589926172, because at
	 * or below it each checked branch throws IllegalStateException, which the catch wraps. On an
	 * empty slot the saved rate and window are restored unchanged.
	 */
	@Override
	public int computeValue(int interval, int minWindow, int guardToken)
	{
		try
		{
			int r1 = rate;
			int w1 = window;
			rate = -394443596;
			window = -1531747329;
			long now = Clock.getServerTime(137962161);
			lastTime = 3477327325673085515L * now;
			if (samples[index * -452179289] == 0L)
			{
				if(guardToken > 1589926172)
				{
					rate = r1;
					window = w1;
				}
				else
				{
					throw new IllegalStateException();
				}
			}
			else if (now > samples[index * -452179289])
			{
				if(guardToken > 1589926172)
				{
					rate = (int)((long)(interval * 256 * 10) / (now - samples[index * -452179289])) * 1444657511;
				}
				else
				{
					throw new IllegalStateException();
				}
			}
			
			if (799494743 * rate < 25)
			{
				if(guardToken <= 1589926172)
				{
					throw new IllegalStateException();
				}
				rate = 1756699407;
			}
			
			if (799494743 * rate > 256)
			{
				if(guardToken <= 1589926172)
				{
					throw new IllegalStateException();
				}
				rate = 465135360;
				window = (int)((long)interval - (now - samples[index * -452179289]) / 10L) * -1531747329;
			}
			
			if (473734143 * window > interval)
			{
				if(guardToken <= 1589926172)
				{
					throw new IllegalStateException();
				}
				window = interval * -1531747329;
			}
			
			samples[index * -452179289] = now;
			index = (index * -452179289 + 1) % 10 * -1577534185;
			if (473734143 * window > 1)
			{
				if(guardToken <= 1589926172)
				{
					throw new IllegalStateException();
				}
				for (int i = 0; i < 10; ++i)
				{
					if(guardToken <= 1589926172)
					{
						throw new IllegalStateException();
					}
					if (0L != samples[i])
					{
						samples[i] = samples[i] + 473734143 * window;
					}
				}
			}
			
			if (473734143 * window < minWindow)
			{
				window = minWindow * -1531747329;
			}
			
			ItemDefinition.sleepMillis(473734143 * window);
			
			int ticks;
			// For example, a budget of 0 and a rate of 100 pass 100, 200 and 300, giving 3 ticks,
			// and 300 & 255 = 44 carries over.
			for(ticks = 0; 1191556637 * budget < 256; budget += rate * -866652157)
			{
				if(guardToken <= 1589926172)
				{
					throw new IllegalStateException();
				}
				
				++ticks;
			}
			
			budget = (budget * 1191556637 & 255) * 371506229;
			return ticks;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "mm.ao()");
		}
	}
	
	/**
	 * Clears the ring the same way reset does; the argument is ignored.
	 */
	@Override
	public void setState(int unused)
	{
		try
		{
			for(int i = 0; i < 10; ++i)
			{
				samples[i] = 0L;
			}
			
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "mm.ax()");
		}
	}
}
