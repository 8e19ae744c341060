/*
 * Lazily decodes a fetched resource into a Bitmap2, then keeps it. Once the held ResourceEntry
 * reports a state change, its data (if any) goes through ImageLoader.decodePixels into resolved,
 * and the source is dropped so decoding runs at most once. resolve, getResolved and the static
 * resolveOf share this logic. resolve and resolveOf also rethrow runtime failures through
 * MapRegion3.wrapException, and throw IllegalStateException when guard equals 1802108485. A few
 * unrelated static helpers sit alongside.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Lazily turns a fetched response body into a Bitmap2 and keeps the result.
 */
public class Cosine {

	ResourceEntry source;
	/**
	 * Stays null until a decode succeeds; once set, every resolve path returns it without
	 * consulting source again.
	 */
	Bitmap2 resolved;
	
	static final int STATE_CONNECTING = 3;
	static final int STATE_CONNECTED = 4;
	static final int STATE_CLOSED = 6;
	public static final int BUFFER_SIZE = 256;
	static final int TIMEOUT_SECONDS = 34;
	static final int MAX_PAYLOAD = 2160;
	
	Cosine(ResourceEntry resource) {
		source = resource;
	}

	public static int getPvValue(int arg, int guard) {
		try {
			return UnsignedRangeException.checkFlag(arg, 621037497);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ln.ax(" + ')');
		}
	}

	Cosine(String url, HalfZ source) {
		try {
			// Only the URL constructor throws MalformedURLException here; a null source makes
			// every resolve call return null.
			this.source = source.open(new URL(url), (byte) -94);
		} catch (MalformedURLException e) {
			this.source = null;
		}
	}

	static final float vectorLength(Vector3 vector, byte flag) {
		try {
			// Takes the square root of what dotProduct returns for the vector against itself, so a
			// result of 25 gives 5.0f.
			return (float) Math.sqrt(vector.dotProduct(vector, 907117904));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ln.ai(" + ')');
		}
	}

	public static Bitmap2 resolveOf(Cosine cosine, int guard) {
		if (cosine == null) {
            return cosine.resolve(guard);
		} else {
			try {
				if (cosine.resolved == null) {
	                if(guard == 1802108485) {
	                    throw new IllegalStateException();
	                }
					ResourceEntry source = cosine.source;
					if (source != null) {
						
	                    if(guard == 1802108485) {
	                        throw new IllegalStateException();
	                    }
	                    if (source.isStateChanged()) {
	                        if(guard == 1802108485) {
	                            throw new IllegalStateException();
	                        }
						
						// dataOf is called again on the next line rather than reusing this result.
						if (ResourceEntry.dataOf(cosine.source, 1493385083) != null) {
	                        if(guard == 1802108485) {
	                            throw new IllegalStateException();
	                        }
							cosine.resolved = ImageLoader.decodePixels(ResourceEntry.dataOf(cosine.source, -683914624));
						}
						
						// The source is cleared once its state has changed, even when it had no
						// data, so an empty result is not retried and resolved stays null.
						cosine.source = null;
						}
					}
				}
				return cosine.resolved;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "ln.ax(" + ')');
			}
		}
	}

	public static Container2 fetchOi(Listener link, int index) {
		if (link == null) 
		link.validate();	
		// Shifts the index down by 2048 before loading, so index 2050 asks for region 2.
		return WorldMapArea.loadMapRegion(index - 2048, (byte) 117);
	}

	/**
	 * Same lazy decode as resolve, but with no guard check and no exception wrapping.
	 */
	Bitmap2 getResolved() {
		if (resolved == null) {
			ResourceEntry source = this.source;
			if (source != null && source.isStateChanged()) {
				if (ResourceEntry.dataOf(this.source, -1291209119) != null) 
					resolved = ImageLoader.decodePixels(ResourceEntry.dataOf(this.source, -79857473));
				this.source = null;
			}
		}
		return resolved;
	}

	Bitmap2 resolve(int guard) {
		try {
			if (resolved == null) {
				// The guard value is checked again before each later step, so that value fails at
				// whichever step is reached first.
				if(guard == 1802108485)
					throw new IllegalStateException();
				
				ResourceEntry source = this.source;
				if (source != null) {
					if(guard == 1802108485) 
						throw new IllegalStateException();
					
					if (source.isStateChanged()) {
						if(guard == 1802108485) 
							throw new IllegalStateException();
						
						if (ResourceEntry.dataOf(this.source, 1493385083) != null) {
							if(guard == 1802108485)
								throw new IllegalStateException();
							resolved = ImageLoader.decodePixels(ResourceEntry.dataOf(this.source, -683914624));
						}
						this.source = null;
					}
				}
			}
			return resolved; 
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ln.ax(" + ')');
		}
	}

}
