/*
 * Maps a time outside a keyframe table's range back onto that range according to the table's end
 * modes, then evaluates the curve through QueueDrainTask.evaluateCurve. One mode follows a
 * straight tangent instead, and another adds a value offset for each whole repeat. The class also
 * holds static fields, looks up Registry2 entries by index, and removes the shared
 * MouseInputHandler listeners from a component. Each method catches RuntimeException and rethrows
 * the result of MapRegion3.wrapException with a fixed tag.
 */
package unnamed;

import java.awt.Component;

public class CurveUtil {

    static final int OFFSET_A = -50;
    static final int OFFSET_B = -30;

    public static int[] sizes = {12, 14, 17, 24};
    public static int[] levels = {18, 19, 20, 32};

    /** The second title image (InputSampler.showTitleScreen), placed 382 pixels right of the first. */
    static Bitmap2 settings;

    /**
     * The region y the current map was loaded for, stored multiplied; read times 855662737
     * (Node2.sequenceCounter holds the region x).
     */
    static int counter;

    /**
     * Evaluates the table at t outside its keyframe range. When reverse is true it uses
     * maxIndexSpan and the first keyframe, otherwise minIndexSpan and the last. A null or empty
     * table gives 0.
     */
    static float interpolate(SegmentTable table, float t, boolean reverse, byte check) {
        if (table == null) return 0.0F;
        try {
            // A check value of 16 raises IllegalStateException, which the catch below turns into
            // the wrapped exception.
            if (check == 16) {
                throw new IllegalStateException();
            }
            if (table.getSegmentCount(31744659) == 0) {
                return 0.0F;
            } else {
                Keyframe first = table.segments[0];
                Keyframe last = table.segments[table.getSegmentCount(31744659) - 1];
                // Keyframe times are stored multiplied and read back through this factor; length
                // is the span from the first keyframe to the last.
                float start = first.time * 286530189;
                float end = last.time * 286530189;
                float length = end - start;

                // When the first and last times coincide there is no span to wrap into and the
                // division below would be by zero, so the first value is returned.
                if (0.0F == length) {
                    return table.segments[0].value;
                } else {
                    // This is the distance past the nearer end, divided by the span. Example with
                    // start 0, end 10 and t 25: normalized is 1.5 and offset becomes 0.5 times 10,
                    // which is 5.
                    float normalized = (t > end ? t - end : t - start) / length;
                    // fractional part of the position within one cycle
                    float offset = normalized - (int) normalized;
                    offset = Math.abs(offset) * length;

                    // steps is one more than the whole part of normalized, and remainder is 0
                    // exactly when steps is even; LEVEL4 uses this to alternate direction on each
                    // repeat. For t 25, steps is 2 and remainder 0; for t -5, normalized -0.5
                    // truncates to 0, so steps is 1 and remainder 0.5.
                    float steps = Math.abs((int) normalized + 1.0F);
                    float half = steps / 2.0F;
                    float remainder = half - (int) half;

                    // For a mode that no branch names, offset keeps its value measured from zero,
                    // without start added.
                    if (reverse) {
                        Tier2 mode = table.maxIndexSpan;
                        if (Tier2.LEVEL4 == mode) {
                            if (0.0F != remainder) {
                                offset += start;
                            } else {
                                offset = end - offset;
                            }
                        } else if (mode == Tier2.LEVEL2) {
                            offset = end - offset;
                        } else if (Tier2.LEVEL3 == mode) {
                            offset = end - offset;
                        } else if (Tier2.LEVEL1 == mode) {
                            // linear extrapolation along the first keyframe's tangent
                            float distance = start - t;
                            Keyframe firstSegment = table.segments[0];
                            float derivative = firstSegment.inWeight;
                            float coefficient = firstSegment.outWeight;
                            float base = firstSegment.value;
                            // The slope is outWeight over inWeight; a zero inWeight would divide
                            // by zero, so the flat first value is returned instead.
                            if (0.0F != derivative) {
                                return base - distance * coefficient / derivative;
                            }

                            return base;
                        }
                    } else {
                        Tier2 mode = table.minIndexSpan;
                        if (mode == Tier2.LEVEL4) {
                            if (0.0F == remainder) {
                                offset += start;
                            } else {
                                offset = end - offset;
                            }
                        } else if (mode == Tier2.LEVEL2) {
                            offset += start;
                        } else if (Tier2.LEVEL3 == mode) {
                            offset += start;
                        } else if (Tier2.LEVEL1 == mode) {
                            // linear extrapolation along the last keyframe's tangent
                            float distance = t - end;
                            Keyframe lastSegment = table.segments[table.getSegmentCount(31744659) - 1];
                            float derivative = lastSegment.inTangent;
                            float coefficient = lastSegment.outTangent;
                            float base = lastSegment.value;
                            // The slope is outTangent over inTangent; a zero inTangent returns the
                            // last value unchanged rather than dividing by zero.
                            if (0.0F != derivative) {
                                return base + distance * coefficient / derivative;
                            }

                            return base;
                        }
                    }

                    // For the wrapping modes, offset now lies between start and end before the
                    // curve is evaluated.
                    float result = QueueDrainTask.evaluateCurve(table, offset, -1708077414);
                    // LEVEL3 shifts the result by the change from the first value to the last once
                    // per step, downward before the range and upward after it, so repeats continue
                    // from where the previous one ended.
                    if (reverse && table.maxIndexSpan == Tier2.LEVEL3) {
                        result -= (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value) * steps;
                    }

                    if (!reverse && table.minIndexSpan == Tier2.LEVEL3) {
                        result += steps * (table.segments[table.getSegmentCount(31744659) - 1].value - table.segments[0].value);
                    }

                    return result;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ks.ai()");
        }
    }

    /**
     * An index outside Registry2.entries throws ArrayIndexOutOfBoundsException, which is wrapped
     * like any other RuntimeException.
     */
    public static FieldType2 getEntry(int index, byte check) {
        try {
            return Registry2.entries[index];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ks.ao()");
        }
    }

    /**
     * Removes the shared handler's mouse, motion and focus registrations from the component and
     * then clears the handler's pending state.
     */
    static void detachInput(Component component, int check) {
        try {
            component.removeMouseListener(MouseInputHandler.instance);
            component.removeMouseMotionListener(MouseInputHandler.instance);
            component.removeFocusListener(MouseInputHandler.instance);
            MouseInputHandler.pendingState = 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ks.ax()");
        }
    }

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    CurveUtil() throws Throwable {
        throw new Error();
    }
}
