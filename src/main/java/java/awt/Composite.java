package java.awt;

/**
 * How drawn pixels combine with the destination.
 */
public interface Composite {
}
