package unnamed;

/**
 * Readies a marker component for drawing.
 */
public class WidgetLayout {

    /** Takes the component's colour for the marker and keeps its count within the points it holds. */
    static void prepare(ByteStream widget, int guard) {
        WidgetRenderer.colour = widget.colour * 961215319;
        int held = widget.markerPoints == null ? 0 : widget.markerPoints.length;
        if (widget.markerCount > held)
            widget.markerCount = held;
    }
}
