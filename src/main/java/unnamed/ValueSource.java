/*
 * Exposes three fixed TaggedString slots and a lookup by byte type.
 */
package unnamed;

public interface ValueSource {
	TaggedString getPrimary();
	TaggedString getSecondary();
	TaggedString getTertiary();

	TaggedString getByType(byte type);
}
