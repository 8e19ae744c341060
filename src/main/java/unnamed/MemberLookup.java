/*
 * Declares twelve lookups: four return CacheEntry2 arrays, four find a Font2 by TopBound key (one
 * of them also by byte tag), and four return Bitmap2 holders.
 */
package unnamed;

public interface MemberLookup {
	CacheEntry2[] getFirstArray();

	Font2 findByKeyA(TopBound key);

	Bitmap2 getByIndex(int tag);

	Bitmap2 getDefaultHolder();

	Font2 findByKeyB(TopBound key);

	CacheEntry2[] getSecondArray();

	CacheEntry2[] getArrayByTag(byte tag);

	CacheEntry2[] getThirdArray();

	Font2 findByKeyC(TopBound key);

	Bitmap2 getHolder();

	Font2 findByKeyAndTag(TopBound key, byte tag);

	Bitmap2 getLastHolder();
}
