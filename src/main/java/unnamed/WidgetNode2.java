package unnamed;

/**
 * The component MathUtils2.isAtThreshold reads: the scale of its layout's style.
 */
public class WidgetNode2 {
    final Layout layout = new Layout();

    static class Layout {
        final Style style = new Style();
    }

    static class Style {
        float scale;
    }
}
