package unnamed;

/**
 * Supplies the choices offered for a parameter of a completion; a provider without one returns
 * null.
 */
public interface CompletionOptions {
}
