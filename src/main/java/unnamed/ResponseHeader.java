/*
 * Immutable pair of a timeout, stored multiplied by a fixed int constant, and a flag.
 */
package unnamed;

public final class ResponseHeader {
	static final String RETRY_AFTER_SECONDS_KEY = "retryAfterSeconds";
	static final int HASH_SEED = 31;
	final int timeout;
	final boolean flag;

	ResponseHeader(int timeout, boolean flag) {
		this.timeout = timeout * 2066489491;
		this.flag = flag;
	}
}
