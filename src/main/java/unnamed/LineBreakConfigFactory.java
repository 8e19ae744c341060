package unnamed;

import android.graphics.text.LineBreakConfig;

/**
 * Each call returns a fresh builder, so callers can configure it without affecting one another.
 */
public final class LineBreakConfigFactory {

    /**
     * Return a new LineBreakConfig builder.
     *
     * @return a new LineBreakConfig builder.
     */
    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
