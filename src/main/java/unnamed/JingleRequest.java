/*
 * Holds a MIDI request's archive, group id, file id, flags and repeat setting, and reports through
 * MidiRequest its group id and whether the archive's group marked it as a jingle. Both
 * constructors route through init, and the name-based one first resolves the group and file by
 * name. Static helpers load and cache Definition entries, sort parallel name and value arrays, and
 * compute an index. The other setters change the same fields without rechecking the jingle flag.
 */
package unnamed;

import net.runelite.api.MidiRequest;

public class JingleRequest implements MidiRequest
{
	public int archiveId = 793436023;
	public boolean jingle;
	public Archive archive;
	public int fileId = 1217554191;
	public int flags = 0;
	public boolean looping;
	public float gain = 0.0F;
	public boolean repeat = false;
	static final int BUFFER_SIZE = 42;
	public ArchiveCache track;
	public AudioLoader player;
	public boolean ready;
	public MidiSequence callback;
	public boolean paused = false;
	boolean disposed = false;
	
	/**
	 * Sets the same fields as init without calling detectJingle, so jingle keeps its earlier value
	 * and archive needs no GameContext cast.
	 */
	void configure(Archive archive, int archiveId, int fileId, int flags, boolean repeat)
	{
		this.archive = archive;
		this.archiveId = -793436023 * archiveId;
		this.fileId = fileId * -1217554191;
		this.flags = 594970137 * flags;
		this.repeat = repeat;
	}
	
	/**
	 * init also runs detectJingle, so archive must be a GameContext.
	 */
	public JingleRequest(Archive archive, int archiveId, int fileId, int flags, boolean repeat)
	{
		this.init(archive, archiveId, fileId, flags, repeat, 305642568);
	}
	
	void init(Archive archive, int archiveId, int fileId, int flags, boolean repeat, int unused)
	{
		// Runs first and casts archive to GameContext, so any other type throws
		// ClassCastException before fields are set.
		this.detectJingle(archive, archiveId, fileId, flags, repeat);
		
		try
		{
			this.archive = archive;
			this.archiveId = archiveId * -793436023;
			this.fileId = fileId * -1217554191;
			this.flags = flags * 594970137;
			this.repeat = repeat;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "mn.ax()");
		}
	}
	
	/**
	 * Finds the group by name first, then the file by name within that group. The group id passed
	 * to init is read back from archiveId through the same multiplier that getArchiveId uses.
	 */
	public JingleRequest(Archive archive, String groupName, String fileName, int flags, boolean repeat)
	{
		int groupId = archive.getArchiveIdByName(groupName, -354409413);
		this.archiveId = groupId * -793436023;
		int fileIndex = archive.getFileIdByName(groupId, fileName, 926846930);
		this.fileId = fileIndex * -1217554191;
		this.init(archive, -1621207623 * this.archiveId, fileIndex, flags, repeat, -351884395);
	}
	
	/**
	 * Returns the cached Definition for id, or else fetches file id from group 5 of
	 * Definition.archive, decodes it and caches it under the same key. A guardToken at or below
	 * -518372850 throws on a cache hit.
	 */
	public static Definition loadMidi(int id, int guardToken)
	{
		try
		{
			long key = (long)id;
			Definition definition = (Definition)Definition.cache.get(key);
			if(definition != null)
			{
				if(guardToken <= -518372850)
				{
					throw new IllegalStateException();
				}
				return definition;
			}
			
			byte[] data = Definition.archive.fetchFile(5, id, 622615501);
			PacketBuffer4 buffer = new PacketBuffer4(data);
			definition = new Definition(buffer);
			CacheUtil.putCache(Definition.cache, definition, key);
			return definition;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "mn.ao()");
		}
	}
	
	/**
	 * Sorts names[low..high] in place by compareTo and moves values in step, so each value stays
	 * with its name; both arrays must cover the range. guardToken must exceed -816269071, or a
	 * range with low below high throws.
	 */
	public static void quickSort(String[] names, short[] values, int low, int high, int guardToken)
	{
		try
		{
			if(low < high)
			{
				if(guardToken > -816269071)
				{
					// The middle element is swapped to high to serve as pivot. For example,
					// ["b","a","c"] with low 0 and high 2 moves "a" to the end, moves nothing
					// during the scan, then swaps "a" to index 0, giving ["a","c","b"] and
					// recursing on 1..2.
					int middle = (high + low) / 2;
					String pivot = names[middle];
					names[middle] = names[high];
					names[high] = pivot;
					short pivotValue = values[middle];
					values[middle] = values[high];
					values[high] = pivotValue;
					int store = low;
					
					for(int i = low; i < high; ++i)
					{
						// Nulls sort first; ties alternate sides by index parity
						if(pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1))
						{
							String name = names[i];
							names[i] = names[store];
							names[store] = name;
							short value = values[i];
							values[i] = values[store];
							values[store] = value;
							++store;
						}
					}
					
					// The pivot lands at store, between the two groups, and is left out of both
					// recursive calls.
					names[high] = names[store];
					names[store] = pivot;
					values[high] = values[store];
					values[store] = pivotValue;
					quickSort(names, values, low, store - 1, 814857563);
					quickSort(names, values, store + 1, high, 1387607873);
				}
				else
				{
					throw new IllegalStateException();
				}
			}
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "mn.ax()");
		}
	}
	
	/**
	 * For non-null caches this returns value + 1536, so 10 gives 1546.
	 */
	public static int computeIndex(Caches caches, int value)
	{
		return caches == null ? caches.fallbackIndex(value) : value + 1536;
	}
	
	/**
	 * assignParams, updateParams and applyParams store the same fields as configure, and none of
	 * them touches jingle.
	 */
	void assignParams(Archive archive, int archiveId, int fileId, int flags, boolean repeat)
	{
		this.archive = archive;
		this.archiveId = archiveId * -793436023;
		this.fileId = fileId * -1217554191;
		this.flags = flags * 594970137;
		this.repeat = repeat;
	}
	
	void updateParams(Archive archive, int archiveId, int fileId, int flags, boolean repeat)
	{
		this.archive = archive;
		this.archiveId = archiveId * -793436023;
		this.fileId = fileId * -1217554191;
		this.flags = flags * 594970137;
		this.repeat = repeat;
	}
	
	void applyParams(Archive archive, int archiveId, int fileId, int flags, boolean repeat)
	{
		this.archive = archive;
		this.archiveId = archiveId * -793436023;
		this.fileId = fileId * -1217554191;
		this.flags = flags * 594970137;
		this.repeat = repeat;
	}
	
	/**
	 * Only archive is used; the other arguments are ignored.
	 */
	public void detectJingle(Archive archive, int archiveId, int fileId, int flags, boolean repeat)
	{
		this.jingle = ((GameContext)archive).getGroupId() == 11;
	}
	
	/**
	 * Reads archiveId through the multiplier that the name-based constructor also uses when
	 * passing the id to init.
	 */
	@Override
	public int getArchiveId()
	{
		return archiveId * -1621207623;
	}
	
	@Override
	public boolean isJingle()
	{
		return jingle;
	}
}
