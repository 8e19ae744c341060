package java.awt;

/**
 * A source of colour for fills and strokes. Drawing here supports solid colours only.
 */
public interface Paint extends Transparency {
}
