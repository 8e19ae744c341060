package unnamed;

/**
 * Finds a component by its packed id (interface group in the high 16 bits, child in the low 16)
 * in the loaded interfaces; null when the group is not loaded or the child does not exist.
 */
final class WidgetLookup {
    private WidgetLookup() {
    }

    static ByteStream findWidget(ByteStream[][] widgets, int id, int guard) {
        int group = id >>> 16;
        int child = id & 0xffff;
        if (widgets == null || group >= widgets.length || widgets[group] == null || child >= widgets[group].length) {
            return null;
        }
        return widgets[group][child];
    }
}
