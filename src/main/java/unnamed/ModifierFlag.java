/*
 * Twelve constants named after Java modifier keywords, with ordinals running from PUBLIC at 0 to
 * STRICTFP at 11.
 */
package unnamed;

public enum ModifierFlag {
    PUBLIC,
    PROTECTED,
    PRIVATE,
    ABSTRACT,
    DEFAULT,
    STATIC,
    FINAL,
    TRANSIENT,
    VOLATILE,
    SYNCHRONIZED,
    NATIVE,
    STRICTFP
}
