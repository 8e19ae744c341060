package unnamed;

/**
 * Lookups return arrays, streams or holders, selected by key, tag or position.
 */
public interface MemberLookup {
	CacheEntry2[] getFirstArray();

	ByteArrayStream findByKeyA(TopBound key);

	Bitmap2 getByIndex(int tag);

	Bitmap2 getDefaultHolder();

	ByteArrayStream findByKeyB(TopBound key);

	CacheEntry2[] getSecondArray();

	CacheEntry2[] getArrayByTag(byte tag);

	CacheEntry2[] getThirdArray();

	ByteArrayStream findByKeyC(TopBound key);

	Bitmap2 getHolder();

	ByteArrayStream findByKeyAndTag(TopBound key, byte tag);

	Bitmap2 getLastHolder();
}
